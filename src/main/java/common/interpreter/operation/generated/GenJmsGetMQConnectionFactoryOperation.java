package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.jms.TrigoJMS;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is automatically generated.<br>
 * It wraps <strong>TrigoJMS.getMQConnectionFactory</strong>.<br>
 * List of arguments:
 * <ul>
 * <li>mqQueueManager (java.lang.String)</li>
 * <li>mqHostname (java.lang.String)</li>
 * <li>mqChannel (java.lang.String)</li>
 * <li>mqPort (java.lang.Integer)</li>
 * </ul>
 * Output: java.lang.Object<br>
 * <p>
 * <strong>Do not edit directly this file!</strong>
 * </p>
 */

public class GenJmsGetMQConnectionFactoryOperation extends COperation
{
  /** Interface implemented by argument mqQueueManager */
  protected IOperation m_iopMqQueueManager = null;
  /** Interface implemented by argument mqHostname */
  protected IOperation m_iopMqHostname = null;
  /** Interface implemented by argument mqChannel */
  protected IOperation m_iopMqChannel = null;
  /** Interface implemented by argument mqPort */
  protected IOperation m_iopMqPort = null;

  /**
   * Initialization.<br>
   * Fill in the members.
   * 
   * @param al ArrayList<IOperation> : list of arguments
   */
  protected void _init(ArrayList al) throws AustinException
  {
    //(1) Arguments mapping
    m_iopMqQueueManager = (IOperation)al.get(0);
    m_iopMqHostname = (IOperation)al.get(1);
    m_iopMqChannel = (IOperation)al.get(2);
    m_iopMqPort = (IOperation)al.get(3);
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
    String mqQueueManager = (m_iopMqQueueManager != null ? (String) m_iopMqQueueManager.invoke(hmContext) : null);
    String mqHostname = (m_iopMqHostname != null ? (String) m_iopMqHostname.invoke(hmContext) : null);
    String mqChannel = (m_iopMqChannel != null ? (String) m_iopMqChannel.invoke(hmContext) : null);
    Integer mqPort = (m_iopMqPort != null ? (Integer) m_iopMqPort.invoke(hmContext) : null);

    // (2) Invoke.
    try
    {
      return TrigoJMS.getMQConnectionFactory(mqQueueManager, mqHostname, mqChannel, mqPort);
    }
    catch (Exception e)
    {
      throw new AustinException(e);
    }
  }
}
