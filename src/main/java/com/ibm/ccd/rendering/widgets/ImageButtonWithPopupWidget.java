/*
 * Extends the image button so it can write a popup script once, just before the button. showPopup
 * starts false. While it is true, _render writes any non-empty popup script inside a
 * refresh-marked span, clears the alert property, renders the button, then resets showPopup to
 * false. The next render is therefore a plain button. Type-level output is suppressed while a
 * popup is pending.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;

import common.logger.Logger;

import java.io.Writer;

public class ImageButtonWithPopupWidget extends ImageButtonWidget {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static Logger logger = Logger.getLogger(ImageButtonWithPopupWidget.class.getName());
	
	// Property -- render popup widget?
	public static final IPropertyName	PROPERTY_SHOWPOPUP			= new PropertyName("showPopup");

	// Property -- popup script (if any)
	public static final IPropertyName	PROPERTY_POPUP			= new PropertyName("popup");
	
	// initialize this widget...
	protected void _init() throws Exception {
		super._init();
		setProperty(PROPERTY_SHOWPOPUP, "false");
	}
	

	// render...
	protected void _render(Writer out) throws Exception {

		if(!getPropertyAsBoolean(PROPERTY_SHOWPOPUP))
			super._render(out);
		else
		{
			String sPopup = getPropertyAsString(PROPERTY_POPUP);
			
			if(!sPopup.equals(""))
			{
				out.write("<span refresh='true'><script>\n");
				out.write(sPopup + "\n");
				out.write("</script></span>\n");
				// The alert is cleared only when a popup script was written.
				setProperty(IActionWidget.PROPERTY_ALERT, "");
			}
				
			super._render(out);
			setProperty(PROPERTY_SHOWPOPUP, "false");
		}
		
	}
	
	protected void _renderForType(Writer out) throws Exception {
		if(!getPropertyAsBoolean(PROPERTY_SHOWPOPUP))
			super._renderForType(out);
	}
}
