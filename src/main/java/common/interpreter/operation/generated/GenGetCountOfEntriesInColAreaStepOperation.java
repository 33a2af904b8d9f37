/*
 * Script operation that counts the entries sitting at one step of a collaboration area. The first
 * argument yields the area and the second a text step path. The path is resolved to a step within
 * the area's workflow, and the result is the step's entry count, 0 when the path resolves to no
 * step, or -1 when an AustinException is thrown.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to get a count of entries within at a specific step in a
 * Collaboration Area
 */
public class GenGetCountOfEntriesInColAreaStepOperation extends COperation {
    protected IOperation m_iopColArea = null;

    protected IOperation m_iopStepPath = null;

    //
    // Abstract Method Implementations
    //
    protected void _init(ArrayList al) throws AustinException {
        // Index 0 must yield the collaboration area and index 1 the step path as a String.
        m_iopColArea = (IOperation) al.get(0);
        m_iopStepPath = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
        String stepPath = m_iopStepPath != null ? (String) m_iopStepPath.invoke(hmContext) : null;

        // Only AustinException is caught here, so a failure during either the step lookup or the
        // count comes back as -1 instead of propagating.
        try {
            // If the path is not found return 0
            IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
            if (stepAtPath == null) {
                return new Integer(0);
            } else {                
                return new Integer(colArea.getStepEntriesCount(stepAtPath));
            }
        } catch (AustinException e) {
            // If an error occurred return -1
            return new Integer(-1);
        }
    }
}
