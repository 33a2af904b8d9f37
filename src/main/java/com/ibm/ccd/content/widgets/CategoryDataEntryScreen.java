/*
 * Sets up the category data entry screen from the incoming request. initFromRequest reads the doit
 * value and dispatches to edit a single category, open rich search, or add new categories. Each
 * branch builds its web action from the request, looks up the category tree, and stores a message
 * in m_sError and returns if the tree is missing. Otherwise it hands the container to
 * wWorkListHolder, fills the search holder's selection where needed, and chooses the active pane
 * last. Failures are reported through m_sError rather than thrown, so the caller must check it.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.StaticCategorySelection;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.web.webactions.gen.AddCategoryInDataEntryScreenWA;
import common.web.webactions.gen.EditCategoryInDataEntryScreenWA;
import common.web.webactions.gen.SearchCategoryTreeInDataEntryScreenWA;

import java.util.HashMap;

public class CategoryDataEntryScreen extends ItemDataEntryScreen {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Logging
    private static Logger logger = Logger.getLogger(CategoryDataEntryScreen.class.getName());


    // Widget Names
    public final static IWidget.IWidgetName WIDGET_WDATAENTRY           = new IWidget.WidgetName("wCategoryDataEntryWidget",   "CDA", "content/CategoryDataEntryWidget");
    /**
     * These names replace the item screen's data entry, stand-alone edit and search holder widgets
     * with their category counterparts through the three getters below.
     */
    public final static IWidget.IWidgetName WIDGET_WSTANDALONEENTRYEDIT = new IWidget.WidgetName("wStandAloneCategoryEdit",    "SCE", "content/StandAloneCategoryEdit");
    public final static IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDER    = new IWidget.WidgetName("wSearchCategoryHolder",      "SCH", "content/SearchCategoryHolder");

    protected IWidget.IWidgetName getDataEntryWidgetWN      () { return WIDGET_WDATAENTRY;           }
    protected IWidget.IWidgetName getStandAloneEntryEditWN  () { return WIDGET_WSTANDALONEENTRYEDIT; }
    protected IWidget.IWidgetName getSearchEntryHolderWN    () { return WIDGET_WSEARCHENTRYHOLDER;    }


    //****************************************************************************************
    // Initialization
    //****************************************************************************************

    protected void initFromRequest() throws AustinException
    {

        // Get doit to determine edit type
        Object oDoit = getTopWidget().getProperty(PROPERTY_DOIT);
        // When doit arrives as a HashMap, the value under key "0" is used; otherwise the object
        // itself is converted to a string.
        String doit  = (oDoit instanceof HashMap) ? extractString(((HashMap)oDoit).get("0")) : extractString(oDoit);

        // A doit that matches none of the three actions runs no branch, leaving the container and
        // pane unset and m_sError untouched.
        if (EditCategoryInDataEntryScreenWA.DOIT.equals(doit))
        {
            // Edit a Category.
            initListForEditCategory();

        } else if (SearchCategoryTreeInDataEntryScreenWA.DOIT.equals(doit)) {
            // Show Rich Search Screen
            initListForRichSearch();
        } else if (AddCategoryInDataEntryScreenWA.DOIT.equals(doit)) {
            // Add new Categories
            initListForAddCategories();
        }
    }


    /**
     * Shows one category in single edit. Viewing is allowed by container privilege, or failing
     * that by the category itself passing selection ACG filtering.
     */
    private void initListForEditCategory() throws AustinException
    {
        // The action reads the container id, version id and category id from the current request.
        EditCategoryInDataEntryScreenWA action = new EditCategoryInDataEntryScreenWA(m_ctx, m_rend.getRequest());
        // Get the Container
        ICategoryTree ctr = getCategoryTree(action.getCtrId(), action.getVersionId());

        // Returning here skips the active pane assignment at the end of the method.
        if (ctr == null) {
            m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
            return;
        }

        // check to see if we have sufficient access rights
        boolean bCanView = false;
        // The container-level view privilege is checked against the tree's object group; when it
        // is granted, the category is not looked up at all.
        if  (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, ctr.getObjectGroupId())) 
        {                
           bCanView = true;
        }
        // otherwise check whether the selected category itself is accessible
        else
        {
            int catId = action.getCategoryId();
            // getCategory may yield null, for example for an id not in this tree; the null check
            // then leaves bCanView false and the no-view message is used.
            ICategory cat = ctr.getCategory(catId);
            if (null != cat && cat.isAccessibleAfterFilteredWithSelectionACGs()) 
            {
                bCanView = true;
            }
        }

        if (bCanView) 
        {
            // Set the Container
            wWorkListHolder.setProperty(wWorkListHolder.PROPERTY_CONTAINER, ctr);
            // Both holders need the container before the selection is pushed, since the selection
            // and work list are tied to this tree.
            wSearchEntryHolder.setProperty(wSearchEntryHolder.PROPERTY_CONTAINER, ctr);

            // Initialize Search Entry Holder
            StaticCategorySelection staticSelection = new StaticCategorySelection(m_ctx, ctr);
            // The static selection holds exactly the one requested category id.
            staticSelection.addCategoryId(action.getCategoryId());

            // Set Selection on Search Entry
            IWorkEntryList workList = wSearchEntryHolder.pushSelection(staticSelection, m_ctx.getMessage(ResourceList.CATEGORY_INFO_SELECTED_CATEGORY).toString());
            // An empty work list means the category id no longer resolves, so the node-deleted
            // message is set, but the method still continues to set the pane.
            wSearchEntryHolder.setWorkListOnWorkListHolder(workList);
            if (workList.size() == 0) 
            {
                m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_NODE_DELETED).toString();
            }

        }
        else    
        {
            // Can't view this category
            m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_NO_VIEW_PRIVILEDGE).toString();
        }

        // Init Active Pane: By default, show the Single-Edit, even if search holder comes out empty.
        wWorkListHolder.setProperty(wWorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.SINGLE_EDIT_PANE);
    }

    /**
     * Rich search needs only the container and the pane; no selection is pushed, so the search
     * holder is left as it was.
     */
    private void initListForRichSearch() throws AustinException
    {

        SearchCategoryTreeInDataEntryScreenWA action = new SearchCategoryTreeInDataEntryScreenWA(m_ctx, m_rend.getRequest());

        // Get the Container
        ICategoryTree ctr = getCategoryTree(action.getCtrId());

        if (ctr == null) {
            m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
            return;
        }

        // Set the Container
        wWorkListHolder.setProperty(wWorkListHolder.PROPERTY_CONTAINER, ctr);

        // Init Active Pane
        wWorkListHolder.setProperty(wWorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.RICH_SEARCH_PANE);
    }

    /**
     * Prepares blank category entries under a parent category; the number of entries comes from
     * the request's quantity.
     */
    private void initListForAddCategories() throws AustinException
    {
        AddCategoryInDataEntryScreenWA action = new AddCategoryInDataEntryScreenWA(m_ctx, m_rend.getRequest());

        // Get the Container
        ICategoryTree ctr = getCategoryTree(action.getCtrId());

        if (ctr == null) {
            m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
            return;
        }

        // Set the Container
        wWorkListHolder.setProperty(wWorkListHolder.PROPERTY_CONTAINER, ctr);

        // Set the Category for this Add
        ICategory parentCategory = ctr.getCategory(action.getAddParentId());
        // The parent is passed on as looked up, without the null check used in the edit path.
        wWorkListHolder.setProperty(wWorkListHolder.PROPERTY_CATEGORY_FOR_ADD, parentCategory);

        // A quantity of zero or less falls back to one, so a quantity of 0 gives 1 and a quantity
        // of 5 gives 5.
        int cNewCategories = (action.getQuantity() > 0) ? action.getQuantity() : 1;

        // Push a selection with the number of new entries you want

        StaticCategorySelection staticSelection = new StaticCategorySelection(m_ctx, ctr);
        // The selection is empty; the label embeds the count as a string, for example "3" for
        // three new categories.
        IWorkEntryList workList = wSearchEntryHolder.pushSelection(staticSelection, m_ctx.getMessage(ResourceList.CATEGORY_INFO_NEW_CATEGORIES, new Object[] { ""+cNewCategories }).toString());
        wSearchEntryHolder.setWorkListOnWorkListHolder(workList);

        // Add New (Empty) Entries for Those Categories
        wWorkListHolder.addNewEntries(cNewCategories, parentCategory);

        // Init Active Pane
        wWorkListHolder.setProperty(wWorkListHolder.PROPERTY_ACTIVE_PANE, cNewCategories > 1 ? WorkListHolder.MULTI_EDIT_PANE : WorkListHolder.SINGLE_EDIT_PANE);
    }

    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError carrying
     * the original message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
