package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.NodeSearchCriteria;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;

import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;
import common.view.HTMLWidget;
import common.web.webobjects.Form;
import common.web.webobjects.controls.Ctrl;

import java.io.Writer;
import java.util.HashMap;

/**
 * Search-mode variant of the entry node widget: each leaf node gets include and negate check boxes
 * plus a predicate combo, all backed by one NodeSearchCriteria per node path.
 */
public class SearchEntryNodeWidget extends EntryNodeWidget {

public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

private static Logger logger = Logger.getLogger(SearchEntryNodeWidget.class.getName());

private static final String HEADERCOLOR_DARK = "#c1ccde";
private static final String FONTCOLOR_SPEC = "#ffffff";
private static final String INTERNAL_CELL_BORDERS = "#b4b4b4";

// This property is used to broadcast that the user has cleared its search
// criteria. This is required so that the underlying element can clear its
// search criteria as well
public static final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED = new PropertyName(
		"criteriaCleared");

/**
 * Set on each include/negate check box so _onchange can reach the criteria the box edits without a
 * lookup by path.
 */
private final static IWidget.IPropertyName PROPERTY_CRITERIA = new PropertyName(
		"criteria");

// Widget path for check boxes next to a node for INCLUDE

public static final IWidget.IWidgetName WIDGET_INCLUDE = new WidgetName(
		"wInclude", "INC", "rendering/CheckBoxWidget");
public static final IWidget.IWidgetName WIDGET_NEGATE = new WidgetName(
		"wNegate", "NEG", "rendering/CheckBoxWidget");

//holds the path (property name) of predicate combo boxes mapped to associated node
// it's used to retrieve the node when property set by a JS call (onchange event)
private HashMap m_hmPredCtrlPropNodes = new HashMap();

// Map of path and search criteria, required
// to maintain parallel data structures between widgets and
// search criterias
private HashMap m_hmNodeCriteria = new HashMap();
// Map of search criteria check for entries associated with
// individual nodes
private HashMap m_hmNodeIncludeCheckBoxes = new HashMap();
// Map of negate check for entries associated with individual
// nodes
private HashMap m_hmNodeNegateCheckBoxes = new HashMap();
//map of predicate controls
private HashMap m_hmNodePredCtrls = new HashMap();

/**
 * Called to initialze the object
 */
protected void _init() throws Exception {
	super._init();
	
	// Mirrors the holder's cleared flag into this widget, so a clear on the holder arrives here
	// through _setProperty as PROPERTY_CRITERIA_CLEARED.
	pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED,
			            PROPERTY_WORKENTRY_HOLDER,
			            SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
}

/**
 * This method is implemented by derivatives to indicate the property from the
 * parent that provides the view.
 */
protected void pullViewPropertyFromWidget() {
	pullPropertyFromWidget(PROPERTY_VIEW, PROPERTY_WORKENTRY_HOLDER,
			WorkEntryHolder.PROPERTY_SEARCH_VIEW);
}

/**
 * Handles both framework properties and the dynamic property names registered for value controls
 * and predicate combos; the branch taken depends on which map knows the property name.
 */
protected void _setProperty(IPropertyName pn, Object oValue,
		ISetPropertyFlag f) throws Exception {
	// Call parent for default handling
	if (!pn.equals(PROPERTY_HIGHLIGHTED_ENTRYNODE))
		super._setProperty(pn, oValue, f);

	// If the entry node has been changed, then clear out the check box
	// widgets as they are no longer usable
	if (pn.equals(PROPERTY_ENTRY_NODE)) {
		// A new entry node makes the cached boxes stale, so they are freed before the maps are
		// cleared; clearing first would lose the references and leave them unfreed.
		WidgetsManager
				.freeWidgetsInCollection(m_hmNodeIncludeCheckBoxes.values());
		WidgetsManager
				.freeWidgetsInCollection(m_hmNodeNegateCheckBoxes.values());
		m_hmNodeIncludeCheckBoxes.clear();
		m_hmNodeNegateCheckBoxes.clear();
		// Predicate controls are only dropped from the cache, not freed; criteria in
		// m_hmNodeCriteria are kept, so values survive and are shown again on the next render.
		m_hmNodePredCtrls.clear();
		m_hmPredCtrlPropNodes.clear();
	} else if (m_hmCtrlPropEntryNodes.keySet().contains(pn.getName())) {
			// The control's property name maps back to its entry node, so the typed value can be
			// copied into that node's criteria.
			EntryNode entryNode = (EntryNode)m_hmCtrlPropEntryNodes.get(pn.getName());
		// this is a change to a control. We need to broadcast the value back into
		// the search criteria object
		INode node = entryNode.getNode();
		NodeSearchCriteria criteria = getCriteria(node);
		// Now set the value of the search data. We need to make certain we process this
		// as an AttrValue if the type is a date
		String str = (oValue == null) ? null : oValue.toString();
		// A null value becomes an empty string before conversion; the value goes through AttrValue
		// so typed data such as dates reach the criteria in the attribute's own form.
		AttrValue av = new AttrValue(StringUtils.checkString(str,
				"", true), node.getAttrType(), false);
		criteria.setSearchData(av.toString());
	} else if ( m_hmPredCtrlPropNodes.keySet().contains(pn.getName()) ) {
		// The predicate combo's property name was recorded in renderSearchPredCtrl; that map is
		// cleared with the combo cache on an entry node change, so every cached combo is matched here.
		INode node = (INode)m_hmPredCtrlPropNodes.get(pn.getName());
		Ctrl predCtrl = (Ctrl)m_hmNodePredCtrls.get(node.getPath());	
		// The criteria gets the enum parsed from the submitted string, while the combo keeps the
		// raw string so its shown selection matches the choice.
		SearchPredicateEnum enPredicate = SearchPredicateEnum.getEnumFromStrValue(
			  m_ctx, extractString(oValue) );
		
		NodeSearchCriteria criteria = getCriteria(node);
		//set new predicate in criteria with real value 
		criteria.setPredicate(enPredicate);
		//set new predicate in control with translated value 	
		predCtrl.setProperty("selectedValue", extractString(oValue));
		
	} else if (pn.equals(PROPERTY_CRITERIA_CLEARED)) {

			// Clearing the invalidated entry node before invalidate() makes the next render redraw
			// the whole widget rather than one node.
			m_entryNodeInvalidated = null;
			invalidate();
	}
}

/**
 * This method is called the some source of data has changed. This can be the
 * result of some data value being received from the server or the user having
 * interacted with some input control causing some data value to change. If a
 * change was made, then a boolean is set to indicate that a data source has
 * changed and that fact is passed upwards to initialize the context. This can
 * be the result of processing data received from the server
 */
protected void _onchange(String sModifiedPath) throws Exception {
	// The parent runs first; the branches then pick the source widget by which cache holds it, and
	// a widget in none of them changes no criteria.
	super._onchange(sModifiedPath);

	IWidget wSource = m_rend.getWidgetsManager().getWidgetOwningPath(
			sModifiedPath);
	if (m_hmNodeIncludeCheckBoxes.containsValue(wSource)) {
		// The include checkbox was set, set it in the criteria
		CheckBoxWidget wInclude = (CheckBoxWidget) wSource;
		NodeSearchCriteria criteria = (NodeSearchCriteria) wInclude
				.getProperty(PROPERTY_CRITERIA);
		criteria
				.setIncluded(wInclude
						.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
	} else if (m_hmNodeNegateCheckBoxes.containsValue(wSource)) {
		CheckBoxWidget wNegated = (CheckBoxWidget) wSource;
		NodeSearchCriteria criteria = (NodeSearchCriteria) wNegated
				.getProperty(PROPERTY_CRITERIA);
		criteria.setNegated(wNegated
				.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
	} else if (m_hmCtrlWidgets.containsValue(wSource)) {
		// Broadcast changes in the widget to the parent
		EntryNode entryNode = (EntryNode) wSource
				.getProperty(PROPERTY_ENTRY_NODE);
		INode node = entryNode.getNode();
		NodeSearchCriteria criteria = getCriteria(node);
		// For relationships the item ID is read from the widget, because the entry value is only
		// correct after the user confirms the pop-up.
		if (wSource instanceof RelationshipWidget) {
			// Set the new item ID into the criteria. Get it out as it can change
			// before
			// the button click
			criteria.setSearchData(wSource
					.getProperty(RelationshipWidget.PROPERTY_RELATED_ITEM_ID));
		}
	}
}

/**
 * Method to render the widget
 * 
 * @param out
 *            Writer to render data into
 */
protected void _render(Writer out) throws Exception {
	// The predicate combo names are kept across renders, as the cached combos are reused without
	// registering them again.
	super._render(out);
}

/**
 * This method is called to render an EntryNode of single cardinality
 * 
 * @param out
 *            Writer to render data into
 * @param EntryNode
 *            entryNode, entry node to render
 * @return The element ID of the rendered span
 * @exception Exception
 */
protected String renderSingleValue(Writer out, EntryNode entryNode)
		throws Exception {
	INode node = entryNode.getNode();
	boolean bMultiOccurrences = node.getMaxOccurrence() > 1;
	String sJSOnchange = "";

	// If existing criteria for this node, provide it as default to be used
	// on rendering
	NodeSearchCriteria criteria = (NodeSearchCriteria) m_hmNodeCriteria
			.get(node.getPath());
	// Saved criteria data is written back into the entry first, so the control rendered below
	// shows what the user last entered.
	if (null != criteria) {
		entryNode
				.getEntry()
				.setAttributeValueUsingPath(
						entryNode.getExactPath(),
						new AttrValue(criteria.getSearchData(), node
								.getAttrType(), false));
	}

	// get element ID
	String id = new StringBuffer().append(m_sWidgetPath)
			.append("/singleValue").append(entryNode.getExactPath())
			.toString();

	out.write(new StringBuffer().append("<span id='").append(id).append("'>")
			.toString());

	// Start of table
	out.write(new StringBuffer().append(
			"<table cellspacing=0 cellpadding=0 ").append(
			bMultiOccurrences ? "" : "class='tplft'").append(">").toString());

	out.write("<tr>\n");

	// Render the name of the attribute within its own column. Keeping this
	// column on a separate TD makes rendering work significantly better
	if (!bMultiOccurrences) {
		out.write(new StringBuffer().append("<td width=").append(
				computeLabelWidth(node)).append(">").toString());
		renderLabel(out, entryNode);
		out.write("</td>");
	}

	// Now include JS for checkbox checking, this is specified here as we know
	// that it's initial state will show as UNCHECK, unless some data is retained
	CheckBoxWidget wInclude = (CheckBoxWidget) m_hmNodeIncludeCheckBoxes
			.get(node.getPath());
	// Typing into the control ticks the node's include box and fires its onchange. The box must
	// already be cached, since renderLabel builds it before this line.
	sJSOnchange = new StringBuffer().append("var wInclude = getElement('")
			.append(wInclude.computeAbsolutePath(CheckBoxWidget.PROPERTY_CHECKED))
			.append("'); ").append("if (wInclude) { wInclude.value = true; wInclude.onchange(); }").toString();

	// Now actually render the control itself
	out.write("<td>");
	// The include-box script is passed in so editing the value selects the node for the search.
	renderSingleValueCtrl(out, entryNode, sJSOnchange);
	out.write("</td>");

	out.write("</tr>\n");
	// End of table
	out.write("</table>\n");
	out.write("</span>");

	return id;
}

/**
 * This method is called to render an EntryNode of non-Group multi-cardinality
 * 
 * @param out
 *            Writer to render data into
 * @param EntryNode
 *            entryNode, entry node to render
 * @return The element ID of the rendered span
 * @exception Exception
 */
protected String renderLeafMultiValue(Writer out, EntryNode entryNode)
		throws Exception {
	INode node = entryNode.getNode();
	EntryNode parentEntryNode = entryNode.getParent();

	String sHeaderColor = "#c0c0c0";

	// Both the label and the control use the child entry, so a multi-occurrence leaf shows a
	// single search field, not one per occurrence.
	EntryNode childEntryNode = getChildForMultiValue(parentEntryNode, node);

	// get element ID
	String id = new StringBuffer().append(m_sWidgetPath).append("/multiValue")
			.append(entryNode.getExactPath()).toString();

	out.write(new StringBuffer().append("<span id='").append(id).append("'>")
			.toString());

	out.write("<table cellspacing=0 cellpadding=0 class='tpleft'>");
	out.write("<tr>");
	out.write(new StringBuffer().append("<td width=").append(
			computeLabelWidth(node)).append(">").toString());
	renderLabel(out, entryNode);
	out.write("</td>");
	out.write("<td>");
	// The child has max occurrence above one, so renderSingleValue drops its own label column
	// here; this method's label is the only one.
	renderSingleValue(out, childEntryNode);
	out.write("</td>");
	out.write("</tr>");
	out.write("</table>");

	out.write("</span>");

	return id;
}

/**
 * This method is called to render an Group node of multi-cardinality. This
 * method is responsible for rendering this node, and then calling into Entry
 * for rendering of aggregate members
 * 
 * @param out
 *            Writer to render data into
 * @param EntryNode
 *            entryNode, entry node to render
 * @return The element ID of the rendered span
 * @exception Exception
 */
protected String renderGroupMultiValue(Writer out, EntryNode entryNode)
		throws Exception {
	INode node = entryNode.getNode();
	EntryNode parentEntryNode = entryNode.getParent();

	String sHeaderColor = HEADERCOLOR_DARK;

	// Group members render from the child entry for the multi-value node, so one group instance is
	// searched.
	EntryNode childEntryNode = getChildForMultiValue(parentEntryNode, node);

	// get element ID
	String id = new StringBuffer().append(m_sWidgetPath).append("/multiValue")
			.append(entryNode.getExactPath()).toString();

	// Writes the same id that the method returns.
	out
			.write(new StringBuffer().append("<span id='").append(m_sWidgetPath)
					.append("/multiValue").append(entryNode.getExactPath())
					.append("'>").toString());

	out.write("<table cellpadding=0 cellspacing=0 class=\"tplft\">");
	out.write(new StringBuffer().append("<tr bgColor='").append(sHeaderColor)
			.append("'>").toString());
	out.write(new StringBuffer().append("<td bgcolor=").append(sHeaderColor)
			.append(" nowrap valign=center>").toString());
	out.write("<table cellpadding=0 cellspacing=0>");
	out.write("<tr>");
	out.write("<td width='12'>");
	renderExpandButton(out, entryNode);
	out.write("</td>");
	out.write("<td align=left>");
	renderLabel(out, entryNode);
	out.write("</td>");
	out.write("</tr>");
	out.write("</table>");
	out.write("</td>");

	out.write("<td>&nbsp;</td>");
	out.write(new StringBuffer().append("<td bgcolor=").append(sHeaderColor)
			.append(" align=right>").toString());
	out.write("</td>");
	out.write("</tr>");

	// Now render the content of the aggregate if expanded
	if (isExpanded(entryNode)) {
		// Entry approach
		out.write("<tr>");
		out.write("<td colspan=3>");
		out.write("<table cellspacing=0 cellpadding=0 border=0 width='100%'>");

		out.write("<tr>");
		out.write(new StringBuffer().append("<td bgcolor='").append(
				sHeaderColor).append("' width='12'>").toString());
		out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER)
				.toString());
		out.write("</td>");
		out.write("<td>");
		renderGroup(out, childEntryNode);
		out.write(new StringBuffer().append("</td>").toString());
		out.write("</tr>");

		out.write("</table>");
		out.write("</td>");
		out.write("</tr>");
	}

	out.write("</table>");

	out.write("</span>");

	return id;
}

/**
 * Only leaf nodes get an include box; for groups no cell is written, so the row has fewer columns.
 */
protected void renderIncludeTD(Writer out, INode node) throws Exception {
	if (isNodeLeaf(node)) {
		out.write("<td>");
		renderSearchInclude(out, node);
		out.write("</td>");
	}
}

protected void renderNegatePredTDs(Writer out, INode node)
		throws Exception {
	if (isNodeLeaf(node)) {
		out.write("<td nowrap width=100% align=right>");
		// Table for not
		out.write("<table border=0>");
		out.write("<tr>");
		out.write("<td nowrap>");
		out.write(new StringBuffer().append(
				m_ctx.getMessage(ResourceList.TABLE_INFO_NOT)
						.toString()).append("&nbsp;").toString());
		out.write("</td>");

		out.write("<td>");
		renderSearchNegate(out, node);
		out.write("</td>");

		out.write("<td>");
		renderSearchPredCtrl(out, node);
		out.write("</td>");

		out.write("</tr>");
		out.write("</table>");

		out.write("</td>");
	}

}

/**
 * Method to render a label associated with EntryNode
 * 
 * @param out
 *            Writer to render data into
 * @param EntryNode
 *            entryNode, entry node to render
 * @exception Exception
 */
protected void renderLabel(Writer out, EntryNode entryNode) throws Exception  {
	INode node = entryNode.getNode();

	boolean bMultiOccurrences = node.getMaxOccurrence() > 1;
	boolean bLeaf = isNodeLeaf(node);
	// Fixed width is used only for single-occurrence leaves, so their labels line up with the
	// single-value label column.
	boolean bUseLabelWidth = bLeaf && !bMultiOccurrences;

	// Start table, this has a width if it is a leaf, we'll always nested a table
	// for parent Nodes
	out.write(new StringBuffer().append(
			"<table border=0 cellpadding=0 cellspacing=0 ").append(
			bUseLabelWidth ? new StringBuffer().append("width=").append(
					computeLabelWidth(node)).toString() : "").append(">\n")
			.toString());

	out.write("<tr>");
	// Render the INCLUDE check box if a leaf node
	renderIncludeTD(out, node);

	// Now render the name of the attribute
	out.write("<td style='color:#ffffff'>");
	renderAttributeName(out, node, false);
	out.write("</td>");

	// Now render the logical NOT text and CHECKBOX and additionally the
	// comparitive predicate for columns
	renderNegatePredTDs(out, node);
	out.write("</tr>");

	// We're done, end the table
	out.write("</table>");
}

/**
 * Method to render the "include" check box used to allow the user to select the
 * node as a part of the search criteria.
 * 
 * @param out
 *            Writer to render data into
 * @param node
 *            Metadata node to render checkbox for
 */
protected void renderSearchInclude(Writer out, INode node) throws Exception {
	// See if we have a cached list for this node
	CheckBoxWidget wCheckInclude = (CheckBoxWidget) m_hmNodeIncludeCheckBoxes
			.get(node.getPath());
	// Built once per node path and cached; its starting state is taken from the criteria, so a
	// redraw keeps the user's choice.
	if (null == wCheckInclude) {
		// We need to build a new one
		wCheckInclude = (CheckBoxWidget) buildWidget(new WidgetName(
				WIDGET_INCLUDE, buildUID(node)));

		// Setup criteria reference
		NodeSearchCriteria criteria = getCriteria(node);
		wCheckInclude.setProperty(PROPERTY_CRITERIA, criteria);

		// Setup the initial value from the criteria
		wCheckInclude.setProperty(CheckBoxWidget.PROPERTY_CHECKED, criteria
				.isIncluded());
		// Sync listener makes changes to the checked state reach _onchange, which writes them into
		// the criteria.
		wCheckInclude.addSyncListenerForProperty(
				this,
				CheckBoxWidget.PROPERTY_CHECKED);

		// Now cache this for later reference
		m_hmNodeIncludeCheckBoxes.put(node.getPath(), wCheckInclude);
	}

	wCheckInclude.render(out, this);
}

/**
 * Method to render the "Negate" check box used to specify if an attribute should
 * be negated.
 * 
 * @param out
 *            Writer to render data into
 * @param node
 *            Metadata node to render checkbox for
 */
protected void renderSearchNegate(Writer out, INode node) throws Exception {
	CheckBoxWidget wCheckNegate = (CheckBoxWidget) m_hmNodeNegateCheckBoxes
			.get(node.getPath());
	if (null == wCheckNegate) {
		// We need to build a new one
		// Setup criteria reference
		NodeSearchCriteria criteria = getCriteria(node);
		// Built and set up like the include box, but it drives the criteria's negated flag.
		wCheckNegate = (CheckBoxWidget) buildWidget(new WidgetName(WIDGET_NEGATE,
				buildUID(node)));
		wCheckNegate.setProperty(PROPERTY_CRITERIA, criteria);

		// Setup the initial value from the criteria
		wCheckNegate.setProperty(CheckBoxWidget.PROPERTY_CHECKED, criteria
				.isNegated());
		wCheckNegate.addSyncListenerForProperty(
				this,
				CheckBoxWidget.PROPERTY_CHECKED);

		// Now cache this for later reference
		m_hmNodeNegateCheckBoxes.put(node.getPath(), wCheckNegate);
	}

	wCheckNegate.render(out, this);
}

/**
 * Method to render a predicate combo box used to set the comparitive predicate
 * for the column.
 * 
 * @param out
 *            Writer to render data into
 * @param node
 *            Metadata node to render checkbox for
 */
protected void renderSearchPredCtrl(Writer out, INode node) throws Exception {
	Ctrl predCtrl = (Ctrl) m_hmNodePredCtrls.get(node
			.getPath());
	if (null == predCtrl) {
		// build a control
		String sUID = new StringBuffer().append("ctrl_").append(
				buildUID(node)).toString();		
		HashMap hmStyle = new HashMap();
		
		// Setup criteria and map it to the uid
		NodeSearchCriteria criteria = getCriteria(node);	
	
		// style with the width that we'll use when rendering
	    // for a table
		hmStyle.put("font-size", "8pt");
	    // Replaces the style set by HTMLWidget: 8pt font and a fixed width of 150 for the table
	    // cell.
	    hmStyle.put("width", "150");
	    
	    // build a predicate control
		predCtrl = HTMLWidget.getPredicateWidgetForType(m_ctx,node.getAttrType(), "", "", true);
		// we obviously overwrite common style set in the HTMLWidget object
		predCtrl.setStyle(hmStyle);
		// The unique id is the widget path plus the ctrl_ UID, so the submitted property name is
		// sUID/selectedValue, the key stored below.
		predCtrl.setProperty("uniqueId", StringUtils.concatPath(getWidgetPath(), sUID));
		// set the selected value (for update - set by criteria, for new - first predicate)
		String sSelectedValue =  criteria.getPredicate().toString(m_ctx);
		// A saved criteria supplies its predicate; a new one supplies its default, taken by the
		// shown code as the first predicate.
		predCtrl.setProperty("selectedValue", sSelectedValue);
				
		// add the property then add the listener or the JS onchange property will not be set	
		setProperty( new PropertyName(StringUtils.concatPath(sUID, "selectedValue")), sSelectedValue, IWidget.CANCEL);
		
		// The setProperty above must run first, or the JS onchange property is not set;
		// IWidget.CANCEL is passed on that call.
		m_hmPredCtrlPropNodes.put(StringUtils.concatPath(sUID, "selectedValue"), node);	
		m_hmNodePredCtrls.put(node.getPath(), predCtrl);
	}
	// render control
	out.write( predCtrl.toString() );
}

/**
 * Method to get or create a search criteria object for the node
 * 
 * @param node
 *            Node to get/create criteria for
 * @return The search criteria object that is to be used for the node
 */
protected NodeSearchCriteria getCriteria(INode node) throws AustinException {
	// See if there is a criteria for this node, if not - create it
	NodeSearchCriteria criteria = (NodeSearchCriteria) m_hmNodeCriteria.get(node
			.getPath());
	// Created lazily once per node path and shared by all controls of that node; when the holder
	// is a SearchEntryHolder, each new criteria is also registered there.
	if (null == criteria) {
		criteria = new NodeSearchCriteria(this.m_container, node);
		m_hmNodeCriteria.put(node.getPath(), criteria);
		if (this.m_wWorkEntryHolder instanceof SearchEntryHolder)
			((SearchEntryHolder)this.m_wWorkEntryHolder).addCriteria(criteria);		
	}
	return criteria;
}

/**
 * Method to create an attribute control for rendering of individual attribute,
 * this is a search specific implementation
 * 
 * @param entryNode
 *            EntryNode to build control for rendering of
 * @return AttrCtrl to use for rendering of attribute
 */
protected AttrCtrl buildAttrCtrl(EntryNode entryNode) throws AustinException {
	INode node = entryNode.getNode();
	// The Form is a placeholder only to build the control; an empty name and edit view make the
	// field always editable in search.
	AttrCtrl ctrl = new AttrCtrl(m_ctx, new Form(m_ctx, "dummy"),
			"", node, false, HTMLWidget.EDIT_VIEW, node
					.getAttrType(), m_container, true);
	return ctrl;
}

/**
 * This method is called to get a RelationshipWidget loaded for use in rendering
 * in a RELATIONSHIP attribute type. This is derived from the parent to ensure that
 * change in the underlying data values generates an onChange(). This is required
 * because we get the search_data value to be included in the criteria from
 * getProperty(). This will be incorrect until the user clicks on OK on the summary
 * pop-up page. If we don't do this, the framework will not generate an onchange
 * on this property for the search and the summary page will get loaded with
 * bad/no data
 * 
 * @param entryNode
 *            EntryNode to render relationship control for
 * @param sJSOnChange
 *            JavaScript to trigger if page is to be refreshed
 * @return RelationshipWidget to utilize for rendering of control
 */
protected RelationshipWidget getRelationshipWidget(EntryNode entryNode,
		String sJSOnChange) throws Exception {
	// call parent to get work done, we'll just add on in our case
	RelationshipWidget wRelation = super
			.getRelationshipWidget(entryNode, sJSOnChange);
	// Without this listener editing the related item would raise no onchange, and the criteria
	// would keep stale or empty search data.
	wRelation.addSyncListenerForProperty(this,
			RelationshipWidget.PROPERTY_RELATED_ITEM_ID);
	return wRelation;
}

protected int computeLabelWidth(INode node) throws Exception {
	// Starts at 350 and subtracts 13 for every grouping, PERIOD-typed or untyped node from this
	// node up to the root; a leaf under two groups gets 350 - 13*2 = 324 if it counts, else 311.
	int nWidth = ItemDataEntryWidget.SEARCH_LABEL_WIDTH;

	while (null != node) // While there is a parent
	{
		if (node.isGrouping() ||
			node.getAttrType() == BasicTypeEnum.PERIOD_ENUM ||
			node.getAttrType() == null)
			nWidth -= 13; // take off width for each such ancestor
		node = node.getParent();
	}

	return nWidth;
}

protected boolean isReadOnly(EntryNode entryNode) throws Exception {
	// Search fields are always editable, whatever the entry's own access rules.
	return false;
}
}
