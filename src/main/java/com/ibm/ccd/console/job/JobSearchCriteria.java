/*
 * Builds the SQL text for one job search: each query selects the distinct ids of rows in
 * TSCH_SCJ_JOB that belong to the context's company. The search type given to the constructor
 * decides which extra condition, if any, is added. The comparison part of that condition (operator
 * and value) comes from the inherited getSQLForCondition, so the predicate and search data must be
 * set before getQuery is called.
 */
package com.ibm.ccd.console.job;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.logger.Logger;

public class JobSearchCriteria extends AbstractSearchCriteria 
{
    private static Logger logger = Logger.getLogger( JobSearchCriteria.class.getName() );

	protected AustinContext m_ctx = null;
	protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

	// constructors
	public JobSearchCriteria( AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, int iVersionId ) 
	{
		// The superclass gets the search type's localized label in square brackets.
		super("[" + enSearchType.toString(ctx) + "]");
		m_ctx = ctx;
		m_enSearchType = enSearchType;
	}
	
	public JobSearchCriteria( AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType ) 
	{
		this( ctx, enSearchType, 999999999);
	}
	
 	public String toString() 
 	{
 		return super.toString()
 			+ "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
 	}

 	public String getQuery()
 	{
 		String sQuery = null;
 		
 		// Only DESCRIPTION, CREATOR and CREATED_BY_USERID add a condition; any other type,
 		// DEFAULT_ALL included, gets the company-wide query with no filter.
 		switch ( m_enSearchType.num )
 		{
			case ConsoleSearchCriteriaEnum.DESCRIPTION:
				sQuery = getSearchQueryForJobDescription();
				break;
 			case ConsoleSearchCriteriaEnum.CREATOR:
 				sQuery = getSearchQueryForCreator();
 				break;
			case ConsoleSearchCriteriaEnum.CREATED_BY_USERID:
				sQuery = getSearchQueryForCreatorUserId();
				break;

			default:
 				sQuery = getSearchQueryDefaultAll();
 				break;
 		}
 		return sQuery;
 	}

    /**
     * This method returns the query for View All Jobs
	 */
    private String getSearchQueryDefaultAll()
    {
        String sQuery = new StringBuffer() 
			.append("\n SELECT DISTINCT SCJ_JOB_ID ID ") 
            .append("\n   FROM TSCH_SCJ_JOB ")
            .append("\n  WHERE SCJ_COMPANY_ID = ")
			.append(m_ctx.getCompanyId())
			.toString();
 		return sQuery;
    }

    /**
     * This method returns the query for Created by User first_name and
     * last_name
	 */
    private String getSearchQueryForCreator()
    {
        // Joins the user table on SCJ_USER_ID and matches the upper-cased "first last" name, so
        // first name "Ann" and last name "Lee" are compared as "ANN LEE".
        String sQuery = new StringBuffer() 
			.append("\n SELECT DISTINCT SCJ_JOB_ID ID ") 
            .append("\n   FROM TSCH_SCJ_JOB, TSEC_SCU_USER ")
            .append("\n  WHERE SCJ_COMPANY_ID = ")
			.append(m_ctx.getCompanyId())
			.append("\n")
			.append("    AND SCU_USER_ID = SCJ_USER_ID ") 
			.append("\n")
			.append("    AND UPPER(SCU_FIRST_NAME || ' ' || SCU_LAST_NAME) ")
			.append(this.getSQLForCondition()) 
			.toString();
 		return sQuery;
    }
   
    /**
     * This method returns the query for the creator's user id
	 */
    private String getSearchQueryForCreatorUserId()
    {
        // Compares the raw SCJ_USER_ID column, so the search data must be a user id rather than a
        // name.
        String sQuery = new StringBuffer() 
			.append("\n SELECT DISTINCT SCJ_JOB_ID ID ") 
            .append("\n   FROM TSCH_SCJ_JOB ")
            .append("\n  WHERE SCJ_COMPANY_ID = ")
			.append(m_ctx.getCompanyId())
			.append("\n")
            .append("    AND SCJ_USER_ID ")
			.append(this.getSQLForCondition()) 
			.toString();
 		return sQuery;
    }
    

    /**
     * This method returns the query for Job Description
	 */
    private String getSearchQueryForJobDescription()
    {
		// Removes the literal <b> and </b> tags from the description before upper-casing, so bold
		// markup does not stop a match.
		String replaceSql = "replace(replace(scj_description,'<b>',''),'</b>','')";
        String sQuery = new StringBuffer() 
			.append("\n SELECT DISTINCT SCJ_JOB_ID ID ") 
            .append("\n   FROM TSCH_SCJ_JOB ")
            .append("\n  WHERE SCJ_COMPANY_ID = ")
			.append(m_ctx.getCompanyId())
			.append("\n")
			.append("    AND UPPER(")
			.append(replaceSql).append(")")
			.append(this.getSQLForCondition()) 
			.toString();
		return sQuery;
    }
}
