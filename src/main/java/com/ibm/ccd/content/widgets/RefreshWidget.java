/*
 * A work list action whose effect is to refresh the work list holder's window. _init builds an
 * image button with the localized refresh image, its alt text as tooltip, an F5 access key and
 * flat colours. It listens for the button's clicks asynchronously and registers the button with
 * setWorkListActionWidget before the parent _init runs. No alert or confirm message is built, and
 * applyAction does nothing when there is no holder.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;

public class RefreshWidget extends WorkListActionWidget {

	public static final String    copyright                = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static       Logger   logger                   = Logger.getLogger(RefreshWidget.class.getName());
	public static final IWidgetName WIDGET_WREFRESH          = new WidgetName("wRefresh", "RFR", "rendering/ImageButtonWidget");

	private ImageButtonWidget wRefresh;

	protected void _init() throws Exception {
    String imgRefreshStr = m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_REFRESH);
    MessageBundle.Image imgRefresh = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_REFRESH);

		// The button is built and registered as the action widget before super._init() is called.
		wRefresh = (ImageButtonWidget)buildWidget(WIDGET_WREFRESH);
    wRefresh.setProperty(ImageButtonWidget.PROPERTY_LABEL, imgRefreshStr);
    wRefresh.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, imgRefresh.getAlt());
    wRefresh.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "F5");
    wRefresh.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
    wRefresh.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
    wRefresh.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
    wRefresh.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
    wRefresh.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
		wRefresh.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		setWorkListActionWidget(wRefresh);
		
		super._init();
	}

	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		// no validation
		return null;
	}
	/**
	 * Returns null, the same as the validation hook above, so no confirm message is built.
	 */
	protected String buildConfirmMsg() throws Exception {
		return null;
	}
  /**
   * Does nothing when no work list holder is available.
   */
  protected void applyAction() throws Exception {
  	WorkListHolder wWorkListHolder = getWorkListHolder();
  	if (wWorkListHolder != null)
  		wWorkListHolder.refreshWindow();
  }
}
