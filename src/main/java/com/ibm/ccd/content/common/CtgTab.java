package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.widgets.ItemDataEntryScreen;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.db.AbstractRsProcessor;
import common.db.IQuery;
import common.db.Query;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.error.AustinException;
import common.gendb.GenCtgEtpEntryTabbedPane;
import common.gendb.GenCtgEtpEntryTabbedPaneTable;
import common.gendb.GenCtgTpaTabbedPaneAttr;
import common.gendb.GenCtgTpaTabbedPaneAttrTable;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.IdName;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class is an in-memory represntation of a tab that belongs to a specific view. It abstracts database concepts such
 * as GenCtgEtpEntryTabbedPane and GenCtgEtpEntryTabbedPaneTable.
 */
public class CtgTab {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // Special tab id of the placeholder tab that represents the attributes
    // that were not claimed by any other tab.
    public static final int FAKE_TAB_ID = -2;
    /**
     * Order value for a tab that is not on its view; deleteTab assigns it before moving the tab to
     * the view's deleted list.
     */
    public static final int INVALID_ORDER = -1;

    private AustinContext _ctx;
    // identifier of this tab in the database; not valid while the tab has not
    // been saved yet.
    private int _tabId;
    private String _tabName;
    // the order in which this tab should appear on a view.
    private int _tabOrder;
    // the view that this tab belongs.
    private ICtgView _ctgView;
    // the rows of this tab as CtgTabRow objects. The index determines the order.
    private ArrayList _orderedTabRow;
    // list of attribute-group ids that can exist on the tab. Contains ids only!
    // NOT objects.
    private ArrayList _orderedAttrGroupList;

    /**
     * Set by flagRowsForSave and by any replacement of the rows; toDB rewrites the tab's
     * attribute-group rows only while this is true. Nothing here clears it again.
     */
    private boolean _haveRowsChanged = false;// flag that represents whether the
                                             // rows for this tab changed or not
    // whether the properties of this tab changed and need to be saved.
    private boolean _hasTabChanged = false;

    /**
     * The id starts as Checks.TAB_VIEW_ID_DEFAULT_VALUE, so toDB treats the tab as new and takes
     * an id from the sequence.
     */
    public CtgTab(AustinContext ctx, String tabName, ICtgView ctgView) {
        this(ctx, Checks.TAB_VIEW_ID_DEFAULT_VALUE, tabName, ctgView);
    }

    public CtgTab(AustinContext ctx, int tabId, String tabName, ICtgView ctgView) {
        // The order starts as INVALID_ORDER and the row and attribute-group lists start empty, so
        // the caller must set an order before the tab is placed on a view.
        this(ctx, tabId, INVALID_ORDER, tabName, ctgView, new ArrayList(), new ArrayList());
    }

    /**
     * The passed lists are stored as they are, not copied, so later changes through the getters or
     * by the caller affect this tab.
     */
    public CtgTab(AustinContext ctx, int tabId, int tabOrder, String tabName, ICtgView ctgView, ArrayList orderedAttrGroupIdList, ArrayList orderedTabRow) {
        _ctx = ctx;
        _tabId = tabId;
        _tabOrder = tabOrder;
        _tabName = tabName;
        _ctgView = ctgView;
        _orderedAttrGroupList = orderedAttrGroupIdList;
        _orderedTabRow = orderedTabRow;
    }

    public boolean hasTabChanged() {
        return _hasTabChanged;
    }

    public void flagForSave() {
        _hasTabChanged = true;
    }

    public boolean haveRowsChanged() {
        return _haveRowsChanged;
    }

    public void flagRowsForSave() {
        _haveRowsChanged = true;
    }

    public int getTabId() {
        return _tabId;
    }

    private void setTabId(int tabId) {
        _tabId = tabId;
    }

    public int getTabOrder() {
        return _tabOrder;
    }

    public void setTabOrder(int tabOrder) {
        flagForSave();
        _tabOrder = tabOrder;
    }

    public String getTabName() {
        return _tabName;
    }

    public void setTabName(String tabName) {
        flagForSave();
        _tabName = tabName;
    }

    public ICtgView getCtgView() {
        return _ctgView;
    }

    public ArrayList getOrderedTabRow() {
        return _orderedTabRow;
    }

    public ArrayList getOrderedAttrGroupList() {
        return _orderedAttrGroupList;
    }

    public boolean doesTabContainNodeId(int nodeId) {
        // Scans the rows one by one, so the cost grows with the row count; only the node id is
        // compared, not the spec id.
        System.out.println("XXX: CtgTab.doesTabContainNodeId -- THIS IS A BAD FUNCTION !!!");
        if (_orderedTabRow != null) {
            for (Iterator it = _orderedTabRow.iterator(); it.hasNext();) {
                CtgTabRow row = (CtgTabRow) it.next();
                if (row.getNodeId() == nodeId) {
                    return true;
                }
            }
        }

        return false;
    }

    private void _setOrderedTabRow(ArrayList orderedTabRow) {
        // Replacing the rows marks both the tab and its rows as changed, so the next toDB rewrites
        // both.
        flagForSave();
        flagRowsForSave();
        _orderedTabRow = orderedTabRow;
    }

    /**
     * Loads the tab rows of all the passed in tabs with a single query.
     * 
     * @param ctx
     *            the context
     * @param panes
     *            the tabs whose rows are loaded
     * @return a map from the tab id (as a string) to an arraylist of CtgTabRow objects
     */
    private static HashMap getOrderedTabRowsMap(final AustinContext ctx, GenCtgEtpEntryTabbedPane[] panes) throws AustinException {
        final HashMap hmTabIdToTabRows;
        String tpaQ = "";
        ArrayList alTabIds = new ArrayList();
        for (int x = 0; x < panes.length; x++) {
            // Tab ids are kept as strings because the map keys and the SQL id list are built from
            // strings.
            alTabIds.add("" + panes[x].getTabId());
        }
        tpaQ += SQLConstJava.ctgTabGetOrderedTabRowsMap(ctx.getCompanyId(), alTabIds);

        IQuery q;
        q = new Query(ctx, tpaQ, null);
        q.setErrMsg("Failed to execute TPA query");
        hmTabIdToTabRows = new HashMap(128);
        q.execute(new AbstractRsProcessor() {
            public Object processRecord(AustinContext context, ResultSet rs) throws common.error.AustinException, SQLException {

                // Columns are read by position: tab id, spec id, node id.
                int dbTabId = rs.getInt(1);
                int specId = rs.getInt(2);
                int nodeId = rs.getInt(3);
                // -----------------------------------------------------------------
                // Now create all the relevant data structures.
                ArrayList alTabRows = (ArrayList) hmTabIdToTabRows.get("" + dbTabId);
                // The first row seen for a tab id creates that tab's list; later rows are
                // appended, so the list keeps the result-set order.
                if (alTabRows == null) {
                    alTabRows = new ArrayList(16);
                    hmTabIdToTabRows.put("" + dbTabId, alTabRows);
                }

                // Every loaded row is displayed in tabular form; no display flag is read from the
                // result.
                CtgTabRow row = new CtgTabRow(specId, nodeId, true);
                alTabRows.add(row);
                return null;

            }
        });

        return hmTabIdToTabRows;
    }

    /**
     * Loads the attribute-group ids of all the passed in tabs with a single query on tctg_tpa_tabbed_pane_attr.
     * 
     * @param ctx
     *            the context
     * @param panes
     *            the tabs whose attribute groups are loaded
     * @return a map from the tab id (as a string) to an arraylist of attribute-group ids, ordered by TPA_ORDER
     *         <p>
     *         Contains ids only!
     */
    private static HashMap getOrderedAttrGroupMap(final AustinContext ctx, GenCtgEtpEntryTabbedPane[] panes) throws AustinException {
        String this_function = "CtgTab::getOrderedAttrGroupMap";
        ctx.getPerfLog().beginIteration(this_function);
        final HashMap hmTabIdToAttrGroupList;
        String tpaQ = "";

        ArrayList tabIds = new ArrayList();
        for (int x = 0; x < panes.length; x++) {
            tabIds.add("" + panes[x].getTabId());
        }
        // now convert it to csv
        String tabIdsCsv = DelimitedStringTools.arrayListToDelim(tabIds, ",");
        // The company id is added straight into the SQL text. fixInStatementMaxExpression builds
        // the IN clause from the tab id CSV. The ORDER BY TPA_ORDER is what gives each tab's
        // attribute-group list its order.
        tpaQ += " SELECT tpa_tab_id, tpa_attr_group_id \n" + " FROM tctg_tpa_tabbed_pane_attr \n" + " WHERE tpa_company_id = " + ctx.getCompanyId() + " \n" + "   AND "
                + DelimitedStringTools.fixInStatementMaxExpression("tpa_tab_id in", tabIdsCsv, false) + " \n" + "   order by TPA_ORDER \n";

        IQuery q;
        q = new Query(ctx, tpaQ, null);
        q.setErrMsg("Failed to execute TPA query");
        hmTabIdToAttrGroupList = new HashMap(128);
        q.execute(new AbstractRsProcessor() {
            public Object processRecord(AustinContext context, ResultSet rs) throws common.error.AustinException, SQLException {

                int dbTabId = rs.getInt(1);
                int attrGroupId = rs.getInt(2);

                // -----------------------------------------------------------------
                // Now create all the relevant data structures.
                ArrayList alTabRows = (ArrayList) hmTabIdToAttrGroupList.get("" + dbTabId);
                if (alTabRows == null) {
                    alTabRows = new ArrayList(16);
                    hmTabIdToAttrGroupList.put("" + dbTabId, alTabRows);
                }
                // Ids are stored as strings; toDB and getSelectedAttrGroupsSet cast them back to
                // String before parsing.
                alTabRows.add(attrGroupId + "");
                return null;

            }
        });

        ctx.getPerfLog().endIteration(this_function);
        return hmTabIdToAttrGroupList;
    }

    /**
     * Get all the tabs related to the specified view and its container. The tabs are created in memory only.
     */
    public static ArrayList getTabsByCtgViewContainer(AustinContext ctx, ICtgView ctgView) throws AustinException {
        // -------------------------------------------------------
        String this_function = "CtgTab::getTabsByCtgViewContainer";
        ctx.getPerfLog().beginIteration(this_function);
        ArrayList al = new ArrayList();
        // get all tabs relevant to the passed in ctg-view and its container.
        IContainer container = ctgView.getContainer();
        // Tabs are picked by view, sub-view, container type and container id. The container type
        // is CATALOG for an ICatalog and CATEGORY_TREE for anything else.
        GenCtgEtpEntryTabbedPane[] panes = GenCtgEtpEntryTabbedPaneTable.getByViewIdContainerTypeId(ctx, ctx.getCompanyId(), ctgView.getViewId(), ctgView.getSubView().num,
                container instanceof ICatalog ? ContainerTypeEnum.CATALOG_ENUM.db : ContainerTypeEnum.CATEGORY_TREE_ENUM.db, container.getId());
        // With no stored tabs the result is empty, and no placeholder tab is added even for
        // category trees.
        if (null != panes && panes.length > 0) {
            // Two queries cover all tabs of the view, instead of two queries per tab.
            HashMap hmTabIdToAttrGroupTabRows = getOrderedAttrGroupMap(ctx, panes);
            HashMap hmTabIdToTabRows = getOrderedTabRowsMap(ctx, panes);

            // -------------------------------------------------------
            for (int x = 0; x < panes.length; x++) {
                // If we don't want the fake tab, make sure we don't add it.
                if (panes[x].getTabId() != FAKE_TAB_ID || !ItemDataEntryScreen.useDataEntry(ctx)) {
                    // A tab with no attribute-group or row entries gets empty lists, so callers
                    // never see null.
                    ArrayList attrGroupTabRow = (ArrayList) hmTabIdToAttrGroupTabRows.get("" + panes[x].getTabId());
                    if (attrGroupTabRow == null) {
                        attrGroupTabRow = new ArrayList();
                    }
                    ArrayList tabRow = (ArrayList) hmTabIdToTabRows.get("" + panes[x].getTabId());
                    if (tabRow == null) {
                        tabRow = new ArrayList();
                    }

                    CtgTab ctgTab = new CtgTab(ctx, panes[x].getTabId(), panes[x].getTabOrder(), panes[x].getTabName(), ctgView, attrGroupTabRow, tabRow);

                    al.add(ctgTab);
                }
            }

            // The placeholder tab for unclaimed attributes is added last. It is added only for
            // category trees, and only when data entry is not used. It has no rows, no attribute
            // groups and order INVALID_ORDER.
            if (container instanceof ICategoryTree && !ItemDataEntryScreen.useDataEntry(ctx)) {
                // Add the fake tab for category trees
                String fakeName = ctx.getMessage(ResourceList.CATEGORY_INFO_CATEGORY_ATTRIBUTES_WITHOUT).toString();
                CtgTab fakePane = new CtgTab(ctx, FAKE_TAB_ID, fakeName, ctgView);
                al.add(fakePane);
            } // if

        } // if

        // return
        ctx.getPerfLog().endIteration(this_function);
        return al;
    }

    /**
     * Builds ctgTabRows from the spec nodes of the passed in attribute-group ids. The caller has to make sure the
     * attribute-group list is ordered, as this function will not re-order the list.
     */
    private ArrayList buildCtgTabRowsFromAttrGroup(ArrayList attrGroupIdList) {
        String this_function = "CtgTab::buildCtgTabRowsFromAttrGroup";
        _ctx.getPerfLog().beginIteration(this_function);
        ArrayList newCtgTabRows = new ArrayList();
        // Returns an empty list on a null or empty input; in that case the perf-log iteration is
        // never begun.
        if (null != attrGroupIdList && attrGroupIdList.size() > 0) {
            String sAttrGroupIds;

            sAttrGroupIds = StringUtils.getCommaSeperatedEntryIds(attrGroupIdList);
            // The large number is passed as is; the nodes come back in the order that call gives
            // them, which this method keeps.
            List alNodes = AttrGroup.getOrderedSpecNodeIdListForIds(_ctx, sAttrGroupIds, 999999999);
            Iterator i = alNodes.iterator();
            while (i.hasNext()) {
                SpecNodeId sn = (SpecNodeId) i.next();
                int specId = sn.getSpecId();
                int nodeId = sn.getNodeId();
                CtgTabRow row = new CtgTabRow(specId, nodeId, true); // displayTabular
                // always
                // true
                newCtgTabRows.add(row);
            }

            _ctx.getPerfLog().endIteration(this_function);
            return newCtgTabRows;
        }
        return newCtgTabRows;
    }

    /**
     * UI calls this function to set all attributes in the tab.
     * 
     * @param alNodeHolders
     *            an array list containing objects of type ViewNodeHolder objects
     * @param hmNodeIdToFlag
     *            map from node id (as a string) to the display flag of the row
     */
    public void setOrderedTabRow(ArrayList alNodeHolders, java.util.HashMap hmNodeIdToFlag) throws AustinException {
        setOrderedTabRow(alNodeHolders, hmNodeIdToFlag, false);
    }

    public void setOrderedTabRow(ArrayList alNodeHolders, java.util.HashMap hmNodeIdToFlag, boolean bOrderAsInSpec) throws AustinException {
        ArrayList newCtgTabRows = new ArrayList();
        // Holders whose node resolves to null are dropped without error.
        ArrayList alNodes = new ArrayList(alNodeHolders.size());
        for (Iterator i = alNodeHolders.iterator(); i.hasNext();) {
            ViewNodeHolder holder = (ViewNodeHolder) i.next();
            com.ibm.ccd.element.interfaces.INode node = holder.getNode(_ctx);
            if (null != node) {
                alNodes.add(node);
            }
        }

        // Split up the nodes before we sort them.
        ArrayList alOrderedNodes = CtgViewUtils.splitNodes(alNodes);
        // The nodes are split before sorting so the comparator sees the whole set. bOrderAsInSpec
        // and the container id control the sort order.
        java.util.Collections.sort(alOrderedNodes, new CtgViewUtils.NodeComparator(alOrderedNodes, bOrderAsInSpec, getCtgView().getContainer().getId()));

        // Root and grouping nodes are only taken when the following node is
        // one of their direct children.
        int nodeOrder = 0;
        for (int x = 0; x < alOrderedNodes.size(); x++) {
            com.ibm.ccd.element.interfaces.INode nod = (com.ibm.ccd.element.interfaces.INode) alOrderedNodes.get(x);
            // A root or grouping node is kept only when the next node in sorted order is its
            // direct child. This drops containers that are empty or last.
            if ((nod.isRoot() || nod.isGrouping())) {
                // Make sure that we're not past the end of the array.
                if (x + 1 >= alOrderedNodes.size()) {
                    continue;
                }
                com.ibm.ccd.element.interfaces.INode nextNod = (com.ibm.ccd.element.interfaces.INode) alOrderedNodes.get(x + 1);
                if (null == nextNod.getParent() || nextNod.getParent().getId() != nod.getId()) {
                    continue;
                }

            } // if

            int specId = Checks.checkSpecId(nod.getSpec().getId() + "");
            int nodeId = Checks.checkNodeId(nod.getId() + "");
            // Rows with an invalid spec or node id are skipped silently.
            if (Checks.isSpecIdValid(specId) && Checks.isNodeIdValid(nodeId)) {
                // The display flag is looked up by node id as a string; a missing entry means
                // false.
                boolean flag = StringUtils.checkBoolean((java.lang.String) hmNodeIdToFlag.get((nodeId) + ""), false);
                CtgTabRow row = new CtgTabRow(specId, nodeId, flag);
                newCtgTabRows.add(row);
            }
        } //

        _setOrderedTabRow(newCtgTabRows);

    }

    /**
     * UI calls this function to set the attribute groups of the tab; the tab rows are rebuilt from them.
     */
    public void setOrderedAttrGroupList(ArrayList alAttrGroupIds) throws AustinException {
        // The given list is stored as is, then the rows are rebuilt from its spec nodes in the
        // order it holds.
        _orderedAttrGroupList = alAttrGroupIds;

        ArrayList newCtgTabRows = buildCtgTabRowsFromAttrGroup(alAttrGroupIds);
        _setOrderedTabRow(newCtgTabRows);

    }

    /**
     * Moves the tab up by 1 position on its view: 2 --> 1. If the tab is in the first position of the view, then it
     * won't move. To delete a tab and perform all related resequencing, call deleteTab() method.
     */
    public void moveTabUp() throws AustinException {
        // This relies on the tab's order matching its index in the view's tab list; both the list
        // slots and the orders are swapped together.
        ArrayList tabs = getCtgView().getTabs();
        int thisTabOrder = getTabOrder();
        int previousTabOrder = thisTabOrder - 1;

        // An order of 0 or less, including INVALID_ORDER, leaves the tab where it is.
        if (0 < thisTabOrder) {
            // Get a reference to the tab on top of this tab.
            CtgTab tabOnTop = (CtgTab) tabs.get(previousTabOrder);

            // Swap the tab order.
            tabOnTop.setTabOrder(thisTabOrder);
            tabs.set(thisTabOrder, tabOnTop);

            this.setTabOrder(previousTabOrder);
            tabs.set(previousTabOrder, this);

        }
    }

    /**
     * Moves the tab down by 1 position on its view: 2 --> 3. If the tab is in the last position of the view, then it
     * won't move. To delete a tab and perform all related resequencing, call deleteTab() method.
     */
    public void moveTabDown() throws AustinException {
        ArrayList tabs = getCtgView().getTabs();
        int thisTabOrder = getTabOrder();
        int nextTabOrder = thisTabOrder + 1;

        // The last tab, a tab whose order is past the end, or a tab with a negative order such as
        // INVALID_ORDER, stays where it is.
        if (0 <= thisTabOrder && thisTabOrder < tabs.size() - 1) {
            // Get a reference to the tab directly under this tab.
            CtgTab nextTab = (CtgTab) tabs.get(nextTabOrder);

            // Swap the tab order.
            nextTab.setTabOrder(thisTabOrder);
            tabs.set(thisTabOrder, nextTab);

            this.setTabOrder(nextTabOrder);
            tabs.set(nextTabOrder, this);
        }
    }

    /**
     * Delete the current tab: it is moved to the view's list of deleted tabs and the remaining tabs are reordered.
     */
    public void deleteTab() throws AustinException {
        // The old order is saved before it is overwritten, because it is the index to remove from
        // the view's list.
        int thisTabOrder = getTabOrder();

        // Set its order to the invalid order to remove it from the view.
        setTabOrder(INVALID_ORDER);

        // add the object to the list of deleted objects.
        getCtgView().getDeleteTabs().add(this);

        // Remove the object from the list as well.
        getCtgView().getTabs().remove(thisTabOrder);
        // renumber the remaining tabs.
        getCtgView().reorderTabs();
    }

    /**
     * Writes the CtgTab to the database.
     */
    protected void toDB(int action) throws AustinException {
        // --------------------------------------------
        boolean isNew;
        int companyId;
        int ctgViewId;
        int ctgSubViewId;
        String containerType;
        int containerId;

        // -----------------------------------------------------------------------------
        isNew = false;
        companyId = _ctx.getCompanyId();
        ctgViewId = getCtgView().getViewId();
        ctgSubViewId = getCtgView().getSubView().num;
        IContainer container = getCtgView().getContainer();
        containerType = (container instanceof ICatalog ? ContainerTypeEnum.CATALOG_ENUM.db : ContainerTypeEnum.CATEGORY_TREE_ENUM.db);
        containerId = container.getId();

        // -----------------------------------------------------------------------------
        // check to see if this tab is considered to be new.
        if (!Checks.isTabViewIdValid(getTabId())) {

            isNew = true;
            // a new tab gets its id from the sequence.
            setTabId(GenCtgEtpEntryTabbedPaneTable.getSequence(_ctx));

        }
        // if the tabId exists, the stored entry is deleted before it is rewritten
        else {
            // An existing tab is saved by delete and re-insert, not by an update. Its attribute
            // rows are dropped only when they will be rewritten or when the tab is being removed.
            GenCtgEtpEntryTabbedPaneTable.delById(_ctx, companyId, getTabId());

            // action DELETE removes the tab without writing it again
            if (haveRowsChanged() || action == DatabaseActionEnum.DELETE) {
                GenCtgTpaTabbedPaneAttrTable.delByTabId(_ctx, companyId, getTabId());
            }
        }

        // For any action other than DELETE, the tab row is inserted again. Attribute groups are written
        // only when the rows changed, with orders 0, 1, 2… in list order.
        if (action != DatabaseActionEnum.DELETE) {
            GenCtgEtpEntryTabbedPane newEntry = new GenCtgEtpEntryTabbedPane(companyId, ctgViewId, ctgSubViewId, getTabId(), getTabName(), getTabOrder(), containerType, containerId);
            GenCtgEtpEntryTabbedPaneTable.insertAll(_ctx, newEntry);

            if (haveRowsChanged()) {
                ArrayList alOrderedAttrGroup = getOrderedAttrGroupList();
                int rowOrder = 0;

                for (int x = 0; x < alOrderedAttrGroup.size(); x++) {
                    String sAttrGroupId = (String) alOrderedAttrGroup.get(x);
                    // Each stored id is a string and is parsed here; a non-String entry fails the
                    // cast.
                    int iAttrGroupId = Checks.checkAttrGroupId(sAttrGroupId);

                    GenCtgTpaTabbedPaneAttr tabAttr = new GenCtgTpaTabbedPaneAttr(companyId, getTabId(), iAttrGroupId, rowOrder);
                    rowOrder++;
                    GenCtgTpaTabbedPaneAttrTable.insert(_ctx, tabAttr);
                }

            }
        }
    }

    /**
     * Returns the attribute groups of this tab as IdName objects (id and name), in tab order.
     */
    public List getSelectedAttrGroupsSet() throws AustinException {
        ArrayList hsSelectedAttrGroups = new ArrayList();
        ArrayList alOrderedAttrGroup = getOrderedAttrGroupList();

        for (int i = 0; i < alOrderedAttrGroup.size(); i++) {
            String s = (String) alOrderedAttrGroup.get(i);
            int iAttrGroupId = Checks.checkAttrGroupId(s);

            // One name lookup per group, so the cost grows with the number of groups.
            String sAttrGroupName = AttrGroup.getNameById(_ctx, iAttrGroupId);
            IdName idName = new IdName(iAttrGroupId, sAttrGroupName);
            hsSelectedAttrGroups.add(idName);
        }

        return hsSelectedAttrGroups;
    }

    public String toString() {
        return "TabId [" + getTabId() + "] \n" + " tabName [" + getTabName() + "] \n" + " tabOrder [" + getTabOrder() + "] \n" + " rowChange [" + haveRowsChanged() + "] \n"
                + " tabChange [" + hasTabChanged() + "] \n" + " tabRow [" + getOrderedTabRow() + "]";
    }
}
