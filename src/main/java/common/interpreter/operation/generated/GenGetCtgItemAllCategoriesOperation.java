/*
 * Script operation that lists the categories an item belongs to, as a script map. Without the
 * optional category tree argument it returns all of the item's categories; with one, it returns
 * only those in the tree that has that tree's id.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAllCategoriesOperation extends COperation {
	protected IOperation m_iopItem = null;
	protected IOperation m_iopCtr = null;
	
	public GenGetCtgItemAllCategoriesOperation() {
	}
	
	/**
	 * The item argument at index 0 is required; the tree argument at index 1 is optional.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopItem = (IOperation) al.get(0);
		if (al.size() > 1) {
			m_iopCtr = (IOperation) al.get(1);
		}
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItem item = (IItem) ((m_iopItem != null) ? m_iopItem.invoke(hmContext) : null);
		ICategoryTree ctr = (ICategoryTree) ((m_iopCtr != null) ? m_iopCtr.invoke(hmContext) : null);
		ArrayList alItemCatTreeCats;
		// A tree argument that evaluates to null also selects the unfiltered list.
		if (ctr == null) {
	   		alItemCatTreeCats = item.getCategories();
		} else {
			alItemCatTreeCats = item.getCategoriesForCategoryTreeId(ctr.getId());
		}
		return ScriptUtils.buildHashMapFromArray(alItemCatTreeCats);
	}
}
