/*
 * Evaluates a workflow step and a String, then passes that string to the step's
 * setDeadlineNotifications and returns null. _init keeps the two child operations by position, and
 * _invoke evaluates them against the context map each time it runs.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflStepTimeoutNotificationOperation extends COperation {
    protected IOperation m_iopWflStep = null;
	protected IOperation m_iopEmailAdresses = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopWflStep = (IOperation)al.get(0);
		m_iopEmailAdresses = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		IWorkflowStep wflStep = null;
		String emailAdresses = null;

		// Evaluate the parameters
		wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		emailAdresses = (m_iopEmailAdresses != null) ? (String) m_iopEmailAdresses.invoke(hmContext) : null;

        // The string is handed over as is, with no splitting or checking here, and a null value
        // from a missing child operation is passed through.
        wflStep.setDeadlineNotifications(emailAdresses);

		return null;
	}
}
