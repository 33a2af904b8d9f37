/*
 * Command-line tool that resets user passwords through the security context. With -all=yes it
 * walks every user row of every company, selects that user's company and passes the password
 * stored on the row back into resetPasswordForUser. Otherwise cmp_code, username and password are
 * all required: the code selects the effective company, the user is found in it and is given the
 * new password. Every path ends the process through System.exit.
 */
package common.security;

import common.context.AustinContext;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

/**
 * Resets user passwords through resetPasswordForUser, either for all users
 * (using the passwords stored for them) or for a single user of a company.
 */
public class UpdatePassword {

    /**
     * IBM copyright statement
     */
    public static final String copyright = 
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 " +
    "- All Rights Reserved. " +
    "US Government Users Restricted Rights " +
    "- Use, duplication or disclosure restricted " +
            "by GSA ADP Schedule Contract with IBM Corp.";

       
    /** The cvs tag name */
    private static final String cvsTagName =
        "$Name:  $";

    /** The cvs file revision */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/UpdatePassword.java#1 $";


    
    /**
     * Exits with status 0 right after printing, so a call from main never returns and missing
     * arguments still end with status 0.
     */
    public static void printUsage() {
        System.out.println("Usage: UpdatePassword [-all=yes | -cmp_code=aaa -username=bbb -password=ccc]");
        System.exit(0);
    }
    
    
    public static void main(String[] args) {
        HashMap hmParameters = TestUtils.parseInputParameters(args);

        AustinContext ctx = new AustinContext( );

        // The all branch runs only when the value is exactly yes; any other value falls through to
        // the single-user branch, which then needs the other three parameters.
        if(hmParameters.containsKey("all") && StringUtils.checkString((String) hmParameters.get("all"), "").equals("yes")) {
            // re-encrypt passwords for all users
            try {
                GenSecScuUser[] all = GenSecScuUserTable.getAll(ctx);
                for (int i = 0; i < all.length; i++) {
                    // The company id is switched for each user before the reset, so users of
                    // several companies are handled in one pass.
                    ctx.getSecurityContext().setCompanyId(all[i].getCompanyId());
                    int iUserId = all[i].getUserId();
                    String iUserName = all[i].getUsername();
                    String iPassword = all[i].getPassword();
                    System.out.print("encrypting password for user <" + iUserName + ">...");
                    ctx.getSecurityContext().resetPasswordForUser(iUserId, iPassword);
                    System.out.println("done");
                }
            }
            catch(Exception e){
                // An exception ends the loop: users reset before it keep the new value and later
                // ones are not visited.
                e.printStackTrace();
            }
        }
        else {
            String sCompanyCode = StringUtils.checkString((String) hmParameters.get("cmp_code"), null);
            String sUserName = StringUtils.checkString((String) hmParameters.get("username"), null);
            String sPassword = StringUtils.checkString((String) hmParameters.get("password"), null);
            // If any of the three is missing, printUsage ends the run before the try block.
            if(sCompanyCode == null || sUserName == null || sPassword == null) {
                printUsage();
            }
    
            try {
    
                // Company 1 is set first, then the code selects the effective company; an unknown
                // code exits with status 1.
                ctx .getSecurityContext().setCompanyId(1);
                if(! ctx .getSecurityContext().setEffCmpUsingCode(sCompanyCode)) {
                    System.err.println("--- Unknown company code <" + sCompanyCode + ">");
                    System.exit(1);
                }
                // The user is looked up by name within the effective company just selected.
                GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx,sUserName, ctx.getCompanyId());
                if( null == user ){
                    System.out.println("--- Unknown user <" + sUserName + ">");
                    System.exit(1);
                }
                int iUserId = user.getUserId();
    
                System.out.print("encrypting password for user <" + sUserName + ">...");
                ctx .getSecurityContext().resetPasswordForUser(iUserId, sPassword);
                System.out.println("done");
    
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        
        // Status 0 is also returned after a printed exception; only an unknown company or an
        // unknown user exits with 1.
        System.exit(0);
    }
    
}
