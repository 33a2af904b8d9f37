package com.ibm.ccd.content.common;

import static org.junit.Assert.assertArrayEquals;

import com.ibm.ccd.element.common.DbEntryToEntryMap;

import common.context.AustinContext;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.gendb.GenCtgIcmItemCategoryMap;
import common.gendb.GenCtgIcmItemCategoryMapTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A catalog's items in one category at a version, as ItemSet reads them through
 * GET_CATALOG_CATEGORY_ITEM_IDS: a mapping counts from its version to its next version.
 */
public class CatalogCategoryItemsTest
{
    /**
     * These ids belong to this test alone. tearDown deletes every mapping of CMP and CTG, so no
     * other test may store rows under them.
     */
    private static final int CMP = 1, CTG = 987201, CTR = 987202, CAT = 987203;

    private AustinContext ctx;

    private void icm(int itemId, int catId, int version, int nextVersion) throws Exception
    {
        GenCtgIcmItemCategoryMapTable.insert(ctx, new DbEntryToEntryMap(
                new GenCtgIcmItemCategoryMap(CMP, CTG, itemId, CTR, catId, version, nextVersion)));
    }

    @Before
    public void setUp() throws Exception
    {
        ctx = new AustinContext();
        // Clears mappings left behind by a run that stopped early, so the inserts below do not add
        // a second copy of each row.
        tearDown();
        icm(11, CAT, 1, 999999999);   // in the category since version 1
        icm(12, CAT, 1, 4);           // removed after version 4
        icm(13, CAT + 1, 1, 999999999); // other category
        icm(14, CAT, 6, 999999999);   // added at version 6
    }

    @After
    public void tearDown() throws Exception
    {
        GenCtgIcmItemCategoryMapTable.delByCatalogId(ctx, CMP, CTG);
    }

    private int[] items(int version) throws Exception
    {
        // The version is passed as both bounds of the query, so only mappings open at that one
        // version count.
        return (int[]) QueryExec.getCatalogCategoryItemIdsQ(ctx, CMP, CTG, CAT, version, version).execute(Int1DProcessor.inst());
    }

    @Test
    public void itemsOfCategoryAtVersion() throws Exception
    {
        // A next version of 999999999 keeps a mapping open, so items 11 and 14 count here. Item 12
        // ended at 4, and item 13 is in another category.
        assertArrayEquals(new int[] { 11, 14 }, items(999999999));
        // Item 12 still counts at its next version 4. Item 14 starts at 6, so it does not count
        // yet.
        assertArrayEquals(new int[] { 11, 12 }, items(4));
    }
}
