/*
 * Builds the HTML and JavaScript for a role's screen-access page: a checkbox tree of screen-view
 * privileges that the browser renders from PageNode objects. getView loads the role's privilege
 * names into oac_ht, writes the client-side scripts and the root node, and then calls
 * generatePrivilegeTree. That method walks the module and layout_page elements of layout.xml and
 * emits one node per known privilege, recursing through generatePrivilegeSubTree. Each privilege
 * it reaches is recorded in ht_oac_visited, so getView can afterwards attach any remaining
 * page-object privileges directly under the root. The tree methods read m_ctx, oac_ht,
 * viewAllScreens and ht_oac_visited, so getView must set them first.
 */
package common.security.gui.common;

import com.ibm.ccd.admin.util.SvcUtils;

import common.context.AustinContext;
import common.enum_.gen.CompanyTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecOacObjectAction;
import common.generate.GenLocale;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.security.gui.interfaces.ISecurityAccessInfoView;
import common.util.XMLUtils;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ScreenAccessView implements ISecurityAccessInfoView {

  public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/gui/common/ScreenAccessView.java#1 $";
  private final static String cvsTagName = "$Name$";

  private static Logger logger = Logger.getLogger(ScreenAccessView.class
      .getName());
  /**
   * Keys are Integer object-action ids reached while walking layout.xml, each mapped to
   * Boolean.TRUE; it is recreated on every getView call.
   */
  Hashtable ht_oac_visited = null;
  boolean viewAllScreens = false;
  /**
   * Keys are the privilege names held by the selected role, with empty-string values, so only key
   * membership is ever tested.
   */
  Hashtable oac_ht = null;
  /**
   * Set from the rCompanyID argument of generatePrivilegeTree and read by generatePrivilegeSubTree
   * when it checks company-type visibility.
   */
  int companyID;
  AustinContext m_ctx;

  /**
   * data must hold a String action at index 0, an Integer role id at 1 and a Boolean at 2, or the
   * casts throw. When the action is "ok_delete_role", the method returns an empty string. A null
   * action throws.
   */
  public String getView(AustinContext ctx, Object[] data)
      throws AustinException {
    m_ctx = ctx;
    String doit = (String) data[0];
    int roleIDField = ((Integer) data[1]).intValue();
    viewAllScreens = ((Boolean) data[2]).booleanValue();

    StringBuffer s = new StringBuffer("");

    // Decides whether the rendered checkboxes can be changed; it applies to the current user, not
    // to the role being shown.
    boolean editable = ctx.getSecurityContext().hasAccess(
        ObjectActionInfo.Security__modify_roles_access);
    boolean isAdminRole = ctx.getSecurityContext()
        .hasAccessToObjectActionForRole(roleIDField,
            ObjectActionInfo.Admin__access);
    // get the list of privileges attached to the role that was selected
    GenSecOacObjectAction[] oacs = ctx.getSecurityContext()
        .getObjectTypeActionsForRole(roleIDField);
    // get the list of IDs of those privileges. We will use this list later to
    // mark each checkbox that corresponds to this list.

    oac_ht = new Hashtable(oacs.length);
    for (int o = 0; o < oacs.length; o++) {
      String oac_name = oacs[o].getName();
      oac_ht.put(oac_name, "");
    }

    // Any exception inside this block is logged, and a localized error message is appended after
    // whatever HTML was already built, so the page can end with a partial tree.
    if (!doit.equals("ok_delete_role")) {
      try {
        int rid = roleIDField;
        int ecid = ctx.getCompanyId();
        int uid = ctx.getSecurityContext().getUserId();
        int cid = ctx.getSecurityContext().getCompanyId();

        // edit_screens validates the role name and description into s and only submits
        // edit_screens_form when s is still empty; postRes copies the chosen ids into
        // browse_select_form and resubmits it so the page refreshes.
        s.append("<script>\nvar currentState = false;\n\n");
        s
            .append("var window_edit_screens_popup = null;\n\n"
                + "function edit_screens(doit, role_id, role_name, role_desc, view_all_screens)\n"
                + "{\n"
                + "    var f = document.edit_screens_form;\n"
                + "    var s = \"\";\n"
                + "    s += \""
                + "\"\n"
                + "      + checkInvalidString(role_name, \""
                + ctx.getMessage(ResourceList.SECURITY_INFO_ROLE_NAME_LOWERCASE)
                    .toString() + "\")\n"
                + "         + checkText(role_desc, \""
                + ctx.getMessage(ResourceList.SECURITY_INFO_ROLE_DESC_LOWERCASE)
                    .toString()
                + "\");\n"
                + "    if (s != \"\")\n"
                + "    {\n"
                + "      showFormError(s);\n"
                + "      return false;\n"
                + "    }\n"
                + "   f.doit.value = doit;\n"
                + "   f.role_id.value = role_id;\n"
                + "   f.role_name.value = role_name;\n"
                + "   f.role_desc.value = role_desc;\n"
                + "   f.view_all_screens.value = view_all_screens;\n"
                + "   f.submit();\n"
                + "}\n\n"
                + "//close ze result window\n"
                + "function closeWin()\n"
                + "{\n"
                + "    if (window_edit_screens_popup != null && !window_edit_screens_popup.closed)\n"
                + "    {\n"
                + "        window_edit_screens_popup.close();\n"
                + "    }\n"
                + "}\n\n"
                + "function postRes(src_id, selected_item_ids)\n"
                + "{\n"
                + "    /**\n"

                + "     * if the category was selected and they choose a few items, refresh\n"
                + "     * if the category was unselected and they choose the entire thing, check box\n"
                + "     * if the category was partially selected, must refresh.\n"
                + "     */\n"
                + "    var f = document.browse_select_form;\n"
                + "\n"
                + "    //since we passed ALL the item ids, this part is pretty EASY!\n"
                + "    f.selected_item_ids.value = selected_item_ids;\n"
                + "\n"
                + "    closeWin();\n"
                + "    f.doit.value = \"get_partial_items_again\";  //we want the page to refresh so that new partial categories can be shown\n"
                + "    f.submit();\n" + "}\n\n" + "" + "");
        s
            .append("function validate_checks(oac_name)\n{\n"
                + "      var thisnode = pnList[oac_name];\n"
                + "      thisnode.isChecked = currentState;\n}\n\n");
        // Applies the global currentState to the named node and then recursively to every
        // descendant, so toggling a branch sets its whole subtree the same way.
        s
            .append("function process_actions_for_object(oac_name)\n{\n"
                + "  validate_checks(oac_name);\n"
                + "  var thisnode = pnList[oac_name];\n"
                + "  thisnode.isChecked = currentState;\n"
                + "  var size = 0;\n"
                + "  var children = thisnode.children;\n"
                + "  if (children != null)\n"
                + "      size = children.length;\n"
                + "  if (size > 0)\n  {\n"
                + "      for (var j = 0; j < size; j++)\n"
                + "      {\n"
                + "          var childnode = thisnode.children[j];\n"

                + "          this.process_actions_for_object(childnode.name);\n"
                + "      }\n" + "      return true;\n" + "  }\n"
                + "  return false;\n" + "}\n\n");
        // displayChecks copies each node's isChecked into the checkbox whose value is that node's
        // name; which of the two generated loop bodies is emitted depends on editable.
        s
            .append("function displayChecks()\n{\n"
                + "  var f = document.chk_role_privileges_form;\n"
                + "  var cb = f.oacCheckBox;\n" + "  var cb_size = 0;\n"
                + "  if (cb != null)\n"
                + "      cb_size = cb.length;\n"
                + "  for (var i = 0; i < cb_size; i++)\n" + "  {\n");
        // this next line is the main statement that controls whether the
        // detailed enabling/disabling is true as to whether the user can change
        // roles info or not.
        if (editable)
          s.append("      cb[i].checked = pnList[cb[i].value].isChecked;\n");
        else
          s.append("      cb[i].disabled = true;\n");
        s.append("  }\n}\n\n</script>\n\n");

        String checkBoxName = "oacCheckBox";

        // Each PageNode registers itself in pnList under its name, so two nodes with the same
        // privilege name leave only the later one reachable by name.
        s.append("<script src=\"/js/tree.js\"></script>\n"
            + "<script>\n\n"
            + "var pnList = new Array();\n\n"
            + "function PageNode(parentNode, group, name, desc, isChecked)\n"
            + "{\n pnList[name] = this;\n"
            + " this.name = name;\n"
            + " this.group = group;\n"
            + " this.desc = desc;\n" + " this.parents = new Array();\n"
            + " this.children = new Array();\n"
            + " this.addChild = Node_addChild;\n"
            + " this.toString = PageNode_toString;\n" + " this.pic = IMG_ITEM;\n"
            + " if (parentNode) parentNode.addChild(this);\n"
            + " this.isChecked = isChecked;}\n\n"
            + "function PageNode_toString()\n{\n");

        String extraDisplayForDebug;
        // Group nodes, whose name equals their group, and the root get no checkbox; every other
        // node gets one named oacCheckBox with the privilege name as its value.
        s.append("   if (this.name != this.group && this.name != \""
            + ctx.getMessage(ResourceList.VIEW_INFO_ALL_SCREENS).toString()
            + "\")"
            + "      return \"&nbsp;\" + \"<input type=\\\"checkbox\\\" name=\\\""
            + checkBoxName + "\\\" value=\\\"\" + this.name +");
        // Only an editable view of a role without Admin__access gets a live onClick; otherwise the
        // checkbox is emitted disabled and only reflects isChecked.
        if (editable == true && !isAdminRole) {
          s.append("\"\\\" onClick='currentState = this.checked;"
              + " validate_checks(\\\"\" + this.name + \"\\\"); displayChecks();' \""
              + " + ((this.isChecked) ? \"CHECKED\" : \"\") + \">\" +");

        }
        else
          s.append("\"\\\" " + "\" + ((this.isChecked) ? \"CHECKED\" : \"\") "
              + "+ \" disabled" + ">\" +");

        boolean view_all_screens = true;
        // When the current user's security company id is 1, the raw privilege name is shown in
        // parentheses after each description.
        if (ctx.getSecurityContext().getCompanyId() == 1)
          extraDisplayForDebug = " (\" + this.name + \")";
        else
          extraDisplayForDebug = "";
        s
            .append("\"&nbsp<b><u><a href='' onclick='currentState = !this.isChecked;"
                + " this.isChecked = currentState;"
                + " process_actions_for_object(\\\"\" + this.name + \"\\\");"
                + " displayChecks(); return false;'>\" + this.desc + \"</a></u></b>\" + \""
                + extraDisplayForDebug
                + "\";\n"
                + "  var s = \"&nbsp<b><u><a href='' onclick='currentState = !this.isChecked;"
                + " this.isChecked = currentState;"
                + " process_actions_for_object(\\\"\" + this.name + \"\\\");"
                + " displayChecks(); return false;'>\" + this.desc + \"</a></u></b>\" + \""
                + extraDisplayForDebug
                + "\";\n"
                + "  return s;\n"
                + "}\n"
                + "</script>\n\n");
        String rootPrivName = ctx.getMessage(ResourceList.VIEW_INFO_ALL_SCREENS)
            .toString();
        // The root node is bound to the JavaScript variable m, which generatePrivilegeTree and the
        // loop below use as their parent.
        s.append("<script>var m  = new PageNode(null,\"all_screens\", \""
            + rootPrivName + "\", \"" + rootPrivName + "\", false);\n"
            + "</script>\n");

        ArrayList al_object_action_ids = ObjectActionInfo.getObjectActionIds();

        // Must be created before generatePrivilegeTree runs, because that method and its subtree
        // calls put entries into it.
        ht_oac_visited = new Hashtable(al_object_action_ids.size());
        String pt = generatePrivilegeTree(roleIDField, ecid, uid, cid);

        // generate the privilege tree based on what was selected

        s.append(pt);

        // Privileges not reached through layout.xml are still shown: each unvisited id whose name
        // starts with "PAGE_OBJ_" and contains no "Screen__" becomes a direct child of m.
        for (int i = 0; i < al_object_action_ids.size(); i++) {
          Boolean bVisited = (Boolean) ht_oac_visited.get((Integer) al_object_action_ids
              .get(i));
          if (null == bVisited || !bVisited.booleanValue()) {
            int oac_id = ((Integer) al_object_action_ids.get(i)).intValue();
            String jsNode = "n" + i;
            GenSecOacObjectAction object_action = ObjectActionInfo
                .getObjectAction(oac_id);
            if (null != object_action) {
              String oac_name = object_action.getName();
              String displayName = "";
              try {
                // For a name such as "page_obj_x__view" the key looked up is
                // "OBJECT_TYPES_INFO_PAGE_OBJ_X__VIEW_DESC"; any failure falls back to the stored
                // description.
                String msgName = "OBJECT_TYPES_INFO_"
                    + oac_name.toUpperCase() + "_DESC";
                displayName = ctx.getMessage(ResourceList.getId(msgName))
                    .toString();
              }
              catch (Exception e) {
                displayName = object_action.getDesc();
              }
              // only page objects, excluding screen actions
              if (oac_name.indexOf("PAGE_OBJ_") == 0
                  && oac_name.indexOf("Screen__") < 0) {
                s
                    .append("<script>var "
                        + jsNode
                        + " = new PageNode(m,\""
                        + ctx.getMessage(ResourceList.VIEW_INFO_ALL_SCREENS)
                            .toString() + "\", \"" + oac_name + "\", \""
                        + displayName + "\", ");
                // A node starts checked when all screens are requested or when the role holds that
                // privilege; it is unchecked only when both are false.
                if (viewAllScreens == false && !oac_ht.containsKey(oac_name))
                  s.append("false);\n");
                else
                  s.append("true)\n");
                s.append("</script> \n");

              }
            }
          }

        }

        // displayNode renders the tree from m once all nodes exist, so this script has to come
        // after every PageNode script.
        s
            .append(" <script>\ndocument.write(\"<table cellspacing=0 cellpadding=0 border=0>\");\n"
                + "document.write(displayNode(m, \"\", true, true));\n"
                + "document.write(\"</table><P>\");\n"
                + "</script><p>\n");

      }
      catch (Exception e) {
        logger.error("error in screens view:" + e);
        e.printStackTrace();
        String s2 = ctx.getMessage(
            ResourceList.GENERAL_INFO_EXCEPTION_OCCURED).toString();
        s.append(s2);
      }
    }

    return s.toString();
  }

  // generates the progression (dependencies) of all action as a tree and
  // creates a string for it
  public String generatePrivilegeTree(int roleID, int rCompanyID, int userID,
      int companyID) throws Exception
  {
    // Delegates with editable set to true.
    return generatePrivilegeTree(roleID, rCompanyID, userID, companyID, true);
  }

  public String generatePrivilegeTree(int roleID, int rCompanyID, int userID,
      int companyID, boolean editable) throws Exception
  {
    // Stored for generatePrivilegeSubTree, while the check further down in this method uses the
    // companyID parameter instead.
    this.companyID = rCompanyID;
    String s = "";
    // get the top layer of nodes (<module></module>) and iterate over them.
    NodeList groups = getInitialGroups();
    for (int g = 0; g < groups.getLength(); g++) {
      // g represents which module we are on.
      Node root = groups.item(g);
      String privGroup = XMLUtils.getAttribute(root, "name", true);
      // manually create the root node
      String jsNode = "n";
      GenSecOacObjectAction object_action = new GenSecOacObjectAction();

      // Each module gets a group node named after the module's name attribute, bound to variable n
      // and described with the layout text. It is checked only when viewAllScreens is set.
      s = s + "<script>var " + jsNode + " = new PageNode(m,\"" + privGroup
          + "\", \"" + privGroup + "\", \"" + m_ctx.getMessage(ResourceList.ADMINISTRATION_INFO_LAYOUT).toString()
          + "\", ";
      if (viewAllScreens) {
        s = s + "true)\n";
      }
      else {
        s = s + "false)\n";
      }
      // end of the manually created node
      s = s + "</script>\n";
      // Create a list of all the top (first level) nodes AKA pages (tables,
      // forms, etc)
      ArrayList topPrivileges = XMLUtils.findNodes(root, "top_layout_page", true);
      for (int i = 0; i < topPrivileges.size(); i++) {
        Node topPrivilegeNode = (Node) topPrivileges.get(i);
        // convert the name into the special privilege form
        String topPrivilegeName = getScreenViewActionName(GenLocale
            .formatName("page_obj_DEFAULT_LAYOUT", XMLUtils.getAttribute(topPrivilegeNode, "id", true)));
        // see if the top privilege is really just a pointer to another, if so,
        // grab the object it does point to
        String mainPageId = XMLUtils.getAttribute(topPrivilegeNode, "mainpage", true);
        // make sure the object does exist in the layout.xml file! If its
        // mainpage points to nothing, then ignore it from the list
        String mainPageName = getScreenViewActionName(GenLocale.formatName("page_obj", XMLUtils
            .getAttribute(topPrivilegeNode, "name", true)));
        mainPageName = removeSpaces(mainPageName);
        // now mainPageName is ready for use to check if it exists in the table
        // or not

        // jsNode2 is the root of the subtree.
        String jsNode2 = "n" + i;
        String desc = "Tab ";
        object_action = new GenSecOacObjectAction();
        // it might not have a mainpage (doesnt point to anything), in this case
        // it is just considered a legit page
        if (mainPageId == null) {
          int oac_id = ObjectActionInfo
              .getObjectActionId(mainPageName);
          topPrivilegeName = mainPageName;

          object_action = ObjectActionInfo
              .getObjectAction(oac_id);

          if (null == object_action) {
            // unknown privilege: skip it
            continue;
          }
          try {
            String msgName = "OBJECT_TYPES_INFO_"
                + object_action.getName().toUpperCase() + "_DESC";
            desc = m_ctx.getMessage(ResourceList.getId(msgName)).toString();
          }
          catch (Exception e) {
            desc = object_action.getDesc();
          }

          // Marked visited even when the company-type check below hides it, so getView's fallback
          // loop does not add it again.
          ht_oac_visited.put(new Integer(oac_id), Boolean.TRUE);
        }
        // this one has a mainpage, so look up the privilege of the top page
        // itself
        else {
          int oac_id = ObjectActionInfo
              .getObjectActionId(topPrivilegeName);

          object_action = ObjectActionInfo
              .getObjectAction(oac_id);
          // unknown privilege: skip it
          if (null == object_action) {
            continue;
          }
          try {
            String msgName = "OBJECT_TYPES_INFO_"
                + object_action.getName().toUpperCase() + "_DESC";
            desc = m_ctx.getMessage(ResourceList.getId(msgName)).toString();
          }
          catch (Exception e) {
            desc = object_action.getDesc();
          }

          ht_oac_visited.put(new Integer(oac_id), Boolean.TRUE);
        }
        // check to see if can display this (based on company type)
        if (ScreenAccessView.this.isObjectActionViewable(object_action,
            companyID)) {
          // Top pages are bound to n0, n1, ... by their position in the module, and their subtree
          // statements go into the same script block.
          s = s + "<script>var " + jsNode2 + " = new PageNode(" + jsNode
              + ",\"" + privGroup + "\", \"" + topPrivilegeName + "\", \""
              + desc + "\", ";

          if (viewAllScreens == false && !oac_ht.containsKey(topPrivilegeName))
            s = s + "false)\n";
          else
            s = s + "true)\n";
          // generate the subTree for this top level privilege.

          s = s
              + generatePrivilegeSubTree(topPrivilegeNode, "n" + i,
                  topPrivilegeName) + "</script> \n";
        }

      }
    }
    return s;
  }

  // generate the privilege sub tree of a subtop level node
  public String generatePrivilegeSubTree(Node root, String jsRoot,
      String szGroup) throws Exception
  {
    // Variable names grow by appending the child index, so the second child of n2's first child is
    // n2_0_1. Each child's group is its parent's privilege name.
    String s = "";
    ArrayList vURLObjs = XMLUtils.findNodes(root, "layout_page");
    for (int i = 0; i < vURLObjs.size(); i++) {
      Node urlObjNode = (Node) vURLObjs.get(i);
      String szName = getScreenViewActionName(GenLocale.formatName("page_obj", XMLUtils
          .getAttribute(urlObjNode, "id", true)));
      String jsNode = jsRoot + "_" + i;

      int oac_id = ObjectActionInfo
          .getObjectActionId(szName);
      
      GenSecOacObjectAction object_action = ObjectActionInfo
          .getObjectAction(oac_id);
      // Unknown privileges are logged and skipped together with everything nested under them.
      if (null == object_action) {
        logger.error("error: invalid object action id");
        continue;
      }

      String desc = "";
      try {

        String msgName = "OBJECT_TYPES_INFO_"
            + object_action.getName().toUpperCase() + "_DESC";
        desc = m_ctx.getMessage(ResourceList.getId(msgName)).toString();
      }
      catch (Exception e) {
        desc = object_action.getDesc();
      }
      // Recorded before the visibility check, so hidden privileges are also excluded from
      // getView's fallback loop; a hidden node's descendants are skipped too.
      ht_oac_visited.put(new Integer(oac_id), Boolean.TRUE);

      // check to see if can display this (based on company type)
      if (ScreenAccessView.this.isObjectActionViewable(object_action,
          companyID) == false) {

        continue;
      }

      // Emits bare statements without script tags, since the caller wraps the whole subtree in the
      // script it opened for the top page.
      s = s + "var " + jsNode + " = new PageNode(" + jsRoot + ",\"";

      s = s + szGroup + "\",\"";
      s = s + szName + "\",\"";
      s = s + desc;
      s = s + "\", ";

      // check to see if it matches (we need to manually go through the
      // names of the actions because we have constructed the tree using
      // the page names from layout.xml, and we now want to see if each
      // checkbox needs to be checked. Not a very good question we care to
      // ask, thats why we wrote this recursive funciton.

      if (viewAllScreens == false && !oac_ht.containsKey(szName))
        s = s + "false)\n";
      else
        s = s + "true)\n";

      // Recurses into this element's own layout_page children, with this node as their parent.
      s = s + generatePrivilegeSubTree(urlObjNode, jsNode, szName);
    }
    return s;
  }

  /**
   * A null action is hidden, and an action with no company type is shown. The TRIGO company type
   * is shown only when companyID is 1, and any other type is always shown.
   */
  private boolean isObjectActionViewable(
      GenSecOacObjectAction object_action, int companyID)
  {
    if (null == object_action)
      return false;
    if (null == object_action.getCompanyType())
      return true;
    boolean result = ((object_action.getCompanyType().equals(CompanyTypeEnum.TRIGO_ENUM.str) && companyID == 1) || (!(object_action
        .getCompanyType().equals(CompanyTypeEnum.TRIGO_ENUM.str))));
    return result;
  }

  private NodeList getInitialGroups() throws Exception
  {
    // Reads layout.xml from the location SvcUtils.findFileInEtc resolves and returns its module
    // elements in document order.
    String xmlFile = SvcUtils.findFileInEtc("layout.xml");
    Document doc = XMLUtils.read(new java.io.FileReader(
        xmlFile), false);
    NodeList groups = doc.getElementsByTagName("module");
    return groups;
  }

  /**
   * Splits on the default whitespace delimiters and joins the tokens with underscores, so "a b  c"
   * becomes "a_b_c". A string with at most one token, including an empty string, is returned
   * unchanged, with any surrounding spaces kept.
   */
  public static String removeSpaces(String str)
  {
    StringTokenizer st = new StringTokenizer(str);
    if (st.countTokens() > 1) {
      StringBuffer sBuf = new StringBuffer("");
      sBuf.append(st.nextToken());
      while (st.hasMoreTokens()) {
        sBuf.append("_" + st.nextToken());
      }
      return sBuf.toString();
    }
    else {
      return str;
    }
  }

  /**
   * For example, "x" becomes "x__view".
   */
  public String getScreenViewActionName(String screen_id)
  {
    return new StringBuffer().append(screen_id).append("__view").toString();
  }

  /**
   * Renders the view for role 1 with all screens checked as company 1, prints the HTML to standard
   * error, and then exits the JVM.
   */
  public static void main(String[] args)
  {
    ScreenAccessView otav = new ScreenAccessView();
    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    ctx.getSecurityContext().validate("Admin", "<password>", "trigo");
    Object[] data = new Object[3];
    data[0] = "";
    data[1] = new Integer(1);
    data[2] = Boolean.TRUE;
    try {
      System.err.println(otav.getView(ctx, data));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    System.exit(0);
  }

}
