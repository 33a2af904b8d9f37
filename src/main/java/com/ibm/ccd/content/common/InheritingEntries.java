/*
 * Holds rows of item id, catalog id and primary key, and finds the items whose data is tied to an
 * inheritance rule node through SQL queries over items, item-category maps, flat inheritance
 * targets and rule-group maps. Every query limits rows to the entry's company, where it filters by
 * company, and to rows whose version_id..next_version_id window contains the version of the
 * entry's container. An item entry takes one join query. A category entry first gathers its child
 * categories, then the items mapped to them, then a second pass for items linked to those items.
 * All result rows pass through processInheritanceData, which drops collaboration-area catalogs and
 * rows without usable ids.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int2DProcessor;
import common.db.Query;
import common.db.String2DProcessor;
import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;
import common.util.CallDebrisMethods;
import common.util.DBConst;
import common.util.DelimitedStringTools;
import common.util.StringUtils;

import java.util.ArrayList;

/**
 * Each instance is one result row: an item, the catalog that holds it and its primary key. The
 * fields are set only by the constructor, so the row does not change after it is built.
 */
public class InheritingEntries
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Item id and catalog id are never the -1 fallback when an instance comes from
     * processInheritanceData, because rows carrying -1 are dropped there.
     */
    private int m_itmId;
    private int m_ctgId;
    private String m_primaryKey;

    
    public InheritingEntries(int itmId, int ctgId, String primaryKey)
    {
        m_itmId = itmId;
        m_ctgId = ctgId;
        m_primaryKey = primaryKey;
    }

    public int getItemId()
    {
        return m_itmId;
    }

    public int getCatalogId()
    {
        return m_ctgId;
    }

    public String getPrimaryKey()
    {
        return m_primaryKey;
    }

    /**
     * Debug text only; no lookup or comparison uses this string.
     */
    public String toString()
    {
        return 
            new StringBuffer()
                .append("Primary Key").append(m_primaryKey)
                .append("  Item Id: ").append(m_itmId)
                .append("  Catalog Id : ").append(m_ctgId)
                .toString();
    }


	/**
	 * Each row must have at least three columns in the order the SELECTs return them: [0] item id,
	 * [1] primary key, [2] catalog id. Matching rows are appended to data in place, and nothing
	 * already in data is checked, so an item found by two queries is added twice.
	 */
	private static void processInheritanceData(
		String ctgItmIds[][], ArrayList data, ArrayList excludeIds)
	{
		int foundCtgId;

        for(int x=0; x<ctgItmIds.length; x++)
        {
			// Ignore data that contains catalog ids in the excludeIds list
			foundCtgId = StringUtils.checkInt(ctgItmIds[x][2], -1);
			// excludeIds holds strings, so the parsed catalog id is turned into its decimal text
			// before the lookup, e.g. 42 becomes "42". A null excludeIds disables the filter.
			if (null == excludeIds || 
				!excludeIds.contains(new StringBuffer().append(foundCtgId).append("")
					.toString()))
			{
				int foundItmId = StringUtils.checkInt(ctgItmIds[x][0], -1);
				// A null key column becomes "" rather than null, so getPrimaryKey never returns
				// null for rows built here.
				String pKey = StringUtils.checkString(ctgItmIds[x][1], "");
                // -1 is the default handed to checkInt above, so a row whose item or catalog id
                // came back as that default is skipped.
                if (-1 != foundItmId && -1 != foundCtgId)
                {
                    data.add(
						new InheritingEntries(foundItmId, foundCtgId, pKey));
                }
			}
		}
	}

	/**
	 * @param entry	IEntry	Could be a category or an IItem depending on who
	 *						made the call
	 * @param node_id	int
	 */
    public static ArrayList getItemsInheritingDataForNode(
		AustinContext ctx, IEntry entry, int node_id) 
		throws AustinException
    {
		// Names the perf-log iteration that is begun here and ended just before the return. The
		// method returns an ArrayList of InheritingEntries for the given entry and node_id; the
		// list may be empty but is never null.
		String this_function = 
			"InheritanceRuleMgr::getItemsInheritingDataForNode";
		ctx.getPerfLog().beginIteration(this_function);

		/* This method returns a list of the items.
			Category and Item have to be handled separately so we can run
			the inheritance rules against them.
		*/

        // Get the collaboration area catalogs and exclude these from the items returned
        IContainer[] caCatalogs = ctx.getCatalogMgr()
										.getCollaborationAreaContainers(
											ContainerTypeEnum.CATALOG_ENUM.db);
		// Collaboration-area catalog ids are kept as strings to match the string comparison in
		// processInheritanceData. Rows in those catalogs are left out of every result below.
		ArrayList excludeIds = new ArrayList();
		for (int i=0; i<caCatalogs.length; i++)
		{
			// Make the int ca_ctg_id a string so it can be used for a 
			// string oriented data list
            excludeIds.add(new StringBuffer().append("")
                .append(caCatalogs[i].getId()).toString());
		}

		// Filled in place by one query for an item and by up to two queries for a category.
		ArrayList data = new ArrayList();
        int cmp_id = entry.getCompanyId();
        // version_id is compared against each table's version_id and next_version_id, so only rows
        // valid at the container's version are seen.
        int version_id = entry.getContainer().getVersionId();

		// 1.) get the items directly related to this inheritance node
		if (entry instanceof IItem)
		{
			// This object is an item, so it maps straight to an
			// inheritance node, just find the itm_id of the items
			// that inherit from this node id and add them to the list
			String itemsEffected = new StringBuffer()
                .append(
                    "\n        SELECT DISTINCT A.itm_id ITMID, A.itm_primary_key ITMK, A.itm_container_id ITMC")
                .append(
                    "\n          FROM itm A, itm B, flt")
                .append(
                    "\n          WHERE A.itm_primary_key = B.itm_primary_key")
                .append(
                    "\n            AND A.itm_container_id  = flt_src_ctg_id ")
                .append(
                    "\n            AND B.itm_container_id  = flt_dst_ctg_id ")
                .append(
                    "\n            AND B.itm_id =")
                    .append(entry.getId())
                    .append("\n") 
                .append(
                    "            AND flt_next_version_id >= ")
                    .append(version_id).append("\n") 
                .append(
                    "            AND flt_version_id <= ")
                    .append(version_id).append("\n") 
                .append(
                    "            AND A.itm_next_version_id >= ")
                    .append(version_id).append("\n") 
                .append(
                    "            AND A.itm_version_id <= ")
                    .append(version_id).append("\n") 
                .append(
                    "            AND B.itm_next_version_id >= ")
                    .append(version_id).append("\n") 
                .append(
                    "            AND B.itm_version_id <= ")
                    .append(version_id).append("\n") 
                .append(
                    "            AND A.itm_company_id = ")
                    .append(cmp_id).append("\n")  
                .append(
                    "            AND B.itm_company_id = ")
                    .append(cmp_id).append("\n")  
                .append(
                    "            AND flt_company_id = ")
                    .append(cmp_id).append("\n")  
                .append(
                    "            AND flt_rule_id in (")
                    .append("\n") 
                .append(
                    "                               SELECT rgm_rule_id")
                    .append("\n") 
                .append(
                    "                                 FROM tctg_rgm_rul_group_map,")
                    .append("\n") 
                .append(
                    "                                      tctg_agn_attr_group_node")
                    .append("\n") 
                .append(
                    "                                WHERE rgm_attr_group_id = agn_attr_group_id")
                    .append("\n") 
                .append(
                    "                                  AND agn_node_id = ")
                    .append(node_id).append("\n")
                .append( 
                    "                                  AND agn_next_version_id >= ")
                    .append(version_id).append("\n") 
                .append(
                    "                                  AND agn_version_id <= ")
                    .append(version_id).append("\n") 
                .append(
                    "                                  AND rgm_next_version_id >= ")
                    .append(version_id).append("\n") 
                .append(
                    "                                  AND rgm_version_id <= ")
                    .append(version_id).append("\n")
                .append(
                    "                                  AND agn_company_id = ")
                    .append(cmp_id).append("\n") 
                .append(
                    "                                  AND rgm_company_id = ")
                    .append(cmp_id).append("\n") 
                .append(
                    "                              )").append("\n")
                .append(
                    DBConst.getLimitRowsClause2(100))
				.toString();

			// The query pairs item B, which is the entry itself, with any item A that has the same
			// primary key, where a flat target has A's container as source catalog and B's as
			// destination catalog. The flat target's rule must be mapped to an attribute group of
			// node_id. Example: entry item 500 in catalog 7 with key K1, a flat target from 3 to
			// 7, and item 88 in catalog 3 with key K1 yield the row ("88", "K1", "3").
			IQuery q = new Query(ctx, itemsEffected, null);
			String ctgItmIds[][] = 
				(String[][]) q.execute(String2DProcessor.inst());

			// The SELECT lists id, key and container in the same order processInheritanceData
			// reads them.
			processInheritanceData(ctgItmIds, data, excludeIds);

		}
		else 
		{
			// This object is a category, so it supplies the data for a bunch
			// of items affected through the itm inheritance link

			// 1.) find how many, if any, in the current category
			// 2.) then find the leaf nodes of this category
			// 3.) then find the items of these leaves that inherit from
			//	   this inheritance rule node
			// 4.) then use these selected item ids to run the rules against
			int[][] cat_ids = 
					getCategoriesInheritingDataForNode(ctx, entry, node_id);
			// The container id of a category entry is used as the category tree id in
			// icm_cat_tree_id below.
			int ctr_id = entry.getContainer().getId();
			// The list starts with the entry's own id, so the IN condition is never empty even
			// when there are no child categories.
			String csv_cat_ids = new StringBuffer()
                .append("")
                .append(entry.getId())
				.toString();
			// Appends column 0 of each child row. Example: entry 10 with children 11 and 12 gives
			// "10, 11, 12".
			for (int x=0; x<cat_ids.length; x++)
			{
				int foundCatId = cat_ids[x][0];
				csv_cat_ids = new StringBuffer().append(csv_cat_ids)
					.append(", ").append(foundCatId).toString();
			}
	
			// Selects items mapped to those categories in this tree whose flat target has this
			// tree and the mapping's catalog as destination, with a rule mapped to node_id.
			// fixInStatementMaxExpression turns the comma list into the icm_category_id IN
			// condition.
			String items = 
                new StringBuffer()
                    .append("\nSELECT DISTINCT ICM_ITEM_ID, itm_primary_key, icm_catalog_id ")
                    .append(
                        "\n  FROM tctg_icm_item_category_map, tctg_itm_item, tctg_flt_inh_flat_targets ")
                    .append(
                        "\n  WHERE icm_version_id <= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND icm_next_version_id >= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND icm_cat_tree_id = ")
                        .append(ctr_id).append("\n") 
                    .append(
                        "    AND ").append(
                        DelimitedStringTools.fixInStatementMaxExpression("icm_category_id in", 
							csv_cat_ids, false))
							.append("\n") 
                    .append(
                        "    AND itm_next_version_id >= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND itm_version_id <= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND itm_id =  icm_item_id")
                        .append("\n") 
                    .append(
                        "    AND flt_next_version_id >= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND flt_version_id <= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND flt_dst_ctr_id = icm_cat_tree_id")
                        .append("\n") 
                    .append(
                        "    AND flt_dst_ctr_ctg_id = icm_catalog_id")
                        .append("\n") 
                    .append(
                        "    AND flt_rule_id in (")
                        .append("\n") 
                    .append(
                        "                       SELECT DISTINCT rgm_rule_id")
                        .append("\n") 
                    .append(
                        "                         FROM tctg_rgm_rul_group_map,")
                        .append("\n") 
                    .append(
                        "                              tctg_agn_attr_group_node")
                        .append("\n") 
                    .append(
                        "                        WHERE rgm_attr_group_id = agn_attr_group_id")
                        .append("\n") 
                    .append(
                        "                          and agn_node_id = ")
                        .append(node_id).append("\n") 
                    .append(
                        "                          AND agn_next_version_id >= ")
                        .append(version_id).append("\n") 
                    .append(
                        "                          AND agn_version_id <= ")
                        .append(version_id).append("\n") 
                    .append(
                        "                          AND rgm_next_version_id >= ")
                        .append(version_id).append("\n") 
                    .append(
                        "                          AND rgm_version_id <= ")
                        .append(version_id).append("\n") 
                    .append(
                        "                      )").append("\n")
                    .append(
                        DBConst.getLimitRowsClause2(100))
				.toString();

			IQuery q = new Query(ctx, items, null);
            // This message is attached to the query for the case where it fails.
            q.setErrMsg("Failed to Categories Children ITEMS");

			String ctgItmIds[][] = (String[][]) q.execute(String2DProcessor.inst());
			// Adds the directly mapped items before the wrap-up step, which reads data to build
			// its id list.
			processInheritanceData(ctgItmIds, data, excludeIds);


			/* Now for a wrap up, there may be more items in the dest category
				trees that at the same time inherit from the same dest ctgs...
				so add them in.
			*/
			String csvItemsWithInheritance = "";

			// Builds a comma list of every item id collected so far, adding the comma only after
			// the first, e.g. items 88 and 91 give "88,91".
			for (int x=0; x<data.size(); x++)
			{
				InheritingEntries ie = (InheritingEntries) data.get(x);
                csvItemsWithInheritance = new StringBuffer()
                    .append(csvItemsWithInheritance)
                    .append("")
					.append(csvItemsWithInheritance.length() == 0 ? "" : ",")
					.append(ie.getItemId())
					.toString();
			}

			// Skipped when the previous step kept no rows, so an IN condition is never built from
			// an empty list.
			if (!StringUtils.isEmpty(csvItemsWithInheritance))
			{
				// Now we need to find the items related to the items
				// that just inherited data and add them to the data list
				String itemsEffected = new StringBuffer()
                    .append(
                        "\nSELECT DISTINCT A.itm_id ITMID, A.itm_primary_key ITMK, A.itm_container_id ITMC")
                    .append(
                        "\n  FROM  tctg_itm_item A, tctg_itm_item B, tctg_flt_inh_flat_targets ")
                    .append(
                        "\n  WHERE A.itm_primary_key = B.itm_primary_key")
                    .append(
                        "\n    AND A.itm_container_id  = flt_src_ctg_id ")
                    .append(
                        "\n    AND B.itm_container_id  = flt_dst_ctg_id ")
                    .append(
                        "\n    AND ")
                        .append(
                            DelimitedStringTools.fixInStatementMaxExpression("B.itm_id in", 
    							csvItemsWithInheritance, false))
    						    .append("\n") 
                    .append(
                        "    AND flt_next_version_id >= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND flt_version_id <= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND A.itm_next_version_id >= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND A.itm_version_id <= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND B.itm_next_version_id >= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND B.itm_version_id <= ")
                        .append(version_id).append("\n") 
                    .append(
                        "    AND A.itm_company_id = ")
                        .append(cmp_id).append("\n")  
                    .append(
                        "    AND B.itm_company_id = ")
                        .append(cmp_id).append("\n")  
                    .append(
                        "    AND flt_rule_id in (")
                        .append("\n") 
                    .append(
                        "                       SELECT DISTINCT rgm_rule_id")
                        .append("\n") 
                    .append(
                        "                         FROM tctg_rgm_rul_group_map,")
                        .append("\n") 
                    .append(
                        "                              tctg_agn_attr_group_node")
                        .append("\n") 
                    .append(
                        "                        WHERE rgm_attr_group_id = agn_attr_group_id")
                        .append("\n") 
                    .append(
                        "                          and agn_node_id = ")
                        .append(node_id).append("\n") 
                    .append(
                        "                          AND agn_next_version_id >= ")
                        .append(version_id).append("\n") 
                    .append(
                        "                          AND agn_version_id <= ")
                        .append(version_id).append("\n") 
                    .append(
                        "                          AND rgm_next_version_id >= ")
                        .append(version_id).append("\n") 
                    .append(
                        "                          AND rgm_version_id <= ")
                        .append(version_id).append("\n") 
                    .append(
                        "                      )").append("\n")
                    .append(
                        DBConst.getLimitRowsClause2(100))
					.toString();

				q = new Query(ctx, itemsEffected, null);
				ctgItmIds = (String[][]) q.execute(String2DProcessor.inst());

				// The second query has the shape of the item-branch query but matches B against
				// the whole list. Its rows are appended after the first set, so an item may appear
				// twice in data.
				processInheritanceData(ctgItmIds, data, excludeIds);
			}
		}

        // Items returned are a list of instances of InheritingEntries

		ctx.getPerfLog().endIteration(this_function);

        // Callers cast each element to InheritingEntries.
        return data;
    }


	/**
	 * Returns one row per child category of a category entry, and the caller reads column 0 as the
	 * category id. For an item it returns an empty 0x0 array at once. The query is built by
	 * CallDebrisMethods from company, tree id, category id and container version; node_id is not
	 * passed to it.
	 */
	public static int[][] getCategoriesInheritingDataForNode(
			AustinContext ctx, IEntry entry, int node_id) throws AustinException
    {
		String this_function = 
			"InheritanceRuleMgr::getCategoriesInheritingDataForNode";
		ctx.getPerfLog().beginIteration(this_function);

		// The Entry coming in can be an item or a category
		if (entry instanceof IItem)
		{
			// An item has no child categories
			return new int[0][0];
		}

		IQuery q = 
			CallDebrisMethods.getCategoriesInheritingDataForNodeQ(
				ctx, entry.getCompanyId(), entry.getContainer().getId(), 
				entry.getId(), entry.getContainer().getVersionId());

		q.setErrMsg("Failed to Categories Children");

		// Int2DProcessor makes the rows int arrays rather than strings, so no parsing is needed by
		// the caller.
		int[][] cat_ids = (int[][]) q.execute(Int2DProcessor.inst());

        ctx.getPerfLog().endIteration(this_function);

        return cat_ids;
	}


}
