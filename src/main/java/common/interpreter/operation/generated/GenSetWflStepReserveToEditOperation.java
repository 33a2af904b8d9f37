/*
 * Script operation that sets the reserve-entries flag on a workflow step, but only for steps of
 * MODIFY or GENERAL type. It returns TRUE when the flag was set and FALSE when the step is null or
 * of another type.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflStepReserveToEditOperation extends COperation {
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopFlag = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopWflStep = (IOperation) al.get(0);
		m_iopFlag = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
		Boolean flag = (m_iopFlag != null ? (Boolean) m_iopFlag.invoke(hmContext) : null);
		// A null step yields FALSE instead of an exception, and nothing is changed.
		if (null == wflStep) {
			return Boolean.FALSE;
		}
		WorkflowStepTypeEnum stepTypeEnum = wflStep.getStepType();
		// Step types are compared by their num values; a step whose type is neither MODIFY nor
		// GENERAL returns FALSE and keeps its current flag.
		if (stepTypeEnum.num != WorkflowStepTypeEnum.MODIFY_ENUM.num && stepTypeEnum.num != WorkflowStepTypeEnum.GENERAL_ENUM.num) {
			return Boolean.FALSE;
		}
		// The flag is passed as evaluated, so a null Boolean result reaches setReserveEntriesFlag
		// unchanged.
		wflStep.setReserveEntriesFlag(flag);
		return Boolean.TRUE;
	}
}
