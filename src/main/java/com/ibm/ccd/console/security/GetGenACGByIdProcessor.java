package com.ibm.ccd.console.security;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Result set processing that reads object groups into a map keyed by id.
 */
class GetGenACGByIdProcessor implements IRsProcessor
{

    public Object process(AustinContext ctx, ResultSet resultSet)
            throws AustinException, SQLException
    {
        String sThisFunction = "ACGSet::GetGenACGByIdProcessor::ReadingResultSet";
        // placed the name of current function for use in call to
        // getPerfLog()
        ctx.getPerfLog().beginIteration(sThisFunction);
        // Keys are the id converted to a string, so callers must look up with a string, not a
        // number. A repeated id replaces the earlier group.
        Map idToTrigoObjectMap = new HashMap();
        while (resultSet.next())
        {
            GenSecObgObjectGroupTable table = (GenSecObgObjectGroupTable) GenSecObgObjectGroupTable
                    .inst();
            GenSecObgObjectGroup obg = GenSecObgObjectGroupTable
                    .processRecord(ctx, resultSet);
            // Records that yield null are dropped instead of being stored under a key.
            if (null != obg)
                idToTrigoObjectMap.put(obg.getId() + "", obg);
        }

        // Reached only when the loop finishes; an SQLException from next() skips endIteration.
        ctx.getPerfLog().endIteration(sThisFunction);
        return idToTrigoObjectMap;
    }

}
