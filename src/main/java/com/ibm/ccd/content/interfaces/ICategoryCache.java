/*
 * Caches the categories of one category tree by id: addToCache takes a list of ids, and the fetch
 * size applies to bulk gets.
 */
package com.ibm.ccd.content.interfaces;

import common.error.AustinException;
import java.util.ArrayList;

public interface ICategoryCache {

	public void addToCache(ArrayList al_cat_ids) throws AustinException;
	public ICategory getCategoryById(int cat_id) throws AustinException;
	public ICategoryTree getCategoryTree();
	public void setFetchSizeForBulkGet(int size);
}
