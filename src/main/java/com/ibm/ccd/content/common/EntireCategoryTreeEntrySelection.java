/*
 * Represents every category of one category tree as an in-memory selection. The constructor fills
 * a GenCtgSelSelection from the tree and passes it, with the tree as container, to the parent
 * class. toSql produces the matching category-id query, and getEntryIdSource wraps the selection
 * for callers that iterate over category ids.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategoryTree;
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

public class EntireCategoryTreeEntrySelection extends EntireContainerSelection
{
	public static final String copyright = 
	"Licensed Material - Property of Examplesoft , 5724-I68. " +
	"(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with Examplesoft.";
	                                
	public EntireCategoryTreeEntrySelection(AustinContext ctx, ICategoryTree ctr) throws AustinException
	{
		// The tree's own id fills both the container slot and the tree slot, and the localized
		// entire-category-tree message becomes the selection name.
		GenCtgSelSelection sel = new GenCtgSelSelection(ctx.getCompanyId(), 
				ctr.getId(), 
				ctr.getVersionId(),
				ctx.getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATEGORY_TREE,null), 
				Checks.checkSelectionId(null), 
				SelectionTypeEnum.ENTIRECATEGORYTREE_ENUM.db, 
				ctr.getId(), 
				SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
				ctr.getObjectGroupId());
		setDBObj(sel);
		setContainer(ctr);
		m_ctx = ctx;

	}
	
	/**
	 * Return the SQL that is equivalent to this selection.
	 * @return A String that represents the SQL for this selection
     */
	public String toSql(boolean getCount) throws AustinException
	{
		boolean restrictWithSelectionACGs = false;
		// Checks the hierarchy view-nodes action on the tree's object group; only a user without
		// it gets the security filter.
		if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(),m_ctx.getCompanyId(), ObjectActionInfo.Hierarchy__view_hierarchy_nodes, getContainer().getObjectGroupId()))
		{
			restrictWithSelectionACGs = true;
		}
		
		// With getCount the query is wrapped in SELECT COUNT(1) FROM ( ... ), so it returns the
		// number of categories rather than their ids. The version bounds keep a category when
		// CAT_VERSION_ID <= v <= CAT_NEXT_VERSION_ID; for example, version 4 matches a row
		// spanning 2 to 9. The category security subquery is computed only when restriction
		// applies, because Java evaluates just the chosen branch of ?:.
		return new StringBuffer()
				.append("\n")
				.append(getCount ? 
						"\n SELECT COUNT(1) FROM ( " : "")
				.append("\n")
                .append("SELECT CAT_ID ").append("\n")
                .append("   FROM TCTG_CAT_CATEGORY ").append("\n")
                .append("   WHERE CAT_COMPANY_ID = ").append(getCompanyId()).append("\n") 
                .append("   AND CAT_CONTAINER_ID = ").append(getContainerId()).append("\n")
                .append("   AND CAT_VERSION_ID <= ").append(getVersionId()).append("\n")
                .append("   AND CAT_NEXT_VERSION_ID >= ").append(getVersionId())
                .append
				(restrictWithSelectionACGs ?
                 new StringBuffer()
                .append("               AND cat_id in ( ")
			    .append(TrigoTreeView.getSecuritySubQueryForCategories(m_ctx, Checks.CATALOG_ID_DEFAULT_VALUE, getContainerId(), getVersionId(),false))
			    .append(" ) ").toString() : "")
		    	.append("\n")
			    .append(getCount ? "\n ) " : "")
			    .toString();
	}
		
	/**
	 * No query object is built; this always returns null, and the query exists only through toSql.
	 */
	public SelectFromWhere toSqlQuery() throws AustinException { return null; }


	public IEntryIdSource getEntryIdSource()
	{
		// Returns a fresh CategorySelectionIdSource bound to this selection and its context on
		// every call.
		return new CategorySelectionIdSource(m_ctx, this);
	}	

}
