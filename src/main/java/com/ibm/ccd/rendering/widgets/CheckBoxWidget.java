/*
 * Renders a checkbox paired with a hidden input that carries its checked state under the checked
 * property's absolute path. That hidden field is submitted whether or not the box is ticked, since
 * the checkbox itself has no name. Defaults are set in _init and any property change invalidates
 * the widget. _render writes the markup, an initializing script and an optional keyboard shortcut.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;

import java.io.Writer;

/**
 * check box
 * 
 */
public class CheckBoxWidget extends AbstractWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(CheckBoxWidget.class.getName());
	
	// properties in
	public final static IWidget.IPropertyName PROPERTY_VISIBLE = new IWidget.PropertyName("visible");
	public final static IWidget.IPropertyName PROPERTY_EXTRA = new IWidget.PropertyName("extra");
	public final static IWidget.IPropertyName PROPERTY_ONCLICK = new IWidget.PropertyName("onclick");
	public final static IWidget.IPropertyName PROPERTY_CHECKED = new IWidget.PropertyName("checked");	
	public final static IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
	public final static IWidget.IPropertyName PROPERTY_TOOLTIP = new IWidget.PropertyName("toolTip");
	public final static IWidget.IPropertyName PROPERTY_ACCESSKEY = new IWidget.PropertyName("accesskey");

	protected void _init() throws Exception {
		setProperty(PROPERTY_ACCESSKEY, "");
		setProperty(PROPERTY_CHECKED, false);	
		setProperty(PROPERTY_EXTRA, "");
		setProperty(PROPERTY_ONCLICK, "");
		setProperty(PROPERTY_ENABLED, true);		
		setProperty(PROPERTY_TOOLTIP, "");
		setProperty(PROPERTY_VISIBLE, true);
	}

	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		// Every property, known or not, triggers a redraw; no value is cached here, since _render
		// reads all properties fresh.
		invalidate();
	}

	protected void _render(Writer out) throws Exception {
		
		// An invisible checkbox writes nothing, not even the hidden field.
		if(!getPropertyAsBoolean(PROPERTY_VISIBLE))
			return;
		
		// map is used to handle tooltip
		String sTooltip = getPropertyAsString(PROPERTY_TOOLTIP);
		String sAccessKey = getPropertyAsString(PROPERTY_ACCESSKEY);
		// A non-empty tooltip wraps the whole control in a titled map element, which is closed
		// after the table.
		if(!sTooltip.equals(""))
			out.write( "<map title=\"" + sTooltip + "\">" );
		
		boolean bPropertyChanged = getPropertyAsBoolean(PROPERTY_CHECKED);
		
		// check box, with a hidden backup field carrying the checked value

		out.write( "<table border=0 cellspacing=0 cellpadding=0><tr><td>" );
		out.write( "<input type='hidden' " );
		out.write( " name='"  + computeAbsolutePath(PROPERTY_CHECKED) + "' " );
		// Keeps the box in step when script changes the hidden value: only the string "true" ticks
		// it.
		out.write( " onchange='getElement(\"" + m_sId + "\").checked = (\"true\" == \"\" + this.value)' ");
		out.write( ">");
		out.write( "<input type=checkbox " );
		out.write( " id='" + m_sId + "' ");
		out.write( getPropertyAsString(PROPERTY_EXTRA) + " " );
		// A click first copies the new checked state into the hidden field, then runs the caller's
		// onclick, escaped for a JS string.
		out.write( " onclick='getElement(\"" + computeAbsolutePath(PROPERTY_CHECKED) + "\").value = this.checked; " + getPropertyAsJSSafeString(PROPERTY_ONCLICK) + "' " );
		out.write( ">");
		out.write( "<script>" );
		// The checked value is written unquoted, so a stored true or false becomes a script
		// boolean that sets both the hidden value and the box; disabled is the inverse of enabled.
		out.write( "setEltValue('" + computeAbsolutePath(PROPERTY_CHECKED) + "', 'value', " + getPropertyAsString(PROPERTY_CHECKED) + ");" );		
		out.write( "setEltValue('" + m_sId + "', 'checked', " + getPropertyAsString(PROPERTY_CHECKED) + ");" );
		out.write( "setEltValue('" + m_sId + "', 'disabled', " + !getPropertyAsBoolean(PROPERTY_ENABLED) + ");" );
		out.write( "</script>" );
		out.write( "</td></tr></table>" );
		
		if(!sTooltip.equals(""))
			out.write( "</map>" );
		
		// The shortcut is registered only for an enabled box with a non-empty key; it toggles the
		// box and then calls its onclick so the hidden field follows.
		if(getPropertyAsBoolean(PROPERTY_ENABLED) && !sAccessKey.equals("")) {
			out.write( "<script>" );	
			out.write( "registerShortcut(\"" + sAccessKey + "\", " +			
						"null, " +
						"\"getElement('" + m_sId + "').checked = " +
						"!getElement('" + m_sId + "').checked; " +
						"getElement('" + m_sId + "').onclick();\");");
			out.write( "</script>" );
		}
		
	}

	/**
	 * internal id
	 */
	private String m_sId = "checkbox_" + hashCode();

}
