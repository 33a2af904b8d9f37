/*
 * Splits a string on a literal delimiter into numbered fields and returns either the whole field
 * map or one field from it. _init takes two or three child operations. _invoke evaluates them
 * against the script context and hands the line and delimiter to the static getFields, which
 * getField also uses before looking up one key. Field keys are decimal strings starting at "0".
 * main is a command-line harness that prints both results for its inputs.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseDelimOperation extends COperation
{
  public static final String copyright =
    "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  private static final String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ParseDelimOperation.java#1 $";
  private static final String cvsTagName = "$Name$";

  IOperation m_iopLine;
  IOperation m_iopDelim;
  IOperation m_iopField = null;

  protected void _init(ArrayList al)
    throws  AustinException
  {
    m_iopLine = (IOperation) al.get(0);
    m_iopDelim = (IOperation) al.get(1);
    // Only a list of exactly three children turns on single-field mode. With any other count
    // m_iopField stays null and _invoke returns the full map.
    if (3 == al.size())
    {
      m_iopField = (IOperation) al.get(2);
    }
  }

  protected Object _invoke(HashMap hmContext) 
    throws AustinException
  {
    String sLine = (String) m_iopLine.invoke(hmContext);
    String sDelim = (String) m_iopDelim.invoke(hmContext);
    if (null != m_iopField)
    {
      // The field child must evaluate to an Integer, or this cast fails.
      int iField = ((Integer) m_iopField.invoke(hmContext)).intValue();
      return getField(sLine, sDelim, iField);
    }
    else
    {
      return getFields(sLine, sDelim);
    }
  }

  protected static String getField(String s, String sDelim, int jField)
  {
    // Map keys are strings, so the index is looked up as "" + jField. For "a:b:c" with ":" and 1
    // the result is "b". An index past the last field, or a null or empty line, gives null.
    return (String) getFields(s, sDelim).get("" + jField);
  }


  protected static HashMap getFields(String s, String sDelim)
  {
    HashMap hmFields = new HashMap();

    int iBegin = 0;
    int iEnd = 0;
    int iField = 0;
    // A null or empty line yields an empty map, not a single empty field.
    if ((null != s) && (s.length() > 0))
    {
      while (true)
      {
        // The delimiter is matched literally with indexOf, not as a pattern. An empty delimiter
        // counts as not found, so the whole line becomes field "0" and the loop cannot keep
        // matching at the same index.
        iEnd = (sDelim.length() > 0) ? s.indexOf(sDelim, iBegin) : -1;
        if (iEnd < 0)
        {
          hmFields.put("" + iField, s.substring(iBegin));
          break;
        }
        // Adjacent delimiters give empty fields, so "a::b" with ":" gives 0="a", 1="", 2="b". A
        // trailing delimiter adds a final empty field.
        hmFields.put("" + (iField++), s.substring(iBegin, iEnd));
        // Skips the full delimiter length, so multi-character delimiters work.
        iBegin = iEnd + sDelim.length();
      }
    }

    return hmFields;
  }

  // utility methods

  public static void main (String[] argv)
  {
    HashMap hmParameters = TestUtils.parseInputParameters(argv);

    if ((argv.length > 0) && ("--help".equals(argv[0])))
    {
      printUsage(0);
    }

    // Fields are not trimmed, so with this default input the spaces around each number stay in the
    // output.
    String s = StringUtils.checkString((String) hmParameters.get("string"), "@refdir: 1112: 4567 : 9876");
    String sDelim = StringUtils.checkString((String) hmParameters.get("delimiter"), ":");
    int jField = StringUtils.checkInt((String) hmParameters.get("field"), 4);

    System.out.println("\nINPUT");
    System.out.println("{" + s + "}");
    System.out.println("{" + sDelim + "}");
    System.out.println("{" + jField + "}");

    System.out.println("\nOUTPUT");
    System.out.println("{" + getField(s, sDelim, jField) + "}");
    System.out.println("{" + getFields(s, sDelim) + "}");
    System.exit(0);
  }

  public static void printUsage(int nReturnCode)
  {
    System.out.println
      ("Usage:\n\t" +
       "-string=aaa -delimiter=bbb -field=ccc\n\t" +
       "--help");
    // Always exits the JVM with the given code, so main stops after printing help.
    System.exit(nReturnCode);
  }
}
