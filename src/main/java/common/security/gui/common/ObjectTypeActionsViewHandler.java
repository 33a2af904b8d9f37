/*
 * Applies a role's object-action checkboxes from a submitted HTTP form to the security context,
 * for each object group the role is mapped to and, on add or edit, for a newly chosen group and
 * the default group. handleSecurityAccessInfo unpacks the request and arguments from the data
 * array and leaves roles holding admin access untouched. It then does all writes inside one
 * database transaction, rebuilding each group's action list through buildAccess. buildAccess keeps
 * the catalogue actions whose checkbox, named by getCheckBoxName, reads "on". Privilege messages
 * from every group are joined and appended to the success text after commit, while any exception
 * rolls back and returns the failure text.
 */
package common.security.gui.common;

import common.context.AustinContext;
import common.db.QueryExec;
import common.gendb.GenSecOacObjectAction;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.security.gui.interfaces.ISecurityAccessInfoViewHandler;
import common.util.Checks;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

public class ObjectTypeActionsViewHandler implements ISecurityAccessInfoViewHandler {

    public final static String copyright = "Licensed Material - Property of Acme Software , 5724-I68. "
            + "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Software.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/"
            + "src/java/common/security/gui/common/ObjectTypeActionsViewHandler.java#1 $";
    private final static String cvsTagName = "$Name$";

    private static Logger logger;
    static {
        logger = Logger.getLogger(ObjectTypeActionsViewHandler.class.getName());
    }

    /**
     * Holds -1 until a call sets it from data[3], and is replaced by the default object group id
     * when that value is -1; it is overwritten on every call.
     */
    int object_group_id = -1;

    // prefix of the checkbox request parameters we're interested in
    final String sPREFIX = "obg_cb";

    /**
     * Parameter names join the prefix, group id and action name with underscores, so action "X" in
     * group "12" gives "obg_cb_12_X"; sObgId may also be "new" for the new-group column.
     */
    String getCheckBoxName(String oac_name, String sObgId) {
        return sPREFIX + '_' + sObgId + '_' + oac_name;
    }

    /**
     * Keeps each catalogue action whose checkbox parameter equals "on", in catalogue order; a
     * missing parameter (null) or any other value drops the action, and an empty array results
     * when nothing is checked.
     */
    GenSecOacObjectAction[] buildAccess(GenSecOacObjectAction[] objectActions, String sObgId,
            HttpServletRequest request) {
        ArrayList alObjectActions = new ArrayList(objectActions.length);
        for (int j = 0; j < objectActions.length; j++) {
            GenSecOacObjectAction oac = objectActions[j];
            String sCbName = getCheckBoxName(oac.getName(), sObgId);
            if ("on".equals(request.getParameter(sCbName))) {
                alObjectActions.add(oac);
            }
        }

        return (GenSecOacObjectAction[]) alObjectActions.toArray(new GenSecOacObjectAction[0]);
    }

    /**
     * Expects data[0] as the request, data[1] as the action string, data[2] as the Integer role id
     * and data[3] as the Integer object group id; returns "-1" for admin roles, otherwise a
     * localized success or failure message.
     */
    public String handleSecurityAccessInfo(AustinContext ctx, Object[] data) {
        // retrieve all the object actions
        String displayMessageFromServerSide = "";

        GenSecOacObjectAction[] aObjectActions = ObjectActionInfo.getObjectActions();
        int eff_comp_id = ctx.getCompanyId();

        // make sure object to be changed is not the Admin role
        HttpServletRequest request = (HttpServletRequest) data[0];
        String doit = (String) data[1];
        int roleIDField = ((Integer) data[2]).intValue();
        object_group_id = ((Integer) data[3]).intValue();
        if (object_group_id == -1) {
            object_group_id = ctx.getSecurityContext().getDefaultObjectGroupId();
        }

        // The admin check runs before the transaction starts, so an admin role causes no database
        // work at all.
        boolean isAdminRole = ctx.getSecurityContext().hasAccessToObjectActionForRole(
                roleIDField, ObjectActionInfo.Admin__access);
        if (isAdminRole) {
            return "-1"; // the Admin role is not modified
        }

        // Preset to the failure text so that the catch block can return it unchanged.
        String sMessage = ctx.getMessage(ResourceList.GENERAL_INFO_MODIFICATION_FAILED)
                .toString();
        boolean anythingChanged = false;

        int companyId = ctx.getSecurityContext().getCompanyId();
        String roleNameField = StringUtils.checkString(request.getParameter("roleNameField"), "");
        GenSecOacObjectAction[] object_actions = new GenSecOacObjectAction[0];
        // get values and update database
        ctx.getDBContext().useTransaction();
        boolean successfull;
        try {
            if (Checks.isRoleIdValid(roleIDField)) {
                // The first column of each returned row is taken as the object group id string for
                // that mapping.
                String[][] res = QueryExec.getOrmByRoleId(ctx, roleIDField, eff_comp_id);
                int[] aObgId = new int[res.length];
                for (int i = 0; i < res.length; i++) {
                    String sObgId = res[i][0];
                    String nextObgId = "-1";

                    // currently having all of the access assigned for this
                    // object_group
                    object_actions = ctx.getSecurityContext().getObjectTypeActionsForRole(
                            roleIDField, Checks.checkObjectGroupId(sObgId));
                    // Records whether the role holds Screen__view in this group before the stored
                    // actions are replaced below.
                    boolean bAlreadyHasAllScreens = false;
                    if (ctx.getSecurityContext().hasAccessToObjectActionForRole(
                            roleIDField, ObjectActionInfo.Screen__view,
                            Checks.checkObjectGroupId(sObgId))) {
                        bAlreadyHasAllScreens = true;
                    }
                    boolean bAllScreensChecked = false;
                    // collect the actions checked for this object group
                    ArrayList al_oacs = new ArrayList(object_actions.length);
                    // Starts from the checkboxes submitted for this group; checking Screen__view
                    // among them sets bAllScreensChecked.
                    GenSecOacObjectAction[] current_object_actions = buildAccess(
                            aObjectActions, sObgId, request);

                    // add in the current stuff
                    for (int j = 0; j < current_object_actions.length; j++) {
                        if (current_object_actions[j].getId() == ObjectActionInfo.Screen__view) {
                            bAllScreensChecked = true;
                        }
                        al_oacs.add(current_object_actions[j]);
                    }
                    String curMsg = ctx.getSecurityContext().generatePrivilegeMessages(
                            roleIDField, Checks.checkObjectGroupId(sObgId), al_oacs);
                    // Non-empty messages from successive groups are joined with "<br>", so
                    // messages from two groups read "first<br>second".
                    if (!curMsg.equals("")) {
                        if (!displayMessageFromServerSide.equals("")) {
                            displayMessageFromServerSide = displayMessageFromServerSide
                                    + "<br>";
                        }
                        displayMessageFromServerSide = displayMessageFromServerSide + curMsg;
                    }
                    // keep the existing page object actions unless the screen view access changed
                    if ((bAllScreensChecked == bAlreadyHasAllScreens)) {
                        for (int j = 0; j < object_actions.length; j++) {
                            String oac_name = object_actions[j].getName();
                            if (oac_name.indexOf("PAGE_OBJ") == 0) {
                                al_oacs.add(object_actions[j]);
                            }
                        }
                    }
                    object_actions = (GenSecOacObjectAction[]) al_oacs
                            .toArray(new GenSecOacObjectAction[0]);
                    // The stored actions for this role and group become exactly the built list,
                    // and the group's object types are then updated from the same list.
                    ctx.getSecurityContext().replaceObjectActionsForRole(eff_comp_id,
                            roleIDField, object_actions, Checks.checkObjectGroupId(sObgId));
                    ctx.getSecurityContext().updateObjectTypesForObjectGroup(
                            eff_comp_id, object_actions, Checks.checkObjectGroupId(sObgId));

                }
            }
            // Only these two action strings touch the new-group and default-group columns; a null
            // action string throws here, which rolls the whole transaction back.
            if (doit.equals("add_new_role") || doit.equals("ok_edit_role")) {
                // The new group id is parsed with checkRoleId and must pass the object group
                // check, with a valid role id, before anything is written.
                int iNewObgId = Checks.checkRoleId(request.getParameter("new_obg"));
                if (Checks.isObjectGroupIdValid(iNewObgId) && Checks.isRoleIdValid(roleIDField)) {
                    // update security messaging information
                    object_actions = buildAccess(aObjectActions, "new", request);
                    ArrayList al_oacs = new ArrayList(Arrays.asList(object_actions));
                    String curMsg = ctx.getSecurityContext().generatePrivilegeMessages(
                            roleIDField, iNewObgId, al_oacs);
                    if (!curMsg.equals("")) {
                        if (!displayMessageFromServerSide.equals("")) {
                            displayMessageFromServerSide = displayMessageFromServerSide
                                    + "<br>";
                        }
                        displayMessageFromServerSide = displayMessageFromServerSide + curMsg;
                    }
                    ctx.getSecurityContext().updateObjectActionsForRole(eff_comp_id,
                            roleIDField, object_actions, iNewObgId);
                    ctx.getSecurityContext().updateObjectTypesForObjectGroup(
                            eff_comp_id, object_actions, iNewObgId);

                    // The default group's column is read from the form and applied in the same
                    // transaction as the new group.
                    int iDefaultObgId = ctx.getSecurityContext().getDefaultObjectGroupId();
                    GenSecOacObjectAction[] object_actions2 = buildAccess(aObjectActions,
                            "" + iDefaultObgId, request);
                    ctx.getSecurityContext().updateObjectActionsForRole(eff_comp_id,
                            roleIDField, object_actions2, iDefaultObgId);
                    ctx.getSecurityContext().updateObjectTypesForObjectGroup(
                            eff_comp_id, object_actions2, iDefaultObgId);
                }
            }

            successfull = true;
            // Commit happens only after every group has been written, so a failure in any group
            // leaves none of them changed.
            ctx.getDBContext().commit();

            if (successfull) {
                sMessage = ctx.getMessage(ResourceList.GENERAL_INFO_MODIFICATION_SUCCESSFUL)
                        .toString();
                // Server-side messages follow the success text after a "<p>" separator.
                if ((null != displayMessageFromServerSide)
                        && !displayMessageFromServerSide.equals("")) {
                    sMessage = sMessage + "<p>"
                            + displayMessageFromServerSide;
                }
            }
        } catch (Exception e) {
            // On any exception all writes of this call are undone and the preset failure message
            // is returned.
            ctx.getDBContext().rollback();
            return sMessage;
        } finally {
            ctx.getDBContext().cleanUp();
        }

        return sMessage;
    }

} // end of class
