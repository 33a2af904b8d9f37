/*
 * Extends an entry set of items with flags for fetching category-specific attributes and linked
 * items, a category cache, a primary key test and sorting of ids.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IEntrySet;
import common.error.AustinException;

public interface IItemSet extends IEntrySet {

	public void associateCategoryCache(ICategoryCache cat_cache);
	public boolean containsByPrimaryKey(String sPrimaryKey) throws AustinException;
	public boolean isEmpty();
	public void setFetchCategorySpecificAttributes(boolean b);
	public void setFetchLinkedItems(boolean b);
	public void sortItemIds();
}
