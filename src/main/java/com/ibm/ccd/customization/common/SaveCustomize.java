package com.ibm.ccd.customization.common;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenPerPagPages;
import common.gendb.GenPerPagPagesTable;
import common.gendb.GenPerParParamsTable;
import common.gendb.GenPerPrfPreferences;
import common.gendb.GenPerPrfPreferencesTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.SQLCommonConst;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * This class contains the various functions for saving the customization. The class provides
 * functionality like save user changes, delete page, create new page, add/remove/move module instances, etc.
 */
public class SaveCustomize {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp."; 
	
	private static Logger logger = Logger.getLogger(SaveCustomize.class.getName());
	
/**
 * This is an exception class used to stay over the customization page when there is a
 * validation error.
 */
	public static class StayOnCustomizeThisPage extends AustinException {
		public StayOnCustomizeThisPage(String msg) { super(msg); }
	}

/**
 * Used for deleting a user page.
 *
 * @param ctx an austin context object.
 * @param page_id page id of the page to be deleted.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	private static void deletePage(AustinContext ctx, int page_id) throws AustinException {
		int resUpd = GenPerPagPagesTable.delById(ctx, ctx.getCompanyId(), page_id);
		if (resUpd == 0)
			throw new AustinException("Error in deleting the page.");
	}

/**
 * Used for inserting a new user page to the system. Obtains the page id from a database
 * sequence. Checks if a page with the same name already exists.
 *
 * @param ctx an austin context object.
 * @param page_name name for the new page.
 * @param user_id user´s id.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	private static int createNewPageForUser(AustinContext ctx, String page_name, int user_id) throws AustinException {
		GenPerPagPages pag = GenPerPagPagesTable.getByName(ctx, ctx.getCompanyId(), page_name);
		if (pag != null)
			throw new StayOnCustomizeThisPage(ctx.getMessage(common.locale.ResourceList.CUSTOMIZATION_ERROR_PAGE_NAME_ALREADY_EXISTS).toString());

		int page_id = GenPerPagPagesTable.getSequence(ctx);
		int resUpd = GenPerPagPagesTable.insertAll(ctx, 
			new GenPerPagPages(ctx.getCompanyId(), user_id, page_id, page_name));
		if (resUpd == 0)
			throw new AustinException("Error in creating a new page.");
		
		return page_id;
	}

/**
 * Used for changing the name of a page. Checks if another page with the same name exists.
 *
 * @param ctx an austin context object.
 * @param page_id page id of the page.
 * @param page_name new page name.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	private static void changePageName(AustinContext ctx, int page_id, String page_name) throws AustinException {
		GenPerPagPages pag = GenPerPagPagesTable.getByName(ctx, ctx.getCompanyId(), page_name);
		if (pag != null && pag.getPageId() != page_id)	// allow page_id to be repeated back
			throw new StayOnCustomizeThisPage(ctx.getMessage(common.locale.ResourceList.CUSTOMIZATION_ERROR_PAGE_NAME_ALREADY_EXISTS).toString());
		
		int resUpd = GenPerPagPagesTable.changePageName(ctx, 
				new GenPerPagPages(ctx.getCompanyId(), 
					common.util.Checks.checkUserId(null),	// not needed
					page_id, 
					page_name));
		if (resUpd == 0)
			throw new AustinException("Error in changing the page name.");
	}

/**
 * Used to call the clean up functions of the modules whose instances are being removed.
 *
 * @param ctx an austin context object.
 * @param allInstanceIds list of all instance ids going to be deleted.
 * @param user_id user´s id.
 * @param effCmpId dispatcher segment id.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	private static void callModuleCleanUps(AustinContext ctx, ArrayList allInstanceIds, int user_id, int effCmpId) throws AustinException {
		HashMap modParams = new HashMap();
		int i = 0; // used for exception handling

		ArrayList modParamValues = new ArrayList();
		modParamValues.add(Integer.toString(user_id));
		modParams.put("__user_id__", modParamValues);
		modParamValues = new ArrayList();
		modParamValues.add(Integer.toString(effCmpId));
		modParams.put("__effCmpId__", modParamValues);

		// Get instance_id and module class for those modules alone whose cleanUpInstance method has to be called
		String allInstanceIdsCSV=allInstanceIds.toString();
		String strSQL = SQLCommonConst.getSvCustomize2QueryStr(allInstanceIdsCSV.substring(1, allInstanceIdsCSV.length()-1));
		String[][] dbRes = ctx.getDBContext().executeQuery(strSQL);

		try {
			for (i=0; i<dbRes.length; i++) {
				// Add instance_id parameter - needed for cleanUpInstance
				modParamValues = new ArrayList();
				modParamValues.add(dbRes[i][0]);
				modParams.put("__instance_id__", modParamValues);

				Class moduleClass=Class.forName(dbRes[i][1]);
				UserModule moduleClassObj=(UserModule)moduleClass.newInstance(); // creates an object of the class
				moduleClassObj.cleanUpInstance(modParams);
				modParams.remove("__instance_id__");
			}
		} catch (Exception e) {
			logger.warn("Error in cleaning up by module class: " + ((i<dbRes.length) ? dbRes[i][1] : "none") +
						" for instance_id: " + ((i<dbRes.length) ? dbRes[i][0] : "none") + e);
			throw new AustinException("Error in cleaning up by module class");
		}
	}

/**
 * Used for computing the list of module instance ids (could be multiple) getting deleted.
 * Also removing the entries from the parameters/preferences module instance tables.
 *
 * @param ctx an austin context object.
 * @param page_id page id of the module.
 * @param remove list of module instance ids which stand removed.
 * @param user_id user´s id.
 * @param effCmpId dispatcher segment id.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	private static void removeInstances(AustinContext ctx, int page_id, String remove, int user_id, int effCmpId) throws AustinException {
		ArrayList allInstanceIds=new ArrayList();
		StringTokenizer st = new StringTokenizer(remove, ",", false);

		while (st.hasMoreTokens()) {
			int instance_id = StringUtils.checkInt(st.nextToken(), GenPerPrfPreferencesTable.INSTANCE_ID_DEFAULT_VALUE);
			allInstanceIds.add((instance_id) + "");

			// delete entry from GenPerPrfPrefrences & GenPerParParams tables
			int resUpd = GenPerPrfPreferencesTable.delById(ctx, ctx.getCompanyId(), instance_id);
			if (resUpd == 0)
				throw new AustinException("Error in deleting module instances from the page.");
			
			resUpd = GenPerParParamsTable.delByInstance(ctx, ctx.getCompanyId(), instance_id);
		}
		
		callModuleCleanUps(ctx, allInstanceIds, user_id, effCmpId);
	}

/**
 * Used for changing the order of module instances.
 *
 * @param ctx an austin context object.
 * @param page_id page id of the module.
 * @param move list of new orders and instance ids: ord1, instance_id1, ord2, instance_id2, ...
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	private static void moveInstances(AustinContext ctx, int page_id, String move) throws AustinException {
		StringTokenizer st = new StringTokenizer(move, ",", false);
		while (st.hasMoreTokens()) {
			int iOrder = Checks.checkOrder(st.nextToken());
			int iInstanceId = StringUtils.checkInt(st.nextToken(), GenPerPrfPreferencesTable.INSTANCE_ID_DEFAULT_VALUE);
			int resUpd = GenPerPrfPreferencesTable.changeModuleInstanceOrder(ctx,
				new GenPerPrfPreferences(ctx.getCompanyId(), iInstanceId,
					Checks.checkPageId(null),	// not needed
					Checks.checkModuleId(null), //not needed
					iOrder, 
					-1));	// not needed
			if (resUpd==0) throw new AustinException("Error in moving module instances on the page.");
		}
	}

/**
 * Used for adding a new module to the page. It is just an insertion of a new record in the
 * GenPerPrfPreferences table. It gives a default minimize value of 0 to the module instance.
 *
 * @param ctx an austin context object.
 * @param page_id page id of the module.
 * @param add module ids of modules for addition.
 *
 * @exception AustinException obtains an exception in case of an error.
 */
	private static void addInstances(AustinContext ctx, int page_id, String add) throws AustinException {
		// add is added with position defined
		StringTokenizer st = new StringTokenizer(add, ",", false);

		// add entry to GenPerPrfPrefrences object

		while (st.hasMoreTokens()) {
			int resUpd = GenPerPrfPreferencesTable.insert(ctx,
				new GenPerPrfPreferences(ctx.getCompanyId(), 
					StringUtils.checkInt(null, GenPerPrfPreferencesTable.INSTANCE_ID_DEFAULT_VALUE), //sequence
					page_id, 
					Checks.checkModuleId(st.nextToken()), 
					Checks.checkOrder(st.nextToken()),
					0));	// def value of minimized is 0
			if (resUpd == 0) throw new AustinException("Error in adding new module instances to the page.");
		}
	}

/**
 * Used to call helper functions to make changes in the user´s pages. It will call the
 * deletePage, createNewPageForUser, changePageName, removeInstances, moveInstances and addInstances
 * functions to make necessary changes to the system. It will allow creation of new pages, deletion of pages,
 * removal/addition of module instance, change order of module instances, etc.
 *
 * @param ctx an austin context object.
 * @param user_id user´s id.
 * @param effCmpId dispatcher segment id.
 * @param page_id page id of the page.
 * @param page_name page name of the page.
 * @param remove list of module instances to be removed.
 * @param move list of module instances whose order has be changed along with their new order.
 *             Format of move is: ord1, instance_id1, ord2, instance_id2, ...
 * @param add  list of module instances along with their order with which they are going to be inserted.
 *             Format of add is: module_id1, ord1, module_id2, ord2, ...
 * @param delete_page will only be 1 for deleting a page.
 *
 * @return id of the page that has been modified, 0 if the page is deleted
 * @exception AustinException obtains an exception in case of an error.
 */
	
	public static int makePageChanges(AustinContext ctx, int user_id, int effCmpId, int page_id, String page_name, String remove, String move, String add, String delete_page)
	throws AustinException {
		ctx.getDBContext().useTransaction();
		try {
			if (delete_page.equals("1")) {
				if (!remove.equals("-1")) {
					removeInstances(ctx, page_id, remove, user_id, effCmpId);
				}
				deletePage(ctx, page_id);
				page_id = 0; // reset its value as it has been removed
			} else {
				if (page_id == 0) { // if page id is not defined, create a new page
					page_id = createNewPageForUser(ctx, page_name, user_id);
				} else { // else just change its name
					changePageName(ctx, page_id, page_name);
				}
				
				if (!remove.equals("-1"))
					removeInstances(ctx, page_id, remove, user_id, effCmpId);

				if (!move.equals("-1"))
					moveInstances(ctx, page_id, move);

				if (!add.equals("-1"))
					addInstances(ctx, page_id, add);
			} 
			
			ctx.getDBContext().commit();
		} 
		catch (StayOnCustomizeThisPage e) {
			ctx.getDBContext().rollback();
			throw e;
		}
		catch (Exception e) {
			ctx.getDBContext().rollback();
			throw new AustinException("<br>Your changes have not been saved.", e);
		}
		finally {
			ctx.getDBContext().cleanUp();
		}
		
		return page_id;
	}
}
