/*
 * Helpers for generating Java source from a schema: they map database column type names, with an
 * optional length qualifier, to Java classes, and they build source text such as javadoc blocks,
 * parameter array declarations, string conversions and substring-truncation statements. The Class
 * objects for String, Date and Blob are loaded by name through loadClass on first use and cached
 * in static fields shared by the type lookup and the conversion methods. appendParams and
 * appendSubstringParams collect expressions into caller-owned lists, which
 * appendParamsDeclarations and appendSubstringParamsDeclarations later turn into emitted code, so
 * the lists must be filled before the declarations are written.
 */
package common.generate.schema;

import common.error.AustinException;
import common.util.StringUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.StringTokenizer;

public class Utils
{
  public static final String copyright = "Licensed Material - Property of Example Corp. " +
  "(C) Copyright Example Corp. - " +
  "All Rights Reserved.";

  /**
   * Null until the first lookup that needs the class assigns it through one of the ternaries
   * below.
   */
  static Class cachedStringClass;
  static Class cachedDateClass;
  static Class cachedBlobClass;

  /**
   * Adds prefix at the beginning of every line of desc; lines are split on '\n' only,
   * html markup is not treated specially. Empty lines are dropped.
   *
   * Use it only for text mode (BR): when line breaks are \n
   */
  static String formatString(String desc, String prefix, boolean lastEnter)
  {
    // StringTokenizer skips empty tokens, so "a\n\nb" with prefix "// " gives "// a\n// b", and an
    // empty desc gives "" (or "\n" when lastEnter is set).
    String s = "";

    StringTokenizer st = new StringTokenizer(desc, "\n");

    boolean first = true;

    while (st.hasMoreElements())
    {
      // The separator goes before every line except the first, so the result never starts with a
      // newline.
      if (first)
        first = false;
      else
        s += "\n";

      String line = st.nextToken();
      line = StringUtils.checkString(line, "");

      s += prefix + line;
    }

    if (lastEnter)
      s += "\n";

    return s;
  }

  static Class getJavaTypeFromDbType(String dbType) throws AustinException
  {
    return getJavaTypeFromDbType(dbType, null);
  }

  /**
   * Any unsupported sql type will be rejected with an exception.
   */
  public static Class getJavaTypeFromDbType(String db_type, String qualifier) throws AustinException
  {
    // A null db_type throws NullPointerException at this first equals call.
    if (db_type.equals("number_str"))
      return (cachedStringClass == null) ? cachedStringClass = loadClass("java.lang.String") : cachedStringClass;
    else if (db_type.equals("number"))
    {
            if (qualifier == null)
                throw new AustinException("got number as db type, but no 'length' attribute to qualify it");

            // The qualifier is "precision[,scale]", e.g. "12,2" gives {12, 2} and "5" gives {5,
            // 0}.
            int[] parsedLength = parseLength(qualifier);

            // Precision must lie in 1..38 and scale in 0..precision, so "5,6" and "0" are both
            // rejected.
            if (parsedLength[0] < 1 || parsedLength[0] > 38 || parsedLength[1] < 0 || parsedLength[1] > parsedLength[0])
            throw new AustinException("Error in length attribute out-of-bounds; must be" +
                    " (]0,9],[0,9]), got:  " + qualifier);

            // Any positive scale gives double, e.g. "12,2"; with scale 0, "12" gives long and "9"
            // gives int.
            if (parsedLength[1] > 0)
                return double.class;

      if (parsedLength[0] > 9)
        return long.class;

      return int.class;
    }
    else if (db_type.equals("char"))
    {
      // A missing or empty length counts as 1 and maps to the char primitive, while "20" maps to
      // String; a non-numeric length throws NumberFormatException.
      String length = qualifier;
      int charLength = 1;
      if(null != length && !length.equals(""))
      {
        charLength = Integer.parseInt(length);
      }
      if (charLength  == 1)
        return char.class;
      else
        return (cachedStringClass == null) ? cachedStringClass = loadClass("java.lang.String") : cachedStringClass;
    }
    else if (db_type.equals("char_str"))
      return (cachedStringClass == null) ? cachedStringClass = loadClass("java.lang.String") : cachedStringClass;
    else if (db_type.equals("date"))
      return (cachedDateClass == null) ? cachedDateClass = loadClass("java.util.Date") : cachedDateClass;
    else if (db_type.equals("varchar2"))
        return (cachedStringClass == null) ? cachedStringClass = loadClass("java.lang.String") : cachedStringClass;
    else if (db_type.equals("blob"))
        return (cachedBlobClass == null) ? cachedBlobClass = loadClass("java.sql.Blob") : cachedBlobClass;
        else
      throw new AustinException("Invalid sql type '" + db_type + "'");
  }

  /**
   * Splits on commas and trims each part; parts not given keep the defaults, so "" gives {9, 0}
   * and " 7 " gives {7, 0}.
   */
  private static int [] parseLength(String length)
  {
      int [] res = new int[2];
      res[0] = 9; //defaults
      res[1] = 0;

      StringTokenizer st = new StringTokenizer(length, ",");
      int i = 0;
      while (st.hasMoreTokens())
          res[i++] = Integer.parseInt(st.nextToken().trim());

      return res;
  }

  /**
   * Emits a javadoc block indented four spaces whose only text is function_name.
   */
  static String formatJavaDoc(String function_name)
  {
    return "    /**\n     * " + function_name + "\n" +
           "     */\n";
  }

  /**
   * Builds the call as text only; ("name", 30) gives "StringUtils.checkStringLength(name, 30)".
   */
  static String buildCheckStringLength(String str, int length)
  {
    return "StringUtils.checkStringLength(" + str + ", " + length + ")";
  }

  /**
   * Writes two local declarations, aiParams and asParams, each as an array initializer listing the
   * collected expressions one per line in list order, or as null when its list is empty.
   */
  static void appendParamsDeclarations(List intParamsList, List strParamsList, StringBuffer res)
  {
     res.append("        int[] aiParams = ");

     if (intParamsList.size() > 0)
     {
       res.append("new int[]\n            {");

       // The comma goes before every element except the first, so ["a","b"] yields "a,\n b" with
       // no trailing comma.
       for (int i=0; i<intParamsList.size(); i++)
         res.append(((i > 0) ? ",\n" : "\n") + "            " + intParamsList.get(i));
       res.append("\n        };\n\n");
     }
     else
         res.append("null;\n\n");

     res.append("        String[] asParams = ");

     if (strParamsList.size() > 0)
     {
       res.append("new String[]\n            {");

       for (int i=0; i<strParamsList.size(); i++)
         res.append(((i > 0) ? ",\n" : "\n") + "            " + strParamsList.get(i));
       res.append("\n        };\n\n");
     }
     else
         res.append("null;\n\n");
  }


  /**
   * Name of the method that turns a value of the given Java type into the String bound to a
   * statement; "" for a String, which is bound as it is.
   */
  public static String getStringConversionMtdForType(Class javaType)
  {
    // Matching is by Class identity, so boxed types such as Integer fall through to "".
    if (javaType == ((cachedDateClass == null) ? cachedDateClass = loadClass("java.util.Date") : cachedDateClass))
      return "ctx.getDateContext().formatJava4DBDateTime";
    else if (javaType == double.class || javaType == long.class || javaType == char.class || javaType == int.class)
      return "String.valueOf";
    else
      return "";
  }

  /**
   * For long, "x" becomes "(x == Long.MIN_VALUE ? null : x+ \"\")", so the MIN_VALUE sentinel
   * turns into null; int expressions stay as they are because appendParams routes them to the int
   * array.
   */
  static String convertToString(String expression, Class javaType)
  {
    if (javaType == ((cachedDateClass == null) ? cachedDateClass = loadClass("java.util.Date") : cachedDateClass))
     return "ctx.getDateContext().formatJava4DBDateTime(" + expression + ")";
    else if (javaType == int.class)
      return expression;
    else if (javaType == double.class)
      return "(" + expression + " == Double.MIN_VALUE ? null : " + expression + "+ \"\")";
    else if (javaType == long.class)
      return "(" + expression + " == Long.MIN_VALUE ? null : " + expression + "+ \"\")";
    else if (javaType == char.class)
      return "String.valueOf(" + expression + ")";
    else
      return expression;
  }

  /**
   * Only int expressions go to aiParams; all others land in the String array asParams.
   */
  static void appendParams(List intParamsList, List strParamsList, String expression, Class type)
  {
    if (type == int.class)
      intParamsList.add(expression);
    else
      strParamsList.add(expression);
  }

  static void appendSubstringParams(List subStrParamsList, String expression1, String expression2, int maxRowSize)
  {
      // same order as read back in appendSubstringParamsDeclarations: set, get, max chars
      subStrParamsList.add(expression1 + "," + expression2 + "," + maxRowSize);
  }

  /**
   * Each entry emits three statements on one line with no newlines between them: read the value
   * into subStringValN, truncate it into subStringN, then pass subStringN as argument {0} of
   * setExpression. For example, "r.setName({0}),r.getName(),10" at index 0 yields
   * r.setName(subString0). Because the entry is split on commas, neither expression may contain a
   * comma, and MessageFormat treats apostrophes in setExpression as quoting.
   */
  static void appendSubstringParamsDeclarations(List substringParamsList, StringBuffer sb)
  {
    if (substringParamsList.size() > 0)
    {
      sb.append("\n\n");
      for (int i=0; i<substringParamsList.size(); i++)
      {
         String listVal = ((String)substringParamsList.get(i));

         StringTokenizer st = new StringTokenizer(listVal, ",");

         String setExpression = st.nextToken();
         String getExpression = st.nextToken();

         String maxCharsRow = st.nextToken();
         int maxChars = Integer.parseInt(maxCharsRow);

         sb.append("            " + "String subStringVal" + i + " = " + getExpression + ";");
         // The emitted code cuts values longer than maxChars to maxChars and keeps shorter values
         // as they are.
         sb.append("            " + "String subString" + i + " = " + "subStringVal" + i + ".length() > " + maxChars + " ? subStringVal" + i + ".substring(0, " + maxChars + ") : subStringVal" + i + ";");

         sb.append("            " + MessageFormat.format(setExpression, new StringBuffer().
            append("subString").append(i).toString()) + ";");
      }

      sb.append("\n  \n\n");
    }
	else
		sb.append("\n");
  }

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an Error, so callers need no
   * throws clause.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
