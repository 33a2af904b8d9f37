/*
 * Renders the HTML fragments for one visual theme: header bars, plain and expandable paragraph
 * boxes, wizard frames, the toolbar boundary, and a fixed set of colours and table attributes.
 * init stores the context and loads icon entries from profLook.xml into a static map that every
 * instance shares. displayCategory builds the header bar for both paragraph start methods and
 * looks up an icon along the menu chain. Each start method leaves tables and divs open for the
 * caller's content, so it must be paired with its end method: startParagraph with endParagraph,
 * startExpandableParagraph with endExpandableParagraph, and startWizard with endWizard.
 */
package common.menu.common;

import common.context.AustinContext;
import common.enum_.gen.IconTypeEnum;
import common.enum_.gen.LookEnum;
import common.locale.ResourceList;
import common.menu.SubMenu2;
import common.menu.TopMenu2;
import common.menu.interfaces.IColorScheme;
import common.util.ButtonList;
import common.util.StringUtils;

import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class ProfLook extends DefaultLook {

  public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

  /**
   * Static, so every instance reads and fills the same map. The lookup methods below build each
   * key with buildHmIconKey, using index 0 for the image source, 1 for the alt text and 2 for the
   * name.
   */
  protected static HashMap m_hmProfIcons = new HashMap();

  public ProfLook() {
    super();
  }

  /**
   * Must run before any rendering method, because they all read m_ctx; loadLook fills the shared
   * icon map from the XML named here.
   */
  @Override
  public void init(final AustinContext ctx) {
    m_ctx = ctx;
    sLookXML = "profLook.xml";
    loadLook(ctx, sLookXML, m_hmProfIcons);
  }

  /**
   * displayCategory: request parameters prefixed with the tab id are submitted in a form; if the tab id is -1,
   * the category doesn't link to another page and no form is displayed
   */
  @Override
  protected String displayCategory(final int subMenu, final String name, final int subMenu1, final HttpServletRequest request,
                                   final String sRightCell, final boolean bForTopMenu) {
    String inputTypeValues = "";
    final SubMenu2 sm = m_ctx.getMenu(subMenu);
    final TopMenu2 tm = sm.getTopSubMenu();

    // For a top menu the icon is keyed by the parent menu's id; otherwise it is keyed by the main
    // page of the submenu's page.
    String sIcon =
      bForTopMenu ? getProfIconImgTag(m_hmProfIcons, IconTypeEnum.DEFAULT_ENUM, tm.getParentMenu().getId())
        : getProfIconImgTag(m_hmProfIcons, IconTypeEnum.DEFAULT_ENUM, sm.getPage().getMainPage());
    // When no icon is found, the loop walks up getParentMenu from sm and tries each ancestor's
    // main page, stopping at the first non-empty tag or on reaching tm. If sm is tm the loop does
    // not run, and the loop relies on tm being reachable from sm through parents.
    if ("".equals(sIcon)) {
      TopMenu2 pm = sm;
      while (pm != tm) {
        pm = pm.getParentMenu();
        sIcon = getProfIconImgTag(m_hmProfIcons, IconTypeEnum.DEFAULT_ENUM, pm.getPage().getMainPage());
        if (!"".equals(sIcon)) {
          break;
        }
      }
    }

    // A null request yields no parameters and also switches the title to a plain link instead of a
    // form.
    final Enumeration parameterNames = null == request ? null : request.getParameterNames();

    if (null != parameterNames) {
      while (parameterNames.hasMoreElements()) {
        final String param = (String) parameterNames.nextElement();
        // Only parameters carrying this tab's prefix are forwarded, with the prefix removed. For
        // example, with subMenu1 = 12, "12_sort=asc" becomes a hidden input named "sort" with
        // value "asc", while "1_sort" or "13_sort" are skipped; getParameter supplies only the
        // first value of a multi-valued parameter.
        if (param.startsWith(subMenu1 + "_")) {
          inputTypeValues = inputTypeValues + "<input type=hidden name=\"" + escapeAttribute(param.substring(Integer.toString(subMenu1).length() + 1))
            + "\" value=\"" + escapeAttribute(request.getParameter(param)) + "\">";
        }
      }
    }
    final StringBuffer sb = new StringBuffer();
    sb.append("<table width='100%' border='0' cellSpacing='0' cellpadding='0' bgcolor='#000000' background='/images/newlook/leftnav_header_background.gif'>");
    // The form opens only when there is a real target tab and a request; the closing part at the
    // end of the table uses the same condition, so the two must stay in step.
    sb.append(subMenu1 != -1 && null != request ? "<form name=form_" + subMenu1 + " method=post action='" + m_ctx.getPageURL(subMenu1) + "'>" : "");
    sb.append("<tr>");
    sb.append("<td width='20' valign='middle'>");
    sb.append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_HEADER_DOTS_PROF, 16, 16, "") + "</td>");
    sb.append("<td noWrap width=100% align='left'>");
    // Three cases. With -1 there is no link. With a null request the link is a plain href to the
    // page URL. Otherwise an empty-href anchor submits form_<id> and returns false so the browser
    // does not follow the href.
    sb.append(subMenu1 != -1 ? null == request ? "<a href='" + m_ctx.getPageURL(subMenu1) + "'>" : "<a href='' onclick='form_" + subMenu1 + ".submit(); return false;'>" : "");
    sb.append("<font color='#ffffff'>&nbsp;&nbsp;<b>");
    sb.append(name);
    sb.append("</b>&nbsp;</font>");
    sb.append(subMenu1 != -1 ? "</a>" : "");
    sb.append("</td>");
    // The right cell is inserted as given, so the caller must supply complete td markup.
    sb.append(sRightCell == null ? "" : sRightCell);
    sb.append("</tr>");
    sb.append("<tr><td colspan=3 bgcolor='#ffffff'></td></tr>");
    // Closes the form opened above, after the forwarded hidden inputs and a fixed dummy field.
    sb.append(subMenu1 != -1 && null != request ? inputTypeValues +
              "<input type=hidden name=dummy value=\"dummy\"></form>" : "");
    sb.append("</table>");
    return sb.toString();
  }

  /**
   * Escapes text for use inside a double-quoted HTML attribute.
   */
  private static String escapeAttribute(final String s) {
    // Null passes through unchanged, since request.getParameter can return null.
    if (s == null) {
      return s;
    }
    // "&" is replaced first. Doing it later would turn the entities produced by the other
    // replacements into "&amp;...".
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * startParagraph
   *
   * @param subMenu int
   * @param name String
   * @param subMenu1 int
   * @param request HttpServletRequest
   * @param sRightCell String
   * @param bForTopMenu boolean
   * @return String
   */
  @Override
  public String startParagraph(final int subMenu, final String name, final int subMenu1, final HttpServletRequest request,
                               final String sRightCell, final boolean bForTopMenu) {
    // Wraps the header in a grey outer table, then opens an inner light-grey table, row, cell and
    // a left-aligned div, all left open for the caller's content until endParagraph.
    final StringBuffer sb = new StringBuffer();

    sb.append("<table width='100%' border='0' cellspacing='0' cellpadding='1' bgcolor=#757474>\n");
    sb.append("<tr><td>\n");
    sb.append(displayCategory(subMenu, name, subMenu1, request, sRightCell, bForTopMenu));
    sb.append("</td></tr>\n");
    sb.append("<tr><td>\n");

    sb.append("<table width='100%' bgcolor='#dddddd' border='0' cellPadding='0' cellSpacing='0'>\n");
    sb.append("<tr>\n");
    sb.append("<td>\n<div align='left'>\n");
    return sb.toString();
  }

  @Override
  public String startExpandableParagraph(final int subMenu, final String name, final String uniqueid, final int subMenu1, final HttpServletRequest request,
                                         final String sRightCell, final boolean bForTopMenu, final boolean bCollapsed) {
    final StringBuffer sb = new StringBuffer();

    sb.append("<table width='100%' border='0' cellspacing='0' cellpadding='0' bgcolor='#757474'>\n");
    sb.append("<tr><td width='100%' rowspan='2'>\n");
    sb.append(displayCategory(subMenu, name, subMenu1, request, sRightCell, bForTopMenu));
    sb.append("</td>");
    // The collapsed flag chooses both the maximize or minimize icon and the boolean passed to
    // showHideParagraphDiv. The image id expandable_<uniqueid>_img and the div id
    // expandable_<uniqueid> tie them together, so uniqueid must be unique within the page; for
    // example "net" gives expandable_net and expandable_net_img.
    if (bCollapsed) {
      sb.append("<td valign='center' width='20'><img id='expandable_" + uniqueid + "_img' style='cursor:hand;' height='16' src='/images/newlook/leftnav_maximize.png' width='16' border='0' onclick=\"showHideParagraphDiv('expandable_" + uniqueid + "', true, this)\"></TD>\n");
    } else {
      sb.append("<td valign='center' width='20'><img id='expandable_" + uniqueid + "_img' style='cursor:hand;' height='16' src='/images/newlook/leftnav_minimize.png' width='16' border='0' onclick=\"showHideParagraphDiv('expandable_" + uniqueid + "', false, this)\"></TD>\n");
    }
    sb.append("</tr><tr><td bgcolor='#ffffff'></td></tr>\n");
    sb.append("<tr><td colspan='2' style='border:1px solid #757474;'>\n");
    // A collapsed section starts hidden: the style becomes "display: none;", while an expanded one
    // gets only ";".
    sb.append("<div align='left' id='expandable_" + uniqueid + "' style='" + (bCollapsed ? "display: none" : "") + ";'>\n");
    sb.append("<table width='100%' bgcolor='#dddddd' border='0' cellPadding='0' cellSpacing='0'>\n");
    sb.append("<tr>\n");
    sb.append("<td>\n");
    return sb.toString();
  }

  @Override
  public String startWizard(final int subMenu, final String name) {
    // Opens the wizard table with a 25x25 header icon and the title, and leaves the main cell open
    // for endWizard.
    final StringBuffer sb = new StringBuffer();

    sb.append("\n\n<table class='wizard_main_table' border='0' cellspacing='0' cellpadding='0'>\n");
    sb.append("<tr><td style='padding:0px;'>" +
              m_ctx.getImageString(ResourceList.COMMON_IMAGE_WIZARD_HEADER_ICON, 25, 25, 0) +
              "\n");
    sb.append("</td><td class='wizard_header_text'>&nbsp;&nbsp;" + name + "&nbsp;&nbsp;</td>\n");
    sb.append("<td width='90'>&nbsp;</td></tr>\n");
    sb.append("<tr><td class='wizard_main_cell' colspan='3'>\n");
    return sb.toString();
  }

  @Override
  public IColorScheme getColorScheme(final String sColorScheme) {
    // Resolves the scheme by name through ProfColorScheme rather than the parent look.
    return ProfColorScheme.getByName(sColorScheme);
  }

  @Override
  public String getStyleSheet() {
    final StringBuffer sb = new StringBuffer(1000);
    sb.append("<link rel=stylesheet href='/css/pa_prof.css' type='text/css'>");
    return sb.toString();
  }

  @Override
  public String getBodyBackGround() {
    return "#e4e4e4";
  }

  @Override
  public String getPerfFontColor() {
    return "#000000";
  }

  @Override
  public String getMainCellBackGround() {
    return "#ffffff";
  }

  @Override
  public String displayBottomRow(final int subMenu) {
    final StringBuffer sb = new StringBuffer();
    // Closes one div, which pairs with the toolbar div that getScroller opens when there are
    // buttons, and then calls the page's fixSize script.
    sb.append("\n\n <!------------      Display Bottom Row     -->\n");
    sb.append("</div>\n");//for the toolbar
    sb.append("<script language=\"Javascript\">fixSize();</script>\n");
    return sb.toString();
  }

  public String getScroller(final int subMenu, final ButtonList buttonlist) {
    // With at least one button, this closes the current content div and opens the toolbar div with
    // a hidden handle and an open table cell. With no buttons it returns only blank lines and
    // leaves the markup nesting unchanged; a null list throws NullPointerException.
    if (buttonlist.size() > 0) {
      return "</div>\n\n<!------------      The Toolbar / Content Boundary     -->\n\n<div id='toolbar' onselectstart='return false'>\n<table border='0' cellspacing='0' cellpadding='0' width='100%'><tr><td valign='top'>\n<div id='handle' title='Click to move toolbar up or down' align='absmiddle' style='display:none;'></div>\n";
    } else {
      return "\n\n";

    }
  }

  @Override
  public String getFontColor() {
    return "#101010";
  }

  @Override
  public String getTableBackGroundColor() {
    return "#c4c4c4";
  }

  @Override
  public String getTableTitleBackGroundColor() {
    return "#002244";
  }

  @Override
  public String getName() {
    // Gives the localized label through the context, while getDbName returns the enum's stored db
    // value.
    return LookEnum.PROF_LOOK_ENUM.toString(m_ctx);
  }

  @Override
  public String getDbName() {
    return LookEnum.PROF_LOOK_ENUM.db;
  }

  @Override
  public String getImageSuffix() {
    return "_prof";
  }

  @Override
  public String getInnerTableEvenColor() {
    return "#b4b4b4";
  }

  @Override
  public String getInnerTableOddColor() {
    return "#d1d1d1";
  }

  @Override
  public String getTableHeaderLinkColor() {
    return "#ffcc66";
  }

  @Override
  public boolean useVerticalAlternation() {
    return false;
  }

  @Override
  public String getTableAttributes() {
    return " border='0' cellPadding='0' cellSpacing='0' class='tablebean' ";
  }

  @Override
  public String getSubTableAttributes() {
    return "<table width='100%' border='0' cellpadding='1' cellSpacing='0' class='sub_tablebean'>\n";
  }

  @Override
  public String getTableClosingRow() {
    return "<tr bgcolor='#646464'><td height=1></td></tr>";
  }

  @Override
  public String endParagraph() {

    // Closes in reverse order what startParagraph opened: div, cell, row, inner table and the
    // outer cell. It then adds a 2-pixel spacer row in the border colour and closes the outer
    // table.
    final StringBuffer sb = new StringBuffer();
    //end the generic table (start one from startParagraph) and end the tableClosingRow
    sb.append("</div>\n</td>\n</tr>\n</table>\n</td></tr>\n");
    //the "end" Spacer with border to make it same as top
    sb.append("<tr><td>\n<table width='100%' height='2' border='0' cellspacing='0' cellpadding='0' bgcolor='#757474'><tr><td height='2'>");
    sb.append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 1, 2, "") + "</td></tr></table>\n</td></tr>\n");

    sb.append("</table>\n"); //this table was spawned from a function call in startParagraph
    sb.append("<br>\n");
    return sb.toString();

  }

  @Override
  public String endExpandableParagraph() {

    final StringBuffer sb = new StringBuffer();
    //end the generic table (start one from startExpandableParagraph) and the expandable div
    sb.append("</td>\n</tr>\n</table>\n</div>\n</td></tr>\n");
    //the "end" Spacer with border to make it same as top
    sb.append("<tr><td>\n<table width='100%' height='1' border='0' cellspacing='0' cellpadding='0' bgcolor='#757474'><tr><td height='1'>");
    sb.append(m_ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 1, 1, "") + "</td></tr></table>\n</td></tr>\n");

    sb.append("</table>\n");  //this table was spawned from a function call in startExpandableParagraph
    sb.append("<br>\n");
    return sb.toString();

  }
  @Override
  public String endWizard() {
    final StringBuffer sb = new StringBuffer();
    // Closes the main cell and the table that startWizard left open.
    sb.append("\n</td></tr>");
    sb.append("</table>\n"); //this table was spawned from a function call in startWizard
    sb.append("<br>\n");
    return sb.toString();

  }

  /**
   * Reads the source, alt and name at indices 0, 1 and 2, and builds a fixed 56x44 img tag only
   * when the source is non-empty; the alt attribute is omitted when empty. For example, entries
   * "/img/a.gif", "" and "x" give <img border=0 width=56 height=44 src='/img/a.gif'
   * name='x'></img>. With no source it falls back to the parent's getIconImgTag on the same map.
   */
  protected String getProfIconImgTag(final HashMap hmIcons, final IconTypeEnum enumType, final String sPageId) {
    String sIcon = StringUtils.checkString((String) hmIcons.get(buildHmIconKey(enumType, sPageId, 0)), "");
    String sIconAlt = StringUtils.checkString((String) hmIcons.get(buildHmIconKey(enumType, sPageId, 1)), "");
    String sIconName = StringUtils.checkString((String) hmIcons.get(buildHmIconKey(enumType, sPageId, 2)), "");
    String sTag =
      "".equals(sIcon) ? "" :
      "<img border=0 width=56 height=44 src='" +
      sIcon + "' " + (sIconAlt.equals("") ? "" : "alt='" + sIconAlt + "' ") +
      "name='" + sIconName + "'></img>";

    if ("".equals(sTag)) {
      sTag = super.getIconImgTag(hmIcons, enumType, sPageId);
    }
    return sTag;
  }

  /**
   * Returns only the index-0 source entry, passed through StringUtils.checkString with an
   * empty-string fallback.
   */
  protected String _getProfIconScriptSrc(final HashMap hmIcons, final IconTypeEnum enumType, final String sPageId) {
    String sIcon = StringUtils.checkString((String) hmIcons.get(buildHmIconKey(enumType, sPageId, 0)), "");
    StringUtils.checkString((String) hmIcons.get(buildHmIconKey(enumType, sPageId, 1)), "");
    StringUtils.checkString((String) hmIcons.get(buildHmIconKey(enumType, sPageId, 2)), "");
    String sSrc = "" + sIcon;
    return sSrc;
  }
  
  /**
   * Keys the lookup by the menu's own id, unlike displayCategory, which keys by parent or main
   * page ids; it reads the shared static map.
   */
  protected String getProfIconSrc(IconTypeEnum enumType, TopMenu2 tm) {

    String sSrc = _getProfIconScriptSrc(m_hmProfIcons, enumType, tm.getId());

    return sSrc;
  }
  
  /**
   * Returns only the index-2 name entry, with the same empty-string fallback as the source lookup.
   */
  protected String _getProfIconScriptName(final HashMap hmIcons, final IconTypeEnum enumType, final String sPageId) {
    StringUtils.checkString((String) hmIcons.get(buildHmIconKey(enumType, sPageId, 0)), "");
    StringUtils.checkString((String) hmIcons.get(buildHmIconKey(enumType, sPageId, 1)), "");
    String sIconName = StringUtils.checkString((String) hmIcons.get(buildHmIconKey(enumType, sPageId, 2)), "");
    String sName = "" + sIconName;
    return sName;
  }

  protected String getProfIconName(IconTypeEnum enumType, TopMenu2 tm) {

    String sName = _getProfIconScriptName(m_hmProfIcons, enumType,tm.getId());

    return sName;
  }
}
