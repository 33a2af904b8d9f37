package common.security.gui;

import com.ibm.ccd.content.common.CtgView;

import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.security.interfaces.IUserData;
import common.util.Checks;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * This class provides a way to support the display of user data
 * on a JSP page.
 */

public class UserView
{
  public static final String copyright =
    "Licensed Material - Property of Example Co " +
    ", 5724-I68. " +
    "(C) Copyright Example Co. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Example Co.";

  private PasswordTable passwordTable = null;
  private UserProfileTable userProfileTable = null;
  private UserRoleTable userRoleTable = null;
  private AustinContext ctx = null;

  private String userNameField = null;
  /**
   * Holds the value Checks.checkUserId returns for a missing parameter until initParams reads the
   * form.
   */
  private int userIDField = Checks.checkUserId(null);
  private String lastNameField = null;
  private String firstNameField = null;
  /**
   * Stays -1 until initParams reads organization_id; the same applies to the tree id below.
   */
  private int m_organizationId = -1;
  private int m_organizationTreeId = -1;

  private HttpServletRequest request = null;
  private String doit;
  private String doit2;
  private UserParentOrganizationsTable userParentOrganizationsTable;


  /**
   * Create a UserView instance.
   * This constructor creates the tables used by this view.
   * 
   */
  public UserView() {
    // Each view gets its own table objects, and the getters below always return these same
    // instances.
    passwordTable = new PasswordTable();
    userProfileTable = new UserProfileTable();
    userRoleTable = new UserRoleTable();
    userParentOrganizationsTable = new UserParentOrganizationsTable();
  }


  /**
  Get the PasswordTable object associated with this instance.
  @return A PasswordTable object
  */
  public PasswordTable getPasswordTable() {
    return passwordTable;
  }


  /**
  Get the UserProfileTable object associated with this instance.
  @return A UserProfileTable object
  */
  public UserProfileTable getUserProfileTable() {
    return userProfileTable;
  }


  /**
  Get the UserRoleTable object associated with this instance.
  @return A UserRoleTable object
  */
  public UserRoleTable getUserRoleTable() {
    return userRoleTable;
  }

  /**
   * Get the UserParentOrganizationsTable object associated with this instance.
   * @return A UserParentOrganizationsTable object
   */

  public UserParentOrganizationsTable getUserParentOrganizationsTable()
  {
  	return userParentOrganizationsTable;
  }
  
  /**
   * Loads every form field into the instance. It must run before any action method, because those
   * methods read only the fields and never the request directly.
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

      lastNameField =
        StringUtils.checkString(request.getParameter("lastNameField"), "");

      userIDField =
        Checks.checkUserId(request.getParameter("userIDField"));

      userNameField =
        StringUtils.checkString(request.getParameter("userNameField"), "");

      firstNameField =
        StringUtils.checkString(request.getParameter("firstNameField"), "");

      m_organizationId =
      	Checks.checkCategoryId(request.getParameter("organization_id"));
      m_organizationTreeId =
      Checks.checkCategoryId(request.getParameter("organization_tree_id"));
      		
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
    // The steps run in a fixed order. A new user is added first so that userIDField holds its id
    // before the roles, profile and password steps use it.
    initParams (request, ctx);

    String addMessage="";
    // Either doit or doit2 triggers the add. The follow-up steps below test only doit, so they run
    // for a new user only when doit carries add_new_user.
    if (doit2.equals("add_new_user") ||
        doit.equals("add_new_user"))
    {
      addNewUser();
      addMessage = (String)request.getAttribute("showMessage");
    }

    // save_usr_info, add_new_user and usr_profile run all three update steps. Each single-purpose
    // value runs only its own step.
    if (doit.equals("modify_user_roles") ||
        doit.equals("save_usr_info") ||
        doit.equals("add_new_user") ||
        doit.equals("usr_profile"))
    {
      modifyUserRoles();
    }

    if (doit.equals("modify_usr_profile") ||
        doit.equals("save_usr_info") ||
        doit.equals("add_new_user") ||
        doit.equals("usr_profile"))
    {
      updateUserProfile();
    }

    if (doit.equals("reset_password") ||
        doit.equals("save_usr_info") ||
        doit.equals("add_new_user") ||
        doit.equals("usr_profile"))
    {
      resetPassword();
    }

    // Each later step overwrites showMessage. The add result saved in addMessage is put back so
    // the page reports the new user rather than the last update.
    if (doit.equals("add_new_user")) {
      request.setAttribute("showMessage",addMessage);
    }
 }

  /**
   * Adds the user and stores its id and name as request attributes for the page. A name of 25
   * characters is cut to its first 20 before the call, and the cut name is the one stored and
   * shown.
   */
  private void addNewUser() {
      // get user information from Form
      int nUserID = Checks.checkUserId(null);
      try {
          // user names are limited to 20 characters
          if (userNameField.length() > 20) {
              userNameField = userNameField.substring(0, 20);
          }
          nUserID = ctx.getSecurityContext().addUser(
              userNameField, firstNameField, lastNameField, m_organizationId, m_organizationTreeId);

          request.setAttribute("showMessage", UtilBean.showResult( ctx, ctx.getMessage(ResourceList.SECURITY_INFO_USER_VIEW_USER_ADDED, new Object[]{ userNameField }).toString() ));
      } catch (AustinException ae) {
          request.setAttribute("showMessage",UtilBean.showResult(ctx,ae.toString()));
      }
      // This runs on success and on failure alike. After a failed add, userIDField holds the
      // checkUserId(null) value that the later steps then use.
      userIDField = nUserID;
      request.setAttribute("userIDField", Integer.toString(userIDField) );
      request.setAttribute("userNameField", userNameField);
  }


  /**
   * Sets the new password.
   */
  private void resetPassword()
  {
    // Only indexes 1 and 2 are used. A password parameter equal to "-1" counts as absent.
    String[] params = new String[3];
    final int old_password_pos = 1;
    final int new_password_pos = 2;
    int userId = userIDField;

    // old password is optional and if not found return submit
    params[old_password_pos] =  StringUtils.checkString(
        request.getParameter("old_password"), "-1");
    params[new_password_pos] =  StringUtils.checkString(
        request.getParameter("new_password"), "-1");

    // In profile mode (doit2 is usr_profile) an old password is required. Without one the step
    // ends and sets no message.
    if(doit2.equals("usr_profile")
        && params[old_password_pos].equals("-1")) return;

    // Nothing is changed and no message is set when the id is invalid or no new password was sent.
    if (Checks.isUserIdValid(userId) && !params[new_password_pos].equals("-1"))
    {
      try
      {
        int result = -1;
        // Profile mode goes through changePasswordForUser, which also receives the old password.
        // Any other mode resets the password with the new one only.
        if(doit2.equals("usr_profile")) {
          result = ctx.getSecurityContext().changePasswordForUser(
              userId, params[old_password_pos], params[new_password_pos]);
        } else {
          result = ctx.getSecurityContext().resetPasswordForUser(
              userId, params[new_password_pos]);
        }
        request.setAttribute(
            "showMessage",
            UtilBean.showResult(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_PASSWORD_UPDATED).toString()));
      }
      catch (AustinException e)
      {
        request.setAttribute("showMessage",
            UtilBean.showError(
                ctx,
                ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_PASSWORD).toString(),
                e));
      }
    }

    return;
  }

  
  /**
  Update the user roles for a certain user from the checked role boxes.
  */
  private void modifyUserRoles()
  {
    // getParameterValues returns null when no role box is checked, and that null is passed on to
    // modifyUserRoles unchanged.
    String showMessage = "";
    String checkBoxName = "role_stat";
    String[] roles_in_chkboxes = request.getParameterValues(checkBoxName);

    try
    {
      showMessage += ctx.getSecurityContext().modifyUserRoles(
          userIDField, roles_in_chkboxes);
    // Clear the cached access control group selection
      CtgView.clearSelectionACGCache();
      
      request.setAttribute( 
          "showMessage",
          UtilBean.showResult(ctx, showMessage));
    }
    catch (AustinException ae)
    {
      // The exception detail is not shown; only a general message replaces the result.
      request.setAttribute("showMessage",
          UtilBean.showResult(
              ctx,
              ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString()));
    }
    return;
  }

  /**
   * The function is used to update the user profile with the
   * profile submitted in the request.
   */
  private void updateUserProfile()
  {
    // Saves the submitted profile. Its message replaces whatever earlier steps put in showMessage.
    int returnValue = 0;
    String showMessage = "";
    IUserData userProf = UserProfileTable.getSubmittedUserProfile(request);
    // Profiles saved through this view are always marked with the flag "N".
    userProf.setLdapFlag("N");
    // For a new user the request still carries the id from before the add, so the id set by
    // addNewUser is kept instead.
    if( !doit.equals("add_new_user"))
      userIDField = Checks.checkUserId(request.getParameter("userIDField"));
    userProf.setUserId(userIDField);
    try
    {
      returnValue = ctx.getSecurityContext().updateUserProfile(userProf);
      showMessage += UtilBean.showResult(
          ctx,
          ctx.getMessage(ResourceList.SECURITY_INFO_USER_PROFILE_UPDATED).toString());
    }
    catch (Exception e)
    {
      showMessage += UtilBean.showResult(
          ctx,
          ctx.getMessage(ResourceList.SECURITY_ERROR_USER_PROFILE_NOT_UPDATED).toString());
    }
    request.setAttribute("showMessage", showMessage);
  }
}
