/*
 * Deletes all distribution data for one company in a single transaction. main reads the
 * -company_code option and switches the effective company. It then removes that company's rows
 * from three distribution tables in a fixed order, committing at the end or rolling back every
 * delete if any of them throws.
 */
package common.setup;

import common.context.AustinContext;
import common.gendb.GenDisDglDistributionListTable;
import common.gendb.GenDisDgpDistributionGroupTable;
import common.gendb.GenDisDstMktDistributionTable;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

public class DistCleaner
{
  public static final String copyright = "Licensed Material - "
           + "Property of IBM , 5724-I68. "
           + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
           + "US Government Users Restricted Rights - Use, duplication or disclosure "
           + "restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  //	CVS Header and Tag Names
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/setup/DistCleaner.java#1 $";
  private final static String cvsTagName = "$Name:  $";

  /**
   * This method is the entry point..
   * 
   * @param argv
   */
  public static void main(String argv[])
  {
          AustinContext ctx = new AustinContext();

          // With no arguments or a lone --help, printUsage prints the text and exits the JVM with
          // status 0.
          if ((0 == argv.length) || (1 == argv.length && "--help".equals(argv[0])))
          {
                  printUsage(0);
          }

          ctx.getDBContext().useTransaction();
          try
          {
                  HashMap hmParameters = TestUtils.parseInputParameters(argv);
                  boolean bSucc;

                  // The empty fallback lets a missing code fail the length check below without any
                  // database lookup.
                  String sCompanyCode = StringUtils.checkString((String) hmParameters
                                  .get("company_code"), "");
                  
                  ctx.getSecurityContext().setCompanyId(1);
                  // Short-circuit: the code lookup runs only for a non-empty code, and both an
                  // empty and an unknown code lead to the same message.
                  bSucc = sCompanyCode.length() > 0
                                  && ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
                  if (!bSucc)
                  {
                          System.err.println("--- Unknown company code <"
                                          + sCompanyCode + ">");
                  }
                  else
                  {
                          // The id comes from the effective company chosen by the code lookup, and
                          // all three deletes use it.
                          int sCmpId = ctx.getSecurityContext().getEffCmpId();
                          System.out.println("Cleaning up dst for " + sCompanyCode);
                          // The three deletes run in this order inside one transaction, so an
                          // exception in a later one also undoes the earlier ones through the
                          // rollback below.
                          GenDisDstMktDistributionTable.delByCompany(ctx, sCmpId);
                          System.out.println("Cleaning up dgl for " + sCompanyCode);
                          GenDisDglDistributionListTable.delByCompany(ctx, sCmpId);
                          System.out.println("Cleaning up dgp for " + sCompanyCode);
                          GenDisDgpDistributionGroupTable.delByCompany(ctx, sCmpId);
                  }

                  // Reached after either branch; with an unknown code nothing was deleted, so the
                  // commit writes no changes.
                  ctx.getDBContext().commit();
          }
          catch (Exception e)
          {
                  ctx.getDBContext().rollback();
                  e.printStackTrace();
          }
          finally
          {
                  ctx.getDBContext().cleanUp();
          }
          System.exit(0);
  }

  public static void printUsage(int nReturnCode)
  {
          System.out
                          .println("Usage:\n\t-company_code=aaa\n--help");
          // Ends the JVM, so the caller never regains control.
          System.exit(nReturnCode);
  }
}
