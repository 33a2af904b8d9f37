package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.CatalogTypeEnum;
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
 * It can delete one Catalog from the DB.
 */
public class CatalogDelete implements IExecutable
{
    public final static String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** The Constant ARG_CATALOG_ID. */
    public final static String ARG_CATALOG_ID = "catalog_id";

    /** The return value. */
    private String returnValue; // used to hold return values
    private AustinContext ctx = null;
    private ICatalog ctg = null;
    private DeleteRollbackCatalog delCtg = null;

    private static Logger logger = Logger.getLogger(CatalogDelete.class.getName());


    /**
     * Deletes the catalog given by the catalog id argument.
     *
     * @param ctx
     *            the ctx
     * @param args
     *            the args
     *
     * @return true, if successful
     *
     * @throws AustinException
     *             the austin exception
     */
    public boolean execute(AustinContext ctx, HashMap args)
        throws AustinException
    {
        this.ctx = ctx;

        returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString();

        // Checks.checkCatalogId turns the string argument into an int id before any lookup.
        int catalog_id = Checks.checkCatalogId((String) args.get(ARG_CATALOG_ID));

        try
        {
            ctg = ctx.getCatalogMgr().getCatalogById(catalog_id);
            if (null != ctg)
            {
                int obgId = ctg.getObjectGroupId();
                int oac_id = ObjectActionInfo.Catalog__delete;
                // The request is refused only when the user lacks delete access on the catalog's
                // object group and the catalog is not a collaboration area, so collaboration areas
                // skip this check.
                if (!ctx.getSecurityContext().hasAccess(oac_id, obgId) && (!ctg.isCollaborationArea()))
                {
                    returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_NO_PRIVILEGE_TO_RUN_CATALOG_DELETE).toString();
                    logger.info(returnValue);
                    return false;
                }
            }

            // When no catalog with this id exists the privilege check is skipped and ctg stays
            // null here.
            if (! ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATALOG_ENUM, ctg.getId()))
            {
                // A catalog held under another master lock is reported as in use; true is still
                // returned and the message is carried in returnValue.
                returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE, new Object[] {ctg.getName()});
                return true;
            }
            //catalogs versioned, rollback processing is same as delete processing

            delCtg = new DeleteRollbackCatalog(ctx, ctg);

            // The delete runs in one transaction, so any exception below rolls back every partial
            // change.
            ctx.getDBContext().useTransaction();

            delCtg.deleteCatalog();
            returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DELETE_SUCCESSFUL, new Object[]{ ctg.getName()} );

            ctx.getDBContext().commit();
            // Enqueue the catalog deleted event
            Enqueue.enQueueCatalogDeleted(ctx, returnValue, ctg.getName());
        }
        catch(AustinException ae)
        {
            ctx.getDBContext().rollback();
            logger.error("caught exception", ae);
            // ctg is read here, so the lookup must have succeeded before an AustinException is
            // caught.
            if (ctg.getCatalogTypeEnum() == CatalogTypeEnum.LOOKUP_TABLE_ENUM)
                returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_LOOKUP_TABLE_DELETE_ERROR).toString();
            else
                returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETE_ERROR).toString();
            return true;
        }
        catch (Throwable e)
        {
            ctx.getDBContext().rollback();
            logger.error("caught unexpected exception", e);
            returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETE_ERROR).toString();
            return true;
        }
        finally
        {
           // cleanUp runs on every path, including the early returns for missing privilege and a
           // locked catalog.
           ctx.getDBContext().cleanUp();
        }

        return true;
    }

    public boolean _kill()
    {
        return false;
    }

    /**
     * return the string that send to client.
     *
     * @return the return value
     */
    public String getReturnValue()
    {
        return returnValue;
    }

    /**
     * Get the list of parameters required to run this method
     *
     * @return the required parameters
     */
    public String[] getRequiredParams()
    {
        String temp[] =
            {
                "Catalog Id"
            };
        return temp;

    }

    public int getPercentCompleted()
    {
        // Reports 0 until the delete helper exists, that is before the lock has been acquired.
        return (delCtg == null) ? 0 : delCtg.getPercentCompleted();
    }

    public int getProgress()
    {
    	return getPercentCompleted();
    }

    /** Gets the short description of what the method does
     *
     * @return short description */

    public String getDescription(AustinContext ctx)
    {
        return ctx.getMessage(ResourceList.CATALOG_INFO_DELETES_A_CATALOG).toString();
    }

    /** Get a list of the params than can be passed in but are optional
     *
     * @return the optional parameters */
    public String[] getAddedParams()
    {
        String temp[] =
            {
            };
        return temp;
    }

}
