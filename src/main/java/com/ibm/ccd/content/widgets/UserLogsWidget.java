/*
 * Puts an image button into a work list action bar and, once clicked, opens a popup with the
 * user-defined logs of the active entry. The button is registered as an async listener for its
 * clicked property. When applyAction runs, it sets m_bBringPopup and invalidates the widget. The
 * next _render writes the button, then a one-shot script, then clears the flag. The flag is the
 * only state linking the action to the render.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;

import java.io.Writer;

public class UserLogsWidget extends WorkListActionWidget {

	public static final String copyright = 
		"Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "+
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "+ 
		"Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger( UserLogsWidget.class.getName() );

    public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName("activePane");

	/**
	 * Names the button child widget and the rendering template used to build it.
	 */
	public static final IWidget.IWidgetName WIDGET_WUSERLOGS = new WidgetName("wUserLogs","ULG","rendering/ImageButtonWidget");

	private ImageButtonWidget wUserLogs;

    /**
     * Set by applyAction and cleared by _render, so one click produces the popup script at most
     * once.
     */
    private boolean m_bBringPopup = false;

	protected void _init() throws Exception
	{

//-- BEGIN ImageButtonWidget Code
		wUserLogs = (ImageButtonWidget)buildWidget(WIDGET_WUSERLOGS);

		wUserLogs.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage (ResourceList.WIDGETS_INFO_LOGS).toString() );
		wUserLogs.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage (ResourceList.WIDGETS_INFO_USER_DEFINED_LOGS).toString() );
		wUserLogs.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "L");
		wUserLogs.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
		wUserLogs.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "cccccc");
		wUserLogs.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "d4d4d4");
		wUserLogs.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
		wUserLogs.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "cccccc");

		wUserLogs.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
//-- END ImageButtonWidget Code

		setWorkListActionWidget(wUserLogs);
		super._init();
	}

	protected void _render (Writer out) throws Exception
	{
		// The button markup is written first; the popup script, if any, follows after it.
		super._render(out);

    	if (m_bBringPopup) {

			// With no active holder, no script is written, but the flag below is still cleared, so
			// the click is dropped.
			WorkEntryHolder workEntryHolder = (WorkEntryHolder) getWorkListHolder().getProperty(WorkListHolder.PROPERTY_ACTIVE_HOLDER);

			if (workEntryHolder != null)
			{
				IEntry entry = (IEntry) workEntryHolder.getProperty(WorkEntryHolder.PROPERTY_ENTRY);
		    	out.write( "<span refresh=true>" );
		    	out.write( "<script>" );
				// For example, with container id 12 and entry id 7, the URL ends in
				// "?doit=edit&udl_container_id=12&udl_container_type=" followed by the container
				// type's db value, then "&entry_type=" with the entry type's db value and
				// "&entry_id=7".
				out.write( "openTrigoPopupWin(\""+Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY)
						+ "?doit=edit"
						+ "&udl_container_id="+getWorkListHolder().getContainer().getId()
						+ "&udl_container_type="+getWorkListHolder().getContainer().getContainerType().db
						+ "&entry_type="+entry.getEntryType().db
						+ "&entry_id="+entry.getId()
						+"\");"
						);
		    	out.write( "</script>"     );
		    	out.write( "</span>"       );
			}

	    	// Clearing here keeps later re-renders from reopening the popup until the next click.
	    	m_bBringPopup = false;
    	}
	}

    protected void applyAction() throws Exception {

		m_bBringPopup = true;
		// Marks the widget for re-rendering, which is where the popup script is emitted.
		invalidate();
    }

	protected String buildConfirmMsg() throws Exception {

		return null;
	}
}
