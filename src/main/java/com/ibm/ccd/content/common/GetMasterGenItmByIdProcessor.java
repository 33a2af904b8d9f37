/*
 * Reads rows that pair a first item id with a linked item's details. It groups DbEntry objects for
 * the linked items under the first id's string. It also appends each linked item id to a
 * caller-supplied StringBuffer, building a comma-separated list.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.element.common.DbEntry;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.enum_.gen.EntryTypeEnum;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

class GetMasterGenItmByIdProcessor implements IRsProcessor {

    /**
     * Caller-supplied buffer that process appends to in place.
     */
    StringBuffer m_linkedItemIds;

    public GetMasterGenItmByIdProcessor(StringBuffer _linkedItemIds) {
        m_linkedItemIds = _linkedItemIds;
    }

    /**
     * Process a result set to put in a map
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {

        final String this_function = "ItemSet::GetMasterGenItmByIdProcessor::ReadingResultSet";

        ctx.getPerfLog().beginIteration(this_function);

        String strItaItemId = null;

        HashMap hm = new HashMap();
        // -1 is written first so the list is never empty and each id can be added with a leading
        // comma. For example, linked ids 7 and 9 give "-1, 7, 9", and no rows give "-1".
        m_linkedItemIds.append("-1");
        while (rs.next()) {
            int itaItemId =  rs.getInt(1);
            int itmItemId = rs.getInt(2);
            strItaItemId = (new Integer(itaItemId)).toString();
            // Unlike GetGenItmByIdProcessor, the catalog id is read from column 3 of each row, so
            // linked items may differ in catalog.
            DbEntry genItem = new DbEntry(
                ctx.getCompanyId(), /* companyId */
                itmItemId, /* id */
                rs.getInt(3), /* catalogId */
                rs.getString(4), /* primaryKey */
                rs.getInt(5), /* primaryLevel */
                rs.getInt(6), /* writeCount  */
                rs.getString(7), /* lockOwnerName  */
                rs.getString(8), /* lastWriter */
                EntryTypeEnum.ITEM_ENUM.db);
            // Rows sharing a first id add to one list. For example, rows (4, 7) and (4, 9) store
            // both entries under "4".
            ArrayList genItemList = (ArrayList) hm.get(strItaItemId);
            if (null ==genItemList) {
                genItemList = new ArrayList();
            }
            genItemList.add(genItem);
            hm.put(strItaItemId, genItemList);

            m_linkedItemIds.append(", " + itmItemId);
        }
        ctx.getPerfLog().endIteration(this_function);

        return hm;
    }
}
