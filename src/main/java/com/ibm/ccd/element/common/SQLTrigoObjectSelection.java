/*
 * A selection of objects defined by a raw SQL string held as given. toSql either returns that
 * string or wraps it in a count, and getIdSource turns the uncounted form into a QueryIdSource
 * through the context's database connection.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.db.SelectFromWhere;
import common.error.AustinException;

public class SQLTrigoObjectSelection extends AbstractTrigoObjectSelection {
	public static final String copyright = "Licensed Material - "
			+ "Property of Examplesoft , 5724-I68. (C) "+"Copyright Examplesoft 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";


    private String m_sSQL = null;

	/**
	 * Constructor for SQLTrigoObjectSelection.
	 */
	public SQLTrigoObjectSelection(AustinContext ctx, String sSQL) {
		super();
		// The context is stored in the base class field, which getIdSource reads through
		// getContext().
		m_ctx = ctx;
		m_sSQL = sSQL;
	}



	/**
	 * Returns the wrapped SQL, or a count over it when getCount is set.
	 */
	public String toSql(boolean getCount) throws AustinException {		
		String sql = "";
		// For "SELECT id FROM t" with getCount true, the result is "\n SELECT COUNT(1) FROM (
		// SELECT id FROM t\n ) "; with false it is the string unchanged.
		sql += getCount?"\n SELECT COUNT(1) FROM ( ":"";
		sql += m_sSQL;
		sql += getCount?"\n ) ":"";
		return sql;
	}

	public SelectFromWhere toSqlQuery() throws AustinException {
		return null;
	}

	public IIdSource getIdSource() {		
		// Passes the uncounted SQL; any count comes later from QueryIdSource.getCountQuery.
		return new QueryIdSource(getContext().getDBContext().newQuery(toSql(false)));
	}

	public ITrigoObjectSet getTrigoObjectSet(boolean readOnly)
		throws AustinException {
		throw new RuntimeException("not yet implemented");
	}
}
