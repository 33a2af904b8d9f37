package com.ibm.ccd.console.lookupTable;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.logger.Logger;
import common.util.SQLConstJava;

/**
 * <p>  Extends the AbstractSearchCriteria class.  Encapsulates 
 * 		the fields and functionality for a Lookup Table Search Criteria.</p>
 */
public class LookupTableSearchCriteria extends AbstractSearchCriteria {

    /**
     * Default constructor.
     *
     * @param ctx Austin context for this search criteria.
     * @param enSearchType Search type.
     */
    public LookupTableSearchCriteria( AustinContext ctx
                                     , ConsoleSearchCriteriaEnum enSearchType ) {

        // The base label is the localised search type in brackets, e.g. "[Name]".
        super( new StringBuffer().append( '[' ).
                                  append( enSearchType.toString( ctx ) ).
                                  append( ']' ).toString() );

        m_ctx = ctx;
        m_enSearchType = enSearchType;
    }
    
    
    /**
     * Returns the query based on the search type.
     *
     * @return the query built.
     * @see com.ibm.ccd.console.common.AbstractSearchCriteria#getQuery()
     */
    public String getQuery() {

        String sQuery = null;

        // Any type other than LOOKUP_TABLE_NAME and SPEC_NAME returns every lookup table of the
        // company.
        switch ( m_enSearchType.num ) {

	        // search by lookup table name
	        case ConsoleSearchCriteriaEnum.LOOKUP_TABLE_NAME:
	        	sQuery = getSearchQueryByLookupTableName();
	            break;

	        // search by spec name
	        case ConsoleSearchCriteriaEnum.SPEC_NAME:
	            sQuery = getSearchQueryBySpecName();
	            break;

            default:
                sQuery = getSearchQueryDefaultAll();
                break;
        }

        return sQuery;
    }

    /**
     * Generate the search by Specification Name query.
     * @return The query.
     */
    private String getSearchQueryBySpecName() {
        
        // Lookup tables are matched through their spec-id attribute: CAA_VALUE is cast to an
        // integer and joined to SPC_ID. DISTINCT removes duplicate ids from that join.
        String sQuery = new StringBuffer()
        .append( "\n " )
        .append( "SELECT DISTINCT " )
        .append(   "CAA_CATALOG_ID" )
        .append(   " AS ID " 
        ).append( "\n   " )
        .append( "FROM " )
        .append(   "TCTG_CAA_CATALOG_ATTRIBUTES" )
        .append(   ", " )
        .append(   "TCTG_SPC_SPECIFICATION" )
        .append( " \n  " )
        .append( "WHERE " )
        .append(   "CAA_COMPANY_ID" )
        .append(   " = " )
        .append(   m_ctx.getCompanyId() )
        .append( "\n" )
        .append( "    " )
        .append( "AND " )
        .append(   "CAA_VERSION_ID" )
        .append( " <= " )        
        .append(   m_iVersionId )
        .append( "\n" )
        .append( "    " )
        .append( "AND " )
        .append(   "CAA_NEXT_VERSION_ID" )
        .append( " >= " )        
        .append(   m_iVersionId )
        .append( "\n" )
        .append( "    " )
        .append( "AND " )
        .append(   "CAA_NAME" )
        .append( " = " )
        .append(   '\'' )
        .append(   ContainerAttributeEnum.SPEC_ID_ENUM.db )
        .append(   "' " )
        .append( "\n" )
        .append( "    " )
        .append( "AND " ).append( "(" 
        ).append( "    " ).append( "SPC_COMPANY_ID" ).append( " = " ).append(  m_ctx.getCompanyId() )
        .append( "\n" )
        .append( "          OR " ).append( "SPC_COMPANY_ID" ).append( " = " ).append( -2 )
        .append( " )" ).append( " " ).append( "\n" )
        .append( "    " )
        .append( "AND " )
        .append( "SPC_ID" )
        .append( " = " )
        .append(   SQLConstJava.formatIntegerCast( "CAA_VALUE" ) )
        .append( "\n" )
        .append( "    " )
        .append( "AND " )
        .append(   "UPPER(SPC_NAME)" )
        .append( ' ' )
        .append(   getSQLForCondition() )
        .toString();

        return sQuery;
    }
    
    /**
     * Get the query string for searching by lookup table name.
     * 
     * @return The SQL query string
     */
    private String getSearchQueryByLookupTableName() {

        // The name is compared through UPPER, and getSQLForCondition supplies the operator and
        // search value.
        String sQuery = new StringBuffer()
        .append( "\n " )
        .append( "SELECT " )
        .append(   "CTG_ID" )
        .append(   " AS ID " )
        .append( "\n   " )
        .append( "FROM " ).append( "TCTG_CTG_CATALOG" )
        .append( " \n  " )
        .append( "WHERE " ).append( "CTG_COMPANY_ID" )
        .append(   " = " )
        .append(   m_ctx.getCompanyId() )
        .append( "\n" )
        .append( "    " )
        .append( "AND " )
        .append( "CTG_TYPE" )
        .append( " = " )
        .append( '\'' )
        .append(   CatalogTypeEnum.LOOKUP_TABLE_ENUM.db )
        .append( "\' " )
        .append( "\n" )
        .append( "    " )
        .append( "AND " )
        .append(   "UPPER(CTG_NAME)" )
        .append( ' ' )
        .append(   getSQLForCondition() )
        .toString();


        return sQuery;
    }
    
    /**
     * Get the query string for searching all lookup tables in the company.
     * 
     * @return The SQL query string
     */
    private String getSearchQueryDefaultAll() {
    	
        // The same filter as the name search but with no condition, so it returns all lookup
        // tables of the company.
        String sQuery = new StringBuffer()
        .append( "\n " )
        .append( "SELECT " )
        .append(   "CTG_ID" )
        .append(   " AS ID " )
        .append( "\n   " )
        .append( "FROM " ).append( "TCTG_CTG_CATALOG" )
        .append( " \n  " )
        .append( "WHERE " ).append( "CTG_COMPANY_ID" )
        .append(   " = " )
        .append(   m_ctx.getCompanyId() )
        .append( "\n" )
        .append( "    " )
        .append( "AND " )
        .append( "CTG_TYPE" )
        .append( " = " )
        .append( '\'' )
        .append(   CatalogTypeEnum.LOOKUP_TABLE_ENUM.db )
        .append( "\' " )
        .toString();

        return sQuery;
    }
    
    /**
     * Output string for this object.
     */
    public String toString() {

        // Prints the enum's db value, not the localised text used for the label.
        return new StringBuffer().append( super.toString() ).append( "SEARCH_TYPE=" ).append( '[' ).
            append( m_enSearchType.db ).append( ']' ).append( '\n' ).toString();
    }

    /** Austin context for this search. */
    protected AustinContext m_ctx = null;

    /** The Search criteria for this LookupTableSearchCriteria object. */
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
    
    /**
     * Version bound used by the spec query. A row matches when CAA_VERSION_ID <= 999999999 <=
     * CAA_NEXT_VERSION_ID.
     */
    protected int m_iVersionId = 999999999;

    /** The static instance of LOGGER class defined for this object */ 
    private static Logger logger = Logger.getLogger(LookupTableSearchCriteria.class.getName());

    /** Copyright notice. */
    public static final String copyright =

          "Licensed Material - Property of Example "                                           +
          ", 5724-I68. "                                                                       +
          "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "                     +
          "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
          "by GSA ADP Schedule Contract with Example Corp.";
    
}
