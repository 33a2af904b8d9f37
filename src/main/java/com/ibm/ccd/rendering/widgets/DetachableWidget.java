/*
 * Shows a trigger button above a content widget. Once the button is clicked, it replaces both with
 * a notice and opens the content in a centred popup window. Both widgets arrive as properties, and
 * setting the trigger subscribes this widget to its clicked property. _onchange reacts to that by
 * calling detach, and the next _render writes the popup script once. Both widgets must be set
 * before rendering or change handling, as neither is null-checked.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;

import java.io.Writer;

public class DetachableWidget extends AbstractWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(CheckBoxWidget.class.getName());
	
	public final static IWidget.IPropertyName PROPERTY_WIDTH = new IWidget.PropertyName("width");
	public final static IWidget.IPropertyName PROPERTY_HEIGHT = new IWidget.PropertyName("height");
	public final static IWidget.IPropertyName PROPERTY_EXTRA = new IWidget.PropertyName("extra");	
	public final static IWidget.IPropertyName PROPERTY_DETACHED = new IWidget.PropertyName("detached");
	public final static IWidget.IPropertyName PROPERTY_TOP = new IWidget.PropertyName("top");
	public final static IWidget.IPropertyName PROPERTY_LEFT = new IWidget.PropertyName("left");

	public final static IWidget.IPropertyName PROPERTY_DETACH_BUTTON	= new IWidget.PropertyName("triggerWidget");
	public final static IWidget.IPropertyName PROPERTY_CONTENT			= new IWidget.PropertyName("contentWidget");

	protected void _init() throws Exception {
		// Default popup size in pixels, used both for the window and to centre it on screen.
		setProperty(PROPERTY_WIDTH, "1000");
		setProperty(PROPERTY_HEIGHT, "740");	
		setProperty(PROPERTY_EXTRA, "resizable=yes, scrollbars=yes");
		setProperty(PROPERTY_DETACHED, false);		
	}
	
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		if(pn.equals(PROPERTY_DETACH_BUTTON)) {
			wDetachButton = (IActionWidget)oValue;
			// Registers for asynchronous notice when the trigger's clicked value changes, which is
			// what drives _onchange.
			wDetachButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		} else if(pn.equals(PROPERTY_CONTENT)) {
			wContent = (IWidget)oValue;
		}
		invalidate();
	}
	
	protected void _onchange(String sModifiedPath) throws Exception {
		// Only a change to the trigger's clicked path detaches; any other path is ignored.
		if(sModifiedPath.equals(wDetachButton.computeAbsolutePath("clicked"))) {
			detach();
		}
	}
	
	protected void detach() {
		// The detached flag switches the render to the notice, while m_bBringPopup asks for the
		// popup script.
		setProperty(PROPERTY_DETACHED, true);
		
		m_bBringPopup = true;
		
		invalidate();
	}
	
	protected void _render(Writer out) throws Exception {
				
		if(getPropertyAsBoolean(PROPERTY_DETACHED)) {
			// Once detached, neither child widget is rendered here.
			out.write( m_ctx.getMessage(ResourceList.RENDER_INFO_DETACHED).toString() );
		} else {
			// button
			out.write("<table border=0 width=100% cellspacing=0 cellpadding=0><tr><td align=right>");
			wDetachButton.render(out, this);
			out.write("</td></tr>");
			
			// content
			out.write("<tr><td>");
			wContent.render(out, this);
			out.write("</td></tr>");
			
			out.write("</table>");
		}
		
		// script to start popup
		if(m_bBringPopup) {
			String sTopWidgetType = m_rend.getTopWidget().getWidgetType();
			String sTopWidgetName = m_rend.getTopWidget().getWidgetPath();
			String sSubWidgetPath = wContent.getWidgetPath();
			out.write( "<script>\n" );			
			// Centres the window: with a 1024-pixel-high screen and a height of 740, t is 512 -
			// 370 = 142. The URL reopens the top widget by type and name and narrows it to the
			// content's path.
			out.write( "var t = (((screen.height)/2)-((" + getProperty(PROPERTY_HEIGHT) + ")/2));\n"+
					   "var l = (((screen.width)/2)-((" + getProperty(PROPERTY_WIDTH) + ")/2));\n" +
					   "var w = openTrigoPopupWin(\"" + 
					   Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_RENDERER) + 
					   "?type=" + sTopWidgetType + 
					   "&name=" + sTopWidgetName + 
					   "&subwidgetpath=" + sSubWidgetPath + 
					   "&detachable=true\", " +
					   "\"" + getProperty(PROPERTY_HEIGHT) + "\", " +
					   "\"" + getProperty(PROPERTY_WIDTH) + "\", t, l);\n" );
			out.write("</script>\n");
			
			// Cleared after writing, so the popup opens on the first render after detach rather
			// than on every later one.
			m_bBringPopup = false;
		}
		
	}

	// members
	protected boolean m_bBringPopup = false;	
	
	protected IActionWidget wDetachButton;
	protected IWidget wContent;

}
