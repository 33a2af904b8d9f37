package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.enum_.gen.DatabaseActionEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * SaveColArea saves a colArea to database.
 * </p>
 */
public class GenSaveColAreaOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenSaveColAreaOperation() {
    m_iopColArea=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopColArea=(IOperation)al.get(0);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <code>
   * SaveColArea(colArea)
   * </code>
   * will save the collaboration area.
   * </p>
   * <p>
   * Its parameter is:
   * <ul>
   * <li>
   * colArea is a collaboration area object.
   * </li>
   * </ul>
   * </p>
   * @param hmContext    the context map for running the Script
   * @return    a <code>Object</code> which will always be null
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    ICollaborationArea colArea=(ICollaborationArea)(m_iopColArea!=null?m_iopColArea.invoke(hmContext):null);
    // A null collaboration area is not checked and fails here; this operation has no null guard.
    colArea.toDB(DatabaseActionEnum.UPDATE);
    return null;
  }
  // Sub operations
  protected IOperation m_iopColArea;
}
