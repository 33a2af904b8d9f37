/*
 * Writes a single image tag followed by a hidden input that carries the widget's value on form
 * submission. Nothing is written at all while the visible property is false. Every property change
 * invalidates the widget so it is rendered again. The image's id comes from the instance's hash
 * code and is fixed for the life of the object.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;

public class PureImageWidget extends AbstractWidget {
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static Logger logger = Logger.getLogger(
    PureImageWidget.class.getName()
  );

  public static final IWidget.IPropertyName PROPERTY_VISIBLE = new IWidget.PropertyName("visible");
  public static final IWidget.IPropertyName PROPERTY_ACCESSKEY = new IWidget.PropertyName("accesskey");
  public static final IWidget.IPropertyName PROPERTY_BORDER = new IWidget.PropertyName("border");
  public static final IWidget.IPropertyName PROPERTY_SRC = new IWidget.PropertyName("src");
  public static final IWidget.IPropertyName PROPERTY_ALT = new IWidget.PropertyName("alt");
  public static final IWidget.IPropertyName PROPERTY_WIDTH = new IWidget.PropertyName("width");
  public static final IWidget.IPropertyName PROPERTY_HEIGHT = new IWidget.PropertyName("height");
  public static final IWidget.IPropertyName PROPERTY_ALIGN = new IWidget.PropertyName("align");

  public static final IWidget.IPropertyName PROPERTY_VALUE = new IWidget.PropertyName("value");

  public static final String IMG = "img";

  /**
   * The id is computed once at construction, written as the img id and returned by getImgEltId, so
   * page script can locate the rendered element.
   */
  private String m_sId = "pureimagewidget_" + hashCode();

  public String getImgEltId() { return m_sId; }
  
  
  /**
   * Empty width and height mean the attributes are left out. "absmiddle" and a zero border are
   * written as-is, and the widget starts visible.
   */
  protected void _init() throws Exception {
    setProperty(PROPERTY_BORDER, "0");
    setProperty(PROPERTY_SRC, "");
    setProperty(PROPERTY_WIDTH, "");
    setProperty(PROPERTY_HEIGHT, "");
    setProperty(PROPERTY_ALIGN, "absmiddle");

    setProperty(PROPERTY_VISIBLE, true);
  }

  /**
   * Any property set, whatever its name, value or flag, marks the widget for re-rendering; the
   * arguments are not inspected.
   */
  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
    invalidate();
  }

  /* Rendering -------------------------------------------------------- */

  protected void _render(Writer out) throws Exception {
    // An invisible widget writes nothing, including the hidden input, so its value is not posted
    // with the form.
    if (
      !getPropertyAsBoolean(PROPERTY_VISIBLE)
    ) {
      return;
    }

    String sWidth = getPropertyAsString(PROPERTY_WIDTH);
    String sHeight = getPropertyAsString(PROPERTY_HEIGHT);

    out.write("<img id=" + m_sId + " alt=\"" + getPropertyAsString( PROPERTY_ALT ) +"\" src=\"");
    out.write(
      "" +
        getPropertyAsString(PROPERTY_SRC) +
        ""
    );
    // The name is built from the fixed IMG constant rather than from a property name.
    out.write("\" name=\"" + computeAbsolutePath(IMG) + "\"");
    // With width "" no width attribute is written; with width "40" the output is " width=40",
    // unquoted.
    if (!sWidth.equals(""))
      out.write(" width=" + sWidth);
    if (!sHeight.equals(""))
      out.write(" height=" + sHeight);
    out.write(" border=");
    out.write(
      "" +
        getProperty(PROPERTY_BORDER) +
        ""
    );
    out.write(" align=");
    out.write(
      "" +
        getProperty(PROPERTY_ALIGN) +
        ""
    );
    out.write(">");

    out.write("<input type=hidden");
    // The value passes through StringUtils.escapeForHTML before it goes into the single-quoted
    // attribute.
    out.write(
      " name='" + computeAbsolutePath(PROPERTY_VALUE) + "' " +
      "value='" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_VALUE)) + "'"
    );

    out.write(">\n");
  }
}
