package com.ibm.ccd.content.view;

import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.common.ItemSecurity;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemProcessor;
import com.ibm.ccd.content.interfaces.ISelection;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.String2DProcessor;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Set;

public class TrigoTreeView {
//=======================================================================================
//Class Data
//=======================================================================================
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	
	private static Logger logger = Logger.getLogger ( TrigoTreeView.class.getName () );
	
  
//=======================================================================================
//Render
//=======================================================================================
	
	public static void renderTree(AustinContext ctx, Writer out,ICategoryTree ctr, ICatalog ctg, String treeId,String jsInit, int verId ) throws AustinException,IOException {
		int ctgId 	= ctg.getId();
		int ctrId 	= ctr.getId();
  
		// treeId, ctgId and ctrId are written directly into HTML names and JavaScript calls.
		// treeId must therefore contain only characters that are valid in a form name and a quoted
		// literal.
		out.write("   <form name='search_form_"+treeId+"' style='display:inline' onSubmit=\"wholeTreeServerSubmit('search', '"+treeId+"', "+ctgId+", "+ctrId+", this.searchStr.value);return false;\">\n");
		out.write("    <table border=\"0\" cellspacing=\"0\" cellpadding=0 width=\"100%\"><tr valign=top>\n");
		out.write("        <tr valign=\"top\">\n");
		//search textbox
		out.write("          <td>&nbsp;<input class=\"form\" name=\"searchStr\" type=\"text\"></td>\n");
		//search box
		out.write("          <td align=\"left\" valign='middle' width=\"10\" nowrap>\n");
		// document.search_form_<treeId> refers to the form opened just above, so both names must
		// be built from the same treeId.
		out.write("            <a href='javascript:wholeTreeServerSubmit(\"search\", \""+treeId+"\", "+ctgId+", "+ctrId+", document.search_form_"+treeId+".searchStr.value)'>"+"[S]"+"</a>\n");
		out.write("          </td>\n");
		//refresh box
		out.write("          <td align=\"left\" valign='middle' width='100%' nowrap>\n");
		out.write("            <a href='javascript:wholeTreeServerSubmit(\"view\",  \""+treeId+"\", "+ctgId+", "+ctrId+")'>"+"[R]"+"</a>\n");
		out.write("          </td>\n");
		out.write("        </tr>\n");
		out.write("    </table>\n");
		out.write("  </form>\n");
		out.write("\n");
		out.write("<table><tr><td id='" +treeId + "_treePane'>");
		out.write("  <script language=\"JavaScript\">\n");
		// jsInit is written unescaped into the script block, so the caller must supply complete,
		// valid JavaScript.
		out.write(jsInit);
		ICategory rc = ctr.getRootCategory();
		// The root name goes inside single-quoted JavaScript literals, so it is escaped before
		// being written into the script.
		String rootName = escapeJsString(rc.getName());
		// The root node must exist before renderCatNodes runs, because every emitted child line
		// looks up its parent by id and attaches itself to that parent.
		out.write("tree.rootNode = tree.createCategory("+rc.getId()+", '"+rootName+"', true, '"+rootName+"', );\n");
		renderCatNodes(ctx,out,ctr,rc.getId(),verId);
		// The tree is written to the page only after all child nodes have been added to the model
		// in the lines above.
		out.write("    document.write(tree.display());\n");
		out.write("  </script>\n");
		out.write("</td></tr></table>");
		out.write("\n");
		out.write("\n");
		// The form and the hidden iframe are both named with the catalog id. Two trees for the
		// same catalog on one page would therefore share this form and iframe, even if their tree
		// ids differ.
		out.write("  <form name=\"subtree_server_form_"+ctgId+"\" action=\"/ccd_content/subtreeServer.jsp\" target=\"iframe_subtree_server_"+ctgId+"\">\n");
		out.write("    <input type=hidden name=\"treeId\">\n");
		out.write("    <input type=hidden name=\"ctgId\">\n");
		out.write("    <input type=hidden name=\"ctrId\">\n");
		out.write("    <input type=hidden name=\"catId\">\n");
		out.write("  </form>\n");
		out.write("  <iframe name=\"iframe_subtree_server_"+ctgId+"\" application=yes height=\"0\" width=\"0\"></iframe>\n");
				
	}

	
	/**
	 * Escape a value for use inside a quoted JavaScript string literal.
	 */
	private static String escapeJsString(String value) {
		// String.valueOf turns a null name into the four letters "null" instead of throwing, so a
		// nameless root still renders.
		String s = String.valueOf(value);
		// The 16 extra characters leave room for a few escapes before the buffer has to grow; each
		// escape adds five characters over the original one.
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Render category nodes without the items and selection information.
	 * 
	 * @param ctx the austin context
	 * @param out the output writer
	 * @param ctr the category tree
	 * @param catId the parent category id
	 * @param verId the version id
	 * @throws AustinException an austin exception
	 * @throws IOException an io exception
	 */
	public static void renderCatNodes(AustinContext ctx, Writer out, ICategoryTree ctr, int catId, int verId) throws AustinException, IOException {
		renderCatNodes(ctx,out,ctr,catId,null,verId,false,null);
	}
	
	/**
	 * Render category nodes without the items and selection information.
	 * 
	 * @param ctx the austin context
	 * @param out the output writer
	 * @param ctr the category tree
	 * @param catId the parent category 
	 * @param ctg the catalog
	 * @param verId the version id
	 * @throws AustinException an austin exception
	 * @throws IOException an io exception
	 */

	public static void renderCatNodes(AustinContext ctx,Writer out,ICategoryTree ctr,int catId, ICatalog ctg, int verId) throws AustinException,IOException {
		renderCatNodes(ctx,out,ctr,catId,ctg,verId,false,null);
	}

	public static void renderCatNodes(AustinContext ctx,Writer out,ICategoryTree ctr,int catId, ICatalog ctg, int verId, boolean onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection) throws AustinException,IOException {
		renderCatNodes(ctx,out,ctr,catId,ctg,verId,onlyDisplayCategoryIfHasItemsUnderDescendants,selection,false);
	}
	
	/**
	 * Render nodes specifically for category trees.  The contract on this method is that
	 * only categories will be rendered.  If a catalog is passed in then item counts will be rendered.
	 * 
	 * @param ctx the austin context
	 * @param out the output writer
	 * @param ctr the category tree
	 * @param catId the node ID parent category whose child nodes are rendered
	 * @param ctg the catalog
	 * @param verId the version id
	 * @param onlyDisplayCategoryIfHasItemsUnderDescendants only add a category node if it has items under it
	 * @param selection a selection with the content to display
	 * @param orgExplorer true if rendering only organization explorer, false otherwise
	 * @throws AustinException an austin exception
	 * @throws IOException an io exception
	 */
	public static void renderCatNodes(AustinContext ctx,Writer out,ICategoryTree ctr,int catId, ICatalog ctg, int verId, boolean onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection, boolean orgExplorer) throws AustinException,IOException {
		
		// call the method to get the nodes
		renderNodesForCategoryTree(ctx,out,ctr,catId,ctg,verId,onlyDisplayCategoryIfHasItemsUnderDescendants,selection,!orgExplorer);
	}

	/**
	 * Get a count of the number of items in the catalog that are NOT in the category tree
	 * 
	 * @param ctx the austin context
	 * @param out the output writer
	 * @param ctr the category tree
	 * @param ctg the catalog
	 * @param verId the version id
	 * @param selection a selection with the content to display
	 * @throws AustinException an austin exception
	 * @throws IOException an io exception
	 */
	public static int getItemsCountForUnassignedCategory(AustinContext ctx, Writer out, ICategoryTree ctr, ICatalog ctg, int verId, ISelection selection) throws AustinException,IOException {
		
		boolean restrictWithSelectionACGsForItemsCount = false;
		// When the user lacks the catalog view-items privilege, the count is narrowed to the items
		// granted through the user's selections. The object group comes from the catalog, or from
		// the tree when no catalog is given, so at least one of ctg and ctr must be non-null.
		if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, ctg!=null?ctg.getObjectGroupId():ctr.getObjectGroupId())) {
			restrictWithSelectionACGsForItemsCount = true;
		}
		
		// missing catalog is valid
		int ctgId = null==ctg?Checks.CATALOG_ID_DEFAULT_VALUE:ctg.getId();
		// This count only ever sees the tree's default id when ctr is null, because ctr is read
		// directly when building the privilege check above.
		int ctrId = null==ctr?Checks.CATEGORY_TREE_ID_DEFAULT_VALUE:ctr.getId();
		
		StringBuffer theQuery = new StringBuffer(300);
		//select item in catalog that are not in a category tree
		theQuery.append("SELECT count(*) \n FROM icm \n WHERE icm_category_id = -3");
		theQuery.append("\nAND icm_catalog_id = "+ctgId+"\n");
		theQuery.append("\n AND icm_cat_tree_id = "+ctrId+"\n"); 
		// The two version bounds keep only rows that are valid at verId. A row runs from
		// icm_version_id up to icm_next_version_id, inclusive at both ends.
		theQuery.append("\n AND icm_version_id <= "+verId+"\n"); 
		theQuery.append("AND icm_next_version_id >= "+verId+"\n"); 
		
		if (selection!=null) {
			// selection.toSql() is inserted as a subquery, so it must return a single-column
			// SELECT of item ids.
			theQuery.append(" AND icm_item_id in ( "+selection.toSql()+" ) \n");		
		}
		
		if (restrictWithSelectionACGsForItemsCount) {
			//apply ACG security rules for the user
			theQuery.append("AND icm_item_id in ( ");
			// The subquery is built with the same catalog and tree ids as the outer filters.
			theQuery.append(getSecuritySubQueryForItems(ctx, ctgId , ctrId , verId)  );
			theQuery.append(")");
			
		}
		IQuery query = ctx.getDBContext().newQuery( theQuery.toString() );
		String[][] queryResults = (String[][])query.execute( String2DProcessor.inst() );
		// A result that is not exactly one row, including a null result, is reported as zero. A
		// non-numeric cell makes parseInt throw NumberFormatException.
		int countItems = null!=queryResults && queryResults.length==1? Integer.parseInt(queryResults[0][0]):0;
		return countItems;
			
	}
	
	/**
	 * Get the nodes for a category tree as a two dimensional string array
	 * 
	 * @param ctx the austin context
	 * @param ctr the category tree
	 * @param catId the parent category 
	 * @param ctg the catalog
	 * @param verId the version id
	 * @param onlyDisplayCategoryIfHasItemsUnderDescendants only add a category node if it has items under it
	 * @param selection a selection with the content to display
	 * @throws AustinException an austin exception
	 * @throws IOException an io exception
	 */
	public static String[][] getNodesForCategoryTree(AustinContext ctx, ICategoryTree ctr, int catId, ICatalog ctg, int verId, boolean  onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection, boolean childrenAreItems) throws AustinException,IOException
	{
		// user has to have view privilege for all nodes AND the catalog options for all, if either is missing
		//check for user
		boolean restrictWithSelectionACGs = false;
		boolean restrictWithSelectionACGsForItemsCount = false;
		// Either ctr or ctg must be non-null to supply an object group. ctr is also dereferenced
		// without a check further down, so in practice a tree is always required.
		if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Hierarchy__view_hierarchy_nodes, ctr!=null?ctr.getObjectGroupId():ctg.getObjectGroupId())) {
			restrictWithSelectionACGs = true;
		}
		if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, ctg!=null?ctg.getObjectGroupId():ctr.getObjectGroupId())) {
			restrictWithSelectionACGsForItemsCount = true;
		}
		
		// missing catalog is valid
		int ctgId = null==ctg?Checks.CATALOG_ID_DEFAULT_VALUE:ctg.getId();
		boolean treeOnly =  (ctgId==Checks.CATALOG_ID_DEFAULT_VALUE);

		EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();
		searchData.isItemQuery = false;
		searchData.entryParentContainer = ctr;
		searchData.verId = verId;
		searchData.parentCategoryId = catId;
		searchData.selection = selection;
		searchData.restrictWithSelectionACGs = restrictWithSelectionACGs;
		searchData.restrictWithSelectionACGsForItemsCount = restrictWithSelectionACGsForItemsCount;
		searchData.ctx = ctx;
		searchData.onlyDisplayCategoryIfHasItemsUnderDescendants = onlyDisplayCategoryIfHasItemsUnderDescendants;
		// When there is no catalog, -1 is used as the catalog id here, not
		// Checks.CATALOG_ID_DEFAULT_VALUE.
		searchData.catalogIdForItemsUnderParentCategory = ctg==null?-1:ctg.getId();
		searchData.childrenAreItems = childrenAreItems;
		searchData.categoryTreeIdForChildrenUnderParentCategory = ctr.getId();
		// Organization-explorer mode applies only when a catalog is given and that catalog is of
		// the organization type.
		searchData.forOrganizationExplorer = (ctg!=null && ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM);
		searchData.parentCatalog = ctg;
		
		// get results
		EntryDataGatherer.OutputData outputData = EntryDataGatherer.gatherData(searchData);
		String[][] entryMatches = outputData.queryResults;
		return entryMatches;
	}
	
  
	/**
	 * Render nodes specifically for category trees.  The contract on this method is that
	 * only categories will be rendered.  If a catalog is passed in then item counts will be rendered.
	 * 
	 * @param ctx the austin context
	 * @param out the output writer
	 * @param ctr the category tree
	 * @param catId the parent category 
	 * @param ctg the catalog
	 * @param verId the version id
	 * @param onlyDisplayCategoryIfHasItemsUnderDescendants only add a category node if it has items under it
	 * @param selection a selection with the content to display
	 * @param childrenAreItems true if the children are items, false otherwise
	 * @throws AustinException an austin exception
	 * @throws IOException an io exception
	 */
	private static void renderNodesForCategoryTree(AustinContext ctx, Writer out, ICategoryTree ctr, int catId, ICatalog ctg, int verId, boolean onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection, boolean childrenAreItems) throws AustinException,IOException
	{

		// categories of an organization tree are flagged as organizations
		boolean isOrgTree = ctr.getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM;
	
		// missing catalog is valid
		int ctgId = null==ctg?Checks.CATALOG_ID_DEFAULT_VALUE:ctg.getId();
		// treeOnly stops item counts from being written when there is no catalog.
		boolean treeOnly =  (ctgId==Checks.CATALOG_ID_DEFAULT_VALUE);

		int startIdx = 0; //default value
		// Only the first DEFAULT_MAX_CATEGORY_ROW_LIMIT children are fetched from index 0. Any
		// children beyond that limit are not rendered.
		int rowLimit = EntryDataGatherer.DEFAULT_MAX_CATEGORY_ROW_LIMIT; //default value
		boolean getCount = false; //default value
		
		// get results
		EntryDataGatherer.OutputData outputData = browseCategory(ctx, out, ctr, catId, ctg, verId, onlyDisplayCategoryIfHasItemsUnderDescendants, selection, childrenAreItems, startIdx, rowLimit, getCount);
		String[][] entryMatches = outputData.queryResults;

		
		// Duplicates are detected only when they sit on adjacent rows, so the rows must arrive
		// grouped by category id.
		String prev_id = null;//check for duplicates

		// loop over all the results
		// column indexes of the item count and the has-children flag in the results
		int itemCountIndex = 5;
		int hasChildrenIndex = 4;
		for (int i=0,n=entryMatches.length;i<n;i++) {
			

			String categoryIdString = entryMatches[i][0];
			
			// Rows with a null category id are skipped and do not update prev_id.
			if ( null != categoryIdString) {
				if (categoryIdString.equals(prev_id)) {
					continue;
				}
				
				String catPkValue 	= entryMatches[i][1];
				String catDisplayValue 	= entryMatches[i][2];
				String catPathValue 	= entryMatches[i][3];

				// modify display and path node values due to business rules listed here
				if (outputData.displayNodeIsPrimaryKeyNode) {
					catDisplayValue = catPkValue;
				}
				// Both path overrides read the key value after the display override above, so the
				// order of these checks matters.
				if (outputData.pathNodeIsPkNode) { // pk node is checked first since the user defined display is valid up to this point
					catPathValue = catPkValue;
				} else if (outputData.pathNodeIsDisplayNode) { 
					catPathValue = catDisplayValue;
				}

				// encode cfgNodeLabel & jsPathLabel --> presentation issue
				catDisplayValue = EntryDataGatherer.escapeForDisplay(catDisplayValue);
				catPkValue = EntryDataGatherer.escapeForDisplay(catPkValue);
				catPathValue = EntryDataGatherer.escapeForDisplay(catPathValue);
				
				// item count is only present when a catalog is given
				String countItems = ctg!=null?entryMatches[i][itemCountIndex]:"";
				// A category id that is not numeric makes parseInt throw, which stops the rest of
				// the output.
				int categoryId = Integer.parseInt(categoryIdString);
				// get rights for this catalog, category, item combo
				HashMap privs = CtgView.entryAccessPrivileges(ctx, ctgId, ctr.getId(), false, categoryId, verId);  

				// Any non-null value in the has-children column counts as true, even an empty
				// string.
				out.write("var category = treeModel.newCategory("+categoryIdString+", "+catDisplayValue+", "+catPkValue+", "+catPathValue+", "+(entryMatches[i][hasChildrenIndex]!=null)+");\n");
				
				// pass isOrg to trigoTree's category object
				out.write("category.isOrg = "+isOrgTree+";\n");

				// these are for category component 
				out.write("category.security.modifyItems            = "+(Boolean) privs.get(new Integer(ObjectActionInfo.SelectionMembers__modify_items))+";\n");
				out.write("category.security.deleteItems            = "+(Boolean) privs.get(new Integer(ObjectActionInfo.SelectionMembers__delete_items))+";\n");
				out.write("category.security.recategorizeItems      = "+(Boolean) privs.get(new Integer(ObjectActionInfo.SelectionMembers__recategorize_items))+";\n");
				out.write("category.security.addItems               = "+(Boolean) privs.get(new Integer(ObjectActionInfo.SelectionMembers__add_items))+";\n");
				out.write("category.security.addCategories          = "+(Boolean) privs.get(new Integer(ObjectActionInfo.SelectionMembers__add_hierarchy_nodes))+";\n");
				out.write("category.security.modifyCategoryAttributes       = "+(Boolean) privs.get(new Integer(ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes))+";\n");
				out.write("category.security.deleteCategories       = "+(Boolean) privs.get(new Integer(ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes))+";\n");
				out.write("category.security.recategorizeCategories = "+(Boolean) privs.get(new Integer(ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes))+";\n");
				out.write("category.security.specmapCategories      = "+(Boolean) privs.get(new Integer(ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes))+";\n");

				// The ctg null check is redundant with treeOnly but keeps the guard local to this
				// line.
				if (!treeOnly && ctg!=null) {
					out.write("category.nbItems = "+countItems+";\n");
				}
				
				
				// The parent node must already be in the model, either as the root from renderTree
				// or from an earlier drill-down.
				out.write("treeModel.getCategory("+catId+").addCategory(category);\n");
				
				// prev_id is updated only after the node has been written, so an identical next
				// row is skipped.
				prev_id = categoryIdString; // this is used in the if statement for dup checking.
			}
		}
	}
	

	/**
	 * Query ICM table to get the item rows.  Then pass each item row, with its
	 * security privileges, to the given item processor.
	 * 
	 * @param ctx the austin context
	 * @param ctg the catalog
	 * @param sel the selection with the items
	 * @param ctrId the category tree id
	 * @param catId the parent category ID whose items are processed 
	 * @param verId the version id
	 * @param processor the processor receiving the items
	 * @param startIdx the start index for the ordered results
	 * @param count the number of rows to return in the query
	 * @param getCount true to also get the result count
	 * @throws IOException an io exception
	 */
	public static void queryAndProcessItemData(AustinContext ctx, ICatalog ctg, ISelection sel, int ctrId, int catId, int verId, IItemProcessor processor,  int startIdx, int count, boolean getCount) throws IOException {
		// check to see if we should restrict items which are displayed for the user
		boolean restrictWithSelectionACGs = false;
		// ctg must be non-null here: it is dereferenced in this check before the null test on the
		// catalog id further down can have any effect.
		if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, ctg.getObjectGroupId())) {
			restrictWithSelectionACGs = true;
		}
		
		//get entries
		EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();
		searchData.startIdx = startIdx;
		searchData.rowLimit = count;
		searchData.getCount = getCount;
		searchData.isItemQuery = true;
		searchData.entryParentContainer = ctg;
		searchData.selection = sel;
		searchData.verId = verId;
		searchData.parentCategoryId = catId;
		searchData.restrictWithSelectionACGs = restrictWithSelectionACGs;
		searchData.ctx = ctx;
		searchData.categoryTreeIdForChildrenUnderParentCategory = ctrId;
		searchData.catalogIdForItemsUnderParentCategory = null != ctg ? ctg.getId() : Checks.CATALOG_ID_DEFAULT_VALUE;
		searchData.forOrganizationExplorer = (ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM);
		searchData.parentCatalog = ctg;
		EntryDataGatherer.OutputData outputData = EntryDataGatherer.gatherData(searchData);
		String[][] entryMatches = outputData.queryResults;

		// preProcess is given resultCount, which the gatherer may fill in only when getCount is
		// true.
		processor.preProcess(outputData.resultCount);
		
		for (int i=0,n=entryMatches.length;i<n;i++) {
			String[] itemData = entryMatches[i];
			String itemIdString = itemData[0];

			String pkValue 		= itemData[1];
			String displayValue 		= itemData[2];
						
			// Column 0 must be a numeric item id, and columns 1 and 2 must hold the primary key
			// and display values.
			int itemId = Integer.parseInt(itemIdString);
			
			// get rights for this catalog, category, exact item combo
			HashMap privs = CtgView.entryAccessPrivileges(ctx, ctg.getId(), ctrId, true, itemId, verId);  
			
			if (outputData.displayNodeIsPrimaryKeyNode) {	
				displayValue = pkValue;
			}
			Boolean	modify 			= (Boolean) privs.get(new Integer(ObjectActionInfo.Catalog__modify_items));
			Boolean	delete 			= (Boolean) privs.get(new Integer(ObjectActionInfo.Catalog__delete_items));
			Boolean	recategorize 	= (Boolean) privs.get(new Integer(ObjectActionInfo.Catalog__recategorize_items));
					
			// Missing privilege entries count as false, so the item security never holds null.
			ItemSecurity itmSec = new ItemSecurity( (modify!=null?modify.booleanValue():false),  (delete!=null?delete.booleanValue():false),(recategorize!=null?recategorize.booleanValue():false));
			
			processor.processItem(itemId, pkValue,displayValue,itmSec);
		}

		// postProcess runs only if every row was processed without an exception.
		processor.postProcess();
	}

	/**
	 * Browse a category.  This method is to be used by the SelectionMemberList.  It returns
	 * the result for the specified (startIdx and rowLimit) items.
	 * 
	 * @param ctx the austin context
	 * @param out the output writer
	 * @param ctr the category tree
	 * @param catId the parent category 
	 * @param ctg the catalog
	 * @param verId the version id
	 * @param onlyDisplayCategoryIfHasItemsUnderDescendants only add a category node if it has items under it
	 * @param selection a selection with the content to display
	 * @param childrenAreItems true if the children are items, false otherwise
	 * @param startIdx the start index for the ordered results
	 * @param rowLimit the number of rows to return in the query
	 * @param getCount true to also get the result count
	 * @throws AustinException an austin exception
	 * @throws IOException an io exception
	 */
	//<selectionMemberList> goal is drill down catNodes instead of rendering whole tree
	public static EntryDataGatherer.OutputData browseCategory(AustinContext ctx, Writer out, ICategoryTree ctr, int catId, ICatalog ctg, int verId, boolean onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection, boolean childrenAreItems, int startIdx, int rowLimit, boolean getCount) throws AustinException,IOException {
		boolean isOrgTree = ctr.getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM;
	
		
		// user has to have view privilege for all nodes AND the catalog options for all, if either is missing
		//check for user
		boolean restrictWithSelectionACGs = false;
		boolean restrictWithSelectionACGsForItemsCount = false;
		// The same non-null requirement on ctr and ctg as in getNodesForCategoryTree applies here.
		if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Hierarchy__view_hierarchy_nodes, ctr!=null?ctr.getObjectGroupId():ctg.getObjectGroupId())) {
			restrictWithSelectionACGs = true;
		}
		if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, ctg!=null?ctg.getObjectGroupId():ctr.getObjectGroupId())) {
			restrictWithSelectionACGsForItemsCount = true;
		}

		
		// missing catalog is valid
		int ctgId = null==ctg?Checks.CATALOG_ID_DEFAULT_VALUE:ctg.getId();
		boolean treeOnly =  (ctgId==Checks.CATALOG_ID_DEFAULT_VALUE);

		EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();
		searchData.rowLimit = rowLimit;
		searchData.startIdx = startIdx;
		searchData.isItemQuery = false;
		searchData.entryParentContainer = ctr;
		searchData.verId = verId;
		searchData.parentCategoryId = catId;
		searchData.selection = selection;
		searchData.restrictWithSelectionACGs = restrictWithSelectionACGs;
		searchData.restrictWithSelectionACGsForItemsCount = restrictWithSelectionACGsForItemsCount;
		searchData.ctx = ctx;
		searchData.onlyDisplayCategoryIfHasItemsUnderDescendants = onlyDisplayCategoryIfHasItemsUnderDescendants;
		searchData.catalogIdForItemsUnderParentCategory = ctg==null?-1:ctg.getId();
		searchData.childrenAreItems = childrenAreItems;
		searchData.categoryTreeIdForChildrenUnderParentCategory = ctr.getId();
		searchData.forOrganizationExplorer = (ctg!=null && ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM);
		searchData.parentCatalog = ctg;
		searchData.getCount = getCount;
		// In organization-explorer mode both ACG restrictions are turned off, after the security
		// checks above have already run.
		if (searchData.forOrganizationExplorer) {
			searchData.restrictWithSelectionACGs = false;
			searchData.restrictWithSelectionACGsForItemsCount = false;
		}
		
		// get results
		EntryDataGatherer.OutputData outputData = EntryDataGatherer.gatherData(searchData);
		return outputData;
	}
	
	/**
	 * Get the security subquery for items.  Uses the selections of the current user which
	 * grant permission to view items. It returns a string which is broken out into multiple lines.
	 * It contains 2 main sections which are joined by a UNION, listing items which are selected
	 * directly and items which are selected through a category.
	 * 
	 * @param ctx the austin context
	 * @param ctgId the catalog ID to use when preparing all of the data
	 * @param ctrId the category tree ID
	 * @param verId the version id
	 */
	public static String getSecuritySubQueryForItems(AustinContext ctx, int ctgId, int ctrId, int verId) throws AustinException{
		//selections granting the view items privilege
		Set selection_ids = CtgView.getSelectionsWithPrivelege(ctx, ctgId, -1, ObjectActionInfo.SelectionMembers__view_items);
		String selection_id_str = StringUtils.serialize(selection_ids, ",");
		// An empty selection set becomes "0" so that "in ()" is never emitted. This relies on no
		// selection having id 0, so that nothing matches.
		if (StringUtils.isEmpty(selection_id_str)) {
			selection_id_str = "0";
		}

		// query
		return new String(
			// items selected specifically
			new StringBuffer()
				.append("   SELECT sit_item_id as itm_id ")
				.append("     FROM tctg_sit_selected_item ")
				.append("    WHERE sit_selection_id in (").append(selection_id_str).append(")")
				.append("    UNION ")

				// items selected through a category
				.append("   SELECT icm_item_id as itm_id ")
				.append("     FROM tctg_sca_selected_category, ")
				.append("          tctg_icm_item_category_map ")
				.append("    WHERE sca_category_id = icm_category_id ")
				.append("      AND sca_selection_id in (").append(selection_id_str).append(")")
				.append("      AND icm_version_id <= ").append(verId)
				.append("      AND icm_next_version_id >= ").append(verId).append("")
				.toString());
	}

	/**
	 * Get the security subquery for the categories of a category tree.  Uses the selection members for
	 * the current user and the specified category tree. It returns a string which is broken out into multiple lines.
	 * It may contain up to 2 main sections which are joined by a UNION, listing categories which belong to selections 
	 * which grant permission to view hierarchy nodes
	 * and, unless for the organization explorer, categories which hold items belonging to selections which grant permission to view items.
	 * 
	 * @param ctx the austin context
	 * @param ctgId the catalog ID to use when preparing all of the data
	 * @param ctrId the category tree ID to use when preparing the hierarchy node selections
	 * @param verId the version id
	 * @param forOrganizationExplorer true to leave out the categories of selected items
	 */
	public static String getSecuritySubQueryForCategories(AustinContext ctx, int ctgId, int ctrId, int verId, boolean forOrganizationExplorer) throws AustinException{
		
		// target categories (directly and indirectly selected from security)
		Set selection_ids_1 = CtgView.getSelectionsWithPrivelege(ctx, ctgId, ctrId, ObjectActionInfo.SelectionMembers__view_hierarchy_nodes);
		String selection_id_str_1 = StringUtils.serialize(selection_ids_1, ",");
		// The same "0" fallback keeps the IN list valid for each selection set.
		if (StringUtils.isEmpty(selection_id_str_1)) {
			selection_id_str_1 = "0";
		}
		// (includes categories involved with items that are selected from security)
		Set selection_ids_2 = CtgView.getSelectionsWithPrivelege(ctx, ctgId, -1, ObjectActionInfo.SelectionMembers__view_items);
		String selection_id_str_2 = StringUtils.serialize(selection_ids_2, ",");
		if (StringUtils.isEmpty(selection_id_str_2)) {
			selection_id_str_2 = "0";
		}

		// query
		return new StringBuffer()
			// categories selected specifically
			.append("  SELECT sca_category_id as cat_id ")
			.append("     FROM tctg_sca_selected_category ")
			.append("    WHERE sca_selection_id in (").append(selection_id_str_1).append(")")

			// categories which hold items that are selected
			.append(forOrganizationExplorer?"":new StringBuffer("    UNION ").append("   SELECT icm_category_id as cat_id ").append("     FROM tctg_sit_selected_item, ").append("          tctg_icm_item_category_map ").append("    WHERE sit_item_id = icm_item_id ").append("      AND sit_selection_id in (").append(selection_id_str_2).append(")").append("      AND icm_version_id <= ").append(verId).append("      AND icm_next_version_id >= ").append(verId).toString())
		.toString();
	}


	/**
	 * Get the security subquery for a category tree, extended by a query for all necessary
	 * parent categories of the categories found.
	 * 
	 * @param ctx the austin context
	 * @param ctgId the catalog ID to use when preparing all of the data
	 * @param ctrId the category tree ID to use when preparing the hierarchy node selections
	 * @param verId the version id
	 * @param forOrganizationExplorer true to leave out the categories of selected items
	 */
	public static String getSecuritySubQueryForCategoriesWithNecessaryParents(AustinContext ctx, int ctgId, int ctrId, int verId, boolean forOrganizationExplorer) throws AustinException{
		
		// The base subquery is passed to the parent query so it can be reused there. Its text
		// therefore appears twice in the final SQL.
		String subQry = getSecuritySubQueryForCategories(ctx, ctgId, ctrId, verId, forOrganizationExplorer);
		return new StringBuffer()
		.append(subQry).append(" UNION ") 
		.append(SQLConstJava.trigoTreeViewGetSecuritySubQueryForCategoriesWithNecessaryParents(verId, subQry))
		.toString();
	}

}
