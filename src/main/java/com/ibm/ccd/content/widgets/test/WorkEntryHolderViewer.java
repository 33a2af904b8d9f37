/*
 * Shows the work entry held by a WorkEntryHolder as a one-row HTML table with a refresh button.
 * The holder arrives through PROPERTY_WORKENTRY_HOLDER; _setProperty keeps it and subscribes to
 * its changes, and _onchange invalidates the widget when either the refresh button is clicked or
 * the holder itself changes, so the next _render rereads the entry.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.content.widgets.WorkEntryHolder;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;

/**
 * Simple include that reports the contents of a WorkEntry in a WorkEntryHolder.
 */
public class WorkEntryHolderViewer extends AbstractWidget {
	// Copyright statement.
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Context-specific logger.
     */
    private static Logger logger = Logger.getLogger(WorkEntryHolderViewer.class.getName());

	static final public IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName( "workEntryHolder");
	TextButtonWidget wRefreshButton = null;
	WorkEntryHolder m_wWorkEntryHolder = null;

	static final public IWidget.IWidgetName WIDGET_REFRESHBUTTON = new IWidget.WidgetName( "wRefreshButton", "RFB",
  "rendering/TextButtonWidget");
  
	// builds the refresh button and listens for its clicks
	protected void _init() throws Exception {
		wRefreshButton = (TextButtonWidget) buildWidget(WIDGET_REFRESHBUTTON);
        wRefreshButton.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_REFRESH).toString());
		wRefreshButton.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

		// Clears the holder through _setProperty, so no listener is added and _render outputs
		// nothing until a caller supplies a holder.
		setProperty(PROPERTY_WORKENTRY_HOLDER,null);
	}

	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		if( pn.equals(PROPERTY_WORKENTRY_HOLDER) ){
			m_wWorkEntryHolder = (WorkEntryHolder)oValue;
			if( m_wWorkEntryHolder != null ) {
				// A sync listener on the holder is what lets _onchange see the holder's own path
				// when its content changes.
				m_wWorkEntryHolder.addSyncListener(this);
			}
		}
	}

	protected void _onchange(String sModifiedPath)  {
		// The modified path is first tried against the refresh button: if it names the button's
		// clicked property, the view is redrawn; otherwise it is compared with the holder's full
		// widget path.
		IWidget.IPropertyName n = wRefreshButton.computeRelativePath(sModifiedPath);
		if( n.equals(IActionWidget.PROPERTY_CLICKED) ){
			invalidate();
		} else if( m_wWorkEntryHolder.getWidgetPath().equals(sModifiedPath) ){
			invalidate();
		}
	}

	// renders the widget using its state's information
	protected void _render(Writer out) throws Exception {
		// With no holder, not even the table or the refresh button is written.
		if( m_wWorkEntryHolder == null ) return;

		out.write("<table cellpadding=1 cellspacing=1 bgcolor=\"#000000\">");
		out.write("<tr bgcolor=\"#bbbbbb\">");
			out.write("<td width=60><b>"+m_ctx.getMessage(ResourceList.WIDGETS_INFO_MARKED).toString()+"</b></td>");
			out.write("<td width=60><b>"+m_ctx.getMessage(ResourceList.WIDGETS_INFO_STATE).toString()+"</b></td>");
			out.write("<td width=400><b>"+m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY).toString()+"</b></td>");
		out.write("</tr>");

		IWorkEntry workEntry = (IWorkEntry)m_wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_WORKENTRY);
		// If the holder has no work entry, or the work entry has no entry, only the header row and
		// the refresh row are written.
		if( null != workEntry && workEntry.getEntry() != null ) {
			// render the entry
			IEntry entry = workEntry.getEntry();
			// Newlines in the entry's text become line breaks so it shows on several lines. The
			// text is HTML-escaped first.
			String sEntry = StringUtils.replaceString(StringUtils.escapeForHTML(entry.toString()),"\n","<br>");

				out.write("<tr bgcolor=\"#dddddd\">");
					out.write("<td width=60>");
						// Concatenating with an empty string turns the boolean into true or false.
						out.write("" + workEntry.isMarked());
					out.write("</td>");
					out.write("<td width=60>");
						out.write( workEntry.getState().db );
					out.write("</td>");
					out.write("<td width=800>");
						// the entry
						out.write("<div style='height=100; overflow:auto'>");
						out.write(sEntry);
						out.write("</div>");
					out.write("</td>");
				out.write("</tr>");
		}

			out.write("<tr bgcolor=\"#bbbbbb\">");
				out.write("<td colspan=3 align=center>");
					wRefreshButton.render(out,this);
				out.write("</td>");
			out.write("</tr>");

		out.write("</table>");
	}
}
