/*
 * Script operation that evaluates its one argument to a document and removes it through the
 * document store manager of the script's context, addressing it by its path. The script receives
 * null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteDocOperation extends COperation
{
	protected IOperation	m_iopDoc	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopDoc = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The context is read from the script variables because the document store manager is
		// reached through it, not through the document.
		AustinContext oCtx = (AustinContext)getVariable(hmContext, common.enum_.gen.ScriptContextEnum.CTX_ENUM.db);
		IDoc oDoc = (m_iopDoc != null) ? (IDoc)m_iopDoc.invoke(hmContext) : null;
		oCtx.getDocStoreMgr().delete(oDoc.getPath(), true);
		return null;
	}
}
