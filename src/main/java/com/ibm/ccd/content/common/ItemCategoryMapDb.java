package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.MapTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgIcmItemCategoryMapTable;
import common.gendb.GenCtgItmItemTable;

public class ItemCategoryMapDb
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * delete by category tree and catalog id
	 *
	 * @param ctx
	 * @param ctrId
	 * @param ctgId
     * @param currentVersion Current version
	 */
	protected static int deleteByCategoryTreeIdCatalogId(
		AustinContext ctx, int ctrId, int ctgId, int currentVersion)
		throws AustinException
	{
		int res = 0;
	
		// 999999999 is used throughout as the next-version value of a row that is still open. Rows
		// created at this version are deleted first, then the rows before it are closed below.
		res += GenCtgIcmItemCategoryMapTable.delByCategoryTreeCatalogVersion(
			ctx, ctx.getCompanyId(), ctgId, ctrId, 
			currentVersion, 999999999);

		// Close the previous versions
		res += QueryExec.updateIcmCatalogCategoryTreeNextVersion(
			ctx, currentVersion-1, ctx.getCompanyId(), 
			ctgId, ctrId, 999999999);

		return res;
	}

	/**
	 * protected method to delete ItemCategoryMap by item entry
	 *
	 * <p>
	 * <br>
	 // Caller checks 
	 // 1.) permissions
	 //		a.) EAccess.delete access on the items or user.limit
	 // 2.) checks all item ids are in the database
	 * <br>
	 */
	protected static int deleteByItemId(
		AustinContext ctx, int itemId, int currentVersion)
		throws AustinException
    {
		int res = 0;
		
		res += GenCtgIcmItemCategoryMapTable.delByItemVersion(
			ctx, ctx.getCompanyId(), itemId, 
			currentVersion, 999999999);

		res += QueryExec.updateIcmItemNextVersion(
			ctx, currentVersion - 1, ctx.getCompanyId(), 
			itemId, 999999999);

		return res;
	}

	/**
	 * @param ctx
	 * @param catalogId
	 * @param primaryKey
	 * @param currentVersion
	 *
	 * Caller checks 
	 * 1.) permissions
	 *		a.) NO access check on the categories ...accessTreeCheck
	 *		b.) EAccess.UPDATE access on items
	 * 2.) checks all item ids are in the database
	 */
	protected static int deleteByCatalogIdItemPrimaryKey(
		AustinContext ctx, int catalogId, String primaryKey, int currentVersion)
		throws AustinException
    {
		int res  = 0;

		// Looks up the item that is live now, both versions at the open marker, to get its
		// internal id from the catalog and key.
		DbEntry db_itm = 
                GenCtgItmItemTable.getByPrimaryKeyVersion(ctx, 
                                                          ctx.getCompanyId(), 
                                                          catalogId, 
                                                          primaryKey, 
                                                          999999999, 
                                                          999999999);
		if (db_itm == null) 
		{
			// Already deleted or never existed, nothing to delete
			return 0;
		}

		res += GenCtgIcmItemCategoryMapTable.delByItemVersion(
			ctx, ctx.getCompanyId(), db_itm.getId(), 
			currentVersion, 999999999);

		res += QueryExec.updateIcmItemNextVersion(
			ctx, currentVersion - 1, 
			ctx.getCompanyId(), db_itm.getId(), 999999999);

		return res;
	}

	/**
	 * Find an item using the catalog id and the primary key and add that item
	 * to the category
	 */
	public static int checkAndInsertIcm(
		AustinContext ctx, int companyId, ICategory category, 
		int catalogId, String primaryKey, int currentVersion)
            throws AustinException
	{
		// The companyId parameter is ignored here; the context's company is used for the lookup
		// and passed on.
		DbEntry db_itm =
                GenCtgItmItemTable.getByPrimaryKeyVersion(ctx, 
                                                          ctx.getCompanyId(), 
                                                          catalogId, 
                                                          primaryKey, 
                                                          999999999, 
                                                          999999999);
        // 0 means no item was found and nothing was inserted, the same as when the mapping already
        // exists.
        if (db_itm == null) 
        {
            return 0;
        }
	                                   
		return checkAndInsertIcm(
			ctx, ctx.getCompanyId(),category.getCategoryTreeId(), category.getId(), 
			db_itm.getContainerId(), db_itm.getId(), currentVersion);
	}

	/**
	 * Add the item to the category unless the mapping already exists
	 */
	public static int checkAndInsertIcm(
		AustinContext ctx, 
		int companyId, int ctrId, int catId, int catalogId, int itemId, 
		int currentVersion)
		throws AustinException
	{
		DbEntryToEntryMap icm;
		icm = GenCtgIcmItemCategoryMapTable.getByAll(ctx, 
			companyId, itemId, catId, 
			999999999, 999999999);
	
		// Inserts only when no open mapping joins this item and category, so a repeated call does
		// not duplicate rows and returns 0.
		if (icm == null)
		{
			// Close the older versions of the mapping
			QueryExec.updateIcmNextVersion(
				ctx, currentVersion - 1, companyId, ctrId, -3, 
				catalogId, itemId, 999999999);

			icm = new DbEntryToEntryMap(
				companyId, itemId, catalogId, catId, 
				ctrId, currentVersion, 999999999,
				MapTypeEnum.ICM_ENUM.db);
				
			return GenCtgIcmItemCategoryMapTable.insert(ctx, icm);
		}
	
		return 0;
	}
}
