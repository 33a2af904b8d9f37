/*
 * Reads the recategorize flag of a workflow step: _init keeps the single argument operation, and
 * _invoke evaluates it against the context map and reads the flag from the step it yields.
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
 * @file     GenGetWflStepCategorizeEntriesOperation.java
 * 
 * This class is the auto-generated implementation of the getWflStepCategorizeEntries operation.
 *
 * $G-START
 */
public class GenGetWflStepCategorizeEntriesOperation extends COperation
{
    protected IOperation m_iopWflStep = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first list element is used; an empty list makes ArrayList.get throw
        // IndexOutOfBoundsException.
        m_iopWflStep = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
        // The primitive flag is boxed into a Boolean because _invoke returns Object.
        return new Boolean(wflStep.getRecategorizeFlag());
    }
}
/**
 * $G-END
 */
