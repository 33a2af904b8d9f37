package common.security.gui;

import common.context.AustinContext;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.StringUtils;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * This class provides methods to support the display of user data
 * on a JSP page and to handle the actions on the users table.
 */

public class UsersTable
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/gui/UsersTable.java#1 $";
    private static final String cvsTagName = "$Name$";
   	public static final String copyright =
   	    "Licensed Material - Property of Example Co " +
   	    ", 5724-I68. " +
   	    "(C) Copyright Example Co. 2000, 2004 - All Rights Reserved. " +
   	    "US Government Users Restricted Rights - " +
   	    "Use, duplication or disclosure restricted by " +
   	    "GSA ADP Schedule Contract with Example Co.";
  
  	private HttpServletRequest request;
  	private AustinContext ctx;
  	private String doit;
  	private String doit2;
  	private String userNameField = null;
  	private int userIDField = Checks.checkUserId(null);
    
    /**
     * Returns a StringBuffer containing the HTML table for the users.
     * Contains a "no users found" message if no users exist.
     *
     * @param subMenu    The submenu id that is passed to the TableBean via
     *                   the UserHome JSP page.
     * @param users      An array of GenSecScuUser objects.
     */
    
  	public StringBuffer getUsersTableHTML(HttpServletRequest request,
      AustinContext ctx, int subMenu, String currentheader,GenSecScuUser[] users) {
    	
    	// Built once and appended after the name of every user who has Admin__access.
    	String adminSign = 
        "&nbsp" +
        ctx.getImageString(
            ResourceList.ADMINISTRATION_IMAGE_NODE_ATTRIB_REQUIRED,
            ctx.getMessage(ResourceList.ADMIN_INFO_ADMIN_USER).toString(),
            16, 16, "absmiddle", 0) +
        "&nbsp";
    	StringBuffer html=new StringBuffer("");
		
    	//POPULATE COLUMN HEADER INFO
    	int nbColumns = 5;				
    	// One row array serves every user. All five slots are rewritten before each addRow call.
    	String row[] = new String[nbColumns];
    	String headers[] = new String[nbColumns];
    	
    	headers[0] = "";
	headers[1] = ctx.getMessage(ResourceList.GENERAL_INFO_USERNAME).toString();
        headers[2] = ctx.getMessage(ResourceList.GENERAL_INFO_FIRSTNAME).toString();
        headers[3] = ctx.getMessage(ResourceList.GENERAL_INFO_LASTNAME).toString();
        headers[4] = ctx.getMessage(ResourceList.GENERAL_INFO_ENABLED).toString();
        
        // The current user's modify right is checked once and applies to all non-admin rows.
        boolean hasAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
        
    	// The checkbox column and the enabled column cannot be sorted; the three name columns can.
    	boolean sortOrder[] = {
			false, true, true, true, false
    	};
		
    	TableBean user_table =
        new TableBean(request, ctx, subMenu, currentheader, nbColumns, headers,null,"");

    	user_table.setConfigurable(true);
    	user_table.setSortColumns(sortOrder);

    	int usr_cnt = 0;
		
    	// users itself must not be null, though its entries may be.
    	for (int i=0;i<users.length; i++) {
      	  // Null entries and the account with this reserved name are skipped and left out of
      	  // usr_cnt.
      	  if ((users[i] != null) && 
      	  		(!users[i].getUsername().equals("trigo_root"))) {
      	      	usr_cnt++;
      	      	int user_id = users[i].getUserId();
      	      	
      	        boolean isAdminUser =
                ctx.getSecurityContext().hasAccessToObjectActionForUser(
                    user_id,
                    ctx.getCompanyId(),
                    ObjectActionInfo.Admin__access);
		  	      	
      	      	String user_name = users[i].getUsername();
      	      	String first_name = users[i].getFirstName();
      	      	String last_name = users[i].getLastName();
      	      	String enabled = users[i].getActive();
      	        boolean isOwnerAdmin = ctx.getSecurityContext().isAdmin();

      	        boolean canModify = false;
      	        
      	        // admin users may only be modified by an admin
      	        if (!isAdminUser) {
      	            canModify = hasAccess;
      	        }
      	        else {
      	            canModify = isOwnerAdmin;
      	        }

      	        if(canModify) {
      	        	// The value has the form id#name, for example "42#jdoe", and doAction splits
      	        	// it on '#'. A name containing '#' gives more than two tokens, so it fails the
      	        	// two-token check there.
      	        	row[0] = 
          	        "<input type='checkbox' name='user_chkbox' "
                        + "value='" + user_id + "#" + StringUtils.escapeForHTML(user_name) + "'>";
      	        }
      	        else {
      	            row[0] = "<center>-</center>";
      	        }
      	      	
      	        String extra = "";
      	        if (isAdminUser) {
      	            extra = adminSign;
      	        }
      	        // The name is escaped for JavaScript first and then for HTML. It sits in a script
      	        // string inside an HTML attribute, and the browser undoes the HTML escaping before
      	        // the script runs.
      	        String editableUserName = 
      	        	"<A HREF='' onClick='view_user(\"" + 
      	        			user_id + "\", \"" + StringUtils.escapeForHTML(StringUtils.escapeForJS(user_name)) + "\"); return false;'>" +
      	        	StringUtils.escapeForHTML(user_name) + 
      	        	"</A>" +
      	        	extra;
                  
      	      	row[1] = "&nbsp; " + editableUserName + " &nbsp;";
      	      	row[2] = "&nbsp; " + StringUtils.escapeForHTML(first_name) + " &nbsp;";
      	      	row[3] = "&nbsp; " + StringUtils.escapeForHTML(last_name) + " &nbsp;";
      	      
      	      	// Any value other than "Y" is shown as disabled.
      	      	if (enabled.equals("Y")) {
      	      	    // Without the modify right the button only returns false, so a click submits
      	      	    // nothing.
      	      	    String js = "return false;";
      	      	    if (canModify) {
      	      	        js = "disable_user(" + user_id + ") ; return false";
      	      	    }
      	      	    row[4] =  "<center>" +
                            UtilBean.getSubmitButtonJS(
      	      	                    ctx,
      	      	                    ctx.getImage(ResourceList.SECURITY_IMAGE_USER_ENABLED),
      	      	                    ctx.getMessage(ResourceList.SECURITY_INFO_THIS_USER_ENABLED).toString(),
      	      	                    "onclick='" + js + "'",
      	      	                    true, null)
      	      	    + "</center>";
      	      	} else {
      	            String js = "return false;";
      	            if (canModify) {
      	                js = "enable_user(" + user_id + ") ; return false";
      	            }
                      row[4] =  "<center>" +
                              UtilBean.getSubmitButtonJS(
                                      ctx,
                                      ctx.getImage(ResourceList.SECURITY_IMAGE_USER_DISABLED),
                                      ctx.getMessage(ResourceList.SECURITY_INFO_THIS_USER_DISABLED).toString(),
                                      "onclick='" + js + "'",
                                      true, null)
                      + "</center>";
      	      	}
   
      	      	user_table.addRow(row);
      	  }	      	
      	
    }
		
    // The message appears only when no row was added, so an array holding only nulls or the
    // reserved account also shows it.
    if (usr_cnt <= 0) {
    	// no users found then indicate that there are no users found:
    	html.append(ctx.getMessage(ResourceList.GENERAL_INFO_NO_USERS_FOUND).toString());
    } 
		
    if(usr_cnt > 0) {
    	html.append(user_table.displayTable()+ "<br>");
    }
	    
    return html;
  }
	
  /**
   * Get the JavaScript functions required for the users table
   * display view.
   */
  public StringBuffer getJS()
  {
    // The functions expect a form named chk_users_form with doit, userIDField and userNameField
    // inputs. enable_user and disable_user leave userNameField unchanged.
    StringBuffer js = new StringBuffer("\n");

    js.append("<script language=\"JavaScript\">\n");


    /**
      Set some tokens to "view_user", select the indicated user and
      submit.
          @param userId The user ID
    */
    js.append("function view_user(userId, userName)\n");
    js.append("{\n");
    js.append("  var f = document.chk_users_form;\n");
    js.append("  f.doit.value=\"view_user\";\n");
    js.append("  f.userIDField.value=userId;\n");
    js.append("  f.userNameField.value=userName;\n");
    js.append("  f.submit();\n");
    js.append("  return true;\n");
    js.append("}\n\n");
	
    /**
    Enable the indicated user.
    */
    
    js.append("function enable_user(userId)\n");
    js.append("{\n");
    js.append("  var f = document.chk_users_form;\n");
    js.append("  f.doit.value=\"enable_user\";\n");
    js.append("  f.userIDField.value=userId;\n");
    js.append("  f.submit();\n");
    js.append("  return true;\n");
    js.append("}\n\n");
	
    /**
      Disable the indicated user.
    */
    
    js.append("function disable_user(userId)\n");
    js.append("{\n");
    js.append("  var f = document.chk_users_form;\n");
    js.append("  f.doit.value=\"disable_user\";\n");
    js.append("  f.userIDField.value=userId;\n");
    js.append("  f.submit();\n");
    js.append("  return true;\n");
    js.append("}\n");
	
    js.append("</script>\n\n");
    return js;
  }
	
  /**
   * Same rules as the view: a parameter wins over a request attribute, and "-1" marks a missing
   * doit value.
   */
  private void initParams(HttpServletRequest request, AustinContext ctx)
  {
      this.ctx = ctx;
      this.request = request;
 
      // the request may either come from the submit or from the action handler
      doit =
        StringUtils.checkString(request.getParameter("doit"), "-1");
      doit2 =
        StringUtils.checkString(request.getParameter("doit2"), "-1");

      // if no parameter was set, then try with the attribute
      if (doit.equals("-1"))
      {
          doit = StringUtils.checkString(
              (String) request.getAttribute("doit"), "-1");
      }

      if (doit2.equals("-1"))
      {
          doit2 = StringUtils.checkString(
              (String) request.getAttribute("doit2"), "-1");
      }
		
      userIDField =
        Checks.checkUserId(request.getParameter("userIDField"));

      userNameField =
        StringUtils.checkString(request.getParameter("userNameField"), "");

      
      return;
  }
	
  /**
   * This function does various operations on the passed in object, depending upon the
   * object's internal state.
   * @param request the HttpServletRequest object.
   * @param ctx the AustinContext.
   *
   */
  public void doAction(HttpServletRequest request, AustinContext ctx)
      throws AustinException
  {
			
    initParams (request, ctx);

    // The single enable and disable actions do not catch errors, so exceptions from them leave
    // doAction.
    if (doit.equals("enable_user"))
    {
      //get the user id value from the parameter set in the form
      int user_id = userIDField;
      enableUser(user_id);
    }
    if (doit.equals("disable_user"))
    {
      int user_id = userIDField;
      disableUser(user_id);
    }
			
    if (doit.equals("enable_users")
        || doit
            .equals("disable_users"))
    {
        // get the users to enable or disable
        String checkBoxName = "user_chkbox";
        String[] users_in_chkboxes =
            request.getParameterValues(checkBoxName);
        if (users_in_chkboxes != null)
        {
            // Any exception ends the loop without a message. Entries after the failing one are not
            // processed.
            try
            {
                int user_cnt = users_in_chkboxes.length;
                int user_id = Checks.checkUserId(null);
                String user_name = "";
                for (int c = 0; c < users_in_chkboxes.length; c++)
                {
                    // each value in string array shows user's id and name
                    // separated
                    // with # -> user_id#user_name
                    StringTokenizer st = new StringTokenizer(
                        users_in_chkboxes[c], "#");
                    // Only values of the form id#name are parsed.
                    if (st.countTokens() == 2)
                    {
                        user_id = Checks.checkUserId(st.nextToken());
                        user_name = st.nextToken();
                    }

                    if (doit
                        .equals("enable_users"))
                    {
                        enableUser(user_id);
                    }
                    if (doit
                        .equals("disable_users"))
                    {
                        disableUser(user_id);
                    }
                }
            }
            catch (Exception e)
            {};
        }
    }

        
    // Nothing is deleted here. The first checked user's id and name go into request attributes for
    // the confirmation step, and the delete happens on ok_delete_user.
    if(doit.equals("delete_user"))
    {
        // get the user to delete
        String checkBoxName = "user_chkbox";
        String[] users_in_chkboxes =
            request.getParameterValues(checkBoxName);
        if (users_in_chkboxes != null)
        {
            try
            {
                int user_cnt = users_in_chkboxes.length;
                int user_id = Checks.checkUserId(null);
                String user_name = "";
                StringTokenizer st = new StringTokenizer(
                    users_in_chkboxes[0], "#");
                if (st.countTokens() == 2)
                {
                    user_id = Checks.checkUserId(st.nextToken());
                    user_name = st.nextToken();
                }
                request.setAttribute("userIDField", Integer.toString(user_id));
                request.setAttribute("userNameField", user_name);
            }
            catch (Exception e)
            {};
        }
    }
    if(doit.equals("delete_users"))
    {
        // get the users to delete
        String checkBoxName = "user_chkbox";
        String[] users_in_chkboxes =
            request.getParameterValues(checkBoxName);
        if (users_in_chkboxes != null)
        {
            try
            {
                int user_cnt = users_in_chkboxes.length;
                int user_id = Checks.checkUserId(null);
                String user_name = "";
                for (int c = 0; c < users_in_chkboxes.length; c++)
                {
                  // each value in string array shows user's id and name separated
                // with # -> user_id#user_name
                  StringTokenizer st = new StringTokenizer(
                      users_in_chkboxes[c], "#");
                  if (st.countTokens() == 2)
                  {
                      user_id = Checks.checkUserId(st.nextToken());
                      user_name = st.nextToken();
                  }
                    // Each call sets showMessage, so the message from the last user processed is
                    // the one shown.
                    deleteUser(user_id);
                }
            }
            catch (Exception e)
            {};
        }
    }
    if (doit
        .equals("ok_delete_user"))
    {
      // deleteUser() rethrows after setting its message. The exception is caught here so the
      // message stays and doAction returns normally.
      try
      {
          deleteUser();
      }
      catch (Exception e) {};
    }
  }

    /**
     * Enables the user and enqueues a user enabled event.
     * @param userId the id of the user to enable
     * @throws AustinException
     */
    private void enableUser(int userId) throws AustinException {
        	// Errors in the update are caught inside setActiveForUser, so the name lookup and the
        	// event still follow. A missing user gives an empty name in the event.
        	setActiveForUser(userId,"Y");
            String userName = "";
            GenSecScuUser user = GenSecScuUserTable.getById(ctx, userId);
            if (null != user) {
                userName = user.getUsername();
            }

        	Enqueue.enQueueUserEnabled(
                    ctx,
                    ctx.getMessage(ResourceList.SECURITY_INFO_USER_ENABLED,new Object[] { userName }).toString(),
                    userName);
    }

    /**
     * Disables the user and enqueues a user disabled event.
     * @param userId the id of the user to disable
     * @throws AustinException
     */
    private void disableUser(int userId) throws AustinException {
        	setActiveForUser(userId,"N");
            String userName = "";
            GenSecScuUser user = GenSecScuUserTable.getById(ctx, userId);
            if (null != user) {
                userName = user.getUsername();
            }

            Enqueue.enQueueUserDisabled(
                    ctx,
                    ctx.getMessage(ResourceList.SECURITY_INFO_USER_DISABLED,new Object[] { userName }).toString(),
                    userName);
    }
    
    /**
     * Sets a new value for the active parameter. Enables or disables the user.
     * @param userId
     * @param active either Y or N
     * @throws AustinException
     */
    private void setActiveForUser( int userId, String active ) throws AustinException
    {
        // Every exception is caught, printed and put into showMessage, so this method never throws
        // despite its signature.
        try
        {
            int result = -1;
            result = ctx.getSecurityContext().setActiveForUser(
                userId, active);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            request.setAttribute("showMessage",
                    UtilBean.showError(
                        ctx,
                        ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_PASSWORD).toString(),
                        e));

        }
    }
    
    /**
     * This will used to confirm deletion
     */

  private void deleteUser() throws AustinException {
        // Deletes the user whose id came in the userIDField request parameter, which is the id the
        // confirmation step submits.
        String msg = "";
        try {
            msg = ctx.getSecurityContext().deleteUser( this.userIDField );
            request.setAttribute("showMessage", UtilBean.showResult(ctx,msg));
        } catch (AustinException ae) {
            request.setAttribute("showMessage",UtilBean.showResult(
                    ctx,
                    ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString()));
            throw ae;
        }
  }
    
  /**
   * Deletes a user and sets the result message in the request.
   * @param userIDField The id of the user to delete
   */
  private void deleteUser(int userIDField) throws AustinException {
      String msg = "";
      try {
          msg = ctx.getSecurityContext().deleteUser( userIDField );
          
          // For a bulk delete the per-user result is replaced by the general users-deleted text.
          if (doit.equals("delete_users")) {
              msg = ctx.getMessage(ResourceList.SECURITY_INFO_USERS_DELETED).toString();
          }
          request.setAttribute("showMessage", UtilBean.showResult(ctx,msg));
      } catch (AustinException ae) {
          request.setAttribute("showMessage",UtilBean.showResult(
                  ctx,
                  ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString()));
      }
  }
}
