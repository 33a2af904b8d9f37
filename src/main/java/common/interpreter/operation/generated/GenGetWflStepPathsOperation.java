/*
 * Returns the step paths of a workflow as a script map: _invoke evaluates the stored argument to
 * an IWorkflow, takes getStepPaths and converts that result with
 * ScriptUtils.buildHashMapFromArray.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @file     GenGetWflStepPathsOperation.java
 * 
 * This class is the auto-generated implementation of the getWflStepPaths operation.
 *
 * $G-START
 */
public class GenGetWflStepPathsOperation extends COperation
{
    /**
     * Holds the workflow argument; its result must be an IWorkflow, or the cast in _invoke throws
     * ClassCastException.
     */
    protected IOperation m_iopWfl = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first argument is used; an empty list throws IndexOutOfBoundsException.
        m_iopWfl = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = 
            (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IWorkflow wfl = (m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null);
        // The step paths go through buildHashMapFromArray rather than being returned directly.
        return ScriptUtils.buildHashMapFromArray(wfl.getStepPaths());
    }
}
/**
 * $G-END
 */
