/*
 * Builds INSERT statements for the catalog-to-catalog map, per company. It reads each catalog that
 * carries a MASTER_CATALOG_ID attribute and resolves two spec attributes: LINKED_ATTRIBUTE_ID from
 * the catalog's own spec and PRIMARY_KEY from the master catalog's spec. The statements are only
 * printed to standard output, while notices and errors go to standard error, so the output can be
 * captured as a script. main loops over all companies and sets the effective company before each
 * migrate call.
 */
package common.migration;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;

import java.io.IOException;

public class LinkedCatalogsMigration {
  
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/migration/LinkedCatalogsMigration.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  
  public void migrate(AustinContext ctx) throws AustinException, IOException
  {
     // Column 0 is the catalog id and column 1 is the master catalog id it names. Only rows whose
     // next-version id is 999999999 are read, and every query below applies the same filter.
     String query = "\n SELECT CAA_CATALOG_ID, CAA_VALUE, CAA_VERSION_ID \n"+
	 	    " FROM CAA \n" +
		    " WHERE CAA_NAME = 'MASTER_CATALOG_ID' \n"+
		    " AND CAA_COMPANY_ID = "+ctx.getCompanyId() + "\n" +
		    " AND CAA_NEXT_VERSION_ID = "+999999999;
     String [][] res = null;
     res =  ctx.getDBContext().executeQuery(query);
     String [][] res2 = null;
     String [][] res3 = null;
     String [][] res4 = null;
     String [][] res5 = null;
     // With no matching rows the method prints a notice to standard error and returns without
     // output for this company.
     if (null == res || res.length < 1) {
        System.err.println("No Catalogs found with an attribute name 'MASTER_CATALOG_ID' for "+
						ctx.getCompanyId());
        return;
     }
     // For each catalog four lookups run in order: the catalog's spec, that spec's linked
     // attribute, the master catalog's spec, and that spec's primary key. Each later query uses
     // the first cell of the result before it.
     for (int i = 0; i < res.length; i++) {
       query = "\n SELECT CAA_VALUE \n"+
		    " FROM CAA \n" +
		    " WHERE CAA_NAME = 'SPEC_ID' \n"+
	 	    " AND CAA_CATALOG_ID = "+res[i][0] + "\n" +
		    " AND CAA_COMPANY_ID = "+ctx.getCompanyId() + "\n" +
		    " AND CAA_NEXT_VERSION_ID = "+999999999;
       res2 =  ctx.getDBContext().executeQuery(query);

       query = "\n SELECT SPA_VALUE \n"+
		    " FROM SPA \n" +
		    " WHERE SPA_NAME = 'LINKED_ATTRIBUTE_ID' \n"+
	 	    " AND SPA_SPEC_ID = "+res2[0][0] + "\n" + 
		    " AND SPA_COMPANY_ID = "+ctx.getCompanyId() + "\n" +
		    " AND SPA_NEXT_VERSION_ID = "+999999999;
       res3 =  ctx.getDBContext().executeQuery(query);

       query = "\n SELECT CAA_VALUE \n"+
		    " FROM CAA \n" +
		    " WHERE CAA_NAME = 'SPEC_ID' \n"+
	 	    " AND CAA_CATALOG_ID = "+res[i][1] + "\n" +
		    " AND CAA_COMPANY_ID = "+ctx.getCompanyId() + "\n" +
		    " AND CAA_NEXT_VERSION_ID = "+999999999;
       res4 =  ctx.getDBContext().executeQuery(query);

       query = "\n SELECT SPA_VALUE \n"+
		    " FROM SPA \n" +
		    " WHERE SPA_NAME = 'PRIMARY_KEY' \n"+
	 	    " AND SPA_SPEC_ID = "+res4[0][0] + "\n" + 
		    " AND SPA_COMPANY_ID = "+ctx.getCompanyId() + "\n" +
		    " AND SPA_NEXT_VERSION_ID = "+999999999;
       res5 =  ctx.getDBContext().executeQuery(query);

       // Example: catalog 12 pointing at master catalog 7 in company 3 prints VALUES (3, 12,
       // <linked attribute>, 7, <primary key>, 0, 999999999). Only the first row of each lookup is
       // used.
       String str = "INSERT INTO TCTG_CGM_CATALOG_CATALOG_MAP VALUES ("+ctx.getCompanyId()+
				", "+res[i][0]+", "+
		    	       res3[0][0]+", "+
		    	       res[i][1]+", "+
		    	       res5[0][0]+", 0"+
			       ", 999999999);";
       System.out.println(str);
     }
  }

  public static void main(String[] argv) throws AustinException, IOException {
    LinkedCatalogsMigration lcm = 
	     new LinkedCatalogsMigration();

    AustinContext ctx = new AustinContext();

    GenSecCmpCompany[] aGenCmpRows = GenSecCmpCompanyTable.getAll(ctx);

    // The catch sits outside the loop, so an exception for one company skips every company after
    // it.
    try {
     ctx.getSecurityContext().setCompanyId(1);
     for (int j = 0; j < aGenCmpRows.length; j++) {
        ctx.getSecurityContext().setEffCmpUsingCode(aGenCmpRows[j].getCompanyCode());
        System.err.println("=================================================");
        System.err.println("Migrating Linked Catalogs for " + aGenCmpRows[j].getCompanyCode());
        lcm.migrate(ctx);
        System.err.println("=================================================");
     }
    }
    catch (java.lang.Exception e) {
      e.printStackTrace(System.err);
    }
    System.exit(0);
  }
}
