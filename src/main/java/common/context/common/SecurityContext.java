/*
 * Gives an AustinContext its security services through one object that mostly hands work to three
 * helpers. initContext builds a user-data holder, a user-setting manager, an authentication
 * handler and an object-type access handler from the context, and nearly every other method passes
 * its arguments to one of them and returns the result unchanged. Login checks, user lookups,
 * password and effective-company calls, and the current user's attribute getters and setters go
 * through the authentication handler. Role, object-group, object-action, access, locale and cache
 * calls go through the access handler, and user-setting calls go through the setting manager.
 * initContext must run first, because every helper field starts out null; the only other state
 * kept here is the context and a time difference worked out from configuration.
 */
package common.context.common;

import com.ibm.ccd.element.interfaces.ICache;

import common.context.AustinContext;
import common.context.interfaces.ISecurityContext;
import common.enum_.gen.TimezoneEnum;
import common.error.AustinException;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecScuUser;
import common.logger.Logger;
import common.security.ObjectTypeSecurityEntity;
import common.security.common.DefaultAuthenticationHandler;
import common.security.common.ObjectTypeAccessHandler;
import common.security.common.UserData;
import common.security.common.UserSettingMgr;
import common.security.interfaces.ISecurityAccessHandler;
import common.security.interfaces.ISecurityAuthenticationHandler;
import common.security.interfaces.IUserData;
import common.security.interfaces.IUserSetting;
import common.security.interfaces.IUserSettingMgr;
import common.util.Configuration;
import common.util.DateUtils;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Only setTimeDifference is synchronized; getTimeDifference and all of the forwarding methods take
 * no lock, so any thread-safety comes from the helpers they call.
 */
public class SecurityContext implements ISecurityContext {
    public static final String copyright = "Licensed Material - Property of ExampleSoft , 5724-I68. (C) Copyright ExampleSoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleSoft.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/context/common/SecurityContext.java#1 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(SecurityContext.class.getName());

    /**
     * A new instance is made by each initContext call and handed out by the no-argument
     * getUserData(); the per-attribute getters and setters further down do not read this field but
     * ask authenticationHandler for its user data.
     */
    private IUserData userData = null;

    //  Delegate types
    private ISecurityAuthenticationHandler authenticationHandler = null;
    /**
     * Receives every role, object-group, object-action, access-check, locale and cache call; it is
     * null until initContext runs, so any of those calls made earlier throws NullPointerException.
     */
    private ISecurityAccessHandler accessHandler = null;
    /**
     * Serves both the direct* setting methods, which name a user id, and the setting methods that
     * take no user id.
     */
    private IUserSettingMgr userSettingMgr = null;


    /**
     * Holds the user offset minus the server offset, as computed by setTimeDifference; it stays 0
     * until that method runs, so getTimeDifference reports no shift by default.
     */
    private int iTimeDifference = 0;

    /**
     * Package-private; set by initContext and passed to each helper's constructor, so the setting
     * manager, the authentication handler and the access handler all get the same context.
     */
    AustinContext ctx;


    /**
     * Calling this again replaces the user data and all three helpers, so any state held by the
     * old objects is dropped. The helpers are built independently, each from ctx alone, so the
     * order of the four assignments carries no data dependency.
     */
    public void initContext(AustinContext ctx) {
        this.ctx = ctx;

        //  Create a UserData instance to hold current user state.
        userData = new UserData();

        //  Create the userSettingMgr
        userSettingMgr = new UserSettingMgr(ctx);

        // Handles validate, the id-based user lookups, password, LDAP and effective-company calls,
        // and supplies the user data that the attribute getters and setters read and write.
        authenticationHandler = new DefaultAuthenticationHandler(ctx);

        // Access handler for checking ObjectTypeSecurityEntities.
        accessHandler = new ObjectTypeAccessHandler(ctx);
    }


    // Stores the difference between the user's time zone offset and the configured server time zone offset.
    public synchronized void setTimeDifference(int iUserTimeZone) {
        // Reads the "timezone" configuration value and falls back to the db name of
        // TimezoneEnum.M00800_ENUM when the key is not set; the raw value goes through
        // DateUtils.parseTimeZoneValue before the enum lookup.
        String s_timezone = Configuration.getValue("timezone", TimezoneEnum.M00800_ENUM.db);
        // The parsed value must match a TimezoneEnum db name for getEnumFromDbName to return an
        // entry, and its offset comes back as a string, not a number.
        String offset = TimezoneEnum.getEnumFromDbName(DateUtils.parseTimeZoneValue(s_timezone)).getOffset();
        // Integer.parseInt throws NumberFormatException when the offset string is not a plain
        // integer; in that case iTimeDifference keeps its earlier value.
        int iServerTimeZone = Integer.parseInt(offset);
        // Example: a user offset of 300 and a server offset of 100 store 200, while a user offset
        // of 100 against a server offset of 300 stores -200. Both values are int, so extreme
        // inputs would overflow without warning.
        iTimeDifference = iUserTimeZone - iServerTimeZone;
    }

    /**
     * Reads the field without taking the lock that setTimeDifference holds; it returns 0 if the
     * setter has never run.
     */
    public int getTimeDifference() {
        return this.iTimeDifference;
    }

    /**
     * The answer comes entirely from the authentication handler; this method itself neither
     * updates the userData field nor rebuilds access info after a successful check.
     */
    public boolean validate(String username, String password, String companyCode) {
        return authenticationHandler.validate(username, password, companyCode);
    }

    /**
     * bPasswordEncoded is forwarded so the handler can tell an already encoded password from a
     * plain one; the three-argument form leaves that choice to the handler.
     */
    public boolean validate(String username, String password, String companyCode, boolean bPasswordEncoded) {
        return authenticationHandler.validate(username, password, companyCode, bPasswordEncoded);
    }



    /**
     * Returns the object made by initContext, not the result of
     * authenticationHandler.getUserData(), which is what the attribute getters and setters below
     * use.
     */
    public IUserData getUserData() {
        return userData;
    }

    /**
     * Looks up a user by id through the handler and returns that result; the userData field is
     * left untouched.
     */
    public IUserData getUserData(int sUserId) throws AustinException {
        return authenticationHandler.getUserData(sUserId);
    }


    /**
     * Same lookup, with an explicit effective company id also passed to the handler; main below
     * calls this form.
     */
    public IUserData getUserData(int sUserId, int givenEffCmpId) throws AustinException {
        return authenticationHandler.getUserData(sUserId, givenEffCmpId);
    }


    /**
     * Takes any Object; which kinds of security entity are accepted, and what happens with any
     * other kind, is decided by the access handler.
     */
    public boolean hasAccess(Object objectTypeSecurityEntity) {
        return accessHandler.hasAccess(objectTypeSecurityEntity);
    }

    /**
     * Checks an object action within a given object group, while the one-argument form below
     * passes only the action id and leaves the group to the handler.
     */
    public boolean hasAccess(int objectActionId, int objectGroupId) {
        return accessHandler.hasAccess(objectActionId, objectGroupId);
    }

    public boolean hasAccess(int objectActionId) {
        return accessHandler.hasAccess(objectActionId);
    }

    /**
     * From here, role queries and edits go straight to accessHandler, and any AustinException
     * thrown there reaches the caller unchanged.
     */
    public GenSecRolRole[] getAllRoles() throws AustinException {
        return accessHandler.getAllRoles();
    }


    /**
     * Same listing as getAllRoles, narrowed to the company id passed in.
     */
    public GenSecRolRole[] getAllRolesForCompany(int cmp_id)
            throws AustinException {
        return accessHandler.getAllRolesForCompany(cmp_id);
    }


    public GenSecRolRole getRoleInfo(int roleId) throws AustinException {
        return accessHandler.getRoleInfo(roleId);
    }


    /**
     * Returns whatever int the handler produces for the role it adds from the given name and
     * description.
     */
    public int addRole(String role_name, String role_desc)
            throws AustinException {
        return accessHandler.addRole(role_name, role_desc);
    }


    public boolean updateRole(GenSecRolRole role) throws AustinException {
        return accessHandler.updateRole(role);
    }


    /**
     * deleteRole has three overloads, by role object, by role id, and by company plus role id;
     * each is passed through as is.
     */
    public boolean deleteRole(GenSecRolRole role) throws AustinException {
        return accessHandler.deleteRole(role);
    }


    public boolean deleteRole(int role_id) throws AustinException {
        return accessHandler.deleteRole(role_id);
    }


    public boolean deleteRole(int cmp_id, int role_id) throws AustinException {
        return accessHandler.deleteRole(cmp_id, role_id);
    }


    /**
     * Removes a single user-to-role link, while deleteRole removes the role itself.
     */
    public boolean deleteUserRole(int user_id, int role_id)
            throws AustinException {
        return accessHandler.deleteUserRole(user_id, role_id);
    }

    /**
     * Takes no user id, so the user whose roles are updated is decided inside the access handler.
     */
    public void updateAllRolesForUser() throws AustinException {
        accessHandler.updateAllRolesForUser();
    }


    /**
     * Declares no checked exception, unlike insertRoleForUser below, so callers are not told
     * through the signature when it fails.
     */
    public void insertRoleForAllAdmins(int role_id, int company_id) {
        accessHandler.insertRoleForAllAdmins(role_id, company_id);
    }


    public int insertRoleForUser(int role_id, int company_id, int user_id) throws AustinException {
        return accessHandler.insertRoleForUser(role_id, company_id, user_id);
    }


    public int getNumberOfUsersForRole(int roleId) throws AustinException {
        return accessHandler.getNumberOfUsersForRole(roleId);
    }


    /**
     * Returns the users belonging to the given company.
     *
     * @param companyId the company ID
     * @throws AustinException
     */
    public GenSecScuUser[] getUsersInCompany(int companyId)
            throws AustinException {
        return accessHandler.getUsersInCompany(companyId);
    }


    /**
     * getRolesForUser and getRolesForUserCompany take the same two ints but reach different
     * handler methods, so the choice between them depends on the handler's behaviour, not on the
     * signature.
     */
    public GenSecRolRole[] getRolesForUser(int userId, int companyId) {
        return accessHandler.getRolesForUser(userId, companyId);
    }

    public GenSecRolRole[] getRolesForUserCompany(int userId, int companyId) {
        return accessHandler.getRolesForUserCompany(userId, companyId);
    }


    /**
     * Lists roles for a user with no company argument, unlike the two methods above.
     */
    public GenSecRolRole[] getAllRolesForUser(int userId)
            throws AustinException {
        return accessHandler.getAllRolesForUser(userId);
    }


    /**
     * newRoles is an array of strings and the result is a String; both formats are set by the
     * handler.
     */
    public String modifyUserRoles(int userId, String[] newRoles) throws AustinException {
        return accessHandler.modifyUserRoles(userId, newRoles);
    }


    /**
     * Returns a raw ArrayList, so callers must cast the elements themselves.
     */
    public ArrayList getAccessControlGroupNamesForRole(int roleId) {
        return accessHandler.getAccessControlGroupNamesForRole(roleId);
    }


    /**
     * Insert from a ready-made group object; the overload below builds the group from a name, a
     * description and a company id.
     */
    public int insertObjectGroup(GenSecObgObjectGroup obg) throws AustinException {
        return accessHandler.insertObjectGroup(obg);
    }


    public int insertObjectGroup(String name, String desc, int companyId) throws AustinException {
        return accessHandler.insertObjectGroup(name, desc, companyId);
    }


    public int updateObjectGroup(GenSecObgObjectGroup obg) throws AustinException {
        return accessHandler.updateObjectGroup(obg);
    }


    public boolean deleteObjectGroup(GenSecObgObjectGroup obg)
            throws AustinException {
        return accessHandler.deleteObjectGroup(obg);
    }


    public boolean deleteObjectGroup(int obg_id) throws AustinException {
        return accessHandler.deleteObjectGroup(obg_id);
    }


    /**
     * Links an object type to an object group for one company and returns the handler's int
     * result.
     */
    public int insertObjectGroupMap(int companyId, int objectGroupId, int objectTypeId)
            throws AustinException {
        return accessHandler.insertObjectGroupMap(companyId, objectGroupId, objectTypeId);
    }


    /**
     * default_obg is passed as a string, not an object-group id, so its format is defined by the
     * handler.
     */
    public int insertObjectType(String name, String desc, String default_obg)
            throws AustinException {
        return accessHandler.insertObjectType(name, desc, default_obg);
    }


    public int insertObjectAction(String name, String desc, int obj_type_id,
                                  String cmp_type, String default_obg)
            throws AustinException {
        return accessHandler.insertObjectAction(name, desc, obj_type_id, cmp_type, default_obg);
    }


    /**
     * Without object_group_id the handler picks the group; the overload below names it explicitly,
     * and the same pattern runs through the update, replace, insert and remove methods that
     * follow.
     */
    public void insertAllObjectActionsForRole(int cmp_id, int rol_id)
            throws AustinException {
        accessHandler.insertAllObjectActionsForRole(cmp_id, rol_id);
    }


    public void insertAllObjectActionsForRole(int cmp_id, int rol_id, int object_group_id)
            throws AustinException {
        accessHandler.insertAllObjectActionsForRole(cmp_id, rol_id, object_group_id);
    }


    /**
     * update and replace take the same arguments but reach different handler methods; how each
     * treats actions already held by the role is up to the handler.
     */
    public void updateObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs)
            throws AustinException {
        accessHandler.updateObjectActionsForRole(cmp_id, rol_id, oacs);
    }


    public void replaceObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs)
            throws AustinException {
        accessHandler.replaceObjectActionsForRole(cmp_id, rol_id, oacs);
    }


    public void updateObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id)
            throws AustinException {
        accessHandler.updateObjectActionsForRole(cmp_id, rol_id, oacs, object_group_id);
    }


    public void replaceObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id)
            throws AustinException {
        accessHandler.replaceObjectActionsForRole(cmp_id, rol_id, oacs, object_group_id);
    }


    /**
     * Works on an object group's object types for a company, using the object types of the action
     * records passed in.
     */
    public void updateObjectTypesForObjectGroup(int cmp_id, GenSecOacObjectAction[] oacs, int object_group_id)
            throws AustinException {
        accessHandler.updateObjectTypesForObjectGroup(cmp_id, oacs, object_group_id);
    }


    public void updateObjectTypeForObjectGroup(int cmp_id, int obt_id, int object_group_id) throws AustinException {
        accessHandler.updateObjectTypeForObjectGroup(cmp_id, obt_id, object_group_id);
    }


    /**
     * The byte array is passed as the same reference, so any change the handler makes to it is
     * visible to the caller afterwards.
     */
    public void setAllScreenActions(byte[] current_ba, boolean flag) {
        accessHandler.setAllScreenActions(current_ba, flag);
    }


    /**
     * Array form of insertObjectActionForRole; the single-id forms follow further down.
     */
    public void insertObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs)
            throws AustinException {
        accessHandler.insertObjectActionsForRole(cmp_id, rol_id, oacs);
    }


    public void insertObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id)
            throws AustinException {
        accessHandler.insertObjectActionsForRole(cmp_id, rol_id, oacs, object_group_id);
    }


    /**
     * Tests one object-action id against a company and role, and declares AustinException, unlike
     * the hasAccess checks below.
     */
    public boolean hasObjectActionForRole(int cmp_id, int rol_id, int oac_id)
            throws AustinException {
        return accessHandler.hasObjectActionForRole(cmp_id, rol_id, oac_id);
    }


    public void insertObjectActionForRole(int cmp_id, int rol_id, int oac_id)
            throws AustinException {
        accessHandler.insertObjectActionForRole(cmp_id, rol_id, oac_id);
    }


    public void insertObjectActionForRole(int cmp_id, int rol_id, int oac_id, int object_group_id)
            throws AustinException {
        accessHandler.insertObjectActionForRole(cmp_id, rol_id, oac_id, object_group_id);
    }


    /**
     * Without an array, this overload passes only company and role, so which actions are removed
     * is left to the handler.
     */
    public void removeObjectActionsForRole(int cmp_id, int rol_id)
            throws AustinException {
        accessHandler.removeObjectActionsForRole(cmp_id, rol_id);
    }


    public void removeObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs)
            throws AustinException {
        accessHandler.removeObjectActionsForRole(cmp_id, rol_id, oacs);
    }


    public void removeObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id)
            throws AustinException {
        accessHandler.removeObjectActionsForRole(cmp_id, rol_id, oacs, object_group_id);
    }


    public void removeObjectActionForRole(int cmp_id, int rol_id, int oac_id)
            throws AustinException {
        accessHandler.removeObjectActionForRole(cmp_id, rol_id, oac_id);
    }


    public void removeObjectActionForRole(int cmp_id, int rol_id, int oac_id, int object_group_id)
            throws AustinException {
        accessHandler.removeObjectActionForRole(cmp_id, rol_id, oac_id, object_group_id);
    }


    /**
     * Returns the handler's byte array for the role; the overload below narrows it to one object
     * group.
     */
    public byte[] getCurrentByteArrayForRole(int rol_id) {
        return accessHandler.getCurrentByteArrayForRole(rol_id);
    }


    public byte[] getCurrentByteArrayForRole(int rol_id, int object_group_id) {
        return accessHandler.getCurrentByteArrayForRole(rol_id, object_group_id);
    }


    public ObjectTypeSecurityEntity getObjectTypeSecurityEntity(int object_action_id) {
        return accessHandler.getObjectTypeSecurityEntity(object_action_id);
    }


    /**
     * The default group is available both as an object and, through the method below, as a bare
     * id.
     */
    public GenSecObgObjectGroup getDefaultObjectGroup() {
        return accessHandler.getDefaultObjectGroup();
    }


    public int getDefaultObjectGroupId() {
        return accessHandler.getDefaultObjectGroupId();
    }


    /**
     * new_access is a string whose format belongs to the handler; getObjectAccessForRole returns
     * strings of the same kind.
     */
    public void updateObjectAccess(int cmp_id, int rol_id, String new_access)
            throws AustinException {
        accessHandler.updateObjectAccess(cmp_id, rol_id, new_access);
    }


    public void updateObjectAccess(int cmp_id, int rol_id, String new_access, int object_group_id)
            throws AustinException {
        accessHandler.updateObjectAccess(cmp_id, rol_id, new_access, object_group_id);
    }


    /**
     * One overload declares AustinException and the group-scoped one below does not, so their
     * failure handling differs for callers.
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int company_id)
            throws AustinException {
        return accessHandler.getObjectTypeActionsForCompany(company_id);
    }


    public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int company_id, int object_group_id) {
        return accessHandler.getObjectTypeActionsForCompany(company_id, object_group_id);
    }


    public String getObjectAccessForRole(int role_id) {
        return accessHandler.getObjectAccessForRole(role_id);
    }


    /**
     * Returns a "combined" access string from the handler, while getObjectAccessForRole above
     * returns the plain one; the hasCombinedAccess check further down is its counterpart.
     */
    public String getCombinedObjectAccessForRole(int role_id) {
        return accessHandler.getCombinedObjectAccessForRole(role_id);
    }


    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int role_id) {
        return accessHandler.getObjectTypeActionsForRole(role_id);
    }


    public String getObjectAccessForRole(int role_id, int object_group_id) {
        return accessHandler.getObjectAccessForRole(role_id, object_group_id);
    }


    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int role_id, int object_group_id) {
        return accessHandler.getObjectTypeActionsForRole(role_id, object_group_id);
    }


    /**
     * Looks up object actions by user and company, rather than by role as in the methods above.
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForUser(int user_id, int company_id) {
        return accessHandler.getObjectTypeActionsForUser(user_id, company_id);
    }


    public GenSecOacObjectAction[] getObjectTypeActionsForUser(int user_id, int company_id, int object_group_id) {
        return accessHandler.getObjectTypeActionsForUser(user_id, company_id, object_group_id);
    }


    /**
     * Returns a raw ArrayList built by the handler for an object type within a group.
     */
    public ArrayList getObjectTypeActionIdListForObjectGroup(int object_type, int object_group_id)
            throws AustinException {
        return accessHandler.getObjectTypeActionIdListForObjectGroup(object_type, object_group_id);
    }


    /**
     * Access check for a named user and company, not for the current user as in the shorter
     * hasAccess forms.
     */
    public boolean hasAccess(int user_id, int company_id, int oacId) {
        return accessHandler.hasAccess(user_id, company_id, oacId);
    }


    public boolean hasAccess(int user_id, int company_id, int oacId, int object_group_id) {
        return accessHandler.hasAccess(user_id, company_id, oacId, object_group_id);
    }


    /**
     * Same arguments as hasAccess above but a different handler method; keep the two apart when
     * changing callers.
     */
    public boolean hasAccessToObjectActionForUser(int user_id, int company_id, int oacId) {
        return accessHandler.hasAccessToObjectActionForUser(user_id, company_id, oacId);
    }


    public boolean hasAccessToObjectActionForUser(int user_id, int company_id, int oacId, int object_group_id) {
        return accessHandler.hasAccessToObjectActionForUser(user_id, company_id, oacId, object_group_id);
    }


    /**
     * Role-based check; hasCombinedAccessToObjectActionForRole below checks the same pair against
     * the combined access.
     */
    public boolean hasAccessToObjectActionForRole(int role_id, int oacId) {
        return accessHandler.hasAccessToObjectActionForRole(role_id, oacId);
    }


    public boolean hasCombinedAccessToObjectActionForRole(int role_id, int oacId) {
        return accessHandler.hasCombinedAccessToObjectActionForRole(role_id, oacId);
    }


    public boolean hasAccessToObjectActionForRole(int role_id, int oacId, int object_group_id) {
        return accessHandler.hasAccessToObjectActionForRole(role_id, oacId, object_group_id);
    }


    /**
     * Turns an access string back into object-action records through the handler.
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForObjectAccess(String access) {
        return accessHandler.getObjectTypeActionsForObjectAccess(access);
    }


    public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int roleId)
            throws AustinException {
        return accessHandler.getSystemWideObjectTypeActionsForRole(roleId);
    }


    public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int roleId)
            throws AustinException {
        return accessHandler.getScreenObjectTypeActionsForRole(roleId);
    }


    public GenSecOacObjectAction[] getDefaultGroupSpecificObjectTypeActionsForRole(int roleId)
            throws AustinException {
        return accessHandler.getDefaultGroupSpecificObjectTypeActionsForRole(roleId);
    }


    /**
     * Checks oacId against an access string supplied by the caller, instead of loading one for a
     * user or role.
     */
    public boolean hasAccessToObjectAction(String access, int oacId) {
        return accessHandler.hasAccessToObjectAction(access, oacId);
    }


    /**
     * Argument order here is user, company, group, action, whereas hasAccess takes user, company,
     * action, group; swapping them compiles without error because all four are int.
     */
    public boolean hasAccessToObjectAction(int user_id, int cmp_id, int object_group_id, int oacId) {
        return accessHandler.hasAccessToObjectAction(user_id, cmp_id, object_group_id, oacId);
    }


    /**
     * Returns a plain Object, so the caller must know what type the handler produces.
     */
    public Object getSelectBeanSecurityObject(int object_action_id) {
        return accessHandler.getSelectBeanSecurityObject(object_action_id);
    }


    public boolean hasRole(int roleId) {
        return accessHandler.hasRole(roleId);
    }


    /**
     * Checks the given user; the one-argument form above leaves the user to the handler.
     */
    public boolean hasRole(int userId, int roleId) {
        return accessHandler.hasRole(userId, roleId);
    }


    /**
     * Takes no arguments, like isAdmin below; both answers come from the access handler.
     */
    public boolean isTrigoAdmin() {
        return accessHandler.isTrigoAdmin();
    }


    public boolean isAdmin() {
        return accessHandler.isAdmin();
    }


    public boolean isAdminRole(int role_id) {
        return accessHandler.isAdminRole(role_id);
    }


    /**
     * Also run by setEffCmpUsingId and setEffCmpUsingCode after they switch the effective company.
     */
    public void initializeSecurityAccessInfo() throws AustinException {
        accessHandler.initializeSecurityAccessInfo();
    }


    /**
     * Returns a raw HashMap from the handler; its keys and values are set by the handler.
     */
    public HashMap getSecurityAccessInfo() {
        return accessHandler.getSecurityAccessInfo();
    }


    /**
     * al_oacs is a raw ArrayList passed as is; the handler builds the returned message text.
     */
    public String generatePrivilegeMessages(int roleId, int obgId, ArrayList al_oacs) {
        return accessHandler.generatePrivilegeMessages(roleId, obgId, al_oacs);
    }


    /**
     * Each attribute getter below calls authenticationHandler.getUserData() again, so it reflects
     * whatever user data the handler holds at the moment of the call, not the userData field.
     */
    public int getLogFlag() {
        return authenticationHandler.getUserData().getLogFlag();
    }

    public String getLdapFlag() {
        return authenticationHandler.getUserData().getLdapFlag();
    }

    public int getUserId() {
        return authenticationHandler.getUserData().getUserId();
    }


    public String getUserEmail() {
        return authenticationHandler.getUserData().getUserEmail();
    }


    public String getUserTitle() {
        return authenticationHandler.getUserData().getUserTitle();
    }


    public String getUserPhone() {
        return authenticationHandler.getUserData().getUserPhone();
    }


    public String getUserFax() {
        return authenticationHandler.getUserData().getUserFax();
    }


    public String getUserAddress() {
        return authenticationHandler.getUserData().getUserAddress();
    }


    public String getUsername() {
        return authenticationHandler.getUserData().getUsername();
    }


    /**
     * Returns the password held in the handler's user data as is; nothing here encodes or masks
     * it.
     */
    public String getPassword() {
        return authenticationHandler.getUserData().getPassword();
    }


    public String getFirstName() {
        return authenticationHandler.getUserData().getFirstName();
    }


    public String getLastName() {
        return authenticationHandler.getUserData().getLastName();
    }


    public int getCompanyId() {
        return authenticationHandler.getUserData().getCompanyId();
    }


    public String getCompanyName() {
        return authenticationHandler.getUserData().getCompanyName();
    }


    public String getCompanyCode() {
        return authenticationHandler.getUserData().getCompanyCode();
    }


    public String getCompanyDir() {
        return authenticationHandler.getUserData().getCompanyDir();
    }


    /**
     * The Eff* getters read the effective company, which the setEffCmp* methods further down can
     * switch, while getCompanyId and its neighbours read the user's own company.
     */
    public int getEffCmpId() {
        return authenticationHandler.getUserData().getEffCmpId();
    }


    public String getEffCmpName() {
        return authenticationHandler.getUserData().getEffCmpName();
    }


    public String getEffCmpCode() {
        return authenticationHandler.getUserData().getEffCmpCode();
    }


    public String getEffCompanyDir() {
        return authenticationHandler.getUserData().getEffCompanyDir();
    }


    public String getNotifyEmail() {
        return authenticationHandler.getUserData().getNotifyEmail();
    }


    /**
     * Uses the ctx argument, not the ctx field set by initContext, so a caller may pass a
     * different context.
     */
    public List getOrganizationIdsAndTrees(AustinContext ctx, int versionId) {
        return authenticationHandler.getUserData().getOrganizationIdsAndTrees(ctx, versionId);
    }


    /**
     * Each setter writes into the handler's current user data object; none of them calls
     * updateUserProfile or any other handler method.
     */
    public void setUserId(int user_id) {
        authenticationHandler.getUserData().setUserId(user_id);
    }

    public void setActive(String active) {
        authenticationHandler.getUserData().setActive(active);
    }

    public void setUsername(String username) {
        authenticationHandler.getUserData().setUsername(username);
    }


    public void setPassword(String password) {
        authenticationHandler.getUserData().setPassword(password);
    }


    public void setFirstName(String first_name) {
        authenticationHandler.getUserData().setFirstName(first_name);
    }


    public void setLastName(String last_name) {
        authenticationHandler.getUserData().setLastName(last_name);
    }


    public void setCompanyId(int company_id) {
        authenticationHandler.getUserData().setCompanyId(company_id);
    }


    public void setCompanyName(String company_name) {
        authenticationHandler.getUserData().setCompanyName(company_name);
    }


    public void setCompanyCode(String company_code) {
        authenticationHandler.getUserData().setCompanyCode(company_code);
    }


    public void setCompanyDir(String company_dir) {
        authenticationHandler.getUserData().setCompanyDir(company_dir);
    }


    public void setLogFlag(int log_flag) {
        authenticationHandler.getUserData().setLogFlag(log_flag);
    }


    /**
     * Changes the flag on the current user data only; setLdapFlag(int, String) further down goes
     * through the authentication handler for a given user id instead.
     */
    public void setLdapFlag(String sLdapflag) {
        authenticationHandler.getUserData().setLdapFlag(sLdapflag);
    }


    public void setUserEmail(String user_email) {
        authenticationHandler.getUserData().setUserEmail(user_email);
    }


    public void setUserTitle(String user_title) {
        authenticationHandler.getUserData().setUserTitle(user_title);
    }


    public void setUserPhone(String user_phone) {
        authenticationHandler.getUserData().setUserPhone(user_phone);
    }


    public void setUserFax(String user_fax) {
        authenticationHandler.getUserData().setUserFax(user_fax);
    }


    public void setUserAddress(String user_address) {
        authenticationHandler.getUserData().setUserAddress(user_address);
    }


    public void setNotifyEmail(String notify_email) {
        authenticationHandler.getUserData().setNotifyEmail(notify_email);
    }


    /**
     * Sets the id field only, with no handler call; setEffCmpUsingId and setEffCmpUsingCode are
     * the methods that also rebuild access info.
     */
    public void setEffCmpId(int effCmpId) {
        authenticationHandler.getUserData().setEffCmpId(effCmpId);
    }


    public void setEffCmpName(String eff_company_name) {
        authenticationHandler.getUserData().setEffCmpName(eff_company_name);
    }


    public void setEffCmpCode(String eff_company_code) {
        authenticationHandler.getUserData().setEffCmpCode(eff_company_code);
    }


    public void setEffCmpDir(String eff_company_dir) {
        authenticationHandler.getUserData().setEffCmpDir(eff_company_dir);
    }


    /**
     * Unlike setEffCmpUsingId and setEffCmpUsingCode, this does not re-run
     * initializeSecurityAccessInfo on the access handler.
     */
    public boolean reallySetEffCmpId(int newCmpId) throws AustinException {
        return authenticationHandler.reallySetEffCmpId(newCmpId);
    }


    public boolean setEffCmpUsingId(int newCmpId) throws AustinException {
        authenticationHandler.setEffCmpUsingId(newCmpId);
        accessHandler.initializeSecurityAccessInfo();
        return authenticationHandler.setEffCmpUsingId(newCmpId);
    }


    public boolean setEffCmpUsingCode(String newCmpCode) throws AustinException {
        // The switch result is captured before the access info is rebuilt.
        boolean success = authenticationHandler.setEffCmpUsingCode(newCmpCode);
        // Runs whether or not the switch succeeded; if it throws, the caller gets the
        // AustinException and the captured result is lost.
        accessHandler.initializeSecurityAccessInfo();
        return success;
    }


    /**
     * The plain form; resetEncryptedPasswordForUser below takes a password that is already
     * encrypted, and both return the handler's int.
     */
    public int resetPasswordForUser(int userId, String nPasswd) throws AustinException {
        return authenticationHandler.resetPasswordForUser(userId, nPasswd);
    }


    public int resetEncryptedPasswordForUser(int userId, String nPasswd) throws AustinException {
        return authenticationHandler.resetEncryptedPasswordForUser(userId, nPasswd);
    }


    /**
     * Works on a stored user by id, while setActive above changes only the current user data.
     */
    public int setActiveForUser(int userId, String active) throws AustinException {
        return authenticationHandler.setActiveForUser(userId, active);
    }


    public int setLdapFlag(int userId, String sEnabled) throws AustinException {
        return authenticationHandler.setLdapFlag(userId, sEnabled);
    }


    public int setLdapFax(int userId, String fax) throws AustinException {
        return authenticationHandler.setLdapFax(userId, fax);
    }


    public int setLdapPhone(int userId, String phone) throws AustinException {
        return authenticationHandler.setLdapPhone(userId, phone);
    }


    public int setLdapAddress(int userId, String address) throws AustinException {
        return authenticationHandler.setLdapAddress(userId, address);
    }


    /**
     * Takes the old password as well as the new one, unlike the reset methods, so the handler can
     * check it.
     */
    public int changePasswordForUser(int userId, String oPasswd, String nPasswd) throws AustinException {
        return authenticationHandler.changePasswordForUser(userId, oPasswd, nPasswd);
    }


    /**
     * The int result and how the profile is stored are both set by the handler.
     */
    public int updateUserProfile(IUserData userProf) throws AustinException {
        return authenticationHandler.updateUserProfile(userProf);
    }


    public IUserData getUserProfile(int userId) throws AustinException {
        return authenticationHandler.getUserProfile(userId);
    }


    /**
     * Takes organization and tree ids but no password; the returned int comes from the handler.
     */
    public int addUser(String nUserName, String nFirstName, String nLastName, int organizationId, int organizationTreeId) throws AustinException {
        return authenticationHandler.addUser(nUserName, nFirstName, nLastName, organizationId, organizationTreeId);
    }


    /**
     * Answered by the authentication handler, while hasRole goes to the access handler.
     */
    public boolean hasARole(int userId) {
        return authenticationHandler.hasARole(userId);
    }


    /**
     * Returns a String from the handler rather than a success flag.
     */
    public String deleteUser(int userId) throws AustinException {
        return authenticationHandler.deleteUser(userId);
    }


    /**
     * Reads and writes a flag on the handler's current user data, not on the userData field.
     */
    public boolean isValid() {
        return authenticationHandler.getUserData().isValid();
    }


    public void setValid(boolean valid) {
        authenticationHandler.getUserData().setValid(valid);
    }


    /**
     * Locale lookups and resetLocaleCache go to the access handler, so clearing that cache does
     * not touch the user-setting cache cleared by dropCache.
     */
    public Set getValidLocalesForUserForCatalog(int ctg_id) throws AustinException {
        return accessHandler.getValidLocalesForUserForCatalog(ctg_id);
    }


    public Set getValidLocalesForUserForCategoryTree(int ctr_id) throws AustinException {
        return accessHandler.getValidLocalesForUserForCategoryTree(ctr_id);
    }


    public Set getCompanyLocales() throws AustinException {
        return accessHandler.getCompanyLocales();
    }


    public void resetLocaleCache() {
        accessHandler.resetLocaleCache();
    }


    /**
     * Returns the handler's MultiTypeList of the groups that include the given object action.
     */
    public MultiTypeList getObjectGroupsWithObjectAction(int oac_id) throws AustinException {
        return accessHandler.getObjectGroupsWithObjectAction(oac_id);
    }


    /**
     * The flag is checked by the handler's user data; its meaning is set there.
     */
    public boolean isNotificationOn(int flag) {
        return authenticationHandler.getUserData().isNotificationOn(flag);
    }


    //  User Setting methods

    public IUserSetting directGetUserSetting(int user_id,
                                              String setting,
                                              String instance)
            throws AustinException {
        // The direct* methods name the user explicitly, so they can read or change the settings of
        // any user id, not only the current one.
        return userSettingMgr.directGetUserSetting(user_id, setting, instance);
    }

    public String directGetUserSettingValue(int user_id,
                                            String setting,
                                            String instance)
            throws AustinException {
        return userSettingMgr.directGetUserSettingValue(user_id, setting, instance);
    }

    public IUserSetting[] directGetUserSettingSet(int user_id,
                                                  String setting)
            throws AustinException {
        return userSettingMgr.directGetUserSettingSet(user_id, setting);
    }

    public IUserSetting[] directGetUserSettingAll(int user_id)
            throws AustinException {
        return userSettingMgr.directGetUserSettingAll(user_id);
    }

    public void directSetUserSettingValue(int user_id,
                                          String setting,
                                          String instance,
                                          String value)
            throws AustinException {
        userSettingMgr.directSetUserSettingValue(user_id, setting, instance, value);
    }


    public void directDeleteUserSetting(int user_id,
                                         String setting,
                                         String instance)
            throws AustinException {
        userSettingMgr.directDeleteUserSetting(user_id, setting, instance);
    }

    public void directDeleteUserSettingSet(int user_id,
                                           String setting)
            throws AustinException {
        userSettingMgr.directDeleteUserSettingSet(user_id, setting);
    }

    public void directDeleteUserSettingAll(int user_id)
            throws AustinException {
        userSettingMgr.directDeleteUserSettingAll(user_id);
    }


    /**
     * test_only is passed through and the handler's boolean is returned; this method declares no
     * checked exception.
     */
    public boolean initializeUserSetting(int user_id, boolean test_only) {
        return userSettingMgr.initializeUserSetting(user_id, test_only);
    }


    /**
     * Clears the user-setting manager's cache only; the access and role caches come from
     * getAccessCache and getRoleCache at the end.
     */
    public void dropCache() throws AustinException {
        userSettingMgr.dropCache();
    }


    /**
     * These forms take no user id, so the user they act on is decided inside userSettingMgr, which
     * was built from this context's ctx.
     */
    public IUserSetting getUserSetting(String setting,
                                       String instance)
            throws AustinException {
        return userSettingMgr.getUserSetting(setting, instance);
    }


    public String getUserSettingValue(String setting,
                                      String instance)
            throws AustinException {
        return userSettingMgr.getUserSettingValue(setting, instance);
    }

    public IUserSetting[] getUserSettingSet(String setting)
            throws AustinException {
        return userSettingMgr.getUserSettingSet(setting);
    }

    public IUserSetting[] getUserSettingAll()
            throws AustinException {
        return userSettingMgr.getUserSettingAll();
    }

    public void setUserSettingValue(String setting,
                                    String instance,
                                    String value)
            throws AustinException {
        userSettingMgr.setUserSettingValue(setting, instance, value);
    }


    public void deleteUserSetting(String setting,
                                  String instance)
            throws AustinException {
        userSettingMgr.deleteUserSetting(setting, instance);
    }


    public void deleteUserSettingSet(String setting)
            throws AustinException {
        userSettingMgr.deleteUserSettingSet(setting);
    }


    public void deleteUserSettingAll()
            throws AustinException {
        userSettingMgr.deleteUserSettingAll();
    }


    /**
     * Manual check run: it builds its own AustinContext, starts a transaction, loads one
     * hard-coded user and company pair, prints the username, and commits. Any exception is printed
     * and the transaction rolled back.
     */
    public static void main(String[] s) throws AustinException {
        AustinContext ctx = new AustinContext();
        ctx.getDBContext().useTransaction();
        try {
            System.err.println("gonna get user data");
            // The returned user data is not kept; the username printed next comes from
            // getUsername, which reads the authentication handler's user data.
            ctx.getSecurityContext().getUserData(40011, 40001);
            System.err.println("done getting user data");
            System.err.println(" user info = " + ctx.getSecurityContext().getUsername());
            ctx.getDBContext().commit();
        } catch (Exception e) {
            e.printStackTrace();
            ctx.getDBContext().rollback();
        }
        // Exits with status 1 on both the success and the failure path.
        System.exit(1);
    }


    /**
     * Both cache getters return the access handler's ICache objects directly, so changes made
     * through them act on the handler's caches.
     */
    public ICache getAccessCache() {
        return accessHandler.getAccessCache();
    }

    public ICache getRoleCache() {
        return accessHandler.getRoleCache();
    }

}
