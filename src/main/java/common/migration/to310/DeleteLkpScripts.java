/*
 * Deletes every document under the docstore's lookup-import-scripts directory for the one company
 * named by -cmp_code. It resolves the code to the effective company, lists the directory subtree,
 * and deletes each listed path in turn. The database transaction is committed once at the end, or
 * rolled back if any step throws.
 */
package common.migration.to310;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;

/**
 *
 * Delete lkp import scripts from docstore
 **/

public class DeleteLkpScripts {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Prints usage and exits with status 0. main calls it when cmp_code is missing.
     */
    public static void printUsage(){
	System.out.println("Usage: AddDocPrivs -cmp_code=aaa");
	System.exit(0);
    }

    public static void main(String[] args) {
	AustinContext ctx = new AustinContext();
	ctx.getSecurityContext().setCompanyId(1);
	ctx.getDBContext().useTransaction();
	int exitStatus = 0;
	try{

	    java.util.HashMap hmParameters = common.util.TestUtils.parseInputParameters(args);
	    String sCompanyCode =  common.util.StringUtils.checkString((String)hmParameters.get("cmp_code"), null);
	    if (sCompanyCode == null) printUsage();
	    ctx.getSecurityContext().setCompanyId(1);
	    // An unknown company code exits with status 1 before anything is listed or deleted.
	    if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
		{
		    System.err.println("--- Unknown company code <"+sCompanyCode+">");
		    System.exit(1);
		}

	    
	    // The listing is taken after the effective company is set above. Each returned path is
	    // passed unchanged to delete.
	    String scriptPaths[] = ctx.getDocStoreMgr().getSubTree(DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str);

	    System.out.println("Found "+scriptPaths.length+" lkp scripts for company "+sCompanyCode);
	    for(int i=0; i < scriptPaths.length; i++) {
		System.out.println("deleting:"+scriptPaths[i]);
		ctx.getDocStoreMgr().delete(scriptPaths[i]);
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
	    }
	// Status is 0 after a commit and 1 after a rollback.
	System.exit(exitStatus);	
    }
    

}
