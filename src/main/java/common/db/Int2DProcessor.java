/*
 * Turns every row of a result set into an int array with one entry per column, and collects the
 * rows in an int[][]. The shared instance from inst() keeps no state between calls. process reads
 * the column count once from the metadata. It collects rows in a buffer that starts with 32 slots
 * and doubles when full. At the end it copies the rows into an array of exactly the row count,
 * with the read timed through the context's perf log.
 */
package common.db;

import common.context.AustinContext;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Reads a result set into a two-dimensional array of ints, one row per
 * record; null values become -1.
 * 
 */
public class Int2DProcessor implements IRsProcessor
{

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " + 
                                        "(C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. " + 
                                        "US Government Users Restricted Rights - Use, duplication " + 
                                        "or disclosure restricted by GSA ADP Schedule Contract " +
                                        "with Examplesoft Inc.";
	
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/db/Int2DProcessor.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private Int2DProcessor()
	{
	}
	private static IRsProcessor _inst = new Int2DProcessor();
	public static IRsProcessor inst()
	{
		return _inst;
	}

	public Object process(common.context.AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		int buf[][] = new int[32][];
		int bufLength = buf.length;
		int bufIndex = 0;

		ResultSetMetaData rsmd = rs.getMetaData();
		// Every row gets this many entries; a result set with no columns yields empty rows.
		int dim = rsmd.getColumnCount();
		ctx.getPerfLog().beginIteration("Int2DProcessor::ReadingResultSet");
		while (rs.next())
		{
			// Doubles when full, e.g. the 33rd row grows the buffer from 32 to 64 slots.
			if (bufIndex == bufLength)
			{
				// extend buffer
				int newBuf[][] = new int[2 * bufLength][];
				System.arraycopy(buf, 0, newBuf, 0, buf.length);
				buf = newBuf;
				bufLength = newBuf.length;
			}
			int[] row = new int[dim];
			for (int i = 0; i < dim; i++)
			{
				row[i] = rs.getInt(i + 1);
				// wasNull must follow the getInt it refers to; a null becomes -1, which cannot be
				// told apart from a stored -1.
				if (rs.wasNull())
					row[i] = -1;
			}
			buf[bufIndex++] = row;
		}
		// compress buffer
		int newBuf[][] = new int[bufIndex][];
		// Trims the buffer to the rows read, so an empty result set returns a zero-length array.
		System.arraycopy(buf, 0, newBuf, 0, bufIndex);
		ctx.getPerfLog().endIteration("Int2DProcessor::ReadingResultSet");
		return newBuf;

	}


};
