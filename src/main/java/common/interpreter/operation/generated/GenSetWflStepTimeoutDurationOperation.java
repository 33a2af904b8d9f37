/*
 * Gives a workflow step a duration-type deadline whose length comes from script as an Integer
 * count of seconds. _init captures the step and seconds child operations by position, and _invoke
 * evaluates them against the context map, converts the count and stores the new WorkflowDeadline
 * on the step.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.enum_.gen.WorkflowDeadlineTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflStepTimeoutDurationOperation extends COperation {
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopSeconds = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopWflStep = (IOperation)al.get(0);
		m_iopSeconds = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		IWorkflowStep wflStep = null;
		Integer seconds = null;

		// Evaluate the parameters
		wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		seconds = (m_iopSeconds != null) ? (Integer) m_iopSeconds.invoke(hmContext) : null;
		
		// Duration is given in seconds, the deadline expects milliseconds
		WorkflowDeadline duration = new WorkflowDeadline(WorkflowDeadlineTypeEnum.DURATION_ENUM);
		// The long literal 1000L widens the product to long, so 3 seconds becomes 3000 and large
		// counts do not overflow int; a null seconds value fails at intValue.
		duration.setDuration(seconds.intValue()*1000L);
		wflStep.setDeadline(duration);

		return null;
	}
}
