package com.ibm.ccd.customization.common;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenPerPagPages;
import common.gendb.GenPerPagPagesTable;
import common.gendb.GenPerPrfPreferences;
import common.gendb.GenPerPrfPreferencesTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * This class contains the various functions for managing the My Home MLC component. The class provides
 * functionality like obtian list of user´s pages, details of each page, minimize value of modules, etc.
 */
public class MyHome {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp."; 
	private static final String cvsHeader="$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/customization/common/MyHome.java#1 $"; //$NON-NLS-1$
	private static final String cvsTagName="$Name:  $"; //$NON-NLS-1$
	
/**
 * Obtains the list of user´s pages. It returns a 2D string array of page id and page name.
 *
 * @param ctx an austin context object.
 * @param user_id the user whose pages are needed.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	public static String[][] getUserPages(AustinContext ctx, int user_id)throws AustinException {
		GenPerPagPages[] pags = GenPerPagPagesTable.getByUser(ctx, ctx.getCompanyId(), user_id);
		// A null result from the table is returned as null, not as an empty array.
		if (pags == null)
			return (String[][])null;
		
		// Each row is {page id as a decimal string, page name}.
		String[][] res = new String[pags.length][];
		for (int i=0; i<pags.length; i++) {
			res[i] = new String[] { Integer.toString(pags[i].getPageId()), pags[i].getPageName() };
		}
		return res;
	}
	
/**
 * Get all the details (top module, top+bottom module info, no module) of a user page.
 *
 * @param ctx an austin context object.
 * @param page_id the page whose details are needed.
 *
 * @return a 2D String array containing the page details.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	private static String[][] getPageDetails(AustinContext ctx, int page_id) throws AustinException {
		// A page id that fails isPageIdValid is looked up with company id -2 instead of the
		// context's company.
		if (Checks.isPageIdValid(page_id))
			return QueryExec.getPageDetails(ctx, ctx.getCompanyId(), page_id);
		else
			return QueryExec.getPageDetails(ctx, -2, page_id);
	}
	
/**
 * Updates the minimized value of a module instance. This minimize toggles between 0 (not minimized)
 * and 1 (minimized).
 *
 * @param ctx an austin context object.
 * @param minValue is the minimize value to be given to the module instance.
 * @param instanceID defines the unique instance of a module.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	public static void updateMinimizeValue(AustinContext ctx, String minValue, int instanceID) throws AustinException {
		// minValue is converted with 0 as the fallback.
		int resUpd = GenPerPrfPreferencesTable.updateMinimizedMaximized(ctx,
			new GenPerPrfPreferences(ctx.getCompanyId(),
										instanceID, 
										Checks.checkPageId(null),	// not needed
										Checks.checkModuleId(null),	// not needed
										Checks.checkOrder(null),	// not needed
										StringUtils.checkInt(minValue, 0)));
		
		// Zero updated rows means no preference row matched this instance id and company, and is
		// reported as an error.
		if (resUpd == 0)
			throw new AustinException("Error in updating collapsed state of module instance.");
	}

/**
 * Obtain the html for a particular page of user. It will obtain all modules of a page in a user specific
 * order and construct the html for those modules.
 *
 * @param request the servlet request passed on to the modules.
 * @param ctx an austin context object.
 * @param page_id is the page PK to be used for finding out its modules.
 * @param subMenu obtains the sub menu value.
 * @param effCmpId dispatcher segment id.
 * @param user_id user´s id.
 *
 * @return a string containing the complete HTML representation of a user defined page.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	public static String getModulesHTML(HttpServletRequest request, AustinContext ctx, int page_id, int subMenu, int effCmpId, int user_id) throws AustinException {
		StringBuffer moduleHTML = new StringBuffer();
		int colsForModuleWidth=0;
		boolean expanded=true;
		String minFlag=null;
		String minimizeButton = new String();
		String editButton = new String();
		String[][] dbRes;

		// Obtain all the module details for the page_id
		dbRes = getPageDetails(ctx, page_id);

		// An empty result produces an empty string.
		for (int iRow=0; iRow<dbRes.length; iRow++) {
			// ===================================
			// Construction of parameters hashMap 
			// ===================================
			HashMap modParams = new HashMap();

			int iNames, iValues;
			// Rows must come grouped by instance id (column 0) and, within an instance, by
			// parameter name (column 5). A name that reappears after another name replaces its
			// earlier list in modParams. Example: rows (7,a,x), (7,a,y), (7,b,z), (9,...) give
			// instance 7 the map a=[x,y], b=[z].
			for (iNames=iRow;
			        iNames<dbRes.length &&
			        dbRes[iNames][0].equals(dbRes[iRow][0]); // for each instance (module)
			        iNames++) {

				//
				// get all the values of a particular parameter name
				//
				ArrayList modParamValues = new ArrayList();
				for (iValues=iNames;
				        iValues<dbRes.length &&
				        dbRes[iValues][0].equals(dbRes[iRow][0]) &&	// same instance
				        StringUtils.checkString(dbRes[iValues][5], "").equals(dbRes[iNames][5]); // same parameter name
				        iValues++) {
					modParamValues.add(StringUtils.checkString(dbRes[iValues][6])); // get parameter value
				}
				// iValues stops on the first row with a different name or instance. iNames
				// therefore moves to the last row of this name, and the loop's iNames++ lands on
				// the next name. In the example iNames goes from 0 to 1, then stays at 2.
				iNames = (iValues>iNames) ? iValues-1 : iNames;  // reposition the from inner loop
				modParams.put(dbRes[iNames][5], modParamValues); // key is parameter nm
			}
			// The name loop always runs at least once, so iNames ends on the first row of the next
			// instance (or at dbRes.length), and iRow becomes the last row of the current
			// instance. From here on dbRes[iRow] is read for columns 0-4 and 7, which must be
			// equal on every row of an instance. In the example iRow becomes 2, and the outer
			// iRow++ moves to 3.
			iRow = (iNames>iRow) ? iNames-1 : iRow; // reposition the from inner loop

			// ======================================================
			// Add special parameters to modParams hashMap
			// ======================================================
			ArrayList modParamValues = new ArrayList();

			// this is a special parameter whose value is instance id
			modParamValues.add(dbRes[iRow][0]);
			// The special keys are put after the stored parameters, so they replace any stored
			// parameter with the same name.
			modParams.put("__instance_id__", modParamValues);

			// this is a special parameter whose value is subMenu
			modParamValues = new ArrayList();
			modParamValues.add(subMenu+"");
			modParams.put("__subMenu__", modParamValues);

			// this is a special parameter whose value is eff_cmp_id
			modParamValues = new ArrayList();
			modParamValues.add(effCmpId+"");
			modParams.put("__effCmpId__", modParamValues);

			// this is a special parameter whose value is user_id
			modParamValues = new ArrayList();
			modParamValues.add(Integer.toString(user_id));
			modParams.put("__user_id__", modParamValues);

			// ===========================================
			// Creation of HTML table for module instances
			// ===========================================

			if (colsForModuleWidth==0)
				moduleHTML.append("<tr valign=top>");

			// colsForModuleWidth counts the cells in the current two-column row. "W" always spans
			// both columns. "N" spans both only when it starts a row and is either the last
			// instance or followed by a "W" instance; iRow+1 is the first row of the next
			// instance. Every other case gets a half-width cell.
			if (dbRes[iRow][2].equals("W") || // shows the module in 100% throughout
			        (dbRes[iRow][2].equals("N") &&	// shows in 100% only when module is alone
			         colsForModuleWidth==0 &&
			         (iRow==dbRes.length-1 || dbRes[iRow+1][2].equals("W")))) {
				moduleHTML.append("<td colspan='2' width='100%'>");
				colsForModuleWidth+=2;
			}
			else {	// shows in 50%
				moduleHTML.append("<td width='50%'>");
				colsForModuleWidth++;
			}

			// page_id does not change within the loop, so for an invalid page id minimizeButton
			// and editButton stay empty for every module.
			if (Checks.isPageIdValid(page_id)) { // only if its not checked out
				MessageBundle.Image minMax;
				// Any minimized value other than "0" shows the maximize image, but the content row
				// below is hidden only for exactly "1". The onClick posts the current value back
				// through my_home_form.
				minMax = !"0".equals(dbRes[iRow][7]) ?
				             ctx.getImage(common.locale.ResourceList.COMMON_IMAGE_MAXIMIZE_BUTTON) :
				             ctx.getImage(common.locale.ResourceList.COMMON_IMAGE_MINIMIZE_BUTTON);
				minimizeButton = UtilBean.getSubmitButtonJS(ctx,
				                     minMax,
				                     "onClick='f=document.my_home_form;f.instance_id.value="+dbRes[iRow][0]+
				                     ";f.minimized.value="+dbRes[iRow][7]+";f.submit(); return false'",
									 true, null);
				// editButton is reset when column 3 is not "Y", so a previous module's edit button
				// is not carried over.
				if (dbRes[iRow][3].equals("Y"))
					editButton = UtilBean.getSubmitButtonJS(ctx, 
						ctx.getImage(common.locale.ResourceList.COMMON_IMAGE_EDIT_BUTTON),
									"onClick='f=document.edit_form;f.instance_id.value="+
										dbRes[iRow][0]+";f.submit(); return false'",
										true, null);
				else
					editButton = new String();
			}

			String modInstanceTitle;
			String[] rCols;
			/*
			 * Calling the getModuleHTML function for all the modules and displaying them in inner tables
			 */
			try {
			
				// Column 4 names a class that must implement UserModule and have a public
				// no-argument constructor. Any exception from loading, creating or rendering the
				// module is caught below, so one failing module shows an error cell instead of
				// aborting the whole page.
				Class moduleClass=Class.forName(dbRes[iRow][4]); // gets name of class
				UserModule moduleClassObj=(UserModule)moduleClass.newInstance(); // creates an object of the class
												
				// get module name
				String modInstanceName = moduleClassObj.getModuleName(ctx, modParams); // just get its name
					
				// get module html
				String modInstanceHTML=moduleClassObj.getModuleHTML(request, ctx, modParams);
				// module titles are shown in white
				modInstanceTitle = "<font color='ffffff'><b>" + StringUtils.getRidOfLessThan(modInstanceName) + "</b></font>";
				rCols = new String[] { modInstanceHTML };
			}
			catch (Exception e) {
				// In the error case the title is the module name from column 1. Only these three
				// names are replaced with localized text; others appear as stored.
				String module_name = dbRes[iRow][1];
				// translate module name
				if(module_name.equals("Alerts Module"))
				{
					module_name = ctx.getMessage(common.locale.ResourceList.ADMIN_INFO_ALERTS_MODULE_TXT).toString();
				}
				else if(module_name.equals("Approval Module"))
				{
					module_name = ctx.getMessage(common.locale.ResourceList.APPROVALS_INFO_APPROVAL_MODULE).toString();
				}
				else if(module_name.equals("Company Activity History"))
				{
					module_name = ctx.getMessage(common.locale.ResourceList.ADMIN_INFO_ACTIVITY_HISTORY_TXT).toString();
				}
				modInstanceTitle = "<font color='ffffff'><b>" + StringUtils.getRidOfLessThan(module_name) + "</b></font>";
				rCols = new String[]{ "<center>" + UtilBean.showResult(ctx, e+"") + "</center>" };
			}

			// Header cell holding the edit and minimize/maximize buttons
			String modInstanceButtons =
			    "<td><table border=0 cellspacing=0 cellpadding=0><td background='"+
			    ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getHeaderImgSrc(ctx)+"' align=right>"+
			    editButton+"</td><td background='"+ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getHeaderImgSrc(ctx)+
			    "' width='3'><img src='/images/newlook/spacer.gif' width='3'><td background='"+
			    ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getHeaderImgSrc(ctx)+"' align=left>"+
			    minimizeButton+"</td></tr></table></td>";

			TableBean modInstanceTable = new TableBean(request, ctx, subMenu,
			        modInstanceTitle,
			        1, null, null);
			modInstanceTable.setRightCell(modInstanceButtons); // special cell

			// don't show anything if minimized
			if (!"1".equals(dbRes[iRow][7])) {
				modInstanceTable.addRow(rCols, new String[] { "align=left" });
			}

			moduleHTML.append(modInstanceTable.displayTable());
			moduleHTML.append("<p></td>");

			// A row closes once it holds two columns: one full-width cell or two half-width ones.
			if (colsForModuleWidth>=2) {
				moduleHTML.append("</tr>");
				colsForModuleWidth=0;
			}
		}

		return moduleHTML.toString();
	}

}
