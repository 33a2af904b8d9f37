/*
 * Returns what TrigoMQ.getTextFromMsg yields for a single MQMessage argument. The argument is
 * evaluated against the script context and cast to MQMessage, so any other type throws
 * ClassCastException first.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQMessage;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetTextFromMsgOperation extends COperation {
	protected IOperation m_iopMqMessage=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopMqMessage= (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final MQMessage mqMessage = (MQMessage) ((m_iopMqMessage != null)?m_iopMqMessage.invoke(hmContext):null);

		return TrigoMQ.getTextFromMsg(mqMessage);
	}
}
