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
 * It wraps <strong>TrigoJMS.getConnectionFactory</strong>.<br>
 * List of arguments:
 * <ul>
 * <li>context (javax.naming.Context)</li>
 * <li>jmsFactory (java.lang.String)</li>
 * </ul>
 * Output: java.lang.Object<br>
 * <p>
 * <strong>Do not edit directly this file!</strong>
 * </p>
 */

public class GenJmsGetConnectionFactoryOperation extends COperation
{
  /** Interface implemented by argument context */
  protected IOperation m_iopContext = null;
  /** Interface implemented by argument jmsFactory */
  protected IOperation m_iopJmsFactory = null;

  /**
   * Initialization.<br>
   * Fill in the members.
   * 
   * @param al ArrayList<IOperation> : list of arguments
   */
  protected void _init(ArrayList al) throws AustinException
  {
    //(1) Arguments mapping
    m_iopContext = (IOperation)al.get(0);
    m_iopJmsFactory = (IOperation)al.get(1);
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
    Context context = (m_iopContext != null ? (Context) m_iopContext.invoke(hmContext) : null);
    String jmsFactory = (m_iopJmsFactory != null ? (String) m_iopJmsFactory.invoke(hmContext) : null);

    // (2) Invoke.
    try
    {
      return TrigoJMS.getConnectionFactory(context, jmsFactory);
    }
    catch (Exception e)
    {
      throw new AustinException(e);
    }
  }
}
