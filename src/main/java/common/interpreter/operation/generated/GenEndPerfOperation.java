/*
 * Script operation that ends a named performance measurement in the perf log of the script context
 * and returns null.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEndPerfOperation extends COperation
{
	protected IOperation	m_iopName		= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopName = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext oCtx = (AustinContext)getVariable(hmContext, common.enum_.gen.ScriptContextEnum.CTX_ENUM.db);
		String sName = (m_iopName != null) ? (String)m_iopName.invoke(hmContext) : null;
		// The key is the name with a ScriptPerf:: prefix, so a name of load is recorded as
		// ScriptPerf::load and a null name as ScriptPerf::null.
		oCtx.getPerfLog().endIteration("ScriptPerf::" + sName);
		return null;
	}
}
