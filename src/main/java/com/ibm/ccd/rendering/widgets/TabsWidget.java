package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

/*!
 * This widget renders a row (or two rows) of tabs as HTML and highlights the
 * currently selected tab.
 */
public class TabsWidget extends AbstractWidget
{
	static public final String copyright = "Licensed Material - Property of Acme Software Ltd. , 5724-I68. (C) Acme Software Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.";
	/**
	 * The logger name comes from the class loaded by name, and that class is cached in
	 * tabsWidgetClass so the lookup happens only once.
	 */
	private static Logger logger = Logger.getLogger((TabsWidget.tabsWidgetClass == null ? tabsWidgetClass = loadClass("com.ibm.ccd.rendering.widgets.TabsWidget") : TabsWidget.tabsWidgetClass).getName());

	/*!
	 * \name Property definitions for the tabs widget.
	 */
/*@{*/
	/*!
	 * The property name for the currently selected tab.  Default value is -1.
	 */
	public static final IWidget.IPropertyName PROPERTY_SELECTED_TAB_INDEX = new IWidget.PropertyName("selectedTabIndex");
	/*!
	 * The property name for the map containing the tab index and user displayable label pairs.
	 */
	public static final IWidget.IPropertyName PROPERTY_TABS_LABELS = new IWidget.PropertyName("hmTabsLabels");
/*@}*/

	//! Widget initialization - Initialize properties.
	/*!
	 * This method initializes the properties to their default values.
	 */
    protected void _init() throws Exception
    {
    	/*
    	 * Default selected tab of -1 (none).
    	 * Default tab labels of none.
    	 */
    	setProperty(PROPERTY_SELECTED_TAB_INDEX, "-1");
    	// Tab labels are keyed by the tab index as a string ("0", "1", ...), because _render looks
    	// them up with "" + iTab. Every key from "0" to size()-1 must be present.
    	setProperty(PROPERTY_TABS_LABELS, new HashMap());
    }

	//! Set property value.
	/*!
	 * Any property change invalidates the widget so that it is rendered again.
	 */
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
	{
		/*
		 * Trigger a new request for rendering.
		 */
		invalidate();
	}

	//! Render this widget.
	/*!
	 * This method renders the tabs as HTML.  Clicking a tab stores its index
	 * in a hidden field and submits the form.
	 */
	protected void _render(Writer out) throws Exception
	{
		// The labels map can be null or empty. In either case the size check below returns before
		// any HTML, including the hidden input, is written.
		HashMap hmTabsLabels = (HashMap)getProperty(PROPERTY_TABS_LABELS);

		/*
		 * Nothing is rendered without tab labels.
		 */
        int cTabs = 0;

        if (null != hmTabsLabels)
		{ cTabs = hmTabsLabels.size(); }; 

		if (0 == cTabs) { return; };

		// The default of -1 matches no tab, so every tab is drawn unselected and clickable.
		int iSelectedTab = getPropertyAsInt(PROPERTY_SELECTED_TAB_INDEX);
		
		// Attempt to balance the tabs so that we don't overflow
		
		// Index of the first tab on the second row: half the tabs, but at least 5
		int dropRowIndex = (cTabs/2);
		// The threshold for two rows is half the tabs, but never below 5. With 5 tabs,
		// dropRowIndex is 5 and all tabs stay on one row. With 8 tabs, tabs 0-4 go on the first
		// row and 5-7 on the second. With 12 tabs, dropRowIndex is 6, giving 6 and 6.
		if (dropRowIndex < 5)
		{ dropRowIndex = 5; }
		
		// Render our unselected and selected tabs.
		if (cTabs<dropRowIndex+1)
	 	{
			// This is the single-row case, taken when cTabs <= dropRowIndex, so it covers at most
			// 5 tabs.
			out.write("<table width='100%' height='2' border='0' cellspacing='0' cellpadding='0' bgcolor='#ffffff'><tr><td>" + m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 2, 2, 0).toString() + "</td></tr></table>");
			out.write("<table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'>");
			out.write("<tr>");

			for (int iTab = 0; iTab < cTabs; iTab++)
			{
				// The separator before a tab depends on both this tab and its left neighbour. A
				// left cap is used for tab 0, a selected-to-unselected image after the selected
				// tab, and otherwise an unselected-to-unselected image. The widths differ (6, 10
				// or 7).
				out.write("<td rowspan='4' width='6' height='19' align='left'>");

				String tabBackground = "";

				if (iSelectedTab == iTab)
				{
					tabBackground = "bgcolor='#c1ccde' background='"+m_ctx.getImageSrc(ResourceList.RENDER_IMAGE_SELECTED_BACKGROUND)+"'";
					if (iTab == 0)
					{
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_LEFTCAP_SELECTED, 6, 19, 0).toString());
					}
					else
					{
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_UNSELECTED_SELECTED, 10, 19, 0).toString());
					}
				}
				else
				{
					tabBackground = "background='"+m_ctx.getImageSrc(ResourceList.RENDER_IMAGE_UNSELECTED_BACKGROUND)+"'";
					if (iTab == 0)
					{
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_LEFTCAP_UNSELECTED, 6, 19, 0).toString());
					}
					else if (iSelectedTab == iTab-1)
					{
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SELECTED_UNSELECTED, 10, 19, 0).toString());
					}
					else
					{
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_UNSELECTED_UNSELECTED, 7, 19, 0).toString());
					}
				}

				out.write("</td>");

				// The label is looked up by the string form of the index, matching the keys set in
				// the labels map.
				String title = (String)hmTabsLabels.get("" + iTab);

				String fontStartTag = null;

				if (iSelectedTab == iTab)
				{
					/*
					 * Tab is the selected tab.
					 */
					out.write("<td nowrap rowspan='4' height='19' align='left' "+tabBackground+">&nbsp;");
					// The selected tab gets black, larger text and no click handler. Unselected
					// tabs get white, smaller text.
					fontStartTag = "<font color='#000000' size=2>";
				}
				else
				{
					/*
					 * Tab is not the selected tab, make it so on mouse click.
					 */
					out.write("<td nowrap style='cursor:hand' onclick=\"setEltValue('"+ computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX) + "', 'value', '" + iTab +"'); submitForm();\" " + "rowspan='4' height='19' align='left' "+tabBackground+">&nbsp;");
					fontStartTag = "<font color='#ffffff' size=1>";
				}

				/*
				 * Register the tab with a callback that selects it and submits the form.
				 */
			    out.write("<script>registerTab('" + StringUtils.escapeForJS(title) + "'," +
			    "function() {" +
			    "setEltValue('"+ computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX) + "', 'value', '" + iTab + "'); submitForm();    });</script>");
			    
			    // Create a do nothing link so the tab can get focus
			    out.write("<a tabindex=0 onkeydown='keyboardClick(this)' >");
				out.write("<b>");
				out.write(fontStartTag);
				out.write(escapeHtml(title));
				out.write("</font>");
				out.write("</b>");
			    out.write ("</a>");
				out.write ("&nbsp;" + 
					"</td>");

				// Only the last tab gets a right cap, and its image follows the selection state of
				// that tab.
				if (iTab == cTabs-1)
				{
					out.write("<td rowspan='4' width='6' height='19' align='left'>");
					if (iSelectedTab == iTab)
					{
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RIGHTCAP_SELECTED, 6, 19, 0).toString());
					}
					else
					{
						out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RIGHTCAP_UNSELECTED, 6, 19, 0).toString());
					}
					out.write("</td>");
				}
			}

			// filler row
			out.write("<td height='16' bgcolor='#ffffff'>");
			renderRightCorner(out);
			out.write("</td>");
			out.write("<td height='16' bgcolor='#ffffff' width='100%'>");
			out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 16, 0).toString());
			out.write("</td>");
			out.write("<td rowspan='4' width='2' height='19' align='right'>");
			out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_END, 2, 19, 0).toString());
			out.write("</td>");
			out.write("</tr>");
			out.write("<tr> ");
			out.write("<td colspan='3' height='1' bgcolor='#7992B1'>");
			out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
			out.write("</td>");
			out.write("</tr>");
			out.write("<tr> ");
			out.write("<td colspan='3' height='1' bgcolor='#c1ccde'>");
			out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
			out.write("</td>");
			out.write("</tr>");
			out.write("<tr> ");
			out.write("<td colspan='3' height='1' bgcolor='#c1ccde'>");
			out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
			out.write("</td>");
			out.write("</tr>");
			out.write("</table>");
	 	}
	 	else
	 	{
	 		// We have more than one row of tabs
			out.write("<table width='100%' height='2' border='0' cellspacing='0' cellpadding='0' bgcolor='#ffffff'><tr><td>" + m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 2, 2, 0).toString() + "</td></tr></table>");
			
			// We need to draw the tabs in two rows
			// Start off with the first row of tabs
			out.write("<table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'>");
			out.write("<tr>");
			
			// This flag selects the "1row" or "2row" image variants. It turns false once the
			// second row starts.
			boolean bFirstRow = true;
			
			for (int iTab = 0; iTab < cTabs; iTab++)
			{
				// The first row is closed and a new table opened just before the tab at
				// dropRowIndex is drawn. That tab then gets a left cap, like tab 0.
				if (iTab == dropRowIndex)
				{
					// End the first row
					bFirstRow = false;
					out.write("<td height='16' bgcolor='#ffffff'>");
					renderRightCorner(out);
					out.write("</td>");
					out.write("<td height='16' bgcolor='#ffffff' width='100%'>");
					out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
					out.write("</td>");
					out.write("<td rowspan='4' width='2' height='19' align='right'>");
					out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_END_1ROW, 2, 19, 0).toString());
					out.write("</td>");
					out.write("</tr>");
					out.write("<tr> ");
					out.write("<td colspan='2' height='1' bgcolor='#627792'>");
					out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
					out.write("</td>");
					out.write("</tr>");
					out.write("<tr> ");
					out.write("<td colspan='2' height='1' bgcolor='#4a627f'>");
					out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());					
					out.write("</td>");
					out.write("</tr>");
					out.write("<tr> ");
					out.write("<td colspan='2' height='1' bgcolor='#3a5372'>");
					out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());					
					out.write("</td>");
					out.write("</tr>");
					out.write("</table>");
					
					// Starting new row
					out.write("<table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'>");
					out.write("<tr>");
				}
					
				out.write("<td rowspan='4' width='6' height='19' align='left'>");

				String tabBackground = "";

				if (iSelectedTab == iTab)
				{
					// In two-row mode the image paths are built directly with a row suffix instead
					// of going through m_ctx.
					tabBackground = "bgcolor='#c1ccde' background='/images/hpdemo/tab_selected_background_"+(bFirstRow ? "1" : "2")+"row.gif'";
					if (iTab == 0 || iTab == dropRowIndex)
						out.write("<img border=0 src='/images/hpdemo/tab_leftcap_selected_"+(bFirstRow ? "1" : "2")+"row.gif' width='6' height='19'>");
					else
						out.write("<img border=0 src='/images/hpdemo/tab_unselected_selected_"+(bFirstRow ? "1" : "2")+"row.gif' width='10' height='19'>");
				}
				else
				{
					tabBackground = "background='/images/hpdemo/tab_unselected_background_"+(bFirstRow ? "1" : "2")+"row.gif'";
					
					if (iTab == 0 || iTab == dropRowIndex)
						out.write("<img border=0 src='/images/hpdemo/tab_leftcap_unselected_"+(bFirstRow ? "1" : "2")+"row.gif' width='6' height='19'>");
					else
						if (iSelectedTab == iTab-1)
							out.write("<img border=0 src='/images/hpdemo/tab_selected_unselected_"+(bFirstRow ? "1" : "2")+"row.gif' width='10' height='19'>");
						else
							out.write("<img border=0 src='/images/hpdemo/tab_unselected_unselected_"+(bFirstRow ? "1" : "2")+"row.gif' width='7' height='19'>");						
				}

				out.write("</td>");

				String title = (String)hmTabsLabels.get("" + iTab);

				if (iSelectedTab == iTab)
				{
					/*
					 * Tab is the selected tab.
					 */
					out.write("<td nowrap rowspan='4' height='19' align='left' "+tabBackground+">&nbsp;");
					out.write("<font color='#000000' size=2>");
				}
				else
				{
					/*
					 * Tab is not the selected tab, make it so on mouse click.
					 */
					out.write("<td nowrap style='cursor:hand' onclick=\"setEltValue('"+ computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX) + "', 'value', '" + iTab +"'); submitForm();\" " + "rowspan='4' height='19' align='left' "+tabBackground+">&nbsp;");
					out.write("<font color='#ffffff' size=1>");
				}

				out.write("<script>registerTab('" + StringUtils.escapeForJS(title) + "'," +
				    "function() {" +
				    "setEltValue('"+ computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX) + "', 'value', '" + iTab + "'); submitForm();    });</script>");

				out.write("<b>");
				out.write(escapeHtml(title));
				out.write("</b>");
				out.write("</font>");
				out.write("&nbsp;" + "</td>");

				// A right cap ends each row, both after the last tab of the first row
				// (dropRowIndex-1) and after the last tab overall.
				if (iTab == cTabs-1 || iTab == (dropRowIndex-1) )
				{
					out.write("<td rowspan='4' width='6' height='19' align='left'>");
					
					if (iSelectedTab == iTab){
						out.write("<img border=0 src='/images/hpdemo/tab_rightcap_selected_"+(bFirstRow ? "1" : "2")+"row.gif' width='6' height='19'>");						
					}else{
						out.write("<img border=0 src='/images/hpdemo/tab_rightcap_unselected_"+(bFirstRow ? "1" : "2")+"row.gif' width='6' height='19'>");
					}					
					out.write("</td>");
				}
			}

			// filler row
			out.write("<td height='16' width='100%' background='"+m_ctx.getImageSrc(ResourceList.RENDER_IMAGE_END_BACK_2ROW)+"'>");
			out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 16, 0).toString());
			out.write("</td>");
			out.write("<td rowspan='4' width='2' height='19' align='right'>");
			out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_END_2ROW, 2, 19, 0).toString());
			out.write("</td>");
			out.write("</tr>");
			out.write("<tr> ");
			out.write("<td height='1' bgcolor='#7992b1'>");
			out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
			out.write("</td>");
			out.write("</tr>");
			out.write("<tr> ");
			out.write("<td height='1' bgcolor='#c1ccde'>");
			out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());					
			out.write("</td>");
			out.write("</tr>");
			out.write("<tr> ");
			out.write("<td height='1' bgcolor='#c1ccde'>");
			out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());					
			out.write("</td>");
			out.write("</tr>");
			out.write("</table>");

			
	 	}
/*
 * After all tabs are rendered the index of the selected tab is kept in a
 * hidden input, which the tab click handlers set before submitting the form.
 */
    	out.write("<input type=\"hidden\" name=\"" + computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX) + "\" value=\"" +
    		escapeHtml(getPropertyAsString(PROPERTY_SELECTED_TAB_INDEX)) +
    		"\">");    			
	}

	/**
	 * This escapes the five HTML-special characters, so a label can safely sit in element text or
	 * in a quoted attribute. A null input is returned as null.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null) { return s; }
		// The buffer starts at the input length and grows as needed, because each escape adds
		// characters.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * This hook draws the right corner of the filler cell and does nothing here. Subclasses can
	 * override it to add content.
	 */
	protected void renderRightCorner(Writer out)throws Exception
	{
		
	}
	static Class tabsWidgetClass;

	 /**
	  * A ClassNotFoundException is rethrown as NoClassDefFoundError, so a failure during static
	  * initialisation surfaces as an Error.
	  */
	 static Class loadClass(String className)
	 {
	  try {
	   return Class.forName(className);
	  }
	  catch (ClassNotFoundException e) {
	   throw new NoClassDefFoundError(e.getMessage());
	  }
	 }
}
