/*
 * Starts a named performance iteration on the context's perf log for a script.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenBeginPerfOperation extends COperation 
{
	protected IOperation m_iopName = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopName = (IOperation)args.get(0);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		String name = m_iopName != null ? (String)m_iopName.invoke( hmContext ): null;
		// The label is the name prefixed with "ScriptPerf::", so "load" becomes
		// "ScriptPerf::load". A null name gives "ScriptPerf::null" through string concatenation.
		ctx.getPerfLog().beginIteration("ScriptPerf::"+name);
		return null;
	}
}
