/*
 * Grants document-store privileges to security roles, either to every role returned by getAllRoles
 * when run with -all=yes, or to the roles of one company chosen with -cmp_code. For each role,
 * main calls insertPrivsForRole once with the default object group and then once for each object
 * group mapped to the role. Each call grants view-files, and grants delete-files only if the role
 * already holds a privilege named delete_files. All inserts run in one transaction, which is
 * committed once after the loop and rolled back if an exception reaches main.
 */
package common.migration.to310;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecOrmObjectGroupRoleMap;
import common.gendb.GenSecOrmObjectGroupRoleMapTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.security.ObjectActionInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

/**
 *
 * Script that runs on a company and adds the new docstore privileges
 *
 * DB specific SQL embedded in java 
 **/

public class AddDocPrivs {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/migration/to310/AddDocPrivs.java#1 $";
    private static final String cvsTagName = "$Name:  $";	

    /**
     * Prints the accepted arguments and ends the process with status 0. main calls it when neither
     * -all=yes nor a cmp_code was given.
     */
    public static void printUsage(){
	System.out.println("Usage: AddDocPrivs [-all=yes | -cmp_code=aaa]");
	System.exit(0);
    }

    /**
     * Uses the security context's default object group, so each role gets its grants on that group
     * before main repeats them for the role's mapped groups.
     */
    public static void insertPrivsForRole(AustinContext ctx, int role_id, int cmp_id) throws AustinException{
	int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
	insertPrivsForRole(ctx, role_id, cmp_id, default_obg_id);	
    }
    
    /**
     * The view-files grant runs before the try, so its exceptions reach the caller. An exception
     * from the delete_files lookup or from the delete-files grants is caught below and not
     * rethrown, so main does not roll back for it.
     */
    public static void insertPrivsForRole(AustinContext ctx, int role_id, int cmp_id, int object_group_id) throws AustinException{	

	ctx.getSecurityContext().insertObjectActionForRole(cmp_id, role_id, ObjectActionInfo.DocStore__view_files, object_group_id);

	try{
	    // Joins prv to rpm on the privilege id and keeps only rows for this role named
	    // delete_files, so any row means the role already has that privilege.
	    String sql_stmt = "select prv_prv_name from prv, rpm where rpm_role_id = ? and prv_prv_id = rpm_prv_id and prv_prv_name = 'delete_files'";
	    Connection conn = null;
	    PreparedStatement stmt = null;
	    
	    conn  = ctx.getDBContext().getConnection();
	    stmt = conn.prepareStatement(sql_stmt);
	    stmt.setInt(1, role_id);
	    
	    stmt.executeQuery();
	    ResultSet rs = stmt.getResultSet();

	    if(rs != null){
		ResultSetMetaData rsmd = rs.getMetaData();
		int numberOfColumns = rsmd.getColumnCount();
		
		int o=0;
		// Each row with a non-null name adds a delete-files grant with no object group and counts
		// the row in o. For example, one matching row gives o = 1, which also triggers the
		// object-group grant after the loop.
		while (rs.next())
		    {
			String prv_name = rs.getString(1);
			o++;
			if( null != prv_name ){
			    int oac_id = ObjectActionInfo.DocStore__delete_files;
			    if( oac_id >= 0 )
				ctx.getSecurityContext().insertObjectActionForRole(cmp_id, role_id, oac_id);
			}
		    }

		// Runs only when the query returned at least one row.
		if (o > 0)
		    ctx.getSecurityContext().insertObjectActionForRole(cmp_id, role_id, ObjectActionInfo.DocStore__delete_files, object_group_id);
	    }
	}catch( java.lang.Exception e2 ){

	}
    }

    
    public static void main(String[] args) {

	// Company id 1 is set before the arguments are read. The transaction opened on the next line
	// covers every insert until the commit or rollback below.
	AustinContext ctx = new AustinContext();
	ctx.getSecurityContext().setCompanyId(1);
	ctx.getDBContext().useTransaction();
	int exitStatus = 0;
	try{
	    
	    boolean allCmp = false;
	    java.util.HashMap hmParameters = common.util.TestUtils.parseInputParameters(args);
	    GenSecRolRole[] roles = new GenSecRolRole[0];
	    
	    // checkString with default "" turns a missing value into "", so only the exact value yes
	    // selects all roles. Anything else falls through to cmp_code.
	    if (hmParameters.containsKey("all") && common.util.StringUtils.checkString((String)hmParameters.get("all"),"").equals("yes"))
		{
		    roles = ctx.getSecurityContext().getAllRoles();
		    allCmp = true;
		}
	    else
		{
		    // A missing cmp_code becomes null here, and printUsage then exits before any insert.
		    String sCompanyCode =  common.util.StringUtils.checkString((String)hmParameters.get("cmp_code"), null);
		    if (sCompanyCode == null) printUsage();
		    ctx.getSecurityContext().setCompanyId(1);
		    // An unknown code exits with status 1 before any role is touched, so nothing is
		    // inserted.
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
		    // The effective company is switched to the role's own company before its grants. This
		    // matters in the -all=yes case, where roles come from different companies.
		    ctx.getSecurityContext().setEffCmpUsingId(cmp_id);
		    String role_name = roles[i].getRoleName();
		    GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, cmp_id);
		    String cmp_name = cmp.getCompanyName();
		    System.err.println("inserting doc privs for role: "+role_name+", company: "+cmp_name);
		    insertPrivsForRole(ctx, role_id, cmp_id);
		    // A role with no object-group mappings gets only the default-group grants from the
		    // call above.
		    GenSecOrmObjectGroupRoleMap[] orms = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmp_id, role_id);
		    for (int j=0; j<orms.length; j++) {
			int object_group_id = orms[j].getObjectGroupId();
			insertPrivsForRole(ctx, role_id, cmp_id, object_group_id);			
		    }
		} //for 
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
		// Exits with status 1 after a rollback, so callers can detect failure by exit code.
		System.exit(exitStatus);
	    }
	System.exit(0);
    }

}
