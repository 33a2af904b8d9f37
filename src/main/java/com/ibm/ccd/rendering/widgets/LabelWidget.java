/*
 * Writes the label property verbatim, without HTML escaping, as its entire output. It marks itself
 * for re-rendering whenever any property is set.
 */
package com.ibm.ccd.rendering.widgets;

import common.logger.Logger;

import java.io.Writer;

public class LabelWidget extends AbstractWidget {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static Logger logger = Logger.getLogger(LabelWidget.class.getName());

	// Property -- text that is rendered
	public static final IPropertyName	PROPERTY_LABEL			= new PropertyName("label");

	protected void _init() throws Exception {
		setProperty(PROPERTY_LABEL, "");
	}
	
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		// Every property change invalidates the widget, not only a change to the label.
		invalidate();
	}
  
	protected void _render(Writer out) throws Exception {
		out.write(getPropertyAsString(PROPERTY_LABEL));
	}
}
