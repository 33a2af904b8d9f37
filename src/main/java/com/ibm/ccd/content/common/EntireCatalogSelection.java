package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.TrigoTreeView;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgSelSelection;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;
import common.util.Checks;

/**
 * An in memory representation of all the items in a catalog
 * @invariant m_db_sel != null
 * @invariant m_ctg != null
 *
**/
public class EntireCatalogSelection implements ISelection {

	/**
	 * Unlike EntireCatalogEntrySelection this class implements ISelection directly and is never
	 * saved.
	 */
	public static final String copyright = 
		"Licensed Material - Property of Examplesoft , 5724-I68. "+
		"(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. "+
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted "+
		"by GSA ADP Schedule Contract with Examplesoft.";
	

	private static final String cvsHeader=
	"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/common/EntireCatalogSelection.java#1 $";
	private static final String cvsTagName=
	"$Name"+":  $"; // hack to avoid substitution by cvs, dont touch !!!
		

	/**
	 * Public and initialised to a newline with a space; getTopWithClause returns it unchanged.
	 */
	public String _topWithClause="\n ";
	AustinContext m_ctx;
	ICatalog m_ctg;
	GenCtgSelSelection m_db_sel;
	
	/**
	 * Creates an in memory instance that represents a catalog's ITEM selection
	 * @param ctx AustinContext 
	 * @param ctg ICatalog
	 * @throws AustinException 
	 */
	public EntireCatalogSelection(AustinContext ctx, ICatalog ctg) throws AustinException 
	{
		GenCtgSelSelection sel = new GenCtgSelSelection(ctx.getCompanyId(), 
																ctg.getId(), 
																ctg.getVersionId(),
																ctx.getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATALOG,null), 
																Checks.checkSelectionId(null), 
																SelectionTypeEnum.ENTIRECATALOG_ENUM.db, 
																ctg.getPrimaryCategoryTreeId(), 
																SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
																ctg.getObjectGroupId());
		m_db_sel=sel;
		m_ctg=ctg;
		m_ctx=ctx;
	}
	
	/**
	 * Return the selected items of the catalog
	 * @return An integer array with the item ids 
	 * @throws AustinException 
	 */
	public int[] getItemList() throws AustinException 
	{
		int[] res=null;
		try
		{
			String error = m_ctx.getMessage(ResourceList.CATALOG_ERROR_FAILED_TO_RETRIEVE_ITEM_SELECTION_LIST,null);
			// toSql already applies the access-group filter, so the ids returned depend on the
			// current user.
			IQuery q = m_ctx.getDBContext().newQuery(toSql());
			q.setErrMsg(error);
			res= (int[]) q.execute(Int1DProcessor.inst());
		}
		catch (Exception err)
		{
			// Any failure while querying is rethrown as an AustinException carrying a localized
			// message, with the original exception as its cause.
			throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_FAILED_ITEM_SELECTION_LIST_GENERATION,null),err);
		}
		return res;
	}
	
	/**
	 * Return the SQL that is equivalent to this selection
	 * @return A String that represents the SQL for this selection
	 * @throws AustinException 
	 */
	public String toSql() throws AustinException
	{
		boolean restrictWithSelectionACGs = false;
		// Lookup catalogs are never narrowed by access groups, whatever rights the user holds.
		if(getCatalog().isLkp())
		{
			restrictWithSelectionACGs = false;
		}
		else
		{
			// if the user has read level access to the object group of the selection, then ignore all the ACGS
			if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, getCatalog().getObjectGroupId()))
			{
				restrictWithSelectionACGs = true;
			}
		}
		StringBuffer sql=new StringBuffer();
		sql.append("\n SELECT ITM_ID ");
		sql.append("\n   FROM TCTG_ITM_ITEM ");
		sql.append("\n   WHERE ITM_COMPANY_ID = ").append(this.getCompanyId()).append("\n");
		sql.append("   AND ITM_CONTAINER_ID = ").append(this.getCatalogId()).append("\n");
		// Version window: a row matches when ITM_VERSION_ID <= v <= ITM_NEXT_VERSION_ID, with v
		// being the catalog's current version.
		sql.append("   AND ITM_VERSION_ID <= ").append(this.getVersionId()).append("\n");
		sql.append("   AND ITM_NEXT_VERSION_ID >= ").append(this.getVersionId());
		if(restrictWithSelectionACGs)
		{
			String subQuery = TrigoTreeView.getSecuritySubQueryForItems(m_ctx, this.getCatalogId(), Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, this.getVersionId() );
			// Appended after a newline-free line, so the leading spaces are the only thing
			// separating it from the version condition.
			sql.append("               AND itm_id in ( " + subQuery + " ) ");
		}
		return sql.toString();
	}
	
	/**
	 * Return the with clause that can be optimized and then prepended to the query for this selection
	 * @return A String that represents the with clause
	 * @throws AustinException 
	 */
	public String getTopWithClause() throws AustinException
	{
		return _topWithClause;
	}
	
	/**
	 * Create an instance of ItemSet using items returned from this selection
	 * @return IItemSet for this selection
	 * @throws AustinException 
	 */
	public IItemSet getItemSet(boolean readOnly) throws AustinException
	{
		// Runs the query right away and loads every matching id into memory.
		return new ItemSet(m_ctx, m_ctg, this.getItemList(),readOnly);
	}

	public String getType() 
	{
		return m_db_sel.getSelectionType();
	}
	public int getId() 
	{
		return m_db_sel.getSelectionId();
	}
	public String getName() 
	{
		return m_db_sel.getSelectionName();
	}
	public String getHiddenFlag() 
	{
		return m_db_sel.getHiddenFlag();
	}
	public ICatalog getCatalog()
	{
		return m_ctg;
	}
	public int getCatalogId()
	{
		return m_ctg.getId();
	}
	public ISelection getSelection()
	{
		return this;
	}
	public int getVersionId()
	{
		return m_ctg.getVersionId();
	}
	public int getCompanyId()
	{
		return m_ctx.getCompanyId();
	}
	
	/**
	 * NO-OP - not applicable for this type of selections
	**/
	public void setId(int newId){}
	/**
	 * NO-OP - not applicable for this type of selections
	**/
	public void setName(String name){}
		
	/**
	 * -1 is ignored and leaves the current object group in place.
	 */
	public void setObjectGroupId(int obgId)
	{
		if(-1 != obgId)
		{
			m_db_sel.setObjectGroupId(obgId);
		}
	}
	public int getObjectGroupId() throws AustinException
	{
		return m_db_sel.getObjectGroupId();
	}

	/**
	 * NO-OP: not persistent
	 * @throws AustinException 
	 */
	public void toDB() throws AustinException {}
	/**
	 * Both delete overloads always throw an unchecked exception, even though they declare
	 * AustinException.
	 */
	public int delete(boolean checkReference) throws AustinException {throw new RuntimeException("not yet implemented");}
	public int delete() throws AustinException {throw new RuntimeException("not yet implemented");}
	
	public ItemIdSource getItemIdSource() 
	{
		return new SelectionIdSource(m_ctx, this);
	}	
}
