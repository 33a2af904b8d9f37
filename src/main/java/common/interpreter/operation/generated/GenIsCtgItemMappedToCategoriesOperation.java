package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
  GEN
  {
      METH_NAME "is_ctg_item_mapped_to_categories",
      METH_GRP "misc",
      METH_GRP_NAME "Misc",
      METH_GRP_DESC "Miscellaneous operations.",
      METH_PARAM (METH_PARAM_NAME "item", METH_PARAM_TYPE "IItem", METH_PARAM_MAND true),
      METH_PARAM (METH_PARAM_NAME "ctr", METH_PARAM_TYPE "ICategoryTree"),
      METH_RETURN_TYPE "Boolean",
      METH_BODY
    "	if (ctr != null)",
    "		return new Boolean(item.hasCategoriesForCategoryTreeId(ctr.getId()));",
    "	else",
    "		return new Boolean(item.hasCategories());" ,
      METH_DESC "Returns whether an item has categories for a specific category tree, excluding support categories. <br><br>Returns true if it is mapped to categories within the passed tree <br>Returns true if ctr is not specified and item is mapped to categories from any tree <br>Returns false if item is not mapped. "
  }
*/
public class GenIsCtgItemMappedToCategoriesOperation extends COperation {
    /**
     * Operations for the mandatory item and the optional category tree.
     */
    protected IOperation m_iopItem = null;
    protected IOperation m_iopCtr = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopItem = (IOperation) al.get(0);
        // The tree argument is optional; without it the field stays null and the check below
        // covers every tree.
        if (al.size() > 1)
            m_iopCtr = (IOperation) al.get(1);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IItem item;
        ICategoryTree ctr;
        item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(hmContext) : null;
        ctr = (m_iopCtr != null) ? (ICategoryTree) m_iopCtr.invoke(hmContext) : null;
        // With a tree, only categories of that tree's id count; with no tree, or a tree operation
        // that yields null, any category mapping counts.
        if (ctr != null)
            return new Boolean(item.hasCategoriesForCategoryTreeId(ctr.getId()));
        else
            return new Boolean(item.hasCategories());
    }
}
