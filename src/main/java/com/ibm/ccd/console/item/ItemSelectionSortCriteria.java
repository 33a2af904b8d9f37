package com.ibm.ccd.console.item;

import com.ibm.ccd.console.common.AbstractSortCriteria;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.SortingOrderEnum;

/**
 * Sort criteria for the item selection console.
 * 
 */
public class ItemSelectionSortCriteria extends AbstractSortCriteria {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    
    /**
     * Austin context object.
     */
    protected AustinContext m_ctx;
    
    /** 
     * constructor.
     * @param ctx the Austin Context
     * @param enSortType the Sort Type of the sort
     * @param enSortOrder the sort order type
     */
    public ItemSelectionSortCriteria(AustinContext ctx, ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        // Sort values are compared as VARCHAR2, that is, as text.
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
    }
    
    /**
     * returns the sort query.
     * @return the String containing the query
     */  
    public String getSortQuery() {
        String sQuery = null;
        // Only SELECTION_NAME has a query; any other sort type returns null. This matches
        // getSortColumns, where only the name column is non-zero.
        switch (getSortType().num) {
            case ConsoleSortingCriteriaEnum.SELECTION_NAME:
                {
                    sQuery = getSortQueryForSelectionName();
                    break;
                }
        }
        return sQuery;
    }
    
    /**
     * get the sort query for selection name.
     * @return String containing the query
     */
    private String getSortQueryForSelectionName() {
        // Pairs each visible selection id in the effective company with its name, returned as
        // VALUE.
        String sQuery = "\n" +
        " SELECT SEL_SELECTION_ID AS ID, SEL_SELECTION_NAME AS VALUE\n" +
        "   FROM TCTG_SEL_SELECTION \n" +
        "  WHERE SEL_COMPANY_ID = " + m_ctx.getSecurityContext().getEffCmpId() + "\n" +
        "    AND SEL_HIDDEN_FLAG = '" + SelectionTypeEnum.VISIBLESELECTION_ENUM.db + "'";
        
        return sQuery;
    }
    
}
