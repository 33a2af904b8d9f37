/*
 * Returns every row of a result set as a String[][] with one array per row, holding every column
 * read as a String. Rows are collected in a list and converted to the typed array at the end. The
 * single instance is shared, and performance logging brackets the read.
 */
package common.db;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.Const;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * String2DProcessor returns all records found in a given ResultSet
 * as a 2-dimensional array of Strings.
 */
public class String2DProcessor implements IRsProcessor {
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software." ;
    
    
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/db/String2DProcessor.java#1 $" ;

    private static final String cvsTagName =
        "$Name:  $" ;

    private String2DProcessor() {}
    private static String2DProcessor _inst = new String2DProcessor() ;
    public static IRsProcessor inst() {
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ResultSetMetaData rsmd = rs.getMetaData();
        // The column count is read once, so every row array has the same length.
        int nbColumns = rsmd.getColumnCount();
        ArrayList results = new ArrayList();

        ctx.getPerfLog().beginIteration("String2DProcessor::ReadingResultSet");

        while(rs.next()) {
            String [] row = new String[nbColumns];
            for(int i=0; i<nbColumns; i++) {
                // JDBC columns are 1-based, hence i+1; a SQL NULL becomes a null entry.
                row[i] = rs.getString(i+1);
            }
            results.add(row);
        }

        // Passing a typed String[][] makes toArray return String[][], so the cast holds; with no
        // rows the result has length zero.
        String [][] res = (String [][])results.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D);

        ctx.getPerfLog().endIteration("String2DProcessor::ReadingResultSet");

        return res;
    }
}
