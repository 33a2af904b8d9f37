package common.db;

import common.context.AustinContext;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * String1DListProcessor uses ArrayList to store Strings it finds
 * in the first column of a given ResultSet.
 *
 */
public class String1DListProcessor implements IRsProcessor {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software." ;
    
    
	/**
	 * One shared instance serves all callers; the class has no instance fields.
	 */
	private static IRsProcessor _inst = new String1DListProcessor() ;
	private String1DListProcessor() {}
	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Reads only the first column of each row into an ArrayList in row order and returns it, so
	 * zero rows give an empty list. The performance-log iteration brackets the read loop.
	 */
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		List buf = new ArrayList();
		ctx.getPerfLog().beginIteration("String1DListProcessor::ReadingResultSet");
		while(rs.next()) {
			// JDBC columns are 1-based, so 1 is the first column; other columns are ignored and a
			// SQL NULL becomes a null element.
			buf.add(rs.getString(1));
		}
		ctx.getPerfLog().endIteration("String1DListProcessor::ReadingResultSet");
		return buf;
	}
}
