package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "is_entry_checkedout",
      METH_PARAM (METH_PARAM_NAME "en", METH_PARAM_TYPE "IEntry", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
      "	return new Boolean(en.isCheckedOut());",
      METH_DESC "Check whether the passed object is checked out or not. Return TRUE or FALSE"
  }
*/
public class GenIsEntryCheckedOutOperation extends COperation {
    /**
     * Operation that yields the entry whose checkout state is read.
     */
    protected IOperation m_iopEntry = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopEntry = (IOperation) al.get(0);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IEntry entry;
        entry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
        // A null entry throws a NullPointerException here rather than returning FALSE.
        return new Boolean(entry.isCheckedOut());
    }
}
