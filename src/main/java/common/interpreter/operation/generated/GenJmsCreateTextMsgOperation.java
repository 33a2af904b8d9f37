package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.jms.TrigoJMS;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.jms.QueueSession;

/**
  GEN
  {
      METH_NAME "jms_create_text_msg",
      METH_PARAM (METH_PARAM_NAME "qsession", METH_PARAM_TYPE "QueueSession", METH_PARAM_MAND true),
      METH_PARAM (METH_PARAM_NAME "msgText", METH_PARAM_TYPE "String", METH_PARAM_MAND true),
      METH_RETURN_TYPE "Object",
      METH_BODY
      "	try {",
      "		return TrigoJMS.createTextMessage(qsession, msgText);",
      "	} catch (Exception e) {",
      "		throw new AustinException(e);",
      "	}",
      METH_CLASS "com.ibm.ccd.connectivity.jms.TrigoJMS",
      METH_DESC "Create a new text JMS message having the passed text using the passed session. Return a reference to the new TextMessage generated"
  }
*/
public class GenJmsCreateTextMsgOperation extends COperation {
    /**
     * Operations for the queue session and the message text, in argument order.
     */
    protected IOperation m_iopQsession = null;
    protected IOperation m_iopMsgText = null;

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // Extract all operations.
        m_iopQsession = (IOperation) al.get(0);
        // Both arguments are mandatory, so index 1 is read without a size check.
        m_iopMsgText = (IOperation) al.get(1);
    }

    /* (non-Javadoc)
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        QueueSession qsession;
        String msgText;
        qsession = (m_iopQsession != null) ? (QueueSession) m_iopQsession.invoke(hmContext) : null;
        msgText = (m_iopMsgText != null) ? (String) m_iopMsgText.invoke(hmContext) : null;
        try {
            // A null session or text is passed straight through to TrigoJMS.
            return TrigoJMS.createTextMessage(qsession, msgText);
        }
        catch (Exception e) {
            // Any failure creating the message, including JMS errors, reaches the script as an
            // AustinException.
            throw new AustinException(e);
        }
    }
}
