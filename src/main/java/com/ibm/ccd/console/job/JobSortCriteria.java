package com.ibm.ccd.console.job;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

/**
 * Sort criteria for the job console.
 */
public class JobSortCriteria extends AbstractSortCriteria {

    /**
     * Default constructor.
     *
     * @param ctx       Context for this sort.
     * @param enSortType Sort type.
     * @param enSortOrder Sort order.
     */
    public JobSortCriteria( AustinContext ctx
                          , ConsoleSortingCriteriaEnum enSortType
                          , SortingOrderEnum enSortOrder ) {

        // Values are sorted as VARCHAR2 text for both queries, including the concatenated creator
        // name.
        super( enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM );
        m_ctx = ctx;
    }


    /**
     * Returns the query based on the sort type.
     *
     * @return the query built.
     * @see com.ibm.ccd.console.common.AbstractSortCriteria#getSortQuery()
     */
    public String getSortQuery() {

        String sQuery = null;

        // Only the CREATED_BY and DESCRIPTION sort types have their own query. Any other
        // type falls back to the creator query, so this never returns null.
        switch ( getSortType().num ) {

        // sort by creator
        case ConsoleSortingCriteriaEnum.CREATED_BY:
            // The default branch below repeats this call, so changing one without the other splits
            // their behaviour.
            sQuery = getSortQueryByCreator();
            break;

        // sort by job description
        case ConsoleSortingCriteriaEnum.DESCRIPTION:
            sQuery = this.getSortQueryByJobDescription();
            break;
        default:
            sQuery = this.getSortQueryByCreator();
            break;
        }

        return sQuery;
    }


    /**
     * Get the sort query by Job creator.  Need a join
     * 
     * @return  The SQL needed for the sort.
     */
    private String getSortQueryByCreator() {
        
        // Builds a join of jobs to users so each job id is paired with "FIRST LAST" as its sort
        // value. Jobs whose SCJ_USER_ID has no matching user row drop out of the result. The
        // company id is written as a literal into the SQL.
        String sQuery = new StringBuffer()
        .append( "\n SELECT "                                                         )
        .append( "SCJ_JOB_ID"     ).append( " AS ID" )
        .append( ", "                                                                 )
        .append( "SCU_FIRST_NAME"  ).append( " || ' ' || "  )
        .append( "SCU_LAST_NAME"   ).append( " AS VALUE " )
        .append( "\n   FROM " ).append( "TSCH_SCJ_JOB" )
        .append(   ", " ).append( "TSEC_SCU_USER" )
        .append( " \n  WHERE " ).append( "SCJ_COMPANY_ID" )
        .append( " = " ).append( m_ctx.getCompanyId( ) )
        .append( "\n" )
        .append( "    AND " ).append( "SCU_USER_ID" )
        .append( " = " ).append( "SCJ_USER_ID" ).append( " " )
        .toString( );

        return sQuery;
    }
    
    /**
     * Get the sort query by Job description.
     * 
     * @return  The SQL needed for the sort.
     */
    private String getSortQueryByJobDescription() {
        
        // Needs no join: each job id is paired with its own description and limited to the current
        // company.
        String sQuery = new StringBuffer()
        .append( "\n  "
                ).append( "SELECT " 
                ).append(   "SCJ_JOB_ID" 
                ).append(   " AS ID, " 
                ).append(   "SCJ_DESCRIPTION" 
                ).append(   " AS VALUE "
                ).append("\n  "
                ).append("FROM " 
                ).append(   "TSCH_SCJ_JOB" 
                ).append(" \n  "
                ).append("WHERE " 
                ).append(   "SCJ_COMPANY_ID" 
                ).append(   " = "
                ).append(   m_ctx.getCompanyId( ) )
                .toString( );

        return sQuery;
    }
    
    /** Austin context for this sort. */
    protected AustinContext m_ctx;

    /** Copyright notice. */
    public static final String copyright =

    "Licensed Material - Property of Example "                                           +
    ", 5724-I68. "                                                                       +
    "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "                     +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Example Corp.";

}
