/*
 * Builds the SQL that selects feed ids of the current company for a console search, choosing among
 * seven search types. The constructor gives the superclass the bracketed search type text and
 * keeps the context and the type. The chosen catalog and category tree ids are set afterwards
 * through setters and start at -1. getQuery dispatches on the type number to a private builder,
 * and each builder returns SELECT DISTINCT FEE_FEED_ID AS ID. The name and user-accessible
 * builders append the fragment from getSQLForCondition.
 */
package com.ibm.ccd.console.feed;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.logger.Logger;

public class FeedSearchCriteria extends AbstractSearchCriteria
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


	private static Logger logger = Logger.getLogger(FeedSearchCriteria.class
			.getName());
	// BaseCtx
	protected AustinContext m_ctx = null;

	// Version id of criteria
	protected int m_iVersionId = 999999999;

	// Search type
	protected ConsoleSearchCriteriaEnum m_enSearchType =
		ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

	/**
	 * @param iCatalogId The iCatalogId to set.
	 */
	public void setChosenCatalogId(int iCatalogId)
	{
		this.m_iChosenCatalogId = iCatalogId;
	}
	/**
	 * Read only by the two catalog builders; if the setter is not called before getQuery, those
	 * queries filter on FEE_CTG_ID = -1.
	 */
	private int m_iChosenCatalogId = -1;

	
	
	/**
	 * @param iCategoryTreeId
	 * The iCategoryTreeId to set.
	 */
	public void setChosenCategoryTreeId(int iCategoryTreeId)
	{
		this.m_iChosenCategoryTreeId = iCategoryTreeId;
	}
	/**
	 * Read only by the two category tree builders; if the setter is not called first, they filter
	 * on FEE_CTR_ID = -1.
	 */
	private int m_iChosenCategoryTreeId = -1;

	/**
	 * Constructor
	 */
	public FeedSearchCriteria(AustinContext ctx, 
			ConsoleSearchCriteriaEnum enSearchType, int iVersionId)
	{
		// For a search type whose text is NAME, the superclass receives the label "[NAME]".
		super(new StringBuffer().append("[").
				append(enSearchType.toString(ctx)).append("]").toString());

		m_ctx = ctx;

		m_enSearchType =  enSearchType;

		m_iVersionId = iVersionId;
	}

	/**
	 * Constructor
	 */
	public FeedSearchCriteria(AustinContext ctx, 
			ConsoleSearchCriteriaEnum enSearchType)
	{
		// Passes the same 999999999 version id that the field starts with.
		this(ctx, enSearchType, 999999999);
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Adds the type's db value after the superclass text, for example "SEARCH_TYPE=[X]"
		// followed by a newline.
		return new StringBuffer().append(super.toString()).
			append("SEARCH_TYPE=[").append(m_enSearchType.db).append("]\n").
			toString();
	}

	/*
	 * @see common.query.ISearchCriteria#getQuery()
	 */
	public String getQuery()
	{
		String sQuery = null;

		// Any type outside these seven cases leaves sQuery null, so the caller gets null instead
		// of a query.
		switch(m_enSearchType.num)
		{
			case ConsoleSearchCriteriaEnum.FEED_NAME :
			sQuery = getSearchQueryByFeedName();
			break;

			case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE :
			sQuery = getSearchQueryByUserAccessible();
			break;

			case ConsoleSearchCriteriaEnum.DEFAULT_ALL :
			sQuery = getSearchQueryDefaultAll();
			break;

			case ConsoleSearchCriteriaEnum.ALL_CATALOG_FEEDS :
			sQuery = getSearchQueryByCatalogId();
			break;

			case ConsoleSearchCriteriaEnum.ALL_CATEGORY_TREE_FEEDS :
			sQuery = getSearchQueryByCategoryTreeId();
			break;
			
			case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATALOG_FEEDS :
			sQuery = getSearchQueryByUserAccessibleCatalogId();
			break;

			case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATEGORY_TREE_FEEDS :
				sQuery = getSearchQueryByUserAccessibleCategoryTreeId();
			break;
		}
		return sQuery;
	}
	

	/*
	 * @see common.query.ISearchCriteria#getQuery()
	 */
	private String getSearchQueryByFeedName()
	{
			String sQuery = new StringBuffer()
			.append("\n SELECT DISTINCT FEE_FEED_ID AS ID ")
			.append("\n   FROM TCTG_FEE_FEED ").append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.append("\n")
			.append("    AND UPPER(FEE_NAME) ")
			.append(getSQLForCondition())
			.toString();

		// The getSQLForCondition fragment follows UPPER(FEE_NAME) directly, so for valid SQL it
		// must begin with an operator.
		return sQuery;
	}
	/*
	 * @see common.query.ISearchCriteria#getQuery()
	 */
	private String getSearchQueryByCategoryTreeId()
	{
			String sQuery = new StringBuffer()
			.append("\n SELECT DISTINCT FEE_FEED_ID AS ID ")
			.append("\n   FROM TCTG_FEE_FEED ").append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.append("\n")
			.append("    AND FEE_CTR_ID = ").append(m_iChosenCategoryTreeId)
			.toString();
	
		// Filters only by company and category tree, with no object group condition.
		return sQuery;
	}
	/*
	 * @see common.query.ISearchCriteria#getQuery()
	 */
	private String getSearchQueryByCatalogId() {
			String sQuery = new StringBuffer()
			.append("\n SELECT DISTINCT FEE_FEED_ID AS ID ")
			.append("\n   FROM TCTG_FEE_FEED ").append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.append("\n")
			.append("    AND FEE_CTG_ID = ").append(m_iChosenCatalogId)
			.toString();
	
		// Filters only by company and catalog, with no object group condition.
		return sQuery;
	}
	/*
	 * @see common.query.ISearchCriteria#getQuery()
	 */
	private String getSearchQueryByUserAccessible()
	{
		String sQuery = new StringBuffer()
			.append("\n SELECT DISTINCT FEE_FEED_ID AS ID ")
			.append("\n   FROM TCTG_FEE_FEED ").append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.append("\n")
			.append("    AND FEE_OBJECT_GROUP_ID ")
			.append(getSQLForCondition())
			.append("\n")
			.append("  UNION ")
			.append("\n")
			.append(" SELECT DISTINCT FEE_FEED_ID AS ID ")
			.append("\n")
			.append("   FROM TCTG_FEE_FEED, TCTG_CTG_CATALOG ")
			.append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.append("\n")
			.append("    AND FEE_CTG_ID = CTG_ID ")
			.append("\n")
			.append("    AND CTG_TYPE = 'LOOKUP_TABLE' ")
			.toString();
	
			// The UNION also adds every company feed whose catalog has type LOOKUP_TABLE, whether
			// or not its object group meets the condition; UNION drops ids that both halves
			// return.
			return sQuery;
	}
	
	
	/*
	 * @see common.query.ISearchCriteria#getQuery()
	 */
	private String getSearchQueryByUserAccessibleCategoryTreeId()
	{
		String sQuery = new StringBuffer()
			.append("\n SELECT DISTINCT FEE_FEED_ID AS ID ")
			.append("\n   FROM TCTG_FEE_FEED ").append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.append("\n")
			.append("    AND FEE_CTR_ID = ")
			.append(m_iChosenCategoryTreeId)
			.append("\n")
			.append("    AND FEE_OBJECT_GROUP_ID ")
			.append(getSQLForCondition())
			.toString();
			
			// A single branch: unlike the catalog variant, it adds no LOOKUP_TABLE feeds, so both
			// the tree id and the object group condition must hold.
			return sQuery;
	}
	
	/*
	 * @see common.query.ISearchCriteria#getQuery()
	 */
	private String getSearchQueryByUserAccessibleCatalogId()
	{
		String sQuery = new StringBuffer()
			.append("\n SELECT DISTINCT FEE_FEED_ID AS ID ")
			.append("\n   FROM TCTG_FEE_FEED ").append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.append("\n")
			.append("    AND FEE_CTG_ID = ")
			.append(m_iChosenCatalogId)
			.append("\n")
			.append("    AND FEE_OBJECT_GROUP_ID ")
			.append(getSQLForCondition())
			.append("\n")
			.append("  UNION ")
			.append("\n")
			.append(" SELECT DISTINCT FEE_FEED_ID AS ID ")
			.append("\n")
			.append("   FROM TCTG_FEE_FEED, TCTG_CTG_CATALOG ")
			.append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.append("\n")
			.append("    AND FEE_CTG_ID = ")
			.append(m_iChosenCatalogId)
			.append("\n")
			.append("    AND FEE_CTG_ID = CTG_ID ")
			.append("\n")
			.append("    AND CTG_TYPE = 'LOOKUP_TABLE' ")
			.toString();
	
			// Both halves filter on m_iChosenCatalogId, so the lookup-table half adds feeds only
			// when that chosen catalog is itself a LOOKUP_TABLE.
			return sQuery;
	}
	
	/*
	 * @see common.query.ISearchCriteria#getQuery()
	 */
	private String getSearchQueryDefaultAll()
	{
		// Show all
		String sQuery = new StringBuffer()
			.append("\n SELECT DISTINCT FEE_FEED_ID AS ID ")
			.append("\n   FROM TCTG_FEE_FEED ").append("\n")
			.append("  WHERE FEE_COMPANY_ID = ").append(m_ctx.getCompanyId())
			.toString();

		// Only the company filter applies, so every feed of the company is returned.
		return sQuery;
	}
}
