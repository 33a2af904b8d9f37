package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.jms.TrigoJMS;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is automatically generated.<br>
 * It wraps <strong>TrigoJMS.getInitialContext</strong>.<br>
 * List of arguments:
 * <ul>
 * <li>url (java.lang.String)</li>
 * <li>jndiFactory (java.lang.String)</li>
 * </ul>
 * Output: java.lang.Object<br>
 * <p>
 * <strong>Do not edit directly this file!</strong>
 * </p>
 */

public class GenJmsGetContextOperation extends COperation
{
  /** Interface implemented by argument url */
  protected IOperation m_iopUrl = null;
  /** Interface implemented by argument jndiFactory */
  protected IOperation m_iopJndiFactory = null;

  /**
   * Initialization.<br>
   * Fill in the members.
   * 
   * @param al ArrayList<IOperation> : list of arguments
   */
  protected void _init(ArrayList al) throws AustinException
  {
    //(1) Arguments mapping
    m_iopUrl = (IOperation)al.get(0);
    m_iopJndiFactory = (IOperation)al.get(1);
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
    String url = (m_iopUrl != null ? (String) m_iopUrl.invoke(hmContext) : null);
    String jndiFactory = (m_iopJndiFactory != null ? (String) m_iopJndiFactory.invoke(hmContext) : null);

    // (2) Invoke.
    try
    {
      return TrigoJMS.getInitialContext(url, jndiFactory);
    }
    catch (Exception e)
    {
      throw new AustinException(e);
    }
  }
}
