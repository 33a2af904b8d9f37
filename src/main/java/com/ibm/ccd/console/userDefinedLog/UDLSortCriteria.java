package com.ibm.ccd.console.userDefinedLog;

import com.ibm.ccd.console.common.AbstractSortCriteria;
import com.ibm.ccd.content.common.UserDefinedLog;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

/**
 *
 *
 * This class represents the criteria used to sorting purposes.
 * This class defines what we want  sort on to order the objects that you are interested in.
 */
public class UDLSortCriteria extends AbstractSortCriteria
{
    public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

    /**
     * The log container
     */
    private UserDefinedLog m_userDefinedLog;
    /**
     * Application context
     */
    protected AustinContext m_ctx;
    /**
     * Constructor. Send information to super class.
     * @param ctx
     * @param enSortType
     * @param enSortOrder
     * @param userDefinedLog
     */
    public UDLSortCriteria( AustinContext ctx, ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder, UserDefinedLog userDefinedLog )
    {
        // VARCHAR2 is the starting expression type; the date query below switches it to DATE.
        super( enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM );
        
        m_ctx = ctx;
        m_userDefinedLog = userDefinedLog;
    }

    /**
     * Method gets the sort query for this criterion
     * Get the sort query using. This will be used for building a
     * query to get a sorted array of trigo object ids
     * @return String in the form of
     *      SELECT ULE_LOG_ENTRY_ID AS ID, ULE_DATE AS VALUE FROM the log table,
     *      or null for an unsupported sort type
     */
    public String getSortQuery()
    {
        // make sure expType is DbTypeEnum.VARCHAR2_ENUM if you DO NOT need to change it
        String sQuery = null;
        // Only the DATE sort type builds a query; any other type returns null.
        switch( getSortType().num )
        {
            case ConsoleSortingCriteriaEnum.DATE:
            {
                sQuery = getSortQueryForDate();
                break;
            }
            default:
            {
                ;
            }
        }
        return sQuery;
    }

    /**
     * Gets the sort by date query for this criterion.
     */
    private String getSortQueryForDate()
    {
        String sQuery = new StringBuffer().append( "\n SELECT ULE_LOG_ENTRY_ID AS ID, ULE_DATE AS VALUE \n" )
                                          .append( "   FROM " ).append( m_userDefinedLog.getContainerLogTableName() ).toString();

        // set the expression type to date enum since value column
        // is of type date.
        setSortExpressionType( DbTypeEnum.DATE_ENUM );
        return sQuery;
    }
}
