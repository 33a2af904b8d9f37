/*
 * Script operation that evaluates a lookup table and returns its numeric id.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ILookupTable;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLkpIdOperation extends COperation
{
	
	protected IOperation m_iopLkp = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopLkp = (IOperation)al.get(0);
	}	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ILookupTable lkp = (m_iopLkp != null) ? (ILookupTable)m_iopLkp.invoke(hmContext) : null;
		// The id is boxed as an Integer for the interpreter; the fetched AustinContext plays no
		// part in the result.
		return new Integer(lkp.getId());
	}
	
}
