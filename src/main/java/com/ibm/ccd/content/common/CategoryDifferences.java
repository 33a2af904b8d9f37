package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryDifferences;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import common.context.AustinContext;
import common.enum_.gen.DiffTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.logger.Logger;
import common.util.ArraySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This object contains all differences in a particular object between 2 versions.
 * It does NOT handle versions of the object that are relegated to other sections.
 * For instance, a product may have multiple versions and this object will NOT
 * show differences between those versions.
 */
public class CategoryDifferences implements ICategoryDifferences
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private AustinContext m_ctx					= null;
	private ICategory m_newCategory						= null;
	private ICategory m_oldCategory						= null;
	private	GenCtgVerVersion	m_startVersion	= null;
	private	GenCtgVerVersion	m_endVersion		= null;
	private	ArrayList			m_addedAttributes	= null;
	private	ArrayList			m_deletedAttributes	= null;
	private	ArrayList			m_modifiedAttributes= null;
	private	ArrayList			m_unchangedAttributes = null;
	private HashMap			m_attributeStatus	= null;
	
	

	static Class categoryDifferencesClass;
	private static Logger logger 
		= Logger.getLogger( 
			(categoryDifferencesClass == null 
				? (categoryDifferencesClass = loadClass("com.ibm.ccd.content.common.CategoryDifferences")) 
				: categoryDifferencesClass)
			.getName());

	public CategoryDifferences(
		AustinContext	ctx,
		ICategory	category, 
		GenCtgVerVersion	startVersion, 
		GenCtgVerVersion	endVersion) throws AustinException
	{
		m_ctx			= ctx;
		m_newCategory	= category;
		m_startVersion	= startVersion;
		m_endVersion	= endVersion;
		// The old category is taken from the tree at the start version. A null result is handled in
		// calculateDifferences as everything added.
		m_oldCategory = m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(m_newCategory.getCategoryTreeId(), m_startVersion.getId()).getCategory(m_newCategory.getId());
		m_addedAttributes = new ArrayList();
		m_deletedAttributes = new ArrayList();
		m_modifiedAttributes = new ArrayList();
		m_unchangedAttributes = new ArrayList();
		m_attributeStatus = new HashMap();
	}


	/**
	 * we use the path as the identifier in building the various collections.
	 * for clarification, we do NOT guarantee that the actual attribute has
	 * the same path. Instead, we use whatever is passed in for that path.
	 * We essentially ignore whether the attribute changed names or not.
	 * 
	 * that's right, we do not really care if the names have changed. We
	 * actually handle this by showing it as a deletion and an addition. 
	 * What we really care about is the change in value at a given path.
	 */
	private void calculateDifferences() throws AustinException
	{
		//we have a few cases that are handled upfront...
		//we will see if either is null, which would probably indicate an error.
		if(null == m_newCategory && null == m_oldCategory)
		{
			logger.error("both versions of the category are null...something is wrong");
			return;
		}
		//catch these quick and dirty single cases
		else if(null == m_oldCategory)
		{
			//all items in the new version are new additions.
			setAllStatus(m_newCategory, DiffTypeEnum.ADDED_ENUM);
			return;
		}
		else if(null == m_newCategory)
		{
			//this means that everything in the old version has been deleted
			//	in the new version.
			setAllStatus(m_oldCategory, DiffTypeEnum.DELETED_ENUM);
			return;
		}		
		else if(m_startVersion.getId() == m_endVersion.getId())
		{			
			//same version on both sides, so nothing has changed.
			setAllStatus(m_newCategory, DiffTypeEnum.UNCHANGED_ENUM);
			return;
		}

		// The union of both attribute sets is walked, so paths present on only one side come out
		// as added or deleted.
		ArraySet masterKey = m_newCategory.getUnionOfAttributes(m_oldCategory);
		Iterator itr = masterKey.iterator();
		EntryNode node;
		AttrValue newValue;
		AttrValue oldValue;
		while(itr.hasNext())
		{
			node = (EntryNode)itr.next();
			newValue = m_newCategory.getAttributeValueUsingPath(node.getPath());
			oldValue = m_oldCategory.getAttributeValueUsingPath(node.getPath());
			
			if(null == newValue && null == oldValue)
			{
				logger.error("node not found in both versions of the category...something is wrong");
				continue;
			}
			else if(null == oldValue)
			{
				m_attributeStatus.put(node.getPath(), DiffTypeEnum.ADDED_ENUM.db);
			}
			else if(null == newValue)
			{
				m_attributeStatus.put(node.getPath(), DiffTypeEnum.DELETED_ENUM.db);
			}
			else if(!newValue.equals(oldValue))
			{
				m_attributeStatus.put(node.getPath(), DiffTypeEnum.MODIFIED_ENUM.db);
			}
			else
			{
				m_attributeStatus.put(node.getPath(), DiffTypeEnum.UNCHANGED_ENUM.db);
			}
		}
	}


	/**
	 * sets the status of all attributes in the category to the value
	 * of the attributeType passed in.
	 * This method is called when we don't have complete data for the
	 * category (for instance, we don't have the old version, so we have
	 * to set all of the values in the new version to the same attribute
	 * type).
	 */
	private void setAllStatus(ICategory category, DiffTypeEnum attributeType) throws AustinException
	{
		Set keys = category.getAttributeSet();
		HashSet masterKey = new HashSet(keys);
		Iterator itr = masterKey.iterator();
		EntryNode node;
		while(itr.hasNext())
		{
			node = (EntryNode)itr.next();
			m_attributeStatus.put(node.getPath(), attributeType.db);
			// This switch overwrites the status set just above. Type numbers ADDED, DELETED and
			// MODIFIED map to added, deleted and modified, and any other number to unchanged.
			switch(attributeType.num)
			{

				case DiffTypeEnum.ADDED:
					m_attributeStatus.put(node.getPath(), DiffTypeEnum.ADDED_ENUM.db);
					break;
				case DiffTypeEnum.DELETED:
					m_attributeStatus.put(node.getPath(), DiffTypeEnum.DELETED_ENUM.db);
					break;
				case DiffTypeEnum.MODIFIED:
					m_attributeStatus.put(node.getPath(), DiffTypeEnum.MODIFIED_ENUM.db);
					break;
				default:
					m_attributeStatus.put(node.getPath(), DiffTypeEnum.UNCHANGED_ENUM.db);
					break;
			}
		}
	}
	
	
	/**
	 * gets the actual differences found between the attributes
	 * in 2 versions of the same category.
	 * @return a HashMap from attribute path to its 'status'. 
	 */
	public HashMap getDifferences() throws AustinException
	{
		//we call this before returning any values to ensure that we have
		//	the latest possible data returned (since it may change).
		calculateDifferences();
		return m_attributeStatus;
	}


	static Class loadClass(String className) {
	    try {
	    	return Class.forName(className);
		} catch(ClassNotFoundException e) {
	    	throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
