/*
 * Holds a text node's simple type: a primitive type name, default and fixed values, and facets
 * keyed by name. Single-valued facets use the SimpleFacet pair and list facets the FacetArray
 * pair, matching XSDNode's two facet name arrays.
 */
package com.ibm.ccd.content.impexp.xml_schema.interfaces;

import com.ibm.ccd.content.impexp.xml_schema.XSDQualifiedName;
import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.TrigoXSDNode;

public interface XSDText extends XSDNode {

	public String getDefaultValue();
	public String[] getFacetArray(String key);
	public String getFixedValue();
	public XSDQualifiedName getPrimitiveType();
	public String getSimpleFacet(String key);
	public void setDefaultValue(String defaultValue);
	public void setFacetArray(String key, String[] value);
	public void setFixedValue(String newFixedValue);
	/**
	 * Takes a concrete TrigoXSDNode, not an XSDNode, for the second argument.
	 */
	public void _setTypeAndFacets(XSDText text, TrigoXSDNode textNode);
	public void setPrimitiveType(XSDQualifiedName primitiveType);
	public void setSimpleFacet(String key, String value);
}
