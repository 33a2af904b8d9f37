/*
 * Holds database-dialect constants and static string builders for SQL fragments, DDL script pieces
 * and Java source text placed into generated table classes. Nothing here keeps state; each builder
 * works only by string concatenation and returns a new string. Most builders that take a name
 * print an error and return null when that name is null or empty, so callers must check for null
 * before concatenating. The generated-source strings refer to names such as m_blob, rs, blobVal,
 * BLOB_DEFAULT_VALUE and AustinException, so the class they are inserted into must declare or
 * import them, and the pieces must be combined consistently.
 */
package common.util;

public class DBConst {

  public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/db2/DBConst.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  public final static String DBNAME                             = "db2";

  public final static String GENSCHEMA_USETHIS_SEARCH_COLUMN    = "on";

  //date formats
  public final static String DB2JAVA                            = "yyyy-MM-dd HH:mm:ss";
  /**
   * Patterns in SimpleDateFormat style; the datetime form separates the time fields with dots
   * after a dash, e.g. 2003-07-04-13.05.00, the same layout used in DB_DATE_NULL_STR.
   */
  public final static String JAVA2DB_DATE                       = "yyyy-MM-dd";
  public final static String JAVA2DB_DATETIME                   = "yyyy-MM-dd-HH.mm.ss" ;
  /**
   * Threshold used by getDynamicSelectionRuleDateColumnStr: a search string of at most 11
   * characters counts as a date only, e.g. 2003-07-04 has 10.
   */
  public final static int STANDARD_DATE_STRING_LENGTH           = 11;
  public final static String NULL_DATE                          = null;

  public final static String    NVL_CLAUSE                      = "coalesce";

  //type of numbers in DB used to initialize DBTypes
  public final static int       DB_NUMBER_SQL_TYPE              = java.sql.Types.DECIMAL;
  /**
   * Scale paired with DB_NUMBER_SQL_TYPE, so number columns are treated as DECIMAL with 12 digits
   * after the point.
   */
  public final static int       DB_NUMBER_SQL_TYPE_SCALE        = 12;

  public final static int       MINIMUM_MULTIROW_COLUMN_SIZE    = 900;

  //PLAN TABLE
  public final static String PLAN_TABLE_NAME                    = "EXPLAIN_STATEMENT";
  public final static String EXPLAINPLAN_STMT_ID                = "QUERYNO";
  /**
   * Both bind strings are a bare placeholder padded with spaces, so they can be concatenated into
   * a statement without adding separators.
   */
  public final static String TIMESTAMP_BIND_STR                 = " ? ";
  public final static String DATE_BIND_STR                      = " ? ";
  /**
   * Appended to a SELECT so at most one row comes back.
   */
  public final static String GET_FIRST_ROW                      = " FETCH FIRST 1 ROW ONLY";

  //Vendor specific data types.
  public final static String INTEGER_TYPE                       =  "bigint";
  public final static String DECIMAL_TYPE                       =  "decimal";
  public final static String CHAR_TYPE                          =  "char";
  public final static String VARCHAR_TYPE                       =  "varchar";
  /**
   * Blob columns are declared with a fixed maximum size of 1G in generated DDL.
   */
  public final static String BLOB_TYPE                          =  "blob (1G)";
  /**
   * Date columns are created as timestamp, which is why getTimeStampDatePartStr exists for
   * comparing only the date part.
   */
  public final static String DATE_TYPE                          =  "timestamp";

  //Schema Script specific
  public final static String TERMINATE_STR                      =  "\n\nterminate;";
  /**
   * Each script piece starts with blank lines so it can be appended to a schema script built up as
   * one string.
   */
  public final static String COMMIT_OFF_STR                     =  "\n\nupdate command options using c off;\n\n";
  public final static String COMMIT_STR                         =  "\n\ncommit;";
  public final static String COMMIT_ON_STR                      =  "\n\nupdate command options using c on;";

  //Schema Script specific
  public final static boolean DB_MANAGED_TBLSPACES_FLAG         = true; //DB Managed tblspaces
  public final static boolean NUMBER_TYPE_LENGTH_FLAG           = false;

  /**
   * Ends with a space so the next token can follow directly.
   */
  public final static String DB_SYS_DATE                        = "CURRENT TIMESTAMP ";
  /**
   * Same function name that getInstr writes in lower case; unquoted SQL function names are not
   * case sensitive.
   */
  public final static String INSTR                              = "SSINSTR";
  public final static String ROWID                              = "ROWIDENTIFIER";

  //DBnull values for different datatypes
  public final static int SUBSTR_START_INDEX                    = 1;
  /**
   * Integer.MIN_VALUE as text, i.e. -2147483648, used as the null marker for both integer and
   * number columns.
   */
  public final static String DB_INTEGER_NULL_STR                = new Integer(Integer.MIN_VALUE).toString();
  public final static String DB_NUMBER_NULL_STR                 = new Integer(Integer.MIN_VALUE).toString();
  /**
   * The earliest timestamp literal serves as the null marker for date columns.
   */
  public final static String DB_DATE_NULL_STR                   = "TIMESTAMP('0001-01-01-00.00.00')";
  public final static String DB_VARCHAR2_NULL_STR               = "''"; //this is an empty String
  public final static String TO_CHAR_FUNCTION_STR               = "char" ;

  public final static String DUMMY_ALIAS_01   = "AS DUMMY_ALIAS_01";
  public final static String DUMMY_ALIAS_02   = "AS DUMMY_ALIAS_02";
  public final static String DUMMY_ALIAS_03   = "AS DUMMY_ALIAS_03";
  /**
   * The SQL set-difference keyword used where other dialects have MINUS.
   */
  public final static String MINUS_SET_OPERATOR = "EXCEPT";

  /**
   * Isolation clause appended to a query to read with cursor stability.
   */
  public final static String COMMITTED_READ_ISOLATION_LEVEL_SPECIFIER  = "WITH CS";

  public final static Class   DB_BLOB_CLASS                = java.sql.Blob.class;

  /**
   * Blob columns are inserted as the SQL literal null; their content is written separately, for
   * example through the method from getBlobUpdateMethod.
   */
  public final static String DB_BLOB_INSERT_STR            = "null";

  /**
   * Generated classes hold blob data as a byte array, which the getter, setter and record-reading
   * snippets all rely on.
   */
  public final static String BLOB_VARIABLE_DECLARATION_STR = "byte []";
  /**
   * Source text for a getter that returns the generated field m_blob, so that field must exist in
   * the generated class.
   */
  public final static String GET_BLOB_VALUE_METHOD = "    public byte[] getBlobvalue() {\n"+
                                                    "        return m_blob;\n    }\n \n \n";
  public final static String BLOB_TYPE_TABLEROWADAPTOR_STR = "Blob";
  //Initializing a blob column data to a dummy value.
  public final static String DB_BLOB_DEFAULT_VALUE_STR     = "byte[] blobVal = BLOB_DEFAULT_VALUE;\n";



  /**
   * Generated code that reads column 3 of the result set rs into blobVal, which
   * DB_BLOB_DEFAULT_VALUE_STR declares first. The buffer is sized from available() when that is
   * positive, otherwise 4096 bytes, and the loop copies chunks into a ByteArrayOutputStream until
   * read returns -1. A SQL NULL column leaves BLOB_DEFAULT_VALUE, and an IOException is rethrown
   * wrapped in AustinException.
   */
  public final static String DB_BLOB_PROCESS_RECORD_TOP_STR    =
  "        BufferedInputStream instream = null;\n"+
  "        try {\n"+
  "            instream =  new BufferedInputStream(rs.getBinaryStream(3));\n" +
  "            if (!rs.wasNull()) {\n"+
  "                int size = instream.available();\n"+
  "                byte buffer[]     = new byte[4096];\n" +
  "                if (size > 0 )\n" +
  "                    buffer     = new byte[size];\n"+
  "                    int length = -1;\n"+
  "                    ByteArrayOutputStream outstream = new ByteArrayOutputStream();\n"+
  "                    while ((length = instream.read(buffer)) != -1) {\n" +
  "                        outstream.write(buffer, 0, length);\n" +
  "                    }\n" +
  "                    blobVal = outstream.toByteArray();\n"+
  "                    outstream.close();\n" +
  "            }\n"+
  "            else\n" +
  "                blobVal = BLOB_DEFAULT_VALUE;\n"+
  "            instream.close();\n" +
  "        }\n"+
  "        catch(java.io.IOException ioe) {\n"+
  "            throw new AustinException(\"Failed to retrieve Blob from the Database -IOException \", ioe);\n"+
  "        }\n";

  public final static String DB_SPECIFIC_CLASS_HEADER_IMPORT_STR =  "";

  /**
   * The java.io wildcard import supplies the stream classes named by the blob snippets in
   * generated table classes.
   */
  public final static String DB_SPECIFIC_TABLE_CLASS_HEADER_IMPORT = "\n"+
                                                                    "import java.io.*;";


  /***********************************************************************************************
  * Functions related to String Manipulations start here
  * The function starts with "get" and returns a String.
  * Function creates a String based on the arguments
  * and returns it.
  * Invalid arguments are reported and null is returned to indicate an error situation
  ***********************************************************************************************
  */

  //Function will generate a string to drop the passed table
  public final static String getDropTableStr(String table_name){
    // Example: "T1" gives "drop table T1", with no statement terminator; an empty name prints an
    // error and returns null.
    if( table_name == null || table_name.length() < 1) {
      System.err.println("Error: Table name passed to getDropTableStr method in DBConst is empty");
      return null;
    } else {

      return "drop table "+table_name ;
      }
  }

  //Function Will generate Sequence nextval function for vendor
  public final static String getSequenceNextvalStr(String seq_name){
    if( seq_name == null || seq_name.length() < 1) {
    System.err.println("Error: Sequence name passed to getSegetSequenceNextvalStr method in DBConst is empty");
      return null;
    }else {
    // Example: "S1" gives "NEXT VALUE FOR S1 ", with a trailing space so further SQL can follow.
    return "NEXT VALUE FOR "+seq_name +" ";
    }
  }

  //Function will generate a string to drop a SEQUENCE
  public final static String getDropSequenceStr(String seq_name){
    if( seq_name == null || seq_name.length() < 1)
    {
      System.err.println("Error: Sequence name passed to getDropSequenceStr method in DBConst is empty");
      return null;
    } else {

      return "drop sequence "+seq_name;
      }
  }

  //if column is a timestamp column, and is used with different formats of date( say for ex: abc is a timestamp and value is 2003-07-04)
  // and someone queries between value(s) -> abc between('2003-07-04') then this function will be used to make it work.
  public final static String getTimeStampDatePartStr(String column_name) {
    if (column_name == null || column_name.length() < 1)
    {
      System.err.println("Error: Column name passed to getTimeStampDatePartStr method in DBConst is empty");
      return null;
    } else {

      // Example: "ABC" gives "Date(ABC)", so a timestamp column can be compared with a date-only
      // value.
      return "Date("+column_name +")";
    }
  }

  //Quotes the passed date value as a string literal.
  public final static String getTimestampBindStr(String dateValue) {

    // No null or empty check: "2003-07-04" gives " '2003-07-04'", and a null value becomes "
    // 'null'".
    return " '"+dateValue + "'";
  }

  /******************************************************************************************************
  *This function wraps the passed date string in a Date() call.
  *The format argument is ignored.
  *******************************************************************************************************
  */
  public final static String getDateFormatStr(String dateString,String format)
  {
    // Same result as the one-argument overload, e.g. "2003-07-04" gives "Date('2003-07-04')";
    // unlike most builders, the error goes to standard output.
    if( dateString==null || dateString.length()<1)
    {
      System.out.println("Error: Column name passed to getDateFormatStr method in DBConst is empty");
      return null;
    } else {

      return "Date('"+dateString+"')";
    }
  }

  public final static String getDateFormatStr(String dateString) {

    if( dateString==null || dateString.length()<1) {
      System.out.println("Error: Column name passed to getDateFormatStr method in DBConst is empty");
      return null;
    } else {
      return "Date('"+dateString+"')";
    }
  }

/**************************************************************************
*This function converts a number to string data-type on DB2 by using the
* char function.
* @param columnName -> columnName whose value is to be converted
*
**************************************************************************
*/

public final static String getIntToChar(String columnName) {

    if(columnName == null || columnName.length() < 1) {
     System.err.println("Error: Column name passes to getIntToChar method in DBConst is empty");
     return null;
   } else {

     // Casting to char pads the value, and rtrim removes that padding: "ID" gives "rtrim(cast(ID
     // as char))".
     return "rtrim(cast(" +columnName+" as char))";

   }
  }

/**************************************************************************
*This function converts String to Integer data-type on DB2 by using the
* integer function.
* @param columnName -> columnName whose value is to be converted
*
**************************************************************************
*/

public final static String getCharToInt(String columnName) {

    if(columnName == null || columnName.length() < 1) {

      System.err.println("Error: Column name passes to getCharToInt method in DBConst is empty");
       return null;
    } else {

      // Example: "QTY" gives "integer(QTY )"; the name is inserted as an expression, not quoted.
      return "integer("+columnName+" )";
    }
  }

/**************************************************************************
*This function converts String to Decimal data-type on DB2 by using the
* decimal function.
* @param columnName -> columnName whose value is to be converted
*
**************************************************************************
*/

public final static String getCharToDecimal(String columnName) {

    if(columnName == null || columnName.length() < 1) {
      System.err.println("Error: Column name passes to getCharToDecimal method in DBConst is empty");
      return null;
    } else {

      // Example: "PRICE" gives "decimal(PRICE )".
      return "decimal("+columnName+" )";

    }
  }

    //The following get Instr function across all the database.
  public final static String getInstr(String source,String substring,int position,int occurence) {

    // The source is inserted as an expression, while the substring is wrapped in single quotes as
    // a literal: ("NAME","x",1,2) gives "ssinstr(NAME,'x',1,2)". Position and occurrence are not
    // checked.
    if(source == null || source.length()<1 || substring==null || substring.length()<1) {

      System.err.println("Error: Either source or the substring is null");
      return null;
    } else {
      return "ssinstr("+source+",'"+substring+"',"+position+","+occurence+")";
    }
  }

  public final static String getInstr(String source,String substring,int position) {

    if(source == null || source.length()<1 || substring==null || substring.length()<1) {

      System.err.println("Error: Either source or the substring is null");
      return null;
    } else {
      // Same as the four-argument form without the occurrence argument: ("NAME","x",1) gives
      // "ssinstr(NAME,'x',1)".
      return "ssinstr("+source+",'"+substring+"',"+position+")";
    }
  }
/************************************************************************************
Generic version of ->

 to_char ( xxxx)
 convert ->
 char   (xxxx)

NOTE Date tags will have this function
*************************************************************************************
*/
public final static String getDateToChar(String columnName) {

    if(columnName == null || columnName.length() < 1) {

      System.err.println("Error: Column name passed to getDateToChar method in DBConst is empty");
      return null;

    } else{
      // Builds on TO_CHAR_FUNCTION_STR: "D1" gives "char(D1)".
      return TO_CHAR_FUNCTION_STR+"("+columnName+")";
    }
  }

/************************************************************************************
Generic version of the NOWAIT clause; empty for this database.
*************************************************************************************
*/
public final static String getNoWaitClause(){

  // Returns an empty string so callers can append the clause unconditionally.
  return "";
}

/************************************************************************************
Generic Function for Paging/Rownumber search.
*************************************************************************************
*/
public final static String getRowNumBetweenValue(String tablename,String columnName,String alias,int value1,int value2){

 // Numbers the rows of tablename in columnName order and keeps only the number column, filtered by
 // an inclusive range. For ("T","C","RN",11,20) the result is "(SELECT * FROM (SELECT row_number()
 // OVER  (ORDER BY C) AS RN FROM T ) AS TEMPRCOUNT  WHERE RN BETWEEN 11 AND 20) AS TEMP ", ten
 // rows, ending in an alias so it fits in a FROM clause. No argument is validated.
 String query = "(SELECT * FROM ("+
                "SELECT row_number() OVER  (ORDER BY "+columnName+") AS "+alias+  " FROM "+tablename+" ) AS TEMPRCOUNT "+
                " WHERE "+alias+" BETWEEN "+value1+" AND "+value2+") AS TEMP ";

 return query;

}

	/************************************************************************************
	Generic Function for handling dynamic selection rule time based conditions.
	Quotes the passed date value.
	*************************************************************************************
	*/
	public final static String getDynamicSelectionDateStr(String ipVal) {

	  // No null check: null becomes 'null'.
	  return "'"+ipVal+ "'";
	}

	/************************************************************************************
	Generic Function for handling dynamic selection rule time based conditions.
	Quotes the passed date-time value.
	*************************************************************************************
	*/
	public final static String getDynamicSelectionDateTimeStr(String ipVal) {
	
	  return "'"+ipVal+"'";
	  
	}
	
	/************************************************************************************
	Function for handling dynamic selection rule time based conditions which compares to only
	Date parts of a timestamp column when the search string holds just a date.
	*************************************************************************************
	*/
	public final static String getDynamicSelectionRuleDateColumnStr(String columnName, String searchString) {
	
	  // A null search string returns null before any length check.
	  if( searchString == null ) return null;
	  String str = null;
	  
	  // "2003-07-04" (10 characters) gives Date(COL), comparing only the date part, while
	  // "2003-07-04-10.00.00" (19 characters) returns COL unchanged. An empty column name on the
	  // short path prints an error and returns null.
	  if( searchString.length() <= STANDARD_DATE_STRING_LENGTH )
	    str = getTimeStampDatePartStr(columnName);
	  else
	    str = columnName;
	    
	  return str;	    
	}

  public  final static String getBlobGetterMethod(String javaDocStr,String getter,String java_name) {
    // Emits source for a method named by getter that writes the byte-array field java_name to a
    // caller's stream, gunzipping it first when bGZip is true. javaDocStr is prepended verbatim. A
    // null field writes nothing, and any exception is wrapped in AustinException; the generated
    // class needs the OutputStream, GZIPInputStream and ByteArrayInputStream types available.
    StringBuffer returnString = new StringBuffer();

    returnString.append(javaDocStr);
    returnString.append("    public void "+getter+"(OutputStream outstream, boolean bGZip) throws AustinException {\n");
    returnString.append("        try {\n");
    returnString.append("            byte[] buffer = new byte[1024];\n");
    returnString.append("            int length = -1;\n");
    returnString.append("            //InputStream instream = null;\n");
    returnString.append("            GZIPInputStream instream = null;\n");
    returnString.append("            if ("+java_name+" != null) {\n");
    returnString.append("                if (bGZip) {\n");
    returnString.append("                    //instream = new GZIPInputStream("+java_name+".getBinaryStream());\n");
    returnString.append("                    instream = new GZIPInputStream(new ByteArrayInputStream("+java_name+"));\n");
    returnString.append("                    while ((length = instream.read(buffer)) != -1)\n");
    returnString.append("                        outstream.write(buffer, 0, length);\n");
    returnString.append("                    instream.close();\n");
    returnString.append("                }");
    returnString.append("                else\n");
    returnString.append("                    outstream.write("+java_name+");\n");
    returnString.append("            }\n");
    returnString.append("        }\n");
    returnString.append("        catch (Exception e) {\n");
    returnString.append("            throw new AustinException(\"Failed trying to retrieve a blob\", e);\n");
    returnString.append("        }\n");
    returnString.append("    }\n\n");

    return returnString.toString();
  }


  /**
   * Emits source for a method named by setter that reads the whole input stream into the field
   * java_name, gzip-compressing it when bGZip is true. The read buffer is sized from available()
   * when positive, otherwise 4096 bytes.
   */
  public  final static String getBlobSetterMethod(String javaDocStr,String setter,String java_name) {
   StringBuffer returnString = new StringBuffer();

   returnString.append(javaDocStr);
   returnString.append("    //NOTE: This only works if you are using a transaction!  Commit to save the file to the db.\n");

   returnString.append("    public void "+setter+"(InputStream instream, boolean bGZip) throws AustinException {\n");
   returnString.append("        try {\n");
   returnString.append("            int size = instream.available();\n");
   returnString.append("            byte buffer[] = new byte[4096];\n");
   returnString.append("            if (size > 0)\n");
   returnString.append("                buffer = new byte[size];\n");
   returnString.append("            int length = -1;\n");
   returnString.append("            if (bGZip) {\n");
   returnString.append("                ByteArrayOutputStream byteArrStream = new ByteArrayOutputStream();\n");
   returnString.append("                GZIPOutputStream outstream = new GZIPOutputStream(byteArrStream);\n");
   returnString.append("                while ((length = instream.read(buffer)) != -1)\n");
   returnString.append("                    outstream.write(buffer, 0 ,length);\n");
   // finish() must come before toByteArray so the compressed tail is already in byteArrStream;
   // otherwise the stored array could be incomplete.
   returnString.append("                outstream.finish();\n");
   returnString.append("                "+java_name+" = byteArrStream.toByteArray();\n");
   returnString.append("                outstream.close();\n");
   returnString.append("            }\n");
   returnString.append("            else {\n");
   returnString.append("               ByteArrayOutputStream outstream = new ByteArrayOutputStream();\n");
   returnString.append("               while ((length = instream.read(buffer)) != -1)\n");
   returnString.append("                   outstream.write(buffer, 0, length);\n");
   returnString.append("             "+java_name+" = outstream.toByteArray();\n");
   returnString.append("              outstream.close();\n");
   returnString.append("            }\n");
   returnString.append("        }\n");
   returnString.append("        catch (Exception e) {\n");
   returnString.append("            throw new AustinException(\"Failed trying to update a blob\", e);\n");
   returnString.append("        }\n");
   returnString.append("    }\n\n");

   return returnString.toString();
 }


  /**
   * Generates a blobUpdate method that stores a byte array in the document blob table.
   * @return method as a string that can be inserted into the adaptor for the database specified.
   */
   public final static String getBlobUpdateMethod() {
     // Emits a static blobUpdate method that sets dbl_blob in tdoc_dbl_doc_blob for one cmpId and
     // docId, binding byteParm, cmpId and docId to the three placeholders in that order. The
     // doubled backslashes become \n escapes inside the generated string literal. A SQLException
     // is rethrown as AustinException; otherwise the method returns what Query.executeUpdate
     // returns.
     StringBuffer blobUpdateStr = new StringBuffer();
     blobUpdateStr.append("\n\n");
     blobUpdateStr.append("    public static int blobUpdate(AustinContext ctx,byte[] byteParm,int cmpId,int docId)\n");
     blobUpdateStr.append("    throws AustinException { \n");
     blobUpdateStr.append("\n");
     blobUpdateStr.append("         String query = \" UPDATE tdoc_dbl_doc_blob \\n\"\n");
     blobUpdateStr.append("                     +\"SET dbl_blob = ?         \\n\"\n");
     blobUpdateStr.append("                     +\"WHERE dbl_cmp_id = ?     \\n\"\n");
     blobUpdateStr.append("                     +\"AND dbl_doc_id = ?     \\n\";\n");
     blobUpdateStr.append("         int res = -1;\n");
     blobUpdateStr.append("\n");
     blobUpdateStr.append("         try {\n");
     blobUpdateStr.append("             res = Query.executeUpdate(ctx, query, byteParm, cmpId, docId,ctx.getDBContext().getConnection() );\n");
     blobUpdateStr.append("         }\n");
     blobUpdateStr.append("         catch(SQLException se){\n");
     blobUpdateStr.append("             throw new AustinException(\"Error occured while updating Blob\", se);\n");
     blobUpdateStr.append("         }\n");
     blobUpdateStr.append("         finally {\n");
     blobUpdateStr.append("             //return res;\n");
     blobUpdateStr.append("         }\n");
     blobUpdateStr.append("             return res;\n");
     blobUpdateStr.append("    }\n");
     blobUpdateStr.append("\n\n");

     return blobUpdateStr.toString();
 }

 public  final static String getBlobValueToStringStr(String java_name) {

   // The blob value needs no conversion here, so the name comes back unchanged.
   return java_name;
 }

 public final static String getProcessRecordGetterStr(String varName,int colIndex,String cstSytleStr,String typeExpression) {

   // Only varName is used; the column index, style and type expression do not affect the result.
   return varName;
 }

 public final static String getTblSpcStr(String tblTablespaceName,String indxTablespaceName,String objectType){

  String tablespaceStr  = null;
  // objectType must not be null. For TABLE, ("TS1","IX1") gives "\nin TS1 index in IX1", and with
  // no index tablespace the result is "in TS1" without the newline. An empty table tablespace
  // prints an error and returns null; INDEX always gives ";", and any other type prints an error
  // and returns null.
  if(objectType.equalsIgnoreCase("TABLE")) {
    if(tblTablespaceName == null || tblTablespaceName.length() <= 0)
      System.err.println("Error: tblTablespaceName passed to getTblSpcStr method in DBConst is empty");
    else{
      tablespaceStr = "in "+tblTablespaceName;
      if(indxTablespaceName != null && indxTablespaceName.length() > 0 ){
        tablespaceStr =   "\n"+tablespaceStr;
        tablespaceStr = tablespaceStr+" index in "+indxTablespaceName;
      }
    }
  }else if(objectType.equalsIgnoreCase("INDEX")) {
    tablespaceStr =  ";";
  }else{
    System.err.println("Error: objectType not valid");
  }
  return tablespaceStr;
}

public final static String getLimitRowsClause(int noRows){

  // The count written is one less than noRows: 10 gives " FETCH FIRST 9 ROWS ONLY".
  return  " FETCH FIRST "+ (noRows - 1) + " ROWS ONLY";
}

public final static String getLimitRowsClause2(int noRows){

  // Same body as getLimitRowsClause, so both give the same text for the same argument.
  return  " FETCH FIRST "+ (noRows - 1) + " ROWS ONLY";
}

}// END of class
