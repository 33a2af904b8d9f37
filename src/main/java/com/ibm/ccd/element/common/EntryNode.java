package com.ibm.ccd.element.common;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgTabRow;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.perf.common.MemoryMonitor;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.MapTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.RelationshipDirectionEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.fastcollections.FastIntIntHashMap;
import common.logger.Logger;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* 
* tree nodes which parallel tree structure of node table but aggregate 
* all the values specified by items/entries etc. each entry node holds its
* own (localized) value and optionally an inherited value
*/
public class EntryNode {

public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

/**
 * Shared zero-length array, usable wherever an empty EntryNode array is needed.
 */
public static final com.ibm.ccd.element.common.EntryNode EMPTY_ARRAY[] = new com.ibm.ccd.element.common.EntryNode[0];

private static final String CLASSNAME = com.ibm.ccd.element.common.EntryNode.class.getName();

private static Logger logger = Logger.getLogger(CLASSNAME);

///////////////////////// instance data members ////////////////////////////////
protected INode m_node;
/**
 * Set through setValue, which also turns the override flag on.
 */
protected AttrValue m_localized_value;
/**
 * Exposed only while no non-empty localized value is in use and the override flag is false.
 */
protected InheritanceValue m_inherited_value;
protected EntryNode m_parent;
protected java.util.ArrayList /* of com.ibm.ccd.element.common.EntryNode */ m_children;
protected int m_parent_order;
protected int m_order;
/**
 * Null means not yet decided; getUseOverriden computes it lazily and caches it.
 */
protected java.lang.Boolean m_use_overriden;
/**
 * -1 marks these stats as stale; getMaxDepth and getNoOfLeafNodes recompute on demand.
 */
protected int m_maxDepth;
protected int m_noOfLeafNodes;
// the entry this node belongs to
private IEntry m_entry;
private boolean m_nonPersistRuleRun = false;

/////////////////// constructor //////////////////////////////////
/** constructor takes the spec node and the owning entry */
public EntryNode(INode node, IEntry entry) throws AustinException {
	m_parent = null;
	m_children = new java.util.ArrayList();
	m_localized_value = null;
	m_inherited_value = null;
	m_parent_order = 0;
	m_order = 0;
	resetTreeStats();

	m_node = node;

	m_entry = entry;
	m_use_overriden = null;
	
    // Paired with the decrement in finalize, so the monitor counts live instances.
    MemoryMonitor.getAustinCounter().increment(CLASSNAME);
}

public void finalize() {
    MemoryMonitor.getAustinCounter().decrement(com.ibm.ccd.element.common.EntryNode.class.getName());
}


public IEntry getEntry() {
    return m_entry;
}

public int getId() {
    // Nodes without a spec node report -1.
    return m_node != null ? m_node.getId() : -1;
}

///////////////////// public methods ////////////////////////////////

/** getMasterRootNode returns top of tree */
public EntryNode getMasterRootNode() {
    if (isRoot()) {
        return this;
    }
    // Walks up one parent at a time, so the cost grows with depth.
    return getParent().getMasterRootNode();
}

/** isRoot node */
public boolean isRoot() {
	// Only a node never added to a parent is a root.
	return null == getParent();
}



/** getPath */
public String getPath() {
	
	// A node without a spec node is treated as the top of the tree.
	if(null == getNode()) {
		return "/";
	}
	
	return getNode().getPath();
}

/** getExactPath */
public String getExactPath() throws AustinException {

	com.ibm.ccd.element.common.EntryNode parent = getParent();
	INode node = getNode();

	if (parent != null) {
		// Starts at -1 so the first sibling sharing this spec node id becomes occurrence #0. For
		// three siblings with the same id, the third gives "#2".
		int occuranceNumber = -1;
		int id = node.getId();
		List siblings = getParent().getChildren();
		Iterator it = siblings.iterator();
		while (it.hasNext()) {
			com.ibm.ccd.element.common.EntryNode sibling =
				(com.ibm.ccd.element.common.EntryNode) it.next();
			if (sibling.getNode().getId() == id) {
				occuranceNumber++;
			}
			// Siblings after this one are not counted, so the number is this node's position among
			// same-id siblings.
			if (sibling == this) {
				break;
			}
		}
		// The "#n" suffix is added only when the spec allows more than one occurrence. Note that
		// this always numbers from #0, while the CSV paths leave the first occurrence unsuffixed.
		return StringUtils.concatPath(parent.getExactPath(),
			node.getName() + (node.getMaxOccurrence() > 1 ? ("#" + occuranceNumber) : ""));
	} else {
		return "/";
	}
}

/** getParentOrder */
public int getParentOrder() {
	return m_parent_order;
}

/** getOrder */
public int getOrder() {
	return m_order;
}

protected void setParentOrder(int p) {
	m_parent_order = p;
}

protected void setOrder(int order) {
	m_order = order;
}

protected void setParent(com.ibm.ccd.element.common.EntryNode in) {
	m_parent = in;
}

protected void addToChildren(com.ibm.ccd.element.common.EntryNode child, boolean reset) throws AustinException {
	Assertion.failIfNot(null != child, "cannot add a null child to a node");

	// The child records the parent's order as its parent order, which is how getEntryNode(id,
	// order) lookups are matched.
	child.setParent(this);
	child.setParentOrder(getOrder());

    m_children.add(child);
    
    // Ancestors' depth and leaf counts include this subtree, so they are invalidated all the way
    // to the root.
    if (reset) {
        resetTreeStats(this);
    }


}


//////////////////////// getters and setters /////////////////////////

/**
 * @return the maxDepth
 */
public int getMaxDepth() {
    // -1 means stale since the last structural change.
    if (m_maxDepth == -1) {
        calculateTreeStats();
    }
    return m_maxDepth;
}


/**
 * @return the noOfLeafNodes
 */
public int getNoOfLeafNodes() {
    if (m_noOfLeafNodes == -1) {
        calculateTreeStats();
    }
    return m_noOfLeafNodes;
}


/**
 * computes maxDepth and noOfLeafNodes for the subtree rooted at this node
 */
public void calculateTreeStats() {
    // Every node counts as 1, children or not. A node with two childless children gets
    // noOfLeafNodes 3 and maxDepth 2.
    if (m_children.size() > 0) { 
        m_noOfLeafNodes = 1; //one for this node 
        int subTreeMaxDepth = 0;
        
        // Display children are used, so a localized child is replaced by its shown locale nodes.
        // This call also sorts m_children in place.
        ArrayList children = getChildrenForSpecDrivenDisplay();
        int children_size = children.size();
        
        //set noOfleafNodes to sum of leaf nodes of all children
        for (int i = 0; i < children_size; i++) {
            EntryNode child = (EntryNode) children.get(i);
            if (null != child) {
                m_noOfLeafNodes += child.getNoOfLeafNodes();
                //track the max depth over all children
                subTreeMaxDepth = Math.max(subTreeMaxDepth, child.getMaxDepth());
            }
        }
        
        //maxDepth is 1 more than maxDepth of subtrees rooted at this node's children
        m_maxDepth = 1 + subTreeMaxDepth;
        
    } else { //no children
        m_noOfLeafNodes = 1;
        m_maxDepth = 1;    
    }
}

/**
 * reset the 2 stats for this node
 */
private void resetTreeStats() {
    // -1 is the "not computed" marker checked by the getters.
    m_maxDepth = -1;
    m_noOfLeafNodes = -1;
}

/**
 * reset the 2 stats for 'in' node and it's ancestors
 * @param in
 */
private void resetTreeStats(EntryNode in) {
    // Recurses up through the parents, so it must reach a node whose parent is null.
    in.resetTreeStats();
    if (!in.isRoot()) {
        resetTreeStats(in.getParent());
    }
}

/** setValue */
protected void setValue(AttrValue value)
	throws
	AustinException {
	if (value != null) {
		// The value is retyped to the spec node's attribute type, so callers' typing is
		// overridden.
		value.setType(getNode().getAttrType());
		m_localized_value = value;
		// Any explicit value makes the localized value win, even over an inherited one.
		setUseOverriden(true);
	}
}

/** setInheritedValue
	* 
	*/
protected void setInheritedValue(InheritanceValue value) throws AustinException {
	if (value != null) {
		value.getAttrValue().setType(getNode().getAttrType());
		m_inherited_value = value;

		// An inherited value only switches the flag when no non-empty localized value is already
		// in use.
		if (!hasLocalizedValue()) {
			setUseOverriden(false);
		}
	}
}

/** setEntryNode
	*
	*/
protected EntryNode setEntryNode(INode node, int absolute_order, int absolute_parentOrder)
		throws AustinException {

	// An existing node is found through the owning entry by spec id and order. Otherwise one is
	// created under the parent entry node found by parent id and parent order. Returns null if
	// that parent does not exist.
	EntryNode nin = getEntryNode(node.getId(), absolute_order);

	if (nin == null) {
		INode parentnode = node.getParent();
		EntryNode parentEntryNode = getEntryNode(parentnode.getId(), absolute_parentOrder);

		if (parentEntryNode != null) {
			nin = _addEntryNode(parentEntryNode, node);
		}
	}

	return nin;
}

/**
 * _addEntryNode
 * @param parent
 * @param node
 * @return the entrynode created
 * @throws AustinException
 */
protected EntryNode _addEntryNode(EntryNode parent,
		INode node) throws AustinException {

	// New nodes belong to the same entry as this node.
	EntryNode nin =
		new EntryNode(node, m_entry);
		
	parent.addToChildren(nin, true);
	return nin;		
}

/**
 * remove eliminates this EntryNode by stripping all references to the node and all of its
 * children out of the tree. If there are multiple occurrances of the EntryNode it merely 
 * removes that occurrance.
 * @return boolean true for success
 */
protected boolean remove()
throws AustinException
{
	// The parent must exist, so this must not be called on the root.
	com.ibm.ccd.element.common.EntryNode parent = this.getParent();
	List siblings = parent.getChildren();
	List children = this.getChildren();
	AttrValue attrValue = null;

	int occurrenceCount = this.countOccurrences();
	//if there are more ocurrances, remove the occurrance and strip
	if(occurrenceCount > 1)
	{
		// With several occurrences, only this occurrence is unlinked, together with its subtree.
		siblings.remove(this);		
	}
	else
	{
		//see if this node has children
		if(children != null && children.size() > 0)
		{
			//strip the children recursively
			for(int iChild = children.size() -1; iChild >= 0; iChild--)
			{
				((com.ibm.ccd.element.common.EntryNode)children.get(iChild)).remove();
			}
		}
		else
		{
			//no children so just set the value to null
			attrValue = new AttrValue(null, this.getNode().getAttrType());
			this.setValue(attrValue);
		}
	}

    // Stats of this node and its ancestors no longer match after removal.
    resetTreeStats(this);
    
	return true;
}

/**
 * countOccurrences returns the number of occurrances of an EntryNode in the children list of its' parent
 */
protected int countOccurrences()
{
	com.ibm.ccd.element.common.EntryNode parent = this.getParent();
	List siblings = parent.getChildren();

	com.ibm.ccd.element.common.EntryNode sibling = null;
	int occurrenceCount = 0;
						
	Iterator it = siblings.iterator();
						
	while(it.hasNext())
	{
		sibling = (com.ibm.ccd.element.common.EntryNode)it.next();
		// Counts siblings sharing the spec node id, including this node itself, so the result is
		// at least 1.
		if(sibling.getNode().getId() == this.getNode().getId())
		{
			occurrenceCount += 1;			}
	}
	
	return occurrenceCount;
}


/** getChildren */
public ArrayList /* of com.ibm.ccd.element.common.EntryNode */ getChildren() {
	return m_children;
}

/** 
    calculates parent of current node where a locale node is considered to be invisible
    and it's parent is considered the parent of non locale node.
    
    example:-
    /NODE_ATTRIBUTE
    /NODE_ATTRIBUTE/NODE_REL_FOLDER_I18N
    /NODE_ATTRIBUTE/NODE_REL_FOLDER_I18N/NODE_REL_FOLDER_LABEL*/
public EntryNode getParentForSpecDrivenDisplay() {
    //non-persisted node or root
    if (null == getNode()) {
        // Also null for nodes without a spec node.
        return null;
    }

    if (getNode().isLocaleNode()) {
        // A locale node sits under its localized node, so its display parent is one level higher.
        return getParent().getParent();
    } else {
        return getParent();
    }

}


/**
 * 
 * Children of a localized or locale node are returned as they are.
 * Otherwise the children are sorted by spec order, and each localized child
 * is replaced by those of its locale nodes that are to be displayed
 * for the entry's locales.
 * @return ArrayList of Relative EntryNodes considering above conditions.
 */
public ArrayList getChildrenForSpecDrivenDisplay() {

    ArrayList children = getChildren();
    // Below a localized or locale node the raw children list is returned unsorted and unfiltered.
    if (null != getNode()
        && (getNode().isLocalized() || getNode().isLocaleNode())) {
        return children;
    }

    // Sorts the stored list itself, so later getChildren calls see spec order too.
    Collections.sort(children, NodeOrderComparator.inst);
    ArrayList al = new ArrayList();

    for (int i = 0; i < children.size(); i++) {
        EntryNode child = (EntryNode) children.get(i);
        if (null != child) {
            // A localized child never appears itself; only those of its locale children that pass
            // the check are added.
            if (child.getNode().isLocalized()) {
                ArrayList locale_nodes = child.getChildren();
                int size = locale_nodes.size();
                for (int j = 0; j < size; j++) {
                    EntryNode node = (EntryNode) locale_nodes.get(j);
                    try {
                    	//collaboration areas skip the locale check
                    	Set localeAccessSet = null;
                		boolean bCheckForLocale = false;
                    	IContainer container = m_entry.getContainer();

                    	// Collaboration areas skip the locale check.
                    	if (container.isCollaborationArea()) {
                    		bCheckForLocale = false;
                    	}
                    	else if (container.isLookupTable()) { 
                    		//we need to check for locale for lookup
                    		//tables as well
                    		bCheckForLocale = true; 
                    	}
                    	else {
                    		bCheckForLocale = true;
                    		localeAccessSet = m_entry.getValidLocaleSet();
                    	}
                    	

                        if (!bCheckForLocale ||
                    		node.getNode().bDisplayNodeForLocale(m_entry.getContext(),
                        									localeAccessSet)) {
                        	
                        	
                            al.add(node);
                        }
                    } catch (AustinException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                al.add(child);
            }
        }
    }
    return al;
}

/** getNode
		*/
public INode getNode() {
	return m_node;
}

/** getParent */
public EntryNode getParent() {
	return m_parent;
}

/** getUseOverriden
	*/
public boolean getUseOverriden() {

	if (m_use_overriden == null) {
		// Empty-string values count as absent here, as in hasLocalizedValue.
		boolean hasLocalized = m_localized_value != null &&
														!m_localized_value.isNull() && !"".equals(m_localized_value.toString());
		boolean hasInherited = hasInheritedValue();

		// Override is on when a real localized value exists, or when there is nothing inherited to
		// show.
		boolean z = hasLocalized || !hasInherited;

		m_use_overriden = new Boolean(z);
	}

	return m_use_overriden.booleanValue();
}

/** setUseOverriden
	*/
public void setUseOverriden(boolean t) {
	m_use_overriden = new Boolean(t);
}

/** getValue, returns value exposed by the entry node, null if no value assigned
	* returns the overriden value if getUseOverriden is true
	*/
public AttrValue getValue() {
	// hasLocalizedValue already requires the override flag, so a stored localized value is hidden
	// while the inherited one is used.
	if (hasLocalizedValue()) {
		return m_localized_value;
	} else
		if (hasInheritedValue() && !getUseOverriden()) {
			return m_inherited_value.getAttrValue();
		} else {
			try {
				// create a new value if m_localized_value == null
				INode node = getNode();
				// Lazily creates an empty value of the node's type. This goes through setValue, so
				// it turns the override flag on.
				if (m_localized_value == null && node != null && node.getAttrType() != null) {
					setValue(AttrValue.getAttrValue(node.getAttrType()));
				}
			} catch (AustinException e) {
				// Creation failure yields null rather than an exception.
				return null;
			}
			return m_localized_value;
		}
}

/** isValueInherited, an entry value is inherited if it is not the localized
	* value and it has an inherited value.
	*/
public boolean isValueInherited() {
	return !hasLocalizedValue() && hasInheritedValue();
}

/** hasValue
	*/
public boolean hasValue() {
	return hasLocalizedValue() || (hasInheritedValue() && !getUseOverriden());
}

/** hasInheritedValue
	*/
public boolean hasInheritedValue() {
	if (m_inherited_value != null) {
		AttrValue val = m_inherited_value.getAttrValue();

		// An empty string counts the same as a null value.
		return (!val.isNull() && !"".equals(val.toString()));
	} else {
		return false;
	}
}

/**
 * Inheritance is in either the catalogs or the category tree
 * this method determines which one that is and builds a unique identifier
 * with the following format
 * "CATEGORYTREE_CONTAINERID_ENTRY_ENTRYID" or
 * "CATALOG_CONTAINERID_ENTRY_ENTRYID"
 * @return String identifier, null if there is no inherited value
 * @throws AustinException
 */
public String getEntryNodeInheritedValueSourceEntryUniqueID()
    throws AustinException {
    if (!hasInheritedValue())
        return null;

    InheritanceValue value = m_inherited_value;

    boolean isCatalog = value.isContainerCatalog();
    // Any container that is not a catalog is named as a category tree. Example: catalog 12, entry
    // 345 gives "CATALOG_12_ENTRY_345".
    String containerType = (isCatalog ? "CATALOG" : "CATEGORYTREE");
    int containerId = value.getContainerId();
    int entryId = value.getEntryId();
    return containerType + "_" + containerId + "_ENTRY_" + entryId;
}

/** hasLocalizedValue
	*/
public boolean hasLocalizedValue() {
	// True only while overriding, and only for a non-null, non-empty value.
	return getUseOverriden() && m_localized_value != null &&
												!m_localized_value.isNull()&& !"".equals(m_localized_value.toString());
}

/** getInheritedValue
	*/
public InheritanceValue getInheritedValue() {
	return m_inherited_value;
}

/** getLocalizedValue, may be null
	*/
public AttrValue getLocalizedValue() {

	// Returns the stored value only while overriding. Otherwise a fresh empty value replaces it,
	// without changing the flag.
	if(getUseOverriden() && m_localized_value != null) {
		return m_localized_value;
	}

	try {
		// create a new value for the node's attribute type
		INode node = getNode();

		if (node != null && node.getAttrType() != null) {
			m_localized_value = AttrValue.getAttrValue(node.getAttrType());
		}
	} catch (AustinException e) {
		return null;
	}
	return m_localized_value;
}



////////////////////////// Local methods /////////////////////////////


/** getEntryNode
	* looks up the entry node through the owning entry
	*/
private EntryNode getEntryNode(int node_id, int order)
	throws AustinException {
	return m_entry.getEntryNode(node_id, order);
}


protected EntryNode setEntryNode(String sPath) throws AustinException
{
	// Creates missing nodes along the path; the first match is returned.
	java.util.ArrayList ins = getEntryNodes(sPath, true);

	if(ins.size() > 0) {
	    return (EntryNode)ins.get(0);
	}
	
	return null; 
}
	

/** getEntryNode
	* returns the first match found, going down the tree
	* @param sPath the path string
	* @return the entry node if found, null otherwise
	* @exception AustinException for any problems
	*/
public EntryNode getEntryNode(String sPath) throws AustinException
{
	java.util.ArrayList aEntryNodes = getEntryNodes(sPath);

	if(aEntryNodes.size() > 0) {
	    return (EntryNode)aEntryNodes.get(0);
	}
	
	return null; 
}


/** getEntryNodes 
	* gets zero or more entry nodes that match the path; without an
	* occurrence (#n) in a path level all matching nodes are taken
	* 
	* @param sPath the path string
	* @return the matching entry nodes, possibly empty
	* @exception AustinException for any problems
	*/
public java.util.ArrayList getEntryNodes(String sPath)
	throws AustinException {
	return getEntryNodes(sPath, false);
}

/** getEntryNodes
	* @param sPath the path string
	* @param bCreateIfMissing create the entry nodes if they are not found
	* @return the matching entry nodes
	* @exception AustinException for any problems
	*/
private java.util.ArrayList /* of com.ibm.ccd.element.common.EntryNode */ getEntryNodes(String sPath,
	boolean bCreateIfMissing)
	throws AustinException {

	java.util.ArrayList al = getEntryNodesRecursive(sPath, bCreateIfMissing);

	return al;
}

/** getEntryNodesRecursive
	* helper function
	*/
private java.util.ArrayList /* of com.ibm.ccd.element.common.EntryNode */ getEntryNodesRecursive(String sPath,
	boolean bCreateIfMissing)
	throws AustinException {

	java.util.ArrayList alEntryNodes = new ArrayList();

	// only creates entry nodes if it is asked and they are missing
	if (null == sPath || sPath.length() == 0) {
		// An empty or null path resolves to this node.
		alEntryNodes.add(this);
	} else if (sPath.charAt(0) == '/') {
		// Leading slashes are stripped, so "/a/b" and "a/b" resolve the same.
		alEntryNodes.addAll(getEntryNodesRecursive(sPath.substring(1), bCreateIfMissing));
	} else
		if (bCreateIfMissing || (null != getChildren())) {
			int firstSlash = sPath.indexOf("/");

			String firstLevel = (firstSlash < 0) ? sPath : sPath.substring(0, firstSlash);
			int firstPoundBeforeSlash = firstLevel.indexOf("#");
			String node_name =
				(firstPoundBeforeSlash < 0) ? firstLevel : firstLevel.substring(0, firstPoundBeforeSlash);
			// With no "#n", a lookup takes every match (-1), but creation targets occurrence 0. A
			// non-numeric "#x" falls back to 0.
			int iNode =
				(firstPoundBeforeSlash < 0)
					? (bCreateIfMissing ? 0 : -1)
					: StringUtils.checkInt(firstLevel.substring(firstPoundBeforeSlash + 1), 0);
			// The remainder is resolved inside each matching child.
			String sRest = (firstSlash < 0) ? "" : sPath.substring(firstSlash + 1);

			int cMatches = 0;
			
			int children_size = getChildren().size();

			boolean found = false;

			com.ibm.ccd.element.common.EntryNode in = null;

			for (int i = 0; i < children_size; i++) {
				in = (com.ibm.ccd.element.common.EntryNode) getChildren().get(i);

				// Matches use spec node names, so one level can select several siblings.
				if (node_name.equals(in.getNode().getName())) {
					// if no occurence given take all the matches
					if (iNode == -1) {
						alEntryNodes.addAll(in.getEntryNodesRecursive(sRest, bCreateIfMissing));
					} else if (cMatches == iNode) {
						alEntryNodes.addAll(in.getEntryNodesRecursive(sRest, bCreateIfMissing));

						found = true;
						break;
					} else {
						// Counts only same-name siblings before the wanted occurrence; the loop
						// therefore ends with cMatches equal to the existing count when the
						// occurrence is missing.
						cMatches++;
					}
				}
			}

			if (bCreateIfMissing && !found) {

				// we have used up all of the occurances of this node
				// so we need to find the node that defines it
				int node_children_length = 0;

				// New nodes can only be created for names defined by this node's spec children.
				if (null != getNode() && null != getNode().getChildren())
					node_children_length = getNode().getChildren().length;

				for (int j = 0; j < node_children_length; j++) {
					INode n = getNode().getChildren()[j];

					if (node_name.equals(n.getName())) {
						EntryNode nin = null;
						// add the missing entrynodes
						for (int k = 0; k < (iNode - cMatches + 1); k++) {

							nin = _addEntryNode(this, n);
							// The entry must also build and register the new node's subtree before
							// the path below it is resolved.
							m_entry.addEntryNodeSubtreeForNode(nin);
						}

						// Only the last created occurrence is descended into.
						alEntryNodes.addAll(nin.getEntryNodesRecursive(sRest, bCreateIfMissing));
						break;
					}
				}
			} // end if
		} //end else

	return alEntryNodes;
}

//////////////////////////////////////////////////////////

/** toString
	* @consumes debugging
	*/
public String toString() {
	// Debug dump; inherited values are marked with " *** ".
	return "\n" + getString(0) + "\n";
}


/** getString
	* indented debug dump of this node and its subtree
	* @consumes debugging
	*/

public String getString(int depth) {
	StringBuffer buffer = new StringBuffer();

	String name = null;
	
	try {
	    // The path lookup is wrapped in a try because name may stay null; the dump still prints.
	    if (null != getNode()) {
	        name = getNode().getPath();
	    }
	}catch(Exception e) {
		//ok to execute just appends in a bracket a path for the node
	}
	
	buffer.append(
		"\n"
			+ StringUtils.padLeft("", 2 * depth, ' ')
			+ "["
			+ (isValueInherited() ? " *** " : "")
			+ name
			+ " "
			+ getId()
			+ " "
			+ "(O: "
			+ getOrder()
			+ ", PO: "
			+ getParentOrder()
			+ ")"
			+ "]" 
			+ "     Values [" + m_localized_value 
				+ ((m_localized_value != null) ? "" + (m_localized_value.isReallyNullHackSet() ?
															" (isReallyHackNull)" : "") : "")
			+ " : "
			+ ((m_inherited_value != null) ? "" + m_inherited_value : "")
			+ " ]");

	java.util.ArrayList children = getChildren();

	if (null != children) {
		for (int i = 0; i < children.size(); i++) {
			buffer.append(((com.ibm.ccd.element.common.EntryNode) children.get(i)).getString(depth + 1));
		}
	} else {
		buffer.append("\n NO MORE CHILDREN ");
	}
	return buffer.toString();
}

/** populateAllNonPersisted, this entry changed and need to up date
	* all the non persisted values relating on this and in this entry
	* This method is used to populate all non persisted values fields
  */
public void populateAllNonPersisted()
	throws AustinException {
	populateNonPersistedWithFilter(this, null);
}

/** populateTabNonPersisted, this entry changed and need to up date
	* all the non persisted values relating on this and in this entry
	* ONLY THE ENTRYNODES ON THIS PANE
  */
public void populateTabNonPersisted(CtgTab displayPane)
	throws AustinException {

	HashSet hs = null;

	// Without a tab, or with a tab that has no rows, the filter stays null and every node is
	// populated.
	if (displayPane != null) {
		int x = 0;
		ArrayList attrs = displayPane.getOrderedTabRow();

		if (null != attrs && attrs.size() > 0) {
			hs = new HashSet();

			for (x = 0; x < attrs.size(); x++) {
				CtgTabRow row = (CtgTabRow) attrs.get(x);
				// Ids are stored as strings to match the lookup in populateNonPersistedWithFilter.
				hs.add(row.getNodeId() + "");
			}

		}
	}

	populateNonPersistedWithFilter(this, hs);
}

public void populateNonPersistedWithFilter(EntryNode en, HashSet hs) throws AustinException {

	if (en != null) {

		// The root is never populated itself; its children still are. A null set means no filter.
		if (!en.isRoot() &&
			(hs == null || hs.contains(en.getId() + ""))) {
			en.populateNonPersistedForEntryNode();
		}

		ArrayList children = en.getChildren();

		if (children != null) {

			for (int index = 0; index < children.size(); index++) {
				EntryNode child = (EntryNode) children.get(index);
				populateNonPersistedWithFilter(child, hs);
			}

		}

	} //end if(en != null)

}


/** computes the non persisted attribute rule for this entry node
	*/
public
void populateNonPersistedForEntryNode()
	throws AustinException {

	// we need this check to make sure we are not adding master node etc.
	// as interceptor nodes
	if (!isRoot() && getNode().isNonPersisted()) {
		EntryPopulator.computeNonPersistedAttributeRule(m_entry.getContext(), this);
	}

}

/**
 * a main method for testing a standard entry node retrieval
 */
public static void main(String argv[])
{
	AustinContext ctx = new AustinContext();

	try {
		// read input values
		java.util.HashMap hmParameters = TestUtils.parseInputParameters(argv);
		// Each parameter has a fallback when absent from the command line.
		String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "Compaq");
		
		String sCatalogName = StringUtils.checkString((String)hmParameters.get("catalog_name"), null);
		String sPrimaryKey = StringUtils.checkString((String)hmParameters.get("primary_key"), null);
		String sAttributePath = StringUtils.checkString((String)hmParameters.get("path"), null);
		String sAttributePath2 = StringUtils.checkString((String)hmParameters.get("path2"), null);
		String sAttributeValue = StringUtils.checkString((String)hmParameters.get("value"), null);
		String sAttributeValue2 = StringUtils.checkString((String)hmParameters.get("value2"), null);

		System.out.println("main read parms, sCompanyCode=" + sCompanyCode
			+ ", sCatalogName=" + sCatalogName + ", sPrimaryKey=" + sPrimaryKey
			+ ", sAttributePath=" + sAttributePath + ", sAttributePath2=" + sAttributePath2
			+ ", sAttributeValue=" + sAttributeValue + ", sAttributeValue2=" + sAttributeValue2);

		String u = StringUtils.checkString((String)hmParameters.get("u"), null);
		String p = StringUtils.checkString((String)hmParameters.get("p"), null);

		// setup
		boolean bSucc = false;

		// Credentials are validated when both are given; otherwise the company is set directly by
		// code.
		if (u != null && p != null) {
			bSucc = ctx.getSecurityContext().validate(u, p, sCompanyCode);
		} else {
			ctx.getSecurityContext().setCompanyId(1);
			bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
		}

		if (!bSucc) {
			System.err.println("--- Unknown company code <" + sCompanyCode + ">");
		} else {
			// read the item and print its master node
			System.out.println("Begin main body");
			ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(sCatalogName);
			IItem item = (IItem) ctg.getEntryByPrimaryKey(sPrimaryKey);

			EntryNode in = null;

			in = item.getMasterNode();
			System.out.println("\nin.getPath()=" + in.getPath() + ", in=[" + in + "]");
		}

	} catch (Exception e) {
		// Any failure rolls back the database context before cleanup.
		ctx.getDBContext().rollback();
		e.printStackTrace();
	} finally {
		ctx.getDBContext().cleanUp();
	}

	System.exit(0);
}

  /**
   *Map between nodes and entryNodes for children nodes of the current node;
   *a node with several entry nodes maps to a List of them
   */
  public Map getMapOfNodesToEntryNodesForChildren() {
    List children = getChildren();
    Map nodeToEntryNodes = new HashMap();

    Iterator childIterator = children.iterator();
    while(childIterator.hasNext()) {
      EntryNode entryNode = (EntryNode)childIterator.next();
      INode node = entryNode.getNode();
      // A value is a single EntryNode for one occurrence, or a List once a spec node has several.
      Object alreadyThere = nodeToEntryNodes.get(node);
      if(alreadyThere != null) {
	if(alreadyThere instanceof EntryNode) {
	  List list = new ArrayList();
	  list.add(alreadyThere);
	  list.add(entryNode);
	  nodeToEntryNodes.put(node, list);
	} else {
	  ((List)alreadyThere).add(entryNode);
	}
      } else {
	nodeToEntryNodes.put(node, entryNode);        
      }
    }
    return nodeToEntryNodes;
  }



  public boolean isPrimaryKeyEntryNode() {
  IContainer container = getEntry().getContainer();
  INode primaryKeyNode = container.getSpec().getPrimaryKeyNode();
  // The container spec must define a primary key node.
  return (primaryKeyNode.getId() == getNode().getId());
}

  public boolean isRequired() {
    if (m_node != null) {
      return m_node.isRequired() ||  isPrimaryKeyEntryNode();
      
    }
    return false;
  }


/** populateFromPathValueMap, sets the values of the attribute entry nodes
	* in the subtree rooted at en from a map of node path to string value
  */
public void populateFromPathValueMap(AustinContext ctx, EntryNode en, HashMap hm) throws AustinException {
	if (en != null && hm != null) {

		if (!en.isRoot()) {
			
			
			// Only attribute nodes are set, keyed by their spec path; paths without an occurrence
			// number apply to every occurrence.
			if (en.getNode().getNodeType() == NodeTypeEnum.ATTRIBUTE_ENUM) {
				
				final String strValue = (String)hm.get(en.getNode().getPath());
				
				if(null != strValue) {
					en.setValue(new AttrValue(strValue, en.getNode().getAttrType()));
				}
			}
		}

		ArrayList children = en.getChildren();

		if (children != null) {
			for (int index = 0; index < children.size(); index++) {
				EntryNode child = (EntryNode) children.get(index);
				// Recursion covers the whole subtree below en, not below this node.
				en.populateFromPathValueMap(ctx, child, hm);
			}
		}
	}
}

/**
 * getRelatedEntries
 * @return map of related entry id to container name and primary key
 */
protected HashMap getRelatedEntries(){
	
	HashMap relatedEntries = new HashMap();
	
	// get the current value of the node - which should be the id of our related entry
	AttrValue attrValue = ((AbstractEntry)getEntry()).getAttributeValue(this.getNode().getId());
	
	if(attrValue != null){
		//If the attrvalue is not null, there are one or more items to add to the values hashmap
		Long lAttrValue = (Long)attrValue.getValue();

		if(lAttrValue != null){
			//If the lAttrValue is not null, there is a value to add to the values hashmap
			
			int itemId = lAttrValue.intValue();
			int containerId = m_entry.getContext().getCatalogMgr().getCatalogIdByItemId(itemId);
			
			ContainerTypeEnum enumType = this.getEntry().getContainer().getContainerType();
			IContainer filterContainer = 
						m_entry.getContext().getCatalogMgr().getContainerByIdType(containerId, enumType);

			IEntrySet relatedEntySet = 
						this.getEntry().getRelatedEntries( RelationshipDirectionEnum.TO_ENUM, 
															 filterContainer, MapTypeEnum.IIM_ENUM);
			
			Iterator entryIter = relatedEntySet.getIterator();
			while(entryIter.hasNext()){
				IEntry entry = (IEntry)entryIter.next();

				if(null != entry){
					// Keyed by the entry id as a string, which is how callers look it up with
					// value.toString().
					relatedEntries.put(entry.getId()+"", new String[]{entry.getContainer().getName(),entry.getPrimaryKey()});
				}
			}		
		}
	}
	
 
    return relatedEntries ;
}

/**
 * build a pipe delimited csv representation of this node and it's Children 
 * recursively
 * @param nameValuePairs
 * @param currentExactPath
 * @param relatedEntries
 * @throws AustinException
 */
protected void getPipeDelimitedCSVRepresentationRecursive(ArrayList nameValuePairs,
													String currentExactPath,
													HashMap relatedEntries) throws AustinException {
	//add name vlaue pair for self if an attribute node
	if (null != getNode() && getNode().getNodeType() == NodeTypeEnum.ATTRIBUTE_ENUM) {
	    AttrValue value = getValue();
	    String valueStr = null;
	    if (null != value && !value.isNull()) {
	        if (BasicTypeEnum.RELATIONSHIP_ENUM == getNode().getAttrType()) {
	            //relationship node -  we need the relationship info and not pure id value
	            //get related entry from catalog mgr
	    		if (null == relatedEntries) {
			    	// Built on first need and passed to this node's children. The assignment is
			    	// local, so siblings fetch their own.
			    	relatedEntries = getRelatedEntries();
	    		}

	            String[] relatedEntry = (String[])relatedEntries.get(value.toString());
			
	            // An unresolved relationship leaves valueStr null, so the pair is omitted.
	            if(null != relatedEntry) {
	                valueStr="RELATIONSHIP_INFO|" + 
	                            relatedEntry[0] + "|" + 
	                            relatedEntry[1];
	            }
	            
	        } else {
	            valueStr = value.toString();
	        }
	    }
    
		//only include non-null values
		if(!StringUtils.isEmpty(valueStr)) {
			nameValuePairs.add(currentExactPath+"|"+valueStr);
		}
	}
	
	//for all children add recursively
	ArrayList children = getChildren();
	if (null != children) {
	    //make sure children are ordered by order
	    Collections.sort(children, NodeOrderComparator.inst);
	    
	    // multiplicity of occurrence is handled using occurrence id like /node#1/childnode
	    FastIntIntHashMap nodeIdToOccurrence = new FastIntIntHashMap();
	    for(int i=0; i<children.size(); i++) {
	        EntryNode child = (EntryNode)children.get(i);
	        // The first occurrence gets no suffix, the second "#1". Example: three "a" children
	        // give /a, /a#1, /a#2.
	        int currentOccurrence = 0;
	        if (nodeIdToOccurrence.containsKey(child.getNode().getId())) {
	            currentOccurrence = nodeIdToOccurrence.get(child.getNode().getId());
	        }
	        
	         //the first occurrence gets no #0 suffix
	        String nodeExactPath = currentExactPath + "/" +
	                        		child.getNode().getName()+
	        						((currentOccurrence>0)?("#"+currentOccurrence):"");
	        child.getPipeDelimitedCSVRepresentationRecursive(nameValuePairs,
	                                                        nodeExactPath,
	                                                        relatedEntries);
	        
	        //update nodeIdToOccurrence
	        nodeIdToOccurrence.put(child.getNode().getId(), ++currentOccurrence);
	    }
	}
}

/**
 * build a pipe delimited csv representation of this node and it's Children 
 * recursively, made of path|value pairs of the attribute nodes;
 * empty values are not included
 * @throws AustinException
 */
public String getPipeDelimitedCSVRepresentation() throws AustinException {
    ArrayList values = new ArrayList();
    // Paths start at this node with an empty prefix, so children read "/name/...".
    getPipeDelimitedCSVRepresentationRecursive(values, "", null);
    return 
    	DelimitedStringTools.buildCSV(values);
}

/**
 * XMLFormat of this node and subtree rooted at this node
 * format:<\n>
 * \t <Node><\n>
 * \t    <Name>Some name</Name><\n>
 * \t    <Path>/Some/Path</Path><\n>
 * \t    <Value>Some Attribute value</Value><\n>
 * \t    <Nodes><\n>
 * \t        <Node><\n>
 * \t            <Name>Some Child Name</Name><\n>
 * \t            <Path>/Some/Path/Child Name</Path><\n>
 * \t            <Value>Some Child Attribute value</Value><\n>
 * \t        </Node><\n>
 * \t    </Nodes><\n>
 * \t </Node><n>
 * attribute nodes with an empty value are skipped
 * 
 * @throws AustinException
 */
protected void getXMLRepresentationRecursive(StringBuffer result, int depth, HashMap relatedEntries) 
throws AustinException {
    // Three spaces per depth level.
    final String PADDING = StringUtils.padLeft("", 3*depth, ' ');
    final String CHILDPADDING = StringUtils.padLeft("", 3*(depth+1), ' ');
    
	boolean bPrintNode = true;

	//add entry for self if not root
	if (null != getNode()) {
    	String sValue = "";
		// Non-attribute nodes always print, with an empty Value.
		AttrValue value = getValue();
		
	    if (getNode().getNodeType() == NodeTypeEnum.ATTRIBUTE_ENUM) {
    
		    if (null != value && !value.isNull()) {
		        if (BasicTypeEnum.RELATIONSHIP_ENUM == getNode().getAttrType()) {
		            //relationship node -  we need the relationship info and not pure id value
		            //get related entry from catalog mgr
		    		if (null == relatedEntries) {
				    	relatedEntries = getRelatedEntries();
		    		}
	
		            String[] relatedEntry = (String[])relatedEntries.get(value.toString());
				
		            if(null != relatedEntry) {
		                sValue="RELATIONSHIP_INFO|" + 
		                            relatedEntry[0] + "|" + 
		                            relatedEntry[1];
		            }
		            
		        } else {
		            sValue = value.toString();
		        }
		    }

			// Empty attribute nodes skip their own Node element, but their children are still
			// written.
			if(StringUtils.isEmpty(sValue)) {
				bPrintNode = false;
			}
	    }
	    
		if (bPrintNode) {
			//print entry for self
			result.append("\n"+PADDING+"<Node>");
			result.append("\n"+CHILDPADDING+"<Name>"+StringUtils.escapeForHTML(getNode().getName(), false)+"</Name>");
			result.append("\n"+CHILDPADDING+"<Path>"+StringUtils.escapeForHTML(getNode().getPath(), false)+"</Path>");
			result.append("\n"+CHILDPADDING+"<Value>"+StringUtils.escapeForHTML(sValue, false)+"</Value>");
		}
	}
	
	//for all children add recursively
	ArrayList children = getChildren();
	if (null != children && children.size() > 0) {
		result.append("\n"+CHILDPADDING+"<Nodes>");
	
	    for(int i=0; i<children.size(); i++) {
	        EntryNode child = (EntryNode)children.get(i);
	        child.getXMLRepresentationRecursive(result, depth+1, relatedEntries);	        
	    }
		result.append("\n"+CHILDPADDING+"</Nodes>");
	}

	//print exit for self if non null
	if(bPrintNode && null != getNode()) {
		result.append("\n"+PADDING+"</Node>");
	}
}
/**
 *	XMLFormat of this node and subtree rooted at this node
 * @return
 * @throws AustinException
 */
public String getXMLRepresentation() throws AustinException {
	StringBuffer result = new StringBuffer();
	//starting depth is the number of slashes in this node's path
    getXMLRepresentationRecursive(result, StringUtils.countOccurences(this.getPath(), "/"), null);
    return result.toString();
}



public static class NodeOrderComparator implements Comparator {
	private NodeOrderComparator() {		
	}
	
	public static NodeOrderComparator inst =  
								new NodeOrderComparator();

	public int compare(Object o1, Object o2) {
        EntryNode n1 = (EntryNode)o1;
        EntryNode n2 = (EntryNode)o2;
        
        // Entries without a spec node sort after all others.
        if (n1.getNode() == null) {
            return 1;
        }
        if (n2.getNode() == null) {
            return -1;
        }
        
        // Equal spec orders compare as equal; stable list sorting keeps such siblings in insertion
        // order.
        if (n1.getNode().getOrder() == n2.getNode().getOrder()) {
            return 0;
        }
        if (n1.getNode().getOrder() > n2.getNode().getOrder()) {
            return 1;
        }
        if (n1.getNode().getOrder() < n2.getNode().getOrder()) {
            return -1;
        }
        return 1;
	}
}

}
