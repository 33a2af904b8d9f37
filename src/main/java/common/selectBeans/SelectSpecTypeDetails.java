/*
 * Renders and handles a form for a spec's file-format details: one of five formats chosen by radio
 * button, a delimiter, and how many header lines to skip. getCurrent returns a client-side
 * validation script followed by the form. The radios are all named "del", but doSelect reads
 * "file_type", so the script must copy the checked radio's value into the hidden file_type field
 * before the form is submitted. doSelect passes the three posted strings to
 * SpecTypeBean.setFileType. getAfter then reads fileType and delim back from the same bean to
 * summarize the choice.
 */
package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.austinBeans.SpecTypeBean;
import common.context.AustinContext;
import common.enum_.gen.SpecFileTypeEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBean for selecting the 'details' of a spec type of file
 */

public class SelectSpecTypeDetails extends ISelectBeanAdapter
{
  public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSpecTypeDetails.java#1 $"; //$NON-NLS-1$
private static final String cvsTagName = "$Name$"; //$NON-NLS-1$
  /**
   * The bean that both doSelect and getAfter work on.
   */
  SpecTypeBean spcTypeBean = null;
  MessageBundle.Map buttonText = null;
  StringBuffer val;

    /**
     * Constructor
     *
     * @param ctx Context of use for this SelectBean
     * @param bean the spec type bean to fill in
     */
  public SelectSpecTypeDetails(AustinContext ctx, INamed bean)
  {
    setAustinContext(ctx);
    // A bean that is not a SpecTypeBean fails here with a ClassCastException.
    spcTypeBean = (SpecTypeBean) bean;
    val = new StringBuffer("..");
    prefix = "spec_type_details";
  }

    /**
     * Return the text of what takes place before the selection
     *
     * 
     */

    @Override
	public StringBuffer getBefore()
    {
      StringBuffer sb = new StringBuffer("<table> <tr><td>\n"); //$NON-NLS-1$

      sb.append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_SPEC_DETAILS).toString());
      sb.append("</td></tr></table>\n"); //$NON-NLS-1$
      return sb;
    }

    /**
     * Return the after selection text
     *
     * 
     */

    public StringBuffer getAfter()
    {
      StringBuffer sb = new StringBuffer("<table> <tr><td>"); //$NON-NLS-1$
      // Expects fileType to be a non-null db name, because the next line calls equals on it.
      sb.append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED, new Object[] {SpecFileTypeEnum.getEnumFromDbName(spcTypeBean.fileType).toString(ctx)}));
      // Only the generic delimited format shows a user-entered delimiter; tab, CSV, fixed-width
      // and XML have none.
      if (spcTypeBean.fileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db))
      {
        sb.append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_DELIMITER_IS, new Object[] {spcTypeBean.delim}));
      }
      sb.append("</td>\n"); //$NON-NLS-1$
      sb.append("</tr></table>\n"); //$NON-NLS-1$
      return sb;
    }

    /**
     * Return the select stuff
     *
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
    {
      // The script and the form are built in separate buffers; the form is appended after the
      // script at the end.
      StringBuffer sbForm = new StringBuffer(5000);
      StringBuffer sbJS = new StringBuffer(5000);

      sbJS.append("\n<script language=\"JavaScript\">\n");  //$NON-NLS-1$
      // checkDetail first sets file_type to "-1", then copies the value of any checked element.
      // Only the "del" radios can be checked, so at most one value is copied. It then blocks
      // submission if no format was chosen, if ignore_header is empty, or if the delimited format
      // was picked with an empty delimiter. For example, picking CSV with no delimiter passes. The
      // alert messages are escaped because they sit inside single-quoted JavaScript strings.
      sbJS.append(
    	new StringBuffer()
          .append("function checkDetail() {\n")  //$NON-NLS-1$
          .append(  "   var f = document.sel_spec_type_detail_form; \n")  //$NON-NLS-1$
          .append(  "   var el = f.elements; \n")  //$NON-NLS-1$
          .append(  "   f.file_type.value = \"-1\"\n")  //$NON-NLS-1$
          .append(  "   for (var i=0; i < el.length; i++) { \n")  //$NON-NLS-1$
          .append(  "     if (el[i].checked) {\n")  //$NON-NLS-1$
          .append(  "        f.file_type.value = el[i].value; }\n")  //$NON-NLS-1$
          .append(  "   }\n")  //$NON-NLS-1$
          .append(  "   if (f.file_type.value == \"-1\") {")  //$NON-NLS-1$
          .append(  "       alert ('").append(StringUtils.escapeForJS(ctx.getMessage(ResourceList.SELECTBEANS_INFO_CHOOSE_A_TYPE).toString())).append("'); \n")  //$NON-NLS-1$ //$NON-NLS-2$
          .append(  "       return false;\n")  //$NON-NLS-1$
          .append(  "       }\n")  //$NON-NLS-1$
          .append(  "   if (f.ignore_header.value == \"\") {")  //$NON-NLS-1$
          .append(  "       alert ('").append(StringUtils.escapeForJS(ctx.getMessage(ResourceList.SELECTBEANS_INFO_SPECIFY_HOW_MANY_LINES).toString())).append("'); \n")  //$NON-NLS-1$ //$NON-NLS-2$
          .append(  "       return false;\n")  //$NON-NLS-1$
          .append(  "       }\n")  //$NON-NLS-1$
          .append(  "   if ( (f.file_type.value == \"").append(SpecFileTypeEnum.DELIMITED_ENUM.db).append("\") && (f.delimiter.value == '')){ \n")  //$NON-NLS-1$ //$NON-NLS-2$
          .append(  "       alert ('").append(StringUtils.escapeForJS(ctx.getMessage(ResourceList.SELECTBEANS_INFO_CHOOSE_A_DELIMITER).toString())).append("'); \n")  //$NON-NLS-1$ //$NON-NLS-2$
          .append(  "       return false;\n")  //$NON-NLS-1$
          .append(  "       }\n")  //$NON-NLS-1$
          .append(  "   return true; }\n")  //$NON-NLS-1$
          .append("</script>\n").toString() //$NON-NLS-1$
      );


      // onsubmit returns the result of checkDetail, so a false result stops the post.
      sbForm.append(
        new StringBuffer().append("<form method=post name=\"sel_spec_type_detail_form\" action=\"") //$NON-NLS-1$
          .append(url).append("\" onsubmit='return checkDetail();'>\n") //$NON-NLS-1$
          .append("<input type=hidden name=\"doit\" value=\"").append(getSelectBeanString()).append("\">\n").toString() //$NON-NLS-1$ //$NON-NLS-2$
        );
      // The hidden doit and sequence fields carry getSelectBeanString() and nextSequence back with
      // the post.
      sbForm.append("<input type=hidden name=\"sequence\" value=\"").append(nextSequence).append("\">\n"); //$NON-NLS-1$ //$NON-NLS-2$
      sbForm.append(currentBackLinks.getIntoForm());
      // Starts empty and is filled only by checkDetail, so without the script doSelect receives an
      // empty file type.
      sbForm.append("<input type=hidden name=\"file_type\" value=\"\">\n"); //$NON-NLS-1$
      sbForm.append("<table border=0>\n"); //$NON-NLS-1$
      // Each radio's value is the format's db name, which is what reaches the bean. The delimiter
      // text box sits in the delimited row. ignore_header defaults to "0", so the empty check only
      // fails if the user clears it.
      sbForm.append(  "<tr> <td> <input type=radio name=\"del\" value=\"").append(SpecFileTypeEnum.DELIMITED_ENUM.db).append("\"> </td> \n"); //$NON-NLS-1$ //$NON-NLS-2$
      sbForm.append(  "<td> ").append(SpecFileTypeEnum.DELIMITED_ENUM.toString(ctx)).append(" <input class=\"form\" type=text name=\"delimiter\"> </td> </tr> \n")  //$NON-NLS-1$  //$NON-NLS-2$
            .append("<tr> <td> <input type=radio name=\"del\" value=\"").append(SpecFileTypeEnum.TAB_DELIMITED_ENUM.db).append("\"> </td> \n")  //$NON-NLS-1$  //$NON-NLS-2$
            .append("<td> ").append(SpecFileTypeEnum.TAB_DELIMITED_ENUM.toString(ctx)).append(" </td> </tr> \n")  //$NON-NLS-1$  //$NON-NLS-2$
            .append("<tr> <td> <input type=radio name=\"del\" value=\"").append(SpecFileTypeEnum.CSV_ENUM.db).append("\" > </td> \n")  //$NON-NLS-1$  //$NON-NLS-2$
            .append("<td> ").append(SpecFileTypeEnum.CSV_ENUM.toString(ctx)).append(" </td> </tr> \n")  //$NON-NLS-1$  //$NON-NLS-2$
            .append("<tr> <td> <input type=radio name=\"del\" value=\"").append(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db).append("\"> </td> \n")  //$NON-NLS-1$  //$NON-NLS-2$
            .append("<td> ").append(SpecFileTypeEnum.FIXEDWIDTH_ENUM.toString(ctx)).append(" </td> </tr> \n")  //$NON-NLS-1$  //$NON-NLS-2$
            .append("<tr> <td> <input type=radio name=\"del\" value=\"").append(SpecFileTypeEnum.XML_ENUM.db).append("\"> </td> \n")  //$NON-NLS-1$  //$NON-NLS-2$
            .append("<td> ").append(SpecFileTypeEnum.XML_ENUM.toString(ctx)).append(" </td> </tr> \n")  //$NON-NLS-1$  //$NON-NLS-2$
            .append("<tr> <td valign=bottom> ").append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_IGNORE_HEADER).toString()).append("</td>")
            .append("<td valign=middle><input class=\"form\" type=text name=\"ignore_header\" value=\"0\">&nbsp;&nbsp;") //$NON-NLS-1$
            .append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_LINES_AT_TOP).toString())
            .append("<tr><td>") //$NON-NLS-1$
            .append(UtilBean.getSubmitButton(ctx,
              ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), "sel_spec_type_detail_form", true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString())) //$NON-NLS-1$
            .append("</td>") //$NON-NLS-1$
            .append("<td> &nbsp; </td> </tr>") //$NON-NLS-1$
              .append("</form>\n") //$NON-NLS-1$
              .append("</table>\n\n"); //$NON-NLS-1$

      // Appends the form after the script, so one buffer holds both.
      sbJS.append(new StringBuffer().append("") //$NON-NLS-1$
      .append(sbForm.toString()).toString()
        );
      return sbJS;
    }

    /**
     * Handle the selection and set the value
     *
     * @param request The request object
     * 
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {
      setRequest(request);     /* Always do this as the first thing */
      // Missing parameters become empty strings rather than null.
      String file_type = StringUtils.checkString(request.getParameter("file_type"),""); //$NON-NLS-1$ //$NON-NLS-2$
      String delimiter = StringUtils.checkString(request.getParameter("delimiter"),""); //$NON-NLS-1$ //$NON-NLS-2$
	  String ignore = StringUtils.checkString(request.getParameter("ignore_header"),""); //$NON-NLS-1$ //$NON-NLS-2$

      // All three values are passed as raw strings; ignore_header is not parsed or range-checked
      // in this method.
      spcTypeBean.setFileType(file_type, delimiter, ignore);
    }
}
