/*
 * Turns one declarative query definition for a table into two outputs: the SQL text, wrapped in an
 * XML query element, and the Java source of a static method that runs it. The query kind is "get",
 * "del" or "upd". The constructor must run first. It indexes the table's attributes by name, then
 * tokenizes and validates the where and orderby strings against those names, so the later lookups
 * can assume every column exists. buildSqlQuery turns each where or orderby token into SQL through
 * the two parse methods. buildJavaFunction derives the method signature and the parameter-binding
 * code from the same tokens, in the same order as the SQL placeholders.
 */
package common.generate.schema;

import common.error.AustinException;
import common.util.Const;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

class Query2
  {

    public static final String copyright = "Licensed Material - Property of Example Corp. "
        + "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "
        + "Use, duplication"
        + " or disclosure restricted by contract "
        + "with Example Corp.";

    /**
     * Query kind; buildSqlQuery and buildJavaFunction act only on "get", "del" and "upd".
     */
    String type;
    String name;
    /**
     * Raw where tokens from buildListOfColumns2, such as "id" or "id[-gt#u]", with spaces inside
     * brackets already turned into '#'.
     */
    String where[];
    /**
     * Columns assigned in the SET clause of an update, with the where columns removed.
     */
    String columns[];

    String orderby[];

    String class_name;

    /**
     * Appended as-is after the WHERE or ORDER BY text of the generated SQL.
     */
    String extra;
    /**
     * For "get" queries, selects an array return type instead of a single row that may be null.
     */
    boolean multiple;
    boolean hasBlob;
    Attribute[] atts;

    private final static String TAB = "    ";
    TableAndRowAdapterClassesGenerator tableAndRow;
    String fullTableName;

    /**
     * Attribute name to Attribute, used to validate tokens and to fetch the placeholder text for
     * SET columns.
     */
    HashMap hm_att_names;

    /**
     * Parameter name of the generated update method; the binding code built for "upd" hardcodes
     * "value." to match it.
     */
    private final static String val = "value";

    public Query2(TableAndRowAdapterClassesGenerator tableAndRow, String type, String name, 
                  String where, String columns, boolean multiple, String extra, String orderby,String class_name, 
                  boolean hasBlob, Attribute[] atts)
        throws AustinException
      {
        // Filled before the column lists are parsed, because buildListOfColumns2 checks every
        // token against this map.
        hm_att_names = new HashMap( atts.length );
        for (int i = 0; i < atts.length; i++ )
          {
            hm_att_names.put( atts[i].name, atts[ i ] );
          }              
        
        this.tableAndRow = tableAndRow;
        this.fullTableName = tableAndRow.getFullTableName();
        
        this.class_name = class_name;
        this.type = type;
        this.name = name;
        this.multiple = multiple;
        this.extra = extra;
        this.hasBlob = hasBlob;   
        this.atts = atts;
                     
        // where and orderby must not be null: buildListOfColumns2 reads their length straight
        // away, so null throws NullPointerException.
        this.where = this.buildListOfColumns2(where);
        this.orderby = this.buildListOfColumns2(orderby);  
        
        // An explicit list is validated and the where columns are dropped from it; for example
        // columns "a b c" with where "a" gives ["b", "c"].
        if (columns != null && !columns.equals("*") && !columns.equals(""))
          {
            this.columns = buildListOfColumns(columns, this.where);
          }
        else if (type.equals("upd"))
          {
            // An update with no explicit list sets every attribute except those named in the where
            // clause.
            String att_names[] = new String[atts.length];
            for( int i = 0; i < atts.length; i++ )
              {
                att_names[ i ] = atts[ i ].name;
              }
            this.columns = removeList(att_names, this.where);
          }
        else
          {
            columns = null;
          }                    
      }
    
    /***
     * 
     * This method parses a string according to the format specified in
     * the DTD and returns an array of valid Strings.
     * Called with the where clause or with the orderby clause.
     */
    
    String[] buildListOfColumns2(String columns) 
    	throws AustinException
      {     	        
    	// First pass rewrites each space inside [ ] as '#', so the space tokenizer below keeps an
    	// expression whole; for example "id[-gt u] name" becomes "id[-gt#u] name", giving tokens
    	// "id[-gt#u]" and "name".
    	StringBuffer buf = new StringBuffer();
    	boolean expressionMode = false;
    	for(int i = 0; i < columns.length(); i++){
    		char c = columns.charAt(i);
    		if(expressionMode && c == ' '){
    			buf.append("#");
    		}else{
    			buf.append(c);
    			if(c == '['){
    				expressionMode = true;
    			}else if(c == ']'){
    				expressionMode = false;
    			}
    		}    		
    	}
    	
    	// Still in expression mode means a '[' never got its ']'. A stray ']' without '[' is not
    	// caught here.
    	if(expressionMode)
    		throw new AustinException("Mismatched expression delimiters [ ]");
    	
    	columns = buf.toString();
        ArrayList al = new ArrayList();
        
        StringTokenizer st = new StringTokenizer(columns, " ");
        while (st.hasMoreElements())
          {
            String rawColumnToken = st.nextToken();                                                
            String col_name = extractColumnName(rawColumnToken);
            // Only the part before '[' is checked, but the whole token, brackets included, is
            // stored. An empty string yields an empty array.
            if( ! this.hm_att_names.containsKey( col_name ))
              {
                throw new AustinException("Unknown column name '"+col_name+"' in "+fullTableName);
              }
            al.add( rawColumnToken );            
          }         
        
        return (String[]) al.toArray( Const.JAVA_LANG_STRING_EMPTY_ARRAY ); 
      }

    /**
     * Splits on spaces, then splits each token on ';' and keeps only its first field as the
     * column. Null input returns null, and every entry of skipList is removed from the result.
     */
    String[] buildListOfColumns(String columns, String[] skipList)
        throws AustinException
      {
        if (skipList == null)
          {
            skipList = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
          }
        if (columns == null)
          {
            return null;
          }
        ArrayList al = new ArrayList();

        StringTokenizer st = new StringTokenizer(columns, " ");
        while (st.hasMoreElements())
          {
            String currentToken = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(currentToken, ";");
            if (st2.hasMoreElements())
              {
                String rawColumnToken = st2.nextToken();
                
                String col_name = extractColumnName(rawColumnToken);
                // "count(*)" is accepted without being an attribute name.
                if( ! col_name.equals("count(*)"))
                {
                  if( ! this.hm_att_names.containsKey( col_name ))
                  {
                      throw new AustinException("Unknown column name '"+col_name+"' in "+fullTableName);
                  }
                }
                
                al.add( rawColumnToken );
              }
            // the second and third fields of a token are skipped
            if (st2.hasMoreElements())
              {
                st2.nextToken();
              }
            if (st2.hasMoreElements())
              {
                st2.nextToken();
              }

          }

        return removeList((String[]) al.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY), skipList);
      }

    public String[] removeList(String[] list, String[] skipList)
      {
        // removeAll drops every element equal to any skip entry and keeps the order of the rest;
        // duplicates not in skipList stay.
        ArrayList l1 = new ArrayList(Arrays.asList(list));
        ArrayList l2 = new ArrayList(Arrays.asList(skipList));
        l1.removeAll(l2);
        return (String[]) l1.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
      }
    
    /***
     * Extract the column name from entries like 'col[expr]' or 'col'. Formatted
     * entries may be present in where and orderby clauses. Extracts 'col'.
     * 
     * @param entry
     *          the incoming where clause entry
     * @return the column name only
     */
    private String extractColumnName(String entry)
      {        
        // For example "name[u#lt]" gives "name", and "name" is returned unchanged.
        int index = entry.indexOf('[');
        if( index == -1)
        {
            return entry;
        }
        return entry.substring( 0, index );
      }

    
    /***
     * This method parses an entries from the oderby clause. It is responsible
     * for both verifying valid syntax and coversion to SQL.
     * 
     * @param entry
     * @return the SQL string corresponding to 'entry'
     * @throws AustinException
     */
    private String parseOrderbyClauseEntry(String entry)
        throws AustinException
      {
        // A plain token maps directly to its SQL column name. A bracketed token must end with ']',
        // because the text between '[' and the last character is taken as its options.
        String operator = null;
        int index = entry.indexOf('[');
        if (index == -1) //means its a simple field, not an expression
          {
            //in this case arguments are not allowed.
            if (entry.indexOf(']') != -1)
              {
                throw new AustinException("Syxtax error in where clause token: "
                    + entry);
              }
            String realColumnName = this.tableAndRow.getSqlColumnName(entry);
            return realColumnName;
          }
        
        //its an expression
        operator = entry.substring(
            index + 1, entry.length() - 1);
        
        //parse the contents
        StringTokenizer st = new StringTokenizer( operator, "#" );
        // Options are '#'-separated and only "d" is accepted. "date[d]" gives the SQL name of date
        // followed by " desc", while "date[]" gives the name followed by a single space.
        while( st.hasMoreTokens() )
        {
            String token = st.nextToken();
            if( token.equals( "d" ) )
            {
                operator = "desc";
                continue;
            }                                                
            throw new AustinException( "got invalid expresion token in " +
                    "orderby expression: "+ token );            
        }                
        return this.tableAndRow.getSqlColumnName(entry.substring(
            0, index))
            + " " + operator;
      }

    /**
     * Converts an entry from the where clause in to a SQL statement.
     * 
     * @param entry xml where clause format entry
     * @return the equivalent where clase SQL
     * @throws AustinException
     */
    private String parseWhereClauseEntry(String entry)
        throws AustinException
      {
        // Builds "column operator value". The column may be wrapped in upper() or lower(), and the
        // value is the attribute's prepared-statement text, which may also be wrapped.
        String firstOperandPredicate = null;
        String secondOperandPredicate = null;
        String basicEntry = entry;
        entry = entry.trim();
        String realColumnName = null;
        String binOpt = null;
        int index = entry.indexOf('[');
        if (index == -1) //means it's a simple field, not an expression
        {
            //in this case arguments are not allowed.
            if (entry.indexOf(']') != -1)
              {
                throw new AustinException("Syxtax error in where clause token: "
                    + entry);
              }
            
            // A plain token always compares for equality.
            realColumnName = this.tableAndRow.getSqlColumnName(entry);
            binOpt = "=";
        }
        else
        {
            //its an expression
            if (entry.indexOf(']') <= index) // a closing ']' must follow the '['
                throw new AustinException("Syxtax error in where clause token: "
                        + entry);
            // basicEntry keeps only the column part, so the attribute search below can match it.
            basicEntry = entry.substring(0, index);
            realColumnName = this.tableAndRow.getSqlColumnName(entry.substring(
                    0, index));
            // The brackets must hold at least one character: in "id[]" index+1 and length-1 are
            // both 3, so it throws.
            if (index + 1 >= entry.length() - 1)
                throw new AustinException("Indexes screwed: " + (index + 1) + ","
                        + (entry.length() - 1)
                        + "," + entry);
            // Assumes the entry ends with ']' and drops that last character.
            String operators = entry.substring(
                    index + 1, entry.length() - 1);
            if (operators.length() == 0)
                throw new AustinException("Syxtax error in where clause token: "
                        + entry);
            //scan predicates
            operators = operators.trim();
            // A leading u or l applies upper or lower to the column, and a trailing u or l applies
            // it to the bound value. In "id[-gt#u]" the trailing u is removed, leaving "-gt#".
            if (operators.charAt(0) == 'u' || operators.charAt(0) == 'U') {
                firstOperandPredicate = "upper";
                operators = operators.substring(1);
            } else if (operators.charAt(0) == 'l' || operators.charAt(0) == 'L') {
                firstOperandPredicate = "lower";
                operators = operators.substring(1);
            }
            if (operators.charAt(operators.length() - 1) == 'u'
                    || operators.charAt(operators.length() - 1) == 'U') {
                secondOperandPredicate = "upper";
                operators = operators.substring(0, operators.length() - 1);
            } else if (operators.charAt(operators.length() - 1) == 'l'
                    || operators.charAt(operators.length() - 1) == 'L') {
                secondOperandPredicate = "lower";
                operators = operators.substring(0, operators.length() - 1);
            }
            
            //output the relation operator
            StringBuffer xmlBinOptBuf = new StringBuffer();
            boolean foundOperator = false;
            
            
            //scan the internal literal
            for (int i = 0; i < operators.length(); i++) {
                char c = operators.charAt(i);
                switch (c) {
                case '#':
                    break;
                case '-':

                    // A '-' must be followed by two more characters, otherwise substring throws; i
                    // += 2 steps past the two code letters. Tracing "-gt#": '-' gives ">", i moves
                    // to 2, then the loop reaches '#' and skips it.
                    String op = operators.substring(i + 1, i + 3);
                    xmlBinOptBuf.append(this.translateOperator(op));
                    foundOperator = true;
                    i += 2;
                    break;
                default:
                    xmlBinOptBuf.append(c);
                    break;
                }
            }
            // When only separators remain the operator defaults to "=", so "name[u#]" gives
            // upper(column) = value.
            if (!foundOperator && xmlBinOptBuf.length() == 0)
                xmlBinOptBuf.append("=");
            binOpt = xmlBinOptBuf.toString();
        }

        // Finds the attribute whose name equals the column part. It relies on the constructor's
        // validation, since no match would leave k at atts.length and the index would throw.
        int k = 0;
        while (k < this.atts.length
                && !basicEntry.equals(this.atts[k].name))
            k++;
        // For "id[-gt#u]" this produces the SQL name of id, then " > upper(", the attribute's
        // placeholder text, and ")".
        String whereClause = 
            (firstOperandPredicate != null ? firstOperandPredicate + "("
                : "")
                + 
            realColumnName
                + (firstOperandPredicate != null ? ")" : "")
                + " "
                + binOpt
                + " "
                + 
            (secondOperandPredicate != null ? secondOperandPredicate
                        + "("
                : "") + this.atts[k].getPreparedStatementString()
                + 
                
            (secondOperandPredicate != null ? ")"
                        : "");

        return whereClause;
      }

    /**
     * Converts a binary relational operator name from IWSXML to real sql
     * 
     * @param operator
     * @return the SQL operator
     */
    String translateOperator(String operator)
        throws AustinException
      {
        /*
         * Supported operators:
         * GT: greater than
         * LT: less than
         * GE: greater or equal
         * LE: less or equal
         * EQ: equal
         * NE: not equal
         */
        if (operator.equals("lt"))
          {
            // The codes are matched case-sensitively, so "GT" or "Lt" reach the exception.
            return "<";
          }
        else if (operator.equals("le"))
          {
            return "<=";
          }
        else if (operator.equals("gt"))
          {
            return ">";
          }
        else if (operator.equals("ge"))
          {
            return ">=";
          }
        else if (operator.equals("ne"))
          {
            return "<>";
          }
        else if (operator.equals("eq"))
          {
            return "=";
          }      
        else
          {
            throw new AustinException("where clause operator not supported: "
                + operator);
          }
      }
    
    /**
     * Builds the SQL query XML.
     * 
     * @return The query descriptor XML.
     * @throws AustinException
     */
    String buildSqlQuery()
        throws AustinException
      {            
        // where and orderby are never null after the constructor, so their lengths can be read
        // directly; an empty array means no WHERE or ORDER BY keyword at all.
        int where_length = where.length;             
        String sql_qry_name = tableAndRow.getSqlQryName(name);
        String where_clause = (where_length == 0) ? "" : "WHERE ";
        String orderby_clause = (orderby.length == 0) ? "" : "ORDER BY ";
        String sql_qry_string = "";

        //build 'where clause'
        for (int j = 0; j < where_length; j++)
          {
            // Conditions are joined with "\n  AND ", and the last one ends with a newline; for
            // example ["id", "name[-ne]"] gives "WHERE <id> = …\n  AND <name> <> …\n".
            where_clause += parseWhereClauseEntry( where[j] );

            //if not last element
            if (j != where_length - 1)
                where_clause += "\n  AND ";
            else
                where_clause += "\n";
          }
        
        //build 'orderby clause'
        if( orderby.length >= 1)
        {
            // The first entry is added without a separator and the rest follow with ", ". No
            // newline is added, so extra follows straight after.
            orderby_clause += this.parseOrderbyClauseEntry(orderby[0]);
        }
        for( int j = 1; j < orderby.length; j++)
        {
            orderby_clause += ", " + this.parseOrderbyClauseEntry(orderby[j]);
        }
        
        //build 'column list'
        if (type.equals("get"))
          {
            // A "get" query always selects all columns, whatever column list was given.
            sql_qry_string += ("SELECT *\n" + "FROM "+this.fullTableName+"\n" + 
                    where_clause + orderby_clause
                    + extra + "\n");            
          }
        else if (type.equals("del"))
          {
            // A "delete" query ignores the orderby tokens.
            sql_qry_string += ("DELETE FROM "+this.fullTableName+"\n" + 
                    where_clause 
                    + extra + "\n");
          }
        else if (type.equals("upd"))
          {
            String set_clause = "SET ";
            // For "upd" the constructor always leaves columns non-null, so this loop needs no null
            // check. Each column takes its placeholder from the attribute map by its full token.
            for (int k = 0; k < columns.length; k++)
              {
                String real_column_name = 
                  this.tableAndRow.getSqlColumnName(columns[k]);
                set_clause += real_column_name + " = "
                    + ((Attribute) hm_att_names.get(columns[k])).getPreparedStatementString();
                if (k != columns.length - 1)
                    set_clause += ",\n    ";
              }
            
            sql_qry_string += ("UPDATE "+this.fullTableName+"\n" + 
                set_clause + "\n" + 
                where_clause 
                + extra + "\n");            
          }

        // The SQL is wrapped in a CDATA section named after tableAndRow's query name, so
        // characters such as '<' in operators stay legal inside the XML.
        return 
            
        "<query name=\""
            + sql_qry_name
            + "\"><![CDATA[\n"
            + sql_qry_string
            +
        "]]></query>" + "\n\n";
      }

    
    /**
     * Builds the equivalent java 
     * @return the generated java method source
     * @throws AustinException
     */
    String buildJavaFunction()
        throws AustinException
      {
        // Binding expressions collected here become the parameter arrays of the generated code.
        // They are appended in the same order as the placeholders in the SQL from buildSqlQuery.
        List strParamsList = new ArrayList();
        List intParamsList = new ArrayList();

        String arguments_java = "";
        String body_java = "";
        String signature_java = "";
        // A Java string literal, quotes included, placed into the generated code as the variable
        // error.
        String java_error = 
            "\"Failed to execute '" + name +  
            "' on '" + this.class_name + "'.\"";
        
        String sql_qry_name = this.tableAndRow.getSqlQryName( this.name );

        if (type.equals("upd"))
          {
            // For "upd", the SET columns are bound before the where columns, matching the SQL
            // where SET comes before WHERE.
            boolean first = true;

            //bind update clause
            if (columns != null)
              {
                for (int j = 0; j < columns.length; j++)
                  {
                    // The bracket suffix is stripped to find the attribute, whose java_type
                    // chooses how the getter value is converted.
                    int k =  getAttrIndexForColumn( this.atts, getColumnName( columns[j] ) );

                    Utils.appendParams(intParamsList, strParamsList, Utils.convertToString("value." + this.tableAndRow.getJavaColumnName("get_" + columns[j]) + "()", atts[k].java_type), atts[k].java_type);
                  }
              }
            
            //bind where clause
            if( where != null )
              {
                for (int j = 0; j < where.length; j++)
                  {
                    int k =  getAttrIndexForColumn( this.atts, getColumnName( where[j] ) );

                    Utils.appendParams(intParamsList, strParamsList, Utils.convertToString("value." + this.tableAndRow.getJavaColumnName("get_" + where[j]) + "() ", atts[k].java_type), atts[k].java_type);
                  }
              }                        
            
            // The generated update takes the context and one row object, and throws with the error
            // text when no row was updated.
            signature_java = 
                "    public static int " + name + "(AustinContext ctx, " + class_name + " " + val
                + ") throws AustinException {\n";
            body_java += 
                    "        int resUpd = 0;\n" 
                    + "        resUpd = ctx.getDBContext().executeUpdate(QueryXML." 
                    + sql_qry_name + ", " + "aiParams, " + "asParams, error);\n" 
                    + TAB + TAB + "if (resUpd == 0)\n" 
                    + TAB + TAB + TAB + "throw new AustinException(error);\n\n" 
                    + TAB + TAB + "return resUpd;\n";
          }
        else if (type.equals("get"))
          {
            String returnType = class_name;

            if (multiple)
              {
                returnType += "[]";
              }
            // One Java parameter per where token, typed by its attribute, follows the context
            // argument; with no where tokens the signature is just (AustinContext ctx).
            signature_java = "    public static " + returnType + " " + name + "(AustinContext ctx";
            arguments_java = buildArgumentList( where, atts );
            
            if (!arguments_java.equals(""))
                signature_java += ", ";
            signature_java += "" + arguments_java + ") throws AustinException {\n";
           
            // Bound in where order, the same order buildSqlQuery used for the AND-joined
            // conditions.
            for (int j = 0; j < where.length; j++)
              {
                int k =  getAttrIndexForColumn( this.atts, getColumnName( where[j] ) );

                Utils.appendParams(
                                   intParamsList, strParamsList,
                                   Utils.convertToString(
                                                         tableAndRow.getJavaColumnName(where[j]), 
                                                         atts[k].java_type),
                                   atts[k].java_type);
              }
            
            body_java +=
                "        IQuery q = ctx.getDBContext().newQuery(QueryXML."
                + sql_qry_name 
                + ", " + "aiParams, " + "asParams);\n" 
                + TAB + TAB + "q.setErrMsg(error);\n" 
                + TAB + TAB + class_name + "[] res = (" + class_name + "[]) q.execute(inst());\n\n";

            if (multiple)
              {
                body_java += "        return res;\n";
              }
            else
              {
                // The single-row form throws when more than one row comes back, returns the only
                // row when there is exactly one, and returns null when there is none.
                body_java +=
                    "        if(res.length > 1)" + "\n"
                    + "            throw new AustinException(\"Too many values returned by " + class_name + "." + name + "(...).\");\n";
                body_java += "        else if(res.length  == 1)\n"
                        + "            return res[0];\n";
                body_java += "        else\n            return null;\n";
              }
          }        
        else if (type.equals("del"))
          {
            // The generated delete returns the affected row count and, unlike update, does not
            // treat zero as an error.
            signature_java = "    public static int " + name + "(AustinContext ctx";
            arguments_java = buildArgumentList( where, atts );            
            if (!arguments_java.equals(""))
                signature_java += ", ";
            signature_java += "" + arguments_java + ") throws AustinException {\n";
            
            for (int j = 0; j < where.length; j++)
              {
                int k =  getAttrIndexForColumn( this.atts, getColumnName( where[j] ) );
                
                Utils.appendParams(intParamsList, strParamsList, Utils.convertToString(tableAndRow.getJavaColumnName(where[j]), atts[k].java_type), atts[k].java_type);
              }                

            body_java += 
                        "        int resUpd = ctx.getDBContext().executeUpdate(QueryXML." 
                        + sql_qry_name + ", " + "aiParams, " + "asParams, error);\n" + TAB
                        + TAB + "return resUpd;\n";
          }        

        // Assembled as javadoc, then signature, then parameter-array declarations, then error,
        // then body. The body refers to aiParams and asParams, so the declarations must come
        // before it.
        StringBuffer res = new StringBuffer();
        
        res.append( Utils.formatJavaDoc( name ) );
        res.append( signature_java );
        
        //Declare the param arrays
        Utils.appendParamsDeclarations(intParamsList, strParamsList, res);
                
        res.append(
                "        String error = "  +  java_error            
                + ";\n" + body_java 
                + TAB + "}\n\n");             

        return res.toString();        
    }

    

    /***
     * Inserts="(Class1 name1, Class2 name2, ..., ClassN nameN)" e.g. "int id0, String tablename1"
     * @param where String array containing the IWS-XML-formatted where elements
     * @param atts the attributes of the table    
     * @return java code corresponding to the argument list.
     */
    private String buildArgumentList( String where[], Attribute[] atts )
      {
        // Joins "type name" pairs with ", " and returns "" for a null or empty where array; for
        // example two where tokens give "<type> <name>, <type> <name>".
        boolean first = true;
        String arguments_java = "";
        if( where != null )
          {
            for (int j = 0; j < where.length; j++)
              {
                if (first)
                  {
                    first = false;
                  }
                else
                  {
                    arguments_java += ", ";
                  }
                // Uses the stripped column to find the attribute type; the parameter name is
                // derived from the full token.
                int k = getAttrIndexForColumn( atts, getColumnName( where[j] ) );                
                arguments_java += atts[k].java_type.getName()
                      + " "
                      + this.tableAndRow.getJavaColumnName(where[j]);
              }                
          }
        return arguments_java; 
      }
    

    /***
     * Extract the column name from entries like 'lval[ll' or 'lval'.
     * Formatted entries may be present in where and orderby clauses.
     * Extracts 'lval' in the examples.
     *
     * @param hack
     * @return the column name only
     */
    private String getColumnName(String hack)
      {
        // Returns the text before the first '[', or the whole string if there is none.
        int i = hack.indexOf('[');
        if( i != -1 )
        {
            return hack.substring( 0, i );
        }
        return hack;
      }


    /***
     * Looks up the index of an attribute with a given name. The name
     * must be present in the array.
     * 
     * @param atts  array of atts to lookup
     * @param columnName  the name of the attribute
     * @return the index of the attribute with the specified name
     */
    private static int getAttrIndexForColumn(Attribute[] atts, String columnName)
        
      {
        // No bounds check: a name missing from atts runs past the end and throws
        // ArrayIndexOutOfBoundsException. Callers depend on the constructor having validated every
        // token.
        int k = 0;
        while (!atts[k].name.equals( columnName ))
        {
          k++;
        }
        return k;
      }
  }
