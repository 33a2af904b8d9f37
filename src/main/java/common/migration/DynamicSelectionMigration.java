/*
 * Moves dynamic selections out of the TCTG_DSE_DYNAMIC_SELECTION table into docstore documents.
 * main checks the catalog for the table and exits if it is gone. It then turns single quotes in
 * the stored values into double quotes, and for each joined selection switches to its company and
 * writes the value to a document under selectionDocDir named after the selection. The table is
 * renamed to DSE_MIGRATED only when every company id was known, and that rename is what marks the
 * migration as done.
 */
package common.migration;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.error.AustinException;

public class DynamicSelectionMigration {

   public static final String copyright = 
         "Licensed Material - Property of Acme " +
         ", 5724-I68. (C) Copyright Acme Corp. 2000, 2004 " +
         "- All Rights Reserved. " +
         "US Government Users Restricted Rights - " +
         "Use, duplication or disclosure restricted by GSA ADP Schedule " +
         "Contract with Acme Corp.";

   /**
    * The location where the docstore stores the selections.
    */
   static final String selectionDocDir = "selections/advanced/";
   
   /**
    * Moves dynamic selections from TCTG_DSE_DYNAMIC_SELECTION into docstore
    * documents, then renames the table.
    */
   public static void main(String argv[]) throws AustinException {

      AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
      
      System.err.println("=============================================================");
      System.err.println(" Migrating Advanced Selections");
      System.err.println("=============================================================");


      // the source table is gone once the selections have been migrated
      String query = "SELECT COUNT(1)\n" +
            "   FROM SYSCAT.TABLES\n" +
            "  WHERE TYPE = 'T' AND TABNAME = 'TCTG_DSE_DYNAMIC_SELECTION'";
      
      String[][] result = ctx.getDBContext().executeQuery(query);
      
      // A count of 0 means an earlier run has already renamed the table.
      if (result == null || Integer.parseInt(result[0][0]) == 0) {
         System.err.println("Seems like selections are already migrated.\n\n");
         System.exit(0);
      }

      // In the SQL literal '''' is one single quote. A rerun leaves values unchanged, since no
      // single quotes remain.
      query = "\nUPDATE TCTG_DSE_DYNAMIC_SELECTION \n" +
              "   SET DSE_SELECTION_VALUE = REPLACE(DSE_SELECTION_VALUE, '''', '\"')";
      
      int numRowsUpd = ctx.getDBContext().executeUpdate(query);
      
      query = "\nSELECT SEL_COMPANY_ID, DSE_SELECTION_VALUE, SEL_SELECTION_NAME \n" +
              "  FROM TCTG_SEL_SELECTION, TCTG_DSE_DYNAMIC_SELECTION          \n" +
              " WHERE DSE_SELECTION_ID = SEL_SELECTION_ID                     ";

      String[][] res = ctx.getDBContext().executeQuery(query);
      
      boolean bAllMigrated = true;
      
      if (res.length == 0) {
         System.err.println("There are no selections to migrate");
         
      }
      for (int i = 0; i < res.length; i++) {
         // The company id must be numeric; a parse failure ends the run with the exception.
         int cmpId = Integer.parseInt(res[i][0]);
         String selection = res[i][1];
         String selectionName = res[i][2];
         String selectionPath = selectionDocDir + selectionName;

         // Rows whose company cannot be set are skipped and block the rename below.
         boolean bSucc = ctx.getSecurityContext().setEffCmpUsingId(cmpId);
         if (!bSucc) {
            System.err.println("--- Unknown company id <" + cmpId + ">");
            bAllMigrated = false;
            continue;
         }
         IDoc doc = ctx.getDocStoreMgr().create(selectionPath, false);
         doc.setContent(selection);
         System.out.println("Migrated " + selectionName);
      }

      // the table is renamed only once every selection is in the docstore, so a rerun
      // migrates the ones that were left
      if (bAllMigrated) {
         query = "RENAME TCTG_DSE_DYNAMIC_SELECTION TO DSE_MIGRATED";
         
         numRowsUpd = ctx.getDBContext().executeUpdate(query);
      }

      System.err.println("\n");
      System.exit(0);
   }
}
