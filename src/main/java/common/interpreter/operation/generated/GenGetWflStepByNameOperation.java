/*
 * Looks up a step of a workflow by name for the script interpreter: _init stores two argument
 * operations, and _invoke evaluates both against the context map and asks the resulting workflow
 * for the step with that name.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @file     GenGetWflStepByNameOperation.java
 * 
 * This class is the auto-generated implementation of the getWflStepByName operation.
 *
 * $G-START
 */
public class GenGetWflStepByNameOperation extends COperation
{
    /**
     * First argument; its result must be an IWorkflow, or the cast in _invoke throws
     * ClassCastException.
     */
    protected IOperation m_iopWfl = null;
    protected IOperation m_iopStepName = null;   

    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        m_iopWfl = (IOperation)al.get(0);
        // Needs at least two arguments; a shorter list makes ArrayList.get throw
        // IndexOutOfBoundsException.
        m_iopStepName = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IWorkflow wfl = (m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null);
        String stepName = (m_iopStepName != null ? (String) m_iopStepName.invoke(hmContext) : null);
        return wfl.getStep(stepName);
    }
}
/**
 * $G-END
 */
