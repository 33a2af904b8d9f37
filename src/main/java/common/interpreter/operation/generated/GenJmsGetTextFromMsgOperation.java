package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.jms.TrigoJMS;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.jms.Message;

/**
 * This class is automatically generated.<br>
 * It wraps <strong>TrigoJMS.getTextFromMessage</strong>.<br>
 * List of arguments:
 * <ul>
 * <li>jmsMessage (javax.jms.Message)</li>
 * </ul>
 * Output: java.lang.Object<br>
 * <p>
 * <strong>Do not edit directly this file!</strong>
 * </p>
 */

public class GenJmsGetTextFromMsgOperation extends COperation
{
  /** Interface implemented by argument jmsMessage */
  protected IOperation m_iopJmsMessage = null;

  /**
   * Initialization.<br>
   * Fill in the members.
   * 
   * @param al ArrayList<IOperation> : list of arguments
   */
  protected void _init(ArrayList al) throws AustinException
  {
    //(1) Arguments mapping
    m_iopJmsMessage = (IOperation)al.get(0);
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
    Message jmsMessage = (m_iopJmsMessage != null ? (Message) m_iopJmsMessage.invoke(hmContext) : null);

    // (2) Invoke.
    try
    {
      return TrigoJMS.getTextFromMessage(jmsMessage);
    }
    catch (Exception e)
    {
      throw new AustinException(e);
    }
  }
}
