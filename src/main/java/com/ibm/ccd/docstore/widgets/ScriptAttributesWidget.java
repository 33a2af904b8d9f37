/*
 * Shows the attributes of one script document (its type, name and JSP-like flag) inside an
 * expandable info panel. Setting PROPERTY_SCRIPT_PATH makes readAttributes look the path up in the
 * doc store, copy the values into three disabled child widgets and record whether a script was
 * found. _renderBody then writes either a "no script selected" message or a two-column table of
 * labels and rendered children. The children are built in _init, and readAttributes writes into
 * them, so _init must run before any path is set.
 */
package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.error.AustinException;
import common.interpreter.util.ScriptManager;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;

public class ScriptAttributesWidget extends ExpandableInfoWidget {
  public final static String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  protected static Logger logger =
    Logger.getLogger(ScriptAttributesWidget.class.getName());

  // Constants
  public static final IWidget.IPropertyName PROPERTY_SCRIPT_PATH =
    new IWidget.PropertyName("scriptPath");

  // Widget name constants
  public static final IWidget.IWidgetName WIDGET_WTYPES =
    new IWidget.WidgetName("wTypes", "TYP", "docstore/ScriptTypesDropDown");
  public static final IWidget.IWidgetName WIDGET_WNAME =
    new IWidget.WidgetName("wName", "NAM", "rendering/TextBoxWidget");
  public static final IWidget.IWidgetName WIDGET_WJSPLIKE =
    new IWidget.WidgetName("wJSPLike", "JSP", "rendering/CheckBoxWidget");

  // Widget declarations
  protected ScriptTypesDropDown wTypes;
  protected TextBoxWidget wName;
  protected CheckBoxWidget wJSPLike;

  /**
   * Written only by readAttributes and read only by _renderBody to choose between the message and
   * the table.
   */
  protected boolean m_bScriptDefined = false; // No script is selected by default

  protected void _init() throws Exception {
    // Create our real widgets
    wTypes = (ScriptTypesDropDown) buildWidget(WIDGET_WTYPES);
    // Every child is set disabled, so their values come only from readAttributes.
    wTypes.setProperty(ScriptTypesDropDown.PROPERTY_ENABLED, false);

    wName = (TextBoxWidget) buildWidget(WIDGET_WNAME);
    wName.setProperty(TextBoxWidget.PROPERTY_SIZE, 96);
    wName.setProperty(TextBoxWidget.PROPERTY_MAXLENGTH, 512);
    wName.setProperty(TextBoxWidget.PROPERTY_ENABLED, false);
    wName.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, TextBoxWidget.ALWAYS_TEXTBOX);

    wJSPLike = (CheckBoxWidget) buildWidget(WIDGET_WJSPLIKE);
    wJSPLike.setProperty(CheckBoxWidget.PROPERTY_ENABLED, false);

    // The parent init runs after the children exist, and the panel then starts collapsed;
    // readAttributes expands it once a script is found.
    super._init();
    setProperty(PROPERTY_EXPANDED, false);
  }

  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
      throws Exception {
    // setProperty stores the new value before calling this method, so readAttributes reads the
    // path just set, oValue.
    if (pn.equals(PROPERTY_SCRIPT_PATH)) {
      // Only the script path triggers a reload; every property, this one included, is still passed
      // on to the parent.
      readAttributes();
    }

    super._setProperty(pn, oValue, f);
  }

  protected String getTitle() {
    return m_ctx.getMessage(ResourceList.DOCSTORE_INFO_SCRIPT_ATTRIBUTES).toString();
  }

  protected void _renderBody(Writer out) throws Exception {
    // Also true before any path has been set, since the flag starts false.
    if (!m_bScriptDefined) {
      // No Script selected
      out.write(m_ctx.getMessage(ResourceList.DOCSTORE_INFO_NO_SCRIPT_SELECTED).toString());
    } else {
      // Two equal columns: the localized label on the left, the child widget's rendered HTML on
      // the right.
      String columnSizes[] = {"50%", "50%"};

      TableBean tbl = new TableBean(null, m_ctx, m_rend.getSubMenu(), null, 0, null, columnSizes,
          "width=300");
      tbl.addRow(new String[] {m_ctx.getMessage(ResourceList.DOCSTORE_INFO_SCRIPT_TYPE)
          .toString(), renderAsString(wTypes)});
      tbl.addRow(new String[] {m_ctx.getMessage(ResourceList.DOCSTORE_INFO_SCRIPT_NAME)
          .toString(), renderAsString(wName)});
      tbl.addRow(new String[] {m_ctx.getMessage(ResourceList.DOCSTORE_INFO_JSP_LIKE).toString(),
          renderAsString(wJSPLike)});

      // Render the table
      out.write(tbl.displayTable());
    }
  }

  protected void readAttributes() throws AustinException {
    // Pull the path
    String sPath = getPropertyAsString(PROPERTY_SCRIPT_PATH);
    // A null result means nothing is stored at this path.
    IDoc doc = m_ctx.getDocStoreMgr().get(sPath, false);
    // When no document is found, only the flag is cleared; the children keep the values from the
    // last script. invalidate() runs on both branches.
    if (null != doc) {
      // Script selected
      String sDir = new StringBuffer().append(StringUtils.getParentPath(sPath).substring(1)).append(
          "/").toString();
      String sName = StringUtils.getNameFromPath(sPath);
      ScriptTypeEnum type = ScriptManager.getScriptTypeByDirectory(sDir);
      // The attribute's raw value is turned into a boolean by extractBoolean before it sets the
      // checkbox.
      boolean bJSPLike = extractBoolean(doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM));

      // Load our values for the widgets
      wName.setProperty(TextBoxWidget.PROPERTY_VALUE, sName);
      wJSPLike.setProperty(CheckBoxWidget.PROPERTY_CHECKED, bJSPLike);
      // If no script type matches the directory, the drop-down gets "*" as its selected value.
      wTypes.setProperty(ScriptTypesDropDown.PROPERTY_SELECTED_VALUE,
          type != null ? type.db : "*");

      // Expand the Attributes region
      setProperty(PROPERTY_EXPANDED, true);
      m_bScriptDefined = true;
    } else {
      // No script exists at this path...
      m_bScriptDefined = false;
    }

    // Since we may have brought up a new script we need to state this fact
    invalidate();
  }
}
