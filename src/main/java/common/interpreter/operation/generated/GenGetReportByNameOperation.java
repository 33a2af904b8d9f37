/*
 * Looks up a report by name through the report manager held by the script's context. The name
 * argument is evaluated on each call, and the manager's result is returned unchanged.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetReportByNameOperation extends COperation
{
	protected IOperation m_iopReportName = null;

	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopReportName = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The context from the script variables is what supplies the report manager below.
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		String reportName = m_iopReportName != null ? ( String ) m_iopReportName.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		return ctx.getReportMgr().getReportByName(reportName);
		// END CUSTOM LOGIC
	}
}
