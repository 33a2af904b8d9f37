/*
 * Renders a one-row toolbar that holds a search widget and a select-view widget, split by a
 * two-tone vertical divider. Initialization builds both sub-widgets first and then clears the
 * search entry holder. Setting a non-null holder passes the holder itself to the search widget and
 * its work list holder to the select view. Rendering emits nothing at all until a holder is
 * present.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.logger.Logger;

import java.io.Writer;

public class SearchTopBar extends AbstractWidget {
private static Logger logger = Logger.getLogger(SearchTopBar.class.getName());
/* ****************************************************************************
 * Property Names
 ******************************************************************************
 */
public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new PropertyName("searchEntryHolder");
/* ****************************************************************************
 * Delegate and Sub-Widget Names
 ******************************************************************************
 */
public static final IWidgetName WIDGET_WSEARCH = new WidgetName("wSearch", "SRC", "content/SearchWidget");
public static final IWidgetName WIDGET_WSELECTVIEW = new WidgetName("wSelectView", "SVW", "content/SelectView");
/* ****************************************************************************
 * Private Slots
 ******************************************************************************
 */
private SearchEntryHolder m_wSearchEntryHolder;
/* ****************************************************************************
 * Private Widgets
 ******************************************************************************
 */
private SearchWidget wSearch;
private SelectView wSelectView;
/**
 * Builds the search and select-view sub-widgets.
 */
protected void _init() throws Exception {
  wSearch = (SearchWidget)buildWidget(WIDGET_WSEARCH);
  wSelectView = (SelectView)buildWidget(WIDGET_WSELECTVIEW);
  // Runs after both sub-widgets are built, since a non-null value would be pushed into them; null
  // leaves the slot empty so the bar renders nothing.
  setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
}
/**
 * Passes a new search entry holder on to the sub-widgets.
 */
protected void _setProperty(IPropertyName propertyName, Object value, ISetPropertyFlag flag) throws Exception {
  // Other property names fall through without being handled here.
  if ( propertyName.equals(PROPERTY_SEARCHENTRY_HOLDER) ) {
    m_wSearchEntryHolder = (SearchEntryHolder)value;
    // A null holder is stored but not forwarded, so the sub-widgets keep whatever holder they were
    // last given.
    if ( null != m_wSearchEntryHolder ) {
      wSearch.setProperty(SearchWidget.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
      wSelectView.setProperty(SelectView.PROPERTY_WORKLIST_HOLDER, m_wSearchEntryHolder.getWorkListHolder());
    }
    // Invalidation happens for null too, so clearing the holder is treated like any other change.
    invalidate();
  }
}
/**
 * Renders the bar; nothing is rendered without a search entry holder.
 */
protected void _render(Writer out) throws Exception {
  if ( m_wSearchEntryHolder == null ) return;
  out.write("<table height=20 cellspacing=0 border=0 cellpadding=2 bgcolor=\"#b1bbcc\" width=\"100%\" style=\"border:1 solid #646464\">");
  out.write("<td style=\"font-size:8pt\" width=\"99%\" align=\"left\" nowrap>");
  wSearch.render(out, this);
  out.write("</td>");
  out.write("<td nowrap align=\"right\"></td>");
  renderBlueSeparator(out);
  out.write("<td>");
  wSelectView.render(out, this);
  out.write("</td>");
  // The non-breaking space gives the right-edge cell content so it pads the bar's end.
  out.write("<td style=\"font-size:8pt\" align=\"right\" nowrap>&nbsp;</td>");
  out.write("</tr>");
  out.write("</table>");
}
/**
 * Renders a two-pixel vertical separator between padding cells.
 */
private void renderBlueSeparator(Writer out) throws Exception {
  // Cells with two non-breaking spaces on each side keep the divider away from its neighbours.
  out.write("<td align=\"right\" nowrap>");
  out.write("&nbsp;&nbsp;");
  out.write("</td>");
  // A dark 1-pixel cell followed by a light one forms the two-tone line; zeroed padding overrides
  // the table's cellpadding=2, and the spacer image gives the cell content so it keeps its width.
  out.write("<td width=1 bgcolor=#7C899F style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
  out.write("<img src=/images/rendering/spacer.gif width=1>");
  out.write("</td>");
  out.write("<td width=1 bgcolor=#DBE2EE style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
  out.write("<img src=/images/rendering/spacer.gif width=1>");
  out.write("</td>");
  out.write("<td align=\"right\" nowrap>");
  out.write("&nbsp;&nbsp;");
  out.write("</td>");
}
}
