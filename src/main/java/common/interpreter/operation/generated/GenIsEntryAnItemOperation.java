package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "is_entry_an_item",
      METH_GRP "item_operations",
      METH_GRP_NAME "Item Operations",
      METH_GRP_DESC "Generic operations on Items",
      METH_PARAM (METH_PARAM_NAME "en", METH_PARAM_TYPE "IEntry", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
      "	return new Boolean(en instanceof IItem);",
      METH_DESC "Determine if an Entry object is an instance of IItem or not. Return TRUE or FALSE"
  }
*/
public class GenIsEntryAnItemOperation extends COperation {
    /**
     * Operation that yields the entry whose runtime type is tested.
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
        // instanceof is false for null, so a missing entry gives FALSE rather than an error.
        return new Boolean(entry instanceof IItem);
    }
}
