package common.selectBeans;

import common.austinBeans.ZipPathBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Two-field form that sets whether archive paths are kept and which document store path to use.
 */
public class SelectZipPath extends ISelectBeanAdapter
{
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static final String cvsHeader =
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectZipPath.java#1 $";
  private static final String cvsTagName = "$Name$";

  private ZipPathBean m_zipPath = null;


  /**
   * Constructs a SelectZipPath for the given zip path bean.
   *
   * @param ctx
   * @param zipPath
   */
  public SelectZipPath(AustinContext ctx, ZipPathBean zipPath)
  {
    setAustinContext(ctx);

    m_zipPath = zipPath;

    // Fixed prefix, so only one instance can be told apart per page.
    prefix = "zippath";
  }

  /**
   * Returns a StringBuffer containing the text information
   * that should be displayed at the top of the page
   * for this SelectBean.
   *
   * @return
   * <ul>
   * <b>StringBuffer</b> containing the text information
   * </ul>
   */
  public StringBuffer getBefore()
  {
    StringBuffer sbHtml        = new StringBuffer(500);
    sbHtml.append("<table border=0>\n<tr><td>")
          .append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_ENTER_ZIP_PATH_INFORMATION).toString())
          .append("</td>")
          .append("</tr>")
          .append("</table>\n");

    return sbHtml;
  }

  /**
   * Returns a StringBuffer containing the form information for this SelectBean.
   * <p>
   * The field identifiers in the form fields should be prefixed with a common <i>prefix</i>.
   * For example a form containing two text fields for firstname and lastname could identify
   * them as form.stfa_at_firstname and form.staf_at_lastname if prefix was stfa_at_ .
   * 
   * @return
   * <ul>
   * <b>StringBuffer</b> containing the form information
   * </ul>
   */
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException
  {
    StringBuffer sbHtml        = new StringBuffer("\n<table border=0>\n");
    // Exactly one keep-path radio is checked, taken from the bean. The doc path is escaped because
    // it sits inside a double-quoted attribute.
    sbHtml.append("<form method=post name=\"sel_zippath_form\" action=\"")
          .append(url)
          .append("\" onsubmit='return true'>\n")
          .append("<input type=hidden name=\"doit\" value=\"sel_zippath\">\n")
          .append("<input type=hidden name=\"sequence\" value=")
          .append(nextSequence)
          .append(">\n")
          .append("<table border=0>\n")
          .append("<tr>\n")
          .append("<td>")
          .append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_KEEP_PATH_FROM_ZIP_ARCHIVE).toString())
          .append("</td>\n")
          .append("<td colspan=2>")
          .append("<input type=radio name=sel_zip_keeppath value=true")
          .append(m_zipPath.getKeepPath() ? " checked" : "")
          .append(">")
          .append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_YES).toString())
          .append("\n")
          .append("<input type=radio name=sel_zip_keeppath value=false")
          .append(!m_zipPath.getKeepPath() ? " checked" : "")
          .append(">")
          .append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NO).toString())
          .append("\n")
          .append("</td>")
          .append("</tr>\n")
          .append("<tr>\n")
          .append("<td>")
          .append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_ENTER_DOCSTORE_PATH).toString())
          .append("</td>\n")
          .append("<td><input class=\"form\" type=text name=\"sel_zip_docpath\" value=\"")
          .append(escapeHtml(m_zipPath.getDocStorePath()))
          .append("\"> </td>\n")
          .append("<td>")
          .append(UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),
                                           "sel_zippath_form", true))
          .append("</td>\n")
          .append("</tr>\n")
          .append("</table>\n")
          .append(currentBackLinks.getIntoForm())
          .append("</form>\n");

    return sbHtml;
  }

  /**
   * Returns a StringBuffer containing the information that should
   * be displayed at the bottom of the page for this SelectBean.
   *
   * @return
   * <ul>
   * <b>StringBuffer</b> containing information about this selectBean
   * </ul>
   */
  public StringBuffer getAfter()
  {
    StringBuffer sbHtml        = new StringBuffer(500);
    // An empty doc store path is shown as "<root>". getDocStorePath() must not be null, or equals
    // throws.
    sbHtml.append("<table border=0>\n<tr><td>")
          .append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_SELECTED_ZIP_PATH).toString())
          .append("</td>")
          .append("<td>")
          .append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_KEEP_PATH).toString())
          .append(" <b>")  
          .append(m_zipPath.getKeepPath() ? 
              ctx.getMessage(ResourceList.GENERAL_INFO_YES).toString() :
              ctx.getMessage(ResourceList.GENERAL_INFO_NO).toString())
          .append("</b>")
          .append("</td>")
          .append("</tr>")
          .append("<tr>")
          .append("<td>")
          .append("</td>")
          .append("<td>")
          .append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_DOCSTOREPATH).toString())
          .append(" <b>")
          .append(m_zipPath.getDocStorePath().equals("") ? 
              "&lt;root&gt;" : escapeHtml(m_zipPath.getDocStorePath()))
          .append("</b>")
          .append("</td>")
          .append("</tr>\n")
          .append("</table>\n");
    return sbHtml;
  }


  /**
   * Selects the SelectZipPath with the properties taken from
   * CGI parameters.
   * The following CGI parameters are used:
   * <ul>
   * <b>sel_zip_keeppath</b>   <i>(boolean)</i> whether the path in the archive should be kept
   * <b>sel_zip_docpath</b>  <i>(string)</i> the doc store path
   * </ul>
   */

  public void doSelect(HttpServletRequest request)
    throws AustinException
  {
    // Keep-path is true only when the parameter equals "true", ignoring case (Boolean.valueOf). An
    // absent or other value gives false.
    setRequest(request);

    // An absent path is stored as "", which getAfter shows as the root.
    String sDocStorePath = StringUtils.checkString(request.getParameter("sel_zip_docpath"), "");
    
    // sel_zip_docpath
    m_zipPath.setDocStorePath(sDocStorePath);
    
    // sel_zip_keeppath
    m_zipPath.setKeepPath(Boolean.valueOf(StringUtils.checkString(request.getParameter("sel_zip_keeppath"),
                                                                  "false")));
  }

  /**
   * Encodes the given text for use in HTML content and attribute values.
   */
  private static String escapeHtml(String s)
  {
    // Null passes through. StringBuffer.append then writes the text "null".
    if (s == null)
    {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        // Escaping is done one character at a time, so an '&' from an earlier replacement is never
        // escaped again.
        case '&':  sb.append("&amp;");  break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }
}
