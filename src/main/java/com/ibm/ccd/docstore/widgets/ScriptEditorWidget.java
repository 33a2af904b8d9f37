/*
 * Builds a script editor from three children: a search widget, the attributes panel and a source
 * panel. It holds one PROPERTY_SCRIPT_PATH, pulled from the search widget's selected path and
 * pushed to the attributes and source widgets, so the script chosen in search decides what the
 * other two show. Search starts expanded and the other two collapsed. Rendering writes them in
 * that order.
 */
package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import common.logger.Logger;

import java.io.Writer;

public class ScriptEditorWidget extends AbstractWidget {
  public final static String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  protected static Logger logger =
    Logger.getLogger(ScriptEditorWidget.class.getName());

  // Property name constants
  public static final IWidget.IPropertyName PROPERTY_SCRIPT_PATH =
    new IWidget.PropertyName("scriptPath");

  // Widget name constants
  public static final IWidget.IWidgetName WIDGET_WSCRIPTSEARCH =
    new IWidget.WidgetName("wScriptSearch", "SCS", "docstore/ScriptSearchWidget");
  public static final IWidget.IWidgetName WIDGET_WSCRIPTATTRIBUTES =
    new IWidget.WidgetName("wScriptAttributes", "SCA", "docstore/ScriptAttributesWidget");
  public static final IWidget.IWidgetName WIDGET_WSCRIPTSOURCE =
    new IWidget.WidgetName("wScriptSource", "SCS", "docstore/ScriptSourceWidget");

  // Widget declarations
  protected ScriptSearchWidget wScriptSearch;
  protected ScriptAttributesWidget wScriptAttributes;
  protected ScriptSourceWidget wScriptSource;

  /**
   * The children are built before the property links are registered, because each link names a
   * child instance.
   */
  protected void _init() throws Exception {
    // Create our real widgets
    wScriptSearch = (ScriptSearchWidget) buildWidget(WIDGET_WSCRIPTSEARCH);
    wScriptSearch.setProperty(ScriptSearchWidget.PROPERTY_EXPANDED, true);

    wScriptAttributes = (ScriptAttributesWidget) buildWidget(WIDGET_WSCRIPTATTRIBUTES);
    // Once the pushed path leads to an existing script, the attributes widget expands itself in
    // readAttributes.
    wScriptAttributes.setProperty(ScriptAttributesWidget.PROPERTY_EXPANDED, false);

    wScriptSource = (ScriptSourceWidget) buildWidget(WIDGET_WSCRIPTSOURCE);
    wScriptSource.setProperty(ScriptSourceWidget.PROPERTY_EXPANDED, false);

    // Register all the property links: the selected path is pulled from the search widget
    // and pushed on to the attributes and source widgets.
    pullPropertyFromWidget(PROPERTY_SCRIPT_PATH, wScriptSearch,
        ScriptSearchWidget.PROPERTY_SELECTED_PATH);
    // Both pushes use the same parent property, so the attributes and source widgets receive the
    // same path.
    pushPropertyToWidget(PROPERTY_SCRIPT_PATH, wScriptAttributes,
        ScriptAttributesWidget.PROPERTY_SCRIPT_PATH);
    pushPropertyToWidget(PROPERTY_SCRIPT_PATH, wScriptSource,
        ScriptSourceWidget.PROPERTY_SCRIPT_PATH);
  }

  /**
   * The children's output appears in call order, each rendered with this widget as the second
   * argument.
   */
  protected void _render(Writer out) throws Exception {
    // Render everything
    wScriptSearch.render(out, this);
    wScriptAttributes.render(out, this);
    wScriptSource.render(out, this);
  }
}
