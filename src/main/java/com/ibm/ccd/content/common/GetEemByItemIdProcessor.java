/*
 * Singleton that reads item-category map rows into DbEntryToEntryMap records. It returns them
 * grouped by source entry id, as a HashMap from the id's string to an ArrayList of records in
 * result-set order.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.element.common.DbEntryToEntryMap;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenCtgIcmItemCategoryMapTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

class GetEemByItemIdProcessor implements IRsProcessor {

    public static IRsProcessor inst() {
        return _inst;
    }

    private static IRsProcessor _inst =
        new GetEemByItemIdProcessor();

    /**
     * Process a result set to get item-category maps grouped by item id
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {

        final String this_function = "ItemSet::GetEemByItemIdProcessor::ReadingResultSet";
        
        ctx.getPerfLog().beginIteration(this_function);

        HashMap hm = new HashMap();

        GenCtgIcmItemCategoryMapTable processor =
            (GenCtgIcmItemCategoryMapTable) GenCtgIcmItemCategoryMapTable.inst();
        DbEntryToEntryMap eem = null;
        while (rs.next()) {
            // Rows are parsed by GenCtgIcmItemCategoryMapTable.processRecord and grouped by source
            // entry, not target. Rows mapping item 3 to two categories give one list of two
            // records under "3". New lists start with capacity 15, and an empty result set yields
            // an empty map.
            eem = GenCtgIcmItemCategoryMapTable.processRecord(ctx, rs);
            String itemIdStr = eem.getSrcEntryId() + "";
            ArrayList alist = (ArrayList)hm.get(itemIdStr);
            if (null == alist) {
                alist = new ArrayList(15);
            }
            alist.add(eem);
            hm.put(itemIdStr, alist);
        }
        ctx.getPerfLog().endIteration(this_function);

        return hm;
    }
}
