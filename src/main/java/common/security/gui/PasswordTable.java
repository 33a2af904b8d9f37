/*
 * Builds the password section of the user forms. getHTML and getTable each lay out a two-column
 * TableBean, each row pairing a label from getPasswordFields with a password input named from
 * getPasswordFieldNames. The old-password row appears only under a condition. The label and name
 * arrays are parallel, so in both index 0 is old, 1 is new and 2 is confirm. getHTML may add a
 * reset button that calls check_reset_password_form, a script either getJS overload emits; it
 * reads the form usr_info_form, so the table must sit inside that form.
 */
package common.security.gui;

import common.context.AustinContext;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;

import javax.servlet.http.HttpServletRequest;

public class PasswordTable
    {
    public static final String      copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Gives fixed English labels and a hard-coded required-marker image path; the ctx overload
     * below gives the localized equivalent.
     */
    public static String[] getPasswordFields()
        {
        String requiredSign = "&nbsp<img src='/images/newlook/node_attrib_required.gif' " + "alt='Required' width=16 height=16 align='absmiddle' border='0'>&nbsp";
        String[] psswd_fields = {"Old Password" + requiredSign, "New Password" + requiredSign,  "Confirm Password" + requiredSign};
        return psswd_fields;
        }
        
    /**
     * Labels and the required marker come from the context's message and image resources, in the
     * same order as getPasswordFieldNames.
     */
    public String[] getPasswordFields(AustinContext ctx)
		{
    	String requiredSign = "&nbsp" + ctx.getImageString(ResourceList.COMMON_IMAGE_REQUIRED, ctx.getMessage(ResourceList.GENERAL_INFO_REQUIRED).toString(), 16, 16, "absmiddle", 0) + "&nbsp";
		String [] psswd_fields = { ctx.getMessage(ResourceList.GENERAL_INFO_OLD_PASSWORD).toString() + requiredSign,
									ctx.getMessage(ResourceList.GENERAL_INFO_NEW_PASSWORD).toString() + requiredSign,
									ctx.getMessage(ResourceList.GENERAL_INFO_CONFIRM_PASSWORD).toString() + requiredSign };
		return psswd_fields;
		}
    
    public static String[] getPasswordFieldNames()
        {
        String[] psswd_field_names = {"old_password", "new_password", "confirm_password"};
        return psswd_field_names;
        }
        
    public String getHTML(HttpServletRequest request, AustinContext ctx, int subMenu, String doit, String doit2, int userIDField)
        {
        // Access starts as the viewer's modify-users permission. If the viewer lacks it, or the
        // target user has Admin access, only an owner admin or the user themselves keeps access.
        // For example, a viewer with the permission and user id 7 who opens admin user 5 ends with
        // hasAccess false and gets no reset button.
        boolean hasAccess =ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
		boolean isAdminUser =ctx.getSecurityContext().hasAccessToObjectActionForUser(userIDField,ctx.getCompanyId(), ObjectActionInfo.Admin__access);
    	
    	// ldapFlag stays null when no profile is found, and a null flag renders editable inputs.
    	GenSecScuUser user_profile = GenSecScuUserTable.getById(ctx, userIDField);
    	String ldapFlag = null;

		if(user_profile != null)
			ldapFlag = user_profile.getLdapFlag();

		if(!hasAccess || isAdminUser)
			{
			boolean isOwnerAdmin =ctx.getSecurityContext().isAdmin();
			if(isOwnerAdmin)
				hasAccess =true;
			else	
				hasAccess = (userIDField == ctx.getSecurityContext().getUserId()) ;
			}
        
       StringBuffer html = new StringBuffer("");
       String table_msg = ctx.getMessage(ResourceList.GENERAL_INFO_RESET_PASSWORD).toString();
       // For a new user the heading asks to enter a password rather than reset it, and the reset
       // button below is left out.
       if (doit.equals("new_user"))
           		{
          	 	table_msg = ctx.getMessage(ResourceList.GENERAL_INFO_ENTER_PASSWORD).toString();
           		}
           
       TableBean password_table = new TableBean(request, ctx, subMenu, table_msg, 2, null, null, "");
       String[] row_psswd = new String[2];
       String[] psswd_fields = getPasswordFields(ctx);
       String[] psswd_field_name = getPasswordFieldNames();

       for (int i=0; i<psswd_field_name.length; i++)
      		{
           // Index 0 is the old-password row, so any page other than the profile shows only the
           // new and confirm rows.
           if (i != 0 || doit2.equals("usr_profile"))	// old password only on the user's own profile
               {
               row_psswd[0] = psswd_fields[i];

				 if( ldapFlag != null)
						{
						// A flag of exactly Y makes the inputs readonly; any other value leaves
						// them editable.
						if(ldapFlag.equals("Y"))
							row_psswd[1] = "<input type=password  readonly name=" + psswd_field_name[i] +
									" size=10 " + "value='" + "'>";
						else
							row_psswd[1] = "<input type=password  name=" + psswd_field_name[i] +
									" size=10 " + "value='" + "'>";
						}
				else
					{
					 row_psswd[1] = "<input type=password  name=" + psswd_field_name[i] +
                              " size=10 " + "value='" + "'>";
					}
               password_table.addRow(row_psswd);
               }
           }
       if (!doit.equals("new_user") && hasAccess)
           {
           row_psswd = new String[1];
           // The button passes doit2 to the script, which validates the old password only when
           // doit2 is usr_profile, matching the rows rendered above.
           row_psswd[0] = "<center>" + UtilBean.getSubmitButtonJS(ctx,ctx.getMap(ResourceList.SECURITY_MAP_RESET_PASSWORD),ctx.getMessage(ResourceList.GENERAL_INFO_RESET_CURRENT_USER_PASSWORD).toString(),
        		   "onclick=' check_reset_password_form(true, \"" + doit2 + "\"); return false'",true, null) + "</center>";

           String [] args = new String[2];
           // args[1] stays null, so the single centered cell spans both columns.
           args[0] = "nowrap colspan=2";
           password_table.addRow(row_psswd, args);
           }

       html.append(password_table.displayTable() + "<p>\n");
       return html.toString();
       }

   public String getTable(HttpServletRequest request, AustinContext ctx, int subMenu, int userIDField)
       {
       boolean hasAccess =ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
	   boolean isAdminUser =ctx.getSecurityContext().hasAccessToObjectActionForUser(userIDField,ctx.getCompanyId(), ObjectActionInfo.Admin__access);
       if(!hasAccess || isAdminUser)
    		{
			boolean isOwnerAdmin =ctx.getSecurityContext().isAdmin();
			if(isOwnerAdmin)
				hasAccess =true;
			else	
				hasAccess = (userIDField == ctx.getSecurityContext().getUserId());   
			}	 
               
       StringBuffer html = new StringBuffer("");
       String table_msg = ctx.getMessage(ResourceList.GENERAL_INFO_PASSWORD).toString();

       TableBean password_table = new TableBean(request, ctx, subMenu, table_msg, 2, null, null, "");
       String[] row_psswd = new String[2];
       String[] psswd_fields = getPasswordFields(ctx);
       String[] psswd_field_name = getPasswordFieldNames();

       // Here the old-password row depends on the target user holding Admin access, not on the
       // page kind as in getHTML.
       for (int i=0; i<psswd_field_name.length; i++)
           {
           if (i != 0 || isAdminUser)	// old password row only for admin users
               {
               row_psswd[0] = psswd_fields[i];

               row_psswd[1] = "<input type=password name=" + psswd_field_name[i] + " size=10 " +
							   "value='" + "'>";
               password_table.addRow(row_psswd);
               }
            }
               
       html.append(password_table.displayTable() + "<p>\n");
       return html.toString();
       }

	/**
	 * Localized variant whose message texts come from the context. With submitForm true, each
	 * field is checked through checkInvalidString, the old password only when doit is usr_profile.
	 * The new and confirm values are compared on every call. If no error text collects, doit is
	 * set to reset_password and the form submits, or with submitForm false the script just returns
	 * true. Otherwise showFormError gets the text and false is returned.
	 */
	public StringBuffer getJS(AustinContext ctx)
		{
		StringBuffer js = new StringBuffer("\n");
		js.append("<script language=\"JavaScript\">\n");
		js.append("function check_reset_password_form(submitForm, doit) {\n");
		js.append("    var f = document.usr_info_form;\n");
		js.append("    var s = \"\";\n");
		js.append("    if (submitForm == true)\n");
		js.append("    {\n");
		js.append("        if (doit == \"usr_profile\")\n");
		js.append("            s += checkInvalidString(f.old_password, \"" + ctx.getMessage(ResourceList.GENERAL_INFO_OLD_PASSWORD_LOWERCASE).toString() +"\")\n");
		js.append("        s += \"\"\n");
		js.append("            + checkInvalidString(f.new_password, \"" + ctx.getMessage(ResourceList.GENERAL_INFO_NEW_PASSWORD_LOWERCASE).toString() +"\")\n");
		js.append("            + checkInvalidString(f.confirm_password, \"" + ctx.getMessage(ResourceList.GENERAL_INFO_CONFIRM_PASSWORD_LOWERCASE).toString() +"\");\n");
		js.append("    }\n");
		js.append("    if (f.new_password.value != f.confirm_password.value)\n");
		js.append("        s += \"- " + ctx.getMessage(ResourceList.SECURITY_INFO_PASSWORD_MISMATCH).toString() +"\";\n");
		js.append("    if (s == \"\")\n");
		js.append("    {\n");
		js.append("        if (submitForm == true)\n");
		js.append("        {\n");
		js.append("            f.doit.value=\"reset_password\";\n");
		js.append("            f.submit();\n");
		js.append("        }\n");
		js.append("        return true;\n");
		js.append("    }\n");
		js.append("    showFormError(s);\n");
		js.append("    return false;\n");
		js.append("}\n\n");
		js.append("</script>\n\n");
		return js;
		}

	/**
	 * Emits the same script as the ctx overload, but with fixed English field names and mismatch
	 * text.
	 */
	public StringBuffer getJS()
		{
		StringBuffer js = new StringBuffer("\n");
		js.append("<script language=\"JavaScript\">\n");
		js.append("function check_reset_password_form(submitForm, doit) {\n");
		js.append("    var f = document.usr_info_form;\n");
		js.append("    var s = \"\";\n");
		js.append("    if (submitForm == true)\n");
		js.append("    {\n");
		js.append("        if (doit == \"usr_profile\")\n");
		js.append("            s += checkInvalidString(f.old_password, \"old password\")\n");
		js.append("        s += \"\"\n");
		js.append("            + checkInvalidString(f.new_password, \"new password\")\n");
		js.append("            + checkInvalidString(f.confirm_password, \"confirm password\");\n");
		js.append("    }\n");
		js.append("    if (f.new_password.value != f.confirm_password.value)\n");
		js.append("        s += \"- 'new password' and 'confirm password' are not the same.\\n\";\n");
		js.append("    if (s == \"\")\n");
		js.append("    {\n");
		js.append("        if (submitForm == true)\n");
		js.append("        {\n");
		js.append("            f.doit.value=\"reset_password\";\n");
		js.append("            f.submit();\n");
		js.append("        }\n");
		js.append("        return true;\n");
		js.append("    }\n");
		js.append("    showFormError(s);\n");
		js.append("    return false;\n");
		js.append("}\n\n");
		js.append("</script>\n\n");
		return js;
		}



    } // end class PasswordTable
