/*
 * Cuts a fixed-width slice out of a line. Three child operations supply the line, the begin offset
 * and the end offset, and all three are required by _init.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseFixedWidthOperation extends COperation
{
  public static final String copyright =
    "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  private static final String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ParseFixedWidthOperation.java#1 $";
  private static final String cvsTagName = "$Name$";

  IOperation m_iopLine;
  IOperation m_iopBegin;
  IOperation m_iopEnd;

  protected void _init(ArrayList al)
    throws  AustinException
  {
    m_iopLine = (IOperation) al.get(0);
    m_iopBegin = (IOperation) al.get(1);
    m_iopEnd = (IOperation) al.get(2);
  }

  protected Object _invoke(HashMap hmContext) 
    throws AustinException
  {
    String sLine = (String) m_iopLine.invoke(hmContext);
    int iBegin = ((Integer) m_iopBegin.invoke(hmContext)).intValue();
    int iEnd = ((Integer) m_iopEnd.invoke(hmContext)).intValue();

    // Begin is inclusive and end is exclusive, so "ABCDEF" with 1 and 4 gives "BCD". Offsets
    // outside 0..length, or a begin past the end, throw StringIndexOutOfBoundsException. A null
    // line throws NullPointerException.
    return sLine.substring(iBegin, iEnd);
  }
}
