/*
 * Writes JavaScript statements to a Writer that drive a client-side category tree explorer through
 * its ctgExplorer object, using ids and options read from the HTTP request and category trees
 * loaded through the context's catalog manager. The request methods parse parameters, load a tree
 * by id and version (or by name), and emit calls that set explorer configuration, version lists,
 * search settings, security flags and tree nodes. displayTree declares the script variables
 * treeModel, tree and topCategory and then calls displayTreeSpecific, whose output relies on them,
 * so the two must run in that order. browseToCategoryPath and browseCategory reuse displayTree and
 * TrigoTreeView.renderCatNodes to expand or fill nodes already set up on the client.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.context.interfaces.ISecurityContext;
import common.enum_.gen.CatalogExplorerServerEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenCtgVerVersion;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.Const;
import common.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * this is a facade class for accessing catalog content and other catalog resource from the server
 * ccd js client (the catalog explorer). <br>
 * this is the backend of ccd js catalog explorer embedded into web pages. Such client will make
 * javascript remote calls into this facade to render page in the javascript client.
 */
public class CategoryTreeExplorerServer extends CatalogExplorerServer {
	public static final String copyright = "Licensed Material - Property of Example Corp. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved.";

	protected static Logger logger = Logger.getLogger(CategoryTreeExplorerServer.class.getName());

	/**
	 * Hands the context and request to the superclass; the methods below read ctx and request,
	 * which this class does not declare.
	 */
	public CategoryTreeExplorerServer(AustinContext ctx, HttpServletRequest request) {
		super(ctx, request);
	}

	protected boolean myGenJavaScript(JspWriter out, CatalogExplorerServerEnum action) throws IOException {
		// Only action RENDER_CONFIGURATION is handled here; returning false for any other action lets the
		// caller deal with it.
		switch (action.num) {
			case CatalogExplorerServerEnum.RENDER_CONFIGURATION:
				// renderConfiguration(out) reads ctrId from the request, so this action needs that
				// parameter.
				renderConfiguration(out);
				break;
			default:
				return false;
		}

		return true;
	}

	protected void renderSearch(Writer out) throws IOException, AustinException {
		// Integer.parseInt throws NumberFormatException when ctrId is missing or not numeric;
		// unlike displayTree, no Checks call guards it.
		int ctrId = Integer.parseInt(request.getParameter("ctrId"));

		// A fixed version number is passed here instead of a verId from the request.
		ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, 999999999);
		ISpec ctrPrimarySpec = ctr.getSpec();

		// Each of the primary key, display and path nodes must be non-null, or the getRelativePath
		// call after it throws NullPointerException.
		INode ctrPkNode = ctrPrimarySpec.getPrimaryKeyNode();
		String ctrPk = ctrPkNode.getRelativePath();

		INode ctrDisplayNode = ctr.getDisplayAttribute();
		String ctrDisplay = ctrDisplayNode.getRelativePath();

		INode ctrPathNode = ctr.getPathAttribute();
		String ctrPath = ctrPathNode.getRelativePath();

		// The user's category search attribute setting is read under DEFAULT_INSTANCE, with
		// DISP_OR_PATH_OR_PK passed to checkString as the fallback, the same value the client gets
		// as DISP_PATH_PK below.
		String defaultCategorySearchAttr = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(
				UserSettingEnum.CATEGORY_SEARCH_ATTRIBUTE_ENUM.db, "DEFAULT_INSTANCE"), "DISP_OR_PATH_OR_PK");

		// The three relative paths tell the client which attribute holds the primary key, the
		// display value and the path; the constants that follow name the search modes the client
		// switches between.
		out.write("ctgExplorer.search.hierarchyPkAttribute = \"" + ctrPk + "\"; ");
		out.write("ctgExplorer.search.hierarchyDisplayAttribute = \"" + ctrDisplay + "\"; ");
		out.write("ctgExplorer.search.hierarchyPathAttribute = \"" + ctrPath + "\"; ");
		out.write("ctgExplorer.search.defaultCategorySearchAttr = \"" + defaultCategorySearchAttr + "\"; ");
		out.write("ctgExplorer.search.DISPLAY_SEARCH = \"DISPLAY\"; ");
		out.write("ctgExplorer.search.PATH_SEARCH = \"PATH\"; ");
		out.write("ctgExplorer.search.PK_SEARCH = \"PK\"; ");
		out.write("ctgExplorer.search.DISP_PATH_PK = \"DISP_OR_PATH_OR_PK\"; ");

		// signal that we are done loading
		out.write("ctgExplorer.search.loaded = true; ");

		// set the initial state of the search
		out.write("ctgExplorer.search.toggleSearch(true); ");

		// repaint the search panel
		out.write("ctgExplorer.search.refresh(); ");
	}

	/**
	 * Looks the tree up by id alone, with no version, and delegates to the two-argument overload.
	 */
	protected void renderConfiguration(Writer out) throws IOException, AustinException {
		int ctrId = Integer.parseInt(request.getParameter("ctrId"));

		ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);

		renderConfiguration(out, ctr);
	}

	/**
	 * Emits "var versions = [...]" as a JavaScript array of [label, id] pairs, one per version
	 * summary of the tree; with no summaries it writes an empty array. For example, versions named
	 * A (id 5) and B (id 7) give ['A','5'] followed by [message built from B and its
	 * user-formatted date,'7'].
	 */
	protected void renderVersions(AustinContext ctx, Writer out, ICategoryTree ctr) throws IOException, AustinException {
		out.write("var versions = [\n");
		boolean first = true;
		ArrayList res = ctx.getCatalogMgr().getVersionSummaryForObject(ctr);
		String[] selectTxts = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		String[] selectValues = Const.JAVA_LANG_STRING_EMPTY_ARRAY;

		if (0 != res.size()) {
			int j = 0;
			selectTxts = new String[res.size()];
			selectValues = new String[res.size()];
			// j advances in step with i, so both index the same summary entry.
			for (int i = 0; i < selectTxts.length; i++, j++) {
				GenCtgVerVersion genObj = (GenCtgVerVersion) res.get(j);

				// the first entry is shown by name only
				if (i == 0) {
					selectTxts[i] = "" + genObj.getName();
				} else {
					String[] args = { genObj.getName(), ctx.getDateContext().formatDateAsUserSpecified(genObj.getDate(), true) };
					selectTxts[i] = ctx.getMessage(ResourceList.CATALOG_INFO_VERSION_INFO, args);
				}

				selectValues[i] = Integer.toString(genObj.getId());
			}
		}
		// The two arrays are packed and then read back unchanged, so versionNames and
		// versionValues are selectTxts and selectValues.
		String[][] versions = { selectTxts, selectValues };

		String[] versionNames = versions[0];
		String[] versionValues = versions[1];

		for (int i = 0; i < versionNames.length; i++) {
			// A comma precedes every entry after the first; labels are escaped for JavaScript,
			// while values are decimal integer strings.
			out.write((first ? "" : ",") + "['" + StringUtils.escapeForJS(versionNames[i]) + "','" + versionValues[i] + "']\n");
			first = false;
		}
		out.write("];\n");
	}

	protected void renderConfiguration(Writer out, ICategoryTree ctr) throws IOException, AustinException {
		// renderVersions must run first because the statements written next refer to the versions
		// variable it declares.
		renderVersions(ctx, out, ctr);
		out.write("ctgExplorer.conf.setVersions(versions);\n");
		out.write("ctgExplorer.conf.init(versions, null, null);\n");
		out.write("ctgExplorer.conf.refresh();\n");
	}

	protected void displayTree(Writer out) throws IOException, AustinException {
		// verId is parsed without a fallback, so a missing or non-numeric verId throws
		// NumberFormatException before any output is written.
		int verId = Integer.parseInt(request.getParameter("verId"));
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));

		ICategoryTree ctr;
		// no valid id: look the category tree up by name, it may have been deleted
		if (ctrId == -1) {
			String ctgName = request.getParameter("ctgName");
			try {
				ctr = ctx.getCatalogMgr().getCategoryTreeByName(ctgName);
				// this may throw an exception if the category name doesn't exist
			} catch (AustinException e) {
				ctr = null;
			}

			if (ctr == null) {
				// The error message puts the escaped requested name before the deleted-hierarchy
				// text; the script then destroys the explorer and returns, and the Java method
				// returns too, so no tree script follows.
				out.write("ctgExplorer.showError(\" [" + StringUtils.escapeForJS(ctgName) + "] :"
						+ ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString() + ".\");\n");
				out.write("ctgExplorer.destroy();return;\n");
				return;

			}
			// In this branch the tree is found by name without a version, while the request's
			// verId is still passed to displayTreeSpecific.
			ctrId = ctr.getId();
		} else {
			ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
		}

		ICategory rootCategory = ctr.getRootCategory();

		boolean bViewOnly = true;
		int obgId = ctr.getObjectGroupId();
		// Any of the modify, add or delete rights makes the tree editable; view right alone makes
		// it view only. With none of these rights bViewOnly stays true, so the client tree is
		// not marked editable.
		if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes, obgId)
				|| ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__add_hierarchy_nodes, obgId)
				|| ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes, obgId)) {
			bViewOnly = false;
		} else if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, obgId)) {
			bViewOnly = true;
		}
		// Creating empty tree, the treeModel object should be created with initialized rootNode and a
		// topCategory
		out.write("\n ctgExplorer.ctrId = " + ctrId + "; " + "\n" + " " + "\n" + " var viewOnly = " + bViewOnly + "; "
				+ "\n" + " ctgExplorer.newTree(); " + "\n" + " var treeModel = ctgExplorer.treeModel; " + "\n"
				+ " var tree = ctgExplorer.tree; " + "\n" + " tree.isEditable = !viewOnly; " + "\n"
				+ " tree.isItemsOnlyOnLeaves = false; " + "\n" + " "
		);

		// The tree name is used unless the tree is localized and the root category has a non-empty
		// display value for the user's entry display locale.
		String rootCatName = ctr.getName();
		if (ctr.isLocalized()) {
			Locale loc = UtilBean.getEntryDisplayLocale(ctx);
			String localizedName = rootCategory.getDisplayValueForLocale(loc);
			if (localizedName != null && localizedName.length() > 0) {
				rootCatName = localizedName;
			}

		}

		// Name, description and path all get the same escaped root name, and hasChildren is true
		// when the root has child ids. A root with id 12 named Shoes and three children gives
		// newCategory(12, "Shoes", "Shoes", "Shoes", true).
		out.write("var topCategory = treeModel.newCategory("
				+ rootCategory.getId() + ", " + // id
				"\"" + StringUtils.escapeForJS(rootCatName) + "\"" + ", \"" + StringUtils.escapeForJS(rootCatName) + "\"" + ", \""
				+ StringUtils.escapeForJS(rootCatName) + "\", " +
				// name
				// description
				// path
				(rootCategory.getChildrenIds().size() > 0) + "" + // hasChildren
				");\n");

		displayTreeSpecific(out, ctr, verId);
	}

	protected void displayTreeSpecific(Writer out, ICategoryTree ctr, int verId) throws IOException, AustinException {
		ICategory rootCategory = ctr.getRootCategory();
		String rootCatName = ctr.getName();
		int ctrId = ctr.getId();

		// assemble a chain of rootNode -> topCategory
		out.write("treeModel.rootNode = treeModel.newCategory(0, 'Root','Root', 'Root', true);\n");
		out.write("treeModel.rootNode.addCategory(topCategory);\n");

		// pass the user's privileges on the hierarchy to the client explorer
		ISecurityContext secCtx = ctx.getSecurityContext();
		int ctrObjGrpId = ctr.getObjectGroupId();
		// Item flags and editCatalogAttributes are always written as false here; only the category
		// flags and editCategoryTreeAttributes depend on the user's access to the tree's object
		// group.
		out.write("ctgExplorer.security.addItems = false;\n");
		out.write("ctgExplorer.security.searchItems  = false;\n");
		out.write("ctgExplorer.security.deleteItems  = false;\n");
		out.write("ctgExplorer.security.recategorizeItems  = false;\n");
		out.write("ctgExplorer.security.addCategories = "
				+ secCtx.hasAccess(ObjectActionInfo.Hierarchy__add_hierarchy_nodes, ctrObjGrpId) + ";\n");
		out.write("ctgExplorer.security.deleteCategories = "
				+ secCtx.hasAccess(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes, ctrObjGrpId) + ";\n");
		out.write("ctgExplorer.security.recategorizeCategories = "
				+ secCtx.hasAccess(ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes, ctrObjGrpId) + ";\n");
		out.write("ctgExplorer.security.editCatalogAttributes = false;\n");
		out.write("ctgExplorer.security.editCategoryTreeAttributes = "
				+ secCtx.hasAccess(ObjectActionInfo.Hierarchy__attributes, ctrObjGrpId) + ";\n");

		// do the initial setup of the root node
		out.write("tree.rootNode = treeModel.buildView(treeModel.rootNode);\nctgExplorer.setTree(tree);\n");
	}

	/**
	 * Every failure, including parse errors, is caught as Throwable and only logged, so the caller
	 * gets no exception and the writer may hold a partial script.
	 */
	protected void browseToCategoryPath(Writer out) {
		try {
			int ctrId = Integer.parseInt(request.getParameter("ctrId"));
			int verId = Integer.parseInt(request.getParameter("verId"));
			String path = request.getParameter("path");
			int selId = StringUtils.checkInt(request.getParameter("selId"),
					GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
			boolean showChildren = StringUtils.checkBoolean(request.getParameter("showChildren"), false);

			boolean onlyDisplayCategoryIfHasItemsUnderDescendants = false;

			ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);

			// A selection is loaded only when Checks.isSelectionIdValid accepts selId; otherwise
			// null is passed on to renderCatNodes.
			ISelection selection = Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelection(ctx, selId) : null;

			// extract names and convert it to a list
			ArrayList catNames = StringUtils.deserialize(path, "\uf8ff");

			// render the tree, then expand each name of the path
			displayTree(out);
			// displayTree reads ctrId and verId from the request itself; this statement then
			// re-declares tree, treeModel and nid from ctgExplorer in the script.
			out.write("var tree = ctgExplorer.tree;var treeModel = ctgExplorer.treeModel;var nid = ctgExplorer.treeModel.rootNode.categories[0].nodes[0].eltId\n");

			// Build the path incrementally as go down the tree.
			String currentPath = "";
			for (int i = 0; i < catNames.size(); i++) {
				// Each step appends the next name after the same separator used to split path, so
				// names [A, B] give the paths A, then A, separator, B, each resolved to a category
				// id.
				currentPath += (i > 0 ? "\uf8ff" : "") + catNames.get(i);
				int categoryId = tree.getCategoryIdByPath(currentPath, "\uf8ff");
				// Every path category except the last gets its child nodes rendered and expanded;
				// the last does so only when showChildren is true. With three names and
				// showChildren false, only the first two are expanded.
				if (showChildren || i < catNames.size() - 1) {
					TrigoTreeView.renderCatNodes(ctx, out, tree, categoryId, null, verId,
							onlyDisplayCategoryIfHasItemsUnderDescendants, selection);

					// Marks the newest node of that category as populated and expanded in the
					// client model.
					out.write("var nodes = treeModel.getCategory(" + categoryId + ").nodes; "
							+ "var node = nodes[nodes.length-1]; " + "node.obj.isPopulated = true; "
							+ "node.isExpanded=true;\n");
				}

			}

			// setTree runs once, after all path levels have been rendered.
			out.write("ctgExplorer.setTree(tree);");

		} catch (Throwable e) {
			logger.error("Error in browseToCategoryPath", e);
		}
	}

	/**
	 * Renders the child nodes of one category into the client's existing tree and repaints the
	 * client node named by the nid parameter.
	 */
	protected void browseCategory(Writer out) throws AustinException, IOException {
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
		int catId =  Checks.checkCategoryId( request.getParameter("catId"));		
		int verId = Integer.parseInt(request.getParameter("verId"));
		int selId = StringUtils.checkInt(request.getParameter("selId"), 
				GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
		int nId = Integer.parseInt(request.getParameter("nid"));

		// Only a fruitful value equal to true, in any letter case, turns the filter on; a missing
		// value counts as false.
		boolean onlyDisplayCategoryIfHasItemsUnderDescendants = StringUtils.checkString(
				request.getParameter("fruitful"),
				"false").equalsIgnoreCase("true");

		// nId is parsed as an integer but written into the script as a quoted string.
		out.write("var nId = '" + nId + "';\n");
		out.write("var tree = ctgExplorer.tree;\n");
		out.write("var treeModel = ctgExplorer.treeModel;\n");

		ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);

		// No selection is passed here, unlike browseToCategoryPath.
		TrigoTreeView.renderCatNodes(ctx, out, tree, catId, null, verId,
				onlyDisplayCategoryIfHasItemsUnderDescendants, null);

		// The repaint runs after renderCatNodes has written the child nodes, so the client redraws
		// that node with its new children.
		out.write("tree.repaintChildren(nId);\n");
	}
}
