/*
 * Reads a value at a sub-path below the XML root node kept in the script context. A single child
 * operation supplies that sub-path as a string.
 */
package common.interpreter.operation;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.AustinNode;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseXMLNodeOperation extends COperation
{
  public static final String copyright =
    "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ParseXMLNodeOperation.java#1 $";
  private static final String cvsTagName = "$Name$";

  protected IOperation m_iopXMLSubPath = null;

  protected void _init(ArrayList al)
    throws AustinException
  {
    m_iopXMLSubPath = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    String sXMLSubPath = (String) m_iopXMLSubPath.invoke(hmContext);
    String sValue = null;

    // The root node is the context variable under the XML root key, so the script must have stored
    // it before this runs, or the lookup below has no node.
    AustinNode node = (AustinNode)getVariable(hmContext, ScriptContextEnum.XML_ROOT_ENUM.db);
    sValue = node.getValue(sXMLSubPath, false);

    // The looked-up value goes through checkString with an empty default, so callers are meant to
    // get a string rather than null.
    return StringUtils.checkString(sValue, "");
  }

}
