package com.ibm.ccd.customization.common2;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenPgcPfrPreferences;
import common.gendb.GenPgcPfrPreferencesTable;
import common.gendb.GenPgcPgcPageCustomization;
import common.gendb.GenPgcPgcPageCustomizationTable;
import common.gendb.GenPgcPmrParamsTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.SQLCommonConst;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Saves page customization changes.
 */
public class SaveCustomize 
{
   
	public static final String copyright = 
		"Licensed Material - Property of Acme , 5724-I68." + 
		" (C) Copyright Acme Inc. 2000, 2004" +
		" - All Rights Reserved." +
		" US Government Users Restricted Rights" +
		" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" +
		" with Acme Inc.";

    /** Define a static logger variable so that it references the corresponding Logger instance */
   private static Logger logger = Logger.getLogger(SaveCustomize.class.getName());

    /**
 	 *  Deletes the page
 	 *  @param int page_id
 	 *  @param AustinContext austinContext
	 * @throws AustinException
 	 */
	private static void deletePage(AustinContext austinContext, int page_id) throws AustinException
	{
		// delete from DB using the pageId
		final int resUpd = GenPgcPgcPageCustomizationTable.deleteByPageId(austinContext,
												 austinContext.getCompanyId(), 
												page_id
												);
		
		if (resUpd == 0)
		 throw new AustinException(austinContext.getMessage(ResourceList.CUSTOMIZATION_ERROR_DELETING_PAGE,null));
	}


	/**
	 *  Creates a new page in DB and returns new page_id
	 * 
	 * @param AustinContext austinContext
	 * @param String page_name
	 * @return int pageId
	 * @throws AustinException
	 */
	private static int createNewPage(AustinContext austinContext, String page_name) throws AustinException
	{
		// generate a new page_id
		final int page_id = GenPgcPgcPageCustomizationTable.getSequence(austinContext);

		final int resUpd = GenPgcPgcPageCustomizationTable.insertAll(austinContext,
            	new GenPgcPgcPageCustomization(austinContext.getCompanyId(), 
            										page_id, 
              										page_name
            						)
        						 );
		
		if (resUpd == 0)
		 throw new AustinException(austinContext.getMessage(ResourceList.CUSTOMIZATION_ERROR_CREATING_PAGE,null));
		 
		// return the new page_id
		return page_id; 
		
	}
	
	
	
	private static void changePageName(AustinContext austinContext, int page_id, String page_name) throws AustinException
	{
		final int resUpd = GenPgcPgcPageCustomizationTable.changePageName(austinContext, 
												new GenPgcPgcPageCustomization(austinContext.getCompanyId(), 
																page_id, 
																page_name
														
												   )
											 );
		
		
		if (resUpd == 0)
		  throw new AustinException(austinContext.getMessage(ResourceList.CUSTOMIZATION_ERROR_CHANGING_PAGE_NAME,null));
		
	}



	private static void callModuleCleanUps(AustinContext austinContext, ArrayList allInstanceIds, int user_id, int effCmpId) 
		throws AustinException
	{
		int i=0;
		final HashMap modParams= new HashMap();
		ArrayList modParamValues= new ArrayList();
		modParamValues.add(Integer.toString(user_id));
		modParams.put("__user_id__", modParamValues);
		modParamValues= new ArrayList();
		modParamValues.add(Integer.toString(effCmpId));
		modParams.put("__effCmpId__", modParamValues);
	
		// ArrayList.toString gives "[1, 2]"; dropping the brackets leaves "1, 2" for the query's
		// id list.
		final String allInstanceIdsCSV= allInstanceIds.toString();
		//now calling clean-up methods in all module classes for affected instance ids
		final String strSQL= SQLCommonConst.getSvCustomize1QueryStr(allInstanceIdsCSV.substring(1,allInstanceIdsCSV.length()-1));
		final String[][] dbRes= austinContext.getDBContext().executeQuery(strSQL);

		
		try                                    
		{
			for (i=0; i<dbRes.length; i++)         
			{
				modParamValues= new ArrayList();
				modParamValues.add(dbRes[i][0]);
				modParams.put("__instance_id__", modParamValues);
				
				
				final Class moduleClass = Class.forName(dbRes[i][1]);
				final UserModule moduleClassObj =
					(UserModule) moduleClass.newInstance();
				// Modules run inside the caller's transaction and must not commit or roll back
				// themselves.
				moduleClassObj.cleanUpInstance(modParams);
				//module should not do any commits or rollbacks; it's here for SUB-TRANSACTION
				modParams.remove("__instance_id__");
			}  
		}
		catch (Exception e)
		{
			// After a failure, i still indexes the row that failed, so its class and id are
			// logged; the error is then raised again so the caller rolls back.
			logger.warn(
				"Error in cleaning up by module class: " +
				(i<dbRes.length? dbRes[i][1]: "none")+ 
				" for instance_id: " +
				(i<dbRes.length? dbRes[i][0]: "none")+ e);
			throw new AustinException (austinContext.getMessage(ResourceList.CUSTOMIZATION_ERROR_CLEANING_UP_BY_MODULE_CLASS,null));
		}
	}
	
	
	private static void removeInstances(AustinContext austinContext, int page_id, String remove, int user_id, int effCmpId) throws AustinException
	{
		final ArrayList allInstanceIds= new ArrayList();
		
		final StringTokenizer st= new StringTokenizer(remove, ",", false);
		while (st.hasMoreTokens())
		{
			
		    // Tokens are comma separated instance ids; an id that cannot be parsed falls back to
		    // the default value.
		    final int instance_id = StringUtils.checkInt(st.nextToken(),
		  		
						GenPgcPfrPreferencesTable.INSTANCE_ID_DEFAULT_VALUE
    	);
    	
    	allInstanceIds.add(new StringBuffer(instance_id+"").toString());
	
    	final int resUpd = GenPgcPfrPreferencesTable.delById(austinContext,
												austinContext.getCompanyId(),
												instance_id );
            
		// Zero deleted preference rows aborts the whole save.
		if (resUpd == 0)
			throw new AustinException(austinContext.getMessage(ResourceList.CUSTOMIZATION_ERROR_DELETING_MODULE_INSTANCES,null));

    	//clear module params for the removed instance
    	final int res2Upd = GenPgcPmrParamsTable.delByInstance(austinContext,
            	austinContext.getCompanyId(),
            	instance_id
        	);
		}
		// Cleanup runs once, after every listed instance has been deleted within the same
		// transaction.
		callModuleCleanUps(austinContext, allInstanceIds, user_id, effCmpId);
	}
	
	

	private static void moveInstances(AustinContext austinContext, int page_id, String move) throws AustinException
	{
			final StringTokenizer st= new StringTokenizer(move, ",", false);
			while (st.hasMoreTokens())
			{
			
			 //tokens come as pairs of order and instance id
			    final int  iOrder = Checks.checkOrder(st.nextToken());
			    // Two tokens are read on each pass, so an odd token count leaves nextToken with no
			    // token to return.
			    final int iInstanceId = StringUtils.checkInt(st.nextToken(),				   		
					GenPgcPfrPreferencesTable.INSTANCE_ID_DEFAULT_VALUE
			);
				
			    final int resUpd = GenPgcPfrPreferencesTable.changeModuleInstanceOrder(austinContext,
    	            new GenPgcPfrPreferences(austinContext.getCompanyId(), 
    											iInstanceId, 
    											Checks.checkPgcPageId(null),
    											Checks.checkPgcModuleId(null), 
    											iOrder)
    		);
  				if (resUpd == 0)
  					throw new AustinException(austinContext.getMessage(ResourceList.CUSTOMIZATION_ERROR_MOVING_MODULE_INSTANCES,null));
			}
	}
	
	

	private static void addInstances(AustinContext austinContext, int page_id, String add) throws AustinException
	{
		final StringTokenizer st = new StringTokenizer(add, ",", false);
		while (st.hasMoreTokens())
		{
			// Tokens come in pairs of module id then order; the instance id is always the default
			// value.
			final int resUpd = GenPgcPfrPreferencesTable.insert(austinContext,
				new GenPgcPfrPreferences(austinContext.getCompanyId(),
				
					StringUtils.checkInt(null,
							GenPgcPfrPreferencesTable.INSTANCE_ID_DEFAULT_VALUE
						),
    				page_id,
    				Checks.checkPgcModuleId(st.nextToken()),
    				Checks.checkOrder(st.nextToken())
    	        )
    	    ); 
			 
			if (resUpd == 0)
				throw new AustinException(austinContext.getMessage(ResourceList.CUSTOMIZATION_ERROR_ADDING_MODULE_INSTANCES,null));
		}   
	}
		

		
		
		

	
/**
 * -1 or 0 for page_id means a new page is created.
 */
private static	final int NEW_PAGE_FLAG = -1;
				
				
	/*
	 *  Will save changes and adjust order numbers as needed.
	 * @param AustinContext austinContext
	 * @param int user_id
	 * @param int effCmpId
	 * @param int page_id
	 * @param String page_name
	 * @param String remove
	 * @param String move
	 * @param String add
	 * @param String delete_page
	 * @return pageId 
	 * @throws AustinException
	 */
	public static int makePageChanges(AustinContext austinContext, int user_id, 
			int effCmpId, int page_id, String page_name, String remove, String move, String add, String delete_page)
		throws AustinException
	{
		
		// All steps below share one transaction: any failure rolls back every delete, insert and
		// cleanup done so far.
		austinContext.getDBContext().useTransaction();
		
		try {
		//decide if this is a delete, change or add operation

			if (delete_page.equals("1"))
			{
				// handle delete page
				if (!remove.equals("-1"))
				{
					removeInstances(austinContext, page_id, remove, user_id, effCmpId);
					//remove instances off of module DB tables.
				}			
				deletePage(austinContext, page_id);
				//remove just the page
				// The caller gets 0 back after a delete request.
				page_id =0;
				//set page_id to 0
				
			}
			else
			{
				//handle changes to page and additions 
				//check for new page and generate page_id if needed
				if (page_id == 0 || page_id == NEW_PAGE_FLAG)
					page_id = createNewPage(austinContext, page_name);
				else
					changePageName(austinContext, page_id, page_name);
						
				if (!remove.equals("-1")) 
					removeInstances(austinContext, page_id, remove, user_id, effCmpId);
	
				if (!move.equals("-1")) 
					moveInstances(austinContext, page_id, move);
	
				if (!add.equals("-1")) 
					addInstances(austinContext, page_id, add);
			}
				
			austinContext.getDBContext().commit();
		} 
		catch (Exception e)
		{
		    austinContext.getDBContext().rollback();
		    // Every failure, including the module and validation errors above, reaches the caller
		    // as the generic commit-failed message.
		    throw new AustinException(austinContext.getMessage(ResourceList.DATABASE_ERROR_COMMIT_FAILED,null));
		}
		finally{
			
		    // Runs after both commit and rollback.
		    austinContext.getDBContext().cleanUp();
			
		}
	 
	
		return page_id;
	}
}
