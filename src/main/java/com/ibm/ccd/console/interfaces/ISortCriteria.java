package com.ibm.ccd.console.interfaces;

import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;

/**
 * The sort criterion of a console.
 */
public interface ISortCriteria
{
    /**
     * The order applied to the values that getSortQuery returns.
     */
    public SortingOrderEnum getSortOrder();

    /** The database type of the value sorted on. */
    public DbTypeEnum getSortExpressionType();

    /** The query giving, for each id, the value sorted on. */
    public String getSortQuery();
}
