package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.INode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "is_node_nonpersisted",
      METH_PARAM (METH_PARAM_NAME "node", METH_PARAM_TYPE "INode", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
      "	return new Boolean(node.isNonPersisted());",
      METH_DESC "Returns whether an spec node is non-persisted or not. Return TRUE or FALSE"
  }
*/
public class GenIsNodeNonPersistedOperation extends COperation {
    /**
     * Operation that yields the spec node to test.
     */
    protected IOperation m_iopNode = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopNode = (IOperation) al.get(0);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        INode node;
        node = (m_iopNode != null) ? (INode) m_iopNode.invoke(hmContext) : null;
        // A null node throws a NullPointerException here rather than returning FALSE.
        return new Boolean(node.isNonPersisted());
    }
}
