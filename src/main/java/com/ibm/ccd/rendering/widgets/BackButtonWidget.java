/*
 * Renders a back button from a back-link string held by the top widget. _init copies that string
 * in and _setProperty wraps it in a BackLink. The render methods then write either the bare button
 * or its form, and write nothing while no link exists.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;
import common.selectBeans.BackLink;

import java.io.Writer;

/**
 * back button
 * 
 */
public class BackButtonWidget extends AbstractWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(BackButtonWidget.class.getName());
	
	// properties in
	private final static IWidget.IPropertyName PROPERTY_BACKLINK = new IWidget.PropertyName("$fromRequest$sBackLink");	

	protected void _init() throws Exception {
		setProperty(PROPERTY_BACKLINK, getTopWidget().getProperty(PROPERTY_BACKLINK));
		pullPropertyFromWidget(PROPERTY_BACKLINK, getTopWidget(), PROPERTY_BACKLINK);
	}

	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		if(pn.equals(PROPERTY_BACKLINK)) {
			// Each new value replaces the BackLink and invalidates the widget, so the next render
			// uses it.
			m_bl = new BackLink(extractString(oValue));
			invalidate();
		}
	}

	protected void _render(Writer out) throws Exception {
		if(null != m_bl)
			out.write(m_bl.getBackButtonWithoutFormWithoutTable(m_ctx));
	}

	protected void _renderForType(Writer out) throws Exception {
		if(null != m_bl)
			out.write(m_bl.getBackButtonForm());
	}

	/**
	 * Stays null until the back-link property is set; both render methods check it before writing.
	 */
	private BackLink m_bl = null;

}
