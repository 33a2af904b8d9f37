/*
 * A schema text node set as a node's child text, adding describe.
 */
package com.ibm.ccd.content.impexp.xml_schema.interfaces;

public interface XSDChildText extends XSDText {

	public void describe();
}
