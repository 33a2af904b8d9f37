/*
 * An id source built on one database query, whose count query is derived from that same query on
 * request.
 */
package com.ibm.ccd.element.common;

import common.db.IQuery;

public class QueryIdSource extends AbstractQueryIdSource
{
	public static final String copyright = "Licensed Material - "
			+ "Property of Examplesoft , 5724-I68. (C) "+"Copyright Examplesoft 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
    
    public QueryIdSource(IQuery query)
    {
        // Rejecting null here means both getters can use m_query without a null check.
        if (query == null) {
            throw new IllegalArgumentException("query cannot be null");
        }
        m_query = query;
    }
    
    public IQuery getCountQuery() {
        // Derived on every call from the wrapped query, not cached.
        return m_query.getCountQuery();
    }
    
    public IQuery getQuery() {
        return m_query;
    }


    private IQuery m_query;
}
