package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.MapTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCntEemEntryEntryMapTable;
import common.gendb.GenSecCduDefaultViewUser;
import common.gendb.GenSecCduDefaultViewUserTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.security.interfaces.IUserSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Script operation that creates a new user modelled on an existing one, copying its record, roles,
 * organization mappings, user settings and default views, and returns the stored new user or null.
 */
public class CloneUserOperation extends COperation {

    public final static String copyright = "Licensed Material - Property of Acme , 5724-I68. " + "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with Acme Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/CloneUserOperation.java#1 $";

    private final static String cvsTagName = "$" + "Name:  $";


    private static Logger logger = Logger.getLogger(CloneUserOperation.class.getName());

    // list of parameters
    IOperation m_iopOriginalUser = null;
    IOperation m_iopUserName = null;
    IOperation m_iopFirstName = null;
    IOperation m_iopLastName = null;
    IOperation m_iopEmail = null;
    IOperation m_iopEnabled = null;
    IOperation m_iopRoles = null;
    IOperation m_iopPassword = null;
    IOperation m_iopOrganization = null;

    String     m_originalUser = null;
    String     m_userName = null;
    String     m_firstName = null;
    String     m_lastName = null;
    String     m_email = null;
    boolean    m_enabled = false;
    ArrayList  m_alRoles = null;
    String     m_password = null;
    ICategory  m_organization = null;
    

    protected ArrayList alParams = new ArrayList();



    /*
     * _init
     */
    
    protected void _init(ArrayList al)
        throws AustinException
    {
        m_iopOriginalUser = (IOperation) al.get(0);
        m_iopUserName = (IOperation) al.get(1);
        m_iopFirstName = (IOperation) al.get(2);
        m_iopLastName = (IOperation) al.get(3);
        m_iopEmail = (IOperation) al.get(4);
        m_iopEnabled = (IOperation) al.get(5);
        m_iopPassword = (IOperation) al.get(6);
        m_iopOrganization = (IOperation) al.get(7);
        alParams = al;
        // m_iopRoles, if given, is the last parameter and is picked up in _invoke
    } // _init 


    /*
     * _invoke
     */

    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {		
				
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        // Roles are optional: with exactly nine parameters the ninth is the roles map, otherwise
        // m_iopRoles stays as it was.
        if (alParams.size() == 9) m_iopRoles = (IOperation) alParams.get(8);

        m_originalUser = (String) (m_iopOriginalUser.invoke(hmContext));
        m_userName = (String) (m_iopUserName.invoke(hmContext));
        m_firstName = (String) (m_iopFirstName.invoke(hmContext));
        m_lastName = (String) (m_iopLastName.invoke(hmContext));
        m_email = (String) (m_iopEmail.invoke(hmContext));
        m_enabled = ((Boolean) (m_iopEnabled.invoke(hmContext))).booleanValue();

        if (null != m_iopRoles) {
            m_alRoles = ScriptUtils.buildArrayListFromHashMap(((HashMap) (m_iopRoles.invoke(hmContext))));
        }
			
	if (null != m_iopPassword) {
            m_password = (String) (m_iopPassword.invoke(hmContext));
        }
		
        if (null != m_iopOrganization) {
            m_organization = (ICategory) (m_iopOrganization.invoke(hmContext));
        }   

        try {
            GenSecScuUser originalUser = GenSecScuUserTable.getByUserCompany(ctx, m_originalUser, ctx.getCompanyId());
            // A missing source user or a taken username returns null without an exception, the
            // same result as a failure.
            if (null == originalUser) {
                System.out.println("--- The User to be cloned does not EXIST!!! <" + m_originalUser + ">");
                return null;
            }
            int originalUserId = originalUser.getUserId();

            // is the requested username for the new cloned User
            // already in use as the username of a preexisting
            // User?
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, m_userName, ctx.getCompanyId());
            if (null != user){
                System.out.println("--- Requested username for cloned User is already in use as the username of an EXISTING User!!! <" + m_userName + ">");
                return null;
            }		
            	
            // is the logged in user (i.e. the user running this script
            // operation) authorized to modify users?
            if (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users))
                throw new AustinException("Logged-in User (i.e. User running this script operation) is not authorized to modify Users.");

            // This is the same object that was read for the original user, not a copy; after these
            // setters it no longer describes the original, so only originalUserId may be used for
            // it from here on.
            GenSecScuUser newUser = originalUser;

            // The id is set to -1 before the insert, so the new record comes back by username
            // lookup below rather than from the insert itself.
            newUser.setUserId(-1);
            newUser.setUsername(m_userName);
            newUser.setFirstName(m_firstName);
            newUser.setLastName(m_lastName);
            newUser.setUserEmail(m_email);
            newUser.setActive((m_enabled) ? "Y" : "N");

            // create the new User
            GenSecScuUserTable.insert(ctx, newUser);

            // get the newly created user
            user = GenSecScuUserTable.getByUserCompany(ctx, m_userName, ctx.getCompanyId());
            int iUserId = user.getUserId();
				
            // set the password of the new User
            ctx.getSecurityContext().resetPasswordForUser(iUserId, m_password);              
		
            // set roles for newly created User
            ArrayList alRoles = new ArrayList();
            String asRoleIds[] = new String[0];
            // Explicit role names take precedence; an empty or absent list falls back to the
            // original user's roles.
            if ( (null!=m_alRoles) && (0!=m_alRoles.size()) ) { // caller set roles, so build a roleId array based on those roles
                ArrayList alRoleNames = m_alRoles;
                asRoleIds = new String[alRoleNames.size()];
                for(int i=0; i<alRoleNames.size(); i++) {
                    // A role name with no match makes getByRoleName's result null here, and the
                    // catch below passes that failure on after the user has already been
                    // inserted.
                    asRoleIds[i] = Integer.toString(GenSecRolRoleTable.getByRoleName(ctx, (String)alRoleNames.get(i), ctx.getCompanyId()).getRoleId());
                }					
            } else { // grab the roles associated with the "originalUser" and use them for the new user
                GenSecRolRole [] roles = ctx.getSecurityContext().getRolesForUser(originalUserId, ctx.getCompanyId());
                alRoles = new ArrayList(Arrays.asList(roles));
                asRoleIds = new String[alRoles.size()];
                for (int i=0; i<alRoles.size(); i++) {
                    asRoleIds[i] = Integer.toString(((GenSecRolRole) alRoles.get(i)).getRoleId());
                }				
            }
            ctx.getSecurityContext().modifyUserRoles(iUserId, asRoleIds);

            // map the user to the specified organization (if any);
			
            int cmpId = ctx.getCompanyId();
            int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
            if (m_organization != null) {
                // The -1 and 999999999 arguments are passed exactly as in the fallback branch, so
                // both paths create the same kind of mapping.
                DbEntryToEntryMap eem = new DbEntryToEntryMap(cmpId, iUserId, -1, m_organization.getId(), m_organization.getCategoryTreeId(), currentVersion, 999999999, MapTypeEnum.UOM_ENUM.db);
                GenCntEemEntryEntryMapTable.insert(ctx, eem);
            }
            else {
                // No organization specified, so use the organization of the cloned user
                String res[][] =  QueryExec.getDstEntriesForSrcEntry(ctx,ctx.getCompanyId(),originalUserId,-1,999999999,999999999);
                for (int i=0 ; i < res.length ; i++) {
                    String row[] = res[i];
                    int categoryId = Integer.parseInt(row[0]);
                    int ctrId = Integer.parseInt(row[1]);
                    DbEntryToEntryMap eem = new DbEntryToEntryMap(cmpId, iUserId, -1, categoryId, ctrId, currentVersion, 999999999, MapTypeEnum.UOM_ENUM.db);
                    GenCntEemEntryEntryMapTable.insert(ctx, eem);
                }
            }

            // clone all available user setting values for originalUser
            IUserSetting [] aUserSettings = ctx.getSecurityContext().directGetUserSettingAll(originalUserId);
            for(int i=0; i<aUserSettings.length; i++) {
                ctx.getSecurityContext().directSetUserSettingValue(iUserId, aUserSettings[i].getSetting(), aUserSettings[i].getInstance(), aUserSettings[i].getValue());
            }

            // set the same default permission views for the clone as for originalUser (if any view is defined)
            GenSecCduDefaultViewUser [] aDefaultUserViews = GenSecCduDefaultViewUserTable.getByUser(ctx, ctx.getCompanyId(), originalUserId);
            for(int i=0; i<aDefaultUserViews.length; i++) {
                // The fetched row is reused with only its user id changed, so every other column
                // is carried over unchanged.
                GenSecCduDefaultViewUser newDefaultUserView = aDefaultUserViews[i];
                newDefaultUserView.setUserId(iUserId);
                GenSecCduDefaultViewUserTable.insert(ctx, newDefaultUserView); 
            }

			
            user = GenSecScuUserTable.getById (ctx, iUserId);
            return user;
                        
        } catch (Exception e) {
        	// Any failure here, including one after the insert, is printed and passed on to the
        	// caller, whose transaction can then roll back the partly built user.
        	e.printStackTrace();
        	throw new AustinException(e);
        }

    } // _invoke 

} // CloneUserOperation
