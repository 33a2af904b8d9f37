/*
 * Builds a collapsible script-finder panel. Its inputs (type, name, user, sort column and sort
 * direction) feed a ScriptsListWidget that shows the matches. _init creates the child widgets and
 * subscribes to clicks on the Search and Last Modified buttons, and _onchange routes each click to
 * syncList or showLastModified. Both paths end by copying the input values onto the list.
 * Expanding the panel after initialisation also runs showLastModified, so opening it fills the
 * list with the current user's scripts, and the list's selected path is exposed as this widget's
 * own selectedPath property.
 */
package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

/**
 * This widget will allow users to find scripts in the repository.
 */
public class ScriptSearchWidget extends ExpandableInfoWidget {
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved."; //$NON-NLS-1$
    protected static Logger logger = Logger.getLogger(ScriptSearchWidget.class.getName());

    /**
     * Mirrors the list's selected path; it is wired to ScriptsListWidget.PROPERTY_SELECTED_PATH in
     * _init through pullPropertyFromWidget, so callers read it here rather than from the child.
     */
    public static final IPropertyName PROPERTY_SELECTED_PATH = new PropertyName(
            "selectedPath"); //$NON-NLS-1$

    // widgets
    public static final IWidgetName WIDGET_WLIST = new WidgetName("wList",
            "LST", "docstore/ScriptsListWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    /**
     * Like WIDGET_WLIST, each name pairs an instance name, a short code and the widget type that
     * buildWidget creates; the casts in _init must match these types or initialisation fails with
     * a ClassCastException.
     */
    public static final IWidgetName WIDGET_WTYPES = new WidgetName("wTypes",
            "TYP", "docstore/ScriptTypesDropDown"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public static final IWidgetName WIDGET_WNAME = new WidgetName("wName",
            "NAME", "rendering/TextBoxWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public static final IWidgetName WIDGET_WUSER = new WidgetName("wUser",
            "USR", "rendering/TextBoxWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public static final IWidgetName WIDGET_WORDERBY = new WidgetName(
            "wOrderBy", "ORY", "rendering/DropDownWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public static final IWidgetName WIDGET_WORDERBYDIRECTION = new WidgetName(
            "wOrderByDirection", "OBD", "rendering/CheckBoxWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public static final IWidgetName WIDGET_WWINDOWSIZE = new WidgetName(
            "wWindowSize", "WSZ", "rendering/DropDownWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public static final IWidgetName WIDGET_WSEARCH = new WidgetName("wSearch",
            "SCH", "rendering/ImageButtonWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    public static final IWidgetName WIDGET_WLASTMODIFIED = new WidgetName(
            "wLastModified", "LTM", "rendering/ImageButtonWidget"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    // only after the init is complete can we run the showLastModified
    protected boolean m_bInitCompleted = false;

    // contained widgets
    protected ScriptsListWidget wList;
    protected ScriptTypesDropDown wTypes;
    protected DropDownWidget wWindowSize;
    protected DropDownWidget wOrderBy;
    protected TextBoxWidget wName;
    protected TextBoxWidget wUser;
    protected CheckBoxWidget wOrderByDirection;
    protected ImageButtonWidget wSearch;
    protected ImageButtonWidget wLastModified;

    /**
     * The list is built first so selectedPath can be pulled from it at once. The sort drop-down
     * gets its options from getSortColumns, and both buttons register this widget as an async
     * listener for their clicked property, which later arrives in _onchange.
     */
    protected void _init() throws Exception {
        wList = (ScriptsListWidget) buildWidget(WIDGET_WLIST);
        pullPropertyFromWidget(PROPERTY_SELECTED_PATH, wList,
                ScriptsListWidget.PROPERTY_SELECTED_PATH);

        wTypes = (ScriptTypesDropDown) buildWidget(WIDGET_WTYPES);
        wName = (TextBoxWidget) buildWidget(WIDGET_WNAME);
        wUser = (TextBoxWidget) buildWidget(WIDGET_WUSER);
        wOrderBy = (DropDownWidget) buildWidget(WIDGET_WORDERBY);
        wOrderBy.setProperty(DropDownWidget.PROPERTY_OPTIONS, getSortColumns());
        wOrderByDirection = (CheckBoxWidget) buildWidget(WIDGET_WORDERBYDIRECTION);
        wSearch = (ImageButtonWidget) buildWidget(WIDGET_WSEARCH);
        wSearch.setProperty(ImageButtonWidget.PROPERTY_LABEL, "Search"); //$NON-NLS-1$
        wSearch.addAsyncListenerForProperty(this,
                IActionWidget.PROPERTY_CLICKED);
        wLastModified = (ImageButtonWidget) buildWidget(WIDGET_WLASTMODIFIED);
        wLastModified
                .setProperty(ImageButtonWidget.PROPERTY_LABEL, "Last Modified"); //$NON-NLS-1$
        wLastModified.addAsyncListenerForProperty(this,
                IActionWidget.PROPERTY_CLICKED);

        super._init();
        // Starts collapsed; m_bInitCompleted is only raised after this line, so no expand handled
        // during _init reaches showLastModified.
        setProperty(PROPERTY_EXPANDED, false);
        m_bInitCompleted = true;
    }

    /**
     * Overridden to show the last modified scripts once the widget gets expanded
     */
    protected void _setProperty(IPropertyName pn, Object oValue,
            ISetPropertyFlag f) throws Exception {
        // The check below reads the stored property after the base call rather than oValue.
        // Setting expanded to true before _init finishes, or setting it to false at any time, runs
        // no search.
        super._setProperty(pn, oValue, f);

        if (pn.equals(PROPERTY_EXPANDED) && m_bInitCompleted
                && getPropertyAsBoolean(PROPERTY_EXPANDED)) {
            showLastModified();
        }
    }

    /**
     * Run a search
     */
    protected void _onchange(String sModifiedPath) throws Exception {
        IPropertyName relPath;

        // computeRelativePath turns the changed path into a property name relative to the button;
        // a match with clicked means that button fired. Search is tested first, and changes from
        // any other child fall through both checks and are ignored.
        relPath = wSearch.computeRelativePath(sModifiedPath);
        if (relPath.equals(IActionWidget.PROPERTY_CLICKED)) {
            syncList();
        } else {
            relPath = wLastModified.computeRelativePath(sModifiedPath);
            if (relPath.equals(IActionWidget.PROPERTY_CLICKED)) {
                showLastModified();
            }
        }
    }

    protected String getTitle() {
        return m_ctx.getMessage(ResourceList.DOCSTORE_INFO_FIND_SCRIPT)
                .toString();
    }

    /**
     * @exception Exception
     */
    protected void _renderBody(Writer out) throws Exception {
        out.write("<table border=0 cellspacing=1 cellpadding=1 width=100%>"); //$NON-NLS-1$

        // search criteria
        out.write("<tr>"); //$NON-NLS-1$
        out.write("<td width=100%>"); //$NON-NLS-1$
        renderSearchCriteria(out);
        out.write("</td>"); //$NON-NLS-1$

        // 2nd line, single column
        out.write("<tr>"); //$NON-NLS-1$

        // match list
        out.write("</tr>"); //$NON-NLS-1$
        out.write("<td width=100%>"); //$NON-NLS-1$
        wList.render(out, this);
        out.write("</td>"); //$NON-NLS-1$
        out.write("</tr>"); //$NON-NLS-1$
        // end line
        out.write("</table>"); //$NON-NLS-1$
    }

    protected void renderSearchCriteria(Writer out) throws Exception {
        // Two equal columns: the localised label on the left, the rendered input on the right.
        String[] columnSizes = { "50%", "50%" }; //$NON-NLS-1$ //$NON-NLS-2$

        TableBean tbl = new TableBean(null, m_ctx, m_rend.getSubMenu(), null,
                0, null, columnSizes, "width=300"); //$NON-NLS-1$

        tbl.addRow(new String[] {
                m_ctx.getMessage(ResourceList.DOCSTORE_INFO_SCRIPT_TYPE)
                        .toString(), renderAsString(wTypes) });

        tbl.addRow(new String[] {
                m_ctx.getMessage(ResourceList.DOCSTORE_INFO_SCRIPT_NAME)
                        .toString(), renderAsString(wName) });

        tbl.addRow(new String[] {
                m_ctx.getMessage(
                        ResourceList.DOCSTORE_INFO_MODIFIED_LAST_BY).toString(),
                renderAsString(wUser) });

        tbl.addRow(new String[] {
                m_ctx.getMessage(ResourceList.DOCSTORE_INFO_ORDER_BY)
                        .toString(), renderAsString(wOrderBy) });

        // Each row pairs a message from m_ctx.getMessage with the child's HTML from
        // renderAsString. The row after this one has one cell spanning both columns (new int[] { 2
        // }) holding a nested one-row table with the Search and Last Modified buttons side by
        // side.
        tbl.addRow(new String[] {
                m_ctx.getMessage(ResourceList.DOCSTORE_INFO_ASCENDING)
                        .toString(), renderAsString(wOrderByDirection) });

        // a table of 1 row and 2 buttons
        tbl.addRow(new String[] { "<table border=0><tr><td>" //$NON-NLS-1$
                + renderAsString(wSearch) + "</td><td>" //$NON-NLS-1$
                + renderAsString(wLastModified) + "</td></tr></table>" }, //$NON-NLS-1$
                new int[] { 2 });

        // Nothing reaches out until the whole table is built and returned as one string by
        // displayTable.
        out.write(tbl.displayTable());
    }

    /**
     * Copies the search criteria into the script list.
     */
    protected void syncList() {
        // Only the name criterion is set with FORCE; user, type, order and direction are set
        // without a flag. The order column is read with getPropertyAsInt, so a selected key such
        // as "1" from getSortColumns arrives as 1, and the direction is the checkbox's checked
        // state.
        wList.setProperty(ScriptsListWidget.PROPERTY_CRITERIA_NAME, wName
                .getPropertyAsString(TextBoxWidget.PROPERTY_VALUE), FORCE);

        wList.setProperty(ScriptsListWidget.PROPERTY_CRITERIA_USER, wUser
                .getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));

        wList.setProperty(ScriptsListWidget.PROPERTY_CRITERIA_TYPE, wTypes
                .getPropertyAsString(ScriptTypesDropDown.PROPERTY_SELECTED_VALUE));

        wList.setProperty(ScriptsListWidget.PROPERTY_ORDER_BY, wOrderBy
                .getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));

        wList.setProperty(ScriptsListWidget.PROPERTY_ORDER_BY_DIRECTION,
                wOrderByDirection
                        .getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
    }

    /**
     * Lists all scripts of the current user, ordered by the first sort column.
     */
    protected void showLastModified() {
        // Resets the visible inputs, not just the list, so the form shows the criteria behind the
        // listed results: "*" for name and type, the logged-in username from the security context,
        // column 0 ("Path" in getSortColumns) and the box under the ascending label cleared.
        // syncList then copies them onto the list.
        wName.setProperty(TextBoxWidget.PROPERTY_VALUE, "*"); //$NON-NLS-1$
        wUser.setProperty(TextBoxWidget.PROPERTY_VALUE, m_ctx
                .getSecurityContext().getUsername());
        wTypes.setProperty(ScriptTypesDropDown.PROPERTY_SELECTED_VALUE, "*"); //$NON-NLS-1$
        wOrderBy.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, 0);
        wOrderByDirection.setProperty(CheckBoxWidget.PROPERTY_CHECKED, false);

        syncList();
    }

    /**
     * Keys are numeric strings because syncList reads the selected value back as an int; labels
     * are fixed English text, not resource messages. Adding a column means adding the next numeric
     * key here.
     */
    protected HashMap getSortColumns() {
        HashMap hm = new HashMap();

        hm.put("0", "Path"); //$NON-NLS-1$ //$NON-NLS-2$
        hm.put("1", "Last Modified"); //$NON-NLS-1$ //$NON-NLS-2$
        hm.put("2", "Username"); //$NON-NLS-1$ //$NON-NLS-2$

        return hm;
    }
}
