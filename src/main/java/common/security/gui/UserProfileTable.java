/*
 * Shows and collects a user's profile fields: last name, first name, user name, title, email,
 * address, phone and fax. getFieldNames fixes their order, and every array in the class is indexed
 * by that order. getSubmittedUserProfile reads the posted fields back into a UserData. getHTML
 * renders the fields as read-only text for deletion, or as input boxes, with a modify button when
 * the viewer has access. getJS supplies the modify_usr_profile_form function that the button
 * calls.
 */
package common.security.gui;

import common.context.AustinContext;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;
import common.security.common.UserData;
import common.security.interfaces.IUserData;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class UserProfileTable {

     public static final String copyright =
        "Licensed Material - Property of Example Software , 5724-I68. "
        +  "(C) Copyright Example Software 2000, 2004 - All Rights Reserved. "
        +"US Government Users Restricted Rights - Use, "
        +"duplication or disclosure restricted by GSA "
        +"ADP Schedule Contract with Example Software.";

    public UserProfileTable() {
    }

        /**
         * The order here must match the setters in getSubmittedUserProfile and the label and value
         * arrays in getHTML, since all of them are matched by index.
         */
        public static String[] getFieldNames ()
        {
                String[] field_name = { "last_name" , "first_name" , "user_name" , "title" , "email" , "address" , "phone" , "fax" } ;
            return field_name ;
        }

    /**
     * Copies each named request parameter into the matching setter by position; a parameter absent
     * from the request arrives as null, as the servlet API returns.
     */
    public static IUserData getSubmittedUserProfile (HttpServletRequest request) {
            IUserData userProf = new UserData();

        String[] field_name = getFieldNames ();
        String[] fieldValue = new String[field_name.length];

        for (int i=0; i<field_name.length; i++)
        {
            fieldValue [i] = request.getParameter(field_name[i]);
        }
        userProf.setLastName (fieldValue[0]);
        userProf.setFirstName (fieldValue[1]);
        userProf.setUsername (fieldValue[2]);
        userProf.setUserTitle (fieldValue[3]);
        userProf.setUserEmail (fieldValue[4]);
        userProf.setUserAddress (fieldValue[5]);
        userProf.setUserPhone (fieldValue[6]);
        userProf.setUserFax (fieldValue[7]);

        return userProf;
        }

    /**
     * Chooses between three modes by doit: "new_user" shows the passed-in names with blank fields,
     * "delete_user" and "ok_delete_user" show plain escaped text, and any other value loads the
     * stored profile as input boxes. hasAccess decides whether the modify button is shown.
     */
    public StringBuffer getHTML(HttpServletRequest request, AustinContext ctx, int subMenu, String doit, int userIDField, String userNameField, String firstNameField, String lastNameField)
      throws Exception
      {
        boolean hasAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
        // True when the target user holds Admin access in the current company, checked before the
        // lookup below.
        boolean isAdminUser = ctx.getSecurityContext().hasAccessToObjectActionForUser(userIDField, ctx.getCompanyId(), ObjectActionInfo.Admin__access);
        String last_name = lastNameField;
        String first_name = firstNameField;
        String user_name = userNameField;
        String user_title = "";
        String user_email = "";
        String user_address = "";
        String user_phone = "";
        String user_fax = "";

    String requiredSign = new StringBuffer().append("&nbsp").append(ctx.getImageString(ResourceList.COMMON_IMAGE_REQUIRED, ctx.getMessage(
             ResourceList.GENERAL_INFO_REQUIRED).toString(), 16, 16, "absmiddle", 0)).append("&nbsp").toString();

    StringBuffer html = new StringBuffer("");

    String[] valueRow = {last_name, first_name, user_name, user_title, user_email, user_address, user_phone, user_fax};
    String[] row_0 = {new StringBuffer().append(ctx.getMessage(ResourceList.GENERAL_INFO_LAST_NAME).toString()).append(requiredSign).toString(),
        new StringBuffer().append(ctx.getMessage(ResourceList.GENERAL_INFO_FIRST_NAME).toString()).append(requiredSign).toString(),
        new StringBuffer().append(ctx.getMessage(ResourceList.GENERAL_INFO_USER_NAME).toString()).append(requiredSign).toString(),
        ctx.getMessage(ResourceList.GENERAL_INFO_TITLE).toString(),
        new StringBuffer().append(ctx.getMessage(ResourceList.GENERAL_INFO_EMAIL).toString()).append(requiredSign).toString(),
        ctx.getMessage(ResourceList.GENERAL_INFO_ADDRESS).toString(),
        ctx.getMessage(ResourceList.GENERAL_INFO_PHONE).toString(),
        ctx.getMessage(ResourceList.GENERAL_INFO_FAX).toString()};
    String[] field_name = getFieldNames();

    String ldapFlag;
    GenSecScuUser user_profile=null;
    String[] del_field_value = null;
    ldapFlag = null;
    // For a new user there is no stored record, so ldapFlag stays null and the fields render as
    // ordinary editable inputs.
    if (!doit.equals("new_user"))
    {
      try{
        user_profile = GenSecScuUserTable.getById(ctx, userIDField);
        ldapFlag = user_profile.getLdapFlag();
                // A viewer with modify rights loses access when the target is an admin user, but
                // an admin viewer, or a user viewing their own id, gets access back; for example a
                // non-admin with modify rights can edit user 7 only if user 7 is not an admin or
                // is themself.
                hasAccess = hasAccess && !isAdminUser;
                if (!hasAccess)
                {
                    boolean isOwnerAdmin = ctx.getSecurityContext().isAdmin();
                    if (isOwnerAdmin)
                        hasAccess = true;
                    else
                        hasAccess = (userIDField == ctx.getSecurityContext().getUserId());
                }
      }
      catch(Exception e)
      {
        // On failure, including a null result whose getLdapFlag call throws, the message is added
        // above the table and user_profile stays null.
        html.append(UtilBean.showResult(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_COULD_NOT_GET_USER_INFO,
           new Object[]{new StringBuffer().append(userIDField).append("").toString()}).toString()));
      }
      // When deleting, or when no record was loaded, the passed-in names and blank fields are kept
      // as the values to display.
      if (doit.equals("ok_delete_user") || null == user_profile)
      {
          del_field_value =
             new String[]{last_name, first_name, user_name, user_title, user_email, user_address, user_phone, user_fax};
      }
      else
      {
        last_name  = user_profile.getLastName();
        first_name  = user_profile.getFirstName();
        user_name  = user_profile.getUsername();
        user_title  = user_profile.getUserTitle();
        user_email  = user_profile.getUserEmail();
        user_address  = user_profile.getUserAddress();
        user_phone  = user_profile.getUserPhone();
        user_fax  = user_profile.getUserFax();

        valueRow = new String[]{last_name, first_name, user_name, user_title, user_email,
             user_address, user_phone, user_fax};
      }
    }

      // Two columns per row: the label, marked as required for last name, first name, user name
      // and email, and the value cell.
      TableBean table = new TableBean(request, ctx, subMenu,
      ctx.getMessage(ResourceList.GENERAL_INFO_USER_PROFILE).toString(), 2, null, null, "");
      String[] outRow = new String[2];
      for (int i = 0; i < row_0.length; i++)
      {
    outRow[0] =  row_0[i];
    if (doit.equals("ok_delete_user") || doit.equals("delete_user"))
    {
      // Loaded profile values are in valueRow when no delete values were set
      String cur_field = (del_field_value != null) ? del_field_value[i] : valueRow[i];
      outRow[1] = StringUtils.checkString(cur_field, "");

      // Clears the literal text "null" as well as a real null, which checkString has already
      // turned into an empty string.
      if (outRow[1].equals("null"))
      {
        outRow[1] = "";
      }
      // Values are HTML-escaped here and in every input below, because they go inside markup.
      outRow[1] = StringUtils.escapeForHTML(outRow[1]);

      String[] args = new String[2];
      args[0] = "";
      // Only the value cell gets nowrap; the label cell has no extra attribute.
      args[1] = "nowrap";

      table.addRow(outRow, args);
    }
    else
    {
          if (null != ldapFlag) {
                // Profiles with ldapFlag "Y" are shown as read-only inputs; any other flag value,
                // or none, gives an editable input with the same name and value.
                if (ldapFlag.equals("Y"))
                {
                    outRow[1] = new StringBuffer().append("<input class=\"form\" type=text readonly name=")
                            .append(field_name[i]).append(" size=40 value='")
                            .append(StringUtils.escapeForHTML(StringUtils.checkString(valueRow[i], ""))).append("'>").toString();
                }
                else
                {
                    outRow[1] = new StringBuffer().append("<input class=\"form\" type=text  name=")
                            .append(field_name[i]).append(" size=40 value='")
                            .append(StringUtils.escapeForHTML(StringUtils.checkString(valueRow[i], ""))).append("'>").toString();
                }
            }
            else
            {
                outRow[1] =
            new StringBuffer().append("<input class=\"form\" type=text  name=").append(field_name[i]).append(" size=40 value='")
                            .append(StringUtils.escapeForHTML(StringUtils.checkString(valueRow[i], ""))).append("'>").toString();
          }

      table.addRow(outRow);

    }

      }

      String[] args = new String[2];
      // The modify button appears only in the view mode, never for new or delete, and only when
      // the access checks above left hasAccess true.
      if (!(doit.equals("ok_delete_user") || doit.equals("new_user") || doit.equals("delete_user")) && hasAccess)
      {
        outRow = new String[1];
        outRow[0] =
           new StringBuffer().append("<center>").append(
                   UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.SECURITY_MAP_MODIFY_USER_PROFILE),
               ctx.getMessage(ResourceList.GENERAL_INFO_MODIFY_CURRENT_USER_PROFILE).toString(),
               new StringBuffer().append("onclick=' modify_usr_profile_form(\"").append(userIDField).append("\") ; return false'")
                       .toString(), true, null)).append("</center>").toString();
        // The button row has one cell spanning both columns.
        args[0] = "nowrap colspan=2";
        table.addRow(outRow, args);
      }

      html.append(table.displayTable());
      html.append("<p>\n");

      return html;
    }

  /**
   * Emits modify_usr_profile_form, which works on the form usr_info_form; the localized messages
   * come from ctx and are inserted into JS strings as returned.
   */
  public StringBuffer getJS(AustinContext ctx)
    {
    StringBuffer js = new StringBuffer("\n");
    js.append("<script language=\"JavaScript\">\n");
    /*  Begin modify user profile function   */
    js.append("function modify_usr_profile_form(userIDField)\n");
    js.append("{\n");
    js.append("  var f = document.usr_info_form;\n");

    js.append("\n");
        // Reads a field named ldapFlag from usr_info_form, which getHTML does not render, and
        // refuses to submit when it is "Y".
        js.append("  if (f.ldapFlag.value == \"Y\")\n");
    js.append("  {\n");
    js.append(new StringBuffer().append("  showFormError(\"").append(ctx.getMessage(ResourceList.CONSOLE_INFO_LDAP_USER).toString())
                        .append("\");\n").toString());
    js.append("  return false;\n");
    js.append("  }\n");
    // Each checkInvalidString result is concatenated into s, so an empty s means every checked
    // field passed and the form is submitted with doit set to modify_usr_profile.
    js.append("  var s = \"\"\n");
    js.append(new StringBuffer().append("    + checkInvalidString(f.user_name, \"")
                        .append(ctx.getMessage(ResourceList.GENERAL_INFO_USERNAME_LOWERCASE).toString()).append("\")\n").toString());
    js.append(new StringBuffer().append("    + checkInvalidString(f.last_name, \"")
                        .append(ctx.getMessage(ResourceList.GENERAL_INFO_LAST_NAME_LOWERCASE).toString()).append("\")\n").toString());
    js.append(new StringBuffer().append("    + checkInvalidString(f.first_name, \"")
                        .append(ctx.getMessage(ResourceList.GENERAL_INFO_FIRST_NAME_LOWERCASE).toString()).append("\")\n").toString());
    js.append(new StringBuffer().append("    + checkInvalidString(f.email, \"")
                        .append(ctx.getMessage(ResourceList.GENERAL_INFO_EMAIL_LOWERCASE).toString()).append("\")\n").toString());
    js.append("  if (s == \"\")\n");
    js.append("  {\n");
    js.append("    f.doit.value=\"modify_usr_profile\";\n");
    js.append("    f.submit();\n");
    js.append("    return true;\n");
    js.append("  }\n");
    js.append("  showFormError(s);\n");
    js.append("  return false;\n");
    js.append("}\n\n");
    /*  End modify user profile function   */

    js.append("</script>\n\n");

    return js;
    }
}
