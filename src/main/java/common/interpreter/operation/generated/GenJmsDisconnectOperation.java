package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.jms.TrigoJMS;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.jms.QueueConnection;
import javax.jms.QueueSession;

/**
 * This class is automatically generated.<br>
 * It wraps <strong>TrigoJMS.closeConnection</strong>.<br>
 * List of arguments:
 * <ul>
 * <li>qsession (javax.jms.QueueSession)</li>
 * <li>qcon (javax.jms.QueueConnection)</li>
 * </ul>
 * Output: java.lang.Object<br>
 * <p>
 * <strong>Do not edit directly this file!</strong>
 * </p>
 */

public class GenJmsDisconnectOperation extends COperation
{
  /** Interface implemented by argument qsession */
  protected IOperation m_iopQsession = null;
  /** Interface implemented by argument qcon */
  protected IOperation m_iopQcon = null;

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
    m_iopQcon = (IOperation)al.get(1);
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
    QueueConnection qcon = (m_iopQcon != null ? (QueueConnection) m_iopQcon.invoke(hmContext) : null);

    // (2) Invoke.
    try
    {
      TrigoJMS.closeConnection(qsession, qcon);
      return null;
    }
    catch (Exception e)
    {
      throw new AustinException(e);
    }
  }
}
