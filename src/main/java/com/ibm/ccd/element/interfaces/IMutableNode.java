/*
 * Extends INode with the edits of a spec node. Children are added and removed, the node moves up
 * or down, and its order, type, name, locale, id and owning spec are set. Flags such as cascade,
 * editable, hidden, link, localized, non-persisted and unique each have a setter, several of them
 * paired with an allowsX check. Attributes are held by name with single values or HashSet values,
 * and validate returns an AustinMessage.
 */
package com.ibm.ccd.element.interfaces;

import common.context.AustinContext;
import common.enum_.gen.NodeTypeEnum;
import common.error.AustinException;
import common.locale.AustinMessage;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public interface IMutableNode extends INode {

	public void addChild(IMutableNode child);
	/**
	 * Returns a boolean; the second form adds a createChildLocaleNodes flag.
	 */
	public boolean addToAttributeValues(String attr_name, String attr_value) throws AustinException;
	public boolean addToAttributeValues(String attr_name, String attr_value, boolean createChildLocaleNodes) throws AustinException;
	public boolean allowsCascade();
	public boolean allowsEditability();
	public boolean allowsHidden();
	public boolean allowsNonPersisted();
	public boolean allowsUniqueness();
	public void deleteAttribute(String attr_name);
	public HashMap getAttributes();
	public Set getLocales(AustinContext ctx) throws AustinException;
	public boolean getProcessed();
	public boolean isCascade();
	public boolean isLinkable();
	public boolean isLocalizeable();
	public boolean isPrimaryKeyCandidate();
	public boolean isUsedAsPath(AustinContext ctx) throws AustinException;
	public void moveDown();
	public void moveUp();
	/**
	 * addChild takes an IMutableNode, but removeChild accepts any INode.
	 */
	public void removeChild(INode child);
	public void resetAttribute(String attr_name);
	public void setAttributeValue(String attr_name, String attr_value);
	public void setAttributeValues(String attr_name, HashSet attr_values);
	public void setAttributes(HashMap hmAttribs);
	public void setCascade(boolean u);
	public void setEditable(boolean u);
	public void setHidden(boolean u);
	public void setId(int id);
	public void setLink(boolean u);
	public void setLocale(Locale loc);
	public void setLocalized(boolean u);
	public void setName(String newNodeName) throws AustinException;
	public void setNodeType(NodeTypeEnum type);
	public void setNonPersisted(boolean u);
	public void setOrder(int order);
	public void setOwningSpecId(int owner);
	public void setProcessed(boolean processed);
	public void setUnique(boolean u);
	public AustinMessage validate() throws AustinException;
}
