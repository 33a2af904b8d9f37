package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public interface ICategoryTree
	extends IContainer {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Shared zero-length array; it cannot be modified, so it is safe to return instead of
	 * allocating.
	 */
	public static final ICategoryTree[] EMPTY_ARRAY = new ICategoryTree[0];

	/**
	 * Meant as the withRoot argument of the set and path lookups below.
	 */
	public static final boolean WITH_ROOT = true;

	/**
	 * Key for the setting behind getCategoryNameMaxLength.
	 */
	public static final String CATEGORY_NAME_MAX_LENGTH_KEY = "CATEGORY_NAME_MAX_LENGTH";

	/**
	 * Set the root category to an empty category.
	 */
	public void setNewRootCategory();

	public String getCategoryTreeType();

	public CategoryTreeTypeEnum getCategoryTreeTypeEnum();

	public ICategorySet getCategorySet() throws AustinException;

	/**
	 * withRoot chooses whether the root category is included in the returned set.
	 */
	public ICategorySet getCategorySet(boolean withRoot) throws AustinException;

	/**
	 * Getting a list of all categories, in the tree, sorted by full name and pruning out all duplicate names.
	 * @param isCategoryMultiEdit is a boolean
	 * @return a CategorySet with all duplicates removed
	 */
	public ICategorySet getCategorySetWithoutRootAndDuplicates(boolean isCategoryMultiEdit)
		throws AustinException;

	/**
	 * level picks one depth of the tree; withRoot still controls whether the root is included.
	 */
	public ICategorySet getCategorySetByLevel(int level, boolean withRoot)
		throws AustinException;

	/**
	 * Provides a set of all Categories anywhere in the category if one has a
	 * secondary PK which matches the supplied string.
	 *
	 * @param primaryKey      - a String containing the secondary PK to search
	 *                          for.
	 * @return - a CategorySet containing all Categories matching the supplied
	 *           secondary PK string.
	 */
	public ICategorySet getCategorySetByPrimaryKey(
		String primaryKey,
		boolean withRoot)
		throws AustinException;

	/**
	 * Matches categories whose named attribute equals the given value.
	 */
	public ICategorySet getCategorySetByAttributeValue(
		String attributeName,
		String attributeValue,
		boolean withRoot)
		throws AustinException;

	/**
	 * fullNamePath holds name segments, and delimiter is the separator used to join or compare
	 * them.
	 */
	public ICategorySet getCategorySetByFullNamePath(
		ArrayList fullNamePath,
		String delimiter)
		throws AustinException;

	/**
	 * parameter specId should be a stand alone spec
	 */
	public ICategorySet getCategoriesHavingStandAloneSpec(int specId) throws AustinException;

	/**
	 * parameter specId should be an item secondary spec 
	 */
	public ICategorySet getCategoriesHavingItemSecondarySpec(int specId) throws AustinException;

	/* 
	 * Cached node list has a freeze child add option
	 */
	public ICategoryCache getCategoryCache(int categoryId, boolean freezeChildAdd)
		throws AustinException;

	/**
	 * Returns the id only, so callers need not load the root category itself.
	 */
	public int getRootCategoryId() throws AustinException;

	public ICategory getRootCategory() throws AustinException;

	/**
	 * withAttributes lets callers skip loading attribute values when they are not needed.
	 */
	public ICategory getRootCategory(boolean withAttributes)
		throws AustinException;

	public ICategory getCategory(int categoryId) throws AustinException;

	/**
	 * The flags choose whether specs and attributes are loaded with the category.
	 */
	public ICategory getCategory(int categoryId, boolean withSpecs, boolean withAttributes) throws AustinException;

	public ICategory getCategoryByPath(String categoryPath, String delimiter)
		throws AustinException;

	/**
	 * toCreate asks for categories missing from the path to be created instead of failing the
	 * lookup.
	 */
	public ICategory getCategoryByPath(
		String categoryPath,
		String delimiter,
		boolean withRoot,
		boolean toCreate)
		throws AustinException;

    /**
     * Same arguments as getCategoryByPath; the lookup is an alternative to it.
     */
    public ICategory getCategoryByPathNoCfp(
        String categoryPath,
        String delimiter,
        boolean withRoot,
        boolean toCreate)
        throws AustinException;

	/**
	 * Path lookup that returns only the category id.
	 */
	public int getCategoryIdByPath(
		String categoryPath,
		String delimiter)
		throws AustinException;

	/**
	 * inTreeOnly limits the search to this tree; getAttributes controls whether attribute values
	 * are loaded.
	 */
	public IEntry getEntryByPrimaryKey(
		String primaryKey,
		boolean inTreeOnly,
		boolean getAttributes)
		throws AustinException;

	/**
	 * Returns the ids of categories at targetLevel, not the category objects.
	 */
	public ArrayList getCatIdsAtLevel(int targetLevel) throws AustinException;

	/**
	 * Set the ObjectGroupId for saving purposes 
	 * @param objectGroupId Int, must be a valid object group id
	 */
	public void setObjectGroupId(int objectGroupId);
	/*
	 * Methods to make new nodes
	 */
	public ICategory newCategory(String name, String specName) throws AustinException;
	/*
	 * Method to make a new node
	 */
	public ICategory newCategory(String name, String specName, boolean dependentSpec)
		throws AustinException;
	/*
	 * Method to load a category via a script and a path
	 */
	public ICategory scriptBuildCategory(String name, String specName, String pathWithName) throws AustinException;
	
	/**
	 * Shorter save form, without an attribute map or import flag.
	 */
	public void toDB(
		int objectGroupId,
		List nodeList,
		SaveEventTypeEnum saveEvent)
		throws AustinException;

	/**
	 * Write transient changes to persistent store.
	 */
	public void toDB(
		int objectGroupId,
		List nodeList,
		HashMap attributes,
		boolean isImport,
		SaveEventTypeEnum saveEvent)
		throws AustinException;

	/**
	 * Callers should check this and isLocked before editing or saving.
	 */
	public boolean isModifiable() throws AustinException;

	public boolean isLocked() throws AustinException;

	public boolean isMapped() throws AustinException;

	/**
	 * When true, items may be attached only to leaf categories; the setter of the same name below
	 * changes it.
	 */
	public boolean itemsOnlyOnLeaves();

	/** 
	 * Get all mapped catregory tree list, including findMapKey, so itemGroup can update it all
	 * @return current mapping key plus all other key, so itemGroup update them all
	 */
	public ArrayList getMappedCategoryTreeList() throws AustinException;
	
	/** 
	 * 1. First look for CategoryMapInfo by mapKey 
	 * 2. if it is not created, clone one from category tree 
	 * @return CategoryMapInfo
	 */	
	public ICategoryTreeMap getCategoryTreeMap(ICategoryTree toCategoryTree) throws AustinException;

	/**
	 * Get target tree mapping info by version
	 * @param toCatTree to tree
	 * @param targetVersion current mapping target version
	 * @return current version mapping information
	 */
	public ICategoryTreeMap getCategoryTreeMapByVersion(ICategoryTree toCatTree, int targetVersion) throws AustinException;
	
	/**
	 * Renaming may fail with AustinException, unlike the attribute setters below.
	 */
	public void setName(String name) throws AustinException;
        
        
	/**
	 * Takes the type as a string; setCategoryTreeTypeEnum takes the enum form.
	 */
	public void setCategoryTreeType (String categoryType) throws AustinException;        

	public void setCategoryTreeTypeEnum(CategoryTreeTypeEnum categoryType) throws AustinException; 
	
	

	/**
	 * The attribute setters throw nothing, so they only change state in memory until toDB is
	 * called.
	 */
	public void setAttributeValue(String attributeName, String attributeValue);

	/**
	 * Adds a value to the list of an attribute with many values; setAttributeValue replaces the
	 * value instead.
	 */
	public void addToAttributeValues(String attributeName, String attributeValue);

	public void setAttributeValues(String attributeName, ArrayList attributeValues);

	/**
	 * Delete an attribute, which is not needed anymore.
	 */
	public void deleteAttribute(String attributeName);

	/**
	 * Replaces the whole attribute map rather than merging into it.
	 */
	public void setAttributes(HashMap attributes);

	/** 
	 * Set current spec to this categoryTree
	 * @param spec
	 * @throws AustinException
	 */	
	public void setSpec(ISpec spec) throws AustinException;

	/**
	 * Setter matching the no-argument itemsOnlyOnLeaves() above.
	 */
	public void itemsOnlyOnLeaves(boolean bool);

    /**
     * Controls whether later reads include attribute values inherited from ancestors.
     */
    public void setInheritanceOption(boolean getInheritedAttributes);

    //Rollback Category Tree from a version
    public void rollbackToVersion(int version) throws AustinException;


	/**
	 * Progress of a long running operation, as a percentage.
	 */
	public int getPercentCompleted();

	/**
	 * Gives access to the context the tree was built with.
	 */
	public AustinContext getContext();
	
	/**
	 * Limit on category name length, read through CATEGORY_NAME_MAX_LENGTH_KEY.
	 */
	public int getCategoryNameMaxLength()
	throws AustinException;

    /**
     * Returns a string describing why deletion is not allowed instead of throwing.
     */
    public String checkIfCanDelete(int categoryId)
    throws AustinException;

    /**
     * Sits beside rollbackToVersion; both take a version number.
     */
    public void revert(int version)
    throws AustinException;
    
    /**
     * Asks that getCategory by id keep returning the same result for the same id.
     */
    public void enforceGetCategoryByIdInvariance();
    
	/**
	 * Build category
	 * @return the corresponding ICategory
	 */
	public ICategory buildCategory(String name, String specName, FastIntArrayList attributes) throws AustinException;

	/**
	 * Chooses the attribute used as the display name for categories.
	 */
	public void setDisplayAttribute(INode currentAttribute);

	/**
	 * Sets the display attribute by its id, given as a string.
	 */
	public void setDisplayAttributeId(String string);

	/**
	 * Set path attribute, which is need for entire catetoryPath look up, including mapped tree
	 * 
	 * @param currentAttribute  attribute node
	 * @throws AustinException
	 */
	public void setPathAttribute(INode currentAttribute) throws AustinException;

	/**
	 * @return Returns the pathAttribute.
	 * @throws AustinException
	 */
	public INode getPathAttribute() throws AustinException;
	
	/** 
	 * @param rootCategory The rootCategory to set.
	 */
	public void setRootCategory(ICategory rootCategory);

	
	/**
	 * getDisplayPaths for all children passed in, utilizes the getDisplayPathForCategory
	 */
	public List getDisplayPathsForCategories(
		Collection children,
		int name_length,
		String rootName,
		String nameFiller,
		String pathSeparator);
	
	/**
	 * Single-category form of getDisplayPathsForCategories; name_length limits the length of each
	 * name, and nameFiller pads names.
	 */
	public List getDisplayPathsForCategory(
		int categoryId,
		int name_length,
		String rootName,
		String nameFiller,
		String pathSeparator);	
}
