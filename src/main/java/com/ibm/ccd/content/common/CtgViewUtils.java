package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.Checks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * A class of helper utils for functions involving attribute views
 * and catalog-based required attributes
 */
public class CtgViewUtils {

	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

	/**
	 * Gets a list of all attributes (both catalog attributes and catalog-secondary-attributes)
	 * for a given container (i.e. catalog or category-tree)
	 *
	 * NOTE: For a catalog, it means all nodes in the catalog-spec for a catalog
	 *       and custom attributes for its currnet items.
	 *       For a category-tree, it means all nodes in the category-tree-spec// for a category-tree
	 *       and custom attributes for its currnet categories.
	 *
	 * @param ctx AustinContext
	 * @param container IContainer [(ICatalog or ICategoryTree)]
	 * @param bFilterByAccessPrv flag indicating whether to filter the result by current users access privileges
	 * @return ArrayList of ViewNodeHolder objects
	 * @throws AustinException
	 */
	public static ArrayList getListOfAllAttribs(AustinContext ctx, IContainer container, boolean bFilterByAccessPrv) throws AustinException {
		// The mask 0x1 + 0x2 = 3 selects both bits, so both primary spec nodes and secondary nodes
		// are returned.
		return getListOfAllAttribs(ctx, container, (0x1 + 0x2), bFilterByAccessPrv);
	}

	/**
	 * Gets a list of required attributes (either catalog attributes or catalog-secondary-attributes)
	 * for a given container (i.e. catalog or category-tree)
	 * NOTE: For a catalog, it means all nodes in the catalog-spec for a catalog
	 *       and custom attributes for its currnet items.
	 *       For a category-tree, it means all nodes in the category-tree-spec// for a category-tree
	 *       and custom attributes for its currnet categories.
	 *
	 * @param ctx AustinContext
	 * @param container IContainer [(ICatalog or ICategoryTree)]
	 * @param iWhichAttribs int indicating 1 = catalog-spec attribs, 2 = catalog-specific-secondary attribs, or 3 = both
	 * @param bFilterByAccessPrv flag indicating whether to filter the result by current users access privileges
	 * @return ArrayList of ViewNodeHolder objects
	 * @throws AustinException
	 */
	public static ArrayList getListOfAllAttribs(AustinContext ctx, IContainer container, int iWhichAttribs, boolean bFilterByAccessPrv) throws AustinException {
		// Hidden nodes are always dropped. Primary nodes come first in spec order, then secondary
		// nodes. Only the secondary holders get type 2, so callers can tell the two groups apart.
		ArrayList alNodeHolder = new ArrayList();
		ICtgAccessPrv cap = ctx.getCtgViewMgr().getCAPByCtgUser(container);
		// Bit 0x1 selects primary spec nodes, whatever the other bits are.
		if ((iWhichAttribs & 0x1) == 0x1) {
			ArrayList alCtgNodes = container.getOrderedPrimaryAttributeNodes();
			for (Iterator i = alCtgNodes.iterator(); i.hasNext();) {
				 INode node = (INode) i.next();
				 if (node.isHidden()) {
					 continue;
				 }
				 if (bFilterByAccessPrv) { 
					 // it is our responsibility to make sure that the user
					 // actually 'has' access to the nodes whose ids are passed to us
					 if (!cap.isPermissionAvailable(node)) {
						 continue;
					 }
				 }
				 // done with filtering..
				 alNodeHolder.add(new ViewNodeHolder(node)); 
			}
		}
		// Bit 0x2 selects secondary nodes. A mask with neither bit set returns an empty list.
		if ((iWhichAttribs & 0x2) == 0x2) {
			ArrayList alCagSpecAttribs = container.getSecondaryAttributeNodes();
			for (Iterator i = alCagSpecAttribs.iterator(); i.hasNext();) {   
				INode attrib = (INode) i.next();
				if (attrib.isHidden()) {
					continue;
				}
				if (bFilterByAccessPrv) { 
					 // it is our responsibility to make sure that the user
					 // actually 'has' access to the nodes whose ids are passed to us
					 if (!cap.isPermissionAvailable(attrib.getId())) {
						 continue;
					 }
				}
				// done with filtering..
				ViewNodeHolder nh = new ViewNodeHolder(attrib);
				// Type 2 marks this holder as a secondary attribute. Primary holders keep the type
				// ViewNodeHolder gives them by default.
				nh.setType(2);
				alNodeHolder.add(nh);
			}
		}
		return alNodeHolder;
	}

	/**
	 * Gets a pair of arrays containing names and values for a HTML SELECT element (for attributes
	 * usually)
	 * @param ctx AustinContext
	 * @param container IContainer
	 * @param bFilterByAccessPrv boolean flag indicating whether the set of options to be displayed
	 * 		   should be filtered based on access privileges
	 * @param bAddSuffixToAttribName boolean flag indicating whether the names of the nodes ar the
	 * 		  access privileges should be added to them.,
	 * @return String[][] returns an array with 2 elements - first is a List of names and second is List of values
	 * @throws AustinException
	 */
	public static String[][] getSelectOptionsTextValues(AustinContext ctx,
															IContainer container,
													        boolean bFilterByAccessPrv,
													        boolean bAddSuffixToAttribName,
													        boolean bDisplayFullPaths) throws AustinException {
		return getSelectOptionsTextValues(ctx, container, bFilterByAccessPrv, bAddSuffixToAttribName, bDisplayFullPaths, true, null);
	}											

	/**
	 * Gets a pair of arrays containing names and values for a HTML SELECT element (for attributes
	 * usually)
	 * @param ctx AustinContext
	 * @param container IContainer
	 * @param bFilterByAccessPrv boolean flag indicating whether the set of options to be displayed
	 * 		   should be filtered based on access privileges
	 * @param bAddSuffixToAttribName boolean flag indicating whether the names of the nodes ar the
	 * 		  access privileges should be added to them.,
	 * @param bDisplayFullPaths bolean flag indicating whether to present the entire path for locale nodes
	 * @param bRestrictLocales return only those nodes that belong to same locale as context
	 * @return String[][] returns an array with 2 elements - first is a List of names and second is List of values
	 * @throws AustinException
	 */
	public static String[][] getSelectOptionsTextValues(AustinContext ctx,
															IContainer container,
													        boolean bFilterByAccessPrv,
													        boolean bAddSuffixToAttribName,
													        boolean bDisplayFullPaths,
													        boolean bRestrictLocales) throws AustinException {
		return getSelectOptionsTextValues(ctx, container, bFilterByAccessPrv, bAddSuffixToAttribName, bDisplayFullPaths, bRestrictLocales, null);
	}											
	/**
	 * Gets a pair of arrays containing names and values for a HTML SELECT element (for attributes
	 * usually)
	 * @param ctx AustinContext
	 * @param container IContainer
	 * @param bFilterByAccessPrv boolean flag indicating whether the set of options to be displayed
	 * 		   should be filtered based on access privileges
	 * @param bAddSuffixToAttribName boolean flag indicating whether the names of the nodes ar the
	 * 		  access privileges should be added to them.,
	 * @param bDisplayFullPaths boolean flag indicating whether to display locale nodes with full path
	 * @param locales return only those nodes that belong to the locales in this set
	 * @return String[][] returns an array with 2 elements - first is a List of names and second is List of values
	 * @throws AustinException
	 */
	public static String[][] getSelectOptionsTextValues(AustinContext ctx,
															IContainer container,
													        boolean bFilterByAccessPrv,
													        boolean bAddSuffixToAttribName,
													        boolean bDisplayFullPaths,
													        Set locales) throws AustinException {
		return getSelectOptionsTextValues(ctx, container, bFilterByAccessPrv, bAddSuffixToAttribName, bDisplayFullPaths, true, locales);
	}											
	/**
	 * Gets a pair of arrays containing names and values for a HTML SELECT element (for attributes
	 * usually)
	 * @param ctx AustinContext
	 * @param container IContainer
	 * @param bFilterByAccessPrv boolean flag indicating whether the set of options to be displayed
	 * 		   should be filtered based on access privileges
	 * @param bAddSuffixToAttribName boolean flag indicating whether the names of the nodes ar the
	 * 		  access privileges should be added to them.,
	 * @param bDisplayFullPaths bolean flag indicating whether to present the entire path for locale nodes
	 * @param bRestrictLocales return only those nodes that belong to same locale as context
	 * @param locales return only those nodes that belong to the locales in this set (only if bRestrictLocales == true)
	 * @return String[][] returns an array with 2 elements - first is a List of names and second is List of values
	 * @throws AustinException
	 */
	public static String[][] getSelectOptionsTextValues(AustinContext ctx,
															IContainer container,
													        boolean bFilterByAccessPrv,
													        boolean bAddSuffixToAttribName,
													        boolean bDisplayFullPaths,
													        boolean bRestrictLocales,
													        Set locales) throws AustinException {
		// The user's valid locales depend on whether the container is a catalog. Any other
		// container is looked up as a category tree.
		Set userLocales = null;
		if (container instanceof ICatalog) {
		    userLocales = ctx.getSecurityContext().getValidLocalesForUserForCatalog(container.getId());
		}   
		else {
			userLocales = ctx.getSecurityContext().getValidLocalesForUserForCategoryTree(container.getId());
		}
		// Layout of both arrays: index 0 holds the primary header, then the primary nodes. If any
		// secondary nodes exist, a secondary header follows, then those nodes. Header rows have
		// value "-1". Example: 3 primary and 2 secondary nodes give a block size of 4 and a length
		// of 4 + 2 + 1 = 7. The secondary header sits at index 4 and the secondary nodes at 5 and
		// 6.
		String[][] returnArray = new String[2][];
		ArrayList alCtgNodeHolderList = getListOfAllAttribs(ctx, container, 0x1, bFilterByAccessPrv);
		ArrayList alCsaNodeHolderList = getListOfAllAttribs(ctx, container, 0x2, bFilterByAccessPrv);
		// The secondary header slot is reserved only when there is at least one secondary node.
		boolean bIncludeCsa = alCsaNodeHolderList.size() > 0;
		ICtgAccessPrv cap = ctx.getCtgViewMgr().getCAPByCtgUser(container);
		// The + 1 counts the primary header row at index 0.
		int iCatalogAttribBlockSize = alCtgNodeHolderList.size() + 1;
		int iSizeValues = iCatalogAttribBlockSize + alCsaNodeHolderList.size() + (bIncludeCsa ? 1 : 0);
		String[] texts = new String[iSizeValues];
		String[] values = new String[iSizeValues];
		values[0] = "-1";
		if (container instanceof ICatalog) {
			texts[0] = ctx.getMessage(ResourceList.CATEGORY_INFO_CATALOGATTRIBUTES).toString();
		}
		if (container instanceof ICategoryTree) {
			texts[0] = ctx.getMessage(ResourceList.CATEGORY_INFO_CATEGORY_TREE_ATTRIBUTES).toString();
		}
		ViewNodeHolder nh = null;
		INode nod = null;
		String displayName = null;
		for (int x = 1; x <= alCtgNodeHolderList.size(); x++) {
			nh = (ViewNodeHolder)alCtgNodeHolderList.get(x - 1);
			nod = nh.getNode(ctx);
		    // A non-locale node is always listed. A locale node is listed when restriction is off,
		    // or when its locale is both valid for the user and in locales (null means no extra
		    // filter). A node that is filtered out leaves its slot null in both arrays.
		    if (!nod.isLocaleNode() || !bRestrictLocales || (userLocales.contains(nod.getLocale()) && (locales == null || locales.contains(nod.getLocale())))) {
		    	displayName = (bDisplayFullPaths) ? nod.getFullLocalizedPath(container, ctx) : nod.getLocalizedPath(ctx);				
				// add suffixes for (V) or (V+E) to names - if need be 
				if (bFilterByAccessPrv && bAddSuffixToAttribName) {
					if (cap.isEditable(nh.getNodeId())) {
						displayName += "(V+E)";
					}
					else {
						displayName += "(V)";
					}
				}
				texts[x] = displayName;
				values[x] = nh.flatten();
		    }
		}
		if (bIncludeCsa) {
			// The secondary header row reuses the "-1" value marker, at the index just after the
			// primary block.
			values[iCatalogAttribBlockSize] = "-1";
			if (container instanceof ICatalog) {
				texts[iCatalogAttribBlockSize] = ctx.getMessage(ResourceList.CATEGORY_INFO_ITEM_SECONDARY_ATTRIBUTES).toString();
			}
			if (container instanceof ICategoryTree) {
				texts[iCatalogAttribBlockSize] = ctx.getMessage(ResourceList.CATEGORY_INFO_CATEGORY_SECONDARY_ATTRIBUTES).toString();
			}
		}
		for (int y = 1; y <= alCsaNodeHolderList.size(); y++) {
			nh = (ViewNodeHolder)alCsaNodeHolderList.get(y - 1);
			nod = nh.getNode(ctx);
			displayName = (bDisplayFullPaths) ? nod.getFullLocalizedPath(container, ctx) : nod.getLocalizedPath(ctx);				
			if (bFilterByAccessPrv && bAddSuffixToAttribName) {
				if (cap.isEditable(nh.getNodeId())) {
					displayName += "(V+E)";
				}
				else {
					displayName += "(V)";
				}
			}
		    // Same locale rule as for primary nodes. Here the display name is built before the
		    // check, but it is stored only if the node passes.
		    if (!nod.isLocaleNode() || !bRestrictLocales || (userLocales.contains(nod.getLocale()) && (locales == null || locales.contains(nod.getLocale())))) {
			    // Secondary entries are offset by the primary block size, so the secondary header
			    // keeps its own slot.
			    texts[iCatalogAttribBlockSize + y] = displayName;
			    values[iCatalogAttribBlockSize + y] = nh.flatten();
		    }
		}
		returnArray[0] = texts;
		returnArray[1] = values;
		return returnArray;
	}
	
	public static ArrayList collapseToTopLevel(AustinContext ctx, IEntry entry, ArrayList alAttribIdAsString) 
		throws AustinException {
		return collapseToTopLevel(ctx, entry, alAttribIdAsString, true);
	}
	
	public static ArrayList collapseToTopLevel(AustinContext ctx, IEntry entry, ArrayList alAttribIdAsString, boolean bRestrictLocales) 
		throws AustinException {
		// Returns the distinct top-level node ids as strings, in the order each was first seen.
		// Ids from nodes skipped by the locale check are left out.
		ArrayList alTopLevel = new ArrayList(alAttribIdAsString.size());
		for (int i = 0; i < alAttribIdAsString.size(); i++) {
			String sNodeId = (String)alAttribIdAsString.get(i);
			// Each input string is converted to an int node id by Checks.checkNodeId before the
			// lookup.
			int iNodeId = Checks.checkNodeId(sNodeId);
			INode iNode = entry.getNode(iNodeId);
			// With restriction off every node counts. With it on, a node counts only if it is
			// displayable for the entry's valid locale set.
			boolean bCheckLocale = bRestrictLocales ? iNode.bDisplayNodeForLocale(ctx, entry.getValidLocaleSet()) : true;
			if (bCheckLocale) {
			 	// Several attributes under the same top-level node collapse to one id.
			 	String sTopLevelId = "" + getTopLevelParent(iNode).getId();
			 	if (!(alTopLevel.contains(sTopLevelId))) {
				 	alTopLevel.add(sTopLevelId);
			 	}
			}
		}
		return alTopLevel;
	}

	/**
	 * Returns the ancestor of node that sits directly under the spec root. A locale node whose
	 * grandparent is the root is returned as it is, without walking up.
	 */
	public static INode getTopLevelParent(INode node) throws AustinException {
		if ((null != node) && node.isLocaleNode() && node.getParent().getParent().isRoot()) {
			return node;
		}
		INode currentNode = node;
		INode parent = null;
		INode root = currentNode.getSpec().getRootNode();
		// The loop compares by reference against the spec's root node object and stops on the
		// child of the root.
		while ((parent = currentNode.getParent()) != root) {
			currentNode = parent;
		}
		return currentNode;
	}

	/**
	 * Builds the path from the root down to node, root first. Example: root -> a -> b gives [root,
	 * a, b]. The node passed in must reach a root through getParent.
	 */
	public static LinkedList getFullPath(INode node) {
		LinkedList llFullPath = new LinkedList();
		while (!node.isRoot()) {
			llFullPath.addFirst(node);
			node = node.getParent();
		}
		llFullPath.addFirst(node);
		return llFullPath;
	}

	/**
	 * Merges the full paths of all given nodes into one list without duplicates. Each ancestor
	 * comes before its descendants, and order follows first appearance. Example: leaves b and c
	 * under a give [root, a, b, c].
	 */
	public static ArrayList splitNodes(ArrayList alNodes) {
		ArrayList alSplit = new ArrayList();
		for (int i = 0; i < alNodes.size(); i++) {
			INode leafNode = (INode)alNodes.get(i);
			LinkedList llFullPath = getFullPath(leafNode);
			for (Iterator j = llFullPath.iterator(); j.hasNext();) {
				INode node = (INode)j.next();
				// contains() is a linear scan, so the merge is quadratic in the number of path
				// nodes.
				if (!alSplit.contains(node)) {
					alSplit.add(node);
				}
			}
		}
		return alSplit;
	}

	/**
	 * Orders nodes either by spec and spec order, or by their positions in the list given to the
	 * constructor. Tree order is used for the second mode.
	 */
	public static class NodeComparator implements Comparator {

		HashMap m_hmOrder;
		HashMap m_hmFullPath;
		boolean m_bOrderAsInSpec;
		int m_iContainerSpecId;
		
		public NodeComparator(ArrayList alNodes, boolean bOrderAsInSpec) throws AustinException {
			this(alNodes, bOrderAsInSpec, -1);
		}
			
		public NodeComparator(ArrayList alNodes, boolean bOrderAsInSpec, int iContainerSpecId) throws AustinException {
			// The capacity is doubled so that all nodes fit under the default load factor without
			// rehashing.
			m_hmOrder = new HashMap(alNodes.size() * 2);
			m_hmFullPath = new HashMap(alNodes.size() * 2);
			m_bOrderAsInSpec = bOrderAsInSpec;
			m_iContainerSpecId = iContainerSpecId;
			for (int i = 0; i < alNodes.size(); i++) {
				INode node = (INode)alNodes.get(i);
				// Full paths are computed once here rather than on every compare.
				m_hmFullPath.put(node, getFullPath(node));
				// A node's rank is its index in alNodes. A node listed twice keeps its last index.
				m_hmOrder.put(node, new Integer(i));
			}
		}

		public int compare(Object o1, Object o2) {
			INode leaf1 = (INode)o1;
			INode leaf2 = (INode)o2;
			if (m_bOrderAsInSpec) {
				// Within one spec, nodes sort by getOrder(). Across specs, nodes of
				// m_iContainerSpecId sort first and the rest sort by ascending spec id. With the
				// default of -1, no spec comes first.
				if (leaf1.getSpec().getId() == leaf2.getSpec().getId()) { 
					return leaf1.getOrder() - leaf2.getOrder();
				} else if (leaf1.getSpec().getId() == m_iContainerSpecId) {
					// container spec nodes come first
					return -1;
				} else if (leaf2.getSpec().getId() == m_iContainerSpecId) {
					return 1;
				} else {
					return leaf1.getSpec().getId() - leaf2.getSpec().getId();			
				}
			}
			LinkedList llFullPath1 = (LinkedList)m_hmFullPath.get(leaf1);
			LinkedList llFullPath2 = (LinkedList)m_hmFullPath.get(leaf2);
			Iterator i1 = llFullPath1.iterator();
			Iterator i2 = llFullPath2.iterator();
			INode n1 = null, n2 = null;
			// walk both paths until they diverge, then order by the diverging nodes
			while (i1.hasNext() && i2.hasNext() && ((n1 = (INode)i1.next()) == (n2 = (INode)i2.next()))) {
			}
			return ((Integer)m_hmOrder.get(n1)).compareTo((Integer)m_hmOrder.get(n2));
		}
	}
}
