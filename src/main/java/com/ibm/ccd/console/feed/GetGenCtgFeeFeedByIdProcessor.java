/*
 * Turns a result set of feed rows into a map keyed by the feed id as a string. Rows for which
 * processRecord returns null are skipped. The read loop is wrapped in a begin/end iteration on the
 * context's performance log.
 */
package com.ibm.ccd.console.feed;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

class GetGenCtgFeeFeedByIdProcessor implements IRsProcessor
{
	/*
	 * @see common.db.IRsProcessor#process(common.context.AustinContext, java.sql.ResultSet)
	 */
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		String sThisFunction =
			"FeedSet::GetGenCtgFeeFeedByIdProcessor::ReadingResultSet";

		ctx.getPerfLog().beginIteration(sThisFunction);
		Map feedIdToTrigoObjectMap = new HashMap();
		while (rs.next())
		{
			GenCtgFeeFeedTable genCtgFeeFeedTable = 
				(GenCtgFeeFeedTable) GenCtgFeeFeedTable
					.inst();

			// Get Feed Object
			GenCtgFeeFeed feedObj =
				GenCtgFeeFeedTable.processRecord(ctx, rs);

			if (feedObj != null)
			{
				// The key is the id as a string, so 7 becomes "7" and lookups must use that form;
				// a repeated id keeps the last row.
				feedIdToTrigoObjectMap.put(feedObj.getFeedId() + "", feedObj);
			}
		}
		ctx.getPerfLog().endIteration(sThisFunction);
		// No rows gives an empty map rather than null.
		return feedIdToTrigoObjectMap;
	}
}
