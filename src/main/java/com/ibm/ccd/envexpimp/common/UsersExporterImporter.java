/*
 * Exports users of the current company to XML and imports them back, either from a fresh document
 * or by retrying entries left pending by an earlier import. _export walks every user from
 * SecurityUtils, writes each chosen one through writeUserToXML and logs requested names it never
 * found; _import walks each user element and hands it to buildUserFromXML, which creates or
 * updates the user and its roles. importPendingObjects groups pending entries by source file,
 * fills alPendingObjList with that file's names and rereads the file through _import. Whether
 * alPendingObjList is null decides whether _import records failures as new pending entries or
 * removes retried successes from the pending list.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.logger.Logger;
import common.security.SecurityUtils;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public class UsersExporterImporter extends AbstractExporterImporter {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 " +
        "- All Rights Reserved. US Government Users Restricted Rights " +
        "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
        "with IBM Corp.";

    private static Logger logger =   
      Logger.getLogger( UsersExporterImporter.class.getName() );
      
    private static final String XML_USERS = "Users";
    /**
     * The user element tag is also the key under which pending user entries are stored in the
     * pending-object container.
     */
    private static final String XML_USER = ExportTypeEnum.USERS_ENUM.db;
    private static final String XML_USERNAME = "Username";
    private static final String XML_FIRSTNAME = "FirstName";
    private static final String XML_LASTNAME = "LastName";
    private static final String XML_FAX = "Fax";
    private static final String XML_PHONE = "Phone";
    private static final String XML_ADDRESS = "Address";
    private static final String XML_EMAIL = "Email";
    private static final String XML_ROLE = "Role";
    private static final String XML_ACTIVE = "Active";
    private static final String XML_LDAP_ENABLED = "LdapEnabled";
    private static final String XML_PASSWORD = "Password";
    private static final String XML_COMPANY_CODE = "CompanyCode";
  
    /**
     * Logger used for export/import messages and errors.
     */
    private ExportImportLogger expimpLogger;
    
    /**
     * Names to import from the file being reread; null means a normal import of every user
     * element. importPendingObjects fills it and _import reads it, so it must be set before
     * _import runs.
     */
    private ArrayList alPendingObjList=null; 
    
    protected String getExportImportType() {
         return XML_USERS;
    }

    protected String getEntityType() {
         return XML_USER;
    }
    
    /**
    * Importer method to import the pending objects 
    */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger ) throws AustinException {
       // Only IOException is caught here; an AustinException thrown by _import propagates to the
       // caller.
       try {
            // Assign the Logger
            this.expimpLogger =impLogger;
            
            // A null iterator means no users are pending, so no file is read and the method
            // returns.
            Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.USERS_ENUM.db);
            if( i == null ) {
                //no pending obejcts
                return;
            }
            alPendingObjList = new ArrayList(); // holding the pending objects
            String sFileName = null;  // File of the pending objects being read
            ArrayList alPendingInfo = new ArrayList();  // all pending objects
            ArrayList alFileNames = new ArrayList();  // each file once
            
            // The first pass collects every entry and the distinct file paths, so each file is
            // parsed only once even if it holds several pending users.
            while( i.hasNext() ) {
                PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
                // Add to the list
                alPendingInfo.add(pendingImportObjInfo);
                // need to read each filename once
                if( !alFileNames.contains(pendingImportObjInfo.sFilePath) ) {
                    alFileNames.add(pendingImportObjInfo.sFilePath);
                }
            } 
            for( int f = 0; f < alFileNames.size(); f++ ) {
                sFileName = (String)alFileNames.get(f);
                // A fresh list per file keeps only the names recorded against that file, e.g.
                // pending entries (a.xml, bob), (b.xml, ann), (a.xml, eve) give [bob, eve] for
                // a.xml.
                alPendingObjList = new ArrayList();
                for( int p = 0; p < alPendingInfo.size(); p++ ) {
                    PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)alPendingInfo.get(p);
                    if( sFileName.equals(pendingImportObjInfo.sFilePath) ) {
                        alPendingObjList.add(pendingImportObjInfo.sObjName);
                    }
                }
                // Read the file with old objects
                m_sFileName = sFileName;
                // The file is parsed and its root passed to _import; m_sFileName, set just before,
                // is the file that the pending entries built inside _import refer to.
                AustinReader reader = new AustinReader(sFileName);
                AustinNode anRoot = new AustinNode( XMLUtils.read(reader, false).getDocumentElement() );
                //Now call the overrided import implementation
                _import(ctx, anRoot, impLogger);
            }
        } catch(IOException ioe) {
            //Something happened.
            expimpLogger.logError(ctx, " An IO Error has occured ");
        }
    }


    /**
     * 
     * import method for USERS element
     * 
     * 
     * 
     * @param ctx
     * @param anRoot
     * 
     */
    protected void _import(AustinContext ctx, AustinNode anRoot,
            ExportImportLogger impLogger) throws AustinException {
        // Assign the Logger
        this.expimpLogger =impLogger;
        //Keep an int to track the number of users imported
        int nCurrCount = 1;
        int nTotalCount = 0; // Total count

        AustinNode[] aan = anRoot.getNodes(XML_USER);
        String sUserName = null;
      
        // Get the total count
        if( alPendingObjList != null ) {
            // In a retry the progress total is the number of pending names for this file, not the
            // number of user elements in it.
            nTotalCount =  alPendingObjList.size();
        }
        else {
            nTotalCount = aan.length;
        }
        for (int i = 0; i < aan.length; i++) {
            sUserName =	aan[i].getValue(XML_USERNAME); 
            // In a retry, elements whose Username is not pending are skipped entirely, with no log
            // message or perf iteration.
            if( alPendingObjList == null || alPendingObjList.contains(sUserName) ) {
                ctx.getPerfLog().beginIteration("User Import: [" + sUserName + "]");
                if (buildUserFromXML(ctx, aan[i])) {
                    //User was successfully added to db
                    // check if it is part of pending objects
                    if( alPendingObjList != null ) {
                        // A retried user that now succeeds is dropped from the pending list,
                        // matched by file and user name.
                        m_envPendingObjects.removeObjectFromList(ExportTypeEnum.USERS_ENUM.db,
                                        new PendingImportObjInfo(m_sFileName,sUserName));
                    }
                    // nCurrCount only grows on success, so failures do not advance the progress
                    // counter.
                    expimpLogger.logMessage(ctx, "imported [" + sUserName + "]", nCurrCount++, nTotalCount);
                } else {
                    // User was not imported into db, should be system eror
                    if( alPendingObjList == null ) { 
                        // On a first import a failed user is queued as pending for a later retry;
                        // in a retry a still-failing user keeps its existing entry, so it is not
                        // added a second time.
                        m_envPendingObjects.addObject(ExportTypeEnum.USERS_ENUM.db,
                            new PendingImportObjInfo(m_sFileName,sUserName));
                    }
                    expimpLogger.logError(ctx, "importing [" + sUserName + "]");
                }	
                ctx.getPerfLog().endIteration("User Import: [" + sUserName + "]");
            }
        }
    }  

    /**
     * export method for USERS element
     * 
     * 
     * 
     * @param ctx
     * @param writer
     * @param names
     * 
     */
    protected void _export(AustinContext ctx, Writer writer, Collection names,
            ExportImportLogger expLogger) throws AustinException {
        expimpLogger = expLogger;

        // A "*" anywhere in names selects all users, and the other names are then ignored.
        boolean bExportAll = names.contains("*");
        GenSecScuUser[] genUsers = SecurityUtils.getUsers(ctx);
        // When exporting all, the total is one less than the number of users fetched; the loop
        // below skips the user named Admin. For a named export the total is the number of names
        // requested.
        int totalCount = (bExportAll ? genUsers.length - 1 : names.size());
        int currCount = 1;  // Keep an int to track the number of
                            // users exported
        String sUserName = null;    
        // Filled only for a named export; it records which requested names matched an existing
        // user.
        ArrayList alValidObjs = new ArrayList();
        // abortXML stays true unless at least one user is written successfully.
        abortXML = true;   
        
        for (int i = 0; i < genUsers.length; i++) {
            sUserName = genUsers[i].getUsername();
            if (!bExportAll) {
                if (!names.contains(sUserName)) {
                    continue;
                }
                // Add only valid objects
                alValidObjs.add(sUserName); 
            }

            // Admin is added to alValidObjs before this check, so requesting it by name yields the
            // skip message rather than an invalid-name error.
            if (sUserName.equals("Admin")) {
                expimpLogger
                        .logInfo(ctx, "skipping export of [" + sUserName + "]");
                // Not the entity to be exported
                continue;
            }
            ctx.getPerfLog().beginIteration("User Export: [" + sUserName + "]");

            if (writeUserToXML(ctx, writer, genUsers[i])) {
                // User was successfully written to export xml
                expimpLogger.logMessage(ctx, "exported [" + sUserName + "]",
                        currCount++, totalCount);
                abortXML = false;
            } else {
                // User was not written to XML, should be systme error
                expimpLogger.logError(ctx, "exporting [" + sUserName + "]");
            }
            ctx.getPerfLog().endIteration("User Export: [" + sUserName + "]");
        }
        // Every requested name that matched no user is logged as invalid, e.g. names [ann, zed]
        // with only ann existing logs zed.
        if (!bExportAll) {
            Iterator it = names.iterator();
            while (it.hasNext()) {
                sUserName = (String) it.next();
                if (alValidObjs.contains(sUserName)) {
                    continue;
                } else {
                    // found invalid object , log error
                    expimpLogger.logError(ctx, "Invalid User name ["
                            + sUserName + "]");
                }
            }
        }
    }   


    private boolean writeUserToXML(AustinContext ctx, Writer writer,
            GenSecScuUser user) {
        boolean bSuccess = false;
        try {
            final String sUserName = user.getUsername();
            final String sFirstName = user.getFirstName();
            final String sLastName = user.getLastName();
            final String sEmail = user.getUserEmail();
            final String sFax = user.getUserFax();
            final String sPhone = user.getUserPhone();
            final String sAddress = user.getUserAddress();
            // Stored Y/N flags become the text true or false, the form buildUserFromXML compares
            // against; any other stored value, null included, gives false.
            final boolean bActive = "Y".equalsIgnoreCase(user.getActive());
            final boolean bLdapEnabled = "Y".equalsIgnoreCase(user.getLdapFlag());
            final String sPassword = user.getPassword();

            final String[] roleNames = SecurityUtils.getUserRoles(ctx, user);
            // A user with no roles is refused before the header is written, so no element is
            // started for it.
            if (roleNames.length == 0) {
                         //This should not have happened
                        expimpLogger.logError(ctx, 
                            " There is no role associated with user [" + sUserName + "]");
                        return false;
            }
            //Write an user to the xml file
            writeEntityHeader(writer);
            writeEntityAttribute(writer, XML_USERNAME, sUserName);
            writeEntityAttribute(writer, XML_FIRSTNAME, sFirstName);
            writeEntityAttribute(writer, XML_LASTNAME, sLastName);
            writeEntityAttribute(writer, XML_EMAIL, sEmail);
            writeEntityAttribute(writer, XML_FAX, sFax);
            writeEntityAttribute(writer, XML_PHONE, sPhone);
            writeEntityAttribute(writer, XML_ADDRESS, sAddress);
            writeEntityAttribute(writer, XML_ACTIVE, bActive+"");
            writeEntityAttribute(writer, XML_LDAP_ENABLED, bLdapEnabled+"");
            writeEntityAttribute(writer, XML_PASSWORD, sPassword);
           
            // Each role becomes its own Role element, which the importer reads back with getNodes.
            for (int i = 0; i < roleNames.length; i++) {
                writeEntityAttribute(writer, XML_ROLE, roleNames[i]);
            }
            
            // The exporting company's effective code is stored so the importer can recognize roles
            // prefixed with it and remap its admin and basic roles.
            writeEntityAttribute(writer, XML_COMPANY_CODE,
                    ctx.getSecurityContext().getEffCmpCode());
            
            writeEntityFooter(writer);
            bSuccess = true;
        } catch (Exception e) {
            //some error occured while writing the user
            bSuccess = false;
        }
        return bSuccess;
    }

    /**
     * Creates or updates a user from a USER element of the XML document.
     * Returns false if a role is missing or the update fails.
     */
    private boolean buildUserFromXML(AustinContext ctx,AustinNode an) {
        boolean bSuccess = false;
        try {
            final String sUsername = an.getValue(XML_USERNAME);
            final String sFirstName = an.getValue(XML_FIRSTNAME);
            final String sLastName = an.getValue(XML_LASTNAME);
            final String sEmail = an.getValue(XML_EMAIL);
            final String sFax = an.getValue(XML_FAX);
            final String sPhone = an.getValue(XML_PHONE);
            final String sAddress = an.getValue(XML_ADDRESS);
            final String sActive = an.getValue(XML_ACTIVE);
            // Only LdapEnabled is read with the false flag and normalized with an empty-string
            // default; the other values are read plainly.
            final String sLdapEnabled = StringUtils.checkString(an.getValue(XML_LDAP_ENABLED, false), "");
            final String sPassword = an.getValue(XML_PASSWORD);
            final String sOldCompanyCode = an.getValue(XML_COMPANY_CODE);
            final AustinNode[] anRoles = an.getNodes(XML_ROLE);
            final ArrayList alRoleNames = new ArrayList();
            ArrayList alRoleIds = new ArrayList(anRoles.length);
            String roleName = null;
            int nRoleId = 0;
            //If roleName is the old company's admin or basic role, map it to the
            //same role of the current company.
            //alRoleNames is used when creating a user where alRolIds is used to associate roles 
            //with an existing user.
            for (int i = 0; i < anRoles.length; i++) {
                roleName = anRoles[i].getValue();
                // Roles named with the exporting company's code are remapped to the current one,
                // e.g. old code OLD and current code NEW turn OLD_admin into NEW_admin and
                // OLD_Basic into NEW_basic; OLD_editor keeps its name.
                if (roleName.startsWith(sOldCompanyCode+"_")) {
                    StringTokenizer roleTokenizer =  new StringTokenizer(roleName, "_");
                    String sOldRole = "";
                    // Exactly two tokens are required, so a role with more underscores, e.g.
                    // OLD_sales_mgr, or one whose company code itself contains an underscore,
                    // keeps its name unchanged.
                    if (roleTokenizer.countTokens() == 2) {
                        roleTokenizer.nextToken();  // should return sOldCompanyCode
                        sOldRole = roleTokenizer.nextToken();
                        if (sOldRole != "") {
                            if (sOldRole.equalsIgnoreCase("admin")) {
                                roleName = ctx.getSecurityContext().getEffCmpCode() +"_admin";
                            }
                            else if (sOldRole.equalsIgnoreCase("basic")) {
                                roleName = ctx.getSecurityContext().getEffCmpCode() +"_basic";
                            }
                        }
                    }
                }
                alRoleNames.add(roleName);
                // Every role is resolved in the current company before any user is touched, so one
                // missing role returns false with no user change made.
                GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, roleName,
                        ctx.getCompanyId());
                if (null == role) {
                    expimpLogger.logInfo(ctx, "Role [" + roleName + "] not found ");
                    return false;
                }
                nRoleId = role.getRoleId();
                alRoleIds.add(Integer.toString(nRoleId));
            }
            String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
            // The default organization hierarchy and organization names come from message texts in
            // the default locale, not the user's locale.
            String defaultOrgHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
    
            msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME";
            String defaultOrgName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
    
            ICategoryTree ctr =  
                ctx.getCatalogMgr().getCategoryTreeByName(defaultOrgHierachyName);
    
            // Tree name T and organization name O give the path T/O, looked up with / as
            // separator.
            String organizationPath = ctr.getName() + "/" + defaultOrgName;
    
            // The organization is used only when a new user is created.
            ICategory organization = ctr.getCategoryByPath(organizationPath, "/", true, true);
            // Users are matched by name within the current effective company; a match is updated
            // in place, otherwise a new user is created.
            GenSecScuUser genUser = SecurityUtils.getUserByName(ctx, ctx.getSecurityContext().getEffCmpCode(), sUsername);
            if (genUser != null) {
                //Update user. It is assumed that user name remains same.
                int result= 0;
                genUser.setUsername(sUsername);
                genUser.setUsername(sUsername);
                genUser.setPassword(sPassword);
                genUser.setFirstName(sFirstName);
                genUser.setLastName(sLastName);
                genUser.setUserEmail(sEmail);
                genUser.setUserFax(sFax);
                genUser.setUserPhone(sPhone);
                genUser.setUserAddress(sAddress);

                // Only the exact text true sets Y and anything else, TRUE included, sets N,
                // whereas the create path below parses the same values with checkBoolean.
                if (sActive.equals("true")) {
                    genUser.setActive("Y");
                } else {
                    genUser.setActive("N");
                }
                if (sLdapEnabled.equals("true")) {
                    genUser.setLdapFlag("Y");
                } else {
                    genUser.setLdapFlag("N");
                }

                // A zero result counts as failure and stops before the active flag and the roles
                // are touched.
                result = GenSecScuUserTable.updUsrProfile(ctx, genUser);
                if (result == 0) {
                    expimpLogger.logError(ctx, "Update failed for User  [" + sUsername + "]");
                    return false;
                }

                result = 0;
                // The return in finally also fires when updActive throws, since result is still 0,
                // and that return replaces the exception with a false result.
                try {
                    // Update the active 
                    result = GenSecScuUserTable.updActive(ctx,genUser);
                } finally {
                    if (result == 0) {
                        expimpLogger.logError(ctx, "Update failed for User  [" + sUsername + "]");
                        return false;
                    }
                }

                //delete the old roles and add the new roles.
                String[] asRoleIds = new String[alRoleNames.size()];
                // The role ids are passed as strings, in the order the Role elements appeared, as
                // collected from getRoleId above.
                asRoleIds = (String[]) alRoleIds.toArray(new String[0]);
                ctx.getSecurityContext().modifyUserRoles(genUser.getUserId(),asRoleIds);
              } else {
                    //New user.

                    genUser = SecurityUtils.createUser(ctx, sUsername,
                    sPassword,
                    sFirstName,
                    sLastName,
                    sEmail,
                    StringUtils.checkBoolean(sActive, false),
                    StringUtils.checkBoolean(sLdapEnabled, false),    
                    organization,
                    alRoleNames,
                    false);
                    // createUser takes no fax, phone or address, so they are set on the returned
                    // user and saved with a second profile update.
                    genUser.setUserFax(sFax);
                    genUser.setUserPhone(sPhone);
                    genUser.setUserAddress(sAddress);
                    GenSecScuUserTable.updUsrProfile(ctx, genUser);
            }//create new user
            // Reached only when every step above finished; any exception thrown above is caught
            // and turned into a false result.
            bSuccess = true;
        }catch (Exception e) {
            bSuccess = false;
        }
        
        return bSuccess;
    }
}
