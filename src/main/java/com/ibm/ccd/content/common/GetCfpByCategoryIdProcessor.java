/*
 * Stateless singleton that turns rows of category full paths into a HashMap. The map is keyed by
 * category id as a string, and each value is an ArrayList of GenCtgCfpCatFullPaths records in
 * result-set order.
 */
package com.ibm.ccd.content.common;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenCtgCfpCatFullPaths;
import common.gendb.GenCtgCfpCatFullPathsTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

class GetCfpByCategoryIdProcessor implements IRsProcessor {

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * The private constructor leaves inst() as the way to reach the shared instance.
     */
    private GetCfpByCategoryIdProcessor() {
    }

    private static IRsProcessor _inst =
        new GetCfpByCategoryIdProcessor();

    /**
     * Process a result set to get category full paths grouped by category id
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {

        final String this_function = "ItemSet::GetCfpByCategoryIdProcessor::ReadingResultSet";
        
        ctx.getPerfLog().beginIteration(this_function);

        HashMap hm = new HashMap();

        GenCtgCfpCatFullPathsTable processor =
            (GenCtgCfpCatFullPathsTable) GenCtgCfpCatFullPathsTable.inst();
        GenCtgCfpCatFullPaths cfp = null;
        
        while (rs.next()) {
            // Each row is parsed by the table's static processRecord. The id becomes a string key,
            // so category 42 is stored under "42". Putting the list back after each add keeps the
            // same list in place, and an empty result set yields an empty map.
            cfp = GenCtgCfpCatFullPathsTable.processRecord(ctx, rs);
            String categoryIdStr = cfp.getCategoryId() + "";
            ArrayList alist = (ArrayList)hm.get(categoryIdStr);
            if (null == alist) {
                alist = new ArrayList(1);
            }
            alist.add(cfp);
            hm.put(categoryIdStr, alist);
        }
        ctx.getPerfLog().endIteration(this_function);

        return hm;
    }
}
