/*
 * Keeps a stack of back-navigation targets in one string that travels from page to page in a
 * hidden sBackLink field. Each entry holds a URL, a message and some HTML, escaped by encodeTxt
 * and joined by ||. Entries are joined by $$ with the newest first. addNewLink pushes an entry by
 * building a new BackLink, and the rendering methods parse the top entry through UrlMsgHtmlRest to
 * emit a form that posts to that URL with the remaining stack, so each back step pops one entry.
 */
package common.selectBeans;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.util.Separator;
import common.util.StringUtils;

import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class BackLink
{
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String cvsHeader =
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/BackLink.java#1 $";
  private static final String cvsTagName = "$Name$";

  public static final String sBL_NAME     = "sBackLink";
  /**
   * Shared counter that gives each instance a distinct form name, form0, form1 and so on, for as
   * long as the class stays loaded.
   */
  private static int seq                  = 0;

  private static final char cDELIM        = '$';
  private static final char cINNER_DELIM  = '|';

  private static final String sDELIM       = "$$";
  private static final String sINNER_DELIM = "||";

  private String sLink;
  private String sFormName;


  public BackLink(String sLink)
  {
    // A null link becomes empty, which the display methods treat as nowhere to go back to; double
    // quotes become &quot; so the string can sit inside a quoted attribute.
    this.sLink = StringUtils.replaceString(StringUtils.checkString(sLink, ""), "\"", "&quot;");
    sFormName = "form"+(seq++);
  }
  public BackLink(HttpServletRequest request)
  {
    this(request.getParameter(sBL_NAME));
  }

  public String getCurrent()
  {
    return sLink;
  }

  public BackLink addNewLink(String sUrl, String sMsg, String sHtml)//MSG OK
  {
    // Example: pushing (a, b, c) onto an empty stack gives a||b||c, and pushing (d, e, f) onto
    // that gives d||e||f$$a||b||c; the current instance is not changed.
    String sNewLink = encodeTxt(sUrl) + sINNER_DELIM + encodeTxt(sMsg) + sINNER_DELIM + encodeTxt(sHtml);
    if (sLink.equals(""))
      return new BackLink(sNewLink);
    else
      return new BackLink(sNewLink + sDELIM + sLink);
  }

  public static String makeHiddenOutOfRequestParameters(ServletRequest request)
  {
    StringBuffer buf = new StringBuffer();
    Enumeration e = request.getParameterNames();
    while (e.hasMoreElements())
    {
      String name = (String)e.nextElement();
      String[] values = request.getParameterValues(name);
      if(values != null) {
        for (int i = 0; i < values.length; i++)
          buf.append("<input type=\"hidden\" name=\"" + escapeAttr(name) + "\" value=\"" + escapeAttr(values[i]) + "\">");
      }
    }
    return buf.toString();
  }
  public static String makeHiddenOutOfRequestParameters2(ServletRequest request)
  {
    StringBuffer buf = new StringBuffer();
    Enumeration e = request.getParameterNames();
    while (e.hasMoreElements())
    {
      String name = (String)e.nextElement();
      String[] values = request.getParameterValues(name);
      // Same as the method above, except that the sBackLink parameter itself is left out.
      if(values != null && !sBL_NAME.equals(name)) {
        for (int i = 0; i < values.length; i++)
          buf.append("<input type=\"hidden\" name=\"" + escapeAttr(name) + "\" value=\"" + escapeAttr(values[i]) + "\">");
      }
    }
    return buf.toString();
  }

  // escapes request text for use inside a double-quoted HTML attribute
  private static String escapeAttr(String sTxt)
  {
    if (sTxt == null)
      return sTxt;
    // Ampersands are replaced first; doing it later would turn the entities added by the following
    // replacements into &amp;quot; and the like.
    String sRes = StringUtils.replaceString(sTxt, "&", "&amp;");
    sRes = StringUtils.replaceString(sRes, "\"", "&quot;");
    sRes = StringUtils.replaceString(sRes, "<", "&lt;");
    sRes = StringUtils.replaceString(sRes, ">", "&gt;");
    return sRes;
  }

  public String displayBackButton(AustinContext ctx)
  {
    if (sLink.equals(""))
      return "";
    else
    {
      UrlMsgHtmlRest umhr = getFirstLink();

      return ""+getBackButtonForm() //new form
                +
              "<td>"+getBackButtonWithoutFormWithoutTable(ctx)+"</td>";

    }
  }
  public String getBackButtonWithoutFormWithoutTable(AustinContext ctx)
  {
    UrlMsgHtmlRest umhr = getFirstLink();
    return UtilBean.getBackLinkButton(ctx,umhr.sMsg, sFormName);
  }
  public String getBackButtonFormName()
  {
    return sFormName;
  }
  public String getBackButtonForm()
  {
    UrlMsgHtmlRest umhr = getFirstLink();
    // The form posts to the top entry's URL, replays its stored HTML and carries the rest of the
    // stack as sBackLink, so the target page sees one level fewer.
    return "<form method=post name='"+sFormName+"' action=\""+ escapeAttr(umhr.sUrl) +"\" onsubmit='return true'>\n"+
            umhr.sHtml + "\n" +
            "<input type=hidden name="+sBL_NAME+" value=\""+umhr.sRest+"\">\n" +
            "</form>\n";
  }
  public String getIntoForm()
  {
    // Carries the whole stack, unchanged, to the next request.
    return "<input type=hidden name="+sBL_NAME+" value=\""+sLink+"\">";
  }
  public String displayBackTable(AustinContext ctx)
  {
    return "<table border=0 cellspacing=0 cellpadding=0><tr>" + displayBackButton(ctx) + "</tr></table>";
  }

  private static String encodeTxt(String sTxt)
  {
    if (sTxt == null || sTxt.length() == 0)
      return "";
    // Backslashes are doubled first so that the backslashes added for $, | and apostrophes are not
    // doubled again; escaping each $ and | keeps the delimiters $$ and || out of encoded text.
    String sRes = StringUtils.replaceString(sTxt, "\\", "\\\\");
    sRes = StringUtils.replaceString(sRes, "$", "\\$");
    sRes = StringUtils.replaceString(sRes, "|", "\\|");
    sRes = StringUtils.replaceString(sRes, "\"", "&quot;");
    sRes = StringUtils.replaceString(sRes, "'", "\\'");

    return sRes;
  }
  private static String decodeTxt(String sTxt)
  {
    if (sTxt == null || sTxt.length() == 0)
      return "";
    // Reverses encodeTxt's replacements in the opposite order, restoring doubled backslashes last.
    String sRes = StringUtils.replaceString(sTxt, "\\'", "'");
    sRes = StringUtils.replaceString(sRes, "&quot;", "\"");
    sRes = StringUtils.replaceString(sRes, "\\|", "|");
    sRes = StringUtils.replaceString(sRes, "\\$", "$");
    sRes = StringUtils.replaceString(sRes, "\\\\", "\\");

    return sRes;
  }

  public UrlMsgHtmlRest getFirstLink()
  {
    return new UrlMsgHtmlRest();
  }

  public class UrlMsgHtmlRest
  {
    public String sUrl  = null;
    public String sMsg  = null;
    public String sHtml = null;
    public String sRest = null;

    public UrlMsgHtmlRest()
    {
      // Reads the enclosing sLink on each construction: the part before $$ is the top entry, split
      // by || into URL, message and HTML, and everything after it is kept undecoded as sRest.
      Separator sepDelim = new Separator(sLink, sDELIM);
      String sFirst = sepDelim.sBefore;
      sRest = sepDelim.sAfter;

      Separator sepInner = new Separator(sFirst, sINNER_DELIM);
      sUrl = decodeTxt(sepInner.sBefore);

      Separator sepInnerLast = new Separator(sepInner.sAfter, sINNER_DELIM);
      sMsg = decodeTxt(sepInnerLast.sBefore);
      sHtml = decodeTxt(sepInnerLast.sAfter);
    }
  }

  public static void main(String[] args)
  {
    try
    {
      BackLink bl1 = new BackLink("");
      // Builds a three-level stack whose texts contain the delimiter characters and prints the
      // encoded result.
      BackLink bl2 = bl1.addNewLink("a", "b", "<input onsubmit='$$hello||world'>");
      BackLink bl3 = bl2.addNewLink("d", "e", "f");
      BackLink bl4 = bl3.addNewLink("g", "h", "onsubmit=\"i='$i'; b=\\\"robin $$ sample ||\\\"\"");

      System.out.println(bl4.sLink);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    System.exit(0);
  }

}
