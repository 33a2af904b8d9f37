/*
 * Serves a user-management console page on top of AbstractConsole. On each request, initialize
 * reads the "doit" parameter and, when the current user is an admin or may modify users, enables,
 * disables or deletes one or several users. The console then supplies search criteria, sort
 * criteria and a UserSet for the grid, and turns each User into a row of HTML cells. Those cells
 * hold checkboxes, links and buttons that call JavaScript emitted by getJS; the script sets doit,
 * userIDField and userNameField on a form and submits it, so the next request's initialize carries
 * out the action. Checkbox values and the parsing in initialize share the "<userId>#<userName>"
 * format. m_bHasAccess is set in initialize and read by the row and button methods, so initialize
 * has to run before them.
 */
package com.ibm.ccd.console.user;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenSecScuUser;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.security.common.User;
import common.util.ButtonList;
import common.util.Checks;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Console for the user grid; its column order is fixed by getColumnHearders and has to match the
 * cells built in processTrigoObject.
 */
public class UserConsole extends AbstractConsole
{
  // public constructor
  public UserConsole(AustinContext p_ctx, HttpServletRequest p_request, JspWriter p_out, int p_iSubMenu)
  {
    // All arguments go to AbstractConsole unchanged; no state of this class is set until
    // initialize runs.
    super(p_ctx, p_request, p_out, p_iSubMenu);
  } // end of public constructor
  
  /* Handles enabling, disabling and deleting of single/multiple users
   */ 
  public void initialize() throws AustinException
  {
    // The base setup runs before any request parameter is read here; m_bIsAdmin, tested below, is
    // an inherited field that this class never assigns.
    super.initialize();
      
    // A missing doit defaults to "", which matches none of the action strings below, so such a
    // request changes no user.
    String sDoit = getStringParameter("doit", "");
    // The flag is kept in a field because processTrigoObjectSet and processTrigoObject read it
    // later to decide which checkboxes and buttons to show.
    m_bHasAccess = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
    // Without admin rights or the modify-users right, the method returns before any action, so
    // posted doit values are ignored.
    if (!m_bIsAdmin && !m_bHasAccess)
      return;
    
    // Single-user actions take the id from userIDField through Checks.checkUserId; the name from
    // userNameField, defaulting to "", is used only in the message and the queued event.
    if (sDoit.equals("enable_user"))
      enableUser(Checks.checkUserId(m_request.getParameter("userIDField")), getStringParameter("userNameField", ""));
    else if (sDoit.equals("disable_user"))
      disableUser(Checks.checkUserId(m_request.getParameter("userIDField")), getStringParameter("userNameField", ""));
    
    // When no box is checked the browser sends no user_chkbox values, getParameterValues returns
    // null, and the loop is skipped.
    if (sDoit.equals("enable_users") || sDoit.equals("disable_users"))
    {
      String[] usersChecked = m_request.getParameterValues("user_chkbox");
      if (usersChecked != null)
      {
        for (int c = 0; c < usersChecked.length; c++)
        {
          // each checkbox value has the form "<userId>#<userName>"
          StringTokenizer st = new StringTokenizer(usersChecked[c], "#");
          // Values that do not split into exactly two tokens are skipped: "42#jdoe" gives id 42
          // and name jdoe, but "42#a#b" gives three tokens and "42#" gives one, because
          // StringTokenizer drops empty tokens.
          if (st.countTokens() == 2)
          {
            // Each branch reads the id token and then the name token, in that order; since doit
            // equals only one string, just one branch consumes the tokens of each value.
            if (sDoit.equals("enable_users"))
              enableUser(Checks.checkUserId(st.nextToken()), st.nextToken());
            if (sDoit.equals("disable_users"))
              disableUser(Checks.checkUserId(st.nextToken()), st.nextToken());
          }
        }  // end of for loop
      }
    } // end for enable_users/disable_users
    
    // The id here comes from the part before '#' of the single checked box, as set by
    // delete_users_form in getJS.
    if (sDoit.equals("delete_user"))
      deleteUser(Checks.checkUserId(m_request.getParameter("userIDField")));
    
    if (sDoit.equals("delete_users"))
    {
      // Bulk delete reads the same user_chkbox values as bulk enable and disable.
      String checkBoxName = "user_chkbox";
      String[] usersChecked = m_request.getParameterValues(checkBoxName);
      if (usersChecked != null)
      {
        for (int c = 0; c < usersChecked.length; c++)
        {
          StringTokenizer st = new StringTokenizer(usersChecked[c], "#");
          // The two-token check also applies here, even though only the id token is used.
          if (st.countTokens() == 2)
          {
            // The name token is never read, since deleteUser needs only the id.
            deleteUser(Checks.checkUserId(st.nextToken()));
          }
        }  
      }
    }
    
  }
  
  /**
   * The headers are rebuilt on every call from the current locale; for ja_JP and ko_KR the last
   * name comes before the first name, matching the cell order in processTrigoObject.
   */
  public String[] getColumnHearders()
  {
    if (m_ctx.getLocaleContext().getLocale().toString().equals("ja_JP") || m_ctx.getLocaleContext().getLocale().toString().equals("ko_KR"))
    {
      ms_aColumnHeaders = new String[]{m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECT).toString(),
                                       m_ctx.getMessage(ResourceList.CONSOLE_INFO_USERNAME).toString(),
                                       m_ctx.getMessage(ResourceList.CONSOLE_INFO_LASTNAME).toString(),
                                       m_ctx.getMessage(ResourceList.CONSOLE_INFO_FIRSTNAME).toString(),
                                       m_ctx.getMessage(ResourceList.CONSOLE_INFO_ENABLEDWPC).toString(),
                                       m_ctx.getMessage(ResourceList.CONSOLE_INFO_ENABLEDLDAP).toString()};
    }
    else
    {
      ms_aColumnHeaders = new String[]{m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECT).toString(),
                                       m_ctx.getMessage(ResourceList.CONSOLE_INFO_USERNAME).toString(),
                                       m_ctx.getMessage(ResourceList.CONSOLE_INFO_FIRSTNAME).toString(),
                                       m_ctx.getMessage(ResourceList.CONSOLE_INFO_LASTNAME).toString(),
                                       m_ctx.getMessage(ResourceList.CONSOLE_INFO_ENABLEDWPC).toString(),
                                       m_ctx.getMessage(ResourceList.CONSOLE_INFO_ENABLEDLDAP).toString()};
    }
    // The array is also kept in ms_aColumnHeaders, and processTrigoObject calls this method to
    // size each row, so each row has as many cells as there are headers (six).
    return ms_aColumnHeaders;
  } // end of getColumnHearders()
  
  public int [] getSortColumns()
  {
    // Positions 1 to 3 of this static array hold the user name, first name and last name sort
    // criteria; the other positions hold 0.
    return ms_aSortingColumnEnumInts;
  } // end of getSortColumns() interface method
   
  public int getDefaultSortColumn()
  {
    // With no sort chosen, the grid is sorted by user name.
    return ConsoleSortingCriteriaEnum.USER_NAME;
  } // end of getDefaultSortColumn() interface method 
   
  public int[] getSearchColumns()
  {
    return ms_aSearchColumnEnumInts;
  } // end of getSearchColumns() interface method
    
  
  // returns a List of UserSearchCriteria
  public List getBasicSearchCriterions()
  {
    List basicSearchCriterionList = new ArrayList();
    UserSearchCriteria searchCriterion;
    // Both ids default to -1 when the parameter is absent and are kept in fields for
    // getOrganizationId and getOrganizationTreeId.
    m_iOrganizationTreeId = getIntParameter("organization_tree_id", -1);
    m_iOrganizationId = getIntParameter("organization_id", -1);
    // When an organization id is given, the criterion also carries the tree id, which may still be
    // -1 if only organization_id was posted.
    if (m_iOrganizationId != -1)
    {
      searchCriterion = new UserSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, 999999999, m_iOrganizationId, m_iOrganizationTreeId);
      basicSearchCriterionList.add(searchCriterion);
    }
    else
    {
      searchCriterion = new UserSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, 999999999);
      basicSearchCriterionList.add(searchCriterion);
    }
      
    //By default we need to filter out trigo_root user so we send UserSearchCriteria for it so the User Grid acts as we need
    if (m_iCompanyId == 1)
      {
        // m_iCompanyId is inherited; when it is 1, a negated EQ criterion on the user name
        // "trigo_root" is added, so rows whose name equals it are excluded; for any other company,
        // only the first criterion is returned.
        searchCriterion = new UserSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.USER_NAME_ENUM, 999999999);
        searchCriterion.setPredicate(SearchPredicateEnum.EQ_ENUM);
        searchCriterion.setNegated(true);
        searchCriterion.setSearchData("trigo_root", true);
        basicSearchCriterionList.add(searchCriterion);
      }
      
    return basicSearchCriterionList;
  } // end of getBasicSearchCriterions() interface method

  // sets the correct search paramters and returns ISearchCriteria
  public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType,
                                            boolean                   bNegateSearchFunction,
                                            SearchPredicateEnum       enSearchPredicate,
                                            String                    sSearchString)
  {
    // Builds one criterion from the grid's search form; the predicate, search text and negation
    // are copied as given.
    UserSearchCriteria searchCriteria = new UserSearchCriteria(m_ctx, enSearchType);
    searchCriteria.setPredicate(enSearchPredicate);
    searchCriteria.setSearchData(sSearchString, true);
    searchCriteria.setNegated(bNegateSearchFunction);

    return searchCriteria;
  } // end of getSearchCriterion() interface method
  
  // sets the correct sort paramters and returns ISortCriteria
  public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType,
                                       SortingOrderEnum           enSortOrder)
  {
    // Wraps the chosen sort column and order for the grid.
    return new UserSortCriteria(m_ctx, enSortType, enSortOrder);
  } // end of getSortCriteria() interface method
   
   
  // returns a UserSet; see interface method
  public ITrigoObjectSet getTrigoObjectSet(int[] aIdList)
  {
    // processTrigoObject casts each object it receives to User, so the set built from these ids
    // has to yield User objects.
    return new UserSet(m_ctx, aIdList, false);
  } // end of getTrigoObjectSet() interface method
  
  /* Adds the enable/disable selected users buttons when the current user may modify users
   */ 
  public void processTrigoObjectSet(ITrigoObjectSet p_trigoObjectSet) throws AustinException
  {
    // Admins may always modify; otherwise the right read in initialize decides.
    boolean bCanModify = false; 
    if (m_bIsAdmin)
      bCanModify = true;
    else
      bCanModify = m_bHasAccess;
    // The bulk buttons are added only when the set has at least one user, so an empty grid shows
    // none.
    if (bCanModify && p_trigoObjectSet.getSize() > 0)
    {
      
      // The space separates these buttons from any already in m_buttonList.
      m_buttonList.addSpace();
      // The onclick ends with "return false" so the button does not submit by itself; enable_users
      // in getJS decides whether the form is submitted.
      m_buttonList.addButton(UtilBean.getSubmitButtonJS(m_ctx, 
                 m_ctx.getImage(ResourceList.SECURITY_IMAGE_USER_ENABLED), 
                 m_ctx.getMessage(ResourceList.CONSOLE_INFO_ENABLE_SELECTED_USERS).toString(), 
                 "onclick='enable_users() ; return false'", true, null));
      m_buttonList.addButton(UtilBean.getSubmitButtonJS(m_ctx, 
                 m_ctx.getImage(ResourceList.SECURITY_IMAGE_USER_DISABLED), 
                 m_ctx.getMessage(ResourceList.CONSOLE_INFO_DISABLE_SELECTED_USERS).toString(), 
                 "onclick='disable_users() ; return false'", true, null));
    }

   
  }

   // returns the table row for any given user
  public String[] processTrigoObject(Object p_trigoObject, int p_iIndex) throws AustinException
  {
    // A p_trigoObject that is not a User raises ClassCastException here.
    GenSecScuUser user = ((User)p_trigoObject).getGenSecScuUser();

      
    // The row is sized by the header count; when the user record is null, every cell stays null.
    String[] aRowData = new String[getColumnHearders().length];
    int      iColumn = 0;
    if (user != null)
    {
      int iUserId = user.getUserId();
      String sUserName = user.getUsername();
      // The HTML-escaped name goes into markup and the checkbox value.
      String sHtmlUserName = StringUtils.escapeForHTML(sUserName);
      // The name is first escaped for a JavaScript string, then for HTML, because it is placed
      // inside a single-quoted onclick attribute.
      String sJsUserName = StringUtils.escapeForHTML(StringUtils.escapeForJS(sUserName));
      
      // For a user who has admin access, only an admin may modify the row, and an admin marker
      // image is appended after the name; any other row follows m_bHasAccess.
      boolean bIsAdminUser = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(iUserId, m_ctx.getCompanyId(), ObjectActionInfo.Admin__access);
      boolean bCanModify = false;
      String sExtra = "";
      if (!bIsAdminUser)
        bCanModify = m_bHasAccess;
      else
      {
        bCanModify = m_bIsAdmin;
        sExtra = m_ctx.getImageString(ResourceList.ADMINISTRATION_IMAGE_NODE_ATTRIB_REQUIRED, m_ctx.getMessage(ResourceList.ADMIN_INFO_ADMIN_USER).toString(), 16, 16, "absmiddle", 0);
      }
      // The checkbox value "<id>#<escaped name>" is the format initialize splits on '#'; rows the
      // current user may not change show "-" instead.
      if (bCanModify)
        aRowData[iColumn++] = "<input type='checkbox' name='user_chkbox' value='" + iUserId + "#" + sHtmlUserName + "'>";
      else
        aRowData[iColumn++] = "<center>-</center>";
    
      // The name link calls view_user, which submits view_user_form rather than the table form.
      aRowData[iColumn++] = "<A HREF='' onClick='view_user(\"" + iUserId + "\", \"" + sJsUserName + "\"); return false;'>" + sHtmlUserName + "</A>" + sExtra;
      // The name columns follow the same locale test as getColumnHearders, so cells line up with
      // headers.
      if (m_ctx.getLocaleContext().getLocale().toString().equals("ja_JP") || m_ctx.getLocaleContext().getLocale().toString().equals("ko_KR"))
      {
        aRowData[iColumn++] = StringUtils.escapeForHTML(user.getLastName());
        aRowData[iColumn++] = StringUtils.escapeForHTML(user.getFirstName());
      }
      else
      {
        aRowData[iColumn++] = StringUtils.escapeForHTML(user.getFirstName());
        aRowData[iColumn++] = StringUtils.escapeForHTML(user.getLastName());
      }
      // Active "Y" shows the enabled icon, whose click disables the user; any other value shows
      // the disabled icon, whose click enables. Without bCanModify, the onclick is only "return
      // false;", so the icon does nothing.
      if (user.getActive().equals("Y"))
      {
        String js = "return false;";
        if (bCanModify)
          js = "disable_user(" + iUserId + ", \"" + sJsUserName + "\") ; return false";
        aRowData[iColumn++] = "<center>" + 
               UtilBean.getSubmitButtonJS(m_ctx, 
                  m_ctx.getImage(ResourceList.SECURITY_IMAGE_USER_ENABLED), 
                  m_ctx.getMessage(ResourceList.SECURITY_INFO_THIS_USER_ENABLED).toString(), 
                  "onclick='" + js + "'", true, null) + 
               "</center>";
      }
      else
      {
        String js = "return false;";
        if (bCanModify)
          js = "enable_user(" + iUserId + ", \"" + sJsUserName + "\") ; return false";
        aRowData[iColumn++] = "<center>" + 
               UtilBean.getSubmitButtonJS(m_ctx, 
                  m_ctx.getImage(ResourceList.SECURITY_IMAGE_USER_DISABLED), 
                  m_ctx.getMessage(ResourceList.SECURITY_INFO_THIS_USER_DISABLED).toString(), 
                  "onclick='" + js + "'", true, null) +
               "</center>";
      }
      // An LDAP flag of "N" shows the disabled image; any other value shows the enabled image.
      if (user.getLdapFlag().equals("N"))
        aRowData[iColumn++] = "<center>" + m_ctx.getImageString(ResourceList.COMMON_IMAGE_ALR_DISABLED) + "</center>";
      else
        aRowData[iColumn++] = "<center>" + m_ctx.getImageString(ResourceList.COMMON_IMAGE_ALR_ENABLED) + "</center>";
    }
    return aRowData;
  } // end of processTrigoObject() interface method
  
  
  // returns the row arguments for any given user
  public String[] getRowArgumentsForTrigoObject(Object p_trigoObject)
  {
    // Six empty strings, one per column, so no row gets extra arguments.
    return new String[]{"", "", "", "", "", ""};
  } // end of getRowArgumentsForTrigoObject() interface method
  
  
  public ButtonList getButtons()
  {
    return m_buttonList;
  } // end of getButtons() interface method
  
  
  // returns the Java Script needed to enable/disable buttons on the search form and the table form
  public StringBuffer getJS()
  {
    // The function names written here must match the onclick strings built in processTrigoObject
    // and processTrigoObjectSet; each function except view_user and view_users_form targets the
    // table form named by the base class.
    StringBuffer js = new StringBuffer("\n");
    
    // js for row actions
    js.append("<script language=\"JavaScript\">\n");
    js.append("function view_user(userId, userName)\n");
    js.append("{\n");
    js.append("  var f = document.view_user_form;\n");
    js.append("  f.doit.value=\"view_user\";\n");
    js.append("  f.userIDField.value=userId;\n");
    js.append("  f.userNameField.value=userName;\n");
    js.append("  f.submit();\n");
    js.append("  return true;\n");
    js.append("}\n");
    js.append("\n");
    js.append("function enable_user(userId, userName)\n"); 
    js.append("{\n");
    // getTableFormName is inherited, so enable_user and disable_user submit the same form that
    // holds the checkboxes.
    js.append("  var f = document." + getTableFormName() + ";\n");
    js.append("  f.doit.value=\"enable_user\";\n");
    js.append("  f.userIDField.value=userId;\n");
    js.append("  f.userNameField.value=userName;\n");
    js.append("  f.submit();\n");
    js.append("  return true;\n");
    js.append("}\n");
    js.append("\n");
    js.append("function disable_user(userId, userName)\n"); 
    js.append("{\n");
    js.append("  var f = document." + getTableFormName() + ";\n");
    js.append("  f.doit.value=\"disable_user\";\n");
    js.append("  f.userIDField.value=userId;\n");
    js.append("  f.userNameField.value=userName;\n");
    js.append("  f.submit();\n");
    js.append("  return true;\n");
    js.append("}\n");    
    js.append("</script>\n\n");
    
    // js for button actions
    js.append("<script language=\"JavaScript\">\n");
    js.append("function view_users_form()\n");
    js.append("{\n");
    js.append("  var f = document.view_user_form;\n");
    // view_users_form alerts when more than one box is checked, does nothing when none is, and
    // with exactly one splits its value at '#' into id and name.
    js.append("  var cb_ct = clicked_chkboxes();\n");
    js.append("  if (cb_ct > 1)\n");
    js.append("  {\n");
    // The localized text is placed straight into a JavaScript string literal.
    String alertEdit = m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECT_ONLY_ONE_CHECKBOX_FOR_EDIT).toString();
    js.append("     alert(\"" +alertEdit+ "\");\n");
    js.append("     return true;\n");
    js.append("  }\n");
    js.append("  else if (cb_ct == 0) return true;\n");
    js.append("  var view_user_fields = (clicked_chkbox()).split('#');\n");
    js.append("  f.doit.value=\"view_user\";\n");
    js.append("  f.userIDField.value=view_user_fields[0];\n");
    js.append("  f.userNameField.value=view_user_fields[1];\n");
    js.append("  f.submit();\n");
    js.append("  return true;\n");
    js.append("}\n");
    js.append("\n");
    // delete_users_form confirms and posts delete_users when several boxes are checked, posts
    // delete_user with the single id when one is, and submits nothing when none is.
    js.append("function delete_users_form()\n"); 
    js.append("{\n");
    js.append("  var f = document." + getTableFormName() + ";\n");
    js.append("  var cb_ct = clicked_chkboxes();\n");
    js.append("  if (cb_ct > 1)\n");
    js.append("  {\n");
    js.append("     "+"if (confirm(\""+m_ctx.getMessage(ResourceList.CONSOLE_INFO_SURE_DELETE_SELECTED_USERS).toString()+"\"))\n");
    js.append("         f.doit.value=\"delete_users\";\n");
    js.append("     else\n");
    js.append("         return true;\n");
    js.append("   }\n");
    js.append("  else if (cb_ct == 1)\n");
    js.append("  {\n");
    js.append("     f.doit.value=\"delete_user\";\n");
    js.append("     f.userIDField.value=(clicked_chkbox()).split('#')[0];\n");
    js.append("  }\n");
    js.append("  else return true;\n");
    js.append("  f.submit();\n");
    js.append("  return true;\n");
    js.append("}\n");
    js.append("\n");
    // enable_users uses >= 1, so even a single checked box goes through the bulk enable_users path
    // after confirmation; with none it shows an error and does not submit.
    js.append("function enable_users()\n");
    js.append("{\n");
    js.append("  var f = document." + getTableFormName() + ";\n");
    js.append("  var cb_ct = clicked_chkboxes();\n");
    js.append("  if (cb_ct >= 1)\n");
    js.append("  {\n");
    js.append("     "+"if (confirm(\""+m_ctx.getMessage(ResourceList.CONSOLE_INFO_SURE_ENABLE_SELECTED_USERS).toString()+"\"))\n");
    js.append("         f.doit.value=\"enable_users\";\n");
    js.append("     else\n");
    js.append("         return true;\n");
    js.append("   }\n");
    js.append("  else if (cb_ct == 0) { showError(\""+m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECT_AN_USER).toString()+"\"); return; }");
    js.append("  f.submit();\n");
    js.append("  return true;\n");
    js.append("}\n");
    js.append("\n");
    // disable_users mirrors enable_users and posts disable_users for one or more checked boxes.
    js.append("function disable_users()\n"); 
    js.append("{\n");
    js.append("  var f = document." + getTableFormName() + ";\n");
    js.append("  var cb_ct = clicked_chkboxes();\n");
    js.append("  if (cb_ct >= 1)\n");
    js.append("  {\n");
    js.append("     "+"if (confirm(\""+m_ctx.getMessage(ResourceList.CONSOLE_INFO_SURE_DISABLE_SELECTED_USERS).toString()+"\"))\n");
    js.append("         f.doit.value=\"disable_users\";\n");
    js.append("     else\n");
    js.append("         return true;\n");
    js.append("   }\n");
    js.append("  else if (cb_ct == 0) { showError(\""+m_ctx.getMessage(ResourceList.CONSOLE_INFO_SELECT_AN_USER).toString()+"\"); return; }");
    js.append("  f.submit();\n");
    js.append("  return true;\n");
    js.append("}\n");
    js.append("\n");
    // js for clicked checkboxes
    js.append("function clicked_chkboxes()\n");
    js.append("{\n");
    js.append("    var f = document." + getTableFormName() + ";\n");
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
    js.append("        {\n");
    js.append("            cb_ct++;\n");
    js.append("            "+"document."+getTableFormName()+".user_chkbox.value += cb[ii].value");
    js.append("        }\n");
    js.append("    }\n");
    js.append("    return cb_ct;\n");
    js.append("}\n");
    js.append("\n");
    // js for clicked single checkbox
    js.append("function clicked_chkbox()\n");
    js.append("{\n");
    js.append("    var f = document." + getTableFormName() + ";\n");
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
  } // end of getJS() interface method
  
  public int getOrganizationId()
  {
    // The value is -1 until getBasicSearchCriterions has read the request, or when organization_id
    // was not posted.
    return m_iOrganizationId;
  }
  
  public int getOrganizationTreeId()
  {
    // The value is -1 until getBasicSearchCriterions has read the request, or when
    // organization_tree_id was not posted.
    return m_iOrganizationTreeId;
  }
  
  private void enableUser(int userId, String userName) throws AustinException
  {
    // setActiveForUser handles its own exceptions, so the localized "enabled" event is queued
    // after either outcome.
    setActiveForUser(userId, "Y");
    // send an enqueue event for this user being enabled
    Enqueue.enQueueUserEnabled(m_ctx, m_ctx.getMessage(ResourceList.SECURITY_INFO_USER_ENABLED, new Object[]{userName}).toString(),
                               userName);
  } // end of enableUser()
  
  private void disableUser(int userId, String userName) throws AustinException
  {
    // Same flow as enableUser with "N"; the queued event carries the name as posted, not a value
    // read back from storage.
    setActiveForUser(userId, "N");
    // send an enqueue event for this user being disabled
    Enqueue.enQueueUserDisabled(m_ctx, m_ctx.getMessage(ResourceList.SECURITY_INFO_USER_DISABLED, new Object[]{userName}).toString(),
                                userName);
  } // end of disableUser()
  
  /**
   * Exceptions are printed and turned into an error message in the "showMessage" request attribute
   * instead of being thrown, so the bulk loops in initialize go on with the next user.
   */
  private void setActiveForUser(int userId, String active) throws AustinException
  {
    try
    {
      int result = -1;
      result = m_ctx.getSecurityContext().setActiveForUser(userId, active);  
    }
    catch (Exception e)
    {
      e.printStackTrace();
      m_request.setAttribute("showMessage", 
                        UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_ACTIVATING_USER).toString(), e));
    }
  } // end of setActiveForUser()

  /**
   * On success the text returned by the security context becomes the message; an AustinException
   * becomes a generic message, and other exceptions propagate. In bulk delete each call overwrites
   * "showMessage", so only the last user's result remains.
   */
  private void deleteUser(int userID) throws AustinException
  {
    String msg = "";
    try
    {
      msg = m_ctx.getSecurityContext().deleteUser(userID);
      m_request.setAttribute("showMessage", UtilBean.showResult(m_ctx, msg));
    }
    catch(AustinException ae)
    {
      m_request.setAttribute("showMessage", UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString()));
    }    
  }
  

  
  /**
   * Holds the headers from the latest getColumnHearders call.
   */
  private String[] ms_aColumnHeaders = null;

  /**
   * Static search-column table; positions 1 to 3 map to the name criteria and the rest hold 0, as
   * in the sort table below.
   */
  private static final int[] ms_aSearchColumnEnumInts = { 0, ConsoleSearchCriteriaEnum.USER_NAME, ConsoleSearchCriteriaEnum.USER_FIRST_NAME, ConsoleSearchCriteriaEnum.USER_LAST_NAME, 0 };
  private static final int[] ms_aSortingColumnEnumInts = { 0, ConsoleSortingCriteriaEnum.USER_NAME, ConsoleSortingCriteriaEnum.USER_FIRSTNAME, ConsoleSortingCriteriaEnum.USER_LASTNAME, 0 };

  /**
   * -1 means no organization was given, which selects the plain criterion in
   * getBasicSearchCriterions.
   */
  private int m_iOrganizationId = -1;
  private int m_iOrganizationTreeId = -1;
  private static Logger logger = Logger.getLogger(UserConsole.class.getName());
  /**
   * Stays false until initialize reads the modify-users right, so rows built before that offer no
   * actions to non-admins.
   */
  private boolean m_bHasAccess = false;
  private boolean m_bIsOwnerAdmin = false;
  /**
   * Per-instance button list filled by processTrigoObjectSet and returned by getButtons.
   */
  ButtonList      m_buttonList = new ButtonList();
  public static final String copyright =
    "Licensed Material - Property of Example Corp. All Rights Reserved.";

} // end of UserConsole class
