/*
 * Script operation that evaluates its argument to a workflow and asks the workflow manager of the
 * script's context to delete it by id, returning null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteWflOperation extends COperation
{
	protected IOperation	m_iopWfl	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopWfl = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext oCtx = (AustinContext)getVariable(hmContext, common.enum_.gen.ScriptContextEnum.CTX_ENUM.db);
		IWorkflow oWfl = (m_iopWfl != null) ? (IWorkflow)m_iopWfl.invoke(hmContext) : null;
		// Only the id reaches the manager; the workflow object itself is used just to read that
		// id.
		oCtx.getWorkflowMgr().delWorkflowById(oWfl.getId());
		return null;
	}
}
