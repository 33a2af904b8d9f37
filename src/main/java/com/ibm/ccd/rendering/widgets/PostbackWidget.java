/*
 * Renders a text-styled link that posts the enclosing form back. When the link is enabled and the
 * form is not blocked, a click greys the link and clears its own handlers. It then writes the
 * clicked count plus one into the element for the clicked property and submits the form. A hidden
 * input carries the postback value with the submission. Hovering swaps the label between the out
 * and over colours.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;

import java.io.Writer;

public class PostbackWidget extends AbstractButtonWidget {
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static Logger logger = Logger.getLogger(
    PostbackWidget.class.getName()
  );

  public static final IWidget.IPropertyName PROPERTY_LABEL = new IWidget.PropertyName( "label" );
  public static final IWidget.IPropertyName PROPERTY_TOOLTIP = new IWidget.PropertyName( "toolTip" );
  public static final IWidget.IPropertyName PROPERTY_POSTBACK = new IWidget.PropertyName( "postback" );
  public static final IWidget.IPropertyName PROPERTY_EXTRA = new IWidget.PropertyName( "extra" );
  public static final IWidget.IPropertyName PROPERTY_LINK = new IWidget.PropertyName( "link" );

  /**
   * These colours feed both the enabled link's inline style and its hover handlers; the out colour
   * is also restored on mouse-out.
   */
  public static final IWidget.IPropertyName PROPERTY_LABELCOLOR_OUT = new IWidget.PropertyName( "labelColorOut" );
  public static final IWidget.IPropertyName PROPERTY_LABELCOLOR_OVER = new IWidget.PropertyName( "labelColorOver" );


  protected void _init() throws Exception {
    // The superclass runs first so that its defaults exist before these are added; the empty extra
    // string makes nothing appear in the tag.
    super._init();

    setProperty(PROPERTY_EXTRA,"");
    setProperty(PROPERTY_LABELCOLOR_OUT, "#000000");
    setProperty(PROPERTY_LABELCOLOR_OVER, "#cc0000");
  }

  protected void _render(Writer out) throws Exception {
    super._render(out);

    // The onclick writes one more than the count already rendered, so a count of 2 is posted as
    // "3" and the server sees the property change.
    int nClicked = getPropertyAsInt( IActionWidget.PROPERTY_CLICKED );
    boolean bEnabled = getPropertyAsBoolean( IActionWidget.PROPERTY_ENABLED );

    // A disabled link gets a fixed grey colour, a no-op onclick and no hover handlers.
    String style = bEnabled
      ? "cursor:hand; color:"+ getPropertyAsString(PROPERTY_LABELCOLOR_OUT)+""
      : "color:#a4a4a4";

    String sTooltip = getPropertyAsString(PROPERTY_TOOLTIP);
    // The same sTooltip test guards the closing tag below, so the map wrapper is only emitted as
    // an open and close pair.
    if( !sTooltip.equals("") ) {
      out.write("<map title=\"" + sTooltip + "\">");
    }
    // The click handler nulls onclick, onmouseover and onmouseout before submitting. A second
    // click before the page reloads therefore neither resubmits nor recolours the link.
    out.write(
      "<a tabindex=0 onkeydown=\"keyboardClick(this)\" " +
      " name=\"" + computeAbsolutePath( PROPERTY_LINK ) + "\" " +
      " id=\"" + getButtonId() + "\" " +
      " style=\"" + style + "\" " +
      getProperty(PROPERTY_EXTRA )+
      (bEnabled
        ? " onclick='if (!isFormBlocked()) {" +
                "this.style.color=\"eeeeee\";" +
                "this.onmouseover=null; " +
                "this.onmouseout=null; " +
                "this.onclick=null; " +
              ("setEltValue(\"" + computeAbsolutePath( IActionWidget.PROPERTY_CLICKED )+"\", \"value\", \""+(1+nClicked) + "\"); " ) +
                "submitForm() } '"
        : "onclick=\"\""
      ) +
      (bEnabled
        ? " onmouseover='this.style.color=\"" + getPropertyAsString(PROPERTY_LABELCOLOR_OVER) + "\"'"+
          " onmouseout='this.style.color=\"" + getPropertyAsString(PROPERTY_LABELCOLOR_OUT) + "\"'"
        : ""
      ) +
      "> " + getProperty(PROPERTY_LABEL) + " </a> ");

    if( !sTooltip.equals("") ) {
      out.write("</map>");
    }

    // The hidden postback input is only written for an enabled link, so a disabled one submits no
    // postback value.
    if( bEnabled ) {
      out.write("<input type=hidden ");
      out.write(" name='" + computeAbsolutePath(PROPERTY_POSTBACK) + "'");
      out.write(" value='" + getProperty(PROPERTY_POSTBACK) + "'>\n");
    }
  }
}
