/*
 * Checks database access from the command line in two ways. It reads user, password, URL and
 * driver class from Configuration, opens a plain JDBC connection and prints the driver and product
 * metadata from it. It then builds an AustinContext and runs a count query through the context's
 * query layer. Every step reports to stderr, and every path ends with System.exit(0), so success
 * or failure shows only in the printed text.
 */
package common.db;

import common.context.AustinContext;
import common.util.Configuration;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;

public class TestDB {
	public final static String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. " + 
	"(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " + 
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * This is run through the query layer at step 5, and any count other than 1 is reported as a
	 * problem with the dual table.
	 */
	final static String sQuery = "select count(*) from dual";

	public static void main(String[] args) {
		System.err.println("1. trying to connect to database");
		String sUser      = Configuration.getValue("db_userName");
		String sPassword  = Configuration.getValue("db_password");
		String sUrl       = Configuration.getValue("db_url");
		String sDriver    = Configuration.getValue("db_class_name");
		System.err.println("   user:     " + sUser);
		// A null password prints as null, and any other value, even an empty one, is masked.
		System.err.println("   password: " + (null == sPassword ? sPassword : "********"));
		System.err.println("   url:      " + sUrl);
		System.err.println("   driver:   " + sDriver);
		if(true) {
			System.err.println("\n2. getting driver info");
			try {
				// The driver class is loaded by name so DriverManager can find it. This direct
				// connection bypasses the context's broker and is used only to read metadata.
				Class.forName(sDriver);
				Connection conn = DriverManager.getConnection(sUrl, sUser, sPassword);
				DatabaseMetaData meta = conn.getMetaData();
				System.err.println("  jdbc driver name:           " + meta.getDriverName());
				System.err.println("  jdbc driver version:        " + meta.getDriverVersion());
				System.err.println("  jdbc driver major version:  " + meta.getDriverMajorVersion());
				System.err.println("  jdbc driver minor version:  " + meta.getDriverMinorVersion());
				System.err.println("  db product name:            " + meta.getDatabaseProductName());
				System.err.println("  db product version:         " + meta.getDatabaseProductVersion());
			} catch (Exception e) {
				System.err.println("Failed to get driver info.");	
				e.printStackTrace();
				System.err.println("!!! Connection not OK");    	        
				// The exit status is 0 here as on success, so callers cannot tell the two apart
				// from the status alone.
				System.exit(0);
			}
		}
		System.err.println("\n3. creating austin context");
		AustinContext ctx = new AustinContext();
		System.err.println("  ok");
		System.err.println("\n4. trying to initialize db broker");
		IQuery query = ctx.getDBContext().newQuery(sQuery);
		System.err.println("  ok");
		try {
			System.err.println("\n5. trying to run a simple query");
			// The processor's result is cast to int[]. A null or empty array keeps the "nothing
			// returned" text.
			int[] res = (int[])query.execute(Int1DProcessor.inst());
			System.err.println("  ok");
			String sRes = "nothing returned -> that's strange";
			if(null != res && res.length>0) {
				if(res[0]==1)
					sRes = res[0] + " -> that's fine";
				else
					sRes = res[0] + " -> we expected 1. Please check 'dual' table";
			}
			System.err.println("  result from 'select count(*) from dual': " + sRes);
			System.err.println("--> Connection OK");
			
		}catch (Exception e) {
			System.err.println("Failed to execute simple query.");	
			e.printStackTrace();
			System.err.println("!!! Connection not OK");    	        
			System.exit(0);
		}
		System.exit(0);
	}
}
