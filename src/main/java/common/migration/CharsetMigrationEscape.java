/*
 * Reads a report file of table, column and rowid entries and rewrites the listed column values in
 * place, replacing certain single-byte characters with text of the form "&#N;". main opens the
 * file and calls doit, which loops over "Table : " sections; processTable reads the "Column: "
 * line, has prepareStatements build the SQL, then passes each rowid after the divider line to
 * processrowid. The connection and the three prepared statements are instance fields, so
 * prepareStatements must run after doit sets conn and before any processrowid call for that
 * section. All updates run in one transaction that is committed only after the whole file has been
 * read, and rolled back on any exception that reaches doit.
 */
package common.migration;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.DBConst;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps per-run state in instance fields, which each table section overwrites, so one instance
 * serves a single pass over one file.
 */
public class CharsetMigrationEscape {

	// copyright for this file
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// internal CVS id for this file
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/migration/CharsetMigrationEscape.java#1 $";

	// internal CVS tag for this file
	private static final String cvsTagName = "$Name:  $"; 

       /**
        * Created with the instance; doit takes the connection and transaction handling from its DB
        * context, and dumpCatMigrateValues queries through it.
        */
       AustinContext ctx = new AustinContext();
       /**
        * Markers searched for in the input file; getValue drops as many leading characters as the
        * marker has, so "Table : X" gives "X" when the marker starts the line.
        */
       String identifier_table = "Table : ";
       String identifier_column = "Column: ";
       /**
        * Nine dashes; a line starting with it ends a section's rowid list, and printing it twice
        * frames each section's output.
        */
       String identifier_divider = "---------";
       /**
        * Set by doit before any statement is prepared; every prepared statement and the final
        * commit or rollback use it.
        */
       Connection conn;
       /**
        * Reads the target column by rowid; replaced for every table section.
        */
       PreparedStatement prep_select_column;
       /**
        * Reads the key columns chosen in prepareStatements for the row just updated, used only for
        * printing.
        */
       PreparedStatement prep_select_all;
       /**
        * Writes the escaped value back to the same rowid.
        */
       PreparedStatement prep_upd;
       /**
        * Incremented for each update that reports exactly one changed row; never reset between
        * sections.
        */
       int count = 0;

            /**
             * Processes table sections in file order inside one transaction and rethrows any
             * failure after rolling back.
             */
            private void doit(BufferedReader file)  throws Exception{
                 // The connection is taken before useTransaction is called on the context; at the
                 // end the commit is issued to both the context and conn.
                 conn = ctx.getDBContext().getConnection();
                 ctx.getDBContext().useTransaction();
                 try {
                  String table = getValue(file, identifier_table);
                  // getValue returns null at end of file, which ends the loop; each pass consumes
                  // one table section, including its column line and rowid list.
                  while (table != null && !table.equals("")) {
                     // Only these six tables are accepted; any other name throws, which lands in
                     // the catch below and rolls back every update made so far.
                     if (table.equals("TCTG_ITA_ITEM_ATTRIBUTES") || table.equals("TAUD_ALO_AUDIT_LOG") || table.equals("TCTG_CAB_CATEGORY_ATTRIBUTES") || table.equals("TCTG_CAT_CATEGORY") || 
				table.equals("TPOR_P2I_PO_ITEM") || table.equals("TCTG_EXP_EXPRESSION")) {
                          // Echoes the table name to stdout so the printed rows can be matched to
                          // their section.
                          System.out.println(identifier_table + table); 
                          processTable(file, table);
                     } else {
                          throw new AustinException("table not supported:" + table);
                     }
                      table = getValue(file, identifier_table);
                  }
                   // Commit happens only after every section is processed, so an unsupported table
                   // or column late in the file also undoes earlier sections.
                   ctx.getDBContext().commit();
                   conn.commit();
                 } catch (Exception e) {
                  // Errors from the context rollback are swallowed so the original exception is
                  // the one rethrown; conn is then rolled back directly.
                  try {
					ctx.getDBContext().rollback();
				 } catch( Exception t  ) {
				 }
                  if (conn != null) {
                       conn.rollback();
                  }
                  throw e;
                 }
                 // Reached only when both commits succeeded.
                 System.err.println("The successfully completed migration.");
            }


            /**
             * Handles one section: the next "Column: " line, then a divider, then one rowid per
             * line until the next divider line or end of file.
             */
            private void processTable(BufferedReader file, String table) throws Exception {
               // Lines before the column marker are skipped; null here means end of file and falls
               // through to the exception.
               String column = getValue(file, identifier_column);
               // Column names are checked alone here; whether the column belongs to the table is
               // enforced by prepareStatements, which throws for any other pair, for example
               // CAB_VALUE with TCTG_CAT_CATEGORY.
               if (column != null && ( column.equals("ITA_VALUE_STRING") ||
				       column.equals("EXP_EXPRESSION_VALUE") ||
				       column.equals("CAT_CODE") ||
				       column.equals("CAT_DISPLAY_NAME") || 
				       column.equals("CAB_VALUE") || 
				       column.equals("ALO_DESCRIPTION") || 
				       column.equals("P2I_VALUE")
                           )) {
                       System.out.println(identifier_column + column); 
                       System.out.println(identifier_divider + identifier_divider); 
				   // For category display names, rows whose names already contain one of the
				   // escape strings are listed before any row in this section is updated.
				   if (table.equals("TCTG_CAT_CATEGORY") && column.equals("CAT_DISPLAY_NAME")) {
						dumpCatMigrateValues();
					  }
	               prepareStatements(table,column);
                   // Consumes lines up to and including the first one containing the dashes; its
                   // remaining text is discarded.
                   getValue(file, identifier_divider); // skip up to the divider line
                   // Each rowid is the text before the first space of a line, so "ABC old value"
                   // yields "ABC"; a blank line yields an empty rowid that is still looked up.
                   String rowid = getFirstString(file);
                   // A line starting with the dashes ends the list, and so does end of file.
                   while (rowid != null && !rowid.startsWith(identifier_divider)) {
                      processrowid(table, column, rowid);
                      rowid = getFirstString(file);
                   }
                   System.out.println(identifier_divider + identifier_divider); 
                   System.out.println(""); 
                   System.out.println(""); 
                   return;
                 }
		 // Also reached at end of file, when column is null.
		 throw new AustinException("column not supported" + column);
              }
		

             /**
              * Table and column are concatenated into the SQL text; both have already passed the
              * name checks in doit and processTable.
              */
             private void prepareStatements(String table, String column) throws Exception {
            	   String stmt = "select " + column + " from " + table + " where rowid = ?";
                   prep_select_column = conn.prepareStatement(stmt);
				   stmt = "update " + table + " set " + column + " = ? where rowid = ?";
                   prep_upd = conn.prepareStatement(stmt);
                    // Chooses the key columns printed after each update; the set differs per
                    // table.
                    if (table.equals("TCTG_ITA_ITEM_ATTRIBUTES") && column.equals("ITA_VALUE_STRING")) {
	                         stmt = "select ita_company_id, ita_catalog_id, ita_item_id, ita_node_id, ita_version_id, ita_next_version_id from " + table + " where rowid = ?";
                    }
				    else if (table.equals("TCTG_EXP_EXPRESSION")	&& column.equals("EXP_EXPRESSION_VALUE")) {
	                         stmt = "select exp_company_id, exp_catalog_id, exp_expression_id from " + table + " where rowid = ?";
                    }
				    else if (table.equals("TCTG_CAT_CATEGORY")	&& (column.equals("CAT_CODE") || column.equals("CAT_DISPLAY_NAME"))) {
	                         stmt = "select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from " + table + " where rowid = ?";
                    }
				    else if (table.equals("TCTG_CAB_CATEGORY_ATTRIBUTES")	&& column.equals("CAB_VALUE")) {
	                         stmt = "select cab_company_id, cab_cat_tree_id, cab_category_id, cab_name, cab_version_id, cab_next_version_id from " + table + " where rowid = ?";
                    }
				    else if (table.equals("TAUD_ALO_AUDIT_LOG")	&& column.equals("ALO_DESCRIPTION")) {
	                         // The audit timestamp is turned into text through the DBConst helpers
	                         // with the given format so it can appear in the printed row.
	                         stmt = "select alo_company_id, alo_event_name, " + DBConst.getDateToChar(DBConst.getDateFormatStr("alo_timestamp", "DD-MM-YYYY,HH:MI:SS")) + ", alo_user_id from " + table + " where rowid = ?";
                    }
				    else if (table.equals("TPOR_P2I_PO_ITEM") && column.equals("P2I_VALUE")) {
	                         stmt = "select p2i_company_id, p2i_po_id, p2i_line_number, p2i_name from " + table + " where rowid = ?";
                    }
				    else {
					// Any table and column pair not matched above throws before prep_select_all is
					// replaced.
					throw new AustinException();
				    }


                    // Prepared last, so it is set only for a valid pair.
                    prep_select_all = conn.prepareStatement(stmt);

              }

              /**
               * Reads the current value, escapes it, writes it back, then prints the row's key
               * columns; only the first column of the first row is used.
               */
              private void processrowid(String table, String column, String rowid) throws Exception {
                        prep_select_column.setString(1, rowid);
						String res[][];
						int result;
						// Any failure of the lookup, not only a missing row, is reported as not
						// found and skips the row without stopping the run.
						try { 
                          res = executeQuery(prep_select_column);
                        } catch( Exception e ) {
			  System.err.println("\t\t\t!!! ROWID NOT FOUND for rowid = \"" + rowid + "\"");
			  return;
                        }
			// An empty result means no row has this rowid; the message is the same as for a failed
			// lookup.
			if(res.length > 0 && res[0].length > 0) {
		   		  prep_upd.setString(1,escapeForMigration(res[0][0]));
		   		  prep_upd.setString(2,rowid);
				  // A count other than one is only reported and the transaction continues, whereas
				  // an SQLException from the update propagates to doit and rolls everything back.
				  result = prep_upd.executeUpdate();
				  if (result != 1) {
                                      System.err.println("\t\t\t!!! FAILURE updating for rowid = \"" + rowid + "\""); 
                                  } else {
                                      count++;
                                  }
                         	  // The key columns are read after the update within the same
                         	  // transaction and printed on one line.
                         	  prep_select_all.setString(1, rowid);
                         	  res = executeQuery(prep_select_all);
							  dumpRow(res);
			}
			else {
			  System.err.println("\t\t\t!!! ROWID NOT FOUND for rowid = \"" + rowid + "\"");
			}
	      }

	      /**
	       * Applies 27 fixed replacements in turn, each swapping the string decoded from a single
	       * byte between 128 and 159 for an "&#N;" text; the byte is decoded with the JVM's
	       * default charset, so the exact search string depends on that setting.
	       */
	      private String escapeForMigration(String dbValue) {
		   String s  = dbValue;
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)128}),"&#8364;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)130}),"&#8218;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)131}),"&#402;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)132}),"&#8222;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)133}),"&#8230;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)134}),"&#8224;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)135}),"&#8225;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)136}),"&#710;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)137}),"&#8240;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)138}),"&#352;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)139}),"&#8249;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)140}),"&#338;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)142}),"&#381;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)145}),"&#8216;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)146}),"&#8217;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)147}),"&#8220;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)148}),"&#8221;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)149}),"&#8226;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)150}),"&#8211;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)151}),"&#8212;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)152}),"&#732;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)153}),"&#8482;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)154}),"&#353;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)155}),"&#8250;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)156}),"&#339;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)158}),"&#382;");
                   s = StringUtils.replaceString(s, new String(new byte[]{(byte)159}),"&#376;");
                   return s;
          }


	      /**
	       * Returns null at end of file, otherwise the line up to its first space, or the whole
	       * line if it has none.
	       */
	      private String getFirstString(BufferedReader file) throws AustinException {
             	 String tmp = getNextLine(file);
             	 if (tmp == null) {
             	 	return null;
             	 }
             	 int first_blank = tmp.indexOf(" ");
             	 if (first_blank != -1) {
                  	return tmp.substring(0, first_blank);
			 }
			 return tmp;
	      }

	      /**
	       * Wraps IOException in AustinException so callers handle one exception type; null marks
	       * end of file.
	       */
	      private String getNextLine(BufferedReader file) throws AustinException {
                 try {
               	        String line = file.readLine();
			return line;
                 }
                 catch(IOException e) {
                        throw new AustinException(e);
                 }
              }

	      /**
	       * Reads forward until a line contains identifier_text and returns that line minus its
	       * first identifier_text.length() characters. Non-matching lines are consumed and lost,
	       * and a match that leaves empty text, such as a bare "Table : " line, is skipped as if
	       * it did not match. Returns null at end of file and never an empty string.
	       */
	      private String getValue(BufferedReader file, String identifier_text) throws AustinException {
	         String tablename = "";
             	 while (tablename != null && tablename.equals("")) {
                  	String tmp = getNextLine(file);
                  	if (tmp == null) {
                       		tablename = null;
                  	} else if(tmp.indexOf(identifier_text) != -1){
                       	     tablename = tmp.substring(identifier_text.length());
				 }
			 }
        		return tablename;
		}

      /**
       * Exit status is 1 when anything fails, including a missing input file or a rolled-back
       * migration, and 0 otherwise.
       */
      public static void main(String[] argv) throws AustinException {
             String file;

             HashMap hmParameters = TestUtils.parseInputParameters(argv);
             // The char_exception_file parameter and a path under the TOP system property are both
             // passed to StringUtils.checkString, whose result is the file to read.
             file = StringUtils.checkString((String)hmParameters.get("char_exception_file"), System.getProperty("TOP")+ "/src/db/schema/migration/scan.err");
               try {
                     BufferedReader file_to_parse = new BufferedReader(new FileReader(file));
                     CharsetMigrationEscape cm = new CharsetMigrationEscape();
                     cm.doit(file_to_parse);
                } catch (Exception e) {
                      System.err.println("Usage:\n\t$JAVA_RT common.setup.CharsetMigrationEscape -char_exception_file=<FULL_PATH_FILE>");
                      e.printStackTrace(System.err);
                      System.exit(1);
                }
                System.exit(0);
        }

	/**
	 * Copies all result rows into one String array per row, read with getString, so SQL NULL
	 * becomes a null element; no rows gives a zero-length outer array.
	 */
	private static String[][] executeQuery(PreparedStatement prep) throws SQLException {

		ArrayList rows = new ArrayList(100);
		ResultSet rs = null;
		try {
			rs = prep.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			int nbColumns = rsmd.getColumnCount();
			
			while( rs.next() ) {
				String[] row = new String[nbColumns];
				for( int i = 0; i < nbColumns; i++ ) {
					row[i] = rs.getString(i+1);
				}
				rows.add(row);
			}
			return (String[][])rows.toArray(new String[0][0]);

		} 
		catch( SQLException e ) {
			throw e;
		} finally {
			// Closing the ResultSet always runs and its own errors are ignored so they cannot
			// replace the query's result or exception.
			try {
				if( rs != null ) { 
					rs.close();
				}
			} 
			catch( Exception e ) { 
			}
		}
	}


     /**
      * Runs one LIKE query per escape string on category display names and prints the key columns
      * of each match; a name containing several escapes is printed once per match.
      */
     void dumpCatMigrateValues() throws AustinException {
		String res[][];
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8364;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8218;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#402;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8222;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8230;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8224;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8225;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#710;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8240;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#352;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8249;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#338;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#381;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8216;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8217;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8220;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8221;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8226;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8211;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8212;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#732;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%8482%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#353;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#8250;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#339;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#382;%'");
		dumpRows(res);
		res = ctx.getDBContext().executeQuery("select cat_company_id, cat_container_id, cat_id, cat_version_id, cat_next_version_id from tctg_cat_category where cat_display_name like '%&#376;%'");
		dumpRows(res);
	}

     /**
      * Prints the first row only, with values separated by single spaces; null values print as
      * "null".
      */
     void dumpRow(String[][] res) {
	   	String output = "";
		for (int i = 0; i < res[0].length; i++) {
	  	 if (i == 0) {
			 output = output + res[0][i];
		 } else {
			 output = output + " " + res[0][i];
		 }
	   	}
		System.out.println(output);
	 }

     /**
      * Same format as dumpRow, one printed line per row; an empty array prints nothing.
      */
     void dumpRows(String[][] res) {
			for(int i = 0; i < res.length; i++) { 
	   		String output = "";
			for (int j = 0; j < res[i].length; j++) {
	  	 	 if (j == 0) {
				 output = output + res[i][j];
			 	} else {
				 output = output + " " + res[i][j];
			 	}
		   	}
	   		System.out.println(output);
			}
	 }

}
