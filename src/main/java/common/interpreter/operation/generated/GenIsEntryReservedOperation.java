package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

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
      METH_NAME "is_entry_reserved",
      METH_PARAM (METH_PARAM_NAME "col", METH_PARAM_TYPE "ICollaborationArea", METH_PARAM_MAND true),
      METH_PARAM (METH_PARAM_NAME "en", METH_PARAM_TYPE "IEntry", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
    "    AustinContext ctx = getContext(stateContext);",
    "    return new Boolean(col.isEntryReserved(en.getId()));",
      METH_DESC "Check if an object is reserved or not. Return TRUE or FALSE."
  }
*/
public class GenIsEntryReservedOperation extends COperation {
    /**
     * Operations for the area and the entry, in argument order.
     */
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopEntry = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopColArea = (IOperation) al.get(0);
        // Both arguments are mandatory, so index 1 is read without a size check.
        m_iopEntry = (IOperation) al.get(1);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = null;
        ICollaborationArea colArea;
        IEntry entry;
        // The context is read but not used in the check below.
        ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        colArea = (m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
        entry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
        // Reservation is checked by entry id in any step; a null area or entry throws a
        // NullPointerException.
        return new Boolean(colArea.isEntryReserved(entry.getId()));
    }
}
