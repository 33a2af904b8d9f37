package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * SaveCatalog saves a catalog to db.
 * </p>
 */
public class GenSaveCatalogOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenSaveCatalogOperation() {
    m_iopCtg=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopCtg=(IOperation)al.get(0);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <code>
   * SaveCatalog(Ctg)
   * </code>
   * Saves the Catalog. Will save only if Ctg is not null.
   * </p>
   * <p>
   * It uses the following parameters:
   * <ul>
   * <li>
   * Ctg is the ICatalog object.
   * </li>
   * </ul>
   * </p>
   * @param hmContext    the context map for running the Script
   * @return    a <code>Object</code> which will always be null.
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    AustinContext ctx=(AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    ICatalog ctg=(ICatalog)(m_iopCtg!=null?m_iopCtg.invoke(hmContext):null);
    // A null catalog is skipped silently and the operation still returns null.
    if(ctg!=null)
    {
      String this_function="Script::run::SaveCatalogOperation";
      // Begin and end bracket only the save so the performance log times it under this name; an
      // exception in toDB skips the end call.
      ctx.getPerfLog().beginIteration(this_function);
      // The same argument UPDATE is passed to toDB by the other save operations here.
      ctg.toDB(DatabaseActionEnum.UPDATE);
      ctx.getPerfLog().endIteration(this_function);
    }
    return null;
  }
  // Sub operations
  protected IOperation m_iopCtg;
}
