/*
 * Reads (id, primary key) rows into collections the caller owns, rather than building a result.
 * Every id is appended to the id list. When an item map is given, the primary-key-to-id map is
 * also filled, and the matching Item objects receive their ids.
 */
package com.ibm.ccd.content.common;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.util.MultiTypeList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

class GetIdsByPrimaryKeyProcessor implements IRsProcessor {

    private MultiTypeList m_itemIds;
    private HashMap       m_hmPrimaryKeyToId;
    private HashMap       m_hmPrimaryKeyToItem;

    public GetIdsByPrimaryKeyProcessor(
         MultiTypeList _itemIds, 
         HashMap _hmPrimaryKeyToId,
         HashMap _hmPrimaryKeyToItem) {
        m_itemIds = _itemIds;
        m_hmPrimaryKeyToId = _hmPrimaryKeyToId;
        m_hmPrimaryKeyToItem =_hmPrimaryKeyToItem;
    }

    /**
     * Process a result set to collect item ids and map primary keys to ids
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {

        final String this_function = "ItemSet::GetIdsByPrimaryKeyProcessor::ReadingResultSet";

        ctx.getPerfLog().beginIteration(this_function);

        while (rs.next()) {
            int id =  rs.getInt(1);
            m_itemIds.addInt(id);
            String str_id = (new Integer(id)).toString();
            String pk = rs.getString(2);
            // With a null item map, only the id list grows. For row (17, "A-1"), "A-1" maps to
            // "17", and any Item stored under "A-1" gets id 17. A repeated key takes the later
            // row's id.
            if (null != m_hmPrimaryKeyToItem) {
                m_hmPrimaryKeyToId.put(pk, str_id);
                Item itm = (Item) m_hmPrimaryKeyToItem.get(pk);
                if (null != itm) {
                    itm.setId(id);
                }
            }
        }
        ctx.getPerfLog().endIteration(this_function);

        // Returns null, because the results are the three constructor collections, changed in
        // place.
        return null;
    }
}
