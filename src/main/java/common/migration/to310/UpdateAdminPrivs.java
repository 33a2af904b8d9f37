/*
 * Refreshes object-action privileges for roles, either every role (-all=yes) or the roles of one
 * company (-cmp_code). Admin roles are granted all object actions, first with no object group and
 * then for each object group mapped to the role. For other roles, the current object-type actions
 * of each mapped group are read and passed back through updateObjectActionsForRole. The work runs
 * in one transaction that is committed after the loop or rolled back on any exception.
 */
package common.migration.to310;

import common.context.AustinContext;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecOrmObjectGroupRoleMap;
import common.gendb.GenSecOrmObjectGroupRoleMapTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;

/**
 *
 * Script that runs on a company and updates the admin privs
 **/

public class UpdateAdminPrivs {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/migration/to310/UpdateAdminPrivs.java#1 $";
    private static final String cvsTagName = "$Name:  $";	

    public static void printUsage(){
	System.out.println("Usage: UpdateAdminPrivs [-all=yes | -cmp_code=aaa]");
	System.exit(0);
    }

    public static void main(String[] args) {

	AustinContext ctx = new AustinContext();
	ctx.getSecurityContext().setCompanyId(1);
	ctx.getDBContext().useTransaction();
	int exitStatus = 0;
	try{
	    
	    boolean allCmp = false;
	    java.util.HashMap hmParameters = common.util.TestUtils.parseInputParameters(args);
	    GenSecRolRole[] roles = new GenSecRolRole[0];
	    
	    // Only the exact value yes selects all roles, because a missing value is turned into "".
	    // Otherwise cmp_code is required, and printUsage exits if it is missing.
	    if (hmParameters.containsKey("all") && common.util.StringUtils.checkString((String)hmParameters.get("all"),"").equals("yes"))
		{
		    roles = ctx.getSecurityContext().getAllRoles();
		    allCmp = true;
		}
	    else
		{
		    String sCompanyCode =  common.util.StringUtils.checkString((String)hmParameters.get("cmp_code"), null);
		    if (sCompanyCode == null) printUsage();
		    ctx.getSecurityContext().setCompanyId(1);
		    if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
			{
			    System.err.println("--- Unknown company code <"+sCompanyCode+">");
			    System.exit(1);
			}
		    roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
		}
	    
	    
	    for(int i=0; i < roles.length; i++) 
		{
		    int role_id = roles[i].getRoleId();
		    int cmp_id = roles[i].getCompanyId();
		    // The effective company is switched to the role's company before any privilege call,
		    // since in the all-roles case the roles span several companies.
		    ctx.getSecurityContext().setEffCmpUsingId(cmp_id);
		    String role_name = roles[i].getRoleName();
		    GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, cmp_id);
		    String cmp_name = cmp.getCompanyName();

		    // isAdminRole picks the branch. Admins get every object action, while other roles keep
		    // their current set, rewritten per object group.
		    if (ctx.getSecurityContext().isAdminRole(role_id)) {
			System.err.println("updating admin privs for admin role: "+role_name+", company: "+cmp_name);
			ctx.getSecurityContext().insertAllObjectActionsForRole(cmp_id, role_id);
			GenSecOrmObjectGroupRoleMap[] orms = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmp_id, role_id);
			for (int j=0; j<orms.length; j++) {
			    int object_group_id = orms[j].getObjectGroupId();
			    ctx.getSecurityContext().insertAllObjectActionsForRole(cmp_id, role_id, object_group_id);
			}
		    } else {
			System.err.println("updating screen privs for role: "+role_name+", company: "+cmp_name);
			// A non-admin role with no object-group mappings is left unchanged.
			GenSecOrmObjectGroupRoleMap[] orms = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmp_id, role_id);

			for (int j=0; j<orms.length; j++) {
			    int object_group_id = orms[j].getObjectGroupId();
			    // The actions read for this role and group are written back for the same group.
			    // For example, two mapped groups mean two read-and-update pairs.
			    GenSecOacObjectAction[] oacs = ctx.getSecurityContext().getObjectTypeActionsForRole(role_id, object_group_id);

			    ctx.getSecurityContext().updateObjectActionsForRole(cmp_id, role_id, oacs, object_group_id);
			}
		    }
		}
	    ctx.getDBContext().commit();
	}
	catch(Exception e)
	    {
		ctx.getDBContext().rollback();
		e.printStackTrace();
		exitStatus = 1;
	    }
	finally
	    {
		ctx.getDBContext().cleanUp();
		// Exit status is 1 after a rollback.
		System.exit(exitStatus);
	    }
	System.exit(0);
    }
}
