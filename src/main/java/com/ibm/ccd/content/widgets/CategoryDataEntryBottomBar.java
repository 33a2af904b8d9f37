/*
 * Provides the bottom button bar for category data entry on top of the item bar. _init builds a
 * spec picker, a user logs widget and a preview button, adds them to m_alButtons and then runs the
 * superclass init. _setProperty recomputes their enabled flags whenever the pane, work entry
 * state, work list size or container changes, and renderFirstRow lays the buttons out as one HTML
 * table row. The shouldEnable* checks mostly pair shouldEnableButtons() with one of three grants:
 * a container privilege, an entry-level allowance in single edit, or simply not being in single
 * edit.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.error.AustinException;
import common.logger.Logger;
import common.security.ObjectActionInfo;

import java.io.Writer;

public class CategoryDataEntryBottomBar extends ItemDataEntryBottomBar {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Logging
    private static Logger logger = Logger.getLogger(CategoryDataEntryBottomBar.class.getName());

    /**
     * Widget names carry a variable name, a short code and a widget path; the three getters below
     * return the bulk add, clone and delete names in place of the item ones.
     */
    public final static IWidget.IWidgetName WIDGET_WBULKADD =
        new IWidget.WidgetName("wBulkAdd", "BAD", "content/CategoryBulkAddWidget");

    public final static IWidget.IWidgetName WIDGET_WCLONE =
        new IWidget.WidgetName("wClone", "CLO", "content/CategoryCloneWidget");

    public final static IWidget.IWidgetName WIDGET_WDELETE =
        new IWidget.WidgetName("wDelete", "DEL", "content/CategoryDeleteWidget");

    /**
     * Used only by _init to build wSpecPickerButton; no getter exposes it, unlike the three names
     * above.
     */
    public final static IWidget.IWidgetName WIDGET_WSPECPICKERBUTTON =
        new IWidget.WidgetName("wSpecPickerButton", "SPB", "content/SpecPickerButton");


    /**
     * Stays null until _init runs, so _setProperty and renderFirstRow must not be reached before
     * initialisation.
     */
    protected SpecPickerButton wSpecPickerButton;

    protected IWidget.IWidgetName getBulkAddWN  () { return WIDGET_WBULKADD;  }
    protected IWidget.IWidgetName getCloneWN    () { return WIDGET_WCLONE;    }
    protected IWidget.IWidgetName getDeleteWN   () { return WIDGET_WDELETE;   }

    //****************************************************************************************
    // Rendering
    //****************************************************************************************

    protected void _init() throws Exception
    {
        // All three buttons are built and added to m_alButtons before super._init() runs, so the
        // list already holds them while the superclass initialises; wUserLogs and wPreview are
        // inherited fields assigned here.
        wSpecPickerButton = (SpecPickerButton)buildWidget(WIDGET_WSPECPICKERBUTTON);
        m_alButtons.add(wSpecPickerButton);

        wUserLogs = (UserLogsWidget)buildWidget(WIDGET_WUSERLOGS);
        m_alButtons.add(wUserLogs);

        wPreview = (PreviewButton)buildWidget(WIDGET_WPREVIEW);
        m_alButtons.add(wPreview);

        super._init();
    }

    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
    {
        // The superclass handles the property first, so the enable checks below read the state it
        // has just updated.
        super._setProperty(pn, oValue, f);

        // Only these four properties can change what the enable checks depend on; any other
        // property leaves the three buttons' enabled flags untouched.
        if (pn.equals(PROPERTY_ACTIVE_PANE ) ||
            pn.equals(PROPERTY_WORKENTRY_STATE ) ||
            pn.equals(PROPERTY_WORKLIST_SIZE ) ||
            pn.equals(PROPERTY_CONTAINER )
           )
        {
            // Each flag is recomputed from scratch; shouldEnableSpec may throw AustinException,
            // which propagates out of _setProperty.
            wSpecPickerButton.setProperty(wSpecPickerButton.PROPERTY_ENABLED, shouldEnableSpec());
            wPreview.setProperty(wPreview.PROPERTY_ENABLED,shouldEnablePreview());
            wUserLogs.setProperty(wUserLogs.PROPERTY_ENABLED,shouldEnableLogs());
        }
    }


    /**
     * Cells are emitted left to right: exit, checkout, spec picker, macro, a grey separator,
     * preview, then user logs; each widget renders itself into the open cell with this bar as its
     * parent.
     */
    protected void renderFirstRow(Writer out) throws Exception
    {
        // Open Table

        out.write( "<table height=26 border=0 width=\"100%\" cellspacing=0 cellpadding=0>" );
        out.write( "<tr bgcolor=\"#cccccc\" valign=\"center\">" );

        out.write( "<td nowrap>" );
        wExit.render(out, this);
        out.write( "</td>" );

        out.write( "<td nowrap>" );
        wCheckout.render(out, this);
        out.write( "</td>" );

        out.write( "<td nowrap>" );
        wSpecPickerButton.render(out, this);
        out.write( "</td>" );

        out.write( "<td nowrap>" );
        wMacro.render(out, this);
        out.write( "</td>" );

        // Grey Separator
        renderGreySeparator(out);

        out.write( "<td>" );
        wPreview.render(out, this);
        out.write( "</td>" );
        out.write( "<td>" );
        wUserLogs.render(out, this);
        out.write( "</td>" );

        // A final full-width empty cell absorbs the remaining width, keeping the button cells
        // packed to the left.
        out.write( "<td width=\"100%\" nowrap>&nbsp;</td>" );

        // Close Table

        out.write( "</tr>" );
        out.write( "</table>" );
    }
    //****************************************************************************************
    // Sub-Routines
    //****************************************************************************************

    protected boolean shouldEnableAdd() throws AustinException
    {
        // disable if we are searching
        return (
               !isInRichSearch()  &&
               isWorkListSizeLargerThan(-1) && 
               isLatestVersion() &&
               // either we are authorized for the whole ctr
               ((hasContainerPrivilege(ObjectActionInfo.Hierarchy__add_hierarchy_nodes)  
               // otherwise we must be authorized at the entry level
               || (isInSingleEdit() && null != m_wWorkListHolder  && 
                m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__add_hierarchy_nodes)) 
               // or not in a single edit mode
              || !isInSingleEdit())) 
              );
    }

    /**
     * Clone reuses the add-node privileges. If shouldEnableButtons() is true and the screen is not
     * in single edit, clone is enabled whatever the privileges; in single edit without the
     * container privilege it depends on m_wWorkListHolder being non-null and allowing the action
     * for its actionable entries.
     */
    protected boolean shouldEnableClone() throws AustinException
    {
        // The null check on m_wWorkListHolder comes before the call, so a missing holder makes
        // that branch false instead of throwing.
        return (shouldEnableButtons() && 
                ((hasContainerPrivilege(ObjectActionInfo.Hierarchy__add_hierarchy_nodes)  
                || (isInSingleEdit() && null != m_wWorkListHolder  && 
                m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__add_hierarchy_nodes)) 
                || !isInSingleEdit()) 
                )
               );
    }

    /**
     * Same three-way grant as clone, but with the delete-node privilege at both container and
     * entry level.
     */
    protected boolean shouldEnableDelete() throws AustinException
    {


        return shouldEnableButtons() && 
               ((hasContainerPrivilege(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes)  
                || (isInSingleEdit() && null != m_wWorkListHolder  && 
               m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes)) 
                  || !isInSingleEdit()));
    }

    /**
     * Same pattern again, checked against the recategorize privileges.
     */
    protected boolean shouldEnableRecategorize() throws AustinException
    {

        return shouldEnableButtons() &&
               ((hasContainerPrivilege(ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes)  
                || (isInSingleEdit() && null != m_wWorkListHolder  && 
               m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes)) 
                  || !isInSingleEdit())) ;
    }

    /**
     * Stricter than its neighbours: only the container-level summary privilege counts, with no
     * entry-level fallback and no pass for multi-edit mode.
     */
    protected boolean shouldEnableSummary() throws AustinException
    {
             
        return shouldEnableButtons() &&
               hasContainerPrivilege(ObjectActionInfo.Hierarchy__summary_hierarchy_nodes) ;
    } 

    /**
     * Same grant pattern, using the attribute-modify privileges.
     */
    protected boolean shouldEnableModify() throws AustinException
    {

        return shouldEnableButtons() && 
               ((hasContainerPrivilege(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes)  
                || (isInSingleEdit() && null != m_wWorkListHolder  && 
               m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes)) 
                  || !isInSingleEdit())) ;
    }

    /**
     * Drives wSpecPickerButton's enabled flag from _setProperty; it follows the same three-way
     * pattern with the spec-map privileges.
     */
    protected boolean shouldEnableSpec() throws AustinException
    {
          
        return shouldEnableButtons()  && 
               ((hasContainerPrivilege(ObjectActionInfo.Hierarchy__specmap_hierarchy_nodes)  
               || (isInSingleEdit() && null != m_wWorkListHolder  && 
               m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes)) 
                  || !isInSingleEdit()));
    }

    /**
     * Resolves a class by name and rethrows a ClassNotFoundException as a NoClassDefFoundError
     * with the same message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
