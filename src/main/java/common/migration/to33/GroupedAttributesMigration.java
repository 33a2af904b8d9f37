/*
 * Merges the attribute rows of grouped child nodes into rows for their grouping node, one company
 * at a time. For the company set on the context, migrate finds each node of type 'TYPE' and its
 * children in noh. It collapses the children's ita rows into one row per grouping key in a
 * per-company scratch table, then copies the new rows into tctg_ita_item_attributes. The
 * statements must run in order: drop any old scratch table, create it, fill it, remove rows ita
 * already has, copy the rest, drop it. main loads every company, switches the effective company by
 * code and calls migrate for each.
 */
package common.migration.to33;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.util.Checks;
import common.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <div class="ProgramHead"> Migration for grouped attributes order id
 * </div>
 * <div class="ProgramDesc">
 *  For each company, this program collects the ita rows of the child nodes of
 *  every grouping node and inserts one ita row per grouping node, carrying the
 *  order info of the grouped rows.
 * </div>
 */
public class GroupedAttributesMigration {

	/**
	 * <b>copyright </b>: the copyright notice
	 */
	public static final String copyright = "Licensed Material - Property of Example Corp"
			+ " , 5724-I68."
			+ " (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Works only on the context's effective company, so the caller must switch the company before
	 * each call; no transaction is opened or committed here.
	 */
	public static void migrate(AustinContext ctx) throws AustinException {

		System.out.println(" migrating : " + ctx.getCompanyId());
		// skip company ids below 1
		if(ctx.getCompanyId() < 1){
			// Returns before any table is touched, so company ids of zero or below create no
			// scratch table.
			return;
		}
		
			// The company id suffix gives each company its own scratch table, for example
			// TEMP_ITA_MIGRATION_7 for company 7.
			String tableName = "TEMP_ITA_MIGRATION_" + ctx.getCompanyId();
			//drop table
			
			try {
				// Any exception is swallowed, so a first run, where the table does not yet exist,
				// goes on to the create.
				String query = "drop table " + tableName + " cascade constraints ";
				ctx.getDBContext().executeUpdate(query);
			} catch (Exception e) {}

			//create table
			
			String query = "create table " + tableName + "\n" +
			"( "+"\n"+
			"    ita_company_id                number(9, 0), "+"\n"+
			"    ita_catalog_id                number(9, 0), "+"\n"+
			"    ita_item_id                   number(9, 0), "+"\n"+
			"    ita_node_id                   number(9, 0), "+"\n"+
			"    ita_value_numeric             number(38, 12), "+"\n"+
			"    ita_value_string              varchar2(3000), "+"\n"+
			"    ita_value_date                date, "+"\n"+
			"    ita_version_id                number(9, 0), "+"\n"+
			"    ita_next_version_id           number(9, 0), "+"\n"+
			"    ita_order                     number(9, 0), "+"\n"+
			"    ita_parent_order              number(9, 0), "+"\n"+
			"    ita_collaboration_id          number(9, 0), "+"\n"+
			"    ita_row_order                 number(9, 0) "+"\n"+
			") "+"\n"+
			"tablespace users nologging ";
			
			System.out.println("query :["+query+"]");
			// The create fails if a table with this name still exists, which is why the drop above
			// comes first.
			int ret = ctx.getDBContext().executeUpdate(query);

			//-----get all the grouping node ids for this company
			
			query = " select noh_parent_node_id, noh_child_node_id "+
					"\n from noh "+
					"\n where noh_parent_node_id in "+
					"\n ( "+
					"\n select distinct(nod_id) "+
					"\n from nod "+
					"\n where nod_type = 'TYPE' "+
					"\n and nod_company_id = " + ctx.getCompanyId() + "\n" +
					" ) ";
			
			// Each result row holds the grouping node id in column 0 and one child node id in
			// column 1.
			String [][] res = ctx.getDBContext().executeQuery(query);
			HashMap hmNodeIdChildNodeIds = new HashMap(res.length);

			for(int i = 0; i < res.length; i++){
				
				int groupingNodeId = Checks.checkNodeId(res[i][0]);
				int childNodeId = Checks.checkNodeId(res[i][1]);

				// Keys are node ids in string form, and a key's list collects its children across
				// rows: rows (10,21) and (10,22) give "10" mapped to ["21","22"].
				ArrayList al = (ArrayList)hmNodeIdChildNodeIds.get(groupingNodeId+"");
				if(al == null){
					al = new ArrayList(10);
				}

				al.add(childNodeId+"");
				
				hmNodeIdChildNodeIds.put(groupingNodeId+"", al );
			}
			
			//use the map and insert a row for each group in temp_ita

			Iterator i = hmNodeIdChildNodeIds.entrySet().iterator();
			while(i.hasNext()){
				Map.Entry entry = (Map.Entry)i.next();
				String key = (String)entry.getKey();
				ArrayList value = (ArrayList)entry.getValue();
				String[] strArrayValues = (String[])value.toArray(new String[0]);

				// The child ids become the IN list of the insert below.
				String strCommaSeperated = StringUtils.getCommaSeperatedEntryIds(strArrayValues);

				System.out.println("migrating grouping node : "+key);
				// Column by column, the grouping node id replaces the node id, the three value
				// columns are null and the lowest version id is kept. The child's parent order
				// goes into ita_order and 0 into ita_parent_order. Child rows that match on every
				// group by column become a single row.
				query = " insert /*+ append */ into " + tableName +"\n"+
				" select "+"\n"+
				" ITA_COMPANY_ID, "+"\n"+
				" ITA_CATALOG_ID, "+"\n"+
				" ITA_ITEM_ID, "+"\n"+
				" "+key+", "+"\n"+
				" null, "+"\n"+
				" null, "+"\n"+
				" null, "+"\n"+
				" min(ITA_VERSION_ID), "+"\n"+
				" ITA_NEXT_VERSION_ID, "+"\n"+
				" ITA_PARENT_ORDER, "+"\n"+
				" 0, "+"\n"+
				" ITA_COLLABORATION_ID, "+"\n"+
				" ITA_ROW_ORDER "+"\n"+
				" from ita "+"\n"+
				" where ita_node_id in ( "+strCommaSeperated+") "+"\n"+
				" group by "+"\n"+
				"    ITA_COMPANY_ID, "+"\n"+
				"    ITA_CATALOG_ID, "+"\n"+
				"    ITA_ITEM_ID, "+"\n"+
				"    ITA_NEXT_VERSION_ID, "+"\n"+
				"    ITA_PARENT_ORDER, "+"\n"+
				"    ITA_COLLABORATION_ID, "+"\n"+
				"    ITA_ROW_ORDER ";

				ret = ctx.getDBContext().executeUpdate(query);
				System.out.println("no. of rows inserted in temp_ita :["+ret+"]");
			}
			//delete the rows from temp_ita that already exist in ita
			query = " delete from "+tableName+ " a "+"\n"+
			" where exists "+"\n"+
			"    (select 1 from ita b "+"\n"+
			"       where a.ita_company_id = b.ita_company_id "+"\n"+
			"       and   a.ita_catalog_id = b.ita_catalog_id "+"\n"+
			"       and   a.ita_item_id = b.ita_item_id "+"\n"+
			"       and   a.ita_node_id = b.ita_node_id "+"\n"+
			"       and   a.ita_order = b.ita_order "+"\n"+
			"       and   a.ita_parent_order = b.ita_parent_order "+"\n"+
			"       )";
			
			// Removes scratch rows whose company, catalog, item, node, order and parent order
			// already appear in ita, so a rerun does not insert them again.
			ret = ctx.getDBContext().executeUpdate(query);
			System.out.println("no. of rows deleted from temp_ita :["+ret+"]");
			
			//migrate to ITA
			query = " insert into tctg_ita_item_attributes select * from "+tableName;
			// select * fills the target by column position, so the scratch table's column order
			// must match tctg_ita_item_attributes.
			ret = ctx.getDBContext().executeUpdate(query);
			System.out.println("no. of rows inserted in ITA :["+ret+"]");

			//drop table
			query = "drop table " + tableName + " cascade constraints ";
			ret = ctx.getDBContext().executeUpdate(query);
			System.out.println("dropped table "+tableName);

	} //migrate

	// ------------------------------------------------------------------------
	// Public Methods
	// ------------------------------------------------------------------------

	public static void main(String[] argv) throws AustinException, IOException {

		new GroupedAttributesMigration();
		AustinContext ctx = new AustinContext();
		GenSecCmpCompany[] aGenCmpRows = GenSecCmpCompanyTable.getAll(ctx);
		
		System.err.println("=============================================================");
		System.err.println(" Migrating Grouped Attributes");
		System.err.println("=============================================================");

		try{
			// Company 1 is set on the context before the loop switches the effective company by
			// each company's code.
			ctx.getSecurityContext().setCompanyId(1);

			for (int j = 0; j < aGenCmpRows.length; j++) {
				//change the company id on the context
				ctx.getSecurityContext().setEffCmpUsingCode(aGenCmpRows[j].getCompanyCode());
				//call the GroupedAttributesMigration.migrate() method with this context
				migrate(ctx);
			}
		} catch (Exception e) {
			// One exception ends the loop, so the remaining companies are not migrated, and the
			// trace goes to standard output.
			e.printStackTrace(System.out);
		}
		System.exit(0);
	} //main

} //class GroupedAttributesMigration
