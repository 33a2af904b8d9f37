package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.jms.TrigoJMS;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.jms.QueueSession;

/**
 * This class is automatically generated.<br>
 * It wraps <strong>TrigoJMS.getQueue</strong>.<br>
 * List of arguments:
 * <ul>
 * <li>qsession (javax.jms.QueueSession)</li>
 * <li>name (java.lang.String)</li>
 * </ul>
 * Output: java.lang.Object<br>
 * <p>
 * <strong>Do not edit directly this file!</strong>
 * </p>
 */

public class GenJmsGetQueueOperation extends COperation
{
  /** Interface implemented by argument qsession */
  protected IOperation m_iopQsession = null;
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
    m_iopQsession = (IOperation)al.get(0);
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
    QueueSession qsession = (m_iopQsession != null ? (QueueSession) m_iopQsession.invoke(hmContext) : null);
    String name = (m_iopName != null ? (String) m_iopName.invoke(hmContext) : null);

    // (2) Invoke.
    try
    {
      return TrigoJMS.getQueue(null, qsession, name);
    }
    catch (Exception e)
    {
      throw new AustinException(e);
    }
  }
}
