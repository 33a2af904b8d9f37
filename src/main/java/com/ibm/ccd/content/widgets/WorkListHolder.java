/*
 * Keeps a work entry list behind a sliding window of child WorkEntryHolder widgets and runs bulk
 * actions such as save, delete, clone, revert, macro and checkout on its marked entries. Property
 * writes are routed through _setProperty, which keeps the fields in step with the properties.
 * Setting the work list sets its size, drops marked-new entries, flushes the list, opens the first
 * page, fetches the views and sets the container; setting the container then picks its default
 * view, and that refetches the views again. Each action method first computes an action range from
 * the active pane: the active entry alone in single edit, the whole list otherwise. It then calls
 * the list, rebuilds the window holders and increments the list-changed counter that listeners
 * watch. The single, multi and search views fetched for the container decide which attribute
 * groups the container loads.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CategorySaveEntryProcessor;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.ItemSaveEntryProcessor;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractSaveEntryProcessor;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.CheckOutEntryProcessor;
import com.ibm.ccd.element.common.EntryProcessorEngine;
import com.ibm.ccd.element.common.MacroEntryProcessor;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessor;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.TableRowsPerPageEnum;
import common.enum_.gen.UserSettingEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.gendb.GenSecCviCtgView;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class WorkListHolder extends AbstractWidget {

    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    private static Logger logger = Logger.getLogger(WorkListHolder.class.getName());

    // values for the PROPERTY_ACTIVE_PANE property to identify a particualar pane
    // active (any other value implies no pane is active).
    public static final int RICH_SEARCH_PANE = 0;
    /**
     * The single edit pane makes actions and the visible chunk cover only the active entry.
     */
    public static final int SINGLE_EDIT_PANE = 1;
    /**
     * The multi edit pane makes the visible chunk equal to the current window.
     */
    public static final int MULTI_EDIT_PANE = 2;

    /**
     * Read once when the class loads, and false unless configured. When true, fetchViews loads
     * only the active pane's attribute groups, and a pane change refetches the views. When false,
     * all three views contribute their groups and a pane change only refreshes the holders.
     */
    public static final boolean MUST_SAVE_BEFORE_SWITCHING = Boolean.valueOf(
            Configuration.getValue("must_save_before_switching_single_multi_edit", "false")).booleanValue();

    /**
     * Read once from configuration when the class loads, and false unless configured.
     */
    public static final boolean MUST_SAVE_BEFORE_PAGING = Boolean.valueOf(
            Configuration.getValue("must_save_before_paging_entries", "false")).booleanValue();

    // Returns the number of rows allowed by the current user settings for the multi edit view.
    public static int getSettingMultiRows(AustinContext ctx) throws AustinException {
        // The rows-per-page value is looked up in the user's multi-edit setting first, then in the
        // configuration value under the same key. A non-numeric result makes Integer.parseInt
        // throw NumberFormatException.
        String sMultiRows = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(
                UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.MULTI_EDIT_ENUM.db),
                Configuration.getValue(TableRowsPerPageEnum.MULTI_EDIT_ENUM.db));
        // If neither source gives a value, the page size falls back to 10 rows.
        sMultiRows = StringUtils.checkString(sMultiRows, "10");
        return Integer.parseInt(sMultiRows);
    }

    /** Input property that is set to an IContainer.*/
    public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");
    public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("collaborationArea");
    public static final IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION = new PropertyName("editOption");

    /** Input property that is set to an IWorkEntryList.
     * See also: PROPERTY_WORKLIST_SIZE*/
    public static final IPropertyName PROPERTY_WORKLIST = new PropertyName("workList");

    /** Read-only number property that reflects the size of the work entry list (read from its size()).*/
    public static final IPropertyName PROPERTY_WORKLIST_SIZE = new PropertyName("workListSize");

    /** Property that contains a hash map with the keys "0" and "1" holding the start and end of the window
     * of entries that are loaded from the work entry list:
     * they exclude right border, ie, first visible entry is with index _start_ and the last is with index _end_-1.
     * Initial window is [0, 0).*/
    public static final IPropertyName PROPERTY_WINDOW = new PropertyName("window");

    /** Property that holds the index of the active entry.
     * See also: PROPERTY_ACTIVE_HOLDER.*/
    public static final IPropertyName PROPERTY_ACTIVE_INDEX = new PropertyName("activeIndex");

    /** Property that holds the work entry holders of the current window.*/
    public static final IPropertyName PROPERTY_WINDOW_HOLDERS = new PropertyName("windowHolders");

    /** Property that contains the work entry holder corresponding to the active index
     * at any given time.
     * @see WorkListHolder#PROPERTY_ACTIVE_INDEX*/
    public static final IPropertyName PROPERTY_ACTIVE_HOLDER = new PropertyName("activeHolder");

    /** Read-only property that is increased every time a change happens in the work entry list;
     * its value implies nothing about the nature of the change.*/
    public static final IPropertyName PROPERTY_LIST_CHANGED = new PropertyName("listChanged");

    /** Read-only property to know that refresh is called on the worklist.*/
    public static final IPropertyName PROPERTY_REFRESH_CALLED = new PropertyName("refreshCalled");

    public static final IPropertyName PROPERTY_HTML_ELT_SINGLE_EDIT_STATE = new PropertyName("htmlEltSinglEditState");

    /** The name of the active view.*/
    public static final IPropertyName PROPERTY_VIEWNAME = new PropertyName("viewName");

    /** Property that reflects the active single edit catalog view object (read only).*/
    public static final IPropertyName PROPERTY_SINGLE_VIEW = new PropertyName("singleView");

    /** Property that reflects the active multi edit catalog view object (read only).*/
    public static final IPropertyName PROPERTY_MULTI_VIEW = new PropertyName("multiView");

    /** Property that reflects the active search catalog view object (read only).*/
    public static final IPropertyName PROPERTY_SEARCH_VIEW = new PropertyName("searchView");

    public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");

    /** Category used as parent for newly added entries.*/
    public static final IPropertyName PROPERTY_CATEGORY_FOR_ADD = new PropertyName("categoryForAdd");

    public static final IPropertyName PROPERTY_DISABLE_STEP_BUTTONS = new PropertyName("disableStepButtons");
    
    /**
     * Counter published through PROPERTY_LIST_CHANGED. Only the change of its value matters to
     * listeners, never the value itself.
     */
    protected int m_nListChanged = 0;
    /**
     * Counter published through PROPERTY_REFRESH_CALLED each time refreshWindow runs.
     */
    protected int m_nRefreshCalled = 0;
    protected int m_nBulkAddCalled = 0;

    /**
     * The list being edited. Most action methods dereference it without a null check, so they need
     * a work list to have been set first.
     */
    protected IWorkEntryList m_workList = null;
    /**
     * Validated copy of the start of PROPERTY_WINDOW, which only the PROPERTY_WINDOW branch of
     * _setProperty updates. It is inclusive, while m_windowEnd is exclusive.
     */
    protected int m_windowStart = 0;
    protected int m_windowEnd = 0;
    /**
     * -1 means no active entry. Setting it through PROPERTY_ACTIVE_INDEX may move the window so
     * that the window contains it.
     */
    protected int m_activeIndex = -1;
    /**
     * Half-open range [m_actionStart, m_actionEnd) written by computeActionStartEnd. The
     * marked-entry calls that follow in the same method read it.
     */
    protected int m_actionStart = 0;
    protected int m_actionEnd = 0;
    /**
     * Child holder widgets for the window. Position i shows list entry m_windowStart + i, and
     * updateWorkEntryHolders keeps the size equal to the window size.
     */
    protected ArrayList m_alWindowWorkEntryHolders = new ArrayList();
    protected ICtgView m_multiView = null;
    protected ICtgView m_singleView = null;
    protected ICtgView m_searchView = null;
    protected ICollaborationArea m_collaborationArea = null;
    protected String m_editOption = "";
    
    /**
     * Template name for the child holder widgets. buildWorkEntryHolder gives each one a suffix so
     * that their names differ.
     */
    public static final IWidgetName WIDGET_WWORKENTRYHOLDER = new WidgetName("wWorkEntryHolder", "WEH", "content/WorkEntryHolder");
    
    /**
     * Returns null instead of failing when no work list has been set.
     */
    public IContainer getContainer() { return null == m_workList ? null : m_workList.getContainer(); }
    public IWorkEntryList getWorkList() { return m_workList; }
    public int getWorkListSize() { return this.getPropertyAsInt(PROPERTY_WORKLIST_SIZE); }
    public ICtgView getSingleView() { return m_singleView; }
    public ICtgView getMultiView() { return m_multiView; }
    public ICtgView getSearchView() { return m_searchView; }
    /**
     * Both bounds are stored as strings under the keys "0" and "1", and getWindowStart and
     * getWindowEnd parse them back. Storing the map runs the PROPERTY_WINDOW validation in
     * _setProperty.
     */
    public void setWindow(int windowStart, int windowEnd) { 
        HashMap hm = new HashMap();
        hm.put("0", windowStart+"");
        hm.put("1", windowEnd+"");
        this.setProperty(PROPERTY_WINDOW, hm); 
    }

    public int getActiveIndex() { return m_activeIndex; }
    /**
     * Reads the property map rather than m_windowStart, so it shows the value most recently
     * stored, which can differ from the validated fields.
     */
    public int getWindowStart() { return this.extractInt(((HashMap) getProperty(PROPERTY_WINDOW)).get("0")); }
    public int getWindowEnd() { return this.extractInt(((HashMap) getProperty(PROPERTY_WINDOW)).get("1")); }
    public WorkEntryHolder getWorkEntryHolder(int index) { 

        // Returns null for an index outside the window. It also returns null while the holder list
        // has not yet grown to reach that position, for example before the first
        // updateWorkEntryHolders call.
        if(index >= m_windowStart && index < m_windowEnd && (index - m_windowStart) < m_alWindowWorkEntryHolders.size()) 
            return (WorkEntryHolder) m_alWindowWorkEntryHolders.get(index - m_windowStart); 
        else 
            return null;
    }

    public WorkEntryHolder[] getWorkEntryHolders() {
        return (WorkEntryHolder[]) m_alWindowWorkEntryHolders.toArray(new WorkEntryHolder[0]);
    }
    
    /**
     * This overload also marks the active entry's holder when the single edit pane is active.
     */
    public int[] computeActionStartEnd() {
        return computeActionStartEnd(true);
    }
    
    /**
     * Example: in the single edit pane with active index 4, the range is [4,5), and when
     * bSetMarked is true the active holder is marked so that the marked-entry operations act on
     * it. In any other pane the range is [0, list size).
     */
    public int[] computeActionStartEnd(boolean bSetMarked) {
        if(getPropertyAsInt(PROPERTY_ACTIVE_PANE) == SINGLE_EDIT_PANE) {
            m_actionStart = m_activeIndex;
            m_actionEnd = m_activeIndex + 1;
            WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
            if(wWorkEntryHolder != null && bSetMarked) wWorkEntryHolder.setMarked(true);
        } else {
            // Every pane except single edit acts on the whole list. Only the marks then limit
            // which entries are used.
            m_actionStart = 0;
            m_actionEnd = m_workList.size();
        }
        int[] aActionWindow = new int[2];
        aActionWindow[0] = m_actionStart;
        aActionWindow[1] = m_actionEnd;
        return (aActionWindow);
    }
    
    /**
     * Determine what portion of the worklist is visible.  Based on the currently selected pane.
     */
    public int[] computeVisibleChunk() {
        // Example with list size 30: the single edit pane with active index 7 gives [7,8), and the
        // multi edit pane with window [10,20) gives [10,20).
        int[] aVisibleWindow = new int[2];
        if(getPropertyAsInt(PROPERTY_ACTIVE_PANE) == SINGLE_EDIT_PANE) {
            aVisibleWindow[0] = m_activeIndex;
            aVisibleWindow[1] = m_activeIndex + 1;
        } else if(getPropertyAsInt(PROPERTY_ACTIVE_PANE) == MULTI_EDIT_PANE) {
            aVisibleWindow[0] = getWindowStart();
            aVisibleWindow[1] = getWindowEnd();
        } else {
            // The start equals the list size and the end is -1, so the test i < start || i >= end
            // in statusMessage holds for every index. No entry counts as visible.
            aVisibleWindow[0] = m_workList.size();
            aVisibleWindow[1] = -1;
        }
        return (aVisibleWindow);
    }

    /**
     * Builds a map from each state enum to an Integer count. With onlyCheckMarked set, only marked
     * entries are counted.
     */
    public HashMap getWorklistStateCounts(boolean onlyCheckMarked) {
        IWorkEntryList workList = getWorkList();
        HashMap workListStats = new HashMap(WorkEntryStateEnum.getEnums().length);
        // Returns null, not an empty map, when there is no work list.
        if( null == workList ) { return null; }
        // get the counts  
        for (int i = 0; i < workList.size(); i++) {
            IWorkEntry workEntry = workList.shallowGet(i);
            if (!onlyCheckMarked || workEntry.isMarked()) {
                WorkEntryStateEnum stateEnum = workEntry.getState();
                Integer enumCount = (Integer)workListStats.get(stateEnum);
                // Entries with a null state are left out of the counts.
                if( null != stateEnum ) {
                    if( null == enumCount ) {
                        enumCount = new Integer( 1 );                
                    }
                    else {
                        enumCount = new Integer( enumCount.intValue() + 1 );
                    }
                    workListStats.put( stateEnum, enumCount );
                }

            }
        }     
        return workListStats;    
    }
    
    /**
     * Returns "new:modified:failed:processing", counting only entries outside the visible chunk.
     */
    public String statusMessage() {
        IWorkEntryList workList = getWorkList();
        if(null == workList) return null;

        int cNew = 0;
        int cModified = 0;
        int cFailed = 0;
        int cProcessing = 0;
        // The action range is used only for the debug line. The call still overwrites
        // m_actionStart and m_actionEnd, but leaves marks unchanged because it passes false.
        int[] aActionWindow = computeActionStartEnd(false);
        int[] aVisibleChunk = computeVisibleChunk();
        int nActionStart = aActionWindow[0];
        int nActionEnd = aActionWindow[1];
        int nVisibleStart = aVisibleChunk[0];
        int nVisibleEnd = aVisibleChunk[1];
logger.debug("nActionStart="+nActionStart+", nActionEnd="+nActionEnd+", nVisibleStart="+nVisibleStart+", nVisibleEnd="+nVisibleEnd);
        
        // Example: a list of 5 in the single edit pane with active index 3, where entry 0 is
        // marked new, entry 1 is dirty, entry 2 failed to save and entry 4 is processing. Entry 3
        // is skipped and the result is "1:1:1:1".
        for(int i=0; i<workList.size(); i++) {
            IWorkEntry workEntry = workList.shallowGet(i);

            // only count entries outside the visible chunk
            if(i < nVisibleStart || i >= nVisibleEnd) {
                // An entry that is missing or has no state yet counts as processing.
                if(null == workEntry || null == workEntry.getState()) {
                    cProcessing++;
                }
                else {
                    int state = workEntry.getState().num;
                    // Marked-new takes precedence over the state, so a new entry in a dirty state
                    // counts only as new.
                    if (workEntry.isMarkedNew()){
                        cNew++;
                    }
                    else if (state == WorkEntryStateEnum.DIRTY_ENUM.num){
                        cModified++;
                    }
                    else if (state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM.num ||
                             state == WorkEntryStateEnum.SAVE_FAILED_ENUM.num){
                        cFailed++;
                    }
                    else if (state == WorkEntryStateEnum.PROCESSING_ENUM.num){
                        cProcessing++;
                    }
                }
            }
        }
        // The result is colon-separated and the order of the four counts is fixed.
        String sConfirm = cNew+":"+cModified+":"+cFailed+":"+cProcessing;
        return sConfirm;
    }


    /**
     * Reorders the list so that entries in the given state come first, then resets the window to
     * the first page at the same size and makes entry 0 active. A state string that matches none
     * of the branches leaves the order unchanged, but still resets the window.
     */
    public void moveToFront(String sState) throws AustinException {
        if(sState.equals("DB_SYNC") || sState.equals("DIRTY") || sState.equals("PROCESSING") || sState.equals("NEW"))
            m_workList.moveToFront(WorkEntryStateEnum.getEnumFromStrValue(sState));
        else if(sState.equals("FAILED")) {
            // "FAILED" covers both failure states, so both are moved forward, one after the other.
            m_workList.moveToFront(WorkEntryStateEnum.getEnumFromStrValue("SAVE_FAILED"));
            m_workList.moveToFront(WorkEntryStateEnum.getEnumFromStrValue("VALIDATION_FAILED"));
        } else if(sState.equals("SELECTED"))
            m_workList.moveMarkedToFront();
        // Example: window [20,30) on a list of 25 becomes [0,10). A list of 6 would give [0,6).
        setWindow(0, Math.min(m_workList.size(), getWindowEnd() - getWindowStart()));
        this.setProperty(PROPERTY_ACTIVE_INDEX, 0);
        updateWorkEntryHolders();
        notifyListChanged();        
    }
    
    public ICategory getCategoryForAdd() { return (ICategory) getProperty(PROPERTY_CATEGORY_FOR_ADD); }
    
    /**
     * Uses the category stored in PROPERTY_CATEGORY_FOR_ADD as the parent. When it is null, no
     * parent is passed.
     */
    public void addNewEntries(int cToAdd) throws AustinException {
        addNewEntries(cToAdd, getCategoryForAdd());
    }
    
    /**
     * A null parent gives an empty parent list rather than a list holding null.
     */
    public void addNewEntries(int cToAdd, IEntry parentEntry) throws AustinException {
        ArrayList alParentEntries = new ArrayList();
        if (parentEntry != null)
            alParentEntries.add(parentEntry);
        addNewEntries(cToAdd, alParentEntries);
    }

    /**
     * Does nothing when the count is zero or negative.
     */
    public void addNewEntries(int cToAdd, ArrayList alParentEntries) throws AustinException {
        if (cToAdd > 0) {
            int cSizeBefore = m_workList.size();
            m_workList.addNewEntries(cToAdd, alParentEntries);
            // Setting the size first adjusts the window to the new length before the window is
            // moved to the new entries.
            this.setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
            this.setProperty(PROPERTY_ACTIVE_INDEX, cSizeBefore);
            // Opens a page starting at the first new entry. Example: 7 entries before, 3 added, 10
            // rows per page gives active index 7 and window [7,10).
            setWindow(cSizeBefore, Math.min(m_workList.size(), cSizeBefore + getSettingMultiRows(m_ctx)));
            notifyListChanged();
        }
    }

    /**
     * Counts marked entries inside the action range. In the single edit pane the active entry is
     * marked first, so the count there is 0 or 1.
     */
    public int countMarked() { 
        if (m_workList == null) return 0;
        this.computeActionStartEnd();
        return m_workList != null ? m_workList.countMarked(m_actionStart, m_actionEnd) : 0; 
    }
    
    /**
     * Clones the marked entries in the action range. It moves the window only if the list actually
     * grew, opening a page at the first clone in the same way addNewEntries does.
     */
    public void cloneMarked(boolean bCloneSubEntries) throws AustinException {
        int cSizeBefore = m_workList.size();
        this.computeActionStartEnd();
        m_workList.cloneMarked(m_actionStart, m_actionEnd, bCloneSubEntries);
        // If no clone was added, no property changes and no change is announced.
        if (cSizeBefore < m_workList.size()) {
            this.setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
            this.setProperty(PROPERTY_ACTIVE_INDEX, cSizeBefore);
            setWindow(cSizeBefore, Math.min(m_workList.size(), cSizeBefore + getSettingMultiRows(m_ctx)));
            notifyListChanged();
        }
    }
    
    /**
     * Drops the marked entries in the action range from the list without any database delete.
     * Holders and counters are refreshed only if the list shrank.
     */
    public void dropMarked() throws AustinException {
        int cSizeBefore = m_workList.size();
        this.computeActionStartEnd();
        m_workList.dropMarked(m_actionStart, m_actionEnd);
        if (cSizeBefore > m_workList.size()) {
            this.setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
            updateWorkEntryHolders();
            notifyListChanged();
        }
    }    

    /**
     * Always acts on the whole list, whatever the active pane, so that marked-new entries are
     * dropped everywhere.
     */
    public void dropMarkedNew() throws AustinException {
        int cSizeBefore = m_workList.size();
        m_workList.dropMarkedNew(0, cSizeBefore);
        if (cSizeBefore > m_workList.size()) {
            this.setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
            updateWorkEntryHolders();
            notifyListChanged();
        }
    }    
    
    /**
     * Works on the whole list without changing the size, the window or the holders. fetchViews
     * calls it before a flush so that new entries pick up changed attribute groups.
     */
    public void refreshMarkedNew() throws AustinException {
        int cSizeBefore = m_workList.size();
        m_workList.refreshMarkedNew(0, cSizeBefore);
    } 
    
    /**
     * The answer is computed for the current action range, and in the single edit pane computing
     * that range marks the active entry.
     */
    public boolean areMarkedClonable() throws AustinException {
        this.computeActionStartEnd();
        return m_workList.areMarkedClonable(m_actionStart, m_actionEnd);
    }
    
    /**
     * The result is a message string from the list rather than a boolean.
     */
    public String getMarkedDeletableMessage() throws AustinException {
        this.computeActionStartEnd(); 
        return m_workList.areMarkedDeletable(m_actionStart, m_actionEnd);
    }
    
    /**
     * Deletes the marked entries in the action range inside one database transaction. It commits
     * only if the list reports no invalid attributes and rolls back in every other case, including
     * exceptions.
     */
    public void deleteMarked() throws AustinException {
        m_workList.size();
        this.computeActionStartEnd();
        boolean success = false;  
        ArrayList invalidAttrs = new ArrayList();
        boolean failFast = true;
        try {
            m_workList.deleteMarked(m_actionStart, m_actionEnd, invalidAttrs, failFast);
            // A non-empty invalidAttrs list leaves success false, so the finally block rolls back
            // even though no exception was thrown.
            if (invalidAttrs.size() == 0) {
                m_ctx.getDBContext().commit();
                success = true;
            }
        } catch (AustinException e) {            
            logger.error("Error in delete", e);
            throw e;
        } finally {
            // Rollback also runs when deleteMarked threw. The exception is logged and rethrown
            // after the finally block.
            if (!success) {
                m_ctx.getDBContext().rollback();
                logger.warn("Rolling back delete category, invalid attributes = "+invalidAttrs);
            }
            // The size, the holders and the change counter are refreshed whether the delete
            // committed, rolled back or threw.
            this.setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
            updateWorkEntryHolders();
            notifyListChanged();
        }
    }      
    
    /**
     * Runs a script on the marked entries in the action range. The script's output goes to
     * System.out, and its errors and warnings go to the shared stderr writer.
     */
    public String runMacroOnMarked(String sScriptPath, HashMap hmInputParams) throws AustinException {
        // Run the script on the marked entries.
        this.computeActionStartEnd();
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, hmInputParams);
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out, true));
        hmContext.put(ScriptContextEnum.ERR_ENUM.db, Const.SYSTEM_ERR_PW);
        hmContext.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
        String sError = null;
        // Queues the marked entries and returns how many were queued. When none are queued,
        // nothing runs and null is returned.
        int size = m_workList.queueMarkedEntries(m_actionStart, m_actionEnd);
        if (size > 0) {
            IEntryProcessor processor = buildMacroProcessor(sScriptPath, hmContext);
            // Only a synchronous run reports the processor's last error. An asynchronous run
            // through EntryProcessorEngine returns null, whatever happens later.
            if(executeSynchronously(size)) {
                processor.processEntries(null, null, true);
                sError = ((MacroEntryProcessor) processor).getLastError();
            } else {
                EntryProcessorEngine.run(processor);
            }
            updateWorkEntryHolders();
            notifyListChanged();
        }
        return sError;
    }
    
    /**
     * Runs the script directly on the current context and returns everything it wrote to OUT as a
     * string. It passes the list, the active index, the view name, the container and the marked
     * entries in the action range.
     */
    public String previewMarked(String sScriptPath, HashMap hmInputParams) throws AustinException {
        // Run the script on the marked entries and collect its output.
        this.computeActionStartEnd();
        Script sc = ScriptUtils.getScript(m_ctx, sScriptPath);

        StringWriter outWriter = new StringWriter();
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, hmInputParams);
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, outWriter);
        hmContext.put(ScriptContextEnum.WORK_ENTRY_LIST_ENUM.db, m_workList);
        hmContext.put(ScriptContextEnum.WORK_ENTRY_INDEX_ENUM.db, new Integer(m_activeIndex));
        hmContext.put(ScriptContextEnum.CTG_VIEW_NAME_ENUM.db, getPropertyAsString(PROPERTY_VIEWNAME));
        hmContext.put(ScriptContextEnum.CURRENT_CONTAINER_ENUM.db, m_workList.getContainer());
        hmContext.put(ScriptContextEnum.CURRENT_ENTRY_SET_ENUM.db, m_workList.getMarkedEntries(m_actionStart, m_actionEnd));
        // Adds the items and catalog for item lists, or the category tree otherwise. It relies on
        // m_actionStart and m_actionEnd having just been computed above.
        completePreviewHmContext(hmContext);
        // run the script
        sc.run(m_ctx, hmContext);
        // return the output of the script
        return(outWriter.toString());
    }

    /**
     * Cuts or copies the chosen stand-alone specs on the marked entries in the action range, then
     * rebuilds the holders without announcing a list change.
     */
    public void cutCopyStandAloneSpecsForMarked(ArrayList alSelectedSpecsIds, boolean bCut) throws AustinException {
        this.computeActionStartEnd();
        m_workList.cutCopyStandAloneSpecsForMarked(m_actionStart, m_actionEnd, alSelectedSpecsIds, bCut);
        updateWorkEntryHolders();
    }
    
    /**
     * Like the stand-alone variant, but the flags also choose whether children and cousins are
     * affected, limited to the given container ids.
     */
    public void cutCopySubEntrySpecsForMarked(ArrayList alSelectedSpecsIds, boolean bCut, boolean bAddToChildren, boolean bAddToCousins,
    ArrayList alContainerIds) throws AustinException {
        this.computeActionStartEnd();
        m_workList.cutCopySubEntrySpecsForMarked(
            m_actionStart, m_actionEnd, alSelectedSpecsIds, bCut, bAddToChildren, bAddToCousins, alContainerIds);
        updateWorkEntryHolders();
    }
    
    /**
     * Returns the categories that the list reports as invalid for the cut or copy.
     */
    public HashSet cutCopyCategoriesForMarked(
        ICategoryTree ctr, ArrayList alSelectedCategoriesIds, boolean bCut) throws AustinException {
        this.computeActionStartEnd();
        HashSet hsInvalidCategories = m_workList.cutCopyCategoriesForMarked(
                m_actionStart, m_actionEnd, ctr, alSelectedCategoriesIds, bCut);
        updateWorkEntryHolders();
        return(hsInvalidCategories);
    }

    /**
     * Saves the marked entries in the action range with an aggregate-update processor chosen by
     * list type. It runs inline up to the user's sync threshold and in the background above it.
     */
    public void saveMarked() throws AustinException {
        this.computeActionStartEnd();
        int size = m_workList.queueMarkedEntries(m_actionStart, m_actionEnd);
        if(size > 0) {
            // The processor gets the same range that was queued, so it processes the queued
            // entries.
            IEntryProcessor processor = buildSaveProcessor(m_workList, m_actionStart, m_actionEnd);
            if(executeSynchronously(size)) 
                processor.processEntries(null, null, true);
            else
                EntryProcessorEngine.run(processor);
            updateWorkEntryHolders();
            notifyListChanged();
        }
    }
     
    /**
     * Checks out the marked entries in the action range into the collaboration area. This field is
     * only ever set from a non-null PROPERTY_COLLABORATION_AREA.
     */
    public void checkout() throws AustinException {
        this.computeActionStartEnd();
        // Unlike saveMarked, the size used for the sync decision comes from the entry set prepared
        // for processing, not from the queue count.
        IEntrySet entrySet = m_workList.getMarkedEntriesForProcessing(m_actionStart, m_actionEnd);
        int size = entrySet.getSize();
        if(size > 0) {
            IEntryProcessor processor = new CheckOutEntryProcessor(m_ctx, m_workList, m_actionStart, m_actionEnd, entrySet, m_collaborationArea);
            if(executeSynchronously(size)) 
                processor.processEntries(null, null, true);
            else
                EntryProcessorEngine.run(processor);
            updateWorkEntryHolders();
            notifyListChanged();
        }
    }   
    /**
     * Refreshes the state of every entry, rebuilds the holders and increments the refresh counter
     * rather than the list-changed counter.
     */
    public void refreshWindow() throws AustinException {
        m_workList.refreshState();
        updateWorkEntryHolders();
        this.setProperty(PROPERTY_REFRESH_CALLED, ++m_nRefreshCalled);
    }

    /**
     * Does nothing unless at least one entry in the action range is marked.
     */
    public void revertMarked() throws AustinException {
        this.computeActionStartEnd();
        if(m_workList.countMarked(m_actionStart, m_actionEnd) > 0) {
            m_workList.revertMarked(m_actionStart, m_actionEnd);
            // set the changed property after revert is done
            this.setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
            updateWorkEntryHolders();
            notifyListChanged();
        }
    }

    // attribute path to sort by, and ascending (true) or descending (false).
    public void sort(final String sAttribPath, boolean bAsc) throws Exception {
        // The user setting decides whether only the current page is sorted or the whole list.
        boolean bSortInPage = sortInPage();
        int         windowStart = bSortInPage ? m_windowStart : 0;        
        int         windowEnd =   bSortInPage ? m_windowEnd : m_workList.size()   ;
        int         sizeToSort = windowEnd - windowStart;    
        
        // prefetch the whole range to sort
        m_workList.setFetchWindowSize( sizeToSort );
        // Entries are fetched with get rather than shallowGet, after the fetch size has been
        // widened to the sort range so that they load in one batch.
        IWorkEntry[] aEntries = new IWorkEntry[sizeToSort];
        for (int j=windowStart; j<windowEnd; j++) {
            aEntries[j-windowStart] = m_workList.get(j);
        }
        // sort the array of work entries
        Arrays.sort(aEntries, new Comparator() {
            // Null attribute values sort before non-null ones, and two nulls are equal. A value
            // whose lookup throws AustinException is treated as null.
            public int compare(Object o1, Object o2) {
                AttrValue av1 = null;
                AttrValue av2 = null;
                try {
                    av1 = getAttrValue(o1);
                } catch (AustinException ae) { }
                try {
                    av2 = getAttrValue(o2);
                } catch (AustinException ae) { }
                
                if (av1 == null && av2 == null)
                    return 0;
                else if (av1 == null && av2 != null)
                    return -1;
                else if (av1 != null && av2 == null)
                    return 1;
                else {
                    return av1.compareTo(av2, true, m_ctx);
                }                
            }
            
            public boolean equals(Object obj) {
                return (obj.toString() == this.toString());
            }

            // Reads the attribute at sAttribPath from the entry wrapped by the work entry.
            private AttrValue getAttrValue(Object obj) throws AustinException {
                IWorkEntry w = (IWorkEntry) obj;
                return (WorkEntryHolder.getEntryAttrValue(m_ctx, w.getEntry(), sAttribPath));
            }
        });
        
        // put the sorted entries back into the list
        boolean bChanged = false;
        // The array is ascending. A descending sort writes it back from the end of the range.
        // Example: range [10,13) sorted as a, b, c puts a at 12, b at 11 and c at 10.
        for (int i=0; i<aEntries.length; i++) {        
            int j = bAsc ? windowStart + i : windowEnd - (i+1);
            bChanged = bChanged || j != i;
            m_workList.set(j, aEntries[i]);
        }
        updateWorkEntryHolders();
        if(bChanged) notifyListChanged();
    }

    /**
     * Sets one attribute on every marked entry in the whole list. Entries the value did not change
     * are unmarked, so that only changed entries are counted and saved.
     */
    public void setColumn(String sAttribPath, String sNewValue) throws AustinException {
        boolean bListChanged = false;
        boolean bEntryChanged = false;
        int errorCount = 0;
       
        for (int i=0; i<m_workList.size(); i++) {
            IWorkEntry workEntry = m_workList.shallowGet(i);
            if(workEntry.isMarked()) { 
                IEntry  entry = null;
                bEntryChanged = false;
                
                // Inside the window the value goes through the holder, so the widget shows it, and
                // a column the holder reports as read-only is skipped.
                if(i >= m_windowStart && i < m_windowEnd) {
                    WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.get(i-m_windowStart);
                    if(!wWorkEntryHolder.isReadOnly(sAttribPath)) {
                        //if the element is in the visible area set the value in the widget too
                        entry = m_workList.get(i).getEntry();
                        bEntryChanged = WorkEntryHolder.setEntryNodeValue(m_ctx, entry, sAttribPath, sNewValue, 
                                wWorkEntryHolder, m_workList.get(i));    
                    }
                } 
                else {                  
                    // Outside the window there is no holder, so null is passed in its place and no
                    // read-only check by holder is made.
                    IWorkEntry we = m_workList.get(i);
                    entry = we.getEntry();
                    bEntryChanged = WorkEntryHolder.setEntryNodeValue(m_ctx, entry, sAttribPath, sNewValue, null, m_workList.get(i));   
                }
                                
                // Read-only or unchanged entries are unmarked here, which keeps them out of the
                // save.
                if(!bEntryChanged) 
                    workEntry.setMarked(false);
            }
        }
        
        //Now save the entries and notify
        int countMarked = countMarked();
        
        // countMarked limits the count to the action range. Above the user's save threshold (100
        // by default) the entries are saved right away. At or below it the holders are only
        // refreshed.
        if (countMarked > 0){
            if (saveEntries(countMarked)) {
                saveMarked();
            }
            else {
                updateWorkEntryHolders();
                notifyListChanged();
            }
        }
    }

    /**
     * Flushes the list and keeps flushing until the holders can be rebuilt, meaning no non-new
     * entry in the window has id -1 and no fetch threw.
     */
    public void flushWorkList() throws AustinException {        
        m_workList.flush();
        // Each retry also republishes the size, which moves the window to fit a list that the
        // flush may have shortened.
        while(!updateWorkEntryHolders()) {
            m_workList.flush();
            this.setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
        }
        notifyListChanged();
    }

    /**
     * Clears marks only on list entries outside the window. Holders inside the window are not
     * touched.
     */
    public void unMarkOutsideWindow() {
        for(int i=0; i<m_workList.size(); i++) {
            if(i < m_windowStart || i >= m_windowEnd) m_workList.shallowGet(i).setMarked(false);
        }
    }

    /**
     * Marks or unmarks either the window only or the whole list. A change is announced only if at
     * least one mark actually flipped.
     */
    public void markAll(boolean bMarked, boolean bNotJustWindow) {
        boolean bChanged = false;
        // The bounds are fixed before the loop: [0, size) for the whole list, [m_windowStart,
        // m_windowEnd) for the window.
        for(int i=bNotJustWindow?0:m_windowStart, e=bNotJustWindow?m_workList.size():m_windowEnd; i<e; i++) {
            // Entries whose state number is PROCESSING are never marked or unmarked here.
            if (m_workList.shallowGet(i).getState().num == WorkEntryStateEnum.PROCESSING)
                continue;      //skip over entries in state PROCESSING so they won't be marked
            if(m_workList.shallowGet(i).isMarked() != bMarked) bChanged = true;
            // Inside the window the mark goes through the holder so that the widget can refresh
            // itself. Outside it the mark goes straight to the list entry.
            if(i >= m_windowStart && i < m_windowEnd) {
                WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.get(i-m_windowStart);
                wWorkEntryHolder.setMarked(bMarked);
                wWorkEntryHolder.refreshIfStateChanged();
            } else
                m_workList.shallowGet(i).setMarked(bMarked);
        }
        if(bChanged) notifyListChanged();
    }
  
    /**
     * Item lists get the marked entries as an item set plus the current catalog. Every other list
     * gets the container as the current category tree.
     */
    protected void completePreviewHmContext(HashMap hmContext) {
        if(m_workList instanceof ItemWorkEntryList) {
            IEntrySet entrySet = m_workList.getMarkedEntries(m_actionStart, m_actionEnd);
            hmContext.put(ScriptContextEnum.ITEMS_ENUM.db, new IItemSet[] { (IItemSet) entrySet });
            hmContext.put(ScriptContextEnum.CURRENT_CATALOG_ENUM.db, m_workList.getContainer());
        } else {
            hmContext.put(ScriptContextEnum.CURRENT_CATEGORY_TREE_ENUM.db, m_workList.getContainer()); 
        }
    }

    /**
     * The processor works on the range most recently computed into m_actionStart and m_actionEnd.
     */
    protected IEntryProcessor buildMacroProcessor(String sScriptPath, HashMap hmContext) throws AustinException {
        return new MacroEntryProcessor(m_ctx, m_workList, m_actionStart, m_actionEnd, sScriptPath, hmContext, null, null);
    }
    
    /**
     * Item lists get the item save processor and every other list gets the category one, both with
     * an aggregate update action.
     */
    protected AbstractSaveEntryProcessor buildSaveProcessor(IWorkEntryList workEntryList, int start, int end) throws AustinException {
        if(workEntryList instanceof ItemWorkEntryList)
            return new ItemSaveEntryProcessor(m_ctx, workEntryList, start, end, DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, 
                    null, null, null);                    
        else
            return new CategorySaveEntryProcessor(m_ctx, workEntryList, start, end, DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, 
                    null, null, null);        
    }

    /**
     * Sets the initial state: an empty window [0,0), no active entry (-1), no active pane (-1) and
     * the system default view name.
     */
    protected void _init() throws Exception {
        setWindow(0, 0);
        this.setProperty(PROPERTY_CONTAINER, null);
        this.setProperty(PROPERTY_WORKLIST, null);
        this.setProperty(PROPERTY_WORKLIST_SIZE, 0);
        this.setProperty(PROPERTY_ACTIVE_INDEX, -1);
        this.setProperty(PROPERTY_VIEWNAME, m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString());
        // -1 matches none of the pane constants, so actions cover the whole list and no entry is
        // visible in statusMessage.
        this.setProperty(PROPERTY_ACTIVE_PANE, -1);
        this.setProperty(PROPERTY_SINGLE_VIEW, null);
        this.setProperty(PROPERTY_MULTI_VIEW, null);
        this.setProperty(PROPERTY_SEARCH_VIEW, null);
        this.setProperty(PROPERTY_WINDOW_HOLDERS, null);
        this.setProperty(PROPERTY_ACTIVE_HOLDER, null);
        this.setProperty(PROPERTY_CATEGORY_FOR_ADD, null);
        this.setProperty(PROPERTY_LIST_CHANGED, m_nListChanged, CANCEL);
        this.setProperty(PROPERTY_REFRESH_CALLED, m_nRefreshCalled, CANCEL);
    }

    /**
     * Reacts to each property write and keeps the fields in step with it. Several branches write
     * other properties, and those writes come back through here, so the order of steps matters.
     */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        // Order matters here. The size must be set before the window is checked, and the list must
        // be flushed before the first page is built. Setting the container later triggers a
        // view-name change and a second fetchViews with a flush.
        if(pn.equals(PROPERTY_WORKLIST)) {
            m_workList = (IWorkEntryList) oValue;
            
            if(null != m_workList) {
                // set the number of entries in the worklist
                this.setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
                // drop any marked new entries that somehow may got in there
                dropMarkedNew();
                // flush the work list
                flushWorkList();
                // Example: a list of 25 with 10 rows per page opens [0,10). A list of 4 opens
                // [0,4).
                setWindow(0, Math.min(getSettingMultiRows(m_ctx), m_workList.size()));
                // fetch views
                fetchViews(false);
                // set the container
                this.setProperty(PROPERTY_CONTAINER, m_workList.getContainer()); 
                // Builds the holders for the first page once the views and attribute groups are
                // settled.
                updateWorkEntryHolders();
            }
        } else if(pn.equals(PROPERTY_WORKLIST_SIZE)) {
            // keep the same window size while accounting for the new list size.
            if(m_workList != null) {
                // Keeps the window size while keeping the window inside the new list size.
                // Example: window [20,30) and a new size of 25 give [15,25). A size of 5 gives
                // [0,5).
                int windowSize = getWindowEnd() - getWindowStart();
                int newEnd = Math.min(m_workList.size(), getWindowEnd());
                int newStart = Math.max(0, newEnd - windowSize);
                setWindow(newStart, newEnd);
            }
        } else if(pn.equals(PROPERTY_WINDOW)) {
            // Reads the window back from the property map and rejects it if start < 0, start > end
            // or end > list size. A rejected window is replaced by the last accepted one.
            int newStart = getWindowStart();
            int newEnd = getWindowEnd();
            int listSize = (m_workList == null) ? 0 : m_workList.size();
            if(newStart < 0 || newStart > newEnd || newEnd > listSize) setWindow(m_windowStart, m_windowEnd);
            else {
                // An accepted window updates the fields. If the active index is not inside the
                // window, it becomes the window start. Then the holders are rebuilt.
                m_windowStart = newStart;
                m_windowEnd = newEnd;
                // reset active index if its not on a window
                if(m_activeIndex < m_windowStart || m_activeIndex >= m_windowEnd) setProperty(PROPERTY_ACTIVE_INDEX, m_windowStart);
                if(m_workList != null) updateWorkEntryHolders();
            }
        } else if(pn.equals(PROPERTY_ACTIVE_INDEX)) {
            // Stores the active index. If it falls outside a non-empty window, the window moves to
            // the page that contains it. Otherwise only the active holder is republished.
            m_activeIndex = extractInt(oValue);
            // reset window if it corresponds to how multi-edit is laid out, i.e, first page of rows where active entry is
            int windowSize = m_windowEnd - m_windowStart;
            if(windowSize > 0 && (m_activeIndex < m_windowStart || m_activeIndex >= m_windowEnd)) {
            	// Pages are aligned to multiples of the window size. Example: size 10, active 23
            	// and a list of 25 give [20,25). Setting that window rebuilds the holders and
            	// republishes the active holder.
            	int windowStart = (m_activeIndex / windowSize) * windowSize;
            	int windowEnd = Math.min(m_workList.size(), ((m_activeIndex / windowSize) + 1) * windowSize);
            	setWindow(windowStart, windowEnd);
            } else setProperty(PROPERTY_ACTIVE_HOLDER, getWorkEntryHolder(m_activeIndex));
        } else if(pn.equals(PROPERTY_VIEWNAME)) {
            // change all views we maintain
            fetchViews(true);
        } else if(pn.equals(PROPERTY_SINGLE_VIEW)) {
            // Each view property only stores the view object. fetchViews decides which views these
            // are.
            m_singleView = (ICtgView) oValue;
        } else if(pn.equals(PROPERTY_MULTI_VIEW)) {
            m_multiView = (ICtgView) oValue;
        } else if(pn.equals(PROPERTY_SEARCH_VIEW)) {
            m_searchView = (ICtgView) oValue;
        } else if(pn.equals(PROPERTY_CONTAINER)){
            // when the container changes, switch to the container's default view
            setProperty(PROPERTY_VIEWNAME, getDefaultCtgViewName((IContainer) oValue));
        } else if(pn.equals(PROPERTY_COLLABORATION_AREA)){
            // A null value is ignored, so the last non-null collaboration area stays in place.
            if (null != oValue) {
                m_collaborationArea = (ICollaborationArea)oValue ;
            }
        } else if(pn.equals(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION)){
            // Non-string values are ignored, so m_editOption keeps its last string value.
            if ((null != oValue) && (oValue instanceof String)) {
                m_editOption = (String)oValue ;
            }
        } else if (pn.equals(PROPERTY_ACTIVE_PANE)){
            // When saving is required before switching panes, only the active pane's attribute
            // groups are loaded. A pane change therefore refetches the views and flushes the list.
            if (MUST_SAVE_BEFORE_SWITCHING) {
                if (m_workList != null) {
                    // When the active pane changes (single to multi edit for example),
                    // refetch the views so the attribute groups match the new pane.
                    fetchViews(true);
                }
            } else {
                // Otherwise all attribute groups are already loaded, so the holders only refresh
                // if their entry state changed.
                for(int i=0; i<m_alWindowWorkEntryHolders.size(); i++) {
                    WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.get(i);
                    wWorkEntryHolder.refreshIfStateChanged();
                }
                
            }
        }
    }

    /**
     * Announces a list change when the modified path belongs to one of this widget's window
     * holders.
     */
    protected void _onchange(String sModifiedPath) throws Exception {
        IWidget wSource = m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath);
        if(m_alWindowWorkEntryHolders.contains(wSource)) notifyListChanged();
    }

    /**
     * Looks up the named view for each pane and loads their attribute groups into the container on
     * top of the default and user-defined core groups. With flushWorkList set, new entries are
     * refreshed and the list is flushed so that the entries load the added groups.
     */
    protected void fetchViews(boolean flushWorkList) throws AustinException {
        if(m_workList != null) {
            final String this_function = "WorkListHolder::fetchViews";
            m_ctx.getPerfLog().beginIteration(this_function);
            IContainer container = m_workList.getContainer();
            String sViewName = getPropertyAsString(PROPERTY_VIEWNAME);
            
            // Attribute Groups Handling
            //set auto attribute groups id (core attribute group ids, default, and user defined)
            int[] iAttrGroupIds = new int[2];            
            // Resetting the groups to the two core ids first discards groups added by earlier
            // views before the current views add theirs.
            iAttrGroupIds[0] = container.getDefaultCoreAttributeGroupId();
            iAttrGroupIds[1] = container.getUserDefinedCoreAttributeGroupId();
            container.setAttributeGroupsToProcess(iAttrGroupIds);
            
            ICtgView singleEditView, searchView, multiEditView;
            
            // A container type number of CATALOG selects the item views; any other type selects the
            // category views.
            if(container.getContainerType().num == ContainerTypeEnum.CATALOG) {
                // CATALOG containers use the item edit, item search and bulk edit views. Every
                // other container type uses the category views.
                singleEditView = m_ctx.getCtgViewMgr().getByName(
                    container, sViewName, CatalogViewEnum.ITEM_EDIT_ENUM);
                searchView = m_ctx.getCtgViewMgr().getByName(
                    container, sViewName, CatalogViewEnum.ITEM_RICH_SEARCH_ENUM);
                multiEditView = m_ctx.getCtgViewMgr().getByName(
                    container, sViewName, CatalogViewEnum.BULK_EDIT_ENUM);
            } 
            else {
                singleEditView = m_ctx.getCtgViewMgr().getByName(
                    container, sViewName, CatalogViewEnum.CATEGORY_EDIT_ENUM);
                searchView = m_ctx.getCtgViewMgr().getByName(
                        container, sViewName, CatalogViewEnum.CATEGORY_RICH_SEARCH_ENUM);
                multiEditView = m_ctx.getCtgViewMgr().getByName(
                        container, sViewName, CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM);               
            }  
            
            final String this_sub_function = "WorkListHolder::fetchViews::AttributeGroups";
            m_ctx.getPerfLog().beginIteration(this_sub_function);            
            
            // set the container's attribute groups based on the attribute group ids defined for the 'active' catalog views.
            // use the PROPERTY_ACTIVE_PANE to compute the views.  When have to have all three if we aren't forcing users to
            // save before switching active panes.
            int activePane = getPropertyAsInt(PROPERTY_ACTIVE_PANE);
            // When switching without saving is allowed, all three flags are true. Otherwise only
            // the flag for the active pane is true, and with no active pane (-1) all three are
            // false.
            boolean bAddForSingleEdit = (!MUST_SAVE_BEFORE_SWITCHING || activePane == SINGLE_EDIT_PANE );
            boolean bAddForMultiEdit = (!MUST_SAVE_BEFORE_SWITCHING || activePane == MULTI_EDIT_PANE );
            boolean bAddForSearch = (!MUST_SAVE_BEFORE_SWITCHING || activePane == RICH_SEARCH_PANE);
            if( null != singleEditView && bAddForSingleEdit) {
                container.addToAttributeGroupsToProcess( singleEditView.getListofAttrGroupIds() );
            }
            if( null != multiEditView && bAddForMultiEdit) {
                container.addToAttributeGroupsToProcess( multiEditView.getListofAttrGroupIds() );
            }                
            if( null != searchView && bAddForSearch) {
                container.addToAttributeGroupsToProcess( searchView.getListofAttrGroupIds() );                                
            }          
            m_ctx.getPerfLog().endIteration(this_sub_function);

            // The first fetch from the PROPERTY_WORKLIST branch passes false, because that branch
            // flushes the list itself beforehand.
            if(flushWorkList) {
                // refresh and flush the work list so that newly added attribute groups get refreshed on the work entries
                refreshMarkedNew();
                flushWorkList();
            }   
            
            // The views are published only after the attribute groups and any flush are done.
            this.setProperty(PROPERTY_SINGLE_VIEW, singleEditView);
            this.setProperty(PROPERTY_SEARCH_VIEW, searchView);
            this.setProperty(PROPERTY_MULTI_VIEW, multiEditView);
            m_ctx.getPerfLog().endIteration(this_function);
        }
    }

	/**
	 * Resizes the holder list to the window and points each holder at its entry. It returns false,
	 * leaving the holders partly updated, if fetching an entry throws RuntimeException or if a
	 * non-new entry has id -1. flushWorkList uses that false to flush and retry.
	 */
	protected boolean updateWorkEntryHolders() {
        int cWorkEntryHolders = m_alWindowWorkEntryHolders.size();
        int windowSize = m_windowEnd - m_windowStart;
        
        // prefetch the target number of entries always for best time performance
		m_workList.setFetchWindowSize( windowSize );
        
        // get rid of excess view holders created
        if(cWorkEntryHolders - windowSize > 0) {
            // Extra holders are removed from the end and their widgets freed, so the holders that
            // remain keep their positions.
            for(int i = cWorkEntryHolders-1; i>=windowSize; i--) {
                WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.remove(i);
                wWorkEntryHolder.freeWidget();
            }
        }
        
        // update all holders
        for(int relativeIndex=0; relativeIndex<windowSize; relativeIndex++) {
            int absoluteIndex = relativeIndex + m_windowStart;
            // create new holder if we need to
            while(relativeIndex >= m_alWindowWorkEntryHolders.size()) m_alWindowWorkEntryHolders.add(buildWorkEntryHolder(m_alWindowWorkEntryHolders.size()));
            WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.get(relativeIndex);
            IWorkEntry wentry = null;
			try {
				// Errors raised when the entry is fetched make the method stop early and return
				// false.
				wentry = m_workList.get( absoluteIndex );
			} catch (RuntimeException e) {
				logger.error("Exception thrown when updating the Worklist Holders " + e);
				return false;
			}

			// New entries are exempt from the id check.
			if (!wentry.isMarkedNew()) {
				int id = wentry.getId();
				// an invalid id means the list must be flushed again
				if(id == -1) return(false);
			}
            
            updateWorkEntryHolder(wWorkEntryHolder, wentry, absoluteIndex, relativeIndex);
        }
        // The holders and the active holder are republished only after every holder in the window
        // has been updated. The active holder is forced even when the object is the same.
        setProperty(PROPERTY_WINDOW_HOLDERS, ScriptUtils.buildHashMapFromArray(m_alWindowWorkEntryHolders));
        setProperty(PROPERTY_ACTIVE_HOLDER, getWorkEntryHolder(m_activeIndex), FORCE);
        return(true);
    }
    
    /**
     * Links each holder back to this widget and registers this widget as its sync listener.
     */
    protected WorkEntryHolder buildWorkEntryHolder(int absoluteIndex) {
        WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) buildWidget(new WidgetName(WIDGET_WWORKENTRYHOLDER, absoluteIndex+""));
        wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER, this);
        wWorkEntryHolder.addSyncListener(this);
        return wWorkEntryHolder;    
    }
    
    /**
     * The work entry is forced so the holder reloads even when the same entry object is set again.
     */
    protected void updateWorkEntryHolder(WorkEntryHolder wWorkEntryHolder, IWorkEntry workEntry, int absoluteIndex, int relativeIndex) {
        wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_ABSOLUTE_INDEX, absoluteIndex);
        wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_RELATIVE_INDEX, relativeIndex);
        wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_WORKENTRY, workEntry, FORCE);
    }
    
    /**
     * The counter is published as a string and increases by one each time.
     */
    protected void notifyListChanged() { this.setProperty(PROPERTY_LIST_CHANGED, ""+(++m_nListChanged)); }
    
    /**
     * A missing setting counts as "true", so sorting stays within the page unless the user turns
     * it off.
     */
    protected boolean sortInPage() throws AustinException {
        // the user setting is stored as a string
        return ("true".equals(StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(
        UserSettingEnum.MULTIEDIT_SORT_IN_PAGE_ENUM.db, "DEFAULT_INSTANCE"), "true")));
    }

    /**
     * Check user settings to see if this operation must be perform synchronously or if it can be performed asynchronously.
     *  
     * Retrieve the value for the current user and the specified key.
     * 
     * @param iNoOfEntries - the number of entries to be processed
     * @return boolean - true to execute synchronously otherwise false for asynchronously.
     * @throws AustinException
     */
    protected boolean executeSynchronously(int iNoOfEntries) throws AustinException {
        // The default threshold is 1. Example: 1 entry runs inline, 5 entries are handed to
        // EntryProcessorEngine.
        int iThreshold = StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATAENTRY_SYNC_THRESHOLD_ENUM.db, "DEFAULT_INSTANCE"),1);         
        return (iNoOfEntries <= iThreshold);    
    }

    /**
     * Check user settings to see if the entries must be saved right away.
     *  
     * Retrieve the value for the current user and the specified key.
     * 
     * @param iNoOfEntries - the number of entries to be processed
     * @return boolean - true if the number of entries exceeds the user's save threshold.
     * @throws AustinException
     */
    protected boolean saveEntries(int iNoOfEntries) throws AustinException {
        // The default threshold is 100. Example: 150 changed entries return true and are saved
        // immediately, 100 return false.
        int iThreshold = StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATAENTRY_SAVE_THRESHOLD_ENUM.db, "DEFAULT_INSTANCE"),100);         
        return (iNoOfEntries > iThreshold);    
    }

    /**
     * Falls back to the localized system default view name when the container has no stored
     * default view.
     */
    protected String getDefaultCtgViewName(IContainer container) throws AustinException {
        // get default view for the container
        GenSecCviCtgView dbView = m_ctx.getCtgViewMgr().getDefaultDbView(container.getId(), container.getTypeEnum());
        return ((dbView==null) ? m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString() : dbView.getViewName());              
    }
    
    /**
     * Function: isActionAllowedForEntrySet.
     * Description: Determine if the specified action is allowed for every item in the 
     *         the given entry set.  If for one no then the whole thing is a no.
     * @param entrySet An IEntrySet of items/categories.
     * @param objectActionId the action to check permission for.
     * @return boolean
     * @see com.ibm.ccd.content.common.CtgView#doesEntryHaveAccess
     */
    protected boolean isActionAllowedForEntrySet(IEntrySet entrySet, int objectActionId) throws AustinException {
        // An empty set, or one with only null entries, returns true. The loop stops at the first
        // entry that is denied.
        boolean combinedPrivelege = true;
        
        for (Iterator entrySetIterator = entrySet.getIterator(); entrySetIterator.hasNext();) {
            IEntry entry = (IEntry) entrySetIterator.next();
            if ( null ==  entry ) { continue; }
            boolean doesEntryHaveAccess = false;
            // special case, if entry is new use active category in "add dialog"
            if (entry.isNew()) {
                // A new entry has no stored permissions of its own, so the check uses the category
                // for add instead. With no such category the entry is denied.
                ICategory categoryForAdd = getCategoryForAdd();
                if (null != categoryForAdd) {
                    doesEntryHaveAccess = CtgView.doesEntryHaveAccess(m_ctx, categoryForAdd, objectActionId);
                } 
            } else {
                doesEntryHaveAccess = CtgView.doesEntryHaveAccess(m_ctx, entry, objectActionId);
            }
            combinedPrivelege = combinedPrivelege && doesEntryHaveAccess;
            // Once one entry is denied, the result cannot turn true again, so the loop breaks
            // early.
            if (false == combinedPrivelege) { break; }
        }
        return combinedPrivelege;
    }

    /**
     * Function: isActionAllowedForActionableEntries.
     * Description: Determine if the specified action is allowed for every item or 
     *         category that can have an action performed upon it.
     * @param objectActionId the action to check permission for.
     * @return boolean
     * @see com.ibm.ccd.content.common.CtgView#doesEntryHaveAccess
     */    
    protected boolean isActionAllowedForActionableEntries(int objectActionId) throws AustinException {
        // A missing or empty list always returns false.
        if (!(null == m_workList || m_workList.size() == 0)) {

          
            computeActionStartEnd(false);
            // special case for the single edit view: check only the active entry.
            boolean combinedPrivelege = false;
            // The single edit pane checks only the active entry's holder. If no holder exists, the
            // result stays false.
            if (getPropertyAsInt(PROPERTY_ACTIVE_PANE) == SINGLE_EDIT_PANE) {
                WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
                if (null != wWorkEntryHolder) {
                    IEntry entry = wWorkEntryHolder.getEntry();
                    // special case, if entry is new use active category in "add dialog"
                    if (entry.isNew()) {
                        ICategory categoryForAdd = getCategoryForAdd();
                        if (null != categoryForAdd) {
                            combinedPrivelege =  CtgView.doesEntryHaveAccess(m_ctx, categoryForAdd, objectActionId);
                        } 
                    } else {
                        combinedPrivelege = CtgView.doesEntryHaveAccess(m_ctx, entry, objectActionId);
                    }
                }
            } else {
                // Other panes check every marked entry in the action range, which here is the
                // whole list.
                IEntrySet entrySet = m_workList.getMarkedEntries(m_actionStart, m_actionEnd);
                combinedPrivelege = isActionAllowedForEntrySet(entrySet, objectActionId);
            }
            return combinedPrivelege;
        }
        return false;
    }
    
    /**
     * Returns false, so this widget draws nothing itself.
     */
    protected boolean doesRenderItself() { return false; }
}
