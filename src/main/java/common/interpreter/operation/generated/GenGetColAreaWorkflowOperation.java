/*
 * Script operation that returns the workflow of a collaboration area. _init keeps the single
 * argument operation, and _invoke evaluates it against the script context map, casts the result to
 * ICollaborationArea and returns that area's getWorkflow value unchanged.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to get a Collaboration Area Workflow
 */
public class GenGetColAreaWorkflowOperation extends COperation {
    protected IOperation m_iopColArea = null;

    //
    // Abstract Method Implementations
    //
    protected void _init(ArrayList al) throws AustinException {
        m_iopColArea = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;
        return colArea.getWorkflow();
    }
}
