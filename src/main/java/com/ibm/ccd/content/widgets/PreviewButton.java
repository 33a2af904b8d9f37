/*
 * A MacroButton variant for previewing. It names PreviewScriptRunner as its script runner, takes
 * scripts from the entry preview scripts directory, and restyles the inherited go button and popup
 * after the parent initialization has run.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;

import common.enum_.gen.DirectoriesEnum;
import common.locale.ResourceList;
import common.logger.Logger;

public class PreviewButton extends MacroButton {
	public static final String    copyright                = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static       Logger   logger                   = Logger.getLogger(PreviewButton.class.getName());
	
	public static final IWidgetName WIDGET_WPREVIEWSCRIPTRUNNER  = new WidgetName("wPreviewScriptRunner", "PSR", "content/PreviewScriptRunner");
	
	/**
	 * Picks the runner widget that MacroButton builds. Here it is the preview runner rather than a
	 * macro runner.
	 */
	protected IWidgetName getScriptRunner() { return WIDGET_WPREVIEWSCRIPTRUNNER; }

	protected void _init() throws Exception {
		super._init();
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "cccccc");
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "d4d4d4");
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "cccccc");
		// The label and tooltip are localized messages taken from the context.
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.CATALOG_INFO_ACTION).toString());
		wGoButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_TAKE_ACTION_ON_CHECKED_ENTRIES).toString());
		wGoButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "W");

		// Makes the preview popup modal.
		wPopup.setProperty(PopupWidget.PROPERTY_MODELESS, false);
	}

	/**
	 * Root directory for the scripts offered by this button.
	 */
	protected String getScriptRootPath() {
		return DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str;
	}

}
