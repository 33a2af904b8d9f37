/*
 * Returns the entry notifications of a workflow step: _init stores the argument operation, and
 * _invoke evaluates it and hands back whatever getEntryNotifications returns, without converting
 * it.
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
 * @file     GenGetWflStepEntryNotificationOperation.java
 * 
 * This class is the auto-generated implementation of the getWflStepEntryNotification operation.
 *
 * $G-START
 */
public class GenGetWflStepEntryNotificationOperation extends COperation
{
    protected IOperation m_iopWflStep = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first argument is used; an empty list throws IndexOutOfBoundsException.
        m_iopWflStep = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The cast fails with ClassCastException if the argument yields anything other than an
        // IWorkflowStep.
        IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
        return wflStep.getEntryNotifications();
    }
}
/**
 * $G-END
 */
