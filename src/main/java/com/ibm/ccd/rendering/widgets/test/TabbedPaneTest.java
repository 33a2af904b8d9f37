/*
 * Builds a test page for TabbedPaneWidget that shows the pane through a WidgetIntrospector, with a
 * back button above it. _init creates each child through buildWidget: a clickable image with its
 * own introspector, a script evaluator that reports PROPERTY_DONE to this page, and a 600x400
 * tabbed pane whose titles and access keys come from parallel three-entry arrays. The pane's
 * introspector is then given a sample script by setSuggestions, which needs that introspector to
 * exist already. _render writes the back button, a horizontal rule, the pane's introspector and a
 * window-title script.
 */
package com.ibm.ccd.rendering.widgets.test;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.ScriptEvaluatorWidget;
import com.ibm.ccd.rendering.widgets.TabbedPaneWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;

public class TabbedPaneTest extends BasicTest {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(TabbedPaneTest.class.getName());

	/**
	 * Names follow the same pattern as the fields: the field name, a three-letter code and a
	 * widget path passed to buildWidget.
	 */
	public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");

	public static final IWidget.IWidgetName WIDGET_WTABBEDPANE = new IWidget.WidgetName("wTabbedPane", "TPN", "rendering/TabbedPaneWidget");
	public static final IWidget.IWidgetName WIDGET_WTABBEDPANEINTROSPECTOR = new IWidget.WidgetName("wTabbedPaneIntrospector", "TPI", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WCLKIMG = new IWidget.WidgetName("wClkImg", "CIM", "rendering/ClickableImageWidget");
	public static final IWidget.IWidgetName WIDGET_WCLKIMGINTROSPECTOR = new IWidget.WidgetName("wClkImgIntrospector", "CII", "rendering/WidgetIntrospector");

	public static final IWidget.IWidgetName WIDGET_WSCRIPTEVAL = new IWidget.WidgetName("wScriptEval", "SRV", "rendering/ScriptEvaluatorWidget");

	private BackButtonWidget wBackButton;

	private TabbedPaneWidget wTabbedPane;
	private ClickableImageWidget wClkImg;
	private WidgetIntrospector wClkImgIntrospector;
	private WidgetIntrospector wTabbedPaneIntrospector;
	private ScriptEvaluatorWidget wScriptEval;
	
	protected void _init() throws Exception {
		
		wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);
		
		wClkImg = (ClickableImageWidget) buildWidget(WIDGET_WCLKIMG);
		// The image source is the localized refresh image string, and the width and height are
		// given as strings.
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_SRC,
				m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_REFRESH).toString());
		wClkImg.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "C");
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "200");
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "200");
		wClkImg.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.RENDER_INFO_CLICKABLEIMAGEWIDGET_TOOLTIP).toString());
		wClkImgIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WCLKIMGINTROSPECTOR);
		// Rendering of the introspected widget is switched off, and the view starts expanded.
		wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_RENDER_INTROSPECTED, false);
		wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_EXPANDED, true);
		wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wClkImg);

		wScriptEval = (ScriptEvaluatorWidget) buildWidget(WIDGET_WSCRIPTEVAL);
		// This page is registered as a synchronous listener for the evaluator's PROPERTY_DONE
		// property.
		wScriptEval.addSyncListenerForProperty(this,
				ScriptEvaluatorWidget.PROPERTY_DONE);

				
		wTabbedPane = (TabbedPaneWidget) buildWidget(WIDGET_WTABBEDPANE);
		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_HEIGHT, "400");
		wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_WIDTH, "600");
		
		// Each title wraps a localized label in an anchor whose title attribute shows the
		// bracketed access key: entry 0 shows [C], entry 1 [I] and entry 2 [E], matching
		// aPanesAccessKeys by position.
		String[] aPanesTitles = { "<a title=\"[C]\">"
				+ m_ctx.getMessage(ResourceList.RENDER_INFO_CLICKABLE_IMAGE).toString()
				+ "</a>",
				"<a title=\"[I]\">"
						+ m_ctx.getMessage(ResourceList.RENDER_INFO_CLICKABLE_IMAGE).toString()
						+ " "
						+ m_ctx.getMessage(ResourceList.RENDER_INFO_INTROSPECTOR).toString()
						+ "</a>",
						"<a title=\"[E]\">"
								+ m_ctx.getMessage(ResourceList.RENDER_INFO_SCRIPT_EVALUATOR).toString()
								+ "</a>" 
							};
		
		String[] aPanesAccessKeys = {"C", "I", "E"};
		// Both arrays become maps through ScriptUtils.buildHashMapFromArray; the suggestion script
		// reads entries 0, 1 and 2, the same positions as the array elements.
		wTabbedPane
				.setProperty(
						TabbedPaneWidget.PROPERTY_PANES_TITLES,
						ScriptUtils.buildHashMapFromArray(aPanesTitles));
				
		wTabbedPane
				.setProperty(
						TabbedPaneWidget.PROPERTY_PANES_ACCESSKEYS,
						ScriptUtils.buildHashMapFromArray(aPanesAccessKeys));
		
		// This introspector is built after the pane so that it can be handed the configured pane,
		// and before setSuggestions, which writes to it.
		wTabbedPaneIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTABBEDPANEINTROSPECTOR);
		wTabbedPaneIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wTabbedPane);
		
		setSuggestions();
		
	}

	protected void _render(Writer out) throws Exception {
		// The tabbed pane is not rendered directly; only its introspector is written here, after
		// the back button and the rule.
		wBackButton.render(out, this);
		out.write("<hr>");
		wTabbedPaneIntrospector.render(out, this);
		out.write(new StringBuffer().append(
				"<script>top.document.title='").append(this.getClass().getName())
				.append("';</script>\n")
				.toString());
		
	}

	/**
	 * Supplies sample script text that reads the introspected property and copies it into a new
	 * array, suffixing entry 0 and keeping entries 1 and 2 unchanged, then returns the copy. For
	 * example, a title T becomes "T - modified ". Each line ends with a newline plus an HTML line
	 * break, so it breaks both as plain text and as HTML.
	 */
	private void setSuggestions() {
	
		wTabbedPaneIntrospector
				.setSuggestions(  "hm = widget.getWidgetProperty(property);\n<br>"
								+ "hmNew = [];\n<br>"
								+ "hmNew[0] = hm[0] + \" - modified \";\n<br>"
								+ "hmNew[1] = hm[1];\n<br>"
								+ "hmNew[2] = hm[2];\n<br>"
								+ "return hmNew;\n" + "\n<br><br>"
							    );
	}

}
