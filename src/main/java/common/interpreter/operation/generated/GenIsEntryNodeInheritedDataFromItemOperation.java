package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  GEN
 *  {
 *      METH_NAME "is_entrynode_inherited_data_from_item",
 *      METH_PARAM (METH_PARAM_NAME "entryNode", METH_PARAM_TYPE "EntryNode", METH_PARAM_MAND true),
 *      METH_RETURN_TYPE "Boolean",
 *      METH_BODY
 *      "   if (entryNode.getInheritedValue() != null ) {",
 *      "       return new Boolean(entryNode.getInheritedValue().isContainerCatalog());",
 *      "   }",
 *      "   return new Boolean(false);",
 *      METH_DESC "Check if the passed entryNode has been inherited from parent item."
 *   } 
*/ 
public class GenIsEntryNodeInheritedDataFromItemOperation extends COperation {
    /**
     * Operation that yields the entry node to inspect.
     */
    protected IOperation m_iopEntryNode = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopEntryNode = (IOperation) al.get(0);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        EntryNode entryNode;
        entryNode = (m_iopEntryNode != null) ? (EntryNode) m_iopEntryNode.invoke(hmContext) : null;
        // A node with no inherited value gives FALSE; a null node throws here.
        if (entryNode.getInheritedValue() != null ) {
            // TRUE only when the inherited value comes from a container catalog.
            return new Boolean(entryNode.getInheritedValue().isContainerCatalog());
        }
        return new Boolean(false);
    }
}
