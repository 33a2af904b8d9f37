/*
 * Removes an item from a given category by calling removeFromCategoryMap on the item, and returns
 * null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveCtgItemFromCategoryOperation extends COperation
{
	protected IOperation m_iopItem = null;
	protected IOperation m_iopCategory = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopItem = (IOperation)args.get(0);
		m_iopCategory = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IItem item = null;
		item = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmContext) : null;
		ICategory category = null;
		category = (m_iopCategory != null) ? (ICategory)m_iopCategory.invoke(hmContext) : null;
		// Both arguments are evaluated on every call. The item's own method performs the removal,
		// and the category is only passed to it.
		item.removeFromCategoryMap(category);
		return null;
	}
}
