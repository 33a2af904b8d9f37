/*
 * Base for collapsible panels: a bordered table with a header row holding an ExpandCollapseButton
 * and a bold title, plus a body row that appears only when expanded. Subclasses supply the title
 * and the body through getTitle and _renderBody. The expanded property is kept in step with the
 * child button: _setProperty pushes this widget's value down to the button, and _init ties this
 * property to the button's after setting the initial value. The button's clicks therefore change
 * what _render outputs.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;

import java.io.Writer;

//======================================================================================
public abstract class ExpandableInfoWidget extends AbstractWidget 
{
	//----------------------------------------------------------------------------------
	public final static String copyright =	  "Licensed Material - Property of Acme , 5724-I68."
											+ " (C) Copyright Acme Corp. 2000, 2004"
											+ " - All Rights Reserved."
											+ " US Government Users Restricted Rights"
											+ " - Use, duplication or disclosure restricted"
											+ " by GSA ADP Schedule Contract with Acme Corp.";
	//----------------------------------------------------------------------------------
	private static Logger logger = Logger.getLogger(ExpandableInfoWidget.class.getName());
	//----------------------------------------------------------------------------------
	public static final IWidget.IWidgetName WIDGET_EXPANDBUTTON = new IWidget.WidgetName("wExpandButton", "EXB","rendering/ExpandCollapseButton");
	/**
	 * Set to true in _init, so panels start open.
	 */
	public static final IWidget.IPropertyName PROPERTY_EXPANDED = new IWidget.PropertyName("expanded"); 
	//----------------------------------------------------------------------------------
	private ExpandCollapseButton wExpandButton; 
	//----------------------------------------------------------------------------------
	protected abstract String getTitle();
	protected abstract void _renderBody(Writer out) throws Exception;
	//----------------------------------------------------------------------------------
	protected void _init() throws Exception 
	{
		// Built before the setProperty call below, because _setProperty writes to this child.
		wExpandButton = (ExpandCollapseButton)buildWidget(WIDGET_EXPANDBUTTON);
		setProperty(PROPERTY_EXPANDED, true);
		// Ties this widget's expanded property to the child button's, after the initial value has
		// been pushed down to the button.
		pullPropertyFromWidget(PROPERTY_EXPANDED, wExpandButton, ExpandCollapseButton.PROPERTY_EXPANDED);
	}
	//----------------------------------------------------------------------------------
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception 
	{	
		if (pn.equals(PROPERTY_EXPANDED))
		{
			// The raw value is passed on, so the button's own parsing decides true or false.
			wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, oValue);
			invalidate();
		}
	}
	//----------------------------------------------------------------------------------
	protected void _render(Writer out) throws Exception 
	{
		// One id, built from getSpanId, names both the body span and the span that the height
		// expression measures.
		String sExpandableSpanId = getSpanId() + "/expandableSpan";
		
		out.write("<table cellspacing=0 cellpadding=0 border=0 width='100%' style='border-top:1px solid #ffffff; border-bottom:1px solid #848484; border-left:1px solid #848484; border-right:1px solid #848484'>");
		
		out.write("<tr bgColor='#b1bbcc'>");
		{
			out.write("<td width='12'>");
			// The button sits in the 12-pixel header cell beside the title.
			wExpandButton.render(out, this);
			out.write("</td>");
			
			out.write("<td align=left>");
			// The title is written into the header cell exactly as getTitle returns it.
			out.write("<b>" + getTitle() + "</b>");
			out.write("</td>");
		}
		out.write("</tr>");
		
		// When collapsed, only the header row is written and _renderBody is never called.
		if (getPropertyAsBoolean(PROPERTY_EXPANDED)) 
		{
			out.write("<tr>");
			{
				out.write("<td bgcolor='#b1bbcc' width='12'>");
				// The spacer image keeps the left column 12 pixels wide under the button.
				out.write("<img src='/images/rendering/spacer.gif' width=12 border=0>");
				out.write("</td>");
				
				out.write("<td bgcolor='#b1bbcc'>");
				{
					// The div's size comes from CSS expressions, and onafterupdate calls
					// document.recalc(true) so they are evaluated again after the content changes.
					out.write("<div id=\"expandableDiv_" + getSpanId() + "\" class=\"expandable_info_div\" style=\"" +  getExpandableInfoDivStyle(sExpandableSpanId) + "\" onafterupdate='document.recalc(true);'>");
					{
						out.write("<span id='" + sExpandableSpanId + "'>");
						{
							_renderBody(out);
						}
						out.write("</span>");
					}
					out.write("</div>");
				}
				out.write("</td>");
			}
			out.write("</tr>");
		}
		
		out.write("</table>\n");
	}
	//----------------------------------------------------------------------------------
	protected String getExpandableInfoDivStyle(String sExpandableSpanId)
	{
		// For the id "p/expandableSpan", height becomes
		// expression(getElementById('p/expandableSpan').offsetHeight+12); for a null id the
		// expression body is left empty.
		return   "height:expression("
				+ (  (sExpandableSpanId != null)
				   ? ("getElementById('" + sExpandableSpanId + "').offsetHeight+12") 
				   : "")
				+ "); width:expression(document.body.clientWidth-37); border:0px solid #444444;";
	}
}
//======================================================================================
