/*
 * Renders a small table of clickable image buttons that mark or clear the items of a
 * WorkListHolder, either on the current page or across the whole list. _init builds the buttons
 * and registers this widget as the async click listener of each one; the two whole-list buttons
 * exist only when WorkListHolder.MUST_SAVE_BEFORE_PAGING is false. _onchange maps a click path to
 * a markAll call on the holder that _setProperty stores, and _render lays the buttons out in rows.
 * A real holder must be supplied after _init, which passes null for it.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;

import common.error.AustinException;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

public class SelectAll extends AbstractWidget {
  public static final String copyright =
    "Licensed Material - Property of Acme Corp , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

  private static Logger logger = Logger.getLogger(SelectAll.class.getName());

  /**
   * Property through which the owner supplies the WorkListHolder that button clicks act on.
   */
  public final static IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");

  /**
   * These names are passed to buildWidget to create the four buttons; _onchange tells clicks apart
   * by the path relative to each built button.
   */
  public final static IWidget.IWidgetName WIDGET_WSELECTALLINPAGE = new IWidget.WidgetName("wSelectAllInPage", "SAP", "rendering/ClickableImageWidget");

  public final static IWidget.IWidgetName WIDGET_WUNSELECTALLINPAGE = new IWidget.WidgetName("wUnselectAllInPage", "UAP", "rendering/ClickableImageWidget");

  public final static IWidget.IWidgetName WIDGET_WSELECTALL = new IWidget.WidgetName("wSelectAll", "SAL", "rendering/ClickableImageWidget");

  public final static IWidget.IWidgetName WIDGET_WUNSELECTALL = new IWidget.WidgetName("wUnSelectAll", "USA", "rendering/ClickableImageWidget");

  /**
   * Must hold a holder before any click is handled, since every matching branch of _onchange calls
   * markAll on it.
   */
  private WorkListHolder m_wWorkListHolder = null;  
  /**
   * This field and wUnselectAll stay null when MUST_SAVE_BEFORE_PAGING is true, which is why
   * _onchange null-checks them.
   */
  private ClickableImageWidget wSelectAll;  
  private ClickableImageWidget wUnselectAll;    
  private ClickableImageWidget wSelectAllInPage;
  private ClickableImageWidget wUnselectAllInPage;

  protected void _init() throws Exception {
    
    MessageBundle.Image imgSelectAll = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SELECT_ALL);
    // _render tests the same flag before rendering these buttons, so both places must keep using
    // it together or rendering would reach a null widget.
    if (WorkListHolder.MUST_SAVE_BEFORE_PAGING == false) {
      wSelectAll = (ClickableImageWidget)buildWidget(WIDGET_WSELECTALL);
      wSelectAll.setProperty(ClickableImageWidget.PROPERTY_SRC, imgSelectAll.getSrc());
      wSelectAll.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgSelectAll.getAlt());
      wSelectAll.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
      wSelectAll.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "46");
      wSelectAll.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "21");
      // The async listener on PROPERTY_CLICKED makes a click on this button come back to _onchange
      // with the button's path.
      wSelectAll.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
  
      MessageBundle.Image imgUnSelectAll = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_UNSELECT_ALL);
      wUnselectAll = (ClickableImageWidget)buildWidget(WIDGET_WUNSELECTALL);
      wUnselectAll.setProperty(ClickableImageWidget.PROPERTY_SRC, imgUnSelectAll.getSrc());
      wUnselectAll.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgUnSelectAll.getAlt());
      wUnselectAll.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
      wUnselectAll.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "46");
      wUnselectAll.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "21");
      wUnselectAll.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    }

    // The page-level buttons are always built, so _onchange and _render use them without null
    // checks.
    MessageBundle.Image imgSelectAllInPage = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SELECT_ALL_IN_PAGE);
    wSelectAllInPage = (ClickableImageWidget)buildWidget(WIDGET_WSELECTALLINPAGE);
    wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_SRC, imgSelectAllInPage.getSrc());
    wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgSelectAllInPage.getAlt());
    wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
    wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "46");
    wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "21");
    wSelectAllInPage.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

    MessageBundle.Image imgUnselectAllInPage = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_UNSELECT_ALL_IN_PAGE);
    wUnselectAllInPage = (ClickableImageWidget)buildWidget(WIDGET_WUNSELECTALLINPAGE);
    wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_SRC, imgUnselectAllInPage.getSrc());
    wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgUnselectAllInPage.getAlt());
    wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
    wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "46");
    wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "21");
    wUnselectAllInPage.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

    // Starts with no holder; the owner has to set a real one through this property before clicks
    // arrive.
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
  }

  /**
   * Only the holder property is kept here, and other names are ignored; a value that is not a
   * WorkListHolder fails the cast.
   */
  protected void _setProperty(IWidget.IPropertyName propertyName, Object value, IWidget.ISetPropertyFlag flag) throws Exception {
    if (propertyName.equals(PROPERTY_WORKLIST_HOLDER)) {
      m_wWorkListHolder = (WorkListHolder)value;
    }
  }

  /**
   * Tests the modified path against each button in turn and stops at the first match; the first
   * markAll argument chooses mark or clear, the second whole list or current page. For example, a
   * click on wUnselectAllInPage fails the first three tests and ends in markAll(false, false).
   */
  protected void _onchange(String sModifiedPath) throws AustinException {
    IWidget.IPropertyName l_propModifiedRel;
    // Skipped when the whole-list buttons were not built.
    if (wSelectAll != null) {
      l_propModifiedRel = wSelectAll.computeRelativePath(sModifiedPath);
      if (l_propModifiedRel.equals(wSelectAll.PROPERTY_CLICKED)) {
        //mark every item, not only the current page
        m_wWorkListHolder.markAll(true, true);
        return;
      }
    }
    if (wUnselectAll != null) {
      l_propModifiedRel = wUnselectAll.computeRelativePath(sModifiedPath);
      if (l_propModifiedRel.equals(wUnselectAll.PROPERTY_CLICKED)) {
        //clear every item, not only the current page
        m_wWorkListHolder.markAll(false, true);
        return;
      }
    }

    l_propModifiedRel = wSelectAllInPage.computeRelativePath(sModifiedPath);
    if (l_propModifiedRel.equals(wSelectAllInPage.PROPERTY_CLICKED)) {
      //mark the items of the current page
      m_wWorkListHolder.markAll(true, false);
      return;
    }
    // Last test, so no return is needed after the match.
    l_propModifiedRel = wUnselectAllInPage.computeRelativePath(sModifiedPath);
    if (l_propModifiedRel.equals(wUnselectAllInPage.PROPERTY_CLICKED)) {
      //clear the items of the current page
      m_wWorkListHolder.markAll(false, false);
    }
  }

  /**
   * The fixed height of 42 allows two 21-pixel rows and is kept even when the second row is left
   * out.
   */
  protected void _render(Writer out) throws Exception {
    //two 46x21 buttons per row
    out.write("<table border=0 cellspacing=0 cellpadding=0 width=92 height=42>");
    out.write("<tr>");
    out.write("<td>");
    wSelectAllInPage.render(out, this);
    out.write("</td>");

    out.write("<td>");
    wUnselectAllInPage.render(out, this);

    out.write("</td>");
    out.write("</tr>");
    // Same flag as in _init, which guarantees wSelectAll and wUnselectAll are non-null inside this
    // block.
    if (WorkListHolder.MUST_SAVE_BEFORE_PAGING == false) {
      out.write("<tr>");
      out.write("<td>");
      wSelectAll.render(out, this);
      out.write("</td>");
      out.write("<td>");
      wUnselectAll.render(out, this);
      out.write("</td>");
      out.write("</tr>");
    }
    out.write("</table>");
  }
}
