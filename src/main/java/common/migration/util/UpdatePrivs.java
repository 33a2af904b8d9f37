/*
 * Command-line tool that refreshes the object-action privileges of security roles inside one
 * database transaction. With --cmp_code it handles only that company's roles; otherwise it handles
 * every role the security context returns. For each role the effective company is switched to the
 * role's company. Admin roles then get all object actions inserted, both overall and for each
 * object group mapped to the role. Other roles have the actions of each mapped group recomputed
 * and updated. One commit covers all roles, and any exception rolls back the whole run.
 */
package common.migration.util;

import common.context.AustinContext;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecOrmObjectGroupRoleMap;
import common.gendb.GenSecOrmObjectGroupRoleMapTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.util.TestUtils;

import java.util.HashMap;

public class UpdatePrivs {

	///// copyright info
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	////// return the CVS header information
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/migration/util/UpdatePrivs.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	public static void printUsage() {
		System.out.println("Usage: UpdatePrivs [--cmp_code=aaa]");
		System.exit(0);
	}
	
	
	public static void main(String[] args) {
		GenSecRolRole[] roles;
		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		// A single transaction means that a failure on any role undoes the updates already made
		// for earlier roles.
		ctx.getDBContext().useTransaction();
		int exitCode = 0;

		try {
			HashMap hmParameters = TestUtils.parseInputParameters(args);
			String sCompanyCode;

			if ( (sCompanyCode = (String) hmParameters.get("cmp_code")) != null) {
				ctx.getSecurityContext().setCompanyId(1);
				// A code that does not resolve to a company ends the process with status 1 before
				// any role is touched.
				if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode)) {
					System.err.println("--- Unknown company code <" + sCompanyCode + ">");
					System.exit(1);
				}
				roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
			} 
			else {
					roles = ctx.getSecurityContext().getAllRoles();
			}
			
			for (int i = 0; i < roles.length; i++) {
				int role_id = roles[i].getRoleId();
				int cmp_id = roles[i].getCompanyId();
				// The effective company is switched for each role before that role's company
				// lookup and privilege calls.
				ctx.getSecurityContext().setEffCmpUsingId(cmp_id);
				String role_name = roles[i].getRoleName();
				GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, cmp_id);
				String cmp_name = cmp.getCompanyName();
				if (ctx.getSecurityContext().isAdminRole(role_id)) {
					System.err.println("updating admin privs for admin role: " + 
							role_name + ", company: " + cmp_name);
					ctx.getSecurityContext().insertAllObjectActionsForRole(cmp_id, role_id);
					// Admin roles also get the full action set for each object group mapped to
					// them, on top of the insert without a group.
					GenSecOrmObjectGroupRoleMap[] orms = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmp_id, role_id);
					for (int j = 0; j < orms.length; j++) {
						int object_group_id = orms[j].getObjectGroupId();
						ctx.getSecurityContext().insertAllObjectActionsForRole(cmp_id, role_id, object_group_id);
					}
				}
				else {
					System.err.println("updating screen privs for role: " + 
							role_name + ", company: " + cmp_name);
					GenSecOrmObjectGroupRoleMap[] orms = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmp_id, role_id);
					for (int j = 0; j < orms.length; j++) {
						int object_group_id = orms[j].getObjectGroupId();
						// Actions are read for each object group mapped to the role and then
						// written back for that same group.
						GenSecOacObjectAction[] oacs = ctx.getSecurityContext().getObjectTypeActionsForRole(role_id, object_group_id);
						ctx.getSecurityContext().updateObjectActionsForRole(cmp_id, role_id, oacs, object_group_id);
					}
				}

			}
			
			// Nothing is committed until every role has been processed.
			ctx.getDBContext().commit();

		}
		catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			exitCode = 1;
		}
		finally {
			ctx.getDBContext().cleanUp();
			// The process exits with status 1 if an exception was caught and rolled back, else 0.
			System.exit(exitCode);
		}
		System.exit(0);
	}
}
