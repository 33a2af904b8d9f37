/*
 * Evaluates a collaboration area and a step path string, resolves the step by text path within the
 * area's workflow, and returns all entries currently in that step. An unresolved step, or any
 * AustinException raised during resolution or retrieval, yields null instead of an error, so
 * scripts must check for null.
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

public class GenGetEntriesInStepOperation extends COperation {


    //  Expected parameters for the getEntriesInStepOperation operation.
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopStepPath = null;
    
	@SuppressWarnings("unchecked")
    @Override
    protected void _init(final ArrayList al) throws AustinException {
        m_iopColArea = (IOperation) al.get(0);
        // Both arguments are required; the second is the textual path of the step.
        m_iopStepPath = (IOperation) al.get(1);
    }

    @Override
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        AustinContext cx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea iCol = (m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
        String sPath = (m_iopStepPath != null) ? (String) m_iopStepPath.invoke(hmContext) : null;
        try {
	        // The step is looked up under the workflow id of the area, so the path is resolved
	        // relative to that workflow, and the area operand must be non-null.
	        IStepAtPath stepAtPath = StepAtPath.getByTextPath(cx, iCol.getWorkflow().getId(), sPath);
    	    if (stepAtPath == null) {
        		return null;
        	} else {
        		return iCol.getAllEntriesInStep(stepAtPath);
        	}
        } catch (AustinException e) {
            return null;
        }
    }
}
