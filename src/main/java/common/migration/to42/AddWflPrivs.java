/*
 * Grants one privilege, the CollaborationArea__list object action, to every role of one company or
 * of all companies, inside a single database transaction. main picks the roles from the -all=yes
 * or -cmp_code argument. For each role it calls insertPrivsForRole once for the default object
 * group and once per object group mapped to the role. The two static name fields are set by main
 * before those calls and are read only for log lines. The work commits once after all roles, or
 * rolls back as a whole on any exception.
 */
package common.migration.to42;

import common.context.AustinContext;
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

public class AddWflPrivs {

	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/migration/to42/AddWflPrivs.java#1 $";
	private final static String cvsTagName = "$Name:  $";
	
	/**
	 * Name of the role being processed; main overwrites it on each iteration before calling
	 * insertPrivsForRole, which reads it only for its log message.
	 */
	private static String m_roleName;
	private static String m_cmpName;
	
	/**
	 * Exits the JVM with status 0 after printing, so the caller never continues past this call.
	 */
	public static void printUsage() {
		System.out.println("Usage: AddWflPrivs [-all=yes | -cmp_code=aaa]");
		System.exit(0);
	}
	
	/**
	 * Resolves the default object group from the security context and delegates to the
	 * four-argument overload, so the privilege lands in that group.
	 */
	public static void insertPrivsForRole(AustinContext ctx, int role_id, int cmp_id)
		throws Exception
	{
		int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
		
		insertPrivsForRole(ctx,role_id,cmp_id,default_obg_id);
	}
	
	/**
	 * Inserts the single action for role_id in cmp_id and object_group_id; its log line relies on
	 * m_roleName and m_cmpName having been set by main first.
	 */
	public static void insertPrivsForRole(AustinContext ctx, int role_id, int cmp_id, int object_group_id)
		throws Exception 
	{
		System.err.println("inserting priv: CollaborationArea__list" +
						   ", for role: " + m_roleName +
						   ", company: " + m_cmpName);
		ctx.getSecurityContext().insertObjectActionForRole(
			cmp_id, 
			role_id,
			ObjectActionInfo.CollaborationArea__list,
			object_group_id);
	}

	public static void main (String[] args) {
		
		AustinContext ctx = new AustinContext();
		// Starts from company 1; the role loop later switches the effective company to each role's
		// own company.
		ctx.getSecurityContext().setCompanyId(1);
		ctx.getDBContext().useTransaction();
		int exitStatus = 0;
		
		try {
			boolean allCmp = false;
			HashMap hmParameters = TestUtils.parseInputParameters (args);
			GenSecRolRole roles[] = new GenSecRolRole[0];
			
			// Only the exact value yes selects all companies; a missing or different value falls
			// through to the cmp_code branch.
			if(hmParameters.containsKey("all") &&
			   StringUtils.checkString((String)hmParameters.get("all"),"").equals("yes")) {
				roles = ctx.getSecurityContext().getAllRoles();
				allCmp = true;
				
			} else {
				String sCompanyCode = StringUtils.checkString((String)hmParameters.get("cmp_code"),null);
				if(sCompanyCode == null) AddWflPrivs.printUsage();
				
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
				// Roles from getAllRoles can belong to different companies, so the effective
				// company is switched to this role's company before its company record is read and
				// privileges are inserted.
				ctx.getSecurityContext().setEffCmpUsingId(cmp_id);
				String role_name = roles[i].getRoleName();
				GenSecCmpCompany cmp =
					GenSecCmpCompanyTable.getById(ctx,cmp_id);
				String cmp_name = cmp.getCompanyName();
				m_roleName = role_name;
				m_cmpName = cmp_name;
					
				// insert the priv for the default object group, then for each object group of the role:
				System.err.println("\ninserting ctg privs"	+
								   " for role: " + role_name +
								   ", company: " + cmp_name);
				// Example: a role mapped to object groups 5 and 7 gets three insert calls, for the
				// default group, then 5, then 7.
				insertPrivsForRole(ctx,role_id,cmp_id);

				GenSecOrmObjectGroupRoleMap[] orms =
					GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmp_id, role_id);

				for(int j=0; j<orms.length; j++) {
					int object_group_id = orms[j].getObjectGroupId();
					insertPrivsForRole(ctx,role_id,cmp_id,object_group_id);
				}
			}
			// Reached only if every role succeeded; any exception skips this commit and the catch
			// rolls back all inserts.
			ctx.getDBContext().commit();
		} 
		catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			exitStatus = 1;
		}
		finally {
			ctx.getDBContext().cleanUp();
			// Exits here on both success and failure, with code 1 after a rollback, so the exit
			// after the block is never reached.
			System.exit(exitStatus);
		}
		System.exit(0);
	}	
}
