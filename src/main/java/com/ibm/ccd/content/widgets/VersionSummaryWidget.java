/*
 * Puts an image button into a work list action bar and, once clicked, opens the item rollback page
 * for the active entry in a popup. It follows the same click-flag-render cycle as the user logs
 * button: applyAction sets m_bBringPopup and invalidates the widget, and _render writes the script
 * once and clears the flag. The widget also pulls the active pane value from the work list holder.
 * _setProperty turns that value into the button's enabled state, true only for pane 1.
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

public class VersionSummaryWidget extends WorkListActionWidget {

	public static final String copyright = 
			"Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "+
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "+ 
			"Schedule Contract with Example Corp.";

		private static Logger logger = Logger.getLogger( VersionSummaryWidget.class.getName() );

	    public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName("activePane");

		/**
		 * Despite its name, this constant describes the version summary button.
		 */
		public static final IWidget.IWidgetName WIDGET_WUSERLOGS = new WidgetName("wVersionSummary","VSM","rendering/ImageButtonWidget");

		private ImageButtonWidget wVersionSummary;

	    /**
	     * Set by applyAction and cleared by _render, so one click yields a single popup script.
	     */
	    private boolean m_bBringPopup = false;

		protected void _init() throws Exception  {

	//-- BEGIN ImageButtonWidget Code
			wVersionSummary = (ImageButtonWidget)buildWidget(WIDGET_WUSERLOGS);

			wVersionSummary.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage (ResourceList.WIDGETS_INFO_VERSIONS).toString() );
			wVersionSummary.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage (ResourceList.WIDGETS_INFO_PREVIOUS_VERSIONS).toString() );
			wVersionSummary.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "E");
			wVersionSummary.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
			wVersionSummary.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "cccccc");
			wVersionSummary.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "d4d4d4");
			// Unlike the user logs button, this one also sets a pressed-state background color.
			wVersionSummary.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
			wVersionSummary.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
			wVersionSummary.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "cccccc");

			wVersionSummary.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
	//-- END ImageButtonWidget Code

			setWorkListActionWidget(wVersionSummary);

			// Links this widget's PROPERTY_ACTIVE_PANE to the work list holder's active pane
			// property; incoming values then pass through _setProperty below.
			pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);

			super._init();
		}

	    protected void _setProperty (IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
	    	    throws Exception {
	    	    // The superclass handles every property first; only the active pane gets extra
	    	    // handling here.
	    	    super._setProperty(pn, oValue, f);

	    	    if (pn.equals(PROPERTY_ACTIVE_PANE)) {
	    	    	// The enabled flag is stored as the string "true" or "false": a pane value of
	    	    	// 1 gives "true", while 0 or 2 give "false".
	    	    	setProperty(PROPERTY_ENABLED, ""+(extractInt(oValue) == 1));
	    	    }
	    }

		protected void _render (Writer out) throws Exception {

			super._render(out);

		  	if (m_bBringPopup) {

		      	WorkEntryHolder workEntryHolder = (WorkEntryHolder) getWorkListHolder().getProperty(WorkListHolder.PROPERTY_ACTIVE_HOLDER);

				// With no active holder, nothing is written, but the flag is still cleared, so the
				// click is dropped.
				if (workEntryHolder != null)
				{
					IEntry entry = (IEntry) workEntryHolder.getProperty(WorkEntryHolder.PROPERTY_ENTRY);
			    	out.write( "<span refresh=true>" );
			    	out.write( "<script>" );
			    	// For example, with container id 12 and entry id 7, the URL ends in
			    	// "?doit=NOOP&catalog_id=12&item_id=7"; unlike the logs popup, no type values
			    	// are passed.
			    	out.write( "openTrigoPopupWin(\""+Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_ROLLBACK)
									+ "?doit=NOOP"
						    		+ "&catalog_id="+getWorkListHolder().getContainer().getId()
						    		+ "&item_id="+entry.getId()
									+"\");"
								);
			    	out.write( "</script>"     );
			    	out.write( "</span>"       );
				}

		    	// Resetting here keeps later re-renders from reopening the rollback popup.
		    	m_bBringPopup = false;
		    }

		}

		protected void applyAction() throws Exception {

			m_bBringPopup = true;
			// Forces a re-render so that _render can emit the popup script.
			invalidate();
		}

		/**
		 * Supplies null instead of a confirmation message text for this action.
		 */
		protected String buildConfirmMsg() throws Exception {

			return null;
		}

}
