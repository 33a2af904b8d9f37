/*
 * Runs a precompiled regexp RE object against a string and returns its paren groups in a map keyed
 * "0", "1" and so on. Child operations supply the expression, which must already be an RE, and the
 * subject string.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.regexp.RE;

public class REMatchOperation extends COperation
{
  public static final String copyright =
    "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/REMatchOperation.java#1 $";
  private static final String cvsTagName = "$Name$";

  IOperation m_iopRE = null;
  IOperation m_iopString = null;

  protected void _init(ArrayList al)
    throws AustinException
  {
    m_iopRE = (IOperation) al.get(0);
    m_iopString = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    HashMap hmRes = null;
    RE re = (RE) m_iopRE.invoke(hmContext);
    String s = (String) m_iopString.invoke(hmContext);

    re.match(s);
    int iCount = re.getParenCount();
    // When the paren count is zero the result is null, not an empty map.
    if (iCount != 0)
    {
      hmRes = new HashMap(iCount * 2);
      for (int i = 0; i < iCount; i++)
      {
        // In this regexp library paren 0 is the whole match, so key "0" holds the matched text and
        // the higher keys hold the groups, up to count minus one.
        hmRes.put("" + i, re.getParen(i));
      }
    }

    return hmRes;
  }
}
