package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

/**
 * The <b>TabbedPaneWidget</b> class.
 * <p>
 *  Widget that displays a tabbed pane that allows the user to switch between panes<br>
 */
public class TabbedPaneWidget extends AbstractWidget implements IActionWidget {

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger(TabbedPaneWidget.class.getName());


  /********************************************************************************
   * Property names.
   *******************************************************************************/

  /**
   * Index of the currently selected pane (tab) in the tabbed pane.
   * When the user selects a different pane, Javascript is set to update this property.  
   */
  public static final IPropertyName PROPERTY_SELECTED_PANE_INDEX = new PropertyName("selectedPaneIndex");

  /**
   * After the user clicks on a new tab, the user is prompted with a message to confirm his intentions.  
   * This parameter in the index of the pane (tab) to display if the user confirms.
   */
  public static final IPropertyName PROPERTY_ONCONFIRM_PANE_INDEX = new PropertyName("onConfirmPaneIndex");  
  
  /** The width of the tab pane is specified as a percentage. */
  public static final IPropertyName PROPERTY_WIDTH = new PropertyName("width");
  /** The the height of the tab pane.  TODO: implement this. */
  public static final IPropertyName PROPERTY_HEIGHT = new PropertyName("height");
  /** Map of titles for each pane in the tabbed pane, indexed by the pane index.  Setting this property
   * initializes the number of panes in the control. */
  public static final IPropertyName PROPERTY_PANES_TITLES = new PropertyName("panesTitles");
  /** Map of acess keys to associate with each pane's title so that we can set the focus to the tab. */
  public static final IPropertyName PROPERTY_PANES_ACCESSKEYS = new PropertyName("panesAccessKeys");
  /** Color for left top of unselected tab */
  public static final IPropertyName PROPERTY_UNSELECTEDPANECOLOR = new PropertyName("unselectedPaneColor");
  /** Color for left top of elected tab */
  public static final IPropertyName PROPERTY_SELECTEDPANECOLOR = new PropertyName("selectedPaneColor");
  /** Color for right top of unselected tab */
  public static final IPropertyName PROPERTY_UNSELECTEDSECONDARYCOLOR = new PropertyName("unselectedSecondaryColor");
  /** Color for right top of selected tab */
  public static final IPropertyName PROPERTY_SELECTEDSECONDARYCOLOR = new PropertyName("selectedSecondaryColor");
  /** Color for the border of the control */
  public static final IPropertyName PROPERTY_BORDERCOLOR = new PropertyName("borderColor");
  
  
  /*****************************************************************************************************
   * Styling of the control
   ******************************************************************************************************/
  
  /** Height of the tab control */
  private static final int TABHEIGHT = 23;
  /** HTML code for white */
  private static final String WHITE = "#ffffff";
  
  private String m_sUnselectedPaneColor;  
  private String m_sSelectedPaneColor;    
  private String m_sUnselectedSecondaryColor;  
  private String m_sSelectedSecondaryColor;   
  private String m_sBorderColor;

  /**
   * This field is not read anywhere in this class. The selection is always taken from
   * PROPERTY_SELECTED_PANE_INDEX.
   */
  private int m_selectedIndex = -1;


  /**
   * Get the index of the pane to display if the user confirms the message.
   */
  public int getOnConfirmPaneIndex(){
    return getPropertyAsInt(PROPERTY_ONCONFIRM_PANE_INDEX);
  }
  
  /**
   * Get the current selected pane index.
   */
  public int getSelectedIndex(){
    return getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);
  }


  protected void _init() throws Exception { 
    // The initial colours and indexes are set here so that the cached colour fields are filled
    // before the first render. Any property left unset would render an empty bgcolor.
    setProperty(PROPERTY_SELECTED_PANE_INDEX, "0");  // Make the first pane the active pane
    setProperty(PROPERTY_HEIGHT, "100%");
    setProperty(PROPERTY_WIDTH, "100%");
    // The pane count comes from the size of this map, so a new widget starts with no tabs until
    // titles are set.
    setProperty(PROPERTY_PANES_TITLES, new java.util.HashMap());
    setProperty(PROPERTY_PANES_ACCESSKEYS, new java.util.HashMap());
    setProperty(PROPERTY_UNSELECTEDPANECOLOR, "#a4a4a4");
    setProperty(PROPERTY_SELECTEDPANECOLOR, "#c4c4c4");
    setProperty(PROPERTY_UNSELECTEDSECONDARYCOLOR, "#747474");
    setProperty(PROPERTY_SELECTEDSECONDARYCOLOR, "#949494");
    setProperty(PROPERTY_BORDERCOLOR, "#444444");
    setProperty(PROPERTY_ALERT, "");
    setProperty(PROPERTY_CONFIRM, "");
    setProperty(PROPERTY_CONFIRMED, false);
    setProperty(PROPERTY_ONCONFIRM_PANE_INDEX, "0");
  }

  /* (non-Javadoc)
   * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName, java.lang.Object, com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
   */
  protected void _setProperty(IWidget.IPropertyName name, Object value, ISetPropertyFlag flag) throws Exception {
    // Process local properties when they are set that affect the behavior and rendering of the COMPONENT
    if (name.equals(PROPERTY_UNSELECTEDPANECOLOR)) {
      // The colours are cached in fields because the render helpers read them many times. They are
      // only kept current when set through setProperty.
      m_sUnselectedPaneColor = extractString(value);
    } else if (name.equals(PROPERTY_SELECTEDPANECOLOR)) {
      m_sSelectedPaneColor = extractString(value);
    } else if (name.equals(PROPERTY_UNSELECTEDSECONDARYCOLOR)) {
      m_sUnselectedSecondaryColor = extractString(value);
    } else if (name.equals(PROPERTY_SELECTEDSECONDARYCOLOR)) {
      m_sSelectedSecondaryColor = extractString(value);
    } else if (name.equals(PROPERTY_BORDERCOLOR)) {
      m_sBorderColor = extractString(value);
    }
    // Every property change, including ones not handled above, invalidates the widget so that it
    // is rendered again.
    invalidate();
  }

 
  /**
   * Create a tabbed pane control :-)
   */
  protected void _render(Writer out) throws Exception {
    out.write("<table width=\"" + getPropertyAsString(PROPERTY_WIDTH) + "\" cellpadding=0 cellspacing=0 border=0>");
    out.write("<tr>");
    writeTDWidthSpacer(out, 3, 1, "", 1, 1);  // Blank row at top.
    out.write("</tr>");
    out.write("</table>");
    writeTableForTabs(out);
    // Hidden field that contains the selected pane index and gets updated with Javascript when a new tab is selected.
    out.write("<input type=hidden name='" + computeAbsolutePath(PROPERTY_SELECTED_PANE_INDEX) + "' value='" + getPropertyAsString(PROPERTY_SELECTED_PANE_INDEX) + "'>");
    // Javascript routines to handle display of message boxes and confirm msgs.
    out.write("<input type=hidden name='" + computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) + "' value='false'>");
    String sAlert = getPropertyAsString(IActionWidget.PROPERTY_ALERT);
    String sConfirm = getPropertyAsString(IActionWidget.PROPERTY_CONFIRM);
    // An alert takes precedence over a confirm. If both are set, only the alert is shown, and the
    // confirm stays pending for a later render.
    if (!sAlert.equals("")) {
      out.write("<script>\n");
      out.write("alert('" + StringUtils.escapeForJS(sAlert) + "');");
      out.write("</script>\n");
      // The message is cleared after it is written so that it shows only once, not on every later
      // render.
      setProperty(IActionWidget.PROPERTY_ALERT, "");
    } else if (!sConfirm.equals("")) {
      out.write("<script>\n");
      String sConfirmedLocation = computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED);
      // Display the prompt and have the user confirm before actually doing anything.  
      String sFunc =
          "var res = confirm(\"" + StringUtils.escapeForJS(sConfirm) + "\");\n" +
            "if(res) {\n" +
            "    getElement(\"" + sConfirmedLocation + "\").value = \"true\" ;\n" +
            "    getElement(\"" + computeAbsolutePath(PROPERTY_SELECTED_PANE_INDEX) + "\").value = \"" + getOnConfirmPaneIndex() + "\" ;\n" +
            "    submitForm();\n" +
            "};";
      // sFunc is escaped again because it is wrapped in single quotes as a string argument to
      // delayedEval. The confirm text inside it was already escaped once for its double-quoted
      // literal.
      out.write("delayedEval('" + StringUtils.escapeForJS(sFunc) + "');");
      out.write("</script>\n");
      setProperty(IActionWidget.PROPERTY_CONFIRM, "");
    }

  }

  
  /**
   * Write out a table that looks like tabs.  There is one cell per panel and contains the title of the pane.
   * Selecting the pane modifies hidden field and submits the form.  The main form is expected to update the
   * appropriate panel controls according to the hidden field.
   * @param out
   * @throws Exception
   */
  private void writeTableForTabs(Writer out) throws Exception
  {
    java.util.HashMap hmPanesTitles = (java.util.HashMap)getProperty(PROPERTY_PANES_TITLES);    
    int iSelectedPane = getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);
    out.write("<table width=\"100%\" cellpadding=0 border=0 cellspacing=0 height=\"" + TABHEIGHT + "\">");
    out.write("<tr>");
    
    // Panes are drawn for indexes 0 to size-1, so the title map must hold keys "0".."n-1" as
    // strings. A missing key renders the title "null", and keys outside that range are counted but
    // never drawn. An empty map writes an empty row.
    for(int i = 0; i < hmPanesTitles.size(); i++){
      // Only the first and last tabs get end caps. A single pane is both first and last, so it
      // receives both its left and its right caps.
      boolean bSelected = i==iSelectedPane;
      if(i==0) {
        writeTDLeftOfFirstTab(out, bSelected); 
      } else {
        writeTDLeftOfTab(out, i); 
      }
      writeTDForTabTitle(out, i);
      if(i==hmPanesTitles.size()-1) {
        writeTDRightOfLastTab(out, bSelected);
      }
    }
    
    out.write("</tr>");
    out.write("</table>");
  }
  

  
  private void writeTDLeftOfFirstTab(Writer out, boolean bSelected) throws Exception
  {
    // Take care of left side of first tab
    if(bSelected) {
      out.write("<td width=5 valign=''>");
      out.write("<table border=0 width=5 cellspacing=0 cellpadding=0 height=" + TABHEIGHT + ">");
      out.write("<tr>");
      writeTDWidthImg(out, 5, 5, "", 3, 1, "/images/rendering/tab_first_selected_topleft.gif");
      out.write("</tr>");
      out.write("<tr>");
      // The selected tab's edge columns are TABHEIGHT-5 tall (18 px) and reach the bottom, with no
      // bottom border row. Unselected tabs use TABHEIGHT-6 (17 px) plus a 1 px border row beneath.
      // This makes the selected tab appear joined to the pane below it.
      writeTDWidthSpacer(out, TABHEIGHT  -5, 1, m_sBorderColor, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT  -5, 1, WHITE, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT  -5, 3, m_sSelectedPaneColor, 1, 1);
      out.write("</tr>");
      out.write("</table>");
      out.write("</td>");
    } else {
      out.write("<td width=5 valign=''>");
      out.write("<table border=0 width=5 cellspacing=0 cellpadding=0 height=" + TABHEIGHT + ">");
      out.write("<tr>");
      writeTDWidthImg(out, 5, 5, "", 3, 1, "/images/rendering/tab_first_unselected_topleft.gif");    
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, TABHEIGHT-6, 1, m_sBorderColor, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT-6, 1, WHITE, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT-6, 3, m_sUnselectedPaneColor, 1, 1);
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, 1, 5, m_sBorderColor, 3, 1);
      out.write("</tr>");
      out.write("</table>");
      out.write("</td>");
    }
  }

  private void writeTDLeftOfTab( Writer out, int i) throws Exception
  {
    int iSelectedPane = getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);
    // A separator belongs to the tab on its right, so the pane to its left (i-1) is checked first.
    // When pane i-1 is selected the separator slopes from selected to unselected. When pane i is
    // selected it slopes the other way. Otherwise both sides are unselected.
    if(iSelectedPane==i-1) {
      out.write("<td width=6 valign=''>");
      out.write("<table border=0 width=6 cellspacing=0 cellpadding=0 height=" + TABHEIGHT + ">");
      out.write("<tr>");
      writeTDWidthImg(out, 5, 6, "", 4, 1, "/images/rendering/tab_selected_unselected.gif");
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, TABHEIGHT  -5, 3, m_sSelectedPaneColor, 1, 2);
      writeTDWidthSpacer(out, TABHEIGHT  -5, 1, m_sSelectedSecondaryColor, 1, 2);
      writeTDWidthSpacer(out, TABHEIGHT  -5, 1, m_sBorderColor, 1, 2);
      writeTDWidthSpacer(out, TABHEIGHT  -6, 1, m_sUnselectedSecondaryColor, 1, 1);
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 1, 1);
      out.write("</tr>");
      out.write("</table>");
      out.write("</td>");
    } else if(iSelectedPane==i) {
      out.write("<td width=6 valign=''>");
      out.write("<table border=0 width=6 cellspacing=0 cellpadding=0 height=" + TABHEIGHT + ">");
      out.write("<tr>");
      writeTDWidthImg(out, 5, 6, "", 4, 1, "/images/rendering/tab_unselected_selected.gif");      
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, TABHEIGHT  -6, 1, m_sUnselectedPaneColor, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT  -5, 1, m_sBorderColor, 1, 2);
      writeTDWidthSpacer(out, TABHEIGHT  -5, 1, WHITE, 1, 2);
      writeTDWidthSpacer(out, TABHEIGHT  -5, 3, m_sSelectedPaneColor, 1, 2);
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 1, 1);
      out.write("</tr>");
      out.write("</table>");
      out.write("</td>");
    } else {
      out.write("<td width=6 valign=''>");
      out.write("<table border=0 width=6 cellspacing=0 cellpadding=0 height=" + TABHEIGHT + ">");
      out.write("<tr>");
      writeTDWidthImg(out, 5, 6, "", 4, 1, "/images/rendering/tab_unselected_unselected.gif");    
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, TABHEIGHT  -6, 3, m_sUnselectedPaneColor, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT  -6, 1, m_sBorderColor, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT  -6, 1, WHITE, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT  -6, 1, m_sSelectedPaneColor, 1, 1);
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 4, 1);
      out.write("</tr>");
      out.write("</table>");
      out.write("</td>");
    }
    
    
  }


  private void writeTDRightOfLastTab(Writer out, boolean bSelected) throws Exception
  {
    // Take care of right side of last tab
    if(bSelected) {
      out.write("<td width=5 height=" + TABHEIGHT + ">");
      out.write("<table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" + TABHEIGHT + "\">");
      out.write("<tr>");
      writeTDWidthImg(out, 5, 5, "", 3, 1, "/images/rendering/tab_last_selected_topright.gif");          
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, TABHEIGHT  -5, 3, m_sSelectedPaneColor, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT  -5, 1, m_sUnselectedSecondaryColor, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT  -5, 1, m_sBorderColor, 1, 1);
      out.write("</tr>");
      out.write("</table>");
      out.write("</td>");
    } else {
      out.write("<td width=5 valign=''>");
      out.write("<table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" + TABHEIGHT + "\">");
      out.write("<tr>");
      writeTDWidthImg(out, 5, 5, "", 3, 1, "/images/rendering/tab_last_unselected_topright.gif");                
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, TABHEIGHT -6, 3, m_sUnselectedPaneColor, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT -6, 1, m_sSelectedSecondaryColor, 1, 1);
      writeTDWidthSpacer(out, TABHEIGHT -6, 1, m_sBorderColor, 1, 1);
      out.write("</tr>");
      out.write("<tr>");
      writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 3, 1);
      out.write("</tr>");
      out.write("</table>");    
      out.write("</td>");
    }    
  }
  

  
  private void writeTDForTabTitle( Writer out, int i) throws Exception
  {
    // Take care of content of the pane      
    java.util.HashMap hmPanesTitles = (java.util.HashMap)getProperty(PROPERTY_PANES_TITLES);
    // Integer division with no remainder spread: 3 panes give "33%" each, 7 give "14%". An empty
    // title map would divide by zero, but the loop in writeTableForTabs never calls this when the
    // map is empty.
    String sTabWidth = (100 / hmPanesTitles.size()) + "%";
    java.util.HashMap hmPanesAccessKeys = (java.util.HashMap)getProperty(PROPERTY_PANES_ACCESSKEYS);
    boolean bSelected = i==getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);    
    
    // Each title cell is one column of the outer 23 px row. The stacked 1 px rows above and below
    // the TABHEIGHT-6 text row draw the top edge and the bottom line.
    out.write("<td style=\"font-size:8pt\" width=\"" + sTabWidth + "\" height=" + TABHEIGHT + ">");
    out.write("<table width=100% border=0 cellspacing=0 cellpadding=0 height=" + TABHEIGHT + ">");
    out.write("<tr><td bgcolor=\"" + ((bSelected)?m_sBorderColor:"")+ "\"></td></tr>");
    if(bSelected) {
      out.write("<tr><td bgcolor=\"" + WHITE + "\"></td></tr>");
    }else {
      out.write("<tr><td bgcolor=\"" + "" + "\"></td></tr>");
      
    }
    out.write("<tr><td bgcolor=\"" + ((bSelected)?m_sSelectedPaneColor:m_sBorderColor)+ "\"></td></tr>");
    if(bSelected) {
      out.write("<tr><td bgcolor=\"" + ((bSelected)?m_sSelectedPaneColor:WHITE)+ "\"></td></tr>");
    }else {
      out.write("<tr><td bgcolor=\"" + WHITE + "\"></td></tr>");    
    }
    out.write("<tr><td bgcolor=\"" + ((bSelected)?m_sSelectedPaneColor:m_sUnselectedPaneColor) + "\"></td></tr>");
    out.write("<tr><td nowrap height=" + (TABHEIGHT-6) + " bgcolor=\"" + ((bSelected)?m_sSelectedPaneColor:m_sUnselectedPaneColor)+ "\"");

    // Only unselected tabs get an id, a click handler and an access key. Clicking the selected tab
    // therefore does nothing, and its shortcut is never registered.
    if(!bSelected){
      // When the user clicks on the tab, change the hidden field to indicate the new selected pane 
      // then update the parent form.
      String sId = "tab_" + hashCode() + "_" + i;
      out.write(" id=" + sId);
      out.write(" style=\"cursor:hand;color:rgb(0,0,0)\" ");
      // The click writes the new index into the hidden field emitted by _render under the same
      // absolute path, then submits. The server reads it back as PROPERTY_SELECTED_PANE_INDEX.
      out.write(" onclick=\"setEltValue('" + computeAbsolutePath(PROPERTY_SELECTED_PANE_INDEX) + "', 'value', '" + i + "'); submitForm();\">");
      // Register the access key to all use to set focus to tab:
      String sAccessKey = (String)hmPanesAccessKeys.get("" + i);
      if(null!= sAccessKey) {
      	out.write("<script>");
        out.write("registerShortcut(\"" + sAccessKey +  "\", \"" + sId + "\", \"onclick\");");
      	out.write("</script>");
      }
    }else {
      out.write(">");
    }

    String sTitle = (String)hmPanesTitles.get("" + i);
    
    // The title is written as raw HTML without escaping, so markup in a title is rendered as
    // markup.
    out.write("<font color='#000000'><b>&nbsp;" + sTitle +  "&nbsp;</b></font>");
    out.write("</td>");
    out.write("</tr>");
    out.write("<tr>");
    out.write("<td bgcolor=\"" + ((bSelected)?m_sSelectedPaneColor:m_sBorderColor) + "\">");
    out.write("</td>");
    out.write("</tr>");
    out.write("</table>");    
    out.write("</td>");
  }

  
  /**
   * Write a spacer cell that makes up the top of the tabs
   * @param out
   * @param nHeight
   * @param nWidth
   * @param sBgColor
   * @param nColSpan
   * @param nRowSpan
   * @throws Exception
   */
  private void writeTDWidthSpacer( Writer out, int nHeight, int nWidth, String sBgColor, int nColSpan, int nRowSpan) throws Exception
  {
    writeTDWidthImg(out, nHeight, nWidth, sBgColor, nColSpan, nRowSpan, "/images/rendering/spacer.gif");
  }
  
  /**
   * The image is sized the same as the cell so that the cell keeps exactly nWidth by nHeight
   * pixels. A table cell without content can collapse.
   */
  private void writeTDWidthImg( Writer out, int nHeight, int nWidth, String sBgColor, int nColSpan, int nRowSpan, String sImgSrc) throws Exception
  {
    out.write("<td colspan=" + nColSpan + " rowspan=" + nRowSpan + " width=" + nWidth + " bgcolor=\"" + sBgColor + "\" height=" + nHeight + ">");
    out.write("<img src='" + sImgSrc + "' border=0 width=" + nWidth + " height=" + nHeight + ">");
    out.write("</td>");
  }
}
