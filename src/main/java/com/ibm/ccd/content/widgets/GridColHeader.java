/*
 * Renders one grid column header as HTML and turns clicks on its child widgets into sort and
 * set-column calls on a work list holder. _init builds ascending and descending sort images, a set
 * button and a text box, registers this header as async listener for their clicked property, then
 * seeds default properties. _setProperty caches the column number, editable flag and holder,
 * restyles the box and button for read-only columns, and invalidates this header or the grid.
 * _onchange works out which child was clicked and calls the holder. _render writes the markup,
 * using a timezone dropdown in place of the text box for TIMEZONE attributes.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IColWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.TimezoneEnum;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.StringUtils;
import common.web.webobjects.controls.SelectInputCtrl;

import java.io.Writer;

/**
* <p>Title: GridColHeader</p>
* <p>Description: The headers in the grid which hold column name, column icon and asc/desc icons.
*/
public class GridColHeader extends AbstractWidget implements IColWidget
{
  static private Logger logger = Logger.getLogger(GridColHeader.class.getName());
  
  /**
   * Set through setProperty; _setProperty casts the holder to WorkListHolder, and the grid is read
   * back when the width changes.
   */
  public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
  public static final IPropertyName PROPERTY_GRID_WIDGET = new PropertyName("grid");
  
  public static final IPropertyName PROPERTY_COLICON = new PropertyName("colIcon");
  public static final IPropertyName PROPERTY_EDITABLE = new PropertyName("editable");
  public static final IPropertyName PROPERTY_NODE = new PropertyName("entryNode");
  /**
   * Each name pairs a widget name, a short code and a widget type path; _init passes them to
   * buildWidget to create the four child widgets.
   */
  public static final IWidgetName WIDGET_WSETBUTTON = new WidgetName("wSetButton", "SBT", "rendering/PostbackWidget");
  public static final IWidgetName WIDGET_WSETCOLBOX = new WidgetName("wSetColBox", "SCB", "rendering/TextBoxWidget");
  public static final IWidgetName WIDGET_WASC =  new WidgetName("wAsc", "ASC", "rendering/ClickableImageWidget");
  public static final IWidgetName WIDGET_WDESC =  new WidgetName("wDesc", "DSC", "rendering/ClickableImageWidget");
  private ClickableImageWidget wAsc;
  private ClickableImageWidget wDesc;
  private TextBoxWidget wSetColBox;
  private PostbackWidget wSetButton;
  /**
   * Stays null until PROPERTY_WORKLIST_HOLDER is set; while null, sort and set clicks in _onchange
   * change nothing except clearing the text box.
   */
  private WorkListHolder m_wWorkListHolder = null;
  /**
   * Parsed from PROPERTY_COLNUMBER and written into the autofit script calls in _render; _init
   * seeds it from "-1".
   */
  private int m_nColNumber;
  private boolean m_bEditable = true;
  
  protected void _init() throws Exception
  {
    // Image source and alt text come from the context's message bundle, so the tooltip is the
    // image's alt text.
    MessageBundle.Image img = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SORT_ASCENDING);
    wAsc = (ClickableImageWidget) buildWidget(WIDGET_WASC);
    wAsc.setProperty(ClickableImageWidget.PROPERTY_SRC, img.getSrc());
    wAsc.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, img.getAlt());
    wAsc.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
    wAsc.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "13");
    wAsc.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "11");
    // A click on this image changes its clicked property, which reaches this header's _onchange.
    wAsc.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    
    img = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SORT_DESCENDING);
    wDesc = (ClickableImageWidget) buildWidget(WIDGET_WDESC);
    wDesc.setProperty(ClickableImageWidget.PROPERTY_SRC, img.getSrc());
    wDesc.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, img.getAlt());
    wDesc.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
    wDesc.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "13");
    wDesc.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "11");
    wDesc.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    
    wSetButton = (PostbackWidget) buildWidget(WIDGET_WSETBUTTON);
    wSetButton.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style='font-family:wingdings; font-size=10'>&#234</span>");
    wSetButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

    wSetColBox = (TextBoxWidget) buildWidget(WIDGET_WSETCOLBOX);
    // The box starts empty and is cleared again after each set-button click.
    wSetColBox.setProperty( wSetColBox.PROPERTY_VALUE, "");
    wSetColBox.setProperty( wSetColBox.PROPERTY_SIZE, "128");
    wSetColBox.setProperty( wSetColBox.PROPERTY_TEXTBOX_OR_TEXTAREA, TextBoxWidget.ALWAYS_TEXTBOX);
    wSetColBox.setProperty( wSetColBox.PROPERTY_EXTRA,
     " style=\"background-color=f4f4f4; border-style=solid; border-width:1;border-color:#848484; width=100%\" " );
    // pressing Enter in the text box triggers the set button
    wSetColBox.setProperty( wSetColBox.PROPERTY_ONKEYDOWN,
     "if (getEvent().keyCode==13) { getElement(\"" + wSetButton.computeAbsolutePath(wSetButton.PROPERTY_LINK) + "\").fireEvent(\"onclick\"); }");

    // Defaults come after the child widgets are built, because the EDITABLE branch of _setProperty
    // uses wSetColBox and wSetButton.
    setProperty(PROPERTY_GRID_WIDGET, null);
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_COLICON, "");
    setProperty(PROPERTY_EDITABLE, true);     
    setProperty(PROPERTY_WIDTH, "");
    setProperty(PROPERTY_MAXLENGTH, "300");
    // Given as a string; _setProperty turns it into m_nColNumber with extractInt.
    setProperty(PROPERTY_COLNUMBER, "-1");
    setProperty(PROPERTY_COLID, "");
    setProperty(PROPERTY_LABEL, "");
    setProperty(PROPERTY_VISIBLE, true);
  }

  /**
   * Reacts to property changes: label, column number, max length and editable changes invalidate
   * this header, while a width change invalidates the grid instead.
   */
  protected void _setProperty(IPropertyName propertyName, Object oValue, ISetPropertyFlag flag) throws Exception
  {
    if (propertyName.equals(PROPERTY_LABEL))
      invalidate();
    else if (propertyName.equals(PROPERTY_COLNUMBER))
    {
      // For the default "-1" from _init, m_nColNumber becomes -1.
      m_nColNumber = extractInt(oValue);
      invalidate();
    }
    else if (propertyName.equals(PROPERTY_MAXLENGTH))
      invalidate();
    else if (propertyName.equals(PROPERTY_EDITABLE))
    {
      // Reads the stored property back rather than casting oValue, then switches the box style and
      // the button state together.
      m_bEditable = getPropertyAsBoolean(PROPERTY_EDITABLE);
      if (m_bEditable)
      {
        // Editable: light background, button enabled, and a tooltip asking the user to click the
        // arrow.
        wSetColBox.setProperty( wSetColBox.PROPERTY_EXTRA,
         "style=\"background-color=f4f4f4; border-style=solid; border-width:1;border-color:#848484; width=100%\"" );
        wSetButton.setProperty(wSetButton.PROPERTY_ENABLED, true);
        wSetButton.setProperty(wSetButton.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLICK_ARROW_TO_SET_VALUE).toString());
      }
      else
      {
        // The leading readonly attribute makes the browser box read-only; the darker background
        // and the disabled button with a read-only tooltip mark the column as not settable.
        wSetColBox.setProperty( wSetColBox.PROPERTY_EXTRA,
         "readonly style=\"background-color=#ded0d0; border-style=solid; border-width:1;border-color:#848484; width=100%\"" );
        wSetButton.setProperty(wSetButton.PROPERTY_ENABLED, false);
        wSetButton.setProperty(wSetButton.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ATTRIBUTE_READ_ONLY).toString());
      }
      invalidate();
    }
    else if (propertyName.equals(PROPERTY_WORKLIST_HOLDER ))
      m_wWorkListHolder = (WorkListHolder) oValue;
    else if( propertyName.equals( PROPERTY_WIDTH ))
    {
      // Width affects the grid's layout, so the grid is redrawn; when no grid is set, as with the
      // null default from _init, nothing happens.
      IWidget wGrid =  (IWidget)getProperty(PROPERTY_GRID_WIDGET);
      if( null != wGrid )
        wGrid.invalidate();
    }
  }

  /**
   * Tests the children in a fixed order: ascending, descending, then the set button. Each
   * computeRelativePath maps the modified path onto that child, and only a match on the clicked
   * property acts.
   */
  protected void _onchange(String sModifiedPath) throws Exception
  {
    IPropertyName wSubProperty = wAsc.computeRelativePath(sModifiedPath);
    if (wSubProperty.equals(IActionWidget.PROPERTY_CLICKED))
    {
      if (null != m_wWorkListHolder)
      {
        String colid = getPropertyAsString(PROPERTY_COLID);
        // true requests an ascending sort on this column's id.
        m_wWorkListHolder.sort(colid, true);
      }
    }
    else
    {
      wSubProperty = wDesc.computeRelativePath(sModifiedPath);
      if (wSubProperty.equals(IActionWidget.PROPERTY_CLICKED))
      {
        if (null != m_wWorkListHolder)
        {
          String colid = getPropertyAsString(PROPERTY_COLID);
          // false requests a descending sort.
          m_wWorkListHolder.sort(colid, false);
        }
      }
      else
      {
        wSubProperty = wSetButton.computeRelativePath(sModifiedPath);
        if (wSubProperty.equals(IActionWidget.PROPERTY_CLICKED))
        {
          if (null != m_wWorkListHolder)
          {
            // Passes the column id and the text typed into the box (or picked in the timezone
            // dropdown, which posts under the same name).
            m_wWorkListHolder.setColumn(getPropertyAsString(PROPERTY_COLID), wSetColBox.getPropertyAsString(wSetColBox.PROPERTY_VALUE));
          }
          // Cleared even when no holder is set, so the next render shows an empty box.
          wSetColBox.setProperty(wSetColBox.PROPERTY_VALUE, "");
        }
      }
    }
  }

  /**
   * Writes a three-row table: autofit and sort controls with the column icon, then the read-only
   * label, then the set button with its input.
   */
  protected void _render(Writer out) throws Exception
  {
  	// A hidden header writes nothing at all.
  	if (!getPropertyAsBoolean(PROPERTY_VISIBLE))
      return;
    // The id joins the hidden width input to both autofit script calls; hashCode keeps it distinct
    // per header instance.
    String sHiddenWidthId = "hiddenWidth_" + hashCode();
    out.write("<table width=\"100%\" height=\"100%\" cellpadding=0 cellspacing=0 style=\"border-collapse=collapse;border-width=1px\"> ");
    out.write("<tr height=26 bgcolor=a4a4a4>");
    out.write("<td nowrap height=14 align='left'> ");
   {
    out.write("<map title='" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_AUTOSIZE_COLUMN_WIDTH).toString() + "'>");
    // With m_nColNumber 3 this writes g_grid.autofitCol('hiddenWidth_<hash>', 3) as the click
    // handler.
    out.write("<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitCol('" + sHiddenWidthId + "', " + m_nColNumber + ");\" style=\"cursor:hand\">");
    out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_AUTO_FIT_COL_MAX, "absmiddle", 0));
    out.write("</a>");
    out.write("</map>");
   }  	
    out.write("</td> ");
    out.write("<td nowrap height=14 align='left'> ");
   {
    out.write("<map title='" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_REDUCE_COLUMN_WIDTH).toString() + "'>");
    // Same script call with a third argument of 8 for the reduce-width action.
    out.write("<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitCol('" + sHiddenWidthId + "', " + m_nColNumber + ", 8);\" style=\"cursor:hand\">");
    out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_AUTO_FIT_COL_MIN, "absmiddle", 0));
    out.write("</a>");
    out.write("</map>");
   }  	
    out.write("</td> ");
    out.write("<td nowrap height=14 align='left'> ");
    wAsc.render(out, this);
    out.write("</td> ");
    out.write("<td nowrap height=14 align='left'> ");
    wDesc.render(out, this);
    out.write("</td> ");
    out.write("<td nowrap height=14 width='100%' align='right'> ");
    out.write("&nbsp;");
    out.write(getPropertyAsString(PROPERTY_COLICON));
    out.write("&nbsp;");
    out.write("</td>");
    out.write("</tr> ");
    out.write("<tr>");
    out.write("<td colspan=5> ");
    // The hidden input is named by this widget's absolute "width" path; String.valueOf turns a
    // null width into the text "null".
    out.write("<input id='" + sHiddenWidthId + "' type=hidden name='" + computeAbsolutePath("width") + "' value='" + escapeHtmlAttribute(String.valueOf(getProperty(PROPERTY_WIDTH))) + "'>");
    // The column id, not the label, feeds the tooltip.
    String sHeader = getPropertyAsString(PROPERTY_COLID);

    // If it's a date-time attribute-type (DATE), show the input date format in parens.
    Object oNode = getProperty(PROPERTY_NODE);
    // Attribute type DATE gets the expected input pattern appended to the tooltip text only; the
    // visible label is left unchanged.
    if (oNode instanceof INode && ((INode)oNode).getAttrType().num == BasicTypeEnum.DATE)
      sHeader += " (" + m_ctx.getMessage(ResourceList.CATALOG_INFO_INPUT_DATE_FORMAT).toString(new String[]{"dd-MM-yyyy HH:mm:ss"}) + ")";
    
    // title carries the column id (with a date pattern for DATE), while value shows the label.
    out.write("<input title='" + escapeHtmlAttribute(sHeader) + "' ");
    // A font family is written only when the configuration key GB18030_enabled is "on"; otherwise
    // it defaults to "off" and the family is empty.
    out.write(" type=text readonly tabindex=-1 style=\"font-family="+(Configuration.getValue("GB18030_enabled","off").equals("on") ? "宋体-18030" : "")+";border-style=none;width=100%\" ");
    out.write(" value='" + escapeHtmlAttribute(getPropertyAsString(PROPERTY_LABEL)) + "' >");
    out.write("</td>");
    out.write("</tr> ");
    out.write("<tr>");
    out.write("<td colspan=5 width=\"100%\" bgcolor='#d4d4d4'> ");
    out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"100%\">");
    out.write("<tr>");
    out.write("<td>");
    wSetButton.render(out, this);
    out.write("</td>");
    out.write("<td align=left width=\"100%\">");
    
    // Set when a dropdown replaces the text box, so the box is not rendered as well.
    boolean update = false;
    if (oNode instanceof INode)
    {

      // For update column value if attribute-type is TIMEZONE (timezone), show dropdown of supported timezones.
      if (((INode)oNode).getAttrType().num == BasicTypeEnum.TIMEZONE)
      {
        // The dropdown takes the box's value path as its name, so a chosen timezone is submitted
        // as wSetColBox's value and read there by _onchange.
        String nameVal = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
        SelectInputCtrl tzDropDown = TimezoneEnum.newDropDown(m_ctx, nameVal, null);
        out.write(tzDropDown.toString());
        update = true;
      }

      // attribute-type PASSWORD is a password
      if(((INode)oNode).getAttrType().num == BasicTypeEnum.PASSWORD)
      {
        // The password flag is set on the box during rendering, just before the box is written
        // below.
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_IS_PASSWORD, "true");
        
      }

    }
    
    // Renders the text box unless a timezone dropdown was written instead.
    if (!update)
      wSetColBox.render(out, this);
    
    out.write("</td>");
    out.write("</tr>");
    out.write("</table>");
    out.write("</td>");
    out.write("</tr> ");
    out.write("</table> ");
  }

  /**
   * Escapes the five characters that could end or break a quoted HTML attribute. Null becomes an
   * empty string, for example "a'b" becomes "a&#39;b".
   */
  private static String escapeHtmlAttribute(String s)
  {
    if (s == null)
      return "";
    // Capacity starts at the input length; escaped characters grow the builder as needed.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        // Each character is replaced once in a single pass, so "<a&b>" becomes "&lt;a&amp;b&gt;"
        // without double escaping.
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
