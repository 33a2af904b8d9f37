package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICtgView;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * Operation 'SaveCtgView'.
 * </p>
 * <p>
 * <p>
 * SaveCtgView(<ctgview>)
 * <p>
 * saves a Ctg View
 * </p>
 * </p>
 */
public class GenSaveCtgViewOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenSaveCtgViewOperation() {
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
   * @return    a <code>Object</code> containing a boolean value, whether or not the save was successful
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx=(AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    ICtgView ctgView=(ICtgView)(m_iopCtgView!=null?m_iopCtgView.invoke(hmContext):null);

    try
    {
      // A null view throws inside the try and is reported as false, together with any failure
      // during the save.
      return (new Boolean(ctgView.toDB(DatabaseActionEnum.UPDATE)));
    }
    catch(Exception e)
    {
      System.out.println("savectgview Exception thrown->"+e);
      Logger.getLogger("GenSaveCtgView").error("Exception caught",e);
      return (new Boolean(false));
    }
    
  }
  // Sub operations
  protected IOperation m_iopCtgView;
}
