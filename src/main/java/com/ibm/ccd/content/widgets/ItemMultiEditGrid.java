package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.element.view.NodeView;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.ICellWidget;
import com.ibm.ccd.rendering.interfaces.IColWidget;
import com.ibm.ccd.rendering.interfaces.IRowWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.TimezoneEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Const;
import common.util.DateUtils;
import common.util.LocaleUtils;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
* ItemMultiEditGrid shows a table of sibling item attributes
*/

public class ItemMultiEditGrid extends AbstractWidget {

    /** debug **/
    private static Logger logger = Logger.getLogger(ItemMultiEditGrid.class.getName());

    /** Property names **/
    public static final IWidget.IPropertyName PROPERTY_GRID_WIDTH = new IWidget.PropertyName("gridWidth");
    public static final IWidget.IPropertyName PROPERTY_GRID_HEIGHT = new IWidget.PropertyName("gridHeight");
    public static final IWidget.IPropertyName PROPERTY_ROW_HEADER_WIDTH = new IWidget.PropertyName("rowHeaderWidth");
    public static final IWidget.IPropertyName PROPERTY_COL_HEADER_HEIGHT = new IWidget.PropertyName("colHeaderHeight");
    public static final IWidget.IPropertyName PROPERTY_COLORODD = new IWidget.PropertyName("colorOdd");
    public static final IWidget.IPropertyName PROPERTY_COLOREVEN = new IWidget.PropertyName("colorEven");
    public static final IWidget.IPropertyName PROPERTY_COLORODDREADONLY = new IWidget.PropertyName("colorOddReadonly");
    public static final IWidget.IPropertyName PROPERTY_COLOREVENREADONLY = new IWidget.PropertyName("colorEvenReadonly");
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
    public static final IWidget.IPropertyName PROPERTY_WINDOW_HOLDERS = new IWidget.PropertyName("windowHolders");
    public static final IWidget.IPropertyName PROPERTY_MULTI_VIEW = new IWidget.PropertyName("multiView");
    public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName("activePane");
    public static final IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName("container");

    /** Widget names **/
    public static final IWidget.IWidgetName WIDGET_COLHEADER = new IWidget.WidgetName("colHeader", "CHD", "content/GridColHeader");
    public static final IWidget.IWidgetName WIDGET_ROWHEADER = new IWidget.WidgetName("rowHeader", "RHD", "content/GridRowHeader");
    public static final IWidget.IWidgetName WIDGET_WSELECTALL = new IWidget.WidgetName("wSelectAll", "SAL", "content/SelectAll");
    public static final IWidget.IWidgetName WIDGET_WCOLSPAGER = new IWidget.WidgetName("wColsPager", "CPG", "rendering/MultiPagerWidget");

    /** Grid local properties **/
    public static final String GRID = "grid";
    public static final String CELL = "cell";
    public static final String COLOR_ODD = "#eeeeee";
    public static final String COLOR_EVEN = "#c1ccde";
    public static final String COLOR_ODD_NONEDITABLE = "#ded0d0";
    public static final String COLOR_EVEN_NONEDITABLE = "#ccbbb1";

    /** Attributes for the grid **/
    protected WorkListHolder m_wWorkListHolder;
    protected HashMap m_hmPossibleValuesSets;
    protected HashSet m_hsValuesSetsToSort;
    protected HashMap m_hmGridRows;
    protected HashMap m_hmGridCols;
    protected HashMap m_hmColIds;
    protected HashMap m_hmWorkEntryHolders;
    protected HashMap m_hmEntries;
    protected ICtgView m_ctgView = null;
    protected int m_iActivePane = 0;
    protected SelectAll wSelectAll;
    protected MultiPagerWidget wColsPager;
    protected IEntry m_entryForHeader;

    /**
    * initializes properties and sub-widgets
    */

    protected void _init() throws Exception {
        wSelectAll = (SelectAll) buildWidget(WIDGET_WSELECTALL);

        wColsPager = (MultiPagerWidget) buildWidget(WIDGET_WCOLSPAGER);
        wColsPager.setProperty(MultiPagerWidget.PROPERTY_SHOW_TEXT_BOXES, false);
        wColsPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_NEXT, "F12");
        wColsPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_PREVIOUS, "F11");
        wColsPager.addAsyncListenerForProperty(this, MultiPagerWidget.PROPERTY_WINDOW);

        // properties for the grid
        m_hmPossibleValuesSets = new HashMap();
        m_hsValuesSetsToSort = new HashSet();
        m_hmWorkEntryHolders = new HashMap();
        m_hmEntries = new HashMap();
        m_hmColIds = new HashMap();
        m_hmGridRows = new HashMap();
        m_hmGridCols = new HashMap();

        setProperty(PROPERTY_ROW_HEADER_WIDTH, 120);
        setProperty(PROPERTY_COL_HEADER_HEIGHT, 74);
        setProperty(PROPERTY_COLORODD, COLOR_ODD);
        setProperty(PROPERTY_COLOREVEN, COLOR_EVEN);
        setProperty(PROPERTY_COLORODDREADONLY, COLOR_ODD_NONEDITABLE);
        setProperty(PROPERTY_COLOREVENREADONLY, COLOR_EVEN_NONEDITABLE);
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_MULTI_VIEW, null);
        setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);
        setProperty(PROPERTY_WINDOW_HOLDERS, null);
        setProperty(PROPERTY_GRID_WIDTH, "400");
        setProperty(PROPERTY_GRID_HEIGHT, "300");

        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
        pullPropertyFromWidget(PROPERTY_WINDOW_HOLDERS, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WINDOW_HOLDERS);
        pullPropertyFromWidget(PROPERTY_MULTI_VIEW, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_MULTI_VIEW);
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
    }

    /**
    * Set property value. 
    *
    * @param    pn property name.
    * @param    oValue property value object.
    * @param    flag Optional flag to control property setting 
    * @exception    AustinException thrown by parent class
    */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag flag) throws Exception {
        if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            // cache the worklist holder for faster access
            m_wWorkListHolder = (WorkListHolder) oValue;
            wSelectAll.setProperty(SelectAll.PROPERTY_WORKLIST_HOLDER, oValue);
        }
        else if (pn.equals(PROPERTY_WINDOW_HOLDERS)) {
            // Pane 2 is the only pane in which this grid rebuilds itself. In any other pane,
            // property changes are only recorded.
            if (m_iActivePane == 2) {
                updateGridRows();
                invalidate();
            }
        }
        else if (pn.equals(PROPERTY_MULTI_VIEW)) {
            m_ctgView = (ICtgView) oValue;
            if (m_iActivePane == 2) {
                // A new view can select different attributes, so the header entry is dropped. It
                // is rebuilt lazily by getEntryForHeader.
                m_entryForHeader = null;
                resetColsPager();
                updateGridCols();
                invalidate();
            }
        }
        else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
            m_iActivePane = extractInt(oValue);
            if (m_iActivePane == 2) {
                // The pager must be reset before the columns are rebuilt, because
                // addColsForViewAttributes reads the pager window.
                resetColsPager();
                updateGridCols();
                updateGridRows();
                invalidate();
            }
        }
        else if (pn.equals(PROPERTY_CONTAINER)) {
            if (m_iActivePane == 2) {
                buildEntryForHeader();
            }
        }
        else if (isCellPropertyValue(pn)) {
            // Cell property names have the form cell/value/<col>/<row>. The column is the parent
            // path segment and the row is the last one. A non-numeric segment yields -1.
            int iCol = getColForCellProperty(pn);
            int jRow = getRowForCellProperty(pn);
            // A posted cell value is applied only when the cell is currently enabled. Edits to
            // read-only cells are silently ignored.
            if (extractBoolean(getCellProperty(iCol, jRow, ICellWidget.PROPERTY_ENABLED))) {
                setValueForCell(iCol, jRow, extractString(oValue));
            }
        }
    }

    /**
    * called by the widget manager when an attribute at that path is modified.
    * if it owns that attribute, invalidates and rerender.
    *
    * @param    sModifiedPath Path of the node that was modified.
    * @exception    AustinException thrown by parent class
    */
    protected void _onchange(String sModifiedPath) throws Exception {
        // check and see if any of the rows have changed
        if (m_iActivePane == 2) {
            // Changes under a work entry holder rebuild the rows. Any other owned path is checked
            // against the column pager window, which rebuilds the columns.
            if (m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath) instanceof WorkEntryHolder) {
                updateGridRows();
                invalidate();
            }
            else {
                IWidget.IPropertyName name = wColsPager.computeRelativePath(sModifiedPath);
                if (name.equals(MultiPagerWidget.PROPERTY_WINDOW)) {
                    updateGridCols();
                    invalidate();
                }
            }
        }
    }

    /**
    * renders the widget (html) for the particular objects
    *
    * @param    out Output.
    * @exception    Exception thrown by parent class
    */
    protected void _render(Writer out) throws Exception {
        // headers
        out.write("<table border=1 style=\"border-collapse=collapse; background-color=ccccc;\" cellpadding=0 cellspacing=0>\n");
        out.write("<tr>\n");
        renderTopLeft(out);
        renderTopRight(out);
        out.write("</tr>\n");
        out.write("<tr>\n");
        renderBottomLeft(out);
        renderBottomRight(out);
        out.write("</tr>\n");
        out.write("</table>\n");

        // the select boxes floating over the table
        renderFloatingDropDowns(out);
        out.write("<span refresh='true'>");        
        out.write("<script>\n");
        out.write("setFocusOnElement('cell_0');");
        out.write("registerShortcut(\"1\", null, \"getFunctionByName('switchToSingleEdit')(getEvent())\");");
        out.write("registerShortcut(\"K\", null, \"getFunctionByName('selectRow')(getEvent())\");");
        out.write("</script>");
        out.write("</span>\n");
        
        // Drop the per-cell value properties written during rendering. A stale cell value is not
        // kept across renders; the next render rebuilds them.
        WidgetsManager.freeSubTree(
            m_hmProperties, CELL + "/" + ICellWidget.PROPERTY_VALUE.getName() + '/');
    }

    /**
    * renders the widget type.
    *
    * @param    out Output.
    * @exception    AustinException thrown by parent class
    */
    protected void _renderForType(Writer out) throws Exception {
        out.write("<span refresh=true><script src=\"/ccd_content/multieditgrid.js\"></script></span>\n");
    }

    /**
    * reinitialize the pager and its window to render additional columns.
    *
    * @exception    AustinException
    */
    protected void resetColsPager() throws AustinException {
        if (m_ctgView == null) return;

        int cAttrs = getAttribPaths().size();
        int maxCols = 12;
        // The pager is shown only when there are more than 12 attributes. The window always
        // restarts at the first 12.
        wColsPager.setProperty(IActionWidget.PROPERTY_VISIBLE, "" + (cAttrs > maxCols));
        wColsPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, cAttrs);
        wColsPager.setWindow(0, maxCols); // initially displays 12
    }

    /** 
    * refills the columns.
    *
    * @exception    AustinException 
    */
    protected void updateGridCols() throws AustinException {
        if (m_wWorkListHolder == null || m_wWorkListHolder.getContainer() == null 
            || m_ctgView == null) return;

        // update the column header
        clearCols();
        addColsForViewAttributes(0);
    }
    
    /**
    * build a dummy entry used for the column headers
    * 
    * @exception AustinException
    */
    protected void buildEntryForHeader() throws AustinException {
        // Assumes the work list holder and its container are set. The null check that follows
        // comes after the holder is already dereferenced.
        m_entryForHeader = ((ICatalog) m_wWorkListHolder.getContainer()).newItem();
        
        // recategorize the entry to the currently selected category so that we can pick its customized attributes
        if (m_entryForHeader instanceof IItem && m_wWorkListHolder != null) {
            IItem item =  (IItem) m_entryForHeader;
            ICategory selectedCategory = (ICategory) m_wWorkListHolder.getProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD);
            if (selectedCategory != null) {
                ArrayList alCategories = new ArrayList();
                alCategories.add(selectedCategory);
                item.recategorizeToCategoriesWithinCtr(selectedCategory.getCategoryTree(), alCategories);
            }
        }
    }
    
    /** 
    * return the entry object for the column headers
    * 
    * @return  an entry object for the column headers
    * @exception   AustinException 
    */   
    protected IEntry getEntryForHeader() throws AustinException {
        if (m_entryForHeader == null) buildEntryForHeader();
        return m_entryForHeader;
    }
    
    /** 
    * return the worklist holder 
    * 
    * @return  a work list holder object
    */    
    protected WorkListHolder getWorkListHolder() {
        return m_wWorkListHolder;
    }    

    /**
    * clear the grid columns 
    */
    protected void clearCols() {
        WidgetsManager.freeWidgetsInCollection(m_hmGridCols.values());
        m_hmGridCols.clear();
        m_hmColIds.clear();
    }

    /**
    * gets the attributes that should be shown in the column header
    * this method saves the tuples in a list to make the processing easier
    * 
    * @return attributes to display
    * @exception AustinException   
    */
    protected ArrayList getAttribPaths() throws AustinException {

        ArrayList alAttribPaths = new ArrayList();

        IEntry entry = getEntryForHeader();

        // selectedCategory is never assigned here, so the branch taken depends only on the
        // show-category-specs user setting.
        ICategory selectedCategory = null;

        // get the catalog view attributes
        boolean bShowCategorySpecs = getUserSettingShowCategorySpecs();
        String[] aAttrPaths = m_ctgView.getAttribPaths();
        for (int i = 0; i < aAttrPaths.length; i++) {

            // get the attribute id
            String sAttribId = aAttrPaths[i];

            INode node = null;
            // With category specs shown, the node is looked up through the entry, which is
            // recategorized for the header. Otherwise only master-spec nodes are used.
            if (selectedCategory == null && bShowCategorySpecs) {
                node = entry.getNode(sAttribId);
            }
            else {
                EntryNode entryNode = entry.getMasterNode().getEntryNode(sAttribId);
                node = (entryNode != null ? entryNode.getNode() : null);
            }

            // check if the node exists
            if (node != null && node.getAttrType() != null && 
                !(node.getAttrType() == BasicTypeEnum.GROUPING_ENUM ||
                node.getAttrType() == BasicTypeEnum.PERIOD_ENUM) && 
                node.bDisplayNodeForLocale(m_ctx, entry.getValidLocaleSet())) {

                // add it to the array to generate the columns
                alAttribPaths.add(sAttribId);
            }
        }

        return alAttribPaths;
    }

    /**
    * adds columns to the grid for each of the attributes in the column pager window
    * 
    * @param iStartCol needed for rows, should always start at the colNumber 0
    * @exception AustinException
    */
    protected void addColsForViewAttributes(int iStartCol) throws AustinException {

        // get entry for header
        IEntry entry = getEntryForHeader();

        int iCol = iStartCol;
        // Only attributes inside the pager window become columns. Hidden nodes are skipped without
        // consuming a column number, so column numbers stay dense.
        int iStartAttr = wColsPager.getWindowStart();
        int iEndAttr = wColsPager.getWindowEnd();

        ArrayList alAttribPaths = getAttribPaths();

        // now go and build the columns..only a window of them
        for (int i=iStartAttr; i < iEndAttr && i < alAttribPaths.size(); i++) {

            // get the attribute id
            String sAttribId = (String) alAttribPaths.get(i);

            // get the node
            INode node = entry.getNode(sAttribId);

            // add the column only if it is visible
            if (!node.isHidden()) {
                String nodeName = getNameFromPath(m_ctx, node);
                addGridCol(
                   iCol,
                   nodeName,
                   !isReadOnly(node, m_ctgView, entry, null, false, false, true), 
                   sAttribId, 
                   NodeView.getAttrTypeImg(m_ctx, node),
                   node.getMaxLength(),
                   node);
                iCol++;
            }
        }
    }

    /**
    * return location for widget properties
    * @param pn the PropertyName for the property being set
    */    
    protected String getCellPropertyPathPrefix(IWidget.IPropertyName pn) {
        // Example: for widget path W and the value property, the prefix is W/cell/value/, and cell
        // (3,5) is W/cell/value/3/5.
        return getWidgetPath() + '/' + CELL + '/' +  pn.getName() + '/';
    }

    /**
    * return location for widget properties
    * @param iCol column number
    * @param jRow row number
    * @param pn the PropertyName for the property being set
    */
    protected String getCellPropertyPath(int iCol, int jRow, IWidget.IPropertyName pn) {
        return getCellPropertyPathPrefix(pn) + iCol + "/" + jRow;
    }

    /**
    * get the name from the path
    * @param ctx
    * @param node  where the name is obtained from                     
    * @return the name                                 
    */
    protected String getNameFromPath(AustinContext ctx, INode node) {
        // remove the item name
        String nodeName = StringUtils.getNameFromPath(node.getLocalizedPath(ctx));
        // Currency columns get the selected symbol appended to the label, for example "Price($)".
        if (node.getAttrType() == BasicTypeEnum.CURRENCY_ENUM &&
            node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db) != null) {
                     
            String currencySymbol = LocaleUtils.getSelectedCurrencySymbol(m_ctx,node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db));                                                             
            if (currencySymbol != null) {
                nodeName += ("(" + currencySymbol.trim() + ")");
            }                 
        }
        return nodeName;
    }

    /**
    * set a value change in one of the cells
    * @param iCol col number
    * @param jRow row number
    * @param sValue the string of the value to be set
    * @exception AustinException
    */
    protected void setValueForCell(int iCol, int jRow, String sValue) throws AustinException {
        // set the value in the entry
        WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_hmWorkEntryHolders.get("" + jRow);
        String sAttribPath = (String) m_hmColIds.get("" + iCol);
        IEntry entry = wWorkEntryHolder.getEntry();
        // get the actual node for the row
        // This is needed to set this on the multi edit proxy 
        EntryNode masterNode = entry.getMasterNode();
        EntryNode entryNode = masterNode.getEntryNode(sAttribPath);
        INode node = (entryNode == null ? null : entryNode.getNode());

        // Marks the holder as multi-edit before the value is set, so the change goes through the
        // multi-edit proxy.
        wWorkEntryHolder.setMultiEdit(true);
        // Values are written only to nodes that are displayable and accessible. N/A cells keep
        // their stored value.
        if (!shouldDisplayNA(entry, node)) {
            wWorkEntryHolder.setEntryNodeValue(sAttribPath, sValue);
        }
    }

    /**
    * get the property of a cell in the grid
    * @param iCol col number
    * @param jRow row number
    * @param pn the property to retrieve
    * @return the value of the property
    * @exception Exception
    */
    protected Object getCellProperty(int iCol, int jRow, IWidget.IPropertyName pn) throws Exception {
        // return the property of a cell in the grid

        WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_hmWorkEntryHolders.get("" + jRow);
        IEntry entry = (IEntry) m_hmEntries.get("" + jRow);
        // Access is filtered by the selection ACGs. An inaccessible entry makes every cell
        // disabled and shows N/A as its value.
        boolean isAccessible = entry.isAccessibleAfterFilteredWithSelectionACGs();
        String sAttribPath = (String) m_hmColIds.get("" + iCol);

        String sState = wWorkEntryHolder.getPropertyAsString(WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
        IWorkEntry workEntry = wWorkEntryHolder.getWorkEntry();
        boolean bNew = workEntry.isMarkedNew();

        // get the actual node for the row
        EntryNode masterNode = entry.getMasterNode();
        boolean bIsEntryLocked = wWorkEntryHolder.isEntryLocked();
        EntryNode entryNode = masterNode.getEntryNode(sAttribPath);
        INode node = (entryNode == null ? null : entryNode.getNode());
        boolean bEnabled = isAccessible && !isReadOnly(node, m_ctgView, entry, sState, bNew, bIsEntryLocked);

        // return the actual property values based on the pn input
        if (pn.equals(ICellWidget.PROPERTY_VALUE)) {
            // if the node should not be displayed, return a not valid character
            if (shouldDisplayNA(entry, node)) {
                return m_ctx.getMessage(ResourceList.ITEM_INFO_NOT_AVAILABLE).toString();
            }

            // for performance, it is better to do this once beforehand, than once per cell.
            masterNode.populateAllNonPersisted();
            
            // Type numbers NUMBER, CURRENCY and NUMBER_ENUMERATION share the numeric display path.
            // Type LOOKUP_TABLE looks up its display through the lookup table's primary key node.
            if (node.getAttrType().num == BasicTypeEnum.NUMBER ||
                node.getAttrType().num == BasicTypeEnum.CURRENCY ||
                node.getAttrType().num == BasicTypeEnum.NUMBER_ENUMERATION) {
                // numeric types
                // get attribute's value
                return entryNode != null ? getDisplayValue(entryNode.getValue(), node) : "";
            } else if (node.getAttrType().num == BasicTypeEnum.LOOKUP_TABLE) {
                int lkp_table_id = StringUtils.checkInt(
                    node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);
                // find the actual lookup table, if it is null, this is not a lookup table
                ILookupTable lkp = null;
                try {
                    // A missing lookup table is tolerated: the exception is swallowed and lkp
                    // stays null. In that case the method falls through and returns null rather
                    // than a string.
                    lkp = m_ctx.getLkpMgr().getById(lkp_table_id, 999999999); 
                } catch (AustinException e) {}
                String widget = null;
                if (lkp != null) {
                    // get value to display from primary key node
                    INode keynode = lkp.getSpec().getPrimaryKeyNode();
                    return entryNode != null ? getDisplayValue(entryNode.getValue(), keynode) : "";
                }
            }
            else {
                // other attribute types
                return entryNode != null ? getDisplayValue(entryNode.getValue(), node) : "";
            }
        }
        else if (pn.equals(ICellWidget.PROPERTY_SELECTID)) {
            return bEnabled ? getPossibleValuesSetId(node, entryNode) : "";
        }
        else if (pn.equals(ICellWidget.PROPERTY_ENABLED)) {
            return "" + bEnabled;
        }
        else if (pn.equals(ICellWidget.PROPERTY_ISPASSWORD)) {
            if (node != null &&
                node.getAttrType().num == BasicTypeEnum.PASSWORD) {
                return "true";
            }
            else
                return "false";
        }
        return null;
    }

    /**
    * render the top left part of the table
    * @param out the stream for output
    * @exception Exception
    */

    protected void renderTopLeft(Writer out) throws Exception {

        out.write("<td bgcolor='#c4c4c4' align=left valign=center style=\"border-bottom-width=1; border-bottom-style:solid; border-bottom-color:#000000\">");

        // select all and col pager
        out.write("<table border=0 width=\"100%\">");
        out.write("<tr>");
            out.write("<td align=left>");
            wSelectAll.render(out, this);
            out.write("</td>");
        out.write("</tr>");

        if (wColsPager.getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE)) {
            out.write("<tr>");
                out.write("<td align=left>");
                out.write("<font style=\"font-size=8pt\">" + m_ctx.getMessage(ResourceList.CATALOG_INFO_ATTRIBUTES_TXT).toString() + "</font>&nbsp;");
                wColsPager.render(out, this);
                out.write("</td>");
            out.write("</tr>");
        }
        out.write("</table>");

        out.write("</td>");
    }

    /**
    * render the top right part of the table - the col headers
    * @param out the stream for output
    * @exception Exception
    */

    protected void renderTopRight(Writer out) throws Exception {

        out.write("<td bgcolor='#c4c4c4' style=\"border-bottom-width=1; border-bottom-style:solid; border-bottom-color:#000000\">");
        out.write("<div id='colheadercelldiv' ");
        out.write(" style=\"");
        out.write(" width:" + getProperty(PROPERTY_GRID_WIDTH) + ";");
        out.write(" height:" + getProperty(PROPERTY_COL_HEADER_HEIGHT) + ";overflow:hidden\" >");

        out.write("<table border=1 style=\"border-collapse=collapse; border-color:#c4c4c4\" cellpadding=0 cellspacing=0>\n");
        out.write("<tr>\n");

        int iCol = 0;
        for (int i=0; i<m_hmGridCols.size(); i++) {

            IColWidget wColHeader = (IColWidget) m_hmGridCols.get("" + i);

            // render the header - skip the hidden columns
            if (wColHeader.getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE)) {

                // set a col number
                wColHeader.setProperty(IColWidget.PROPERTY_COLNUMBER, "" + iCol);

                out.write("<td>");
                out.write("<div id='colheader_" + iCol + "' style=\"width=" + wColHeader.getProperty(IColWidget.PROPERTY_WIDTH) + ";overflow=hidden\">\n");
                wColHeader.render(out, this);
                out.write("</div>");
                out.write("</td>\n");
                iCol++;
            }
        }

        out.write("</tr>\n");
        out.write("</table>\n");

        out.write("</div>\n");
        out.write("</td>\n");
    }

    /**
    * render the left column (row headers)
    * @param out the stream for output
    * @exception Exception
    */

    protected void renderBottomLeft(Writer out) throws Exception {

        int nbRows = m_hmGridRows.size();

        out.write("<td valign=top bgcolor='#dfdfdf'>\n");
        out.write("<div id='rowheadercelldiv' ");
        out.write(" style=\"position:relative; top:0; left:0;");
        out.write(" height:" + getProperty(PROPERTY_GRID_HEIGHT) + ";");
        out.write(" width:" + getProperty(PROPERTY_ROW_HEADER_WIDTH) + "; overflow:hidden\" >");

        out.write("<table border=0 width=\"100%\" cellpadding=0 cellspacing=0>\n");

        for (int j=0; j<nbRows; j++) {

            IRowWidget wRow = (IRowWidget) m_hmGridRows.get("" + j);

            // render the header - skip the hidden columns
            if (wRow.getPropertyAsBoolean(IRowWidget.PROPERTY_VISIBLE)) {

                String sBgColor;
                // Rows alternate colors by row number, including hidden rows. The same parity rule
                // is used for the cell colors in renderBottomRight.
                if (j %2 != 0) {
                    sBgColor = getPropertyAsString(PROPERTY_COLORODD);
                }
                else {
                    sBgColor = getPropertyAsString(PROPERTY_COLOREVEN);
                }

                out.write("<tr bgcolor=" + sBgColor + ">");
                out.write("<td>");
                out.write("<div id='rowheader_" + j + "' style=\"height=" + wRow.getProperty(IRowWidget.PROPERTY_HEIGHT) + "\">");
                wRow.render(out, this);
                out.write("</div>");
                out.write("</td>\n");
                out.write("</tr>");
            }
        }

        // Line for the horizontal scroll bar
        out.write("<tr style=\"height=18\"><td></td></tr>\n");
        out.write("</table>\n");

        out.write("</div>\n");
        out.write("</td>\n");
    }

    /**
    * render the right part of the table - grid rows
    * @param out the stream for output
    * @exception Exception
    */

    protected void renderBottomRight(Writer out) throws Exception {

        int nbRows = m_hmGridRows.size();

        //Build all the arrays
        ArrayList alRowRows = new ArrayList();
        ArrayList alColCols = new ArrayList();
        ArrayList alCellRows = new ArrayList();
        ArrayList alCellCols = new ArrayList();
        ArrayList alColIds = new ArrayList();
        ArrayList alColWidths = new ArrayList();
        ArrayList alColMaxLengths = new ArrayList();
        ArrayList alRowsColors = new ArrayList();
        ArrayList alRowsHeights = new ArrayList();
        ArrayList alCellsColors = new ArrayList();
        ArrayList alCellsReadonly = new ArrayList();
        ArrayList alCellsNames = new ArrayList();
        ArrayList alCellsValues = new ArrayList();
        ArrayList alCellsSelectIds = new ArrayList();
        ArrayList alCellsIsPasswords = new ArrayList();

        // Build some visible rows

        // first the real columns
        for (int i=0; i<m_hmGridCols.size(); i++) {
            IColWidget wColHeader = (IColWidget) m_hmGridCols.get("" + i);

            if (wColHeader.getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE)) {
                alColIds.add(wColHeader.getProperty(IColWidget.PROPERTY_COLID));
                alColWidths.add(wColHeader.getProperty(IColWidget.PROPERTY_WIDTH));
                alColCols.add(new Integer(Math.max(8,computeCols(wColHeader.getPropertyAsString(IColWidget.PROPERTY_LABEL)))));
                alColMaxLengths.add(wColHeader.getPropertyAsString(IColWidget.PROPERTY_MAXLENGTH));
            }
        }
        int nbCols = alColIds.size();

        // then the rows and the cells
        for (int j=0; j<nbRows; j++) {

            IRowWidget wRow = (IRowWidget) m_hmGridRows.get("" + j);

            // render the header - skip the hidden columns
            if (wRow.getPropertyAsBoolean(IRowWidget.PROPERTY_VISIBLE)) {
                // Start each visible row at a height of one line. The cell loop below raises it to
                // the cell with the most lines.
                alRowRows.add(new Integer(1));

                String sRowColor;
                if (j %2 != 0) {
                    sRowColor = getPropertyAsString(PROPERTY_COLORODD);
                }
                else {
                    sRowColor = getPropertyAsString(PROPERTY_COLOREVEN);
                }

                alRowsColors.add(sRowColor);
                alRowsHeights.add(wRow.getPropertyAsString(IRowWidget.PROPERTY_HEIGHT));

                for (int i=0; i<nbCols; i++) {
                    // the cell widget returned have no path name at this point
                    boolean bReadOnly = (!extractBoolean(getCellProperty(i, j, ICellWidget.PROPERTY_ENABLED)));
                    String sValue = extractString(getCellProperty(i, j, ICellWidget.PROPERTY_VALUE));
                    int rows = computeRows(sValue);
                    int cols = computeCols(sValue);

                    // Compute the background color
                    String sBgColor;
                    if (bReadOnly) {
                        if (j %2 != 0) {
                            sBgColor = getPropertyAsString(PROPERTY_COLORODDREADONLY);
                        }
                        else {
                            sBgColor = getPropertyAsString(PROPERTY_COLOREVENREADONLY);
                        }
                    }
                    else {
                        // Editable cells get no color of their own and inherit the row color.
                        sBgColor = "";
                     }
                    alCellsColors.add (sBgColor);
                    alCellsReadonly.add(bReadOnly ? "readonly" : "");
                    alCellsNames.add(getCellPropertyPath(i, j, ICellWidget.PROPERTY_VALUE));
                    alCellsValues.add(sValue);
                    alCellsSelectIds.add(extractString(getCellProperty(i, j, ICellWidget.PROPERTY_SELECTID)));
                    alCellRows.add("" + rows);
                    alCellCols.add("" + cols);

                    // Column width in characters is the widest of the header (at least 8) and
                    // every cell value in that column. Example: a header of 5 chars gives 8, and a
                    // cell of 14 chars widens it to 14.
                    alColCols.set(i, new Integer(Math.max(((Integer)alColCols.get(i)).intValue(),cols)));
                    // alRowRows only grows for visible rows, so the current row is its last entry.
                    int iRowIdx = alRowRows.size() - 1;
                    alRowRows.set(iRowIdx, new Integer(Math.max(((Integer)alRowRows.get(iRowIdx)).intValue(),rows)));
                    alCellsIsPasswords.add(getCellProperty(i, j, ICellWidget.PROPERTY_ISPASSWORD));
                }
            }
        }


        out.write("<td bgcolor='#dfdfdf'>");
        out.write("<span id=\"" + computeAbsolutePath(GRID) + "\" refresh=true>");
        out.write("<script notforscriptbuffer=true>");

        out.write("drawGrid(");

        // extract the parameters for the drawGrid function
        out.write("\"" + getPropertyAsString(PROPERTY_GRID_WIDTH) + "\"");  // IN grid width
        out.write(", ");
        out.write("\"" + getPropertyAsString(PROPERTY_GRID_HEIGHT) + "\"");  // IN grid height
        out.write(", ");
        out.write("" + nbCols);  // IN nb of cols
        out.write(", ");
        out.write("" + nbRows);  // IN nb of rows
        out.write(", ");
        out.write("\"" + getCellPropertyPathPrefix(ICellWidget.PROPERTY_VALUE) + "\"");  // IN name of body cell tag
        out.write(", ");
        writeJSArray(out, alColWidths); // IN widths of columns
        out.write(", ");
        writeJSArray(out, alRowsHeights); // IN height of rows
        out.write(", ");
        writeJSArray(out, alRowsColors);  // IN color of rows
        out.write(", ");
        writeJSArray(out, alCellsColors);  // IN color of cells
        out.write(", ");
        writeJSArray(out, alCellsReadonly); // IN disabled of cells
        out.write(", ");
        writeJSArray(out, alCellsValues);  // IN values of cells
        out.write(", ");
        writeJSArray(out, alCellsSelectIds); // IN select ids of cells
        out.write(", ");
        writeJSArray(out, alCellsIsPasswords); // IN password flags of cells
        out.write(");");


        out.write("setObjectByName('g_grid', newObject('CGrid', "+nbRows+", "+nbCols+"));");

        out.write("getObjectByName('g_grid').setRowsCols(");
        writeJSArray(out, alRowRows);
        out.write(", ");
        writeJSArray(out, alColCols);
        out.write(", ");
        writeJSArray(out, alColMaxLengths);
        out.write(", ");
        writeJSArray(out, alCellRows);
        out.write(", ");
        // The fifth argument receives the cell column widths.
        writeJSArray(out, alCellCols);
        out.write(");");

        out.write("notifyObjectOnload('g_grid');");

        out.write("</script>");
        out.write("</span>");
        out.write("</td>");
    }

    // add 2 elements to the arrays so that we do not have add a comma in the javascript code generated
    // it is ignored by the function so it does not cause any problem.
    protected void writeJSArray(Writer out, ArrayList al) throws Exception {
        // Both "-1" sentinels are appended to the caller's list itself. The list grows by two on
        // every call, so a list must not be written twice. Example: three widths become five
        // entries in the JS array.
        al.add("-1");
        al.add("-1");
        out.write("new Array(");
        for (int i=0; i<al.size(); i++) {
            out.write("\"" + StringUtils.escapeForJS(al.get(i) + "") + "\"");
            if (i < al.size() -1) out.write(", ");
        }
        out.write(")");
    }

    // For now...compute based on nb of characters, even though this is really a pixel value
    protected int computeCols(String s) {
        int cols = 0;
        for (int i=0; i<s.length(); i++) {
            // if the value is greater than 255, this is >1 byte so it will take 2 characters!
            cols += s.charAt(i) > 255 ? 2 : 1;
        }
        return cols;
    }

    protected int computeRows(String s) {
        // Line count is one more than the number of newlines. An empty string is one row.
        return 1 + StringUtils.countOccurences(s, "\n");
    }

    // Return true if the property is the value property for a cell.
    protected boolean isCellPropertyValue(IWidget.IPropertyName pn) {
        return pn.getName().startsWith(CELL + '/' + ICellWidget.PROPERTY_VALUE.getName());
    }

    protected int getRowForCellProperty(IWidget.IPropertyName pn) {
        String sRow = StringUtils.getNameFromPath(pn.getName());
        return StringUtils.checkInt(sRow, -1);
    }

    protected int getColForCellProperty(IWidget.IPropertyName pn) {
        String sCol = StringUtils.getNameFromPath(StringUtils.getParentPath(pn.getName()));
        return StringUtils.checkInt(sCol, -1);
    }

    /* Render a hidden select box for each registered set of possible values.
    */
    protected void renderFloatingDropDowns(Writer out) throws Exception {

        Iterator i = m_hmPossibleValuesSets.keySet().iterator();
        while (i.hasNext()) {
            // get the possible values
            String sSetKey = (String) i.next();
            Set possibleValueSet = (Set) m_hmPossibleValuesSets.get(sSetKey);
        
            String selectId = "select_" + sSetKey;

            out.write("<span id='" + computeAbsolutePath(selectId) + "' >");
            out.write("<div style='visibility=hidden; position:absolute; width=100'>\n");

            // add a select-one box that is activated when the input box of a multi-edit grid is clicked
            out.write("<select id='" + selectId + "' _inputElt='' tabindex='-1' style='width=100%'\n");
            out.write("onkeydown=\"if (this._inputElt != '' && event.altKey && event.ctrlKey && event.keyCode == 13) { CGrid_hideSelect(this) }\" \n");
            out.write("onblur=\"if (this._inputElt != '') { CGrid_hideSelect(this) }\" \n");
            out.write(">\n");

            String[] values=(String[])possibleValueSet.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

            // Only sets flagged at registration are sorted. Numeric strings compare by value. If
            // either string is not a number, both are compared case-insensitively with the locale
            // collator.
            if (null != m_hsValuesSetsToSort && m_hsValuesSetsToSort.contains(sSetKey)){
                Arrays.sort(values, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        String s1 = (String) o1;
                        String s2 = (String) o2;
                        double d1,d2;

                        try{
                            d1 = Double.parseDouble (s1);
                            d2 = Double.parseDouble (s2);
                        } catch (NumberFormatException e) {
                            return m_ctx.getLocaleContext().getCollator().compare(s1.toUpperCase(), s2.toUpperCase());
                        }
                        return (d1 < d2 ? -1 : (d1 == d2 ? 0 : 1)); 
                    }

                    public boolean equals(Object obj){
                        return obj == this;
                    }
                });
            }
            // timezone lists get no empty option
            if(!sSetKey.startsWith("timezone")){
                out.write("<option value=''>" + m_ctx.getMessage(ResourceList.GENERAL_INFO_NONE).toString() + "</option>");
            }
            for (int j=0;j<values.length;j++){
                String sValue = values[j];
                // The value attribute and the label are HTML-escaped.
                out.write("<option value=\"" + StringUtils.escapeForHTML(sValue) + "\">" + StringUtils.escapeForHTML(sValue) + "</option>");
            }
            out.write("</select>\n");
            out.write("</div>");
            out.write("</span>\n");
        }
    }

    /* Check that the rows object correspond to the worklist object.
    */

    protected void updateGridRows() throws AustinException {

        WorkEntryHolder[] aWorkEntryHolders = m_wWorkListHolder.getWorkEntryHolders();

        // Remove the extra rows
        int cGridRows = m_hmGridRows.size();
        int cWorkEntryHolders = aWorkEntryHolders.length;

        // Trailing rows beyond the current work entry count are freed. The surviving row headers
        // are reused and rebound to their new holders.
        if (cGridRows > cWorkEntryHolders) {
            // remove the extra rows
            for (int i = cWorkEntryHolders; i < cGridRows; i++) {
                GridRowHeader wGridRow = (GridRowHeader) m_hmGridRows.remove("" + i);
                wGridRow.freeWidget();
            }
        }

        // reset the row caches
        m_hmWorkEntryHolders.clear();
        m_hmEntries.clear();

        // add missing rows
        for (int jRow = 0; jRow < cWorkEntryHolders; jRow++) {
            GridRowHeader wGridRow = (GridRowHeader) m_hmGridRows.get("" + jRow);

            // there is a missing or invalidated row to create
            if (null == wGridRow) {
                wGridRow = (GridRowHeader) buildWidget((new IWidget.WidgetName(WIDGET_ROWHEADER, "" + jRow)));
                m_hmGridRows.put("" + jRow, wGridRow);
            }

            GridRowHeader header = wGridRow;
            wGridRow.setProperty(GridRowHeader.PROPERTY_WORKENTRY_HOLDER, aWorkEntryHolders[jRow]);
            // Registers this grid as a sync listener on each holder on every update.
            aWorkEntryHolders[jRow].addSyncListener(this);
            m_hmWorkEntryHolders.put("" + jRow, aWorkEntryHolders[jRow]);
            m_hmEntries.put("" + jRow, aWorkEntryHolders[jRow].getEntry());
        }
    }

    /* Add a column to the table. Reuse existing column headers if possible.
    */
    protected void addGridCol(int iCol, String sLabel, boolean bEditable, String sAttribId, String sIcon, int nMaxLength) {
        addGridCol(iCol, sLabel, bEditable, sAttribId, sIcon, nMaxLength, null);
    }

    protected void addGridCol(int iCol, String sLabel, boolean bEditable, String sAttribId, String sIcon, int nMaxLength, INode node) {
        GridColHeader wGridCol = (GridColHeader) m_hmGridCols.get("" + iCol);

        // Column headers are reused by column number and created only when missing. Properties are
        // then reset on every call.
        if (null == wGridCol) {
            wGridCol = (GridColHeader) buildWidget((new IWidget.WidgetName(WIDGET_COLHEADER, "" + iCol)));
            wGridCol.setProperty(GridColHeader.PROPERTY_GRID_WIDGET, this);
            m_hmGridCols.put("" + iCol, wGridCol);
        }
        if (node != null) {
            wGridCol.setProperty(GridColHeader.PROPERTY_NODE, node);
        }
        wGridCol.setProperty(GridColHeader.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
        wGridCol.setProperty(IColWidget.PROPERTY_LABEL, sLabel);
        wGridCol.setProperty(IColWidget.PROPERTY_COLNUMBER, iCol);
        wGridCol.setProperty(GridColHeader.PROPERTY_EDITABLE, "" + bEditable);
        wGridCol.setProperty(IColWidget.PROPERTY_COLID, sAttribId);
        wGridCol.setProperty(GridColHeader.PROPERTY_COLICON, sIcon);
        // Every column starts 120 wide, whatever its content.
        wGridCol.setProperty(IColWidget.PROPERTY_WIDTH, 120);
        wGridCol.setProperty(IColWidget.PROPERTY_MAXLENGTH, "" + nMaxLength);

        m_hmColIds.put("" + iCol, sAttribId);
    }

    /* Determines if a value should be displayed
     *
     * @return   false if the user has access and the node type is displayable, otherwise true
    */

    protected boolean shouldDisplayNA(IEntry entry, INode node) throws AustinException {
        // if the user does not have access -- the value should not display
        boolean isAccessible = entry.isAccessibleAfterFilteredWithSelectionACGs();
        // N/A is shown when access is denied, the node is missing, or the type number is CATEGORY, GROUPING or
        // RELATIONSHIP. Those same types are also treated as read-only.
        if (isAccessible && node != null &&
            node.getAttrType().num != BasicTypeEnum.CATEGORY &&
            node.getAttrType().num != BasicTypeEnum.GROUPING &&
            node.getAttrType().num != BasicTypeEnum.RELATIONSHIP) {
            return false;
        }
        return true;
    }


    /* Create the value for cells that are not modified.
     *
     * @param    attrValue      the attribute value
     * @param    node           the attribute value node
     * @return   a display value
    */

    protected String getDisplayValue(AttrValue attrValue, INode node) throws AustinException {

        // double, date, long, timezone will cause exceptions if the data is incorrectly formated in the db

        String sDisplayValue = "";

        switch (attrValue.getBasicType().num ) {

            case BasicTypeEnum.BINARY:
            case BasicTypeEnum.FLAG:
            case BasicTypeEnum.IMAGE:
            case BasicTypeEnum.IMAGE_URL:
            case BasicTypeEnum.PASSWORD:
            case BasicTypeEnum.PERIOD:
            case BasicTypeEnum.SEQUENCE:
            case BasicTypeEnum.STRING:
            case BasicTypeEnum.STRING_ENUMERATION:
            case BasicTypeEnum.THUMBNAIL_IMAGE:
            case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
            case BasicTypeEnum.URL:
                sDisplayValue = attrValue.toString();
                break;

            case BasicTypeEnum.CURRENCY:
            case BasicTypeEnum.NUMBER:
            case BasicTypeEnum.NUMBER_ENUMERATION:
                if (attrValue.didTypeConversionFail()) {
                    sDisplayValue = attrValue.getValueString();
                } else {
                    // MIN_VALUE marks an unset number and shows as empty. The same rule applies to
                    // Long.MIN_VALUE for type INTEGER.
                    if (attrValue.getValueDouble() != Double.MIN_VALUE) {
                        sDisplayValue = m_ctx.getLocaleContext().getFormatedValue(
                        attrValue.getValueDouble(), node.getPrecision());
                    }
                    else {
                        sDisplayValue = "";
                    }
                }
                break;

            case BasicTypeEnum.DATE:
                if (attrValue.didTypeConversionFail()) {
                    sDisplayValue = attrValue.getValueString();
                } else {
                    if (attrValue.getValueDate() != null) {
                        // Dates always use the fixed pattern dd-MM-yyyy HH:mm:ss in the US locale,
                        // regardless of the user's locale.
                        sDisplayValue = DateUtils.formatDate(attrValue.getValueDate(), "dd-MM-yyyy HH:mm:ss", Locale.US);
                    }
                    else {
                        sDisplayValue = "";
                    }
                }
                break;

            case BasicTypeEnum.TIMEZONE:
                Object value = attrValue.getValue();
                // A blank or null timezone shows as empty before any enum lookup is made.
                if (null == StringUtils.checkString((value + ""), null, true)){
                    sDisplayValue = "";
                } else {
                    if (attrValue.didTypeConversionFail()) {
                        sDisplayValue = attrValue.getValueString();
                    } else {
                        sDisplayValue = TimezoneEnum.getEnumFromDbName((value + "")).toString(m_ctx);
                    }
                }
                break;

            case BasicTypeEnum.INTEGER:
                if (attrValue.didTypeConversionFail()) {
                    sDisplayValue = attrValue.getValueString();
                } else {
                    if (attrValue.getValueLong() != Long.MIN_VALUE) {
                        sDisplayValue = m_ctx.getLocaleContext().getFormatedValue(attrValue.getValueLong(), Integer.MAX_VALUE);
                    }
                    else {
                        sDisplayValue = "";
                    }
                }
                break;

            case BasicTypeEnum.LOOKUP_TABLE:
                if (attrValue.didTypeConversionFail()) {
                    sDisplayValue = attrValue.getValueString();
                }
                else {
                    // numeric nodes get the value formatted with the node's precision
                    if (node.getAttrType().num == BasicTypeEnum.NUMBER ||
                        node.getAttrType().num == BasicTypeEnum.CURRENCY)
                        if (attrValue != null && !attrValue.getValueString().equals(""))
                        {
                            try {
                                sDisplayValue = m_ctx.getLocaleContext().getFormatedValue(
                                    Double.parseDouble(attrValue.getValueString()), node.getPrecision());
                            }
                            catch (NumberFormatException nf)
                            {
                                throw new AustinException("Invalid Number: [" + attrValue.getValueString() + "]");
                            }
                        }
                        else
                            sDisplayValue = "";
                    else {
                        sDisplayValue = attrValue.toString();
                    }
                }
                break;

            default:
                break;
        }

        return sDisplayValue;
    }

    /* Determine if a node is read only or not from different factors
     *
     * @param    node          a node
     * @param    ctgView       catalog view
     * @param    entry         entry this node belongs to
     * @param    sState        work entry state
     * @param    bNew          is the entry marked new or not
     * @param    bIsCAEntryLocked is CA entry locked or not
     * @return   true if node is read only
    */
    protected boolean isReadOnly(INode node, ICtgView ctgView, IEntry entry, String sState, boolean bNew, boolean bIsCAEntryLocked) throws AustinException {
        return isReadOnly(node, ctgView, entry, sState, bNew, bIsCAEntryLocked, false);
    }

    /**
     * Read-only if any rule holds: reservation required but not held, missing node or type, one of
     * the read-only type numbers, an inherited value that is not overridden, or the work entry
     * holder's own check. When bIsEntryForHeader is true, the reservation check is skipped,
     * because the header entry is a fresh item with no workflow reservation.
     */
    protected boolean isReadOnly(INode node, ICtgView ctgView, IEntry entry, String sState, boolean bNew, boolean bIsCAEntryLocked, boolean bIsEntryForHeader) throws AustinException {
        ICollaborationArea ca = (m_wWorkListHolder != null ? (ICollaborationArea)m_wWorkListHolder.getProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA) : null);
        
        boolean bIsEntryReserved = false;
        boolean bIsEntryReservedByAnotherUser = false;
        
        if (!bIsEntryForHeader && m_wWorkListHolder != null && m_wWorkListHolder instanceof WorkflowWorkListHolder) {
            WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder) m_wWorkListHolder;
            if (ca != null) {
                IStepAtPath stepAtPath = wflWorkListHolder.getWorkflowStep();

                bIsEntryReserved = ca.isEntryReserved(entry.getId(), stepAtPath);

                bIsEntryReservedByAnotherUser = ca.isEntryReservedByAnotherUser(
                    entry.getId(), stepAtPath, m_ctx.getSecurityContext().getUserId());

            	// If the step this entry belongs to has 'reserve entries' = true, then
                // entries should have to be reserved to be editable.
            	AbstractStep wflStep = (AbstractStep)stepAtPath.getStep();
                // When the step requires reservations, an existing entry that is not reserved is
                // read-only. New entries stay editable, since they cannot have been reserved yet.
                if ((null != wflStep) && wflStep.getReserveEntriesFlag()) {
                    if (!bIsEntryReserved && !bNew) {
                        return true;
                    }
                }
            }
        }

        return (
            (node == null) ||
            (node.getAttrType() == null) ||
            (node.getAttrType().num == BasicTypeEnum.CATEGORY) ||
            (node.getAttrType().num == BasicTypeEnum.GROUPING) ||
            (node.getAttrType().num == BasicTypeEnum.RELATIONSHIP) ||
            (node.getAttrType().num == BasicTypeEnum.SEQUENCE) ||
            (node.getAttrType().num == BasicTypeEnum.PERIOD) ||
            (isInherited(node, entry)) ||
            (WorkEntryHolder.isReadOnly(
                m_ctx, 
                entry, 
                sState, 
                m_wWorkListHolder, 
                m_ctgView, 
                ca, 
                bNew, 
                bIsCAEntryLocked, 
                bIsEntryReservedByAnotherUser,
                node.getPath())));                         

    }

    /* Determine if a node is readonly and inherited
     *
     * @param    node          a node
     * @param    entry         entry this node belongs to
     * @return    true if node is inherted
    */
    protected boolean isInherited(INode node, IEntry entry) throws AustinException {
        if (node != null && entry != null) {
            EntryNode entryNode = entry.getEntryNode(node.getId(), 0);
            return (null != entryNode && entryNode.hasInheritedValue() && !entryNode.getUseOverriden());
        }
        return false;
    }

    /* Determine if a nodetype can have a possible values.
     *
     * @param    nodeType      a nodeType
     * @return  true if nodeType can have possible values
    */
    protected boolean hasPossibleValues(BasicTypeEnum nodeType) throws AustinException {
        return (nodeType == BasicTypeEnum.STRING_ENUMERATION_ENUM ||
            nodeType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM  ||
            nodeType == BasicTypeEnum.LOOKUP_TABLE_ENUM  ||
            nodeType == BasicTypeEnum.TIMEZONE_ENUM );
    }

    /* Return the set id to display the possible values of this node.
     *
     * @param    node          a node
     * @param    entryNode     node from entry
     * @return     a name if the node has possible values, an empty string otherwise
    */
    protected String getPossibleValuesSetId(INode node, EntryNode entryNode) throws AustinException {
        // sets larger than the threshold get no dropdown
        int nThreshold = getPossibleValuesThreshold();
        // A threshold of zero or less disables dropdowns entirely. The default threshold is 100.
        if (node != null && hasPossibleValues(node.getAttrType()) && nThreshold>0) {
            // Note: using the theshold to control when the node will return possible values

            // don't remove any possible value
            Set possibleValuesSet = new HashSet();

            // we gotta blind it in a big tryCatch since this code can result in a user exception
            try {
                if (node.getAttrType() == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
                    possibleValuesSet = PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, entryNode, true);
                }
                else {
                    possibleValuesSet = PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, entryNode);
                }
            } catch (Throwable e){
                new AustinException("getPossibleValuesAsString failed",e);
                possibleValuesSet.add("** Enumeration Rule Error **");
            }

            // don't dislay the dropdown when set is empty or over threshold
            if (possibleValuesSet.size() > 0 && possibleValuesSet.size() <= nThreshold) {
                // generate a unique ID for the current set of possible values            
                String sSetKey = null;
                if (node.getAttrType() == BasicTypeEnum.TIMEZONE_ENUM) {
                    // Set keys come from the hash of the values, so equal sets share one floating
                    // dropdown. The timezone prefix is what renderFloatingDropDowns tests to omit
                    // the empty option.
                    sSetKey = "timezone" + Math.abs(possibleValuesSet.hashCode());
                } 
                else {
                    sSetKey = "" + Math.abs(possibleValuesSet.hashCode());
                }
                
                // add the current set of possible values to the map
                boolean bSort = false;
                // Timezone and number enumerations are never sorted. String enumerations are
                // sorted only when they have no enumeration rule. All other types are sorted.
                if ((node.getAttrType() != BasicTypeEnum.STRING_ENUMERATION_ENUM ||
                         null == node.getAttributeValue( SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db)) 
                    && node.getAttrType() != BasicTypeEnum.TIMEZONE_ENUM 
                    && node.getAttrType() != BasicTypeEnum.NUMBER_ENUMERATION_ENUM){
                    bSort = true;
                }
                addPossibleValuesSet(sSetKey, possibleValuesSet, bSort);

                return "select_" + sSetKey;
            }
            else {
                return "";
            }
        } else {
            return "";
        }
    }

    /* Add a set of possible values into the HashMap m_hmPossibleValuesSets
    */
    protected void addPossibleValuesSet(String sSetKey, Set possibleValueSet, boolean bSort) {
        // register a set of possible values for after display
        m_hmPossibleValuesSets.put(sSetKey, possibleValueSet);

        // will need to sort the values set
        if (bSort) {
            m_hsValuesSetsToSort.add(sSetKey);
        }
    }

    /* get the possible values threshold
     *
     * @return     the possible values threshhold value
    */
    protected int getPossibleValuesThreshold() throws AustinException {
        return StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.MULTIEDIT_DROPDOWN_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE"),100);
    }

    protected boolean getUserSettingShowCategorySpecs() throws AustinException {
        return StringUtils.checkBoolean(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SHOW_CATEGORY_SPECS_MULTI_EDIT_ENUM.db, "DEFAULT_INSTANCE"), false);
    }
}
