/*
 * Builds one step of a selection wizard in which the user says what remote data to fetch: a file
 * from an FTP server, or tables or an SQL query from a database. getCurrent reads the server type
 * from the server bean, then returns client-side validation JavaScript followed by an HTML form
 * prefilled from the RemoteDataBean. The form posts doit=sel_data and the next sequence number.
 * doSelect copies the posted fields back into that same RemoteDataBean, and getAfter summarises
 * them. Both beans are held by reference from the constructor, so the bean state carries values
 * from doSelect to the later renders.
 */
package common.selectBeans;

import common.austinBeans.RemoteDataBean;
import common.austinBeans.ServerBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * RemoteData Bean class which presents the choices for data to be retrieved from an FTP site or a database.
 * @see RemoteDataBean
 * @see ISelectBean
 */
public class SelectRemoteData extends ISelectBeanAdapter {
  public static final String copyright = "Licensed Material - Property of Example Co , 5724-I68. (C) Copyright Example Co. 2000, " +
                                         "2004 - All Rights Reserved. US Government Users Restricted Rights - Use, " +
                                         "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
                                         "Example Co.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectRemoteData.java#1 $";
  private final static String cvsTagName = "$Name$";

  /**
   * Supplies the form's initial values and receives the posted ones in doSelect. Its string fields
   * are compared with equals in getCurrent, so they must be non-null there.
   */
  private RemoteDataBean remoteData = null;
  /**
   * Its typeOfServer string picks the form layout. It is compared only against the exact values
   * "ftp", "db-oracle", "db-informix", "db-sybase" and "db-postgresql".
   */
  private ServerBean serverInfo = null;
  /**
   * Re-read from serverInfo at the start of getCurrent and getAfter, so a type set on serverInfo
   * after construction is still used.
   */
  private String serverType = null;

 /**
  * The SelectRemoteData constructor.
  * @param ctx The common context
  * @param remoteData Bean object containing remote data information
  * @param serverInfo Bean object describing the remote server
  * @see RemoteDataBean
  */
  public SelectRemoteData(AustinContext ctx, RemoteDataBean remoteData, ServerBean serverInfo) {
    // The context set here is what getCurrent uses to build the submit button and look up its
    // resource text.
    setAustinContext(ctx);
    this.remoteData = remoteData;
    this.serverInfo = serverInfo;
    prefix = "data";
  }

  /**
   * Returns the title bar for this select widget.
   * <BR><BR><B>Pseudo Code:</B>
   * <BR>Set up a basic HTML table with a row explaining what to do. End table.
   * @return String representing the title
   * @see ISelectBeanAdapter
   * @see ISelectBeanAdapter#getAfter()
   */
  public StringBuffer getBefore() {
    StringBuffer table = new StringBuffer("\n<table border=0>\n");

    table.append(  "<tr><td>Select file / tables to be retrieved.</td></tr>\n");
    table.append("</table>\n");

    return table;
  }

  /**
   * Returns the html form for selecting the remote data to be retrieved.
   * @return String representing the current selection
   * @throws AustinException encapsulates all austin application errors
   * @see ISelectBeanAdapter
   * @see ISelectBeanAdapter#getCurrent()
   * @see ISelectBeanAdapter#getAfter()
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    //get type of remote data server (ftp, oracle, etc...)
    serverType = serverInfo.typeOfServer;

    StringBuffer table = new StringBuffer("\n<table border=0>\n");
    StringBuffer js = new StringBuffer("");
    // Each of these holds either "" or "checked" and is spliced into an input tag, so the saved
    // choice shows as preselected when the form is redrawn.
    String fBool = "", cBool = "", dBool = "", iBool = "", tBool = "", qBool = "";
    String init_field_separator = "";
    String init_selected_type = "";

    // Only the exact value "Y" ticks the box. doSelect stores "N" when the box is unticked,
    // because browsers do not post unticked checkboxes.
    if (remoteData.ignore_header.equals("Y"))                {iBool = "checked"; }

    // Only "T" and "Q" are recognised. Any other value leaves both radios unticked and the hidden
    // selected_type empty, which the database validation script then rejects.
    if (remoteData.selectionType.equals("T"))               {tBool = "checked"; init_selected_type = "T";}
    else if (remoteData.selectionType.equals("Q"))          {qBool = "checked"; init_selected_type = "Q";}

    // Sets both the preselected radio and the initial value of the hidden i_field_separator. The
    // radios (named sep_flag) only copy their letter into that hidden field through onclick, and
    // doSelect reads the hidden field.
    if (remoteData.field_separator.equals("F"))             {fBool = "checked"; init_field_separator = "F";}
    else if (remoteData.field_separator.equals("C"))        {cBool = "checked"; init_field_separator = "C";}
    else if (remoteData.field_separator.equals("D"))        {dBool = "checked"; init_field_separator = "D";}

    //set up table to capture ftp data parameters
    if (serverType.equals("ftp")) {
      // The validation checks run in order and alert on the first failure: filename, then
      // separator, then the delimiter text, which is required only when the separator is "D".
      // Returning false from onsubmit stops the post.
      js.append("<script language=\"JavaScript\">\n");
      js.append("function check_sel_data_form() {\n" +
                "   var f = document.sel_data_form;\n" +
                "   if (f.i_filename.value == null || f.i_filename.value == \"\") {\n" +
                "      alert(\"Please enter the name of the file you would like to have automatically retrieved.\");\n" +
                "   } else if (f.i_field_separator.value == null || f.i_field_separator.value == \"\") {\n" +
                "      alert(\"Please indicate the structure of '\" + f.i_filename.value + \"' by choosing one of the delimiters or fixed width.\");\n" +
                "   } else if (f.i_field_separator.value == \"D\" && (f.i_delimiter.value == null || f.i_delimiter.value == \"\")) {\n" +
                "      alert(\"Please provide a field delimiter.\");\n" +
                "   } else {\n" +
                "      return true;\n" +
                "   }\n" +
                "   return false;\n" +
                "}\n");
      js.append("</script>\n");

      // Both branches emit the same doit and sequence hidden fields; only the third hidden field
      // differs. url and nextSequence are fields inherited from the adapter.
      table.append("<form method=post name=\"sel_data_form\" action=\"" + url + "\" onsubmit='return check_sel_data_form()'>\n" +
                   "<input type=hidden name=\"doit\" value=\"sel_data\">\n" +
                   "<input type=hidden name=\"sequence\" value=" + nextSequence + ">\n" +
                   "<input type=hidden name=\"i_field_separator\" value=\"" + init_field_separator + "\">\n");

      // Saved values go inside double-quoted attributes and are escaped first; for example a"b is
      // written as a&quot;b so the attribute is not cut short.
      table.append("<tr>\n" +
                   "   <td colspan=2>Enter the name of the file to be retrieved and describe its structure, then press 'Next'.</td>\n" +
                   "</tr>\n" +
                   "<tr>\n" +
                   "   <td>Filename: </td>\n" +
                   "   <td><input type=text name=\"i_filename\" value=\"" + escapeHtml(remoteData.filename) + "\">  </td>\n" +
                   "</tr>\n" +
                   "<tr>\n" +
                   "   <td>Directory: </td>\n" +
                   "   <td><input type=text name=\"i_directory\" value=\"" + escapeHtml(remoteData.directory) + "\"> </td>\n" +
                   "</tr>\n" +
                   "<tr>\n" +
                   "   <td>Fixed Width </td>\n" +
                   "   <td><input type=radio name=\"sep_flag\" value=\"F\" onclick='document.sel_data_form.i_field_separator.value=\"F\"'" + fBool + "> </td>\n" +
                   "</tr>\n");

      // The delimiter text box stays editable whichever radio is chosen. Its value is checked only
      // for "D", but doSelect always stores it.
      table.append("<tr>\n" +
                   "   <td>CSV </td>\n" +
                   "   <td><input type=radio name=\"sep_flag\" value=\"C\" onclick='document.sel_data_form.i_field_separator.value=\"C\"'" + cBool + "> </td>\n" +
                   "</tr>\n" +
                   "<tr>\n" +
                   "   <td>Delimited </td>\n" +
                   "   <td>\n" +
                   "      <input type=radio name=\"sep_flag\" value=\"D\" onclick='document.sel_data_form.i_field_separator.value=\"D\"'" + dBool + ">\n" +
                   "      <input type=text name=\"i_delimiter\" value=\"" + escapeHtml(remoteData.delimiter) + "\">\n" +
                   "   </td>\n" +
                   "</tr>\n" +
                   "<tr>\n" +
                   "   <td>Ignore Header</td>\n" +
                   "   <td><input type=checkbox name=\"i_ignore_header\" value=\"Y\" " + iBool + "> </td>\n" +
                   "</tr>\n");

      // The button is tied by name to sel_data_form, so submitting it runs the onsubmit check
      // above.
      table.append("<tr>\n" +
                   "   <td colspan=2>" + UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT), "sel_data_form", true) + "</td>\n" +
                   "</tr>\n");

      table.append("</form>\n");
    }
    else if (serverType.equals("db-oracle") || serverType.equals("db-informix") || serverType.equals("db-sybase") || serverType.equals("db-postgresql")) {
      js.append("<script language=\"JavaScript\">\n");
      js.append("function check_sel_data_form() {\n" +
                "   var f = document.sel_data_form;\n" +
                "   if (f.selected_type.value == null || f.selected_type.value == \"\") {\n" +
                "      alert(\"Please choose between an SQL select query and selecting specific tables.\");\n" +
                "   } else if (f.selected_type.value == \"T\" && (f.i_tables.value == null || f.i_tables.value == \"\")) {\n" +
                "      alert(\"Please enter a comma-separated list of tables to extract from the database.\");\n" +
                "   } else if (f.selected_type.value == \"Q\" && (f.i_query.value == null || f.i_query.value == \"\")) {\n" +
                "      alert(\"Please enter an SQL select query.\");\n" +
                "   } else if (f.i_instance.value == null || f.i_instance.value == \"\") {\n" +
                "      alert(\"Please indicate the instance of the database from which Datawise should extract information.\");\n" +
                "   } else {\n" +
                "      return true;\n" +
                "   }\n" +
                "   return false;\n" +
                "}\n");
      // radio_block clears the other input when a radio is clicked, so at most one of i_tables and
      // i_query is non-empty when posted. getAfter relies on this when it treats empty tables as
      // meaning the query was used.
      js.append("function radio_block(button) {\n" +
                "   var f = document.sel_data_form;\n" +
                "   if (button == \"T\") {\n" +
                "      f.i_query.value = \"\";\n" +
                "      f.i_tables.focus();\n" +
                "      f.selected_type.value = \"T\";\n" +
                "   } else if (button == \"Q\") {\n" +
                "      f.i_tables.value = \"\";\n" +
                "      f.i_query.focus();\n" +
                "      f.selected_type.value = \"Q\";\n" +
                "   }\n" +
                "}\n");
      js.append("</script>\n");

      // selected_type is the hidden field that both the validation script and doSelect read. The
      // visible radios are named select_type and are not stored.
      table.append("<form method=post name=\"sel_data_form\" action=\"" + url + "\" onsubmit='return check_sel_data_form()'>\n" +
                   "<input type=hidden name=\"doit\" value=\"sel_data\">\n" +
                   "<input type=hidden name=\"sequence\" value=" + nextSequence + ">\n" +
                   "<input type=hidden name=\"selected_type\" value=\"" + init_selected_type + "\">\n");

      // The onfocus handlers blur whichever input does not match the current selection type, which
      // keeps the user from typing into the inactive one.
      table.append("<tr>\n" +
                   "   <td colspan=3>Enter the database instance, and either the table(s) (comma-separated) to be retrieved or an SQL select query, then press 'Next'.</td>\n" +
                   "</tr>\n" +
                   "<tr>\n" +
                   "   <td colspan=2>Database Instance: </td>\n" +
                   "   <td><input type=text name=\"i_instance\" value=\"" + escapeHtml(remoteData.instance) + "\"> </td>\n" +
                   "</tr>\n" +
                   "<tr>\n" +
                   "   <td><input type=radio name=\"select_type\" value=\"T\" onclick='radio_block(\"T\")' " + tBool + "></td>\n" +
                   "   <td>Tables: </td>\n" +
                   "   <td><input type=text size=40 name=\"i_tables\" value=\"" + escapeHtml(remoteData.tables) + "\" onfocus='if (document.sel_data_form.selected_type.value==\"Q\") blur();'></td>\n" +
                   "</tr>\n" +
                   "<tr>\n" +
                   "   <td valign=\"top\"><input type=radio name=\"select_type\" value=\"Q\" onclick='radio_block(\"Q\")' " + qBool + "></td>\n" +
                   "   <td valign=\"top\">SQL Query: </td>\n" +
                   "   <td><textarea cols=40 rows=4 name=\"i_query\" onfocus='if (document.sel_data_form.selected_type.value==\"T\") blur();'>" + escapeHtml(remoteData.query) + "</textarea> </td>\n" +
                   "</tr>\n");

      table.append("<tr>\n" +
                   "   <td colspan=2>" + UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT), "sel_data_form", true) + "</td>\n" +
                   "</tr>\n");

      table.append("</form>\n");
    }

    // If the server type matches neither branch, js stays empty and the method returns just an
    // empty table.
    table.append("</table>\n");

    // The script is placed ahead of the form markup, and the js buffer is returned holding both.
    js.append(table);

    return js;
  }

  /**
   * Returns the html table containing the selection made.
   * @return String representing the current selection
   * @see ISelectBeanAdapter
   * @see ISelectBeanAdapter#getBefore()
   * @see ISelectBeanAdapter#getCurrent()
   */
  public StringBuffer getAfter() {
    // Uses the same type test as getCurrent, so the summary matches the form that was shown.
    serverType = serverInfo.typeOfServer;
    StringBuffer table = new StringBuffer("\n<table border=0>\n");

    if (serverType.equals("ftp")) {
      // The path is built as directory + "/" + filename; for example, directory in and filename
      // a.csv display as in/a.csv.
      table.append("<tr><td>Selected file: <b>" + escapeHtml(remoteData.directory) + "/" + escapeHtml(remoteData.filename) + "</b>.</td></tr>\n");
    }
    else if (serverType.equals("db-oracle") || serverType.equals("db-informix") || serverType.equals("db-sybase") || serverType.equals("db-postgresql")) {
      // A non-empty tables value means the table choice was made. Otherwise the query is assumed,
      // including when both values are empty.
      if (!remoteData.tables.equals(""))
        table.append("<tr><td>Selected tables: <b>" + escapeHtml(remoteData.tables) + "</b>.</td></tr>\n");
      else
        table.append("<tr><td>Using SQL query provided.</td></tr>\n");
    }

    table.append("</table>\n");

    return table;
  }

  /**
   * Executes when the user clicks the [NEXT]
   * @param request the request object from the servlet
   * @throws AustinException encapsulates all austin application errors
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    // setRequest is called before the fields are read; it is inherited from the adapter.
    setRequest(request);
    // getParameter returns null for a field that was not posted, for example every FTP field when
    // the database form was submitted. checkString is given a fallback for that case, and every
    // field is overwritten either way.
    remoteData.filename = StringUtils.checkString(request.getParameter("i_filename"), "");
    remoteData.directory = StringUtils.checkString(request.getParameter("i_directory"), "");
    // The checkbox posts "Y" only when ticked, and the fallback "N" covers the unticked case that
    // getCurrent reads back.
    remoteData.ignore_header = StringUtils.checkString(request.getParameter("i_ignore_header"), "N");
    // Comes from the hidden i_field_separator, not from the sep_flag radios.
    remoteData.field_separator = StringUtils.checkString(request.getParameter("i_field_separator"), "");
    remoteData.delimiter = StringUtils.checkString(request.getParameter("i_delimiter"), "");
    remoteData.tables = StringUtils.checkString(request.getParameter("i_tables"), "");
    remoteData.query = StringUtils.checkString(request.getParameter("i_query"), "");
    // Comes from the hidden selected_type, not from the select_type radios.
    remoteData.selectionType = StringUtils.checkString(request.getParameter("selected_type"), "");
    remoteData.instance = StringUtils.checkString(request.getParameter("i_instance"), "");
  }

  /**
   * Replaces &, <, >, " and ' with character entities so saved text can sit inside attributes and
   * element bodies. For example, a<b&'c becomes a&lt;b&amp;&#39;c. Null input returns null; all
   * other characters pass through unchanged.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    // Sized to the input length; the buffer grows as entities make the output longer.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }
}
