/*
 * Writes a text script that recreates a company's security setup by reading it through
 * SecurityUtils and the security context: access control groups, then roles with their privileges
 * per group, then users with their roles. main parses the options, selects the effective company
 * by code, creates the output directory, opens the shared static writer, and calls the exporters
 * in that fixed order. Every exporter appends statements to that one writer, so none may run
 * before main has created it. Each string value passes through escapeScriptString before it is
 * placed between double quotes in a generated statement.
 */
package common.security;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.error.AustinException;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecScuUser;
import common.util.AustinWriter;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class ExportSecurity {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Path of the generated script, taken from the output_file_path option and also printed in
     * each exporter's completion message.
     */
    private static String m_scriptFullPath;
    /**
     * Writer shared by all export methods. It stays null unless at least one export option was
     * given, and main flushes and closes it after the last exporter.
     */
    private static AustinWriter m_scriptFileWriter;

    /**
     * Makes a value safe to embed inside a double-quoted literal in the script. It
     * backslash-escapes backslash, double quote, CR, LF and the Unicode line and paragraph
     * separators, and copies every other character unchanged. For example a"b\c becomes a\"b\\c,
     * and a value with a line break becomes a single line containing \n.
     */
    private static String escapeScriptString(String value){
        // String.valueOf turns a null argument into the text "null", so null fields are written as
        // that word rather than failing.
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i=0; i<s.length(); i++){
            char c = s.charAt(i);
            switch (c){
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Only prints the recognized options and does not exit, so each caller chooses the exit
     * status.
     */
    public static void printUsage(){
        System.out.println("Usage: $JAVA_RT common.security.ExportSecurity \n" +
                           "--company_code=xxx\n" + 
                           "--output_file_path=yyy\n" + 
                           "--export_users_script\n" +
                           "--export_acg_script\n" +
                           "--export_roles_script\n" +
                           "--help");
    }

    /**
     * Appends the statements for one user. It writes a fresh roles array filled with the user's
     * role names, then a createUser call that refers to that array and to the organization
     * variable set up by exportUsersScript, then setter calls for fax, title, phone and address.
     */
    public static void exportUserScript(AustinContext ctx,
                                        GenSecScuUser user)
        throws AustinException{
        // don't export out the admin user
        if ("Admin".equals(user.getUsername())){
            // The comparison is case-sensitive, so only the exact username Admin is left out.
            return;
        }

        // collect the user's role names into the script's roles array
        m_scriptFileWriter.write("\nroles = [];");
        // roles was reset just above for this user, so names from the previous user never carry
        // over; a null or empty result leaves the array empty.
        String[] roleNames=SecurityUtils.getUserRoles(ctx, user);
        if (null!=roleNames && roleNames.length>0){
            for (int i=0; i<roleNames.length; i++){
                // Indices run from zero in the order returned, so roles r1 and r2 produce roles[0]
                // = "r1"; and roles[1] = "r2";.
                m_scriptFileWriter.write("\nroles[" + i +"] = \"" + escapeScriptString(roleNames[i]) + "\";");
            }
        }
        
        // The active flag is written as a bare boolean literal. It is true only when getActive is
        // Y in either case, and false for any other value, including null.
        m_scriptFileWriter.write("\nuser = createUser(\"" + escapeScriptString(user.getUsername()) + "\", \"" +
                         escapeScriptString(user.getFirstName()) + "\", \"" + escapeScriptString(user.getLastName()) + "\", \"" +
                         escapeScriptString(user.getUserEmail()) + "\", " +
                         "Y".equalsIgnoreCase(user.getActive()) + ", " +
                         "\"" + escapeScriptString(user.getPassword()) + "\", " +
                         "roles, " +
                         "organization" + ", " + "false" + ");" + "\n" +
                         "user.setUserFax(\"" + escapeScriptString(user.getUserFax()) + "\");" + "\n" +
                         "user.setUserTitle(\"" + escapeScriptString(user.getUserTitle()) + "\");" + "\n" +
                         "user.setUserPhone(\"" + escapeScriptString(user.getUserPhone()) + "\");" + "\n" +
                         "user.setUserAddress(\"" + escapeScriptString(user.getUserAddress()) + "\");" + "\n");
    }

    /**
     * Looks up the default organization hierarchy and organization names as messages in the
     * default locale and writes one statement binding them to the organization variable. It then
     * writes every user except Admin. The organization statement must come first because every
     * createUser call passes that variable.
     */
    public static void exportUsersScript(AustinContext ctx){
        String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
        String defaultOrgHierachyName =
        ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
        msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME";
        String defaultOrgName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
        

        // create the default organization
        m_scriptFileWriter.write("\norganization" + " = getCategoryTreeByName(\"" + escapeScriptString(defaultOrgHierachyName) + "\")" +
                         ".getCategoryByPath(\"" + escapeScriptString(defaultOrgName) + "\", " +
                         "\"/\", " + "true, true);");
        
        GenSecScuUser[] users = SecurityUtils.getUsers(ctx);
        
        for (int i=0; i<users.length; i++){
            exportUserScript(ctx, users[i]);
        }

        // debug
        System.out.println("Generation of users script completed " + m_scriptFullPath);
    }

    /**
     * Writes one createAccessControlGroup call with the group's escaped name and description; only
     * the group named exactly Default is left out.
     */
    public static void exportACGScript(AustinContext ctx,
                                          GenSecObgObjectGroup acg)
        throws AustinException{

        // skip the default one
        if ("Default".equals(acg.getName())){
            return;
        }

        m_scriptFileWriter.write("\nacg" + " = createAccessControlGroup" +
                         "(" + "\"" + escapeScriptString(acg.getName()) + "\"" +
                         ", " + "\"" + escapeScriptString(acg.getDescription()) + "\"" +
                         ");");
    }

    /**
     * Writes every access control group returned by SecurityUtils.getAccessControlGroups, in that
     * order.
     */
    public static void exportACGsScript(AustinContext ctx){
        
        GenSecObgObjectGroup[] acgs =
            SecurityUtils.getAccessControlGroups(ctx);
        
        for (int i=0; i<acgs.length; i++){
            exportACGScript(ctx, acgs[i]);
        }

        // debug
        System.out.println("Generation of acg script completed " + m_scriptFullPath);
    }

    /**
     * Writes a createRole call. Then, for each access control group linked to the role, it writes
     * a fresh hmPrivs array of object action names and a setAccessControlGroupForRole call that
     * names the group. The two built-in roles are recognized as the effective company code plus a
     * suffix, so with code c1 the roles c1_admin and c1_basic are skipped.
     */
    public static void exportRoleScript(AustinContext ctx,
                                        GenSecRolRole role)
        throws AustinException{

        // skip the built in roles
        String admin_role_name=ctx.getSecurityContext().getEffCmpCode()+"_admin";
        String basic_role_name=ctx.getSecurityContext().getEffCmpCode()+"_basic";

        if (admin_role_name.equals(role.getRoleName()) ||
            basic_role_name.equals(role.getRoleName())){
            return;
        }

        // create the roles
        m_scriptFileWriter.write("\nrole" + " = createRole" +
                         "(" + "\"" + escapeScriptString(role.getRoleName()) + "\"" +
                         ", " + "\"" + escapeScriptString(role.getRoleDesc()) + "\"" +
                         ");");
        
        // get all the acgs that the role is in
        GenSecObgObjectGroup[] acgs =
            SecurityUtils.getAccessControlGroupForRole(ctx, role);
        
        if (null != acgs && acgs.length>0){
            for (int i=0; i<acgs.length; i++){
                // hmPrivs is reset for every group, so each setAccessControlGroupForRole call
                // carries only that group's actions, indexed from zero.
                m_scriptFileWriter.write("\nhmPrivs = [];");
                // Actions are looked up per pair of role id and group id, so the same action name
                // can appear under several groups.
                GenSecOacObjectAction[] object_actions=
                ctx.getSecurityContext().getObjectTypeActionsForRole(role.getRoleId(), acgs[i].getId());
                for (int j=0; j<object_actions.length; j++){
                    m_scriptFileWriter.write("\nhmPrivs[" + j + "] = " +
                                     "\"" + 
                                     escapeScriptString(object_actions[j].getName()) +
                                     "\"" +
                                     ";");
                }
                // The group is passed by name, which is why main writes the groups script before
                // the roles script.
                m_scriptFileWriter.write("\nrole.setAccessControlGroupForRole(" +
                                 "\"" + escapeScriptString(acgs[i].getName()) + "\", " +
                                 "hmPrivs" + ");");
            }
        }

        // A blank line separates one role's block from the next.
        m_scriptFileWriter.write("\n");
        
    }

    /**
     * Writes every role returned by SecurityUtils.getRoles, skipping the two built-in roles of the
     * effective company.
     */
    public static void exportRolesScript(AustinContext ctx){
        
        GenSecRolRole[] roles =
        SecurityUtils.getRoles(ctx);
        
        for (int i=0; i<roles.length; i++){
            exportRoleScript(ctx, roles[i]);
        }

        // debug
        System.out.println("Generation of roles script completed " + m_scriptFullPath);
    }
    
    /**
     * Any option other than the recognized ones prints usage and ends the run. A known company
     * code and an output path are both needed. With no export option, nothing is written and an
     * error is reported after the directory step.
     */
    public static void main (String[] args) throws AustinException {
        String compCode = null;
        boolean bFindOption = false;
        boolean exportUserScripts=false;
        boolean exportACGScripts=false;
        boolean exportRolesScripts=false;
        // Keys are visited in the map's iteration order, but the export flags only set booleans,
        // so the exports themselves always run in the fixed order set further down.
        HashMap parameters = TestUtils.parseInputParameters(args);
        
        // if no parameters, print out the usage and return
        if (args.length ==0){
            printUsage();
            System.exit(0);
        }
        
        Iterator itr = parameters.keySet().iterator();
        while (itr.hasNext()){
            String option = (String) itr.next();
            String value = (String) parameters.get(option);
            
            if (option.equals("export_users_script")){
                bFindOption = true;
                exportUserScripts=true;
            } else if (option.equals("export_acg_script")){
                bFindOption = true;
                exportACGScripts=true;
            } else if (option.equals("export_roles_script")){
                bFindOption = true;
                exportRolesScripts=true;
            } else if (option.equals("company_code")){
                compCode = StringUtils.checkString(
                                value, "");
            } else if (option.equals("output_file_path")){
                m_scriptFullPath = StringUtils.checkString(
                                value, "");
            } else if (option.equals("help")){
                printUsage();
                System.exit(1);
            } else {
                System.err.println("FAILED unknown option specified");
                printUsage();
                System.exit(0);	
            }				
        }

        // The context is initialized before the company lookup. setEffCmpUsingCode returning false
        // means the code matched no company, which ends the run.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        if(!ctx.getSecurityContext().setEffCmpUsingCode(compCode)) {
            // failed to find company
            System.err.println("FAILED Unknown company code <" + 
                               compCode + ">"); 
            printUsage();
            System.exit(0);
        }
        
        // check to see if output file path is set
        if (StringUtils.isEmpty(m_scriptFullPath)) {
            System.err.println("FAILED output file path not specified"); 
            printUsage();
            System.exit(0);
        }
        
        try{
            // mkdirs creates any missing parent directories of the output file, and its result is
            // not checked; an empty parent path skips this step.
            String dir = StringUtils.getParentPath(m_scriptFullPath);
            if (!StringUtils.isEmpty(dir)) {
                File file= new File(dir);
                file.mkdirs();
            }
            
            // init the script writer
            if (bFindOption){
                // The writer is opened only when an export option was set, which is the
                // precondition for every export method called below.
                m_scriptFileWriter=new AustinWriter(m_scriptFullPath);
            }

            // create all the ACG first
            if (exportACGScripts){
                exportACGsScript(ctx);
            }
            
            // create all the roles next
            if (exportRolesScripts){
                exportRolesScript(ctx);
            }
            
            // create all the users last. The roles of these users must
            // have been created for them to refer to
            if (exportUserScripts){
                exportUsersScript(ctx);
            }
                        
            if (bFindOption){
                // close the script file
                m_scriptFileWriter.flush();
                m_scriptFileWriter.close();

                // debug
                System.out.println("Export of security setup completed");
                System.exit(1);
            } else {
                System.err.println("FAILED No option specified");
                printUsage();
                System.exit(0);
            }
            
        } catch (Exception e){
            // Any exception from directory creation, export or closing prints its stack trace and
            // ends the process.
            e.printStackTrace();
            System.exit(0);
        }
    }
}
