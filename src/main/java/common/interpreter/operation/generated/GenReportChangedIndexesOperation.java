package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.SystemDB;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * Returns a list of indexes that have changed definitions.
 * </p>
 */
public class GenReportChangedIndexesOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenReportChangedIndexesOperation() {
    m_iopSystemDBObj=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    // Only the first parameter is read; invoke depends on init having run first.
    m_iopSystemDBObj=(IOperation)al.get(0);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <code>
   * ReportChangedIndexes(Me.systemDBObj)
   * </code>
   * Will read the index table and will report those indexes that have
   * changed values when compared to the actual state of the database.
   * </p>
   * <p>
   * Its parameters are:
   * <ul>
   * <li>
   * systemDBObj is the context's SystemDB Object.
   * </li>
   * </ul>
   * </p>
   * @param hmContext    the context map for running the Script
   * @return    a <code>Object</code> which is the result of the operation.
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    SystemDB systemDBObj=(SystemDB)(m_iopSystemDBObj!=null?m_iopSystemDBObj.invoke(hmContext):null);
    // A null SystemDB from the sub operation is not checked and fails here; the result is returned
    // unchanged from SystemDB.
    return systemDBObj.reportChangedIndexes();
  }
  // Sub operations
  protected IOperation m_iopSystemDBObj;
}
