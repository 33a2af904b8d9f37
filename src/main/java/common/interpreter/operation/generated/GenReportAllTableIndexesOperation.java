package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.SystemDB;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * Reports on all tables in the index record.
 * </p>
 */
public class GenReportAllTableIndexesOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenReportAllTableIndexesOperation() {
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
    // Only the first parameter is read; the constructor leaves the field null until this runs.
    m_iopSystemDBObj=(IOperation)al.get(0);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <code>
   * ReportAllTableIndexes(Me.systemDBObj)
   * </code>
   * Will report all table indexes.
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
    // A null SystemDB from the sub operation is not checked and fails here; the report is returned
    // exactly as SystemDB produces it.
    return systemDBObj.reportAllTableIndexes();
  }
  // Sub operations
  protected IOperation m_iopSystemDBObj;
}
