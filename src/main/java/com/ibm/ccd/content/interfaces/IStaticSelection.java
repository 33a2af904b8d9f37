/*
 * Extends ISelection with explicit id lists. Item and category ids are added one at a time, or as
 * a MultiTypeList for items, and read back as MultiTypeLists, alongside a category tree that can
 * be set or read.
 */
package com.ibm.ccd.content.interfaces;

import common.error.AustinException;
import common.util.MultiTypeList;

public interface IStaticSelection extends ISelection {

	public void addCategoryId(int category_id);
	public void addItemId(int item_id);
	public void addItemIds(MultiTypeList item_ids);
	public MultiTypeList getCategoryIds();
	public ICategoryTree getCategoryTree() throws AustinException;
	public MultiTypeList getItemIds();
	public void setCategoryTree(ICategoryTree ctr);
}
