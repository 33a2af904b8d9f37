/*
 * Models a schema attribute node: a named, optionally required text node whose node type the
 * SimpleXSDText constructor sets to ATTRIBUTE_ENUM. Name and required flag are plain settable
 * fields, and describe prints both before handing off to the inherited description.
 */
package com.ibm.ccd.content.impexp.xml_schema.impl.generic;

import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDAttribute;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;

import java.util.HashMap;

public class SimpleXSDAttribute
	extends SimpleXSDText
	implements XSDAttribute {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String m_name;
	/**
	 * Stays false until setRequired is called.
	 */
	private boolean m_required;

	//constructor
	public SimpleXSDAttribute(AustinContext context, IMutableSpec spec, String name) {
		super(context, spec, name);

		// The constructor's name argument only reaches the superclass, so getName and toString
		// return an empty string until setName is called.
		m_name = "";
		m_simpleFacets = new HashMap();
		m_arrayFacets = new HashMap();
	}

	//public methods

	//implement XSDAttribute
	/*---------------------------------------------------------------------*/

	public void setName(String name) {
		m_name = name;
	}

	public void setRequired(boolean required) {
		m_required = required;
	}

	public String getName() {
		return m_name;
	}

	public boolean getRequired() {
		return m_required;
	}

	public String toString() {
		return m_name;
	}

	public void describe() {
		System.out.println("Name = \"" + getName() + "\"");
		System.out.println("Required = " + getRequired());

		super.describe();
	}

}
