/*
 * Rolls a category tree back to an earlier version as an executable job. It parses the tree and
 * version ids, locks the tree and each catalog linked to it by a catalog attribute, calls the
 * tree's rollback, and commits. Outcomes, lock conflicts and failures included, are reported
 * through returnValue; the boolean result is true on every exit from the try block. Progress is
 * read from the tree that execute loads.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.LockObjectEnum;
import common.error.AustinException;
import common.gendb.GenCtgCaaCatalogAttributes;
import common.gendb.GenCtgCaaCatalogAttributesTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.IExecutable;

import java.util.HashMap;

/**
 * This class is rollback category tree tobe a specific version back in the past.
 *
 */
public class RollbackCtr implements IExecutable 
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure" +
									" restricted by GSA ADP Schedule Contract with Example Corp.";

	private AustinContext ctx = null;
	private ICategoryTree ctr = null;
	private String returnValue;
	private static Logger logger = Logger.getLogger(RollbackCtr.class.getName());
	
	/**
	 * params:
	 * 		String "ctr_id" 	: a valid category tree id
	 * 		String "version_id"	: a valid version number
	 */
	public boolean execute(AustinContext ctx, HashMap params) throws AustinException {
		this.ctx = ctx;
		// Processing message stays as the result only until a later step replaces it.
		this.returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString();
		
		// Both ids are parsed before the transaction starts, so a failure here is thrown to the
		// caller and skips the catch and finally below.
		int ctr_id = Checks.checkCatalogId((String)params.get("ctr_id"));
		int version_id = Checks.checkVersionId((String)params.get("version_id"));
		
		try {
			// The transaction opens before any lookup or lock, so the catch can roll back and the
			// finally can clean up everything done after it.
			ctx.getDBContext().useTransaction();
			this.ctr = this.ctx.getCatalogMgr().getCategoryTreeById(ctr_id);
		
			// lock the category tree
			if (!ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATEGORY_TREE_ENUM, ctr.getId())) {
				this.returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_TREE_IN_USE, new Object[] {ctr.getName()});
				// A busy tree ends the job with its name in the message; commit is skipped.
				return true;
			}

			// find out related catalogs and lock corresponding catalogs
			GenCtgCaaCatalogAttributes[] caas = GenCtgCaaCatalogAttributesTable.getByNameValueVersion(ctx, ctx.getCompanyId(), 
                    CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, ctr.getId() + "", 999999999, 999999999);
			// The first catalog that cannot be locked ends the job with that catalog's name in the
			// message, and the rollback never runs.
			for (int i=0; i<caas.length; i++) {
				ICatalog ctg = ctx.getCatalogMgr().getCatalogById(caas[i].getCatalogId());
				if (!ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATALOG_ENUM, ctg.getId())) {
					this.returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE, new Object[] {ctg.getName()});
					return true;
				}
			}
			
			// do the rollback
			ctr.rollbackToVersion(version_id);
			this.returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_CATEGORY_TREE_ROLLBACK_SUCCESSFUL, new Object[] {ctr.getName()});
			
			// Commit happens only after rollbackToVersion returns normally.
			ctx.getDBContext().commit();
			
			return true;
		} catch (Throwable t) {
			logger.error("caught exception", t);
			// Any Throwable, from lookups, locks or the rollback, undoes the transaction and
			// replaces the message with a generic error.
			ctx.getDBContext().rollback();
			this.returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_TREE_ROLLBACK_ERROR, new Object[0]);
			return true;
		} finally {
			// Runs on every exit from the try block, early returns included.
			ctx.getDBContext().cleanUp();
		}
	}

	/**
	 * Returns false, so the job offers no way to be stopped.
	 */
	public boolean _kill() {
		return false;
	}

	public String getReturnValue() {
		return this.returnValue;
	}

	public String[] getRequiredParams() {
		// Labels match the "ctr_id" and "version_id" keys read in execute, in that order.
		return (new String[] {"Category Tree Id", "Version Id"});
	}

	public int getPercentCompleted() {
		// Reports 0 until execute has loaded the tree.
		return (ctr == null ? 0 : ctr.getPercentCompleted());
	}

	public int getProgress() {
		return getPercentCompleted();
	}

	public String getDescription(AustinContext ctx) {
		return ctx.getMessage(ResourceList.HIERARCHY_INFO_ROLLBACK_HIERARCHY).toString();
	}

	public String[] getAddedParams() {
		return (new String[] {});
	}
}
