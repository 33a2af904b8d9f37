/*
 * Reads the first column of every row into a String array that grows by doubling, then returns a
 * copy trimmed to the number of rows read. The instance is a shared singleton with no instance
 * fields.
 */
package common.db;

import common.context.AustinContext;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * String1DProcessor expands buffer to store Strings it finds
 * in a given ResultSet. It returns trimmed buffer with only
 * found elements (no null elements at the end).
 */
public class String1DProcessor implements IRsProcessor {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software." ;
    
    
  private static final String cvsHeader =
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/db/String1DProcessor.java#1 $" ;

  private static final String cvsTagName =
    "$Name:  $" ;

    private String1DProcessor() {}
    private static IRsProcessor _inst = new String1DProcessor() ;
    public static IRsProcessor inst() {
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        // Starts at 32 slots. With 70 rows, the buffer grows to 64 when row 33 arrives and to 128
        // at row 65, then the final copy trims it to 70.
        String [] buf = new String[32];
        int bufLength = buf.length;
        int bufIndex  = 0;
        ctx.getPerfLog().beginIteration("String1DProcessor::ReadingResultSet");
        while(rs.next()) {
            // Grows only when the buffer is exactly full, before the write, so bufIndex never
            // passes the end.
            if(bufIndex == bufLength) {
                String [] newBuf = new String[2*bufLength];
                System.arraycopy(buf, 0, newBuf, 0, buf.length);
                buf = newBuf;
                bufLength = newBuf.length;
            }
            buf[bufIndex++] = rs.getString(1);
        }

        // The trimmed copy has no null slots at the end; with zero rows the result is an empty
        // array, not null.
        String [] newBuf = new String[bufIndex];
        System.arraycopy(buf, 0, newBuf, 0, bufIndex);
        ctx.getPerfLog().endIteration("String1DProcessor::ReadingResultSet");
        return newBuf;
    }
}
