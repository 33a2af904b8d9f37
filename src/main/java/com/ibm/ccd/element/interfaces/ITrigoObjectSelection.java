/*
 * A selection of objects that can be loaded as a set, read-only or writable, or turned into an SQL
 * select query.
 */
package com.ibm.ccd.element.interfaces;

import common.db.SelectFromWhere;
import common.error.AustinException;

public interface ITrigoObjectSelection {

	public ITrigoObjectSet getTrigoObjectSet(boolean readOnly) throws AustinException;
	public SelectFromWhere toSqlQuery() throws AustinException;
}
