/*
 * Grants and revokes named privileges for every role of one company, per object group each role is
 * mapped to. main resolves the company from --cmp_code, then uses getPrivIds to turn the
 * comma-separated --grant and --revoke names into object-action ids before touching any role. It
 * then walks the roles, their object groups and both id lists. All inserts and removals share one
 * transaction that commits at the end or rolls back on an exception.
 */
package common.migration.util;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.error.AustinException;
import common.gendb.GenSecOrmObjectGroupRoleMap;
import common.gendb.GenSecOrmObjectGroupRoleMapTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This tool is for granting / revoking privileges to all roles
 * within a company. You do not need to know anything about object groups, 
 * roles, etc., to use this tool.  Simply specify the privileges to be 
 * granted or revoked, as well as the company code.
 */
public class ModifyPrivileges {

	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/migration/util/ModifyPrivileges.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	/**
	 * Exits with status 0 after printing; main calls it when cmp_code is absent.
	 */
	public static void printUsage() {
		System.out.println("Usage: ModifyPrivileges --cmp_code=code "+ 
						   " [--grant=priv1,priv2,priv3,...]"+
						   " [--revoke=priv1,priv2,priv3,...]");
		System.exit(0);
	}

	public static void main (String[] args) {

		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		ctx.getDBContext().useTransaction();
		int exitStatus = 0;

		try {
			HashMap hmParameters = TestUtils.parseInputParameters (args);

			String sCompanyCode = StringUtils.checkString((String)hmParameters.get("cmp_code"),null);
			if(sCompanyCode == null) ModifyPrivileges.printUsage();
			
			ctx.getSecurityContext().setCompanyId(1);
			if(!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode)) {
				System.err.println("--- Unknown company code <"+sCompanyCode+">");
				System.exit(1);
			}

			// Both lists are resolved before the role loop, so an unknown name in either list ends
			// the run before any privilege changes.
			String grantPrivs = StringUtils.checkString((String)hmParameters.get("grant"),"");
			List grantIds = getPrivIds(ctx, grantPrivs);

			String revokePrivs = StringUtils.checkString((String)hmParameters.get("revoke"),"");
			List revokeIds = getPrivIds(ctx, revokePrivs);
			
			// Roles come only from the company resolved from the code; this tool has no
			// all-companies mode.
			GenSecRolRole roles[] = GenSecRolRoleTable.getByCompany(ctx,ctx.getCompanyId());
				
			for (int i=0;i<roles.length;i++) {
				int role_id = roles[i].getRoleId();
				int cmp_id = roles[i].getCompanyId();
				
				// All changes are made per mapped group, so a role with no object-group mappings
				// gets no grants or revokes.
				GenSecOrmObjectGroupRoleMap[] orms =
					GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmp_id, role_id);
				
				for(int j=0; j<orms.length; j++) {
					int object_group_id = orms[j].getObjectGroupId();
					for (Iterator it = grantIds.iterator(); it.hasNext(); ) {
						Integer privId = (Integer)it.next();
						ctx.getSecurityContext().insertObjectActionForRole(cmp_id,role_id,privId.intValue(),object_group_id);
					}
					// Revokes run after grants for the same group, so for a name listed in both,
					// the remove call is applied last.
					for (Iterator it = revokeIds.iterator(); it.hasNext(); ) {
						Integer privId = (Integer)it.next();
						ctx.getSecurityContext().removeObjectActionForRole(cmp_id,role_id,privId.intValue(),object_group_id);
					}
				}
				
			}

			ctx.getDBContext().commit();
		}
		catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			exitStatus = 1;
		}
		finally {
			ctx.getDBContext().cleanUp();
		}
		// The exit status is 1 only when the catch ran; cleanUp has already run in the finally
		// block.
		System.exit(exitStatus);
	}

	/**
	 * Looks up each name's oac_id with one query per name and returns the ids in input order; for
	 * example, grant=A,B yields [id of A, id of B].
	 */
	private static List getPrivIds(AustinContext ctx, String privs) throws AustinException {
		List privList = DelimitedStringTools.delimStringToStringArrayList(privs, ",");
		List privIds = new ArrayList();
		for (Iterator it = privList.iterator(); it.hasNext(); ) {
			String privName = (String)it.next();
			// quotes are doubled so the name stays inside the SQL string literal
			IQuery q = ctx.getDBContext().newQuery("select oac_id from oac where oac_name = '"+privName.replace("'", "''")+"'"); 
			int[] res = (int[])q.execute(Int1DProcessor.inst());
			// No matching row stops the program with status 1; when several rows match, only the
			// first id is kept.
			if (res.length == 0) {
				System.err.println("Invalid Privilege: " + privName);
				System.exit(1);
			} else {
				privIds.add(new Integer(res[0]));
			}
		}
		return privIds;
	}

}
