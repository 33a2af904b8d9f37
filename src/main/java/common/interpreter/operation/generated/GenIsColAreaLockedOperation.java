package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "is_col_area_locked",
      METH_PARAM (METH_PARAM_NAME "colArea", METH_PARAM_TYPE "ICollaborationArea", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
      "	return new Boolean(!colArea.isUnlocked());",
      METH_DESC "Check if a collaboration area is locked or not"
  }
*/
public class GenIsColAreaLockedOperation extends COperation {
    /**
     * Operation that yields the collaboration area whose lock state is tested.
     */
    protected IOperation m_iopColArea = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopColArea = (IOperation) al.get(0);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICollaborationArea colArea;
        colArea = (m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
        // The result is the negation of isUnlocked, so TRUE means locked; a null area throws a
        // NullPointerException here.
        return new Boolean(!colArea.isUnlocked());
    }
}
