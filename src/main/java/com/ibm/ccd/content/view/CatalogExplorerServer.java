/*
 * Turns one servlet request into JavaScript text for a browser-side catalog explorer.
 * genJavaScript maps the "doit" parameter to an action and first offers it to the overridable
 * myGenJavaScript hook. If the hook declines, it dispatches to a render, search, tree-browsing or
 * edit method. Each edit method loads what it needs through getRequiredObjectsForItemSave or
 * getRequiredObjectsForCatSave, saves inside a DB transaction, and returns a callback on
 * window.parent.CatalogExplorer whose error string is empty on success. The tree methods build a
 * client tree model in order: displayTree defines treeModel, tree and topCategory, and
 * displayTreeSpecific, browseCategory and renderItemsForCat extend those script variables.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.common.ItemSecurity;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemProcessor;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.context.interfaces.ISecurityContext;
import common.db.IQuery;
import common.db.Int2DProcessor;
import common.db.QueryExec;
import common.enum_.gen.CatalogExplorerServerEnum;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.OrderingElementType;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCtgItmItemTable;
import common.gendb.GenCtgOrdOrdering;
import common.gendb.GenCtgSelSelectionTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.selectBeans.SelectCtgSelection;
import common.selectBeans.SelectCtgVersion;
import common.util.Checks;
import common.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Each instance is bound to the context and request given to its constructor, and the handlers
 * read all their input parameters from that request; subclasses adjust behaviour through
 * myGenJavaScript, hasUnassignedCategory, displayTreeSpecific and the two item-name fields.
 */
public class CatalogExplorerServer
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * One logger shared by all instances; error paths log here and separately write or return a
	 * localized message for the browser.
	 */
	protected static Logger logger = Logger.getLogger (CatalogExplorerServer.class.getName());
	
	/**
	 * Supplies the catalog manager, DB transaction control (useTransaction, commit, rollback),
	 * security checks, company id and localized messages used throughout.
	 */
	protected AustinContext ctx;
	protected HttpServletRequest request;
	
	/**
	 * Nouns for the entry type: getPathsForItem picks a user-specific message when this equals
	 * "user", and the log text there also uses it.
	 */
	protected String m_itemNameLowerCase = "item";
	/**
	 * Goes into the item-not-found message of getRequiredObjectsForItemSave and the copy failure
	 * log of copyItem.
	 */
	protected String m_itemNameCapitalized = "Item";
	
	public CatalogExplorerServer(AustinContext ctx, HttpServletRequest request)
	{
		this.ctx = ctx;
		this.request = request;
	}

	/**
	 * Hook run before the built-in dispatch: returning true means the action was fully written and
	 * the switch in genJavaScript is skipped for it.
	 */
	protected boolean myGenJavaScript(JspWriter out, CatalogExplorerServerEnum action) throws IOException
	{
		// by default returns false, feel free to overwrite in child classes;
		return false;
	}

	/**
	 * Writes the script for one request; any Throwable from the selected handler is logged and
	 * replaced by a generic showError call, so the client gets an error message rather than a
	 * broken response.
	 */
	public void genJavaScript(JspWriter out) throws IOException
	{
		try
		{
			// The "doit" parameter selects the action by its database name.
			String actionStr = request.getParameter("doit");
			CatalogExplorerServerEnum action = CatalogExplorerServerEnum.getEnumFromDbName(actionStr);
			// When no action is found, the else branch below only checks that the catalog still
			// exists.
			if (null != action)
			{
				// The subclass hook sees the action first; the built-in handlers run only when it
				// returns false.
				boolean handledBySubclass = myGenJavaScript(out, action);
				if (!handledBySubclass) 
				{
					// Cases switch on the numeric code of the enum, so each case label is one of
					// the enum's int constants.
					switch(action.num)
					{
						case CatalogExplorerServerEnum.RENDER_CONFIGURATION:
						{
							// configuration for the primary category tree of the current version
							int ctgId = Integer.parseInt(request.getParameter("ctgId"));
							// The catalog is read at this fixed version id, the same one
							// renderSearch and the no-action branch use, rather than from a verId
							// parameter.
							int verId = 999999999;
							// getCatalog returns null instead of throwing when the lookup fails.
							ICatalog ctg = getCatalog(ctx, ctgId, verId);
							ICategoryTree ctr = ctg.getPrimaryCategoryTree();
							renderConfiguration(out, ctg, ctr);
							break;
						}
						
						// The remaining cases either write script to out themselves or return one
						// statement that is written here.
						case CatalogExplorerServerEnum.RENDER_SEARCH:
							renderSearch(out);
							break;
						
						// Edit actions build and return one callback statement on
						// window.parent.CatalogExplorer, which is written unchanged.
						case CatalogExplorerServerEnum.MOVE_ITEM:
							out.write(moveItem());
							break;
							
						case CatalogExplorerServerEnum.DELETE_ITEM:
							out.write(deleteItem());
							break;
							
						case CatalogExplorerServerEnum.REMOVE_ITEM:
							out.write(removeItem());
							break;
						
						case CatalogExplorerServerEnum.MOVE_CATEGORY:
							out.write(moveCategory());
							break;
						
						case CatalogExplorerServerEnum.REORDER_CATEGORY:
							out.write(reorderCategory());
							break;
							
						case CatalogExplorerServerEnum.COPY_CATEGORY:
							out.write(copyCategory());
							break;
											
						case CatalogExplorerServerEnum.REMOVE_CATEGORY:
							out.write(removeCategory());
							break;
							
						case CatalogExplorerServerEnum.DELETE_CATEGORY:
							out.write(deleteCategory());
							break;
										
						case CatalogExplorerServerEnum.COPY_ITEM:
							out.write(copyItem());
							break;
											
						// Item search and category search share entrySearch; only the container
						// type differs, which selects catalog versus category tree below.
						case CatalogExplorerServerEnum.ITEM_SEARCH:
							entrySearch(out, ContainerTypeEnum.CATALOG_ENUM);
							break;
							
						case CatalogExplorerServerEnum.CATEGORY_SEARCH:
							entrySearch(out, ContainerTypeEnum.CATEGORY_TREE_ENUM);
							break;
							
						// Builds a fresh client tree for the chosen catalog, version and tree.
						case CatalogExplorerServerEnum.DISPLAY_TREE:
							displayTree(out);
							break;
						
						// Re-renders the configuration controls and then the tree in the same
						// response.
						case CatalogExplorerServerEnum.REFRESH_MODULE:
							refreshModule(out);			
							break;
						
						// Builds the tree and then expands it down a named category path.
						case CatalogExplorerServerEnum.BROWSE_TO_CATEGORY_PATH:
							browseToCategoryPath(out);
							break;
						
						case CatalogExplorerServerEnum.GET_PATHS_FOR_CATEGORY: 
						{
							getPathsForCategory(out);
							break;
						}
						
						case CatalogExplorerServerEnum.GET_PATHS_FOR_ITEM:
						{
							getPathsForItem(out);
							break;
						}
						
						// Expands one node: its child categories and its items.
						case CatalogExplorerServerEnum.BROWSE_CATEGORY:
							browseCategory(out);
							break;
						
						// Reached only for an action code that has no case above; the raw action
						// string is escaped before it is echoed into the script.
						default:
							logger.error("Fell through switch");
							out.write("ctgExplorer.showError(\"Unexpected Error Occurred: Invalid Action ["+StringUtils.escapeForJS(actionStr)+"]\");\n");
							break;
					}
				}
			}
			else
			{
				// With no recognized action, nothing is written unless the catalog can no longer
				// be loaded.
				int ctgId = Integer.parseInt(request.getParameter("ctgId"));							
				int verId = 999999999;
				ICatalog ctg = getCatalog(ctx, ctgId, verId);
				if (null == ctg)
				{
					reportDeletedCatalog(out);
				}
			}
		}
		catch (Throwable e)
		{
			// Besides logging, the exception also goes to standard output and its stack trace to
			// standard error before the generic message is written.
			logger.error (e);			
			System.out.println("e = " + e);
			e.printStackTrace ();			
			out.write("ctgExplorer.showError(\"Unexpected Error Occurred\");\n");
		}
	}
	
	/**
	renders the search area
	*/
	protected void renderSearch(Writer out) throws IOException, AustinException
	{
		// Writes the search area settings: display names of the key and display attributes of the
		// catalog, the same plus the path attribute of the tree, the user's default search modes,
		// then the mode constants, followed by calls that show and refresh the search area.
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));
		int ctrId = Integer.parseInt(request.getParameter("ctrId"));
		// Both the catalog and the tree are read at the same fixed version id used in
		// genJavaScript.
		ICatalog ctg = getCatalog(ctx, ctgId, 999999999);
		if (ctg == null)
		{
			reportDeletedCatalog(out);
			return;
		}
		// The tree id comes from the request; only the catalog's existence is checked before its
		// attributes are read.
		ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, 999999999);
		// get the attributes to be displayed
		// catalog
		ISpec ctgPrimarySpec = ctg.getSpec();
		// These stay "UNDEFINED" in the script when the catalog has no spec.
		String ctgPk = "UNDEFINED";
		String ctgDisplay = "UNDEFINED";
		if(null != ctgPrimarySpec)
		{
			// The catalog's key name comes from its spec, while its display name comes from the
			// catalog's own viewing display attribute.
			INode ctgPkNode = ctgPrimarySpec.getPrimaryKeyNode();
			ctgPk = ctgPkNode.getEntryNodeDisplayName(ctx);
			INode ctgDisplayNode = ctg.getDisplayAttributeForViewing();
			ctgDisplay = ctgDisplayNode.getEntryNodeDisplayName(ctx);
		}
			
		// The tree's key, display and path attribute names are read in the same way from the tree
		// and its spec.
		ISpec ctrPrimarySpec = ctr.getSpec();
		INode ctrPkNode = ctrPrimarySpec.getPrimaryKeyNode();
		String ctrPk = ctrPkNode.getEntryNodeDisplayName(ctx);
		INode ctrDisplayNode = ctr.getDisplayAttributeForViewing();		
		String ctrDisplay = ctrDisplayNode.getEntryNodeDisplayName(ctx);			
		INode ctrPathNode = ctr.getPathAttribute();
		String ctrPath = ctrPathNode.getEntryNodeDisplayName(ctx);
		// get the default search attributes
		String defaultItemSearchAttr = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.ITEM_SEARCH_ATTRIBUTE_ENUM.db, "DEFAULT_INSTANCE"), "DISP_OR_PK");
		// Defaults come from per-user settings; StringUtils.checkString falls back to "DISP_OR_PK"
		// for items and "DISP_OR_PATH_OR_PK" for categories, which are the same strings as the
		// DISP_PK and DISP_PATH_PK constants written below.
		String defaultCategorySearchAttr = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.CATEGORY_SEARCH_ATTRIBUTE_ENUM.db, "DEFAULT_INSTANCE"), "DISP_OR_PATH_OR_PK");
		// write out the search attributes
		out.write("ctgExplorer.search.catalogPkAttribute = \"" + ctgPk + "\"; ");
		out.write("ctgExplorer.search.catalogDisplayAttribute = \"" + ctgDisplay + "\"; ");
		out.write("ctgExplorer.search.hierarchyPkAttribute = \"" + ctrPk + "\"; ");
		out.write("ctgExplorer.search.hierarchyDisplayAttribute = \"" + ctrDisplay + "\"; ");
		out.write("ctgExplorer.search.hierarchyPathAttribute = \"" + ctrPath + "\"; ");
		out.write("ctgExplorer.search.defaultItemSearchAttr = \""+defaultItemSearchAttr+"\";");
		out.write("ctgExplorer.search.defaultCategorySearchAttr = \""+defaultCategorySearchAttr+"\"; ");
		// setup the search attribute constants		
		out.write("ctgExplorer.search.DISPLAY_SEARCH = \"DISPLAY\"; ");		
		// The client compares search modes against these constants, so the strings must stay equal
		// to the default values above.
		out.write("ctgExplorer.search.PATH_SEARCH = \"PATH\"; ");		
		out.write("ctgExplorer.search.PK_SEARCH = \"PK\"; ");		
		out.write("ctgExplorer.search.DISP_PATH_PK = \"DISP_OR_PATH_OR_PK\"; ");		
		out.write("ctgExplorer.search.DISP_PK = \"DISP_OR_PK\"; ");		
		//indicate module is loaded
		out.write("ctgExplorer.search.loaded = true; ");		
		// toggle showing the item search
		out.write("ctgExplorer.search.toggleSearch(true); ");		
		// force refresh of search area
		out.write("ctgExplorer.search.refresh(); ");		
	}
	
	/**
	Renders and writes out the JavaScript to display the config portion of this module.
	*/
	protected void renderConfiguration(Writer out) throws IOException, AustinException
	{
		// Unlike the RENDER_CONFIGURATION action, which takes the catalog's primary tree, this
		// reads the version and the tree from the request before rendering.
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));		
		int verId = Integer.parseInt(request.getParameter("verId"));
		int ctrId = Integer.parseInt(request.getParameter("ctrId"));
		ICatalog ctg = getCatalog(ctx, ctgId, verId);
		if (ctg == null)
		{
			reportDeletedCatalog(out);
			return;
		}
		ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
		renderConfiguration(out,ctg,ctr);
	}
	
	protected void refreshModule(Writer out) throws IOException, AustinException
	{
		// Order matters: the configuration script defines and initialises the version, selection
		// and tree lists before the tree script is written.
		renderConfiguration(out);
		displayTree(out);
	}
	
	protected void renderTrees(Writer out,ICatalog ctg) throws IOException, AustinException
	{
		// Writes a script variable "trees" holding [name, id] pairs in display order, which
		// renderConfiguration passes to ctgExplorer.conf.
		out.write("var trees = [\n");
		boolean first = true;
		List trees = ctg.getCategoryTreeList();		
		// Sorting is applied to the list object that getCategoryTreeList returns.
		Collections.sort(trees, new Comparator()
				{
					public boolean equals(Object o) 
					{
						return true;
					}
					
					public int compare(Object obj1, Object obj2)
					{
						// Names are upper-cased before the locale collator compares them; for
						// example "apparel" and "Banana" compare as "APPAREL" and "BANANA", so
						// apparel sorts first.
						return ctx.getLocaleContext().getCollator().compare(((ICategoryTree)obj1).getName().toUpperCase(), ((ICategoryTree)obj2).getName().toUpperCase());		
					}
				});
		Iterator it = trees.iterator();
		while(it.hasNext())
		{
			ICategoryTree tree = (ICategoryTree) it.next();
			// The first flag suppresses the leading comma; names are escaped for JavaScript while
			// ids are written bare.
			out.write((first ? "" : ",")+"['"+StringUtils.escapeForJS(tree.getName())+"','"+tree.getId()+"']\n");
			first = false;
		}
		out.write("];\n");
	}
	
	protected void renderVersions(AustinContext ctx,Writer out,ICatalog ctg) throws IOException, AustinException
	{		
		// SelectCtgVersion returns two parallel rows, names in row 0 and values in row 1; pairs
		// are emitted by index, so the values row is read up to the length of the names row.
		out.write("var versions = [\n");
		boolean first = true;
		String[][] versions = SelectCtgVersion.getCtgVersions(ctx, ctg);		
		String[] versionNames = versions[0];
		String[] versionValues = versions[1];
		for (int i = 0; i < versionNames.length; i++)
		{
			out.write((first ? "" : ",")+"['"+StringUtils.escapeForJS(versionNames[i])+"','"+ versionValues[i] +"']\n");
			first = false;
		}
		out.write("];\n");		
	}
	
	protected void renderConfiguration(Writer out,ICatalog ctg, ICategoryTree ctr) throws IOException, AustinException
	{			
		// The three lists are written as script variables first because conf.init below refers to
		// versions, selections and trees by name.
		renderVersions(ctx,out,ctg);
		out.write("ctgExplorer.conf.setVersions(versions);\n");
		renderTrees(out,ctg);		
		out.write("ctgExplorer.conf.setTrees(trees);\n");
		renderSelections(out,ctg);
		out.write("ctgExplorer.conf.init(versions, selections, trees);\n");
		out.write("ctgExplorer.conf.refresh();\n");
	}
	
	protected void renderSelections(Writer out, ICatalog ctg) throws IOException
	{
		// Writes "selections": first an entire-catalog entry with "-1|-1" ids and no rule editing,
		// then one entry per accessible selection.
		out.write("var selections = [\n");
		SelectCtgSelection.AccessibleCtgSelectionInfo[] selections = SelectCtgSelection.getAccessibleCtgSelections(ctx, ctg);
		// add entire catalog option first
		out.write("['"+ctx.getMessage (ResourceList.CATALOG_INFO_ENTIRE_CATALOG).toString () +"', '"+SelectionTypeEnum.ENTIRECATALOG_ENUM.db+"|-1|-1', false]\n");
		for (int i = 0; i < selections.length; i++)
		{
			// the rule of a selection may only be edited with edit-rule rights on its access control group
			int curAcgId = selections[i].selAcgId;
			boolean canEditSelectionRule = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__edit_rule, curAcgId);
			// Each value packs the selection type, selection id and tree id with '|'; for example
			// selection 42 on tree 7 becomes "<type db name>|42|7".
			String value = selections[i].selType.db+"|"+selections[i].selId+"|"+selections[i].selCtrId;
			// The third element is the edit-rule flag computed above from the selection's access
			// control group.
			out.write(",['"+StringUtils.escapeForJS(selections[i].selName)+"','"+value+"', " + canEditSelectionRule + "]\n");
		}
		out.write("];\n");		
	}
	
	/**
	 * Deletes one item from its catalog and returns an onItemDelete callback; an empty error
	 * string tells the client the delete succeeded.
	 */
	protected String deleteItem()
	{
		String ctgExplorerId = StringUtils.escapeForJS(request.getParameter("ctgExplorerId"));
		int itemId = Checks.checkItemId(request.getParameter("itemId"));
		int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));
		
		String errStr = null;
		// check item exists
		try
		{ 
			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects();
			// Only the catalog and item are needed, so the tree and both categories are passed as
			// IGNORE_FIELD and left unloaded.
			if(getRequiredObjectsForItemSave(ctx, requiredErrBuf, itemId, ctgId, RequiredObjects.IGNORE_FIELD, RequiredObjects.IGNORE_FIELD, RequiredObjects.IGNORE_FIELD, objs))
			{				
				IItem item = objs.item;
				
				// delete item				
				ArrayList invalidAttrs = new ArrayList();				
				// The transaction starts before toDB so that a rejected delete can be rolled back.
				ctx.getDBContext().useTransaction();
				item.toDB(DatabaseActionEnum.DELETE,invalidAttrs,SaveEventTypeEnum.DELETE_ENUM);
				// toDB reports problems through invalidAttrs instead of throwing; an empty list
				// means commit, anything else is formatted for the client and rolled back.
				if(invalidAttrs.size() == 0)
				{					
					errStr = "";
					ctx.getDBContext().commit();
				}
				else
				{
					errStr = StringUtils.formatErrors(invalidAttrs);	
					ctx.getDBContext().rollback();				
				}
			}
			else
			{
				errStr = requiredErrBuf.toString();
			} 
		}
		catch (Throwable e)
		{
			// Any failure, including in the load step, gives the generic message and a rollback.
			errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();			
			logger.error ("Failed to delete item: Unexpected error occurred" ,e);
			ctx.getDBContext().rollback();
		}
		// errStr is escaped here, and ctgExplorerId was escaped when read, before both go into the
		// script.
		return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onItemDelete("+itemId+", '"+StringUtils.escapeForJS(errStr)+"');";
	}
	
	/**
	 * Adds the item to a further category of the same tree while keeping its current categories,
	 * then saves through recategorize.
	 */
	protected String copyItem()
	{	
		String ctgExplorerId = StringUtils.escapeForJS(request.getParameter("ctgExplorerId"));
		int itemId = Checks.checkItemId(request.getParameter("itemId"));
		int dstCatId = Checks.checkCategoryId(request.getParameter("dstCatId"));
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
		int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));
		// May be absent; toJSStringLiteral then writes a bare null into the callback.
		String srcCtgExplorerId = request.getParameter("srcCtgExplorerId");	
		
		String errStr = null;
		try
		{
			// check that the category still exists, the category tree, the catalog, the item
			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects();
			// The tree, catalog, item and destination are loaded; the source category is ignored
			// for a copy.
			if(getRequiredObjectsForItemSave(ctx, requiredErrBuf, itemId, ctgId, ctrId, RequiredObjects.IGNORE_FIELD, dstCatId, objs))
			{				
				ICategoryTree ctr = objs.ctr;
				ICategory dstCat = objs.dstCat;
				// if the tree only allows items on leaves and the destination
				// category has children, do not allow the copy
				if(ctr.itemsOnlyOnLeaves() && dstCat.getChildrenIds().size()!=0)
				{
					// Rejected when the tree allows items only on leaves and the destination has
					// any child categories.
					errStr = ctx.getMessage (ResourceList.CONTENT_INFO_FAILED_TO_COPY).toString ();					
				}
				else
				{
					// add the new category to this items list of categories
					
					IItem item = objs.item;
					// The item's current categories in this tree plus the destination become the
					// new full set for the tree.
					ArrayList categories = item.getCategoriesForCategoryTreeId(ctrId);
					categories.add(dstCat);
					// recategorize the item and save it
					List errors = recategorize(ctx, ctr, item, categories, SaveEventTypeEnum.LEFT_PANE_COPY_ENUM);
					// recategorize returns the invalid attributes, and StringUtils.formatErrors
					// turns them into the client's error string.
					errStr = StringUtils.formatErrors(errors);
				}			
			}
			else
			{
				errStr = requiredErrBuf.toString();
			}
		}
		catch(Throwable e)
		{
			logger.error("Unexpected Error Copying "+m_itemNameCapitalized,e);
			errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();
		}
		// The callback carries both the item and the destination so the client can update its
		// tree.
		return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onItemCopy("+itemId+", "+dstCatId+", "+toJSStringLiteral(srcCtgExplorerId)+", '"+StringUtils.escapeForJS(errStr)+"');";
	}
	
	/**
	 * Moves an item from one category to another within a tree, leaving its other categories in
	 * that tree in place.
	 */
	protected String moveItem()
	{
		String ctgExplorerId = StringUtils.escapeForJS(request.getParameter("ctgExplorerId"));
		int itemId = Checks.checkItemId(request.getParameter("itemId"));
		int srcCatId = Checks.checkCategoryId(request.getParameter("srcCatId"));
		int dstCatId = Checks.checkCategoryId(request.getParameter("dstCatId"));
		int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
		
		String errStr = null;
		try
		{
			RequiredObjects objs = new RequiredObjects();
			StringBuffer requiredErrBuf = new StringBuffer();					
			if(getRequiredObjectsForItemSave(ctx, requiredErrBuf, itemId, ctgId, ctrId, srcCatId, dstCatId, objs))
			{
				IItem item = objs.item;
				ICategory srcCat = objs.srcCat;
				ICategory dstCat = objs.dstCat;
				ICategoryTree ctr = objs.ctr;
				
				// if the tree only allows items on leaves and the destination
				// category has children, do not allow the move
				if(ctr.itemsOnlyOnLeaves() && dstCat.getChildrenIds().size()!=0)
				{					
					errStr = ctx.getMessage (ResourceList.CONTENT_INFO_FAILED_TO_MOVE_ITEM).toString ();				
				}
				else
				{
					// recategorize the item using the new categories list
				
					ArrayList categories = item.getCategoriesForCategoryTreeId(ctrId);
					// Every entry with the source category's id is removed before the destination
					// is added; for example categories [10, 12] moved from 10 to 15 become [12,
					// 15].
					Iterator it = categories.iterator(); 
					while(it.hasNext())
					{
						ICategory temp = (ICategory)it.next();
						if(temp.getId() == srcCat.getId()){it.remove();}
					}
					categories.add(dstCat);
					// recategorize commits or rolls back on its own; an exception it rethrows
					// reaches the catch below.
					List errors = recategorize(ctx, ctr, item, categories, SaveEventTypeEnum.RECATEGORIZE_ENUM);
					errStr = StringUtils.formatErrors(errors);
				}
			}
			else
			{
				errStr = requiredErrBuf.toString();
			}
		}		
		catch (Throwable e)
		{
			errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();
			logger.error ("Failed to move item: Unexpected error occurred." ,e);			
		}
		String srcCtgExplorerId = request.getParameter("srcCtgExplorerId");
		return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onItemMove("+itemId+","+srcCatId+", "+dstCatId+", "+toJSStringLiteral(srcCtgExplorerId)+", '"+StringUtils.escapeForJS(errStr)+"');";
	}	
	
	/**
	 * Loads, in this order, the tree, the source and destination categories, the catalog and the
	 * item into objs, and stops at the first one missing after appending its specific message to
	 * errs. Any id equal to IGNORE_FIELD is skipped, and category ids of -3 are skipped as well.
	 * Categories are looked up only inside a loaded tree and the item only inside a loaded
	 * catalog. Failed category lookups count as missing, while exceptions from the tree and
	 * catalog lookups propagate to the caller.
	 */
	protected boolean getRequiredObjectsForItemSave(AustinContext ctx, StringBuffer errs,int itemId, int ctgId, int ctrId, int srcCatId, int dstCatId, RequiredObjects objs) throws AustinException
	{
		// try to load the category tree
		if(ctrId != RequiredObjects.IGNORE_FIELD)
		{
			// The tree is looked up by id alone, without a version.
			objs.ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
			if(null == objs.ctr)
			{
				errs.append(ctx.getMessage (ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED3));
				return false;
			}
			
			// try to load the srcCat
			if(srcCatId != -3 && srcCatId != RequiredObjects.IGNORE_FIELD)
			{
				// An AustinException from getCategory is treated the same as a null result, so the
				// caller gets a message instead of an exception.
				try
				{
					objs.srcCat = objs.ctr.getCategory(srcCatId);
				}
				catch(AustinException e)
				{
					objs.srcCat = null;
				}
				if(null == objs.srcCat)
				{
					errs.append(ctx.getMessage (ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED1));
					return false;
				}
			}
			
			// try to load the dstCat
			if(dstCatId != -3 && dstCatId != RequiredObjects.IGNORE_FIELD)
			{
				try
				{
					objs.dstCat = objs.ctr.getCategory(dstCatId);
				}
				catch(AustinException e)
				{
					objs.dstCat = null;
				}
				if(null == objs.dstCat)
				{
					errs.append(ctx.getMessage (ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED2));
					return false;
				}
			}
		}

		// try to load the catalog
		if(ctgId != RequiredObjects.IGNORE_FIELD)
		{
			// Checked after the tree, so a missing tree is reported before a missing catalog.
			objs.ctg = ctx.getCatalogMgr().getCatalogById(ctgId);
			if(null == objs.ctg)
			{
				errs.append(ctx.getMessage (ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED4));
				return false;
			}
			
			// try to load the item
			if(itemId != RequiredObjects.IGNORE_FIELD)
			{
				// The not-found message names the entry type through m_itemNameCapitalized.
				objs.item = objs.ctg.getItemById(itemId);	
				if(null == objs.item)
				{
					errs.append(ctx.getMessage (ResourceList.CONTENT_INFO_ERROR, new Object[]{ m_itemNameCapitalized}).toString ());
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Same scheme as getRequiredObjectsForItemSave, but for category edits: the tree first, then
	 * the category, its current parent and its new parent, each skipped when -3 or IGNORE_FIELD.
	 * No catalog or item is loaded.
	 */
	protected boolean getRequiredObjectsForCatSave(AustinContext ctx, StringBuffer errs, int ctrId, int catId, int parentCatId, int newParentCatId, RequiredObjects objs) throws AustinException
	{
		// try to load the category tree
		if(ctrId != RequiredObjects.IGNORE_FIELD)
		{
			// Both a missing tree and a missing new parent report the same message.
			objs.ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
			if(null == objs.ctr)
			{
				errs.append(ctx.getMessage (ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED6));
				return false;
			}
			
			// try to load the cat
			if( catId != -3 && catId != RequiredObjects.IGNORE_FIELD)
			{
				// Lookup exceptions for any of the three categories are turned into not-found
				// results.
				try
				{
					objs.cat = objs.ctr.getCategory(catId);
				}
				catch(AustinException e)
				{
					objs.cat = null;
				}
				if(null == objs.cat)
				{
					errs.append(ctx.getMessage (ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED1));
					return false;
				}
			}
			
			// try to load parentCat
			if(parentCatId != -3 && parentCatId != RequiredObjects.IGNORE_FIELD)
			{
				try
				{
					objs.parentCat = objs.ctr.getCategory(parentCatId);
				}
				catch(AustinException e)
				{
					objs.parentCat = null;
				}
				if(null == objs.parentCat)
				{
					errs.append(ctx.getMessage (ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED5));
					return false;
				}
			}
			
			// try to load newParentCat
			if(newParentCatId != -3  && newParentCatId != RequiredObjects.IGNORE_FIELD)
			{
				try
				{
					objs.newParentCat = objs.ctr.getCategory(newParentCatId);
				}
				catch(AustinException e)
				{
					objs.newParentCat = null;
				}
				if(null == objs.newParentCat)
				{
					errs.append(ctx.getMessage (ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED6));
					return false;
				}
			}			
		}
		return true;
	}
		
	protected String removeItem()
	{
		// Removes the item from one category in one tree; the tree, category and catalog ids come
		// from the src* parameters.
		String ctgExplorerId = StringUtils.escapeForJS(request.getParameter("ctgExplorerId"));
		int itemId = Checks.checkItemId(request.getParameter("itemId"));
		int catId = Checks.checkCategoryId(request.getParameter("srcCatId"));
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("srcCtrId"));
		int ctgId = Checks.checkCatalogId(request.getParameter("srcCtgId"));
				
		String errStr = null;
		boolean isUnassigned = false;
					
		// remove from the current catId
		try
		{
			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects();
			// Passing -3 as the destination skips loading a destination category.
			if(getRequiredObjectsForItemSave(ctx, requiredErrBuf, itemId, ctgId, ctrId, catId, -3, objs))
			{
				ICategoryTree ctr = objs.ctr;
				ICategory cat = objs.srcCat;
				IItem item = objs.item;
				// remove the source category from the item's categories in this tree
				ArrayList categories = item.getCategoriesForCategoryTreeId(ctrId);
				// Every entry with the removed category's id is dropped, so the remaining list is
				// the item's new set of categories in this tree.
				Iterator it = categories.iterator();
				while(it.hasNext())
				{
					ICategory temp = (ICategory)it.next();
					if(temp.getId() == cat.getId()) {it.remove();}
				}
				List errors = recategorize(ctx, ctr, item, categories, SaveEventTypeEnum.REMOVE_ENUM);
				errStr = StringUtils.formatErrors(errors);
				// True when the item is left in no category of this tree; for example, an item
				// only in category 10 that is removed from 10 leaves an empty list.
				isUnassigned = (categories.size() == 0);
			}
			else
			{
				errStr = requiredErrBuf.toString();
			}
		}
		catch (Throwable e)
		{
			errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();
			logger.error(errStr,e);
		}	
		// The client gets the unassigned flag along with the ids, so it can show the item as
		// unassigned.
		return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onItemRemove("+itemId +", "+catId+", "+isUnassigned+", '"+StringUtils.escapeForJS(errStr)+"');";
	}

	/**
	 * Replaces the item's categories within one tree by the given list and saves the item in its
	 * own transaction. The returned list of invalid attributes is empty when the save was
	 * committed; otherwise the save was rolled back and the caller formats the list. Exceptions
	 * roll back and are rethrown.
	 */
	protected ArrayList recategorize(AustinContext ctx, ICategoryTree ctr, IItem item, ArrayList categories, SaveEventTypeEnum saveEvent) throws Exception
	{
		try
		{
			// recategorize the item using the given list of categories
			item.recategorizeToCategoriesWithinCtr(ctr, categories);
			// save the item
			ArrayList invalidAttrs = new ArrayList();
			ctx.getDBContext().useTransaction();
			// The extra true argument and the save event are passed to toDB as given; the event
			// names the kind of change, such as copy, move or remove.
			item.toDB(DatabaseActionEnum.UPDATE,invalidAttrs,true,saveEvent);
			if(invalidAttrs.size() == 0)
			{					
				ctx.getDBContext().commit();
			}
			else
			{	
				ctx.getDBContext().rollback();				
			}
			return invalidAttrs;
		}		
		catch(Exception e)
		{
			// Rolls back before rethrowing so that the callers' catch blocks only need to set the
			// message.
			ctx.getDBContext().rollback();
			throw e;
		}			
	}
	
	/**
	 * Links a category under a further parent in the same tree without removing any existing
	 * parent link, then saves the tree and enqueues a notice.
	 */
	protected String copyCategory()
	{
		String ctgExplorerId = StringUtils.escapeForJS(request.getParameter("ctgExplorerId"));
		int catToCopyId = Checks.checkCategoryId(request.getParameter("catToCopyId"));
		int catNewParentId = Checks.checkCategoryId(request.getParameter("catNewParentId"));
		int ctrId = Checks.checkCategoryId(request.getParameter("ctrId"));
		
		String errStr = null;
		try
		{
			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects();
			if(getRequiredObjectsForCatSave(ctx, requiredErrBuf, ctrId, catToCopyId, RequiredObjects.IGNORE_FIELD, catNewParentId, objs))		
			{
				ICategory newParent = objs.newParentCat;
				ICategory mvCategory = objs.cat;
				// Refused when the new parent lies below the category, since linking it there
				// would put the category under itself; for example, copying A under its own child
				// B fails.
				if(mvCategory.hasDescendant(newParent.getId()))
				{
					errStr = ctx.getMessage (ResourceList.CONTENT_INFO_FAILED_TO_COPY_CATEGORY).toString ();
				}
				else
				{
					// add as child to the new parent
					newParent.addChild(mvCategory);
					// save the changes to the db
					ctx.getDBContext().useTransaction(true);
					// The whole tree is saved with the copy event, inside the transaction opened
					// by useTransaction(true).
					newParent.getCategoryTree().toDB(DatabaseActionEnum.UPDATE,new ArrayList(),SaveEventTypeEnum.LEFT_PANE_COPY_ENUM);
					ctx.getDBContext().commit();
					errStr = "";		
					// send a queue entry
					try
					{
						// Runs after the commit; if enqueueing fails it is only logged, and errStr
						// stays empty.
						Enqueue.enQueueCategoryCopied(ctx, "Category, "+mvCategory.getName()+", copied successfully.",
						mvCategory.getName(),newParent.getName(), Integer.toString(catToCopyId), Integer.toString(catNewParentId));
					}		
					catch(Exception e)
					{
						logger.error("enqueue of category copy failed",e);
					}
				}						
			}
			else
			{
				errStr = requiredErrBuf.toString();
			}
		}
		catch(AustinException e)
		{			
			// A duplicate-name failure is recognised by comparing the exception text with the
			// localized message; that message is shown, while any other AustinException gets the
			// generic message and a log entry.
			if(ctx.getMessage (ResourceList.CATEGORY_ERROR_DUPLICATE_NAME_FOUND).toString ().equals(e.getMessage()))
			{				
				errStr = ctx.getMessage (ResourceList.CATEGORY_ERROR_DUPLICATE_NAME_FOUND).toString ();
			}
			else
			{		
				errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();
				logger.error("Failed to copy category: Unexpected error occurred.",e);												
			}
			ctx.getDBContext().rollback();
		}
		catch (Throwable e)
		{
			errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();
			logger.error("Failed to copy category: Unexpected error occurred.",e);
			ctx.getDBContext().rollback();
		}
		
		return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onCategoryCopy("+catToCopyId+", "+catNewParentId+", \""+StringUtils.escapeForJS(errStr)+"\");";
	}
	
	/**
	 * Moves a category to a new parent by adding the new link, dropping the old one and saving the
	 * tree, all in one transaction.
	 */
	protected String moveCategory()
	{
		String ctgExplorerId = StringUtils.escapeForJS(request.getParameter("ctgExplorerId"));
		int catToMoveId = Checks.checkCategoryId(request.getParameter("catToMoveId"));
		int catNewParentId = Checks.checkCategoryId(request.getParameter("catNewParentId"));
		int catOldParentId = Checks.checkCategoryId(request.getParameter("catOldParentId"));
		int ctrId = Checks.checkCategoryId(request.getParameter("ctrId"));
		
		String errStr = null;
		try
		{
			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects();
			if(getRequiredObjectsForCatSave(ctx, requiredErrBuf, ctrId, catToMoveId, catOldParentId, catNewParentId, objs))		
			{
				ICategory newParent = objs.newParentCat;
				ICategory oldParent = objs.parentCat;
				ICategory mvCategory = objs.cat;
				// The same descendant check as copyCategory stops a category from being moved
				// under itself.
				if(mvCategory.hasDescendant(newParent.getId()))
				{
					errStr = ctx.getMessage (ResourceList.CONTENT_INFO_MOVE_CATEGORY_FAILED).toString ();
				}
				else
				{
					// will roll back if not successful
					ctx.getDBContext().useTransaction(true);
					// Both links change in memory before toDB, so the tree is saved once with the
					// new parent and without the old one.
					newParent.addChild(mvCategory);
					oldParent.removeChild(mvCategory);			
					// save the changes to the db
					newParent.getCategoryTree().toDB(DatabaseActionEnum.UPDATE, new ArrayList(),SaveEventTypeEnum.RECATEGORIZE_ENUM);
					// Enqueueing happens only after this commit, and its failure does not change
					// the success result.
					ctx.getDBContext().commit();
					errStr = "";		
					// send a queue entry
					try
					{
						Enqueue.enQueueCategoryMoved(ctx, "Category, "+mvCategory.getName()+", moved successfully.",
						mvCategory.getName(),oldParent.getName(),newParent.getName(), Integer.toString(catToMoveId),Integer.toString(catOldParentId), Integer.toString(catNewParentId));
					}		
					catch(Exception e)
					{
						logger.error("enqueue of category move failed",e);
					}
				}						
			}
			else
			{
				errStr = requiredErrBuf.toString();
			}
		}
		catch(AustinException e)
		{
			// Duplicate-name handling matches copyCategory; every AustinException path rolls back.
			if(ctx.getMessage (ResourceList.CATEGORY_ERROR_DUPLICATE_NAME_FOUND).toString ().equals(e.getMessage()))
			{				
				errStr = ctx.getMessage (ResourceList.CATEGORY_ERROR_DUPLICATE_NAME_FOUND).toString ();
			}
			else
			{		
				errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();
				logger.error("Failed to move category: Unexpected error occurred.",e);												
			}
			ctx.getDBContext().rollback();
		}
		catch (Throwable e)
		{
			errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();
			logger.error("Failed to move category: Unexpected error occurred.",e);
			ctx.getDBContext().rollback();
		}
		
		return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onCategoryMove("+catToMoveId+", "+catOldParentId+", "+catNewParentId+", \""+StringUtils.escapeForJS(errStr)+"\");";
	}
	
	protected String reorderCategory()
	{		
		String ctgExplorerId = StringUtils.escapeForJS(request.getParameter("ctgExplorerId"));
		// Read outside the try, so a failure in this check is not turned into the reorder callback
		// below.
		int entryToMoveId = Checks.checkCategoryId(request.getParameter("catToReorderId"));
		try
		{
			// The tree id is read through the category id check.
			int entryToInsertBeforeId = Checks.checkCategoryId(request.getParameter("catToInsertBeforeId"));
			int catParentId = Checks.checkCategoryId(request.getParameter("catOldParentId"));
			int ctrId = Checks.checkCategoryId(request.getParameter("ctrId"));
			int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));
			// "cat", in any case, reorders child categories; any other non-null value reorders
			// items; a missing value leaves the ordering type null.
			String type = request.getParameter("type");
			OrderingElementType ord_type = null;			
			if (null != type)
			{
				if (type.equalsIgnoreCase("cat"))
				{
					ord_type = OrderingElementType.CATEGORY_CATEGORY_ENUM;
				}
				else
				{
					ord_type = OrderingElementType.CATEGORY_ITEM_ENUM;
				}
			}
			
			
			// load the category tree
			ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
			// reorder this category
			Category catParent = (Category) ctr.getCategory(catParentId);
			// The ordering change runs in its own transaction; any exception rolls it back and
			// returns the failure callback.
			try
			{
				ctx.getDBContext().useTransaction(true);
				// Moves the entry to just before the given entry within the parent's ordering in
				// this catalog; the tree's category is cast to the concrete Category class to
				// reach reorderForUI.
				catParent.reorderForUI(ctgId,ord_type,entryToMoveId,entryToInsertBeforeId);
				ctx.getDBContext().commit();
			} catch (Exception e) {
				ctx.getDBContext().rollback();
				e.printStackTrace();
				String errStr = StringUtils.escapeForJS(ctx.getMessage (ResourceList.CONTENT_INFO_REORDER_FAILED).toString());
				return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onCategoryReorder('"+errStr+"');";
			}
			// The success callback carries the ids and true when items, not categories, were
			// reordered; failure callbacks carry only the message.
			return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onCategoryReorder('', "+entryToMoveId+", "+catParentId+", "+ entryToInsertBeforeId + ", " +
				(ord_type == OrderingElementType.CATEGORY_ITEM_ENUM) + ");";
		}
		catch(Throwable e)
		{			
			String errStr = StringUtils.escapeForJS(ctx.getMessage (ResourceList.CONTENT_INFO_REORDER_FAILED).toString());
			return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onCategoryReorder('"+errStr+"');";
		}
	}
	
	// removes the category from its parent, but does not delete it 
	protected String removeCategory()
	{
		// Unlinks a category from one of its parents without deleting it, saves the tree and
		// enqueues a delink notice.
		String ctgExplorerId = StringUtils.escapeForJS(request.getParameter("ctgExplorerId"));
		int catId = Checks.checkCategoryId(request.getParameter("catId"));
		int catParentId = Checks.checkCategoryId(request.getParameter("catParentId"));
		int ctrId = Checks.checkCategoryId(request.getParameter("ctrId"));
		
		String errStr = null;
		try
		{
			// unset the cat to this parent
			StringBuffer requiredErrBuf= new StringBuffer();
			RequiredObjects objs = new RequiredObjects();
			// Both the category and the parent must exist; the new-parent slot is ignored.
			if(getRequiredObjectsForCatSave(ctx, requiredErrBuf, ctrId, catId, catParentId, RequiredObjects.IGNORE_FIELD, objs))		
			{
				ICategoryTree ctr = objs.ctr;
				ICategory catParent = objs.parentCat;
				ICategory cat = objs.cat;
				// only remove if they have more than one parent
				if(cat.getParentIds().size() > 1)
				{
					// Reached only when the category has more than one parent; for example, a
					// category under parents 3 and 8 removed from 3 stays under 8, while one with
					// a single parent gets the cannot-remove message.
					ctx.getDBContext().useTransaction(true);
					catParent.removeChild(cat);				
					ctr.toDB(DatabaseActionEnum.UPDATE,new ArrayList(),SaveEventTypeEnum.REMOVE_ENUM);				
					ctx.getDBContext().commit();
					// enQ
					errStr = "";
					try
					{
						Enqueue.enQueueCategoryDelinked(ctx, ctx.getMessage (ResourceList.CONTENT_INFO_CATEGORY)+cat.getName()+ctx.getMessage (ResourceList.CONTENT_INFO_DELINKED_SUCCESSFULLY).toString (), 
						catParent.getName(),cat.getName(), catParentId+"",catId+"");	
					} catch (Exception e) {
						// do not fail the save if unable to write the enQ entry						
						logger.error("enqueue of category copy failed", e);
					}
				}
				else
				{
					errStr = ctx.getMessage (ResourceList.CONTENT_INFO_CANNOT_REMOVE_CATEGORY).toString ();
				}
								
			}
			else
			{
				errStr = requiredErrBuf.toString();
			}
		}
		catch (Throwable e)
		{
			errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();
			logger.error("Remove category failed: Unexpected error occurred.",e);
			ctx.getDBContext().rollback();
		}
		
		return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onCategoryRemove("+catId+", "+catParentId+", \""+StringUtils.escapeForJS(errStr)+"\");";
	}
				
	protected String deleteCategory()
	{
		String ctgExplorerId = StringUtils.escapeForJS(request.getParameter("ctgExplorerId"));
		// The tree id here goes through the tree id check, unlike the other category actions.
		int catId = Checks.checkCategoryId(request.getParameter("catId"));
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
		
		String errStr = null;
		try
		{
			StringBuffer requiredErrBuf= new StringBuffer();
			RequiredObjects objs = new RequiredObjects();
			// Only the tree and the category are loaded.
			if(getRequiredObjectsForCatSave(ctx, requiredErrBuf, ctrId, catId, RequiredObjects.IGNORE_FIELD, RequiredObjects.IGNORE_FIELD, objs))		
			{
				ICategoryTree ctr = objs.ctr;
				ICategory cat = objs.cat;
				// delete the category and save the changes to the category tree
				ctx.getDBContext().useTransaction(true);
				// The category is deleted in memory and the tree is then saved with the delete
				// event, inside the transaction started above.
				cat.delete();
				ctr.toDB(DatabaseActionEnum.UPDATE,new ArrayList(),SaveEventTypeEnum.DELETE_ENUM);
				ctx.getDBContext().commit();
				errStr = "";
				// send a queue entry
				try
				{
					// Sent after the commit; an AustinException while enqueueing is logged and
					// errStr stays empty.
					Enqueue.enQueueCategoryDeleted(ctx, "Category, "+cat.getName()+", deleted successfully.", 
					cat.getName(),cat.getId()+"");		
				}		
				catch(AustinException e)
				{
					logger.error("enqueue of category delete failed",e);
				}
			}
			else
			{
				errStr = requiredErrBuf.toString();
			}			
		}
		catch(AustinException e)
		{
			errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();
			logger.error("Delete hierarchy failed:",e);						
			ctx.getDBContext().rollback();
		}
		
		return "window.parent.CatalogExplorer['"+ctgExplorerId+"'].onCategoryDelete("+catId+", \""+StringUtils.escapeForJS(errStr)+"\");";
	}
	
			
	/**
	 * Runs an item search in a catalog or a category search in a tree and writes a script array of
	 * matches followed by a call to the matching on*Search callback. The container, the optional
	 * selection and the access flag are collected here, and EntryDataGatherer runs the query.
	 */
	protected void entrySearch(Writer out, ContainerTypeEnum containerType) throws IOException
	{		
		String searchStr = request.getParameter("searchStr");	
		int verId = Integer.parseInt(request.getParameter("verId"));
		boolean isCatalog = (containerType == ContainerTypeEnum.CATALOG_ENUM);
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));
		int containerId = isCatalog ? ctgId : Integer.parseInt(request.getParameter("ctrId"));
		int containerIdForCategoryIds = Integer.parseInt(request.getParameter(isCatalog ? "ctgId" : "ctrId"));
		// searchColumns is passed on unchanged, while searchStr is escaped for SQL search patterns
		// just below.
		String searchColumns = request.getParameter("searchColumns");
		// escape the search chars
		searchStr = StringUtils.escapeSqlSearch(searchStr);
		// A missing or unparsable selId falls back to the selection table's default id, which
		// isSelectionIdValid then rejects unless it counts as valid.
		int selId = StringUtils.checkInt(request.getParameter("selId"),GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
		boolean forOrganizationExplorer = false;
		IContainer container = null;
		ISelection selection = null;		
		boolean deletedCatalog = false;
		
		if(isCatalog) 
		{ // item search
			container = getCatalog(ctx,containerId,verId);			
			ICatalog catalog = (ICatalog)container;
			if (null != catalog)
			{
				// Organization catalogs are flagged so that the gatherer can treat them
				// differently.
				forOrganizationExplorer = (catalog.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM);
				selection = Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelection(ctx, catalog, selId) : null;
			}
			
		} 
		else 
		{ // category search
			
			ICatalog ctg = getCatalog(ctx,ctgId,verId);
			if (null != ctg)
			{
				selection = Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelection(ctx, ctg, selId) : null;			
			}
			
			// The default tree id means "use the catalog's primary tree", which needs the catalog;
			// without it the search is abandoned.
			if(containerId == Checks.CATEGORY_TREE_ID_DEFAULT_VALUE)
			{			
				if (null == ctg)
				{
					deletedCatalog = true;
				}
				else
				{
					container = ctg.getPrimaryCategoryTree();
					containerId = container.getId();
				}
			}
			else
			{
				container = ctx.getCatalogMgr().getCategoryTreeByIdVersion(containerId, verId);
			}
		}
		
		// A missing container, including an unknown tree id, is reported as a deleted catalog.
		if (null == container) // catalog was deleted
		{
			reportDeletedCatalog(out);
			deletedCatalog = true;
		}
		
		if (deletedCatalog)
		{
			return;
		}
		
		// Lacking view rights on the container's object group does not stop the search; it asks
		// the gatherer to restrict results using the selections' access groups.
		boolean restrictWithSelectionACGs = false;
		if (isCatalog)
		{
			if( !ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, container.getObjectGroupId()))
			{
				restrictWithSelectionACGs = true;
			}
		}
		else
		{
			if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Hierarchy__view_hierarchy_nodes, container.getObjectGroupId()))
			{
				restrictWithSelectionACGs = true;
			}
		}
		String arrayName = null;
		String pkStr = null;
		String displayStr = null; 
		String entryTypeCaptalized = (isCatalog ? "Item" : "Category");
		
		
		// The container's id is passed as the catalog id for items under a parent category even
		// when the container is a tree.
		EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();
		searchData.isItemQuery 							= 	isCatalog;
		searchData.entryParentContainer 				=	container;
		searchData.catalogIdForItemsUnderParentCategory =	container.getId();
		searchData.verId 								=	verId;
		searchData.searchColumns 						=	searchColumns;
		searchData.searchStr 							=	searchStr;
		searchData.selection 							=	selection;
		searchData.parentCategoryId 					=	-3;
		searchData.restrictWithSelectionACGs			=	restrictWithSelectionACGs;
		searchData.ctx									=	ctx;
		searchData.forOrganizationExplorer				=	forOrganizationExplorer;
		EntryDataGatherer.OutputData outputData = EntryDataGatherer.gatherData(searchData);		
		// Each result row holds the entry id, its primary key value and its display value, in
		// columns 0, 1 and 2.
		String[][] entryMatches = outputData.queryResults;
		boolean displayNodeIsPrimaryKeyNode = outputData.displayNodeIsPrimaryKeyNode;
		boolean pkNodeIsString = outputData.pkNodeIsString;
		boolean displayNodeIsString = outputData.displayNodeIsString;
		String entryTypeLowercase = outputData.entryTypeLowercase;
		String finalDisplay = null;
		
		arrayName = (isCatalog ?  "item" : "category") + "Matches";
		out.write("var " + arrayName + " = new Array(");
		displayStr = "";
		pkStr = "";	
		finalDisplay = "";		
		for (int i=0; i<entryMatches.length; i++)
		{
			if (i>0) { out.write(",\n"); }
			String itemIdString = entryMatches[i][0];
			String pkValue = entryMatches[i][1];
			String displayValue = entryMatches[i][2];	
			// For example, display "Red Shirt" with key "RS-1" becomes "Red Shirt (RS-1) ".
			finalDisplay = displayNodeIsPrimaryKeyNode ? pkValue : (displayValue + " (" + pkValue + ") "); // don't show dup info twice
			finalDisplay = EntryDataGatherer.escapeForDisplay(finalDisplay);
			String finalPk = EntryDataGatherer.escapeForDisplay(pkValue);
						
			// The escaped display and key values are written as they come from escapeForDisplay,
			// with no quotes added here, into the constructor of window.parent.Item or
			// window.parent.Category.
			out.write("new window.parent."+entryTypeCaptalized+"(" + itemIdString + ", " + finalDisplay + ", " + finalPk + ")");
		}			
		out.write(");\n");
		// The callback reads the array as outputData.entryTypeLowercase + "Matches", which has to
		// equal the name declared above, "itemMatches" or "categoryMatches".
		out.write("ctgExplorer.on" + entryTypeCaptalized + "Search(" + entryTypeLowercase + "Matches, true);\n");
	}
	
	protected void displayTree(Writer out) throws IOException, AustinException
	{		
		// A ctgId of -1 means the catalog is given by name in ctgName; an unknown name writes an
		// error and destroys the explorer.
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));		
		if(ctgId == -1)
		{
			String ctgName = request.getParameter("ctgName");
			ICatalog ctg;
			try
			{
				ctg = ctx.getCatalogMgr().getCatalogByName(ctgName);
			}
			catch (AustinException e)
			{
				ctg = null;
			}
			if(ctg == null)
			{
				out.write("ctgExplorer.showError(\"["+StringUtils.escapeForJS(ctgName)+"] : "+ctx.getMessage (ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST)+" \");\n");
				out.write("ctgExplorer.destroy();return;\n");
				return;
			}
			ctgId = ctg.getId();
		}

		int verId = Integer.parseInt(request.getParameter("verId"));
		// The tree id may be the default value, which is replaced below by the catalog's primary
		// tree.
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));

		// Only the exact string "true", in any case, turns on the fruitful mode; anything else,
		// including a missing value, is false.
		boolean onlyDisplayCategoryIfHasItemsUnderDescendants = StringUtils.checkString(request.getParameter("fruitful"), "false").equalsIgnoreCase("true");
		int selId = StringUtils.checkInt(request.getParameter("selId"), GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
		ICatalog ctg = getCatalog(ctx, ctgId, verId);
		if(ctg == null)
		{
			reportDeletedCatalog(out);
			return;
		}		
		// getValidSelection writes its own error script when the lookup fails and returns null.
		ISelection selection = getValidSelection(ctx, ctg, selId, out);
		
		int primaryCtrId = ctg.getPrimaryCategoryTree().getId();
		// get the primary if not passed in
		if (ctrId == Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) 
		{
			ctrId = primaryCtrId;
		}
		
		// only allow trees that belong to the catalog, otherwise fall back to the primary tree
		List trees = ctg.getCategoryTreeListIds();
		ICategoryTree ctr;
		// The catalog's tree id list holds strings, hence ctrId+""; a tree not in the list is
		// replaced by the primary tree, so only trees of this catalog are shown.
		if (trees.contains(ctrId+""))
		{
			ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
		}
		else 
		{
			ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(primaryCtrId, verId);
			ctrId = primaryCtrId;
		}
		// A non-null ordering marks the client tree as ordered.
		GenCtgOrdOrdering ord = ctg.getOrdering(ctr);
								
		// get the itemsOnlyOnLeaves flag
		boolean itemsOnlyOnLeaves = ctr.itemsOnlyOnLeaves();
		// The tree becomes editable only with modify, add or delete rights on items; with view
		// rights alone, or with none, it stays view-only.
		boolean bViewOnly = true;	
		int obgId = ctg.getObjectGroupId();
		if(ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items, obgId)
			|| ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__add_items, obgId)
			|| ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__delete_items, obgId))
		{
			bViewOnly = false;  
		}
		else if(ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, obgId))
		{			 
			bViewOnly = true;
		}
		
		// Sets the explorer ids and flags and creates the script variables treeModel and tree,
		// which the code after this writes against.
		out.write(
		"\n ctgExplorer.ctrId = "+ ctrId + "; " +
		"\n" +
		" ctgExplorer.primaryCtrId = "+ primaryCtrId + "; " +
		"\n" +	
		" ctgExplorer.ctgId = "+ ctgId + "; " +
		"\n" +
		" ctgExplorer.fruitful = "+ onlyDisplayCategoryIfHasItemsUnderDescendants + "; " +
		"\n" +
		" var itemsOnlyOnLeaves = "+ itemsOnlyOnLeaves + "; " +
		"\n" +
		" var viewOnly = "+bViewOnly+"; " +
		"\n" +
		" " +
		"\n" +
		" " +
		"\n" +
		" var newItem, category; " +
		"\n" +
		" " +
		"\n" +
		" ctgExplorer.newTree(); " +
		"\n" +
		" var treeModel = ctgExplorer.treeModel; " +
		"\n" +
		" var tree = ctgExplorer.tree; " +
		"\n" +
		" tree.isEditable = !viewOnly; " +
		"\n" +
		" tree.isItemsOnlyOnLeaves = itemsOnlyOnLeaves; " +
		"\n" +
		" tree.ordered = " + (null != ord) + " ; " +
		"\n" +
		" ");
		
		// When the hook allows it, the unassigned category is created with id -3, the id that
		// displayTreeSpecific and browseToCategoryPath use for it.
		boolean hasUnassignedCategory = hasUnassignedCategory();
		if(hasUnassignedCategory)
		{
			out.write(
			"var unassignedCategory = treeModel.newCategory(-3, '" + ctx.getMessage (ResourceList.GENERAL_INFO_UNASSIGNED).toString () + "', 'Unassigned', 'Unassigned', false);"
			);
		}
		
		// setup the top category
		String rootCatName = ctr.getName();
		
		// Decides whether the top category shows as having children; organization catalogs and
		// users with node view rights use one query, others a scan of the nodes they may see.
		boolean bHasViewableChildrens = false;
		int rootCatId = ctr.getRootCategoryId();
		int cmpId = ctx.getCompanyId();
		if(ctg.getCatalogTypeEnum().num != CatalogTypeEnum.ORGANIZATION_ENUM.num)
		{
			int ctrObgId = ctr.getObjectGroupId();
			if(ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, ctrObgId))
			{
				IQuery q = QueryExec.isLeafCategoryQ(ctx, rootCatId, ctrId, cmpId, verId, verId);
				String[][] res = (String[][])q.execute();
				// Exactly one result row sets the flag; any other count leaves it false.
				bHasViewableChildrens = res.length == 1;
			}
			else
			{
				// get the children of the root that the user can see
				String[][] nodes = TrigoTreeView.getNodesForCategoryTree(ctx, ctr, rootCatId, ctg, verId, onlyDisplayCategoryIfHasItemsUnderDescendants, selection, true);
				if(null != nodes)
				{
					// the root has viewable children if any returned node has items under it;
					// the item count is at a fixed column of each node row
					int itemCountIndex = 5;
					for(int n=0;n<nodes.length; n++)
					{
						// The first node whose item count parses to more than zero sets the flag
						// and ends the loop; an unparsable count counts as -1.
						bHasViewableChildrens = (nodes.length > 0 && ( StringUtils.checkInt(nodes[n][itemCountIndex], -1) > 0) );
						if(bHasViewableChildrens) {break;}
					}
				}		
			}
		}
		else
		{
			IQuery q = QueryExec.isLeafCategoryQ(ctx, rootCatId, ctrId, cmpId, verId, verId);
			String[][] res = (String[][])q.execute();
			bHasViewableChildrens = res.length == 1;
		}
		// The tree's name is used for all three labels of the top category, escaped each time.
		out.write(
		"var topCategory = treeModel.newCategory("+rootCatId+", " +
		"\""+StringUtils.escapeForJS(rootCatName)+"\", \""+StringUtils.escapeForJS(rootCatName)+"\", \""+StringUtils.escapeForJS(rootCatName)+"\", "+bHasViewableChildrens+");\n");
		
		// Subclasses can override the rest of the tree setup; the default adds item counts, the
		// root node, security flags and the built view.
		displayTreeSpecific(out, ctr, ctg, verId);				
	}
	
	/**
	 * Default true makes displayTree define the unassigned category that displayTreeSpecific
	 * attaches to the root.
	 */
	protected boolean hasUnassignedCategory()
	{
		return true;
	}
	
	/**
	 * Finishes the tree that displayTree started, relying on its script variables treeModel, tree,
	 * topCategory and unassignedCategory. It sets item counts on the top and unassigned
	 * categories, puts both under a synthetic root node with id 0, writes the user's item and
	 * category permissions, and builds and installs the view.
	 */
	protected void displayTreeSpecific(Writer out, ICategoryTree ctr, ICatalog ctg, int verId) throws IOException, AustinException
	{
		// get the number of items in the top root category in the browse tree
		int rootCatId = ctr.getRootCategoryId();
		String rootCatName = ctr.getName();
		int ctrId = ctr.getId();
		int ctgId = ctg.getId();
		
		// Counts items directly in the root category for this catalog, with the same version id
		// passed for both version arguments.
		int res = QueryExec.getItemCountInCategory(ctx, rootCatId, verId, verId, ctrId, ctgId);
		
		out.write(
		"treeModel.getCategory("+rootCatId+").nbItems = "+res+";\n");
		
		int selId = StringUtils.checkInt(request.getParameter("selId"), GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
		// The selection is read again from the request, because it is not passed in from
		// displayTree.
		ISelection selection = Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelection(ctx, ctg, selId) : null;
		
		int itemsCountInUnassigned = TrigoTreeView.getItemsCountForUnassignedCategory(ctx, out, ctr, ctg, verId, selection);
		boolean bExistItemsOnUnassigned = itemsCountInUnassigned > 0;
		if(bExistItemsOnUnassigned)
		{
			// Written only when the unassigned count is positive, so an empty unassigned category
			// keeps whatever count the client model has.
			out.write("treeModel.getCategory(-3).nbItems = "+itemsCountInUnassigned+";\n");
		}
		
		// create the tree root node with id 0
		out.write("treeModel.rootNode = treeModel.newCategory(0, 'Root','Root', 'Root', true);\n");
		out.write("treeModel.rootNode.addCategory(topCategory);\n");
		out.write("treeModel.rootNode.addCategory(unassignedCategory);\n");
		
		// set the global security permissions
		ISecurityContext secCtx = ctx.getSecurityContext();
		int ctgObjGrpId = ctg.getObjectGroupId();
		int ctrObjGrpId = ctr.getObjectGroupId();
		// Item rights come from the catalog's object group and category rights from the tree's.
		out.write(
		"ctgExplorer.security.addItems = "+secCtx.hasAccess(ObjectActionInfo.Catalog__add_items, ctgObjGrpId) +";\n" +
		"ctgExplorer.security.searchItems = "+secCtx.hasAccess(ObjectActionInfo.Catalog__search, ctgObjGrpId)+";\n" +
		"ctgExplorer.security.deleteItems = "+secCtx.hasAccess(ObjectActionInfo.Catalog__delete_items, ctgObjGrpId)+";\n" +
		"ctgExplorer.security.recategorizeItems = "+secCtx.hasAccess(ObjectActionInfo.Catalog__recategorize_items, ctgObjGrpId)+";\n" +
		"ctgExplorer.security.addCategories = "+ secCtx.hasAccess(ObjectActionInfo.Hierarchy__add_hierarchy_nodes, ctrObjGrpId)+";\n" +
		"ctgExplorer.security.deleteCategories = "+ secCtx.hasAccess(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes, ctrObjGrpId)+";\n" +
		"ctgExplorer.security.recategorizeCategories = "+ secCtx.hasAccess(ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes, ctrObjGrpId)+";\n" +
		"ctgExplorer.security.editCatalogAttributes = "+ secCtx.hasAccess(ObjectActionInfo.Catalog__attributes, ctgObjGrpId)+";\n" +
		"ctgExplorer.security.editCategoryTreeAttributes = "+ secCtx.hasAccess(ObjectActionInfo.Hierarchy__attributes, ctrObjGrpId)+";\n");

		// disable item search if user does not have access to search
		out.write("if(!ctgExplorer.security.searchItems){ctgExplorer.search.disableItemSearch();}");

		// initialise members needed to render the area
		out.write(
		"tree.rootNode = treeModel.buildView(treeModel.rootNode);\n" +
		"ctgExplorer.setTree(tree);\n"
		);
	}
	
	protected void browseToCategoryPath(Writer out)
	{
		try{
			int ctgId = Integer.parseInt(request.getParameter("ctgId"));
			int ctrId = Integer.parseInt(request.getParameter("ctrId"));
			int verId = Integer.parseInt(request.getParameter("verId"));
			String path = request.getParameter("path");
			int selId = StringUtils.checkInt(request.getParameter("selId"),GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
			// When true, the last category of the path is expanded too; otherwise only its
			// ancestors are.
			boolean showChildren = StringUtils.checkBoolean(request.getParameter("showChildren"), false);
			boolean onlyDisplayCategoryIfHasItemsUnderDescendants = StringUtils.checkString(request.getParameter("fruitful"), "false").equalsIgnoreCase("true");
			ICatalog ctg = getCatalog(ctx, ctgId, verId);
			if(ctg == null)
			{
				reportDeletedCatalog(out);
				return;
			}		
			ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
			// This selection is looked up by id without the catalog, unlike in displayTree.
			ISelection selection = Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelection(ctx,selId) : null;
			ArrayList catNames = StringUtils.deserialize(path, "\uf8ff");
			// setup the tree
			displayTree(out);
			// Re-reads the tree objects that displayTree just wrote into ctgExplorer.
			out.write("var tree = ctgExplorer.tree;var treeModel = ctgExplorer.treeModel;var nid = ctgExplorer.treeModel.rootNode.categories[0].nodes[0].eltId\n");
					
			String currentPath = "";				
			for(int i=0;i<catNames.size();i++)
			{
				currentPath += (i > 0 ? "\uf8ff" : "") + catNames.get(i);					
				// get the categoryId for the current path			
				int categoryId = tree.getCategoryIdByPath(currentPath, "\uf8ff");				
				if(showChildren || i < (catNames.size()-1))
				{
					// fill in the categories children along the path
					TrigoTreeView.renderCatNodes(ctx, out, tree, categoryId, ctg, verId, onlyDisplayCategoryIfHasItemsUnderDescendants, selection);				
					// fill in the items in the category
					renderItemsForCat(ctx , out, categoryId, ctg, tree, verId, selection);
					// Marks the last view node of that category as populated and expanded.
					out.write("var nodes = treeModel.getCategory("+categoryId+").nodes; var node = nodes[nodes.length-1]; node.obj.isPopulated = true; node.isExpanded=true;\n");
				}
			}
			// for an empty path, fill in the items of the unassigned category
			if(path.length() == 0)
			{
				// An empty path fills and expands the unassigned category, id -3, instead.
				renderItemsForCat(ctx, out, -3, ctg, tree, verId, selection);
				out.write("var nodes = treeModel.getCategory(-3).nodes; var node = nodes[nodes.length-1]; node.obj.isPopulated = true; node.isExpanded=true;\n");
			}
			out.write("ctgExplorer.setTree(tree);");
	
		} 
		catch (IOException e) 
		{
			logger.error("Error in browseToCategoryPath",e);
		} 
		catch (AustinException e) 
		{
			logger.error("Error in browseToCategoryPath",e);
		}
	}

	// get the categories of the given tree that itemId is mapped to
	protected List getCategoriesForItem(ICatalog ctg, int itemId, int ctrId, int verId)
	{
		int userId = itemId;
		// Returns null when the catalog has no item with this id; otherwise returns the item's
		// categories in the given tree.
		IItem item = ctg.getItemById(itemId);
		if(item != null)
		{
			List categories = item.getCategoriesForCategoryTreeId(ctrId);
			return categories;
		}
		return null;
	}

	/**
	 * Returns null for an id that isSelectionIdValid rejects, without a lookup. When the lookup
	 * throws, it writes an error, an unlock and a module refresh, and also returns null.
	 */
	private ISelection getValidSelection(AustinContext ctx, ICatalog ctg, int selId, Writer out) throws IOException
	{
		ISelection selection = null;
		try
		{
			selection = Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelection(ctx, ctg, selId) : null;
		}
		catch (AustinException e)
		{
			// The exception text is appended to the localized message.
			reportError(out, ctx.getMessage (ResourceList.CATALOG_ERROR_ERROR_RETREIVING_SELECTION).toString () + ":" + e);
			out.write("ctgExplorer.unlock();ctgExplorer.refreshModule();return;\n");
			return null;
		}
		return selection;
	}
	
	/**
	 * Expands one client node: writes its child categories and its items, then repaints the node's
	 * children.
	 */
	protected void browseCategory(Writer out) throws AustinException, IOException
	{
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
		int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));
		int catId = Checks.checkCategoryId(request.getParameter("catId"));
		int verId = Integer.parseInt(request.getParameter("verId"));
		int selId = StringUtils.checkInt(request.getParameter("selId"),GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
		// The view node id is written as a script string for the repaint call.
		int nId = Integer.parseInt(request.getParameter("nid"));
		boolean onlyDisplayCategoryIfHasItemsUnderDescendants = StringUtils.checkString(request.getParameter("fruitful"), "false").equalsIgnoreCase("true");
		// These variables are written before the catalog check, so every outcome starts by
		// declaring them.
		out.write("var nId = '"+nId+"';\n");
		out.write("var tree = ctgExplorer.tree;\n");
		out.write("var treeModel = ctgExplorer.treeModel;\n");
		ICatalog ctg = getCatalog(ctx, ctgId, verId);
		if(ctg == null)
		{
			reportDeletedCatalog(out);
			return;
		}		
		ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);		
		ISelection selection = null;
		
		// A failed selection lookup reports the error and stops before any nodes are written.
		try
		{
			selection = Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelection(ctx,ctg,selId) : null;
		}
		catch(AustinException e)
		{
			reportError(out, ctx.getMessage (ResourceList.CATALOG_ERROR_ERROR_RETREIVING_SELECTION).toString () + ":" + e);		
			return;
		}
		// fill in the categories children
		TrigoTreeView.renderCatNodes(ctx, out, tree, catId, ctg, verId, onlyDisplayCategoryIfHasItemsUnderDescendants, selection);
		// fill in the items in the category
		renderItemsForCat(ctx, out, catId, ctg, tree, verId, selection);	
		// repaint the children of the browsed node
		out.write("tree.repaintChildren(nId);\n");
	}
		
  	/**
  	 * Writes the items of one category into the client model, up to the default row limit, through
  	 * ItemProcessor. The script first binds parentCat, which the processor's output refers to.
  	 */
  	protected void renderItemsForCat(AustinContext ctx, Writer out, int catId, ICatalog ctg, ICategoryTree ctr, int verId, ISelection sel) throws AustinException,IOException
  	{
		// A null tree falls back to the default tree id.
		int ctrId = null == ctr ? Checks.CATEGORY_TREE_ID_DEFAULT_VALUE : ctr.getId();
		out.write("var parentCat = treeModel.getCategory("+catId+");\n");									
		IItemProcessor processor = new ItemProcessor(ctx, out);
  		int startIdx = 0;
		// one more than the limit so that the overflow marker can be shown
		int count = EntryDataGatherer.DEFAULT_MAX_ITEM_ROW_LIMIT + 1;
		// The count, index and flag are passed to TrigoTreeView.queryAndProcessItemData together
		// with the processor, which writes each item returned.
		boolean getCount = true;
		TrigoTreeView.queryAndProcessItemData(ctx, ctg, sel, ctrId, catId, verId, processor, startIdx, count, getCount);		
  	}
  		
	/**
	 * Writes one client item per processed row and counts them; once the count reaches the default
	 * row limit, further rows only mark parentCat as overflowing.
	 */
	private static class ItemProcessor implements IItemProcessor
	{
	  	private final AustinContext m_ctx;
	  	private final Writer m_out;
	  	/**
	  	 * Number of items written so far; it stops growing at the limit.
	  	 */
	  	private int m_processed = 0;
	  	
	  	public ItemProcessor(AustinContext ctx, Writer out) 
	  	{
		  	m_ctx = ctx;
		  	m_out = out;
	  	}
	  	public void preProcess(int count) throws IOException
	  	{
	  		
	  	}
		public void postProcess() throws IOException {}
	  	
		/**
		 * For example, with a limit of 100 and 101 rows requested, rows 1 to 100 are added and row
		 * 101 sets parentCat.overflow.
		 */
		public void processItem(int id, String pk, String displayValue, ItemSecurity itmSec) throws IOException
		{
			try
			{
				// check if the item being added, is over the limit
				if(m_processed == EntryDataGatherer.DEFAULT_MAX_ITEM_ROW_LIMIT)
				{
					m_out.write("parentCat.overflow = true;\n");
				}
				else
				{
					// The escaped key and display values are written without added quotes, as
					// produced by escapeForDisplay.
					pk = EntryDataGatherer.escapeForDisplay(pk);	
					displayValue = EntryDataGatherer.escapeForDisplay(displayValue);
					m_out.write("var newItem = treeModel.newItem(" + id + ", " + displayValue + ", " + pk + "," + "\"\"" + ", null);\n");	
					// Per-item edit, delete and recategorize rights come from the ItemSecurity
					// passed with each row.
					m_out.write("newItem.security.modifyItems = " + itmSec.edit + ";\n");
					m_out.write("newItem.security.deleteItems = " + itmSec.delete + ";\n");
					m_out.write("newItem.security.recategorizeItems = " + itmSec.recategorize + ";\n");
					m_out.write("parentCat.addItem(newItem);\n");
				
					m_processed ++;
				}
			}
			catch(IOException e)
			{
				// A write failure is wrapped in AustinException, which is unchecked because
				// methods here throw it without declaring it.
				throw new AustinException(e);
			}
		}	
	}
   
	/**
	 * Shows the catalog-missing message and destroys the explorer on the client.
	 */
	protected void reportDeletedCatalog(Writer out) throws IOException
	{
		reportError(out, ctx.getMessage (ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString ());
		out.write("ctgExplorer.destroy();return;\n");		
	}
		
	/**
	 * Places the message between double quotes in a showError call without escaping it.
	 */
	protected void reportError(Writer out, String message) throws IOException
	{
		out.write("ctgExplorer.showError(\"" + message + "\");\n");							
	}		
	
	/**
	 * Turns a failed lookup into null, which the callers treat as a deleted or missing catalog.
	 */
	protected ICatalog getCatalog(AustinContext ctx, int ctgId, int verId)
	{
		try
		{			
			return ctx.getCatalogMgr().getCatalogByIdVersion(ctgId,verId);
		}
		catch (AustinException e)
		{
			return null;
		}
	}
	
	/**
	 * Yields a bare null for a missing value and otherwise a single-quoted escaped literal; for
	 * example "exp1" becomes 'exp1'.
	 */
	private static String toJSStringLiteral(String value)
	{
		return null == value ? "null" : "'" + StringUtils.escapeForJS(value) + "'";
	}

	/**
	 * Looks up the display paths of one category and writes three parallel arrays for the search
	 * area's onGetCategoryPaths callback.
	 */
	protected void getPathsForCategory(Writer out)
	{
		int catId = Integer.parseInt(request.getParameter("catId"));
		int verId = Integer.parseInt(request.getParameter("verId"));
		ArrayList containerEntryList = new ArrayList(1);
		containerEntryList.add(catId + "");		
		List displayPathsAndRawPaths = CategoryTree.getDisplayPathsForCategories(ctx, containerEntryList, verId, "\uf8ff", "\uf8ff", "\uf8ff");
		
		try 
		{
			// Columns 0, 1 and 4 of each returned tuple become displayPaths, paths and ids.
			writeArray(out, "displayPaths", displayPathsAndRawPaths, 0);
			writeArray(out, "paths", displayPathsAndRawPaths, 1);
			writeArray(out, "ids", displayPathsAndRawPaths, 4);
			out.write("ctgExplorer.search.onGetCategoryPaths(" + catId + ", displayPaths, paths, ids);\n");
		} 
		catch (IOException e) 
		{
			// Rethrown as the unchecked AustinException, which reaches the catch in genJavaScript.
			throw new AustinException(e);
		}		
	}

	/**
	 * Writes the category paths of one item in one tree and calls onGetItemPaths with them and an
	 * error string. "var paths = null;" is written first, and the finally block writes the arrays
	 * and the callback on every exit, including the early return for a missing catalog and the
	 * return in the catch.
	 */
	protected void getPathsForItem(Writer out)throws Exception
	{	
		int itemId = -1;
		int ctrId = -1;
		int verId = -1;
		String errStr = "";
		List paths = new ArrayList();		
		int mappedCatId = -1;
		
		// set it up for errors out so the client isnt unhappy
		out.write("var paths = null;\n");
		try
		{			
			// Any parse failure lands in the catch, which keeps the -1 defaults in the logged and
			// written values.
			ctrId = Integer.parseInt(request.getParameter("ctrId"));
			itemId = Integer.parseInt(request.getParameter("itemId"));
			verId = Integer.parseInt(request.getParameter("verId"));
			int ctgId = Integer.parseInt(request.getParameter("ctgId"));
			ICatalog ctg = getCatalog(ctx,ctgId,verId);
			if(ctg == null)
			{
				reportDeletedCatalog(out);
				return;
			}
			// get the categories this item is mapped to in the category tree
			IQuery query = QueryExec.getMappedCategoriesForItemInCategoryTreeQ(ctx, itemId, ctrId, ctgId, verId, verId);
			// Each row's first column is a mapped category id; mappedCatId ends as the last row's
			// id, or -1 when there are none.
			int[][]res = (int[][])query.execute(Int2DProcessor.inst());
			ArrayList categoryIdList = new ArrayList(res.length);
			for(int i=0; i < res.length; i++)
			{
				mappedCatId = res[i][0];
				categoryIdList.add(mappedCatId+"");
			}
			paths = CategoryTree.getDisplayPathsForCategories(ctx, categoryIdList, verId, "\uf8ff", "\uf8ff", "\uf8ff");
			if (paths == null || paths.size() == 0)
			{
				// no path was returned, check item is not deleted					
				DbEntry genItem = GenCtgItmItemTable.getByIdCtgVersion(ctx, ctx.getCompanyId(), ctg.getId(), itemId, 999999999, 999999999);
				// An empty result leads to this check: when the item itself cannot be found,
				// errStr gets an out-of-date-results message; otherwise the empty path list is
				// sent without an error.
				if(null == genItem) 
				{
					// The user-specific wording is chosen when the entry noun is "user".
					if("user".equals(m_itemNameLowerCase))
					{
						errStr = ctx.getMessage (ResourceList.CONTENT_INFO_GET_UP_DATE_USER_RESULTS).toString ();					
					}
					else
					{					
						errStr = ctx.getMessage (ResourceList.CONTENT_INFO_GET_UP_DATE_ITEM_RESULTS).toString ();
					}	
				}	
			}	
		}
		catch(Throwable e)
		{
			// Logs with the ids parsed so far; the return still passes through the finally block.
			logger.error("Failed to get paths for "+m_itemNameLowerCase+" ["+m_itemNameLowerCase+":"+itemId+", ctrId:"+ctrId+", verId:"+verId+"])", e);
			errStr = ctx.getMessage (ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString ();
			return;
		}		
		finally
		{
			writeArray(out, "displayPaths", paths, 0);
			writeArray(out, "paths", paths, 1);
			writeArray(out, "ids", paths, 4);			
			// Written as a script comment, so it carries the id for reading only and sets nothing.
			out.write("//categoryId = " + mappedCatId + ";\n");
			out.write("var itemId = " + itemId + ";\n");
			out.write("var errStr = \""+StringUtils.escapeForJS(errStr)+"\";\n");			
			out.write("ctgExplorer.search.onGetItemPaths(itemId, displayPaths, paths, ids, errStr);\n");
		}
	}
	
	/**
	 * Writes "var <name> = new Array(...)" from column index of each tuple, one per line; for
	 * example two tuples with "A" and "B" at that index give new Array('A',\n'B'), and an empty
	 * list gives new Array().
	 */
	protected void writeArray(Writer out, String arrayName, List arrayToWrite, int index) throws IOException
	{
		out.write("var " + arrayName + " = new Array(");
		boolean doComma = false;
		for (Iterator it=arrayToWrite.iterator(); it.hasNext(); )
		{
			String[] tuple = (String[]) it.next();
			if (doComma) { out.write(",\n"); }
			// Values are always quoted, so a single entry makes a one-element array in new Array
			// rather than setting a length.
			out.write("'" +StringUtils.escapeForJS(tuple[index]) +"'");
			doComma = true;			
		}
		out.write(");\n");		
	}
	
	// holds the objects required
	// for recategorizing items and categories
	protected static class RequiredObjects
	{
		/**
		 * Marks an id argument that the getRequiredObjects methods should skip; as
		 * Integer.MIN_VALUE it cannot clash with real positive ids.
		 */
		public static int IGNORE_FIELD= Integer.MIN_VALUE;
		/**
		 * Each field is filled only when the matching id was loaded, and stays null otherwise.
		 */
		public ICatalog ctg;
		public ICategoryTree ctr;
		public IItem item;		
		// srcCat is current category, dstCat is the new category
		public ICategory srcCat;
		public ICategory dstCat;
		/**
		 * cat, parentCat and newParentCat are filled by getRequiredObjectsForCatSave, and the
		 * fields above them by getRequiredObjectsForItemSave.
		 */
		public ICategory cat;
		public ICategory parentCat;
		public ICategory newParentCat;
	}
}
