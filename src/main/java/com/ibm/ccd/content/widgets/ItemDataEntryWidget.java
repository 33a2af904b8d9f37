/*
 * Builds an item data-entry screen from a tabbed pane, three content panes (rich search, single
 * edit, multi edit) and a bottom bar, and renders only the pane that the work list holder marks as
 * active. In _init the work list holder is pulled from the search entry holder, and the active
 * pane is pulled from the work list holder; both holders are then pushed down to the child
 * widgets. Each time the work list holder is set, search permission is recomputed and the tabbed
 * pane is rebuilt, so tab indexes shift by one when search is not allowed. getPaneFromIndex and
 * getIndexFromPane translate between a tab index and a pane number. When the user picks a tab,
 * _onchange either switches at once or runs an alert and confirm check, putting the tab back until
 * the switch is allowed.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TabbedPaneWidget;

import common.context.AustinContext;
import common.enum_.gen.WorkEntryStateEnum;
import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;

import java.io.Writer;

public class ItemDataEntryWidget extends AbstractWidget {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(ItemDataEntryWidget.class.getName());
	
	/**
	 * Set by the pull from the search entry holder in _init; every set rebuilds the tabbed pane.
	 */
	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
	public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new IWidget.PropertyName("searchEntryHolder");
	/**
	 * Holds a pane number, not a tab index; starts at 0 and follows the work list holder's active
	 * pane.
	 */
	public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName("activePane");
	
	public final static int LABEL_WIDTH = 300; 
	public final static int SEARCH_LABEL_WIDTH = 350; 
	public final static int ATTRIB_WIDTH = 200; 
	/**
	 * Filled with HTML anchors in _init and read by initTabbedPane, so the tabbed pane must be
	 * built after _init sets them.
	 */
	public String TITLE_RICH_SEARCH = "";
	public String TITLE_SINGLE_EDIT = "";
	public String TITLE_MULTI_EDIT = "";
	
	public static final IWidget.IWidgetName WIDGET_WTABBEDPANE = new IWidget.WidgetName("wTabbedPane", "TPN", "rendering/TabbedPaneWidget");
	public static final IWidget.IWidgetName WIDGET_WRICHSEARCH = new IWidget.WidgetName("wRichSearch", "RSR", "content/ItemRichSearch");
	public static final IWidget.IWidgetName WIDGET_WSINGLEEDIT = new IWidget.WidgetName("wSingleEdit", "SED", "content/ItemSingleEdit");
	public static final IWidget.IWidgetName WIDGET_WMULTIEDIT = new IWidget.WidgetName("wMultiEdit", "MED", "content/ItemMultiEdit");
	public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBAR = new IWidget.WidgetName("wDataEntryBottomBar", "DBB", "content/ItemDataEntryBottomBar");
	protected WorkListHolder 					m_wWorkListHolder;
	protected SearchEntryHolder					m_wSearchEntryHolder;
	protected ItemRichSearch 					wRichSearch;
	protected ItemSingleEdit 					wSingleEdit;
	protected ItemMultiEdit 					wMultiEdit;
	protected ItemDataEntryBottomBar 			wDataEntryBottomBar;
	protected TabbedPaneWidget 					wTabbedPane;
	/**
	 * Becomes true only when computeSearchAccess finds a container and catalog search is granted
	 * on its object group; it decides the tab count and the index offset.
	 */
	protected boolean							m_bHasAccessToSearch = false;
	
	protected IWidgetName getSingleEditWN() { return(WIDGET_WSINGLEEDIT); }
	protected IWidgetName getMultiEditWN() { return(WIDGET_WMULTIEDIT); }
	protected IWidgetName getRichSearchWN() {
		return(WIDGET_WRICHSEARCH); }
	protected IWidgetName getDataEntryBottomBarWN() { return(WIDGET_WDATAENTRYBOTTOMBAR); }
    
	/**
	 * The widget name comes from getRichSearchWN, which a subclass may override to build another
	 * widget; sHeight is a height expression handed to the pane.
	 */
	protected void initRichSearch(String sHeight) { 
		wRichSearch = (ItemRichSearch) buildWidget(getRichSearchWN());
		wRichSearch.setProperty(ItemRichSearch.PROPERTY_SEARCH_HEIGHT_EXPRESSION, sHeight); }
	
	protected void initSingleEdit(String sHeight) { 
		wSingleEdit = (ItemSingleEdit) buildWidget(getSingleEditWN());
		wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION, sHeight); }
	
	protected void initMultiEdit(String sHeight) { 
		wMultiEdit = (ItemMultiEdit) buildWidget(getMultiEditWN());
		wMultiEdit.setProperty(ItemMultiEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION, sHeight); }
	
	/**
	 * Runs again on every work list holder change and replaces the previous pane; without search
	 * the two tabs keep access keys 1 and 2, so each key still matches the digit in its title.
	 */
	protected void initTabbedPane() {
		wTabbedPane = (TabbedPaneWidget) buildWidget(WIDGET_WTABBEDPANE);
		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_WIDTH, "100%");
		String aPanesTitles[] = new String[0];
		String aPanesAccessKeys[] = new String[0];
		if (m_bHasAccessToSearch) {
			aPanesTitles = new String[] { TITLE_RICH_SEARCH, TITLE_SINGLE_EDIT, TITLE_MULTI_EDIT };
			aPanesAccessKeys = new String[] { "0", "1", "2" };
		} else {
			aPanesTitles = new String[] { TITLE_SINGLE_EDIT, TITLE_MULTI_EDIT };
			aPanesAccessKeys = new String[] { "1", "2" };	
		}
		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_ACCESSKEYS, ScriptUtils.buildHashMapFromArray(aPanesAccessKeys));
		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_TITLES, ScriptUtils.buildHashMapFromArray(aPanesTitles));
		// Registers for asynchronous notice of tab selection changes; this is what makes _onchange
		// run.
		wTabbedPane.addAsyncListenerForProperty(this, TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX); }

    protected void initBottomBar() {
	wDataEntryBottomBar = (ItemDataEntryBottomBar) buildWidget(getDataEntryBottomBarWN());
}
	protected void _init() throws Exception {
		// Client-side height expression shared by all three panes.
		String sHeight = "document.body.clientHeight-136";
		// The anchor's title joins a localized message with -0, -1 or -2, the same digit used as
		// that pane's access key.
		TITLE_RICH_SEARCH  = new StringBuffer().append("<a tabindex=0 onkeydown='keyboardClick(this)' title=").append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_CTRL_ALT).toString()).append("-0 style=\"font-size:10pt; color:#000000\">").append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_RICH_SEARCH).toString()).append("</a>").toString();
		TITLE_SINGLE_EDIT = new StringBuffer().append("<a tabindex=0 onkeydown='keyboardClick(this)' title=").append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_CTRL_ALT).toString()).append("-1 style=\"font-size:10pt; color:#000000\">").append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_SINGLE_EDIT).toString()).append("</a>").toString();
		TITLE_MULTI_EDIT = new StringBuffer().append("<a tabindex=0 onkeydown='keyboardClick(this)' title=").append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_CTRL_ALT).toString()).append("-2 style=\"font-size:10pt; color:#000000\">").append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_MULTIPLE_EDIT).toString()).append("</a>").toString();
		// The children must exist before the push calls below, which receive these references.
		initRichSearch(sHeight);
		initSingleEdit(sHeight);
		initMultiEdit(sHeight);
		initBottomBar();
		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		setProperty(PROPERTY_ACTIVE_PANE, 0);
		// Chains search entry holder, then its work list holder, then its active pane, so setting
		// the search entry holder fills the other two properties.
		pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
		// Rich search gets the search entry holder; the edit panes and the bottom bar get the work
		// list holder.
		pushPropertyToWidget(PROPERTY_SEARCHENTRY_HOLDER, wRichSearch, ItemRichSearch.PROPERTY_SEARCHENTRY_HOLDER);
		pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wSingleEdit, ItemSingleEdit.PROPERTY_WORKLIST_HOLDER);
		pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wMultiEdit, ItemMultiEdit.PROPERTY_WORKLIST_HOLDER);
		pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wDataEntryBottomBar, ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER); }
	
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
			m_wSearchEntryHolder = (SearchEntryHolder) oValue;
			invalidate();	
		} else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder) oValue;
			// Access must be known before the tabbed pane is built, because the number of tabs
			// depends on it; with no holder or container the previous flag is kept.
			computeSearchAccess();
			initTabbedPane();			
		} else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
			// The tabbed pane exists only after the work list holder property has been set once.
			if (null != wTabbedPane) {
				// Converts the pane number to a tab index, for example pane 1 without search gives
				// index 0, then shows that pane.
				wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX, getIndexFromPane(extractInt(oValue)), CANCEL);
				changePane(); } } }
	protected void computeSearchAccess() {
		IContainer container = null;
		if (null != m_wWorkListHolder) {
			container = m_wWorkListHolder.getContainer(); }
		if (null != container) {
			int obgId = container.getObjectGroupId();
			m_bHasAccessToSearch = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__search, obgId); } }
	
	protected void _onchange(String sModifiedPath) throws Exception {
		// The modified path is made relative to the tabbed pane so it can be compared with the
		// selected-index property.
		IPropertyName propName = wTabbedPane.computeRelativePath(sModifiedPath);
		if (propName.equals(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX)) {
			// When saving before switching is not required, any tab change takes effect at once.
			if (!WorkListHolder.MUST_SAVE_BEFORE_SWITCHING) {
				changePane(); }
			else {
				if (isSwitchForbiddenOrNotYetOkayed(m_wWorkListHolder, wTabbedPane, m_ctx)) {
					// The requested index is kept so it can be applied after confirmation, and the
					// tab goes back to the index of the current active pane.
					wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_ONCONFIRM_PANE_INDEX, wTabbedPane.getSelectedIndex());
					wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX, getIndexFromPane(getPropertyAsInt(PROPERTY_ACTIVE_PANE)), CANCEL); }
				else {
					changePane(); } } } }
	/**
	 * Writes the pane number for the selected tab into the work list holder and redraws; the
	 * holder must already be set.
	 */
	protected void changePane() { m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, getPaneFromIndex(wTabbedPane.getSelectedIndex()));
	invalidate(); }
	
	/**
	 * Returns true while the switch must wait. If the action is not confirmed, a processing alert
	 * is shown first, otherwise a confirm prompt if there is a summary. When confirmed or nothing
	 * to report, the confirmed flag is cleared and false is returned.
	 */
	public static boolean isSwitchForbiddenOrNotYetOkayed(WorkListHolder workListHolder, IActionWidget wAction, AustinContext ctx) 
			throws Exception {
		boolean bRet = true;
		String sAlert = buildAlertMsgForInvalidWorkList(workListHolder);
		boolean bConfirmed = wAction.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED);
		if (!bConfirmed && (null != sAlert)) {
			wAction.setProperty(IActionWidget.PROPERTY_ALERT, sAlert); } 
		else {
			String sConfirm = buildConfirmMsg(workListHolder, ctx);
			if (!bConfirmed && (null != sConfirm)) {
				wAction.setProperty(IActionWidget.PROPERTY_CONFIRM, sConfirm); } 
			else {
				wAction.setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
				bRet = false;}}
		return bRet;
		}
	
	protected static String buildAlertMsgForInvalidWorkList(WorkListHolder workListHolder) throws Exception {
		IWorkEntryList workList = workListHolder.getWorkList();
		// A null work list, or one with no entry in the processing state, gives no alert.
		if ( (null != workList) && (workList.countHavingState(WorkEntryStateEnum.PROCESSING_ENUM) > 0) ) {
			return "You cannot change the pane while entries are processing."; }
		return null; }
	
	protected static String buildConfirmMsg(WorkListHolder workListHolder, AustinContext ctx) {
		// The window runs from 0 to the list size, for example {0, 12} for a list of 12 entries.
		int[] aActionWindow = {0, workListHolder.getWorkListSize()};
		String sConfirm = WorkListActionWidget.summarizeCounts(workListHolder, aActionWindow, ctx);
		// A null summary means no confirmation is asked; otherwise the localized question is
		// appended.
		return ( (null != sConfirm) ? (new StringBuffer().append(sConfirm).append(ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_CHANGE_PANE).toString()).toString()) : null); }
	
	/**
	 * Without search, tab 0 maps to pane 1 and tab 1 to pane 2; with search, index and pane are
	 * equal.
	 */
	protected int getPaneFromIndex(int index) {
		return (m_bHasAccessToSearch ? 0 : 1) + index; }
	
	protected int getIndexFromPane(int pane) {
		return pane - (m_bHasAccessToSearch ? 0 : 1); }
	
	/**
	 * Reads the pane from the work list holder, not from this widget's property; a value matching
	 * none of the three pane constants renders nothing.
	 */
	protected void renderActivePane(Writer out) throws Exception {
		if (m_wWorkListHolder != null) {
			int activePane = m_wWorkListHolder.getPropertyAsInt(WorkListHolder.PROPERTY_ACTIVE_PANE);
			switch (activePane) {
				case WorkListHolder.RICH_SEARCH_PANE: // rich search
					if (wRichSearch != null) {
						wRichSearch.render(out, this); }
					break;
				case WorkListHolder.SINGLE_EDIT_PANE: // single edit
					if (wSingleEdit != null) {
						wSingleEdit.render(out, this); }
					break;
				case WorkListHolder.MULTI_EDIT_PANE: // multi edit
					if (wMultiEdit != null) {
						wMultiEdit.render(out, this); }
					break; } } }
	
	protected void _render(Writer out) throws Exception {
		// Nothing is written until a search entry holder is set; after that the tabs, active pane
		// and bottom bar are written in that order.
		if (null == m_wSearchEntryHolder) { return; }
		wTabbedPane.render(out, this);
		renderActivePane(out);
		wDataEntryBottomBar.render(out, this); }
}
