/*
 * Maps categories of a source category tree to categories of a destination tree, for one company,
 * and is versioned. A source category can map to several destinations, read back as a
 * MultiTypeList of ids. Mappings are added one at a time or set as a list, and removed per
 * category or all at once.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IVersioned;
import common.error.AustinException;
import common.util.MultiTypeList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public interface ICategoryTreeMap extends IVersioned {

	public void addMapping(ICategory srcCategory, ICategory dstCategory) throws AustinException;
	public int getCompanyId();
	public ICategoryTree getDst();
	public MultiTypeList getDstCategoryIdList(int srcCategoryId) throws AustinException;
	public int getDstId();
	public ICategoryTree getSrc();
	public Set getSrcCategoryIdSet() throws AustinException;
	public int getSrcId();
	public void removeAllMappings() throws AustinException;
	public void removeMappings(ICategory category) throws AustinException;
	public void revertMappingsFromCategory(ICategory category) throws AustinException;
	/**
	 * Sets a source category's destinations from a raw list, where addMapping adds one pair.
	 */
	public void setMappings(ICategory srcCat, ArrayList dstCats) throws AustinException;
	/**
	 * Takes a raw map of categories to commit, not the int action of other toDB methods.
	 */
	public void toDB(HashMap hmCategoriesToCommit) throws AustinException;
}
