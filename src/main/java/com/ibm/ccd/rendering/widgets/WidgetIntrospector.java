/*
 * Renders an HTML panel that lists the properties of one target widget as editable text boxes,
 * along with the widgets it contains, the widgets it listens to and the widgets listening to it,
 * and writes edited values back to the target. The target is set through the introspectedWidget
 * property. Clicking the introspect button calls introspect, which frees and rebuilds every row
 * widget and registers this object as a listener on the target. Changes from the buttons, the
 * script popups and the target itself all arrive in _onchange, which decides what to do by
 * comparing the modified path with each possible source. The row lists and the text-box-to-popup
 * map are shared by the build methods, the read-only handling and the render methods.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Const;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * This widget allows to introspect a set of properties and the listener relationships for a specific widget.
 * 
 * It uses PopupWidgetIntrospector to introspect related widgets.
 * 
 */
public class WidgetIntrospector extends AbstractWidget
{
	static public final String copyright =
"Licensed Material - Property of Northwind Systems "
+ ", 5724-I68. (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. "
+ "US Government Users Restricted Rights - Use, duplication or disclosure "
+ "restricted by GSA ADP Schedule Contract with Northwind Systems.";

static private Logger logger = Logger.getLogger(WidgetIntrospector.class.getName());

	private static final String INTROSPECTOR = "Introspector";
	
	/**
	 * Only introspectedWidget, expanded and readOnly are handled in _setProperty;
	 * renderIntrospected is only read in _render, and introspectedProperty is stored on row text
	 * boxes and script popups to record which target property each one edits.
	 */
	public static final IPropertyName PROPERTY_EXPANDED = new PropertyName("expanded");
	public static final IPropertyName PROPERTY_RENDER_INTROSPECTED = new PropertyName("renderIntrospected");
	public static final IPropertyName PROPERTY_READONLY = new PropertyName("readOnly");
	public static final IPropertyName PROPERTY_INTROSPECTED_WIDGET = new PropertyName("introspectedWidget");
	public static final IPropertyName PROPERTY_INTROSPECTED_PROPERTY = new PropertyName("introspectedProperty");
	
	/**
	 * The per-row names (introspectedProperty, propertyPopup, introspectedSubWidget,
	 * subWidgetPopup) act as templates: the build methods add a suffix so each row gets its own
	 * widget, e.g. introspectedProperty with "3" for the fourth sorted property.
	 */
	public static final IWidgetName WIDGET_EXPANDBUTTON = new WidgetName("wExpandButton","EBT","rendering/ExpandCollapseButton");
	public static final IWidgetName WIDGET_INTROSPECTED_PROPERTY = new WidgetName("introspectedProperty","INP","rendering/TextBoxWidget");
	public static final IWidgetName WIDGET_PROPERTY_POPUP = new WidgetName("propertyPopup","PRP","rendering/PopupScriptEvaluatorWidget");
	public static final IWidgetName WIDGET_INTROSPECTED_SUBWIDGET = new WidgetName("introspectedSubWidget","ISW","rendering/TextBoxWidget");
	public static final IWidgetName WIDGET_SUBWIDGET_POPUP = new WidgetName("subWidgetPopup","SWP","rendering/PopupWidgetIntrospector");
	public static final IWidgetName WIDGET_APPLYBUTTON = new WidgetName("wApplyButton", "ALB", "rendering/TextButtonWidget");
	public static final IWidgetName WIDGET_INTROSPECTBUTTON = new WidgetName("wIntrospectButton", "ITB", "rendering/TextButtonWidget");
		
	private ExpandCollapseButton wExpandButton = null;
	/**
	 * _onchange and _render use this without a null check, so it must be set before either of them
	 * runs.
	 */
	private IWidget wIntrospectedWidget = null;
	private TextButtonWidget wApplyButton;
	private TextButtonWidget wIntrospectButton;
	/**
	 * Boxes for the target's own properties, in sorted name order; each box holds its property
	 * name under introspectedProperty.
	 */
	private ArrayList m_alTextBoxesForProperties = new ArrayList();
	/**
	 * These related-widget lists hold disabled boxes, each carrying the related widget under
	 * introspectedWidget and showing its class name as the value.
	 */
	private ArrayList m_alTextBoxesForChildrenWidgets = new ArrayList();
	private ArrayList m_alTextBoxesForListeningWidgets = new ArrayList();
	private ArrayList m_alTextBoxesForListenedWidgets = new ArrayList();
	/**
	 * Maps a row text box to the popup shown beside it. Property rows get an entry only when the
	 * value is not a String, Number or Boolean; related-widget rows always get one. A key present
	 * here also marks a property box as not directly editable.
	 */
	private HashMap m_hmTextBoxPopupButton = new HashMap();
	/**
	 * Written above the property table when the panel is expanded; an empty string suppresses that
	 * row.
	 */
	private String m_sSuggestions = "";
	
	public void setSuggestions(String sSuggestions) 
	{
		m_sSuggestions = sSuggestions;	
	}
	
	/**
	 * Builds the buttons and sets the default property values.
	 * 
	 */
	protected void _init() throws Exception 
	{
		// Each button gets an async listener on its clicked or expanded property, so user actions
		// come back through _onchange.
		wApplyButton = (TextButtonWidget) buildWidget(WIDGET_APPLYBUTTON);
		wApplyButton.setProperty(TextButtonWidget.PROPERTY_LABEL,m_ctx.getMessage(ResourceList.CATALOG_LEXICON_APPLY).toString());
		wApplyButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		wIntrospectButton = (TextButtonWidget) buildWidget(WIDGET_INTROSPECTBUTTON);
		wIntrospectButton.setProperty(TextButtonWidget.PROPERTY_LABEL,m_ctx.getMessage(ResourceList.RENDER_INFO_INTROSPECT).toString());
		wIntrospectButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		wExpandButton = (ExpandCollapseButton) buildWidget(WIDGET_EXPANDBUTTON);
		wExpandButton.addAsyncListenerForProperty(this, ExpandCollapseButton.PROPERTY_EXPANDED);
		// These defaults go through _setProperty, whose expanded and readOnly branches use
		// wExpandButton and wApplyButton, so the buttons must be built before these calls.
		setProperty(PROPERTY_EXPANDED, false);
		setProperty(PROPERTY_RENDER_INTROSPECTED, true);
		setProperty(PROPERTY_READONLY, false);
		// Starts with no target; introspect does nothing until one is set.
		setProperty(PROPERTY_INTROSPECTED_WIDGET, null);
	}	
	
	
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag flag) throws Exception
	{
		if (PROPERTY_INTROSPECTED_WIDGET.equals(pn))
		{
			// Only the reference changes here; the rows stay as they are until introspect runs.
			wIntrospectedWidget = (IWidget) oValue;
		}
		else
		if (pn.equals(PROPERTY_EXPANDED))
		{
			// Passes the value on to the expand button and marks this widget for redraw.
			wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, oValue);
			invalidate();
		}
		else
		if (PROPERTY_READONLY.equals(pn))
		{
			// Read-only disables the apply button, every property box and every property popup;
			// boxes for non-text values stay disabled when read-only is turned
			// off.
			boolean bEnabled = !extractBoolean(oValue);
			wApplyButton.setProperty(IActionWidget.PROPERTY_ENABLED, "" + bEnabled);
			// Only property rows are touched; related-widget rows keep the disabled state they
			// were built with.
			for(int i=0; i<m_alTextBoxesForProperties.size(); i++)
			{
				TextBoxWidget wTextBox = (TextBoxWidget) m_alTextBoxesForProperties.get(i);
				wTextBox.setProperty(TextBoxWidget.PROPERTY_ENABLED, "" + (bEnabled && !m_hmTextBoxPopupButton.containsKey(wTextBox)));
				PopupScriptEvaluatorWidget wPopupButton = (PopupScriptEvaluatorWidget) m_hmTextBoxPopupButton.get(wTextBox); 
				if (wPopupButton != null)
					wPopupButton.setProperty(PopupScriptEvaluatorWidget.PROPERTY_ENABLED, "" + bEnabled);
			}
			invalidate();
		}
	}

	/**
	 * Notifies that the widget referenced by sModifiedPath has changed.
	 * 
	 * @param sModifiedPath the path of the modified property
	 */
	protected void _onchange(String sModifiedPath) throws Exception 
	{
		// A change on the target's own path means the target changed; every property box is
		// refreshed from the target, using the property name stored on that box.
		if (wIntrospectedWidget.getWidgetPath().equals(sModifiedPath))
		{
			for(int i=0; i<m_alTextBoxesForProperties.size(); i++)
			{
				TextBoxWidget w = (TextBoxWidget) m_alTextBoxesForProperties.get(i);
				IPropertyName pn = (IPropertyName) w.getProperty(PROPERTY_INTROSPECTED_PROPERTY);
				w.setProperty(TextBoxWidget.PROPERTY_VALUE, wIntrospectedWidget.getProperty(pn));
			}
		}
		else
		{
			IPropertyName pn;
			// Otherwise the path is checked against the apply button, then the introspect button,
			// then the expand button, and finally against the map's popups, by comparing
			// computeRelativePath with the property each source fires.
			pn = wApplyButton.computeRelativePath(sModifiedPath);
			if (pn.equals(IActionWidget.PROPERTY_CLICKED))
			{
				for(int i=0; i<m_alTextBoxesForProperties.size(); i++)
				{
					TextBoxWidget w = (TextBoxWidget) m_alTextBoxesForProperties.get(i);
					IPropertyName pnProperty = (IPropertyName) w.getProperty(PROPERTY_INTROSPECTED_PROPERTY);
					// Only enabled boxes are written back, so nothing is applied in read-only
					// mode, and boxes for non-text values, which are kept disabled, never
					// overwrite their property.
					if (w.getPropertyAsBoolean(TextBoxWidget.PROPERTY_ENABLED))
						wIntrospectedWidget.setProperty(pnProperty, w.getProperty(TextBoxWidget.PROPERTY_VALUE));
				}
			}
			else
			{
				pn = wIntrospectButton.computeRelativePath(sModifiedPath);
				if (pn.equals(IActionWidget.PROPERTY_CLICKED))
				{
					// Rebuilds all rows from the target's current state.
					introspect();
				}
				else
				{
					pn = wExpandButton.computeRelativePath(sModifiedPath);
					if (pn.equals(ExpandCollapseButton.PROPERTY_EXPANDED))
					{
						// Copies the button's new state into this widget's expanded property,
						// which passes through _setProperty.
						setProperty(PROPERTY_EXPANDED, wExpandButton.getProperty(ExpandCollapseButton.PROPERTY_EXPANDED));
						invalidate();
					}
					else
					{
						// Any remaining change is matched to the widget owning the path; it is
						// handled only when that widget is a popup in the map, and a value change
						// on a script popup is written to the target property named on the popup.
						IWidget wSource = m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath);
						if (m_hmTextBoxPopupButton.containsValue(wSource))
						{
							pn = wSource.computeRelativePath(sModifiedPath);
							if (pn.equals(PopupScriptEvaluatorWidget.PROPERTY_VALUE))
							{
								IPropertyName pnProperty = (IPropertyName) wSource.getProperty(PROPERTY_INTROSPECTED_PROPERTY);
								wIntrospectedWidget.setProperty(pnProperty, wSource.getProperty(PopupScriptEvaluatorWidget.PROPERTY_VALUE));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Render this widget.
	 * 
	 * @param out the writer
	 * @throws Exception any exception that might occur
	 */
	protected void _render(Writer out) throws Exception 
	{		
		// Collapsed output is one header row with the expand button and the target's toString.
		// Expanded output adds the suggestions row, the property table and, when
		// renderIntrospected is true, the target itself in a frame beside the table.
		boolean bExpanded = getPropertyAsBoolean(ExpandCollapseButton.PROPERTY_EXPANDED);
		// td table
		out.write("<table width='100%' height='100%' cellpadding=0 cellspacing=0 style='border:1 solid black'>");
		out.write("<tr bgcolor=\"" + (bExpanded?"#dddddd":"#bbbbbb") + "\">");
		out.write("<td>");
			// Expand Collapse row
			out.write("<table width='100%'>");
			out.write("<tr>");
			out.write("<td width='12'>");
				wExpandButton.render(out, this);
			out.write("</td>");
			out.write("<td><b>");
			out.write(wIntrospectedWidget.toString());
			out.write("</b></td>");
			out.write("</tr>");
			out.write("</table>");
		out.write("</td>");
		out.write("</tr>");
		if (bExpanded)
		{
			displaySuggestionsTR(out);
			out.write("<tr>");
			out.write("<td align=center valign=center height='80%'>");
				out.write("<table width='100%' height='100%'>");
				out.write("<tr>");
				out.write("<td width=600>");
					renderIntrospector(out);
				out.write("</td>");
				if (getPropertyAsBoolean(PROPERTY_RENDER_INTROSPECTED))
				{
					out.write("<td valign=center align=center>");
						out.write("<table style='border=1 solid red'>");
							out.write("<tr>");
								out.write("<td>");
									wIntrospectedWidget.render(out, this);
								out.write("</td>");
							out.write("</tr>");
						out.write("</table>");
					out.write("</td>");
				}
				out.write("</tr>");
				out.write("</table>");
			out.write("</td>");	
			out.write("</tr>");
		}
		out.write("</table>");
	}

	/**
	 * Rebuilds the widgets showing the properties and related widgets
	 * of the introspected widget.
	 */
	private void introspect()
	{
		// Without a target, nothing is freed or rebuilt and no redraw is requested.
		if (wIntrospectedWidget != null)
		{
			// Old row widgets are freed and the map is cleared before rebuilding, because each
			// build method replaces its list and adds fresh map entries.
			WidgetsManager.freeWidgetsInCollection(m_alTextBoxesForProperties);
			WidgetsManager.freeWidgetsInCollection(m_alTextBoxesForChildrenWidgets);
			WidgetsManager.freeWidgetsInCollection(m_alTextBoxesForListenedWidgets);
			WidgetsManager.freeWidgetsInCollection(m_alTextBoxesForListeningWidgets);
			m_hmTextBoxPopupButton.clear();
			buildIntrospectingWidgets();
			buildChildrenWidgetsIntrospectors();
			buildListenedWidgetsIntrospectors();
			buildListeningWidgetsIntrospectors();
		    // Listening on the target makes its changes arrive in _onchange under its own path,
		    // which refreshes the property boxes.
		    wIntrospectedWidget.addAsyncListener(this);
			invalidate();
		}
	}

	/**
	 * Displays one table row with a label, a text box and an optional button.
	 */
	private void displayRow(Writer out, int iRow, String sLabel, TextBoxWidget wTextBox, IWidget wButton) throws Exception
	{
		// Row colours alternate by index: rows 0, 2, 4 get the first colour and rows 1, 3, 5 the
		// second.
		out.write("<tr bgColor=\"" + (iRow%2==0?"#ddddf2":"#dddddd") + "\">");
	    out.write("<td width=200>");
		    out.write("<span style=\"overflow:hidden;width:200\" title=\"" + sLabel + "\">");
		    out.write(sLabel);
		    out.write("</span>");
		out.write("</td>");
	    out.write("<td align=center valign=center>");
	    	wTextBox.render(out, this);
	    out.write("</td>");
	    out.write("<td width=30 align=center valign=center>");
	    	// Rows without a popup leave the third cell empty so the columns stay aligned.
	    	if (wButton != null)
	    		wButton.render(out, this);
	    out.write("</td>");
	    out.write("</tr>");
	}
	
	/**
	 * Displays the widget properties
	 */
	private void renderIntrospector(Writer out) throws Exception
	{
		out.write("<table cellpadding=1 cellspacing=1 bgcolor=\"#000000\" >\n");
		// The property header and rows are written only when the target has properties; each
		// related-widget section checks its own list, and the button row is always written.
		if (m_alTextBoxesForProperties.size() > 0)
		{
			// les colonnes pour les propriétés
			out.write("<tr bgcolor=\"#bbbbbb\">");
			out.write("<td><b>Property</b></td><td><b>Value</b></td><td></td></tr>\n");
			for (int i = 0; i < m_alTextBoxesForProperties.size(); i++)
			{
				TextBoxWidget wTextBox = (TextBoxWidget)m_alTextBoxesForProperties.get(i);
			    PopupScriptEvaluatorWidget wPopupButton = (PopupScriptEvaluatorWidget) m_hmTextBoxPopupButton.get(wTextBox);
				IPropertyName pn = (IPropertyName) wTextBox.getProperty(PROPERTY_INTROSPECTED_PROPERTY);
				// The label is the property name read back from the box, so labels follow the
				// sorted build order.
				displayRow(out, i, pn.getName(), wTextBox, wPopupButton);
				}
		}
		renderRelatedWidgets(out, m_alTextBoxesForChildrenWidgets,m_ctx.getMessage(ResourceList.RENDER_INFO_CHILDREN_WIDGETS).toString());
		renderRelatedWidgets(out, m_alTextBoxesForListeningWidgets,m_ctx.getMessage(ResourceList.RENDER_INFO_WIDGETS_LISTENING_TO_THIS).toString());
		renderRelatedWidgets(out, m_alTextBoxesForListenedWidgets,m_ctx.getMessage(ResourceList.RENDER_INFO_WIDGET_LISTENS_TO).toString());
	    out.write("<tr bgcolor=\"#bbbbbb\">");
	    	out.write("<td align=center colspan=3>");
	    	out.write("<table border=0><tr>");
		    	out.write("<td align=right>");
		    		wApplyButton.render(out, this);
		    	out.write("</td>");
		    	out.write("<td align=left>");
		    		wIntrospectButton.render(out, this);
		    	out.write("</td>");
	    	out.write("</tr></table>");
	    	out.write("</td>");
	    out.write("</tr>\n");
		out.write("</table>\n");
	}	
	
	/**
	 * For each property name of the introspected widget, a TextBoxWidget is created,
	 * plus a PopupScriptEvaluatorWidget for values that are not String, Number or Boolean.
	 * 
	 **/	
	private void buildIntrospectingWidgets()
	{
		// A fresh list replaces the old one, whose boxes introspect has already freed.
		m_alTextBoxesForProperties = new ArrayList();
		boolean bEnabled = !getPropertyAsBoolean(PROPERTY_READONLY);
		// Names are sorted so rows and their index suffixes follow alphabetical order; e.g. names
		// color, id, label give boxes with suffixes 0, 1 and 2.
		String[] aProperties = (String[]) wIntrospectedWidget.getPropertyNames().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		Arrays.sort(aProperties);
		for(int j=0; j<aProperties.length; j++)
		{
			IPropertyName pn = new PropertyName(aProperties[j]);
			Object oValue = wIntrospectedWidget.getProperty(pn);
			TextBoxWidget wTextBox = (TextBoxWidget) buildWidget(new WidgetName(WIDGET_INTROSPECTED_PROPERTY,"" + j));
			wTextBox.setProperty(TextBoxWidget.PROPERTY_SIZE, "50");
			wTextBox.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, TextBoxWidget.ALWAYS_TEXTBOX);
			wTextBox.setProperty(TextBoxWidget.PROPERTY_VALUE, oValue);
			wTextBox.setProperty(TextBoxWidget.PROPERTY_ENABLED, "" + bEnabled);
			wTextBox.setProperty(PROPERTY_INTROSPECTED_PROPERTY, pn);
			m_alTextBoxesForProperties.add(wTextBox);
			// no popup for String, Number and Boolean
			if (!(oValue instanceof String) &&
				!(oValue instanceof Number) &&
				!(oValue instanceof Boolean) )
			{
				wTextBox.setProperty(TextBoxWidget.PROPERTY_ENABLED, false); // popup used to modify value
				PopupScriptEvaluatorWidget wPopupButton = (PopupScriptEvaluatorWidget) buildWidget(new WidgetName(WIDGET_PROPERTY_POPUP,"" + j));
				wPopupButton.addAsyncListenerForProperty(this, PopupScriptEvaluatorWidget.PROPERTY_VALUE);
				wPopupButton.setProperty(PopupScriptEvaluatorWidget.PROPERTY_ENABLED, "" + bEnabled);
				// The popup's initial context holds the top widget, the target and the property
				// name under the keys top, widget and property.
				HashMap hmContext = new HashMap();
				hmContext.put("top", getTopWidget());
				hmContext.put("widget", wIntrospectedWidget);
				hmContext.put("property", pn.getName());
				wPopupButton.setProperty(PopupScriptEvaluatorWidget.PROPERTY_INITIAL_CONTEXT, hmContext);
				wPopupButton.setProperty(PROPERTY_INTROSPECTED_PROPERTY, pn);
				// This entry marks the box as popup-backed for the read-only handling and lets
				// renderIntrospector find the popup.
				m_hmTextBoxPopupButton.put(wTextBox,wPopupButton);
			}
		}
	}
	
	/**
	 * For each listened widget, a TextBoxWidget and a PopupWidgetIntrospector are created.
	 * 
	 **/
	private void buildListenedWidgetsIntrospectors()
	{
		ArrayList alWidgets = new ArrayList();
		// The manager's result is copied into an ArrayList because buildWidgetsIntrospectors takes
		// that type.
		alWidgets.addAll(m_rend.getWidgetsManager().getWidgetsListenedToBy(wIntrospectedWidget));
		m_alTextBoxesForListenedWidgets = new ArrayList();
		buildWidgetsIntrospectors(alWidgets, m_alTextBoxesForListenedWidgets, "listened");
	}
	
	/**
	 * For each widget listening to the introspected one, a TextBoxWidget and a PopupWidgetIntrospector are created.
	 * 
	 **/
	private void buildListeningWidgetsIntrospectors()
	{
		ArrayList alWidgets = new ArrayList();
		alWidgets.addAll(m_rend.getWidgetsManager().getWidgetsListeningTo(wIntrospectedWidget));
		m_alTextBoxesForListeningWidgets = new ArrayList();
		buildWidgetsIntrospectors(alWidgets, m_alTextBoxesForListeningWidgets, "listening");
	}
	
	/**
	 * For each child widget, a TextBoxWidget and a PopupWidgetIntrospector are created.
	 * 
	 **/
	private void buildChildrenWidgetsIntrospectors()
	{
		// The children list is passed in directly; buildWidgetsIntrospectors only reads it through
		// toArray.
		ArrayList alWidgets = wIntrospectedWidget.getChildrenWidgets();
		m_alTextBoxesForChildrenWidgets = new ArrayList();
		buildWidgetsIntrospectors(alWidgets, m_alTextBoxesForChildrenWidgets, "child");
	}
	
	/**
	 * Build a TextBoxWidget and a PopupWidgetIntrospectors for each widget in ArrayList alWidgets.
	 * 
	 */
	private void buildWidgetsIntrospectors(ArrayList alWidgets, ArrayList alTextBoxes, String sName)
	{
		// Rows come out in widget-path order; the comparator's equals compares identity only.
		IWidget[] aWidgets = (IWidget[]) alWidgets.toArray(new IWidget[0]);
		// sort widgets by widgetPath value
		Arrays.sort(aWidgets, new Comparator()
			{
			public int compare(Object o1, Object o2)
				{
				return ((IWidget)o1).getWidgetPath().compareTo(((IWidget)o2).getWidgetPath());
				}
				
			public boolean equals(Object obj)
				{
				return (obj == this);
				}
			});
		// build a TextBoxWidget and a PopupWidgetIntrospectors for each widget
		for(int j=0; j<aWidgets.length; j++)
		{
			IWidget w = aWidgets[j];
			// skip widgets whose path starts with this introspector's path
			if (w.getWidgetPath().indexOf(getWidgetPath()) != 0)
			{
				TextBoxWidget wTextBox = (TextBoxWidget) buildWidget(new WidgetName(WIDGET_INTROSPECTED_SUBWIDGET,sName + j));
				wTextBox.setProperty(PROPERTY_INTROSPECTED_WIDGET, w);
				wTextBox.setProperty(TextBoxWidget.PROPERTY_SIZE, "50");
				wTextBox.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, TextBoxWidget.ALWAYS_TEXTBOX);
				// The box shows the related widget's class name and is always disabled; only the
				// popup beside it offers further inspection.
				wTextBox.setProperty(TextBoxWidget.PROPERTY_VALUE, w.getClass().getName());
				wTextBox.setProperty(TextBoxWidget.PROPERTY_ENABLED, false);
				alTextBoxes.add(wTextBox);
				// The popup receives the related widget through the same introspectedWidget
				// property name this class uses for its own target.
				PopupWidgetIntrospector wPopupButton = (PopupWidgetIntrospector) buildWidget(new WidgetName(WIDGET_SUBWIDGET_POPUP,sName + j));
				wPopupButton.setProperty(PROPERTY_INTROSPECTED_WIDGET, w);
				m_hmTextBoxPopupButton.put(wTextBox,wPopupButton);
			}
		}
	}

	/**
	 * Displays a collection of widgets with a title
	 */
	private void renderRelatedWidgets(Writer out, ArrayList alWidgets, String sTitle) throws Exception
	{
		// An empty list produces neither a header nor any rows.
		if (alWidgets.size() > 0)
		{
			out.write("<tr bgcolor=\"#bbbbbb\">");
			out.write("<td><b>" + sTitle + "</b></td><td><b>Type</b></td><td></td></tr>\n");
			for (int i = 0; i < alWidgets.size(); i++)
			{
				TextBoxWidget wTextBox = (TextBoxWidget)alWidgets.get(i);
			    PopupWidgetIntrospector wPopupButton = (PopupWidgetIntrospector) m_hmTextBoxPopupButton.get(wTextBox);
				IWidget w = (IWidget) wTextBox.getProperty(PROPERTY_INTROSPECTED_WIDGET);
				// The row label is the related widget's path, read from the box rather than from
				// the source list.
				displayRow(out, i, w.getWidgetPath(), wTextBox, wPopupButton);
			}
		}
	}
	
	/**
	 * Displays the suggestions text, if any
	 */
	private void displaySuggestionsTR(Writer out) throws Exception
	{
		// An empty suggestions string writes nothing; otherwise the text goes into a pre block
		// exactly as given.
		if (m_sSuggestions.length() > 0)
		{
			out.write("<tr>");
			out.write("<td width='100%'>");
			out.write("<pre style=\"background-color: #dddddd\">");
			out.write(m_sSuggestions);
			out.write("</pre>");
			out.write("</td>");
			out.write("</tr>");
		}
	}

	/**
	 * Resolves a class by name and turns a missing class into a NoClassDefFoundError carrying the
	 * original message.
	 */
	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
