package com.ibm.ccd.console.role;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.ButtonList;
import common.util.DelimitedStringTools;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Console listing the roles of the current company.
 */

public class RoleConsole extends AbstractConsole {

   // Member Variables
   public static final String copyright = "Licensed Material - Property of Example Corp , 0000-000. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   private static Logger logger = Logger.getLogger(RoleConsole.class.getName());
   private String[] ms_aColumnHeaders = null;
   // search criteria enum values, one per column
   private static final int[] ms_aSearchColumnEnumInts = {0, ConsoleSearchCriteriaEnum.ROLE_NAME, ConsoleSearchCriteriaEnum.DESCRIPTION, 0};

   // sorting criteria enum values, one per column
   private static final int[] ms_aSortingColumnEnumInts = {0, ConsoleSortingCriteriaEnum.ROLE_NAME, ConsoleSortingCriteriaEnum.DESCRIPTION, ConsoleSortingCriteriaEnum.ROLE_ASSIGNEDTO};

   // Whether the current user may create, edit and delete roles
   private boolean m_bCanModifyRoles = false;

   // button list
   ButtonList m_buttonList = new ButtonList();

   /**
    * Constructor.
    * @param ctx The AustinContext object for the current request.
    * @param req The HttpServletRequest object for the current request.
    * @param out The JspWriter object for the current request.
    */
   public RoleConsole(AustinContext ctx, HttpServletRequest req, JspWriter out, int iSubMenu) {
      super(ctx, req, out, iSubMenu);
   }

   /**
    * Initialize parameters/objects in order to get permission rights for the Role Console.
    */
   public void initialize()
      throws AustinException {
      super.initialize();

      // Decides at initialize time whether the create, edit, delete and tools-map buttons and the
      // edit links are produced; before initialize runs it stays false.
      m_bCanModifyRoles = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access);

   } // end ::initialize


   /**
    * Create a String array headers of the Role Console table in subportlet format
    * @return String array of headers
    */
   public String[] getColumnHearders() {
      // Element Index
      int iIndex = 0;

      // column headers
      ms_aColumnHeaders = new String[4];
      // The first column holds the selection checkbox, so it gets an empty header.
      ms_aColumnHeaders[iIndex++] = "";
      ms_aColumnHeaders[iIndex++] = m_ctx.getMessage(ResourceList.
         CONSOLE_INFO_NAME).toString();
      ms_aColumnHeaders[iIndex++] = m_ctx.getMessage(ResourceList.
         CONSOLE_INFO_DESCRIPTION).toString();
      ms_aColumnHeaders[iIndex++] = m_ctx.getMessage(ResourceList.
         CONSOLE_INFO_ASSIGNED_TO).toString();

      return ms_aColumnHeaders;
   } // end #getColumnHearders


   /**
    * Get a list of Role Console specific columns used for sortable queries
    */
   public int[] getSortColumns() {
      return ms_aSortingColumnEnumInts;
   } // end ::getSortColumns


   /**
    * Get the Role Console column used for sorting by default
    */
   public int getDefaultSortColumn() {
      // Must be one of the values in ms_aSortingColumnEnumInts; ROLE_NAME is the one given for the name
      // column.
      return ConsoleSortingCriteriaEnum.ROLE_NAME;
   } // end ::getDefaultSortColumn


   /**
    * Get a list of Role Console specific columns used for search queries
    */
   public int[] getSearchColumns() {
      return ms_aSearchColumnEnumInts;
   } // end ::getSearchColumns


   /**
    * Build the basic search criterion; users who are not administrators don't see admin roles
    */
   public List getBasicSearchCriterions() {
      List basicSearchCriterionList = new ArrayList();

      // The large number is passed as given to RoleSearchCriteria; how it is used there is not
      // visible here.
      RoleSearchCriteria searchCriterion = new RoleSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, 999999999);

      // get role list of ID's depending on user permission
      if (!m_bIsAdmin) {
         // list of admin role ids
         ArrayList adminRoleIdList = new ArrayList();

         // get list of ALL role ids for this company
         IQuery q = QueryExec.getAllRoleIdForCompanyQ(m_ctx, m_iCompanyId);
         // Fetches every role id of the company so that each one can be tested for being an admin
         // role.
         int[] roleIds = (int[])q.execute(Int1DProcessor.inst());

         // build list of admin role ids
         for (int i = 0; i < roleIds.length; i++)
            if (m_ctx.getSecurityContext().isAdminRole(roleIds[i]))
               adminRoleIdList.add(roleIds[i] + "");

         // role ids list
         String sDelimitedAdminRoleIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(adminRoleIdList, ","), "-1");

         // Used together with setNegated(true) below, this builds a NOT IN over the admin role
         // ids, so non-admin users never see admin roles listed.
         searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
         // When no admin role exists the list is empty and falls back to "-1", so the IN list is
         // never empty; with no role having id -1, the negated search then excludes nothing.
         searchCriterion.setSearchData(sDelimitedAdminRoleIds);
      }

      // set role search negated flag
      searchCriterion.setNegated(true);

      // add criterion to list
      basicSearchCriterionList.add(searchCriterion);

      // The list always has exactly one criterion. For administrators no predicate or data is set,
      // yet it is still marked as negated.
      return basicSearchCriterionList;
   } // end #getBasicSearchCriterions


   /**
    * Get a search criteria object for the Role Console database query
    * @param enSearchType ConsoleSearchCriteriaEnum enumerator for search column
    * @param bNegateSearchFunction Flag to negate the search
    * @param enSearchPredicate Search predicate IS/IS_NOT/CONTAINS/...
    * @param sSearchString Search value
    * @return ISearchCriteria interface connection
    */
   public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType,
                                             boolean bNegateSearchFunction, SearchPredicateEnum enSearchPredicate,
                                             String sSearchString) {
      RoleSearchCriteria searchCriteria = new RoleSearchCriteria(m_ctx, enSearchType);
      searchCriteria.setPredicate(enSearchPredicate);
      // The second argument is passed on as given; what it changes is decided inside
      // RoleSearchCriteria.
      searchCriteria.setSearchData(sSearchString, true);
      searchCriteria.setNegated(bNegateSearchFunction);

      return searchCriteria;
   } // end #getSearchCriterion


   /**
    * Get a sorting criteria object for the Role Console database query
    * @param enSortType ConsoleSortingCriteriaEnum enumerator for the sorted column
    * @param enSortOrder SortingOrderEnum ascending/descending to sort query results
    * @return ISortCriteria interface connection
    */
   public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
      return new RoleSortCriteria(m_ctx, enSortType, enSortOrder);
   } // end #getSortCriteria


   /**
    * Get a RoleSet Console Trigo Object
    * @param aIdList List of role ID's
    * @return ITrigoObjectSet Set of role objects
    */
   public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
      // The third argument is passed as false; its meaning is defined in RoleSet.
      return new RoleSet(m_ctx, aIdList, false);
   } // end #getTrigoObjectSet


   /**
    * Non-Product Console specific information to be set from a Trigo Object Set
    * @param trigoObjectSet RoleSet of domain objects
    * @exception common.error.AustinException
    */
   public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet)
      throws AustinException {

      // Create appears for users who may modify roles even when the set is empty, while the edit,
      // delete, tools-map and view buttons need at least one role.
      if (m_bCanModifyRoles) {
         m_buttonList.addButton(UtilBean.
            getSubmitButtonJS(m_ctx,
                              m_ctx.getImage(ResourceList.
            COMMON_IMAGE_NEW_BUTTON_LONG),
                              m_ctx.getMessage(ResourceList.
            CONSOLE_INFO_CREATE_NEW_ROLE).toString(),
                              "onclick=' add_roles_form() ; return false'", true, m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_NEW).toString()));
      } // end if

      // The buttons are appended to m_buttonList, which this method never clears, so calling it
      // twice adds each button twice.
      if (trigoObjectSet.getSize() > 0) {
         if (m_bCanModifyRoles) {
            // add a space
            m_buttonList.addSpace();

            // Add edit roles button if there is at least one role in the database
            m_buttonList.addButton(UtilBean.
               getSubmitButtonJS(m_ctx,
                                 m_ctx.getImage(ResourceList.
               COMMON_IMAGE_EDIT_BUTTON_LONG),
                                 m_ctx.getMessage(ResourceList.
               CONSOLE_INFO_EDIT_SELECTED_ROLES).toString(),
                                 "onclick='edit_roles_form() ; return false'", true,m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_EDIT).toString()));

            // Add delete roles button if there is at least one role in the database
            m_buttonList.addButton(UtilBean.
               getSubmitButtonJS(m_ctx,
                                 m_ctx.getImage(ResourceList.
               COMMON_IMAGE_DELETE_BUTTON_LONG),
                                 m_ctx.getMessage(ResourceList.
               CONSOLE_INFO_DELETE_SELECTED_ROLES).toString(),
                                 "onclick='delete_roles() ; return false'", true, m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_DELETE).toString()));

            // Add edit role to trigo application map...
            m_buttonList.addButton(UtilBean.
               getSubmitButtonJS(m_ctx,
                                 m_ctx.getMap(ResourceList.
               SECURITY_MAP_CUSTOM_TOOLS_MAP),
                                 m_ctx.getMessage(ResourceList.
               CONSOLE_INFO_EDIT_ROLE_TO_TRIGO_APP_MAP).toString(),
                                 "onclick='submit_custom_tools_map_form() ; return false'", true, null));
         } // end if
         else {
            // Add view roles button if there is at least one role in the database
            m_buttonList.addButton(UtilBean.
               getSubmitButtonJS(m_ctx,
                                 m_ctx.getImage(ResourceList.
               COMMON_IMAGE_VIEW_BUTTON_LONG),
                                 m_ctx.getMessage(ResourceList.
               CONSOLE_INFO_VIEW_SELECTED_ROLE).toString(),
                                 "onclick=' view_roles_form() ; return false'", true, m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_VIEW).toString()));
         } // end else
      } // if !trigoObjectSet.empty
   } // end ::processTrigoObjectSet


   /**
    * Non-Product Console specific information to be set from a Trigo Object
    * @param trigoObject RoleObject of the row
    * @param iIndex     Table row index
    * @exception common.error.AustinException
    */
   public String[] processTrigoObject(Object trigoObject, int iIndex)
      throws AustinException {
      // a role deleted after the search has no object and no row
      if (trigoObject == null) return null;
      // get trigoObject
      GenSecRolRole roleRow = ((RoleObject)trigoObject).getGenSecRolRole();

      // Create a String array of header names
      String[] aRowData = new String[getColumnHearders().length];

      // Bumped after each column is written. When roleRow is null nothing is written and all four
      // cells stay null.
      int iColumn = 0;

      if (roleRow != null) {
         int iRoleId = roleRow.getRoleId();
         String sRoleName = roleRow.getRoleName();
         // role name escaped for HTML text/attributes and for JS strings inside attributes
         String sHtmlRoleName = escapeHtml(sRoleName);
         // Escaped for JavaScript first and HTML second: the name sits in a JS string inside an
         // HTML attribute, and the browser removes the HTML escaping before the script runs. For
         // example O'Neil becomes O\'Neil, then O\&#39;Neil in the markup.
         String sJsRoleName = escapeHtml(escapeJs(sRoleName));

         // Admin roles don't have view/edit permission
         // so no checkbox needed
         boolean isAdminRole =
            (m_ctx.getSecurityContext().
             hasAccessToObjectActionForRole(iRoleId,
                                            ObjectActionInfo.Admin__access));

         // Only when the viewer is an admin is an admin role shown with a dash in place of a
         // checkbox; non-admin viewers have admin roles removed by the basic search criterion.
         if (m_bIsAdmin && isAdminRole) {
            // return non-viewable/editable admin roles
            aRowData[iColumn++] = "<center>-</center>";
         } // end if
         else {
            // return viewable/editable non-admin roles
            aRowData[iColumn++] = "<input type='checkbox' name='role_chkbox' value='" +
               iRoleId + "#" + sHtmlRoleName + "'>";
         } // end else

         // Admin roles always get a view link, even for users who may modify roles.
         if (m_bCanModifyRoles && !isAdminRole) {
            aRowData[iColumn++] =
               "<A HREF='' onClick='edit_role(\"" + iRoleId + "\", \"" +
               sJsRoleName + "\"); return false;'>" + sHtmlRoleName + "</A>";
         } // end if
         else {
            aRowData[iColumn++] =
               "<A HREF='' onClick='view_role(\"" + iRoleId + "\", \"" +
               sJsRoleName + "\"); return false;'>" + sHtmlRoleName + "</A>";
         } // end else

         // return role description
         aRowData[iColumn++] = escapeHtml(roleRow.getRoleDesc());

         // build assignments
         int iNumberOfUsers = ((RoleObject)trigoObject).getNumberOfUsers();
         // A count of 1 uses the singular message and counts above 1 use the plural; zero or any
         // negative value shows the "none" text with no link.
         if (iNumberOfUsers > 0) {
            aRowData[iColumn++] = "<A HREF='' onClick='displayUsersForRole(\"" +
               iRoleId + "\", \"" + sJsRoleName + "\"); return false' >" +
               ( (iNumberOfUsers > 1) ?
                m_ctx.getMessage(ResourceList.CONSOLE_INFO_USERS).
                toString(new Object[]
                         {String.valueOf(iNumberOfUsers)}) :
                m_ctx.getMessage(ResourceList.CONSOLE_INFO_USER1).
                toString(new Object[]
                         {String.valueOf(iNumberOfUsers)})) + "</A>";

         } // end if
         else {
            // no assignments for this role
            aRowData[iColumn++] = m_ctx.getMessage(ResourceList.LOOKUP_INFO_NONE).
               toString();
         } // end else
      } // end if
      return aRowData;
   } // end ::processTrigoObject

   /**
    * Escapes text for use in HTML content and attribute values.
    */
   private static String escapeHtml(String s) {
      if (s == null) {
         // A null value stays null, so a null role name or description gives a null cell or the
         // text "null" once concatenated.
         return null;
      }
      // Escaping only makes the text longer, so its length is only a starting capacity.
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            // The ampersand is handled as its own case, so every & in the input turns into &amp;
            // and the entities written by the other cases are never escaped again.
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   } // end #escapeHtml

   /**
    * Escapes text for use inside a quoted JavaScript string.
    */
   private static String escapeJs(String s) {
      // A null input stays null, and when it is concatenated it shows up as the text "null".
      if (s == null) {
         return null;
      }
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            // The backslash needs its own case so that an existing backslash cannot cancel the
            // escape added for a quote that follows it.
            case '\\': sb.append("\\\\"); break;
            case '"': sb.append("\\\""); break;
            case '\'': sb.append("\\'"); break;
            // A raw line break would end a JavaScript string literal, so line breaks are written
            // as escape sequences.
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   } // end #escapeJs

   public String[] getRowArgumentsForTrigoObject(Object trigoObject) {

      // Every entry is empty, so the rows of this console have no row-matching data.
      String[] _rowMatchingData = { "" // trigo object display
         , "" // trigo object display link triggers
         , "" // trigo object row highlight object name
         , ""}; // trigo object selection checkbox object name
      return _rowMatchingData;
   } // end #getRowArgumentsForTrigoObject


   /**
    * Menu Buttons
    */
   public ButtonList getButtons() {
      return m_buttonList;
   } // end ::getButtons


   /**
    * Define the Java script used by the Role Console buttons and links
    */
   public StringBuffer getJS() {
      StringBuffer js = new StringBuffer("\n");

      // for the view role form
      //
      js.append("<script language=\"JavaScript\">\n");
      js.append("function view_roles_form()\n");
      js.append("{\n");
      js.append("    view_edit_roles_form(\"view_role\");\n");
      js.append("    return true;\n");
      js.append("}\n");

      js.append("function view_edit_roles_form(doit)\n");
      js.append("{\n");
      js.append("    var f = document.view_role_form;\n");
      // check clicked role checkbox
      js.append("    var cb_ct = clicked_chkboxes();\n");
      js.append("    if (cb_ct > 1)\n");
      js.append("    {\n");
      // The message text goes into a JavaScript string without escaping, so a translation that
      // contains a double quote would break the generated script.
      js.append("        alert(\"" +
                m_ctx.getMessage(ResourceList.
         CONSOLE_INFO_ROLE_CONSOLE_SELECT_ONLY_ONE_CHECKBOX).toString() + "\");\n");
      js.append("        return true;\n");
      js.append("    }\n");
      js.append("    else if (cb_ct == 0)\n");
      js.append("    { showError(\"" + m_ctx.getMessage(ResourceList.
                                                        CONSOLE_ERROR_SELECT_A_ROLE).
                toString() + "\"); return; };\n");
      // The checkbox value is "id#name", as built in processTrigoObject. A role name that contains
      // '#' is cut at that point in roleNameField.
      js.append("    var view_role_fields = (clicked_chkbox()).split('#');\n");
      // setup form values
      js.append("    f.doit.value=doit;\n");
      js.append("    f.roleIDField.value=view_role_fields[0];\n");
      js.append("    f.roleNameField.value=view_role_fields[1];\n");

      js.append("    f.submit();\n");
      js.append("    return true;\n");
      js.append("}\n");

      // For the edit role form
      //
      js.append("function edit_roles_form()\n");
      js.append("{\n");
      js.append("    view_edit_roles_form(\"edit_role\");\n");
      js.append("    return true;\n");
      js.append("}\n");

      // for the view role form
      //
      js.append("function view_role(roleId, roleName)\n");
      js.append("{\n");
      js.append("    view_edit_role(\"view_role\", roleId, roleName);\n");
      js.append("    return true;\n");
      js.append("}\n");

      js.append("function view_edit_role(doit, roleId, roleName)\n");
      js.append("{\n");
      js.append("    var f = document.view_role_form;\n");
      // setup form values
      js.append("    f.doit.value=doit;\n");
      js.append("    f.roleIDField.value=roleId;\n");
      js.append("    f.roleNameField.value=roleName;\n");

      js.append("    f.submit();\n");
      js.append("    return true;\n");
      js.append("}\n");

      // For the edit role form
      //
      js.append("function edit_role(roleId, roleName)\n");
      js.append("{\n");
      js.append("    view_edit_role(\"edit_role\", roleId, roleName);\n");
      js.append("    return true;\n");
      js.append("}\n");

      // For the add role form
      //
      js.append("function add_roles_form()\n");
      js.append("{\n");
      js.append("    var f = document.view_role_form;\n");
      // setup form values
      js.append("    f.doit.value=\"new_role\";\n");
      // -1 serves as the role id for a role that does not exist yet.
      js.append("    f.roleIDField.value=\"-1\";\n");
      // submit the form
      js.append("    f.submit();\n");
      js.append("    return true;\n");
      js.append("}\n");

      // For the users for role display form
      //
      js.append("function displayUsersForRole(roleId, roleName)\n");
      js.append("{\n");
      js.append("    var f = document.display_users_for_role_form;\n");
      js.append("    f.doit.value=\"display_users_for_role\";\n");
      js.append("    f.role_id.value=roleId;\n");
      js.append("    f.role_name.value=roleName;\n");
      js.append("    f.submit();\n");
      js.append("    return true;\n");
      js.append("}\n");

      // Go to the custom tools to trigo application map from button
      //
      js.append("function submit_custom_tools_map_form()\n");
      js.append("{\n");
      js.append("    var f = document.custom_tools_map_form;\n");
      // check clicked role checkbox
      js.append("    var cb_ct = clicked_chkboxes();\n");
      js.append("\n");
      js.append("    if (cb_ct > 1)\n");
      js.append("    {\n");
      js.append("        alert(\"" +
                m_ctx.getMessage(ResourceList.
         CONSOLE_INFO_ROLE_CONSOLE_SELECT_ONLY_ONE_CHECKBOX).toString() + "\");\n");
      js.append("        return true;\n");
      js.append("    }\n");
      js.append("    else if (cb_ct == 0)\n");
      js.append("    { \n");
      js.append("        showError(\"" + m_ctx.getMessage(ResourceList.
                                                           CONSOLE_ERROR_SELECT_A_ROLE).
                toString() + "\"); \n");
      js.append("        return false;\n");
      js.append("    }\n");

      js.append(
         "    var view_role_fields = (clicked_chkbox()).split('#');\n");
      // setup form values
      js.append("    f.role_id.value=view_role_fields[0];\n");
      js.append("    f.role_name.value=view_role_fields[1];\n");

      js.append("    f.submit();\n");
      js.append("    return true;\n");
      js.append("}\n");

      // For the delete roles button
      //
      js.append("function delete_roles()\n");
      js.append("{\n");
      js.append("    var f = document.view_role_form;\n");
      // check clicked role checkbox
      js.append("    var cb_ct = clicked_chkboxes();\n");
      // Takes the checkboxes of the table form itself. A single checkbox has no length, so it is
      // wrapped in an array for the loop below.
      js.append("    var cb = document." + getTableFormName() + ".role_chkbox;\n");
      js.append("    if (cb != null && cb.length == null) cb = [cb];\n");
      js.append("    f.role_chkbox.value = '';\n");
      // step through each checked box value
      js.append("    for (var ii = 0; ii < cb.length; ii++)\n");
      js.append("    {\n");
      js.append("         if (cb[ii].checked)\n");
      js.append("         {\n");
      // Selected values are joined with " | " into one hidden field, giving for example "3#A |
      // 7#B".
      js.append("             if (f.role_chkbox.value != '')\n");
      js.append("             {\n");
      js.append("                 f.role_chkbox.value += \" | \";\n");
      js.append("             }\n");
      js.append("             f.role_chkbox.value += cb[ii].value;\n");
      js.append("         }\n");
      js.append("    }\n");

      js.append("    if (cb_ct > 1)\n");
      js.append("    {\n");
      js.append("        if (confirm(\"" +
                m_ctx.getMessage(ResourceList.
         CONSOLE_INFO_SURE_DELETE_SELECTED_ROLES).toString() + "\"))\n");
      js.append("            f.doit.value=\"delete_roles\";\n");
      js.append("        else\n");
      js.append("            return true;\n");
      js.append("    }\n");
      js.append("    else if (cb_ct == 1)\n");
      js.append("        f.doit.value=\"delete_role\";\n");
      // When nothing is checked, an error is shown and the function returns before the submit.
      js.append("    else if (cb_ct == 0)\n");
      js.append("    { showError(\"" + m_ctx.getMessage(ResourceList.
                                                        CONSOLE_ERROR_SELECT_A_ROLE).
                toString() + "\"); return; };\n");

      js.append("    f.submit();\n");
      js.append("    return true;\n");
      js.append("}\n");


      // count how many checked role checkboxes are checked
      js.append("function clicked_chkboxes()\n");
      js.append("{\n");
      js.append("    var f = document." + getTableFormName() + ";\n");
      js.append("    var cb = f.role_chkbox;\n");
      js.append("    var cb_ct = 0;\n");
      // check for no role checkbox
      js.append("    if (cb == null) return cb_ct;    \n");
      // only one role checkbox and it has been checked
      js.append("    if ((cb != null) && (cb.checked))\n");
      js.append("    {\n");
      js.append("        return ++cb_ct;\n");
      js.append("    }\n");
      // step through each checked box
      js.append("    for (var ii = 0; ii < cb.length; ii++)\n");
      js.append("    {\n");
      js.append("        if (cb[ii].checked)\n");
      js.append("            cb_ct++;\n");
      js.append("    }\n");
      js.append("    return cb_ct;\n");
      js.append("}\n");

      // use the FIRST clicked role checkbox
      js.append("function clicked_chkbox()\n");
      js.append("{\n");
      js.append("    var f = document." + getTableFormName() + ";\n");
      js.append("    var cb = f.role_chkbox;\n");
      js.append("    var cb_ct = 0;\n");
      // only one role checkbox and it has been checked
      js.append("    if ((cb != null) && (cb.checked))\n");
      js.append("    {\n");
      js.append("        return cb.value;\n");
      js.append("    }\n");
      // step through each checked box
      js.append("    for (var ii = 0; ii < cb.length; ii++)\n");
      js.append("    {\n");
      js.append("        if (cb[ii].checked)\n");
      js.append("        {\n");
      js.append("            return cb[ii].value;\n");
      js.append("        }\n");
      js.append("    }\n");
      js.append("    return \"\";\n");
      js.append("}\n");
      js.append("</script>\n\n");
      return js;
   } // end #getJS


} // end RoleConsole
