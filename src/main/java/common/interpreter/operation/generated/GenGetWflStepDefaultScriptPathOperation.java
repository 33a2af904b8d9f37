/*
 * Returns the default script path of a workflow step: _init keeps the one argument operation, and
 * _invoke evaluates it with the context map and reads the path from the resulting step.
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
 * @file     GenGetWflStepDefaultScriptPathOperation.java
 * 
 * This class is the auto-generated implementation of the getWflStepDefaultScriptPath operation.
 *
 * $G-START
 */
public class GenGetWflStepDefaultScriptPathOperation extends COperation
{
    protected IOperation m_iopWflStep = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first argument is read; an empty list throws IndexOutOfBoundsException.
        m_iopWflStep = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A result that is not an IWorkflowStep makes this cast throw ClassCastException.
        IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
        return wflStep.getDefaultScriptPath();
    }
}
/**
 * $G-END
 */
