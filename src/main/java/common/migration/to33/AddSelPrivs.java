package common.migration.to33;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecOrmObjectGroupRoleMap;
import common.gendb.GenSecOrmObjectGroupRoleMapTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.security.ObjectActionInfo;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

/**
 * <div class="ProgramHead">
 * This program is used to add privileges relating to
 * 'Selection' for one or all companies.
 * </div>
 * <div class="ProgramDesc">
 * The &quot;-all=yes&quot; parameter will add privileges for all companies.
 * The &quot;-cmp_code=aaa&quot; parameter will add privileges for the specified company 
 * only.
 * </div>
 */
public class AddSelPrivs {

	public static final String copyright = "Licensed Material - Property of Example Corp"
			+ " , 5724-I68."
			+ " (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Example Corp.";

	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/migration/to33/AddSelPrivs.java#1 $";

	private final static String cvsTagName = "$Name:  $";

	/**
	 * prints out usage information for this class and exits.
	 */
	public static void printUsage() {

		System.out.println("Usage: AddSelPrivs [-all=yes | -cmp_code=aaa]");
		System.exit(0);
	}

	/**
	 * insertPrivsForRole
	 * 
	 * @param ctx
	 *            AustinContext
	 * @param role_id
	 *            int
	 * @param cmp_id
	 *            int
	 * @throws AustinException
	 */
	public static void insertPrivsForRole(AustinContext ctx, int role_id, int cmp_id)
			throws AustinException {

		// The one-argument form always targets the default object group of the security context.
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
		insertPrivsForRole(ctx, role_id, cmp_id, default_obg_id);

	} // insertPrivsForRole

	/**
	 * insertPrivsForRole
	 * 
	 * @param ctx
	 *            AustinContext
	 * @param role_id
	 *            int
	 * @param cmp_id
	 *            int
	 * @param object_group_id
	 *            int
	 * @throws AustinException
	 */
	public static void insertPrivsForRole(AustinContext ctx, int role_id, int cmp_id,
			int object_group_id) throws AustinException {

		// Grants edit_rule, delete and list for one role, company and object group; a failure on
		// any one call propagates and leaves the earlier calls to the outer rollback.
		ctx.getSecurityContext().insertObjectActionForRole(cmp_id, role_id,
				ObjectActionInfo.Selection__edit_rule, object_group_id);
		ctx.getSecurityContext().insertObjectActionForRole(cmp_id, role_id,
				ObjectActionInfo.Selection__delete, object_group_id);
		ctx.getSecurityContext().insertObjectActionForRole(cmp_id, role_id,
				ObjectActionInfo.Selection__list, object_group_id);

	} // insertPrivsForRole

	// ------------------------------------------------------------------------
	// Public Methods
	// ------------------------------------------------------------------------

	public static void main(String[] args) {

		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		// All inserts for every role share one transaction, so the rollback in the catch undoes
		// the whole run, not just the failing role.
		ctx.getDBContext().useTransaction();
		int exitStatus = 0;

		try {
			boolean allCmp = false; // see documentation at top
			HashMap hmParameters = TestUtils.parseInputParameters(args);
			GenSecRolRole[] roles = new GenSecRolRole[0];

			// Any value of "all" other than "yes", including an empty one, falls through to the
			// cmp_code branch.
			if (hmParameters.containsKey("all")
					&& StringUtils.checkString((String) hmParameters.get("all"), "").equals("yes")) {
				//
				// retrieve ALL roles for ALL companies
				//
				roles = ctx.getSecurityContext().getAllRoles();
				allCmp = true;
			} else {

				String sCompanyCode = StringUtils.checkString((String) hmParameters.get("cmp_code"),
						null);

				if (sCompanyCode == null) {
					// printUsage exits the JVM, so a missing cmp_code never reaches
					// setEffCmpUsingCode with a null code.
					printUsage();
				}
				//
				// get company_id
				//
				ctx.getSecurityContext().setCompanyId(1);

				// The effective company is switched only after company 1 is set, and roles are
				// then read for that company through ctx.getCompanyId().
				if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode)) {
					System.err.println("--- Unknown company code <" + sCompanyCode + ">");
					System.exit(1);
				}
				roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
			}

			//
			// loop thru all roles
			//
			for (int i = 0; i < roles.length; i++) {

				int role_id = roles[i].getRoleId();
				int cmp_id = roles[i].getCompanyId();
				ctx.getSecurityContext().setEffCmpUsingId(cmp_id);
				String role_name = roles[i].getRoleName();
				// A company row is read once per role only to print its name; a missing company
				// row would throw and roll back everything.
				GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, cmp_id);
				String cmp_name = cmp.getCompanyName();
				//
				// insert privs for default object group first
				//
				System.err.println("inserting selection privs for role: " + role_name
						+ ", company: " + cmp_name);
				// The default object group gets its privileges before the groups mapped to the
				// role, so every role gets all three Selection actions even when it has no ORM
				// rows.
				insertPrivsForRole(ctx, role_id, cmp_id);
				//
				// find other object groups assigned to this role via ORM table
				//
				GenSecOrmObjectGroupRoleMap[] orms = GenSecOrmObjectGroupRoleMapTable.getByRole(
						ctx, cmp_id, role_id);

				//
				// insert privs for other object groups
				//
				for (int j = 0; j < orms.length; j++) {

					int object_group_id = orms[j].getObjectGroupId();

					// A mapped group equal to the default group is inserted a second time; whether
					// that fails or is ignored depends on insertObjectActionForRole.
					insertPrivsForRole(ctx, role_id, cmp_id, object_group_id);
				}
			} // for

			ctx.getDBContext().commit();
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			exitStatus = 1;
		} finally {
			ctx.getDBContext().cleanUp();
			// System.exit in the finally block ends the JVM on both the commit and the rollback
			// path, so the exit after the try statement is never reached; the process status is 1
			// when the migration failed.
			System.exit(exitStatus);
		}
		System.exit(0);
	} // main

} // AddSelPrivs
