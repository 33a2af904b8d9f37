package com.ibm.ccd.console.catalog;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.logger.Logger;
import common.util.SQLConstJava;

/**
 * This is a CatalogSearchCriteria object which provides
 * a way to get the appropriate query string according to the 
 * search criteria. Search types CATALOG_NAME to ACG_NAME are supported; 
 * for any other search type a default query that gets all catalogs 
 * for the effective company will be returned.  
 */
public class CatalogSearchCriteria extends AbstractSearchCriteria {
	
	public final static String copyright = 
		"Licensed Material - Property of Example Vendor , 5724-I68. " +
		"(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication " +
		"or disclosure restricted by GSA ADP Schedule Contract " + 
		"with Example Vendor";

	/** The logger object. */
	private static Logger logger = Logger.getLogger(CatalogSearchCriteria.class.getName());
	
	/** AustinContext object. */
	protected AustinContext m_ctx = null;
	
	/** Catalog version id. */
	protected int m_iVersionId = 999999999;
	
	/** Search type. */
	protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;


	/**
	 * Constructor for CatalogSearchCriteria.
	 * 
	 * @param ctx
	 * @param enSearchType
	 * @param iVersionId
	 */
	public CatalogSearchCriteria(
	  AustinContext ctx,
	  ConsoleSearchCriteriaEnum enSearchType,
	  int iVersionId) 
  {
		// The enum text rendered for this context is wrapped in brackets and handed to the base
		// class; a null search type fails here with a NullPointerException before any field is
		// set.
		super("[" + enSearchType.toString(ctx) +"]"); 
		
		m_ctx = ctx;
		m_enSearchType = enSearchType; 
		
		m_iVersionId = iVersionId;
	}
	
	
	/**
	 * Constructor for CatalogSearchCriteria, like the above one 
	 * 	but using the default version id.
	 * 
	 * @param ctx
	 * @param enSearchType
	 */
	public CatalogSearchCriteria(
	  AustinContext ctx,ConsoleSearchCriteriaEnum enSearchType)
	{
		// Uses the same 999999999 default as the field, so both constructors give the same version
		// filter when no version is passed.
		this(ctx, enSearchType, 999999999);
	}
	
	
	/**
	 * Returns a string describing this searchcriteria object.
	 */
	public String toString()
	{
		return (super.toString()
			+ "SEARCH_TYPE=[" + m_enSearchType.db + "]\n");
	}
	
	
	/**
	 * Returns the SQL string for the search criteria specified.
	 * 
	 * @see com.ibm.ccd.console.interfaces.ISearchCriteria#getQuery()
	 */
	public String getQuery() {
		String sQuery = null;
		
		// Dispatch is on the enum's numeric value, so any new search type needs its own case here,
		// or it quietly falls through to the all-catalogs query.
		switch (m_enSearchType.num) {
			case ConsoleSearchCriteriaEnum.CATALOG_NAME:
				sQuery = getSearchQueryByCatalogName();
				break;

			case ConsoleSearchCriteriaEnum.CATALOG_SPEC_NAME:
				sQuery = getSearchQueryByCatalogSpecName();
				break;
			
			case ConsoleSearchCriteriaEnum.PRIMARY_CATEGORY_TREE:
				sQuery = getSearchQueryByPrimaryCategoryTree();
				break;
			
			case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE:
				sQuery = getSearchQueryByUserACG();
				break;

			case ConsoleSearchCriteriaEnum.ACG_NAME:
				sQuery = getSearchQueryByACGName();
				break;

			// Every unmatched type, including the default enum, returns all catalogs of the
			// effective company with no predicate applied.
			default:
				sQuery = getSearchQueryDefaultAll();
				break;
		}
		
		return sQuery;
	}
	
	
	/**
	 * Returns the Default query for the search criteria specified.
	 * 
	 * @return SQL query string.
	 */
	private String getSearchQueryDefaultAll() {
		// This query returns DISTINCT CATALOG_IDs of the company.
		String sQuery = new StringBuffer()
		  .append("\n SELECT DISTINCT CTG_ID AS ID ")
		  .append("\n   FROM TCTG_CTG_CATALOG ")
		  .append("\n  WHERE CTG_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND CTG_TYPE = 'CATALOG' ")
		  .toString();		
		return sQuery;
	}

		
	/**
	 * Returns the query for the search criteria specified.
	 * 
	 * @return SQL query string.
	 */
	private String getSearchQueryByUserACG() {
		// This query returns DISTINCT CATALOG_IDs 
		// based on Search Predicate.
		String sQuery = new StringBuffer()
		  .append("\n SELECT DISTINCT CTG_ID AS ID ")
		  .append("\n   FROM TCTG_CTG_CATALOG ")
		  .append("\n  WHERE CTG_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND CTG_TYPE = 'CATALOG' ")
		  .append("\n").append("    AND CTG_OBJECT_GROUP_ID ").append(getSQLForCondition())
		  .toString();
		  	
		return sQuery;
	}


	/**
	 * Returns the query for the search criteria specified.
	 * 
	 * @return SQL query string.
	 */
	private String getSearchQueryByACGName() {
		// This query returns DISTINCT CATALOG_IDs 
		// based on Search Predicate.
		String sQuery = new StringBuffer()
		  .append("\n SELECT DISTINCT CTG_ID AS ID ")
		  .append("\n   FROM TCTG_CTG_CATALOG, TSEC_OBG_OBJECT_GROUP ")
		  .append("\n  WHERE CTG_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND CTG_TYPE = 'CATALOG' ")
		  .append("\n").append("    AND CTG_OBJECT_GROUP_ID = OBG_ID ")
		  .append("\n").append("    AND UPPER(OBG_NAME) ").append(getSQLForCondition())
		  .toString();
		  	
		return sQuery;
	}


	/**
	 * Returns the query for the search criteria specified.
	 * Searches the catalogs using its primary category tree name.
	 * 
	 * @return SQL query string.
	 */
	private String getSearchQueryByPrimaryCategoryTree() {
		// This query returns DISTINCT CATALOG_IDs 
		// based on Search Predicate.
		String sQuery = new StringBuffer()
		  .append("\n SELECT DISTINCT CAA_CATALOG_ID AS ID ")
		  .append("\n   FROM TCTG_CAA_CATALOG_ATTRIBUTES, TCTG_CTR_CATEGORY_TREE ")
		  .append("\n  WHERE CAA_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND CAA_VERSION_ID <= ").append(m_iVersionId)
		  .append("\n").append("    AND CAA_NEXT_VERSION_ID >= ").append(m_iVersionId)
		  .append("\n").append("    AND CAA_NAME = 'PRIMARY_CATEGORY_TREE_ID' ")
		  .append("\n").append("    AND CTR_ID = ").append(SQLConstJava.formatIntegerCast("CAA_VALUE"))
		  .append("\n").append("    AND UPPER(CTR_NAME) ").append(getSQLForCondition())
		  .toString();
		  	
		return sQuery;
	}


	/**
	 * Returns the query for the search criteria specified.
	 * Seaches the catalogs using its specification name attributes values.
	 * 
	 * @return SQL query string.
	 */
	private String getSearchQueryByCatalogSpecName() {
		// This query returns DISTINCT CATALOG_IDs 
		// based on Search Predicate.
		String sQuery = new StringBuffer()
		  .append("\n SELECT DISTINCT CAA_CATALOG_ID AS ID ")
		  .append("\n   FROM TCTG_CAA_CATALOG_ATTRIBUTES, TCTG_SPC_SPECIFICATION ")
		  .append("\n  WHERE CAA_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND CAA_VERSION_ID <= ").append(m_iVersionId)
		  .append("\n").append("    AND CAA_NEXT_VERSION_ID >= ").append(m_iVersionId)
		  .append("\n").append("    AND CAA_NAME = 'SPEC_ID' ")
		  .append("\n").append("    AND SPC_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND SPC_ID = ").append(SQLConstJava.formatIntegerCast("CAA_VALUE"))
		  .append("\n").append("    AND UPPER(SPC_NAME) ").append(getSQLForCondition())
		  .toString();
		  	
		return sQuery;
	}
	

	/**
	 * Returns the query for the search criteria specified.
	 * Searches the catalogs using its catalog name.
	 * 
	 * @return SQL query string.
	 */
	private String getSearchQueryByCatalogName() {
		// This query returns DISTINCT CATALOG_IDs 
		// based on Search Predicate.
		String sQuery = new StringBuffer()
		  .append("\n SELECT DISTINCT CTG_ID AS ID ")
		  .append("\n   FROM TCTG_CTG_CATALOG ")
		  .append("\n  WHERE CTG_COMPANY_ID = ").append(m_ctx.getCompanyId())
		  .append("\n").append("    AND CTG_TYPE = 'CATALOG' ")
		  .append("\n").append("    AND UPPER(CTG_NAME) ").append(getSQLForCondition())
		  .toString();
		  	
		return sQuery;
	}
	
} // End of CatalogSearchCriteria
