package common.db;

import common.context.AustinContext;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This is a processor that is used to read a result set. It creates a fast 
 * hash map of type common.fastcollections.FastIntObjectHashMap. The keys of the 
 * table being read from should be integers and the values should be strings.
 * 
 */
public class HmIntStrProcessor implements IRsProcessor
{

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " + 
                                        "(C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. " + 
                                        "US Government Users Restricted Rights - Use, duplication " + 
                                        "or disclosure restricted by GSA ADP Schedule Contract " +
                                        "with Examplesoft Inc.";
	
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/db/HmIntStrProcessor.java#1 $";
	private static final String cvsTagName = "$Name:  $";


	private HmIntStrProcessor()
	{
	}
	private static HmIntStrProcessor _inst = new HmIntStrProcessor();
	public static IRsProcessor inst()
	{
		return _inst;
	}
	/**
	 * Reads column 1 as an int key and column 2 as a string value.
	 */
	public Object process(common.context.AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		FastIntObjectHashMap hm = new FastIntObjectHashMap();
		ctx.getPerfLog().beginIteration("HmIntStrProcessor::ReadingResultSet");
		while (rs.next())
		{
			// A null key reads as 0.
			int intKey = rs.getInt(1);
			String sValue = rs.getString(2);

			// With duplicate keys the later row replaces the earlier value.
			hm.put(intKey, sValue);
		}
		ctx.getPerfLog().endIteration("HmIntStrProcessor::ReadingResultSet");
		// An empty result set gives an empty map.
		return hm;

	}

};
