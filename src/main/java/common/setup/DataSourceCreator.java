/*
 * Creates one data-source record for a company. main requires exactly three positional arguments
 * (company code, source name, source type), switches the effective company and constructs a
 * DataSourceCreator. The constructor fills and inserts the record within the transaction that main
 * then commits.
 */
package common.setup;

import common.austinBeans.DataSourceBean;
import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.error.AustinException;

/**
 * This utility will create a Source with a given name and type.
 */
public class DataSourceCreator {
	   public static final String copyright = "Licensed Material - "
	            + "Property of IBM , 5724-I68. "
	            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
	            + "US Government Users Restricted Rights - Use, duplication or disclosure "
	            + "restricted by GSA ADP Schedule Contract with IBM Corp.";
   //	CVS Header and Tag Names
   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/setup/DataSourceCreator.java#1 $";
   private final static String cvsTagName = "$Name:  $";
	
  /**
   * Holds the record built in the constructor; nothing else in this class reads it.
   */
  DataSourceBean dataSource;

  public DataSourceCreator(AustinContext context, String sourceName,
                           String sourceType) throws AustinException {
    // The bean is tied to the effective company, so main's code lookup must succeed before
    // construction.
    dataSource = new DataSourceBean(context, context.getSecurityContext().getEffCmpId());
    dataSource.set(DataSourceEnum.SOURCE_NAME_ENUM.db, sourceName);
    dataSource.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, sourceType);

    // The insert happens inside the constructor, so constructing the object is the whole
    // operation.
    dataSource.insert();
  }

  public static void main(String[] args) {
    // Any other argument count prints usage and exits with status 0.
    if (args.length != 3) {
      System.err.println("\nUsage: java common.db.DataSourceCreator " +
                         "cmpCode sourceName sourceType");
      System.err.println("sourceType can be one of the values: " +
                         "{ PULL_FTP, PULL_DB, PUSH_WWW," +
                         "DOC_STORE }\n");
      System.exit(0);
    }

    String companyCode = args[0];
    String sourceName = args[1];
    String sourceType = args[2];

    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    ctx.getDBContext().useTransaction();

    try {
      boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(companyCode);
      if (!bSucc) {
        System.err.println("--- Unknown company code <" + companyCode + ">");
      } else {
        new DataSourceCreator(ctx, sourceName,
            sourceType);
      }
      ctx.getDBContext().commit();

      System.err.println("The dataSource <" + sourceName +
                         "> was created successfully");
    } catch (Exception e) {
      // An exception from the company switch or the insert rolls back the transaction and prints
      // to standard error; the exit status is still 0.
      ctx.getDBContext().rollback();
      e.printStackTrace(System.err);
    }
    System.exit(0);
  }
}
