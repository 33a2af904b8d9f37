package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.interfaces.IContainer;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  * GEN
  * {
  *     METH_NAME "is_entry_checkedout_for_primary_key",
  *     METH_PARAM (METH_PARAM_NAME "container", METH_PARAM_TYPE "IContainer", METH_PARAM_MAND true),
  *     METH_PARAM (METH_PARAM_NAME "primaryKey", METH_PARAM_TYPE "String", METH_PARAM_MAND true),
  *     METH_RETURN_TYPE "Boolean",
  *     METH_BODY
  *     "    Boolean returnVal = Boolean.FALSE;",
  *     "    if (null != container && null != primaryKey && !\"\".equals(primaryKey)) {",
  *     "        String collabInfo = container.getEntryCollabInfoByPrimaryKey(primaryKey);",
  *     "        if (collabInfo != null && !\"\".equals(collabInfo)) {",
  *     "            returnVal = Boolean.TRUE;",
  *     "        }",
  *     "    }",
  *     "    return returnVal;"
  *     METH_DESC "Checks if an Entry is checked out"
  * }
  */
public class GenIsEntryCheckedOutForPrimaryKeyOperation extends COperation {
    /**
     * Operations for the container and its primary key, in argument order.
     */
    protected IOperation m_iopContainer = null;
    protected IOperation m_iopSPrimaryKey = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopContainer = (IOperation) al.get(0);
        // Both arguments are mandatory, so index 1 is read without a size check.
        m_iopSPrimaryKey = (IOperation) al.get(1);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IContainer container;
        String sPrimaryKey;
        container = (m_iopContainer != null) ? (IContainer) m_iopContainer.invoke(hmContext) : null;
        sPrimaryKey = (m_iopSPrimaryKey != null) ? (String) m_iopSPrimaryKey.invoke(hmContext) : null;
        Boolean returnVal = Boolean.FALSE;
        // A null container, a null key or an empty key all give FALSE without querying the
        // container.
        if (null != container && null != sPrimaryKey && !"".equals(sPrimaryKey)) {
            // The cast means a container that is not an AbstractContainer throws
            // ClassCastException here.
            String collabInfo = ((AbstractContainer)container).getEntryCollabInfoByPrimaryKey(sPrimaryKey);
            // Only non-empty collaboration info counts as checked out; null and "" both give
            // FALSE.
            if (collabInfo != null && !"".equals(collabInfo)) {
                returnVal = Boolean.TRUE;
            }
        }
        return returnVal;
    }
}
