/*
 * Asks the workflow to move a set of entries out of a step of a collaboration area by posting a
 * LeaveStepEvent. The four arguments are the area, the entry set, a text path to the step in the
 * area's workflow, and the exit value to leave with. The operation returns null both when the
 * event is posted and when the step is not found.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.events.LeaveStepEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMoveEntriesToNextStepOperation extends COperation {
	protected IOperation m_iopColArea=null;

	protected IOperation m_iopEntrySet=null;

	protected IOperation m_iopStepPath=null;

	protected IOperation m_iopExitValue=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopColArea= (IOperation) al.get(0);

		m_iopEntrySet= (IOperation) al.get(1);

		m_iopStepPath= (IOperation) al.get(2);

		m_iopExitValue= (IOperation) al.get(3);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final AustinContext ctx= (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		final ICollaborationArea colArea = (ICollaborationArea) ((m_iopColArea != null)?m_iopColArea.invoke(hmContext):null);
		final IEntrySet entrySet = (IEntrySet) ((m_iopEntrySet != null)?m_iopEntrySet.invoke(hmContext):null);
		final String stepPath = (String) ((m_iopStepPath != null)?m_iopStepPath.invoke(hmContext):null);
		final String exitValue = (String) ((m_iopExitValue != null)?m_iopExitValue.invoke(hmContext):null);

		// Entry ids are read before the step lookup, so an entry set with no ids still reaches the
		// lookup and can post an event with an empty id array.
		int [] entryIds = entrySet.getIdSource().getIds();

		final IStepAtPath stepAtPath= StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
		// An unknown step path ends the call quietly, with no event posted.
		if ( stepAtPath == null ) {
			return null;
		}

		final LeaveStepEvent evt= new LeaveStepEvent(colArea, entryIds, "moveEntriesToNextStep script operation", stepAtPath, exitValue);

		ctx.getWorkflowMgr().postEvent(evt);

		return null;
	}
}
