package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.enum_.gen.CategoryAttributeEnum;
import common.error.AustinException;
import common.util.DelimitedStringTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * This class provides application level util methods to determine for what
 * type of containers or catalogs which inheritance should be allowed.
 */
public class InheritanceAttributes {

	static final public String copyright = "Licensed Material - Property of Northwind Systems "
		+ ", 5724-I68."
		+ " (C) Copyright Northwind Systems Corp. 2000, 2004 - All Rights Reserved."
		+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems Corp.";

	/**
	 * Returns whether the node may take part in inheritance: it must be a
	 * persisted, non-root node, and a non-grouping node must be single valued.
	 * 
	 * @param node INode
	 * @return boolean
	 */
	public static boolean doesNodeAllowInheritance(INode node) throws AustinException {
		if (node == null)
			return false;

		if (node.isNonPersisted())
			return false;

		if (node.isRoot()) {
			return false;
		}

		// A non-grouping node with max occurrence above one is refused, while a multi-occurring
		// grouping passes and is handled by the multi value checks.
		if ((!node.isGrouping()) && node.getMaxOccurrence() > 1) {
			return false;
		}

		return true;
	}

	/**
	 * This method is to find out if the node allows Multi Valued Inheritance.
	 * That is can allow instances for its child to override its values.
	 * @param node INode
	 * @return boolean
	 */
	public static boolean doesNodeAllowMultiValueInheritance(INode node) throws AustinException {
		// Only a grouping that can occur more than once qualifies; a single grouping or a
		// multi-occurring leaf does not.
		if ((node.isGrouping() && (node.getMaxOccurrence() > 1))) {
			return true;
		}
		return false;
	}
	
	public static boolean hasMultiValueInheritance(AustinContext ctx, IContainer container, int nodeId) throws AustinException {
		String KEY = "MULTI_VALUE_INHERITANCE";
		Map cache = (Map)ctx.getSessionContext().getFromSession(KEY);
		if(cache == null) {
			cache = new HashMap(128);
			ctx.getSessionContext().saveIntoSession(KEY, cache);
		}
		
		// The cache is keyed by the node id as a string, shared across the session and not per
		// container, so the first container asked for an id decides the answer for that id.
		Boolean val = (Boolean)cache.get(nodeId + "");
		if(val == null) {
			INode node = container.getCachedNodeById(nodeId);
			// Computed once per node id; a null node from the container yields false, which is
			// cached as well.
			val = new Boolean(_hasMultiValueInheritanceRec(node));
			cache.put(nodeId + "", val);
		}
		
		return val.booleanValue();
	}
	
	/**
	 * Walks up from the node until it reaches a grouping with max occurrence above one (true) or
	 * the root or a missing parent (false).
	 */
	private static boolean _hasMultiValueInheritanceRec(INode node) throws AustinException {
		if(node == null || node.isRoot()) {
			return false;
		}
		
		// checks if the node allows multi-value inheritance
		if(doesNodeAllowMultiValueInheritance(node)) {
			return true;
		}
		
		// delegates to parent
		if(node.getParent() == null) {
			return false;
		}
		else {
			return _hasMultiValueInheritanceRec(node.getParent());
		}
	}

	/**
	 * @param spc :
	 *               Specification ...
	 * @param m_alExcludedIds :
	 *               excluded nodes ids... !
	 * @return node id hashMap
	 * @throws AustinException
	 */
	public static LinkedMap getSharedNodesToShowForInheritanceForSpec(ISpec spc, Collection m_alExcludedIds)
			throws AustinException {
		LinkedMap hmAttrs = new LinkedMap();

		// need to track of which nodes are multivalue inheritance...
		HashSet multiValueGroupings = new HashSet();

		ArrayList alNodes = spc.getOrderedAttributeNodeList(true);
		for (Iterator it = alNodes.iterator(); it.hasNext();) {
			INode nodeToShow = (INode) it.next();
			if (m_alExcludedIds != null && m_alExcludedIds.contains("" + nodeToShow.getId()))
				continue; // this one is excluded from displaying

			// now check if node is a child of one of the multivalue inheritance groupings.
			boolean childOfMultiValueGroup = false;
			// Relies on the ordered node list putting a grouping before its descendants; a
			// descendant met earlier than its grouping would not be filtered.
			for (Iterator mvgi = multiValueGroupings.iterator(); mvgi.hasNext();) {
				INode mvg = (INode) mvgi.next();
				if (nodeToShow.isAncestor(mvg)) {
					childOfMultiValueGroup = true;

					// this node is a child of a multi value group
					// we don't allow this to be overridden for this node.
					break;
				}
			}

			if (doesNodeAllowInheritance(nodeToShow) && !childOfMultiValueGroup) {

				// need to check for multiValue inheritance.
				if (doesNodeAllowMultiValueInheritance(nodeToShow)) {
					// Descendants of this grouping are skipped from here on, so only the grouping
					// itself is offered for override.
					multiValueGroupings.add(nodeToShow);
				}

				// Keys are string ids so they match the excluded collection, which holds ids as
				// strings; LinkedMap keeps the spec's attribute order.
				hmAttrs.put("" + nodeToShow.getId(), nodeToShow);

			}
		}
		return hmAttrs;
	} // getSharedNodesToShowForInheritanceForSpec

	private static HashMap getSubSpecsForSpecIdsUPdateExcluded(AustinContext ctx, String specIdsCSV, int ver_id, Collection excluded)
			throws AustinException {
		HashMap subSpec = new HashMap();
		if ((specIdsCSV == null) || ("".equals(specIdsCSV)))
			return subSpec;

		// find the sub specs used by the given specs
		String subSpecIdsCSV = "-1";
		IQuery query = null;
		StringBuffer queryStr = new StringBuffer(
				"\n" + "select spc_id, spc_name \n" + "  from spc, spa where spc_id \n" + "       in ("
						+ "select nod_spec_id from nod, noh \n" + "            where nod_id = noh_child_node_id \n"
						+ "              and nod_version_id <= " + ver_id + "\n" + "              and nod_next_version_id >= "
						+ ver_id + "\n" + "              and noh_version_id <= " + ver_id + "\n"
						+ "              and noh_next_version_id >= " + ver_id + "\n" + "              and "
						+ DelimitedStringTools.fixInStatementMaxExpression("noh_spec_id in", specIdsCSV, false) + "\n" + ") "
						+ "\n" + "        and spa_spec_id = spc_id " + "\n" + "        and spa_value = '"
						+ "SUB_SPEC" + "' " + "\n" + "        and spa_name = '"
						+ "TYPE" + "' " + "\n" + "        and spa_version_id <= " + ver_id + "\n"
						+ "        and spa_next_version_id >= " + ver_id);
		query = ctx.getDBContext().newQuery(queryStr.toString());
		String[][] ret = (String[][]) query.execute();
		for (int i = 0; i < ret.length; i++) {
			// remember the sub spec id and name
			subSpec.put("" + ret[i][0], "" + ret[i][1]);
			subSpecIdsCSV = subSpecIdsCSV + ", " + ret[i][0];
		}

		// now find out all the nodes of the sub specs that should be excluded
		// as they are not attached to the given specs
		queryStr = new StringBuffer("\n" + "select nod_id from nod \n" + " where not exists (select 1 \n"
				+ "                     from noh \n" + "                    where noh_child_node_id = nod_id \n" + "   and "
				+ DelimitedStringTools.fixInStatementMaxExpression("noh_spec_id in", specIdsCSV, false) + "\n"
				+ "                      and noh_version_id <=  " + ver_id + "\n"
				+ "                      and noh_next_version_id >=  " + ver_id + "\n" + "                   ) " + "\n"
				+ "   and nod_version_id <=  " + ver_id + "\n" + "   and nod_next_version_id >=  " + ver_id + "\n" + "   and "
				+ DelimitedStringTools.fixInStatementMaxExpression("nod_spec_id in", subSpecIdsCSV, false));
		query = ctx.getDBContext().newQuery(queryStr.toString());
		int nodIds[] = (int[]) query.execute(Int1DProcessor.inst());
		for (int i = 0; i < nodIds.length; i++) {
			// Ids are added as strings to match the string lookups in
			// getSharedNodesToShowForInheritanceForSpec.
			excluded.add(nodIds[i] + "");
		}

		return subSpec;
	}

	public static HashMap getSharedSpecsNameIdForCatalog(AustinContext ctx, ICatalog container, Collection excluded) {
		HashMap subSpec = new HashMap();
		try {
			// The leading -1 keeps the CSV non-empty, so the empty check in
			// getSubSpecsForSpecIdsUPdateExcluded never returns early here.
			String specIdsCSV = "-1";
			int ver_id = container.getVersionId();

			if (container.getSpec() != null)
				specIdsCSV = specIdsCSV + ", " + container.getSpec().getId();

			ArrayList trees = container.getCategoryTreeListIds();
			// The -1 seed keeps the IN list valid for a catalog with no category trees, e.g. "-1"
			// alone, or "-1, 12, 15" for two trees.
			String tree_ids = "-1";

			for (int i = 0; i < trees.size(); i++) {
				tree_ids = tree_ids + ", " + (String) trees.get(i);
			}
			IQuery query = null;
			// Spec maps filtered to this catalog or to -3 are both taken.
			StringBuffer queryStr = new StringBuffer("\n" + "select distinct csm_spec_id \n"
					+ "from tctg_csm_category_spec_map\n" + "where "
					+ DelimitedStringTools.fixInStatementMaxExpression("csm_cat_tree_id in", tree_ids, false) + "\n"
					+ "  and csm_version_id <= " + ver_id + "\n" + "  and csm_next_version_id >= " + ver_id + "\n"
					+ "  and csm_filter_catalog_id in ( " + container.getId() + ", "
					+ "-3" + " ) ");
			query = ctx.getDBContext().newQuery(queryStr.toString());
			int secondarySpecsIds[] = (int[]) query.execute(Int1DProcessor.inst());
			if (secondarySpecsIds != null) {
				for (int i = 0; i < secondarySpecsIds.length; i++) {
					specIdsCSV = specIdsCSV + ", " + secondarySpecsIds[i];
				}
			}
			subSpec = getSubSpecsForSpecIdsUPdateExcluded(ctx, specIdsCSV, ver_id, excluded);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return subSpec;
	} // getSharedSpecsNameIdForCatalog

	public static HashMap getSharedSpecsNameIdForCategoryTree(AustinContext ctx, IContainer container, Collection excluded) {
		HashMap subSpec = new HashMap();
		try {
			String specIdsCSV = "-1";
			int ver_id = container.getVersionId();

			if (container.getSpec() != null)
				specIdsCSV = specIdsCSV + ", " + container.getSpec().getId();

			IQuery query = null;
			// Secondary specs come from category attributes of this tree whose name is the
			// category spec id; the outer select keeps only values that match a spec id.
			StringBuffer queryStr = new StringBuffer("\n" + 
													 "select spc_id from tctg_spc_specification \n" + 
													 "where spc_id in (\n" + 
													 "                  select distinct csa_value \n" + 
													 "                  from csa \n" + 
													 "                  where csa_cat_tree_id = " + container.getId() + "\n" + 
													 "                    and csa_version_id <= " + ver_id + "\n" + 
													 "                    and csa_next_version_id >= " + ver_id + "\n" + 
													 "                    and csa_name = '" +
													 CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "' " + "\n" + 
													 "                )");
			query = ctx.getDBContext().newQuery(queryStr.toString());
			int secondarySpecsIds[] = (int[]) query.execute(Int1DProcessor.inst());
			if (secondarySpecsIds != null) {
				for (int i = 0; i < secondarySpecsIds.length; i++) {
					specIdsCSV = specIdsCSV + ", " + secondarySpecsIds[i];
				}
			}
			subSpec = getSubSpecsForSpecIdsUPdateExcluded(ctx, specIdsCSV, ver_id, excluded);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return subSpec;
	} // getSharedSpecsNameIdForCategoryTree

} // Class InheritanceAttributes
