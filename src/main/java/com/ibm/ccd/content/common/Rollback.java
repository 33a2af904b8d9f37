package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.LockObjectEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.IExecutable;

import java.util.HashMap;

/**
 * This class rolls a catalog back to one of its earlier versions.
 */
public class Rollback implements IExecutable 
{
  public static final String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
  private String returnValue;
  private AustinContext ctx = null;
  private ICatalog ctg = null;
  private DeleteRollbackCatalog delCtg = null;
  
  private static Logger logger = Logger.getLogger(Rollback.class.getName());
  
  /**
   * Rolls the catalog given by "catalog_id" back to the version given by "version_id".
   */
  public boolean execute(AustinContext ctx, HashMap args) 
  	throws AustinException 
  {
    this.ctx = ctx;
    // The initial message stays as the result only if execution ends without setting another.
    returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString();
		int catalog_id = Checks.checkCatalogId((String)args.get("catalog_id"));
		int version_id = Checks.checkVersionId((String)args.get("version_id"));

    try 
    {
        // Start transaction.
        ctx.getDBContext().useTransaction();

		    // Get the catalog object.
			  ctg = ctx.getCatalogMgr().getCatalogById(catalog_id);
        
		    // Security information for checking privileges.
        if (null != ctg) 
        {
        	// The privilege check runs only when the catalog exists; with a null catalog, the lock
        	// call below throws and is handled by the catch.
        	int obgId = ctg.getObjectGroupId();
    		  int oac_id = ObjectActionInfo.Catalog__rollback;
    		  if (!ctx.getSecurityContext().hasAccess(oac_id, obgId))
    		  {
    		    returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_DONT_HAVE_PRIVILEGES).toString();
            logger.info(returnValue);
    		    // This is the only path that returns false; every other outcome returns true and
    		    // reports through the return value.
    		    return false;
    		  }
    		}		 	

        // Lock with a catalog object.
    		if (!ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATALOG_ENUM, ctg.getId())) 
      	{
      	  // The catalog is currently being used by somebody.
      	  returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE, new Object[] {ctg.getName()});
      	  // A catalog held by someone else still returns true, with the in-use message as the
      	  // result.
      	  return true;
      	}
    		 
    		// Empty defaults keep the message and queue arguments non-null.
    		String version = "";
    		String name = "";
    		if (ctg != null)
    		{
  			  version = ctx.getCatalogMgr().getVersionDisplayName(ctg, version_id);
  		    name = ctg.getName();
    		}
        // Exec roll back.
    		delCtg = new DeleteRollbackCatalog(ctx, ctg);
    		// Rollback runs inside the transaction opened above, so a failure here is undone by
    		// the rollback in the catch.
    		delCtg.rollbackToVersion(version_id);

    		// The success message is built before the commit, so a failed commit replaces it with
    		// the error message.
    		returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_ROLLBACK_SUCCESSFUL, new Object[] {ctg.getName(), version});
    		ctx.getDBContext().commit();
    		
    		// Put message to correspondence.
    		Enqueue.enQueueCatalogRollback(ctx, returnValue, name);
    }
    catch (Throwable e) 
    {    	
        // Throwable is caught so that errors as well as exceptions undo the transaction and set
        // the error result.
        logger.error("caught exception", e);
        
        // Rollback.
		    ctx.getDBContext().rollback();
        returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_ROLLBACK_ERROR, new Object[0]);
    }   
    
    return true;
  }

  public boolean _kill( ) 
  {
    // Killing the rollback is not supported.
    return false;
  }

  /**
   * This function is used to get the return value of rollback process.
   */
  public String getReturnValue() 
  {
    return returnValue;
  }

  /**
   * This function is used to return the required parameters of the rollback.
   * @return      The parameter names.
   */
  public String[] getRequiredParams() 
  {
    return new String[] {"Catalog Id", "Version Id"};
  }

  /**
   * This function is used to get the number of percentage completed of rollback.
   * @return the percentage completed of rollback
   */
  public int getPercentCompleted() 
  {
    // Reports 0 until the rollback helper has been created.
    return ((delCtg == null) ?  0 : delCtg.getPercentCompleted());
  }

  /**
   * This method is just a wrapper to get percentage completed of rollback.
   *
   * @see common.util.IExecutable#getProgress()
   */
  public int getProgress() 
  {
    return getPercentCompleted();
  }

  /**
   * This function is used to return the description of rollback.
   * @return    description
   */
  public String getDescription(AustinContext ctx) {
    return ctx.getMessage(ResourceList.CATALOG_INFO_ROLLS_BACK_A_CATALOG).toString();
  }

  /**
   * This function is used to return the added parameters of rollback.
   * @return    A string array consisting of parameter name.
   */
  public String[] getAddedParams() 
  {
    return new String[] {};
  }
}
