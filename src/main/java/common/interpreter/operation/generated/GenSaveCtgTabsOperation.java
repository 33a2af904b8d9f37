package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICtgView;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * Operation 'SaveCtgTabs'.
 * </p>
 * <p>
 * <p>
 * SaveCtgTabs(<ctgview>)
 * <p>
 * saves a Ctg View Tabs
 * </p>
 * </p>
 */
public class GenSaveCtgTabsOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenSaveCtgTabsOperation() {
    m_iopCtgView=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopCtgView=(IOperation)al.get(0);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <p>
   * See the syntax description on the class.
   * </p>
   * @param hmContext    the context map for running the Script
   * @return    a <code>Object</code> which will always be null
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    ICtgView ctgView=(ICtgView)(m_iopCtgView!=null?m_iopCtgView.invoke(hmContext):null);

    try
    {
      // A null view is skipped; any exception from the save is logged and swallowed, so the caller
      // always gets null and cannot tell whether the save failed.
      if(ctgView!=null)
      ctgView.tabsToDB();
    }
    catch(Exception e)
    {
      System.out.println("savectgtabs Exception thrown->"+e);
      Logger.getLogger("GenSaveCtgTabs").error("Exception caught",e);
    }
    return null;
  }
  // Sub operations
  protected IOperation m_iopCtgView;
}
