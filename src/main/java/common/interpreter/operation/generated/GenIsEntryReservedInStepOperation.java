package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;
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
  GEN
  {
      METH_NAME "is_entry_reserved_in_step",
      METH_GRP "collaboration_area_operations",
      METH_GRP_NAME "Collaboration Area Operations",
      METH_GRP_DESC "Collaboration Area eAPI operations",
      METH_PARAM (METH_PARAM_NAME "col", METH_PARAM_TYPE "ICollaborationArea", METH_PARAM_MAND true),
      METH_PARAM (METH_PARAM_NAME "en", METH_PARAM_TYPE "IEntry", METH_PARAM_MAND true),
      METH_PARAM (METH_PARAM_NAME "stepPath", METH_PARAM_TYPE "String", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
    "    AustinContext ctx = getContext(stateContext);",
    "    IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, col.getWorkflow().getId(), stepPath);",
    "    if(stepAtPath == null)",
    "    	return Boolean.FALSE;",
    "    return new Boolean(col.isEntryReserved(en.getId(), stepAtPath));",
    "    ",
      METH_DESC "Check if an object is reserved at the passed step location or not. Return TRUE or FALSE."
  }
*/
public class GenIsEntryReservedInStepOperation extends COperation {
    /**
     * Operations for the area, the entry and the step path, in argument order.
     */
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopStepPath = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopColArea = (IOperation) al.get(0);
        m_iopEntry = (IOperation) al.get(1);
        // All three arguments are mandatory, so indexes 0 to 2 are read without a size check.
        m_iopStepPath = (IOperation) al.get(2);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = null;
        ICollaborationArea colArea;
        IEntry entry;
        String stepPath;
        // The context comes from the script state and is needed to resolve the step path.
        ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        colArea = (m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
        entry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
        stepPath = (m_iopStepPath != null) ? (String) m_iopStepPath.invoke(hmContext) : null;
        // The path is resolved against the workflow of the given area, so a null area throws here.
        IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
        // An unknown step path gives FALSE and not an error.
        if(stepAtPath == null)
        	return Boolean.FALSE;
        // Reservation is checked only at the resolved step, by entry id; a null entry throws here.
        return new Boolean(colArea.isEntryReserved(entry.getId(), stepAtPath));
        
    }
}
