package com.ibm.ccd.console.interfaces;

import common.enum_.gen.SearchPredicateEnum;

/**
 * One search criterion of a console: a query returning the ids that match it.
 */
public interface ISearchCriteria
{
    /** Negates the predicate (e.g. "not like" rather than "like"). */
    public void setNegated( boolean bNegated );

    /**
     * Together with setNegated, this decides the comparison the criterion's query makes.
     */
    public void setPredicate( SearchPredicateEnum enPredicate );

    /** Sets the search value, converted to SQL upper case. */
    public void setSearchData( Object oSearchData, boolean bCaseInsensitive );

    /** The query returning the ids that match this criterion. */
    public String getQuery();

    /** Appends the query of this criterion to the given query, intersected with what it holds. */
    public void appendToQuery( StringBuffer sbQuery );
}
