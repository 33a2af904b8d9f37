package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.jms.TrigoJMS;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.naming.Context;

/**
 * This class is automatically generated.<br>
 * It wraps <strong>TrigoJMS.getQueue</strong>.<br>
 * List of arguments:
 * <ul>
 * <li>ctx (javax.naming.Context)</li>
 * <li>name (java.lang.String)</li>
 * </ul>
 * Output: java.lang.Object<br>
 * <p>
 * <strong>Do not edit directly this file!</strong>
 * </p>
 */

public class GenJmsGetQueueByNameOperation extends COperation
{
  /** Interface implemented by argument ctx */
  protected IOperation m_iopCtx = null;
  /** Interface implemented by argument name */
  protected IOperation m_iopName = null;

  /**
   * Initialization.<br>
   * Fill in the members.
   * 
   * @param al ArrayList<IOperation> : list of arguments
   */
  protected void _init(ArrayList al) throws AustinException
  {
    //(1) Arguments mapping
    m_iopCtx = (IOperation)al.get(0);
    m_iopName = (IOperation)al.get(1);
  }

  /**
   * Invocation of the wrapped method.<br>
   * 
   * @param hmContext HashMap       : Context of interpretation.
   * @return
   * <ul>
   * <li>Object : result of operation.
   * </ul>
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // (1) Give to each argument the parameter expected by the wrapped method
    Context ctx = (m_iopCtx != null ? (Context) m_iopCtx.invoke(hmContext) : null);
    String name = (m_iopName != null ? (String) m_iopName.invoke(hmContext) : null);

    // (2) Invoke.
    try
    {
      return TrigoJMS.getQueue(ctx, null, name);
    }
    catch (Exception e)
    {
      throw new AustinException(e);
    }
  }
}
