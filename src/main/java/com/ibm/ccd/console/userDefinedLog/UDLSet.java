/*
 * Loads user-defined log entries by id for the console, one range at a time. The constructor keeps
 * the context, read-only flag, log container and an ArrayIdSource over the ordered ids.
 * fetchTrigoObjects takes the ids for a range and passes them comma-joined to
 * populateTrigoObjectMap, which queries the container's log table and keys each row by its id
 * string. It then rebuilds m_trigoObjectArray in id-source order.
 */
package com.ibm.ccd.console.userDefinedLog;

import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.gendb.GenCtgUleUserLogEntryTable;
import common.util.DelimitedStringTools;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 
 * This class contains a set of user log entries. This set will cache a
 * subset of the total number of objects.
 */
public class UDLSet extends AbstractTrigoObjectSet
{
    public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
    /**
     * The log container
     */
    private UserDefinedLog m_userDefinedLog;
    /**
     *
     * Constructor
     */
    public UDLSet( AustinContext ctx, int[] aTrigoObjectIds  , boolean bReadOnly,   UserDefinedLog userDefinedLog ) throws AustinException
    {
        m_ctx = ctx;
        setReadOnly( bReadOnly );
        // The order of aTrigoObjectIds fixes the row order later written into m_trigoObjectArray.
        m_idSource = new ArrayIdSource( aTrigoObjectIds );
        m_userDefinedLog = userDefinedLog;
    }
        /**
     * Gets the log entries for the given ids, keyed by log entry id.
     */
    private Map populateTrigoObjectMap( String sDelimitedIds ) throws AustinException
    {
        // The IN list is built through DelimitedStringTools.fixInStatementMaxExpression rather
        // than appended directly to the query text.
        String sQuery = new StringBuffer().append( "\n SELECT * \n" )
                .append( "   FROM " ).append( m_userDefinedLog.getContainerLogTableName() ).append( "\n" )
                .append( "  WHERE " ).append(DelimitedStringTools.fixInStatementMaxExpression( "ULE_LOG_ENTRY_ID IN", sDelimitedIds, false  ))
                .toString();

        IQuery query = new Query( m_ctx, sQuery, null );

        GenCtgUleUserLogEntry[] resultSet = (GenCtgUleUserLogEntry[]) query.execute( GenCtgUleUserLogEntryTable.inst() );
    
        Map idToTrigoObjectMap = new HashMap();
        for( int i = 0; i < resultSet.length; i++ )
        {
            GenCtgUleUserLogEntry obg = resultSet[i];
            // Null rows from the query are skipped, so they never enter the map.
            if( obg != null )
            {
                // Keys are id strings, so the lookup in fetchTrigoObjects must build its key the
                // same way, as aIds[i] + ""; an Integer key would never match.
                idToTrigoObjectMap.put( obg.getLogEntryId() + "", obg );
            }
        }
        return idToTrigoObjectMap;
    }

    /**
     *
     * Gets the log entries for the given range specified.
     */
    protected void fetchTrigoObjects( int iStart, int iEnd ) throws AustinException
    {
        int[] aIds = m_idSource.getIds( iStart, iEnd );

        String sDelimitedIds = DelimitedStringTools.arrayToDelim( aIds, "," );

        Map idToTrigoObjectMap = populateTrigoObjectMap( sDelimitedIds );
        // always just make a new array
        m_trigoObjectArray = null;
        // The array is sized from aIds, not from the rows found, so a missing row leaves null in
        // its slot: ids {5,9,12} with row 9 absent give [row5, null, row12].
        m_trigoObjectArray = new GenCtgUleUserLogEntry[aIds.length];
        for( int i = 0; i < aIds.length; i++ )
        {
            m_trigoObjectArray[i] = ( GenCtgUleUserLogEntry ) idToTrigoObjectMap.get( aIds[i] + "" );
        }

        idToTrigoObjectMap = null;
    }
}
