package com.ibm.ccd.console.userDefinedLog;

import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.content.common.UserDefinedLog;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.logger.Logger;

/**
 *
 *
 * This class represents the search criteria used to get a sub set of
 * objects answering the search criterion. This class defines what we
 * want to search on to identifies the objects that you are interested in.
 *
 */
public class UDLSearchCriteria extends AbstractSearchCriteria
{
    public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

    /** The logger for this class */
    private static Logger logger = Logger.getLogger( UDLSearchCriteria.class.getName() );

    /**
     * The log container
     */
    private UserDefinedLog m_userDefinedLog;

    /**
     * The application context
     */
    protected AustinContext m_ctx = null;

    /**
     * The search type
     */
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

    /**
     * Constructor. Send information to super class.
     */
    public UDLSearchCriteria( AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, UserDefinedLog userDefinedLog )
    {
        // The display name passed up is the localized search type in square brackets.
        super( new StringBuffer().append( "[" ).append( enSearchType.toString( ctx ) ).append( "]" ).toString() );

        m_ctx = ctx;
        m_enSearchType = enSearchType;
        m_userDefinedLog = userDefinedLog;
    }

    /**
     * Return a string representation of this object.
     */
    public String toString()
    {
        return new StringBuffer().append( super.toString() )
                                 .append( "SEARCH_TYPE=[" ).append( m_enSearchType.db ).append( "]\n" )
                                 .toString();
    }
    /**
     * Method getQuery.
     * Get a query corresponding to this search criterion.
     */
    public String getQuery()
    {
        String sQuery = null;

        // Every search type falls through to the default-all query.
        switch( m_enSearchType.num )
        {
            default:
            {
                sQuery = getSearchQueryDefaultAll();
                break;
            }
        }
        return sQuery;
    }

    /**
     * Gets the default all query for this search criterion.
     *
     * This query ignores the negation flag.
     */
    private String getSearchQueryDefaultAll()
    {
        
        //Make sure the table we're interested in actually exists
        m_userDefinedLog.checkDbObjectExist();
        
        // Only rows with multi-row order 0 or -1 are returned, so an entry stored over several
        // rows is listed once, by its first row.
        String sQuery = new StringBuffer().append( "\n SELECT ULE_LOG_ENTRY_ID AS ID \n" )
                                          .append( "   FROM " ).append( m_userDefinedLog.getContainerLogTableName() ).append( "\n" )
                                          .append( "  WHERE ULE_MULTI_ROW_ORDER IN (0,-1)" ) // for multi row support
                                          .toString();
        return sQuery;
    }
}
