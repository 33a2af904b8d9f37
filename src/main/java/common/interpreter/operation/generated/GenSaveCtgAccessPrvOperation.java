package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICtgAccessPrv;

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
 * Operation 'SaveCtgAccessPrv'.
 * </p>
 * <p>
 * <p>
 * SaveCtgAccessPrv(<cap>)
 * <p>
 * saves a Ctg Access Privilege
 * </p>
 * </p>
 */
public class GenSaveCtgAccessPrvOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenSaveCtgAccessPrvOperation() {
    m_iopCap=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopCap=(IOperation)al.get(0);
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
   * @return    a <code>Object</code> containing a boolean value, whether or not the save was invoked successfully
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx=(AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    ICtgAccessPrv cap=(ICtgAccessPrv)(m_iopCap!=null?m_iopCap.invoke(hmContext):null);
    try
    {
      // A null cap throws inside the try, so it is caught and reported as false instead of
      // propagating.
      return (new Boolean(cap.toDB(DatabaseActionEnum.UPDATE)));
    }
    catch(Exception e)
    {
      // Any exception from the save is logged and turned into false, so script execution
      // continues.
      Logger.getLogger("GenSaveCtgAccessPrv").error("Exception caught",e);
      return (new Boolean(false));
    }
  }
  // Sub operations
  protected IOperation m_iopCap;
}
