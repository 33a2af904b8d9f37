package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * Resizes a string.
 * </p>
 */
public class GenResizeStringOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenResizeStringOperation() {
    m_iopSOrig=null;
    m_iopNFinalLength=null;
    m_iopSPadChar=null;
    m_iopBPadRight=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopSOrig=(IOperation)al.get(0);
    m_iopNFinalLength=(IOperation)al.get(1);
    m_iopSPadChar=(IOperation)al.get(2);
    // Exactly four parameters are expected; fewer fail here at parse time.
    m_iopBPadRight=(IOperation)al.get(3);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <p>
   * ResizeString($(var1), 5, 0, False)
   * <p>
   * </p>
   * @param hmContext    the context map for running the Script
   * @return    a <code>Object</code> which is a padded string.
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    String sOrig=(String)(m_iopSOrig!=null?m_iopSOrig.invoke(hmContext):null);
    Integer nFinalLength=(Integer)(m_iopNFinalLength!=null?m_iopNFinalLength.invoke(hmContext):null);
    String sPadChar=(String)(m_iopSPadChar!=null?m_iopSPadChar.invoke(hmContext):null);
    Boolean bPadRight=(Boolean)(m_iopBPadRight!=null?m_iopBPadRight.invoke(hmContext):null);
    // All four arguments are required: a null length, pad string or flag fails here, and an empty
    // pad string fails at charAt(0). Only the first character of the pad string is used.
    return StringUtils.padString(sOrig,nFinalLength.intValue(),sPadChar.charAt(0),bPadRight.booleanValue());
  }
  // Sub operations
  protected IOperation m_iopSOrig;
  protected IOperation m_iopNFinalLength;
  protected IOperation m_iopSPadChar;
  protected IOperation m_iopBPadRight;
}
