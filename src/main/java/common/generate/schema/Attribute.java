/*
 * Models one table column for the table and row generator. The constructor takes the column's raw
 * schema strings and maps the schema type keyword (number, char, char_str, date, varchar2, blob)
 * to three things: a Java Class, a Java source literal for the field's default, and a rewritten
 * SQL type name. It asks the TableAndRowAdapterClassesGenerator for the Java and SQL column names,
 * and asks it to emit checks when a suffix is given. The build methods then return text fragments:
 * a DDL column line, a field declaration, a getter call, and getter/setter methods. Because the
 * constructor overwrites db_type, those methods test the rewritten names, not the input keywords.
 */
package common.generate.schema;

import common.error.AustinException;
import common.util.DBConst;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The Attribute representation in a table
 * 
 */
class Attribute
{
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
    /**
     * Four-space indent that prefixes each DDL column line in buildSqlColumn.
     */
    static final String TAB = "    ";
    /**
     * The only schema type keywords the constructor accepts; any other keyword throws
     * AustinException.
     */
    static final String NUMBER_TYPE = "number";
    static final String VARCHAR2_TYPE = "varchar2";
    static final String CHAR_TYPE = "char";
    static final String CHAR_STR_TYPE = "char_str";
    static final String DATE_TYPE = "date";
    static final String BLOB_TYPE = "blob";

    /**
     * Defaults are Java source text pasted into generated declarations, so the string one is the
     * two-character literal "" and the char one is a cast expression.
     */
    final String DEFAULT_NUMBER_VALUE = "-1";
    final String DEFAULT_STRING_VALUE = "\"\"";
    final String DEFAULT_CHAR_VALUE = "(char) 0";

    String name;
    /**
     * After construction this holds the SQL type to emit (decimal, bigint, char, timestamp,
     * varchar or "blob (1G)"), not the keyword that was passed in.
     */
    String db_type;
    /**
     * For number columns this is a primitive TYPE (double, long or int), so getName() yields
     * "double", "long" or "int" in generated code.
     */
    Class   java_type;
    /**
     * The raw length text, such as "30" or "10,2"; it may be empty.
     */
    String length;
    String default_value;
    String java_name; 
    String sql_name;
    String insert_java_name; 
    boolean isseq = false;
    boolean isKey = false;
    boolean isMultiRow = false; 
    boolean isRowOrder = false; 
    boolean isModUserId = false; 
    boolean isModTime = false;
    boolean isSubstringOf = false;
    boolean useThisFlag = false;
    String substringOf;
    //this is the max number of characters which will fit on a row without
    //being clipped.
    int maxCharsOnRow;
    //this is the max number of characters that a user can search for
    int maxSearchLength;
    //this is the value in XML of the above boolean, it will have values of "foo_bar" or ""
    String substringOfVal;
    //(on/off)
    String useThisFlagVal;
    /**
     * Supplies the column naming and receives check generation requests; it is also set before any
     * naming call in the constructor.
     */
    TableAndRowAdapterClassesGenerator tableAndRow;
    
    /**
     * db_type, substringOfVal and useThisFlagVal must be non-null because the constructor calls
     * equals on them directly. A non-numeric maxSearchLength or maxCharsOnRow lets a
     * NumberFormatException escape.
     */
    public Attribute(TableAndRowAdapterClassesGenerator tableAndRow, 
                     String name, 
                     String db_type, 
                     String length,
                     boolean isseq, 
                     boolean isKey,
                     boolean isMultiRow,
                     boolean isRowOrder,  
                     boolean isModUserId, 
                     boolean isModTime, 
                     String defaultValue,
                     String checkSuffix,
                     String className, 
                     String maxSearchLength,
                     String maxCharsOnRow,
                     String useThisFlagVal,
                     String substringOfVal)
        throws AustinException
    {
        this.tableAndRow = tableAndRow;
        this.name = name;
        this.length = length;
        this.isseq = isseq;
        this.isKey = isKey;
        this.isMultiRow = isMultiRow;
        this.isRowOrder = isRowOrder;
        this.isModUserId = isModUserId;
        this.isModTime = isModTime;
        this.java_name = tableAndRow.getJavaMemberColumnName(this.name);
        this.insert_java_name = name;
        this.sql_name = tableAndRow.getSqlColumnName(this.name);
        
        // Null or empty means no limit and is stored as 0; any other text goes through parseInt,
        // and the constructor does not catch its failure.
        if (maxSearchLength == null || "".equals(maxSearchLength))
        {
            this.maxSearchLength = 0;
        }
        else
        {
            this.maxSearchLength = Integer.parseInt(maxSearchLength);
        }
        
        this.substringOfVal = substringOfVal;
        this.useThisFlagVal = useThisFlagVal;
        
        this.substringOf = substringOfVal;
        
        // Any non-empty value marks this column as a substring of the column it names.
        if (!substringOfVal.equals(""))
        {
            this.isSubstringOf = true;
        }
        
        // Only the exact lowercase text "on" enables the flag; "ON" leaves it false.
        this.useThisFlag = useThisFlagVal.equals("on");
        
        if (maxCharsOnRow == null || maxCharsOnRow.equals(""))
        {
            this.maxCharsOnRow = 0;
        }
        else
        {
            this.maxCharsOnRow = Integer.parseInt(maxCharsOnRow);
        }

        
        if ( db_type.equals(NUMBER_TYPE) )
        { 
            // Length is read as "precision,scale". parseLength runs outside the try below, so a
            // malformed number here is not caught by it.
            int[ ] parsedLength = parseLength(length);
            default_value = DEFAULT_NUMBER_VALUE;
            // Precision must be 1..38 and scale 0..precision, otherwise the whole process exits
            // with status 1. For example, "10,12" exits because the scale exceeds the precision.
            if ( parsedLength[0] < 1 || parsedLength[0] > 38 || 
                 parsedLength[1] < 0 || parsedLength[1] > parsedLength[0] )
            {
                System.err.println("Error in length attribute out-of-bounds; must be (]0,39],[0,38]), where (first nos >= second nos.). Got:  "+parsedLength[0]+","+parsedLength[1]);
                System.exit(1);
            }
            try
            {
                // Any positive scale makes a double field and a decimal column; for example,
                // "10,2" gives double with decimal(10,2).
                if ( parsedLength[1] > 0 ) 
                {
                    this.java_type = Double.TYPE;
                    if (defaultValue != null)
                    {
                        if (defaultValue.toUpperCase().equals("NULL"))
                        {
                            // A default of NULL in any letter case becomes the type's MIN_VALUE
                            // constant, which serves as a sentinel value.
                            this.default_value = "Double.MIN_VALUE";
                        }
                        else
                        {
                            // Round-tripping through parse normalises the literal, so "5" becomes
                            // "5.0".
                            this.default_value = ""+Double.parseDouble(defaultValue);
                        }
                    }
                    this.db_type = "decimal";
                }
                else 
                if ( parsedLength[0] > 9 )
                {
                    this.java_type = Long.TYPE;
                    if (defaultValue != null)
                    {
                        if (defaultValue.toUpperCase().equals("NULL"))
                        {
                            this.default_value = "Long.MIN_VALUE";
                        }
                        else
                        {
                            this.default_value = ""+Long.parseLong(defaultValue);
                        }
                    }
                    this.db_type = "bigint";
                }
                else
                {
                    // Precision 1 to 9, including the default 9 when length is empty, gives int;
                    // the SQL type is still bigint.
                    this.java_type = Integer.TYPE;
                    if (defaultValue != null)
                    {
                        if (defaultValue.toUpperCase().equals("NULL"))
                        {
                            this.default_value = "Integer.MIN_VALUE";
                        }
                        else
                        {
                            this.default_value = ""+Integer.parseInt(defaultValue);
                        }
                    }
                    this.db_type = "bigint";
                }
            }
            catch (NumberFormatException nfe)
            {
                // java_type is assigned before each parse, so getName() here is not reached with a
                // null type.
                System.err.println("Incorrect default value specified for Attribute '"+name+"' of type '"+java_type.getName()+"': "+defaultValue);
                System.exit(1);
            }
        }
        else 
        if ( db_type.equals(CHAR_TYPE) ) 
        {
            // Utils chooses between a primitive char and another type from the length. Only the
            // primitive case uses the first character of defaultValue.
            this.java_type = Utils.getJavaTypeFromDbType(db_type, length);
            if (this.java_type == Character.TYPE)
            {
                if (defaultValue != null)
                {
                    this.default_value = "'"+defaultValue.charAt(0)+"'";
                }
                else
                {
                    this.default_value = DEFAULT_CHAR_VALUE;
                }
            }
            else
            {
                // For the non-primitive char mapping, defaultValue is ignored and the empty string
                // literal is used.
                this.default_value = DEFAULT_STRING_VALUE;
            }
            this.db_type = "char";
            
        }
        else
        if ( db_type.equals(CHAR_STR_TYPE) ) 
        {
            // The String class is looked up once and then reused from the static cache.
            this.java_type = (javaLangStringClass == null ? (javaLangStringClass = Attribute.classForName("java.lang.String")) : javaLangStringClass);
            this.default_value = DEFAULT_STRING_VALUE;
            this.db_type = "char";
        }
        else if ( db_type.equals(DATE_TYPE) )
        {
            // Dates have no default literal; the field starts as null and maps to SQL timestamp.
            this.java_type = (javaUtilDateClass == null ? (javaUtilDateClass = Attribute.classForName("java.util.Date")) : javaUtilDateClass);
            this.default_value = "null";
            this.db_type = "timestamp";
        }
        else if ( db_type.equals(VARCHAR2_TYPE) )
        {
            this.java_type = (javaLangStringClass == null ? (javaLangStringClass = Attribute.classForName("java.lang.String")) : javaLangStringClass);
            if (defaultValue != null)
            {
                // The default is wrapped in double quotes to form a Java string literal, so abc
                // becomes "abc".
                this.default_value = "\""+defaultValue+"\"";
            }
            else
            {
                this.default_value = DEFAULT_STRING_VALUE;
            }
            this.db_type = "varchar";
        }
        else if (db_type.equals(BLOB_TYPE))
        {
            this.java_type = DBConst.DB_BLOB_CLASS;
            this.default_value = "null";
            this.db_type = "blob (1G)";
        }
        else
        {
           throw new AustinException("Invalid sql type '"+db_type+"'");
        }

        // Checks are requested only for a non-empty suffix. The default constant name passed is
        // built from className and the upper-cased name; for example, Foo and bar give
        // FooTable.BAR_DEFAULT_VALUE.
        if (checkSuffix != null && !checkSuffix.equals(""))
        {
            // put out all checks
            tableAndRow.genChecksFor(checkSuffix, 
                this.java_type, 
                className+"Table."+name.toUpperCase()+"_DEFAULT_VALUE");
                
        }
    }
        
    /**
     * parseInt on the raw length, so this throws for "" or for a two-part length such as "10,2".
     */
    public int getLength()
    {
        int _length = Integer.parseInt(length); 
        return _length;
    }
    
    
    /**
     * Starts from {9,0} and overwrites slots in order: "" gives {9,0}, "12" gives {12,0}, and
     * "10,2" gives {10,2}. Only two comma-separated tokens fit in the result.
     */
    private int [ ] parseLength( String length )
    {
        int[ ] res = new int[2]; 
        res[0] = 9;
        res[1] = 0;

        StringTokenizer st = new StringTokenizer(length, ",");
        int i = 0;
        while (st.hasMoreTokens())
        {
            res[i++] = Integer.parseInt(st.nextToken().trim());

        }

        return res;
    }


    /**
     * Blob columns get a literal null in the statement; other types get a ? placeholder. Every
     * rewritten db_type has at least four characters, so substring(0,4) does not throw.
     */
    public String getPreparedStatementString()
    {
        if (this.db_type.equals("date"))
        {
           return " ? ";
        }
        else if (db_type.substring(0,4).equals("blob"))//db_type is "blob (1G)"
        {
            return "null";
        }
        return "?";
 
    }

    public String buildSqlColumn( boolean put_comma , ArrayList pkList) throws AustinException
    {
        String db_type_ = db_type;
        String col = TAB + StringUtils.padRight(sql_name,30,' ') + db_type_;
        // A length suffix is added only for non-bigint types with a length. For example, varchar
        // with "30" gives varchar(30), and decimal with "10,2" gives decimal(10,2).
        if (db_type.equals("bigint") || length.equals(""))
        {
             //do nothing 
        }
        else
        {
             col += "("+length+")";
        }
        
        // Membership is tested against sql_name, so pkList must hold SQL column names, not raw
        // names.
        if (!pkList.isEmpty() && pkList.contains(sql_name))
        {
           // Primary-key columns gain " not null". Every line ends with a newline, preceded by a
           // comma when put_comma is set.
           col = StringUtils.padRight(col, 17, ' ') +
                 " not null";
           if (put_comma)
           {
              col += ",";     
           }
           col += "\n";
        }
        else
        {
           if(put_comma)
           {
              col += ",";
           }
           col += "\n";
        }
        return col;
    }

   
    /**
     * Blob fields are declared as byte[] with the null default; all other types use java_type's
     * name and the default literal chosen in the constructor, such as = -1 for an int column.
     */
    public String buildJavaDeclaration() throws AustinException
    {
        if (this.db_type.equals("date"))
        {
              return "    protected " + java_type.getName() 
                     + " " + java_name + ";\n";

        }
        else if (db_type.substring(0,4).equals("blob"))
        {
              return "    protected byte [] " + java_name + " = " + default_value+";\n";

        }
        else
        {
              return "    protected " + java_type.getName() + " " + java_name + " = " + default_value + ";\n";
        }
    }

    /**
     * Returns only a call expression: the camel-cased form of "get_" plus the raw name, followed
     * by "()".
     */
    public String buildGetters() throws AustinException
    {
        String getter = "get_" + name;
        getter = StringUtils.toCamel(getter, false);
        return "" + getter + "()";

    }


    public String buildGetSet() throws AustinException
    {
        String getter = "get_"+name;
        getter = StringUtils.toCamel(getter, false);
        String setter = "set_"+name; 
        setter = StringUtils.toCamel(setter, false);

        StringBuffer returnString = new StringBuffer();

        // Blob columns get a fixed getBlobvalue() returning m_blob, plus accessors built by
        // DBConst; all other types get a javadoc'd getter and setter assembled here.
        if(db_type.substring(0,4).equals("blob"))
        {
              returnString.append("    public byte[] getBlobvalue()").append(" {\n") 
                          .append("        return m_blob;\n")
                          .append("    }\n ")
                          .append("\n ").append("\n");

              returnString.append(DBConst.getBlobGetterMethod(Utils.formatJavaDoc(getter), getter, java_name ));
              returnString.append(DBConst.getBlobSetterMethod(Utils.formatJavaDoc(setter), setter, java_name ));
        }
        else
        {
              returnString.append(Utils.formatJavaDoc(getter));
              returnString.append("    public ")
             .append(java_type.getName())
             .append(" ")
             .append(getter)
             .append("(){\n");
              returnString.append("        return ").append(java_name).append(";\n");
              returnString.append("    }\n\n");

              returnString.append(Utils.formatJavaDoc(setter));
              returnString.append("    public ").append("void ")
             .append(setter)
             .append("(")
             .append(java_type.getName())
             .append(" ")
             .append(StringUtils.toCamel(name, false)).append(") {\n");

	         // Only String fields route the setter argument through a length check; identity
	         // against the cached String class selects them.
	         if (java_type == (javaLangStringClass == null  ? (javaLangStringClass = Attribute.classForName("java.lang.String")) : javaLangStringClass)) 
	         {
                int length;
                
                // db_type is "char" after the constructor for both char and char_str; a char
                // column given no length is char(1), as in the generated constructor. Other
                // lengths must be plain integers.
                if ((db_type.equals("char") || db_type.equals("char_str")) && this.length.equals(""))
                {
                    length = 1;
                }
                else
                {
                    // Here the raw length must be a plain integer, such as the varchar length.
                    length = getLength();
                }
                
                // Multi-row attributes assign the argument directly, without the length check.
                if (isMultiRow)
                {
                    returnString.append("        ")
             		                      .append(java_name)
             		                      .append(" = ")
                                          .append(StringUtils.toCamel(name, false)).append(";\n");;
                }
                else
                {
                    // The setter stores the result of Utils.buildCheckStringLength applied to the
                    // argument name and the column length.
                    returnString.append("        ")
             		                      .append(java_name)
             		                      .append(" = ")
             		                      .append(Utils.buildCheckStringLength(StringUtils.toCamel(name, false), length)).append(";\n");
                }
	         }
	         else
	         {
	             // Non-String fields are assigned the setter argument unchanged.
	             returnString.append("        ")
	                                .append(java_name)
		                            .append(" = ")
		                            .append(StringUtils.toCamel(name,false)).append(";\n");
	         }
             returnString.append("    }\n");
             returnString.append("\n");
        }
        return returnString.toString();
    }
    
    /** 
     * Looks up a class by name.
     * 
     * @return The return value is the class object specified by <code>className</code>. Note that this is
     * runtime resolvable, and in this case where all necessary classes are specified, correct.
     */
    static Class classForName(String className)
    {
        // Converting ClassNotFoundException to the unchecked NoClassDefFoundError lets the
        // callers' field initialisers skip checked-exception handling.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Lazily filled caches shared by all instances; the constructor and buildGetSet fill them on
     * first use.
     */
    static Class javaLangStringClass = null;
    static Class javaUtilDateClass = null;
}
