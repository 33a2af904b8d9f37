package com.ibm.ccd.customization.common2;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenPgcPgcPageCustomization;
import common.gendb.GenPgcPgcPageCustomizationTable;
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

/**
 * Contains methods for generating base html looks.
 *  
 */
public class CustomizePage 
{

	public static final String copyright = 
		"Licensed Material - Property of Acme , 5724-I68." + 
		" (C) Copyright Acme Inc. 2000, 2004" +
		" - All Rights Reserved." +
		" US Government Users Restricted Rights" +
		" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" +
		" with Acme Inc.";

	/** CVS Header for version control              */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/customization/common2/CustomizePage.java#1 $";

	/** CVS tagname */
	private static final String cvsTagName = "$Name$";


	/**
 	 *  Retrieves page name for specified id
 	 *  @param int page_id
 	 *  @param AustinContext austinContext
 	 *  @return String pageName
 	 */
	private static String getPageName(AustinContext austinContext, int page_id) throws AustinException
	{
		String[] params = new String[1];
             
		final GenPgcPgcPageCustomization dbRes = GenPgcPgcPageCustomizationTable.getByPageId(austinContext,
			            	austinContext.getCompanyId(), 
			            	page_id
			        	 );
		
		return dbRes != null ? dbRes.getPageName() : austinContext.getMessage(ResourceList.CUSTOMIZATION_INFO_NEW_PAGE,null);
		
	}

	/**
	 *  Retrieves list of all available modules in the system at the moment in a sorted order of display_name.
	 *  @param AustinContext austinContext
	 *  @return String[][] resall: {{ModuleID0, DisplayName0, ModuleDescription0}, ..., {ModuleIDn, DisplayNamen, ModuleDescriptionn}
	 */
	private static String[][] getAllModules(AustinContext austinContext) throws AustinException
	{

		final String[][] res = QueryExec.getAllModules(austinContext, austinContext.getCompanyId());
		
		return res;
	}


	/**
	 *  Retrieves the list of all modules on a given page sorted by order and instance_id.
	 *  @param AustinContext austinContext
	 *  @param int page_id
	 *  @return String[][]: {{instance_id, module_id, display_name, order, class_name, param_name, param_value} ...}
	 */
	private static String[][] getPageModule(AustinContext austinContext, int page_id) throws AustinException
	{
			final String[][] temp = QueryExec.getPageModules2(austinContext, austinContext.getCompanyId(), page_id);
			
			return temp;
	}


	/**
	 *  Retrieves list of values and names of user selected module IDs in its raw state from the DB.
	 *  @param AustinContext austinContext
	 *  @param int page_id
	 *  @return String[][] { {Values (String[])}, {Names (String[])} }
	 */
	private static String[][] getUserListValuesTexts(AustinContext austinContext, int page_id, int subMenu, int effCmpId, int user_id) throws AustinException
	{
		final ArrayList values = new ArrayList();
		final ArrayList texts = new ArrayList();
		String[] valuesArray = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		String[] textsArray = Const.JAVA_LANG_STRING_EMPTY_ARRAY;

		// Index 0 is a header entry with an empty value, so real instances start at index 1.
		values.add("");
		texts.add(new StringBuffer().append(
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
			.append(austinContext.getMessage(ResourceList.CUSTOMIZATION_INFO_SELECTED_MODULES,null))
			.append(
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
			.toString());

		final String dbRes[][] = getPageModule(austinContext, page_id);

		// group the rows by instance id and parameter name
		for (int i = 0; i < dbRes.length; i++)
		{
			final HashMap modParams = new HashMap();
			int j;
			// Rows for one instance are assumed to be contiguous (the query sorts by order and
			// instance_id); j runs to the end of the run of rows sharing dbRes[i][0].
			for (j = i; j < dbRes.length && dbRes[j][0].equals(dbRes[i][0]); j++)
			{
				ArrayList modParamValues = new ArrayList();
				int k;
				// Inner run collects every value for one parameter name within the instance, so a
				// multi-valued parameter becomes one list; a null name is compared as "" on the
				// left but raw on the right.
				for (k = j; k < dbRes.length && dbRes[k][0].equals(dbRes[i][0])
					&& StringUtils.checkString(dbRes[k][5],"").equals(dbRes[j][5]); k++)
				{
					modParamValues.add(StringUtils.checkString(dbRes[k][6]));
				}
				// Step j back one so the outer loop's j++ lands on the first row of the next
				// parameter; the map key is taken from the last row of the run.
				j = k > j ? k - 1 : j;
				modParams.put(dbRes[j][5], modParamValues);
			}
			// Step i back to the last row of this instance so the for loop's i++ starts the next
			// instance; i then still points at a row of this instance for the id and class name
			// below.
			i = j > i ? j - 1 : i;
			ArrayList modParamValues = new ArrayList();
			modParamValues.add(dbRes[i][0]);
			// Reserved keys with double underscores pass context to the module alongside its
			// stored parameters; EditParams builds the same keys for getParamFormHTML.
			modParams.put("__instance_id__", modParamValues);


			modParamValues = new ArrayList();
			modParamValues.add("" +subMenu);
			modParams.put("__subMenu__", modParamValues);
			
			modParamValues = new ArrayList();
			modParamValues.add(Integer.toString(effCmpId));
			modParams.put("__effCmpId__", modParamValues);
			
			modParamValues = new ArrayList();
			modParamValues.add(Integer.toString(user_id));
			modParams.put("__user_id__", modParamValues);
			String modInstanceName;
			try
			{
				// The module class is loaded by the name stored in the row and must implement
				// UserModule with a no-arg constructor.
				final Class moduleClass = Class.forName(dbRes[i][4]);
				UserModule moduleClassObj =
					(UserModule) moduleClass.newInstance();
				 modInstanceName = moduleClassObj.getModuleName(modParams);
			}
			catch (Exception e)
			{
				// Any failure to load or name the module leaves a blank entry rather than failing
				// the whole screen, so the option still carries its instance id.
				modInstanceName="";
			}
			values.add(dbRes[i][0]);
			texts.add(modInstanceName);
		}

		valuesArray = (String[]) values.toArray(valuesArray);
		textsArray = (String[]) texts.toArray(textsArray);

		return new String[][] { valuesArray, textsArray};
	}

	
	
	
	
	/**
	 *  Generates the html code for the "Content" cell in the table.
	 * @param HttpServletRequest request
	 * @param AustinContext austinContext
	 * @param int page_id
	 * @param int subMenu
	 * @param int effCmpId
	 * @param int user_id
	 * @return String
	 */
	public static String getScreenHTML(HttpServletRequest request, AustinContext austinContext, int page_id, int subMenu, int effCmpId, int user_id)
		throws AustinException
	{
		
		
		// create the table
		final TableBean pgcTable =
			new TableBean(
				request,
				austinContext,
				subMenu,
				austinContext.getMessage(ResourceList.CUSTOMIZATION_INFO_CUSTOMIZE_PAGE_PREFERENCES,null),
				
				4,
				null,
				null);
		
	
		String[] cols = new String[2];
		int colSpan[] = new int[2];
		
		// add page name and delete page button
		
		String page_name = getPageName(austinContext, page_id);

		cols[0] = 
		new StringBuffer().append(
				"<center>")
		.append(austinContext.getMessage(ResourceList.CUSTOMIZATION_INFO_PAGE_NAME,new Object[]{StringUtils.getRidOfLessThan(StringUtils.replaceString(page_name, "'", "&#39;"))}))
		.append(
				"</center>")
		.toString();
		
		cols[1] = 
			UtilBean.getSubmitButtonJS( austinContext,
					austinContext.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON_LONG),
					austinContext.getMessage(ResourceList.CUSTOMIZATION_INFO_DELETE_PAGE,null),
					"onclick='deletePage(); return false'",
					true,
					austinContext.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_DELETE).toString());
		
		// Column spans 3 + 1 match the four columns of the list row and the span of 4 used by the
		// save row.
		colSpan[0]=3;
		colSpan[1]=1;
		pgcTable.addRow(cols, colSpan);
		

		// add the list boxes and buttons
		cols = new String[4];

		// retrieving all available modules in the system
		final String[][] resAll = getAllModules(austinContext);

		// One extra slot for the header entry at index 0; every module from resAll shifts up by
		// one.
		final String values[] = new String[resAll.length + 1];
		final String texts[] = new String[resAll.length + 1];
		values[0] = "";
		texts[0] = new StringBuffer().append(
			"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
		.append(austinContext.getMessage(ResourceList.CUSTOMIZATION_INFO_AVAILABLE_MODULES,null))
		.append(
			"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
		.toString();
			
		for (int i = 0; i < resAll.length; i++)
		{
			values[i + 1] = resAll[i][0];
			// Option text example: display name "News" with description "Headlines" gives "News
			// (Headlines)".
			texts[i + 1] = 
				new StringBuffer().append(resAll[i][1])
					.append(" (")
					.append(resAll[i][2])
					.append(")")
					.toString();
				
		}

		final SelectInputCtrl availableCtrl =
			new SelectInputCtrl(austinContext,"availableList",texts,values);
		
	 
		availableCtrl.setSize(10);
		availableCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		availableCtrl.addJSEventHandler(
	        JSEventHandler.ONDBLCLICK,
	        new JSEventHandler(
	            "copyOptionHoriz(document.pgc_form.availableList, document.pgc_form.userList); return false;"));
		
	 
		cols[0] = availableCtrl.toString();
		
		
		cols[1] = 
			new StringBuffer().append(
					"<center>")
			    .append(UtilBean.getSubmitButtonJS(austinContext,
						    	austinContext.getMap(ResourceList.PER_MAP_ADD),
							    "onclick='copyOptionHoriz(document.pgc_form.availableList, document.pgc_form.userList); return false'",
							    true))
			    .append(
					"</center>")
				.append(
					"<br>")
				.append(
					"<center>")
				.append(UtilBean.getSubmitButtonJS(austinContext,
							austinContext.getMap(ResourceList.PER_MAP_REMOVE),
							"onclick='removeSelectedOption(document.pgc_form.userList); return false'",
							true))
				.append(
					"</center>")
				.toString();

		// get the initial list of modules on the page
		//0: value; 1: text
		final String[][] userListValuesTexts = getUserListValuesTexts(austinContext, page_id, subMenu, effCmpId, user_id);

		final SelectInputCtrl userListCtrl = new SelectInputCtrl(
			austinContext,"userList",userListValuesTexts[1],userListValuesTexts[0]);
			
			
		
			
		userListCtrl.setSize(10);
		userListCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		//keep the order chosen by the user
	
		userListCtrl.setSorted(false);

		cols[2] = userListCtrl.toString();


		cols[3] = 
			new StringBuffer().append(
					"<center>")
			.append(UtilBean.getSubmitButtonJS(austinContext,
					    	austinContext.getImage(ResourceList.COMMON_IMAGE_UP_BUTTON),
						    "onclick='moveOptionVert(document.pgc_form.userList, \"up\"); return false'",
						    true,
						    null))
			.append(
					"<br>")
			.append(UtilBean.getSubmitButtonJS(austinContext,
						austinContext.getImage(ResourceList.COMMON_IMAGE_DOWN_BUTTON),
						"onclick='moveOptionVert(document.pgc_form.userList, \"down\"); return false'",
						 true,
						 null))
			.append(
				"</center>")
			.toString();

		pgcTable.addRow(cols);
		
		// add the save changes button
		cols = new String[1];
		colSpan = new int[1];

		cols[0] = 
				new StringBuffer().append(
						"<center>")
				.append(UtilBean.getSubmitButton(
					austinContext,
					austinContext.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
					austinContext.getMessage(ResourceList.CUSTOMIZATION_INFO_SAVE_CHANGES_TO_PAGE,null),
					"pgc_form",
					true,
					null)
				)
				.append(
					"</center>")
				.toString();
		colSpan[0] = 4;
		pgcTable.addRow(cols, colSpan);

		return pgcTable.displayTable();
	}
	
}
