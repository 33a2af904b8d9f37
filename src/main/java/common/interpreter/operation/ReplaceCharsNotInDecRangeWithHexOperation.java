/*
 * Exposes a BitMapUtils routine as a script operation. Five child operations supply the string,
 * the start and end of a decimal range, an encoding name and a qualifier. _invoke evaluates them
 * in that order and passes them unchanged, with the script's context, to the utility. Whatever the
 * utility returns becomes the operation's result. None of the five values is defaulted or checked
 * here.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.BitMapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** Replaces characters outside a decimal range with their hex form.
 * <pre>
 * ReplaceCharsNotInDecRange(<string>,<decimalStartRange>,<decimalEndRange>,<stringEncoding>, <stringQualifier>)
 * </pre>
 */
public class ReplaceCharsNotInDecRangeWithHexOperation extends COperation
{
  public static final String copyright =
    "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ReplaceCharsNotInDecRangeWithHexOperation.java#1 $";
  private static final String cvsTagName = "$Name$";

  /**
   * String
   */
  protected IOperation m_iopStr;
  
 /**
   * Start of the decimal range
   */
  protected IOperation m_iopStartDecRange;
  
 /**
   * End of the decimal range
   */
  protected IOperation m_iopEndDecRange;
  
 /**
   * Encoding
   */
  protected IOperation m_iopEncoding;
  
  /** Qualifier */
  protected IOperation m_iopQualifier;
  
  /**
   * All five children are required. A list shorter than five makes the last get throw
   * IndexOutOfBoundsException.
   */
  protected void _init(ArrayList al)
    throws AustinException
  {
    m_iopStr = (IOperation) al.get(0);
    m_iopStartDecRange = (IOperation) al.get(1);
    m_iopEndDecRange = (IOperation) al.get(2);
    m_iopEncoding = (IOperation) al.get(3);
    m_iopQualifier = (IOperation) al.get(4);
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    // The context object is read from the script variables because the utility takes it as its
    // first argument.
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    String str = (String)m_iopStr.invoke(hmContext);
    // Both range bounds must evaluate to Integer objects. Another type fails the cast, and a null
    // fails on intValue with NullPointerException.
    int iStartDecRange = ((Integer) m_iopStartDecRange.invoke(hmContext)).intValue();
    int iEndDecRange = ((Integer) m_iopEndDecRange.invoke(hmContext)).intValue();
    // The encoding and qualifier are read as strings and forwarded as they are.
    String sEncoding = (String) m_iopEncoding.invoke(hmContext);
    String sQualifier = (String)m_iopQualifier.invoke(hmContext);

    return BitMapUtils.replaceCharsNotInDecRangeWithHex(ctx, str, iStartDecRange, iEndDecRange, sEncoding, sQualifier);
  }
}
