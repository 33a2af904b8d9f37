/*
 * Extends ITrigoObjectSelection for entries of an IContainer. It exposes an IEntryIdSource and an
 * IEntrySet, and toSql takes a getCount flag and returns the SQL text.
 */
package com.ibm.ccd.element.interfaces;

import common.error.AustinException;

public interface IEntrySelection extends ITrigoObjectSelection {

	public int getCompanyId();
	public IContainer getContainer();
	public IEntryIdSource getEntryIdSource();
	public IEntrySet getEntrySet() throws AustinException;
	public String getName();
	public String getTopWithClause() throws AustinException;
	public String getType();
	public int getVersionId();
	public String toSql(boolean getCount) throws AustinException;
	public void setName(String name);
}
