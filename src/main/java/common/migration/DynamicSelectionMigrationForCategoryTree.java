/*
 * Rewrites the advanced selection scripts held in the docstore for every company. main walks all
 * company rows, switches the context's effective company and calls migrate for each one. migrate
 * lists the scripts under the selections directory, prints each one that contains a dot, and sets
 * its content to the result of replacing "." with "@". A failure on one script is printed and the
 * loop moves on, but a failure outside migrate ends the run for all remaining companies.
 */
package common.migration;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.util.StringUtils;

import java.io.IOException;

public class DynamicSelectionMigrationForCategoryTree {
  
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  //Advanced selections definitions are stored in docstore under this directory
  static final String selectionDocDir = "selections/advanced/";

  /**
   * The company id in the printed count comes from ctx, so the caller sets the effective company
   * before each call.
   */
  public static void migrate(AustinContext ctx) throws AustinException
  {
     String [] asScriptPaths = ctx.getDocStoreMgr().getSubTree(selectionDocDir);

     if ( asScriptPaths.length > 0 )
       System.out.println("number of selections:[" + asScriptPaths.length + "] found for company id: "+ctx.getCompanyId());
     
     for(int i = 0; i < asScriptPaths.length; i++)
     {
	// Each script has its own try block, so a document that fails to load or convert is logged and
	// the remaining scripts are still processed.
	try 
	{
          //step 1 - load selection script
          IDoc doc = ctx.getDocStoreMgr().get(asScriptPaths[i]);
          //step 2 - replace "." with "@"
          String sScript = doc.getContent();
          // Scripts without a dot are neither printed nor changed. The printout shows the script
          // before conversion, between the +++++ and ----- markers.
          if (sScript.indexOf(".") >= 0) {
            System.out.println("selection:[" + asScriptPaths[i] + "]");
            System.out.println("\n +++++ \n" + sScript + "\n----- \n\n");
            String newScript = StringUtils.replaceString(sScript, ".", "@");
            //step 3 - save script back to docstore.
            doc.setContent(newScript);
          }
	}
	catch (Exception e) 
	{
	   e.printStackTrace();
	}
     }
  }


  public static void main(String[] argv) throws AustinException, IOException {
    DynamicSelectionMigrationForCategoryTree dsm = 
					new DynamicSelectionMigrationForCategoryTree();

    AustinContext ctx = new AustinContext();

    GenSecCmpCompany[] aGenCmpRows = GenSecCmpCompanyTable.getAll(ctx);

    System.err.println("=============================================================");
    System.err.println(" Migrating Advanced Selections");
    System.err.println("=============================================================");

    try {
     // Company id 1 is set once before the loop; each row's company code then sets the effective
     // company before migrate runs for it.
     ctx.getSecurityContext().setCompanyId(1);
     for (int j = 0; j < aGenCmpRows.length; j++) {
        ctx.getSecurityContext().setEffCmpUsingCode(aGenCmpRows[j].getCompanyCode());
        migrate(ctx);
     }
    }
    catch (java.lang.Exception e) {
      // This catch sits outside the company loop, so an exception stops the run for every company
      // after the failing one.
      e.printStackTrace(System.out);
    }
    System.exit(0);
  }
}
