package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IWorkEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
       METH_NAME "is_WorkEntry_marked",
       METH_PARAM (METH_PARAM_NAME "workEntry", METH_PARAM_TYPE "IWorkEntry", METH_PARAM_MAND true),
       METH_RETURN_TYPE "Boolean",
       METH_BODY
    "    return new Boolean(workEntry.isMarked());",
       METH_DESC "Returns if the IWorkEntry object is marked.<br><br> Returns true if the entry is marked <br> "
  }
*/
public class GenIsWorkEntryMarkedOperation extends COperation {
    /**
     * Operation that yields the work entry to test.
     */
    protected IOperation m_iopWorkEntry = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopWorkEntry = (IOperation) al.get(0);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IWorkEntry workEntry;
        workEntry = (m_iopWorkEntry != null) ? (IWorkEntry) m_iopWorkEntry.invoke(hmContext) : null;
        // Reads the general marked flag, not the marked-new flag; a null entry throws.
        return new Boolean(workEntry.isMarked());
    }
}
