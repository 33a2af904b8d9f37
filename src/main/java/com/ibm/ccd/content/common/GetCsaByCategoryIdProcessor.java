/*
 * Stateless singleton that turns rows of category system attributes into a HashMap. The map is
 * keyed by category id as a string, and each value is an ArrayList of GenCtgCsaCatSysAttr records
 * in result-set order.
 */
package com.ibm.ccd.content.common;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenCtgCsaCatSysAttr;
import common.gendb.GenCtgCsaCatSysAttrTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

class GetCsaByCategoryIdProcessor implements IRsProcessor {

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * The private constructor leaves inst() as the way to reach the shared instance.
     */
    private GetCsaByCategoryIdProcessor() {
    }

    private static IRsProcessor _inst =
        new GetCsaByCategoryIdProcessor();

    /**
     * Process a result set to get category system attributes grouped by category id
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {

        final String this_function = "ItemSet::GetCsaByCategoryIdProcessor::ReadingResultSet";
        
        ctx.getPerfLog().beginIteration(this_function);

        HashMap hm = new HashMap();

        GenCtgCsaCatSysAttrTable processor =
            (GenCtgCsaCatSysAttrTable) GenCtgCsaCatSysAttrTable.inst();
        GenCtgCsaCatSysAttr csa = null;
        
        while (rs.next()) {
            // Each row is parsed by the table's static processRecord and filed under its category
            // id string. Two rows for category 8 end up in one list under "8". Lists start with
            // capacity 5, and an empty result set gives an empty map.
            csa = GenCtgCsaCatSysAttrTable.processRecord(ctx, rs);
            String categoryIdStr = csa.getCategoryId() + "";
            ArrayList alist = (ArrayList)hm.get(categoryIdStr);
            if (null == alist) {
                alist = new ArrayList(5);
            }
            alist.add(csa);
            hm.put(categoryIdStr, alist);
        }
        ctx.getPerfLog().endIteration(this_function);

        return hm;
    }
}
