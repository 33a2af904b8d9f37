package common.db;

import common.context.AustinContext;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * This is a processor that is used to read a result set. It creates a 
 * hash map of type java.util.HashMap. The keys of the table being read from
 * should be strings and the values should be strings.
 * 
 */
public class HmStrStrProcessor implements IRsProcessor
{

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " + 
                                        "(C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. " + 
                                        "US Government Users Restricted Rights - Use, duplication " + 
                                        "or disclosure restricted by GSA ADP Schedule Contract " +
                                        "with Examplesoft Inc.";

	private HmStrStrProcessor()
	{
	}
	private static HmStrStrProcessor _inst = new HmStrStrProcessor();
	public static IRsProcessor inst()
	{
		return _inst;
	}
	/**
	 * Reads column 1 as the key and column 2 as the value, both as strings.
	 */
	public Object process(common.context.AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		HashMap hm = new HashMap();
		ctx.getPerfLog().beginIteration("HmStrStrProcessor::ReadingResultSet");
		while (rs.next())
		{
			String sKey = rs.getString(1);
			String sValue = rs.getString(2);

			// With duplicate keys the later row wins, and a null key or value is stored as it is.
			hm.put(sKey, sValue);
		}
		ctx.getPerfLog().endIteration("HmStrStrProcessor::ReadingResultSet");
		// An empty result set gives an empty map.
		return hm;

	}

};
