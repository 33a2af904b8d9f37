/*
 * Declares a catalog container: its items by id, primary key or item set, new items, its category
 * trees with one primary tree, catalogs linked through nodes, category specs and attributes,
 * ordering, type and saving through toDB. Several simple getters and setters, such as isReadOnly
 * and setCategorySpecMap, declare no exception, while lookups that reach items, trees or linked
 * catalogs declare AustinException.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import common.enum_.gen.CatalogTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgOrdOrdering;
import java.util.ArrayList;
import java.util.HashMap;

public interface ICatalog extends IContainer {

	/**
	 * One shared zero-length array, usable wherever no catalogs are returned.
	 */
	public static final ICatalog[] EMPTY_ARRAY = new ICatalog[0];


	public void addToCategoryTreeList(ICategoryTree ctr);
	public boolean bMergeWithOldVersion();
	public boolean bProcessLocking();
	public boolean containsByPrimaryKey(String primaryKey) throws AustinException;
	public boolean deleteCatalog() throws AustinException;
	public ArrayList getAttributeValues(String attr_name);
	public CatalogTypeEnum getCatalogTypeEnum();
	public ArrayList getCategorySecondaryAttributes() throws AustinException;
	public HashMap getCategorySpecMap();
	public ArrayList getCategorySpecificAttributes() throws AustinException;
	/**
	 * Spec data comes back as a two-dimensional String array; the overload takes a category tree
	 * id.
	 */
	public String[][] getCategorySpecs() throws AustinException;
	public String[][] getCategorySpecs(int ctr_id) throws AustinException;
	/**
	 * Finds a tree by its int id; getCategoryTreeListIds gives the ids and getCategoryTreeList the
	 * trees.
	 */
	public ICategoryTree getCategoryTree(int ctr_id) throws AustinException;
	public ArrayList getCategoryTreeList() throws AustinException;
	public ArrayList getCategoryTreeListIds() throws AustinException;
	public ArrayList getCategoryTreeSpecificAttributes() throws AustinException;
	public int getInheritanceKeyNodeId() throws AustinException;
	public IItem getItemById(int itemId) throws AustinException;
	/**
	 * Gives the int id that getItemById turns into an IItem.
	 */
	public int getItemIdByPrimaryKey(String primaryKey) throws AustinException;
	public IItemSet getItemSet(boolean readOnly) throws AustinException;
	/**
	 * Takes the node as a path and the value as a string, plus a read-only flag like getItemSet.
	 */
	public IItemSet getItemSetByAttributeValue(String node_path, String value_in_string, boolean bReadOnly) throws AustinException;
	/**
	 * Linked catalogs are looked up by id, by name or by the linking node's id; getLinkedCatalogs
	 * and getLinkedCatalogsWithId return them in raw HashMaps.
	 */
	public ICatalog getLinkedCatalogById(int catalog_id) throws AustinException;
	public ICatalog getLinkedCatalogByName(String catalog_name) throws AustinException;
	public ICatalog getLinkedCatalogForNode(int node_id) throws AustinException;
	public HashMap getLinkedCatalogs() throws AustinException;
	public HashMap getLinkedCatalogsWithId() throws AustinException;
	public ArrayList getLinkingNodes(ICatalog linked_catalog) throws AustinException;
	public boolean getOrdered() throws AustinException;
	public GenCtgOrdOrdering getOrdering(ICategoryTree ctr) throws AustinException;
	/**
	 * Gives the primary tree as an object, and the next method gives only its id; the setter
	 * declares no exception.
	 */
	public ICategoryTree getPrimaryCategoryTree() throws AustinException;
	public int getPrimaryCategoryTreeId() throws AustinException;
	public HashMap getUserVisibleAttributes();
	public boolean hasLinkedCatalogs() throws AustinException;
	public boolean isLkp() throws AustinException;
	public boolean isModifiable() throws AustinException;
	public boolean isReadOnly();
	public IItem newItem() throws AustinException;
	/**
	 * Its two flags choose whether the entry build script runs and whether a non-persisted item is
	 * built; the no-argument form sets neither.
	 */
	public IItem newItem(boolean bRunEntryBuildScript, boolean bBuildNonPersisted) throws AustinException;
	public void setAttributeValues(String attr_name, ArrayList attr_values);
	/**
	 * The type can be set as a string or as a CatalogTypeEnum; both setters declare
	 * AustinException.
	 */
	public void setCatalogType(String catalog_type) throws AustinException;
	public void setCatalogTypeEnum(CatalogTypeEnum catalogTypeEnum) throws AustinException;
	public void setCategorySpecMap(HashMap hm);
	public void setInheritanceKeyNodeId(int nodeId) throws AustinException;
	public void setName(String name) throws AustinException;
	public void setObjectGroupId(int obgId);
	public void setOrdered(boolean order_ornot) throws AustinException;
	public void setPrimaryCategoryTree(ICategoryTree ctr);
	public void setSpec(ISpec spc) throws AustinException;
	/**
	 * Takes an int action code rather than an enum and returns nothing.
	 */
	public void toDB(int action) throws AustinException;
	/**
	 * Links a destination catalog through a source node and a destination node, given here as
	 * paths and in the next overload as ids.
	 */
	public void addLinkedCatalog(int dst_ctg_id, String src_node_path, String dst_node_path) throws AustinException;
	public void addLinkedCatalog(int dst_ctg_id, int src_node_id, int dst_node_id) throws AustinException;
	/**
	 * Returns one node for a linked catalog, where getLinkingNodes returns a list.
	 */
	public INode getLinkingNode(ICatalog linked_catalog) throws AustinException;
}
