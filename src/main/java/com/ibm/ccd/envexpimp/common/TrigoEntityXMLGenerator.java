/*
 * Builds an in-memory XML document of entities. The constructor creates the root element and sets
 * its version and type attributes. Each addTrigoEntity call appends one entity element under that
 * root, with a child element for each map entry. getXMLDocument returns that same document, so
 * entities added after the call still appear in it.
 */
package com.ibm.ccd.envexpimp.common;

import common.util.StringUtils;
import common.util.XMLUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TrigoEntityXMLGenerator{

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";
	private Document m_docEntity;
	private Element m_anRoot;
	private final String VERSION = "version";
	private final String TYPE = "type"; 
	private final String ROOT = "TrigoEntityList";
	private final String NODE = "TrigoEntity";
	private final String ELEMENT = "Attrib";
	private final String [] ATTRNAME = {"name" };

	/**
	 * Constructor
	 * @param sType define the type
	 */
	public TrigoEntityXMLGenerator (String sType){
		String sVersion = "5.2 ";
		m_docEntity = XMLUtils.createDocument(ROOT);
		m_anRoot = m_docEntity.getDocumentElement();
		m_anRoot.setAttribute(VERSION, StringUtils.getRidOfLessThan(sVersion));
		m_anRoot.setAttribute(TYPE, StringUtils.getRidOfLessThan(sType));
	}
	
	/**
	 * Add an entity with its attributes
	 * @param sName - name
	 * @param b_useInheritance
	 * @param hmAttrs
	 */
	public void addTrigoEntity(String sName, boolean b_useInheritance, HashMap hmAttrs){
		String sAttrNames[]= {"name", "useInheritance"};
		String sAttrValues[]= {sName, String.valueOf(b_useInheritance)};
		boolean required[] = {true};	
		Node node = XMLUtils.addElement(m_anRoot, NODE, null, sAttrNames,
				sAttrValues, required);
		// hmAttrs must not be null. Each value is cast to String, so a value of another type
		// throws ClassCastException. For example, a map of {"color":"red"} adds an Attrib element
		// with name "color" and text "red".
		Iterator i = hmAttrs.keySet().iterator();
		while(i.hasNext())
		{
			String sKey = (String)i.next();
			String sKeys[] = {sKey};
			// An entry with a null key adds no element.
			if (sKey != null){				
				String sValue = (String)hmAttrs.get(sKey);
				XMLUtils.addElement(node, ELEMENT, sValue, ATTRNAME,
						sKeys, required);
			}
		}
	}	
	/**
	 * Get the constructed XMLDocument
	 * @return Document - constructed from the XML data
	 */
	public Document getXMLDocument() 
	{
		return m_docEntity;
	}
}
