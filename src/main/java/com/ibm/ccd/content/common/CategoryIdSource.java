/*
 * Lists category ids for a category tree held as the base id source's container, narrows id arrays
 * to what the current user may view, and turns a range of ids into an iterator of categories. The
 * static filter first checks one tree-wide view permission and looks up privileges per id only
 * when that permission is missing.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategoryIdSource;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntryIdSource;

import common.context.AustinContext;
import common.error.AustinException;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.MultiTypeList;

import java.util.HashMap;
import java.util.Iterator;

public abstract class CategoryIdSource extends AbstractEntryIdSource implements ICategoryIdSource {
	
	// CLASS IDENTIFIER
	public static final String copyright =
			"Licensed Material - Property of Example Vendor , 5724-I68. "
			+ "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with Example Vendor Inc.";
			
	// INSTANCE MEMBERS
	public CategoryIdSource(AustinContext ctx, ICategoryTree ctr) {
		super(ctx, ctr);
	}
	
	public ICategoryTree getCategoryTree() { return (ICategoryTree) super.getContainer(); }
	
	/**
	 * The id source must be a CategoryIdSource, since it is cast to reach the tree; kept ids stay
	 * in input order, and an empty array yields an empty result.
	 */
	public static int[] getIdsFilteredWithSelectionACGs(AustinContext ctx, AbstractEntryIdSource idSource, int[] ids) {
		
		boolean restrictWithSelectionACGs = false;
		ICategoryTree ctr = ((CategoryIdSource)idSource).getCategoryTree();
		
		if(!ctx.getSecurityContext().hasAccessToObjectActionForUser(
				   ctx.getSecurityContext().getUserId(),
				   ctx.getCompanyId(),
				   ObjectActionInfo.Hierarchy__view_hierarchy_nodes,
				   ctr.getObjectGroupId())){
			// Set only when the user lacks view access on the whole tree, so users who have it
			// skip the per-id privilege lookups.
			restrictWithSelectionACGs = true;
		}
		
		MultiTypeList idList = new MultiTypeList();
		
		for(int i = 0 ; i < ids.length; i++){
			int id = ids[i];
			
			if(restrictWithSelectionACGs){
				// without hierarchy-wide view access, keep only the categories
				// whose selection privileges allow viewing them
				boolean bCanViewCategory;
				// Privileges are read for each category against the default catalog id and the
				// tree's version id.
				HashMap privs = CtgView.entryAccessPrivileges(
						ctx,
						Checks.CATALOG_ID_DEFAULT_VALUE,
						ctr.getId(),
						false,
						id,
						ctr.getVersionId());
				bCanViewCategory = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes))).booleanValue();
				if(bCanViewCategory){
					idList.addInt(id);
				}
			}
			else{
				idList.addInt(id);
			}
		}
		return idList.toArrayInt();
	}
	
	public Iterator getCategoryIterator(int start, int end) throws AustinException {
		// The id range is resolved by getIds before the categories are loaded as a set.
		return new CategorySet(_ctx, this.getCategoryTree(), this.getIds(start, end), false).getIterator();
	}
}
