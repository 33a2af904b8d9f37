/*
 * Turns the rows of a collaboration area query into a map from each area id, as a decimal string,
 * to the record built from its row, timing the loop in the context's performance log.
 */
package com.ibm.ccd.console.collaboration_area;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Result set processor used by CollaborationAreaSet.populateGenCOAMap().
 * Returns a Map whose key is the String id and whose value is the GenWflCoaCollaborationArea.
 */
class GetGenCoaByIdProcessor
implements IRsProcessor
{

    public Object process (AustinContext ctx, ResultSet resultSet)
    throws AustinException, SQLException
    {
        String this_function = "CollaborationAreaSet::GetGenCoaByIdProcessor::ReadingResultSet";

        ctx.getPerfLog().beginIteration(this_function);
        Map colAreaIdToCoaMap = new HashMap();
        while (resultSet.next())
        {
            GenWflCoaCollaborationAreaTable table = (GenWflCoaCollaborationAreaTable)GenWflCoaCollaborationAreaTable.inst();
            GenWflCoaCollaborationArea colArea = GenWflCoaCollaborationAreaTable.processRecord(ctx, resultSet);
            // Rows for which processRecord returns null are skipped, and a repeated id keeps the
            // record put last.
            if (null != colArea)
            {
                colAreaIdToCoaMap.put(colArea.getId()+"", colArea);
            }
        }
        ctx.getPerfLog().endIteration(this_function);

        return colAreaIdToCoaMap;
    }
}
