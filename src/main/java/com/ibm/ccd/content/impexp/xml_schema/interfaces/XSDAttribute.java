/*
 * Adds a name and a required flag, with getters and setters, to a schema text node.
 */
package com.ibm.ccd.content.impexp.xml_schema.interfaces;

public interface XSDAttribute extends XSDText {

	public String getName();
	public boolean getRequired();
	public void setName(String name);
	public void setRequired(boolean required);
}
