package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.jms.TrigoJMS;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.jms.Message;
import javax.jms.QueueSession;
import javax.naming.Context;

/**
 * This class is automatically generated.<br>
 * It wraps <strong>TrigoJMS.receiveJMSMsg</strong>.<br>
 * List of arguments:
 * <ul>
 * <li>qsession (javax.jms.QueueSession)</li>
 * <li>queueName (java.lang.String)</li>
 * <li>timeout (java.lang.Integer)</li>
 * <li>messageSelector (java.lang.String*)</li>
 * <li>messageToReceiveReplyFor (javax.jms.Message*)</li>
 * <li>ctx (javax.naming.Context*)</li>
 * </ul>
 * Output: java.lang.Object<br>
 * <p>
 * <strong>Do not edit directly this file!</strong>
 * </p>
 */

public class GenJmsReceiveMsgOperation extends COperation
{
  /** Interface implemented by argument qsession */
  protected IOperation m_iopQsession = null;
  /** Interface implemented by argument queueName */
  protected IOperation m_iopQueueName = null;
  /** Interface implemented by argument timeout */
  protected IOperation m_iopTimeout = null;
  /** Interface implemented by optional argument messageSelector */
  protected IOperation m_iopMessageSelector = null;
  /** Interface implemented by optional argument messageToReceiveReplyFor */
  protected IOperation m_iopMessageToReceiveReplyFor = null;
  /** Interface implemented by optional argument ctx */
  protected IOperation m_iopCtx = null;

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
    m_iopQueueName = (IOperation)al.get(1);
    m_iopTimeout = (IOperation)al.get(2);
    if (al.size()>3)
    {
      m_iopMessageSelector = (IOperation)al.get(3);
    }
    if (al.size()>4)
    {
      m_iopMessageToReceiveReplyFor = (IOperation)al.get(4);
    }
    if (al.size()>5)
    {
      m_iopCtx = (IOperation)al.get(5);
    }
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
    String queueName = (m_iopQueueName != null ? (String) m_iopQueueName.invoke(hmContext) : null);
    Integer timeout = (m_iopTimeout != null ? (Integer) m_iopTimeout.invoke(hmContext) : null);
    String messageSelector = (m_iopMessageSelector != null ? (String) m_iopMessageSelector.invoke(hmContext) : null);
    Message messageToReceiveReplyFor = (m_iopMessageToReceiveReplyFor != null ? (Message) m_iopMessageToReceiveReplyFor.invoke(hmContext) : null);
    Context ctx = (m_iopCtx != null ? (Context) m_iopCtx.invoke(hmContext) : null);

    // (2) Invoke.
    try
    {
      return TrigoJMS.receiveJMSMsg(qsession, queueName, messageSelector, messageToReceiveReplyFor, timeout.intValue(), ctx);
    }
    catch (Exception e)
    {
      throw new AustinException(e);
    }
  }
}
