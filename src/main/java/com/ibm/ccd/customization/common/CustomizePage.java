/*
 * Builds the HTML for a page-customization form: a page-name field with a delete button, a
 * multi-select list of every available module, a multi-select list of the modules already on the
 * page, and buttons to move entries between and within the lists. getScreenHTML is the only public
 * entry point; it calls the private helpers for the page name, the module catalogue and the page's
 * module rows, and adds each part as a row of a four-column TableBean. The button handlers call
 * client-side functions on a form named per_form, so the surrounding page must supply that form
 * and those functions.
 */
package com.ibm.ccd.customization.common;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenPerMdlModules;
import common.gendb.GenPerMdlModulesTable;
import common.gendb.GenPerPagPages;
import common.gendb.GenPerPagPagesTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.Const;
import common.util.StringUtils;
import common.web.webobjects.JSEventHandler;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class CustomizePage {	

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Variable containing CVS Header information
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/customization/common/CustomizePage.java#1 $";
	/**
	 * Variable containing CVS Tag information
	 */
	private static final String cvsTagName = "$Name:  $";

	/****************************************************************************
	* Getting the names of page choice
	* 
	* @param AustinContext
	*                   
	* @return String - page name
	* @exception AustinException
	****************************************************************************/
	private static String getPageName(AustinContext ctx, int page_id) throws AustinException {
		// ultimate result
		String page_name = "";
		// executing the db query
		String[] params = new String[1];
		// A missing page row is not an error: the name falls back to the localized default page
		// label.
		GenPerPagPages dbRes = GenPerPagPagesTable.getById(ctx, ctx.getCompanyId(), page_id);
		if (dbRes != null)
			page_name = dbRes.getPageName(); 
		else
			page_name = ctx.getMessage(ResourceList.GENERAL_INFO_MY_PAGE).toString();
		//return result
		return (page_name);
	}

	/**
	 * Returns null when the table lookup returns null; otherwise one row per module holding the id
	 * as text, the name and the width, of which getScreenHTML reads only the first two.
	 */
	private static String[][] getAllModules(AustinContext ctx) throws AustinException {
		String[][] res;
		// executing the db query
		GenPerMdlModules[] mods = GenPerMdlModulesTable.getAll(ctx);
		if (mods == null) {
			return (String[][]) null;
		}
		res = new String[mods.length][];
		for (int i = 0; i < mods.length; i++) {
			res[i] = new String[] { Integer.toString(mods[i].getModuleId()), mods[i].getModuleName(), mods[i].getWidth() };
		}
		//return result
		return (res);
	}

	/**
	 * The rows from QueryExec are returned unchanged; getUserListValuesTexts depends on their
	 * grouping and on column 0 being the instance id, 4 the module class name, 5 the parameter
	 * name and 6 a parameter value.
	 */
	private static String[][] getPageModules(AustinContext ctx, int page_id) throws AustinException {
		String[][] res;
		// executing the db query
		res = QueryExec.getPageDetails(ctx, ctx.getCompanyId(), page_id);
		//return result
		return (res);
	}

	/**
	 * Returns two parallel arrays, option values (instance ids) in row 0 and display texts in row
	 * 1, one entry per module instance on the page. It assumes all rows of one instance are
	 * adjacent and, within an instance, all rows of one parameter name are adjacent.
	 */
	private static String[][] getUserListValuesTexts(AustinContext ctx, int page_id, int subMenu, int effCmpId, int user_id) throws AustinException {
		String[][] dbRes;

		// ultimate result
		String[] textsArray = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		String[] valuesArray = Const.JAVA_LANG_STRING_EMPTY_ARRAY;

		// lists
		ArrayList values = new ArrayList();
		ArrayList texts = new ArrayList();

		// executing the db query
		dbRes = getPageModules(ctx, page_id);

		for (int iRow = 0; iRow < dbRes.length; iRow++) {		
			// the hashmap for the params
			HashMap modParams = new HashMap();
			// moving the cursor when having rows
			int iNames = iRow;
			// Example: rows (7,color,red), (7,color,blue), (7,size,3), (9,...) give instance 7 the
			// map {color:[red, blue], size:[3]} and leave iRow on the last row of 7, so the for
			// loop continues at 9.
			while((iNames < dbRes.length) && dbRes[iNames][0].equals(dbRes[iRow][0])) {
				// working with the current row
				ArrayList modParamValues = new ArrayList();
				// moving cursor will reading values
				int iValues = iNames;
				// Collects the values of one parameter name; the loop stops at the first row whose
				// instance or parameter name differs.
				while((iValues < dbRes.length) && dbRes[iValues][0].equals(dbRes[iRow][0]) && StringUtils.checkString(dbRes[iValues][5], "").equals(dbRes[iNames][5])) {
					modParamValues.add(StringUtils.checkString(dbRes[iValues][6]));
					iValues++;
				} // end while
				// Steps back to the last row read so that the increment below moves to the next
				// parameter name instead of skipping one.
				iNames = (iValues > iNames) ? (iValues - 1) : iNames;

				// storing the values into the hashmap
				modParams.put(dbRes[iNames][5], modParamValues);
				
				iNames++;
			} // end while
			// Leaves iRow on the instance's last row; the for loop's own increment then starts the
			// next instance.
			iRow = (iNames > iRow) ? (iNames - 1) : iRow;
		
			// storing the main keys: instance id, submenu, effctive company, and user id
			ArrayList modParamValues = new ArrayList();
			// These reserved keys are added after the database parameters, so a stored parameter
			// with the same name would be overwritten.
			modParamValues.add(dbRes[iRow][0]);
			modParams.put("__instance_id__", modParamValues);
			modParamValues = new ArrayList();
			modParamValues.add("" + subMenu);
			modParams.put("__subMenu__", modParamValues);
			modParamValues = new ArrayList();
			modParamValues.add(Integer.toString(effCmpId));
			modParams.put("__effCmpId__", modParamValues);
			modParamValues = new ArrayList();
			modParamValues.add(Integer.toString(user_id));
			modParams.put("__user_id__", modParamValues);

			// getting the display name
			String modInstanceName;
			try {
				// Column 4 must name a class that implements UserModule and has a public
				// no-argument constructor; any failure while loading, instantiating or naming
				// gives an empty label instead of aborting the page, so the instance still appears
				// in the list.
				Class moduleClass = Class.forName(dbRes[iRow][4]);
				UserModule moduleClassObj = (UserModule) moduleClass.newInstance();
				modInstanceName = moduleClassObj.getModuleName(ctx, modParams);
			} catch (Exception e) {
				modInstanceName = "";
			}

			// Values and texts are appended together so their indexes stay aligned.
			values.add(dbRes[iRow][0]);
			texts.add(modInstanceName);
		}
		
		// Passing the empty arrays lets toArray allocate String arrays of the right size; a page
		// with no module rows yields two zero-length arrays.
		valuesArray = (String[]) values.toArray(valuesArray);
		textsArray = (String[]) texts.toArray(textsArray);
		//return result		
		return new String[][] { valuesArray, textsArray };
	}

	/**
	 * Adds four rows in order: name field plus delete button spanning 3 + 1 columns, the two list
	 * headings, the two lists with their move buttons, and the save button spanning all four
	 * columns.
	 */
	public static String getScreenHTML(HttpServletRequest request, AustinContext ctx, int page_id, int subMenu, int effCmpId, int user_id) throws AustinException {
		//returning string value
		String res;

		TableBean perTable = new TableBean(request,ctx,subMenu,ctx.getMessage(
				ResourceList.CUSTOMIZATION_INFO_CUSTOMIZE_PAGE_PREFERENCES).toString(), 4, null,
				null, "");
		
		// PAGE NAME AND DELETE BUTTON
		String page_name = getPageName(ctx, page_id);
		
		String[] cols;
		int[] colSpan;

		cols = new String[2];
		colSpan = new int[2];

		// Single quotes in the stored name are encoded as &#39; because the value sits inside a
		// single-quoted attribute; the result also passes through StringUtils.getRidOfLessThan.
		cols[0] = "<center>" + ctx.getMessage(ResourceList.CUSTOMIZATION_INFO_PAGE_NAME_LABEL).toString() + ": <input type='text' name='page_name' size=30 maxlength=30 value='" +
			StringUtils.getRidOfLessThan(StringUtils.replaceString(page_name, "'", "&#39;")) +
			"'></center>";
		cols[1] = UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON_LONG),
				ctx.getMessage(ResourceList.CUSTOMIZATION_INFO_DELETE_PAGE).toString(), "onclick='deletePage(); return false'", true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_DELETE).toString());
		colSpan[0] = 3;
		colSpan[1] = 1;

		perTable.addRow(cols, colSpan);
		
		// SPAN ROW
		cols = new String[4];
		cols[0] = "<center>" + ctx.getMessage(ResourceList.CUSTOMIZATION_INFO_AVAILABLE_MODULES).toString() + "</center>";
		cols[1] = "";
		cols[2] = "<center>" + ctx.getMessage(ResourceList.CUSTOMIZATION_INFO_SELECTED_MODULES).toString() + "</center>";
		cols[3] = "";
		perTable.addRow(cols, new int[]  { 1,1,1,1 });

		// LEFT RIGHT BUTTONS
		// AVAILABLE LIST
		cols = new String[4];
		// getting the right values and the right labels
		String[][] resAll = getAllModules(ctx);
		String[] values = new String[resAll.length];
		String[] texts = new String[resAll.length];
		// Option values are module ids; only the three module names compared below are given
		// localized labels, matched on the exact stored name.
		for (int i = 0; i < resAll.length; i++) {
			values[i] = resAll[i][0];
			if(resAll[i][1].equals("Alerts Module"))
				texts[i] = ctx.getMessage(ResourceList.ADMIN_INFO_ALERTS_MODULE_TXT).toString();
			else if(resAll[i][1].equals("Approval Module"))
				texts[i] = ctx.getMessage(ResourceList.APPROVALS_INFO_APPROVAL_MODULE).toString();
			else if(resAll[i][1].equals("Company Activity History"))
				texts[i] = ctx.getMessage(ResourceList.ADMIN_INFO_ACTIVITY_HISTORY_TXT).toString();
		}
		common.web.webobjects.controls.SelectInputCtrl ctrl = new common.web.webobjects.controls.SelectInputCtrl(ctx, "availableList", texts, values);
		ctrl.setSize(10);
		ctrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		// Double-clicking an available module copies it to the user list, the same action as the
		// add button.
		ctrl.addJSEventHandler(JSEventHandler.ONDBLCLICK, new JSEventHandler("copyOptionHoriz(document.per_form.availableList, document.per_form.userList); return false;"));
		cols[0] = (ctrl.toString());

		cols[1] = "<center>" +
		UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_ADD),		
		"onclick='copyOptionHoriz(document.per_form.availableList, document.per_form.userList); return false'", true) +		
		"</center>" +
		"<br>" +
		"<center>" +
		UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_REMOVE),
		"onclick='removeMultipleSelectedOption(document.per_form.userList); return false'", true) +
		"</center>";

		// USER LIST
		// the values for the list
		String[][] userListValuesTexts = getUserListValuesTexts(ctx, page_id, subMenu, effCmpId, user_id);
		// Values are instance ids and texts the module display names; the no-options message is
		// suppressed so a page without modules shows an empty list.
		SelectInputCtrl userListCtrl = new SelectInputCtrl(ctx,"userList",userListValuesTexts[1],userListValuesTexts[0]);
		userListCtrl.setSize(10);
		userListCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		userListCtrl.setDisplayNoOptionsMessage(false);
		userListCtrl.setWidth("200 px");
		cols[2] = userListCtrl.toString();
		
		// The up and down buttons reorder the selected entries of the user list on the client
		// side.
		cols[3] = "<center>" +
			UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_UP_BUTTON),		
				"onclick='moveOptionVert(document.per_form.userList, \"up\"); return false'", true, null) +
			"<br>" +
			UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_DOWN_BUTTON),
				"onclick='moveOptionVert(document.per_form.userList, \"down\"); return false'", true, null) +
			"</center>";
		perTable.addRow(cols);

		// COMMIT BUTTON
		cols = new String[1];
		colSpan = new int[1];
		// The other buttons' handlers end with return false so they only run client-side script;
		// this button is built with the form name per_form.
		cols[0] = "<center>" + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
			ctx.getMessage(ResourceList.CUSTOMIZATION_INFO_SAVE_CHANGES_TO_PAGE).toString(), "per_form", true, null) +
			"</center>";
		colSpan[0] = 4;
		perTable.addRow(cols, colSpan);
		
 		res = perTable.displayTable();

		// return result
		return(res);
	}

}
