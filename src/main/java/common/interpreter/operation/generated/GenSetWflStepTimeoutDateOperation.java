/*
 * Evaluates a workflow step and a Date from its two child operations and gives the step a
 * WorkflowDeadline built from that date, returning null. _init must run first to capture the child
 * operations by position, and each _invoke then evaluates them against the shared context map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * <p>Class definition for set workflow step timeout date operation (can have 2 parameters)</p>
 */
public class GenSetWflStepTimeoutDateOperation extends COperation {
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopDate = null;
	
	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopWflStep = (IOperation)al.get(0);
		// The second parameter is read by index, so a parameter list with fewer than two entries
		// makes ArrayList.get throw IndexOutOfBoundsException.
		m_iopDate = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		IWorkflowStep wflStep = null;
		Date date = null;
		
		// Evaluate the parameters
		wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		date = (m_iopDate != null) ? (Date) m_iopDate.invoke(hmContext) : null;

		// Business logic
		WorkflowDeadline duration = new WorkflowDeadline(date);
	
	    wflStep.setDeadline(duration);

		return null;
	}
}
