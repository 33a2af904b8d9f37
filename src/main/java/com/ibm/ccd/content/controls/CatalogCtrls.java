package com.ibm.ccd.content.controls;

import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.element.common.DbContainer;

import common.context.AustinContext;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgVerVersion;
import common.gendb.GenCtgVerVersionTable;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.web.webobjects.controls.SelectIdCtrl;

import java.util.ArrayList;
import java.util.Date;

public class CatalogCtrls {

	public static final String copyright =
			"Licensed Material - Property of IBM , 5724-I68. " +
			"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
			"US Government Users Restricted Rights - " +
			"Use, duplication or disclosure restricted by GSA ADP Schedule " +
			"Contract with IBM Corp.";

	/**
	 * This creates a drop down list of the category trees in the current company
	 * that the user may list.
  	 * @param selectedTreeId the id of the tree to select.
	 */
	public static SelectIdCtrl newDropDownCategoryTrees(AustinContext ctx,
			String name, int selectedTreeId) throws AustinException {
		// The id is set before the options are loaded; the default id is applied after setOptions.
		SelectIdCtrl ddbox = new SelectIdCtrl(ctx, name);
		ddbox.setId(selectedTreeId);
		DbContainer[] genCtrRows = GenCtgCtrCategoryTreeTable.getByCompany(ctx, ctx.getCompanyId());
		int objectActionId = ObjectActionInfo.Hierarchy__list;
		ArrayList vals = new ArrayList();
		ArrayList txts = new ArrayList();
		// Only trees whose object group grants Hierarchy__list to the current user are listed, so
		// the option count can be smaller than the company's tree count.
		for (int i = 0; i < genCtrRows.length; i++) {
			int objectGroupId = genCtrRows[i].getObjectGroupId();
			if (ctx.getSecurityContext().hasAccess(objectActionId, objectGroupId)) {
				vals.add(Integer.toString(genCtrRows[i].getId()));
				txts.add(genCtrRows[i].getName());
			}
		}
		// Passing the shared empty String array makes toArray return a String[] sized to the list,
		// so the cast is valid even when no tree is accessible.
		String[] values = (String[])vals.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		String[] texts = (String[])txts.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

		ddbox.setOptions(texts, values);
		ddbox.setIdDefaultValue(Checks.CATEGORY_TREE_ID_DEFAULT_VALUE);
		return ddbox;
	}


   /**
    * This creates an unsorted drop down list of the versions of a catalog,
    * headed by the latest version.
    */
   public static SelectIdCtrl newDropDownVersions(AustinContext ctx,
			String name, int ctgId) throws AustinException{
	 	SelectIdCtrl ddbox = new SelectIdCtrl(ctx, name);
	    // Versions are read for this catalog id within the current company, tagged with the
	    // catalog session bean type.
	    GenCtgVerVersion [] vers =
	    	GenCtgVerVersionTable.getByObjectIdType(ctx,
						ctx.getCompanyId(),
						ctgId,
						SessionBeanEnum.CTG_ENUM.db);
	   // A synthetic "latest version" entry is built in memory and always placed at index 0, so
	   // the arrays are one longer than the stored versions.
	   GenCtgVerVersion first = new GenCtgVerVersion(ctx.getCompanyId(),
					ctgId,
					SessionBeanEnum.CTG_ENUM.db,
					999999999,
					CtgVersionEnum.LATEST_VERSION_ENUM.toString(ctx),
					CtgVersionEnum.LATEST_VERSION_ENUM.db,
					new Date());
	    String [] texts = new String [vers.length +1];
		String [] values = new String [vers.length +1];
		texts[0] = first.getName();
		values[0] = Integer.toString(first.getId());
		String dateOf = "";
		// i runs from 1 to vers.length and reads vers[i-1]; for example, 3 stored versions fill
		// indexes 1 to 3 behind the latest entry. Every stored version gets " on " and its
		// user-formatted date appended to its name.
		for (int i=1; i<=vers.length; i++){
				dateOf = i==0? "":" on "+ctx.getDateContext().formatDateAsUserSpecified(vers[i-1].getDate(), true);
				texts[i] = vers[i-1].getName()+dateOf;
				values[i] = Integer.toString(vers[i-1].getId());
		}

		ddbox.setOptions(texts, values);
		// Sorting is turned off so the latest entry stays first and the stored versions keep the
		// order they were read in.
		ddbox.setSorted(false);
	 	return ddbox;
	 }




	/**
	 * This creates a drop down list of all accessible catalogs in the current company,
	 * with the default catalog id selected.
	 */
	public static SelectIdCtrl newDropDownCatalogs(AustinContext ctx, String name) throws AustinException {
		return newDropDownCatalogs(ctx, name, Checks.CATALOG_ID_DEFAULT_VALUE);
	}

	/**
	 * This creates a drop down list of all accessible catalogs in the current company
	 * @param selectedCtgId the id of the catalog to select.
	 */
	public static SelectIdCtrl newDropDownCatalogs(AustinContext ctx, String name,
			int selectedCtgId) throws AustinException {
		SelectIdCtrl ddbox = new SelectIdCtrl(ctx, name);
		ddbox.setId(selectedCtgId);
		String[][] res = null;
		// Checking for administrative override for Security
		int object_action_id = ObjectActionInfo.Catalog__list;
		String[][] tres = null;
		// Admin status is passed on to the catalog query together with the object groups that
		// allow Catalog__list.
		boolean bIsAdmin = ctx.getSecurityContext().isAdmin();
		String isAdmin =  "";
		if (bIsAdmin)
			isAdmin = "isAdmin";
		MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);
		// When the user has no such object groups the delimited list falls back to "-1".
		String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");
		tres = CatalogMgr.getCtgAccessibleByCompany(ctx, ctx.getCompanyId(), delimObgIds, bIsAdmin);
		res = tres;

		// Each result row holds the catalog id at column 1 and its display name at column 2.
		String[] values = new String[res.length];
		String[] texts = new String[res.length];

		for (int i = 0; i < res.length; i++) {
			values[i] = res[i][1];
			texts[i] = res[i][2];
		}

		ddbox.setOptions(texts, values);
		ddbox.setIdDefaultValue(Checks.CATALOG_ID_DEFAULT_VALUE);
		return ddbox;
	}

}
