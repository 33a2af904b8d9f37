package com.ibm.ccd.console.lookupTable;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.util.SQLConstJava;

/**
 * <p>  Extends the AbstractSortCriteria class.  Encapsulates 
 * 		the fields and functionality for a Lookup Table Sort Criteria.</p>
 */
public class LookupTableSortCriteria extends AbstractSortCriteria {
	
	/** Copyright notice. */
	public static final String copyright =

	"Licensed Material - Property of Example "                                           +
	", 5724-I68. "                                                                       +
	"(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "                     +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with Example Corp.";

	protected AustinContext m_ctx;
	/**
	 * The same version bound as in the search criteria. Both classes must use equal values to
	 * select the same attribute rows.
	 */
	protected int m_iVersionId = 999999999;

	/**
	 * Constructor for LookupTableSortCriteria.
	 * 
	 * @param ctx Austin Context object
	 * @param enSortType The enum for the sort type.
	 * @param enSortOrder The enum for the sort order.
	 */
	public LookupTableSortCriteria(
		AustinContext ctx,
		ConsoleSortingCriteriaEnum enSortType,
		SortingOrderEnum enSortOrder) {
			
		// All three sorts compare values as VARCHAR2 text, including the type column.
		super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
		m_ctx = ctx;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.console.common.AbstractSortCriteria#getSortQuery()
	 */
	public String getSortQuery() {
		String sQuery = null;
		// Only SPEC_NAME, TYPE and LOOKUP_TABLE_NAME are handled. Any other sort type leaves the query null.
		switch (getSortType().num) {

			// spec name
			case ConsoleSortingCriteriaEnum.SPEC_NAME :
				sQuery = getSortQueryForSpecName();
				break;
			// lookup table type
			case ConsoleSortingCriteriaEnum.TYPE :
				sQuery = getSortQueryForLookupTableType();
				break;
			// lookup table name
			case ConsoleSortingCriteriaEnum.LOOKUP_TABLE_NAME :
				sQuery = getSortQueryForLookupTableName();
				break;
		}

		return sQuery;
	}
	
	/**
	 * Get the query string for sorting by spec name.
	 * 
	 * @return The SQL string
	 */
	private String getSortQueryForSpecName() {

		// Each catalog id is paired with its spec name by casting the spec-id attribute value and
		// joining it to SPC_ID. Only specs of the current company are joined here.
		String sQuery = new StringBuffer()
        .append( "\n " )
        .append( "SELECT " )
        .append(   "CAA_CATALOG_ID" )
        .append(   " AS ID, " )
        .append(   "SPC_NAME" )
        .append(   " AS VALUE " )
        .append( "\n   " )
        .append( "FROM " ).append(   "TCTG_CAA_CATALOG_ATTRIBUTES" )
        .append(   ", " ).append(   "TCTG_SPC_SPECIFICATION" )
        .append( " \n  " )
        .append( "WHERE " ).append( "CAA_COMPANY_ID" )
        .append(   " = " ).append(  m_ctx.getCompanyId() )
        .append( "\n" )
        .append( "    " )
        .append( "AND " ).append(   "CAA_VERSION_ID" )
        .append( " <= " ).append(   m_iVersionId )
        .append( "\n" )
        .append( "    " )
        .append( "AND " ).append(   "CAA_NEXT_VERSION_ID" )
        .append( " >= " ).append(   m_iVersionId )
        .append( "\n" )
        .append( "    " )
        .append( "AND " ).append(   "CAA_NAME" )
	        .append( " = " )
	        .append( '\'' ).append(   ContainerAttributeEnum.SPEC_ID_ENUM.db )
	        .append(   "' " )
        .append( "\n" )
        .append( "    " )
	        .append( "AND " ).append(   "SPC_COMPANY_ID" ).append( " = " ).append(  m_ctx.getCompanyId() )
        .append( "\n" )
        .append( "    " )
        .append( "AND " ).append(   "SPC_ID" )
			.append( " = " ).append(   SQLConstJava.formatIntegerCast( "CAA_VALUE" ) )
		.toString();
		
		return sQuery;
	}

	/**
	 * Get the query string for sorting by the type.
	 * 
	 * @return The SQL string
	 */
	private String getSortQueryForLookupTableType() {

		// Sorts by the raw stored type value taken from the attribute row, not by its localised
		// label.
		String sQuery = new StringBuffer()
        .append( "\n " )
        .append( "SELECT " )
        .append(   "CAA_CATALOG_ID" )
        .append(   " AS ID, " )
        .append(   "CAA_VALUE" )
        .append(   " AS VALUE " )
        .append( "\n   " )
        .append( "FROM " ).append(   "TCTG_CAA_CATALOG_ATTRIBUTES" )
        .append( " \n  " )
        .append( "WHERE " ).append( "CAA_COMPANY_ID" )
        .append(   " = " ).append(  m_ctx.getCompanyId() )
        .append( "\n" )
        .append( "    " )
        .append( "AND " ).append(   "CAA_VERSION_ID" )
        .append( " <= " ).append(   m_iVersionId )
        .append( "\n" )
        .append( "    " )
        .append( "AND " ).append(   "CAA_NEXT_VERSION_ID" )
        .append( " >= " ).append(   m_iVersionId )
        .append( "\n" )
        .append( "    " )
        .append( "AND " ).append(   "CAA_NAME" )
	        .append( " = " )
	        .append( '\'' ).append(   CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db )
	        .append(   "' " )
		.toString();
		
		return sQuery;
	}
	
	/**
	 * Get the query string for sorting by the LookupTableName.
	 * 
	 * @return The SQL string
	 */	
	private String getSortQueryForLookupTableName() {

		// Limited to catalogs of the lookup-table type, so other catalogs of the company are not
		// ranked.
		String sQuery = new StringBuffer()
        .append( "\n " )
        .append( "SELECT " )
        .append(   "CTG_ID" )
        .append(   " AS ID, " )
        .append(   "CTG_NAME" )
        .append(   " AS VALUE " )
        .append( "\n   " )
        .append( "FROM " ).append(   "TCTG_CTG_CATALOG" )
        .append( " \n  " )
        .append( "WHERE " ).append( "CTG_COMPANY_ID" )
        .append(   " = " ).append(  m_ctx.getCompanyId() )
        .append( "\n" )
        .append( "    " )
        .append( "AND " ).append(   "CTG_TYPE" )
        .append( " = " )
        .append( '\'' ).append(   CatalogTypeEnum.LOOKUP_TABLE_ENUM.db )
        .append(   "' " )
		.toString();
		
		return sQuery;
	}
}
