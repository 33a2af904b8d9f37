package common.security.common;

import com.ibm.ccd.element.common.SimpleCache;
import com.ibm.ccd.element.interfaces.ICache;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.db.String1DProcessor;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecOacObjectActionTable;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecObtObjectType;
import common.gendb.GenSecObtObjectTypeTable;
import common.gendb.GenSecOgmObjectGroupMap;
import common.gendb.GenSecOgmObjectGroupMapTable;
import common.gendb.GenSecOrmObjectGroupRoleMap;
import common.gendb.GenSecOrmObjectGroupRoleMapTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenSecUrmUserRoleMap;
import common.gendb.GenSecUrmUserRoleMapTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.security.ObjectTypeInfo;
import common.security.ObjectTypeSecurityEntity;
import common.security.interfaces.ISecurityAccessHandler;
import common.util.BitMapUtils;
import common.util.Checks;
import common.util.Configuration;
import common.util.LocaleUtils;
import common.util.MultiTypeList;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class ObjectTypeAccessHandler implements ISecurityAccessHandler
{
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. " +
        "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication " +
        "or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(ObjectTypeAccessHandler.class.getName());
    private static Logger cacheLogger = Logger.getLogger("cache");

    /**
     * Each handler belongs to one context and reads the user, company and caches through it.
     */
    private AustinContext ctx = null;
    /**
     * Keys are the action ids the current user has in the default group; the values are always the
     * empty NULL_ACCESS marker.
     */
    private HashMap m_hmSecurityEntities=null;
    /**
     * default_obg_id is -1 until it is resolved and is refreshed when the company changes.
     */
    private int	user_id,
                    company_id,
                    default_obg_id=-1;
    private GenSecObgObjectGroup default_obg=null;
    private boolean isTrigoAdmin=false,isAdmin=false;

    private static final String  NULL_ACCESS	= "";

    /** Configuration property holding the initial size of the access cache. */
    private static final String ACCESS_CACHE_SIZE_PROPERTY = "max_accesses_in_cache";
    /** The initial size of the access cache. */
    private static final int m_iInitialSizeForAccessCache = StringUtils.checkInt(Configuration.getValue(ACCESS_CACHE_SIZE_PROPERTY), 500);

    public SimpleCache m_accessCache = new SimpleCache( m_iInitialSizeForAccessCache );

    public ICache getAccessCache()
    {
        return m_accessCache;
    }

	/**
	 * Must build the same key as getObjectAccessForRole(role, group). The entry is overwritten
	 * with null so the next read reloads it.
	 */
	public void removeFromAccessCache(int role_id, int object_group_id)
	{
		String sKey = "[r]" + role_id +  "[o]"  + object_group_id;
		m_accessCache.put(sKey, null);
	}

    /** Configuration property holding the initial size of the role cache */
    private static final String ROLE_CACHE_SIZE_PROPERTY = "max_roles_in_cache";
    /** The initial size of the role cache */
    private static final int m_iInitialSizeForRoleCache = StringUtils.checkInt( Configuration.getValue(ROLE_CACHE_SIZE_PROPERTY), 50 );

    public SimpleCache m_roleCache = new SimpleCache(m_iInitialSizeForRoleCache);

    public ICache getRoleCache()
    {
        return m_roleCache;
    }

    public ObjectTypeAccessHandler(AustinContext con)
    {
        this.ctx = con;
    }

    private HashMap m_userCachedLocales = null;
    private Set m_companyCachedLocales = null;

    /**
     * Must run before any hasAccess call, because those read m_hmSecurityEntities without a null
     * check.
     */
    public void initializeSecurityAccessInfo() throws AustinException
    {
        // loads the roles and access of the current user of the context
        user_id = ctx.getSecurityContext().getUserId();
        company_id = ctx.getCompanyId();

        // Resolves the default group for the context company first, because the action lookup
        // below reads that group.
        default_obg_id = getDefaultObjectGroupId(ctx);

        GenSecOacObjectAction[] actions = getObjectTypeActionsForUser(user_id,company_id);
        // Only the keys matter; membership means the action is granted in the default group.
        m_hmSecurityEntities = new HashMap(actions.length);
        for (int i=0;i<actions.length;i++)
        {
            m_hmSecurityEntities.put(new Integer(actions[i].getId()),NULL_ACCESS);
        }

        // Company 1 users can become global admins. User id -100001, or Admin__access through
        // roles, makes a user an admin of both kinds.
        if (company_id == 1)
        {
            // Once set, the flags are never cleared by later calls.
            if(!isTrigoAdmin)
            {
                isTrigoAdmin = (user_id == -100001) || m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access));
                isAdmin = isTrigoAdmin;
            }

            // Puts Admin__access in the map explicitly so that checks based on the map agree with
            // the flag.
            if (isTrigoAdmin && !m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access)))
            {
                m_hmSecurityEntities.put(new Integer(ObjectActionInfo.Admin__access),NULL_ACCESS);
            }
        }
        else
        {
            // Users of other companies can only be company admins, through Admin__access.
            if (!isAdmin)
            {
                isAdmin = m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access));
            }
        }
    }

    public boolean hasAccess(Object entity)
    {
        ObjectTypeSecurityEntity obj = (ObjectTypeSecurityEntity) entity;
        return hasAccess(obj.getObjectActionId(), obj.getObjectGroupId());
    }


    /**
     * This method checks if the user has permission to this object type action,
     * within the given object group.
     * The result of the check is cached in the short term cache of the session context.
     *
     * @param objectActionId The ID of the object action.
     * @param objectGroupId The ID of the object group.
     *
     * @return True or False, depending on permissions
     */
    public boolean hasAccess(int objectActionId, int objectGroupId)
    {
        // The session short-term cache key combines action and group, so results are shared by
        // every call in this session while the entry lasts.
        String key = "ACCESS" + objectActionId + ":" + objectGroupId;
        // A cached false is returned as well, so a grant that follows is not seen until the entry
        // expires.
        Boolean ret = (Boolean)ctx.getSessionContext().getFromShortTermCache(key);

        if (ret == null)
        {
            // get desired user and company ids
            int user_id = ctx.getSecurityContext().getUserId();
            int company_id = ctx.getCompanyId();

            // get user security properties
            boolean isAdmin = m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access));
            boolean defaultAccess = m_hmSecurityEntities.containsKey(new Integer(objectActionId));

            int oac_id = objectActionId;
            if (isAdmin || isTrigoAdmin() )
            {
                ret = new Boolean(true);
            }
            else if ( objectGroupId == default_obg_id )
            {
                ret = new Boolean(defaultAccess);
            }

            // The stored result is always the answer from the cached per-user lookup in the given
            // group.
            ret = new Boolean(hasAccess(user_id, company_id, objectActionId, objectGroupId));
            ctx.getSessionContext().putInShortTermCache(key, ret);
        }
        return ret.booleanValue();
    }


    /**
     * Checks only the default-group access loaded at initialization; the object group does not
     * matter here.
     */
    public boolean hasAccess(int objectActionId)
    {
        boolean isAdmin = m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access));

        if( isAdmin || isTrigoAdmin() )
            return true;

        boolean defaultAccess = m_hmSecurityEntities.containsKey(new Integer(objectActionId));

        return defaultAccess;
    }


    public boolean hasRole(int roleId)
    {
        return hasRole(ctx.getSecurityContext().getUserId(), roleId);
    }

    /**
     * An unknown user or role, or a lookup that throws, gives false instead of an exception.
     */
    public boolean hasRole(int userId, int roleId)
    {
        //check if the user is valid
        GenSecScuUser user = null;
        try
        {
            user = GenSecScuUserTable.getById(ctx, userId);
        }
        catch (Exception e)
        {}
        if (null == user)
        {
            return false;
        }

        //check if the role is valid
        GenSecRolRole role = null;
        try
        {
            role = GenSecRolRoleTable.getById(ctx, roleId);
        }
        catch (Exception e)
        {}
        if (null == role)
        {
            return false;
        }

        // get assigned user roles
        GenSecRolRole[] userRoles = ctx.getSecurityContext().getRolesForUser(user.getUserId(), user.getCompanyId());
        ArrayList al_userRoles = new ArrayList(userRoles.length);
        for (int r = 0; r < userRoles.length; r++)
        {
            if (null != userRoles[r])
            {
                al_userRoles.add(userRoles[r].getRoleName());
            }
        }
        //check if the role is assigned to the given user
        if (al_userRoles.contains(role.getRoleName()))
        {
            return true;
        }
        return false;
    }

    public boolean isTrigoAdmin()
    {
        return isTrigoAdmin;
    }

    public boolean isAdmin()
    {
        return isAdmin;
    }

    /**
     * This method checks whether or not the given role has admin privileges
     *
     * @param role_id The id of the role to be checked.
     *
     * @return True if the role has admin access
     */
    public boolean isAdminRole(int role_id)
    {
        boolean isAdminRole = ctx.getSecurityContext().hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access);
        return isAdminRole;
    }

    /**
	 * Returns the object action ids the current user has access to
	 */
	public HashMap getSecurityAccessInfo()
	{
		return m_hmSecurityEntities;
	}

    /**
     * This method retrieves a role requested by the role id.
     *
     * @param roleId The id of the role to be retrieved.
     *
     * @return This returns the role bean object containing information about the role
     */
    public GenSecRolRole getRoleInfo(int roleId) throws AustinException
    {
        GenSecRolRole role = GenSecRolRoleTable.getById(ctx, roleId);
        return role;
    }

    /**
     * This method stores a new role with the given name and description
     * for the company of the context.
     *
     * @param role_name The name of the role to be added.
     * @param role_desc The description of the role to be added.
     *
     * @return The id of the role added
     */
    public int addRole(String role_name, String role_desc) throws AustinException
    {
        GenSecRolRole grole = GenSecRolRoleTable.getByRoleName(ctx, role_name, ctx.getCompanyId());
        boolean roleExists = false;
        // Only names within the context company count as duplicates.
        if (grole != null && Checks.isRoleIdValid(grole.getRoleId()))
        {
            // a role with this name already exists
            roleExists = true;

            throw new AustinException(
                ctx.getMessage(ResourceList.SECURITY_ERROR_DUPLICATE_ROLENAME,
                    new Object[] {"" + role_name}));
        }
        if (!roleExists)
        {
            try
            {
                // add role to database
                int nRoleID = GenSecRolRoleTable.getSequence(ctx);
                GenSecRolRole nrole = new GenSecRolRole();
                nrole.setRoleId(nRoleID);
                nrole.setRoleName(role_name);
                nrole.setRoleDesc(role_desc);
                nrole.setCompanyId(ctx.getCompanyId());
                GenSecRolRoleTable.insertAll(ctx, nrole);

                // A new role starts with all company locales for all containers.
                String defaultLocalesForAllContainers = LocaleUtils.getCSVLocaleStringForLocales(ctx.getSecurityContext().getCompanyLocales());
                LocaleUtils.setRoleLocales(ctx, nRoleID, defaultLocalesForAllContainers, null);

                Object args[] = { role_name };
                String roleAddedMsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_ROLEADDED, args);
                Enqueue.enQueueRoleAdded(ctx, roleAddedMsg, role_name);

                return nRoleID;
            }
            catch (Exception e)
            {
                throw new AustinException(
                    ctx.getMessage(ResourceList.SECURITY_ERROR_ADDING_ROLE,
                        new Object[] {role_name}));
            }

        }
        return -1;
    }


    /**
     * This method updates the role information <bold>role_name</bold>,
     * <bold>role_desc</bold> which is obtained from the passed object <bold>role</bold>
     * in the database based on the <bold>role_id</bold> of the role
     *
     * @param role The rolebean object containing the information about the role to be modified.
     *
     * @return This method returns <bold>True</bold>
     */
    public  boolean updateRole(GenSecRolRole role) throws AustinException
    {
        // Copies the four fields into a fresh bean, so only company, id, name and description
        // reach the update.
        GenSecRolRoleTable.updateRole(ctx,
            new GenSecRolRole(role.getCompanyId(),
                              role.getRoleId(),
                              role.getRoleName(),
                              role.getRoleDesc()
            ));

        return true;
    }

    /**
	 * This method deletes the role with role_id <bold>role_id</bold>
	 *
	 * @param role_id The id of the role to be deleted.
	 *
	 * @return This method returns <bold>True</bold>
	 */

	public boolean deleteRole(int role_id) throws AustinException
	{

		GenSecRolRole role = GenSecRolRoleTable.getById(ctx, role_id);
        return deleteRole(role);
    }

    /**
     * This method deletes the given role
     *
     * @param role The rolebean object of the role to be deleted.
     *
     * @return This method returns <bold>True</bold>
     */

    public boolean deleteRole(GenSecRolRole role) throws AustinException
    {
        return deleteRole(role.getCompanyId(), role.getRoleId());
    }

    /**
     * This method deletes the role with role_id <bold>role_id</bold> of the given company
     *
     * @param cmp_id The company id of the role
     * @param role_id The role id of the role that is to be deleted
     *
     * @return This method returns <bold>True</bold>
     */
    public boolean deleteRole(int cmp_id, int role_id) throws AustinException
    {
        GenSecRolRoleTable.delByIdCompany(ctx, cmp_id, role_id);
        return true;
    }

    /**
	 * This method removes the role <bold>role_id</bold> from the user <bold>user_id</bold>
	 * in the effective company
	 *
	 * @param user_id The id of the user.
	 * @param role_id The id of the role to be removed.
	 *
	 * @return This method returns <bold>True</bold>
	 */

	public boolean deleteUserRole(int user_id, int role_id) throws AustinException
	{
        // Removes the mapping in the effective company, which can differ from the context company.
        int company_id = ctx.getSecurityContext().getEffCmpId();

		GenSecUrmUserRoleMapTable.delByCompanyRoleUser(ctx, user_id, company_id, role_id);
		return true;
	}


    /**
	 * This method is used to get all roles that are present.
	 *
	 * @return This method returns an array containing all the roles in the DB
	 */
    public  GenSecRolRole[] getAllRoles() throws AustinException
    {
        GenSecRolRole[] roles = null;
        roles = GenSecRolRoleTable.getAll(ctx);
        return roles;
    }

    /**
     * This method retrieves all the roles for the company requested.
     *
     * @param cmp_id The id of the company for which the roles need to be retrieved.
     *
     * @return An array of the role bean objects containing information about the roles
     */
    public  GenSecRolRole[] getAllRolesForCompany(int cmp_id) throws AustinException
    {
        GenSecRolRole[] roles = null;
        roles = GenSecRolRoleTable.getByCompany(ctx, cmp_id);
        return roles;
    }

    /**
     * This method updates the roles of the current user such that he has all the roles related
     * to the company he belong to
     *
     */
    public void updateAllRolesForUser() throws AustinException
    {
        // get the necessary information passed as parameters
        int user_id = ctx.getSecurityContext().getUserId();
        int company_id = ctx.getSecurityContext().getCompanyId();
        // Company 1 users receive the roles of every company, others only the roles of their own
        // company.
        boolean isTrigoUser = (company_id == 1 ? true : false);

        // get all the roles associated with that company
        GenSecRolRole[] roles = new GenSecRolRole[0];
        try
        {
            if (isTrigoUser)
                roles = getAllRoles();
            else
                roles = GenSecRolRoleTable.getByCompany(ctx, company_id);
        }
        catch (Exception e)
        {
        }
        // now get the roles associated with the user
        int size = 0;
        // Already assigned roles are collected by id so that they are not inserted twice.
        GenSecRolRole[] uRoles = getAllRolesForUser(user_id);
        if ( null != uRoles && uRoles.length > 0) size = uRoles.length;

        HashMap hm_uRoles = new HashMap(size);
        for ( int i=0; i < size; i++ )
        {
            hm_uRoles.put(new Integer(uRoles[i].getRoleId()), "");
        }

        // now add new roles for this user if any
        size = 0;
        if (null != roles && roles.length > 0) size = roles.length;
        for ( int i=0; i < size; i++ )
        {
            int role_id = roles[i].getRoleId();
            int role_cmp_id = roles[i].getCompanyId();

            // Each missing role is inserted with the role's own company. A failure skips that role
            // without stopping the loop.
            if (!hm_uRoles.containsKey(new Integer(role_id)))
            {
                // add the role to this user
                try
                {
                    insertRoleForUser(role_id, role_cmp_id, user_id);
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * This method adds the role to all the administrators of the effective company,
     * and of company 1 if the context company is another one
     *
     * @param role_id The id of the role to be added
     * @param company_id The company id stored with the user role mapping
     */
    public void insertRoleForAllAdmins(int role_id, int company_id)
    {
        GenSecScuUser[] users = new GenSecScuUser[0];
        int size=0;
        try
        {
            // Users of the effective company are checked for Admin__access in the context
            // company's default group.
            users = GenSecScuUserTable.getByCompanyOrderedLastName(ctx, ctx.getSecurityContext().getEffCmpId());
            // calculate array size
            if ( null != users && users.length > 0) size = users.length;
            for(int i=0;i<size;i++)
            {
                if(users[i]== null) continue;

                int user_id = users[i].getUserId();

                boolean isAdminUser = hasAccessToObjectActionForUser(user_id, ctx.getCompanyId(), ObjectActionInfo.Admin__access);
                if(isAdminUser)
                {
                    try
                    {
                        insertRoleForUser(role_id, company_id, user_id);
                    }
                    catch (Exception e)
                    {
                    }
                }
            }

            // if the context company is not company 1, then get the users of company 1 too
            if(ctx.getCompanyId()!=1)
            {
                users = GenSecScuUserTable.getByCompanyOrderedLastName(ctx, 1);
                // calculate array size
                if ( null != users && users.length > 0) size = users.length;
                for(int i=0;i<size;i++)
                {
                    if(users[i]== null) continue;

                    int user_id = users[i].getUserId();

                    boolean isAdminUser = hasAccessToObjectActionForUser(user_id, ctx.getCompanyId(), ObjectActionInfo.Admin__access);
                    if(isAdminUser)
                    {
                        try
                        {
                            insertRoleForUser(role_id, company_id, user_id);
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * This method adds the role to the given user if it is not assigned yet
     *
     * @param role_id The id of the role to be added
     * @param company_id The company id of the user role mapping
     * @param user_id The id of the user
     *
     * @return The result of the insert, or -1 if the role was already assigned
     */
    public int insertRoleForUser(int role_id, int company_id, int user_id) throws AustinException
    {
        // add this role to the user
        GenSecUrmUserRoleMap urm = null;
        // The existing-mapping check makes repeated calls harmless; only a new mapping triggers
        // the event.
        urm = GenSecUrmUserRoleMapTable.getByCompanyRoleUser(ctx, user_id, company_id, role_id);
        int res = -1;
        if ( null == urm )
        {
            urm = new GenSecUrmUserRoleMap();
            urm.setCompanyId( company_id );
            urm.setUserId( user_id );
            urm.setRoleId( role_id );
            res = GenSecUrmUserRoleMapTable.insert(ctx, urm);

            GenSecScuUser user =  GenSecScuUserTable.getById( ctx, user_id );
            // Names fall back to empty strings so that the event can still be queued for unknown
            // ids.
            String user_name = "";
            if(null != user)
            {
                user_name = user.getUsername();
            }
            GenSecRolRole role = GenSecRolRoleTable.getById(ctx, role_id);
            String role_name = "";
            if(null != role)
            {
                role_name = role.getRoleName();
            }

            Object args[] = { user_name, role_name };
            String userRoleAddedmsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_USERROLEADDED, args);
            Enqueue.enQueueUserRoleAdded(ctx, userRoleAddedmsg, user_name, role_name);
		}
        return res;
    }


    /**
     * This method retrieves a count of the number of users in the database contained in this role
     *
     * @param roleId The role Id whose count of users is to be determined
     *
     * @return This returns the number of users contained in the role passed as parameter
     */

    public int getNumberOfUsersForRole(int roleId) throws AustinException
    {
        GenSecUrmUserRoleMap[] urms = GenSecUrmUserRoleMapTable.getByRole(ctx, roleId);
        //calculate users
        int cur_user=0;
        for (int u=0; u< urms.length; u++)
        {
            int user_id = urms[u].getUserId();

            // get current company and user's company
            int cur_company_id = ctx.getSecurityContext().getCompanyId();
            int cur_user_company_id = -1;    // default invalid company id
            // If the lookup throws, this empty bean is used, and its getUsername may be null.
            GenSecScuUser user = new GenSecScuUser();
            try
            {
                user = GenSecScuUserTable.getById(ctx, user_id);
            }catch(Exception e){}

            if (null != user && !user.getUsername().equals("trigo_root") )
            {
                cur_user_company_id = user.getCompanyId();
                // count user if it is in same company as in current security context
                if ( (cur_user_company_id == cur_company_id) ||
                    (cur_company_id == 1) )   // or if the current company is company 1, then count it too
                {
                    cur_user = cur_user + 1;
                }
            }
        }
        return cur_user;
    }

    /**
     * This method gets a list of all the users of the given company
     *
     * @return This returns an array of the users of the company ordered by last name
     */

    public GenSecScuUser[] getUsersInCompany(int companyId) throws AustinException
    {
        GenSecScuUser[] users = GenSecScuUserTable.getByCompanyOrderedLastName(ctx, companyId);
        return users;
    }


    /**
     * This method gets a list of all the roles of the user specified by userId in the given company
     *
     * @return This returns an array of all the roles containing information about the roles
     */
    public GenSecRolRole[] getRolesForUser(int userId, int companyId)
    {
        try
        {
            // Lookup and fill happen under one lock, so two threads never query the same key at
            // the same time.
            synchronized( m_roleCache )
            {
                // Cache key "[u]user[c]company". Nothing in this class removes these entries, so
                // role changes show up only when the entries leave the cache.
                String sKey = "[u]" + userId + "[c]" + companyId;
                GenSecRolRole[] aRoles = (GenSecRolRole[]) m_roleCache.get( sKey );
                if ( null == aRoles )
                {
                    // not in cache, retrieve from database
                    aRoles = (GenSecRolRole[]) QueryExec.rolesForUserCompanyQ( ctx, userId, companyId ).execute( GenSecRolRoleTable.inst() );

                    // put in cache
                    m_roleCache.put( sKey, aRoles );
                }

                return aRoles;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Any failure gives null rather than an exception; callers must check for it.
            return null;
        }
    }

	public GenSecRolRole[] getRolesForUserCompany(int userId, int companyId)
	{
		return getRolesForUser(userId, companyId);
	}

    /**
     * This method gets a list of all the roles of the user specified by userId
     *
     * @param userId The id of the user
     *
     * @return This returns an array of all the roles containing information about the roles
     */
    public GenSecRolRole[] getAllRolesForUser(int userId) throws AustinException
    {
        try
        {
            return (GenSecRolRole[]) QueryExec.rolesForUserIdQ(ctx, userId).execute(
                                       GenSecRolRoleTable.inst());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Null is returned after a failure; callers that index the result directly fail with
        // NullPointerException.
        return null;
    }


	public String modifyUserRoles(int userID, String[] newRoles) throws AustinException
	{
		int companyID = ctx.getSecurityContext().getEffCmpId();

        GenSecScuUser cur_user = GenSecScuUserTable.getById(ctx, userID);
        if (null == cur_user)
        {
          throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USER, new Object[] { "" + userID }));
        }

        String user_name = cur_user.getUsername();

        int adminID = ctx.getSecurityContext().getUserId();

		// Role ids come from the check boxes as strings, so all maps below are keyed by
		// Integer.toString of the id.
		Hashtable ht_roles_in_chkboxes = new Hashtable(1);
		if (newRoles != null)
		{
			ht_roles_in_chkboxes = new Hashtable(newRoles.length + 1);
			for (int rol = 0; rol < newRoles.length; rol++)
			{
				ht_roles_in_chkboxes.put(newRoles[rol], "");
			}
		}

		boolean anythingChanged = false;
		String returnMessage = "";

		GenSecRolRole cRoles[] = new GenSecRolRole[0];
		GenSecRolRole uRoles[] = new GenSecRolRole[0];
		GenSecRolRole aRoles[] = new GenSecRolRole[0];

		try
		{
			cRoles = GenSecRolRoleTable.getByCompany(ctx, companyID);
		}
		catch (Exception e)
		{
			throw new AustinException(
				ctx.getMessage(ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_COMPANY,
					new Object[] {
						"" + companyID }));
		}

		try
		{
			uRoles = getAllRolesForUser(userID);
		}
		catch (Exception e)
		{
			throw new AustinException(
				ctx.getMessage(ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_USER,
					new Object[] {
						"" + userID }));

				}

		// With Security__modify_roles_access every role may be granted; otherwise only the roles
		// the acting user holds.
		if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access))
		{
			try
			{
				aRoles = getAllRoles();
			}
			catch (Exception e)
			{
				throw new AustinException(
					ctx.getMessage(ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_USER,
						new Object[] {
							"" + userID }));
						}
		}

		else
		{
			try
			{
				aRoles = getAllRolesForUser(adminID);
			}

			catch (Exception e)
			{
				throw new AustinException(
					ctx.getMessage(ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_USER,
						new Object[] {
							"" + adminID }));
						}
		}

		Hashtable ht_user = new Hashtable(uRoles.length);
		for (int j = 0; j < uRoles.length; j++)
		{
			int role_id = uRoles[j].getRoleId();
			String role_name = uRoles[j].getRoleName();
			ht_user.put(Integer.toString(role_id), role_name);
		}

		Hashtable ht_admin = new Hashtable(aRoles.length);
		for (int j = 0; j < aRoles.length; j++)
		{
			int role_id = aRoles[j].getRoleId();
			String role_name = aRoles[j].getRoleName();
			ht_admin.put(Integer.toString(role_id), role_name);
		}

		try
		{

			for (int i = 0; i < cRoles.length; i++)
			{
				int role_id = cRoles[i].getRoleId();
				String role_name = cRoles[i].getRoleName();
				int role_cmp_id = cRoles[i].getCompanyId();

				// Admin roles are handled only when this handler's user is an admin, so other
				// users cannot add or remove them.
				boolean isAdminRole = hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access);

				if (!isAdminRole || isAdmin)
				{

					if (ht_roles_in_chkboxes.containsKey(Integer.toString(role_id)) && !ht_user.containsKey(Integer.toString(role_id)))

					{ // Add Role

						// A role is added when the acting user holds it or may modify all roles.
						// The mapping is stored with the role's own company.
						if (ht_admin.containsKey(Integer.toString(role_id)) ||
                            (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)))

						{
							try
							{
								GenSecUrmUserRoleMap urm = new GenSecUrmUserRoleMap();
								urm.setCompanyId(role_cmp_id);
								urm.setUserId(userID);
								urm.setRoleId(role_id);

								GenSecUrmUserRoleMapTable.insert(ctx, urm);

                                Enqueue.enQueueUserRoleAdded(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_ADDED_ROLE, new Object[] { role_name,user_name }), user_name, role_name);

                                returnMessage += (ctx.getMessage(ResourceList.SECURITY_INFO_ADDED_ROLE, new Object[] { escapeHtml(role_name),escapeHtml(user_name) }))+ "<br>";
							}
							catch (Exception e)
							{
								throw new AustinException(
									ctx.getMessage(ResourceList.SECURITY_ERROR_ADDING_ROLE,
										new Object[] {
											role_name,	user_name }));
										}
						}
						// Set even when the permission check above skipped the change.
						anythingChanged = true;

					} //Add Role finish

					else if (!ht_roles_in_chkboxes.containsKey(Integer.toString(role_id)) && ht_user.containsKey(Integer.toString(role_id)))
					{ // Delete Role

						if (ht_admin.containsKey(Integer.toString(role_id)) || (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access) ))
						{
							GenSecUrmUserRoleMap urm = new GenSecUrmUserRoleMap();
							urm.setCompanyId(companyID);
							urm.setUserId(userID);
							urm.setRoleId(role_id);
							try
							{
								// The delete uses the role's own company, matching how the mapping
								// was inserted.
								GenSecUrmUserRoleMapTable.delByCompanyRoleUser(ctx, userID, role_cmp_id, role_id);

								// Removed from the user map so that the company 1 loop below does
								// not handle it a second time.
								ht_user.remove(Integer.toString(role_id));
								returnMessage +=
									(ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_ROLE, new Object[] { escapeHtml(role_name),escapeHtml(user_name) }))+
									"<br>";

                                Enqueue.enQueueUserRoleDeleted(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_ROLE, new Object[] { role_name,user_name }), user_name,role_name);
							}

							catch (Exception e)
							{
								throw new AustinException(
									ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_ROLE,
										new Object[] {
											role_name,
											user_name }));
										}
						}

						anythingChanged = true;
						//Delete Role finish
					}
				}
			}


			// In company 1, the roles of other companies from aRoles are handled too, without the
			// admin-role and permission checks above.
			if (companyID == 1)
			{

				// roles of other companies, for company 1

				for (int i = 0; i < aRoles.length; i++)
				{
					int role_id = aRoles[i].getRoleId();
					String role_name = aRoles[i].getRoleName();
					int role_cmp_id = aRoles[i].getCompanyId();

					// Roles of the current company were already handled in the first loop.
					if (role_cmp_id != ctx.getSecurityContext().getCompanyId())
					{
						if (ht_roles_in_chkboxes.containsKey(Integer.toString(role_id)) && !ht_user.containsKey(Integer.toString(role_id)))

						{ // Add Role
							try
							{
								GenSecUrmUserRoleMap urm = new GenSecUrmUserRoleMap();
								urm.setCompanyId(role_cmp_id);
								urm.setUserId(userID);
								urm.setRoleId(role_id);

								GenSecUrmUserRoleMapTable.insert(ctx, urm);

								returnMessage +=
								(ctx.getMessage(ResourceList.SECURITY_INFO_ADDED_ROLE,
								new Object[]
								{
								escapeHtml(role_name), escapeHtml(user_name) }))+
								"<br>";

                                Enqueue.enQueueUserRoleAdded(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_ADDED_ROLE, new Object[] { role_name,user_name }), user_name, role_name);
							}
							catch (Exception e)
							{
								throw new AustinException(
									ctx.getMessage(ResourceList.SECURITY_ERROR_ADDING_ROLE, new Object[] { role_name, user_name }));
											}
							anythingChanged = true;

						} //Add Role finish

						else if (!ht_roles_in_chkboxes.containsKey(Integer.toString(role_id)) && ht_user.containsKey(Integer.toString(role_id)))

						{ // Delete Role

							GenSecUrmUserRoleMap urm = new GenSecUrmUserRoleMap();
							urm.setCompanyId(companyID);
							urm.setUserId(userID);
							urm.setRoleId(role_id);
							try
							{
								GenSecUrmUserRoleMapTable.delByCompanyRoleUser(ctx, userID, role_cmp_id, role_id);

								ht_user.remove(Integer.toString(role_id));
								returnMessage +=
								(ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_ROLE, new Object[] { escapeHtml(role_name), escapeHtml(user_name) }))+"<br>";

								Enqueue.enQueueUserRoleDeleted(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_ROLE, new Object[] { role_name, user_name }), user_name, role_name);
							}

							catch (Exception e)
							{
								throw new AustinException(
									ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_ROLE, new Object[] { role_name, user_name }));
										}
									anythingChanged = true;
									//Delete Role finish

						}
					}
				}
			}

		}
		catch (Exception e)
		{
			throw new AustinException(
				ctx.getMessage(ResourceList.SECURITY_ERROR_MODIFYING_ROLES_FOR_USER, new Object[] { user_name }));
						}

		if (!anythingChanged)
		{
			// Without changes, the message replaces the collected text; otherwise the text holds
			// one HTML line per change.
			returnMessage = (ctx.getMessage(ResourceList.SECURITY_INFO_NOTHING_MODIFIED, null));
		}

		return returnMessage;
	}


	/**
	* This method is used to get the list of all available object groups for the role identified by roleId
	*
	* @return This method returns a ArrayList object containing object group names
	*/
	public ArrayList getAccessControlGroupNamesForRole(int roleId)
	{
		// Column 0 of the result holds the group names for the role in the context company.
		IQuery query = QueryExec.getObgsByRoleIdQ(ctx, roleId, ctx.getCompanyId());

		String[] acgs = (String[]) query.execute( String1DProcessor.inst() );

		ArrayList al_acgsForRole = new ArrayList( Arrays.asList( acgs ) );
		return al_acgsForRole;
	}

    /**
      * This method stores the given object group, or updates the existing one with the same name.
      *
      * @param obg     The obgbean object containing the information about the object group.
      *
      * @return        The id of the object group
      */

	public int insertObjectGroup(GenSecObgObjectGroup obg) throws AustinException
	{
		return insertObjectGroup(obg.getName(), obg.getDescription(), obg.getCompanyId());
	}

     public int insertObjectGroup(String name, String desc, int companyId) throws AustinException
     {
      // The name is unique per company: an existing group is updated and keeps its id, otherwise a
      // new one is created.
      GenSecObgObjectGroup res = GenSecObgObjectGroupTable.getByName(ctx, name, companyId);
      int obgId = -1;
      if (res == null)
      {
        obgId = GenSecObgObjectGroupTable.getSequence(ctx);
        GenSecObgObjectGroupTable.insertAll(ctx,new GenSecObgObjectGroup(companyId, obgId, name, desc));
      }
      else
      {
        obgId = res.getId();
        res.setName(name);
        res.setDescription(desc);
        res.setCompanyId(companyId);
        GenSecObgObjectGroupTable.updateObjectGroup(ctx, res);
      }
      return obgId;
    }

    public int insertObjectGroupMap(int companyId, int objectGroupId, int objectTypeId) throws AustinException
    {
        int ires = GenSecOgmObjectGroupMapTable.insert(ctx, new GenSecOgmObjectGroupMap(companyId, objectGroupId, objectTypeId));
        return ires;
    }


    public int insertObjectType(String name, String desc, String default_obg) throws AustinException
    {
        // Action types are matched by name alone; the default group flag is set only when a type
        // is created.
        GenSecObtObjectType res = GenSecObtObjectTypeTable.getByObjectTypeName(ctx, name);
        int obtId = -1;
        if (res == null)
        {
            obtId = GenSecObtObjectTypeTable.getSequence(ctx);
            GenSecObtObjectTypeTable.insertAll(ctx,new GenSecObtObjectType(obtId, name, desc, default_obg));
        }
        else
        {
            obtId = res.getId();
            res.setName(name);
            res.setDesc(desc);
            GenSecObtObjectTypeTable.updateObjectType(ctx, res);
        }
        return obtId;
    }

    /**
      * This method updates the given object group in the database.
      *
      * @param obg     The obgbean object containing the information about the object group.
      *
      * @return        The result of the update
      */
    public int updateObjectGroup(GenSecObgObjectGroup obg) throws AustinException
    {
        int obgId = GenSecObgObjectGroupTable.updateObjectGroup(ctx, obg);
        return obgId;
    }

    /**
     * This method deletes the given object group
     *
     * @param obg - The obgbean object containing the information about the object group.
     *
     * @return - This method returns <bold>True</bold>
     */
	public boolean deleteObjectGroup(GenSecObgObjectGroup obg) throws AustinException
	{
        return deleteObjectGroup( obg.getId() );
    }

	/**
	 * Deletes only the group row; role access rows and type mappings are left to the table layer.
	 */
	public boolean deleteObjectGroup(int obg_id) throws AustinException
	{
		GenSecObgObjectGroupTable.delById(ctx, obg_id);
		return true;
	}


    public int insertObjectAction(String name, String desc, int obj_type_id, String cmp_type, String default_obg) throws AustinException
    {
        // Matched by name; on update the default group flag stays as stored.
        GenSecOacObjectAction res = GenSecOacObjectActionTable.getByObjectActionName(ctx, name);
        int oacId = -1;
        if (res == null)
        {
            oacId = GenSecOacObjectActionTable.getSequence(ctx);
            GenSecOacObjectActionTable.insertAll(ctx,new GenSecOacObjectAction(oacId, name, desc, obj_type_id, cmp_type, default_obg));
        }
        else
        {
            oacId = res.getId();
            res.setName(name);
            res.setDesc(desc);
            res.setObjectTypeId(obj_type_id);
            res.setCompanyType(cmp_type);
            GenSecOacObjectActionTable.updateObjectAction(ctx, res);
        }
        return oacId;
    }

    /**
     * convenience method to simultaneously set the bit, as well as other bits that are expected to be co-set
     */
    private void setBit( byte[] current_ba, int oac_id )
    {
        // set the given bit
        BitMapUtils.setBit( current_ba, oac_id );

        // Actions unknown to ObjectActionInfo get only their own bit and no implied bits.
        GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id);
        if (null == object_action)
        {
            return;
        }

        // set any other bits that also are co-set
        if ( oac_id == ObjectActionInfo.Screen__view )
        {
            // set all screens if the bit is set
            setAllScreenActions( current_ba, true );
        }

        if( (oac_id == ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view) && (!BitMapUtils.isBitSet(current_ba, ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view)) )
        {
        	setBit( current_ba, ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view );
        }

        if( (oac_id == ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view) && (!BitMapUtils.isBitSet(current_ba, ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view)) )
        {
        	setBit( current_ba, ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view );
        }

        if( (oac_id == ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view) && (!BitMapUtils.isBitSet(current_ba, ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view)) )
        {
        	setBit( current_ba, ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view );
        }

        if( (oac_id == ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view) && (!BitMapUtils.isBitSet(current_ba, ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view)) )
        {
        	setBit( current_ba, ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view );
        }

        // The chain add_items, then modify_items, then view_items: setting add_items also sets
        // modify_items, which in turn sets view_items.
        if( (oac_id == ObjectActionInfo.Catalog__add_items) )
        {
        	setBit( current_ba, ObjectActionInfo.Catalog__modify_items );
        }

        if( (oac_id == ObjectActionInfo.Catalog__modify_items) )
        {
        	setBit( current_ba, ObjectActionInfo.Catalog__view_items );
        }

        if( (oac_id == ObjectActionInfo.Catalog__differences) )
        {
        	setBit( current_ba, ObjectActionInfo.Catalog__view_items );
        }

        if( (oac_id == ObjectActionInfo.SelectionMembers__add_items) )
        {
        	setBit( current_ba, ObjectActionInfo.SelectionMembers__modify_items );
        }

        if( (oac_id == ObjectActionInfo.SelectionMembers__modify_items) )
        {
        	setBit( current_ba, ObjectActionInfo.SelectionMembers__view_items );
        }
    }

    /**
     * convenience method to unset the bit, as well as other bits that are expected to be co-unset
     */
    private void unsetBit( byte[] current_ba, int oac_id )
    {
        // unset the given bit
        BitMapUtils.unsetBit( current_ba, oac_id );

        GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id);
        if (null == object_action)
        {
            return;
        }
        // Screens are recognised only by the "PAGE_OBJ_" prefix at position 0 of the action name.
        String oac_name = object_action.getName();

        // unset any other bits that also are co-unset
        boolean isScreen = (oac_name.indexOf("PAGE_OBJ_") == 0) ? true : false;
        if ( isScreen )
        {
            BitMapUtils.unsetBit(current_ba, ObjectActionInfo.Screen__view);
        }
    }

    /**
     * convenience method to unset the bit, as well as other bits that are expected to be co-unset
     */
    private void unsetBit( byte[] current_ba, int oac_id, String oac_name )
    {
        // unset the given bit
        BitMapUtils.unsetBit( current_ba, oac_id );

        // unset any other bits that also are co-unset
        boolean isScreen = (oac_name.indexOf("PAGE_OBJ_") == 0) ? true : false;
        if ( isScreen )
        {
            BitMapUtils.unsetBit(current_ba, ObjectActionInfo.Screen__view);
        }
    }

    /**
     * Convenience method to return the access with all object actions set
     * @return The access level for ALL ACCESS
     */
    private String getAdminAccess()
    {
        // Builds a map with every known action set. Implied bits are added too, because setBit is
        // used.
        byte[] current_ba = getDefaultByteArray();
        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();

        int size = al_all_object_actions.size();

        // set all object_actions
        for( int i = 0 ; i < size ; i++ )
        {
            int oac_id = ((Integer) al_all_object_actions.get(i)).intValue();
            setBit( current_ba, oac_id );
        }
        String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );

        return new_access;
    }


    /**
      * This method is used to insert all the object actions for a given role.
      *
      * @param cmp_id   This is the company id
      * @param rol_id   This is the role id for which object action is added
      */
    public void insertAllObjectActionsForRole(int cmp_id, int rol_id) throws AustinException
    {
        byte[] current_ba = getCurrentByteArrayForRole( rol_id );

        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();

        int size = al_all_object_actions.size();

        // set all object_actions for the role available in the database
        for ( int i=0; i < size; i++ )
        {
            // The hex string is stored only after the last action; the string built in earlier
            // iterations is discarded. An empty action list writes nothing.
            int oac_id = ((Integer) al_all_object_actions.get(i)).intValue();
            setBit( current_ba, oac_id );

            String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );

            if( i== size -1 )
            updateObjectAccess( cmp_id, rol_id, new_access );
        }
    }

    public void insertAllObjectActionsForRole( int cmp_id, int rol_id, int object_group_id ) throws AustinException
    {
        byte[] current_ba = getCurrentByteArrayForRole( rol_id );
        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();

        int size = al_all_object_actions.size();
        for ( int i=0; i < size; i++ )
        {
            int oac_id = ( (Integer) al_all_object_actions.get( i ) ).intValue();
            setBit( current_ba, oac_id );

            String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
            if( i== size -1 )
            updateObjectAccess( cmp_id, rol_id, new_access, object_group_id);
        }
    }

    public void updateObjectActionsForRole( int cmp_id, int rol_id, GenSecOacObjectAction[] oacs ) throws AustinException
    {
        // Adds the given actions to the role's current default-group access. An empty array stores
        // nothing.
        byte[] current_ba = getCurrentByteArrayForRole( rol_id );

        // set all object_actions
        int size = oacs.length;
        for ( int i=0; i < size; i++ )
        {
            int oac_id = oacs[i].getId();

            setBit( current_ba, oac_id );

            String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
            if( i== size -1 )
            updateObjectAccess( cmp_id, rol_id, new_access );
        }
    }

    public void replaceObjectActionsForRole( int cmp_id, int rol_id, GenSecOacObjectAction[] oacs ) throws AustinException
    {
        // Replaces the access with exactly the given actions plus their implied bits. The size
        // test always passes, so an empty array stores an all-zero access.
        byte[] current_ba = getDefaultByteArray();

        // set all the object actions
        int size = oacs.length;
        String new_access = "";
        for ( int i=0; i < size; i++ )
        {
            int oac_id = oacs[i].getId();
            setBit( current_ba, oac_id );
        }
        if ( size >= 0 )
        {
            new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
            updateObjectAccess( cmp_id, rol_id, new_access );
        }
    }

    public void updateObjectActionsForRole( int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id ) throws AustinException
    {
        // Adds to the existing access of this role in the given group, not in the default group.
        byte[] current_ba = getCurrentByteArrayForRole( rol_id, object_group_id );

        // set all the object actions
        int size = oacs.length;
        String new_access = "";
        for ( int i=0; i < size; i++ )
        {
            int oac_id = oacs[i].getId();
            setBit( current_ba, oac_id );
        }
        if ( size >= 0 )
        {
            new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
            updateObjectAccess( cmp_id, rol_id, new_access, object_group_id );
        }
    }

    public void replaceObjectActionsForRole( int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id ) throws AustinException
    {
        // Replaces the access in the given group; an empty array clears all bits there.
        byte[] current_ba = getDefaultByteArray();

        // set all the object actions
        int size = oacs.length;
        String new_access = "";

        for ( int i=0; i < size; i++ )
        {
            int oac_id = oacs[i].getId();
            setBit( current_ba, oac_id );
        }
        if ( size >= 0 )
        {
            new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
            updateObjectAccess( cmp_id, rol_id, new_access, object_group_id );
        }
    }

    public void updateObjectTypesForObjectGroup( int cmp_id, GenSecOacObjectAction[] oacs, int object_group_id ) throws AustinException
    {
        // get unique set of object types from the given object actions
        HashMap hm_obts = new HashMap(oacs.length);
        for ( int i = 0; i < oacs.length; i++ )
        {
            int obt_id = oacs[i].getObjectTypeId();
            hm_obts.put( new Integer( obt_id ), "" );
        }
        Set keys = hm_obts.keySet();
        ArrayList al_obts = new ArrayList( keys );

        // now, update the object groups
        for ( int i=0; i < al_obts.size(); i++ )
        {
            int obt_id = ((Integer) al_obts.get(i)).intValue();
            updateObjectTypeForObjectGroup( cmp_id, obt_id, object_group_id );
        }
    }

    /**
      * This method maps the given object type to the object group if it is not mapped yet
      *
      * @param cmp_id	        This is the company id
      * @param obt_id        This is the object type id
      * @param object_group_id       This is the object group id
      *
      */
    public void updateObjectTypeForObjectGroup(int cmp_id, int obt_id, int object_group_id) throws AustinException
    {
        // Mapping is idempotent: an existing group/type pair is left untouched.
        GenSecOgmObjectGroupMap ogm = GenSecOgmObjectGroupMapTable.getByObjectGroupObjectType(ctx, object_group_id, obt_id);
        if( ogm == null)
        {
            ogm = new GenSecOgmObjectGroupMap();
            ogm.setCompanyId( cmp_id );
            ogm.setObjectGroupId( object_group_id );
            ogm.setObjectTypeId( obt_id );
            GenSecOgmObjectGroupMapTable.insert(ctx, ogm);
        }
    }

    /**
     * Checks membership by object equality against the instances from
     * ObjectActionInfo.getObjectAction, so the list must hold those same objects. The result is
     * true when no screen actions exist at all.
     */
    public boolean isAllScreensSet( ArrayList al_oacs )
    {
        boolean allScreensSet = true;

        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();

        int size2 = al_all_object_actions.size();
        for( int j = 0 ; j < size2 ; j++ )
        {
            int oac_id2 = ((Integer) al_all_object_actions.get(j)).intValue();
            GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction( oac_id2 );
            if( null == object_action )
            {
                continue;
            }
            String oac_name = object_action.getName();
            boolean isScreen = false;
            isScreen = ( oac_name.indexOf("PAGE_OBJ_") == 0 ) ? true : false;

            // only screens are checked
            if ( isScreen )
            {
                // Returns on the first missing screen.
                if ( !al_oacs.contains( object_action ) )
                {
                    allScreensSet = false;
                    return allScreensSet;
                }
            }
        }
        return allScreensSet;
    }

    public boolean isAllScreensSet( byte[] current_ba )
    {
        boolean allScreensSet = true;

        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();

        int size2 = al_all_object_actions.size();
        for( int j = 0 ; j < size2 ; j++ )
        {
            int oac_id2 = ((Integer) al_all_object_actions.get(j)).intValue();
            GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction( oac_id2 );
            if( null == object_action )
            {
                continue;
            }
            String oac_name = object_action.getName();
            boolean isScreen = false;
            isScreen = ( oac_name.indexOf("PAGE_OBJ_") == 0 ) ? true : false;

            // only screens are checked
            if ( isScreen )
            {
                if ( !BitMapUtils.isBitSet( current_ba, oac_id2 ) )
                {
                    allScreensSet = false;
                    return allScreensSet;
                }
            }
        }
        return allScreensSet;
    }

    /**
     * Changes only the "PAGE_OBJ_" bits; Screen__view itself is left as it was.
     */
    public void setAllScreenActions( byte[] current_ba, boolean flag )
    {
        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();

        int size2 = al_all_object_actions.size();
        for( int j = 0 ; j < size2 ; j++ )
        {
            int oac_id2 = ((Integer) al_all_object_actions.get(j)).intValue();
            GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction( oac_id2 );
            if( null == object_action )
            {
                continue;
            }
            String oac_name = object_action.getName();
            boolean isScreen = false;
            isScreen = ( oac_name.indexOf("PAGE_OBJ_") == 0 ) ? true : false;

            // only screens are changed
            if ( isScreen )
            {
                if ( flag )
                {
                    BitMapUtils.setBit( current_ba, oac_id2 );
                }
                else
                {
                    BitMapUtils.unsetBit( current_ba, oac_id2 );
                }
            }
        }
    }


    /**
     * This method is used to add the list of object actions to the access of the role
     * in the default object group.
     *
     * @param cmp_id	        This is the company id
     * @param rol_id       This is the role id for which object action is added
     * @param oacs          This is the array of object actions to be assigned
     *
     */
    public void insertObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs) throws AustinException
    {
        // set current access
        byte[] current_ba = getCurrentByteArrayForRole( rol_id );

        // set all the object actions
        int size = oacs.length;
        for ( int i=0; i < size; i++ )
        {
            int oac_id = oacs[i].getId();
            setBit( current_ba, oac_id );
        }

        String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
        updateObjectAccess( cmp_id, rol_id, new_access );
    }

    public void insertObjectActionsForRole( int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id ) throws AustinException
    {
        // set current access
        byte[] current_ba = getCurrentByteArrayForRole( rol_id, object_group_id );

        //set all the object actions
        int size = oacs.length;
        for ( int i=0; i < size; i++ )
        {
            int oac_id = oacs[i].getId();
            setBit( current_ba, oac_id );
        }

        String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
        updateObjectAccess( cmp_id, rol_id, new_access, object_group_id );
    }

    public boolean hasObjectActionForRole(int cmp_id, int rol_id, int oac_id) throws AustinException
    {
        // get current access
        byte[] current_ba = getCurrentByteArrayForRole( rol_id );

        return BitMapUtils.isBitSet( current_ba, oac_id );
    }
    /**
 * This method is used to add the object action to the access of the role in the default object group.
     *
 * @param cmp_id This is the company id
 * @param rol_id This is the role id for which object action is added
 * @param oac_id This is the object action id to be assigned
     */
    public void insertObjectActionForRole(int cmp_id, int rol_id, int oac_id) throws AustinException
    {
        // set current access
        byte[] current_ba = getCurrentByteArrayForRole( rol_id );

        // set latest action
        setBit( current_ba, oac_id );

        String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
        updateObjectAccess( cmp_id, rol_id, new_access );
    }

    public void insertObjectActionForRole(int cmp_id, int rol_id, int oac_id, int object_group_id) throws AustinException
    {
        // set current access
        byte[] current_ba = getCurrentByteArrayForRole( rol_id, object_group_id );

        // set latest action
        setBit( current_ba, oac_id );

        String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
        updateObjectAccess( cmp_id, rol_id, new_access, object_group_id );
    }

    /**
     * This method is used to remove all the object actions from the access of the role
     * in the default object group.
     *
     * @param cmp_id	        This is the company id
     * @param rol_id       This is the role id for which object actions are removed
     *
     */

    public void removeObjectActionsForRole( int cmp_id, int rol_id ) throws AustinException
    {
        byte[] current_ba = getCurrentByteArrayForRole( rol_id );

        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();
        int size = al_all_object_actions.size();
        for ( int i=0; i < size; i++ )
        {
            int oac_id = ((Integer) al_all_object_actions.get(i)).intValue();
            // Clears every known action along with its screen side effect. The access is stored
            // once, after the last action.
            unsetBit( current_ba, oac_id );

            String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
            if ( i == size-1 )
                updateObjectAccess( cmp_id, rol_id, new_access );
        }
    }

    /**
     * This method is used to remove the list of object actions from the access of the role
     * in the default object group.
     *
     * @param cmp_id	        This is the company id
     * @param rol_id       This is the role id for which object actions are removed
     * @param oacs          This is the array of object actions to be removed
     *
     */

    public void removeObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs) throws AustinException
    {
        // set current access
        byte[] current_ba = getCurrentByteArrayForRole( rol_id );

        // unset all the object actions
        int size = oacs.length;
        for ( int i=0; i < size; i++ )
        {
            int oac_id = oacs[i].getId();
            unsetBit( current_ba, oac_id );
        }

        String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
        updateObjectAccess( cmp_id, rol_id, new_access );
    }

    public void removeObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id) throws AustinException
    {
        // set current access
        byte[] current_ba = getCurrentByteArrayForRole( rol_id, object_group_id );

        // unset all the object actions
        int size = oacs.length;
        for ( int i=0; i < size; i++ )
        {
            int oac_id = oacs[i].getId();
            String oac_name = oacs[i].getName();
            // Uses the name from the supplied action, so the screen check works even if
            // ObjectActionInfo does not know the id.
            unsetBit( current_ba, oac_id, oac_name );
        }

        String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
        updateObjectAccess( cmp_id, rol_id, new_access, object_group_id );
    }

    /**
     * This method is used to remove the object action from the access of the role
     * in the default object group.
     *
     * @param cmp_id	        This is the company id
     * @param rol_id       This is the role id for which object action is removed
     * @param oac_id            This is the object action id to be removed
     *
     */

    public void removeObjectActionForRole(int cmp_id, int rol_id, int oac_id) throws AustinException
    {
        // set current access
        byte[] current_ba = getCurrentByteArrayForRole( rol_id );

        // unset current action
        unsetBit( current_ba, oac_id );

        String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
        updateObjectAccess( cmp_id, rol_id, new_access );
    }

    public void removeObjectActionForRole(int cmp_id, int rol_id, int oac_id, int object_group_id) throws AustinException
    {
        // set current access
        byte[] current_ba = getCurrentByteArrayForRole( rol_id, object_group_id );

        // unset current action
        unsetBit( current_ba, oac_id );

        String new_access = BitMapUtils.convertByteArrayToHexString( current_ba );
        updateObjectAccess( cmp_id, rol_id, new_access, object_group_id );
    }

    public byte[] getCurrentByteArrayForRole( int rol_id )
    {
        // get current access
        String current_access = getObjectAccessForRole( rol_id );

        // The access here comes from the role's default object group, not from a group given by
        // the caller.
        byte[] current_ba = new byte[0];
        // could have not yet been assigned any of the object actions yet
        if ( null != current_access && !(current_access.length() == 0) )
        {
            current_ba = getByteArrayForObjectAccess( current_access );
        }
        else  //initialize current access with an empty array
        {
            // initialize with max length
            int max_oac_id = ObjectActionInfo.getMaxObjectActionId();
            // A role without stored access starts from an all-zero map sized for the highest
            // action id, using the same rounding as getByteArrayForObjectAccess.
            int ba_length = max_oac_id/8 + 1*( max_oac_id%8 == 0 ? 0 : 1 );

            current_ba = new byte[ba_length];
        }
        return current_ba;
    }

    public byte[] getCurrentByteArrayForRole( int rol_id, int object_group_id )
    {
        // get current access
        String current_access = getObjectAccessForRole( rol_id, object_group_id );

        byte[] current_ba = new byte[0];
        // Reads through the access cache for this role and group, so a write done without
        // removeFromAccessCache would not be seen here.
        if ( null != current_access && !(current_access.length() == 0) )
        {
            current_ba = getByteArrayForObjectAccess( current_access );
        }
        else  //initialize current access with an empty array
        {
            // initialize with max length
            int max_oac_id = ObjectActionInfo.getMaxObjectActionId();
            int ba_length = max_oac_id/8 + 1*( max_oac_id%8 == 0 ? 0 : 1 );

            current_ba = new byte[ba_length];
        }

        return current_ba;
    }


    /**
     * The entity always points at the default group of the current company.
     */
    public ObjectTypeSecurityEntity getObjectTypeSecurityEntity( int object_action_id )
    {
        ObjectTypeSecurityEntity securityEntity = new ObjectTypeSecurityEntity();
        int default_obg_id = getDefaultObjectGroupId();
        securityEntity.setObjectGroupId( default_obg_id );
        securityEntity.setObjectActionId( object_action_id );
        return securityEntity;
    }

    /**
     * Returns the default object group of the context company, reloading it when the company changed.
     */
    public GenSecObgObjectGroup getDefaultObjectGroup()
    {
        // Reloads when nothing is cached, or when the context company changed since the cached
        // group was loaded.
        if(null == default_obg || null != default_obg && ctx.getCompanyId() != default_obg.getCompanyId() )
        {
            default_obg = getDefaultObjectGroup(ctx);
        }
        return default_obg;
    }

    /**
     * Looks up the default group by its localized name in the default locale, so the stored group
     * name must match that message. Any failure keeps the empty bean created above. The cache
     * field default_obg is overwritten even though this can be another company's group.
     */
    private GenSecObgObjectGroup getDefaultObjectGroup( int cmp_id )
    {
        GenSecObgObjectGroup obg = new GenSecObgObjectGroup();
        try
        {
            obg = GenSecObgObjectGroupTable.getByName( ctx, ctx.getMessageByIdAndLocale(ResourceList.OBJECTGROUPENUM_ENUM_STR_DEFAULT, LocaleContext.getDefaultLocale()), cmp_id );
            default_obg = obg;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return obg;
    }

    private GenSecObgObjectGroup getDefaultObjectGroup( AustinContext ctx )
    {
        GenSecObgObjectGroup obg = new GenSecObgObjectGroup();
        int cmp_id = ctx.getCompanyId();
        try
        {
            obg = GenSecObgObjectGroupTable.getByName( ctx, ctx.getMessageByIdAndLocale(ResourceList.OBJECTGROUPENUM_ENUM_STR_DEFAULT, LocaleContext.getDefaultLocale()), cmp_id );
            default_obg = obg;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return obg;
    }

    /**
     * This method can be used to get the default object group id that was saved during initialization.
     * It checks whether the object group id is valid or not, and if it is not, then retrieve and assign one to it
     *
     * @return The default object group id
     */
    public int getDefaultObjectGroupId()
    {
        // Also reloads when the cached group belongs to another company, so the id follows company
        // switches.
        if( !Checks.isObjectGroupIdValid( default_obg_id ) || null != default_obg && ctx.getCompanyId() != default_obg.getCompanyId() )
        {
            default_obg_id = getDefaultObjectGroupId( ctx );
        }
        return default_obg_id;
    }

    private int getDefaultObjectGroupId( AustinContext ctx )
    {
        // Stays -1 when the lookup fails or returns null.
        int default_obg_id = -1;
        try
        {
            GenSecObgObjectGroup obg = getDefaultObjectGroup( ctx );

            if ( null != obg )
            {
                default_obg_id = obg.getId();
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return default_obg_id;
    }

    public static byte[] getDefaultByteArray()
    {
        byte[] current_ba = new byte[0];

        // initialize with max length
        int max_oac_id = ObjectActionInfo.getMaxObjectActionId();
        // Fresh all-zero map, used by the replace methods so that earlier access is discarded
        // rather than merged.
        int ba_length = max_oac_id/8 + 1*( max_oac_id%8 == 0 ? 0 : 1 );

        current_ba = new byte[ba_length];

        return current_ba;
    }

    /**
     * Recomputes the Screen__view bit from the screen bits. It is set only when every action whose
     * name starts with "PAGE_OBJ_" is set, and cleared otherwise. This keeps the aggregate bit
     * consistent with the individual screen bits before anything is stored.
     */
    private String refreshAccess( String access )
    {
        // get the byte array
        byte[] current_ba = getByteArrayForObjectAccess( access );

        // check if all screens are set
        if ( isAllScreensSet( current_ba ) )
        {
            BitMapUtils.setBit( current_ba, ObjectActionInfo.Screen__view );
        }
        else
        {
            BitMapUtils.unsetBit( current_ba, ObjectActionInfo.Screen__view );
        }
        return BitMapUtils.convertByteArrayToHexString( current_ba );
    }

    /**
     * Stores the access of the role in the default object group.
     *
     * @param cmp_id    The id of the company for which the operation is being performed.
     * @param rol_id    The id of the role for which the changes need to be made.
     * @param new_access The new access hex string
     */
	public void updateObjectAccess(int cmp_id, int rol_id, String new_access) throws AustinException
	{
        // Writes into the group resolved for the context company.
        updateObjectAccess(cmp_id, rol_id, new_access, getDefaultObjectGroupId());
    }


    /**
     * Stores the access of the role in the given object group, split into rows of
     * 4000 characters, and maps the object types of the granted object actions to the group.
     *
     * @param cmp_id    The id of the company for which the operation is being performed.
     * @param rol_id    The id of the role for which the changes need to be made.
     * @param new_access The new access hex string
     * @param object_group_id    The id of the object group for which the changes need to be made.
     */
	public void updateObjectAccess(int cmp_id, int rol_id, String new_access,
	 int object_group_id) throws AustinException
	{
		// first refresh access depending on screen access assignment
        new_access = refreshAccess( new_access );

    // Drops the cached role/group access before writing. Later reads through
    // getObjectAccessForRole(role, group) then reload from the database instead of returning the
    // old string.
    removeFromAccessCache(rol_id, object_group_id);
	// The hex string is stored in rows of at most 4000 characters, each with its own access order
	// starting at 0. For example, 9000 characters give three rows: 0-4000, 4000-8000 and
	// 8000-9000.
	int size = new_access.length() ;
	int no_of_access_entries = size/4000;
	// A partial last chunk still needs its own row, so the count is rounded up.
	if (size%4000 != 0)
	{
		no_of_access_entries++;
	}
  	int total_access_length = new_access.length() ;

  	// The role and group names are looked up only for the queued event text; an unknown id leaves
  	// the name empty.
  	GenSecRolRole role  = GenSecRolRoleTable.getById(ctx,  rol_id );
    String roleNameField = "";
    if(null != role)
    {
        roleNameField = role.getRoleName();
    }

  	GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx,  object_group_id );
    String obgName = "";
    if(null != obg)
        {
        obgName = obg.getName();
    }
	for ( int current_access_order = 0; current_access_order < no_of_access_entries; current_access_order++ )
	{
		int start_index = current_access_order * 4000;
		int end_index = start_index + 4000;

		// The last chunk is cut at the string end so substring never runs past it.
		if ( end_index > total_access_length )
		{
			end_index = total_access_length;
		}
    	String row_access = new_access.substring( start_index, end_index );

    	// An existing row for this company, group, role and order is updated in place; otherwise a
    	// new row is inserted. Each branch queues its own event, added or modified.
    	GenSecOrmObjectGroupRoleMap orm = GenSecOrmObjectGroupRoleMapTable.getByObjectGroupRoleAccessOrder(ctx, cmp_id, object_group_id, rol_id, current_access_order);
    	if ( null == orm )
    	{
    		orm = new GenSecOrmObjectGroupRoleMap();
    		orm.setCompanyId( cmp_id );
    		orm.setRoleId( rol_id );
    		orm.setAccessOrder( current_access_order );
    		orm.setAccess( row_access );
    		orm.setObjectGroupId(object_group_id);

    		// A new row sets every key column here; the access order is what lets the chunks be
    		// joined again when read.
    		GenSecOrmObjectGroupRoleMapTable.insert(ctx, orm );

            Object args[] = { obgName, roleNameField};
            String obgAddedmsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_ROLEOBGADDED, args);
            Enqueue.enQueueRoleObgAdded(ctx, obgAddedmsg, roleNameField, obgName);
        }
    	else
    	{
    		orm.setAccess( row_access );
    		GenSecOrmObjectGroupRoleMapTable.updateAccess(ctx, orm );

            Object args[] = { obgName, roleNameField};
            String obgModifiedmsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_ROLEOBGMODIFIED, args);
            Enqueue.enQueueRoleObgModified(ctx, obgModifiedmsg, roleNameField, obgName);
        }
    }

    // now, insert all the object types
    try
    {
        // get object actions from object action access
        GenSecOacObjectAction[] oacs = getObjectTypeActionsForObjectAccess( new_access );
        // now, add/overwrite the object types
        updateObjectTypesForObjectGroup( cmp_id, oacs, object_group_id );
    }
    catch( Exception e )
    {
        // object type update failures are not passed to the caller
    }
  }




    /**
      * This method retrieves all the object actions for a given company in the default object group.
      *
      * @param company_id  The company id,  for which the object actions are to be returned.
      *
      * @return A GenSecOacObjectAction array containing all the object actions for the company id given.
      */
	public GenSecOacObjectAction[] getObjectTypeActionsForCompany( int company_id ) throws AustinException
	{
        // When no default group is found, the query runs with group id -1.
        String[][] res = (String[][])null;
        int	default_obg_id = -1;
        GenSecObgObjectGroup obg = getDefaultObjectGroup( ctx );

        if( null != obg )
        {
            default_obg_id = obg.getId();
        }
        try
        {
            res = QueryExec.objectAccessForCompany( ctx, company_id, default_obg_id );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        String access = getAccessHexString( res );
        return getObjectTypeActionsForObjectAccess( access );
    }

    /**
     * This method retrieves all the object actions for a given company and object group.
     *
     * @param company_id  The company id,  for which the object actions are to be returned.
     * @param object_group_id  The object group id,  for which the object actions are to be returned.
     *
     * @return A GenSecOacObjectAction array containing all the object actions for the company and object group.
     */
	public GenSecOacObjectAction[] getObjectTypeActionsForCompany( int company_id, int object_group_id )
	{
        String[][] res = (String[][])null;
        try
        {
            res = QueryExec.objectAccessForCompany( ctx, company_id, object_group_id );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        String access = "";
        access = getAccessHexString( res );

        return getObjectTypeActionsForObjectAccess( access );
    }


    /**
     * This method obtains the object action access of the role in the default object group
     * of the role's company.
     *
     * @param role_id The id of the role that is to be queried
     *
     * @return This returns the full access level string for the role
     */
	public String getObjectAccessForRole( int role_id )
	{
		String[][] res = (String[][])null;
        int	default_obg_id = -1;

        try
        {
            // The role's own company decides which default group is read; the context company is
            // used only when the role is unknown.
            int cmp_id = ctx.getCompanyId();
			GenSecRolRole rol = GenSecRolRoleTable.getById(ctx, role_id);
			if(null != rol)
            {
            	cmp_id = rol.getCompanyId();
			}
            GenSecObgObjectGroup obg = getDefaultObjectGroup( cmp_id );
            if(null != obg)
            {
                default_obg_id = obg.getId();
            }

            res = QueryExec.objectAccessForRole( ctx, role_id, default_obg_id );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        String full_access = getAccessHexString( res );
		return full_access;
    }


    /**
     * This method obtains the combined object action access of the role over all
     * object groups assigned to the role.
     *
     * @param role_id The role id
     *
     * @return This returns the combined access level string for the role
     */
    public String getCombinedObjectAccessForRole( int role_id )
    {
        String full_access = "";
        int cmp_id = ctx.getCompanyId();

        // As a side effect this overwrites the default_obg_id field with the default group of the
        // context company.
        GenSecObgObjectGroup obg = getDefaultObjectGroup( cmp_id );

        if( null != obg )
        {
            default_obg_id = obg.getId();
        }

        String[][] acgs = (String[][])null;

        try    //  to get object groups for the indicated role.
        {
            // Column 0 of each row is parsed as the group id; text that is not a number becomes
            // -1.
            acgs = QueryExec.getOrmByRoleId( ctx, role_id, ctx.getCompanyId() );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        for ( int i=0; i < acgs.length; i++ )
        {
            String[][] res = (String[][])null;
            try    // to get the access for the role in this object group
            {
                GenSecRolRole rol = GenSecRolRoleTable.getById(ctx, role_id);
                if(null != rol)
                {
                    cmp_id = rol.getCompanyId();
                }
                res = QueryExec.objectAccessForRole( ctx, role_id, StringUtils.checkInt( acgs[i][0], -1 ) );
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
            // Each group's access is passed as the first argument, so an empty group access resets
            // the accumulated result to empty.
            full_access = getCombinedAccess( getAccessHexString( res ), full_access );
        }
        return( full_access );
    }


    /**
     * This method is used to get all the object actions assigned to a given role
     * in the default object group.
     *
     * @param role_id   The role id,  for which the object actions are to be returned.
     *
     * @return A GenSecOacObjectAction array containing all the object actions for the role id given.
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForRole( int role_id )
    {
        String access = getObjectAccessForRole( role_id );
        return getObjectTypeActionsForObjectAccess( access );
    }

    public String getObjectAccessForRole( int role_id, int object_group_id )
    {
    	// Cache key "[r]role[o]group". It must stay identical to the key in removeFromAccessCache,
    	// or invalidation stops working.
    	synchronized( m_accessCache )
    	{
    		String sKey = "[r]" + role_id + "[o]" + object_group_id;
	    	String sAccess = (String)m_accessCache.get(sKey);

	    	if(sAccess == null)
	    	{
			    try
			    {
			        String[][] res = QueryExec.objectAccessForRole( ctx, role_id, object_group_id );
			        sAccess = getAccessHexString( res );
			    }
			    catch( Exception e )
			    {
			        e.printStackTrace();
			        // A failed query caches an empty access, so the role reads as having nothing
			        // until the entry is removed.
			        sAccess = "";
			    }

	    		m_accessCache.put(sKey, sAccess);
      		}

	    	return sAccess;
    	}
    }

    public GenSecOacObjectAction[] getObjectTypeActionsForRole( int role_id, int object_group_id )
    {
    	String access = getObjectAccessForRole( role_id, object_group_id );
        return getObjectTypeActionsForObjectAccess( access );
    }

    private String getObjectAccessForUser( int user_id, int company_id )
    {
        // get the access of the user in the given company
        String[][] res = (String[][])null;
        try
        {
            // Queries the default group without going through the cache.
            res = QueryExec.objectAccessForUserId( ctx, user_id, company_id, getDefaultObjectGroupId() );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        String access = getAccessHexString( res );
        return access;
    }

    /**
     * This method obtains the access of the user through the given role in the given company,
     * in the default object group.
     *
     * @param user_id The id of the user.
     * @param role_id The id of the role requested.
     * @param company_id  The company id.
     *
     * @return The access hex string
     */
    private String getObjectAccessForUserRole( int user_id, int role_id, int company_id )
    {
        String[][] res = (String[][])null;
        try
        {
            res = QueryExec.objectAccessForUserRole( ctx, user_id, role_id, company_id, getDefaultObjectGroupId() );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        String access = getAccessHexString( res );
        return access;
	}

    /**
     * This method retrieves all the object actions of the user in the given company,
     * in the default object group.
     *
     * @param user_id The id of the user
     * @param company_id The company id
     *
     * @return A GenSecOacObjectAction array containing all the object actions of the user.
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForUser( int user_id, int company_id )
    {
        // Union of the actions of all roles, deduplicated by action id; the last instance seen for
        // an id is kept.
        GenSecRolRole roles[] = ctx.getSecurityContext().getRolesForUser(user_id, company_id);

        // object actions by id
        HashMap hm_oacs = new HashMap();

        // get object actions for each role
        int size = 0;
        if(null !=roles && roles.length >0) size = roles.length;
        for( int i=0; i < size; i++ )
        {
            // Each role's access is read for the default group of the context company.
            int	role_id	= roles[i].getRoleId();
            // now, get the object actions for this role
            String access = getObjectAccessForUserRole( user_id, role_id, company_id );
            GenSecOacObjectAction[] oacs = getObjectTypeActionsForObjectAccess( access );
            // put them in the map
            int size2 = 0;
            if(null !=oacs && oacs.length >0) size2 = oacs.length;
            for( int j=0; j < size2; j++ )
            {
                int oac_id = oacs[j].getId();
                hm_oacs.put( new Integer(oac_id), oacs[j] );
            }
        }

        Collection c_oacs = hm_oacs.values();
        return( (GenSecOacObjectAction[]) c_oacs.toArray(new GenSecOacObjectAction[0]));
    }

    /**
     * This method obtains the access of the user through the given role in the given company
     * and object group.
     *
     * @param user_id The id of the user.
     * @param role_id The id of the role.
     * @param company_id The company id.
     * @param object_group_id  The object group id.
     *
     * @return The access hex string
     */
    private String getObjectAccessForUserRole( int user_id, int role_id, int company_id, int object_group_id )
    {
        // Cache key includes user, role, company and group. These entries are not cleared by
        // removeFromAccessCache.
        String s;
        synchronized (m_accessCache)
        {
            String sKey = "[u]" + user_id + "[r]" + role_id + "[c]" + company_id + "[o]" + object_group_id;
            String sAccess = (String) m_accessCache.get(sKey);

            if (sAccess == null)
            {
                boolean bAdminAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Admin__access);

                if (bAdminAccess)
                {
                    sAccess = getAdminAccess();
                }
                try
                {
                    String[][] res = QueryExec.objectAccessForUserRole( ctx, user_id, role_id, company_id, object_group_id );
                    sAccess = getAccessHexString( res );
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                    sAccess = "";
                }
                // Whatever string ends up here, including an empty one after an error, stays
                // cached for this key.
                m_accessCache.put(sKey, sAccess);
            }

            return sAccess;
        }
    }


    private String getObjectAccessForUser( int user_id, int company_id, int object_group_id )
    {
        // The key has no role part, so role changes that go through removeFromAccessCache leave
        // these entries in place.
        String sKey = "[u]" + user_id + "[c]" + company_id + "[o]" + object_group_id;

        synchronized(m_accessCache)
        {
            String sAccess = (String)m_accessCache.get(sKey);
            if(sAccess == null)
            {
                boolean bAdminAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Admin__access);

                // When the context user has Admin__access, that user's own lookups through this
                // cache get full access and skip the database query entirely.
                if ( bAdminAccess && user_id == ctx.getSecurityContext().getUserId() )
                {
                    sAccess = getAdminAccess();
                }
                else
                {
                    // get the access of the user in the given company
                    try
                    {
                        String[][] res = QueryExec.objectAccessForUserId( ctx, user_id, company_id, object_group_id );
                        sAccess = getAccessHexString( res );
                    }
                    catch( Exception e )
                    {
                        e.printStackTrace();
                        sAccess = "";
                    }
                }
                m_accessCache.put( sKey, sAccess );
            }
            return sAccess;
        }
    }


    /**
     * This method retrieves all the object actions of the user in the given company and object group.
     *
     * @param user_id The id of the user.
     * @param company_id The company id.
     * @param object_group_id  The object group id,  for which the object actions are to be returned.
     *
     * @return A GenSecOacObjectAction array containing all the object actions of the user in the object group.
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForUser( int user_id, int company_id, int object_group_id )
    {
        // Same union as the two-argument form, but restricted to the given group.
        GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(user_id, company_id);

        // object actions by id
        HashMap hm_oacs = new HashMap();

        // get object actions for each role
        int size = 0;
        if(null !=roles && roles.length >0) size = roles.length;
        for(int i=0;i<size;i++)
        {
            int	role_id	= roles[i].getRoleId();
            // now, get the object actions for this role
            String access = getObjectAccessForUserRole( user_id, role_id, company_id, object_group_id );
            GenSecOacObjectAction[] oacs = getObjectTypeActionsForObjectAccess(access);
            // put them in the map
            int size2 = 0;
            if(null !=oacs && oacs.length >0) size2 = oacs.length;
            for( int j=0; j < size2; j++ )
            {
                int oac_id = oacs[j].getId();
                hm_oacs.put( new Integer(oac_id), oacs[j] );
            }
        }

        Collection c_oacs = hm_oacs.values();
        return( (GenSecOacObjectAction[]) c_oacs.toArray(new GenSecOacObjectAction[0]));
    }

    /**
     * This method retrieves the list of the object action ids of the given object type
     * which the current user has access to in the given object group
     *
     * @param object_type The object type for which the contained object action ids are to be returned
     * @param object_group_id The object group id
     *
     * @return List of the accessible object action ids for the object type
     */
    public ArrayList getObjectTypeActionIdListForObjectGroup( int object_type, int object_group_id ) throws AustinException
    {

        // Each check goes through the security context, so its results follow that context's
        // caching.
        ArrayList al_object_actions_for_obt = ObjectTypeInfo.getObjectActionsForObjectType(object_type);

        ArrayList t_al_oacs = new ArrayList(al_object_actions_for_obt.size());
        Iterator iter = al_object_actions_for_obt.iterator();
        while ( iter.hasNext() )
        {
            Object entry = iter.next();
            int oac_id = ((Integer) entry).intValue();
            if ( ctx.getSecurityContext().hasAccess( oac_id, object_group_id ) )
            {
                t_al_oacs.add( entry );
            }
        }
        return t_al_oacs;
    }

    /**
     * Checks whether the user has the object action in the given company, in the default object group.
     */
    public boolean hasAccess(int user_id, int company_id, int objectActionId)
    {
        // Reads the default group directly from the database, without the cache.
        String access = getObjectAccessForUser( user_id, company_id );
        return hasAccessToObjectAction(access, objectActionId);
    }
    public boolean hasAccess(int user_id, int company_id, int objectActionId, int object_group_id)
    {
        // Cached, and the admin shortcut of the context user applies.
        String access = getObjectAccessForUser( user_id, company_id, object_group_id );
        return hasAccessToObjectAction(access, objectActionId);
    }

    public boolean hasAccessToObjectActionForUser(int user_id, int company_id, int objectActionId)
    {
        String access = getObjectAccessForUser( user_id, company_id );
        return hasAccessToObjectAction(access, objectActionId);
    }

    public boolean hasAccessToObjectActionForUser(int user_id, int company_id, int objectActionId, int object_group_id)
    {
        String access = getObjectAccessForUser( user_id, company_id, object_group_id );
        return hasAccessToObjectAction(access, objectActionId);
    }

    /**
     * This method returns a true or false depending whether the role has the object action
     * in the default object group
     *
     * @param role_id The id of the role
     * @param oacId The id of the object action
     *
     * @return True or False depending whether or not the role has the object action
     */
	public boolean hasAccessToObjectActionForRole(int role_id, int oacId)
	{
        // Answers for the default group of the role's company only.
        String access = getObjectAccessForRole( role_id );
        return hasAccessToObjectAction( access, oacId);
    }

    /**
     * This method returns a true or false depending whether the combined access of the role
     * over all its object groups contains the object action
     *
     * @param role_id The id of the role
     * @param oacId The id of the object action
     *
     * @return True or False depending whether or not the role has the object action
     */
	public boolean hasCombinedAccessToObjectActionForRole(int role_id, int oacId)
	{
        // Answers for the union over all groups mapped to the role.
        String access = getCombinedObjectAccessForRole( role_id );
        return hasAccessToObjectAction( access, oacId);
    }

    /**
     * This method returns a true or false depending whether the role has the object action
     * in the given object group
     *
     * @param role_id The id of the role
     * @param oacId The id of the object action
     * @param object_group_id The id of the object group
     *
     * @return True or False depending whether or not the role has the object action
     */
    public boolean hasAccessToObjectActionForRole( int role_id, int oacId, int object_group_id )
    {
        String access = getObjectAccessForRole( role_id, object_group_id );
        return hasAccessToObjectAction( access, oacId );
    }

    /**
     * This method performs a logical <code>or</code> operation on two access strings.
     * If the first one is null or empty, an empty string is returned. If the second one is
     * null or empty, or the lengths differ, the first one is returned.
     *
     * @param access1 The first access string
     * @param access2 The second access string
     *
     * @return The combined <code>or</code>-obtained string of access1 and access2
     */
	private String getCombinedAccess( String access1, String access2)
	{
        // Empty or null inputs stay as zero-length arrays, so they are never padded here.
        byte[] ba1 = new byte[0];
        if ( null != access1 && !(access1.length() == 0) )
        {
            ba1 = getByteArrayForObjectAccess( access1 );
        }

        byte[] ba2 = new byte[0];
        if ( null != access2 && !(access2.length() == 0) )
        {
            ba2 = getByteArrayForObjectAccess( access2 );
        }

        byte[] ba = new byte[0];
        // When the first access is empty the result is always an empty string, even if the second
        // one has bits. Callers that accumulate rely on passing the new value first. For example,
        // getCombinedAccess(new, "") returns new.
        if ( ba1.length > 0 )
        {
            // OR is applied byte by byte only when both arrays have the same length; otherwise the
            // first one is returned unchanged. For example, 0x0A | 0x05 gives 0x0F.
            if( ( ba2.length > 0 ) && ( ba2.length == ba1.length ) )
            {
                ba = new byte[ba1.length];
                for ( int i=0; i < ba1.length; i++ )
                {
                    ba[i] = (byte) (ba1[i] | ba2[i]);
                }
            }
            else
            {
                ba = ba1;
            }
        }

        return BitMapUtils.convertByteArrayToHexString( ba );
	}


    /**
     * This method joins the access chunks of the query result rows (column 0) into one
     * access hex string. Consecutive rows with the same value in column 1 and a different
     * value in column 2 are combined with a logical <code>or</code>.
     *
     * @param res The query result rows
     *
     * @return The access hex string, empty if res is null
     */
    private String getAccessHexString( String[][] res )
    {
        // Rows are expected ordered so that rows belonging to one chunk are next to each other.
        // Column 0 holds the hex chunk, column 1 identifies the chunk, and column 2 tells sources
        // apart.
        String accessHexString	="";

        // A null result, for example after a failed query, gives an empty access string. Callers
        // treat that as "no bits set".
        if(null == res) return accessHexString;

        String currentOrdersAccessString ="";

        for( int i=0; i < res.length; i++ )
        {
            // A row with the same column 1 as the previous row is part of the same chunk. If
            // column 2 also matches, the row is an exact repeat and is skipped. If column 2
            // differs, its bits are OR-ed into the chunk, which merges the access from several
            // roles.
            if( (i > 0) && (i < res.length) && (res[i][1]).equals(res[i-1][1]) )
            {
                if ( !(res[i][2]).equals(res[i-1][2]) )
                {
                    currentOrdersAccessString = getCombinedAccess( currentOrdersAccessString,res[i][0] );
                    // The final row closes the open chunk, because no following row will flush it.
                    if ( i == (res.length-1) )
                    {
                        accessHexString	= currentOrdersAccessString + accessHexString;
                    }
                }
            }
            else
            {
                // Starting a new chunk flushes the previous one by placing it in front of what was
                // collected. Chunks from later rows therefore end up before earlier ones in the
                // result.
                accessHexString	= currentOrdersAccessString + accessHexString;
                currentOrdersAccessString = res[i][0];
                if ( i == (res.length-1) )
                {
                    accessHexString	= currentOrdersAccessString + accessHexString;
                }
            }
        }
        return accessHexString;
    }


    /**
     * This method converts the access hex string into a byte array padded with zero bytes
     * up to the length needed for all object actions.
     *
     * @param access The access hex string
     *
     */
    private byte[] getByteArrayForObjectAccess( String access )
    {
        // Byte length needed to hold bits up to the highest action id, rounded up to whole bytes.
        // For example, a max id of 20 gives 20/8 = 2, plus 1 for the remainder, so 3 bytes.
        int max_oac_id = ObjectActionInfo.getMaxObjectActionId();
        int ba_length = max_oac_id/8 + 1*( max_oac_id%8 == 0 ? 0 : 1 );

        byte[] ba = new byte[0];

        // access string may be null or empty
        String sTag = "";
        if ( null != access && !(access.length() == 0 ))
        {
            // Short strings are padded on the right with "00" pairs until they reach the full
            // length. For example, with 3 bytes needed, "0A" becomes "0A0000". Bits for actions
            // added after the access was stored are therefore read as unset.
            if( (access.length()/2) < ba_length )
            {
                int i = ba_length - ((access.length())/2);
                for ( int j = 0; j < i; j++ )
                {
                    sTag = sTag + "00";
                }
            }
            // Strings that are already as long as needed, or longer, are converted without
            // trimming.
            ba = BitMapUtils.convertHexStringToByteArray( access + sTag );
        }
        else
        {
            // accept access string with length=0
            ba = new byte[ba_length];
        }

        return ba;
    }


    /**
     * This method returns the object actions whose bits are set in the access hex string.
     *
     * @param access The access hex string
     *
     */
    public GenSecOacObjectAction[] getObjectTypeActionsForObjectAccess( String access )
    {
        byte[] ba = getByteArrayForObjectAccess( access );

        // check each known object action id against the access
        ArrayList allObjectActionIds = ObjectActionInfo.getObjectActionIds();
        Vector v_objectActions = new Vector(allObjectActionIds.size());

        for ( int i = 0; i < allObjectActionIds.size(); i++ )
        {
            int oacId = ((Integer) allObjectActionIds.get(i)).intValue();
            if ( BitMapUtils.isBitSet( ba, oacId ) )
            {
                GenSecOacObjectAction objectAction = ObjectActionInfo.getObjectAction( oacId );
                if( null != objectAction )
                {
                    v_objectActions.add( objectAction );
                }
            }
        }

        // convert vector list to array of object actions
        GenSecOacObjectAction[] objectActions = (GenSecOacObjectAction[])v_objectActions.toArray( new GenSecOacObjectAction[0] );

        return objectActions;
    }

    /**
     * This method retrieves all the SYSTEM WIDE OBJECT ACTIONS for a given role.
     *
     * @param roleId  The role for which the object actions are to be returned.
     *
     * @return A GenSecOacObjectAction array containing SYSTEM WIDE OBJECT ACTIONS for the roleId given.
     */
	public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int roleId) throws AustinException
	{
		GenSecOacObjectAction[] allOacs = getObjectTypeActionsForRole(roleId);

        ArrayList alOacs = new ArrayList();

        // keep the object actions of the default object group
        for( int i = 0; i < allOacs.length; i++ )
        {
        	GenSecOacObjectAction oac = allOacs[i];
			// "Y" in the action's default-group flag marks system-wide actions. A null flag would
			// throw here.
			if(oac.getDefaultObg().equals("Y"))
            {
                alOacs.add(oac);
            }
        }

        // convert list to array of object actions
        GenSecOacObjectAction[] objectActions = (GenSecOacObjectAction[])alOacs.toArray( new GenSecOacObjectAction[0] );

		return(objectActions);
	}


    /**
     * This method retrieves all the SCREEN OBJECT ACTIONS for a given role.
     *
     * @param roleId  The role for which the object actions are to be returned.
     *
     * @return A GenSecOacObjectAction array containing SCREEN OBJECT ACTIONS for the roleId given.
     */
	public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int roleId) throws AustinException
	{
		GenSecOacObjectAction[] allOacs = getObjectTypeActionsForRole(roleId);

        ArrayList alOacs = new ArrayList();

        // keep the screen object actions
        for( int i = 0; i < allOacs.length; i++ )
        {
        	GenSecOacObjectAction oac = allOacs[i];
			// Screens are the actions whose names start with "PAGE_OBJ_".
			if(oac.getName().indexOf("PAGE_OBJ_") == 0)
            {
                alOacs.add(oac);
            }
        }

        // convert list to array of object actions
        GenSecOacObjectAction[] objectActions = (GenSecOacObjectAction[])alOacs.toArray( new GenSecOacObjectAction[0] );

		return(objectActions);
	}

    /**
     * This method retrieves all the object actions of a given role that are not SYSTEM WIDE.
     *
     * @param roleId  The role for which the object actions are to be returned.
     *
     * @return A GenSecOacObjectAction array containing the object actions for the roleId given.
     */
	public GenSecOacObjectAction[] getDefaultGroupSpecificObjectTypeActionsForRole(int roleId) throws AustinException
	{
		GenSecOacObjectAction[] allOacs = getObjectTypeActionsForRole(roleId);

        ArrayList alOacs = new ArrayList();

        // keep the object actions that are not of the default object group
        for( int i = 0; i < allOacs.length; i++ )
        {
        	GenSecOacObjectAction oac = allOacs[i];
			// The complement of getSystemWideObjectTypeActionsForRole over the same default-group
			// access.
			if(!oac.getDefaultObg().equals("Y"))
            {
                alOacs.add(oac);
            }
        }

        // convert list to array of object actions
        GenSecOacObjectAction[] objectActions = (GenSecOacObjectAction[])alOacs.toArray( new GenSecOacObjectAction[0] );

		return(objectActions);
	}

    /**
     * This method evaluates whether a single specified object action is contained within the
     * given access string.
     *
     * @param access The access string
     * @param oacId  The object action id that is to be evaluated within the access string.
     *
     * @return True if the bit of the object action is set
     */
    public boolean hasAccessToObjectAction( String access, int oacId )
    {
        // Missing or short access reads as unset, because getByteArrayForObjectAccess pads it with
        // zero bytes.
        byte[] ba = getByteArrayForObjectAccess( access );
        return BitMapUtils.isBitSet( ba, oacId );
    }

    public boolean hasAccessToObjectAction( int user_id, int cmp_id, int object_group_id, int oacId ) {
        String access = getObjectAccessForUser(user_id, cmp_id, object_group_id);
        boolean hasAccess = hasAccessToObjectAction( access, oacId );
        return hasAccess;
    }

    /**
     * Returns the object that will be used as the value of selectbox for the indicated object type action
     *
     * @return Object corresponding the indicated security aspect
     */
    public Object getSelectBeanSecurityObject( int object_action_id )
    {
        Object securityObject = null;
        securityObject = new Integer( object_action_id );
        return securityObject;
    }


    public Set getValidLocalesForUserForCatalog(int ctg_id) throws AustinException
    {
        String key = "CTG" + ctg_id;
        Set s = null;
        // Lazily created; resetLocaleCache sets it to null again, which throws away every catalog
        // and category-tree entry.
        if( m_userCachedLocales == null )
        {
            m_userCachedLocales = new HashMap();
        }
        else
        {
            // Catalog and category-tree entries share one map; the "CTG" and "CTR" prefixes keep
            // their keys apart.
            s = (Set)m_userCachedLocales.get(key);
        }

        // A null result from LocaleUtils is not remembered, so it is fetched again on the next
        // call.
        if(s == null)
        {
            s = LocaleUtils.getLocalesForUserForCatalog(ctx, ctg_id);
            m_userCachedLocales.put(key,s);
        }

        return s;
    }


    public Set getValidLocalesForUserForCategoryTree(int ctr_id) throws AustinException
    {
        String key = "CTR" + ctr_id;
        Set s = null;
        if( m_userCachedLocales == null )
        {
            m_userCachedLocales = new HashMap();
        }
        else
        {
            s = (Set)m_userCachedLocales.get(key);
        }

        if(s == null)
        {
            s = LocaleUtils.getLocalesForUserForCategoryTree(ctx, ctr_id);
            m_userCachedLocales.put(key,s);
        }

        return s;
    }

    public Set getCompanyLocales() throws AustinException
    {
        // Loaded once per handler until resetLocaleCache is called.
        if(m_companyCachedLocales == null)
        {
            m_companyCachedLocales = LocaleUtils.getCompanyLocales(ctx);
        }

        return m_companyCachedLocales;
    }

    public void resetLocaleCache()
    {
        m_companyCachedLocales = null;
        m_userCachedLocales = null;
    }


    /**
     * This method obtains the object groups of the current user in which the user
     * has the given object action.
     *
     * @return A list containing the ids of those object groups
     */
    public MultiTypeList getObjectGroupsWithObjectAction( int oac_id ) throws AustinException
    {
        String[][] res = (String[][])null;
        try
        {
            // Considers only groups in which the current user has a role in the context company;
            // column 0 must hold a numeric group id.
            res = QueryExec.objectGroupsForUserId( ctx, ctx.getSecurityContext().getUserId(), ctx.getCompanyId() );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        int size = 0;
        if(null !=res) size = res.length;
        MultiTypeList aObgs = new MultiTypeList();
        for( int i=0; i < size; i++ )
        {
            int iObgId = Integer.parseInt( res[i][0] );
            // Uses the session-cached check, so repeated calls within the short-term cache do not
            // reach the database.
            if ( hasAccess( oac_id, iObgId ) )
            {
                aObgs.addInt( iObgId );
            }
        }
        return aObgs;
    }


    /**
     * This method obtains the object groups of the given role for a drop down.
     *
     * @param ctx The AustinContext for which this method is being called
     * @param role_id The role id
     *
     * @return An array whose first row holds the first column and whose second row holds
     * the second column of the object group rows of the role
     */
    public static String[][] getObjectGroupsDropDownArrayForRole(AustinContext ctx, int role_id)
    {
        // A failed query yields an array with two rows of length 0, never null.
        String[][] res = (String[][])null;
        try
        {
            res = QueryExec.getOrmByRoleId( ctx, role_id, ctx.getCompanyId() );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        int size = 0;
        if(null !=res) size = res.length;
        // Transposed so that row 0 holds the values and row 1 the labels of the drop-down.
        String[][] ddArray = new String[2][size];
        for( int i=0; i < size; i++ )
        {
            ddArray[0][i] = res[i][0];
            ddArray[1][i] = res[i][1];
        }
        return ddArray;
    }

    /**
     * Escapes the five HTML-significant characters before a name is placed in messages that end
     * with "<br>". Null stays null.
     */
    private static String escapeHtml( String text )
    {
        if ( null == text )
        {
            return null;
        }
        StringBuffer sb = new StringBuffer( text.length() );
        for ( int i = 0; i < text.length(); i++ )
        {
            char c = text.charAt( i );
            switch ( c )
            {
                case '<': sb.append( "&lt;" ); break;
                case '>': sb.append( "&gt;" ); break;
                case '&': sb.append( "&amp;" ); break;
                case '"': sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                default: sb.append( c );
            }
        }
        return sb.toString();
    }

    public String generatePrivilegeMessages( int roleId, int obgId, ArrayList al_oacs )
    {
        String displayMessage = "";

        // If the lookup throws, the empty bean remains, so getRoleName may return null and
        // escapeHtml passes it through. If getById returns null, getRoleName throws.
        GenSecRolRole role = new GenSecRolRole();
        try
        {
            role = GenSecRolRoleTable.getById( ctx, roleId );
        }
        catch(Exception e){}

        String role_name = escapeHtml( role.getRoleName() );

        GenSecObgObjectGroup obg = new GenSecObgObjectGroup();
        try
        {
            obg = GenSecObgObjectGroupTable.getById(ctx, obgId);
        }
        catch(Exception e){}

        String obg_name = escapeHtml( obg.getName() );

        ArrayList al_screen_privs = new ArrayList();
        try
        {
            // The screen check uses the actions stored for the role in its default group, not the
            // list being checked.
            al_screen_privs = new ArrayList( Arrays.asList( getScreenObjectTypeActionsForRole( roleId )) );
        }
        catch( Exception e )
        {
        }

        // al_oacs grows inside the loop, so implied actions that are added here are checked
        // themselves in later iterations.
        for (int a = 0; a < al_oacs.size(); a++)
        {
            int oac_id = ((GenSecOacObjectAction) al_oacs.get(a)).getId();

            // specific descriptive messages based on which parent privilege is set

            if ( oac_id == ObjectActionInfo.Screen__view && !isAllScreensSet(al_screen_privs) )
            {
                // display message indicating that all screens must be set since Screen__view privilege is granted
                displayMessage += "Set the screen privileges for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b>Screen__view implies all screen privileges</b>).<br>";
            }

            if( (oac_id == ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view) &&
            (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view))) )
            {
                // set feeds main screen whenever import center screen is set
                displayMessage += "Set the privilege <u>View 'Import' screen in Connectivity</u> for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b> <u>View 'Import' screen in Product Manager</u> implies <u>View 'Import' screen in Connectivity</u></b>).<br>";
                // Added so that the reverse check below does not report the same pair again.
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view) );
            }

            if( (oac_id == ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view) &&
                    (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view))) )
            {
                // set import center screen whenever feeds main screen is set
                displayMessage += "Set the privilege <u>View 'Import' screen in Product Manager</u> for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b> <u>View 'Import' screen in Connectivity</u> implies <u>View 'Import' screen in Product Manager</u></b>).<br>";
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view) );
            }

            if( (oac_id == ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view) &&
                    (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view))) )
            {
                // set syndication main screen whenever export center screen is set
                displayMessage += "Set the privilege <u>View 'Export' screen in Connectivity</u> for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b> <u>View 'Export' screen in Product Manager</u> implies <u>View 'Export' screen in Connectivity</u></b>).<br>";
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view) );
            }

            if( (oac_id == ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view) &&
                    (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view))) )
            {
                // set export center screen whenever syndication main screen is set
                displayMessage += "Set the privilege <u>View 'Export' screen in Product Manager</u> for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b> <u>View 'Export' screen in Product Manager</u> implies <u>View 'Export' screen in Connectivity</u></b>).<br>";
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view) );
            }

            if( (oac_id == ObjectActionInfo.Catalog__add_items) &&
            (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__add_items))) )
            {
                displayMessage += "Set the privilege Catalog__modify_items for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b>Catalog__add_items implies Catalog__modify_items</b>).<br>";
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items) );
            }

            if( (oac_id == ObjectActionInfo.Hierarchy__add_hierarchy_nodes) &&
            (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes))) )
            {
                displayMessage += "Set the privilege CategoryTree__modify_category_attributes for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b>CategoryTree__add_categories implies CategoryTree__modify_category_attributes</b>).<br>";
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes) );
            }

            if( (oac_id == ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes) &&
            (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__view_hierarchy_nodes))) )
            {
                displayMessage += "Set the privilege CategoryTree__view_categories for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b>CategoryTree__modify_category_attributes implies CategoryTree__view_categories</b>).<br>";
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__view_hierarchy_nodes) );
            }

            if( (oac_id == ObjectActionInfo.Catalog__add_items) &&
            (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items))) )
            {
                displayMessage += "Set the privilege Catalog__modify_items for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b>Catalog__add_items implies Catalog__modify_items</b>).<br>";
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items) );
            }

            if( (oac_id == ObjectActionInfo.Catalog__recategorize_items) &&
                (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items))) )
            {
                displayMessage += "Set the privilege Catalog__modify_items for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b>Catalog__recategorize_items implies Catalog__modify_items</b>).<br>";
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items) );
            }

            if( (oac_id == ObjectActionInfo.Catalog__modify_items) &&
            (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items))) )
            {
                displayMessage += "Set the privilege Catalog__view_items for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b>Catalog__modify_items implies Catalog__view_items</b>).<br>";
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items) );
            }

            if( (oac_id == ObjectActionInfo.Catalog__differences) &&
            (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items))) )
            {
                displayMessage += "Set the privilege Catalog__view_items  for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i> (<b>Catalog__differences implies Catalog__view_items</b>).<br>";
                al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items) );
            }

        }

        // After the loop, the dependencies are checked once more over the whole list to catch
        // actions given in any order.
        if( !al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items)) &&
                ( al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__add_items)) ) )
        {
            displayMessage += "<b>Catalog__add_items depends on Catalog__modify_items</b>. If this privilege is set then Catalog__modify_items will be set automatically. Please make sure you make these privileges are consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items) );
        }

        if( !al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items)) &&
                ( al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__add_items)) ) )
        {
            displayMessage += "<b>Catalog__add_items depends on Catalog__modify_items</b>. If this privilege is set then Catalog__modify_items will be set automatically. Please make sure you make these privileges are consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items) );
        }

        if( !al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes)) &&
                ( al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__add_hierarchy_nodes)) ) )
        {
            displayMessage += "<b>CategoryTree__add_categories depends on CategoryTree__modify_category_attributes</b>. If this privilege is set then CategoryTree__modify_category_attributes will be set automatically. Please make sure you make these privileges are consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes) );
        }

        if( !al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items)) &&
                ( (al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items)))
                    || (al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__differences)))) )
        {
            displayMessage += "<b>Catalog__modify_items, Catalog__differences, Catalog__search depend on Catalog__view_items</b>. If any of these privileges are set then Catalog__view_items will be set automatically. Please make sure you make these privileges are consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items) );
        }

        if( !al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__view_hierarchy_nodes)) &&
                ( al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes)) ) )
        {
            displayMessage += "<b>CategoryTree__modify_category_attributes depend on CategoryTree__view_categories</b>. If the privilege is set then CategoryTree__view_categories will be set automatically. Please make sure you make the privilege is consistent for <i>role: <b>" + role_name + "</b>, access control group: <b>" + obg_name + "</b></i>.<br>";
            al_oacs.add( ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__view_hierarchy_nodes) );
        }

        // Returns an empty string when no dependency is missing. The caller's list is changed as a
        // side effect.
        return displayMessage;
    }
}
