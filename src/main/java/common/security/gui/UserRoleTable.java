/*
 * Builds the HTML for a table listing a company's roles, marking which ones a given user holds,
 * and produces the JavaScript that the table's links and button call. getHTML first works out
 * permission flags from the security context. It then loads the company's roles, the user's roles
 * and the roles the caller may assign, indexing the last two by role id. It emits one row per
 * role, plus extra rows for other companies' roles when the effective company id is 1. getHasARole
 * reports a flag that getHTML sets, so it is only meaningful after a getHTML call. One of the
 * getJS variants must be written into the same page, along with the forms usr_info_form and
 * view_role_form that its functions submit.
 */
package common.security.gui;

import common.context.AustinContext;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class UserRoleTable
{
	public static final String copyright =
		"Licensed Material - Property of Acme Vendor , 5724-I68. (C) Copyright Acme Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/gui/UserRoleTable.java#1 $";
	private static final String cvsTagName = "$Name$";

	/**
	 * Per-instance result flag: getHTML resets it to "no" and sets it to "yes" when any listed
	 * role is held by the user.
	 */
	String hasARole = "no";

	/**
	 * doit selects the mode ("new_user", "delete_user" and "ok_delete_user" are checked), and
	 * doit2 equal to "usr_profile" forces read-only text. Failures while loading role lists are
	 * appended to the output as messages and do not stop the call. Exceptions from the company
	 * lookups propagate to the caller.
	 */
	public StringBuffer getHTML(
		HttpServletRequest request,
		AustinContext ctx,
		int subMenu,
		String doit,
		String doit2,
		int userIDField,
		String userNameField)
		throws Exception
	{
		// Icon and spacing appended after the link of every role that has admin access.
		String adminSign = 
			"&nbsp"
			+ ctx.getImageString(
				ResourceList.ADMINISTRATION_IMAGE_NODE_ATTRIB_REQUIRED,
				ctx.getMessage(ResourceList.ADMIN_INFO_ADMIN_ROLE).toString(),
				16,
				16,
				"absmiddle",
				0)
			+ "&nbsp";
	
		boolean muR = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
		boolean isAdmin = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Admin__access);
		// Tells whether the target user, not the caller, has admin access in the caller's company.
		boolean iAU = ctx.getSecurityContext().hasAccessToObjectActionForUser(userIDField, ctx.getCompanyId(), ObjectActionInfo.Admin__access);
		boolean isOwnerAdmin = ctx.getSecurityContext().isAdmin();
		boolean canModifyUsers = false;
		
		// The caller may modify the user in three cases: they have modify-users and the target is
		// not an admin, they are an owner admin, or they are viewing themselves. Example: a caller
		// with modify-users, not an owner admin, opening another user who has admin access gets
		// false, so checkboxes later carry " disabled ".
		if ( (muR == true) && (iAU == false) ){
			canModifyUsers = true;
		}else{
			if( isOwnerAdmin ){
				canModifyUsers = true;
			}else{
				if( userIDField == ctx.getSecurityContext().getUserId() ){
					canModifyUsers = true;
				}
			}		
		}
		
		StringBuffer html = new StringBuffer("");
		int nbColumns = 3;
		int companyID = -1;
		
		// Every role query and the column layout below use the effective company id; the value 1
		// adds a company column.
		companyID = ctx.getSecurityContext().getEffCmpId();
		
		String[] user_role_headers = new String[3];
		// The last column takes the remaining width, so its position moves from index 2 to index 3
		// when the company column is added.
		String[] columnSizes1 = { "", "", "100%" };
		if(companyID == 1){
			nbColumns = 4;
			user_role_headers = new String[4];
			columnSizes1 = new String[]{ "", "", "", "100%" };			
		}

		String[] row = new String[nbColumns];
		String[] args = new String[nbColumns];

		user_role_headers[0] =
			ctx.getMessage(ResourceList.GENERAL_INFO_YES_NO_HEADER)
				.toString();
		user_role_headers[1] =
			ctx.getMessage(ResourceList.GENERAL_INFO_ROLE).toString();
		if(companyID == 1){			
			user_role_headers[2] =
				ctx.getMessage(ResourceList.GENERAL_INFO_COMPANY)
					.toString();				
			user_role_headers[3] =
				ctx.getMessage(ResourceList.GENERAL_INFO_DESCRIPTION)
					.toString();					
		}else{
			user_role_headers[2] =
				ctx.getMessage(ResourceList.GENERAL_INFO_DESCRIPTION)
					.toString();
		}

		String tbl_msg =
			ctx.getMessage(ResourceList.GENERAL_INFO_ROLES_FOR_CURRENT_USER)
				.toString();
		// New users must pick a role, so the caption gains a "select one role" note and a
		// required-field icon.
		if (doit.equals("new_user"))
			tbl_msg =
				tbl_msg
					+ " ("
					+ ctx
						.getMessage(
							ResourceList.SECURITY_INFO_SELECT_ONE_ROLE)
						.toString()
					+ ctx.getImageString(
							ResourceList.COMMON_IMAGE_REQUIRED,
							ctx
								.getMessage(
									ResourceList
										.GENERAL_INFO_REQUIRED)
								.toString(),
							16,
							16,
							"absmiddle",
							0)
					+ ")";

		TableBean user_rol_table =
			new TableBean(
				null,
				ctx,
				subMenu,
				tbl_msg,
				nbColumns,
				user_role_headers,
				columnSizes1,
				"");

		// Empty defaults mean a failed lookup simply yields zero roles instead of a null array.
		GenSecRolRole[] cRoles = new GenSecRolRole[0];
		GenSecRolRole[] uRoles = new GenSecRolRole[0];
		GenSecRolRole[] aRoles = new GenSecRolRole[0];/* access role list */
		GenSecRolRole[] allRoles = new GenSecRolRole[0];

		try
		{
			// If this fails, cRoles stays empty, which later produces the "no roles" message and
			// suppresses the table.
			cRoles = GenSecRolRoleTable.getByCompany(ctx, companyID);
		}
		catch (Exception e) {
			html.append(
					UtilBean.showResult(
						ctx,
						ctx.getMessage(
							ResourceList
							.SECURITY_INFO_COULD_NOT_GET_ROLES_FOR_COMPANY,
							new Object[]
								{
									"" + companyID })
							.toString()));
		
		}

		// A user being created has no stored roles, so uRoles stays empty and every box starts
		// unchecked.
		if (!doit.equals("new_user"))
		{
			try
			{
				uRoles = ctx.getSecurityContext().getAllRolesForUser(userIDField);
			}
			catch (Exception e)
			{
				html.append(
					UtilBean.showResult(
						ctx,
						ctx.getMessage(
							ResourceList
							.SECURITY_INFO_COULD_NOT_GET_ROLES_FOR_USER,
							new Object[]
								{
									"" + userIDField })
							.toString()));
			}
			
		}
		// Maps the role id as a decimal string to the role name; only the keys are consulted
		// later. The +1 keeps the initial capacity above zero when the user has no roles.
		Hashtable ht = new Hashtable(uRoles.length + 1);
		for (int j = 0; j < uRoles.length; j++)
		{
			int role_id = uRoles[j].getRoleId();
			String role_name = uRoles[j].getRoleName();
			String role_desc = uRoles[j].getRoleDesc();

			ht.put(Integer.toString(role_id), role_name);

		}
		
		int admin_id = ctx.getSecurityContext().getUserId();
		Hashtable ht_admin = new Hashtable(1);
		String extra = "";

		// Decides which roles count as assignable: callers who may modify roles get every role,
		// others only the roles they hold themselves.
		boolean canModifyRoles = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access);
		// Applied to editable checkboxes, so a caller who may not modify this user sees them
		// greyed out.
		extra = (canModifyUsers == true)? "" :  " disabled ";	
		
		if (canModifyRoles)
		{
			try{							
				aRoles = ctx.getSecurityContext().getAllRoles();
			}			
			catch (Exception e){				
				html.append(
					UtilBean.showResult(
						ctx,
						ctx.getMessage(
							ResourceList
							.SECURITY_INFO_COULD_NOT_GET_ROLES_FOR_USER,
							new Object[]
								{
									"" + admin_id })
							.toString()));
			}			
		}
		else
		{
			try{
				aRoles = ctx.getSecurityContext().getAllRolesForUser(admin_id);
			}			
			catch (Exception e){				
				html.append(
					UtilBean.showResult(
						ctx,
						ctx.getMessage(
							ResourceList
							.SECURITY_INFO_COULD_NOT_GET_ROLES_FOR_USER,
							new Object[]
								{
									"" + admin_id })
							.toString()));
			}							
		}
		
		// Same string-keyed index as ht, built for the assignable roles.
		ht_admin = new Hashtable(aRoles.length + 1);
		for (int a = 0; a < aRoles.length; a++){
			int role_id = aRoles[a].getRoleId();
			String role_name = aRoles[a].getRoleName();
			String role_desc = aRoles[a].getRoleDesc();

			ht_admin.put(Integer.toString(role_id), role_name);
		}

		// The table is still filled below, but it is only written out when cRoles is non-empty.
		if (cRoles.length <= 0)
		{
			if (doit.equals("new_user"))
				html.append(
					"<font color=red>"
						+ ctx.getMessage(
							ResourceList.SECURITY_INFO_NO_ROLES_AVAILABLE_CREATE_ONE)
							.toString()
						+ "</font>");
			else
				html.append(
					"<font color=red>"
						+ ctx.getMessage(
							ResourceList.SECURITY_INFO_NO_ROLES_AVAILABLE_STRING)
							.toString()
						+ "</font>");
		}

		row[0] = "";

		for (int s = 0; s < 3; s++)
		{
			row[s] = "";
		}

		// Reset so a second getHTML call on the same instance does not keep the previous answer.
		hasARole = "no";
		     
		// The effective company's name, HTML-escaped, fills the company column of every row built
		// from cRoles.
		GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, companyID);
		String cmp_name = htmlEncode(cmp.getCompanyName());
		         
		for (int i = 0; i < cRoles.length; i++)
		{
			int role_id = cRoles[i].getRoleId();
			String role_name = cRoles[i].getRoleName();
			String role_desc = htmlEncode(cRoles[i].getRoleDesc());
			
			/* build the role column */
			StringBuffer roleInfo = new StringBuffer(256);
			// Roles with admin access are left out of the table entirely unless the caller is an
			// owner admin.
			boolean isAdminRole = ctx.getSecurityContext().hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access );
			if( ! isAdminRole ||  isOwnerAdmin ){
			    roleInfo.append("<A HREF='");
			    // Only non-admin roles get the edit link, and only for callers who may modify
			    // roles; everything else opens the read-only view. The name is escaped with
			    // jsEncode because it sits inside a quoted JavaScript argument within a quoted
			    // attribute.
			    if (canModifyRoles && isAdminRole == false) {
				roleInfo.append("' " + 
						"onClick='edit_role(\""+role_id+"\", \"" + jsEncode(role_name) + "\"); return false' >");
			    }else{
				roleInfo.append("' " + 
					"onClick='view_role(\""+role_id+"\", \"" + jsEncode(role_name) + "\"); return false' >");
			    }
					
			    roleInfo.append(htmlEncode(role_name));
			    roleInfo.append("</A>\n");
			
			    String editableRoleName = roleInfo.toString();				
			
			    if (isAdminRole == true) {
				    editableRoleName += adminSign;
			    }
			    
			    
			    // The caller can neither assign this role nor modify roles, so the row shows plain
			    // Yes/No text. A held role also carries a hidden role_stat input so it is still
			    // submitted with the form.
			    if( (ht_admin.containsKey(Integer.toString(role_id))==false) && canModifyRoles == false ){
				if (ht.containsKey(Integer.toString(role_id)))
				{
					row[0] = ctx.getMessage(ResourceList.GENERAL_INFO_YES_CAPS).toString() + "<input type=\"hidden\" name=role_stat value=\""+ role_id + "\">";
				}else{
					row[0] = ctx.getMessage(ResourceList.GENERAL_INFO_NO_CAPS).toString();
				}			   
				
				row[1] = editableRoleName;
				if(companyID == 1){		    
					row[2] = cmp_name;
					row[3] = role_desc;
				}else{
					row[2] = role_desc;			
				}
					
			    }
			    else{
					if (ht.containsKey(Integer.toString(role_id)))
					{
						// Delete and profile screens are read-only: text plus a hidden input for
						// held roles instead of a checkbox.
						if((doit.equals("delete_user")==true) || (doit2.equals("usr_profile")==true)){
							row[0] = ctx.getMessage(ResourceList.GENERAL_INFO_YES_CAPS).toString() + "<input type=\"hidden\" name=role_stat value=\"" + role_id +"\">";
						}else{
							// The condition reduces to isAdminRole && !isAdmin: admin roles are
							// always disabled for callers without admin access, whatever extra
							// says. A disabled checkbox is not submitted by browsers.
							if( isAdminRole && (isAdminRole == false || isAdmin == false) ){							
								row[0] = "<input type=\"checkbox\" checked name=role_stat value=\""+ role_id+ "\" disabled>";
							}else{
								row[0] = "<input type=\"checkbox\" checked name=role_stat value=\""+ role_id+ "\" "+extra+">";
							}
						}   
		
					    row[1] = editableRoleName;
					    if(companyID == 1){		    
						row[2] = cmp_name;
						row[3] = role_desc;
					    }else{
						row[2] = role_desc;			
					    }
					    // Only a held role that reaches this branch sets the flag; held roles
					    // shown as plain text in the branch above do not.
					    hasARole = "yes";
		
					}else{
						if((doit.equals("delete_user")==true) || (doit2.equals("usr_profile")==true))						
							row[0] = ctx.getMessage(ResourceList.GENERAL_INFO_NO_CAPS).toString();						
						else{
							if( isAdminRole && (isAdminRole == false || isAdmin == false) ){
								row[0] = "<input type=\"checkbox\" name=role_stat value=\""+role_id+ "\" disabled>";
							}else{
								row[0] = "<input type=\"checkbox\" name=role_stat value=\""+role_id+ "\" "+extra+">";
							}
						}   
		
					    row[1] = editableRoleName;
					    if(companyID == 1){		    
							row[2] = cmp_name;
							row[3] = role_desc;
					    }else{
							row[2] = role_desc;			
					    }
					}
		    
			    }
			    
			    
			    // Cell attributes per column: the Yes/No column is centred and the rest are
			    // left-aligned.
			    args = new String[nbColumns];
			    args[0] = "nowrap align=center";	 
			    args[1] = "nowrap align=left";
			    args[2] = "nowrap align=left";
			    if(companyID == 1){		    
					args[3] = "nowrap align=left"; 
			    }	 	    
			    
			    user_rol_table.addRow(row, args);
			    // A fresh array is used for the next role rather than reusing the one just handed
			    // to addRow.
			    row = new String[nbColumns];
			    if (i != (cRoles.length - 1))
				for (int s = 0; s < nbColumns; s++)
					row[s] = "";
			}
		}
		// With the company column present, the assignable roles are also listed. Only roles whose
		// company differs from the security context's company are added, each labelled with its
		// own company's name.
		if(companyID == 1){
			for (int i = 0; i < aRoles.length; i++){
				row = new String[nbColumns];
				int role_id = aRoles[i].getRoleId();
				String role_name = aRoles[i].getRoleName();
				String role_desc = htmlEncode(aRoles[i].getRoleDesc());
				boolean isAdminRole = ctx.getSecurityContext().hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access );
				if( isAdminRole == false || isOwnerAdmin ){
				int cmp_id = aRoles[i].getCompanyId();
				cmp = GenSecCmpCompanyTable.getById(ctx, cmp_id);
				// A role whose company cannot be found shows an empty company cell.
				if(null != cmp){
					cmp_name = htmlEncode(cmp.getCompanyName());				
				}else{
					cmp_name = "";
				}

                StringBuffer roleInfo = new StringBuffer(256);
		roleInfo.append("<A HREF='");

		if (canModifyRoles && isAdminRole == false) {
			roleInfo.append(
				"' "
				+ "onClick='edit_role(\""+role_id+"\", \"" + jsEncode(role_name) + "\"); return false' >");
		}else{
			roleInfo.append(
				"' "
				+ "onClick='view_role(\""+role_id+"\", \"" + jsEncode(role_name) + "\"); return false' >");
		}
	
		roleInfo.append(htmlEncode(role_name));
		roleInfo.append("</A>\n");
	

		String editableRoleName = roleInfo.toString();
		if (isAdminRole == true) {
		    editableRoleName += adminSign;
		}
			
				// Roles of the caller's own company are skipped here and produce no row.
				if(cmp_id != ctx.getSecurityContext().getCompanyId()){
					if (ht.containsKey(Integer.toString(role_id))){
						// Read-only modes show text only; unlike the loop above, no hidden
						// role_stat input is added.
						if((doit.equals("delete_user")==true) || (doit2.equals("usr_profile")==true)){
							row[0] = ctx.getMessage(ResourceList.GENERAL_INFO_YES_CAPS).toString();						   
						}else{
							if( isAdminRole && (isAdminRole == false || isAdmin == false) ){
								row[0] = "<input type=\"checkbox\" checked name=role_stat value=\""+ role_id+ "\" disabled>";
							}else{
								row[0] = "<input type=\"checkbox\" checked name=role_stat value=\""+ role_id+ "\" "+extra+">";
							}
						}   
						row[1] = editableRoleName;
						row[2] = cmp_name;
						row[3] = role_desc;
						hasARole = "yes";

					}else{
						if((doit.equals("delete_user")==true) || (doit2.equals("usr_profile")==true))					 
							row[0] = ctx.getMessage(ResourceList.GENERAL_INFO_NO_CAPS).toString();
						else{
							if( isAdminRole && (isAdminRole == false || isAdmin == false) ){
								row[0] = "<input type=\"checkbox\" name=role_stat value=\""+ role_id+ "\" disabled>";
							}else{
								row[0] = "<input type=\"checkbox\" name=role_stat value=\""+ role_id+ "\" "+extra+">";
							}
						}   					
						row[1] = editableRoleName;
						row[2] = cmp_name;
						row[3] = role_desc;
					}			
	
					args = new String[nbColumns];
					args[0] = "nowrap align=center";	 
					args[1] = "nowrap align=left";
					args[2] = "nowrap align=left";
					if(companyID == 1){		    
						args[3] = "nowrap align=left";
					}	 		
					
					user_rol_table.addRow(row, args);
				}
				
				row = new String[nbColumns];
				if (i != (uRoles.length - 1))
					for (int s = 0; s < nbColumns; s++)
						row[s] = "";
				}
			}
		}
		// The button row uses a single cell spanning all table columns.
		String [] bargs = new String[2];
		args = new String[2];
		args[0] = "align=center";
		args[1] = "align=center";
		bargs[0] = "nowrap colspan="+nbColumns+" align=center";

  		// The modify button appears only when the caller may modify both this user and roles, and
  		// the screen is not a delete, new-user or profile view.
  		if( canModifyUsers == true && (doit.equals("delete_user")==false) && (doit.equals("ok_delete_user")==false) 
  				&& (doit.equals("new_user") == false) && (doit2.equals("usr_profile")==false)
  				&& canModifyRoles ){
			String brow[] = new String[1];
			// Calls modify_user_roles_form from getJS with the user id and the jsEncoded user
			// name.
			brow[0] = UtilBean.getSubmitButtonJS(ctx,ctx.getMap(ResourceList.SECURITY_MAP_MODIFY_ROLE_INFO),"modify current user's role info","onclick=' modify_user_roles_form(\""+userIDField+"\", \""+jsEncode(userNameField)+"\") ; return false'",true,null);
			row = new String[1];
			row[0] = "<center><table cellspacing=0 cellpadding=0 border=0><tr><td colspan=2>" + brow[0] + "</td>" +
						"</tr></table>" +
						"</center>";
			user_rol_table.addRow(row,bargs);
		}

	
		// Without company roles only the messages and the paragraph break are returned, even if
		// rows were added from aRoles.
		if (cRoles.length > 0)
			html.append(user_rol_table.displayTable());
		html.append("<p>\n");

		return html;
	}

	/**
	 * Returns "yes" or "no" as set by the most recent getHTML call on this instance.
	 */
	public String getHasARole()
	{
		return hasARole;
	}

	/**
	 * Escapes the five HTML-significant characters and leaves all others unchanged; null is passed
	 * back as null. Example: "R&D <x>" becomes "R&amp;D &lt;x&gt;".
	 */
	private static String htmlEncode(String s)
	{
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int k = 0; k < s.length(); k++)
		{
			char c = s.charAt(k);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String jsEncode(String s)
	{
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int k = 0; k < s.length(); k++)
		{
			char c = s.charAt(k);
			if (Character.isLetterOrDigit(c) || c == ' ')
			{
				sb.append(c);
			}
			else
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int p = hex.length(); p < 4; p++)
					sb.append('0');
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes the client functions that getHTML's markup calls. usr_info_form must have ldapFlag,
	 * doit, userIDField and userNameField fields, and view_role_form must have doit, roleIDField
	 * and roleNameField. This variant shows a fixed English message when ldapFlag is "Y".
	 */
	public StringBuffer getJS()
	{
		StringBuffer js = new StringBuffer("\n");;

		js.append("<script language=\"JavaScript\">\n");
		js.append("function modify_user_roles_form(userIDField, userNameField)\n");
		js.append("{\n");
		js.append("  var f = document.usr_info_form;\n");
        // Users flagged "Y" are stopped before submit, so their roles cannot be changed from this
        // page.
        js.append("  if (f.ldapFlag.value == \"Y\")\n");
        js.append("  {\n");		
        js.append("  showFormError(\"LDAP USER ROLES CAN NOT BE MODIFIED\");\n");        
		js.append("  return false;\n");		
        js.append("  }\n");
		js.append("  f.doit.value=\"modify_user_roles\";\n");
		js.append("  f.userIDField.value=userIDField;\n");
		js.append("  f.userNameField.value=userNameField;\n");
		js.append("  f.submit();\n");
		js.append("  return true;\n");
		js.append("}\n\n");
		
		// Shared by view_role and edit_role; they differ only in the doit value posted with the
		// role id and name.
		js.append("function view_edit_role(doit, roleIDField, roleNameField)\n");
		js.append("{\n");	
		js.append("  var f = document.view_role_form;\n");
		js.append("  f.doit.value = doit;\n");
		js.append("  f.roleIDField.value = roleIDField;\n");
		js.append("  f.roleNameField.value = roleNameField;\n");
		js.append("  f.submit();\n");
		js.append("  return true;\n");
		js.append("}\n\n");		
	
		js.append("function view_role(roleId, roleName)\n");
		js.append("{\n");	
		js.append("   view_edit_role(\"view_role\", roleId, roleName);\n");
		js.append("   return true;\n");
		js.append("}\n\n");		
		
		js.append("function edit_role(roleId, roleName)\n");
		js.append("{\n");	
		js.append("   view_edit_role(\"edit_role\", roleId, roleName);\n");
		js.append("   return true;\n");
		js.append("}\n\n");		
		
		js.append("</script>\n\n");

		return js;

	}
    /**
     * Same functions as getJS(), but the LDAP error text comes from the context's localized
     * message.
     */
    public StringBuffer getJS(AustinContext ctx)
    {
	StringBuffer js = new StringBuffer("\n");;

	js.append("<script language=\"JavaScript\">\n");
	js.append("function modify_user_roles_form(userIDField, userNameField)\n");
	js.append("{\n");
	js.append("  var f = document.usr_info_form;\n");
	js.append("  if (f.ldapFlag.value == \"Y\")\n");
	js.append("  {\n");		
	js.append("  showFormError(\"" + ctx.getMessage(ResourceList.CONSOLE_INFO_LDAP_ROLE).toString() + "\");\n");        
	js.append("  return false;\n");		
	js.append("  }\n");
	js.append("  f.doit.value=\"modify_user_roles\";\n");
	js.append("  f.userIDField.value=userIDField;\n");
	js.append("  f.userNameField.value=userNameField;\n");
	js.append("  f.submit();\n");
	js.append("  return true;\n");
	js.append("}\n\n");
	
	js.append("function view_edit_role(doit, roleIDField, roleNameField)\n");
	js.append("{\n");	
	js.append("  var f = document.view_role_form;\n");
	js.append("  f.doit.value = doit;\n");
	js.append("  f.roleIDField.value = roleIDField;\n");
	js.append("  f.roleNameField.value = roleNameField;\n");
	js.append("  f.submit();\n");
	js.append("  return true;\n");
	js.append("}\n\n");		

	js.append("function view_role(roleId, roleName)\n");
	js.append("{\n");	
	js.append("   view_edit_role(\"view_role\", roleId, roleName);\n");
	js.append("   return true;\n");
	js.append("}\n\n");		
	
	js.append("function edit_role(roleId, roleName)\n");
	js.append("{\n");	
	js.append("   view_edit_role(\"edit_role\", roleId, roleName);\n");
	js.append("   return true;\n");
	js.append("}\n\n");		
	
	js.append("</script>\n\n");	
	return js;

    }
}
