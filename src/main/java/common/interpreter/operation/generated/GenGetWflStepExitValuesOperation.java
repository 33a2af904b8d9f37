/*
 * Returns the exit values of a workflow step as a script map: _invoke evaluates the stored
 * argument to a step, reads its exit-value Set and converts that set through
 * ScriptUtils.buildHashMapFromSet.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 
 * @file     GenGetWflStepExitValuesOperation.java
 * 
 * This class is the auto-generated implementation of the getWflStepExitValues operation.
 *
 * $G-START
 */
public class GenGetWflStepExitValuesOperation extends COperation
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
        Set exitValues = wflStep.getExitValues();
        // The Set is passed through buildHashMapFromSet instead of being returned as it is, so the
        // script gets the helper's converted form.
        return ScriptUtils.buildHashMapFromSet(exitValues);
    }
}
/**
 * $G-END
 */
