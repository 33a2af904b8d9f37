/*
 * Toggles an expanded flag and shows it through a child postback button whose label switches
 * between two glyph spans. _init builds the child and listens for its clicked property; a click
 * arrives in _onchange, which flips the flag through setProperty. _setProperty then stores the
 * flag, swaps the label and invalidates, and it forwards the two label colours to the child. The
 * child must exist before any property is set, because _setProperty writes to it.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;

import java.io.Writer;

//======================================================================================
public class ExpandCollapseButton extends AbstractWidget
{
	//----------------------------------------------------------------------------------
	public final static String copyright =	  "Licensed Material - Property of Acme , 5724-I68."
											+ " (C) Copyright Acme Corp. 2000, 2004"
											+ " - All Rights Reserved."
											+ " US Government Users Restricted Rights"
											+ " - Use, duplication or disclosure restricted"
											+ " by GSA ADP Schedule Contract with Acme Corp.";
	//----------------------------------------------------------------------------------
	private static Logger logger = Logger.getLogger(ExpandCollapseButton.class.getName());
	//----------------------------------------------------------------------------------
	public static final IWidget.IPropertyName PROPERTY_EXPANDED = new IWidget.PropertyName("expanded");
	public static final IWidget.IPropertyName PROPERTY_LABELCOLOR_OUT = new IWidget.PropertyName("labelColorOut");
	public static final IWidget.IPropertyName PROPERTY_LABELCOLOR_OVER = new IWidget.PropertyName("labelColorOver");
	//----------------------------------------------------------------------------------
	public static final IWidget.IWidgetName WIDGET_EXPANDBUTTON = new IWidget.WidgetName("wExpandButton", "EBT", "rendering/PostbackWidget");
	/**
	 * Null until _init builds it.
	 */
	private PostbackWidget wExpandButton = null;
	//----------------------------------------------------------------------------------
	private boolean m_bExpanded = false;
	//----------------------------------------------------------------------------------
	private final static String m_sExpand = "<span " + "style=\"font-family:webdings;\"" + ">&#x36;</span>";
	/**
	 * The label m_sExpand is shown while collapsed, and m_sCollapse while expanded.
	 */
	private final static String m_sCollapse = "<span "  + "style=\"font-family:webdings;\"" + ">&#x35;</span>";
	//----------------------------------------------------------------------------------
	protected void _init() throws Exception 
	{
		// Built first, because the setProperty call below reaches _setProperty, which writes to
		// this child.
		wExpandButton = (PostbackWidget)buildWidget(WIDGET_EXPANDBUTTON);
		// Subscribes to the child's clicked property, so clicks reach _onchange.
		wExpandButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		// Starts collapsed, which also sets the child's label to m_sExpand.
		setProperty(PROPERTY_EXPANDED, false);
	}
	//----------------------------------------------------------------------------------
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception 
	{								
		if (pn.equals(PROPERTY_EXPANDED))
		{
			// extractBoolean receives both Boolean values and the "true"/"false" strings that
			// _onchange passes.
			m_bExpanded = extractBoolean(oValue);
			wExpandButton.setProperty(PostbackWidget.PROPERTY_LABEL, (m_bExpanded)?m_sCollapse:m_sExpand);
			invalidate();
		}
		else if (pn.equals(PROPERTY_LABELCOLOR_OUT))
		{
			wExpandButton.setProperty(PostbackWidget.PROPERTY_LABELCOLOR_OUT, oValue);
			invalidate();
		}
		else if (pn.equals(PROPERTY_LABELCOLOR_OVER))
		{
			wExpandButton.setProperty(PostbackWidget.PROPERTY_LABELCOLOR_OVER, oValue);
			invalidate();
		}
	}
	//----------------------------------------------------------------------------------
	protected void _onchange(String sModifiedPath) throws Exception
	{
		// Turns the changed path into a property name relative to the child button.
		IWidget.IPropertyName pn = wExpandButton.computeRelativePath(sModifiedPath);
		
		// If m_bExpanded is false, a click sets "true", and the label becomes m_sCollapse.
		if (pn.equals(IActionWidget.PROPERTY_CLICKED)) 
			setProperty(PROPERTY_EXPANDED, m_bExpanded?"false":"true");
	}
	//----------------------------------------------------------------------------------
	protected void _render(Writer out) throws Exception 
	{
		// Only the child button is rendered; its label shows the current state.
		wExpandButton.render(out, this);
	}
}
//======================================================================================
