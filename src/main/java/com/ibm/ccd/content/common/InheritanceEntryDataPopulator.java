/*
 * Computes inherited attribute values for categories and items by building versioned SQL
 * statements and running each one through a row processor taken from the EntryDataSet. The four
 * public entry points wrap a single id in a one-element array and delegate to one of two shared
 * routines, passing a label that prefixes every perf-log iteration. The category routine first
 * runs a CHI query for the given category ids, then runs one CAB query per rule of the tree. The
 * item routine loops over the catalog's rules, running related-item, ITA, ICM and then per-catalog
 * CHI and CAB queries. partialCleanUp is called on the data set at the start of each rule, and
 * every versioned table is filtered so that version_id <= v <= next_version_id.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryDataSet;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.fastcollections.FastIntIntHashMap;
import common.logger.Logger;
import common.util.DelimitedStringTools;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static methods plus a static logger. All state travels through the parameters and the
 * EntryDataSet, so calls share nothing between them except what the data set keeps.
 */
public class InheritanceEntryDataPopulator {

    public final static String copyright = "Licensed Material - Property of Example Vendor , "
                    + "5724-I68. (C) Copyright Example Vendor 2000, 2004 -"
                    + " All Rights Reserved. US Government Users "
                    + "Restricted Rights - Use, duplication or "
                    + "disclosure restricted by GSA ADP Schedule "
                    + "Contract with Example Vendor.";

    /**
     * Private so the class is never instantiated; callers use the static entry points only.
     */
    private InheritanceEntryDataPopulator() {
    }

    /**
     * Processes Inheritance for a category set.
     *
     * @param ctx
     * @param ctr
     * @param oEntryDataSet
     * @param cat_ids_csv
     *            a comma separated string representing the category ids that
     *            need to be processed
     * @param version_id
     * @throws AustinException
     */
    public static void processInheritanceForCategorySet(AustinContext ctx,
                    ICategoryTree ctr, EntryDataSet oEntryDataSet,
                    String cat_ids_csv, int[] cat_ids, int version_id)
                    throws AustinException {
        // The label "CATEGORYSET" becomes the prefix of each perf-log iteration name, e.g.
        // "CATEGORYSET::CHI_INHERITANCE_ANCESTRAL". The csv string is what the shared routine
        // splits on commas to build the CHI query.
        processCategoryInheritance(ctx, ctr, oEntryDataSet, cat_ids_csv,
                        cat_ids, version_id, "CATEGORYSET");
    }

    /**
     * For incremental category inheritance.
     *
     * @param ctx
     * @param ctr
     * @param oEntryDataSet
     *            The object from where collecting the values.
     * @param cat_id
     *            Target category id to perform inheritance on.
     * @param version_id
     *            That need to be passed in while getting attribute values (for
     *            collection versioning.)
     */
    public static void processInheritanceForCategory(AustinContext ctx,
                    ICategoryTree ctr, EntryDataSet oEntryDataSet, int cat_id,
                    int version_id) throws AustinException {

        // The single category id is passed both as the csv string and as
        // an array of size 1, so the shared category processing can be used
        processCategoryInheritance(ctx, ctr, oEntryDataSet, "" + cat_id,
                        new int[] { cat_id }, version_id, "CATEGORY");
    }

    /**
     * This method fetches back the target category tree names and orders
     * from CTC for a given source tree.
     */
    private static void populateTargetTreeNamesAndIdToOrderMap(
                    AustinContext ctx, List lst_ctr_names,
                    FastIntIntHashMap ctrIdToOrderMap, ICategoryTree ctr,
                    int version_id) throws AustinException {

        // Joins ctc to ctr on the destination tree id, so each row carries the destination tree's
        // name. Only ctc rows whose version window contains version_id are kept. For example, with
        // version_id 5 a row with ctc_version_id 3 and ctc_next_version_id 7 matches, but a row
        // whose next version is 4 does not.
        String ctc_query = new StringBuffer().append(
                        "\nSELECT ctc_dst_ctr_id, ctr_name, ctc_order")
                        .append("\n").append("  from ctc, ctr").append("\n")
                        .append(" where ctc_src_ctr_id = ").append(
                                        ctr.getId()).append("\n").append(
                                        "   AND ctc_dst_ctr_id = ctr_id")
                        .append("\n").append("   AND ctc_version_id <= ")
                        .append(version_id).append("\n").append(
                                        "   AND ctc_next_version_id >= ")
                        .append(version_id).toString();

        // Runs with no processor, so the raw result is cast to a String matrix with one row per
        // ctc row and the three selected columns in order.
        IQuery q = new Query(ctx, ctc_query, null);
        String[][] ctcResults = (String[][]) q.execute();
        // A null or empty result leaves both the name list and the order map untouched rather than
        // failing.
        if (ctcResults != null && ctcResults.length > 0) {
            for (int ctci = 0; ctci < ctcResults.length; ctci++) {
                // Unparsable or missing ids fall back to -1 and missing names to null; the check
                // below uses these sentinels to skip such rows.
                int dst_ctr_id = StringUtils.checkInt(ctcResults[ctci][0],
                                -1); // ctc_dst_ctr_id
                String dst_ctr_name = StringUtils.checkString(ctcResults[ctci][1],
                                null); // ctr_name
                int dst_ord = StringUtils.checkInt(ctcResults[ctci][2], -1); // ordering
                // only keep rows with a valid tree id and name
                if (dst_ctr_name != null && dst_ctr_id != -1) {
                    // The name list and the id-to-order map are filled in the same step, so every
                    // name added has a matching order entry keyed by its tree id. A duplicate tree
                    // id overwrites the earlier order in the map while its name is appended again.
                    lst_ctr_names.add(dst_ctr_name);
                    ctrIdToOrderMap.put(dst_ctr_id, dst_ord);
                }
            }
        }
    }

    // this is the part which is common to the individual category
    // and the category set.
    private static void processCategoryInheritance(AustinContext ctx,
                    ICategoryTree ctr, EntryDataSet oEntryDataSet,
                    String cat_ids_csv, int[] cat_ids, int version_id,
                    String perfStr) throws AustinException {

        // CHI INHERITANCE
        String chi_query = SQLConstJava
                        .getInheritanceEntryDataPopulatorChiQry(
                                        version_id, DelimitedStringTools
                                                        .delimStringToStringArrayList(
                                                                        cat_ids_csv,
                                                                        ","));

        // The full SQL text goes to the debug log before execution, which is the only place the
        // generated CHI statement can be seen.
        logger.debug(new StringBuffer().append("CHI QUERY:\n ").append(
                        chi_query).toString());

        // The CHI SQL comes from SQLConstJava, built from version_id and the comma-split list of
        // category ids.
        IQuery q = new Query(ctx, chi_query, null);
        q.setErrMsg("Failed to execute Inheritance CHI Ancestral query");
        // Each beginIteration is paired with an endIteration built from the same perfStr-prefixed
        // label. For example, a single category gives "CATEGORY::CHI_INHERITANCE_ANCESTRAL" at
        // both ends.
        ctx.getPerfLog().beginIteration(
                        new StringBuffer().append(perfStr).append(
                                        "::CHI_INHERITANCE_ANCESTRAL")
                                        .toString());
        // The CHI processor's return value is cast to an ArrayList and used below as the category
        // ids in the CAB IN clause.
        ArrayList alChiCabIds = (ArrayList) q
                        .execute(oEntryDataSet.getInheritedCHIProcessor());
        ctx.getPerfLog().endIteration(
                        new StringBuffer().append(perfStr).append(
                                        "::CHI_INHERITANCE_ANCESTRAL")
                                        .toString());

        // When the CHI query yields no ids, no CAB query runs and partialCleanUp is never called.
        // The data set then keeps only what the CHI processor gathered.
        if (alChiCabIds != null && alChiCabIds.size() > 0) {
            // process for each rule

            //get the nodes from the ctr
            String filterNodeIdStr = ctr.getFilterNodeIdQuery("AND cab_node_id");

            // Each associated rule produces its own CAB query. An empty rule set means no CAB work
            // even when ancestor categories were found.
            Set rules = ctr.getAssociatedRuleIds();
            Iterator ruleIt = rules.iterator();
            Integer ruleIdInteger;
            int rule_id;
            while (ruleIt.hasNext()) {
                //clean up the arraylists as multiple rules will be executed
                oEntryDataSet.partialCleanUp();
                ruleIdInteger = (Integer) ruleIt.next();
                // Rule ids are stored as Integer objects in the set, so the cast fails if any
                // other type is present.
                rule_id = ruleIdInteger.intValue();
                //
                //Get all the category attributes of ancestral categories
                //
                String inheritedcab = new StringBuffer()
                                .append("\n  SELECT cab_company_id, ")
                                .append("\n         cab_cat_tree_id, ")
                                .append("\n         cab_category_id, ")
                                .append("\n         cab_node_id, ")
                                .append("\n         cab_value_numeric, ")
                                .append("\n         cab_value_string, ")
                                .append("\n         cab_value_date, ")
                                .append("\n         cab_version_id, ")
                                .append("\n         cab_next_version_id, ")
                                .append("\n         cab_order, ")
                                .append("\n         cab_parent_order, ")
                                .append("\n         cab_row_order, ")
                                .append("\n         cab_mod_user_id, ")
                                .append("\n         cab_mod_date, ")
                                .append("\n         0 ")
                                .append("\n   FROM tctg_flt_inh_flat_targets, ")
                                .append(
                                                "\n        tctg_rgm_rul_group_map, ")
                                .append(
                                                "\n        tctg_agn_attr_group_node, ")
                                .append(
                                                "\n        tctg_cab_category_attributes ")
                                .append(
                                                "\n   WHERE flt_rule_id =  ")
                                .append(rule_id)
                                .append("\n").append(
                                                "     AND ")
                                .append(
                                                DelimitedStringTools
                                                                .fixInStatementMaxExpression(
                                                                                "cab_category_id in",
                                                                                alChiCabIds,
                                                                                false))
                                .append("\n").append(
                                                "     AND cab_cat_tree_id = ")
                                .append(ctr.getId()).append("\n").append(
                                                "     AND cab_version_id <= ")
                                .append(version_id).append("\n").append(
                                                "     AND cab_next_version_id >= ")
                                .append(version_id).append("\n").append(
                                                "     AND flt_version_id <= ")
                                .append(version_id).append("\n").append(
                                                "     AND flt_next_version_id >= ")
                                .append(version_id).append("\n").append(
                                                "     AND agn_next_version_id >= ")
                                .append(version_id).append("\n").append(
                                                "     AND agn_version_id <= ")
                                .append(version_id).append("\n").append(
                                                "     AND rgm_next_version_id >= ")
                                .append(version_id).append("\n").append(
                                                "     AND rgm_version_id <= ")
                                .append(version_id).append("\n").append(
                                                "     AND cab_node_id = agn_node_id ")
                                .append("\n").append(
                                                "     AND rgm_attr_group_id = agn_attr_group_id ")
                                .append("\n").append(
                                                "     AND rgm_rule_id = ")
                                .append(rule_id).append("\n")
                                .append(filterNodeIdStr)
                                .toString();

                // Logs the complete CAB statement for this rule, including the node filter text
                // appended at its end.
                logger.debug(new StringBuffer().append("CAB QUERY:\n ").append(
                                inheritedcab).toString());

                // Reuses the local query variable; the CHI query object is no longer needed once
                // its ids have been read.
                q = new Query(ctx, inheritedcab, null);
                q
                                .setErrMsg("Failed to execute CAB INHERITED");
                ctx.getPerfLog().beginIteration(
                                new StringBuffer().append(perfStr).append(
                                                "::CAB_INHERITANCE_ANCESTRAL")
                                                .toString());
                // The return value is discarded, so any effect of this query comes through the
                // processor passed in.
                q
                                .execute(oEntryDataSet
                                                .getCategoryInheritedProcessor());
                ctx.getPerfLog().endIteration(
                                new StringBuffer().append(perfStr).append(
                                                "::CAB_INHERITANCE_ANCESTRAL")
                                                .toString());
            }


        }
    }

    /**
     * Processes Inheritance for an item set.
     *
     * @param ctx
     * @param oEntryDataSet
     * @param item_ids
     * @param version_id
     * @throws AustinException
     */
    public static void processInheritanceForItemSet(AustinContext ctx,
                    ICatalog ctg, EntryDataSet oEntryDataSet, int[] item_ids,
                    int version_id) throws AustinException {

        // The label "ITEMSET" prefixes every perf-log iteration in the shared item routine.
        processItemInheritance(ctx, ctg, oEntryDataSet, item_ids, version_id,
                        "ITEMSET");
    }

    /**
     * For incremental item inheritance.
     *
     * @param ctx
     *            AustinContext
     * @param ctg
     *            Catalog for which the item inheritance is to be done.
     * @param oEntryDataSet
     *            Object from where collecting the values.
     * @param item_id
     *            Target item id for which the inheritance is to be done.
     * @param version_id
     *            version id
     * @throws AustinException
     */
    public static void processInheritanceForItem(AustinContext ctx,
                    ICatalog ctg, EntryDataSet oEntryDataSet, int item_id,
                    int version_id) throws AustinException {

        // A single item is wrapped in a one-element array so the same IN-clause building handles
        // both single items and sets.
        processItemInheritance(ctx, ctg, oEntryDataSet, new int[] { item_id },
                        version_id, "ITEM");
    }

    private static void processItemInheritance(AustinContext ctx,
                    ICatalog ctg, EntryDataSet oEntryDataSet, int[] item_ids,
                    int version_id, String perfStr) throws AustinException {

        //use the ccd_Api_interface
        ctg.getInheritanceKeyNodeId();
        // The catalog id is inserted into the related-item and ITA queries to restrict the
        // requested items (alias B) to this catalog.
        int catalog_id;

        catalog_id = ctg.getId();

        //get the rules associated with the target catalog
        Set rules = ctg.getAssociatedRuleIds();
        // Each rule associated with the catalog runs the full sequence of related-item, ITA, ICM,
        // CHI and CAB queries. No rules means no queries at all.
        Iterator ruleIt = rules.iterator();
        // Process Contents of the HashSet
        Integer ruleIdInteger;
        int ruleId;

        // All per-rule work sits inside this loop, and the data set is partially cleaned at the
        // top of each pass.
        while (ruleIt.hasNext()) {
            //clean up the arraylists as multiple rules will be executed
            oEntryDataSet.partialCleanUp();
            // The cast assumes the rule set holds Integer values.
            ruleIdInteger = (Integer) ruleIt.next();
            ruleId = ruleIdInteger.intValue();
            // This iteration is opened here and closed only at the end of the loop body, so it
            // encloses the timing of all the inner queries for one rule.
            ctx.getPerfLog().beginIteration(
                            new StringBuffer().append(perfStr).append(
                                            "::ITEM_INHERITANCE_RULE")
                                            .toString());

            // Pairs each requested item B in this catalog with every item A in one of the rule's
            // destination catalogs that has the same primary key. For example, requested item 42
            // in catalog 7 with key K, and item 88 with key K in destination catalog 9, yield a
            // row (88, 9, 42, flt_order, flt_parent_order). All three tables are limited to the
            // version window.
            String item_related_query = new StringBuffer()
                            .append(
                                            "\nSELECT A.itm_id, \n       A.itm_container_id, \n       B.itm_id, \n       flt_order, \n       flt_parent_order\n  FROM tctg_itm_item A, \n       tctg_itm_item B, \n       tctg_flt_inh_flat_targets \n")
                            .append(" WHERE flt_rule_id = ").append(ruleId)
                            .append("\n").append(
                                            "   AND B.itm_container_id = ").append(
                                            catalog_id).append("\n")
                            .append("   AND ").append(
                                            DelimitedStringTools
                                                            .fixInStatementMaxExpression(
                                                                            "B.itm_id in",
                                                                            item_ids,
                                                                            false)).append(
                                            "\n").append(
                                            "   AND A.itm_container_id = flt_dst_ctg_id ").append(
                                            "\n").append(
                                            "   AND A.itm_primary_key = B.itm_primary_key ").append(
                                            "\n").append(
                                            "   AND B.itm_next_version_id >= ").append(
                                            version_id).append("\n").append(
                                            "   AND B.itm_version_id <= ").append(
                                            version_id).append("\n").append(
                                            "   AND A.itm_next_version_id >= ").append(
                                            version_id).append("\n").append(
                                            "   AND A.itm_version_id <= ").append(
                                            version_id).append("\n").append(
                                            "   AND flt_next_version_id >= ").append(
                                            version_id).append("\n").append(
                                            "   AND flt_version_id <= ").append(
                                            version_id).toString();

            logger.debug(new StringBuffer().append("RELATED ITEM QUERY:\n ")
                            .append(item_related_query).toString());
            // Runs with the related-item processor; the returned value is not kept.
            IQuery query_obj = new Query(ctx, item_related_query, null);

            query_obj.setErrMsg("Failed to execute ITA RELATED in ITEMSET");
            ctx.getPerfLog().beginIteration(
                            new StringBuffer().append(perfStr).append(
                                            "::ITM_RELATED_INHERITANCE")
                                            .toString());
            query_obj.execute(oEntryDataSet.getRelatedItemProcessor());
            ctx.getPerfLog().endIteration(
                            new StringBuffer().append(perfStr).append(
                                            "::ITM_RELATED_INHERITANCE")
                                            .toString());

			//get the list of removed itms
			ArrayList remItemsList=oEntryDataSet.getRemovedItems();
			// Stays empty when there are no removed items, which leaves the ITA statement with no
			// extra condition.
			String remClause="";
			// The removed-item list is read after the related-item query has run. When non-empty,
			// its ids are excluded from the related items A whose attributes are fetched.
			if(remItemsList!=null && remItemsList.size()>0){
				remClause=new StringBuffer()
						.append(" AND ")
						.append(DelimitedStringTools
									.fixInStatementMaxExpression(
													"A.itm_id NOT IN",
													remItemsList, false))
						.toString();
			}
			
            // node filter of the catalog
            String filterNodeIdStr = ctg.getFilterNodeIdQuery("AND ita_node_id");
            // Fetches attribute values of the related items A for nodes in attribute groups mapped
            // to this rule. Each row is tagged with flt_order and with the requesting item id
            // B.itm_id, giving sixteen columns for the inherited processor. The same item-pairing
            // conditions as the related-item query are repeated here. The removed-item exclusion
            // goes right after the B IN clause, and the catalog node filter comes last.
            String item_ita_query = new StringBuffer()
                            .append(
                                            "\nSELECT ita_company_id, \n       ita_catalog_id, \n       ita_item_id, \n       ita_node_id, \n       ita_value_numeric,\t\n       ita_value_string, \n       ita_value_date, \n       ita_version_id, \n       ita_next_version_id, \n       ita_order, \n       ita_parent_order, \n       ita_row_order, \n       ita_mod_user_id, \n       ita_mod_date, \n       flt_order, \n       b.itm_id \n  FROM tctg_flt_inh_flat_targets, \n       tctg_rgm_rul_group_map, \n       tctg_agn_attr_group_node, \n       tctg_ita_item_attributes, \n       tctg_itm_item A,\n       tctg_itm_item B \n WHERE flt_rule_id = ")
                            .append(ruleId)
                            .append(
                                            "\n   AND flt_next_version_id >= ").append(
                                            version_id).append("\n").append(
                                            "   AND flt_version_id <= ").append(
                                            version_id).append("\n").append(
                                            "   AND rgm_rule_id = ").append(
                                            ruleId).append("\n").append(
                                            "   AND rgm_next_version_id >= ").append(
                                            version_id).append("\n").append(
                                            "   AND rgm_version_id <= ").append(
                                            version_id).append("\n").append(
                                            "   AND rgm_attr_group_id = agn_attr_group_id ").append(
                                            "\n").append(
                                            "   AND agn_next_version_id >= ").append(
                                            version_id).append("\n").append(
                                            "   AND agn_version_id <= ").append(
                                            version_id).append("\n").append(
                                            "   AND ita_node_id = agn_node_id ").append(
                                            "\n")
                            .append("   AND B.itm_container_id = ").append(
                                            catalog_id).append("\n")
                            .append("   AND ").append(
                                            DelimitedStringTools
                                                            .fixInStatementMaxExpression(
                                                                            "B.itm_id in",
                                                                            item_ids,
                                                                            false))
                                            .append(remClause)
                                            .append(
                                            "\n").append(
                                            "   AND A.itm_container_id = flt_dst_ctg_id ").append(
                                            "\n").append(
                                            "   AND A.itm_primary_key = B.itm_primary_key ").append(
                                            "\n").append(
                                            "   AND B.itm_next_version_id >= ").append(
                                            version_id).append("\n").append(
                                            "   AND B.itm_version_id <= ").append(
                                            version_id).append("\n").append(
                                            "   AND A.itm_next_version_id >= ").append(
                                            version_id).append("\n").append(
                                            "   AND A.itm_version_id <= ").append(
                                            version_id).append("\n")
                            .append("   AND ita_item_id = A.itm_id ")
                            .append("\n").append(
                                            "   AND ita_catalog_id  = A.itm_container_id ")
                            .append("\n").append(
                                            "   AND ita_version_id  <= ")
                            .append(version_id).append("\n").append(
                                            "   AND ita_next_version_id >= ")
                            .append(version_id)
                            .append(filterNodeIdStr)
                            .toString();

            // Logs the final ITA statement, including the removed-item clause and node filter,
            // before execution.
            logger.debug(new StringBuffer().append("ITEM ITA QUERY:\n ")
                            .append(item_ita_query).toString());

            query_obj = new Query(ctx, item_ita_query, null);
            query_obj.setErrMsg("Failed to execute ITA query for ITEMSET.");
            ctx.getPerfLog().beginIteration(
                            new StringBuffer().append(perfStr).append(
                                            "::ITA_INHERITANCE").toString());
            // The inherited processor gathers the item attribute rows; the return value is
            // discarded.
            query_obj.execute(oEntryDataSet.getInheritedProcessor());
            ctx.getPerfLog().endIteration(
                            new StringBuffer().append(perfStr).append(
                                            "::ITA_INHERITANCE").toString());

            //
            // Get the related items
            //
            ArrayList alRelatedItems = oEntryDataSet.getRelatedItems();

            //
            // Process related Items (includes itself)
            //
            List alItemIds = DelimitedStringTools
                            .primitiveIntToStringList(item_ids);
            // The requested ids, converted to strings, are appended to the related-item list from
            // the data set. This way the ICM lookup covers the items themselves as well as their
            // related items.
            alRelatedItems.addAll(alItemIds);

            // Get the related Catalog / categories
            query_obj = _getIcmQuery(ctx, ruleId, alRelatedItems,
                            version_id);
            // Times the ICM query built just above from the rule id, the combined item list and
            // version_id.
            ctx.getPerfLog().beginIteration(
                            new StringBuffer().append(perfStr).append(
                                            "::ICM_INHERITANCE").toString());
            // The ICM processor's result is used as a map from catalog id strings to lists of
            // category ids. The casts in the loop below rely on those key and value types.
            Map hCtgIdToIcmIds = (Map) query_obj
                            .execute(oEntryDataSet
                                            .getInheritedICMProcessor());
            ctx.getPerfLog().endIteration(
                            new StringBuffer().append(perfStr).append(
                                            "::ICM_INHERITANCE").toString());

            // Now for each of the catalogs apply CHI and CAB to get CAB
            // For each catalog execute the CHI for link, and Get it to get
            // the categories back
            Iterator It = hCtgIdToIcmIds.keySet().iterator();
            // Holds the current catalog id key; it is passed as text into the CAB query.
            String ctgId;
            ArrayList alIcmIds;
            // Each catalog found by the ICM query gets its own CHI and CAB pass, within the
            // current rule.
            while (It.hasNext()) {
                ctgId = (String) It.next();
                alIcmIds = (ArrayList) hCtgIdToIcmIds.get(ctgId);

                // A catalog with no category ids is skipped, which also guarantees the ICM part of
                // the CAB query is built inside _getCabQuery.
                if (alIcmIds != null && alIcmIds.size() > 0) {
                    // Get the chi results
                    query_obj = _getChiQuery(ctx, alIcmIds,
                                    version_id);
                    // The CHI step here is timed under the "::CAB_INHERITANCE_ANCESTRAL" label.
                    ctx.getPerfLog().beginIteration(
                                    new StringBuffer().append(perfStr)
                                                    .append(
                                                                    "::CAB_INHERITANCE_ANCESTRAL")
                                                    .toString());
                    // The CHI processor's result is the list of category ids passed as the second
                    // id list to the CAB builder. If it is null or empty, only the ICM part of the
                    // CAB query is used.
                    ArrayList alChiCabIds = (ArrayList) query_obj
                                    .execute(oEntryDataSet
                                                    .getInheritedCHIProcessor());
                    ctx.getPerfLog().endIteration(
                                    new StringBuffer().append(perfStr)
                                                    .append(
                                                                    "::CAB_INHERITANCE_ANCESTRAL")
                                                    .toString());

                    // Execute the CAB query
                    filterNodeIdStr = ctg.getFilterNodeIdQuery("AND cab_node_id");
                    // The node filter is recomputed from the catalog just before this call, and
                    // the same text is appended to both CAB parts.
                    query_obj = _getCabQuery(ctx, ruleId, ctgId,
                                    alIcmIds, alChiCabIds, version_id, filterNodeIdStr);
                    ctx.getPerfLog().beginIteration(
                                    new StringBuffer().append(perfStr)
                                                    .append("::CAB_INHERITANCE")
                                                    .toString());
                    // The category-inherited processor receives the CAB rows; the return value is
                    // discarded.
                    query_obj.execute(oEntryDataSet
                                    .getCategoryInheritedProcessor());
                    ctx.getPerfLog().endIteration(
                                    new StringBuffer().append(perfStr)
                                                    .append("::CAB_INHERITANCE")
                                                    .toString());
                }
            }
            // Closes the per-rule iteration opened at the top of the loop with the same label.
            ctx.getPerfLog().endIteration(
                            new StringBuffer().append(perfStr).append(
                                            "::ITEM_INHERITANCE_RULE")
                                            .toString());
        }
    }

    /**
     * Get the ICM Query for the related items
     *
     * @param ctx
     * @param rule_id
     * @param related_itm_ids
     * @param version_id
     * @return Query of related items
     */
    private static IQuery _getIcmQuery(AustinContext ctx, int rule_id,
                    List related_itm_ids, int version_id) {

        // Maps the related items to their categories in the trees and catalogs that are
        // destinations of the rule. It matches icm_catalog_id to flt_dst_ctr_ctg_id and
        // icm_cat_tree_id to flt_dst_ctr_id within the version window, and drops rows whose
        // category id is -3. The item ids go into an IN clause built from the supplied list.
        String icm_query = new StringBuffer()
                        .append(
                                        "\n SELECT icm_category_id, \n        icm_item_id, \n        icm_catalog_id\n   FROM tctg_flt_inh_flat_targets, \n        tctg_icm_item_category_map\n  WHERE ")
                        .append(" icm_catalog_id = flt_dst_ctr_ctg_id ")
                        .append("\n").append(
                                        "    AND icm_cat_tree_id = flt_dst_ctr_id ")
                        .append("\n").append(
                                        "    AND icm_version_id <= ").append(
                                        version_id).append("\n").append(
                                        "    AND icm_next_version_id >= ").append(
                                        version_id).append("\n").append(
                                        "    AND flt_rule_id =  ").append(rule_id).append(
                                        "\n").append(
                                        "    AND flt_next_version_id >= ").append(
                                        version_id).append("\n").append(
                                        "    AND flt_version_id <= ").append(
                                        version_id).append("\n").append("    AND ")
                        .append(
                                        DelimitedStringTools
                                                        .fixInStatementMaxExpression(
                                                                        "icm_item_id in",
                                                                        related_itm_ids,
                                                                        false)).append("\n").append(
                                        "    AND icm_category_id != ").append(
                                        -3).toString();
        logger.debug(new StringBuffer().append("ITEM ICM QUERY: \n").append(
                        icm_query).toString());

        // The query is only built and given an error message here; the caller executes it with the
        // ICM processor.
        IQuery query_obj = new Query(ctx, icm_query, null);
        query_obj.setErrMsg("Failed to execute Inheritance ICM query");

        // Returns the prepared query so the caller chooses the processor and the perf-log label.
        return query_obj;
    }

    /**
     * Get the CHI Query
     *
     * @param ctx
     * @param icmIds
     * @param version_id
     * @return the Query of the CHI Ids
     */
    private static IQuery _getChiQuery(AustinContext ctx, ArrayList icmIds,
                    int version_id) {

        // CHI INHERITANCE
        String chi_query = SQLConstJava
                        .getInheritanceEntryDataPopulatorChiQry(
                                        version_id, icmIds);
        // The same SQLConstJava CHI statement as the category path is used, but fed the ICM
        // category ids instead of a comma-split id string.
        logger.debug(new StringBuffer().append("ITEM CHI QUERY: \n").append(
                        chi_query).toString());

        // Not executed here; the caller runs it with the CHI processor and reads the returned id
        // list.
        IQuery query_obj = new Query(ctx, chi_query, null);
        query_obj.setErrMsg("Failed to execute Inheritance CHI Ancestral query");

        // Returns the prepared query for the caller to execute.
        return query_obj;
    }

    /*
     * Get CAB Query
     * Combines the CAB query for the ICM categories with the one for the
     * CHI categories, if there are any
     */
    private static IQuery _getCabQuery(AustinContext ctx, int rule_id, String ctgId,
                    ArrayList alIcmCatIds, ArrayList alChiCatIds,
                    int version_id, String filterNodeIdStr) {

        // Get the cab results
        String select_query = "\n SELECT cab_company_id, \n        cab_cat_tree_id, \n        cab_category_id, \n        cab_node_id, \n        cab_value_numeric, \n        cab_value_string, \n        cab_value_date, \n        cab_version_id, \n        cab_next_version_id, \n        cab_order, \n        cab_parent_order, \n        cab_row_order, \n        cab_mod_user_id, \n        cab_mod_date, \n        flt_order\n   FROM ";

        // Built only when there are ICM category ids. It restricts the destination catalog to
        // ctgId and the category ids to the ICM list, and selects flt_order as the fifteenth
        // column.
        String icmCab = null;
        if (alIcmCatIds != null && alIcmCatIds.size() > 0) {
            icmCab = new StringBuffer()
                            .append(
                                            "\n SELECT cab_company_id, \n        cab_cat_tree_id, \n        cab_category_id, \n        cab_node_id, \n        cab_value_numeric, \n        cab_value_string, \n        cab_value_date, \n        cab_version_id, \n        cab_next_version_id, \n        cab_order, \n        cab_parent_order, \n        cab_row_order, \n        cab_mod_user_id, \n        cab_mod_date, \n        flt_order\n   FROM tctg_flt_inh_flat_targets, \n        tctg_rgm_rul_group_map, \n        tctg_agn_attr_group_node, \n        tctg_cab_category_attributes \n  WHERE flt_rule_id =  ").append(rule_id).append("\n").append("    AND flt_dst_ctr_ctg_id = ").append(ctgId).append("\n").append("    AND cab_cat_tree_id = flt_dst_ctr_id ").append("\n").append("    AND ").append(DelimitedStringTools.fixInStatementMaxExpression("cab_category_id in",alIcmCatIds,false)).append("\n").append("    AND flt_version_id <= ").append(version_id).append("\n").append("    AND flt_next_version_id >= ").append(version_id).append("\n").append("    AND cab_version_id <= ").append(version_id).append("\n").append("    AND cab_next_version_id >= ").append(version_id).append("\n").append("    AND agn_next_version_id >= ").append(version_id).append("\n").append("    AND agn_version_id <= ").append(version_id).append("\n").append("    AND rgm_next_version_id >= ").append(version_id).append("\n").append("    AND rgm_version_id <= ").append(version_id).append("\n").append("    AND cab_node_id = agn_node_id ").append("\n").append("    AND rgm_attr_group_id = agn_attr_group_id ").append("\n").append("    AND rgm_rule_id = ").append(rule_id).append(filterNodeIdStr).toString();
        }

        // Built only when CHI produced ids. It matches flt_dst_ctr_ctg_id to -3 instead of to
        // ctgId, so this part is not tied to the catalog being processed in the caller's loop.
        String chiCab = null;

        if (alChiCatIds != null && alChiCatIds.size() > 0) {
            chiCab = new StringBuffer()
                            .append(
                                            "\n SELECT cab_company_id, \n        cab_cat_tree_id, \n        cab_category_id, \n        cab_node_id, \n        cab_value_numeric, \n        cab_value_string, \n        cab_value_date, \n        cab_version_id, \n        cab_next_version_id, \n        cab_order, \n        cab_parent_order, \n        cab_row_order, \n        cab_mod_user_id, \n        cab_mod_date, \n        flt_order\n   FROM tctg_flt_inh_flat_targets, \n        tctg_rgm_rul_group_map, \n        tctg_agn_attr_group_node, \n        tctg_cab_category_attributes \n  WHERE flt_rule_id =  ").append(rule_id).append("\n").append("    AND cab_cat_tree_id = flt_dst_ctr_id ").append("\n").append("    AND flt_dst_ctr_ctg_id = ").append(-3).append("\n").append("    AND ").append(DelimitedStringTools.fixInStatementMaxExpression("cab_category_id in",alChiCatIds,false)).append("\n").append("    AND cab_version_id <= ").append(version_id).append("\n").append("    AND cab_next_version_id >= ").append(version_id).append("\n").append("    AND flt_version_id <= ").append(version_id).append("\n").append("    AND flt_next_version_id >= ").append(version_id).append("\n").append("    AND agn_next_version_id >= ").append(version_id).append("\n").append("    AND agn_version_id <= ").append(version_id).append("\n").append("    AND rgm_next_version_id >= ").append(version_id).append("\n").append("    AND rgm_version_id <= ").append(version_id).append("\n").append("    AND cab_node_id = agn_node_id ").append("\n").append("    AND rgm_attr_group_id = agn_attr_group_id ").append("\n").append("    AND rgm_rule_id = ").append(rule_id).append(filterNodeIdStr).toString();
        }

        String cab_query;

        // When both parts exist, SQLConstJava combines them with the shared select text into one
        // statement. Otherwise the ICM part is used alone.
        if (chiCab != null) {
            cab_query = SQLConstJava
                            .inheritanceEntryDataPopulatorGetCabQuery(
                                            select_query, icmCab, chiCab);
        } else {
            // From the item routine this branch always has a non-null ICM part, because the caller
            // passes only non-empty ICM lists.
            cab_query = icmCab;
        }
        logger.debug(new StringBuffer().append("ITEM CAB QUERY: \n").append(
                        cab_query).toString());

        // The returned query is executed by the caller with the category-inherited processor.
        IQuery query_obj = new Query(ctx, cab_query, null);
        query_obj.setErrMsg("Failed to execute Inheritance CAB query");
        return query_obj;
    }

	/**
	 * Initialized when the class is loaded, so its position after the methods doesn't matter for
	 * the static methods that log through it.
	 */
	private static Logger logger = Logger
	.getLogger(InheritanceEntryDataPopulator.class.getName());

    private static int NUMBER_OF_ENTRIES_IN_IN_CLAUSE = 1000;

}
