package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.common.AbstractEntrySearchCriteria;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.enum_.gen.SearchPredicateEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This is the Search Widget. It renders two buttons:
 *
 * - A Search button
 * - A clear button
 *
 */
public class SearchWidget extends WorkListActionWidget {
private static Logger logger = Logger.getLogger(SearchWidget.class.getName());
/* ****************************************************************************
 * Property Names
 ******************************************************************************
 */
public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new PropertyName("searchEntryHolder");
public static final IPropertyName PROPERTY_DUMMY_SEARCH_ENTRY = new PropertyName("dummySearchEntry");
public static final IPropertyName PROPERTY_SINGLE_VIEW = new PropertyName("singleView");
/**
 * This is the delegate for the Search button.
 */
public static final IWidgetName WIDGET_WSEARCHBUTTON = new WidgetName("wSearchButton", "RBT", "rendering/ImageButtonWidget");
/**
 * This is the delegate for the Clear button.
 */
public static final IWidgetName WIDGET_WCLEARBUTTON = new WidgetName("wClearButton", "CLB", "rendering/ImageButtonWidget");
/**
 * This is a slot containing the search entry holder used in this widget.
 */
private SearchEntryHolder m_wSearchEntryHolder;
/**
 * This is the searchButton.
 */
private ImageButtonWidget wSearchButton;
/**
 * This is the clear button.
 */
private ImageButtonWidget wClearButton;
private String m_sSuccess = null;
private String m_sError = null;
/**
 * This method initializes the sub-widgets.
 */
protected void _init() throws Exception {
  // add the search button as the widget the superclass
  // will use as its work list action button.
  wSearchButton = (ImageButtonWidget)buildWidget(WIDGET_WSEARCHBUTTON);
  wSearchButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH).toString());
  wSearchButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "H");
  wSearchButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCHIT).toString());
  wSearchButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
  wSearchButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
  wSearchButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
  wSearchButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
  wSearchButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
  wSearchButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
  setWorkListActionWidget(wSearchButton);
  wClearButton = (ImageButtonWidget)buildWidget(WIDGET_WCLEARBUTTON);
  wClearButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLEAR).toString());
  wClearButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "R");
  wClearButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLEARIT).toString());
  wClearButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
  wClearButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
  wClearButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
  wClearButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
  wClearButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
  wClearButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
  // The superclass init runs only after the search button has been registered as the work list
  // action widget, so it sees that button.
  super._init();
  setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
  setProperty(PROPERTY_ENABLED, true);
  // Keeps this widget's work list holder in step with the work list holder of whatever search
  // entry holder is set.
  pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);
}
/**
 * This method handles incoming property changes.
 */
protected void _setProperty(IPropertyName propertyName, Object value, ISetPropertyFlag flag) throws Exception {
  // The superclass handles every property first; only the search entry holder is also kept
  // locally.
  super._setProperty(propertyName, value, flag);
  if ( propertyName.equals(PROPERTY_SEARCHENTRY_HOLDER) ) m_wSearchEntryHolder = (SearchEntryHolder)value;
}
/**
 * This method handles on change event from the clear button.
 * <P>
 * If the search entry holder is not null , the clearSearch message
 * is sent.
 */
protected void _onchange(String sModifiedPath) throws Exception {
  // A click on the search button goes to the superclass, which treats it as the work list action;
  // only a click on the clear button is handled here.
  IPropertyName name = wClearButton.computeRelativePath(sModifiedPath);
  if ( name.equals(IActionWidget.PROPERTY_CLICKED) ) {
    // Clicking clear with no holder set does nothing.
    if ( null != m_wSearchEntryHolder ) m_wSearchEntryHolder.clearSearch();
  } else
    super._onchange(sModifiedPath);
}
/**
 * This method renders the two buttons and any pending
 * success alert or error message.
 */
protected void _render(Writer out) throws Exception {
  // render the buttons
  out.write("<table border=0 cellspacing=0 cellpadding=0>");
  out.write("<tr>");
  out.write("<td nowrap>");
  wSearchButton.render(out, this);
  out.write("</td>");
  out.write("<td nowrap>");
  wClearButton.render(out, this);
  out.write("</td>");
  out.write("</tr>");
  out.write("</table>");
  // do second pass
  if ( null != m_sSuccess ) {
    out.write("<span refresh=true>");
    // The message is placed as-is inside a double-quoted script string.
    out.write("<script>alert(\"" + m_sSuccess + "\");</script>");
    out.write("</span>");
    // reset alert...
    m_sSuccess = null;
  }
  if ( null != m_sError ) {
    out.write("<span refresh=true>");
    out.write(UtilBean.showError(m_ctx, m_sError));
    out.write("</span>");
    m_sError = null;
  }
}
/* ****************************************************************************
 * ACTION-WIDGET HANDLERS
 ******************************************************************************
 */
/**
 * This method builds the message telling the user that
 * search criteria must be specified, or null if there are some.
 */
protected String buildAlertMsgForInvalidWorkList() throws Exception {
  // Assumes a holder has been set; this is reached before a null check on the holder.
  boolean bNoCriteria = (0 == m_wSearchEntryHolder.countCriteria());
  return (bNoCriteria) ? m_ctx.getMessage(ResourceList.WIDGETS_INFO_MUST_SPECIFY_CRITERIA).toString() : null;
}
/**
 * This method returns the summarized counts on the work list
 * followed by the question whether to run the search.
 */
protected String buildConfirmMsg() throws Exception {
  String sConfirm = summarizeCounts(m_ctx);
  // Returns null when summarizeCounts gives null, so no confirmation text is built.
  return (null != sConfirm) ? sConfirm + m_ctx.getMessage(ResourceList.WIDGETS_INFO_WANT_TO_RUN_SEARCH).toString() : null;
}
/**
 * This method runs the search on the search entry holder.
 */
protected void applyAction() throws Exception {
  if ( null != m_wSearchEntryHolder ) {
    // Validation errors stop the search; the widget is redrawn so the error can be shown.
    m_sError = validateCriteria();
    if ( null != m_sError )
      invalidate();
    else {
      int cMatches = m_wSearchEntryHolder.runSearch();
      // Only an empty result sets a message; a search with matches leaves the widget as it is.
      if ( 0 == cMatches ) {
        m_sSuccess = m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_ENTRIES_MATCHED).toString();
        invalidate();
      }
    }
  }
}
/**
 * Collects an error line for each included criterion with missing or
 * invalid search data; returns null if there are none.
 */
protected String validateCriteria() throws AustinException {
  // Errors gather as one string with one line per problem, each ending in ".\n"; an empty string
  // at the end means no problems.
  String sError = "";
  HashSet hsCriteria = m_wSearchEntryHolder.getCriteriaSet();
  Iterator it = hsCriteria.iterator();
  while ( it.hasNext() ) {
    AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria)it.next();
    // An included criterion with a predicate whose num is not EMPTY needs search data; null data is
    // compared as an empty string.
    if ( criteria.isIncluded() && (criteria.getPredicate() != null) && ((criteria.getPredicate()).num != SearchPredicateEnum.EMPTY) && ((StringUtils.checkString(criteria.getSearchData(), "")).equals("")) )
      sError = sError + (m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH_DATA_NOT_SPECIFIED, new Object[] { criteria.getDisplayName() }).toString()) + ".\n";
    // Checked apart from the test above, so a single criterion can add two lines, one for missing
    // data and one for invalid data.
    if ( criteria.isIncluded() && (!criteria.isSearchDataValid(m_ctx)) )
      sError = sError + (m_ctx.getMessage(ResourceList.WIDGETS_INFO_VALID_SEARCH_DATA_NOT_SPECIFIED, new Object[] { criteria.getDisplayName() }).toString()) + ".\n";
  }
  return (sError.equals("")) ? null : sError;
}
}
