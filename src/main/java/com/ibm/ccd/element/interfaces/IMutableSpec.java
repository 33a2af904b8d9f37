/*
 * Extends ISpec with edits. Nodes are created by path with newNode, attached with addSubNode and
 * removed by path. Name, type, company, locales, primary key path and attribute values are set.
 * toDB(action) stores the spec and returns an int, and validate returns an AustinMessage.
 */
package com.ibm.ccd.element.interfaces;

import common.error.AustinException;
import common.locale.AustinMessage;
import java.util.ArrayList;

public interface IMutableSpec extends ISpec {

	public IMutableNode addSubNode(IMutableNode node) throws AustinException;
	/**
	 * Returns void, unlike the boolean-returning addToAttributeValues of IMutableNode.
	 */
	public void addToAttributeValues(java.lang.String attr_name, java.lang.String attr_value);
	public int getNodeCount() throws common.error.AustinException;
	public boolean isGenerated();
	public IMutableNode newNode(java.lang.String path);
	public void removeNode(java.lang.String path) throws AustinException;
	public void setAttributeValue(java.lang.String attr_name, java.lang.String attr_value);
	public void setAttributeValues(java.lang.String attr_name, ArrayList attr_values);
	public void setCompanyId(int company_id);
	public void setLocales(ArrayList locales);
	public void setLocalized(boolean u);
	public void setName(java.lang.String name) throws AustinException;
	public void setPrimaryKeyAttributePath(java.lang.String path);
	public void setType(java.lang.String name);
	public void setXSDImport(boolean value);
	public int toDB(int action) throws AustinException;
	public AustinMessage validate() throws AustinException;
	public void setId(int id);
}
