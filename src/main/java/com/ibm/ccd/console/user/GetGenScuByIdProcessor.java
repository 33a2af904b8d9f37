package com.ibm.ccd.console.user;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenSecScuUserTable;
import common.security.common.User;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Result set processing that reads users into a map keyed by user id.
 */
class GetGenScuByIdProcessor implements IRsProcessor
{

    public Object process(AustinContext ctx, ResultSet resultSet)
            throws AustinException, SQLException
    {
        String this_function = "UserSet::GetGenScuByIdProcessor::ReadingResultSet";
        // placed the name of current function for use in call to
        // getPerfLog()
        ctx.getPerfLog().beginIteration(this_function);
        // Keys are the user id as a string; a repeated id keeps the last user read.
        Map userIdToUserMap = new HashMap();
        while (resultSet.next())
        {
            GenSecScuUserTable table = (GenSecScuUserTable) GenSecScuUserTable
                    .inst();
            // Unlike the object group reader, no null check happens here before the record is
            // wrapped.
            User user = new User(ctx, GenSecScuUserTable.processRecord(ctx,
                    resultSet));
            String sUserId = user.getId() + "";
            userIdToUserMap.put(sUserId, user);
        }

        // Skipped if reading a row throws, leaving the iteration begun but not ended.
        ctx.getPerfLog().endIteration(this_function);
        return userIdToUserMap;
    }

}
