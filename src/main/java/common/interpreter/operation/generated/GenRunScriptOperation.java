package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p>
 * Runs an inner Script.
 * </p>
 * <p>
 * Running an inner script will spawn a new persistent context for the
 * script.
 * </p>
 */
public class GenRunScriptOperation extends COperation {
  /** 
   * <p>
   * Default constructor.
   * </p>
   */
  public GenRunScriptOperation() {
    m_iopSc=null;
    m_iopHm=null;
  }
  /** 
   * <p>
   * Initializes the Operation. Must be called prior to invoke.
   * </p>
   * @param al    parameter list data
   * @exception AustinException  will be thrown in case of a parse or tokenizer problem
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopSc=(IOperation)al.get(0);
    m_iopHm=(IOperation)al.get(1);
  }
  /** 
   * <p>
   * Invokes the Operation.
   * </p>
   * <p>
   * <code>
   * RunScript(<sc>, <hm>)
   * </code>
   * Will run a sub Script.
   * </p>
   * <p>
   * The parameter is:
   * <ul>
   * <li>
   * sc is the Script object (usually an inline java script function.)<br>
   * hm is a hashmap of context variables which you can use to initialize
   * the context of the subscript.
   * </li>
   * </ul>
   * </p>
   * @param hmContext    the context map for running the Script
   * @return    Always returns null.
   * @exception AustinException  will be thrown in case of a Script execution problem
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    // The database context of the caller is reused to run the inner script.
    AustinContext ctx=(AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    Script sc=(Script)(m_iopSc!=null?m_iopSc.invoke(hmContext):null);
    HashMap hm=(HashMap)(m_iopHm!=null?m_iopHm.invoke(hmContext):null);
    // A null Script from the sub operation is not checked and fails here; the hashmap is passed on
    // as given, even when it is null.
    sc.run(ctx,"InnerScript", hm);
    return null;
  }
  // Sub operations
  protected IOperation m_iopSc;
  protected IOperation m_iopHm;
}
