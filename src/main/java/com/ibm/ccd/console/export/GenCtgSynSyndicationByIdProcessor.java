/*
 * Turns a result set of syndication rows into a map keyed by the syndication id as a string. Rows
 * for which processRecord returns null are left out. The read loop is wrapped in a begin/end
 * iteration on the context's performance log.
 */
package com.ibm.ccd.console.export;

import common.context.AustinContext;
import common.db.IRsProcessor;
import common.error.AustinException;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

class GenCtgSynSyndicationByIdProcessor implements IRsProcessor
{
	/*
	 * @see common.db.IRsProcessor#process(common.context.AustinContext, java.sql.ResultSet)
	 */
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		String sThisFunction =
			"ExportSet::GenCtgSynSyndicationByIdProcessor::ReadingResultSet";

		ctx.getPerfLog().beginIteration(sThisFunction);
		Map exportIdToTrigoObjectMap = new HashMap();
		while (rs.next())
		{
			GenCtgSynSyndicationTable genCtgSynSyndicationTable = 
				(GenCtgSynSyndicationTable) GenCtgSynSyndicationTable
					.inst();

			// Get Export Object
			GenCtgSynSyndication exportObj =
				GenCtgSynSyndicationTable.processRecord(ctx, rs);

			if (exportObj != null)
			{
				// The key is the id as a string, so 42 becomes "42" and lookups must use that same
				// form; a later row with an equal id replaces the earlier one.
				exportIdToTrigoObjectMap.put(exportObj.getSyndicationId() + "", exportObj);
			}
		}
		ctx.getPerfLog().endIteration(sThisFunction);
		// An empty result set gives an empty map, not null.
		return exportIdToTrigoObjectMap;
	}
}
