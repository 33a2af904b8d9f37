/*
 * Reads a two-column result set into a FastIntObjectHashMap, with the first column as an int key
 * and the second as a String value. The single shared instance keeps no state between calls, and
 * the read is timed through the context's perf log.
 */
package common.db;

import common.context.AustinContext;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads in an instance of FastIntObjectHashMap (with int keys and String
 * values)
 */
public class IntToObjectMapProcessor implements IRsProcessor
{
	
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " + 
                                        "(C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. " + 
                                        "US Government Users Restricted Rights - Use, duplication " + 
                                        "or disclosure restricted by GSA ADP Schedule Contract " +
                                        "with Examplesoft Inc.";

	private IntToObjectMapProcessor()
	{
	}

	/**
	 * Sharing is possible because process keeps all its data in local variables.
	 */
	private static IRsProcessor _inst = new IntToObjectMapProcessor();

	public static IRsProcessor inst()
	{
		return _inst;
	}

	public Object process(common.context.AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
	    FastIntObjectHashMap map = new FastIntObjectHashMap();
		ctx.getPerfLog().beginIteration("IntToObjectMapProcessor::ReadingResultSet");
		while (rs.next())
		{
			// A null key column comes back from getInt as 0 and is stored under key 0.
			int key = rs.getInt(1);
			String val = rs.getString(2);
			map.put(key, val);
		}
		// Skipped if reading throws, so the perf log iteration is left open in that case.
		ctx.getPerfLog().endIteration("IntToObjectMapProcessor::ReadingResultSet");
		return map;
	}
}
