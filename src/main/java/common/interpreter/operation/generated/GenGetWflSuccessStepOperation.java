/*
 * Returns the success step of a workflow: _init stores the one argument operation, and _invoke
 * evaluates it against the context map and asks the resulting workflow for that step.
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
 * @file     GenGetWflSuccessStepOperation.java
 * 
 * This class is the auto-generated implementation of the getWflSuccessStep operation.
 *
 * $G-START
 */
public class GenGetWflSuccessStepOperation extends COperation
{
    protected IOperation m_iopWfl = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first argument is used; an empty list throws IndexOutOfBoundsException.
        m_iopWfl = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A result that is not an IWorkflow makes this cast throw ClassCastException.
        IWorkflow wfl = (m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null);
        return wfl.getSuccessStep();
    }
}
/**
 * $G-END
 */
