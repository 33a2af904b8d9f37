/*
 * Renders a dropdown of category trees beside a popup that holds a category picker and an image
 * button, and uses them to cut or copy the work list's marked entries into chosen categories.
 * _init builds the four child widgets and registers this widget as an async listener on the
 * dropdown selection, the picker's done flag and the button click. _onchange dispatches on which
 * child changed. A button click prepares the picker and checks the marked entries, and a later
 * done event performs the cut or copy. State shared across calls is the selected tree, the work
 * list holder and a pending error message that _render writes once.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/*   File: CategoryPickerButton.java                                                                                                                                                     */
public class CategoryPickerButton extends AbstractWidget
{
  static public final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
                                          "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
                                          "US Government Users Restricted Rights - Use, duplication or " +
                                          "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /********************************
     * STATIC
     ********************************/

    /*************************************************************************
     * static PRIVATE DATA MEMBERS
     *************************************************************************/
    static private Logger logger = Logger.getLogger(CategoryPickerButton.class.getName());

    /*************************************************************************
     * static CONSTANT DATA MEMBERS
     *************************************************************************/

    static public final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
    static public final IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName("container");
    static public final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
    /**
     * Names of the child widgets built in _init, each with a short code and a widget path.
     */
    static public final IWidget.IWidgetName WIDGET_WCTRDROPDOWN     = new IWidget.WidgetName("wCtrDropDown", "CDD", "rendering/DropDownWidget");
    static public final IWidget.IWidgetName WIDGET_WCATEGORYPICKER  = new IWidget.WidgetName("wCategoryPicker", "CPK", "content/CategoryPickerWidget");
    static public final IWidget.IWidgetName WIDGET_WPOPUP           = new IWidget.WidgetName("wPopup", "POP", "rendering/PopupWidget");
    static public final IWidget.IWidgetName WIDGET_WBUTTON          = new IWidget.WidgetName("wButton", "BUT", "rendering/ImageButtonWidget"); 

    /*************************************************************************
     * PROTECTED DATA MEMBERS
     *************************************************************************/

    protected WorkListHolder m_wWorkListHolder = null;
    /**
     * Container whose category trees fill the dropdown; it stays null until PROPERTY_CONTAINER is
     * set, and buildDropDown does nothing while it is null.
     */
    protected IContainer m_container;

    /**
     * Category tree chosen in the dropdown; it is given to the picker on a click and passed as the
     * target tree to the cut/copy on done.
     */
    protected ICategoryTree m_ctrSelected;

    protected DropDownWidget wCtrDropDown;
    protected CategoryPickerWidget wCategoryPicker;
    protected ImageButtonWidget wButton;
    protected PopupWidget wPopup;

    /**
     * Pending error text; _render writes it once and then resets it to null, so each error is
     * shown on a single render.
     */
    protected String m_sError = null;

    /**
     * Builds and wires the child widgets, then sets the initial properties; the listeners
     * registered here are what route child changes into _onchange.
     */
    protected void _init() throws Exception
    {

        // build widgets
        //
        
        wCtrDropDown = (DropDownWidget)buildWidget(WIDGET_WCTRDROPDOWN);
        wCtrDropDown.addAsyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);

        wCategoryPicker = (CategoryPickerWidget)buildWidget(WIDGET_WCATEGORYPICKER);
        // The picker's done flag is the signal that the user confirmed a selection and the
        // cut/copy should run.
        wCategoryPicker.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);

        wButton = (ImageButtonWidget)buildWidget(WIDGET_WBUTTON);
        wButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_LABEL).toString());
        wButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_ADD_REPLACE_TOOLTIP).toString());
        wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY,"Y");
        wButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE,"8pt");
        wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR,"b1bbcc");
        wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER,"b1bbcc");
        wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN,"b1bbcc");
        wButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR,"b1bbcc");
        wButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR,"b1bbcc");
        wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        // Button options map "true" to replace and "false" to add; the chosen key is read back as
        // a boolean selected value, so replace means cut and add means copy.
        HashMap hmOptions = new HashMap();        
        hmOptions.put("true", m_ctx.getMessage(ResourceList.HIERARCHY_INFO_REPLACE_HIERARCHY_MAPPINGS).toString());     
        hmOptions.put("false", m_ctx.getMessage(ResourceList.HIERARCHY_INFO_ADD_HIERARCHY_MAPPINGS).toString());     
        wButton.setProperty(IActionWidget.PROPERTY_OPTIONS, hmOptions);

        wPopup = (PopupWidget)buildWidget(WIDGET_WPOPUP);
        // The popup shows the picker as its content and carries the button, so a click opens the
        // picker.
        wPopup.setContent(" " + m_ctx.getMessage(ResourceList.GENERAL_INFO_CATEGORIES).toString(), wCategoryPicker, wButton);
        wPopup.setProperty(wPopup.PROPERTY_HEIGHT, "400");
        wPopup.setProperty(wPopup.PROPERTY_WIDTH, "600");
        wPopup.setProperty(wPopup.PROPERTY_MODELESS, false);

        // initialize properties
        //

        setProperty(PROPERTY_ENABLED, true);

        // Ties this widget's container property to the work list holder's container property, so
        // the dropdown follows the holder's container through _setProperty.
        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
    }
    
    /**
     * Applies a property change to the child widgets or fields; names other than the three listed
     * are ignored.
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
        throws Exception
    {
        if (pn.equals(PROPERTY_ENABLED))
        {
            wPopup.setProperty(wPopup.PROPERTY_ENABLED, oValue);
        }
        else if (pn.equals(PROPERTY_CONTAINER))
        {
            m_container = (IContainer)oValue;
            // Each container change rebuilds the dropdown options and its initial selection.
            buildDropDown();
        }
        else if (pn.equals(PROPERTY_WORKLIST_HOLDER))
        {
            m_wWorkListHolder = (WorkListHolder)oValue;
        }
    }
    
    protected void _onchange(String sModifiedPath) throws AustinException
    {
        // Each branch asks one child to translate the modified path into that child's property
        // name, then compares it with the property that matters.
        IWidget.IPropertyName pnCategoryPicker = wCategoryPicker.computeRelativePath(sModifiedPath);

        if (pnCategoryPicker.equals(wCategoryPicker.PROPERTY_DONE))
        {
            // Read at done time, so the option chosen when the popup closed decides between cut
            // and copy.
            boolean bCut = wButton.getPropertyAsBoolean(IActionWidget.PROPERTY_SELECTED_VALUE);
            ArrayList alSelectedCategoriesIds = wCategoryPicker.getSelectedCategoriesIds();
            // The returned set holds categories that could not take the entries; an empty set
            // means the whole operation went through.
            HashSet hsInvalidCategories = m_wWorkListHolder.cutCopyCategoriesForMarked(m_ctrSelected, 
                                                                    alSelectedCategoriesIds,
                                                                    bCut);
            if (hsInvalidCategories.size() > 0) {
                String sIntro = "";
                String sParam = "";
                // Picks the plural word when more than one category failed, e.g. two invalid
                // categories give the plural message.
                if (hsInvalidCategories.size() > 1) {
                    sParam = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CATEGORIES).toString();
                } 
                else {
                    sParam = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CATEGORY).toString();
                } 
                if (bCut) {
                    sIntro = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CUT_CANCELLED_TO_THE_FOLLOWING, 
                            new Object[] { sParam }).toString();
                } 
                else {
                    sIntro = m_ctx.getMessage(ResourceList.WIDGETS_INFO_COPY_CANCELLED_TO_THE_FOLLOWING, 
                            new Object[] { sParam }).toString();
                } 
                // The message is kept until the next render, and invalidate asks for that render.
                m_sError = buildErrorMsgForInvalidCategories(m_ctx, sIntro, hsInvalidCategories);
                invalidate();
            }            
        }
        else
        {
            IWidget.IPropertyName pnCtrDropDown = wCtrDropDown.computeRelativePath(sModifiedPath);

            if (pnCtrDropDown.equals(wCtrDropDown.PROPERTY_SELECTED_VALUE))
            {
                String sCtrId = wCtrDropDown.getPropertyAsString(wCtrDropDown.PROPERTY_SELECTED_VALUE);
                // The selected value is the tree id as a string, as written by buildDropDown;
                // Checks validates it before the lookup.
                m_ctrSelected = (m_ctx.getCatalogMgr().getCategoryTreeById(Checks.checkCategoryTreeId(sCtrId)));
            }
            else
            {
                IWidget.IPropertyName pnButton = wButton.computeRelativePath(sModifiedPath);

                if (pnButton.equals(IActionWidget.PROPERTY_CLICKED))
                {
                    boolean bCut = wButton.getPropertyAsBoolean(IActionWidget.PROPERTY_SELECTED_VALUE);
                    // An empty selection is allowed only when the selected tree is not the work
                    // list's own container; e.g. with both ids 7 the user must pick at least one
                    // category.
                    wCategoryPicker.setProperty(wCategoryPicker.PROPERTY_ALLOW_EMPTY_SELECTION, (m_ctrSelected.getId() != m_wWorkListHolder.getContainer().getId()));
                    // Root categories can be selected only when the container type number is CATEGORY_TREE.
                    wCategoryPicker.setProperty(wCategoryPicker.PROPERTY_ALLOW_ROOT_SELECTION, (m_wWorkListHolder.getContainer().getContainerType().num == ContainerTypeEnum.CATEGORY_TREE));
                    wCategoryPicker.setProperty(wCategoryPicker.PROPERTY_CATEGORYTREE, m_ctrSelected);
                    // Clears the previous selection so each opening starts fresh for the current
                    // tree and flags.
                    wCategoryPicker.clear();

                    int cMarked = m_wWorkListHolder.countMarked();
                    // With no marked entries there is nothing to move, so the user gets an alert
                    // and the popup is cancelled.
                    if (cMarked == 0) {
                        wButton.setProperty(wButton.PROPERTY_ALERT, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY).toString());
                        wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, true);
                    }
                    else if (bCut && cMarked == 1) {
                        WorkEntryHolder workEntryHolder = m_wWorkListHolder.getWorkEntryHolder(m_wWorkListHolder.getActiveIndex());
                        if (workEntryHolder != null) {
                            wCategoryPicker.setProperty(wCategoryPicker.PROPERTY_SELECTED_ENTRY, workEntryHolder.getEntry());
                        }
                    }
                    // Workflow work lists add a check that applies only when the step reserves
                    // entries, requires the reservation and allows recategorizing.
                    if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
                        IWorkflowStep wflStep = ((WorkflowWorkListHolder)m_wWorkListHolder).getWorkflowStep().getStep();
                        if ((wflStep != null) && (wflStep.getReserveEntriesFlag()) &&
                            (wflStep.getReserveEntriesRequired()) && (wflStep.getRecategorizeFlag())) {
                            // Collects entries that have not been reserved yet; a null or empty
                            // set lets the popup open normally.
                            IEntrySet hsNotYetReservedEntries = 
                                ((WorkflowWorkListHolder)m_wWorkListHolder).validateEntriesForRecategorizationByReserveProperty();
                            if ((null != hsNotYetReservedEntries) && (hsNotYetReservedEntries.getSize() > 0)) {
                                String sIntro = "";
                                String sParam = "";
                                if (hsNotYetReservedEntries.getSize() > 1) {
                                    sParam = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRIES).toString();
                                } 
                                else {
                                    sParam = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY).toString();
                                } 
                                if (bCut) {
                                    sIntro = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CUT_CANCELLED_TO_THE_FOLLOWING, 
                                            new Object[] { sParam }).toString();
                                } 
                                else {
                                    sIntro = m_ctx.getMessage(ResourceList.WIDGETS_INFO_COPY_CANCELLED_TO_THE_FOLLOWING, 
                                            new Object[] { sParam }).toString();
                                } 
                                // The error text depends on how many entries are marked, not on
                                // how many are unreserved; e.g. three marked entries give the
                                // plural message.
                                if (((WorkflowWorkListHolder)m_wWorkListHolder).getMarkedEntrySet().getSize() > 1) {
                                    m_sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_ENTRIES_NOT_YET_RESERVED).toString();
                                } 
                                else {
                                    m_sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_ENTRY_NOT_YET_RESERVED).toString();
                                }                                 
                                invalidate();
                                // Cancelling the popup stops the recategorization and the stored
                                // error is rendered instead.
                                wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, true);
                            }
                        }
                    }                    
                }
            }
        }
    }

    /**
     * Returns null for an empty set; otherwise returns the intro followed by one bracketed path
     * per category, joined by commas. Categories follow HashSet iteration order, so their order in
     * the text is not fixed.
     */
    static public String buildErrorMsgForInvalidCategories(common.context.AustinContext ctx,
                                                           String sIntro,
                                                           HashSet hsInvalidCategories) throws common.error.AustinException {
        String            sError = null;
        Iterator          i;
        ICategory         cat;
        ArrayList         alPaths;
        int               j = 0;

        
        if (hsInvalidCategories.size() > 0) {
            sError = sIntro;
            i = hsInvalidCategories.iterator();
            while(i.hasNext()) {
                cat = (ICategory)i.next();
                // Of all full paths of a category, the alphabetically first is used; e.g. paths
                // "/B/x" and "/A/x" give "[/A/x]".
                alPaths = cat.getFullPaths("/", true);
                java.util.Collections.sort(alPaths);
                // A comma goes before every path except the first, since j counts the paths
                // already appended.
                sError += (((j>0)?", ":"")+"[" + alPaths.get(0) + "]");
                j++;
            }
        }    
        return sError;
    }    

    
    /**
     * Writes a one-row table with the dropdown, a spacer cell and the popup, then any pending
     * error.
     */
    protected void _render(Writer out)
        throws Exception
    {
        out.write("<table cellspacing=0 cellpadding=0 border=0>");
        out.write("<tr>");
        out.write("<td>");
        wCtrDropDown.render(out, this);
        out.write("</td>");
        out.write("<td>");
        out.write("&nbsp;");
        out.write("</td>");
        out.write("<td>");
        wPopup.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");

        // The error is cleared after writing so a later render does not repeat it.
        if (m_sError != null) {
            out.write("<span refresh=true>");
            out.write(UtilBean.showError(m_ctx, m_sError));
            out.write("</span>");
            m_sError = null;
        }
    }

    /**
     * Fills the dropdown from the current container and selects the first tree in the list.
     */
    protected void buildDropDown() throws AustinException 
    {
        if (m_container == null)
        {
            return;
        }

        HashMap hmOptions = new HashMap();
        ArrayList alCtrs = new ArrayList();

        // A catalog offers all its category trees; a category tree offers itself first and then
        // its mapped trees; any other container type leaves the list empty.
        if (m_container instanceof ICatalog)
        {
            alCtrs = ((ICatalog)m_container).getCategoryTreeList();
        }
        else if (m_container instanceof ICategoryTree)
        {
            alCtrs.add(m_container);
            alCtrs.addAll(((ICategoryTree)m_container).getMappedCategoryTreeList());
        }

        for(int i=0; i<alCtrs.size(); i++)
        {
            ICategoryTree ctr = (ICategoryTree)alCtrs.get(i);
            // Option keys are tree ids as strings and values are tree names; a repeated id
            // overwrites the earlier entry.
            hmOptions.put(ctr.getId()+"", ctr.getName());
        }

        wCtrDropDown.setProperty(wCtrDropDown.PROPERTY_OPTIONS, hmOptions);
        // With no trees the options are empty and the previous selected value is left as it was.
        if (alCtrs.size()>0)
        {
            wCtrDropDown.setProperty(wCtrDropDown.PROPERTY_SELECTED_VALUE, ((ICategoryTree)alCtrs.get(0)).getId()+"");
        }
    }
}
