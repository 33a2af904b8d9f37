/*
 * Deletes one category tree as an executable job. execute resolves the tree from the "ctr_id"
 * argument, takes a master lock on it, runs the delete inside a database transaction and leaves a
 * localized outcome message in returnValue for getReturnValue. getPercentCompleted and getProgress
 * read progress from the tree once execute has loaded it, and report 0 before then.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.IExecutable;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DeleteCtr implements IExecutable {

	public static final String copyright = 
		"Licensed Material - Property of Examplesoft , 5724-I68. "+
		"(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. "+
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted "+
		"by GSA ADP Schedule Contract with Examplesoft.";
	

	/**
	 * Holds the processing message while execute runs, then the success, in-use, validation-error
	 * or failure message; it is null until execute is first called.
	 */
	private String returnValue;
	private AustinContext ctx = null;
	/**
	 * Set by execute after the lookup and null until then, which is why getPercentCompleted
	 * returns 0 before a tree is loaded.
	 */
	private ICategoryTree ctr = null;
	
	public boolean execute(AustinContext ctx, HashMap args) throws AustinException
	{	
		this.ctx = ctx;
		this.returnValue=ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString();
		
		// Parsed outside the try block, so any exception from this check propagates out of execute
		// without rollback or cleanUp.
		int ctr_id = Checks.checkCatalogId((String)args.get("ctr_id"));
		
		try {
		    ctr = ctx.getCatalogMgr().getCategoryTreeById(ctr_id);
			// A refused lock returns the in-use message before any transaction is opened. Because
			// that return sits inside try, the finally block still calls cleanUp. A null tree
			// would make ctr.getId() throw and end in the catch below.
			if( !ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATEGORY_TREE_ENUM, ctr.getId()) )
			{
				returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_TREE_IN_USE,new Object[]{ctr.getName()});
				return true;
			}
			ctx.getDBContext().useTransaction();
			// toDB reports validation problems by adding to this list, and an empty list
			// afterwards selects the success message.
			ArrayList validationErrors = new ArrayList();
			ctr.toDB(DatabaseActionEnum.DELETE,validationErrors, SaveEventTypeEnum.DELETE_ENUM);
			if( validationErrors.size() ==0 )
			{
				returnValue=ctx.getMessage(ResourceList.CATALOG_INFO_CATEGORY_TREE_DELETE_SUCCESSFUL,new Object[]{ctr.getName()});
			}
			else
			{
				// Validation errors undo the delete's changes, and StringUtils.formatErrors joins
				// the errors into one message that is both logged and returned.
				ctx.getDBContext().rollback();
				String errorMessage=ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DELETE_ERRORS,new Object[]{StringUtils.formatErrors(validationErrors)}).toString();
				logger.error(errorMessage);
				returnValue=errorMessage;
			}
			ctx.getDBContext().commit();
		} catch (Throwable t)
		{
			// Any exception or error, including one from the lookup, the lock manager or toDB,
			// undoes the transaction and replaces the result with a generic delete-error message.
			// The cause goes only to the log.
			ctx.getDBContext().rollback();
			logger.error("caught exception",t);
			returnValue=ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETE_ERROR, new Object[0]);
			return true;
		}
		finally
		{
			ctx.getDBContext().cleanUp();
			
		}
		// execute returns true on every path that returns normally, so the outcome is told only
		// through getReturnValue.
		return true;
	}

	/**
	 * Always returns false and performs no cancellation.
	 */
	public boolean _kill() {
		return false;
	}

	public String getReturnValue() {  
		return this.returnValue;
	}

	/**
	 * Lists one display label, while execute reads the argument under the key "ctr_id".
	 */
	public String[] getRequiredParams() {
		String[] names =
		{
			"Category Tree Id"
		};
		return names;
	}

    static private Logger logger = Logger.getLogger(com.ibm.ccd.content.common.DeleteCtr.class.getName());
	public int getPercentCompleted() {
		return ctr==null ? 0 :ctr.getPercentCompleted();
	}

	public int getProgress()
	{
		return this.getPercentCompleted();
	}

	public String getDescription(AustinContext ctx) {
		return ctx.getMessage(ResourceList.HIERARCHY_INFO_DELETES_HIERARCHY).toString();
	}

	public String[] getAddedParams() {
		return new String[]{};
	}

}
