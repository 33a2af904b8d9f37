/*
 * Singleton result-set processor that groups the second column's strings under the first column's
 * string. The result is a map from category id to a list of spec ids.
 */
package com.ibm.ccd.content.common;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

class GetCSMProcessor implements IRsProcessor {

    public static IRsProcessor inst() {
        return _inst;
    }

    private static IRsProcessor _inst =
        new GetCSMProcessor();

    /**
     * Process a result set to get category spec map
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {

        final String this_function = "ItemSet::GetCSMProcessor::ReadingResultSet";
        
        ctx.getPerfLog().beginIteration(this_function);

        // A category's list is created and stored the first time that id is seen; later rows
        // append to the same list. Rows (5, 10), (5, 11), (6, 10) give {5=[10, 11], 6=[10]}. An
        // empty result set returns an empty map.
        HashMap hm = new HashMap();
        while (rs.next()) {
            String catId   = rs.getString(1);
            String specId  = rs.getString(2);
            ArrayList alist = (ArrayList)hm.get(catId);
            if (null == alist) {
                alist = new ArrayList();
                hm.put(catId, alist);
            }
            alist.add(specId);
        }
        ctx.getPerfLog().endIteration(this_function);

        return hm;
    }
}
