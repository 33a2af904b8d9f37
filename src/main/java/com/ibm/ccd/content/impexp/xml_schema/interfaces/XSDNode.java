/*
 * Models a node of an XML Schema tree. Children are added with a qualified name, an untyped type
 * object and minimum and maximum occurrences, and the new child is returned. Attributes are
 * created, then added; one child text node can be set. The facet name arrays split facets by
 * whether they take one value or a list.
 */
package com.ibm.ccd.content.impexp.xml_schema.interfaces;

import com.ibm.ccd.content.impexp.xml_schema.XSDQualifiedName;

public interface XSDNode {

	/**
	 * Facets with one value, by their XML Schema names.
	 */
	public static final String[] SIMPLE_FACETS = new String[] {
		"length", "minLength", "maxLength", "whitespace", "maxInclusive",
		"maxExclusive", "minInclusive", "minExclusive", "totalDigits", "fractionDigits"};

	/**
	 * Facets with a list of values.
	 */
	public static final String[] ARRAY_FACETS = new String[] {"pattern", "enumeration"};


	public void addAttribute(XSDAttribute attr);
	public XSDAttribute createNewAttribute();
	public XSDChildText createNewChildText();
	public XSDNode[] getChildNodeArray();
	public void setMaxRepetitions(int maxRepetitions);
	/**
	 * Takes no argument; the node detaches itself.
	 */
	public void severFromParent();
	public XSDNode addChildNode(XSDQualifiedName qualifiedName, Object type, int minOccurs, int maxOccurs);
	public void setChildText(XSDChildText childText);
}
