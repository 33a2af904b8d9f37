package common.util;

import common.fastcollections.FastIntHashSet;
import common.fastcollections.FastIntIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Joins values into delimited strings, splits them again, builds CSV lines and SQL IN
 * expressions.
 */
public class DelimitedStringTools {

  /** most values one SQL IN list may hold; longer lists become several IN lists joined by OR */
  public static final int MAX_IN_EXPRESSION_SIZE = 1000;

  /**
   * Joins the elements (their toString) with sDelim; null or empty gives "".
   */
  public static String arrayListToDelim(Collection c, String sDelim) {
    if (null == c) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    for (Iterator it = c.iterator(); it.hasNext(); ) {
      // A null element is appended as the text "null".
      sb.append(it.next());
      if (it.hasNext()) {
        sb.append(sDelim);
      }
    }
    return sb.toString();
  }

  /**
   * Joins the elements from index iStart to index iStop, both included and clipped to the list;
   * a range past the end gives "".
   */
  public static String arrayListToDelim(ArrayList al, String sDelim, int iStart, int iStop) {
    StringBuffer sb = new StringBuffer();
    if (null == al) {
      return "";
    }
    // The range is clipped: iStart -3 becomes 0, and iStop 9 on a 4-element list becomes 3. An
    // empty list gives iLast -1, so nothing is appended.
    int iFirst = Math.max(iStart, 0);
    int iLast = Math.min(iStop, al.size() - 1);
    for (int i = iFirst; i <= iLast; i++) {
      if (i > iFirst) {
        sb.append(sDelim);
      }
      sb.append(al.get(i));
    }
    return sb.toString();
  }

  public static String arrayToDelim(String[] as, String sDelim) {
    if (null == as) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < as.length; i++) {
      if (i > 0) {
        sb.append(sDelim);
      }
      // A null element is written as "null", unlike buildCSV, which leaves the field empty.
      sb.append(as[i]);
    }
    return sb.toString();
  }

  public static String arrayToDelim(int[] ai, String sDelim) {
    if (null == ai) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < ai.length; i++) {
      if (i > 0) {
        sb.append(sDelim);
      }
      sb.append(ai[i]);
    }
    return sb.toString();
  }

  /**
   * Splits sData at each occurrence of sDelim (a literal string). Empty fields are kept, so
   * "a||b" gives "a", "", "b"; null or "" gives an empty list. Fields are not trimmed.
   */
  public static ArrayList delimStringToStringArrayList(String sData, String sDelim) {
    return new ArrayList(Arrays.asList(StringUtils.getFields(sData, sDelim)));
  }

  /**
   * The ints as a list of Strings.
   */
  public static ArrayList primitiveIntToStringList(int[] ai) {
    // A null array gives an empty list, never null.
    ArrayList al = new ArrayList(null == ai ? 0 : ai.length);
    for (int i = 0; null != ai && i < ai.length; i++) {
      al.add(String.valueOf(ai[i]));
    }
    return al;
  }

  /**
   * One CSV line of the values, comma separated. A value holding a comma, a double quote or a
   * line break is enclosed in double quotes, its quotes doubled (the form CSVParser reads back);
   * null is written as an empty field.
   */
  public static String buildCSV(String[] as) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; null != as && i < as.length; i++) {
      if (i > 0) {
        sb.append(',');
      }
      // A null value leaves an empty field: {"a", null, "b"} gives "a,,b".
      appendCSVField(sb, as[i]);
    }
    return sb.toString();
  }

  public static String buildCSV(Collection c) {
    StringBuffer sb = new StringBuffer();
    if (null == c) {
      return "";
    }
    boolean bFirst = true;
    for (Iterator it = c.iterator(); it.hasNext(); ) {
      if (!bFirst) {
        sb.append(',');
      }
      bFirst = false;
      Object o = it.next();
      appendCSVField(sb, null == o ? null : o.toString());
    }
    return sb.toString();
  }

  /**
   * Null and "" both give an empty field, so the two cannot be told apart when the line is read
   * back.
   */
  private static void appendCSVField(StringBuffer sb, String s) {
    if (null == s) {
      return;
    }
    // Plain values are written unquoted. x,y becomes "x,y" and a"b becomes "a""b".
    if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) {
      sb.append(s);
      return;
    }
    sb.append('"');
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"') {
        sb.append('"');
      }
      sb.append(c);
    }
    sb.append('"');
  }

  /**
   * Builds an SQL condition from sInExpression (such as "itm_id in") and a comma separated list
   * of values written as SQL literals (numbers, or strings already quoted). Values are split at
   * the commas outside single quotes; empty values are dropped. Up to MAX_IN_EXPRESSION_SIZE
   * values give "itm_id in (1,2,3)"; more give "(itm_id in (...) OR itm_id in (...))"; none give
   * "itm_id in (NULL)", which matches no row. bNegate wraps the condition in NOT (...).
   */
  public static String fixInStatementMaxExpression(String sInExpression, String sDelimitedValues, boolean bNegate) {
    ArrayList al = new ArrayList();
    if (null != sDelimitedValues) {
      boolean bInQuotes = false;
      int iStart = 0;
      // The loop goes one step past the end, and that step acts as a closing comma, so the last
      // value is added. The end also closes a value whose quote was never closed. Example:
      // 1,'a,b',3 gives 1, 'a,b' and 3. A doubled quote, as in 'it''s', flips the flag twice, so
      // the state stays correct.
      for (int i = 0; i <= sDelimitedValues.length(); i++) {
        char c = (i < sDelimitedValues.length()) ? sDelimitedValues.charAt(i) : ',';
        if (c == '\'') {
          bInQuotes = !bInQuotes;
        } else if (c == ',' && (!bInQuotes || i == sDelimitedValues.length())) {
          // Values are kept raw here; buildInExpression trims them and drops the empty ones.
          al.add(sDelimitedValues.substring(iStart, i));
          iStart = i + 1;
        }
      }
    }
    return buildInExpression(sInExpression, al, bNegate, false);
  }

  /**
   * Same as the String form, for a collection of values; with bQuote each value is written as a
   * quoted SQL string (quotes doubled), otherwise as it stands.
   */
  public static String fixInStatementMaxExpression(String sInExpression, Collection values, boolean bNegate, boolean bQuote) {
    ArrayList al = new ArrayList();
    if (null != values) {
      for (Iterator it = values.iterator(); it.hasNext(); ) {
        Object o = it.next();
        // Null elements are skipped rather than written as "null".
        if (null != o) {
          al.add(o.toString());
        }
      }
    }
    return buildInExpression(sInExpression, al, bNegate, bQuote);
  }

  public static String fixInStatementMaxExpression(String sInExpression, Collection values, boolean bNegate) {
    return fixInStatementMaxExpression(sInExpression, values, bNegate, false);
  }

  public static String fixInStatementMaxExpression(String sInExpression, int[] ai, boolean bNegate) {
    return buildInExpression(sInExpression, primitiveIntToStringList(ai), bNegate, false);
  }

  public static String fixInStatementMaxExpression(String sInExpression, FastIntHashSet set, boolean bNegate) {
    ArrayList al = new ArrayList();
    if (null != set) {
      for (FastIntIterator it = set.iterator(); it.hasNext(); ) {
        al.add(String.valueOf(it.next()));
      }
    }
    return buildInExpression(sInExpression, al, bNegate, false);
  }

  private static String buildInExpression(String sInExpression, List values, boolean bNegate, boolean bQuote) {
    ArrayList al = new ArrayList(values.size());
    for (int i = 0; i < values.size(); i++) {
      // Every caller passes Strings. A value that is blank after trimming is dropped: "1, ,2"
      // gives two values.
      String s = ((String) values.get(i)).trim();
      if (s.length() > 0) {
        // With quoting, O'Brien becomes 'O''Brien'.
        al.add(bQuote ? "'" + s.replaceAll("'", "''") + "'" : s);
      }
    }
    // The expression must end with the IN keyword, since " (" is appended right after it.
    String sExpr = sInExpression.trim();
    StringBuffer sb = new StringBuffer();
    if (al.isEmpty()) {
      sb.append(sExpr).append(" (NULL)");
    } else {
      // This is a ceiling division: 2500 values give 3 lists, and exactly 1000 give 1.
      int iLists = (al.size() + MAX_IN_EXPRESSION_SIZE - 1) / MAX_IN_EXPRESSION_SIZE;
      if (iLists > 1) {
        sb.append('(');
      }
      for (int i = 0; i < al.size(); i++) {
        // Each 1000th value opens a new list: values 0 to 999 fill the first, and value 1000
        // starts ") OR itm_id in (".
        if (i % MAX_IN_EXPRESSION_SIZE == 0) {
          if (i > 0) {
            sb.append(") OR ");
          }
          sb.append(sExpr).append(" (");
        } else {
          sb.append(',');
        }
        sb.append(al.get(i));
      }
      sb.append(')');
      // The outer parentheses are added only when lists are joined by OR, so a surrounding AND or
      // the NOT applies to the whole condition.
      if (iLists > 1) {
        sb.append(')');
      }
    }
    if (bNegate) {
      return "NOT (" + sb.toString() + ")";
    }
    return sb.toString();
  }
}
