package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.OrderingElementType;
import common.error.AustinException;
import common.gendb.GenCtgOddOrdDetail;
import common.gendb.GenCtgOddOrdDetailTable;
import common.gendb.GenCtgOrdOrdering;
import common.logger.Logger;
import common.util.CallDebrisMethods;

/**
 * Rewrites the sort order of a category's children. Call setupOrdering or getPositionOfEntry first
 * so m_res and m_odd are loaded, then set source and target before moveEntryInOrdering.
 */
public class CategoryOrdering {
	
	// CLASS IDENTIFIER
	public static final String copyright =
			"Licensed Material - Property of Example Vendor , 5724-I68. "
					+ "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. "
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
					+ "Schedule Contract with Example Vendor Inc.";

	// CLASS MEMBERS
	private static Logger       logger      = Logger.getLogger(Category.class.getName());
	
	// INSTANCE MEMBERS
	private AustinContext           m_ctx;
	private ICategoryTree         m_ctr;
	private Category               m_parent;
	private OrderingElementType    m_ord_type;
	private GenCtgOrdOrdering      m_ord;
	private GenCtgOddOrdDetail     m_odd;
	private String[][]             m_res;
	private int                   m_ctgId;       //categoryid of category which entry is direct child of
	private int                   m_ctrId;
	/**
	 * -1 means unset; moveEntryInOrdering refuses to run while source or target is still -1.
	 */
	private int					  m_sourceId = -1; //entry having this id is to be moved
	private int					  m_targetId =-1;
	private int                  m_catParentId;
	private int					  m_targetIndex = -1; //move to this pos in ordering
	/**
	 * Separate flag because -1 is also a value a caller could pass, which is then rejected as
	 * negative.
	 */
	private boolean				  m_btargetIndex = false;
	private int				  m_current_version;
	private int				  m_old_version;
	
	private static final int NOT_SET = -1;

	public CategoryOrdering(AustinContext ctx, Category parentCat, int ctgId, OrderingElementType ord_type, GenCtgOrdOrdering ord) throws AustinException
	{
			
			m_ctx   = ctx;
			m_parent = parentCat;
			m_ctgId = ctgId;
			m_ord_type = ord_type;
			m_ord   = ord;
			m_ctr = parentCat.getCategoryTree();
			m_ctrId = m_ctr.getId();
			
	}
	
	public void setTargetIndex(int index)
	{
		m_btargetIndex = true;
		m_targetIndex = index;
	}
	
	public void setSourceId(int id)
	{
		m_sourceId = id;
	}
	
	public void setTargetId(int id)
	{
		m_targetId = id;
	}
	
	
	/**
	 * Assigns to m_targetId the entry_id of the Entry that is at position m_targetIndex in the Ordering.
	 * Will throw an Exception if the m_targetIndex is too big.
	 * @throws AustinException
	 */
	public void checkTargetIndexValidity()throws AustinException
	{
		
		if(m_res==null)
			throw new AustinException("No ordering found");
		
		if (m_res.length == 0) {
			throw new AustinException("The Category has no children, so cannot be reordered.");
		} else if (m_res.length == 1) {
			throw new AustinException("The Category has one child, cannot reorder onto itself.");
		}
		
		if(!m_btargetIndex)
			throw new AustinException("Index not set");
		
		
		if(m_targetIndex<0)
		{
			throw new AustinException("Negative index supplied " + m_targetIndex +". This is invalid.");
		}
		if(m_targetIndex>=m_res.length)
			throw new AustinException("Index too big: Supplied="+m_targetIndex+" Largest possible=" + new Integer(m_res.length-1));
		
		// Look up the id of the entry at the target position
		m_targetId= Integer.parseInt(m_res[m_targetIndex][0]); 
		
		// Moving an entry relative to itself would leave the ordering unchanged, so it is
		// rejected.
		if (m_targetId==m_sourceId)
		{
			throw new AustinException("The index references the child Entry. Cannot reorder onto self");
		}
	}
	
	
	/**
	 * Tests each child of the Category to see if the child is the given IEntry.
	 * Returns the index in the ordering for this IEntry if it is found or 
	 * will generate an exception if the IEntry is not a child of the Category.
	 * @param myChild the entry to look for
	 * @return the position of the entry in the ordering
	 * @throws AustinException
	 */
	public int getPositionOfEntry(IEntry myChild) throws AustinException
	{
		getOrderingFromDatabase();
		// Find the matching id from the ordering
		int myIEntryId = myChild.getId();
		for (int i = 0; i < m_res.length; i++)
		{
			int childId = Integer.parseInt(m_res[i][0]);
			if (myIEntryId == childId)
			{
				return(i);
			}
		}
		throw new AustinException("The Entry was not a child of the Category.");
	}
	
	/**
	 * Reloads the ordering, clears current-version rows for this parent and type, and points the
	 * previous version's rows back to the open end so the ordering written next replaces them.
	 */
	public void setupOrdering() throws AustinException
	{
		getOrderingFromDatabase();
		//delete all existing entries for the needed ordering
		//and then add them back 
		int resUpd = GenCtgOddOrdDetailTable.delByOrderingVersionAndTypeAndParentId(m_ctx,
												   m_ctx.getCompanyId(), 
   												   m_ord.getId(),
   												   m_ord_type.db,
   												   m_catParentId,
   												   m_current_version,
   												   999999999);
		// Rows of the previous version get their next version set again, with 999999999 used as
		// the open-ended valid-end marker throughout.
		resUpd += QueryExec.updateOddNextVersionByParentOrderingAndType(
				m_ctx, 
				m_old_version, //next
				m_ctx.getCompanyId(),
				m_ord.getId(),
				m_catParentId,
				m_ord_type.db,
				999999999 //validend
		);
		
		// Template row reused for every insert; addEntryToOrdering changes only child id and order
		// before each insert.
		m_odd = new GenCtgOddOrdDetail(
				m_ctx.getCompanyId(), 
				m_ord.getId(),
				m_ctgId,
				m_ctrId,
				m_catParentId,
				NOT_SET,//childId, 
				m_ord_type.db, //OrderingElementType enum
				NOT_SET, //sort_order, 
				m_current_version, //validFrom - this setups ordering therefore v= cur version
				999999999);//validend
	}
	
	/**
	 * Rewrites the whole ordering from the loaded children, skipping the source at its old place
	 * and writing it next to the target. Example: children A,B,C, source C, target A, insertBefore
	 * true gives C=0, A=1, B=2.
	 */
	public void moveEntryInOrdering(boolean insertBefore) throws AustinException
	{
		
		int order = 0;
		int insertBeforeId = 0;
		int insertAfterId = 0;
		
		boolean validSourceEntry = false;
		
		if(m_targetId==NOT_SET || m_sourceId==NOT_SET)
			throw new AustinException("Both target and source entry ids need to be set. "+
							"m_targetId=" + m_targetId +" m_sourceId="+m_sourceId );
		
		// Figure out where the entry will be moved with respect to the target
		if (insertBefore)
		{
			insertBeforeId = m_targetId;
			// -1 never matches a child id, so only one of the two insert branches can fire.
			insertAfterId = -1; // Use an invalid id so nothing will be added after
		}
		else
		{
			insertBeforeId = -1; // Use an invalid id so nothing will be added before
			insertAfterId = m_targetId;
		}
		
		////////////////////////
		// Add the children
		////////////////////////
		for (int i = 0; i < m_res.length; i++)
		{
			int childId = Integer.parseInt(m_res[i][0]);
			
			// Make sure the entry that is being moved is a member. Only check once
			if(!validSourceEntry)
			{
				if (childId == m_sourceId)
				{
					validSourceEntry = true;
				}
			}
			
			// Add to ordering
			if (childId == insertBeforeId)
			{
				// This is the one that we will be inserting before
				addEntryToOrdering(m_sourceId, order);
				order++;
			}
			if (childId!= m_sourceId) // Do not add twice
			{
				addEntryToOrdering(childId, order);
				order++;						
			}
			if (childId == insertAfterId)
			{
				// This is the one that we will be inserting after
				addEntryToOrdering(m_sourceId, order);
				order++;
			}			
		}

		// Checked after all rows are inserted, so a missing source still leaves the inserts made
		// in the loop; only a later rollback undoes them.
		if(!validSourceEntry)
			throw new AustinException("A Category child Entry move attempted, but the " +
					"Entry to be moved was not a Child Entry of the Category.");
		
	}
	
	
	
	private void getOrderingFromDatabase() throws AustinException
	{
		// Version numbers and parent id are refreshed on every load so setupOrdering writes
		// against the current version.
		m_current_version = m_ctx.getCatalogMgr().getCurrentVersion();
		m_old_version = m_current_version - 1;
		m_catParentId = m_parent.getId();
		
		if (m_ord_type == OrderingElementType.CATEGORY_CATEGORY_ENUM)
		{
			// Get the subcategories in the ordering
			m_res = CallDebrisMethods.treeExplorerExpandNodeWithOrdering(
					m_ctx, m_ctgId, 999999999, 999999999, m_ctrId, 
					m_catParentId, m_ord.getId(), m_ord_type.db);
		}
		else
		{	
			// Get the Entries in the ordering
			m_res   = CallDebrisMethods.treeExplorerGetItemsInCategoryWithOrdering(
					m_ctx, 999999999, 999999999, m_ctgId, m_ctrId, 
					m_catParentId, m_ord.getId(), m_ord_type.db);
		}		
	}
	

	
	private void addEntryToOrdering(int IdToAdd, int order) throws AustinException
	{
		m_odd.setChildId(IdToAdd);
		m_odd.setOrder(order);
		GenCtgOddOrdDetailTable.insert(m_ctx, m_odd);		
	}
}
