/*
 * Returns all steps of a workflow as a script map: _invoke evaluates the stored argument to an
 * IWorkflow, takes the values of its getSteps map and converts them with
 * ScriptUtils.buildHashMapFromCollection.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @file     GenGetWflStepsOperation.java
 * 
 * This class is the auto-generated implementation of the getWflSteps operation.
 *
 * $G-START
 */
public class GenGetWflStepsOperation extends COperation
{
    protected IOperation m_iopWfl = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first argument is used; an empty list throws IndexOutOfBoundsException.
        m_iopWfl = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IWorkflow wfl = (m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null);
        Map hm = wfl.getSteps();
        // Only the map's values are kept, so its keys do not reach the script; the collection's
        // order follows the map's own iteration order.
        Collection steps = hm.values();
        return ScriptUtils.buildHashMapFromCollection(steps);
    }
}
/**
 * $G-END
 */
