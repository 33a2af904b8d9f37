/*
 * Adapts a per-record IRecordProcessor to AbstractRsProcessor by handing each record it receives
 * to the wrapped processor.
 */
package common.db;

import common.context.AustinContext;
import common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RsProcessor extends AbstractRsProcessor
{
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software." ;
    

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/db/RsProcessor.java#1 $" ;

    private static final String cvsTagName =
        "$Name$" ;

    private IRecordProcessor m_recordProcessor ;

    public RsProcessor (IRecordProcessor rp)
    {
        m_recordProcessor = rp ;
    }

    /**
     * Private, so outside code cannot create an instance without a record processor.
     */
    private RsProcessor ()
    {
    }

    /**
     * Passes the context and the result set through unchanged; SQLException and AustinException
     * from the wrapped processor propagate.
     */
    public Object processRecord (AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        // here could be common cleanup for all record processors
        return m_recordProcessor.processRecord (ctx, rs) ;
    }
}
