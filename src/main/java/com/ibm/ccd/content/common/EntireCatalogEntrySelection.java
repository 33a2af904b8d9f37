/*
 * Represents every item of one catalog as a selection built in memory. The constructor fills a
 * GenCtgSelSelection from the catalog and context and hands it, with the catalog, to the parent
 * class. toSql turns the selection into an item-id query, and getEntryIdSource wraps the selection
 * for id iteration. toSql needs the m_ctx set by the constructor for its security check.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.EntireContainerSelection;
import com.ibm.ccd.element.interfaces.IEntryIdSource;

import common.context.AustinContext;
import common.db.SelectFromWhere;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgSelSelection;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;
import common.util.Checks;

public class EntireCatalogEntrySelection extends EntireContainerSelection
{
	public static final String copyright = 
	"Licensed Material - Property of Examplesoft , 5724-I68. " +
	"(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * Creates an in memory instance that represents a catalog's ITEM selection
	 * @param ctx AustinContext
	 * @param ctg ICatalog
	 * @throws AustinException 
	 */
	public EntireCatalogEntrySelection(AustinContext ctx, ICatalog ctg) throws AustinException 
	{
		// The catalog's primary category tree fills the tree slot. The entire-catalog and visible
		// selection type codes mark the kind of selection, and the localized entire-catalog
		// message becomes its name.
		GenCtgSelSelection sel = new GenCtgSelSelection(ctx.getCompanyId(), 
																ctg.getId(), 
																ctg.getVersionId(),
																ctx.getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATALOG,null), 
																Checks.checkSelectionId(null), 
																SelectionTypeEnum.ENTIRECATALOG_ENUM.db, 
																ctg.getPrimaryCategoryTreeId(), 
																SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
																ctg.getObjectGroupId());
		setDBObj(sel);
		setContainer(ctg);
		m_ctx = ctx;
	}
		
	/**
	 * Return the SQL that is equivalent to this selection.
	 * @return A String that represents the SQL for this selection
	 * @throws AustinException 
	 */
	public String toSql(boolean getCount)  throws AustinException
	{
		// Restriction applies only when the user lacks the view-items action on the catalog's
		// object group. With that access, all items in the version are returned without the
		// subquery.
		boolean restrictWithSelectionACGs = false;
		// if the user has read level access to the object group of the selection, then ignore all the ACGS
		if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, getContainer().getObjectGroupId()))
		{
			restrictWithSelectionACGs = true;
		}
		StringBuffer sql = new StringBuffer();
		// With getCount the whole query is wrapped as SELECT COUNT(1) FROM ( ... ), closed at the
		// end, so it yields one row holding the item count instead of the ids.
		sql.append("" + 
		(getCount ? "\n SELECT COUNT(1) FROM ( " : ""));
		sql.append("\n");
		sql.append("SELECT ITM_ID ").append("\n");
		sql.append("   FROM TCTG_ITM_ITEM ").append("\n");
		sql.append("   WHERE ITM_COMPANY_ID = ").append(this.getCompanyId()).append("\n");
		sql.append("   AND ITM_CONTAINER_ID = ").append(this.getContainerId()).append("\n");
		// Keeps items whose version range spans the selection version. For version 3, an item with
		// ITM_VERSION_ID 2 and ITM_NEXT_VERSION_ID 7 matches, while one with next version 2 does
		// not.
		sql.append("   AND ITM_VERSION_ID <= ").append(this.getVersionId()).append("\n");
		sql.append("   AND ITM_NEXT_VERSION_ID >= ").append(this.getVersionId());
		if(restrictWithSelectionACGs)
		{
			// The security subquery is built on each call with the default category tree id, and
			// its ids bound itm_id through the IN clause.
			String subQuery = TrigoTreeView.getSecuritySubQueryForItems(m_ctx, this.getContainerId(), Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, this.getVersionId() );
			sql.append("               AND itm_id in ( " + subQuery + " ) ");
		}
		sql.append(getCount ? "\n ) " : "");
		return sql.toString();
	}
	
	/**
	 * Only the string form from toSql is offered; this always returns null.
	 */
	public SelectFromWhere toSqlQuery() throws AustinException { return null; }
	
	public IEntryIdSource getEntryIdSource()
	{
		// Creates a new id source on each call, bound to this selection and its context.
		return new ItemSelectionIdSource(m_ctx, this);
	}	
}
