/*
 * A SimpleXSDText that adds no members, so its node type is ATTRIBUTE_ENUM like every
 * SimpleXSDText.
 */
package com.ibm.ccd.content.impexp.xml_schema.impl.generic;

import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDChildText;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;

import java.util.HashMap;

public class SimpleXSDChildText
	extends SimpleXSDText
	implements XSDChildText {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public SimpleXSDChildText(AustinContext context, IMutableSpec spec, String name) {
		super(context, spec, name);

		// Runs after the superclass constructor, so any facets it placed in these inherited maps
		// are replaced by new empty maps.
		m_simpleFacets = new HashMap();
		m_arrayFacets = new HashMap();
	}

}
