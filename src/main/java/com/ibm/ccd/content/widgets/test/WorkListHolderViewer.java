/*
 * Shows every work entry in a WorkListHolder as an HTML table of index, marked flag and state,
 * with a refresh button. _setProperty stores the holder and registers a sync listener on it, and
 * _onchange invalidates on a refresh click or on a change reported at the holder's path, so the
 * next _render rereads the list. Rows whose index falls inside the holder's window property get a
 * different background.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

/**
 * Table view of the work entries in a WorkListHolder; entries inside the
 * holder's current window are highlighted.
 */
public class WorkListHolderViewer extends AbstractWidget {
	// Copyright statement.
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Context-specific logger.
     */
    private static Logger logger = Logger.getLogger(WorkListHolderViewer.class.getName());

	static final public IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName( "workListHolder");
	TextButtonWidget wRefreshButton = null;
	WorkListHolder m_wWorkListHolder = null;

	static final public IWidget.IWidgetName WIDGET_REFRESHBUTTON = new IWidget.WidgetName( "wRefreshButton", "RFB",
  "rendering/TextButtonWidget");
  
	// builds the refresh button and listens for its clicks
	protected void _init() throws Exception {
		wRefreshButton = (TextButtonWidget) buildWidget(WIDGET_REFRESHBUTTON);
        wRefreshButton.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_REFRESH).toString());
		wRefreshButton.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

		// Routes null through _setProperty, leaving the viewer empty until a holder is set.
		setProperty(PROPERTY_WORKLIST_HOLDER,null);
	}

	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		if( pn.equals(PROPERTY_WORKLIST_HOLDER) ){
			m_wWorkListHolder = (WorkListHolder)oValue;
			if( m_wWorkListHolder != null ) {
				m_wWorkListHolder.addSyncListener(this);
			}
		}
	}

	protected void _onchange(String sModifiedPath)  {
		// The button's relative path is checked first; any other modified path redraws the view
		// only when it equals the holder's own widget path.
		IWidget.IPropertyName n = wRefreshButton.computeRelativePath(sModifiedPath);
		if( n.equals(IActionWidget.PROPERTY_CLICKED) ){
			invalidate();
		} else if( m_wWorkListHolder.getWidgetPath().equals(sModifiedPath) ){
			invalidate();
		}
	}


	// renders the widget using its state's information
	protected void _render(Writer out) throws Exception {
		// Without a holder, nothing at all is written.
		if( m_wWorkListHolder == null ) return;

		IWorkEntryList workList = m_wWorkListHolder.getWorkList();
		out.write("<table cellpadding=1 cellspacing=1 bgcolor=\"#000000\">");
		out.write("<tr bgcolor=\"#bbbbbb\">");
			out.write("<td width=60><b>"+m_ctx.getMessage(ResourceList.WIDGETS_INFO_INDEX).toString()+"</b></td>");
			out.write("<td width=60><b>"+m_ctx.getMessage(ResourceList.WIDGETS_INFO_MARKED).toString()+"</b></td>");
			out.write("<td width=60><b>"+m_ctx.getMessage(ResourceList.WIDGETS_INFO_STATE).toString()+"</b></td>");
		out.write("</tr>");
		// A null or empty list leaves just the header row and the refresh row.
		if( null != workList) {
			if( workList.size()>0 ){
				WorkListHolder h = m_wWorkListHolder;
				// The window map carries its start under key "0" and its end under key "1", each
				// converted with extractInt.
				HashMap hm = (HashMap)h.getProperty(WorkListHolder.PROPERTY_WINDOW);
				int iStart = extractInt(hm.get("0"));
				int iEnd = extractInt(hm.get("1"));
				// All entries are listed, not just those in the window; the window only picks the
				// row color.
				for(int i=0; i<workList.size(); i++){
					IWorkEntry workEntry = workList.get(i);
					// The window is half-open: with start 10 and end 20, rows 10 to 19 are
					// highlighted and row 20 is not.
					boolean bInWindow = (i>=iStart && i<iEnd);
					// render the entry

						out.write("<tr bgColor=\"" + (bInWindow?"#ddddf2":"#dddddd") + "\">");
							out.write("<td width=60>");
								// The index shown is the entry's position in the list, starting at
								// 0.
								out.write("" + i );
							out.write("</td>");
							out.write("<td width=60>");
								out.write("" + workEntry.isMarked());
							out.write("</td>");
							out.write("<td width=60>");
								out.write( workEntry.getState().db );
							out.write("</td>");
						out.write("</tr>");
				}
			} // workList.size()>0
		}

			out.write("</td>");
			out.write("</tr>");
			out.write("<tr bgcolor=\"#bbbbbb\">");
				out.write("<td colspan=3 align=center>");
					wRefreshButton.render(out,this);
				out.write("</td>");
			out.write("</tr>");

		out.write("</table>");
    	}
}
