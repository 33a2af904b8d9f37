/*
 * Works on message text rather than an MQMessage. One String argument is evaluated and passed to
 * TrigoMQ.getXMLMessageContent, and that result is returned to the script; a non-String argument
 * fails the cast.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.mq.TrigoMQ;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetXMLMessageContentOperation extends COperation {
	protected IOperation m_iopMqMessageText=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopMqMessageText= (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final String mqMessageText = (String) ((m_iopMqMessageText != null)?m_iopMqMessageText.invoke(hmContext):null);

		return TrigoMQ.getXMLMessageContent(mqMessageText);
	}
}
