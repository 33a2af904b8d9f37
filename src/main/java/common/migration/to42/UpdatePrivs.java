/*
 * Refreshes object-action privileges for every role of one company or of all companies, in one
 * transaction. main chooses roles from -all=yes or -cmp_code, switches the effective company to
 * each role's company, and branches on whether the role is an admin role. Admin roles get all
 * object actions inserted without a group argument and then for each mapped object group. For
 * other roles, each mapped object group's current object-type actions are read and written back
 * through updateObjectActionsForRole. Everything commits once at the end or rolls back on any
 * exception.
 */
package common.migration.to42;

import common.context.AustinContext;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecOrmObjectGroupRoleMap;
import common.gendb.GenSecOrmObjectGroupRoleMapTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

public class UpdatePrivs {

	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/migration/to42/UpdatePrivs.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	/**
	 * Prints usage and exits with status 0, so main stops here when no company code is given.
	 */
	public static void printUsage() {
		System.out.println("Usage: UpdateAdminPrivs [-all=yes | -cmp_code=aaa]");
		System.exit(0);
	}

	public static void main (String[] args) {

		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		ctx.getDBContext().useTransaction();
		int exitStatus = 0;

		try {
			boolean allCmp = false;
			HashMap hmParameters = TestUtils.parseInputParameters (args);
			GenSecRolRole roles[] = new GenSecRolRole[0];

			// Only -all=yes takes the all-companies path; any other value, or none, requires
			// -cmp_code.
			if(hmParameters.containsKey("all") &&
			   StringUtils.checkString((String)hmParameters.get("all"),"").equals("yes")) {
				roles = ctx.getSecurityContext().getAllRoles();
				allCmp = true;

			} else {
				String sCompanyCode = StringUtils.checkString((String)hmParameters.get("cmp_code"),null);
				if(sCompanyCode == null) UpdatePrivs.printUsage();

				ctx.getSecurityContext().setCompanyId(1);
				if(!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode)) {
					System.err.println("--- Unknown company code <"+sCompanyCode+">");
					System.exit(1);
				}
				roles = GenSecRolRoleTable.getByCompany(ctx,ctx.getCompanyId());
			}
			for (int i=0;i<roles.length;i++) {
				int role_id = roles[i].getRoleId();
				int cmp_id = roles[i].getCompanyId();
				// Switched per role because roles from getAllRoles can span companies; the company
				// lookup and privilege writes below run after this switch.
				ctx.getSecurityContext().setEffCmpUsingId(cmp_id);
				String role_name = roles[i].getRoleName();
				GenSecCmpCompany cmp =
					GenSecCmpCompanyTable.getById(ctx,cmp_id);
				String cmp_name = cmp.getCompanyName();

				// The admin check decides between granting every action and rewriting the role's
				// existing actions.
				if(ctx.getSecurityContext().isAdminRole(role_id)) {
					// admin role: insert all object actions
					System.err.println("updating admin privs"	+
									   " for admin role: " + role_name +
									   ", company: " + cmp_name);
					// This call takes no object group argument; the loop below repeats the grant
					// with each mapped group.
					ctx.getSecurityContext().insertAllObjectActionsForRole(cmp_id,role_id);

					// and again for each object group of the role
					GenSecOrmObjectGroupRoleMap[] orms =
						GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmp_id, role_id);

					for(int j=0; j<orms.length; j++) {
						int object_group_id = orms[j].getObjectGroupId();
						ctx.getSecurityContext().insertAllObjectActionsForRole(
							cmp_id,role_id,object_group_id);
					}
				} else {
					// other roles: rewrite the role's object actions per object group
					System.err.println("updating screen privs"	+
									   " for role: " + role_name +
									   ", company: " + cmp_name);
					GenSecOrmObjectGroupRoleMap[] orms =
						GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmp_id, role_id);

					// A role with no mapped groups gets no update in this branch; a role mapped to
					// groups 3 and 4 gets two read-then-write pairs.
					for(int j=0; j<orms.length; j++) {
						int object_group_id = orms[j].getObjectGroupId();
						GenSecOacObjectAction[] oacs =
							ctx.getSecurityContext().getObjectTypeActionsForRole(role_id,object_group_id);
						ctx.getSecurityContext().updateObjectActionsForRole(cmp_id,role_id,oacs,object_group_id);
					}
				}
			}

			// A single commit after all roles, so a failure on any role also undoes the changes
			// already made for earlier roles.
			ctx.getDBContext().commit();
		}
		catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			exitStatus = 1;
		}
		finally {
			ctx.getDBContext().cleanUp();
			// Exits with 1 after a rollback, else 0.
			System.exit(exitStatus);
		}
		System.exit(0);
	}
}
