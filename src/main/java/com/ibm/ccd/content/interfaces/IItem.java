/*
 * Declares a catalog item: attribute values by node id or through a spec map path, category
 * membership across category trees, linked items, ordered attribute lists and saving. Category
 * changes come as add, remove, move and recategorize within one tree, some taking one ICategory
 * and others a raw list.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.util.ArraySet;
import common.util.MultiTypeList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public interface IItem extends IEntry {

	public void addToCategoryMap(ICategory category) throws AustinException;
	/**
	 * The AndCCMCategories variants take a list or one category; one single-category overload adds
	 * a flag to build the picture.
	 */
	public void addToCategoryMapAndCCMCategories(ArrayList lICategories) throws AustinException;
	public void addToCategoryMapAndCCMCategories(ICategory category) throws AustinException;
	public void addToCategoryMapAndCCMCategories(ICategory category, boolean bBuildPicture) throws AustinException;
	public boolean canRecategorize();
	/**
	 * Returns one AttrValue for a node id; getAttributeValues returns a raw list for it.
	 */
	public AttrValue getAttributeValue(int node_id) throws AustinException;
	/**
	 * Reads through an ISpecMap by attribute path; the matching setter takes the value as a
	 * string.
	 */
	public AttrValue getAttributeValueForMappedSpecAttributePath(ISpecMap spm, String attr_path) throws AustinException;
	public ArrayList getAttributeValues(int node_id) throws AustinException;
	public ICatalog getCatalog();
	public int getCatalogId();
	public ArrayList getCategories() throws AustinException;
	public ArrayList getCategoriesForCategoryTreeId(int ctr_id) throws AustinException;
	/**
	 * Paths are joined with the given delimiter, and the flag chooses whether the root is
	 * included.
	 */
	public ArrayList getCategoryPaths(String delim, boolean bWithRoot) throws AustinException;
	public MultiTypeList getCategorySpecIdsList() throws AustinException;
	public ArrayList getCategorySpecs() throws AustinException;
	public HashSet getChangedEntryNodes() throws AustinException;
	public ArrayList getItemsLinkedToThisItem() throws AustinException;
	public IItem getLinkedItemForNode(String node_path) throws AustinException;
	public ArrayList getOrderedAttributeNodeList() throws AustinException;
	public ArrayList getOrderedCategorySpecificAttributeList() throws AustinException;
	public ArrayList getOrderedCategorySpecificAttributePathList() throws AustinException;
	public ArrayList getOrganizations() throws AustinException;
	public List getParentCategoryIds() throws AustinException;
	public String getPrimaryKey(boolean bThrowException) throws AustinException;
	public ArraySet getUnionOfAttributes(IEntry entry) throws AustinException;
	public boolean hasCategories() throws AustinException;
	public void moveToCategories(ArrayList lICategories) throws AustinException;
	/**
	 * Changes categories only within the given tree, where moveToCategories takes the list alone.
	 */
	public void recategorizeToCategoriesWithinCtr(ICategoryTree ctr, ArrayList lICategories) throws AustinException;
	public void removeFromCategoryMap(ArrayList icategory_objects) throws AustinException;
	public void removeFromCategoryMap(ICategory category) throws AustinException;
	public void setAttributeForMappedSpecAttributePath(ISpecMap spm, String attr_path, String value) throws AustinException;
	public void setAttributeValue(int node_id, AttrValue value) throws AustinException;
	/**
	 * The only setter here for the item's id, which declares no exception.
	 */
	public void setId(int id);
	public void setIgnoreCategorySpecificAttributes(boolean b);
	/**
	 * Each toDB overload takes an int action and a SaveEventTypeEnum and returns an int; the
	 * others add a list of invalid attributes and a flag to skip entry validation.
	 */
	public int toDB(int action, List invalidAttrs, SaveEventTypeEnum saveEvent) throws AustinException;
	public int toDB(int action_num, List invalidAttrs, boolean skipEntryValidation, SaveEventTypeEnum saveEvent) throws AustinException;
	public int toDB(int action, SaveEventTypeEnum saveEvent) throws AustinException;
	public ArrayList getCategoryPathsForCategoryTreeId(int ctr_id, String delim, boolean bWithRoot) throws AustinException;
	public boolean hasCategoriesForCategoryTreeId(int ctr_id) throws AustinException;
	/**
	 * Same as the one-argument form, with a category cache passed in for the lookups.
	 */
	public ArrayList getCategoriesForCategoryTreeId(int ctr_id, ICategoryCache catCache) throws AustinException;
	/**
	 * Finds a linked item by node id and order, by node id alone, or by node path.
	 */
	public IItem getLinkedItemForNode(int nodeId, int nodeOrder) throws AustinException;
	public IItem getLinkedItemForNode(int nodeId) throws AustinException;
}
