/*
 * Builds the two queries an id source hands out: a count query and an id query that may be sorted.
 * The constructor joins each search criterion's SQL fragment, in list order, into one search query
 * and always derives the count query from that unsorted form. When the sort order is defined, the
 * search SQL, the sort criteria's own query and an ORDER BY clause are combined through
 * SQLConstJava into a new id query. Otherwise the unsorted query serves as the id query. The
 * getters only return what the constructor built.
 */
package com.ibm.ccd.console.common;

import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.common.AbstractQueryIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.SortingOrderEnum;
import common.util.SQLConstJava;

import java.util.List;

public class SortedQueryIdSource extends AbstractQueryIdSource {

    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " +
    	"(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. " + 
    	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    private IQuery m_cntQuery;
    private IQuery m_query;
    
    public SortedQueryIdSource(AustinContext ctx,
    		List searchCriterionList, ISortCriteria sortCriteria)
    {
        // Fragments are appended back to back with nothing inserted between them; an empty list
        // yields an empty search string.
        StringBuffer buf = new StringBuffer();

        // apply all search criteria
        for (int i = 0; i < searchCriterionList.size(); ++i) {
            ISearchCriteria sc = (ISearchCriteria)searchCriterionList.get(i);
            sc.appendToQuery(buf);
        }
        String sSearchQuery = buf.toString();

        // finalize search query and set the generated query
        IQuery q = ctx.getDBContext().newQuery(sSearchQuery);
        // The count always comes from the unsorted search, so sorting never changes it.
        m_cntQuery = q.getCountQuery();

        if (sortCriteria.getSortOrder() != SortingOrderEnum.UNDEFINED_ENUM) { // if sort order is defined

	        // The ORDER BY refers to a column named VALUE; for example, a VARCHAR2 descending sort
	        // gives " ORDER BY  UPPER(VALUE)  DESC ", and any other type ascending gives " ORDER
	        // BY  VALUE ".
	        String sSortQuery = sortCriteria.getSortQuery();

	        // build the ORDER BY clause
	        String sOrderBy = new StringBuffer()
	            .append(" ORDER BY ")
	            .append(
	                (sortCriteria.getSortExpressionType() == DbTypeEnum.VARCHAR2_ENUM)
	                    ? " UPPER(VALUE) " : " VALUE ")
	            .append((sortCriteria.getSortOrder() == SortingOrderEnum.DESCENDING_ENUM)
	                ? " DESC " : "")
	            .toString();

	        m_query = ctx.getDBContext().newQuery(
	            SQLConstJava.getSortedQueryIdSourceQuery(sSearchQuery, sSortQuery, sOrderBy));

        } else { // if sort order is not defined then do not add sort clause to the query
        	// Without a sort order, the id query is the same object the count query was derived
        	// from.
        	m_query = q;
        }
    }

    public IQuery getQuery() { return m_query; }

    public IQuery getCountQuery() { return m_cntQuery; }

}
