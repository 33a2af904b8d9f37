/*
 * Renders a clickable button as an HTML anchor around nested tables. The outer cell and the label
 * cell get ids built from this object's hash code, so inline mouse handlers can recolor them by
 * id. Each colour for the over, down, out and clicked states comes from its property, or from a
 * built-in default when that property is unset. A disabled button gets no handlers and a fixed,
 * uppercase label style. A non-empty tooltip wraps the whole output in a titled map element.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;

import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

public class ImageButtonWidget extends AbstractButtonWidget {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static Logger logger = Logger.getLogger(ImageButtonWidget.class.getName());
	
	// background colors
	public static final IPropertyName	PROPERTY_BGCOLOR	= new PropertyName("bgColor");
	public static final IPropertyName	PROPERTY_BGCOLOR_OVER	= new PropertyName("bgColorOver");
	public static final IPropertyName	PROPERTY_BGCOLOR_DOWN	= new PropertyName("bgColorDown");
	/**
	 * Uses the same key, "bgColor", as PROPERTY_BGCOLOR, so both constants read and write one
	 * property; the highlight and shadow OUT constants below do the same.
	 */
	public static final IPropertyName	PROPERTY_BGCOLOR_OUT	= new PropertyName("bgColor");
	public static final IPropertyName	PROPERTY_BGCOLOR_CLICKED	= new PropertyName("bgColorClicked");
	
	// highlight colors
	public static final IPropertyName	PROPERTY_HIGHLIGHTCOLOR	= new PropertyName("highlightColor");
	public static final IPropertyName	PROPERTY_HIGHLIGHTCOLOR_OVER	= new PropertyName("highlightColorOver");
	public static final IPropertyName	PROPERTY_HIGHLIGHTCOLOR_DOWN	= new PropertyName("highlightColorDown");
	public static final IPropertyName	PROPERTY_HIGHLIGHTCOLOR_OUT	= new PropertyName("highlightColor");
	public static final IPropertyName	PROPERTY_HIGHLIGHTCOLOR_CLICKED	= new PropertyName("highlightColorClicked");
	
	// shadow colors
	public static final IPropertyName	PROPERTY_SHADOWCOLOR	= new PropertyName("shadowColor");
	public static final IPropertyName	PROPERTY_SHADOWCOLOR_OVER	= new PropertyName("shadowColorOver");
	public static final IPropertyName	PROPERTY_SHADOWCOLOR_DOWN	= new PropertyName("shadowColorDown");
	public static final IPropertyName	PROPERTY_SHADOWCOLOR_OUT	= new PropertyName("shadowColor");
	public static final IPropertyName	PROPERTY_SHADOWCOLOR_CLICKED	= new PropertyName("shadowColorClicked");
	
	// Property -- String that appears on the button.
	public static final IPropertyName	PROPERTY_LABEL			= new PropertyName("label");
	
	// Property -- font-size for the label text.  examples: 8pt, 11px
	public static final IPropertyName	PROPERTY_FONTSIZE			= new PropertyName("fontSize");
	
	// Property -- extra text that will go in the anchor tag of the link
	public static final IPropertyName	PROPERTY_EXTRA			= new PropertyName("extra");
	public static final IPropertyName	PROPERTY_TOOLTIP		= new PropertyName("tooltip");
	
	// initialize this widget...
	protected void _init() throws Exception {
		super._init();
		// Seeding these with empty strings means a button with no tooltip or extra text renders no
		// map wrapper and adds nothing to the anchor tag.
		setProperty(PROPERTY_EXTRA, "");
		setProperty(PROPERTY_LABEL, "");
		setProperty(PROPERTY_TOOLTIP, "");
	}
	
	// render...
	protected void _render(Writer out) throws Exception {
		super._render(out);
		// An invisible button writes nothing beyond the superclass output.
		if(!getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE)) {
			return;
		}
		
		m_ctx.getImageString(ResourceList.RENDER_IMAGE_SPACER, 1, 1, 0).toString();
		getPropertyAsInt(IActionWidget.PROPERTY_CLICKED);
		
		boolean bEnabled = getPropertyAsBoolean(IActionWidget.PROPERTY_ENABLED);
		boolean bSubmitAlternateDefined  = !getPropertyAsString( IActionWidget.PROPERTY_SUBMIT_ALTERNATE ).equals("");
		
		// value for style="font-size..."
		boolean bFontSizeDefined	= getProperty( PROPERTY_FONTSIZE ) != null;
		
		// background colors
		boolean bBgColorDefined	= getProperty( PROPERTY_BGCOLOR ) != null;
		boolean bMouseOverBgColorDefined	= getProperty( PROPERTY_BGCOLOR_OVER ) != null;
		boolean bMouseDownBgColorDefined	= getProperty( PROPERTY_BGCOLOR_DOWN ) != null;
		boolean bMouseOutBgColorDefined	= getProperty( PROPERTY_BGCOLOR_OUT ) != null;
		boolean bClickedBgColorDefined	= getProperty( PROPERTY_BGCOLOR_CLICKED ) != null;
		
		// highlight colors
		boolean bHighlightColorDefined	= getProperty( PROPERTY_HIGHLIGHTCOLOR ) != null;
		boolean bMouseOverHighlightColorDefined	= getProperty( PROPERTY_HIGHLIGHTCOLOR_OVER ) != null;
		boolean bMouseDownHighlightColorDefined	= getProperty( PROPERTY_HIGHLIGHTCOLOR_DOWN ) != null;
		boolean bMouseOutHighlightColorDefined	= getProperty( PROPERTY_HIGHLIGHTCOLOR_OUT ) != null;
		boolean bClickedHighlightColorDefined	= getProperty( PROPERTY_HIGHLIGHTCOLOR_CLICKED ) != null;
		
		// shadow colors
		boolean bShadowColorDefined	= getProperty( PROPERTY_SHADOWCOLOR ) != null;
		boolean bMouseOverShadowColorDefined	= getProperty( PROPERTY_SHADOWCOLOR_OVER ) != null;
		boolean bMouseDownShadowColorDefined	= getProperty( PROPERTY_SHADOWCOLOR_DOWN ) != null;
		boolean bMouseOutShadowColorDefined	= getProperty( PROPERTY_SHADOWCOLOR_OUT ) != null;
		boolean bClickedShadowColorDefined	= getProperty( PROPERTY_SHADOWCOLOR_CLICKED ) != null;
		
		// The hand cursor is shown only when the button can be clicked.
		String style = bEnabled ? "cursor:hand":"";
		
		String sTooltip = getPropertyAsString(PROPERTY_TOOLTIP);
		// sTooltip is read once, so this check and the closing one at the end always agree, and
		// the map element stays balanced.
		if(!sTooltip.equals("")){
			out.write("<map title=\""+escapeHtml(sTooltip)+"\">");
		}
		
		// ids of the outer cell (super) and the label cell (main), whose colors the mouse handlers change
		String hash = hashCode()+"";
		String hash_main = "main_"+hash;
		String hash_super = "super_"+hash;
		
		// All the Colors
		String overBg = "" + (bMouseOverBgColorDefined?getProperty( PROPERTY_BGCOLOR_OVER ):"e4e4e4");
		String overHigh = "" + (bMouseOverHighlightColorDefined?getProperty( PROPERTY_HIGHLIGHTCOLOR_OVER ):"ffffff");
		String overShadow = "" + (bMouseOverShadowColorDefined?getProperty( PROPERTY_SHADOWCOLOR_OVER ):"000000");
		String downBg = "" + (bMouseDownBgColorDefined?getProperty( PROPERTY_BGCOLOR_DOWN ):"d4d4d4");
		String downHigh = "" + (bMouseDownHighlightColorDefined?getProperty( PROPERTY_HIGHLIGHTCOLOR_DOWN ):"000000");
		String downShadow = "" + (bMouseDownShadowColorDefined?getProperty( PROPERTY_SHADOWCOLOR_DOWN ):"ffffff");
		String outBg = "" + (bMouseOutBgColorDefined?getProperty( PROPERTY_BGCOLOR ):"e4e4e4");
		String outHigh = "" + (bMouseOutHighlightColorDefined?getProperty( PROPERTY_HIGHLIGHTCOLOR ):"444444");
		String outShadow = "" + (bMouseOutShadowColorDefined?getProperty( PROPERTY_SHADOWCOLOR ):"444444");
		String clickBg = "" + (bClickedBgColorDefined?getProperty( PROPERTY_BGCOLOR_CLICKED ):"c4c4c4");
		String clickHigh = "" + (bClickedHighlightColorDefined?getProperty( PROPERTY_HIGHLIGHTCOLOR_CLICKED ):"646464");
		String clickShadow = "" + (bClickedShadowColorDefined?getProperty( PROPERTY_SHADOWCOLOR_CLICKED ):"646464");
		
		// onClick - ACTION
		
		out.write( "<a tabindex=0 onkeydown=\"keyboardClick(this)\"  id=\"" + getButtonId() + "\" ");
		out.write( getPropertyAsString ( PROPERTY_EXTRA ) );
		
		// Before the action, the handler blurs the focused form element. The action runs only
		// while isFormBlocked() is false. The dataEntryClick call, carrying the clicked-state
		// colours, is passed to getOnclick, and its result becomes the handler body.
		if ( bEnabled == true ) {
			out.write(" onclick='var ele = document.activeElement; if(ele != null && ele.form){if(ele.blur)ele.blur();} if (!isFormBlocked()) { "
						+ getOnclick( "dataEntryClick(\""+hash_main+"\",\""+hash_super+"\",\""+clickBg+"\",\""+clickHigh+"\",\""+clickShadow+"\"); ")
						+ "} ' >");
		} else {
			// A disabled button still gets an anchor, closed at the end of its branch, but with no
			// click handler.
			out.write(" > ");			
		}
		
		if ( bEnabled == true ) {
			// The span id is derived from getButtonId(), so it is tied to the anchor's id.
			out.write("\n<span style=\"" + style + "\" id=\"span_"  + getButtonId() + "\" ");
			
			// onMouseOver - GENERAL APPEARANCE (COLOR)
			out.write("onMouseOver='dataEntryMouseOver(\""+hash_main+"\",\""+hash_super+"\",\""+overBg+"\",\""+overHigh+"\",\""+overShadow+"\")' ");
			
			// onMouseDown - ACTION APPEARANCE (COLOR)
			out.write("onMouseDown=' if (!isFormBlocked()) { dataEntryMouseDown(\""+hash_main+"\",\""+hash_super+"\",\""+downBg+"\",\""+downHigh+"\",\""+downShadow+"\"); }' ");
			
			out.write("} ' ");
			
			// onMouseOut - RESET APPEARANCE (COLORS)
			out.write("onMouseOut='dataEntryMouseOut(\""+hash_main+"\",\""+hash_super+"\",\""+outBg+"\",\""+outHigh+"\",\""+outShadow+"\")' ");
			out.write(">\n");
			out.write("<table border=0 cellspacing=0 cellpadding=0><tr><td "+"id=\""+hash_super+"\""+" class=\"btn\">");
			out.write("<table border=0 cellspacing=0 cellpadding=0><tr>" );
			// An unset fontSize falls back to 7pt. A set value is inserted as written, for example
			// "11px".
			out.write("<td id='"+hash_main+"'"+" nowrap style=\"font-size:"+(bFontSizeDefined?getProperty( PROPERTY_FONTSIZE ):"7pt"));
			out.write("; color:#242424; border-color:");
			// The initial border colour matches the mouse-out shadow colour, so the border is
			// unchanged when the mouse leaves.
			out.write((bMouseOutShadowColorDefined)?getPropertyAsString(PROPERTY_SHADOWCOLOR_OUT):"444444");
			// The initial bgcolor default differs from the mouse-out default, so with no colours
			// set the cell background changes after the first mouse-out.
			out.write("; \" class=\"btntxt\" bgcolor=" + (bBgColorDefined?getProperty(PROPERTY_BGCOLOR):"d4d4d4")+">&nbsp;" );
			// Label and tooltip are HTML-escaped; the extra text written into the anchor is not.
			out.write("<b>"+escapeHtml(getPropertyAsString(PROPERTY_LABEL))+"</b>");
			out.write("&nbsp;</td>");
			
			out.write("</tr>");
			out.write("</table>");
			out.write("</td></tr></table>");
			out.write("</span>");
			out.write("</a>\n");
		} else {
						
			out.write("\n<span style=\"" + style + "\" " + ">\n");
			out.write("<table border=0 cellspacing=0 cellpadding=0><tr><td "+"id=\""+hash_super+"\""+" class=\"btn\">");
			out.write("<table border=0 cellspacing=0 cellpadding=0><tr>" );
			out.write("<td id='"+hash_main+"'"+" nowrap style=\"font-size:"+(bFontSizeDefined?getProperty( PROPERTY_FONTSIZE ):"7pt"));
			// A disabled button shows a border only if bgColorClicked-style shadowColorClicked is
			// set. With it unset, the colour is empty and the width is 0px.
			out.write("; color:#848484; border-color:" + (bClickedShadowColorDefined?getProperty( PROPERTY_SHADOWCOLOR_CLICKED ):""));
			out.write("; border-style:solid; border-width:" + (bClickedShadowColorDefined?"1px":"0px"));
			// An unset bgColorClicked leaves the bgcolor attribute empty.
			out.write("; text-transform:uppercase; \" bgcolor=" + (bClickedBgColorDefined?getProperty(PROPERTY_BGCOLOR_CLICKED):"")+">&nbsp;" );
			out.write("<b>"+escapeHtml(getPropertyAsString(PROPERTY_LABEL))+"</b>");
			out.write("&nbsp;</td>");
			
			out.write("</tr>");
			out.write("</table>");
			out.write("</td></tr></table>");
			out.write("</span>");
			out.write("</a>\n");
					
		}
				
		if(!sTooltip.equals("")){
			out.write("</map>");
		}
	}
	
	protected void _renderForType(Writer out) throws Exception {
		// The client script include is written after the superclass's type-level output. The
		// handlers emitted by _render call functions such as dataEntryClick, which the page must
		// define.
		super._renderForType(out);
		
		out.write("<script src=\"/ccd_rendering/imagebutton.js\"></script>\n");
	}
	
	/**
	 * Returns "" for null and replaces &, <, >, double quote and single quote with entities, so
	 * the text can sit inside element content and quoted attributes. For example, a<"b> becomes
	 * a&lt;&quot;b&gt;.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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
}
