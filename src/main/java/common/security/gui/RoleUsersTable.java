/*
 * Renders the list of users assigned to one role, plus the role's action buttons and the browser
 * script those buttons call. getTableHTML loads the role's user mappings, looks up each user,
 * keeps those the current company may see, and hands them to the inherited UsersTable rendering.
 * It also fills the shared buttonList and records role_name. getJS later embeds role_name in the
 * delete confirmation, so getTableHTML must run before getJS and before getButtons.
 */
package common.security.gui;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenSecUrmUserRoleMap;
import common.gendb.GenSecUrmUserRoleMapTable;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.util.ButtonList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class RoleUsersTable extends UsersTable {
     public static final String copyright =
        "Licensed Material - Property of Example Software , 5724-I68. "
        +  "(C) Copyright Example Software 2000, 2004 - All Rights Reserved. "
        +"US Government Users Restricted Rights - Use, "
        +"duplication or disclosure restricted by GSA "
        +"ADP Schedule Contract with Example Software.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/gui/RoleUsersTable.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * Instance-level list that getTableHTML appends to on every call and getButtons returns, so
     * calling getTableHTML twice on one object adds each button twice.
     */
    ButtonList buttonList = new ButtonList();
    /**
     * Set by getTableHTML and read by getJS; until then it is null and the delete prompt would
     * show the text "null".
     */
    String role_name;
    public RoleUsersTable() {
        super();
    }

    /**
     * Builds the role's user table and, as a side effect, fills buttonList and role_name. The
     * header text is HTML-escaped, while the role name passed into onclick handlers is JS-escaped,
     * because each lands in a different context.
     */
    public StringBuffer getTableHTML(HttpServletRequest request,
                                     AustinContext ctx, int subMenu,
                                     int role_id, String role_name,
                                     BackLink bl) throws AustinException {
        StringBuffer html = new StringBuffer("");
        this.role_name = role_name;
        String currentHeader =
                new StringBuffer().append("Users for role (").append(StringUtils.escapeForHTML(String.valueOf(role_name))).append(")")
                        .toString();

        // Starts as an empty array so that a failed lookup, whose exception is swallowed, yields
        // an empty table and no action buttons instead of an error.
        GenSecUrmUserRoleMap[] urms = new GenSecUrmUserRoleMap[0];
        try {
            urms = GenSecUrmUserRoleMapTable.getByRole(ctx, role_id); // DB call
        } catch (Exception e) {
        }

        // Sized to every mapping, but filtered-out users leave their slots null at the end;
        // getUsersTableHTML receives the array as is.
        GenSecScuUser[] users = new GenSecScuUser[urms.length];

        int cur_user = 0;
        for (int i = 0; i < urms.length; i++) {
          int user_id = urms[i].getUserId();
          int cur_company_id = ctx.getSecurityContext().getCompanyId();
          int cur_user_company_id = -1;

          // If getById throws, user keeps this freshly constructed object, so the company check
          // below runs against whatever company id a new GenSecScuUser reports.
          GenSecScuUser user = new GenSecScuUser();
          // Get current user object
          try {
            user = GenSecScuUserTable.getById(ctx, user_id);
          } catch (Exception e) {
          }

          if (null != user)
          {
            cur_user_company_id = user.getCompanyId();

            // Only add user if the user belongs to the same company or the current company id is 1
            if (cur_user_company_id == cur_company_id || cur_company_id == 1)
              users[cur_user++] = user;
          }
        }

        // Get always the user table to have table with available users
        html.append(getUsersTableHTML(request, ctx, subMenu, currentHeader, users));

        // The back link is added first so it precedes the action buttons in the list.
        if(bl!=null) buttonList.addButton(ctx, bl);

        // Tests the number of mappings, not the number of users kept after the company filter, so
        // the buttons appear even when every user was filtered out.
        if (urms.length > 0) {
             buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(
                 ResourceList.SECURITY_IMAGE_USER_ENABLED), "enable selected users", new StringBuffer().append("onclick='enable_users(\"")
                        .append(role_id).append("\", \"").append(escapeForJS(role_name)).append("\") ; return false'").toString(), true, null));

             buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(
                ResourceList.SECURITY_IMAGE_USER_DISABLED), "disable selected users", new StringBuffer().append("onclick='disable_users(\"")
                        .append(role_id).append("\", \"").append(escapeForJS(role_name)).append("\") ; return false'").toString(), true, null));

             buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(
                ResourceList.COMMON_IMAGE_DELETE_BUTTON),
                new StringBuffer().append("delete the role (").append(StringUtils.escapeForHTML(String.valueOf(role_name))).append(") for the selected users").toString(),
                 new StringBuffer().append("onclick=' delete_users_form(\"").append(role_id).append("\", \"").append(escapeForJS(role_name)).append("\") ; return false'").toString(), true,
                 null));

        }
        return html;
    }

    public ButtonList getButtons() {
        return buttonList;
    }

    private static String escapeForJS(String s) {
        String str = String.valueOf(s);
        StringBuffer sb = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                // toHexString gives lowercase hex with no padding; the loop pads on the left to
                // four digits, so 0x27 gives "27" and then "0027".
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }


    /**
     * Emits the parent's script first, then a second script block whose functions all act on the
     * form chk_users_form and its user_chkbox checkboxes. The button handlers built in
     * getTableHTML call enable_users, disable_users and delete_users_form by these exact names.
     */
    public StringBuffer getJS() {
        StringBuffer js = new StringBuffer("\n");

        js.append(super.getJS());

        js.append("<script language=\"JavaScript\">\n");

 /*  Begin view user function   */
        js.append("function view_users_form()\n");
        js.append("{\n");
        js.append("  var f = document.chk_users_form;\n");

        js.append("  var cb_ct = clicked_chkboxes();\n");
        js.append("  if (cb_ct > 1)\n");
        js.append("  {\n");
        js.append("     alert(\"Please make sure that you select only one checkbox before you click edit button.\");\n");
        js.append("     return true;\n");
        js.append("  }\n");
        js.append("  else if (cb_ct == 0) return true;\n");

        // Each checkbox value holds "id#name", so index 0 is the user id and index 1 the user
        // name.
        js.append("  var view_user_fields = (clicked_chkbox()).split('#');\n");

        js.append("  f.doit.value=\"view_user\";\n");
        js.append("  f.userIDField.value=view_user_fields[0];\n");
        js.append("  f.userNameField.value=view_user_fields[1];\n");
        js.append("  f.submit();\n");
        js.append("  return true;\n");
        js.append("}\n");
/*  End view user function   */

/*  Begin enable users function   */
        js.append("\n");
        js.append("function enable_users(roleId, roleName)\n");
        js.append("{\n");
        js.append("  var f = document.chk_users_form;\n");

        js.append("  var cb_ct = clicked_chkboxes();\n");
        // With at least one box ticked, the user must confirm before doit is set; a cancel returns
        // without submitting, and no selection shows an error instead.
        js.append("  if (cb_ct >= 1)\n");
        js.append("  {\n");
        js.append("     if (confirm(\"Do you really want to enable the selected users?\"))\n");
        js.append("         f.doit.value=\"enable_users\";\n");
        js.append("     else\n");
        js.append("         return true;\n");
        js.append("   }\n");
        js.append("  else if (cb_ct == 0) { showError('You must select an user.'); return; }");


        js.append("  f.role_id.value=roleId;\n");
        js.append("  f.role_name.value=roleName;\n");
        js.append("  f.submit();\n");
        js.append("  return true;\n");
        js.append("}\n");
 /*  End enable users function   */

/*  Begin disable users function   */
        js.append("\n");
        js.append("function disable_users(roleId, roleName)\n");
        js.append("{\n");
        js.append("  var f = document.chk_users_form;\n");

        js.append("  var cb_ct = clicked_chkboxes();\n");
        js.append("  if (cb_ct >= 1)\n");
        js.append("  {\n");
        js.append("     if (confirm(\"Do you really want to disable the selected users?\"))\n");
        js.append("         f.doit.value=\"disable_users\";\n");
        js.append("     else\n");
        js.append("         return true;\n");
        js.append("   }\n");
        js.append("  else if (cb_ct == 0) { showError('You must select an user.'); return; }");

        js.append("  else return true;\n");
        js.append("  f.role_id.value=roleId;\n");
        js.append("  f.role_name.value=roleName;\n");
        js.append("  f.submit();\n");
        js.append("  return true;\n");
        js.append("}\n");
 /*  End disable users function   */


/*  Begin delete users function   */
        js.append("\n");
        js.append("function delete_users_form(roleId, roleName)\n");
        js.append("{\n");
        js.append("  var f = document.chk_users_form;\n");

        js.append("  var cb_ct = clicked_chkboxes();\n");
        js.append("  if (cb_ct >= 1)\n");
        js.append("  {\n");
        // Uses the role_name field rather than the roleName argument, so the text shown is
        // whatever the last getTableHTML call stored.
        js.append(
            new StringBuffer().append("     if (confirm(\"Do you really want to delete the role (")
                            .append(escapeForJS(role_name)).append(") for the selected users?\"))\n")
                    .toString());
        // The doit value tells the server which action the submitted form requests.
        js.append("         f.doit.value=\"delete_users_for_role\";\n");
        js.append("     else\n");
        js.append("         return true;\n");
        js.append("   }\n");
        js.append("  else return true;\n");
        js.append("  f.role_id.value = roleId;\n");
        js.append("  f.role_name.value = roleName;\n");
        js.append("  f.submit();\n");
        js.append("  return true;\n");
        js.append("}\n");
 /*  End delete users function   */

/*  Begin  clicked counting function   */
        js.append("\n");
        js.append("function clicked_chkboxes()\n");
        js.append("{\n");
        js.append("    var f = document.chk_users_form;\n");
        js.append("    var cb = f.user_chkbox;\n");
        js.append("    var cb_ct = 0;\n");
        // A form with no user checkboxes gives a null field, counted as zero.
        js.append("    if (null == cb) return cb_ct;\n");
        // A lone checkbox is a single element with a checked property; several share the name and
        // form a collection, which the loop walks.
        js.append("    if (cb != null && cb.checked)\n");
        js.append("    {\n");
        js.append("        return ++cb_ct;\n");
        js.append("    }\n");
        js.append("    for (var ii = 0; ii < cb.length; ii++)\n");
        js.append("    {\n");
        js.append("        if (cb[ii].checked)\n");
        js.append("         cb_ct++;\n");
        js.append("    }\n");
        js.append("    return cb_ct;\n");
        js.append("}\n");
 /*  End  clicked counting function   */

 /*  Begin  clicked id function   */
        js.append("\n");
        js.append("function clicked_chkbox()\n");
        js.append("{\n");
        js.append("    var f = document.chk_users_form;\n");
        js.append("    var cb = f.user_chkbox;\n");
        js.append("    var cb_ct = 0;\n");
        // Returns the value of the first ticked box, or an empty string when none is ticked.
        js.append("    if (cb != null && cb.checked)\n");
        js.append("    {\n");
        js.append("        return cb.value;\n");
        js.append("    }\n");
        js.append("    for (var ii = 0; ii < cb.length; ii++)\n");
        js.append("    {\n");
        js.append("        if (cb[ii].checked)\n");
        js.append("        {\n");
        js.append("         return cb[ii].value;\n");
        js.append("        }\n");
        js.append("    }\n");
        js.append("    return \"\";\n");
        js.append("}\n");
 /*  End  clicked id function   */

        js.append("\n");
        js.append("</script>\n\n");

        return js;

    }

}
