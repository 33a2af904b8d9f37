/*
 * Builds a test page that puts a BasicTest inside a DetachableWidget whose detach control is a
 * styled ImageButtonWidget. _init creates the three children through buildWidget and wires the
 * button and the content into the detachable container. It must therefore run before _render,
 * which draws only that container and then emits a script that sets the top window title to the
 * class name.
 */
package com.ibm.ccd.rendering.widgets.test;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.DetachableWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

/**
 * Test widget that wraps a BasicTest inside a detachable widget
 * with its own detach button.
 */
public class DetachableBasicTest extends AbstractWidget {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(DetachableBasicTest.class.getName());
	
	/**
	 * Each name pairs the field's name, a three-letter code and a widget path, and is passed to
	 * buildWidget to create the matching child.
	 */
	public static final IWidget.IWidgetName WIDGET_WDETACHABLE  = new IWidget.WidgetName("wDetachable", "DTH", "rendering/DetachableWidget");
	public static final IWidget.IWidgetName WIDGET_WDETACHBUTTON  = new IWidget.WidgetName("wDetachButton", "DTB", "rendering/ImageButtonWidget");
	public static final IWidget.IWidgetName WIDGET_WBASICTEST  = new IWidget.WidgetName("wBasicTest", "BST", "rendering/test/BasicTest");
	
	/**
	 * The children are held in fields so that _render can reach the container that _init built.
	 */
	private BasicTest wBasicTest;
	private ImageButtonWidget wDetachButton;
	private DetachableWidget wDetachable;

	/**
	 * This method is used to initialize every children widget
	 * 
	 * @throws exceptions
	 */
	protected void _init() throws Exception {
		
		// The content and the button are built first because the container further down takes both
		// as property values.
		wBasicTest = (BasicTest) buildWidget(WIDGET_WBASICTEST);

		wDetachButton = ( ImageButtonWidget)buildWidget(WIDGET_WDETACHBUTTON);
		// The label and the tooltip both use the same localized detach message, converted to a
		// String.
		wDetachButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.CATALOG_LEXICON_DETACH).toString());
		wDetachButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.CATALOG_LEXICON_DETACH).toString());
		// Colours are six-digit hex strings with no leading '#'; the clicked background and the
		// clicked highlight reuse the normal background value b1bbcc.
		wDetachButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
		wDetachButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "c6cedd");
		wDetachButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "a1a9b6");
		wDetachButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_CLICKED, "b1bbcc");
		wDetachButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR_OVER, "444444");
		wDetachButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR_DOWN, "242424");
		wDetachButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR_CLICKED, "b1bbcc");
		
		wDetachable = (DetachableWidget) buildWidget(WIDGET_WDETACHABLE);
		wDetachable.setProperty(DetachableWidget.PROPERTY_DETACH_BUTTON, wDetachButton);
		wDetachable.setProperty(DetachableWidget.PROPERTY_CONTENT, wBasicTest);

	}
	
	public void _render(Writer out) throws Exception {
		// The button and the BasicTest are not rendered directly here; they reach the page only as
		// properties of this container, and wDetachable is null unless _init ran first.
		wDetachable.render(out, this);
		// sets the browser window title to this widget's class name
		out.write(new StringBuffer().append("<script>top.document.title='").append(this.getClass().getName()).append("';</script>\n").toString());
	
	}
	
}
