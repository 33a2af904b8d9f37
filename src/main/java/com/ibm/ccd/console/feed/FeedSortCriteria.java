/*
 * Builds the SQL that supplies sort keys for the current company's feeds. The constructor keeps
 * the context and passes the sort type and order to the superclass with VARCHAR2 as the db type.
 * getSortQuery dispatches on the sort type number to one of two private builders. Each builder
 * returns ID and VALUE columns from TCTG_FEE_FEED, limited to the context's company.
 */
package com.ibm.ccd.console.feed;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

public class FeedSortCriteria extends AbstractSortCriteria
{
	public static final String copyright =
	"Licensed Material - Property of Example Vendor " +
	", 5724-I68. " +
	"(C) Copyright Example Vendor 2000, "+
	"2004 - " +
	"All Rights Reserved. " +
	"US Government Users Restricted "+
	"Rights - " +
	"Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule "+
	"Contract with Example Vendor";


	// BaseCtx
	protected AustinContext m_ctx;

	// Version id of criteria
	protected int m_iVersionId = 999999999;

	/**
	 * Constructor
	 */
	public FeedSortCriteria(AustinContext ctx,int iVersionId,
				ConsoleSortingCriteriaEnum enSortType,
				SortingOrderEnum enSortOrder)
	{
		super(enSortType, enSortOrder,DbTypeEnum.VARCHAR2_ENUM);

		// The builders read the company id from this context each time getSortQuery runs, so ctx
		// must be non-null by then.
		m_ctx = ctx;

		m_iVersionId = iVersionId;
	}

	/*
	 * @see common.query.ISortCriteria#getSortQuery()
	 */
	public String getSortQuery()
	{
		String sQuery = null;

		// Only sort types FEED_NAME and TYPE are handled; any other type makes this return null.
		switch(getSortType().num)
		{
			case ConsoleSortingCriteriaEnum.FEED_NAME :
			sQuery = getSortQueryForFeedName();
			break;

			case ConsoleSortingCriteriaEnum.TYPE :
			sQuery = getSortQueryForFeedType();
			break;
		}
		return sQuery;
	}

	/*
	 * @see common.query.ISortCriteria#getSortQuery()
	 */
	private String getSortQueryForFeedName()
	{
		// Show all
			String sQuery = new StringBuffer()
			.append("\n SELECT FEE_FEED_ID AS ID, FEE_NAME AS VALUE ")
			.append("\n   FROM TCTG_FEE_FEED ").append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.toString();
		// Example: with company id 5 the query ends in "WHERE FEE_COMPANY_ID = 5" and lists every
		// feed of that company with FEE_NAME as VALUE; no ORDER BY is added here.
		return sQuery;
	}

	/*
	 * @see common.query.ISortCriteria#getSortQuery()
	 */
	private String getSortQueryForFeedType()
	{
		// Show all
		String sQuery = new StringBuffer()
			.append("\n SELECT FEE_FEED_ID AS ID, FEE_FEED_TYPE AS VALUE ")
			.append("\n   FROM TCTG_FEE_FEED ").append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.toString();
		// Same ID/VALUE shape as the name query, so both sort types are read alike; only VALUE
		// changes, to FEE_FEED_TYPE.
		return sQuery;
	}
}
