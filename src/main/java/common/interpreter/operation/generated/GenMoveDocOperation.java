/*
 * Moves a document in the doc store to a new path for a script. It first reads the context from
 * the script variables, then evaluates the document and the target path in that order. It returns
 * whatever the doc store manager's move returns, so the script receives that result directly.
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

public class GenMoveDocOperation extends COperation {
	protected IOperation m_iopDoc=null;

	protected IOperation m_iopSPath=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopDoc= (IOperation) al.get(0);

		m_iopSPath= (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final AustinContext ctx= (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		final IDoc doc = (IDoc) ((m_iopDoc != null)?m_iopDoc.invoke(hmContext):null);
		final String sPath = (String) ((m_iopSPath != null)?m_iopSPath.invoke(hmContext):null);

		return ctx.getDocStoreMgr().move(doc, sPath);
	}
}
