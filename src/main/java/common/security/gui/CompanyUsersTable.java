/*
 * Renders the company user list page. getTableHTML picks which users to show from request
 * parameters and passes the table markup to the inherited getUsersTableHTML. It then fills the
 * buttonList field with create, enable and disable buttons according to the viewer's rights.
 * getButtons returns that same list, so it must be called after getTableHTML to see the buttons.
 * getJS adds client functions that read the checkboxes of the chk_users_form form, set its doit
 * field to an action name and submit it.
 */
package common.security.gui;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;
import common.util.ButtonList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class CompanyUsersTable extends UsersTable
{
public static final String	copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
/**
 * Buttons accumulate here across calls to getTableHTML, and nothing clears the list, so a second
 * call on the same instance appends another set.
 */
ButtonList buttonList = new ButtonList();

public StringBuffer getTableHTML(HttpServletRequest request, AustinContext ctx, int subMenu)
    {
    StringBuffer html = new StringBuffer("");
    String currentHeader = "Current Users";
    // checkInt is given -1 as its fallback, and -1 for organization_id selects the whole-company
    // listing below.
    int organizationId = StringUtils.checkInt(request.getParameter("organization_id"), -1);
    int organizationTreeId = StringUtils.checkInt(request.getParameter("organization_tree_id"), -1);
	boolean bShowAllUsers = (organizationId == -1);
	GenSecScuUser [] users = new GenSecScuUser[0];
	int size = 0;
	int nonadmin_usr_cnt = 0;
	boolean isOwnerAdmin =ctx.getSecurityContext().isAdmin();
	
	try {
		if (bShowAllUsers) {
			// Loads all users of the effective company id from the security context, ordered by
			// last name; the organization branch uses ctx.getCompanyId() instead.
			users = GenSecScuUserTable.getByCompanyOrderedLastName(ctx, ctx.getSecurityContext().getEffCmpId());
		}
		else {
			IQuery q = QueryExec.getUsersForOrganizationQ(ctx, ctx.getCompanyId(), organizationId, organizationTreeId);
			users = (GenSecScuUser[]) q.execute(GenSecScuUserTable.inst());
		}
		// size stays 0 when the result is null or empty, so the counting loop below does nothing.
		if (null != users && users.length > 0)
		    size = users.length;
		    
		// count the users the current user is allowed to modify
		for (int i=0; i<size; i++)
		    {
		    // Null slots and the account named trigo_root are never counted, even for an owner
		    // admin.
		    if (users[i] != null && !users[i].getUsername().equals("trigo_root"))
		        {
		        int user_id = users[i].getUserId();
				// Only an owner admin may modify a target that holds Admin access in the company.
				// For example, a non-admin viewer looking at three users, one of them admin, gets
				// nonadmin_usr_cnt 2.
				boolean isAdminUser =ctx.getSecurityContext().hasAccessToObjectActionForUser(user_id,ctx.getCompanyId(), ObjectActionInfo.Admin__access);
				boolean canModify = (!isAdminUser) ;

				if(isOwnerAdmin)
					canModify =true;

				if(canModify)
				      nonadmin_usr_cnt++;
		        }
		    }
		}
	catch (Exception E) {;}
	
	// The table is rendered from the full users array; the count above only decides whether the
	// enable and disable buttons appear.
	html.append( getUsersTableHTML(request, ctx, subMenu, currentHeader, users) );
	
	// The create button shows for an owner admin whatever the modify-users permission, and
	// otherwise only with that permission.
	boolean hasAccess =ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
	boolean canModify =false;
	 if(isOwnerAdmin)
			canModify =true;
	else
		canModify =hasAccess;
	if ( canModify )
	    {
	    buttonList.addButton(
	    	UtilBean.getSubmitButtonJS(ctx, ctx.getImage( ResourceList.COMMON_IMAGE_NEW_BUTTON_LONG ),"create new user",
	    		"onclick=' add_users_form() ; return false'",true, ctx.getMessage( ResourceList.CATALOG_INFO_BUTTON_STRING_NEW).toString()));
	    
	    // Enable and disable need at least one user the viewer may modify, so a non-admin viewer
	    // facing only admin users gets just the create button.
	    if ((users.length > 0) && (nonadmin_usr_cnt 	> 0))
	        {
	    	buttonList.addSpace();
	    	
	        buttonList.addButton(
	            UtilBean.getSubmitButtonJS(ctx,ctx.getImage(ResourceList.SECURITY_IMAGE_USER_ENABLED ),"enable selected users",
	        		"onclick='enable_users() ; return false'",true, null));
	        buttonList.addButton(
	            UtilBean.getSubmitButtonJS(ctx,ctx.getImage( ResourceList.SECURITY_IMAGE_USER_DISABLED ),"disable selected users",
	            	"onclick='disable_users() ; return false'",true, null));
	        }	
	    }
    
	return html;
    }	// end method getTableHTML()

/**
 * Returns the instance list filled by getTableHTML; it is empty if that method has not run.
 */
public ButtonList getButtons()
    {
    return buttonList;
    }


/**
 * The superclass script comes first. The functions after it are bound to the form chk_users_form,
 * with fields doit, userIDField and userNameField and the checkbox group user_chkbox.
 */
public StringBuffer getJS()
	{
	StringBuffer js = new StringBuffer("\n");
	js.append(super.getJS());
	js.append("<script language=\"JavaScript\">\n");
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
	// Each checkbox value holds the user id and the username joined by '#', so index 0 fills
	// userIDField and index 1 fills userNameField.
	js.append("  var view_user_fields = (clicked_chkbox()).split('#');\n");
	js.append("  f.doit.value=\"view_user\";\n");
	js.append("  f.userIDField.value=view_user_fields[0];\n");
	js.append("  f.userNameField.value=view_user_fields[1];\n");
	js.append("  f.submit();\n");
	js.append("  return true;\n");
	js.append("}\n");
	js.append("\n");
	js.append("function add_users_form()\n");
	js.append("{\n");
	js.append("  var f = document.chk_users_form;\n");
	js.append("  f.doit.value=\"new_user\";\n");
	js.append("\n");
	js.append("  f.submit();\n");
	js.append("  return true;\n");
	js.append("}\n");
	js.append("\n");
	// Several selected users need a confirmation and submit delete_users, while a single one
	// submits delete_user without asking; with none selected the function returns without
	// submitting.
	js.append("function delete_users_form()\n");
	js.append("{\n");
	js.append("  var f = document.chk_users_form;\n");
	js.append("  var cb_ct = clicked_chkboxes();\n");
	js.append("  if (cb_ct > 1)\n");
	js.append("  {\n");
	js.append("     if (confirm(\"Do you really want to delete the selected users?\"))\n");
	js.append("         f.doit.value=\"delete_users\";\n");
	js.append("     else\n");
	js.append("         return true;\n");
	js.append("   }\n");
	js.append("  else if (cb_ct == 1)\n");
	js.append("     f.doit.value=\"delete_user\";\n");
	js.append("  else return true;\n");
	js.append("  f.submit();\n");
	js.append("  return true;\n");
	js.append("}\n");
	js.append("\n");
	js.append("function enable_users()\n");
	js.append("{\n");
	js.append("  var f = document.chk_users_form;\n");
	js.append("  var cb_ct = clicked_chkboxes();\n");
	js.append("  if (cb_ct >= 1)\n");
	js.append("  {\n");
	js.append("     if (confirm(\"Do you really want to enable the selected users?\"))\n");
	js.append("         f.doit.value=\"enable_users\";\n");
	js.append("     else\n");
	js.append("         return true;\n");
	js.append("   }\n");
	// With nothing checked, showError is called and the function returns before submit; the same
	// holds for disable_users.
	js.append("  else if (cb_ct == 0) { showError('You must select an user.'); return; }");
	js.append("  f.submit();\n");
	js.append("  return true;\n");
	js.append("}\n");
	js.append("\n");
	js.append("function disable_users()\n");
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
	js.append("  f.submit();\n");
	js.append("  return true;\n");
	js.append("}\n");
	js.append("\n");
	// A lone checkbox is not an array. If checked it yields 1; if unchecked its length is
	// undefined, the loop is skipped and 0 is returned. For a group with two of four boxes
	// checked, the loop yields 2.
	js.append("function clicked_chkboxes()\n");
	js.append("{\n");
	js.append("    var f = document.chk_users_form;\n");
	js.append("    var cb = f.user_chkbox;\n");
	js.append("    var cb_ct = 0;\n");
	js.append("    if (cb == null)\n");
	js.append("    {\n");
	js.append("        return cb_ct;\n");
	js.append("    }\n");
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
	js.append("\n");
	// Returns the value of the first checked box, 0 when the group is absent and an empty string
	// when none is checked; view_users_form calls it only after making sure exactly one box is
	// checked.
	js.append("function clicked_chkbox()\n");
	js.append("{\n");
	js.append("    var f = document.chk_users_form;\n");
	js.append("    var cb = f.user_chkbox;\n");
	js.append("    var cb_ct = 0;\n");
	js.append("    if (cb == null)\n");
	js.append("    {\n");
	js.append("        return cb_ct;\n");
	js.append("    }\n");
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
	js.append("\n");
	js.append("</script>\n\n");
	return js;
	}

	
	} // end class CompanyUsersTable
