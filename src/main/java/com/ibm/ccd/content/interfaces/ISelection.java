/*
 * Declares a selection of catalog items. It covers identity (id, name, type, version, company and
 * object group), access to the items as an int array, an IItemSet or an ItemIdSource, and
 * persistence through toDB, toSql and delete.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.content.common.ItemIdSource;
import common.error.AustinException;

public interface ISelection {

	/**
	 * delete comes in two forms, the second taking a checkReference flag. Both return an int and
	 * may throw AustinException.
	 */
	public int delete() throws AustinException;
	public int delete(boolean checkReference) throws AustinException;
	public ICatalog getCatalog();
	public int getCatalogId();
	public int getCompanyId();
	public int getId();
	public ItemIdSource getItemIdSource();
	public int[] getItemList() throws AustinException;
	public IItemSet getItemSet(boolean readOnly) throws AustinException;
	public String getName();
	public int getObjectGroupId() throws AustinException;
	public ISelection getSelection();
	public String getTopWithClause() throws AustinException;
	public String getType();
	public int getVersionId();
	public void setId(int newId);
	public void setName(String name);
	public void setObjectGroupId(int obgId);
	public void toDB() throws AustinException;
	public String toSql() throws AustinException;
}
