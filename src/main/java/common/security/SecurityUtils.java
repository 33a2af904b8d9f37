/*
 * Wraps the generated security tables and the context's security calls for user, role and
 * access-control-group work, scoped by company. Lookups read rows through the generated table
 * classes, mostly for the company held by the passed context. createUser is the only writer. It
 * checks that the name is free and that the caller may modify users, then adds the user through a
 * second context set to the caller's effective company. After that it sets profile, password,
 * roles, active and LDAP flags, and finally reads the stored row back. The short createUser
 * overload feeds the full one with no address, fax or phone.
 */
package common.security;

import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.db.IQuery;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenSecUrmUserRoleMap;
import common.gendb.GenSecUrmUserRoleMapTable;
import common.security.common.User;
import common.security.interfaces.IUserData;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods for looking up and creating users, roles and access control groups.
 */
public class SecurityUtils {

   public static final String copyright =
   "Licensed Material - Property of IBM , 5724-I68. " +
   "(C) Copyright IBM Corp. 2000, 2004 " +
   "- All Rights Reserved. " +
   "US Government Users Restricted Rights " +
   "- Use, duplication or disclosure restricted " +
   "by GSA ADP Schedule Contract with IBM Corp.";


   public static GenSecScuUser getUserByName(AustinContext ctx,
         String sCmpCode, String sUserName) {

      // The company code is turned into its id first because the user lookup is keyed by user name
      // plus company id.
      final GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx,sCmpCode);
      final GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx,sUserName,cmp.getCompanyId());
      return user;

   }


   public static GenSecScuUser createUser(AustinContext ctx,
         String m_userName,
         String m_password,
         String m_firstName,
         String m_lastName,
         String m_email,
         boolean m_enabled,
         boolean m_ldapEnabled,
         ICategory m_organization,
         ArrayList m_alRoles,
         boolean m_encryptPassword) {
      // Delegates with null address, fax and phone, so those LDAP setters are not called even when
      // m_ldapEnabled is true.
      return createUser(ctx,
            m_userName, m_password, m_firstName, m_lastName, m_email,
            null, null, null, m_enabled, m_ldapEnabled, m_organization,
            m_alRoles, m_encryptPassword);
   }


   /**
    * Creates a user in the context's company and returns the stored row. Returns null if the name
    * is already taken in that company. If any step throws, the exception is printed and passed on
    * as an AustinException, also for an unknown effective company.
    */
   public static GenSecScuUser createUser(AustinContext ctx,
         String m_userName,
         String m_password,
         String m_firstName,
         String m_lastName,
         String m_email,
         String m_address,
         String m_fax,
         String m_phone,
         boolean m_enabled,
         boolean m_ldapEnabled,
         ICategory m_organization,
         ArrayList m_alRoles,
         boolean m_encryptPassword) {

      AustinContext ctx2 = null;

      try {

         // The duplicate check uses the context's company, the same id later used as effCmpId, so
         // only a name taken in that company blocks creation.
         GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx,m_userName, ctx.getCompanyId());
         if( null != user ){
            System.out.println("--- User EXISTS!!! <" + m_userName + ">");
            return null;
         }


         // Permission is checked after the duplicate check but before any write; the exception
         // thrown here is caught below and rethrown wrapped.
         if ( ! ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users)) {
            throw new AustinException("User not authorized to create user.");
         }

         final int effCmpId = ctx.getCompanyId();

         // A separate context does the insert: it starts with company id 1 and then takes the
         // caller's company as effective company, so the add runs for that company. A false result
         // stops before any user row is added, and the context is released in the finally block.
         ctx2 = new AustinContext();
         ctx2.getSecurityContext().setCompanyId(1);
         if(! ctx2.getSecurityContext().setEffCmpUsingId(effCmpId)) {
            throw new AustinException("Unknown company id <" + effCmpId + ">");
         }
         // A null m_organization fails here with a NullPointerException, which the catch turns
         // into an AustinException after the checks above have passed.
         int iUserId = ctx2.getSecurityContext().addUser(m_userName, m_firstName, m_lastName,
               m_organization.getId(), m_organization.getCategoryTreeId());

         // update the email address
         IUserData userData = ctx2.getSecurityContext().getUserData(iUserId);
         // The new user's data is fetched, given the email, and written back as a whole profile.
         userData.setUserEmail(m_email);
         ctx2.getSecurityContext().updateUserProfile(userData);


         // The flag only selects which of the two reset calls receives m_password; the other one
         // is not made.
         if ( m_encryptPassword ) {
            ctx2.getSecurityContext().resetPasswordForUser(iUserId, m_password);
         }
         else {
            ctx2.getSecurityContext().resetEncryptedPasswordForUser(iUserId, m_password);
         }

         ArrayList alRoleNames = m_alRoles;
         String[] asRoleIds = new String[alRoleNames.size()];
         ArrayList alRoleIds = new ArrayList( alRoleNames.size() );
         // Each role name is looked up in the effective company and names with no match are
         // skipped, so the id list can be shorter than m_alRoles; for example, names A, X, B with
         // X unknown give two ids.
         for( int i = 0; i < alRoleNames.size(); i++ ){

            String roleName = (String)alRoleNames.get(i);
            GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx,roleName, effCmpId);

            if( null != role ){
               int role_id = role.getRoleId();
               alRoleIds.add(Integer.toString(role_id));
            }

         }

         asRoleIds = (String[])alRoleIds.toArray( new String[ 0 ] );

         // Role ids and the active and LDAP flags are written through the caller's context, not
         // ctx2, using the id returned by addUser; the flags are stored as Y or N.
         ctx.getSecurityContext().modifyUserRoles(iUserId, asRoleIds);

         ctx.getSecurityContext().setActiveForUser(iUserId, m_enabled ? "Y" : "N");
         ctx.getSecurityContext().setLdapFlag(iUserId, m_ldapEnabled ? "Y" : "N");
         // Address, fax and phone are written only for LDAP-enabled users, and each only when it
         // is non-null.
         if (m_ldapEnabled) {
             if (m_address != null) {
                 ctx.getSecurityContext().setLdapAddress(iUserId, m_address);
             }
             if (m_fax != null) {
                 ctx.getSecurityContext().setLdapFax(iUserId, m_fax);
             }
             if (m_phone != null) {
                 ctx.getSecurityContext().setLdapPhone(iUserId, m_phone);
             }
         } 
         
         // The row is read back by id so the returned object carries the values set above.
         user = GenSecScuUserTable.getById(ctx,iUserId);

         return user;

      } catch(Exception e){

         // Every exception from the try body, the authorization one included, is printed and then
         // wrapped in an AustinException.
         e.printStackTrace();
         throw new AustinException(e);

      } finally {

         // ctx2 is still null after an early return for an existing user or a failed access check,
         // so cleanup runs only once the second context exists.
         if ( null != ctx2 ) ctx2.cleanUp();

      }

   }


   public static GenSecCmpCompany getUserCompany(AustinContext ctx, GenSecScuUser user){

      // The company comes from the id stored on the user row rather than from the context.
      final int company_id = user.getCompanyId();
      return GenSecCmpCompanyTable.getById(ctx,company_id);

   }


   /*
    * Returns all organizations associated with this user.
    */
   public static List getUserOrganizations(AustinContext ctx, GenSecScuUser user,
         int versionId) {
      return User.getCategories(ctx,user.getUserId(), versionId);
   }


   /*
    * Returns the "parent" organizations paths for this user.
    */
   public static List getUserOrganizationPaths(AustinContext ctx, GenSecScuUser user,
         int versionId) {
      return User.getParentPathsForUser(ctx,user.getUserId(), versionId);
   }


   public static String[] getUserRoles(AustinContext ctx, GenSecScuUser user){

      user.getCompanyId();

      // Role names come from this user's rows in the user-role map, one array slot per row in the
      // order returned.
      final int user_id = user.getUserId();

      GenSecUrmUserRoleMap[] urms =
         GenSecUrmUserRoleMapTable.getByUser(ctx,user_id);

      String[] roleNames = new String[urms.length];

      for(int u=0; u < urms.length; u++){

         int role_id = urms[u].getRoleId();

         GenSecRolRole role  = new GenSecRolRole();

         try {
            role = GenSecRolRoleTable.getById(ctx, role_id);
         } catch(Exception e) {}

         // A null role from the lookup leaves that slot null, so callers should allow null
         // entries.
         if( null != role ){
            roleNames[u] = role.getRoleName();
         }

      }

      return roleNames;

   }


   public static GenSecScuUser[] getUsers(AustinContext ctx){

      // Returns users of the context's company, in last-name order as given by the table query.
      return GenSecScuUserTable.getByCompanyOrderedLastName(ctx,ctx.getCompanyId());

   }


   public static GenSecRolRole[] getRoles(AustinContext ctx){

      // Returns only roles of the context's company.
      return GenSecRolRoleTable.getByCompany(ctx,ctx.getCompanyId());

   }


   public static GenSecObgObjectGroup[] getAccessControlGroups(AustinContext ctx){

      // Access-control groups are limited to the context's company.
      GenSecObgObjectGroup[] acgs = GenSecObgObjectGroupTable.getAll(ctx,ctx.getCompanyId());

      return acgs;

   }


   public static GenSecObgObjectGroup[] getAccessControlGroupForRole(AustinContext ctx, GenSecRolRole role){

      // The subquery picks the group ids mapped to this role within the context's company; both
      // ids are ints joined into the SQL text.
      IQuery q = ctx.getDBContext().newQuery(
            " SELECT *"+
            "    FROM tsec_obg_object_group"+
            "   WHERE obg_id in"+
            "         ( SELECT orm_object_group_id"+
            "             FROM tsec_orm_object_group_role_map"+
            "            WHERE orm_role_id = " + role.getRoleId() +
            "             AND orm_company_id = " + ctx.getCompanyId() +
            " ) "
            );

      // The table instance tells the query which row type to build, and the result is cast to the
      // group array.
      GenSecObgObjectGroup[] acgs = (GenSecObgObjectGroup[])q.execute(GenSecObgObjectGroupTable.inst());

      return acgs;

   }
   
}
