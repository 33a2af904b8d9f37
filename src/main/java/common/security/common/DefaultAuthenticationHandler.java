package common.security.common;

import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.ldap.common.LdapUser;
import com.ibm.ccd.ldap.common.LdapUserFactory;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.db.QueryExec;
import common.enum_.gen.MapTypeEnum;
import common.enum_.gen.TimezoneEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCntEemEntryEntryMapTable;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenSecUrmUserRoleMapTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.SecurityUtils;
import common.security.interfaces.ISecurityAuthenticationHandler;
import common.security.interfaces.IUserData;
import common.util.Checks;
import common.util.Configuration;
import common.util.DateUtils;
import common.util.EmailBean;
import common.util.EncryptionUtil;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.naming.NamingException;

/**
 * Authenticates users against the user table or, when enable_ldap allows it, against LDAP, and
 * fills the security context of the AustinContext given at construction. It also provides user
 * maintenance calls whose updates throw AustinException when no row is changed.
 */
public class DefaultAuthenticationHandler implements ISecurityAuthenticationHandler
{
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    private static Logger logger = Logger.getLogger(DefaultAuthenticationHandler.class.getName());

    private AustinContext ctx;

    /**
     * These two fields carry state between the helper calls of one validate. checkLdapUserInfo
     * sets m_ldapGuy and checkUpdateLdapUserRole rebuilds m_alRoleNames, and validate reads both
     * afterwards, so those calls must keep their order.
     */
    private LdapUser m_ldapGuy = null;
    private ArrayList  m_alRoleNames = null;

    /**
     * Constructor
     * @param ctx the AustinContext
     */
    public DefaultAuthenticationHandler(AustinContext ctx)
    {
        this.ctx = ctx;
    }

    /* (non-Javadoc)
     * @see common.security.interfaces.ISecurityAuthenticationHandler#validate(java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean validate( String username, String password, String companyCode )
    {
        return validate( username, password, companyCode, false );
    }

    /**
     *  returns true if the username/password are valid.
     *  Also sets user's seascape context's security context.
     *
     * Inputs:
     * @param username
     * @param password
     * @param companyCode
     * @param bPasswordEncoded - pass true if password is already encoded, else pass false.
     * @return true if the username & password are valid, false otherwise
     */
    public boolean validate( String username, String password, String companyCode, boolean bPasswordEncoded )
    {
        boolean bLdapUser = false ;

        // The context is marked invalid first, so every early return and every caught exception
        // leaves it invalid. Only the two success paths set it back to true.
        ctx.getSecurityContext().setValid(false);
        try {
            /*********************************************************************
             * encrypt the user's password
             *********************************************************************/
            String password_enc = bPasswordEncoded ? password : EncryptionUtil.encrypt(password);

            /*********************************************************************
             * validate the user
             *********************************************************************/
            String[][] res = QueryExec.checkUserLogin(ctx, "Y", username, companyCode);
            // An unknown company code throws here. The exception is caught below, so the result is
            // a logged failure returning false.
            GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, companyCode);
            if (cmp == null) {
                throw new Exception("Company Not found");
            }

            int company_code = cmp.getCompanyId();

            if (res.length != 0)
            {
                /*****************************************************************
                 * user found.
                 ********************************************************************/
                if (!Configuration.getValue("enable_ldap", "false").equals("false") && !StringUtils.checkString(res[0][11], "N").equals("N"))
                {
                    // check with the ldap server if LDAP Enabled
                    if( !checkLdapUserInfo(res, username, password, company_code) )
                    {
                        return false;
                    }

                    // default action:
                    // - set the user's security context
                    // - return true
                    processUserData(res);
                }
                else {
                    /*****************************************************************
                     * standard login: compare the encrypted passwords
                     *********************************************************************/
                    if (!password_enc.equals(res[0][3])) {
                return false;
                    }

                // default action:
                // - set the user's security context
                // - return true

                    processUserData(res);
                }

                /*****************************************************************
                 * send email to the logged in user if notification flag is set
                 *********************************************************************/
                sendNotificationEmailAndLogIt();

                ctx.getSecurityContext().setValid(true);
                return true;
            } else {

                // Without LDAP, a username missing from the table simply fails.
                if (Configuration.getValue("enable_ldap", "false").equals("false")) {
                    return false;
                }

                // No user found. Check if on LDAP and if so create new user
                if (checkLdapUserInfo(null, username, password, company_code)) {

                    ArrayList alRoles = m_ldapGuy.getWPCRoles();
                    // This also fills m_alRoleNames. createUser below assigns exactly those names
                    // as the new user's roles.
                    if (checkUpdateLdapUserRole(alRoles, null, company_code)) {
                        // Create Record for this new guy and return success

                        // use a separate admin context to create this user

                        String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
                        String defaultOrgHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
                        msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME";
                        String defaultOrgName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
                        // The new user is placed in the default organization of the company's
                        // default organization hierarchy. Both names are message texts looked up
                        // in the system default locale, not in the user's locale.
                        ICategoryTree ctr = CategoryTree.getByNameVersion(ctx, cmp.getCompanyId(), defaultOrgHierachyName, 999999999);
                        String organizationPath =  ctr.getName() + "/" + defaultOrgName;
                        ICategory organization = ctr.getCategoryByPath(organizationPath, "/", true, true);


                        // The stored password is the LDAP password encrypted with the same call
                        // used for standard logins.
                        String sWPCPassWd = EncryptionUtil.encrypt(m_ldapGuy.getPassword());
                        // create a new AustinContext
                        AustinContext ctx1 = AustinContext.getInitializedContext("trigo", "trigo_root");
                        // The user is created only if the separate context can switch its
                        // effective company to this company. Otherwise the login fails.
                        if ( ctx1.getSecurityContext().setEffCmpUsingId(company_code) ) {
                            SecurityUtils.createUser(ctx1, m_ldapGuy.getUserName(), sWPCPassWd,
                                            m_ldapGuy.getFirstName(), m_ldapGuy.getLastName(), m_ldapGuy.getEmailAddress(),
                                            m_ldapGuy.getAddress(), m_ldapGuy.getFax(), m_ldapGuy.getPhone(), true, true, organization,
                                            m_alRoleNames, false);
                            // release the admin context
                            ctx1.cleanUp();
                            // The login row is queried again so that processUserData reads the
                            // freshly created user.
                            res = QueryExec.checkUserLogin(ctx, "Y", username , companyCode);
                            processUserData(res);
                            ctx.getSecurityContext().setValid(true);
                            return true;
                        }
                        else {
                            logger.info("Unknown Company");
                            return false;
                        }
                    }
                    else {
                        logger.info("No Roles present in Ldap matches with WPC roles");
                        return false;
                    }
                }

            }
        } catch(Exception e) {
            e.printStackTrace();
            logger.error("error:" + e.getMessage());
        }
        // Reached after any caught exception and when an unknown user fails the LDAP check. The
        // password is masked in the log.
        logger.error( "invalid Username/Password/CompanyCode: " + username + "/****/" + companyCode );
        return false;

    }


    /**
     * Checks user and if present performs synchronization and returns true for success
     * @param String[][] res
     * @param String username
     * @param String password
     * @return true meaning that he has successfully logged in, false otherwise
     */
    private boolean checkLdapUserInfo(String[][] res, String username, String password, int company_code)
    {
        // The LDAP password must equal the entered password exactly, because the comparison is
        // case-sensitive.
        LdapUserFactory UserInfo = new LdapUserFactory();
        try {

            m_ldapGuy =  UserInfo.getLdapUser(username);
            if (m_ldapGuy != null) {
                // User found
                if (m_ldapGuy.getPassword().equals(password)) {
                    // A null row means the user is not yet in the database, so there is no profile
                    // to sync.
                    if (res == null) {
                        return true;
                    }
                    else {
                        if (syncUserProfile(res, username, password, m_ldapGuy, company_code)) {
                            return true;
                        }
                        else
                            return false;
                    }
                }
                else
                    return false;
            }
            else {
                // none with matching description found
                logger.info("Could not find user <" + username + "> on LDAP server , disable him");
                // A user who is no longer found in LDAP is deactivated by setting the active field
                // to "N".
                setActiveForUser(Integer.parseInt(res[0][0]), "N");
                return false;
            }
        }
        catch (NamingException ne)
        {
            logger.info("There was a a problem communicationg with the server..");
            return false;
        }
        catch (Exception e)
        {
            logger.error("Some Problem login in");
            return false;
        }
    }



    /**
     * Synchronizes the user profile info of an existing user with the corresponding
     * user entry in ldap
     * @param String[][] res to avoid issuing two queries when only one would do
     * @param String username   obtained from the Service.RemoteUser
     * @param String password   obtained from the login screen
     * @param LdapUser ldapUser the ldap entry obtained using the username
     * @return true if successfully synchronized, false otherwise
     */
    private boolean syncUserProfile( String[][] res, String username, String password, LdapUser ldapUser, int company_code )
    {
        try {

            int iUserId = Integer.parseInt(res[0][0]);
            /***********************************************************
             *  reset the stored password if it does not decrypt with the ldap password
             ***********************************************************/
            if ("".equals(EncryptionUtil.decrypt(res[0][3], ldapUser.getPassword()))) {
                String sWPCPassWd = EncryptionUtil.encrypt(m_ldapGuy.getPassword());
                resetEncryptedPasswordForUser(iUserId, sWPCPassWd);
            }

            /***********************************************************
             * if first name has changed, update it
             ************************************************************/
            if (!res[0][4].equals(ldapUser.getFirstName()))
            {
                setFirstName(iUserId, ldapUser.getFirstName());
            }

            /***********************************************************
             * if last name has changed, update it
             ************************************************************/
            if (!res[0][5].equals(ldapUser.getLastName()))
            {
                setLastName(iUserId, ldapUser.getLastName());
            }

            /*********************************************************
             * if email address has changed, update it
             ********************************************************/
            if (!res[0][4].equals(ldapUser.getEmailAddress())) {
                setEmail(iUserId, ldapUser.getEmailAddress());
            }

            /**********************************************************
             * check whether user roles are up-to-date
             **********************************************************/
            if ( !checkUpdateLdapUserRole( ldapUser.getWPCRoles(), res, company_code ) )
            {
                return false; //there is a problem updating the roles
            }

            // Phone, fax and address are written on every sync, whether or not they changed.
            setLdapPhone(iUserId, ldapUser.getPhone());
            setLdapFax(iUserId, ldapUser.getFax());
            setLdapAddress(iUserId, ldapUser.getAddress());

            /*********************************************************
             * if we're here, it means everything ok
             *********************************************************/
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Checks user roles and updates them if need be
     * @param alLDAPRoles list of role names from ldap
     * @param res the user's login row, or null for a user not yet in the database
     * @param company_code company id
     * @return true if successfully synchronized , false otherwise
     */
    private boolean checkUpdateLdapUserRole(ArrayList alLDAPRoles, String[][] res, int company_code)
    {
        String roleName = null;
        GenSecRolRole role = null;
        // Rebuilt on every call, so after the call it holds only the LDAP role names that exist as
        // roles in this company. validate passes this list to createUser when it adds a new LDAP
        // user.
        m_alRoleNames = new ArrayList();
        boolean bRoleFound = false;

        // scan for at least one role associated with ldap guy
        // that we support
        for (int i=0; i < alLDAPRoles.size(); i++)
        {
            roleName = (String) alLDAPRoles.get(i);
            role = GenSecRolRoleTable.getByRoleName( ctx, roleName, company_code );
            if (null == role)
            {
                logger.info("Role [" + roleName + "] not found ");
                continue;
            }
            else
            {
                bRoleFound = true;
                m_alRoleNames.add( roleName );
            }
        }

        // check that at least one role associated with the ldap
        // user is supported by the WPC Application
        if (bRoleFound) {
            if (res == null) {
                return true;
            }
            else {
                boolean bTobeUpdated = false;
                ArrayList updatedListOfRoles = new ArrayList();
                // get user in-db roles
                GenSecRolRole[] aUserRoles = ctx.getSecurityContext().getAllRolesForUser(Integer.parseInt(res[0][0]));

                // Maps role name to role id, with the id stored as a string.
                HashMap hmInDbRoles = new HashMap(aUserRoles.length);
                for (int k=0; k  < aUserRoles.length; k++)
                {
                    hmInDbRoles.put( aUserRoles[k].getRoleName(), aUserRoles[k].getRoleId() + "" );
                }

                // if sizes of the in-database roles is different then the one in ldap, then
                // definitely there have been some changes
                if (hmInDbRoles.size() != m_alRoleNames.size())
                {
                    bTobeUpdated = true;
                }

                // scan the role names in ldap and check if they are also in-database and create a
                // list of such role ids
                for (int j=0; j < alLDAPRoles.size(); j++)
                {
                    String sRoleInLdap = (String) alLDAPRoles.get(j);
                    // if role name is also in db the thing is ok
                    if (hmInDbRoles.containsKey(sRoleInLdap))
                    {
                        updatedListOfRoles.add( (String) hmInDbRoles.get( sRoleInLdap ) );
                    }
                    else {
                        // The new list is built only from LDAP role names. Any role the user holds
                        // in the database but not in LDAP is left out, and so is removed when the
                        // list is written.
                        role = GenSecRolRoleTable.getByRoleName( ctx, sRoleInLdap, company_code );
                        if (role != null) {
                            updatedListOfRoles.add(role.getRoleId() + "");
                            bTobeUpdated = true;
                        }
                    }
                }

                // if roles are to be updated  update em
                if (bTobeUpdated)
                {
                    // create a new AustinContext
                    AustinContext ctx1 = AustinContext.getInitializedContext("trigo", "trigo_root");
                    // modifyUserRoles receives the complete set of role ids as strings, not just
                    // the changes.
                    String[] aUpdatedRoles = (String[]) updatedListOfRoles.toArray(new String[updatedListOfRoles.size()]);
                    ctx1.getSecurityContext().modifyUserRoles( Integer.parseInt(res[0][0]), aUpdatedRoles);
                    // release the admin context
                    ctx1.cleanUp();
                }
            }

            return true;
        }

        // some roles set-up in ldap but none in wpc
        return false;
    }



    /**
     * sendNotificationEmailAndLogIt.
     * Prepares a message summarizing a valid login attempt
     */
    private void sendNotificationEmailAndLogIt( )
    {
        // The login summary is logged at warn level on every successful login, whether or not
        // notification is on.
        String body = ctx.getMessage(ResourceList.SECURITY_INFO_USER_LOGIN_SUMMARY,
                new Object[] {
                    ctx.getSecurityContext().getUsername(),
                    ctx.getSecurityContext().getFirstName(),
                    ctx.getSecurityContext().getLastName(),
                    ctx.getSecurityContext().getCompanyName(),
                    new Date() + ""
                        });
        logger.warn(body);

        // Mail is queued only when the user's log flag turns notification on and a notify address
        // is set. The login_tracker copy is sent only inside that same branch.
        if (true == ctx.getSecurityContext().isNotificationOn(ctx.getSecurityContext().getLogFlag())) {
            if (null != ctx.getSecurityContext().getNotifyEmail()) {
        String subject = ctx.getMessage(ResourceList.SECURITY_INFO_USER_LOGIN_HEADER,
             new Object[] {
                        ctx.getSecurityContext().getUsername(),
                        ctx.getSecurityContext().getFirstName(),
                        ctx.getSecurityContext().getLastName()});

        EmailBean email = new EmailBean(ctx.getSecurityContext().getNotifyEmail(), subject, body);
        QueueManager.sendEmail(ctx, email);

        String loginTracker = Configuration.getValue("login_tracker");
        if( loginTracker != null ) {
            EmailBean email2 = new EmailBean( loginTracker, subject, body );
            QueueManager.sendEmail( ctx, email2 );
        }
        }
    }
        // This is logged on every call, whether or not any email was queued.
        logger.warn( "email sent to " + ctx.getSecurityContext().getUsername() );
    }


    /**
     * Fills the security context from one login row, reading columns strictly in order: 0 user id,
     * 1 active, 2 username, 3 encrypted password, 4 first name, 5 last name, 6 company id, 7
     * company name, 8 company code, 9 company dir, 10 log flag, 11 LDAP flag, 12 user email, 13
     * notify email. validate reads columns 3 and 11 by these same positions, so adding or moving a
     * setter shifts every later column.
     */
    private void processUserData( String[][] res ) throws AustinException
    {
        int i = 0;

        // The i++ chain is the only thing tying each setter to its column. With i at 11, the
        // twelfth setter reads the LDAP flag, and a null there becomes "N".
        ctx.getSecurityContext().setUserId( Checks.checkUserId( res[0][i++] ) );
        ctx.getSecurityContext().setActive( res[0][i++] );
        ctx.getSecurityContext().setUsername( res[0][i++] );
        ctx.getSecurityContext().setPassword( res[0][i++] );
        ctx.getSecurityContext().setFirstName( res[0][i++] );
        ctx.getSecurityContext().setLastName( res[0][i++] );
        ctx.getSecurityContext().setCompanyId( Integer.parseInt(res[0][i++]) );
        ctx.getSecurityContext().setCompanyName( res[0][i++] );
        ctx.getSecurityContext().setCompanyCode( res[0][i++] );
        ctx.getSecurityContext().setCompanyDir( res[0][i++] );
        ctx.getSecurityContext().setLogFlag( StringUtils.checkInt(res[0][i++], 0));
        ctx.getSecurityContext().setLdapFlag( StringUtils.checkString(res[0][i++], "N") );
        ctx.getSecurityContext().setUserEmail( StringUtils.checkString( res[0][i++], "" ) );
        ctx.getSecurityContext().setNotifyEmail( res[0][i++] );

        /*************************
         * effective company info
         *************************/
        ctx.getSecurityContext().setEffCmpId( ctx.getSecurityContext().getCompanyId() );
        ctx.getSecurityContext().setEffCmpName( ctx.getSecurityContext().getCompanyName() );
        ctx.getSecurityContext().setEffCmpCode( ctx.getSecurityContext().getCompanyCode() );
        ctx.getSecurityContext().setEffCmpDir( ctx.getSecurityContext().getCompanyDir() );

        /*********************************************************************
         *  now  get secure access information for user ( feature and function)
         *********************************************************************/
        ctx.getSecurityContext().initializeSecurityAccessInfo();

        ctx.getSecurityContext().initializeUserSetting(ctx.getSecurityContext().getUserId(), false);

        /*
         * This block will set locale and timezone for the user when ever user login. If locale setting
         * is not found for user then the system default locale is used. Similar effect for time zone also.
         */
        // Setting Locale for the user
        String s_locale = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,"DEFAULT_INSTANCE");
        if(null == s_locale)
        {
            ctx.getLocaleContext().setLocale(LocaleContext.getDefaultLocale());
        }
        else
        {
            ctx.getLocaleContext().setLocale(s_locale);
        }

        // Setting Time zone for the user
        String s_timezone = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db,"DEFAULT_INSTANCE");
        if(null == s_timezone)
        {
            // With no stored timezone, the configured "timezone" value is used, or the M00800 enum
            // value when that is unset. The parsed form is saved as the user's setting, while the
            // raw value is used for the offset lookup below.
            s_timezone = Configuration.getValue("timezone", TimezoneEnum.M00800_ENUM.db);
            ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE", DateUtils.parseTimeZoneValue(s_timezone));
        }
        String offset = TimezoneEnum.getEnumFromDbName(s_timezone).getOffset();

        // The offset must parse as an integer, otherwise NumberFormatException propagates to the
        // caller.
        ctx.getDateContext().setTimeDifference(Integer.parseInt(offset));

        String userOutputFormat = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE");
        if(userOutputFormat == null)
        {
            String defaultOutputFormat = ctx.getMessage(ResourceList.GENERAL_INFO_DEFAULT_TIME_OUTPUT_FORMAT).toString();
            // Defaults are saved into the user's settings so that later reads find a value instead
            // of null.
            ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE", defaultOutputFormat);
        }

        String userInputFormat = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATEINPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE");
        if(userInputFormat == null)
        {
            // The input format falls back to the locale context's year-month-day order.
            String defaultInputFormat = ctx.getLocaleContext().getDefaultYMDSeq();
            ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.DATEINPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE", defaultInputFormat);
        }
    }

    /**
     * isValid.
     * Standard authentication model - provides API for user that indicates whether the security information is valid.
     * This allows the user to determine whether the security context is good or bad.
     * This access will return a true if user recently logged in or set his security context in an attempt to be switched company.
     * If the security info is new and/or wrong, then the user can access this API and find out that the profile is invalid.
     *
     * @return boolean, true if the security context is valid
     */
    public boolean isValid()
    {
        return ctx.getSecurityContext().isValid();
    }

    public IUserData getUserData()
    {
        return ctx.getSecurityContext().getUserData();
    }

    /**
     * getUserData.
     * Allows  caller to construct their security context given just the userId. Basically refreshes portions in the security context.
     *
     * @param sUserId int indicating the user's id
     * @exception common.error.AustinException thrown if resetting user info failed for some reason
     * @return IUserData
     */
    public IUserData getUserData(int sUserId) throws AustinException
    {
        // Passes -1 as the effective company. For users outside company 1, setEffCmpUsingId
        // ignores it and the home company set by processUserData stays in place.
        return getUserData(sUserId, -1);
    }

    /**
     * getUserData.
     * Allows  caller to construct their security context given just the userId and companyId. Resets the security access info.
     *
     * @param sUserId int indicating user's id
     * @param givenEffCmpId int indicating companyId
     * @exception common.error.AustinException thrown if resetting user info failed for some reason
     * @return IUserData
     */
    public IUserData getUserData(int sUserId, int givenEffCmpId ) throws AustinException
    {
        ctx.getSecurityContext().setValid(false);
        String[][] res = QueryExec.getUserData(ctx, sUserId);

        // Exactly one row is required. Zero or several rows throw, and the context stays invalid.
        if( res.length != 1 ) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USER, new Object[] { sUserId + "" }));
        }

        processUserData(res);
        // The result is not checked. If the switch does not happen, the effective company remains
        // the user's own company.
        setEffCmpUsingId(givenEffCmpId);

        ctx.getSecurityContext().setValid(true);
        return ctx.getSecurityContext().getUserData();
    }

    /**
     * A null company returns false and leaves the context unchanged. Only the name, code and id
     * are replaced, so the effective company dir keeps its previous value.
     */
    private boolean reallySetEffCmp( GenSecCmpCompany cmp ) {
        if( cmp != null ) {
            ctx.getSecurityContext().setEffCmpName( cmp.getCompanyName() );
            ctx.getSecurityContext().setEffCmpCode( cmp.getCompanyCode() );
            ctx.getSecurityContext().setEffCmpId( cmp.getCompanyId() );
            return true;
        }

        return false;
    }


    /**
     * reallySetEffCmpId.
     * Really set user's effective company to the input id.
     *
     * @param newCmpId int indicating the effective company id
     * @exception common.error.AustinException
     * @return boolean, true if successful, false otherwise
     */
    public boolean reallySetEffCmpId( int newCmpId ) throws AustinException
    {
        // Unlike setEffCmpUsingId and setEffCmpUsingCode, this method does not check the company-1
        // rule.
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById( ctx, newCmpId );
        return reallySetEffCmp( cmp );
    }


    /*
     * Externally available API such that the user can set their effective
     * company id.
     *
     * @param newCmpId int indicating effective company id
     * @return boolean true if sccessful, false otherwise
     */
    public boolean setEffCmpUsingId( int newCmpId ) throws AustinException
    {
        // only users of company 1 may switch their effective company

        if( ctx.getSecurityContext().getCompanyId() != 1 )
        {
            return false;
        }

        return reallySetEffCmpId( newCmpId );
    }




    /**
     * setEffCmpUsingCode.
     * Externally available API such that the user can set their effective  company by code.
     *
     * @param newCmpCode String indicating the new effective company code
     * @return boolean, true if set successfully, false otherwise
     */
    public boolean setEffCmpUsingCode( String newCmpCode ) throws AustinException
    {
        // only users of company 1 may switch their effective company

        if( ctx.getSecurityContext().getCompanyId() != 1 )
        {
            return false;
        }

        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode( ctx, newCmpCode );
        return reallySetEffCmp( cmp );
    }


    /*
     * Sets the given, already encrypted password for the user.
     *
     * @param userId int indicating user id
     * @param nPasswd String indicating the new encrypted password
     * @exception common.error.AustinException
     * @return int indicating error code
     */
    public int resetEncryptedPasswordForUser( int userId, String nPasswd ) throws AustinException
    {
        int result = 0;

        /*******************************************************
         * set the new password
         ********************************************************/
        result = GenSecScuUserTable.resetPasswd(ctx,
                new GenSecScuUser( userId, "", "", nPasswd, "", "", -1, "", "", "", "", "", Checks.checkUserLogFlag(null), "", "" ));

        // Throws before the notice is queued, so a failed reset sends no password-changed message.
        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_FAILED_PASSWORD_RESET, null));
        }

        // First try to find the user
        String userName = "";
        // The user lookup is only for the message text. An unknown id leaves the name empty in the
        // notice.
        GenSecScuUser user = GenSecScuUserTable.getById(ctx,userId);
        // If found use the user name in the message
        if(null != user)
        {
            userName = user.getUsername();
        }
        // enqueue message
        Object[] vars = new Object[1];
        vars[0] = userName;
        Enqueue.enQueuePasswordChanged(ctx,
                ctx.getMessage(ResourceList.SECURITY_INFO_PASSWORD_CHANGED, vars));

        return result;
    }

    public int resetPasswordForUser( int userId, String nPasswd ) throws AustinException
    {
        // encrypt the passwords before storing them in the database
        String nPasswd_enc = EncryptionUtil.encrypt(nPasswd);

        // Encrypts with the same call used at login, then follows the same path as setting an
        // already encrypted password.
        return resetEncryptedPasswordForUser( userId, nPasswd_enc );
    }


    /*
     * Externally available API such that the user can reset the active field of another user
     * knowing their user Id.
     *
     * @param userId int indicating user id
     * @param active String indicating Active field
     * @exception common.error.AustinException
     * @return int indicating error code
     */
    public int setActiveForUser( int userId, String active ) throws AustinException
    {
        int result = 0;

        /*******************************************************
         * set the active field
         ********************************************************/
        result = GenSecScuUserTable.updActive(ctx,
                new GenSecScuUser( userId, active, "", "", "", "", -1, "", "", "", "", "", Checks.checkUserLogFlag(null), "", "" ));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_SET_ACTIVE_FIELD_FAILED, null));
        }

        return result;
    }


    /**
     * setLdapFlag.
     * Externally available API such that the user can reset the LdapFlag of another user knowing their user Id.
     *
     * @param userId int indicating the user's id
     * @param enabled String indicating the ldap enabled field
     * @exception AustinException thrown if updating the LdapFlag failed for some reason
     * @return int indicating error code
     */
    public int setLdapFlag( int userId, String enabled ) throws AustinException
    {
        int result = 0;

        /*******************************************************
         * set the ldap flag
         ********************************************************/
        result = GenSecScuUserTable.updLdapEnabled(ctx,
                new GenSecScuUser( userId, "", "", "", "", "", -1, "", "", "", "", "", Checks.checkUserLogFlag(null), enabled, "" ));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_LDAP_FLAG, null));
        }

        return result;
    }


    /**
     * setLdapPhone.
     * Externally available API such that the user can reset the LdapPhone of another user knowing their user Id.
     *
     * @param userId int indicating the user's id
     * @param phone String indicating the new phone number
     * @exception AustinException thrown if updating the LdapPhone failed for some reason
     * @return int indicating error code
     */
    public int setLdapPhone( int userId, String phone ) throws AustinException
    {
        int result = 0;

        /*******************************************************
         * set the new phone number
         ********************************************************/
        result = GenSecScuUserTable.updLdapPhone(ctx,
                new GenSecScuUser( userId, "", "", "", "", "", -1, phone, "", "", "", "", Checks.checkUserLogFlag(null), "", "" ));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_LDAP_FLAG, null));
        }

        return result;
    }


    /**
     * setLdapFax.
     * Externally available API such that the user can reset the LdapFax of another user knowing their user Id.
     *
     * @param userId int indicating user id
     * @param fax String indicating the new fax number
     * @exception common.error.AustinException
     * @return int indicating error code
     */
    public int setLdapFax( int userId, String fax ) throws AustinException
    {
        int result = 0;

        /*******************************************************
         * set the new fax number
         ********************************************************/
        result = GenSecScuUserTable.updLdapFax(ctx,
                new GenSecScuUser( userId, "", "", "", "", "", -1, "", "", "", "", fax, Checks.checkUserLogFlag(null), "", "" ));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_LDAP_FLAG, null));
        }

        return result;
    }


    /**
     * setLdapAddress.
     * Externally available API such that the user can reset the LdapAddress of another user knowing their user Id.
     *
     * @param userId int indicating user id
     * @param address String indicating the new address
     * @exception AustinException thrown if updating the LdapAddress failed for some reason
     * @return int indicating error code
     */
    public int setLdapAddress( int userId, String address ) throws AustinException
    {
        int result = 0;

        /*******************************************************
         * set the new address
         ********************************************************/
        result = GenSecScuUserTable.updLdapAddress(ctx,
                new GenSecScuUser( userId, "", "", "", "", "", -1, "", address, "", "", "", Checks.checkUserLogFlag(null), "", "" ));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_LDAP_FLAG, null));
        }

        return result;
    }


    /**
     * setFirstName.
     * Externally available API such that the user can reset the FirstName of another user knowing their user Id.
     *
     * @param userId int indicating id of user
     * @param sFirstName String representing the user's first name
     * @exception common.error.AustinException thrown if problem updating the firstName
     * @return int, indicating error code
     */
    public int setFirstName( int userId, String sFirstName ) throws AustinException
    {
        int result = 0;

        /*******************************************************
         * set the new first name
         ********************************************************/
        result = GenSecScuUserTable.updFirstName(ctx,
                new GenSecScuUser( userId, "", "", "", sFirstName, "", -1, "", "", "", "", "", Checks.checkUserLogFlag(null), "", "" ));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_FIRSTNAME_LASTNAME_OR_EMAIL_ADDRESS, null));
        }

        return result;
    }


    /*
     * Externally available API such that the user can reset the LastName of another user
     * knowing their user Id.
     *
     * @param userId int indicating user id
     * @param sLastName String representing the user's last name
     * @exception common.error.AustinException
     * @return int indicating error code
     */
    public int setLastName( int userId, String sLastName ) throws AustinException
    {
        int result = 0;

        /*******************************************************
         * set the new last name
         ********************************************************/
        result = GenSecScuUserTable.updLastName(ctx,
                new GenSecScuUser( userId, "", "", "", "", sLastName, -1, "", "", "", "", "", Checks.checkUserLogFlag(null), "", "" ));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_FIRSTNAME_LASTNAME_OR_EMAIL_ADDRESS, null));
        }

        return result;
    }


    /**
     * setEmail.
     * Externally available API such that the user can reset the email of another user knowing their user Id.
     *
     * @param userId int indicating user's id
     * @param mail String representing the user's email address
     * @return int, indicating error code
     */
    public int setEmail( int userId, String mail ) throws AustinException
    {
        int result = 0;

        /*******************************************************
         * set the new email address
         ********************************************************/
        result = GenSecScuUserTable.updEmail(ctx,
                new GenSecScuUser( userId, "", "", "", "", "", -1, "", "", mail, "", "", Checks.checkUserLogFlag(null), "", "" ));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_FIRSTNAME_LASTNAME_OR_EMAIL_ADDRESS, null));
        }

        return result;
    }

    /*
     * Externally available API such that the user can reset their password knowing their old password
     *
     * @param userId int indicating user id
     * @param oPasswd String representing the old password
     * @param nPasswd String representing the new password
     * @exception common.error.AustinException
     * @return int, indicating error code
     */
    public int changePasswordForUser( int userId, String oPasswd, String nPasswd ) throws AustinException
    {
        // encrypt the passwords before storing them in the database
        String oPasswd_enc = EncryptionUtil.encrypt(oPasswd);
        // Both passwords are encrypted with the same call as at login, so the old one is compared
        // in its encrypted form.
        String nPasswd_enc = EncryptionUtil.encrypt(nPasswd);

        int result = 0;

        result = QueryExec.updPasswd(ctx, nPasswd_enc, oPasswd_enc, userId);

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_FAILED_PASSWORD_RESET, null));
        }

        // First try to find the user
        String userName = "" ;
        GenSecScuUser user = GenSecScuUserTable.getById(ctx,userId);
        // If found use the user name in the message
        if(null != user)
        {
            userName = user.getUsername();
        }
        // enqueue message
        Object[] vars = new Object[1];
        vars[0] = userName;
        Enqueue.enQueuePasswordChanged(ctx,
                ctx.getMessage(ResourceList.SECURITY_INFO_PASSWORD_CHANGED, vars));

        return result;
    }



    /**
     * updateUserProfile.
     * Update user information, except the password and the active field - We don't need to update anything in effective company?
     *
     * @param userData IUserData
     * @exception common.error.AustinException thrown if problem updating user profile
     * @return int, indicating error code
     */
    /*Function to update User profile*/
    public int updateUserProfile(IUserData userData) throws AustinException
    {
        ctx.getCatalogMgr().getCurrentVersion();

        int result = 0;
        GenSecScuUser entry = new GenSecScuUser();
        entry.setUserId(userData.getUserId());
        entry.setUsername(userData.getUsername());
        entry.setFirstName(userData.getFirstName());
        entry.setLastName(userData.getLastName());
        entry.setUserPhone(userData.getUserPhone());
        entry.setUserAddress(userData.getUserAddress());
        entry.setUserEmail(userData.getUserEmail());
        entry.setUserTitle(userData.getUserTitle());
        entry.setUserFax(userData.getUserFax());
        entry.setLdapFlag(userData.getLdapFlag());


        result = GenSecScuUserTable.updUsrProfile(ctx, entry);
        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_UPDATE_USER_PROFILE_FAILED, null));
        }

        String userName = userData.getUsername();

        // enqueue message
        Object[] vars = new Object[1];
        vars[0] = userName;
        Enqueue.enQueueUserProfileModified(ctx,
                ctx.getMessage(ResourceList.SECURITY_INFO_USER_PROFILE_MODIFIED, vars));
        return result;
    }


    /**
     * getUserProfile.
     * Get user profile information, except the password and the active field - We don't need to get anything in effective company?
     *
     * @param userId int indicating user's id
     * @exception common.error.AustinException thrown if problem getting user's profile
     * @return IUserData
     */
    /*Function to get User profile*/
    public IUserData getUserProfile(int userId) throws AustinException
    {
        GenSecScuUser result = GenSecScuUserTable.getById(ctx,userId);

        // An unknown id yields an empty UserData instead of an exception.
        if (result == null)
        {
            return new UserData();
        }


        IUserData userData = new UserData();
        userData.setLastName(result.getLastName());
        userData.setFirstName(result.getFirstName());
        userData.setUsername(result.getUsername());
        userData.setUserTitle(result.getUserTitle());
        userData.setUserEmail(result.getUserEmail());
        userData.setUserAddress(result.getUserAddress());
        userData.setUserPhone(result.getUserPhone());
        userData.setUserFax(result.getUserFax());
        return userData;
    }


    /**
     * addUser.
     * Add the passed in user into the database and map it to the given organization.
     *
     * @param nUserName String indicating name of new user
     * @param nFirstName String indicating first name of user
     * @param nLastName String indicating last name of user
     * @param organizationId int indicating the organization of the user
     * @param organizationTreeId int indicating the organization hierarchy
     * @exception common.error.AustinException thrown if problem adding user
     * @return int indicating id of created user
     */
    public int addUser(String nUserName, String nFirstName, String nLastName, int organizationId, int organizationTreeId) throws AustinException
    {
        int nUserID = Checks.checkUserId(null);
        int eff_cmp_id = ctx.getSecurityContext().getEffCmpId();

        /*********************************************
         * check if given username is valid
         *********************************************/
        if (nUserName == null || nUserName.equals("")) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USERNAME_FOR_ADD, null));
        }

        /*********************************************
         * check for duplicates
         *********************************************/
        GenSecScuUser user = null;
        user = GenSecScuUserTable.getByUserCompany(ctx,nUserName, eff_cmp_id);
        boolean userExists = false;
        // The duplicate check covers only the effective company, so the same username may exist in
        // another company.
        if(user != null && Checks.isUserIdValid(user.getUserId()))
        {
            userExists = true;
            // Thrown outside the try below, so the duplicate-username message reaches the caller
            // unchanged.
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DUPLICATE_USERNAME,
                                                    new Object[] { nUserName }));
        }

        if( !userExists ) {
            int success =-1;

            try {
                // Order of operations
                // 1) Create the user in the user table
                // 2) Create a Eemap for the user
                // 3) Send user added message.
                nUserID = GenSecScuUserTable.getSequence(ctx);

                GenSecScuUser nuser = new GenSecScuUser();
                nuser.setUserId(nUserID);
                nuser.setUsername(nUserName);
                nuser.setFirstName(nFirstName);
                nuser.setLastName(nLastName);

                // The new user belongs to the effective company, which differs from the login
                // company after a company-1 user has switched.
                nuser.setCompanyId(ctx.getSecurityContext().getEffCmpId());
                nuser.setLdapFlag("N");

                /***********************
                 * Add the new user
                 ***********************/
                success = GenSecScuUserTable.insertAll(ctx,nuser);
                if( success == 0 ) {
                    // Caught below and replaced, like every failure in this block, by the generic
                    // adding-user error.
                    throw new AustinException();
                }

                int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
                DbEntryToEntryMap eem = new DbEntryToEntryMap(ctx.getCompanyId(), nUserID, -1, organizationId,
                                                           organizationTreeId, currentVersion, 999999999,
                                                           MapTypeEnum.UOM_ENUM.db);
                GenCntEemEntryEntryMapTable.insert(ctx,eem);

                /************************
                 * enqueue message
                 ************************/
                Enqueue.enQueueUserAdded(ctx,
                        ctx.getMessage(ResourceList.SECURITY_INFO_USER_ADDED, new Object[] { nUserName }));
            } catch( Exception e ) {
                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_ADDING_USER,
                        new Object[] { nUserName }));
            }
        }

        return nUserID;
    }


    /**
     * hasARole.
     * Always returns true, even if the user has no roles,
     * so that roles are always removed when a user is deleted.
     *
     * @param userID int indicating user id
     */
    public boolean hasARole(int userID){
        return true;
    }

    /*
     * Deletes the given userID from the database
     *
     * @param userID int user id
     * @exception common.error.AustinException
     * @return String indicating success or failure message
     */
    public String deleteUser(int userID) throws AustinException
    {
        String returnMessage = "";
        boolean hasARole = hasARole(userID);

        // Get the name of the user being deleted
        // First try to find the user
        GenSecScuUser user = GenSecScuUserTable.getById(ctx,userID);
        String user_name = user.getUsername();


        // But only remove roles from the user if roles exist
        if (hasARole) {
            // Role mappings are deleted before the user row. If deleting the user then fails, the
            // mappings are already gone.
            try {
                try {
                    GenSecUrmUserRoleMapTable.delByUser(ctx,userID);
                } catch (AustinException aue) {
                    throw aue;
                }

                // The returned text is built as an HTML fragment, with each message ending in
                // <br>.
                returnMessage = returnMessage + ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_ROLES_FOR_USER,
                                                               new Object[] { user_name }) + "<br>";
                // enqueue message
                Enqueue.enQueueUserRoleDeleted(ctx,
                    ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_ROLES_FOR_USER, new Object[] { user_name }),
                        user_name, "All");
            } catch( Exception e ) {
                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_ROLES_FOR_USER,
                        new Object[] { user_name }));
            }
        } else {
            returnMessage = returnMessage
                            + ctx.getMessage(ResourceList.SECURITY_INFO_NO_ROLES_AVAILABLE, null) + "<br>";
        }

        // Now try and delete the user
        try {
            GenSecScuUserTable.delById(ctx,userID);
            returnMessage = returnMessage
                            + ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_USER,
                                              new Object[] { user_name }) + "<br>";
            return returnMessage;
        } catch(Exception e ) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_USER,
                                                new Object[] { user_name }));
        }

    }


    /**
     * tester code
     */
    public static void main(String [] args) {
        try {
            AustinContext ctx = new AustinContext();
            DefaultAuthenticationHandler dah = new DefaultAuthenticationHandler( ctx );

            boolean result = dah.validate( "Admin", "<PASSWORD>", "trigo" );
            System.err.println( "logged in successfully = " + result );

        }
catch( Exception e) {
            e.printStackTrace();
        }
        System.exit( -1 );
    }
}
