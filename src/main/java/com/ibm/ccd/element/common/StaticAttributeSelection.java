/*
 * Parses a selection XML string into spec and node id pairs and plain spec ids, and keeps them for
 * later reads. The constructor runs three XPath queries under the document element: attrs/attr,
 * localized/attr and specs/spec. From these it reads the sid and nid attributes, or id for specs,
 * as integers. The getters hand back the stored collections, and getAllSpecIds merges the spec ids
 * from all three. The first pair created during parsing is also kept on its own: attribute entries
 * come before localized entries, and those come before specs.
 */
package com.ibm.ccd.element.common;

import common.context.AustinContext;
import common.util.XMLUtils;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class contains all the nodes and specs information for a static selection.
 */
public class StaticAttributeSelection {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	private AustinContext m_ctx;
	private List m_attrs; // list of SpecNodeId for static attributes
	/**
	 * Filled by index in document order; its length equals the number of localized/attr elements.
	 */
	private SpecNodeId[] m_localized;
	/**
	 * Holds Integer spec ids from specs/spec in document order, with duplicates kept.
	 */
	private List m_specIds;
	/**
	 * Set once, by whichever constructor loop first creates an entry; it stays null if the XML
	 * yields none.
	 */
	private SpecNodeId m_firstSpecNodeAdded = null;
	
	/*
	 * Process the selection xml
	 */
	public StaticAttributeSelection(AustinContext ctx, String xml) throws Exception {
		m_ctx = ctx;
		Reader in = new StringReader(xml);
		Document xdoc = XMLUtils.read(in,false,false);
		
		NodeList attribs = XPathAPI.selectNodeList(xdoc.getDocumentElement(), "attrs/attr");		
		if (attribs != null) {
			int len = attribs.getLength();
			// Sized to the match count; zero matches still give an empty list rather than null.
			m_attrs = new ArrayList(len);
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					Node n = attribs.item(i);
					// If a node lacks sid or nid, selectSingleNode returns null and getNodeValue
					// throws; a non-numeric value makes parseInt throw. Either way the constructor
					// fails instead of skipping the entry.
					String sid = XPathAPI.selectSingleNode(n, "@sid").getNodeValue();
					String nid = XPathAPI.selectSingleNode(n, "@nid").getNodeValue();					
					SpecNodeId specNode = new SpecNodeId(Integer.parseInt(sid), Integer.parseInt(nid));
					m_attrs.add(specNode);
                    
					// remember the first spec node added
					if(m_firstSpecNodeAdded == null)
						m_firstSpecNodeAdded = specNode;
				}
			}
		}
		
		// Read only after attrs, so a localized pair becomes the first pair only when no
		// attrs/attr element exists.
		NodeList localized = XPathAPI.selectNodeList(xdoc.getDocumentElement(), "localized/attr");
		if (localized != null) {
			int len = localized.getLength();
			m_localized = new SpecNodeId[len];
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					Node n = localized.item(i);
					String sid = XPathAPI.selectSingleNode(n, "@sid").getNodeValue();
					String nid = XPathAPI.selectSingleNode(n, "@nid").getNodeValue();					
					SpecNodeId specNode = new SpecNodeId(Integer.parseInt(sid), Integer.parseInt(nid));
					m_localized[i] = specNode;

					// remember the first spec node added
					if(m_firstSpecNodeAdded == null)
						m_firstSpecNodeAdded = specNode;
				}
			}
		}
        
		// Spec entries have no node, so a first pair taken from here gets node id -1; for example,
		// a lone spec with id 5 gives 5::-1.
		NodeList specIds = XPathAPI.selectNodeList(xdoc.getDocumentElement(), "specs/spec");
		if (specIds != null) {
			int len = specIds.getLength();
			m_specIds = new ArrayList();
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					Node n = specIds.item(i);
					String id = XPathAPI.selectSingleNode(n, "@id").getNodeValue();
					int specId = Integer.parseInt(id);
					m_specIds.add(new Integer(specId));
					
					// remember the first spec node added
					if(m_firstSpecNodeAdded == null)
						m_firstSpecNodeAdded = new SpecNodeId(specId, -1);
				}
			}
		}
	}

	/*
	 * Returns list of all SpecIds
	 */
	public List getSpecIds() {
		return m_specIds;
	}

	/*
	 * Returns all Localized Attributes
	 */
	public SpecNodeId[] getLocalized() {
		// Returns the internal array, so writes by a caller change this selection.
		return m_localized;
	}

	/*
	 * Returns list of all static attributes
	 */
	public List getAttributes() {
		return m_attrs;
	}
	
	/**
	 * Collects distinct spec ids as Integers from the attributes, the localized pairs and the spec
	 * list, skipping any part that is null or empty. For example, attrs (3,10) and (3,11),
	 * localized (4,2) and spec 3 give {3,4}, because Integer equality collapses repeats.
	 */
	public Set getAllSpecIds() {
		Set specIdSet = new HashSet();
		List attributeNodes = getAttributes();
		
		if(attributeNodes != null && attributeNodes.size() > 0) {
			Iterator iterator = attributeNodes.iterator();
			while(iterator.hasNext()) {
				SpecNodeId node = (SpecNodeId) iterator.next();
				//Get the Spec Id for the corresponding Node for the static attribute
				specIdSet.add(new Integer(node.getSpecId()));
			}
		}
		SpecNodeId[] localizedNodes = getLocalized();
		if(localizedNodes != null && localizedNodes.length > 0) {
			for(int i = 0; i < localizedNodes.length; i++) {
				specIdSet.add(new Integer(localizedNodes[i].getSpecId()));
			}
		}
		List specIds = getSpecIds();
		if(specIds != null && specIds.size() > 0) {
			specIdSet.addAll(specIds);
		}
		
		return specIdSet;
	}
	
	public SpecNodeId getFirstSpecNodeAdded() {
		return m_firstSpecNodeAdded;
	}
}
