/*
 * Renders a button as an anchor wrapping an image, written after the base button's own rendering.
 * _init sets image defaults after the parent's. _render picks the click behaviour: an explicit
 * script, a direct form submit for the catalog add and delete images, or the parent's onclick. The
 * submit path writes the clicked count into the element at the clicked property's absolute path.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

public class ClickableImageWidget extends AbstractButtonWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(ClickableImageWidget.class.getName());
	
	// property in
	public static final IWidget.IPropertyName PROPERTY_TOOLTIP = new IWidget.PropertyName("tooltip");
	public static final IWidget.IPropertyName PROPERTY_EXTRA = new IWidget.PropertyName("extra");
	public static final IWidget.IPropertyName PROPERTY_BORDER = new IWidget.PropertyName("border");
	public static final IWidget.IPropertyName PROPERTY_SRC = new IWidget.PropertyName("src");	
	public static final IWidget.IPropertyName PROPERTY_WIDTH = new IWidget.PropertyName("width");	
	public static final IWidget.IPropertyName PROPERTY_HEIGHT = new IWidget.PropertyName("height");	
	public static final IWidget.IPropertyName PROPERTY_ALIGN = new IWidget.PropertyName("align");
	public static final IWidget.IPropertyName PROPERTY_JAVASCRIPT_ONCLICK = new IWidget.PropertyName("javascript_onclick");
	
	protected void _init() throws Exception {
		super._init();
		
		setProperty(PROPERTY_BORDER, "0");
		setProperty(PROPERTY_SRC, "");
		setProperty(PROPERTY_WIDTH, "");
		setProperty(PROPERTY_HEIGHT, "");
		setProperty(PROPERTY_ALIGN, "absmiddle");
		setProperty(PROPERTY_EXTRA, "");
		
		// Null means no custom script, letting _render fall back to the enabled-state logic.
		setProperty(PROPERTY_JAVASCRIPT_ONCLICK, null);
		
	}

	protected void _render(Writer out) throws Exception {
		
		super._render(out);
		
		// Visibility is checked after the parent render, so whatever super._render writes appears
		// even for a hidden widget.
		if(!getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE))
			return;
		
		int nClicked = getPropertyAsInt(IActionWidget.PROPERTY_CLICKED);
		
		boolean bSubmitAlternateDefined = !getPropertyAsString(IActionWidget.PROPERTY_SUBMIT_ALTERNATE).equals("");
		
		boolean bEnabled = getPropertyAsBoolean(IActionWidget.PROPERTY_ENABLED);
		
		// Only an enabled button shows the hand cursor.
		String style = bEnabled ? "cursor:hand" : "";
		
		String sTooltip = getPropertyAsString(PROPERTY_TOOLTIP);
		
		String sWidth = getPropertyAsString(PROPERTY_WIDTH);
		String sHeight = getPropertyAsString(PROPERTY_HEIGHT);
		
		
		String imgSource = getPropertyAsString(PROPERTY_SRC);
		
		// These image sources are compared with the src property to recognise add and delete
		// buttons.
		MessageBundle.Image addImg = m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_ADD);
		MessageBundle.Image delImg = m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_DELETE);
		
		if(!sTooltip.equals(""))
			out.write( "<map title=\"" + sTooltip + "\">" );
		
		out.write("<a tabindex=0 onkeydown='keyboardClick(this)' id='" + getButtonId() + "' " );
		// The extra property is written as raw attribute text inside the anchor tag.
		out.write( "" + getProperty(PROPERTY_EXTRA) );

		Object jsOnClick = getProperty(PROPERTY_JAVASCRIPT_ONCLICK);
		
		// A custom script wins even when the widget is disabled; a disabled widget without one
		// gets no onclick at all.
		if(jsOnClick != null) {
	 	    out.write( "onclick='" + jsOnClick + "' " );
		}
		else if (bEnabled){
			// add and delete images submit the form directly
			if(	imgSource.equals(addImg.getSrc()) ||
				imgSource.equals(delImg.getSrc())	){
				// Clears the active element name, raises the clicked value by one and submits;
				// with nClicked at 2 the field is set to "3".
				out.write(" onclick=' g_rend.m_sActiveElementName = \"\" ;setEltValue(\"" + computeAbsolutePath(IActionWidget.PROPERTY_CLICKED) + "\",\"value\",\"" + (1 + nClicked) + "\");submitForm();;'");
			}
			else out.write( " onclick='" + getOnclick() + "' " );
		} 
		out.write( " >\n");

		out.write("<span id='" + computeAbsolutePath("_img") + "' style=\"" + style + "\">");
		out.write("<img id=img_" + hashCode() + " src=\"");
		out.write(getPropertyAsString(PROPERTY_SRC));
		out.write("\" name=\"" + computeAbsolutePath("img") + "\"");
		
		// An empty width or height omits the attribute, so the image keeps its natural size.
		if(!sWidth.equals("")) 
			out.write( " width=" + sWidth );
		
		if(!sHeight.equals("")) 
			out.write( " height=" + sHeight );
			
		out.write( " border="  + getProperty(PROPERTY_BORDER) );
		out.write( " align="  + getProperty(PROPERTY_ALIGN) );
		out.write("></span></a>" );
		
		if(!sTooltip.equals(""))
			out.write( "</map>" );
		
	}

}
