/*
 * Builds the SQL that pairs each user id of the context's company with the text to sort on: user
 * name, first name or last name. The sort type and order go to AbstractSortCriteria together with
 * VARCHAR2 as the value's database type. getSortQuery picks the column from the type's number.
 * Every query returns only ID and VALUE columns and has no ORDER BY clause of its own.
 */
package com.ibm.ccd.console.user;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

public class UserSortCriteria extends AbstractSortCriteria
{
	public final static String copyright 	= 	"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	protected AustinContext m_ctx;
	
	public UserSortCriteria(AustinContext ctx, ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder)
	{
		// Every sort value is declared as VARCHAR2, whichever column is chosen later.
		super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
		m_ctx = ctx;
	}

	
	public String getSortQuery()
	{
		String sQuery = null;
		
		// sort type numbers: user name, first name, last name
		switch (getSortType().num)
		{
			case ConsoleSortingCriteriaEnum.USER_NAME:
				sQuery = getSortQueryByUserName();
				break;
			case ConsoleSortingCriteriaEnum.USER_FIRSTNAME:
				sQuery = getSortQueryByFirstName();
				break;
			case ConsoleSortingCriteriaEnum.USER_LASTNAME:
				sQuery = getSortQueryByLastName();
				break;
				// Any sort type other than the three listed falls back to user name, the same
				// query as USER_NAME.
				default:
				sQuery = getSortQueryByUserName();
				break;
		}
		return sQuery;		
	}

	private String getSortQueryByUserName()
	{
		// All three queries use the same company filter and differ only in the column aliased
		// VALUE.
		String sQuery = 
			"\n SELECT SCU_USER_ID AS ID, SCU_USERNAME AS VALUE " +
			"\n   FROM TSEC_SCU_USER " + 
			"\n  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId();

		return sQuery;
	}
	
	private String getSortQueryByFirstName()
	{
		String sQuery = 
			"\n SELECT SCU_USER_ID AS ID, SCU_FIRST_NAME AS VALUE " +
			"\n   FROM TSEC_SCU_USER " + 
			"\n  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId();

		return sQuery;
	}
	
	private String getSortQueryByLastName()
	{
		String sQuery = 
			"\n SELECT SCU_USER_ID AS ID, SCU_LAST_NAME AS VALUE " +
			"\n   FROM TSEC_SCU_USER " + 
			"\n  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId();

		return sQuery;
	}
}
