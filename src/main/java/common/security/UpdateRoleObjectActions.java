/*
 * Command-line tool that grants roles the full set of object actions through the security context.
 * With -all=yes it reads every role row, switches to each role's company as effective company, and
 * inserts the actions and then removes Admin__access for each role. Otherwise cmp_code and
 * rolename are required and isAdmin is optional; that one role is resolved in the given company,
 * and the removal is skipped when isAdmin is yes. Every path ends in System.exit.
 */
package common.security;

import common.context.AustinContext;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

/**
 * Inserts all object actions for a given role, or for all roles.
 *
 * The Admin__access object action is removed again afterwards, unless the
 * single role is flagged as admin.
 */
public class UpdateRoleObjectActions {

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
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/UpdateRoleObjectActions.java#1 $";



    /**
     * Exits with status 0 after printing, so main does not go on after a usage error.
     */
    public static void printUsage() {
        System.out.println("Usage: UpdateRoleObjectActions [-all=yes | -cmp_code=aaa -rolename=bbb [-isAdmin=yes] ]");
        System.exit(0);
    }


    public static void main(String[] args) {
        HashMap hmParameters = TestUtils.parseInputParameters(args);

        AustinContext ctx = new AustinContext( );

        // Only the exact value yes selects the all branch; other values fall through to the
        // single-role branch.
        if(hmParameters.containsKey("all") && StringUtils.checkString((String) hmParameters.get("all"), "").equals("yes")) {
            // insert object actions for all roles
            try {
                // These progress messages print with no line break, so they run together with the
                // per-role lines.
                System.out.print("before getting roles");
                GenSecRolRole[] all = GenSecRolRoleTable.getAll(ctx);
                System.out.print("after getting roles");
                // Company 1 is set once before the loop; each iteration then switches only the
                // effective company.
                ctx.getSecurityContext().setCompanyId(1);
                for (int i = 0; i < all.length; i++) {
                    // Selects each role's company as the effective company, which also resolves its
                    // default group. The company id passed on the next lines is read back from the
                    // context, so it follows this setting.
                    ctx.getSecurityContext().setEffCmpUsingId(all[i].getCompanyId());
                    int iRoleId = all[i].getRoleId();
                    String iRoleName = all[i].getRoleName();
                    System.out.print("inserting object actions for role <" + iRoleName + ">...");
                    ctx.getSecurityContext().insertAllObjectActionsForRole(ctx.getCompanyId(), iRoleId);
                    // In the all branch Admin__access is removed from every role; the isAdmin
                    // option is read only in the single-role branch.
                    ctx.getSecurityContext().removeObjectActionForRole(ctx.getCompanyId(), iRoleId, ObjectActionInfo.Admin__access);
                    System.out.println("done");
                }
            }
            catch(Exception e){
                // An exception ends the loop, leaving earlier roles updated and later ones
                // untouched.
                e.printStackTrace();
            }
        }
        else {
            String sCompanyCode = StringUtils.checkString((String) hmParameters.get("cmp_code"), null);
            String sRoleName = StringUtils.checkString((String) hmParameters.get("rolename"), null);
            String sIsAdmin = StringUtils.checkString((String) hmParameters.get("isAdmin"), null);
            // isAdmin is true only for the exact value yes; an absent value or any other value
            // counts as false.
            final boolean isAdmin = null != sIsAdmin && sIsAdmin.equals("yes");
            // isAdmin is optional, so only a missing company code or role name ends the run
            // through printUsage.
            if(sCompanyCode == null || sRoleName == null) {
                printUsage();
            }

            try {

                ctx .getSecurityContext().setCompanyId(1);
                // An unknown company code exits with status 1 before any role is touched.
                if(! ctx .getSecurityContext().setEffCmpUsingCode(sCompanyCode)) {
                    System.err.println("--- Unknown company code <" + sCompanyCode + ">");
                    System.exit(1);
                }
                // The role name is resolved within the effective company chosen above.
                GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, sRoleName, ctx.getCompanyId());
                if( null == role ){
                    System.out.println("--- Unknown role <" + sRoleName + ">");
                    System.exit(1);
                }
                int iRoleId = role.getRoleId();

                System.out.print("inserting object actions for role <" + sRoleName + ">...");
                // Removal comes after the bulk insert, so an Admin__access entry that the insert
                // adds is taken away again for a non-admin role.
                ctx.getSecurityContext().insertAllObjectActionsForRole(ctx.getCompanyId(), iRoleId);
                if ( ! isAdmin ) {
                    ctx.getSecurityContext().removeObjectActionForRole(ctx.getCompanyId(), iRoleId, ObjectActionInfo.Admin__access);
                }
                System.out.println("done");

            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

        // Status 0 also follows a printed exception; only an unknown company or an unknown role
        // exits with 1.
        System.exit(0);
    }

}
