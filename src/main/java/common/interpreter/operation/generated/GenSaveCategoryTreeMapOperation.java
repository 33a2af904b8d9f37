package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTreeMap;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * Operation 'SaveCategoryTreeMap'.
 * </p>
 * <p>
 * <p>
 * SaveCategoryTreeMap(Cm)
 * <p>
 * Evaluates the CategoryTreeMap, which is supplied as an object;
 * nothing is written to the database.
 * </p>
 * </p>
 */
public class GenSaveCategoryTreeMapOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenSaveCategoryTreeMapOperation() {
    m_iopCm=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopCm=(IOperation)al.get(0);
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
    // The map is only evaluated so its sub operation runs; nothing is saved and null is always
    // returned.
    ICategoryTreeMap cm=(ICategoryTreeMap)(m_iopCm!=null?m_iopCm.invoke(hmContext):null);
    return null;
  }
  // Sub operations
  protected IOperation m_iopCm;
}
