package com.ibm.ccd.content.view;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import common.context.AustinContext;
import common.context.interfaces.ISecurityContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.db.String2DProcessor;
import common.enum_.gen.CatalogExplorerServerEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.MapTypeEnum;
import common.error.AustinException;
import common.gendb.GenCntEemEntryEntryMapTable;
import common.gendb.GenCtgSelSelectionTable;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;
import common.security.common.User;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Server side for content organization explorer.
 * 
 */
public class OrganizationExplorerServer extends CatalogExplorerServer {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " 
													+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
													+ "US Government Users Restricted Rights - Use, duplication or disclosure "
													+ "restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Constructor
	 * 
	 * @param ctx
	 *            AustinContext
	 * @param request
	 *            HttpServletRequest
	 */
	public OrganizationExplorerServer(AustinContext ctx,
			HttpServletRequest request) {
		super(ctx, request);
		// These names are used by the inherited explorer code, so items in this explorer are
		// called users.
		m_itemNameLowerCase = "user";
		m_itemNameCapitalized = "User";
	}

	/**
	 * Generates extra JavaScript
	 * 
	 * @param out
	 *            output object
	 * @param action
	 *            servlet action
	 * @return true if the action was generated
	 * @throws IOException
	 */
	protected boolean myGenJavaScript(JspWriter out,
			CatalogExplorerServerEnum action) throws IOException {
		// Only SET_USER_ACTIVE is produced here; returning false for every other action leaves it
		// to the caller to handle.
		switch (action.num) {
		case CatalogExplorerServerEnum.SET_USER_ACTIVE: {
			out.write(setUserActive());
			return true;
		}

		default: {
			return false;
		}
		}
	}

	/**
	 * Sets the user active flag to Y or N
	 * 
	 * @return JavaScript
	 */
	private String setUserActive() {
		String ctgExplorerId = request.getParameter("ctgExplorerId");
        int catId = Checks.checkCategoryId(request.getParameter("catId"));

		String active        = request.getParameter("active");
		int    userId        = Checks.checkItemId(request.getParameter("itemId"));
        String errStr        = "";
        
        try {
        	// The change and the commit sit in one try block, so a failure in either rolls back
        	// and reports HIERARCHY_INFO_CHANGE_STATUS_FAIL.
        	ctx.getSecurityContext().setActiveForUser(userId, active);
            ctx.getDBContext().commit();        	
        } catch (Throwable e) {
            String[] args = { active };
            errStr = ctx.getMessage(ResourceList.HIERARCHY_INFO_CHANGE_STATUS_FAIL, args).toString();
            // in case of error, reset the status in the HTML
            // so that it won't look like we set the status to what the user
            // wanted
            active = (active.equals("Y") ? "N" : "Y");
            logger.debug(errStr, e);
            ctx.getDBContext().rollback();
        }
        
        // The strings are escaped for JavaScript. The ids are ints from Checks, so they are
        // appended as they are.
        return new StringBuffer("window.parent.CatalogExplorer['")
        	.append(StringUtils.escapeForJS(ctgExplorerId)).append("'].onSetUserActive(")
        	.append(userId).append(", ")
        	.append(catId).append(",'")
        	.append(StringUtils.escapeForJS(active)).append("', '")
        	.append(StringUtils.escapeForJS(errStr))
        	.append("');").toString();
	}

	/**
	 * Get the organizations for this user.
	 * 
	 * @param ctg
	 *            ICatalog
	 * @param itemId
	 *            user id to look up
	 * @return List
	 */
	protected List getCategoriesForItem(ICatalog ctg, int itemId, int ctrId, int verId) {
		int userId = itemId;
		return User.getCategoriesForCategoryTreeId(ctx, userId, ctrId, verId);
	}

	/** Delete a user. */
	protected String deleteItem() {
		String ctgExplorerId = request.getParameter("ctgExplorerId");
		int userId = Checks.checkItemId(request.getParameter("itemId"));
		String errStr = "";

		try {
			// The user and all of its UOM mappings are removed in the same transaction. The single
			// commit after both steps means neither is kept if the other throws.
			ctx.getSecurityContext().deleteUser(userId);
			QueryExec.delEemBySrcEntry(ctx, userId, MapTypeEnum.UOM_ENUM.db);
			ctx.getDBContext().commit();
		} catch (Throwable e) {
			errStr = ctx.getMessage(
					ResourceList.HIERARCHY_INFO_DELETE_USER_FAIL).toString();
			logger.debug(errStr, e);
			ctx.getDBContext().rollback();
		}
		return new StringBuffer("window.parent.CatalogExplorer['")
			.append(StringUtils.escapeForJS(ctgExplorerId)).append("'].onItemDelete(")
			.append(userId).append(", '")
			.append(StringUtils.escapeForJS(errStr))
			.append("');").toString();
	}

	/** Move a user to another organization */
	protected String moveItem() {
		return copyOrMoveOrRemoveUser(true, true);
	}

	/** Copy a user to another organization. */
	protected String copyItem() {
		return copyOrMoveOrRemoveUser(true, false);
	}

	/**
	 * Copy or Move or Remove a user to another organization.
	 * 
	 * @param doCopy -
	 *            true if we should copy
	 * @param doRemove -
	 *            true if we should remove the user from the old organization
	 */
	private String copyOrMoveOrRemoveUser(boolean doCopy, boolean doRemove) {
		String ctgExplorerId = request.getParameter("ctgExplorerId");

		int userId = Checks.checkItemId(request.getParameter("itemId"));
		int dstCatId = Checks.checkCategoryId(request.getParameter("dstCatId"));
		int dstCtrId = Checks.checkCategoryTreeId(request
				.getParameter("dstCtrId"));
		int srcCtrId = Checks.checkCategoryTreeId(request
				.getParameter("srcCtrId"));
		int srcCatId = Checks.checkCategoryId(request.getParameter("srcCatId"));
		String srcCtgExplorerId = request.getParameter("srcCtgExplorerId");
		String errStr = "";

		try {
			int cmpId = ctx.getCompanyId();
			int currentVersion = ctx.getCatalogMgr().getCurrentVersion();

			// The transaction starts before the insert and the version update, so a copy and
			// remove that make up a move commit or roll back together.
			ctx.getDBContext().useTransaction(); // transaction started here

			// A copy is skipped when the user is already mapped to the destination. The duplicate
			// message then stops the remove step, so a move onto an existing organization changes
			// nothing.
			if (doCopy) {
				// Check if the organization already exist for the user
				if (!doesUserHaveParentOrganization(userId, dstCatId, dstCtrId,
						999999999)) {
					// The next-version id 999999999 matches the value that
					// doesUserHaveParentOrganization and userInAnotherOrg look for.
					DbEntryToEntryMap eem = new DbEntryToEntryMap(cmpId,
							userId, -1,
							dstCatId, dstCtrId, currentVersion,
							999999999, // version id of a live
							// user
							MapTypeEnum.UOM_ENUM.db);

					GenCntEemEntryEntryMapTable.insert(ctx, eem);
				} else {
					errStr = ctx.getMessage(
							ResourceList.HIERARCHY_INFO_ADD_USER_DUPLICATE)
							.toString();
				}
			}
			if (doRemove && errStr.length() == 0) {
				boolean okToRemove = true;

				// Only a plain remove needs this check, because the user must stay mapped to at
				// least one other organization. A move has just inserted the destination mapping,
				// so the check is skipped.
				if (!doCopy) // only need to perform further checks for REMOVE operations, not for copy or move.
					okToRemove = userInAnotherOrg(userId, srcCatId, srcCtrId);

				if (okToRemove) {
					// Rows are not deleted. Their version id is set to currentVersion - 1, so with
					// a current version of 12 the rows get 11.
					QueryExec.updEemVersionIdBySrcEntryTypeAndDstEntryId(ctx,
							currentVersion - 1, userId, srcCatId, srcCtrId,
							MapTypeEnum.UOM_ENUM.db);
				} else {
					errStr = ctx.getMessage(
							ResourceList.HIERARCHY_INFO_CANNOT_REMOVE_USER)
							.toString();
				}
			}

			// Commit happens only when no message was set. A duplicate or cannot-remove result
			// rolls back even though no exception was thrown.
			if (errStr.length() == 0)
				ctx.getDBContext().commit();
			else
				ctx.getDBContext().rollback();

		} catch (Throwable e) {
			ctx.getDBContext().rollback();
			errStr = ctx
					.getMessage(ResourceList.HIERARCHY_INFO_OPERATE_USER_FAIL)
					.toString();
			logger.debug(errStr, e);
		}
		// The flag pair picks the callback: (true,true) is move, (true,false) is copy, and
		// (false,true) is remove.
		if (doCopy && doRemove) {
			return new StringBuffer("window.parent.CatalogExplorer['")
				.append(StringUtils.escapeForJS(ctgExplorerId)).append("'].onItemMove(")
				.append(userId).append(",")
				.append(srcCatId).append(", ")
				.append(dstCatId).append(", '")
				.append(StringUtils.escapeForJS(srcCtgExplorerId)).append("', '")
				.append(StringUtils.escapeForJS(errStr))
				.append("');").toString();
		} else if (doCopy && !doRemove) {
			return new StringBuffer("window.parent.CatalogExplorer['")
				.append(StringUtils.escapeForJS(ctgExplorerId)).append("'].onItemCopy(")
				.append(userId).append(", ")
				.append(dstCatId).append(", '")
				.append(StringUtils.escapeForJS(srcCtgExplorerId)).append("', '")
				.append(StringUtils.escapeForJS(errStr))
				.append("');").toString();
		} else {
			// This is always false because organizations have no unassigned category (see
			// hasUnassignedCategory).
			boolean isUnassigned = false;
			return new StringBuffer("window.parent.CatalogExplorer['")
				.append(StringUtils.escapeForJS(ctgExplorerId))
				.append("'].onItemRemove(")
				.append(userId).append(", ")
				.append(srcCatId).append(", ")
				.append(isUnassigned).append(", '")
				.append(StringUtils.escapeForJS(errStr))
				.append("');").toString();
		}
	}

	/**
	 * Organizations have no unassigned category.
	 * 
	 * @return false
	 */
	protected boolean hasUnassignedCategory() {
		// Returning false means the explorer never offers an unassigned node for organization
		// trees.
		return false;
	}

	/**
	 * True if the user is already mapped to the organization
	 * 
	 * @return boolean
	 */
	private boolean doesUserHaveParentOrganization(int userId,
			int organizationId, int orgTreeId, int versionId) {
		// The same version id is passed as both bounds, so only mappings at exactly that version
		// count.
		String res[][] = QueryExec.eemExists(ctx, ctx.getCompanyId(), userId,
				-1, organizationId, orgTreeId, versionId, versionId);
		return (res.length > 0);
	}

	/**
	 * Determine if the user is in another org.
	 * 
	 * @param userId
	 *            int
	 * @param srcCatId
	 *            int
	 * @param srcCatContainerId
	 *            int
	 * @return boolean
	 */
	private boolean userInAnotherOrg(int userId, int srcCatId,
			int srcCatContainerId) {
		// The check returns true when the user has any live UOM mapping whose destination is not
		// srcCatId. The container id parameter is not used in the query.
		StringBuffer sb = new StringBuffer();

		sb.append("select 1 from dual where exists (select * from eem ");
		sb.append("where eem_src_entry_id = ").append(userId).append(" ");
		sb.append("and eem_dst_entry_id != ").append(srcCatId).append(" ");
		sb.append("and eem_next_version_id = ").append(
				999999999).append(")");
		String sql = sb.toString();

		IQuery query = ctx.getDBContext().newQuery(sql);
		String[][] results = (String[][]) query
				.execute(String2DProcessor.inst());

		if (results != null && results.length > 0)
			return true;
		else
			return false;
	}

	/** Remove a user from the current organization */
	protected String removeItem() {
		return copyOrMoveOrRemoveUser(false, true);
	}

	/**
	 * User version of the entrySearch.
	 * 
	 * @param out
	 *            Writer
	 * @param containerType
	 *            container type
	 */
	protected void entrySearch(Writer out, ContainerTypeEnum containerType)
			throws IOException {

		// Category-tree containers use the inherited search. Only user searches are handled below.
		if (containerType == ContainerTypeEnum.CATEGORY_TREE_ENUM) {
			super.entrySearch(out, containerType);
			return;
		}

		try {
			String searchStr = request.getParameter("searchStr");
			int ctrId = Integer.parseInt(request.getParameter("ctrId"));

			// The string is upper-cased to match UPPER(SCU_USERNAME), then trimmed. '*' is
			// replaced after escaping, so the '%' it produces is not touched by escapeSqlLike. For
			// example, "jo*" becomes "JO%".
			searchStr = StringUtils.escapeSqlLike(StringUtils
					.toSqlUpperCase(searchStr)).trim().replace('*', '%');

			String query_str =
				new StringBuffer().append("select id, user_name, full_name from \n")
				.append("(SELECT DISTINCT SCU_USER_ID id, SCU_USERNAME user_name, SCU_FIRST_NAME || ' ' || SCU_LAST_NAME full_name\n")
				.append("  FROM TSEC_SCU_USER,\n")
				.append("       TCNT_EEM_ENTRY_ENTRY_MAP\n")
				.append(" WHERE EEM_DST_CONTAINER_ID = ").append(ctrId).append("\n")
				.append("   AND EEM_MAP_TYPE = '").append(MapTypeEnum.UOM_ENUM.db).append("'")
				.append("\n").append("   AND SCU_USER_ID = EEM_SRC_ENTRY_ID ")
				.append("\n").append("   AND UPPER(SCU_USERNAME) LIKE '")
				.append(searchStr).append("') AS ALIAS_XXX").toString();

			IQuery q = ctx.getDBContext().newQuery(query_str);
			// Ordering is applied before the range, so the rows kept are the first ones
			// alphabetically by user name.
			q = q.getOrderByQuery("upper(user_name)", true);
			q = q.getRangeQuery(0, 101);

			logger.debug("query_str is [" + q.getSQL() + "]");

			// Get all the users
			String[][] userMatches = (String[][]) q
					.execute(String2DProcessor.inst());

			String arrayName = "itemMatches";
			out.write("var " + arrayName + " = new Array(");
			// A comma goes before every entry except the first. With no matches the output is "new
			// Array()", which is still reported as a successful search.
			for (int i = 0; i < userMatches.length; i++) {
				if (i > 0) {
					out.write(",\n");
				}
				String userName = userMatches[i][1];
				String fullName = userMatches[i][2];

				// write the line to the user
				String finalDisplay = new StringBuffer(userName).append(" (")
						.append(fullName).append(") ").toString();
				out.write(new StringBuffer("new window.parent.Item(")
					.append(userMatches[i][0]).append(", '")
					.append(StringUtils.escapeForJS(finalDisplay)).append("')").toString());
			}
			out.write(");\n");
			out.write("ctgExplorer.onItemSearch(itemMatches, true);\n");

		} catch (Throwable e) {
			logger.error("Error when searching for users.", e);
			// On any failure the page is told the search failed, with a null list, instead of
			// getting partial output.
			out.write("ctgExplorer.onItemSearch(null, false);");
		}
	}

	/**
	 * Display any tree specific code.
	 * 
	 * @param out
	 *            Writer
	 * @param ctr
	 *            ICategoryTree
	 * @param ctg
	 *            ICatalog
	 * @param verId
	 *            version
	 */
	protected void displayTreeSpecific(Writer out, ICategoryTree ctr,
			ICatalog ctg, int verId) throws IOException, AustinException {
		// Write the root category

		ctr.getName();
		out.write("topCategory.isOrg = true;\n");

		// Get the total number of users related to the organizations
		int rootCatId = ctr.getRootCategoryId();
		// The top organization id and the root id form one comma list. For example, rootCatId 42
		// gives "-3, 42". Counts cover every version of the mapping.
		String[][] counts = getItemCountsForCategories(ctx, "-3, " + rootCatId);

		for (int i = 0; i < counts.length; i++) {
			out.write(new StringBuffer("treeModel.getCategory(")
				.append(counts[i][0]).append(").nbItems = ")
				.append(counts[i][1]).append(";\n").toString());
		}

		// We will set up a new rootCategory to encapsulate Organization Nodes
		// and Users
		// that may belong to the tree. We could have either an Org Top Category
		// or
		// an Org Root category
		// check if this categories has children
		IQuery q = QueryExec.isLeafCategoryQ(ctx, rootCatId, ctr.getId(), ctx
				.getCompanyId(), verId, verId);
		String[][] res = (String[][]) q.execute();
		// The tree is treated as having children only when the query returns exactly one row.
		boolean hasChildren = (res.length == 1);
		out.write(new StringBuffer("treeModel.rootNode = treeModel.newCategory(0, 'Root',")
			.append(" 'Root', 'Root', ")
			.append(hasChildren).append(");\n").toString());
		out.write("treeModel.rootNode.isOrg = true;\n");
		out.write("treeModel.rootNode.addCategory(topCategory);\n");

		ISecurityContext secCtx = ctx.getSecurityContext();
		ctg.getObjectGroupId();
		int ctrObjGrpId = ctr.getObjectGroupId();

		// set the security rights for this tree
		out.write(new StringBuffer("ctgExplorer.security.modifyUsers = ")
			.append(secCtx.hasAccess(ObjectActionInfo.Security__modify_users)).append(";\n").toString());
		out.write(new StringBuffer("ctgExplorer.security.addUsers = ")
			.append(secCtx.hasAccess(ObjectActionInfo.Security__modify_users)).append(";\n").toString());
		out.write(new StringBuffer("ctgExplorer.security.searchUsers = ")
			.append(secCtx.hasAccess(ObjectActionInfo.Security__modify_users)).append(";\n").toString());
		out.write(new StringBuffer("ctgExplorer.security.deleteUsers = ")
			.append(secCtx.hasAccess(ObjectActionInfo.Security__modify_users)).append(";\n").toString());
		out.write(new StringBuffer("ctgExplorer.security.recategorizeUsers = ")
			.append(secCtx.hasAccess(ObjectActionInfo.Security__modify_users)).append(";\n").toString());

		boolean ecta = secCtx
				.hasAccess(
						ObjectActionInfo.Hierarchy__attributes,
						ctrObjGrpId);
		out.write(new StringBuffer("ctgExplorer.security.editCategoryTreeAttributes = ")
			.append(ecta).append(";\n").toString());

		boolean addc = secCtx
				.hasAccess(
						ObjectActionInfo.Hierarchy__add_hierarchy_nodes,
						ctrObjGrpId);
		out.write(new StringBuffer("ctgExplorer.security.addCategories = ")
			.append(addc).append(";\n").toString());
		boolean delc = secCtx
				.hasAccess(
						ObjectActionInfo.Hierarchy__delete_hierarchy_nodes,
						ctrObjGrpId);
		out.write(new StringBuffer("ctgExplorer.security.deleteCategories = ")
				.append(delc).append(";\n").toString());
		boolean recatc = secCtx
				.hasAccess(
						ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes,
						ctrObjGrpId);
		out.write(new StringBuffer("ctgExplorer.security.recategorizeCategories = ")
				.append(recatc).append(";\n").toString());
		
		// deactivate the search if the user cannot search.
		out
				.write("if(!ctgExplorer.security.searchUsers){ ctgExplorer.search.disableItemSearch();}\n");

		// The view is built only after rootNode and every security flag are set, because the
		// generated script reads them.
		out
				.write("tree.rootNode = treeModel.buildView(treeModel.rootNode);\n"); // Build
		// nodes
		// for
		// root
		out.write("ctgExplorer.setTree(tree);\n");
	}

	/**
	 * Obtain the item count for multiple categories
	 * 
	 * @param ctx
	 *            Austin Context
	 * @param catIds
	 *            category Ids delimited by commas. No trailing comma
	 * @return (catId/itemCount) item count of any version for this category
	 * @exception AustinException
	 */
	protected String[][] getItemCountsForCategories(AustinContext ctx,
			String catIds) throws AustinException {
		String query =
			new StringBuffer().append("\nSELECT EEM_DST_ENTRY_ID, count(EEM_SRC_ENTRY_ID)\n")
			.append("  FROM TCNT_EEM_ENTRY_ENTRY_MAP\n")
			.append(" WHERE EEM_MAP_TYPE = '").append(MapTypeEnum.UOM_ENUM.db).append("'")
			.append("\n").append("   AND ")
			.append(DelimitedStringTools.fixInStatementMaxExpression("EEM_DST_ENTRY_ID in", catIds, false))
			.append("\n").append(" GROUP BY EEM_DST_ENTRY_ID ").toString();

		String[][] res = ctx.getDBContext().executeQuery(query.toString());
		return res;
	}

	/**
	 * Browse to the category path
	 * 
	 * @param out
	 *            writer
	 */
	protected void browseToCategoryPath(Writer out) {
		try {
			// Any parse or lookup failure is caught below and only logged, so the page gets no
			// script for this request.
			int ctgId = Integer.parseInt(request.getParameter("ctgId"));
			int ctrId = Integer.parseInt(request.getParameter("ctrId"));
			int verId = Integer.parseInt(request.getParameter("verId"));
			String path = request.getParameter("path");
			boolean showChildren = StringUtils.checkBoolean(request
					.getParameter("showChildren"), false);
			int selId = StringUtils.checkInt(request.getParameter("selId"),
					GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
			boolean fruitful = StringUtils.checkString(
					request.getParameter("fruitful"), "false")
					.equalsIgnoreCase("true");

			ISelection selection =
					(Checks.isSelectionIdValid(selId) ?
					ctx.getCatalogMgr().getSelection(ctx, selId) :
					null );

			ICatalog ctg = getCatalog(ctx, ctgId, verId);
			if (ctg == null) {
				reportDeletedCatalog(out);
				return;
			}
			ICategoryTree tree = ctx.getCatalogMgr()
					.getCategoryTreeByIdVersion(ctrId, verId);

			// Convert the string deserialized to an arrayList of category
			// names.
			ArrayList catNames = StringUtils.deserialize(path,
					"\uf8ff");

			// render the trees and selections

			displayTree(out);
			out.write("var tree = ctgExplorer.tree;");
			out.write("var treeModel = ctgExplorer.treeModel;");
			// This assumes the tree written by displayTree has at least one category node under
			// rootNode.
			out.write("var nid = ctgExplorer.treeModel.rootNode.categories[0].nodes[0].eltId\n");

			// Render the categories for each node of the tree up to the category
			// we want.

			String currentPath = "";
			ICategory cat = null;
			for (int i = 0; i < catNames.size(); i++) {
				currentPath += ((i > 0 ? "\uf8ff"
						: "") + catNames.get(i));
				cat = tree.getCategoryByPath(currentPath,
						"\uf8ff");

				// Now render this category
				if (showChildren || i < (catNames.size() - 1)) {
					TrigoTreeView.renderCatNodes(ctx, out, tree, cat.getId(), ctg,
							verId, fruitful, selection, true);
					renderUsersForOrg(ctx, out, cat, ctg, tree, verId, selection);

					out.write(new StringBuffer("\n var nodes = treeModel.getCategory(")
						.append(cat.getId()).append(").nodes; ")
						.append("\n").append(" var node = nodes[nodes.length-1]; ")
						.append("\n").append(" node.obj.isPopulated = true; ")
						.append("\n").append(" node.isExpanded=true; \n").toString());

				}
			}
			// An empty path means the root. Users of the top organization are rendered under
			// category -3 with no selection.
			if (path.length() == 0) { // root
				// Render the users for the top Org
				renderUsersForOrg(ctx, out, null, ctg, tree, verId, null);
				out.write("\n var nodes = treeModel.getCategory(-3).nodes; \n var node = nodes[nodes.length-1]; \n node.obj.isPopulated = true; \n node.isExpanded=true; \n");
			}
			out.write("ctgExplorer.setTree(tree);");

		} catch (Throwable e) {
			logger.error("Error when browsing to the category path.", e);
		}
		return;
	}

	/**
	 * Browses users and their ids for this category
	 * 
	 * @param out -
	 *            jsp writer
	 */
	protected void browseCategory(Writer out) throws AustinException,
			IOException {
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
		int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));
		int catId = Checks.checkCategoryId(request.getParameter("catId"));
		int verId = Integer.parseInt(request.getParameter("verId"));
		int nId = Integer.parseInt(request.getParameter("nid"));
		int selId = StringUtils.checkInt(request.getParameter("selId"),
				GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
		boolean fruitful = StringUtils.checkString(
				request.getParameter("fruitful"), "false")
				.equalsIgnoreCase("true");

		ISelection selection =  
			(Checks.isSelectionIdValid(selId) ?
			ctx.getCatalogMgr().getSelection(ctx, selId) :
			null );
				
		//  javascript code to facilitate some additional rendering functions

		out.write(new StringBuffer("var nId = '").append(nId).append("';\n").toString());
		out.write("var tree = ctgExplorer.tree;\n");
		out.write("var treeModel = ctgExplorer.treeModel;\n");

		ICatalog ctg = getCatalog(ctx, ctgId, verId);
		if (ctg == null) {
			reportDeletedCatalog(out);
			return;
		}

		ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(
				ctrId, verId);

		// Render the categories
		TrigoTreeView.renderCatNodes(ctx, out, tree, catId, ctg, verId, fruitful,
				selection, true);

		ICategory cat = null;
		// Category -3 has no ICategory, so cat stays null. renderUsersForOrg then queries users
		// with the same -3 id.
		if (-3 != catId) {
			cat = tree.getCategory(catId);
		}
		// Render the users for this category
		renderUsersForOrg(ctx, out, cat, ctg, tree, verId, selection);

		// repaint the browsed node
		out.write("tree.repaintChildren(nId);\n");
	}

	/**
	 * Render no category trees for this catalog
	 * 
	 * @param out
	 *            Writer
	 * @param ctg
	 *            ICatalog
	 */
	protected void renderTrees(Writer out, ICatalog ctg) throws IOException,
			AustinException {
		// Organization explorers show no other category trees, so the page gets a null list.
		out.write("var trees = null;\n");
	}

	/**
	 * Render no selections for this catalog
	 * 
	 * @param out
	 *            Writer
	 * @param ctg
	 *            ICatalog
	 */
	protected void renderSelections(Writer out, ICatalog ctg)
			throws IOException {
		// Selections are never listed here, although browse requests can still pass a selection
		// id.
		out.write("var selections = null;\n");
	}

	/**
	 * Render all the users for this category
	 * 
	 * @param ctx
	 *            AustinContext
	 * @param out
	 *            Writer
	 * @param cat
	 *            category for which we render the users, or null for the top
	 *            organization.
	 */
	protected void renderUsersForOrg(AustinContext ctx, Writer out,
			ICategory cat, ICatalog ctg, ICategoryTree ctr, int verId,
			ISelection selection) throws AustinException, IOException {

		// A null category maps to -3, the id that treeModel.getCategory is given for the top
		// organization elsewhere in this class.
		int catId = ((null == cat) ? -3 : cat
				.getId());

		// Generate the leaves of this category
		String query_str =
			new StringBuffer().append("\nSELECT SCU_USER_ID, SCU_USERNAME, SCU_ACTIVE\n")
			.append("  FROM TSEC_SCU_USER,\n")
			.append("       TCNT_EEM_ENTRY_ENTRY_MAP\n")
			.append(" WHERE EEM_DST_ENTRY_ID = ").append(catId).append("\n")
			.append("   AND EEM_MAP_TYPE = '").append(MapTypeEnum.UOM_ENUM.db).append("'")
			.append("\n").append("   AND SCU_USER_ID = EEM_SRC_ENTRY_ID")
			.append("\n").append("   AND EEM_NEXT_VERSION_ID = ").append(verId)
			.append("\n").append("   ORDER BY UPPER(SCU_USERNAME)").toString();

		IQuery query = ctx.getDBContext().newQuery(query_str);
		// The query has no row limit, so every mapped user at this version is written out.
		String[][] userIdName = (String[][]) query.execute();

		out.write(new StringBuffer("var parentCat = treeModel.getCategory(").append(catId).append(");\n").toString());
		for (int i = 0; i < userIdName.length; i++) {
			String[] user = userIdName[i];
			
			out.write(new StringBuffer("newItem = treeModel.newItem(").append(user[0]).append(", \"")
				.append(StringUtils.escapeForJS(user[1])).append("\", ")
				.append("\"\", ")
				.append("null);\n").toString());
			out.write("newItem.isUser = true;\n");
			// Any status other than exactly "Y", including null, marks the item disabled.
			if (!"Y".equals(user[2]))
				out.write("newItem.isDisabled = true;\n");
			out.write("parentCat.addItem(newItem);\n");

			// The overflow flag is set once, when the 100th user is written. Later rows are still
			// rendered.
			if (i == 99) {
				out.write("parentCat.overflow = true;\n");
			}
		}
	}
}
