package com.ibm.ccd.content.impexp.xml_schema;

/**
 * The name of a schema component: its namespace URI (null for none) and its local name.
 */
public class XSDQualifiedName {

	public String namespace;
	public String name;

	public XSDQualifiedName(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * For example, namespace urn:a and name b give {urn:a}b; a null namespace gives just b.
	 */
	public String toString() {
		return (namespace == null) ? name : "{" + namespace + "}" + name;
	}
}
