/*
 * Builds and renders a search-options panel with four child controls: a "search within" drop-down
 * listing a stack of entry selections, a sort-attribute drop-down, a descending-order check box
 * and a result-display drop-down. _init creates the children and registers this widget as a sync
 * listener on each, so user edits arrive in _onchange, which copies the changed value into the
 * current SearchEntryHolder. When a holder is set, all four current control values are pushed into
 * it at once. Entry, view, selections-stack and criteria-cleared properties are linked to the
 * holder widget, and a new entry, view or stack rebuilds the matching drop-down options;
 * _renderBody lays the controls out as an HTML table.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;

import common.enum_.gen.BasicTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.HashMap;
import java.util.Stack;

public class SearchConfigure extends ExpandableInfoWidget {

	public static final String	copyright	= "Licensed Material - Property of Acme " + ", 5724-I68. "
		+ "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users "
		+ "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
		+ "Schedule Contract with Acme Corp.";

	/**
	 * The logger is named after this class; the Class object is cached in searchConfigureClass,
	 * which has no initializer and so is null until this line fills it.
	 */
	private static Logger logger = Logger.getLogger(
			(SearchConfigure.searchConfigureClass == null ? (SearchConfigure.searchConfigureClass = classForName("com.ibm.ccd.content.widgets.SearchConfigure")) : SearchConfigure.searchConfigureClass)
				.getName());

	/*****************************************************************************
	 * Property Name Constants *
	 ****************************************************************************/
	static public final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER =  new IWidget.PropertyName("searchEntryHolder");

	/**
	 * These local properties receive values linked from the holder widget in _init, and each
	 * arrival is handled in _setProperty.
	 */
	static public final IWidget.IPropertyName   PROPERTY_DUMMY_SEARCH_ENTRY =  new IWidget.PropertyName("dummySearchEntry");
	static public final IWidget.IPropertyName   PROPERTY_SEARCH_VIEW =  new IWidget.PropertyName("searchView");
	static public final IWidget.IPropertyName   PROPERTY_SELECTIONS_STACK =	new IWidget.PropertyName("selectionsStack");
	static public final IWidget.IPropertyName   PROPERTY_CRITERIA_CLEARED = new IWidget.PropertyName("criteriaCleared");

	/**
	 * Each widget name carries a short code and the rendering widget type, and _init casts what
	 * buildWidget returns to that type, so the type string and the cast must agree.
	 */
	public static final IWidget.IWidgetName	WIDGET_WSORTATTRIB	        = new IWidget.WidgetName("wSortAttrib", "SAT", "rendering/DropDownWidget");
	public static final IWidget.IWidgetName WIDGET_WSORTDIRECTION       = new IWidget.WidgetName("wSortDirection", "SDR", "rendering/CheckBoxWidget");
	public static final IWidget.IWidgetName	WIDGET_WSHOWRESULTS	            = new IWidget.WidgetName("wShowResults", "SRS", "rendering/DropDownWidget");
	public static final IWidget.IWidgetName WIDGET_WSELECTIONS	        = new IWidget.WidgetName("wSelections", "SLC", "rendering/DropDownWidget");

	/**
	 * Holder that receives the chosen settings; while it is null, _onchange ignores every change.
	 */
	private SearchEntryHolder m_wSearchEntryHolder;
	private CheckBoxWidget wSortDirection;
	private DropDownWidget wSortAttrib;
	private DropDownWidget wShowResults;
	private DropDownWidget wSelections;

	private String			m_sSearchResult	= null;

	protected void _init() throws Exception {
		// create the checkbox for sort direction
		wSortDirection = (CheckBoxWidget) buildWidget(WIDGET_WSORTDIRECTION);
		wSortDirection.setProperty(CheckBoxWidget.PROPERTY_ACCESSKEY, "D");
		wSortDirection.setProperty(CheckBoxWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(
				ResourceList.WIDGETS_INFO_RESULTS_DESCENDING_ORDER).toString());
		// Registering for the checked property is what routes check-box toggles to _onchange.
		wSortDirection.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);

		// create the sort attribute options
		wSortAttrib = (DropDownWidget) buildWidget(WIDGET_WSORTATTRIB);
		wSortAttrib.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "O");
		wSortAttrib.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);

		// Create the results display options
		wShowResults = (DropDownWidget) buildWidget(WIDGET_WSHOWRESULTS);
		// Keys are option values and values are labels; the keys "1" and "2" are what
		// setResultPane later receives as ints.
		HashMap showOptions = new HashMap();
		showOptions.put("1", m_ctx.getMessage(ResourceList.GENERAL_INFO_SINGLE_EDIT).toString());
		showOptions.put("2", m_ctx.getMessage(ResourceList.WIDGETS_INFO_MULTI_EDIT).toString());

		wShowResults.setProperty(DropDownWidget.PROPERTY_OPTIONS, showOptions);
		wShowResults.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "W");
		// Set default to 2
		wShowResults.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, 2);
		wShowResults.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);

		// Create the "Search within:" drop down control
		wSelections = (DropDownWidget) buildWidget(WIDGET_WSELECTIONS);
		wSelections.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "N");
		wSelections.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);

		super._init();

		// initialize some local properties
		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
		setProperty(PROPERTY_SELECTIONS_STACK, null);
		setProperty(PROPERTY_SEARCH_VIEW, null);

		// set up property listeners for the various holder properties
		pullPropertyFromWidget(PROPERTY_DUMMY_SEARCH_ENTRY, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_ENTRY);
		pullPropertyFromWidget(PROPERTY_SEARCH_VIEW, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_SEARCH_VIEW);
		pullPropertyFromWidget(PROPERTY_SELECTIONS_STACK, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_SELECTIONS_STACK);
		pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
	}

	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		// The base class stores the value first, so the build methods below, which read it back
		// with getProperty, see the new value.
		super._setProperty(pn, oValue, f);

		if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
			m_wSearchEntryHolder = (SearchEntryHolder) oValue;
			if (m_wSearchEntryHolder != null) {
				// Pushes every current control value into a newly attached holder so it matches
				// what the panel shows; -1 stands for no sort attribute selected.
				m_wSearchEntryHolder.setSortNodeId(wSortAttrib.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE, -1));
				m_wSearchEntryHolder.setDirection(wSortDirection.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
				m_wSearchEntryHolder.setResultPane(wShowResults.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
				m_wSearchEntryHolder.setIntersect(wSelections.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
			}
		} else if (pn.equals(PROPERTY_DUMMY_SEARCH_ENTRY)) {
			// Must rebuild the list whenever a new entry comes
			buildSortAttribOptions();
		} else if (pn.equals(PROPERTY_SEARCH_VIEW)) {
			// Must rebuild the list whenever a new view comes
			buildSortAttribOptions();
		} else if (pn.equals(PROPERTY_SELECTIONS_STACK)) {
			// Must rebuild the list whenever a new selections stack comes
			buildSelectionsOptions();
		} else if (pn.equals(PROPERTY_CRITERIA_CLEARED)) {
		}
	}

	/**
	 * Passes a changed value of one of the child widgets on to the search entry holder.
	 * 
	 * @param sModifiedPath
	 * @throws Exception
	 */
	protected void _onchange(String sModifiedPath) throws Exception {
		if (m_wSearchEntryHolder != null) {
			// computeRelativePath turns the modified path into a property name relative to each
			// child; the children are tried in turn and the first match wins, and a path matching
			// none of them changes nothing.
			IWidget.IPropertyName sortAttribProperty = wSortAttrib.computeRelativePath(sModifiedPath);
			if (sortAttribProperty.equals(DropDownWidget.PROPERTY_SELECTED_VALUE)) {
				m_wSearchEntryHolder.setSortNodeId(wSortAttrib.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE, -1));
			} else {
				IWidget.IPropertyName sortDirectionProperty = wSortDirection.computeRelativePath(sModifiedPath);
				if (sortDirectionProperty.equals(CheckBoxWidget.PROPERTY_CHECKED)) {
					m_wSearchEntryHolder.setDirection(wSortDirection
						.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
				} else {
					IWidget.IPropertyName showResultsProperty = wShowResults.computeRelativePath(sModifiedPath);
					if (showResultsProperty.equals(DropDownWidget.PROPERTY_SELECTED_VALUE)) {
						m_wSearchEntryHolder.setResultPane(wShowResults
							.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
					} else {
						IWidget.IPropertyName selectionsProperty = wSelections.computeRelativePath(sModifiedPath);
						if (selectionsProperty.equals(DropDownWidget.PROPERTY_SELECTED_VALUE)) {
							m_wSearchEntryHolder.setIntersect(wSelections
								.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
						}
					}
				}
			}
		}
	}

	protected String getTitle() {
		// Title shown on the expandable panel header.
		return (m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_OPTIONS)).toString();
	}

	/**
	 * Three rows: search scope, sort attribute with the descending check box, and result display;
	 * the first and last rows use colspan=3 to span the four columns of the middle row.
	 */
	protected void _renderBody(Writer out) throws Exception {
		// render the search match options
		out
			.write("<table border=0 cellspacing=0 cellpadding=1 width='100%' style='border-top=1 solid #a4a4a4; border-left=1 solid #a4a4a4'>");

		// Search Within: <Drop down>
		out.write("<tr bgcolor='#e4e4e4'>");
		out.write("<td width=100 nowrap>");
		out.write((m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_WITHIN)).toString() + "&nbsp;");
		out.write("</td>");
		out.write("<td colspan=3>");
		wSelections.render(out, this);
		out.write("</td>");
		out.write("</tr>");

		out.write("<tr bgcolor='#f4f4f4'>");
		// Sort By: <Attribute dropdown>
		out.write("<td width=100 nowrap>");
		out.write((m_ctx.getMessage(ResourceList.WIDGETS_INFO_SORT_BY)).toString() + "&nbsp;");
		out.write("</td>");
		out.write("<td >");
		wSortAttrib.render(out, this);
		out.write("</td>");

		// Desc <checkbox>
		out.write("<td nowrap>");
		out.write("&nbsp;&nbsp;" + (m_ctx.getMessage(ResourceList.WIDGETS_INFO_DESC)).toString());
		out.write("</td>");
		// Direction checkbox
		out.write("<td align=left width='100%'>");
		wSortDirection.render(out, this);
		out.write("</td>");
		out.write("</tr>");

		out.write("<tr bgcolor='#e4e4e4'>");
		// Show Results <drop down>
		out.write("<td width=100 nowrap>");
		out.write((m_ctx.getMessage(ResourceList.WIDGETS_INFO_SHOW_RESULTS)).toString() + "&nbsp;");
		out.write("</td>");
		out.write("<td colspan=3>");
		wShowResults.render(out, this);
		out.write("</td>");
		out.write("</tr>");

		out.write("</table>");
	}

	/**
	 * Method buildSortAttribOptions.
	 * @throws AustinException
	 */
	private void buildSortAttribOptions() throws AustinException {
		// Both values are needed; if either is still missing the method returns and the drop-down
		// keeps its previous options.
		IEntry dummySearchEntry = (IEntry) getProperty(PROPERTY_DUMMY_SEARCH_ENTRY);
		ICtgView ctgView = (ICtgView) getProperty(SearchEntryHolder.PROPERTY_SEARCH_VIEW);
		if (ctgView == null)	return;
		if (dummySearchEntry == null)	return;

		// hmOptions maps each option value to its label, and hmOrderedOptions maps a position "0",
		// "1", ... to a value, since a HashMap keeps no order of its own.
		HashMap hmOptions = new HashMap();
		HashMap hmOrderedOptions = new HashMap();
		// Add options for level and path. Can't sort by level unless a category
		int j = 0;
		// Only categories get the two hierarchy options, placed first; for a category with two
		// eligible attributes the ordered map becomes "0"->"-104", "1"->"-101", "2" and "3" -> the
		// attribute ids.
		if (dummySearchEntry instanceof ICategory) {
			hmOptions.put("-104", m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_LEVEL).toString());
			hmOrderedOptions.put("" + j, "-104");
			j++;

			hmOptions.put("-101", m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_PATH).toString());
			hmOrderedOptions.put("" + j, "-101");
			j++;
		}

		String[] aPaths = ctgView.getAttribPaths();
		for (int i = 0; i < aPaths.length; i++) {
			INode node = dummySearchEntry.getNode(aPaths[i]);

			// Skips paths with no node in the entry, nodes the view lacks permission for, grouping
			// and period types, and any node whose maximum occurrence is not exactly 1.
			if (node == null
				|| !ctgView.isPermissionAvailable(node.getId())
				|| node.getAttrType() == BasicTypeEnum.GROUPING_ENUM
				|| node.getAttrType() == BasicTypeEnum.PERIOD_ENUM
				|| node.getMaxOccurrence() != 1)
				continue;

			// The label shown is the node path, and the value is its id as a string, which
			// _setProperty and _onchange parse back with getPropertyAsInt.
			Object key = node.getPath();
			Object value = "" + node.getId();
			hmOptions.put(value, key);
			hmOrderedOptions.put("" + j, value);
			j++;
		}

		wSortAttrib.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
		wSortAttrib.setProperty(DropDownWidget.PROPERTY_ORDERED_OPTIONS, hmOrderedOptions);
	}
	/**
	 * Method buildSelectionsOptions.
	 * @throws AustinException
	 */
	private void buildSelectionsOptions() throws AustinException {
		// A missing stack leaves the drop-down options unchanged.
		Stack stackSelections = (Stack) getProperty(PROPERTY_SELECTIONS_STACK);
		if (null == stackSelections)	return;

		HashMap hmOptions = new HashMap();
		HashMap hmOrderedOptions = new HashMap();
		// toArray returns the stack from bottom to top, so index 0 is the earliest pushed
		// selection; with three selections the values are "0", "1" and "2", and the chosen index
		// is what setIntersect receives.
		IEntrySelection[] aSelections = (IEntrySelection[]) stackSelections.toArray(new IEntrySelection[0]);
		for (int i = 0; i < aSelections.length; i++) {
			String sDisplayName = aSelections[i].getName();
			hmOptions.put("" + i, sDisplayName);
			hmOrderedOptions.put("" + i, "" + i);
		}

		wSelections.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
		wSelections.setProperty(DropDownWidget.PROPERTY_ORDERED_OPTIONS, hmOrderedOptions);
		// Every rebuild resets the choice to the first selection in the array.
		wSelections.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, "0");
	}

	/**
	 * Cache for the Class object used to name the logger; filled on first use in the logger
	 * initializer.
	 */
	static Class searchConfigureClass;

	/**
	 * Loads the class with the given name.
	 */
	static Class classForName(String className) {
		// Turns the checked ClassNotFoundException into an Error so the method can be called from
		// a static field initializer without a throws clause.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
