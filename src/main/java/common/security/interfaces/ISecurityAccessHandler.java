/*
 * Declares the role and access model behind one interface: roles and their users per company,
 * object groups and object types, the object actions a role holds in each group, and checks of
 * those actions for the current user, a given user or a role. Many methods come in pairs where the
 * longer form adds an object_group_id. A role's actions appear in three shapes, as
 * GenSecOacObjectAction arrays, as an access String and as a byte array. Most methods that write
 * declare AustinException.
 */
package common.security.interfaces;

import com.ibm.ccd.element.interfaces.ICache;
import common.error.AustinException;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecScuUser;
import common.security.ObjectTypeSecurityEntity;
import common.util.MultiTypeList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Roles, object groups and the object actions they grant, and the access checks on them (see ObjectTypeAccessHandler).
 */
public interface ISecurityAccessHandler
{
    public ICache getAccessCache();

    public ICache getRoleCache();

    /**
     * Declared to throw AustinException, unlike the hasAccess and hasRole checks, which return a
     * plain boolean and so report no checked failure.
     */
    public void initializeSecurityAccessInfo() throws AustinException;

    /**
     * Takes an untyped Object, so only the implementation fixes which kinds of entity it accepts.
     */
    public boolean hasAccess(Object entity);

    /**
     * These forms take no user or company; the forms that take a user and a company are declared
     * further down.
     */
    public boolean hasAccess(int objectActionId, int objectGroupId);

    public boolean hasAccess(int objectActionId);

    public boolean hasRole(int roleId);

    /**
     * The user id is given here; the one-argument form takes no user parameter.
     */
    public boolean hasRole(int userId, int roleId);

    public boolean isTrigoAdmin();

    public boolean isAdmin();

    public boolean isAdminRole(int role_id);

    /**
     * A raw HashMap: no key or value type is declared.
     */
    public HashMap getSecurityAccessInfo();

    public GenSecRolRole getRoleInfo(int roleId) throws AustinException;

    /**
     * Returns an int rather than a GenSecRolRole.
     */
    public int addRole(String role_name, String role_desc) throws AustinException;

    public boolean updateRole(GenSecRolRole role) throws AustinException;

    /**
     * Three delete forms, by role id, by role object, and by company and role id, each reporting a
     * boolean.
     */
    public boolean deleteRole(int role_id) throws AustinException;

    public boolean deleteRole(GenSecRolRole role) throws AustinException;

    public boolean deleteRole(int cmp_id, int role_id) throws AustinException;

    public boolean deleteUserRole(int user_id, int role_id) throws AustinException;

    public GenSecRolRole[] getAllRoles() throws AustinException;

    public GenSecRolRole[] getAllRolesForCompany(int cmp_id) throws AustinException;

    /**
     * Takes no arguments, so the user it works on must come from the implementation's own state.
     */
    public void updateAllRolesForUser() throws AustinException;

    /**
     * The only role writer here that declares no AustinException.
     */
    public void insertRoleForAllAdmins(int role_id, int company_id);

    public int insertRoleForUser(int role_id, int company_id, int user_id) throws AustinException;

    public int getNumberOfUsersForRole(int roleId) throws AustinException;

    public GenSecScuUser[] getUsersInCompany(int companyId) throws AustinException;

    /**
     * getRolesForUser and getRolesForUserCompany take the same parameters and declare no
     * exception; getAllRolesForUser takes no company and does declare AustinException.
     */
    public GenSecRolRole[] getRolesForUser(int userId, int companyId);

    public GenSecRolRole[] getRolesForUserCompany(int userId, int companyId);

    public GenSecRolRole[] getAllRolesForUser(int userId) throws AustinException;

    /**
     * The new roles arrive as a String array, and the result is a String.
     */
    public String modifyUserRoles(int userID, String[] newRoles) throws AustinException;

    public ArrayList getAccessControlGroupNamesForRole(int roleId);

    /**
     * Object groups can be inserted from a GenSecObgObjectGroup or from a name, a description and
     * a company id; both forms return an int.
     */
    public int insertObjectGroup(GenSecObgObjectGroup obg) throws AustinException;

    public int insertObjectGroup(String name, String desc, int companyId) throws AustinException;

    public int insertObjectGroupMap(int companyId, int objectGroupId, int objectTypeId) throws AustinException;

    /**
     * default_obg is a String here, while object group ids elsewhere are ints.
     */
    public int insertObjectType(String name, String desc, String default_obg) throws AustinException;

    public int updateObjectGroup(GenSecObgObjectGroup obg) throws AustinException;

    public boolean deleteObjectGroup(GenSecObgObjectGroup obg) throws AustinException;

    public boolean deleteObjectGroup(int obg_id) throws AustinException;

    public int insertObjectAction(String name, String desc, int obj_type_id, String cmp_type, String default_obg) throws AustinException;

    /**
     * Each writer for a role's actions has a form without and a form with object_group_id: insert
     * all, update, replace, insert listed, insert one, remove all, remove listed and remove one.
     */
    public void insertAllObjectActionsForRole(int cmp_id, int rol_id) throws AustinException;

    public void insertAllObjectActionsForRole(int cmp_id, int rol_id, int object_group_id) throws AustinException;

    public void updateObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs) throws AustinException;

    public void replaceObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs) throws AustinException;

    public void updateObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id) throws AustinException;

    public void replaceObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id) throws AustinException;

    public void updateObjectTypesForObjectGroup(int cmp_id, GenSecOacObjectAction[] oacs, int object_group_id) throws AustinException;

    public void updateObjectTypeForObjectGroup(int cmp_id, int obt_id, int object_group_id) throws AustinException;

    /**
     * Returns nothing, so its effect can reach the caller only through the given array or through
     * shared state.
     */
    public void setAllScreenActions(byte[] current_ba, boolean flag);

    public void insertObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs) throws AustinException;

    public void insertObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id) throws AustinException;

    public boolean hasObjectActionForRole(int cmp_id, int rol_id, int oac_id) throws AustinException;

    public void insertObjectActionForRole(int cmp_id, int rol_id, int oac_id) throws AustinException;

    public void insertObjectActionForRole(int cmp_id, int rol_id, int oac_id, int object_group_id) throws AustinException;

    public void removeObjectActionsForRole(int cmp_id, int rol_id) throws AustinException;

    public void removeObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs) throws AustinException;

    public void removeObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id) throws AustinException;

    public void removeObjectActionForRole(int cmp_id, int rol_id, int oac_id) throws AustinException;

    public void removeObjectActionForRole(int cmp_id, int rol_id, int oac_id, int object_group_id) throws AustinException;

    /**
     * The byte-array shape of a role's actions, with and without an object group.
     */
    public byte[] getCurrentByteArrayForRole(int rol_id);

    public byte[] getCurrentByteArrayForRole(int rol_id, int object_group_id);

    public ObjectTypeSecurityEntity getObjectTypeSecurityEntity(int object_action_id);

    public GenSecObgObjectGroup getDefaultObjectGroup();

    public int getDefaultObjectGroupId();

    /**
     * Takes the access as a String, the same type that getObjectAccessForRole returns and
     * getObjectTypeActionsForObjectAccess reads.
     */
    public void updateObjectAccess(int cmp_id, int rol_id, String new_access) throws AustinException;

    public void updateObjectAccess(int cmp_id, int rol_id, String new_access, int object_group_id) throws AustinException;

    /**
     * Only the form without a group declares AustinException.
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int company_id) throws AustinException;

    public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int company_id, int object_group_id);

    public String getObjectAccessForRole(int role_id);

    /**
     * The Combined forms have no object group variant.
     */
    public String getCombinedObjectAccessForRole(int role_id);

    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int role_id);

    public String getObjectAccessForRole(int role_id, int object_group_id);

    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int role_id, int object_group_id);

    public GenSecOacObjectAction[] getObjectTypeActionsForUser(int user_id, int company_id);

    public GenSecOacObjectAction[] getObjectTypeActionsForUser(int user_id, int company_id, int object_group_id);

    /**
     * Returns a raw ArrayList and declares AustinException, unlike the getters around it.
     */
    public ArrayList getObjectTypeActionIdListForObjectGroup(int object_type, int object_group_id) throws AustinException;

    /**
     * Checks for a given user and company; each pair adds object_group_id.
     */
    public boolean hasAccess(int user_id, int company_id, int objectActionId);

    public boolean hasAccess(int user_id, int company_id, int objectActionId, int object_group_id);

    public boolean hasAccessToObjectActionForUser(int user_id, int company_id, int objectActionId);

    public boolean hasAccessToObjectActionForUser(int user_id, int company_id, int objectActionId, int object_group_id);

    public boolean hasAccessToObjectActionForRole(int role_id, int oacId);

    public boolean hasCombinedAccessToObjectActionForRole(int role_id, int oacId);

    public boolean hasAccessToObjectActionForRole(int role_id, int oacId, int object_group_id);

    /**
     * Turns an access String back into an array of object actions.
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForObjectAccess(String access);

    /**
     * All three views by role declare AustinException.
     */
    public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int roleId) throws AustinException;

    public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int roleId) throws AustinException;

    public GenSecOacObjectAction[] getDefaultGroupSpecificObjectTypeActionsForRole(int roleId) throws AustinException;

    /**
     * One check reads an access String directly; the other takes a user, a company and a group.
     */
    public boolean hasAccessToObjectAction(String access, int oacId);

    public boolean hasAccessToObjectAction(int user_id, int cmp_id, int object_group_id, int oacId);

    /**
     * The declared result is a plain Object.
     */
    public Object getSelectBeanSecurityObject(int object_action_id);

    /**
     * The locale getters return raw Sets and declare AustinException; resetLocaleCache declares
     * none.
     */
    public Set getValidLocalesForUserForCatalog(int ctg_id) throws AustinException;

    public Set getValidLocalesForUserForCategoryTree(int ctr_id) throws AustinException;

    public Set getCompanyLocales() throws AustinException;

    public void resetLocaleCache();

    public MultiTypeList getObjectGroupsWithObjectAction(int oac_id) throws AustinException;

    /**
     * al_oacs is a raw ArrayList, and the result is a String.
     */
    public String generatePrivilegeMessages(int roleId, int obgId, ArrayList al_oacs);
}
