/*
 * Renders and saves the connection settings of one data source bean as a web form whose fields
 * depend on the bean's stored source type. The constructor keeps the bean and reads its source
 * type. getBefore gives a one-line intro table. getCurrent copies each stored value into a field,
 * then builds a form with a client-side check script for the type. doSelect writes every posted
 * field back into the same bean. getAfter re-reads the bean to print a one-line summary, so it
 * shows whatever doSelect last stored. The bean is shared by reference and is changed in place;
 * nothing is saved by this class itself.
 */
package common.selectBeans;

import common.austinBeans.DataSourceBean;
import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.DataSourceTypeEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select bean for the data source details step. The inherited ctx, url, prefix and
 * currentBackLinks supply messages, the form target and the back links.
 */
public class SelectDataSourceDetails extends ISelectBeanAdapter {

  public final static String copyright = "Licensed Material - Property of Example Corp. " +
    "(C) Copyright Example Corp. - All Rights Reserved.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDataSourceDetails.java#1 $";
  private static final String cvsTagName = "$Name$";

  /**
   * The bean passed to the constructor; every read and write in this class goes through its
   * get/set keyed by the enum's db names.
   */
  private DataSourceBean dataSource = null;
  /**
   * Stored source type name; set in the constructor and refreshed by getCurrent, and getAfter maps
   * it back to a type number to choose its summary.
   */
  private String sourceType = null;
  private String directory = null;
  private String filename = null;
  private String dbSelectionType = null;
  private String dbQuery = null;
  private String dbInstance = null;
  /**
   * Stays -1 until getCurrent copies the company id from the context.
   */
  private int companyId = -1;
  private String username = null;
  private String password = null;
  private String serverAddress = null;
  private String serverPort = null;

  /**
   * Expects a non-null bean, because its source type is read before anything else.
   */
  public SelectDataSourceDetails(AustinContext ctx,
                                 DataSourceBean dataSource) {
    super();
    setAustinContext( ctx );
    // Read early so getAfter can choose a branch even if getCurrent has not run yet.
    sourceType =
        dataSource.get( DataSourceEnum.SOURCE_TYPE_ENUM.db );
    this.dataSource = dataSource;
    // Sets the inherited prefix for this bean.
    prefix="data_source_details";

  }

  /**
   * Builds a one-row table holding the localized intro message; it does not depend on the bean.
   */
  public StringBuffer getBefore() {

    StringBuffer table = new StringBuffer("\n<table border=0>\n");
    table.append( "<tr><td>" + ctx.getMessage( ResourceList.SELECTBEANS_INFO_DETAILS_ABOUT_DATA_SOURCE ) + "</td></tr>\n" );
    table.append("</table>\n");
    return table;

  }

  /**
   * Builds the editing form for the bean's source type and returns the script followed by the
   * form. Each branch opens its own form named sel_data_form, and the client-side check for that
   * type runs before the post is sent.
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws
      AustinException {

    companyId = ctx.getCompanyId();

    StringBuffer table = new StringBuffer("\n<table border=0>\n");
    StringBuffer js = new StringBuffer("");

    // Every stored value is read through checkString with "" as the default, so the htmlEscape
    // calls below and the comparisons with "T" and "Q" get a string to work on.
    sourceType = StringUtils.checkString(
                        dataSource.get( DataSourceEnum.SOURCE_TYPE_ENUM.db ),
                        "" );

    dbSelectionType =
        StringUtils.checkString(
            dataSource.get( DataSourceEnum.DB_SELECTION_TYPE_ENUM.db ),
            "" );
    dbQuery =
        StringUtils.checkString(
            dataSource.get( DataSourceEnum.DB_QUERY_ENUM.db ),
            "" );
    dbInstance =
        StringUtils.checkString(
            dataSource.get( DataSourceEnum.DB_INSTANCE_ENUM.db ),
            "" );
    serverAddress =
        StringUtils.checkString(
            dataSource.get( DataSourceEnum.SERVER_ADDRESS_ENUM.db ),
            "" );
    serverPort =
        StringUtils.checkString(
            dataSource.get( DataSourceEnum.SERVER_PORT_ENUM.db ),
            "" );
    username =
        StringUtils.checkString(
            dataSource.get( DataSourceEnum.USERNAME_ENUM.db ),
            "" );
    password =
        StringUtils.checkString(
            dataSource.get( DataSourceEnum.PASSWORD_ENUM.db ),
            "" );
    filename =
        StringUtils.checkString(
            dataSource.get( DataSourceEnum.FILENAME_ENUM.db ),
            "" );
    directory =
        StringUtils.checkString(
            dataSource.get( DataSourceEnum.DIRECTORY_ENUM.db ),
            "" );

    // Maps the stored type name to its enum entry and takes the entry's num, which the switch then
    // compares with the type constants.
    int srcType =
      DataSourceTypeEnum.getEnumFromDbName( sourceType ).num;

    switch (srcType) {
      // FTP pull form with address, port, username, password, file name and directory.
      case DataSourceTypeEnum.PULL_FTP:
        {
          String iBool = "";

          js.append( "<script language=\"JavaScript\">\n" );
          // The default-port button rendered by the bean is expected to call this; for FTP it
          // fills in port 21.
          js.append( "function set_default_port() {\n   document.sel_data_form.i_server_port.value = \"21\";\n}\n" );
          // Checks the fields in order and stops at the first failure: address, port, username,
          // password, file name. One error is shown and false is returned, which cancels the
          // submit. The address test needs the regex match to start at index 0. For example,
          // "host.a" gives 0 and passes, "localhost" gives -1 because it has no dot, and " host.a"
          // gives 1 because of the leading space. args[0] is the address for every message, and
          // args[1] is set to the username only for the password message.
          js.append( "function check_sel_data_form() {\n" +
               "   var f = document.sel_data_form;\n" +
               "   var serverIndex = f.i_server_address.value.search(/[\\w]+(\\.[\\w])+/);\n" +
               "   var username = f.i_username.value;\n" +
               "   var password = f.i_password.value;\n" +
               "   var address = f.i_server_address.value;\n" +
               "   var args = new Array();\n" +
               "   args[0] = address;     \n" +
               "   if (serverIndex != 0) {\n" +
               "      showError(formatMessage('" +
               StringUtils.escapeForJS( ctx.getMessage( ResourceList.DATASOURCE_ERROR_INVALID_SERVER_ADDRESS ).toString() ) +
               "',args)+\"\\n" + ctx.getMessage( ResourceList.DATASOURCE_INFO_ENTER_SERVER_ADDRESS ) +
               "\");\n" +
               "   } else if (f.i_server_port.value == null || f.i_server_port.value == \"\") {\n" +
               "      showError(formatMessage('" +
               StringUtils.escapeForJS( ctx.getMessage( ResourceList.DATASOURCE_ERROR_ENTER_PORT_NO_FOR_FTP_SERVER ).toString() ) +
               "',args)+\"\\n" + ctx.getMessage( ResourceList.DATASOURCE_INFO_USE_DEFAULT_PORT_NO ) + "\");\n" +
               "   } else if (username == null || username == \"\") {" +
               "      showError(formatMessage('" +
               StringUtils.escapeForJS( ctx.getMessage( ResourceList.DATASOURCE_ERROR_ENTER_USERNAME_FOR_FTP_SERVER ).toString() ) +
               "',args));\n" +
               "   } else if (password == null || password == \"\") {\n" +
               "      args[1] = username; \n" +
               "      showError(formatMessage('" +
               StringUtils.escapeForJS( ctx.getMessage( ResourceList.DATASOURCE_ERROR_ENTER_PASSWORD ).toString() ) +
               "',args));\n" +
               "   } else if (f.i_filename.value == null || f.i_filename.value == \"\") {\n" +
               "      showError(\"" + ctx.getMessage( ResourceList.DATASOURCE_ERROR_ENTER_FILENAME ) + "\");\n" +
               "   } else {\n" +
               "      return true;\n" +
               "   }\n" +
               "   return false;\n" +
               "}\n" );
          js.append( "</script>\n" );

          // The form posts to the inherited url. The hidden doit field carries
          // getSelectBeanString, the back-link fields are added inside the form, and the onsubmit
          // handler only lets the post go when check_sel_data_form returns true.
          table.append( "<form method=post name=\"sel_data_form\" action=\"" + url +
                        "\" onsubmit='return check_sel_data_form()'>\n" +
                        "<input type=hidden name=\"doit\" value=\"" +
                        getSelectBeanString() + "\">\n" +
                        currentBackLinks.getIntoForm() + "\n" );

          // Stored values go inside double-quoted attributes, so each one passes through
          // htmlEscape first. A stored quote becomes &quot; and cannot end the attribute early.
          table.append( "<tr>\n" +
                        "   <td colspan=2>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_FILL_INFO ) + "</td>\n" +
                        "</tr>\n" +
                        // server address
                        "<tr>\n" +
                        "   <td>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_SERVER_ADDRESS ) + " </td>\n" +
                        "   <td><input class=\"form\" type=text name=\"i_server_address\" value=\"" + htmlEscape( serverAddress ) + "\"></td>\n" +
                        "</tr>\n" +
            // server port; put in horizontal table with "default port" button
              "<tr>\n" +
              "   <td>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_SERVER_PORT ) + " </td>\n" +
              "   <td>\n" +
              "      <table border=0><tr>\n" +
              "         <td><input class=\"form\" type=text name=\"i_server_port\" size=\"5\" maxlength=\"5\" value=\"" +
                  htmlEscape( serverPort ) + "\"> </td>\n" +
              "         <td>" + dataSource.defaultPortBTN() + "</td>\n" +
              "      </tr></table>\n" +
              "   </td>\n" +
              "</tr>\n" );

          // The stored password is written back into the password field, escaped like the other
          // values.
          table.append( "<tr>\n" +
                        // username
                        "   <td>" + ctx.getMessage( ResourceList.GENERAL_INFO_USERNAME ) + " </td>\n" +
                        "   <td><input class=\"form\" type=text name=\"i_username\" value=\"" + htmlEscape( username ) + "\"> </td>\n" +
                        "</tr>\n" +
                        "<tr>\n" +
                        // password
                        "   <td>" + ctx.getMessage( ResourceList.GENERAL_INFO_PASSWORD ) + " </td>\n" +
                        "   <td><input class=\"form\" type=password name=\"i_password\" value=\"" + htmlEscape( password ) + "\"> </td>\n" +
                        "</tr>\n" );

          // The file name and directory are kept apart here; getAfter joins them with "/" to print
          // the summary.
          table.append( "<tr>\n" +
                        // filename
                        "   <td>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_FILENAME ) + " </td>\n" +
                        "   <td><input class=\"form\" type=text name=\"i_filename\" value=\"" + htmlEscape( filename ) + "\">  </td>\n" +
                        "</tr>\n" +
                        "<tr>\n" +
                        // directory
                        "   <td>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_DIRECTORY ) + " </td>\n" +
                        "   <td><input class=\"form\" type=text name=\"i_directory\" value=\"" + htmlEscape( directory ) + "\"> </td>\n" +
                        "</tr>\n" );

          // finish form
          table.append( "<tr>\n" +
                        "   <td colspan=2>" +
                        UtilBean.getSubmitButton( ctx, ctx.getImage( ResourceList.COMMON_IMAGE_COMMIT_BUTTON ), ctx.getMessage( ResourceList.WORKFLOW_INFO_SAVE ).toString(), "sel_data_form", true, null ) +
                        "</td>\n"
                        + "</tr>\n" );
          // Closes the form opened at the top of this branch, inside the table that is closed
          // after the switch.
          table.append( "</form>\n" );

        }
        break;


      // Database pull form with server type, address, port, credentials, instance and SQL query.
      case DataSourceTypeEnum.PULL_DB:
        {


          String init_selected_type = "";
          String tBool = "";
          String qBool = "";
          if (dbSelectionType.equals( "T" )) {
            tBool = "checked";
            init_selected_type = "T";
          } else if (dbSelectionType.equals( "Q" )) {
              qBool = "checked";
              init_selected_type = "Q";
          }

          js.append( "<script language=\"JavaScript\">\n" );
          // Called by the default-port button. It reads the chosen server type from the
          // i_server_type dropdown, fills in 1521 for Oracle and 5432 for PostgreSQL, and clears
          // the port for the other four listed types. Any other option shows the generic error
          // message.
          js.append( "function set_default_port() {\n" +
               "   var f = document.sel_data_form;\n" +
               "   var selectedType = f.i_server_type.options[f.i_server_type.selectedIndex].value;\n" +
               "   if (selectedType == \"Oracle\") {\n" +
               "      f.i_server_port.value = \"1521\";\n" +
               "   } else if (selectedType == \"Informix\") {\n" +
               "      f.i_server_port.value = \"\";\n" +
               "   } else if (selectedType == \"Sybase\") {\n" +
               "      f.i_server_port.value = \"\";\n" +
               "   } else if (selectedType == \"IBM DB2\") {\n" +
               "      f.i_server_port.value = \"\";\n" +
               "   } else if (selectedType == \"Microsoft SQL Server\") {\n" +
               "      f.i_server_port.value = \"\";\n" +
        // postgresql
               "   } else if (selectedType == \"PostgreSQL\") {\n" +
               "      f.i_server_port.value = \"5432\"\n" +
               "   } else {\n" +
               "      showError(\"" + ctx.getMessage( ResourceList.DATASOURCE_ERROR_ERROR_OCCURED ) + "\");\n" +
               "   }\n" +
               "}\n" );
          // Checks address, port, username and password the same way as the FTP check. It then
          // requires the hidden selected_type. If that is "T" it needs i_tables, and if "Q" it
          // needs i_query. Last it requires an instance. The first failing test shows its message
          // and returns false.
          js.append( "function check_sel_data_form() {\n" +
               "   var f = document.sel_data_form;\n" +
               "   var serverIndex = f.i_server_address.value.search(/[\\w]+(\\.[\\w])+/);\n" +
               "   var username = f.i_username.value;\n" +
               "   var password = f.i_password.value;\n" +
               "   var address = f.i_server_address.value;\n" +
               "   var args = new Array();\n" +
               "   args[0] = address;    \n" +
               "   if (serverIndex != 0) {\n" +
               "      showError(formatMessage('" + StringUtils.escapeForJS( ctx.getMessage( ResourceList.DATASOURCE_ERROR_INVALID_SERVER_ADDRESS ).toString() ) +
               "',args)+\"\\n" + ctx.getMessage( ResourceList.DATASOURCE_INFO_ENTER_SERVER_ADDRESS ) + "\");\n" +
               "   } else if (f.i_server_port.value == null || f.i_server_port.value == \"\") {\n" +
               "      showError(formatMessage('" + StringUtils.escapeForJS( ctx.getMessage( ResourceList.DATASOURCE_ERROR_ENTER_PORT_NO_FOR_DB_SERVER ).toString() ) +
               "',args)+\"\\n" + ctx.getMessage( ResourceList.DATASOURCE_INFO_USE_DEFAULT_PORT_NO ) + ".\");\n" +
               "   } else if (username == null || username == \"\") {" +
               "      showError(formatMessage('" + StringUtils.escapeForJS( ctx.getMessage( ResourceList.DATASOURCE_ERROR_ENTER_USERNAME_FOR_DB_SERVER ).toString() ) +
               "',args));\n" +
               "   } else if (password == null || password == \"\") {\n" +
               "      args[1] = username; \n" +
               "      showError(formatMessage('" + StringUtils.escapeForJS( ctx.getMessage( ResourceList.DATASOURCE_ERROR_ENTER_PASSWORD ).toString() ) +
               "',args));\n" +
               "   } else if (f.selected_type.value == null || f.selected_type.value == \"\") {\n" +
               "      showError(\"" + ctx.getMessage( ResourceList.DATASOURCE_ERROR_SQL_OR_TABLE ) + "\");\n" +
               "   } else if (f.selected_type.value == \"T\" && (f.i_tables.value == null || f.i_tables.value == \"\")) {\n" +
               "      showError(\"" + ctx.getMessage( ResourceList.DATASOURCE_ERROR_ENTER_TABLE ) + "\");\n" +
               "   } else if (f.selected_type.value == \"Q\" && (f.i_query.value == null || f.i_query.value == \"\")) {\n" +
               "      showError(\"" + ctx.getMessage( ResourceList.DATASOURCE_ERROR_ENTER_SQL ) + "\");\n" +
               "   } else if (f.i_instance.value == null || f.i_instance.value == \"\") {\n" +
               "      showError(\"" + ctx.getMessage( ResourceList.DATASOURCE_ERROR_INDICATE_DB ) + "\");\n" +
               "   } else {\n" +
               "      return true;\n" +
               "   }\n" +
               "   return false;\n" +
               "}\n" );
          // Switches between table and query mode. The other mode's input is cleared and the
          // chosen one gets focus, and the hidden selected_type is set so that the check above and
          // doSelect see the mode.
          js.append(
              "function radio_block(button) {\n" +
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
              "}\n" );
          js.append( "</script>\n" );

          // selected_type starts as "Q", so until radio_block changes it the form is in query mode
          // and needs a query.
          table.append( "<form method=post name=\"sel_data_form\" action=\"" + url +
                        "\" onsubmit='return check_sel_data_form()'>\n" +
                        "<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n" +
                        "<input type=hidden name=\"selected_type\" value=\"Q\">\n" + currentBackLinks.getIntoForm() );

          // This branch uses three columns: labels span two and the input takes the third, so the
          // intro and submit rows use colspan=3.
          table.append( "<tr>\n" +
                        "   <td colspan=3>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_FILL_DB_INFO ) + " " +
                        ctx.getMessage( ResourceList.DATASOURCE_INFO_QUERY_RESULT_MATCH ) + "</td>\n" +
                        "</tr>\n" +
                        "<tr>\n" +
                        "   <td colspan=2>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_SERVER_TYPE ) + " </td>\n" +
                        "   <td>" + dataSource.typeOfServerDD() + "</td>\n" +
                        "</tr>\n" +
                        // server address
                        "<tr>\n" +
                        "   <td colspan=2>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_SERVER_ADDRESS ) + " </td>\n" +
                        "   <td><input class=\"form\" type=text name=\"i_server_address\" value=\"" + htmlEscape( serverAddress ) + "\"></td>\n" +
                        "</tr>\n" +
            // server port; put in horizontal table with "default port" button
              "<tr>\n" +
              "   <td colspan=2>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_SERVER_PORT ) + " </td>\n" +
              "   <td>\n" +
              "      <table border=0><tr>\n" +
              "         <td><input class=\"form\" type=text name=\"i_server_port\" size=\"5\" maxlength=\"5\" value=\"" +
                  htmlEscape( serverPort ) + "\"> </td>\n" +
              "         <td>" + dataSource.defaultPortBTN() + "</td>\n" +
              "      </tr></table>\n" +
              "   </td>\n" +
              "</tr>\n" );

          table.append( "<tr>\n" +
                        // username
                        "   <td colspan=2>" + ctx.getMessage( ResourceList.GENERAL_INFO_USERNAME ) + " </td>\n" +
                        "   <td><input class=\"form\" type=text name=\"i_username\" value=\"" + htmlEscape( username ) + "\"> </td>\n" +
                        "</tr>\n" +
                        "<tr>\n" +
                        // password
                        "   <td colspan=2>" + ctx.getMessage( ResourceList.GENERAL_INFO_PASSWORD ) + " </td>\n" +
                        "   <td><input class=\"form\" type=password name=\"i_password\" value=\"" + htmlEscape( password ) + "\"> </td>\n" +
                        "</tr>\n" );

          // put the instance in
          table.append( "<tr>\n" +
                        "   <td colspan=2>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_DB_INSTANCE ) + " </td>\n" +
                        "   <td><input class=\"form\" type=text name=\"i_instance\" value=\"" + htmlEscape( dbInstance ) + "\"> </td>\n" +
              "</tr>\n" );

          // The onfocus handler blurs the textarea while selected_type is "T", so no query can be
          // typed in table mode. The stored query goes between the tags escaped, so "<" or "&" in
          // the SQL stays text.
          table.append( "<tr>\n" +
                        "   <td colspan=2 valign=\"top\">" + ctx.getMessage( ResourceList.DATASOURCE_INFO_SQL_QUERY ) + " </td>\n" +
                        "   <td><textarea class=\"form\" cols=40 rows=4 name=\"i_query\" onfocus='if (document.sel_data_form.selected_type.value==\"T\") blur();'>" +
                        htmlEscape( dbQuery ) +
                        "</textarea> </td>\n" +
                        "</tr>\n" );

          // finish form
          table.append( "<tr>\n" +
                        "   <td colspan=3>" +
                        UtilBean.getSubmitButton( ctx, ctx.getImage( ResourceList.COMMON_IMAGE_COMMIT_BUTTON ), "sel_data_form", true, null ) +
                        "</td>\n"
                        + "</tr>\n" );

          table.append( "<input type=hidden name=\"select_type\" value=\"T\"><input type=hidden name=\"i_tables\" value=\"\">" );

          table.append( "</form>\n" );

        }
        break;
      // Push form with no inputs. Its check always returns true, so the submit button simply posts
      // the form.
      case DataSourceTypeEnum.PUSH_WWW:
        js.append( "<script language=\"JavaScript\">\n" );
        js.append( "function check_sel_data_form() {\n" +
             "   var f = document.sel_data_form;\n" +
             "   return true;\n" +
             "}\n" );
        js.append( "</script>\n" );

        table.append( "<form method=post name=\"sel_data_form\" action=\"" + url +
                      "\" onsubmit='return check_sel_data_form()'>\n" +
                      "<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n" +
                      currentBackLinks.getIntoForm() );

        table.append( "<tr>\n" +
                      "   <td colspan=2>" + ctx.getMessage( ResourceList.SELECTBEANS_INFO_NO_ADDITIONAL_INFORMATION_NEEDED ) + " </td>\n" +
                      "</tr>\n" );

        // finish form
        table.append( "<tr>\n" +
                      "   <td colspan=2>" +
                      UtilBean.getSubmitButton( ctx, ctx.getImage( ResourceList.COMMON_IMAGE_COMMIT_BUTTON ), "sel_data_form", true, null ) +
                      "</td>\n"
                      + "</tr>\n" );

        table.append( "</form>\n" );

        break;
      // Document store form with a single path field, prefilled from the stored path.
      case DataSourceTypeEnum.DOC_STORE:
        js.append( "<script language=\"JavaScript\">\n" );
        // The check only compares the field with null and does not test for an empty string.
        js.append( "function check_sel_data_form() {\n" +
             "   var f = document.sel_data_form;\n" +
             "   if (f.i_doc_store_path.value == null) {\n" +
             "      showError(\"" + ctx.getMessage( ResourceList.DATASOURCE_ERROR_INDICATE_DOCSTORE ) + "\");\n" +
             "   } else {\n" +
             "      return true;\n" +
             "   }\n" +
             "   return false;\n" +
             "}\n" );
        js.append( "</script>\n" );

        table.append( "<form method=post name=\"sel_data_form\" action=\"" + url +
                      "\" onsubmit='return check_sel_data_form()'>\n" +
                      "<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n" +
                      currentBackLinks.getIntoForm() );

        // intro
        table.append( "<tr>\n" +
                      "   <td colspan=2>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_FILL_INFO_FILE ) + "</td>\n" +
                      "</tr>\n" );

        // directory field only
        String docStorePath =
            StringUtils.checkString(
                dataSource.get( DataSourceEnum.DOC_STORE_PATH_ENUM.db ),
                "" );
        table.append( "<tr>\n" +
                      "   <td>\n" +
                      "      <table border=0>\n" +
                      "         <tr>\n" +
                      "            <td>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_DOCSTORE_PATH ) + "</td>\n" +
                      "            <td>\n" +
                      "               <input class=\"form\" type=text name=\"i_doc_store_path\" value=\"" + htmlEscape( docStorePath ) + "\">\n" +
                      "            </td>\n" +
                      "         </tr>\n" +
                      "      </table>\n" +
                      "   </td>\n" +
                      "</tr>\n" );

        // finish form
        table.append( "<tr>\n" +
                      "   <td colspan=2>" +
                      UtilBean.getSubmitButton( ctx, ctx.getImage( ResourceList.COMMON_IMAGE_COMMIT_BUTTON ), "sel_data_form", true, null ) +
                      "</td>\n" +
                      "</tr>\n" );

        table.append( "</form>\n" );
        break;
      // Staging area is view only: one message row, with no script and no input fields.
      case DataSourceTypeEnum.STAGING_AREA:
        table.append( "<tr>\n" +
                      "   <td colspan=2>" + ctx.getMessage( ResourceList.DATASOURCE_INFO_VIEW_ONLY_STAGING_AREA ) + "</td>\n" +
                      "</tr>\n" );
        table.append( "</form>\n" );
        break;
      // Any other type number adds nothing, so only the empty table is returned.
      default:
        break;
    }
    // Closes the table opened at the start of this method. The table is appended after the script,
    // so the output is the script followed by the form.
    table.append("</table>\n");
    js.append( table );
    return js;

  }

  /**
   * Builds a one-row summary of the current selection for the stored source type. It reads the
   * bean again and does not use the fields filled by getCurrent, so it reflects values stored by
   * doSelect.
   */
  public StringBuffer getAfter() {

    StringBuffer table = new StringBuffer("\n<table border=0>\n");

    // Uses the sourceType field, which doSelect never changes, so the summary branch is the type
    // known when the constructor or getCurrent last ran.
    int srcType =
      DataSourceTypeEnum.getEnumFromDbName( sourceType ).num;
    switch (srcType) {
      case DataSourceTypeEnum.PULL_FTP:
        filename =
            StringUtils.checkString(
                dataSource.get( DataSourceEnum.FILENAME_ENUM.db ),
                "" );
        directory =
            StringUtils.checkString(
                dataSource.get( DataSourceEnum.DIRECTORY_ENUM.db ),
                "" );
        // Joins directory and file name only when a directory is set. For example, "in" and
        // "data.csv" give "in/data.csv", while an empty directory gives just "data.csv".
        String filepath = "".equals(directory) ? filename : directory + "/" + filename;
        // The path is escaped before it is passed as the message argument, since the formatted
        // message is put straight into the HTML.
        table.append( "<tr><td>"
                      + ctx.getMessage( ResourceList.DATASOURCE_INFO_SELECTED_FILE,
                        new Object[]{htmlEscape( filepath )}
                             )
                      + "</td></tr>\n" );
        break;
      case DataSourceTypeEnum.PULL_DB:
        dbSelectionType =
            StringUtils.checkString(
                dataSource.get( DataSourceEnum.DB_SELECTION_TYPE_ENUM.db ),
                "" );
        // Only "T" and "Q" add a row. Any other value, including the "" stored when selected_type
        // was not posted, leaves the summary table empty.
        if (dbSelectionType.equals( "T" )) {
          // In table mode the summary names the stored table list, escaped.
          String dbTables =
              StringUtils.checkString(
                  dataSource.get( DataSourceEnum.DB_TABLES_ENUM.db ),
                  "" );
          table.append( "<tr><td>"
                        + ctx.getMessage( ResourceList.DATASOURCE_INFO_SELECTED_TABLE,
                          new Object[]{htmlEscape( dbTables )}
                               )
                        + "</td></tr>\n" );
        } else if (dbSelectionType.equals( "Q" ))
          table.append( "<tr><td>"
                        + ctx.getMessage( ResourceList.DATASOURCE_INFO_USE_SQL_PROVIDED )
                        + "</td></tr>\n" );
        break;
      // Push sources have no settings to summarize, so a fixed message is shown.
      case DataSourceTypeEnum.PUSH_WWW:
        table.append( "<tr><td>"
                      + ctx.getMessage( ResourceList.SELECTBEANS_INFO_NO_SETTINGS_REQUIRED )
                      + "</td></tr>\n" );
        break;
      case DataSourceTypeEnum.DOC_STORE:
        // The stored path, or "" if none is stored, is escaped and passed as the only message
        // argument.
        String docStorePath = StringUtils.checkString( dataSource.get( DataSourceEnum.DOC_STORE_PATH_ENUM.db ), "" );
        table.append( "<tr><td>"
                      + ctx.getMessage( ResourceList.DATASOURCE_INFO_USE_DOCSTORE,
                        new Object[]{htmlEscape( docStorePath )}
                             )
                      + "</td></tr>\n" );
        break;
      case DataSourceTypeEnum.STAGING_AREA:
        // The staging area summary formats the value stored under the document store path key, the
        // same key the DOC_STORE branch reads.
        table.append( "<tr><td>"
                      + ctx.getMessage( ResourceList.DATASOURCE_INFO_USE_STAGE_AREA,
                        new Object[]{htmlEscape( StringUtils.checkString(
                                        dataSource.get( DataSourceEnum.DOC_STORE_PATH_ENUM.db ), "" ) )}
                               )
                      + "</td></tr>\n" );
        break;
      default:
        break;
    }

    table.append("</table>\n");
    return table;

  }

  /**
   * Replaces the five characters that are special in HTML text and attributes with entities, and
   * copies every other character unchanged. Null gives "". For example, a<"b' becomes
   * a&lt;&quot;b&#39;.
   */
  private static String htmlEscape(String s) {
    if (s == null) {
      return "";
    }
    // Sized to the input length as a starting capacity; each replaced character makes the result
    // longer, and the buffer grows as needed.
    StringBuffer sb = new StringBuffer( s.length() );
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt( i );
      switch (c) {
        case '&': sb.append( "&amp;" ); break;
        case '<': sb.append( "&lt;" ); break;
        case '>': sb.append( "&gt;" ); break;
        case '"': sb.append( "&quot;" ); break;
        case '\'': sb.append( "&#39;" ); break;
        default: sb.append( c ); break;
      }
    }
    return sb.toString();
  }

  /**
   * Copies every posted field into the bean, whatever the source type. A parameter missing from
   * the form is stored as "". So a submitted FTP form also blanks the query, instance, tables and
   * document store path in the bean.
   */
  public void doSelect(HttpServletRequest request) throws AustinException {

    // Keeps the request on the inherited state before the bean is updated.
    this.setRequest( request );

    // ----------DataSources----------------------------------------------------------

    // addressing info
    dataSource.set( DataSourceEnum.SERVER_ADDRESS_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_server_address"),"") );

    dataSource.set( DataSourceEnum.SERVER_PORT_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_server_port"),"") );

    // username, password, tables, query
    dataSource.set( DataSourceEnum.USERNAME_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_username"),"") );
    dataSource.set( DataSourceEnum.PASSWORD_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_password"),"") );
    // The server type comes from the dropdown, which only the database form renders; other forms
    // leave it "".
    dataSource.set( DataSourceEnum.DB_SERVER_TYPE_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_server_type"),"") );
    dataSource.set( DataSourceEnum.FILENAME_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_filename"),"") );
    dataSource.set( DataSourceEnum.DIRECTORY_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_directory"),"") );
    dataSource.set( DataSourceEnum.DOC_STORE_PATH_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_doc_store_path"),"") );
    // i_tables is stored as posted; radio_block clears it when query mode is chosen.
    dataSource.set( DataSourceEnum.DB_TABLES_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_tables"),"") );
    dataSource.set( DataSourceEnum.DB_QUERY_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_query"),"") );
    // The mode flag comes from the hidden selected_type field. getAfter later compares the stored
    // value with "T" and "Q".
    dataSource.set( DataSourceEnum.DB_SELECTION_TYPE_ENUM.db,
                    StringUtils.checkString(request.getParameter("selected_type"),"") );
    // The instance name is stored as typed; the database check only makes sure it is not empty.
    dataSource.set( DataSourceEnum.DB_INSTANCE_ENUM.db,
                    StringUtils.checkString(request.getParameter("i_instance"),"") );
  }
}
