package com.ibm.ccd.console.item;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.logger.Logger;
import common.util.SQLConstJava;

/**
 * Builds the search queries for the item selection part of the console.
 * 
 */
public class ItemSelectionSearchCriteria extends AbstractSearchCriteria{
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * logger for this class.
     */
    private static Logger logger = Logger.getLogger(ItemSelectionSearchCriteria.class.getName());
    
    /**
     * Austincontext object.
     */
    protected AustinContext m_ctx = null;
    
    /**
     * the search type for the search criteria.
     */
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

    /**
     * constructor.
     * @param ctx AustinContext
     * @param enSearchType the type of search
     */
    public ItemSelectionSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType) {
        // The label passed to the base class is the localized search type in brackets, for example
        // "[<type name>]".
        super("[" + enSearchType.toString(ctx) + "]");
        m_ctx = ctx;
        m_enSearchType = enSearchType;
    }
    
    /**
     * to string method.
     * @return String - value of this item in String format
     */
    public String toString() {
        // Adds the db value of the search type, not its localized name.
        return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
    }

	/**
     * gets the query for this searching Object.
     * @return the String containing the query
     */
	public String getQuery() {
        String sQuery = null;
        // Dispatches on the enum number. Any type without a case, DEFAULT_ALL among them, falls
        // through to the query that returns every visible selection, so a new search column needs
        // its own case here.
        switch (m_enSearchType.num) {
            case ConsoleSearchCriteriaEnum.SELECTION_NAME:
            	{
            		sQuery = getSearchQueryBySelectionName();
        			break;
            	}
            case ConsoleSearchCriteriaEnum.ACG_NAME:
            	{
            		sQuery = getSearchQueryByACGName();
        			break;
            	}
            case ConsoleSearchCriteriaEnum.CATALOG_NAME:
            	{
            		sQuery = getSearchQueryByCatalogName();
        			break;
            	}
            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE:
            	{
            		sQuery = getSearchQueryByUserACG();
        			break;
            	}
            default:
                {
                	sQuery = getSearchQueryDefaultAll();
                	break;
                }
        }
        return sQuery;
    }
    
    /**
     * get the searchquery for user's access control group.
     * @return the String containing the query
     */
    private String getSearchQueryByUserACG() {
        // Like every query here, this one is limited to the effective company and to visible
        // selections. For the basic criterion the condition is IN over the comma-separated group
        // ids.
        String sQuery = "\n" +
                " SELECT DISTINCT SEL_SELECTION_ID AS ID \n" +
                "   FROM TCTG_SEL_SELECTION \n" +
                "  WHERE SEL_COMPANY_ID = " + m_ctx.getSecurityContext().getEffCmpId() + "\n" +
                "    AND SEL_HIDDEN_FLAG = '" + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "'" + "\n" +
                "    AND SEL_OBJECT_GROUP_ID " + getSQLForCondition();
        
        return sQuery;
    }
    
    /**
     * get the search query for a selection name.
     * @return the string containing the query
     */
    private String getSearchQueryBySelectionName() {
        // The name is upper-cased before it is compared with the condition.
        String sQuery = "\n" +
                " SELECT DISTINCT SEL_SELECTION_ID AS ID \n" +
                "   FROM TCTG_SEL_SELECTION \n" +
                "  WHERE SEL_COMPANY_ID = " + m_ctx.getSecurityContext().getEffCmpId() + "\n"  +
                "    AND SEL_HIDDEN_FLAG = '" + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "'" + "\n" +
                "    AND UPPER(SEL_SELECTION_NAME) " + getSQLForCondition();
                
        return sQuery;
    }
	
    /**
     * get the query for the access control group.
     * @return the string containing the query
     */
	private String getSearchQueryByACGName() {
		// Joins each selection to its object group by id. A selection whose group id has no group
		// row never matches a group-name search.
		String sQuery = "\n" +
	        " SELECT DISTINCT SEL_SELECTION_ID AS ID \n" +
	        "   FROM TCTG_SEL_SELECTION, TSEC_OBG_OBJECT_GROUP \n" +
	        "  WHERE SEL_COMPANY_ID = " + m_ctx.getSecurityContext().getEffCmpId() + "\n" +
	        "    AND SEL_HIDDEN_FLAG = '" + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "'" + "\n" +
	        "    AND SEL_OBJECT_GROUP_ID = OBG_ID " + "\n" +
	        "    AND UPPER(OBG_NAME) " + getSQLForCondition();
    	
    	return sQuery;
    }
    
	/**
     * get the query for the catalog name.
     * @return the string containing the query
     */
	private String getSearchQueryByCatalogName() {		
        String sQuery = common.util.SQLConstJava.itemSelectionGetSearchQueryByCatalogName(m_ctx.getSecurityContext().getEffCmpId(), getSQLForCondition());
        
        return sQuery;
    }

    /**
     * get the query for all defaults.
     * @return the String containing the query
     */
	private String getSearchQueryDefaultAll() {
		// Has no search condition: it returns every visible selection of the effective company.
		// Admins and unmatched search types get this query.
		String sQuery = "\n" +
	        " SELECT SEL_SELECTION_ID AS ID \n" +
	        "   FROM TCTG_SEL_SELECTION \n" +
	        "  WHERE SEL_COMPANY_ID = " + m_ctx.getSecurityContext().getEffCmpId() + "\n" +
	        "    AND SEL_HIDDEN_FLAG = '" + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "'";
        
        return sQuery;
    }


}
