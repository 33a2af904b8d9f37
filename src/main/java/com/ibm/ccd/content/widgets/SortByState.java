/*
 * A button widget that moves work-list entries in a chosen state to the front of the list. The
 * button's options map state codes to localized labels, with DB_SYNC selected at start. A click
 * sends the selected code to the attached WorkListHolder's moveToFront. Visibility follows the
 * holder's work-list size, and the widget renders nothing while it is hidden.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

import org.apache.commons.collections.map.LinkedMap;

public class SortByState extends AbstractWidget {
  public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

  private static Logger logger = Logger.getLogger(SortByState.class.getName());

  public static final IWidget.IPropertyName PROPERTY_VISIBLE = new IWidget.PropertyName("visible");

  public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");

  public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");

  public static final IWidget.IPropertyName PROPERTY_WORKLIST_SIZE = new IWidget.PropertyName("workListSize");

  public static final IWidget.IWidgetName WIDGET_WSORTBYSTATEBUTTON = new IWidget.WidgetName("wSortByStateButton", "SSB", "rendering/ImageButtonWidget");

  private WorkListHolder m_wWorkListHolder;

  private ImageButtonWidget wSortByStateButton;

  protected void _init() throws AustinException {
    // Builds and styles the button, fills its state options, binds the list size, and then sets
    // the defaults. _setProperty writes to wSortByStateButton, so the button must exist before the
    // setProperty calls at the end.
    wSortByStateButton = (ImageButtonWidget) this.buildWidget(WIDGET_WSORTBYSTATEBUTTON);

    wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_BRING).toString());
    wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_BRING_TOP).toString());
    wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
    wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
		wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
    wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
    wSortByStateButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
    wSortByStateButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "O");
    // Registers this widget for the button's clicked property; _onchange receives the resulting
    // change.
    wSortByStateButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    
    // LinkedMap keeps insertion order, so the options list keeps this order, with FAILED first.
    // Keys are the state codes passed to moveToFront, and values are the text shown to the user.
    LinkedMap hmOptions = new LinkedMap();
    hmOptions.put("FAILED", m_ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED).toString());
    hmOptions.put("DIRTY", m_ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED).toString());
    hmOptions.put("NEW", m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NEW).toString());
    hmOptions.put("DB_SYNC", m_ctx.getMessage(ResourceList.WIDGETS_INFO_NONMODIFIED).toString());
    hmOptions.put("PROCESSING", m_ctx.getMessage(ResourceList.WIDGETS_INFO_PROCESSING).toString());
    hmOptions.put("SELECTED", m_ctx.getMessage(ResourceList.CATALOG_INFO_SELECTED).toString());
    
    wSortByStateButton.setProperty(IActionWidget.PROPERTY_OPTIONS, hmOptions);
    wSortByStateButton.setProperty(IActionWidget.PROPERTY_SELECTED_VALUE, "DB_SYNC");
    
		// Pulls the holder's work-list-size property into this widget's PROPERTY_WORKLIST_SIZE,
		// which _setProperty turns into visibility.
		pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);

		setProperty(PROPERTY_VISIBLE, true);
		setProperty(PROPERTY_ENABLED, true);
		// The holder starts as null, so clicks have no effect until a WorkListHolder is assigned
		// (see the guard in _onchange).
		setProperty(PROPERTY_WORKLIST_HOLDER, null);

  }

  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag flag) throws Exception {
    if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
      m_wWorkListHolder = (WorkListHolder) oValue;
    } else if (pn.equals(PROPERTY_ENABLED)) {
      wSortByStateButton.setProperty(PROPERTY_ENABLED, oValue);
      wSortByStateButton.setProperty(PROPERTY_ENABLED, oValue);
    } else if (pn.equals(PROPERTY_WORKLIST_SIZE)) {
			// Stores visibility as the string "true" or "false". For example, a size of 1 gives
			// "false" and hides the button, while a size of 3 gives "true".
			setProperty(PROPERTY_VISIBLE, (extractInt(oValue) > 1) + "");
		} else if (pn.equals(PROPERTY_VISIBLE)) {
		  // Marks the widget for redraw so that a change in visibility shows up on the next
		  // render.
		  invalidate();
    }
  }

  protected void _onchange(String sModifiedPath) throws AustinException {
    // Turns the modified path into a property name relative to the button; only the clicked
    // property is acted on.
    IWidget.IPropertyName name = wSortByStateButton.computeRelativePath(sModifiedPath);
    
    if (name.equals(IActionWidget.PROPERTY_CLICKED)) {
      if (null != m_wWorkListHolder) {
        // Passes the selected option key, such as "DB_SYNC" by default, as the state to bring to
        // the front.
        m_wWorkListHolder.moveToFront(this.wSortByStateButton.getPropertyAsString(IActionWidget.PROPERTY_SELECTED_VALUE));
      }
    }
   
  }

  protected void _render(Writer out) throws Exception {
    if (!getPropertyAsBoolean(PROPERTY_VISIBLE))
      return;
    
    wSortByStateButton.render(out, this);
    
  }
}
