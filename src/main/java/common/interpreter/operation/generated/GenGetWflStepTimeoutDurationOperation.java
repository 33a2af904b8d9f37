/*
 * Returns the deadline duration of a workflow step as an Integer: _invoke evaluates the stored
 * argument to a step, reads getDeadline().getDuration() and divides it by 1000.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @file     GenGetWflStepTimeoutDurationOperation.java
 * 
 * This class is the auto-generated implementation of the getWflStepTimeoutDuration operation.
 *
 * $G-START
 */
public class GenGetWflStepTimeoutDurationOperation extends COperation
{
    protected IOperation m_iopWflStep = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first argument is used; an empty list throws IndexOutOfBoundsException.
        m_iopWflStep = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
        // Long division truncates before the int cast, so 90000 becomes 90 and 1500 becomes 1.
        return new Integer((int)(wflStep.getDeadline().getDuration() / 1000L));
    }
}
/**
 * $G-END
 */
