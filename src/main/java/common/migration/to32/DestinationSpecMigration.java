/*
 * Rewrites each company's specs by loading every spec and saving it back with an UPDATE, comparing
 * the spec's node count before and after the save. main walks all companies except the one coded
 * all, makes each the effective company and calls migrate. migrate selects the spec ids by SQL for
 * the context's company id, then loads and saves each spec.
 */
package common.migration.to32;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.util.Checks;

public class DestinationSpecMigration
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public DestinationSpecMigration()
    {
    }

    /**
     * A failure on one spec is printed and the loop goes on to the next spec. An exception from
     * the query itself propagates to main.
     */
    public void migrate( AustinContext ctx ) throws common.error.AustinException, java.io.IOException
    {
	String query =
	    "\n" +
	    " SELECT SPC_ID \n" +
	    " FROM TCTG_SPC_SPECIFICATION \n" +
	    " WHERE SPC_COMPANY_ID = " + ctx.getCompanyId();

	String[][] res = ctx.getDBContext().executeQuery( query );
	
	// A null or empty result prints a "No Specs found" message for the effective company code, and
	// nothing is saved.
	if ( null != res && res.length >= 1 )
	{
	    for( int i=0; i<res.length; i++ )
	    {
		try
		{
		    com.ibm.ccd.element.interfaces.IMutableSpec spc = ctx.getCatalogMgr().getMutableSpecById( Checks.checkSpecId( res[i][0] ) );

		    int nodeCountBefore = spc.getNodeCount();

		    int resUpd = spc.toDB( DatabaseActionEnum.UPDATE );

		    int nodeCountAfter = spc.getNodeCount();

		    // A changed node count prints an ERROR line with both counts. Otherwise the row count
		    // returned by toDB is printed.
		    if ( nodeCountAfter != nodeCountBefore )
			System.out.println("########## ERROR: " + spc.getName() + " no. of nodes before update [" + nodeCountBefore + "]  after update: [" + nodeCountAfter + "] ");
		    else
			System.out.println(resUpd + " rows successfully updated for " + spc.getName() );
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
	    }
	}
	else
	    System.err.println( "No Specs found for " + ctx.getSecurityContext().getEffCmpCode() );
    }



    public static void main( String [] argv ) throws common.error.AustinException, java.io.IOException
    {
	DestinationSpecMigration dsm = new DestinationSpecMigration();

	AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin" );

	GenSecCmpCompany [] aGenCmpRows = GenSecCmpCompanyTable.getAll( ctx );

	try
	{
	    ctx.getSecurityContext().setCompanyId(1);
	    for (int j=0; j < aGenCmpRows.length; j++)
	    {
		// The company coded all, matched without regard to case, is skipped. Every other company
		// becomes the effective company before migrate runs.
		if (!"all".equalsIgnoreCase(aGenCmpRows[j].getCompanyCode()))
		{
		    ctx.getSecurityContext().setEffCmpUsingCode(aGenCmpRows[j].getCompanyCode());
		    System.err.println("=================================================");
		    System.err.println("Updating Specs for " + aGenCmpRows[j].getCompanyCode());
		    System.err.println("=================================================");
		    dsm.migrate( ctx );
		}
		    
	    }
    
	}
	catch (Exception e)
	{
	    // An exception here stops the remaining companies, and the process still exits with status
	    // 0 below.
	    e.printStackTrace(System.err);
	}
	System.exit(0);
    }
}
