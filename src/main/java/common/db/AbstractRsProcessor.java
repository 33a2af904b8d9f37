/*
 * Turns a JDBC result set into an array by calling processRecord for each row and keeping only the
 * non-null results. The work is bracketed by the preProcess and postProcess hooks, which do
 * nothing unless a subclass overrides them. The row loop is timed as one iteration in the
 * context's performance log.
 */
package common.db;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.Const;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public abstract class AbstractRsProcessor implements IRsProcessor, IRecordProcessor
{
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. " +
                                     "(C) Copyright Acme Corp. 2000, 2004 - " +
                                     "All Rights Reserved. " +
                                     "US Government Users Restricted Rights - " +
                                     "Use, duplication or disclosure restricted by " +
                                     "GSA ADP Schedule Contract with Acme Corp.";

    private static final String cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/db/AbstractRsProcessor.java#1 $";
    private static final String cvsTagName = "$Name$";


    /**
     * This is the prototype passed to toArray, and the runtime type of the returned array follows
     * it. For example, passing new String[0] yields a String[], and a record of another type then
     * causes an ArrayStoreException.
     */
    private Object[] _arrayTypeObj = Const.JAVA_LANG_OBJECT_EMPTY_ARRAY;

    /**
     * A null prototype makes toArray throw a NullPointerException once the rows are read.
     */
    public AbstractRsProcessor(Object[] returnObjectPrototype) {
        _arrayTypeObj = returnObjectPrototype;
    }

    public AbstractRsProcessor() { }
                                                                                                                                 
    public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {
            Object res;
            try {
                    preProcess(ctx);
                    ArrayList results = new ArrayList();

                    ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

                    while( rs.next() ) {

                            Object o = processRecord(ctx, rs);
                            if (null!=o) {
                                    results.add(o);
                            }
                    }
                    res = results.toArray(_arrayTypeObj);

                    // This is skipped if reading or processing a row throws, so the
                    // performance-log iteration stays open.
                    ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

            } finally {
                    // Runs on both success and failure, so subclasses can release resources
                    // acquired in preProcess.
                    postProcess(ctx);
            }
            return res;
    }

    public void preProcess(AustinContext ctx) throws AustinException {}
    public void postProcess(AustinContext ctx) throws AustinException {}
}
