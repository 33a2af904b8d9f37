package com.ibm.ccd.console.common;

import com.ibm.ccd.console.interfaces.ISortCriteria;

import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

/**
 * AbstractSortCriteria.java
 * Base sort criterion holding sort type, order and expression type.
 * 
 */
public abstract class AbstractSortCriteria implements ISortCriteria 
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
        "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	protected ConsoleSortingCriteriaEnum m_enSortType = ConsoleSortingCriteriaEnum.UNDEFINED_ENUM;
	protected SortingOrderEnum m_enSortOrder = SortingOrderEnum.UNDEFINED_ENUM;
	/**
	 * Until these are set, the type and order are UNDEFINED and the expression type is INVALID.
	 * The isSortTypeDefined and isSortOrderDefined checks test against those same constants.
	 */
	protected DbTypeEnum m_enSortExpressionType = DbTypeEnum.INVALID_TYPE_ENUM;

	/**
	 * Constructor AbstractSortCriteria
	 * 
	 * @param enSortType
	 * @param enSortOrder
	 * @param enSortExpressionType
	 */
	public AbstractSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder, DbTypeEnum enSortExpressionType)
	{
        // Every value is stored as given, null included, with no validation.
        m_enSortExpressionType = enSortExpressionType;
		m_enSortOrder = enSortOrder;
	    m_enSortType = enSortType;
	}

	/**
	 * isSortOrderDefined - returns true if sort order is defined, otherwise false.
	 */
	public boolean isSortOrderDefined() { return (m_enSortOrder != SortingOrderEnum.UNDEFINED_ENUM); }
	/**
	 * isSortTypeDefined - returns true if sort type is defined, otherwise false.
	 */
	public boolean isSortTypeDefined() { return (m_enSortType != ConsoleSortingCriteriaEnum.UNDEFINED_ENUM); }


	/**
	 * setSortOrder
	 * @param enSortOrder
	 */
	public void setSortOrder(SortingOrderEnum enSortOrder) { this.m_enSortOrder = enSortOrder; }

	/**
	 * getSortOrder
	 * @return SortingOrderEnum
	 */
	public SortingOrderEnum getSortOrder() { return m_enSortOrder; }

	/**
	 * setSortType
	 * @param enSortType
	 */
	public void setSortType(ConsoleSortingCriteriaEnum enSortType) { this.m_enSortType = enSortType; }

	/**
	 * getSortType
	 * @return ConsoleSortingCriteriaEnum
	 */
	public ConsoleSortingCriteriaEnum getSortType() { return m_enSortType; }

    /**
     * setSortExpressionType - sets raw database type for the "ORDER BY" expression.
     * 
     * @param enSortExpressionType DbTypeEnum
     */
    public void setSortExpressionType(DbTypeEnum enSortExpressionType) { this.m_enSortExpressionType = enSortExpressionType; }

    /**
     * getSortExpressionType - returns raw database type for the "ORDER BY" expression.
     * 
     * @return DbTypeEnum
     */
    public DbTypeEnum getSortExpressionType() { return m_enSortExpressionType; }

    /**
     * getSortQuery - constructs and returns sort query string.
     * 
     * @return returns the syntax for the "ORDER BY" clause to be appended to the query.
     */
    public abstract String getSortQuery();
}
