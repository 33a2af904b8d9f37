/*
 * Sets up the work list behind the item data entry screen and picks the edit widget that shows it.
 * _init builds a WorkListHolder and a SearchEntryHolder that share the holder and its container,
 * and registers for changes of the request "doit" property on the top widget. Each change of that
 * property reaches _onchange, which frees the old edit widget and runs initFromRequest. That
 * method dispatches to one initList method, which fills the holders and chooses the active pane.
 * Then rebuildEditWidget builds a widget for that pane, and _render draws it or shows a one-shot
 * error message instead.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.DynamicItemSelection;
import com.ibm.ccd.content.common.ItemsInCategorySelection;
import com.ibm.ccd.content.common.StaticItemSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.enum_.gen.SortingOrderEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.StringUtils;
import common.web.webactions.gen.AddItemInDataEntryScreenWA;
import common.web.webactions.gen.ModifyCategorySelectionInDataEntryScreenWA;
import common.web.webactions.gen.ModifyItemInDataEntryScreenWA;
import common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import common.web.webactions.gen.ModifySelectionInDataEntryScreenWA;
import common.web.webactions.gen.SearchCatalogInDataEntryScreenWA;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen widget that sets up the work list for item data entry
 * and hosts the matching edit widget.
 */
public class ItemDataEntryScreen extends AbstractWidget 
{
    public static final String copyright =
    "Licensed Material - Property of Acme , 5724-I68. " +
    "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Acme Corp.";


    /**
     * Shared by every instance of the screen.
     */
    private static Logger logger = 
    	Logger.getLogger(ItemDataEntryScreen.class.getName());




    // property/widget declaration
    public static final IPropertyName PROPERTY_BSTANDALONE =
        new PropertyName("$fromRequest$bStandAlone");
    /**
     * _init registers this property with the top widget, so each new value triggers _onchange; it
     * may hold a plain value or a HashMap of values.
     */
    public static final IPropertyName PROPERTY_DOIT = 
        new PropertyName("$fromRequest$doit");

    /**
     * Set on this widget in _init and kept in step with the search holder; _setProperty stores any
     * new value in wWorkListHolder.
     */
    public static final IPropertyName PROPERTY_WORKLIST_HOLDER
    	= new PropertyName("workListHolder");



    /**
     * Built once in _init; the other three widget names are built through overridable getters.
     */
    public static final IWidgetName WIDGET_WWORKLISTHOLDER =
        new WidgetName("wWorkListHolder", "WLH", "content/WorkListHolder");

    public static final IWidgetName WIDGET_WDATAENTRY =
        new WidgetName("wItemDataEntryWidget", "IDW", "content/ItemDataEntryWidget");
    public static final IWidgetName WIDGET_WSTANDALONEENTRYEDIT =
        new WidgetName("wStandAloneItemEdit", "SIE", "content/StandAloneItemEdit");
    public static final IWidgetName WIDGET_WSEARCHENTRYHOLDER =
        new WidgetName("wSearchItemHolder", "SIH", "content/SearchItemHolder");


    /**
     * members
     */
    protected SearchEntryHolder wSearchEntryHolder = null;
    /**
     * Holds the work list, container, category for new items and active pane that the init methods
     * fill and rebuildEditWidget reads.
     */
    protected WorkListHolder wWorkListHolder = null;
    protected ItemDataEntryWidget wDataEntryWidget = null;
    protected StandAloneItemEdit wStandAloneEntryEdit = null;
    /**
     * Whichever of wDataEntryWidget or wStandAloneEntryEdit was built last; _render draws it and
     * _onchange frees it before building the next.
     */
    protected IWidget wEditWidget = null;

    /**
     * Set by the init methods and buildCategorySelection when a request cannot be served; _render
     * shows it once in place of the edit widget and clears it.
     */
    protected String m_sError;

  
    /**
     * this method checks the user setting that chooses which type of data entry 
     * is used.
     *
     * @param ctx
     * @throws AustinException
     */
    public static boolean useStandAloneDataEntry(AustinContext ctx) 
        throws AustinException
    {
        // Returns true for any setting value except "A", so a missing or other value (passed
        // through checkString with the fallback "S") selects stand-alone entry.
        return !"A".equals(
            StringUtils.checkString(
                ctx.getSecurityContext().getUserSettingValue(
                	UserSettingEnum.USE_DATA_ENTRY_ENUM.db, "DEFAULT_INSTANCE" ),
                "S" ));
    }

    /**
     * this method return the setting for the user telling IF use a data entry or not 
     * (it will return always true).
     *
     * @param ctx
     * @throws AustinException
     */
    public static boolean useDataEntry(AustinContext ctx) throws AustinException
    {
         // No setting is read; the answer is fixed.
         return true;
    }



    // -----------------------------------------------------------------------
    // services
    /**
     * this method returns the WN of the widget to show data entry data
     */
    protected IWidgetName getDataEntryWidgetWN() { return WIDGET_WDATAENTRY; }

    /**
     * this method returns the WN of widget for stand alone data entry mode
     */
    protected IWidgetName getStandAloneEntryEditWN() { return WIDGET_WSTANDALONEENTRYEDIT; }
    /**
     * Like the two getters above, lets a subclass supply a different search holder widget without
     * changing _init.
     */
    protected IWidgetName getSearchEntryHolderWN() { return WIDGET_WSEARCHENTRYHOLDER; }



    // -----------------------------------------------------------------------
    // runtime
	protected void _init() throws Exception 
	{
        // create worklist holder
	    wWorkListHolder = (WorkListHolder)buildWidget(WIDGET_WWORKLISTHOLDER);
	    // The holder must exist before the search holder, which is given both the holder and its
	    // container.
	    setProperty(PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

	    wSearchEntryHolder = 
	    	(SearchEntryHolder) buildWidget(getSearchEntryHolderWN());

	    wSearchEntryHolder.setProperty(
	    	SearchEntryHolder.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        wSearchEntryHolder.setProperty(
        	SearchEntryHolder.PROPERTY_CONTAINER, wWorkListHolder.getContainer());

	    // Ties this widget's holder property to the search holder's, so a holder replaced there
	    // also lands in wWorkListHolder.
	    pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER,
	    	wSearchEntryHolder, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);
	    
	    // Without this listener _onchange would never see the request action and no edit widget
	    // would be built.
	    getTopWidget().addSyncListenerForProperty(this, PROPERTY_DOIT);
	}
	

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception 
    {
        // Only the holder property is handled here; every other property goes to the base class.
        if (pn.equals(PROPERTY_WORKLIST_HOLDER)) 
            wWorkListHolder = (WorkListHolder) oValue;
        else
            super._setProperty(pn, oValue, f);
    }

    /**
     * this method will be called to notify widget property
     * value has been changed
     */
    protected void _onchange(String sModifiedPath) throws Exception 
    {
        // Only a change of the doit property rebuilds the screen; other changes are ignored here.
        if (getTopWidget().computeRelativePath(sModifiedPath).equals(PROPERTY_DOIT)) {
            // The old widget is freed before a new one is built, since each rebuild creates a
            // fresh edit widget.
            if (null != wEditWidget)
                wEditWidget.freeWidget();
            // Must run before rebuildEditWidget, because it sets the active pane that decides
            // which edit widget is built.
            initFromRequest();
            rebuildEditWidget();
            invalidate();
        }
    }

    
    protected void _renderForType(Writer out) throws Exception 
    {
        // Falls back to an empty status when no holder exists yet.
        String msg = (wWorkListHolder != null ? wWorkListHolder.statusMessage() : "");
        out.write("<script src=\"/ccd_content/data_entry_exit.js\"></script>");
        out.write("<script>");
        out.write("setObjectByName('" + "workListStatus" + 
            "', '" + msg + "');");
        // Outside a frame the page warns through check_unsaved before it is left; inside a frame
        // no unload handler is set.
        out.write("if (!g_rend.m_bInFrame) {" +
                "window.onbeforeunload = check_unsaved;" +
           "} ");
        out.write("</script>");
    }
    
    protected void _render(Writer out) throws Exception 
    {
        // An error replaces the edit widget for exactly one render.
        if (m_sError == null) {
            if (null != wEditWidget)
                wEditWidget.render(out, this);
        }
        else {
            out.write(UtilBean.showError(m_ctx, m_sError));
            // Clearing here lets the next render show the edit widget again.
            m_sError = null;
        }
    }



    protected void rebuildEditWidget()
    	throws AustinException 
    {
        // check user data entry setting
        if  (useStandAloneDataEntry(m_ctx) ||
                getTopWidget().getPropertyAsBoolean(
                	PROPERTY_BSTANDALONE)) {
            // Stand-alone editing is used only when the setting or the bStandAlone flag asks for
            // it and the active pane is SINGLE_EDIT_PANE; multi-edit and rich-search panes always
            // fall through to the data entry widget.
            if (wWorkListHolder.getPropertyAsInt(
            		WorkListHolder.PROPERTY_ACTIVE_PANE) == WorkListHolder.SINGLE_EDIT_PANE) {
                wStandAloneEntryEdit = 
                	(StandAloneItemEdit)buildWidget(getStandAloneEntryEditWN());
                wStandAloneEntryEdit.setProperty(
                	StandAloneItemEdit.PROPERTY_WORKLIST_HOLDER,
                	wWorkListHolder);
                wEditWidget = wStandAloneEntryEdit;
                return;
            }
        }
        // Default path: the data entry widget, which reaches the work list through the search
        // holder.
        wDataEntryWidget = 
        	(ItemDataEntryWidget)buildWidget(getDataEntryWidgetWN());
        wDataEntryWidget.setProperty(
        	ItemDataEntryWidget.PROPERTY_SEARCHENTRY_HOLDER,
        	wSearchEntryHolder);
        wEditWidget = wDataEntryWidget;
    }

    protected void initFromRequest()
		throws AustinException 
    {
        // A HashMap value means several values came in; the one under key "0" is used.
        Object oDoit = getTopWidget().getProperty(PROPERTY_DOIT);
        String doit = 
            oDoit instanceof HashMap ?
                  extractString(((HashMap)oDoit).get("0")) :
                  extractString(oDoit);

        // Exactly one branch runs; an unknown or missing action leaves the holders as they were.
        if (ModifyItemInDataEntryScreenWA.DOIT.equals(doit)) {
            initListForModifyItem();
        } else
        if (ModifyItemsInDataEntryScreenWA.DOIT.equals(doit)) {
            initListForModifyItems();
        } else
        if (ModifySelectionInDataEntryScreenWA.DOIT.equals(doit)) {
            initListForModifyItemsInSelection();
        } else 
        if (ModifyCategorySelectionInDataEntryScreenWA.DOIT.equals(doit)) {
            initListForModifyItemsInCategory();
        } else
        if (AddItemInDataEntryScreenWA.DOIT.equals(doit)) {
            initListForAddItems();
        } else 
        if (SearchCatalogInDataEntryScreenWA.DOIT.equals(doit)) {
            initListForRichSearch();
        }

        // Runs after every branch, including those that returned early with an error, so the
        // window always restarts at position 0 with the user's row count.
        wWorkListHolder.setWindow(0, 
        	WorkListHolder.getSettingMultiRows(m_ctx));
    }


    
    
    /**
     * Gives null for the default category id and for -3, so callers can pass either without a
     * lookup.
     */
    protected ICategory getCategoryById(
        int iCtrId, int iCategoryId) throws AustinException 
    {
        ICategory category = null;
        // -3 marks the unassigned entries
        if (iCategoryId != Checks.CATEGORY_ID_DEFAULT_VALUE && 
        	iCategoryId != -3) {
            ICategoryTree ctr = getCategoryTree(iCtrId);
            category = ctr.getCategory(iCategoryId);
        }
        return category;
    }

    /**
     * Passes the fixed version value 999999999 to the two-argument form.
     */
    protected ICatalog getCatalog(int ctgId)
    	throws AustinException 
    {
        return getCatalog(ctgId, 999999999);
    }
    
    protected ICatalog getCatalog(int ctgId, int verId)
    	throws AustinException 
    {
        // Lookup failures are swallowed and give null; each caller turns null into the
        // deleted-catalog message.
        try {
            return 
            	m_ctx.getCatalogMgr().getCatalogByIdVersion(ctgId, verId);
        }
        catch (AustinException e) {
            // silent
            return null;
        }
    }

    /**
     * Same fixed version value as getCatalog.
     */
    protected ICategoryTree getCategoryTree(int ctrId)
    	throws AustinException 
    {
        return getCategoryTree(ctrId, 999999999);
    }
    protected ICategoryTree getCategoryTree(int ctrId, int verId)
    	throws AustinException 
    {
        // A failed lookup gives null instead of an exception, as in getCatalog.
        try {
            return 
            	m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
        }
        catch (AustinException e) {
            // silent
            return null;
        }
    }

    
    /**
     * Sets up editing of one item, reached through the catalog view right or the item's own
     * selection-member right.
     */
    private void initListForModifyItem() 
		throws AustinException 
    {
        ModifyItemInDataEntryScreenWA action = 
            new ModifyItemInDataEntryScreenWA(m_ctx, m_rend.getRequest());

        int 
            itemId = action.getItemId(),
            ctrId = action.getCtrId(),
            catId = action.getCatId(),
            verId = action.getVersionId();

        int ctgId = action.getCatalogId();
        // The request's version id is used here, whereas the add, selection and category paths use
        // the fixed version.
        ICatalog ctg = getCatalog(ctgId, verId);
        
        // A missing catalog returns before the pane is set, so the pane stays as it was.
        if (null == ctg) {
            m_sError = m_ctx.getMessage(
            		ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
            return;
        }
        
        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_CONTAINER, ctg);
        // Both holders share the catalog as their container.
        wSearchEntryHolder.setProperty(
            SearchEntryHolder.PROPERTY_CONTAINER, ctg);

        // security - item entry check
        if (!m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, ctg.getObjectGroupId()) &&
            !CtgView.doesEntryHaveAccess(m_ctx, itemId, ObjectActionInfo.SelectionMembers__view_items, verId,true, ctgId)) 
            m_sError = m_ctx.getMessage(
            	ResourceList.CATALOG_ERROR_CANT_DISPLAY_ITEM_NO_VIEW_PRIVILEDGE ).toString();
        else
        {
            // searchentry holder
    
            if (catId == -1) {
                // find category
                // use the first category in the tree that contains the item
                IQuery q = QueryExec.getCategoryIdsForItemInTreeQ(
                    m_ctx, itemId, ctrId, 999999999, 999999999).getRangeQuery(0,1);
                // The range query asks for at most one row; an empty result or -3 leaves catId at
                // -1, and no category selection is pushed.
                int[] catIds = (int[])q.execute(Int1DProcessor.inst());
    
                if (catIds.length > 0 && catIds[0] != -3)
                    catId = catIds[0];
            }
            // A category selection is pushed only when a category is known and still exists,
            // giving the item's category as context and as the target for new items.
            if (catId != -1 && catId != -3) {
                ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(ctrId);
                if (null != ctr) {
                    ICategory category = ctr.getCategory(catId, true, true);
                    if (null != category) {

                        wSearchEntryHolder.pushSelection(
                            buildCategorySelection(ctg, ctrId, catId));
                        wWorkListHolder.setProperty(
                        	WorkListHolder.PROPERTY_CATEGORY_FOR_ADD, category);
                    }
                }
            }
            
            // The single item selection goes on top of any category selection, and its list
            // becomes the holder's work list.
            StaticItemSelection staticSelection = new StaticItemSelection(m_ctx, ctg);
      
            // add item to selection
            staticSelection.addItemId(action.getItemId());
        
            IWorkEntryList workList = 
            	wSearchEntryHolder.pushSelection(
            		staticSelection,
            		m_ctx.getMessage(
            			ResourceList.ITEM_INFO_SELECTED_ITEM).toString());
        
    
            wSearchEntryHolder.setWorkListOnWorkListHolder(workList);
            // An empty list means the item id did not resolve, which is reported as a deleted
            // item.
            if (workList.size() == 0)
                m_sError = m_ctx.getMessage(
                	ResourceList.CATALOG_ERROR_CANT_DISPLAY_ITEM_DELETED).toString();
        }
        // Set even when access was denied, so a stand-alone setup still builds the single edit
        // widget.
        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.SINGLE_EDIT_PANE);
    }


    /**
     * Sets up editing of several items given as one "|"-separated string of ids.
     */
    private void initListForModifyItems()
        throws AustinException 
    {
        ModifyItemsInDataEntryScreenWA action =
            new ModifyItemsInDataEntryScreenWA(m_ctx, m_rend.getRequest());

        ICatalog ctg = getCatalog(action.getCatalogId(), action.getVersionId());
        
        if (null == ctg) {
            m_sError = m_ctx.getMessage(
            		ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
            return;
        }
        
        wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);
        
        // When a category is given, a selection for it is pushed first; a null result means
        // buildCategorySelection already set the error, so nothing more is pushed.
        if (action.getCategoryId() != Checks.CATEGORY_ID_DEFAULT_VALUE) {
            IEntrySelection catSelection = buildCategorySelection(ctg, 
                action.getCategoryTreeId(), 
                action.getCategoryId());
            if (null == catSelection)
                return;
            wSearchEntryHolder.pushSelection(catSelection);

            wWorkListHolder.setProperty(
	            WorkListHolder.PROPERTY_CATEGORY_FOR_ADD,
	            getCategoryById(
	                action.getCategoryTreeId(), 
	                action.getCategoryId()));

        }
    
        StaticItemSelection staticSelection = new StaticItemSelection(m_ctx, ctg);

        // add item to selection
        
        ArrayList alItemIds = StringUtils.deserialize(action.getItemIds(), "|");
        // Example: "12|15" gives two entries, 12 and 15, each checked by checkItemId before it is
        // added.
        for (int i = 0; i < alItemIds.size(); i++)
            staticSelection.addItemId(Checks.checkItemId((String)alItemIds.get(i)));
    
        IWorkEntryList workList = 
        	wSearchEntryHolder.pushSelection(
        		staticSelection, 
        		m_ctx.getMessage(
        			ResourceList.ITEM_INFO_SELECTED_ITEMS).toString());

        wSearchEntryHolder.setWorkListOnWorkListHolder(workList);
    
        // Two or more ids open the multi-edit pane; one id opens the single edit pane.
        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_ACTIVE_PANE,  
        	alItemIds.size() > 1 ? WorkListHolder.MULTI_EDIT_PANE : WorkListHolder.SINGLE_EDIT_PANE);
    }

    /**
     * Sets up new items in a category: the tree and category are checked, a selection is pushed,
     * and blank entries are added to the holder.
     */
    private void initListForAddItems() 
		throws AustinException 
    {

        AddItemInDataEntryScreenWA action =
            new AddItemInDataEntryScreenWA(m_ctx, m_rend.getRequest());
        
        ICatalog ctg = getCatalog(action.getCatalogId());
        
        if (null == ctg) {
            m_sError = m_ctx.getMessage(
            		ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
            return;
        }
        
        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_CONTAINER, ctg);


        ICategoryTree ctr1 = 
            m_ctx.getCatalogMgr().getCategoryTreeById(
                action.getCategoryTreeId());
        // A missing tree stops the request before any selection is pushed.
        if (null == ctr1) {
            m_sError = m_ctx.getMessage(
            		ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
            return;
        }
        
        ICategory category1 = getCategoryById(action.getCategoryTreeId(), action.getCategoryId());
        
        // Only a positive category id must resolve; the default id and -3 give null from
        // getCategoryById without being errors.
        if (null == category1 && 
        	action.getCategoryId() > 0) {
            m_sError = m_ctx.getMessage(
            		ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
            return;
        }
        
        // Pushed before the empty item selection, so it sits under the new entries.
        wSearchEntryHolder.pushSelection(
        	buildCategorySelection(ctg, action.getCategoryTreeId(), action.getCategoryId()));

        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_CATEGORY_FOR_ADD,
        	getCategoryById(action.getCategoryTreeId(), action.getCategoryId()));

        // user can add items to selected category exept when 
        // entries only on leaves and category not leaf
        
        ICategoryTree ctr = getCategoryTree(action.getCategoryTreeId());
        if (null == ctr) {
            m_sError = m_ctx.getMessage(
            		ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
            return;
        }
        
        ICategory category = getCategoryById(action.getCategoryTreeId(), action.getCategoryId());
        
        // In a tree that holds items only on leaves, a category with children cannot take new
        // items.
        if (ctr.itemsOnlyOnLeaves() && 
        	category != null && 
            category.getChildrenIds().size() != 0) {
            m_sError = m_ctx.getMessage(
            		ResourceList.CATEGORY_ERROR_CANNOT_ADD_ITEMS_TO_NON_LEAF_CATEGORY).toString();
            return;
        }
				
        // compute number of new items
        int cNewItems = action.getQuantity() > 0 ? action.getQuantity() : 1;

        // Starts empty: the new entries are added to the holder after it becomes the work list.
        StaticItemSelection staticSelection = new StaticItemSelection(m_ctx, ctg);                

        // add item to selection
        IWorkEntryList workList = 
        	wSearchEntryHolder.pushSelection(
        		staticSelection, 
        		m_ctx.getMessage(
        			ResourceList.ITEM_INFO_NEW_ITEMS, 
        			new Object[]{""+cNewItems}).toString());

        wSearchEntryHolder.setWorkListOnWorkListHolder(workList);

        // Each new entry gets the category found above, which may be null.
        wWorkListHolder.addNewEntries(cNewItems, category);

 
        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_ACTIVE_PANE, 
        	cNewItems > 1 ? WorkListHolder.MULTI_EDIT_PANE : WorkListHolder.SINGLE_EDIT_PANE);
    }


    /**
     * Sets up editing of the items found by a search whose text comes with the request.
     */
    private void initListForModifyItemsInSelection()
        throws AustinException 
    {
        ModifySelectionInDataEntryScreenWA action =
            new ModifySelectionInDataEntryScreenWA(m_ctx, m_rend.getRequest());

        ICatalog ctg = getCatalog(action.getCatalogId());
        
        if (null == ctg) {
            m_sError = m_ctx.getMessage(
            		ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
            return;
        }
        
        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_CONTAINER, ctg);
            
        // The list is sorted descending only when the request's sorting order equals the
        // descending enum value, and by the requested sorting node.
        IWorkEntryList workList =
        	wSearchEntryHolder.pushSelection(
                new DynamicItemSelection(
                    m_ctx, ctg, 
                    m_ctx.getMessage(
                    	ResourceList.SEARCH_INFO_SEARCH_SCREEN_RESULTS).toString(), 
                    action.getSelectionText()),
                m_ctx.getMessage(
                	ResourceList.GENERAL_INFO_SEARCH).toString(),
                    action.getSortingOrder().equals(
                    	SortingOrderEnum.DESCENDING_ENUM.db), 
                    action.getSortingNodeId());

        wSearchEntryHolder.setWorkListOnWorkListHolder(workList);
		
        // Always the multi-edit pane, however many items the search finds.
        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.MULTI_EDIT_PANE);
    }

    /**
     * Sets up editing of all items in one category, sorted as the request asks.
     */
    private void initListForModifyItemsInCategory()
        throws AustinException 
    {
        ModifyCategorySelectionInDataEntryScreenWA action =
            new ModifyCategorySelectionInDataEntryScreenWA(m_ctx, m_rend.getRequest());

        ICatalog ctg = getCatalog(action.getCatalogId());
        
        if (null == ctg) {
            m_sError = m_ctx.getMessage(
            		ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
            return;
        }
        
        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_CONTAINER, ctg);

        IEntrySelection catSelection = buildCategorySelection(
                ctg,
                action.getCategoryTreeId(),
                action.getCategoryId());
        // Stops only when a real category id failed to resolve, which already set the error; with
        // the default category id the null selection is still pushed.
        if (null == catSelection &&
            action.getCategoryId() != Checks.CATEGORY_ID_DEFAULT_VALUE)
            return;
        IWorkEntryList workList =
        	wSearchEntryHolder.pushSelection(
            catSelection,
            	action.getSortingOrder().equals(
            		SortingOrderEnum.DESCENDING_ENUM.db),
            	action.getSortingNodeId());

        wSearchEntryHolder.setWorkListOnWorkListHolder(workList);

        // Gives the holder the category that new items will be added to, or null for the default
        // id and -3.
        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_CATEGORY_FOR_ADD,
            getCategoryById(action.getCategoryTreeId(), action.getCategoryId()));

        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_ACTIVE_PANE,
                WorkListHolder.MULTI_EDIT_PANE);
    }

    /**
     * No selection is pushed here; only the container and the rich-search pane are set.
     */
    private void initListForRichSearch()
		throws AustinException 
    {
        SearchCatalogInDataEntryScreenWA action =
            new SearchCatalogInDataEntryScreenWA(m_ctx, m_rend.getRequest());
        
        ICatalog ctg = getCatalog(action.getCtgId());
        
        if (null == ctg) {
            m_sError = m_ctx.getMessage(
            		ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
            return;
        }
        
        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_CONTAINER, ctg);

        wWorkListHolder.setProperty(
        	WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.RICH_SEARCH_PANE);
    }

    /**
     * Covers three cases: a real category id gives a selection named after the category, -3 gives
     * a selection named for unassigned entries, and the default id gives null without an error.
     */
    private IEntrySelection buildCategorySelection(
        ICatalog ctg, int iCtrId, int iCategoryId)
        throws AustinException 
    {
        IEntrySelection selection = null;
    
        // Only a real category id needs the tree and category to exist.
        if (iCategoryId != Checks.CATEGORY_ID_DEFAULT_VALUE &&
            iCategoryId != -3) {
            ICategoryTree ctr = 
                m_ctx.getCatalogMgr().getCategoryTreeById(iCtrId);
            // A missing tree or category sets the deleted-hierarchy error and gives null.
            ICategory category = (null == ctr) ? null : ctr.getCategory(iCategoryId);
            if (null == category) {
                m_sError = m_ctx.getMessage(
                		ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
                return null;
            }
            selection =
                new ItemsInCategorySelection(m_ctx, ctg, iCtrId, iCategoryId);
            selection.setName(category.getName());
        } else
        if (iCategoryId == -3) {
            selection =
                new ItemsInCategorySelection(m_ctx, ctg, iCtrId, iCategoryId);
            selection.setName(
            	m_ctx.getMessage(
            		ResourceList.ITEM_INFO_UNASSIGNED_ENTRIES).toString());
        }
        
        return selection;
    }

    public ItemDataEntryScreen() {
        super();
    }

}
