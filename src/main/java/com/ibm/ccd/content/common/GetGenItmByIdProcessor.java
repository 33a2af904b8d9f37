/*
 * Reads rows of item id, primary key, level, write count, lock owner and last writer into DbEntry
 * objects. Every entry is typed as an item of the catalog given to the constructor. The entries
 * are returned in a map keyed by the id's decimal string.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.element.common.DbEntry;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.enum_.gen.EntryTypeEnum;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

class GetGenItmByIdProcessor implements IRsProcessor {

    /**
     * Catalog id stamped on every entry built; no catalog column is read from the rows.
     */
    int m_catalog_id;

    public GetGenItmByIdProcessor(int catalog_id) {
        m_catalog_id = catalog_id;
    }

    /**
     * Process a result set to get items keyed by id
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {

        final String this_function = "ItemSet::GetGenItmByIdProcessor::ReadingResultSet";
        
        ctx.getPerfLog().beginIteration(this_function);

        Map idItemMap = new HashMap();
        while (rs.next()) {
            // Column 1 supplies both the key and the entry id, so a repeated id keeps only its
            // last row's entry. The company id comes from the context, not from the row.
            idItemMap.put(
                new Integer(rs.getInt(1)).toString(),
                new DbEntry(
                ctx.getCompanyId(), /* companyId */
                rs.getInt(1), /* id */
                m_catalog_id, /* catalogId */
                rs.getString(2), /* primaryKey */
                rs.getInt(3), /* primaryLevel */
                rs.getInt(4), /* writeCount  */
                rs.getString(5), /* lockOwnerName  */
                rs.getString(6), /* lastWriter */
                EntryTypeEnum.ITEM_ENUM.db));
        }
        ctx.getPerfLog().endIteration(this_function);

        return idItemMap;
    }
}
