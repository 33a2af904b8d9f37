/*
 * Holds a selection's item ids and category ids as integer lists that the add methods never let
 * hold duplicates, together with its category tree. Every add or remove goes through a single-id
 * method, which the bulk versions loop over. delete can first refuse when the selection is still
 * referenced. It then removes the selection row and its item, category and syndication rows, and
 * returns the total count removed.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntrySelection;

import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenCtgScaSelectedCategoryTable;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenCtgSitSelectedItemTable;
import common.gendb.GenCtgSynSyndicationTable;
import common.util.MultiTypeList;

public abstract class StaticEntrySelection extends AbstractEntrySelection implements IEntrySelection {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
				
	/**
	 * Public and returned directly by getItemIds, so outside code can change it without the
	 * duplicate check.
	 */
	public MultiTypeList m_item_ids = new MultiTypeList();
	public MultiTypeList m_category_ids = new MultiTypeList();
	public ICategoryTree m_ctr;
		
	public void unselectEntries() {	
		
		// Works on copies because removing from the list being walked shifts its indices: walking
		// [1,2,3] itself removes 1, then jumps to 3, leaving 2 behind.
		removeItemIds((MultiTypeList)m_item_ids.clone());
		removeCategoryIds((MultiTypeList)m_category_ids.clone());
		
	}

	public void addItemId(int item_id) {
		
		// The containsInt check keeps each id at most once, so adding an id already present does
		// nothing.
		if( !m_item_ids.containsInt(item_id) ) 
			m_item_ids.addInt(item_id);		
	}
	
	public void addItemIds(MultiTypeList item_ids) {
		
		for( int i=0; i< item_ids.size(); i++ )
			addItemId(item_ids.getInt(i));
	}
	
	public void addCategoryId(int category_id) {
		
		if( !m_category_ids.containsInt(category_id) ) 
			m_category_ids.addInt(category_id);		
	}
	
	public void addCategoryIds(MultiTypeList category_ids) {
		
		for( int i=0; i< category_ids.size(); i++ )
			addCategoryId(category_ids.getInt(i));
	}
	
	public void removeCategoryId(int category_id) {

		int location = -1;
		// Removes only the first match; an absent id leaves the list unchanged.
		if( (location=m_category_ids.indexOfInt(category_id)) >= 0 ) {
			m_category_ids.removeInt(location);
		}
	}
	
	public void removeCategoryIds(MultiTypeList category_ids) {
		for( int i=0; i< category_ids.size(); i++ )
			removeCategoryId(category_ids.getInt(i));
	}

	public void removeItemId(int item_id) {
		
		int location = -1;
		
		if( (location=m_item_ids.indexOfInt(item_id)) >= 0 ) {
			m_item_ids.removeInt(location);
		}
	}
	
	public void removeItemIds(MultiTypeList item_ids) {
		for( int i=0; i< item_ids.size(); i++ )
			removeItemId(item_ids.getInt(i));
	}

	/**
	 * Gets the Category Ids of the entry selection.
	 * @return Returns a list of category ids.
	 */
	public MultiTypeList getCategoryIds() {
		return m_category_ids;
	}
	
	/**
	 * Gets the Item Ids of the entry selection.
	 * @return Returns a list of item ids.
	 */
	public MultiTypeList getItemIds() {
		return m_item_ids;
	}
	
	/**
	 * Needs setCategoryTree first; while m_ctr is null this throws NullPointerException.
	 */
	public int getCatTreeId() throws AustinException {
		return m_ctr.getId();
	}
		
	public ICategoryTree getCategoryTree() throws AustinException {
		return m_ctr;
	}

	public void setCategoryTree( ICategoryTree ctr ) {
		m_ctr = ctr;
	}
	
	public int delete(boolean checkReference) throws AustinException {
		int res = 0;
		int resUpd = 0;
		
		// With checkReference set, a selection still used by a syndication or an aggregate update
		// is left in place and 0 is returned. A 0 result can therefore mean either blocked or
		// nothing deleted.
		if (checkReference) {
			res = QueryExec.getSelectionUseCountInSyn(m_ctx, getId());
			
			if (res > 0) {
				return 0;
			}
			
			res = QueryExec.getSelectionUseCountInAggregateUpdate(m_ctx, getId() + "");
			if (res > 0) {
				return 0;
			}
		}
		// Each call returns the rows it deleted; the result is their sum, e.g. 1 selection + 4
		// items + 2 categories + 0 syndications = 7.
		resUpd += GenCtgSelSelectionTable.delById(m_ctx, getCompanyId(), getId());
		resUpd += GenCtgSitSelectedItemTable.delBySelection(m_ctx, getCompanyId(), getId());
		resUpd += GenCtgScaSelectedCategoryTable.delBySelection(m_ctx, getCompanyId(), getId());
		resUpd += GenCtgSynSyndicationTable.delBySelectionId(m_ctx, getCompanyId(), getId());
		return resUpd;
	}
}
