package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.error.AustinException;
import common.security.ObjectActionInfo;

/**
* This class defines the item level operation permissions
* a user has with respect to a catalog - view, add, edit, del.
* The permissions are computed from the user's access privileges
* on the catalog.
*/
public class CtgItemPrivilege {

	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor";
	
	// item permissions
	public boolean bView = false, bAdd = false, bEdit = false, bDel = false;
	
	/**
	 * All flags start false. For ordinary catalogs, add, edit and delete need both the matching
	 * action right on the catalog's object group and a modifiable catalog; view needs only the
	 * right.
	 */
	public static CtgItemPrivilege getCtgItemPrivileges(AustinContext ctx, ICatalog ctg) throws AustinException {
		CtgItemPrivilege ctgPriv = new CtgItemPrivilege();
		
		int obgId = ctg.getObjectGroupId();
		boolean bIsModifiable = ctg.isModifiable();
		
		// Lookup tables and collaboration areas skip the security checks entirely.
		if(!ctg.isLkp() && !ctg.isCollaborationArea()) {
		    if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items, obgId)&& bIsModifiable){
		        ctgPriv.bEdit = true;
		    }
		    if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__delete_items, obgId)&& bIsModifiable){
		        ctgPriv.bDel = true;
		    }
		    if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__add_items, obgId)&& bIsModifiable){
		        ctgPriv.bAdd = true;
		    }
		    if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, obgId)){
		        ctgPriv.bView = true;
		    }
		}
		else {
		    // Lookup tables and collaboration areas: full access if modifiable,
		    // view always
			if (bIsModifiable) {
				ctgPriv.bEdit = true;
				ctgPriv.bDel = true;
				ctgPriv.bAdd = true;
			}
			ctgPriv.bView = true;
		}
		return ctgPriv;
	}
	
	
	/**
	 * The setters let callers override the computed flags afterwards.
	 */
	public boolean getViewPrivilege() {
		return bView;
	}
	
	public void setViewPrivilege(boolean val) {
		bView = val;
	}
	
	public boolean getAddPrivilege() {
		return bAdd;
	}
	
	public void setAddPrivilege(boolean val) {
		bAdd = val;
	}
	
	public boolean getEditPrivilege() {
		return bEdit;
	}
	
	public void setEditPrivilege(boolean val) {
		bEdit = val;
	}
	
	public boolean getDelPrivilege() {
		return bDel;
	}
	
	public void setDelPrivilege(boolean val) {
		bDel = val;
	}
}
