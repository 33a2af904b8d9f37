package common.generate.schema;

import common.error.AustinException;
import common.util.Configuration;
import common.util.Const;
import common.util.DBConst;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.w3c.dom.Node;

class TableAndRowAdapterClassesGenerator
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String TAB = "    ";
    private static final String val = "value";
    private static final String SQL_COMMENT = "-- ===================================================================\n";
    private static final String JAVA_COMMENT = "===================================================================";
    private static final String BLOB_TYPE = "Blob";
    private static String sFinalOrNot = "true".equals(Configuration.getValue("production_code")) ? "final " : "";

    // hashmap of table names to ArrayList of constraint names from the table
    private HashMap tableConstraints = new HashMap();          
    
    // hashmap of constraint names to the ArrayList of columns in the constraint
    private HashMap constraintColumns = new HashMap();        
    
    private StringBuffer index_string = new StringBuffer();
    private StringBuffer index_sanity_string = new StringBuffer();
    private StringBuffer query_string = new StringBuffer();
    private StringBuffer schema_string = new StringBuffer();
    private StringBuffer table_structure_buf = new StringBuffer();
    private StringBuffer devonly_constraint_string = new StringBuffer();
    private StringBuffer devonly_constraint_cleanup_string = new StringBuffer();
    private StringBuffer not_null_fields_string = new StringBuffer();
    
    private String mXMLFile;
    private String module_name;
    private String table_syn;
    private String row_object;
    private String full_name;
    private String fullTableName;
    private String class_name;
    private Attribute atts[];
    private int nbColumns;
    private ArrayList constraints;
    private HashSet hs_query_names;
    private HashSet hs_att_names;
    private String[] att_names;
    private String[] att_constraints_type = null;
    private String[] att_constraints_keys = null;
    private String[] att_constraints_ref_table = null;
    private String[] att_constraints_ref_keys = null;
    private String[] att_constraints_devonly = null;
    private int number_of_prod_constraints = 0;
    private String[] add_query_name = null;
    private String[] add_query = null;
    boolean tableHasBlob = false;
    boolean tableHasMultiRow = false;
    boolean tableHasKey = false;
    boolean tableHasMultiRowOrder = false;
    boolean tableHasModUser = false;
    boolean tableHasModTime = false;
    boolean tableHasProcessor = true;

    private static RE reBeg;
    static {
        try {
            reBeg = new RE("\n");
        } catch (RESyntaxException e) {
             e.printStackTrace();
        };
    }
    private static String conversion_replace_string = "\"\n                      + \"\\n\" + \" ";

    private boolean db_tablespaces =
                "true".equalsIgnoreCase(Configuration.getValue("db_tablespaces",
		"true"));
    private String m_table_default_tablespace =
                Configuration.getValue("user_tablespace_name", " USERS ");
    private static PrintWriter checksFileOutputStream;
    private static String checksDirectory = Const.TOP + "/src/java/common/gendb/checks/";
    private static String m_sCleanupDirectory = Const.TOP + "/src/java/common/gendb/cleanup/";
    private static String gendbOutputDir = Const.TOP + "/src/java/common/gendb/";
    
    static Class stringClass, dateClass;
    
    TableAndRowAdapterClassesGenerator(String module, String xmlFile, Node table_node) throws Exception
    {
        module_name = module;
        mXMLFile = xmlFile;
        buildTable(table_node);
    }

    StringBuffer getQueryString() { return query_string; }
    StringBuffer getSchemaString() { return schema_string; }
    StringBuffer getIndexString() { return index_string; }
    StringBuffer getIndexSanityCheckString() { return index_sanity_string; }
    StringBuffer getDevOnlyConstraintString() { return devonly_constraint_string; }
    StringBuffer getDevOnlyConstraintCleanupString() { return devonly_constraint_cleanup_string; }
    StringBuffer getNotNullColsLog() { return not_null_fields_string; }

    String getSqlQryName(String qry_name) { return "GEN_" + full_name.toUpperCase() + "_" + qry_name.toUpperCase(); }
      String getJavaColumnName(String column_name) {
         String hack = StringUtils.toCamel(column_name, false);
         if (hack != null) {
            int i = hack.indexOf('[');
            if (i != -1) {
               return hack.substring(0, i);
            }
         }
         return hack;
      }
    
    private String genDefaultValues(int colCount, Attribute[] atts) {
         StringBuffer buf = new StringBuffer("\n");
         for(int i = 0; i < colCount; ++i) {
            Attribute att = atts[i];
              Class type = att.java_type;
             String typeStr = type.getName();
             int len = typeStr.length();
             if( (typeStr.length()>4) && (typeStr.substring(len-4,len).equals(BLOB_TYPE)) ){
                    typeStr = "byte []";
             }         
              buf.append(TAB + "public static " 
                           + typeStr + " "
                         + StringUtils.toCstStyleString(att.name + "_DEFAULT_VALUE")
                         + " = " + att.default_value + ";\n");
         }
         buf.append("\n\n");
         return buf.toString();
      
      }
    
      private String genDynQueryMethod(String className) {
           return TAB + "public static " + className + "[] execDynQuery(AustinContext ctx, String query)\n"
                + TAB + TAB + "throws AustinException\n"
                + TAB + "{\n"
                + TAB + TAB + "return (" + className + "[]) ctx.getDBContext().newQuery(query).execute(inst());\n"
                + TAB + "}\n\n"
                ;
      }
    
    private String genToArray(String tableClass, Attribute[] atts, boolean foundBlob, String dataClassName)
    {
        String body_java = "";
        StringBuffer searchLengthString = new StringBuffer();
        
        // constants for the search length of multi row columns and the max chars per row
        if(atts != null)
           for(int j=0; j<atts.length; j++)
           {
              if(atts[j].isMultiRow)
                 searchLengthString.append(TAB +"public static final int " + atts[j].name.toUpperCase() 
                                               + "_SEARCH_LENGTH = " + atts[j].maxSearchLength + ";\n");
              if(atts[j].maxCharsOnRow > 0)
                  searchLengthString.append(TAB +"public static final int " + atts[j].name.toUpperCase() 
                                                + "_MAX_CHARS_ON_ROW = " + atts[j].maxCharsOnRow + ";\n");
           }                
   
        body_java += new String("\n" 
                + TAB + "private Object[] _arrayTypeObj = " + dataClassName + ".EMPTY_ARRAY;" + "\n"
                + ""    + "\n"
                + TAB + "private static " + tableClass + " _inst = new " + tableClass + "();" + "\n"
                + TAB + "public static IRsProcessor inst() { return _inst;}" + "\n"
                + ""    + "\n"
                + TAB + "static " + "\n"
                + TAB + "{ " + "\n"
                + TAB + TAB + "ArrayList indexColumns;" + "\n"
                + TAB + TAB + "HashMap info;" + "\n"
                + TAB + TAB + "HashMap indexStructure;" + "\n"
                + ""    + "\n"
                + table_structure_buf + "\n"
                + TAB + "} " + "\n"
                + ""    + "\n"
                + getProcessMethodString(dataClassName, atts) + "\n"
                + ""    + "\n"                
                + searchLengthString + "\n"
                + ""    + "\n"                
                + ""    + "\n"                
                + TAB + "public static " + dataClassName + " processRecord(AustinContext ctx, ResultSet rs)" + "\n"
                + TAB + TAB + "throws AustinException, SQLException" + "\n"
                + TAB + "{" + "\n"
                + TAB + TAB + "int intVal;" + "\n"
                + TAB + TAB + "String strVal;" + "\n"
                );
        
        if (foundBlob) {
          int blobColumn = 0;
          for(int j=0; j<atts.length; j++)
             if(atts[j].db_type.substring(0,4).equals("blob"))
                blobColumn = j + 1;
          body_java += TAB + TAB + "byte[] blobVal = BLOB_DEFAULT_VALUE;\n";
          body_java += TAB + TAB + "BufferedInputStream instream = null;\n"
                     + TAB + TAB + "try {\n"
                     + TAB + TAB + "    instream =  new BufferedInputStream(rs.getBinaryStream(" + blobColumn + "));\n"
                     + TAB + TAB + "    if (!rs.wasNull()) {\n"
                     + TAB + TAB + "        int size = instream.available();\n"
                     + TAB + TAB + "        byte buffer[]     = new byte[4096];\n"
                     + TAB + TAB + "        if (size > 0 )\n"
                     + TAB + TAB + TAB + "        buffer     = new byte[size];\n"
                     + TAB + TAB + TAB + "        int length = -1;\n"
                     + TAB + TAB + TAB + "        ByteArrayOutputStream outstream = new ByteArrayOutputStream();\n"
                     + TAB + TAB + TAB + "        while ((length = instream.read(buffer)) != -1) {\n"
                     + TAB + TAB + TAB + "            outstream.write(buffer, 0, length);\n"
                     + TAB + TAB + TAB + "        }\n"
                     + TAB + TAB + TAB + "        blobVal = outstream.toByteArray();\n"
                     + TAB + TAB + TAB + "        outstream.close();\n"
                     + TAB + TAB + "    }\n"
                     + TAB + TAB + "    else\n"
                     + TAB + TAB + TAB + "    blobVal = BLOB_DEFAULT_VALUE;\n"
                     + TAB + TAB + "    instream.close();\n"
                     + TAB + TAB + "}\n"
                     + TAB + TAB + "catch(java.io.IOException ioe) {\n"
                     + TAB + TAB + "    throw new AustinException(\"Failed to retrieve Blob from the Database -IOException \", ioe);\n"
                     + TAB + TAB + "}\n";
        }
       
        body_java += TAB + TAB + ""      + class_name +  " " + (tableHasProcessor ? "rowValue" : "rowValue" ) +" =  new " + class_name + "(\n";

        // if there is column for ordering in the table then the column is not passed to the
        // constructor but set after the object is created.
        int skipColumnsInConstructorCount = 0;
        if(tableHasMultiRowOrder)
           skipColumnsInConstructorCount++;
        if(tableHasModUser)
           skipColumnsInConstructorCount++;           
        if(tableHasModTime)
           skipColumnsInConstructorCount++;                      
        
        int rowOrderColumnIndex = -1;
        int modUserIdIndex = -1;
        int modTimeIndex = -1;        
        if(atts != null)
          for(int j=0; j<atts.length; j++)
        {               
           boolean last = ( j == nbColumns - 1 - skipColumnsInConstructorCount);
           Class type = atts[j].java_type;               
           if (atts[j].db_type.substring(0,4).equals("blob"))
              type = DBConst.DB_BLOB_CLASS;
           if(atts[j].isRowOrder || atts[j].isModUserId || atts[j].isModTime || atts[j].isSubstringOf)
              ;
           else
              body_java += buildInitExpression(atts[j].name, j, type) + (last ? "\n" : ",\n");

           if(atts[j].isRowOrder)
              rowOrderColumnIndex = j;
           else if(atts[j].isModUserId)
              modUserIdIndex = j;
           else if(atts[j].isModTime)
              modTimeIndex = j;
        }
        String setRowOrderString = "";
        String setModUserIdString = "";
        String setModTimeString = "";
        if(rowOrderColumnIndex != -1) 
            setRowOrderString = TAB + TAB + "rowValue." + 
                                StringUtils.toCamel( "set_" + atts[rowOrderColumnIndex].name, false) + 
                                "(" + "rs.getInt(" + (1 + rowOrderColumnIndex) +  ")" + ");"; 
        if(modUserIdIndex != -1) 
            setModUserIdString  = TAB + TAB + "rowValue." + 
                            StringUtils.toCamel( "set_" + atts[modUserIdIndex].name, false) + 
                            "(" + "rs.getInt(" + (1 + modUserIdIndex) +  ")" + ");";                                                 

        if(modTimeIndex != -1) 
            setModTimeString    = TAB + TAB + "rowValue." + 
                            StringUtils.toCamel( "set_" + atts[modTimeIndex].name, false) + 
                            "(" + "ctx.getDateContext().dateFromDB(rs.getString(" + (1 + modTimeIndex) +  ")));";                                             

        body_java += "\n" +
                     TAB + TAB + "); \n \n"
                     + setRowOrderString + " \n" 
                     + setModUserIdString + " \n" 
                     + setModTimeString + " \n" 
                     + ""      + "\n";
        body_java += TAB + TAB + "return " +  ( (tableHasProcessor) ? ("new " +dataClassName + "(" + "rowValue" + ")") : ("rowValue") ) + ";" + "\n"
                    + "     }\n\n";
        return body_java.toString();
    }


    private ArrayList getHashKeysForValue(Hashtable substringHash, String value) {
          ArrayList keys = new ArrayList();
          Enumeration enumKeys = substringHash.keys();
          while ( enumKeys.hasMoreElements() ) {
                 String keyStr = (String) enumKeys.nextElement();
                 String valueStr = (String) substringHash.get(keyStr);
                        if ( valueStr.equals(value)) {
                                  keys.add(keyStr);
                        }
                 
          }
          return keys;
    }
    
    private ArrayList checkDbNameAttribute(ArrayList columnList) throws AustinException{
          int columnCount = columnList.size();
          ArrayList newColumns = new ArrayList();
          ArrayList columnNamesCheck = new ArrayList();
          ArrayList newColumnNames = new ArrayList();
          for ( int x=0 ; x < columnCount ; x++ ) {
                 Node col = (Node) columnList.get(x);
                 String colName = XMLUtils.getAttribute(col, "name");
                 String colDbName = XMLUtils.getAttribute(col, "dbname" );
                        if ( (colDbName.equals("") ) || (colDbName.equalsIgnoreCase("db2")) ) {
                             newColumns.add(col);
                             newColumnNames.add(colName);
                        } else {
                                if ( !columnNamesCheck.contains(colName) ) {
                                      columnNamesCheck.add(colName);
                                 }
                                 }
          }
          for ( int i = 0; i < columnNamesCheck.size(); i++ ){
                 String colName = (String) columnNamesCheck.get(i);
                 if ( !newColumnNames.contains(colName) ) {
                     throw new AustinException("dbname attribute of the " + colName + " column (Table - " +
                             fullTableName + ") does not match the TRIGO_DB switch");
                 }
          }
          return newColumns;
    }
    
    private void buildTable(final Node table_node) throws Exception
    {
        Query2[] qrys;
        int i,
            nbQueries;

        hs_query_names = new HashSet();
        hs_att_names = new HashSet();
        hs_query_names.add("insert");
        hs_query_names.add("insertAll");

        table_syn = XMLUtils.getAttribute(table_node, "syn");
        if(table_syn.length() > 30) {
            System.err.println("Error: name exceeds max length for a synonym identifier: " + table_syn);
            System.exit(1);
        }

        String table_name = XMLUtils.getAttribute(table_node, "name");
        full_name = module_name + "_" + table_syn + "_" + table_name;
        fullTableName = "t" + full_name;

        not_null_fields_string.append( "\nTableName : " + fullTableName ) ;

        if(fullTableName.length() > 30) {
            System.err.println("Error: name exceeds max length for a table identifier: " + fullTableName);
            System.exit(1);
        }
        
        class_name = StringUtils.toCamel("Gen_" + full_name, true);
        
        row_object = XMLUtils.getAttribute(table_node, "object");
        if(row_object == null || "".equals(row_object))
        {
            tableHasProcessor = false;
            row_object = class_name;
        }
        checksFileOutputStream = new PrintWriter(new FileOutputStream(checksDirectory + "/"+class_name+".check"));   
        PrintWriter pwCleanup = new PrintWriter(new FileOutputStream(m_sCleanupDirectory + "/"+class_name+".sql"));
        constraints = XMLUtils.findNodes(XMLUtils.findNode(table_node, "constraints"), "constraint"); // ArrayList of Node
        if(constraints == null)
            constraints = new ArrayList();
        int nbConstraints = constraints.size();

        att_constraints_type = new String[nbConstraints];
        att_constraints_keys = new String[nbConstraints];
        att_constraints_ref_table = new String[nbConstraints];
        att_constraints_ref_keys = new String[nbConstraints];
        att_constraints_devonly = new String[nbConstraints];
        for(i = 0; i < nbConstraints; i++)
        {
            att_constraints_keys[i] = null;
            att_constraints_type[i] = null;
            att_constraints_ref_table[i] = null;
            att_constraints_ref_keys[i] = null;
            att_constraints_devonly[i] = null;
        }   

        for(i = 0; i < nbConstraints; i++)
        {
            Node constraint = (Node) constraints.get(i);
            att_constraints_type[i] = XMLUtils.getAttribute(constraint, "type");
            att_constraints_keys[i] = XMLUtils.getAttribute(constraint, "keys");
            att_constraints_ref_table[i] = XMLUtils.getAttribute(constraint, "ref_table");
            att_constraints_ref_keys[i] = XMLUtils.getAttribute(constraint, "ref_keys");

            // constraints marked devonly are left out of the production table definition;
            // all others are counted as production constraints
            String devonly = XMLUtils.getAttribute(constraint, "devonly");
            att_constraints_devonly[i] = devonly;
            if(!"yes".equals(devonly))    {
               number_of_prod_constraints++;
            }
        }

        String seq_name = "";
        String other_queries_java = "";

        ArrayList columns = XMLUtils.findNodes(
                    XMLUtils.findNode(table_node, "columns"), "column"); // ArrayList of Node
        if(columns == null)
            columns = new ArrayList();

        ArrayList newColumns = checkDbNameAttribute(columns);     
        nbColumns = newColumns.size();
        atts = new Attribute[nbColumns];
        att_names = new String[nbColumns];

        String sCmpIdName = null;
        for(i = 0; i < nbColumns; i++)
        {
            Node column = (Node) newColumns.get(i);
            String col_name = XMLUtils.getAttribute(column, "name");
            String col_type = XMLUtils.getAttribute(column, "type");
            String col_length = XMLUtils.getAttribute(column, "length");
            String col_isseq = XMLUtils.getAttribute(column, "seq");                            // "yes" or "no"
            String col_cmpid = XMLUtils.getAttribute(column, "cmpid"); 
            
            String defaultValue = XMLUtils.getAttribute(column, "default");                     
            String col_isKey = XMLUtils.getAttribute(column, "key");            // "yes" or "no"
            String col_isOrder = XMLUtils.getAttribute(column, "order");        // "yes" or "no"
            String col_isMultiRow = XMLUtils.getAttribute(column, "multi_row"); // "yes" or "no"
            String col_maxSearchLength = XMLUtils.getAttribute(column, "max_search_length");
            String col_isModUserId = XMLUtils.getAttribute(column, "mod_user_id"); // "yes" or "no"            
            String col_isModTime = XMLUtils.getAttribute(column, "mod_time"); // "yes" or "no"            
            String col_maxCharsOnRow = XMLUtils.getAttribute(column, "max_chars_on_row");
            String col_useThisFlag = XMLUtils.getAttribute(column, "usethis");  //"on" or "off"
            if ( (!"".equals(col_useThisFlag)) && (col_name.equalsIgnoreCase("value_string_search")) )
              col_useThisFlag = "on";
            String col_substringOf = XMLUtils.getAttribute(column, "substring_of");  // name of the column this column is a substring of
            if (defaultValue.equals("")) defaultValue = null;
            String checkSuffix = XMLUtils.getAttribute(column, "check_suffix");         // optional
            
            att_names[i] = col_name;
            boolean isseq     = col_isseq.equals("yes");
            boolean isModUserId = col_isModUserId.equals("yes");
            boolean isModTime = col_isModTime.equals("yes");
            // throw an error if more than one column is modified user
            if(isModUserId && tableHasModUser)
              throw new AustinException("column " +col_name+" in " + fullTableName + " is second column selected as a column to tack the modifier");
            
            if(isModTime && tableHasModTime)
              throw new AustinException("column " +col_name+" in " + fullTableName + " is second column selected as a column to tack the last modified time");                                                    
              
            // throw an error if not a number
            if(isModUserId && !"number".equals(col_type))
              throw new AustinException("column " +col_name+" in "+fullTableName+" must be of type number to be user_id");    
              
            if(isModTime && !"date".equals(col_type))
              throw new AustinException("column " +col_name+" in "+fullTableName+" must be of type date to be last modified time");                  
            
            // if no errors indicate that table has a modified user column
            if(isModUserId)
              tableHasModUser = true;
              
            // if no errors indicate that table has a modified time column
            if(isModTime)
              tableHasModTime = true;
            
            
            boolean isKey     = col_isKey.equals("yes");
            boolean isMultiRow = col_isMultiRow.equals("yes");
            boolean isRowOrder = col_isOrder.equals("yes");

            boolean isSubStringOf = false;
            if (!col_substringOf.equals(""))
                          isSubStringOf = true;

            // throw an error if there is more than one ordered column
            if(tableHasMultiRowOrder && isRowOrder)
               throw new AustinException("" + fullTableName +" has multiple columns defined as order");
            
            // throw an error if the field is key and multi-row
            if(isMultiRow && isKey)
               throw new AustinException("column "+col_name+" in "+fullTableName+" cannot be key and multi row at the same time");
            
            // throw an error if the field must be of type varchar2 be multi row
            if(isMultiRow && !"varchar2".equals(col_type))
               throw new AustinException("column "+col_name+" in "+fullTableName+" must be of type varchar2 to be multi row");

            // throw an error if a multi-row field is shorter than 900
            if(isMultiRow && Integer.parseInt(col_length) < 900)
               throw new AustinException("column "+col_name+" in "+fullTableName+" must be longer than 3000 to be multi row");            

            // throw an error if the max_chars_on_row is not specified for a multi_row column
           if(isMultiRow && (col_maxCharsOnRow == null))
                throw new AustinException("column "+ col_name + " is multi row. max_chars_on_row must be specified for it ");

            // throw an error if the col_substringOf used doesnt specify a valid name in a table
              if (isSubStringOf) {
                String attrName ="name";
                String attrValue = col_substringOf;
                String subStringOfColType = "";

                ArrayList columnsWithAttr = XMLUtils.findNodeWithAttrValue (newColumns, attrName, attrValue);
                        if (columnsWithAttr == null) {
                throw new AustinException("cannot find column specified by col_substringOf = ( " + col_substringOf + " ) attribute in the table");
              }   
                        if (columnsWithAttr.size() > 1) {
                           throw new AustinException("error during check for col_substringOf value : table cannot have multiple columns with the same name");
                        }         
                Node n = (Node) columnsWithAttr.get(0);
                        subStringOfColType = XMLUtils.getAttribute(n, "type");

            // throw an error if the field and its substring_column must be of type varchar2
            if( (!"varchar2".equals(col_type)) && (!"varchar2".equals(subStringOfColType)) )
               throw new AustinException("column "+col_name+"and column "+col_substringOf+" in " +fullTableName+
                                        " must be of type varchar2 as the value of the column " + col_name + " is a substring of column "+col_substringOf);             
          }
    
            // throw an error if the field is key and order at the same time
            if(isRowOrder && isKey)
               throw new AustinException("column "+col_name+" in "+fullTableName+" cannot be key and order at the same time");

            // throw an error if the field must be of type number to be order
            if(isRowOrder && !"number".equals(col_type))
               throw new AustinException("column "+col_name+" in "+fullTableName+" must be of type number to be order");                        
            
            if(isMultiRow)
                tableHasMultiRow = true;
            if(isKey)
                tableHasKey = true;
            if(isRowOrder)
                tableHasMultiRowOrder = true;
            
            atts[i] = new Attribute(this, col_name, col_type, col_length, 
                                    isseq, isKey, isMultiRow, isRowOrder, isModUserId, isModTime, defaultValue, checkSuffix, 
                                    class_name,col_maxSearchLength, col_maxCharsOnRow, col_useThisFlag, col_substringOf);
            
            // throw an error if the field name was already seen
            if(hs_att_names.contains(col_name))
                throw new AustinException("Duplicate column name '" + col_name + "' in " + fullTableName);
            else
                hs_att_names.add(col_name);

            if(isseq)
                seq_name = "q" + module_name + "_" + atts[i].sql_name;

            if(seq_name.length() > 30) {
                System.err.println("Error: name exceeds max length for a sequence identifier: " + seq_name);
                System.exit(1);
            }

            if(col_type.equals("blob"))
               tableHasBlob = true;
            if (col_cmpid.equals("yes")) sCmpIdName = atts[i].sql_name;
        }

        if (null != sCmpIdName)
          pwCleanup.println("delete from " + fullTableName + " where " + sCmpIdName + " = %CMP_ID%;\ncommit;");
        else
          pwCleanup.println("-- no company id found in table " + fullTableName);

        // retrieve additional queries

        ArrayList additional_query = XMLUtils.findNodes(
                    XMLUtils.findNode(table_node, "queries"), "additional_query"); // ArrayList of Node
        if(additional_query == null)
            additional_query = new ArrayList();
		
        int nbAdd_Queries = additional_query.size();

        add_query_name = new String[nbAdd_Queries];
        add_query = new String[nbAdd_Queries];
        for(i = 0; i < nbAdd_Queries; i++)
        {
            add_query_name[i] = null;
            add_query[i] = null;
        }   

        for(i = 0; i < nbAdd_Queries; i++)
        {
            Node query = (Node) additional_query.get(i);
            add_query_name[i] = XMLUtils.getAttribute(query, "name");   
            add_query[i] = XMLUtils.getNodeValue(query, "") + "\n";	
        }

        // end of additional queries

        ArrayList queries = XMLUtils.findNodes(
                    XMLUtils.findNode(table_node, "queries"), "query"); // ArrayList of Node
        if(queries == null)
            queries = new ArrayList();
        nbQueries = queries.size();
        qrys = new Query2[nbQueries];

        for(i = 0; i < nbQueries; i++)
        {
            Node query = (Node) queries.get(i);
            String qry_type = XMLUtils.getAttribute(query, "type");
            String qry_name = XMLUtils.getAttribute(query, "name");
            String qry_where = XMLUtils.getAttribute(query, "where");
            String qry_columns = XMLUtils.getAttribute(query, "columns");
            String qry_multiple = XMLUtils.getAttribute(query, "multiple");  
            String qry_extra = XMLUtils.getAttribute(query, "extra");
            String qry_orderby = XMLUtils.getAttribute(query, "orderby");
            boolean multiple = qry_multiple.equals("yes");
            
            if( (!qry_type.equals("get")) && (!qry_type.equals("del")) && (!qry_type.equals("upd")) )
              throw new AustinException("Unknow query type '" + qry_type + "' in " + fullTableName);

            if(hs_query_names.contains(qry_name))
              throw new AustinException("Duplicate query name '" + qry_name + "' in " + fullTableName);
            else    
                hs_query_names.add(qry_name);

            qrys[i] = new Query2(this, qry_type, qry_name, qry_where, 
                    qry_columns, multiple, qry_extra, qry_orderby, row_object, tableHasBlob, atts);
        }               

        String this_key = new String();

        // check that all constraint keys are valid column names of the table
        for(i = 0; i < att_constraints_keys.length; i++)
        {
            boolean validity_flag = false;
            StringTokenizer st = new StringTokenizer (att_constraints_keys[i]);
            while (st.hasMoreTokens())
            {
                this_key = st.nextToken();
                validity_flag = false;
                if (hs_att_names.contains(this_key)) 
                {
                    validity_flag = true;
                }
                if(validity_flag == false)
                {
                    String ae = "Invalid key: " + this_key;
                    System.out.println(ae);
                    throw new AustinException(ae);
                }
            }

        }


        // ==================================================================================
        buildCreateTableStatement(table_node);
        buildIndexInformation(table_node, newColumns);

        // ==================================================================================

        String insertQueryName = "GEN_" + full_name.toUpperCase() + "_INSERT";        
        String insert_query_string = "INSERT INTO " + fullTableName + "\n" +
                "VALUES (";
        String getseq_query_name = "GEN_" + full_name.toUpperCase() + "_GETSEQUENCE";
        String insert_all_query_name = "GEN_" + full_name.toUpperCase() + "_INSERTALL";
        String getseq_query_string = "";
        String getseq_query_java = "";
        String insert_all_query_string = "";
        String insert_all_query_java = "";

        if(!seq_name.equals(""))
        {
            hs_query_names.add("getSequence");
            schema_string.append("" + 
                DBConst.getDropSequenceStr(seq_name) + ";\n" +
                "create sequence " + seq_name + " start with 1 increment by 1 nocache;\n\n");
            getseq_query_java = 
                    "" + 
                    Utils.formatJavaDoc("getSequence") +
                    TAB + "public static int getSequence(AustinContext ctx) throws AustinException {\n" +
                    TAB + TAB + "String error = \"Failed to get sequence for '" + class_name + "'\";\n\n" +
                    TAB + TAB + "IQuery q = ctx.getDBContext().newQuery(QueryXML." + getseq_query_name + ", null, null);\n" +
                    TAB + TAB + "q.setErrMsg(error);\n" +
                    TAB + TAB + "int[] res = (int[]) q.execute(Int1DProcessor.inst());\n" +
                    TAB + TAB + "if (res.length != 1)\n" +
                    TAB + TAB + TAB + "throw new AustinException(error);\n" +
                    TAB + TAB + "return res[0];\n" +
                    TAB + "}\n\n";
            getseq_query_string = 
                    "<query name=" + "\"" + getseq_query_name + "\"" + "><![CDATA[\n" +
                    "SELECT " +  DBConst.getSequenceNextvalStr(seq_name) +
                    " FROM dual\n" +
                    "]]></query>\n\n";
            insert_all_query_string = 
                    "<query name=" + "\"" + insert_all_query_name + "\"" + "><![CDATA[\n" +
                    "INSERT INTO " + fullTableName + "\n" +
                    "VALUES (";
        }

        List update_strParamsList = new ArrayList();
        List update_intParamsList = new ArrayList();
        List insert_strParamsList = new ArrayList();
        List insert_intParamsList = new ArrayList();
        List insert_subStrParamsList = new ArrayList();

        // ==================================================================================
		
        String attribs_string_java = "";
        String getters_setters_java = "";

        StringBuffer constructor_java = new StringBuffer();
        constructor_java.append(Utils.formatJavaDoc("default constructor"));
        constructor_java.append(TAB + "public " + class_name + "() {\n");
        constructor_java.append(TAB + "}\n\n");

        constructor_java.append(Utils.formatJavaDoc("array constructor"));
        constructor_java.append(TAB + "public " + class_name + "(");
        
        // if there is column for ordering in the table then the column is not passed to the
        // constructor but set after the object is created.
        int skipColumnsInConstructorCount = 0;
        if(tableHasMultiRowOrder)
           skipColumnsInConstructorCount++;
        if(tableHasModUser)
           skipColumnsInConstructorCount++;         
        if(tableHasModTime)
           skipColumnsInConstructorCount++;                             
        for(i = 0; i < nbColumns; i++)
        {
            boolean last = ( i == nbColumns - 1 - skipColumnsInConstructorCount );
            
            // if there is a row_order column then it shouldnt be in the constructor
            if(atts[i].isRowOrder)
               continue;

               // if there is a substring column then it shouldnt be in the constructor            
            if(atts[i].isSubstringOf)
               continue;
               
            // if there is modify user it is not passed in the constructor
            if(atts[i].isModUserId)
               continue;                              
            
            if(atts[i].isModTime)
               continue;               
                            
            if (atts[i].db_type.substring(0,4).equals("blob"))
               constructor_java.append("byte [] " + StringUtils.toCamel(atts[i].name, false) + (last ? "" : ", "));
            else
               constructor_java.append(atts[i].java_type.getName() + " " +
                   StringUtils.toCamel(atts[i].name, false) + (last ? "" : ", "));
        }   
        constructor_java.append(") {\n");

        // ==================================================================================
		 
        String class_string = getClassHeaderString();
        
        Hashtable columnsWithUseThisFlag = new Hashtable();
          
        for ( i=0 ; i < nbColumns ; i++ ) {
                if ( (!atts[i].substringOfVal.equals(""))     //isSubstringOf column
                     && (!atts[i].useThisFlagVal.equals("")) ) {
                      if ( atts[i].useThisFlag && atts[i].isSubstringOf ) {
                            columnsWithUseThisFlag.put(atts[i].name, "true");
                      } else {
                             columnsWithUseThisFlag.put(atts[i].name, "false");
                      }
                }
        }
        
        String table_class_string = getTableClassHeaderString(columnsWithUseThisFlag);
        
        String to_string_java = 
                "" + 
        Utils.formatJavaDoc("to string") +
            TAB + "public String toString() {\n" +
                TAB + TAB + "return \"\"\n" +
                TAB + TAB + TAB + "+ \"<== object '" + class_name + "'\\n\"\n";

        String[] getters = new String[nbColumns];
        
        boolean foundBlob = false;
        for(i = 0; i < nbColumns; i++)
        {
            Attribute att = atts[i];
            String java_name = att.java_name;
            String insert_java_name = att.insert_java_name;
            attribs_string_java += att.buildJavaDeclaration();
            getters_setters_java += att.buildGetSet();
            getters[i] = att.buildGetters();
            
            to_string_java += TAB + TAB + TAB + "+ \"    " + java_name + " = '\" + ";
            if(  (att.db_type.substring(0,4).equals("blob")) )
               to_string_java += "new String(" + DBConst.getBlobValueToStringStr(java_name) + ")" + " + \"'\\n\"\n";
            else
               to_string_java += java_name + " + \"'\\n\"\n";

            if(!atts[i].isRowOrder && !atts[i].isModUserId && !atts[i].isModTime )
            {
               if(att.java_type == (stringClass == null? (stringClass = classForName("java.lang.String")): stringClass))
               {
                   int length;
                   if( att.db_type.equals("char") && att.length.equals("") )
                       length = 1;
                   else
                       length = att.getLength();

                   /* For MultiRow=yes the data stored will be checked prior to setting it on the gen object. */
                   if ( atts[i].isMultiRow )
                        constructor_java.append(TAB + TAB + "this." + java_name + " = " +
                        "StringUtils.checkString(" + StringUtils.toCamel(atts[i].name, false) + ", " + att.default_value +")" + ";\n");
                   else if (!atts[i].isSubstringOf) { 
                          constructor_java.append(TAB + TAB + "this." + java_name + " = " +
                          Utils.buildCheckStringLength("StringUtils.checkString(" + StringUtils.toCamel(atts[i].name, false) + ", " + att.default_value +")", length) + ";\n");
                          }

               }
               else
                   constructor_java.append(TAB + TAB + "this." + java_name + "  = " + StringUtils.toCamel(atts[i].name, false) + ";\n");
            }
      

            if(att.isseq)
                insert_query_string += DBConst.getSequenceNextvalStr(seq_name);
            else if (att.useThisFlag && att.isSubstringOf) {
                  String ssColumnName = att.substringOf;
                  for (int j = 0; j < atts.length; j++) {
                          String colNm = atts[j].name;
                          if (colNm.equals(ssColumnName) && !atts[j].isMultiRow ) {     //string search value will get properly set when adding the multi row 
                              Utils.appendSubstringParams(insert_subStrParamsList,
                                                                                              Utils.convertToString(
                                                                                                        "value." + getJavaColumnName("set_" + insert_java_name)+"({0})", att.java_type
                                                                                                                ), 
                                                                                              Utils.convertToString(
                                                                                                        "value." + getJavaColumnName("get_" + atts[j].insert_java_name)+"()", atts[j].java_type
                                                                                                                ), att.maxCharsOnRow
                                                                                      );
                          }
                  }                                  
                  Utils.appendParams(insert_intParamsList, insert_strParamsList,
                                Utils.convertToString(
                                "value." + getJavaColumnName("get_" + insert_java_name)+"()", att.java_type
                                ), att.java_type
                                );
                  insert_query_string += att.getPreparedStatementString();                 
               }
                else if( (att.db_type.substring(0,4).equals(BLOB_TYPE.toLowerCase())) )
                {
                    foundBlob = true;
                    insert_query_string += att.getPreparedStatementString();
                }
                else
                {
                    Utils.appendParams(insert_intParamsList, insert_strParamsList,
                            Utils.convertToString(
                            "value." + getJavaColumnName("get_" + insert_java_name)+"()", att.java_type
                            ), att.java_type
                    );
                    insert_query_string += att.getPreparedStatementString();
                }

            if(!(att.db_type.substring(0,4).equals(BLOB_TYPE.toLowerCase())) )
            {
               Utils.appendParams(update_intParamsList, update_strParamsList,
                                Utils.convertToString(
                                "value." + getJavaColumnName("get_" + insert_java_name)+"()", att.java_type
                                ), att.java_type
                                );
            }                        
                                
            insert_all_query_string += att.getPreparedStatementString();

            if(i != nbColumns-1)
            {
                insert_query_string += ", ";
                insert_all_query_string += ", ";
            }

            
            
        }

        
        table_class_string += genToArray(class_name + "Table", atts, foundBlob, row_object);
        table_class_string += genDynQueryMethod(row_object);

        insert_query_string += ")\n";
        constructor_java.append("    }\n");
        to_string_java += TAB + TAB + TAB + "+ \"==>\\n\";\n    }\n";

        query_string.append(
                "<query name=" + "\"" + insertQueryName + "\"" + "><![CDATA[\n" +
                insert_query_string +
                "]]></query>\n\n"
                );

        if(nbAdd_Queries != 0)
        {
            for(i = 0; i < nbAdd_Queries; i++)
                query_string.append(
                "<query name=" + "\"" + add_query_name[i] + "\"" + "><![CDATA[\n" +
                add_query[i] +
                "]]></query>\n\n"
                );
        }

        if(!seq_name.equals(""))
        {
            insert_all_query_string += ")\n]]></query>\n\n";
            insert_all_query_java = "" + 
                    Utils.formatJavaDoc("insertAll") +
                        TAB + "public static int insertAll(AustinContext ctx, " + row_object + " argVal) throws AustinException {\n" +
                        TAB + TAB + "String error = \"Failed to insert '" + row_object + "' object using insertAll().\";\n" +
                        TAB + TAB + class_name + " " + val + " =  " + (tableHasProcessor ? ("argVal.get" + class_name + "()") : ("argVal")) +";\n";
            StringBuffer buf = new StringBuffer();
            Utils.appendParamsDeclarations(update_intParamsList, update_strParamsList, buf); 
            insert_all_query_java += buf.toString() +
                        TAB + TAB + "int resUpd = 0;\n" +
                        TAB + TAB + "resUpd = ctx.getDBContext().executeUpdate(QueryXML." + insert_all_query_name + ", aiParams, asParams, error);\n" +
                        TAB + TAB + "if (resUpd == 0)\n" +
                        TAB + TAB + TAB + "throw new AustinException(error);\n\n" +
                        TAB + TAB + "return resUpd;\n" +
                        TAB + "}\n\n";
            query_string.append(
                    "" +
                    getseq_query_string +
                    insert_all_query_string
                    );
            other_queries_java += "" +
                insert_all_query_java +
                getseq_query_java;
        }

        for(i = 0; i < nbQueries; i++)
        {
            Query2 qry2 = qrys[i];

            other_queries_java += qry2.buildJavaFunction();
            query_string.append(qry2.buildSqlQuery());
        }


        String insert_string_java = getInsertMethodString(row_object, insert_intParamsList, insert_strParamsList,
                                                          insert_subStrParamsList, insertQueryName,atts);
		
        class_string += "" +
            attribs_string_java + "\n" +
            TAB + "//" + JAVA_COMMENT + "\n" +
            TAB + "//\n" +
            TAB + "// constructors\n" +
            TAB + "//\n" + 
            TAB + "//" + JAVA_COMMENT + "\n\n" +
            constructor_java.toString() + "\n" +
            TAB + "//" + JAVA_COMMENT + "\n" +
            TAB + "//\n" +
            TAB + "// getters/setters/toString()\n" +
            TAB + "//\n" + 
            TAB + "//" + JAVA_COMMENT + "\n\n" +
            getters_setters_java +
            to_string_java + 
            TAB + "public Object clone() throws CloneNotSupportedException { return super.clone(); }\n" +
            "}";

        table_class_string += 
                "" +
TAB + "//===================================================================\n" +
TAB + "//\n" +
TAB + "// queries\n" +
TAB + "//\n" + 
TAB + "//===================================================================\n\n" +
genDefaultValues(nbColumns,atts) +
                insert_string_java + "\n" +
                other_queries_java +
                buildBlobUpdateFunction(nbColumns, atts) +
                "}";


        String file_name = 
                gendbOutputDir + class_name + ".java";
        String table_file_name = 
                gendbOutputDir + class_name + "Table" + ".java";

        System.out.println("generating " + StringUtils.escapeTop(file_name));
        System.out.println("generating " + StringUtils.escapeTop(table_file_name));

        FileWriter fw = new FileWriter(file_name);
        fw.write(class_string);
        fw.close();

        FileWriter fw_table = new FileWriter(table_file_name);
        fw_table.write(table_class_string);
        fw_table.close();

        checksFileOutputStream.flush();
        checksFileOutputStream.close();

        pwCleanup.flush();
        pwCleanup.close();
    }   

    private String buildBlobUpdateFunction(int colCount, Attribute[] atts) {
       StringBuffer blobUpdateStr = new StringBuffer();
       for(int i = 0; i < colCount; ++i) {
            Attribute att = atts[i];
              Class type = att.java_type;
             String typeStr = type.getName();
             int len = typeStr.length();
             if(typeStr.length()>4) {
                if(typeStr.substring(len-4,len).equals(BLOB_TYPE))
                      blobUpdateStr.append(DBConst.getBlobUpdateMethod());
                  else
                      blobUpdateStr.append("");
             }         
                 else
                     blobUpdateStr.append("");
       }
       return blobUpdateStr.toString();
            
    }

    private void buildCreateTableStatement(final Node table_node) throws AustinException {
        StringBuffer cols = new StringBuffer();
        StringBuffer cons = new StringBuffer();
        StringBuffer cons_devonly = new StringBuffer();
        StringBuffer cons_devonly_cleanup = new StringBuffer();
        String tablespace;
        
        tablespace = StringUtils.checkString (XMLUtils.getAttribute(table_node, "tablespace"),
                                   m_table_default_tablespace);
        index_sanity_string.append("\n        // Table: " + getFullTableName().toUpperCase() + "\n");
        table_structure_buf.append("        // Table: " + getFullTableName() + "\n");
        table_structure_buf.append("        indexes = new HashMap();\n");
        table_structure_buf.append("        indexList = new ArrayList();\n");
        table_structure_buf.append("        tableColumns = new ArrayList();\n");
        table_structure_buf.append("        tableInfo = new HashMap();\n");
        table_structure_buf.append("        indexInfo = new HashMap();\n");
        
        ArrayList primaryKeyCols = new ArrayList();
        ArrayList prodTimePrimaryKeyCols = new ArrayList(); // key columns of the constraints that are not devonly

        StringBuffer devOnlyCols = new StringBuffer(); //Columns that must have not null set
                                                       //in their defn but shouldnt for prod envs
        boolean tableHasDevOnlyConstraints = false;
        int nbConstraints = constraints.size();

        int prod_constraints_still_to_be_processed = number_of_prod_constraints;
        for(int j = 0; j < nbConstraints; j++) {
            StringBuffer partial_cons = new StringBuffer();
            boolean devonly = "yes".equals(att_constraints_devonly[j]);
            String type = null;
            boolean addToIndexStructure = false;
            String drop_index_string = "";
            String create_index_string = "";
            
            if(!devonly)
               prod_constraints_still_to_be_processed--;

            String cons_name = null;
            if(att_constraints_type[j].equalsIgnoreCase("primary_key"))
            {
                cons_name = table_syn + "_" + j + "_pk";
                if(cons_name.length() > 18) {
                    System.err.println("Error: name exceeds max length for a constraint identifier: " + cons_name);
                    System.exit(1);
                }
                type = "PRIMARY_KEY";
                addToIndexStructure = true;
                if(!devonly) {
                    ArrayList constraintList = (ArrayList)tableConstraints.get(fullTableName);
                    if (constraintList == null) {
                            constraintList = new ArrayList();
                            tableConstraints.put(fullTableName,constraintList);
                    }
                    constraintList.add(cons_name.toUpperCase());
                }
                partial_cons.append(
                        "    constraint " + cons_name + "\n" +
                        TAB + TAB + 
                        "primary key " + "(");

                StringTokenizer st = new StringTokenizer (att_constraints_keys[j]);
                boolean first = true;
                ArrayList columns = new ArrayList(st.countTokens());
                while (st.hasMoreTokens())
                {
                    String columnName = table_syn + "_" + st.nextToken();
                    if(!first)
                        partial_cons.append(", ");
                    else
                        first = false;
                    partial_cons.append(columnName);
                    if(!devonly) 
                        prodTimePrimaryKeyCols.add(columnName);
                    primaryKeyCols.add(columnName);
                    columns.add(columnName.toUpperCase());
                }
                partial_cons.append(")");
                constraintColumns.put(cons_name.toUpperCase(),columns);
            }
            else if(att_constraints_type[j].equalsIgnoreCase("unique"))
            {
                cons_name = table_syn + "_" + j + "_uk";
                if(cons_name.length() > 18) {
                    System.err.println("Error: name exceeds max length for a constraint identifier: " + cons_name);
                    System.exit(1);
                }
                type = "UNIQUE_KEY";
                addToIndexStructure = true;
                if(!devonly) {
                        ArrayList constraintList = (ArrayList)tableConstraints.get(fullTableName);
                        if (constraintList == null) {
                                constraintList = new ArrayList();
                                tableConstraints.put(fullTableName,constraintList);
                        }
                        constraintList.add(cons_name.toUpperCase());
                }
                partial_cons.append("    constraint " + cons_name + "\n" +
                        TAB + TAB + 
                        "unique " + "(");

                StringTokenizer st = new StringTokenizer(att_constraints_keys[j]);
                boolean first = true;
                ArrayList columns = new ArrayList(st.countTokens());
                while (st.hasMoreTokens())
                {
                    String columnName = table_syn + "_" + st.nextToken();
                    if(!first)
                        partial_cons.append(", ");
                    else
                        first = false;
                    partial_cons.append(columnName);
                    if(!devonly) 
                        prodTimePrimaryKeyCols.add(columnName);
                    primaryKeyCols.add(columnName);
                    columns.add(columnName.toUpperCase());
                }
                partial_cons.append(")");
                constraintColumns.put(cons_name.toUpperCase(),columns);
            }
            else if(att_constraints_type[j].equals("foreign_key"))
            {
                cons_name = table_syn + "_fk" + "_" + j;
                if(cons_name.length() > 18) {
                    System.err.println("Error: name exceeds max length for a constraint identifier: " + cons_name);
                    System.exit(1);
                }
                partial_cons.append("  constraint " + cons_name + "\n" +
                        TAB + 
                        "foreign key " + "(");

                StringTokenizer st = new StringTokenizer(att_constraints_keys[j]);
                boolean first = true;
                while (st.hasMoreTokens())
                {
                    if(!first)
                        partial_cons.append(", ");
                    else
                        first = false;
                    partial_cons.append(table_syn + "_" + st.nextToken());
                }
                partial_cons.append(")\n" +
                        TAB + 
                                "references " + att_constraints_ref_table[j] + " (");

                st = new StringTokenizer(att_constraints_ref_keys[j]);
                first = true;
                while (st.hasMoreTokens())
                {
                    if(!first)
                        partial_cons.append(", ");
                    else
                        first = false;
                    partial_cons.append(st.nextToken());
                }
                partial_cons.append(")");
            }
            
            // gennerally no tablespace required for constraints (which is what we are considering
                // here). primary keys are implicitly created as indexes, so they should be created in the index
                // tablespace
            drop_index_string = "alter table " + fullTableName + " drop \n" + TAB + "constraint " + cons_name + ";";
            create_index_string = "alter table " + fullTableName + " add \n" +
		partial_cons.toString() + ";";

            if(devonly) {
                tableHasDevOnlyConstraints = true;
                cons_devonly.append(create_index_string + "\n\n");
                cons_devonly_cleanup.append(drop_index_string + "\n\n");
            }
            else {
                cons.append(partial_cons.toString());
            }


            if(!devonly) {
                if( prod_constraints_still_to_be_processed > 0) 
                    cons.append(",\n");
                else 
                    cons.append("\n");
            }

            // primary and unique keys are recorded in the index structure
            if(addToIndexStructure) {
                table_structure_buf.append("        indexStructure = new HashMap();\n");
                table_structure_buf.append("        indexStructure.put(\"TYPE\", \"" + type + "\");\n");
                table_structure_buf.append("        indexStructure.put(\"DROP_STMT\", " + "\"" +
                        reBeg.subst(drop_index_string, conversion_replace_string) + "\");\n");
                table_structure_buf.append("        indexStructure.put(\"CREATE_STMT\", " + "\"" +
                        reBeg.subst(create_index_string, conversion_replace_string) + "\");\n");
                table_structure_buf.append("        indexInfo.put(\"" + cons_name.toUpperCase() + 
                        "\", indexStructure);\n");
            }
        }



        not_null_fields_string.append("\nNot Null Columns : \n" + prodTimePrimaryKeyCols.toString() + "\n" );

        for(int i = 0; i < nbColumns; i++)      {
            if (number_of_prod_constraints > 0 || i < nbColumns - 1) {
                boolean put_comma = true;
                cols.append(atts[i].buildSqlColumn(put_comma, prodTimePrimaryKeyCols));
            }
            else {
                boolean no_comma = false;
                cols.append(atts[i].buildSqlColumn(no_comma, prodTimePrimaryKeyCols));
            }
            table_structure_buf.append("        info = new HashMap();\n");
            table_structure_buf.append("        info.put(\"NAME\", \"" + atts[i].sql_name + "\");\n");
            table_structure_buf.append("        info.put(\"TYPE\", \"" + atts[i].db_type + "\");\n");
            table_structure_buf.append("        info.put(\"LENGTH\", \"" + atts[i].length + "\");\n");
            table_structure_buf.append("        tableColumns.add(info);\n");
        }

        if(tableHasDevOnlyConstraints) {
           for(int i = 0; i < nbColumns; i++)      {
              if (number_of_prod_constraints > 0 || i < nbColumns - 1) {
                 boolean put_comma = true;
                 devOnlyCols.append(atts[i].buildSqlColumn(put_comma, primaryKeyCols));
              }
              else {
                 boolean no_comma = false;
                 devOnlyCols.append(atts[i].buildSqlColumn(no_comma, primaryKeyCols));
              }
        	
           }
           devonly_constraint_string.append(
               "\n " + DBConst.getDropTableStr(fullTableName) + ";\n" +
               " create table " + fullTableName + "\n" +
               " (\n" + 
                devOnlyCols.toString() +
                cons.toString() + " )\n"
                );
           if(db_tablespaces) 
              devonly_constraint_string.append(" " + 
                DBConst.getTblSpcStr(tablespace, "indx", "TABLE")
                                               + ";\n");
        }
        tableHasDevOnlyConstraints = false;


        devonly_constraint_string.append(cons_devonly);
        devonly_constraint_cleanup_string.append(cons_devonly_cleanup);

        String table_desc = XMLUtils.getNodeValue(table_node, "desc", "");
        String drop_table_string =
            "\n" + 
                DBConst.getDropTableStr(fullTableName) + ";";
        String create_table_string = new String("\n" +
            "create table " + fullTableName + "\n" +
                    "( \n" +
                    cols.toString() +
                    cons.toString() + ") ");
        String tablespace_string;
        String extra;
        String synonym_string;

        tablespace_string = db_tablespaces ?
		"" + "\n" + DBConst.getTblSpcStr(tablespace, "indx", "TABLE") : "";

        ArrayList extraSqlList = XMLUtils.findNodes(XMLUtils.findNode(table_node, "extra"),
                "sql");
        String sql_dbname;

        extra = "";
        if ( null != extraSqlList ) {
               for ( int i=0; i < extraSqlList.size(); i++ ) {
                      Node n = (Node) extraSqlList.get(i);
                      sql_dbname = XMLUtils.getAttribute(n, "dbname");
                      if ( sql_dbname.equals("") || sql_dbname.equalsIgnoreCase("db2") ) {
                            extra += XMLUtils.getNodeValue(n, "") + "\n";
                      }
               }
        }
        if (!extra.equals("")) {
               extra = Utils.formatString(extra, "", false);
        }
        extra += ";\n\n";

        synonym_string = new String("\n" + 
                "drop synonym " + table_syn + ";" + "\n" +
                "create synonym " + table_syn + " for " + fullTableName + ";\n\n");

        schema_string.append(formatDesc(table_desc, fullTableName) +
                drop_table_string + create_table_string + 
                tablespace_string + 
                extra + synonym_string);
                
                table_structure_buf.append("        tableInfo.put(\"DROP_STMT\", " + "\"" + 
                                           reBeg.subst(drop_table_string, conversion_replace_string) + "\");\n");
                table_structure_buf.append("        tableInfo.put(\"CREATE_STMT\", " + "\"" + 
                                           reBeg.subst(create_table_string + "{0}" + extra, conversion_replace_string) + "\");\n");                                   
                table_structure_buf.append("        tableInfo.put(\"SYNONYM_STMT\", " + "\"" + 
                                           reBeg.subst(synonym_string, conversion_replace_string) + "\");\n");                   			   
                                                                 

        index_sanity_string.append("        tableToClassInstance.put(\""+ getFullTableName().toUpperCase() +
                "\", "+class_name+"Table.inst());\n");

    }     
    
    private void buildIndexInformation(final Node table_node, final ArrayList newColumns) throws AustinException {
        String[] att_indexes_column = null;
        String[] att_indexes_unique = null;
        StringBuffer buf = new StringBuffer();
        
        ArrayList indexes = XMLUtils.findNodes(XMLUtils.findNode(table_node, "indexes"), "index");  // ArrayList of Node
        if(indexes == null)
            indexes = new ArrayList();
        int nbIndexes = indexes.size();
        att_indexes_column = new String[nbIndexes];
        att_indexes_unique = new String[nbIndexes];
        for(int i = 0; i < nbIndexes; i++)
        {
            att_indexes_column[i] = null;
            att_indexes_unique[i] = null;
        }
        for(int i = 0; i < nbIndexes; i++)
        {

            Node index = (Node) indexes.get(i);
            String index_dbname = XMLUtils.getAttribute(index, "dbname");
            String index_useThisIfColumnOn = XMLUtils.getAttribute(index, "use_this_if_column_on");
            String index_useThisIfColumnOff = XMLUtils.getAttribute(index, "use_this_if_column_off");
            if ( (index_dbname.equals("")) || (index_dbname.equalsIgnoreCase("db2")) ) {
                if ( !index_useThisIfColumnOn.equals("") ) {
                      String attrName =  "name";
                      String attrValue = index_useThisIfColumnOn;
                      ArrayList columnsWithAttr = XMLUtils.findNodeWithAttrValue (newColumns, attrName, attrValue);
                              if (columnsWithAttr == null) {
                              throw new AustinException("index cannot be created as (index_useThisIfColumnOn = ) " + index_useThisIfColumnOn + " attribute not found in any columns in the table" );
                      } else if ( columnsWithAttr.size() > 1 ) {
                                    throw new AustinException("error during index string creation : table cannot have multiple columns with the same name" );
                      }
                      String useThisValue = "on";
                              if ( useThisValue.equalsIgnoreCase("on") ) {
                                att_indexes_column[i] = XMLUtils.getAttribute(index, "columns").trim();
                                att_indexes_unique[i] = XMLUtils.getAttribute(index, "unique").trim();
                              } 
                } else {
                     if ( !index_useThisIfColumnOff.equals("") ) {
                             String attrName =  "name";
                             String attrValue = index_useThisIfColumnOff;
                             ArrayList columns = XMLUtils.findNodes(XMLUtils.findNode(table_node, "columns"), "column"); // ArrayList of Node
                             ArrayList columnsWithAttr = XMLUtils.findNodeWithAttrValue (columns, attrName, attrValue);
                             if (columnsWithAttr == null) {
                                     throw new AustinException("index cannot be created as (index_useThisIfColumnOff = ) " + index_useThisIfColumnOff + " attribute not found in any columns in the table" );
                             } else if ( columnsWithAttr.size() > 1 ) {
                                     throw new AustinException("error during index string creation : table cannot have multiple columns with the same name" );
                             }
                             String useThisValue = "on";
                             if ( useThisValue.equalsIgnoreCase("off") ) {
                                att_indexes_column[i] = XMLUtils.getAttribute(index, "columns").trim();
                                att_indexes_unique[i] = XMLUtils.getAttribute(index, "unique").trim();
                              }
            
                     } else {
                           att_indexes_column[i] = XMLUtils.getAttribute(index, "columns").trim();
                           att_indexes_unique[i] = XMLUtils.getAttribute(index, "unique").trim();
                     }
                }

            }
        }         
        for(int j = 0; j < nbIndexes; j++)
        {
            if (att_indexes_column[j] == null) continue;
            String index_name = "i" + module_name + "_" + table_syn + "_" + j;
            if(index_name.length() > 18) {
                System.err.println("Error: name exceeds max length for the index identifier: " + index_name);
                System.exit(1);
            }
            boolean unique = false;
            if("yes".equalsIgnoreCase(att_indexes_unique[j]))
                unique = true;

            table_structure_buf.append("        // Index: " + index_name + "\n");
            table_structure_buf.append("        indexColumns = new ArrayList();\n");
            table_structure_buf.append("        indexStructure = new HashMap();\n");

            String drop_index_string = "drop index " + index_name + ";";        
            String create_index_string = "create " + (unique ? "unique " : "") + "index " + 
		index_name + " on " + fullTableName + " " + 
                "(\n";
            StringTokenizer st = new StringTokenizer (att_indexes_column[j]);
            boolean first = true;
            while (st.hasMoreTokens())
            {

                String entry = st.nextToken();
                String operator = "";
                if(entry.indexOf('[') != -1)
                {
                    if(entry.indexOf(']') > entry.indexOf('['))
                    {
                       String op_abbrev = entry.substring(entry.indexOf('[') + 1, entry.length() - 1);
                       entry = entry.substring(0, entry.indexOf('['));
                       op_abbrev = op_abbrev.trim();
                       if(op_abbrev.charAt(0) == 'u' || op_abbrev.charAt(0) == 'U')
                          operator = "upper";
                    }
                    else
                       throw new AustinException("Syxtax error in where clause token: " + entry);
                }
                if(!hs_att_names.contains(entry)) {
                    String ae = "Invalid column name: '" + entry + "' in '" + fullTableName+"::"+index_name+"'";
                    System.out.println(ae);
                    throw new AustinException(ae);
                }
                String appendString;
                if(!first) {
                    create_index_string += ",\n";                            
                } else {
                   first = false;
                }
                
                create_index_string += TAB + TAB;                   
                if(!operator.equals(""))
                   appendString = operator + "(" + table_syn + "_" + entry + ")";
                else
                   appendString = table_syn + "_" + entry;

                create_index_string += appendString; 


                table_structure_buf.append("        indexColumns.add(\"" + appendString.toUpperCase() + "\");\n");   
            }
            table_structure_buf.append("        indexes.put(\"" + index_name.toUpperCase() + "\", indexColumns);\n\n");   
			
                table_structure_buf.append("        indexList.add(\"" + index_name.toUpperCase() + "\");\n\n");   
				
            	// buf collects the entries of both the indexes and the constraints
			
            	buf.append("        indexToTable.put(\""+ index_name.toUpperCase() +
                	"\", "+class_name+"Table.inst());\n");

            String tablespace_string = null;
		
            if(db_tablespaces)
              tablespace_string = "\n)\n" + DBConst.getTblSpcStr(/* get the default index tablespace*/ null, "indx", "INDEX") + "\n\n";
            else
                   tablespace_string = "\n);\n\n";
                        
            index_string.append(
                drop_index_string + "\n" + create_index_string + tablespace_string
            );
                    
                    create_index_string += "\n)\n{0};";
                    
                    table_structure_buf.append("        indexStructure.put(\"TYPE\", \"" + (unique ? "UNIQUE_INDEX" : "NON_UNIQUE_INDEX") + "\");\n");                    
                    table_structure_buf.append("        indexStructure.put(\"DROP_STMT\", " + "\"" + 
                                               reBeg.subst(drop_index_string, conversion_replace_string) + "\");\n");
                    table_structure_buf.append("        indexStructure.put(\"CREATE_STMT\", " + "\"" + 
                                               reBeg.subst(create_index_string, conversion_replace_string) + "\");\n");
                    table_structure_buf.append("        indexInfo.put(\"" + index_name.toUpperCase() + "\", indexStructure);\n");

        }


    	// indexes implicitly created by the primary and unique key constraints
        ArrayList constraintList = (ArrayList)tableConstraints.get(fullTableName);
        if(constraintList != null) {
            for(int j = 0; j < constraintList.size(); j++) {
                String constraintName = (String)constraintList.get(j);
                        if ( null == constraintName) continue;
                table_structure_buf.append("        // Index: " + constraintName + "\n");
                table_structure_buf.append("        indexColumns = new ArrayList();\n");
                ArrayList pkColumns = (ArrayList)constraintColumns.get(constraintName); 
                for(int i = 0; i < pkColumns.size(); i++)  
                    table_structure_buf.append("        indexColumns.add(\"" + pkColumns.get(i) + "\");\n");
                table_structure_buf.append("        indexes.put(\"" + constraintName.toUpperCase() + "\", indexColumns);\n\n");
                table_structure_buf.append("        indexList.add(\"" + constraintName.toUpperCase() + "\");\n\n");


                // buf collects the entries of both the indexes and the constraints
                buf.append("        indexToTable.put(\""+ constraintName.toUpperCase() +
                        "\", "+class_name+"Table.inst());\n");
            }
        }

        if(nbIndexes > 0 || ( (constraintList != null) && (constraintList.size() != 0) ) )
           index_sanity_string.append(buf);
    }
        
        private static String buildInitExpression(String name, int colIndex, Class type) {
                if (type == int.class) {
                        return 
                                "                    ((intVal = rs.getInt(" + (1 + colIndex) +")) == 0 ? "
                                + "(rs.wasNull() ? " + 
                                StringUtils.toCstStyleString(name + "_DEFAULT_VALUE")
                                + ": intVal" + ") : intVal)";
                }
                if (type == DBConst.DB_BLOB_CLASS) {
                        return "                    " +
                                        DBConst.getProcessRecordGetterStr("blobVal",
                                                colIndex,
                                                StringUtils.toCstStyleString(name + 
                                                "_DEFAULT_VALUE"),
                                                typeStringExpression("blobVal", type));
                }
                return "                    ((strVal = rs.getString(" + (1 + colIndex) + 
                        ")) == null ? " +
                        StringUtils.toCstStyleString(name + "_DEFAULT_VALUE")
                        + ":" + typeStringExpression("strVal", type) + ")";
    }
        
        private static String typeStringExpression(String expr, Class type) {
                if (type == int.class)
                        return "Integer.parseInt(" + expr + "+\"\")";
                if (type == long.class)
                        return "Long.parseLong(" + expr + "+\"\")";
                if (type == double.class)
                        return "Double.parseDouble(" + expr + "+\"\")";
                if (type == (dateClass == null? (dateClass = classForName("java.util.Date")): dateClass))
                        return "ctx.getDateContext().dateFromDB(" + expr + "+\"\")";
                if (type == char.class)
                        return "(" + expr + ").charAt(0)";
                return expr;
        }
        


        // ==================================================================================

    protected static void genChecksFor(String suffix, Class type, String ref) {
            StringBuffer sb = new StringBuffer();
             String typeStr = type.getName();
             int len = typeStr.length();
             if((typeStr.length()>4) && (typeStr.substring(len-4,len).equals(BLOB_TYPE)) ){
                    typeStr = "byte []";
             }         
        
            sb.append( "    \n" +
           "    public static " + sFinalOrNot + typeStr + " "  + suffix.toUpperCase()+ "_DEFAULT_VALUE = "+ref +";\n\n"
           );
           
        sb.append("    public static " + type.getName() + " check" +
                StringUtils.toCamel(suffix, true) +
                "(String datum) {\n");

            if(type == double.class)
                sb.append("        return StringUtils.checkDouble(datum, " + ref + ");\n");
            else if(type == int.class)
                sb.append("        return StringUtils.checkInt(datum, " + ref + ");\n");
            else if(type == long.class)
                sb.append("        return StringUtils.checkLong(datum, " + ref + ");\n");
            else 
                sb.append("        return StringUtils.checkString(datum, " + ref + ");\n");

        sb.append("    }\n\n");

            sb.append("    public static boolean is" +
                StringUtils.toCamel(suffix, true) + "Valid(" + type.getName() + " datum) {\n");

            if(type == (stringClass == null? (stringClass = classForName("java.lang.String")): stringClass))
                sb.append("        return !datum.equals(" + ref + ");\n");
            else
                sb.append("        return datum != " + ref + ";\n");

        sb.append("    }\n\n");

            sb.append("    public static boolean is" +
                StringUtils.toCamel(suffix, true) + "Valid(String datum) {\n");
            sb.append("        return is" + StringUtils.toCamel(suffix, true) + "Valid(check" +
                StringUtils.toCamel(suffix, true) + "(datum));\n");

        sb.append("    }\n\n\n");
        
            checksFileOutputStream.write(sb.toString());
    }
    
    //
    // Local utility functions
    //

    private static String formatDesc(final String desc, final String fullTableName) {
        
        return 
            SQL_COMMENT +
            "--\n" +
            "-- Table " + fullTableName + "\n" +
            "--\n" +
            Utils.formatString(desc, "-- ", true) +
            SQL_COMMENT;
    }
    
    
    // ==================================================================================  

    String getSqlColumnName(String column_name) {return table_syn + "_" + column_name;}
    String getJavaMemberColumnName(String column_name) {return "m_" +StringUtils.toCamel(column_name, false);}
    String getTableSynonym() {return table_syn;}
    
    public String getFullTableName()
    {
      return fullTableName;
    }
    
    /**
    * This function returns the java method used to process all the rows
    */
    
    public String getProcessMethodString(String className, Attribute[] atts) {
        String rowOrderColName = "";
        String getRowOrderString = "";
        ArrayList keyColumnNames = new ArrayList();
        ArrayList multiRowColumnNames = new ArrayList();
        
        // pre allocated buffers
        StringBuffer multiColumnBuffers = new StringBuffer();
        StringBuffer appendStmts = new StringBuffer();
        StringBuffer appendInstances = new StringBuffer();
        
        int rowOrderColumnIndex = -1;
        
        if (atts != null) {
          for (int i = 0 ; i <atts.length ; i++) {
            if (atts[i].isRowOrder) {
              rowOrderColumnIndex = i;
              rowOrderColName = atts[i].name;
            }

            if (atts[i].isKey) {
              keyColumnNames.add(atts[i].name);
            }
            if(atts[i].isMultiRow) {
               multiRowColumnNames.add(atts[i].name);
               
               String camelName = StringUtils.toCamel(atts[i].name, true);
               int maxSearchLength = atts[i].maxSearchLength;
               
               multiColumnBuffers.append("             StringBuffer sb_" +atts[i].name+
                                                    " = new StringBuffer();\n");
            
               appendInstances.append("             appendInstance.set" +camelName+
                                   "(appendInstance.get"+camelName+"() + sb_"+atts[i].name+ ");\n");
               
               if(maxSearchLength != 0)
               appendStmts.append(
                                   "                 sb_"+ atts[i].name+".append"+"(o.get"+camelName+"().substring(" + maxSearchLength + "));\n");
               else
               appendStmts.append(
                                   "                 sb_"+ atts[i].name+".append"+"(o.get"+camelName+"());");
            }
            

          }
        }
        
      String getKeyString = "";
      getRowOrderString = StringUtils.toCamel("get_" + rowOrderColName, false);

   
        int max = keyColumnNames.size();
        getKeyString += "\"\" + ";
        for(int i=0; i< max; i++) {
            getKeyString += "o."+StringUtils.toCamel("get_"+keyColumnNames.get(i), false)+"()" +
                                    (((i==max-1) ? "" : " + \"|\" + "));
        }
      
        if(rowOrderColumnIndex != -1) {
           return new String("\n"+
           getRowOrderComparator( className, getRowOrderString)+
                "\n"+
                "\n"+
                        "\n" + 
                        "    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException" +    "\n"  +      
                        "    {" +        "\n" +           
                                "\n" +
                        "        HashMap multiRowsList = new HashMap();" +    "\n" +       
                        "        HashMap multiRowIndex = new HashMap();" +    "\n" +                         
                                "\n" +
                        "        ArrayList results = new ArrayList();" +      "\n"    +
                                "\n" +
                        "        int i = 0;" +        "\n" +    
                        "        ctx.getPerfLog().beginIteration(\"RsProcessor::ReadingResultSet\");" +       "\n" +
                        "        while(rs.next())" +  "\n"  +
                        "        {" +         "\n" +                 
                        "            " + className + " o = processRecord(ctx, rs);" + "\n" +
                        "            String key = " + getKeyString + ";" + "\n" +                        
                        "            if(o != null)" +     "\n"  +
                        "            {" +                                                                "\n"  +
                                "\n" +          
                        "                int rowOrder = o." + getRowOrderString + "();" +        "\n" +
                        "                if(rowOrder == -1)" +                           "\n"        +
                        "                {" +                                            "\n" +
                        "                    // If the string is not multi row we just add it to the list"       +   "\n" +
                        "                    results.add(o);" +      "\n" +
                        "                    i++;" + "\n" +
                        "                }" +        "\n" +
                        "                else if(rowOrder == 0)" +       "\n" +                          
                        "                {" + "\n" +
                        "                    // If the string is multi row and this is the first fragment"                                                   + "\n" +
                        "                    // of the string then we add it to the list and note the index for this entry" + "\n" +
                        "                    results.add(o);" + "\n" +
                        "                    multiRowIndex.put(key, new Integer(i));" + "\n" +
                        "                    i++;" +       "\n" +
                        "                }" +       "\n" +
                        "                else if(rowOrder > 0)" +                      "\n" +
                        "                {" +     "\n" +
                        "                    // If the string is multi row and this is not the first fragment" 
                                        + "\n" +
                        "                    // of the string then we don't add it to the main list, instead we" 
                                                + "\n" +
                        "                    // keep it in another arraylist this needs to be done for the order by queries"      
                                +        "\n" +
                        "                    ArrayList ar = (ArrayList)multiRowsList.get(key);" + "\n" +
                        "                    if(ar == null)"                 + "\n" +
                        "                    {"                              + "\n" +
                        "                         ar = new ArrayList();"  + "\n" +
                        "                         multiRowsList.put(key, ar);"   + "\n" +
                        "                    }"                            + "\n" +        
                                "\n" +
                        "                    ar.add(o);" + "\n" +
                        "                }" + "\n" +
                        "            }" + "\n" + 
                        "        }" + "\n" +          
                                "\n" +
                        "        Iterator itr = multiRowsList.keySet().iterator();" +  "\n" +
                        "        while(itr.hasNext())" +  "\n" +
                        "        {" +  "\n" +
                        "             String key = (String)itr.next();" + "\n" +
                        "             ArrayList ar = (ArrayList)multiRowsList.get(key);" + "\n" +                                                                                                                        
                        "             if(ar == null || multiRowIndex.get(key) == null)" +  "\n" +
                        "                 continue;" +   "\n" +
                                  "\n" +
                        "             int index = ((Integer)multiRowIndex.get(key)).intValue();"  +  "\n" +
                                  "\n" +
                        "             Collections.sort(ar, new RowOrderComparator());" +  "\n" +
                        "             int fragments = ar.size();" +    "\n" +       
                        multiColumnBuffers +  "\n" +
                                  "\n" +
                        "             for(int j=0; j<fragments; j++)" + "\n" +
                        "             {" + "\n" +
                        "                 " + className + " o = (" + className + ")ar.get(j);" + "\n"  +
                                appendStmts   + "\n" +
                        "             }" + "\n" +
                                  "\n" +
                        "             " + className + " appendInstance = (" + className + ")results.get(index);" +  "\n" +
                          appendInstances +  "\n" +
                                  "\n" +
                        "        }" +  "\n" +
                                  "\n" +
                                  "\n" +
                        "        Object res = results.toArray(_arrayTypeObj);" + "\n" +
                        "        ctx.getPerfLog().endIteration(\"RsProcessor::ReadingResultSet\");" +  "\n" +
                                  "\n" +
                        "        return res;" + "\n" +
                        "    }"

                );
        }
        return new String("\n" + 
                "    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException" +    "\n"  +      
                "    {" +        "\n" +           
                "        ArrayList results = new ArrayList();" +      "\n"    +
                        "\n" +
                "        int i = 0;" +        "\n" +    
                "        ctx.getPerfLog().beginIteration(\"RsProcessor::ReadingResultSet\");" +       "\n" +
                "        while(rs.next())" +  "\n"  +
                "        {" +         "\n" +                 
                "            i++;" +  "\n"  +
                "            Object o = processRecord(ctx, rs);" +      "\n" +
                "            if(o != null)" +                        
                        "\n" +          
                "                results.add(o);" +  "\n" + 
                "        }" +  "\n" +
                "        Object res = results.toArray(_arrayTypeObj);" + "\n" +
                "        ctx.getPerfLog().endIteration(\"RsProcessor::ReadingResultSet\");" +  "\n" +
                        "\n" +
"        return res;" + "\n" +
"    }"
        );
    }

   
   
   
   String    getRowOrderComparator(String className, String getRowOrderString ) {
      return new String ( "\n"+
        "    class RowOrderComparator implements Comparator"+    "\n"+
        "    {"+    "\n"+
        "         public int compare(Object ob1, Object ob2)"+    "\n"+
        "         {"+    "\n"+
        "              "+className+" element1 = ("+className+") ob1;"+    "\n"+
        "              "+className+" element2 = ("+className+") ob2;"+    "\n"+
        "              return element1."+getRowOrderString+"() - element2."+getRowOrderString+"();"+    "\n"+
        "         }"+    "\n"+
        ""+    "\n"+
        "         public boolean compare(Object ob1)"+    "\n"+
        "         {"+    "\n"+
        "              return false;"+    "\n"+
        "         }"+    "\n"+
        "    }"+    "\n"+
        ""+    "\n"+
        ""   );
    }
   
    
    String getInsertMethodString(String className, List insert_intParamsList, List insert_strParamsList,
                                        List insert_subStrParamsList, String insertQueryName, Attribute[] atts) throws AustinException {
   StringBuffer allGets = new StringBuffer();
   StringBuffer testBuf = new StringBuffer();
   int rowOrderColumnIndex = -1;
   
   String setModUserIdString = "";
   String setModTimeString = "";   
   ArrayList multiRowColumns = new ArrayList();
   ArrayList arrCols = new ArrayList();
   String rowOrderColName = "";


   Hashtable subStringColumns = new Hashtable();
   
   
   
   if (atts != null) {
         for (int i=0 ; i <atts.length ; i++) {
            if (atts[i].isRowOrder) {
                   rowOrderColumnIndex = i;
                   rowOrderColName = atts[i].name;
                   
            }
            else if (atts[i].isModUserId) {
               setModUserIdString = "        value." + StringUtils.toCamel( "set_" + atts[i].name, false) + "(ctx.getSecurityContext().getUserId());";           
            }       
            else if (atts[i].isModTime) {
               setModTimeString = "        value." + StringUtils.toCamel( "set_" + atts[i].name, false) + "(new java.util.Date());";                      
            }        
            else if (atts[i].isMultiRow) {
                   multiRowColumns.add(atts[i]);
            }
            
            // substring columns that use the usethis flag, keyed by "name,maxCharsOnRow"
            if ( atts[i].useThisFlag && atts[i].isSubstringOf ) {
                  subStringColumns.put(atts[i].name + "," + atts[i].maxCharsOnRow, atts[i].substringOf);
            }

         }
   }
   
   
   for(int i=0; i<multiRowColumns.size(); i++) {
    Attribute attr = (Attribute)multiRowColumns.get(i);
    int maxSize = (Integer.parseInt(attr.length)/3);
    if(maxSize > attr.maxCharsOnRow)
       throw new AustinException("The length of each fragment of the multirow column, maxSize = " + maxSize + " is more than the limit on max chars per row " + attr.maxCharsOnRow);
    maxSize = attr.maxCharsOnRow;
    int maxSearchLength = attr.maxSearchLength;   
    allGets.append("\n" + 
         "        // fragmenting " + attr.name + "\n" +
         "        String " + attr.name + " = " + "value." +
         StringUtils.toCamel("get_" + attr.name, false) + "();" + "\n" + 
         "        HashMap " + attr.name + "_fragment = new HashMap();" + "\n" + 
         "" + "\n" +
         "" + "\n" +
         "        if(" + attr.name + " != null)" + "\n" +
         "        {" + "\n" +
         "            done = false;" + "\n" +
         "            i=0;" + "\n" +
         "            stringLength = " + attr.name + ".length();" + "\n" +
         "            while(!done)" + "\n" + 
         "            {" + "\n" + 
         "                 int start = ((i)  * " + maxSize + ") - (i * " + maxSearchLength + ");" + "\n" + 
         "                 int end = start + " + maxSize + ";" + "\n" + 
         "                 if(end >= stringLength)" + "\n" + 
         "                 {" + "\n" +
         "                     end = stringLength;" + "\n" +
         "                     done = true;" + "\n" + 
         "                 }" + "\n" +
         "" + "\n" + 
         "                 " + attr.name + "_fragment.put(Integer.toString(i), " + 
                                     attr.name + ".substring(start, end));" + "\n" +
         "" + "\n" + 
         "                 if(i > 0)" + "\n" +
         "                     hasFragments = true;" + "\n" +
         "                 i++;" + "\n" +
         "             }" + "\n" +
         "        }" + "\n" + 
         ""
         );
         testBuf.append("\n" +
         "            if(" + attr.name + " != null)" + "\n" +
         "            {" + "\n" +
         "                // checking fragments for " + attr.name + "\n" +
         "                stringFragment = (String)" + attr.name + "_fragment.get(Integer.toString(i));" + "\n" + 
         "                if(stringFragment != null)" + "\n" +
         "                    done = false;" + "\n" +
         "" + "\n" + 
         "                value." + StringUtils.toCamel("set_" + attr.name, false) + "(stringFragment);" + "\n" + 
         "            }" + "\n" + 
         ""
         );
   }
                
         // get the params list to get all the parameter declarations to be put in
         // the first two query functions.
        
         StringBuffer buf = new StringBuffer();

         Utils.appendSubstringParamsDeclarations(insert_subStrParamsList, buf);
         Utils.appendParamsDeclarations(insert_intParamsList, insert_strParamsList, buf);
         
         String insertMethodName = "insert";
   
         String multiRowStuff = "";
         // with a row order column, insert() splits the value into fragments and calls _insert() for each
         if(rowOrderColumnIndex != -1) {
         insertMethodName = "_insert";
         multiRowStuff += 
                        "\n" + 
            Utils.formatJavaDoc("insert") + "\n" +
                        "    public static void insert(AustinContext ctx, " + className + " argVal) throws AustinException" + "\n" +
                        "    {" + "\n" +
                        "" + "\n" +
                        "        " + class_name + " value =  " + (tableHasProcessor ? ("argVal.get" + class_name + "()") : ("argVal")) +";\n" + "\n" +
                        "        int i;" + "\n" +
                        "        int stringLength;" + "\n" +
                        "        boolean done = false;" + "\n" +
                        "        boolean hasFragments = false;"+ "\n" +
                                 allGets + "\n" +
                        "" + "\n" +
                        "        // If there are no fragments then we insert the column as we got it" + "\n" +
                        "        if(!hasFragments)" + "\n" +  
                        "        {";
          for(int i=0; i<multiRowColumns.size(); i++) {
            Attribute attr = (Attribute)multiRowColumns.get(i);

             if ( subStringColumns.containsValue(attr.name) ) {
                   arrCols = getHashKeysForValue(subStringColumns, attr.name);
             }
             if(arrCols.size() > 0) {
                   for(int j=0; j<arrCols.size(); j++) {
                          String col = (String)arrCols.get(j);
                          if ( null != col ) {
                 StringTokenizer st = new StringTokenizer(col, ",");
                 String ColumnName = st.nextToken();
                 String maxChars = st.nextToken();
                 int maxCharRow = Integer.parseInt(maxChars);
            multiRowStuff +=
                        "\n" +
                        "            // setting the value of the substring column -- will be first " + maxCharRow + " characters of the " + attr.name + " column" +
                        "\n" +
                        "            String subStringFor" + StringUtils.toCamel(ColumnName, true) + ";" +
                        "\n" +
                        "" +
                        "\n" +
                        "            if (" + attr.name + " == null)" + "\n" +
                        "                subStringFor" + StringUtils.toCamel(ColumnName, true) + " = " + attr.name + ";" + "\n" +
                        "            else if (" + attr.name + ".length() > " + maxCharRow + ")" + "\n" +
                        "                subStringFor" + StringUtils.toCamel(ColumnName, true) + " = " + attr.name + ".substring(0, " + maxCharRow + ").toUpperCase();" + "\n" +
                        "            else" +  "\n" +
                        "                subStringFor" + StringUtils.toCamel(ColumnName, true) + " = " + attr.name + ".toUpperCase();" + 
                        "\n" +
                        "" +
                        "\n" +
                        "            value."  + StringUtils.toCamel("set_" + ColumnName, false) + "(subStringFor" + StringUtils.toCamel(ColumnName, true) + ");";                   
                 

               }
            }
         }
      }
        multiRowStuff +=
                        "\n" +      
                        "            value." + StringUtils.toCamel("set_" + rowOrderColName, false) + "(-1);" + "\n" +
                        "            _insert(ctx, value);" + "\n" +
                        "            return;" + "\n" + 
                        "        }" + "\n" + 
                        "" + "\n" + 
                        "        done = false;" + "\n" + 
                        "        i=0;" + "\n" + 
                        "        String stringFragment;" + "\n" + 
                        "        while(!done)" + "\n" +
                        "        {" + "\n" +
                        "            done = true;" + "\n" + 
                        "" + "\n" + 
                        testBuf + "\n" + 
                        "" + "\n" + 
                        "            if(!done) // This means that we still have at least one more fragment " + "\n" + 
                        "            {";
          
         for(int i=0; i<multiRowColumns.size(); i++) {
            Attribute attr = (Attribute)multiRowColumns.get(i);
                if ( subStringColumns.containsValue(attr.name))
                      arrCols = getHashKeysForValue(subStringColumns, attr.name);
             if(arrCols.size() > 0) {
                    for(int j=0; j<arrCols.size(); j++) {       
                          String col = (String)arrCols.get(j);
                          if ( null != col ) {
                               StringTokenizer st = new StringTokenizer(col, ",");
                  String ColumnName = st.nextToken();
                  String maxChars = st.nextToken();
                  int maxCharRow = Integer.parseInt(maxChars);
         multiRowStuff +=
                        "\n" + 
                        "                if (i == 0)" + "\n" + 
                        "                {" + "\n" + 
                        "                    // setting the value of the substring column -- will be first " + maxCharRow + " characters of the " + attr.name + " column fragment" + "\n" +
                        "                    String colFragment = value." + StringUtils.toCamel("get_" + attr.name, false) + "();" + "\n" + 
                        "                    String sStringFor" + StringUtils.toCamel(ColumnName, true) + ";" + "\n" + 
                        "" + "\n" +
                        "                    if ((colFragment != null) && (colFragment.length() > " + maxCharRow + "))" + "\n" +
                        "                        sStringFor"  + StringUtils.toCamel(ColumnName, true) + " = " + "colFragment" + ".substring(0, " + maxCharRow + ").toUpperCase();" + "\n" +
                        "                    else" + "\n" +
                        "                        sStringFor"  + StringUtils.toCamel(ColumnName, true) + " = " + "colFragment" + ";" + "\n" +
                        "" + "\n" + 
                        "                    value." + StringUtils.toCamel("set_" + ColumnName, false) + "(sStringFor" + StringUtils.toCamel(ColumnName, true) + ");" + "\n" +
                        "                }" + "\n" +
                        "                else" + "\n" +
                        "                     value.setValueStringSearch(\"\");";
             }
         }
      }
         }


         multiRowStuff += 
                        "\n" + 
                        "" + "\n" + 
                        "                value." + StringUtils.toCamel("set_" + rowOrderColName, false) + "(i);" + "\n" + 
                        "                _insert(ctx, value);" + "\n" + 
                        "            }" + "\n" + 
                        "" + "\n" + 
                        "            i++;" + "\n" +
                        "        }" + "\n" + 
                        "    }";
            className = class_name;
         }
        
        return new String ("\n" + multiRowStuff + "\n" + 
            "" + "\n" +
            Utils.formatJavaDoc(insertMethodName) + "\n" +
            "    public static int " + insertMethodName + "(AustinContext ctx, " + className + " argVal) throws AustinException" + "\n" +
            "    {" + "\n" +
            "        " + class_name + " value =  " + (tableHasProcessor ? ("argVal.get" + class_name + "()") : ("argVal")) +";" + "\n" + "\n" + 
            "        String error = \"Failed to insert '" + className + "' object.\";" + "\n" +
            setModUserIdString + "\n" + setModTimeString + "\n" +
            "" + "\n" + 
            buf + "\n" +
            "        int resUpd = 0;" + "\n" + 
            "        resUpd = ctx.getDBContext().executeUpdate(QueryXML." + insertQueryName + ", aiParams," + " " + "asParams, error);" + "\n" + 
            "        if (resUpd == 0)" + "\n" + 
            "            throw new AustinException(error);" + "\n" + 
            "        return resUpd;" + "\n" + 
            "    }" + "\n" + 
            "" + "\n" +
            "" + "\n" +
            "");
      }
    
      private String getClassHeaderString() {
           return new String(
            "\n"+
            "// This file is generated by GenSchema!! DO NOT EDIT!!!\n"+    
            "// This file is generated by GenSchema!! DO NOT EDIT!!!\n"+    
            "\n"+    
            "package common.gendb;\n"+    
            "\n"+    
            "import common.error.*;\n"+    
            "import common.db.*;\n"+    
            "import common.context.*;\n"+    
            "import common.util.*;\n"+ 
            "import common.logger.*;\n"+    
            "import java.io.*;\n"+    
            "\n"+    
            "import java.sql.*;\n"+    
            "import java.util.zip.*;\n"+    
            "\n"+    
            "/**\n"+    
            " * This file is auto-generated by GenSchema. DO NOT EDIT!!!\n"+    
            " *\n"+    
            " * generated by GenSchema from file: "+mXMLFile+""+"\n"+   
            " * sql table: "+fullTableName+""+"\n"+    
            " */"+"\n"+ 
            ""+"\n"    +
            "public class " + class_name + " implements Cloneable {"+"\n"+   
            "    public static final "+class_name+"[] EMPTY_ARRAY = new "+class_name+"[0];\n");

      }

    private String getTableClassHeaderString(Hashtable columnsWithUseThis) {
           String returnStr = new String(
            "\n"+
    "// This file is generated by GenSchema!! DO NOT EDIT!!!\n"+  
    "// This file is generated by GenSchema!! DO NOT EDIT!!!\n"+     
    "package common.gendb;"+"\n"+  
    ""+"\n"+ 
    ""+"\n"+   
    "import common.db.*;"+"\n"+ 
    "import common.error.*;"+"\n"+ 
    "import common.context.*;"+"\n"+ 
    "import common.util.*;"+"\n"+ 
    "import common.logger.*;"+"\n"+ 
    "import common.context.AustinContext;"+"\n"+    
    ""+"\n"+ 
    "import java.sql.*;"+"\n"+ 
    "import java.util.*;"+"\n"+ 
    "import java.io.*;"+"\n"+ 
    ""+"\n"+ 
    "/**"+"\n"+ 
    " * This file is auto-generated by GenSchema. DO NOT EDIT!!!"+"\n"+ 
    " *"+"\n"+ 
    " * generated by GenSchema from file: "+mXMLFile+""+"\n"+  
    " * sql table: "+fullTableName+""+"\n"+ 
    " */"+"\n"+ 
    "public class "+class_name+"Table implements IRsProcessor, IGenDBTable"+"\n"+ 
    "{"+"\n"+ 
    "    private static Logger logger = Logger.getLogger("+class_name+"Table.class.getName());"+"\n"+ 
    " "+"\n"+ 
"    public static HashMap indexes; "+"\n"+
"    public static ArrayList indexList; "+"\n"+
"    public static ArrayList tableColumns; "+"\n"+
"    public static HashMap tableInfo; "+"\n"+
"    public static HashMap indexInfo; "+"\n"+
" "+"\n"+
"    public String getTableName() "+"\n"+
"    { "+"\n"+
"        return \""+getFullTableName()+"\"; "+"\n"+
"    } "+"\n"+ 
" "+"\n"+

"    // ArrayList of HashMap's of column-information - the HashMap of "+"\n"+
"    // column-information is from String (\"NAME\", \"TYPE\", \"LENGTH\") to "+"\n"+
"    // String values "+"\n"+
"    public ArrayList getColumns() "+"\n"+
"    { "+"\n"+
"        return tableColumns; "+"\n"+
"    } "+"\n"+
" "+"\n"+
"    // HashMap from String index names to ArrayList of index columns "+"\n"+
"    public HashMap getIndexes() "+"\n"+
"    { "+"\n"+
"        return indexes; "+"\n"+
"    } "+"\n"+
" "+"\n"+
"    // ArrayList of String names of indexes "+"\n"+
"    public ArrayList getIndexList() "+"\n"+
"    { "+"\n"+
"        return indexList; "+"\n"+
"    } "+"\n"+
" "+"\n"+
"    public String getIndexType(String indexName) "+"\n"+
"    { "+"\n"+
"        HashMap indexStructure = (HashMap) indexInfo.get(indexName); "+"\n"+
"        if ( null != indexStructure ) "+"\n"+
"        { "+"\n"+
"            return (String) indexStructure.get(\"TYPE\");"+"\n"+
"        } "+"\n"+
"        return null; "+"\n"+
"    } "+"\n"+
" "+"\n"+
"    public boolean isIndexUnique(String indexName) "+"\n"+
"    { "+"\n"+
"        String type = getIndexType(indexName); "+"\n"+
"        return \"UNIQUE_INDEX\".equals(type) || \"UNIQUE_KEY\".equals(type); "+"\n"+
"    } "+"\n"+
" "+"\n"+
"    // ArrayList of String names of index columns "+"\n"+
"    public ArrayList getIndexColumns(String indexName) "+"\n"+
"    { "+"\n"+
"        return (ArrayList) getIndexes().get(indexName); "+"\n"+
"    } "+"\n"+
" "+"\n"+
"    public String getDropSql() "+"\n"+
"    { "+"\n"+
"        if ( null != tableInfo ) "+"\n"+
"        { "+"\n"+
"            return (String) tableInfo.get(\"DROP_STMT\"); "+"\n"+
"        } "+"\n"+
"        return null; "+"\n"+
"    } "+"\n"+
" "+"\n"+
"    public String getCreateSql() "+"\n"+
"    { "+"\n"+
"        if ( null != tableInfo ) "+"\n"+
"        { "+"\n"+
"            return (String) tableInfo.get(\"CREATE_STMT\"); "+"\n"+
"        } "+"\n"+
"        return null; "+"\n"+
"    } "+"\n"+
" "+"\n"+
"    public String getSynonymSql() "+"\n"+
"    { "+"\n"+
"        if ( null != tableInfo ) "+"\n"+
"        { "+"\n"+
"            return (String) tableInfo.get(\"SYNONYM_STMT\"); "+"\n"+
"        } "+"\n"+
"        return null; "+"\n"+
"    } "+"\n"+
"    public String getIndexDropSql(String indexName) "+"\n"+
"    { "+"\n"+
"        HashMap indexStructure = (HashMap) indexInfo.get(indexName); "+"\n"+
"        if ( null != indexStructure ) "+"\n"+
"        { "+"\n"+
"            return (String) indexStructure.get(\"DROP_STMT\");"+"\n"+
"        } "+"\n"+
"        return null; "+"\n"+
"    } "+"\n"+
" "+"\n"+
"    public String getIndexCreateSql(String indexName) "+"\n"+
"    { "+"\n"+
"        HashMap indexStructure = (HashMap) indexInfo.get(indexName); "+"\n"+
"        if ( null != indexStructure ) "+"\n"+
"        { "+"\n"+
"            return (String) indexStructure.get(\"CREATE_STMT\");"+"\n"+
"        } "+"\n"+
"        return null; "+"\n"+
"    } "+"\n"
);
      if (!columnsWithUseThis.isEmpty()) {
         Enumeration enumKeys = columnsWithUseThis.keys();
      while (enumKeys.hasMoreElements())
      {
        String keyStr = (String) enumKeys.nextElement();
        String valueStr = (String)columnsWithUseThis.get(keyStr);
        String flagName = keyStr + "_substring_flag";
        returnStr +=
                  ""+"\n"+
    "    public static final boolean " + flagName.toUpperCase() + " = " + valueStr + ";"+"\n" +
    ""
   ;
      }
      }
      return returnStr;
    }      

    static Class classForName(String className) {
        try {
           return Class.forName(className);
        } catch (ClassNotFoundException e) {
             throw new NoClassDefFoundError(e.getMessage());}
    }
   
}
