/*
 * Fetches the response to an outgoing MQ message through TrigoMQ.getResponseToMsg. The four
 * arguments are read in order as the queue manager, the outgoing MQMessage, and queue and message
 * options as Strings. The helper's result is returned unchanged.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueueManager;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetResponseToMsgOperation extends COperation {
	protected IOperation m_iopQueueMgr=null;

	protected IOperation m_iopOutgoingMessage=null;

	protected IOperation m_iopQueueOptions=null;

	protected IOperation m_iopMessageOptions=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopQueueMgr= (IOperation) al.get(0);

		m_iopOutgoingMessage= (IOperation) al.get(1);

		m_iopQueueOptions= (IOperation) al.get(2);

		m_iopMessageOptions= (IOperation) al.get(3);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final MQQueueManager queueMgr = (MQQueueManager) ((m_iopQueueMgr != null)?m_iopQueueMgr.invoke(hmContext):null);
		// The outgoing message must be an MQMessage object, not its text; any other type fails the
		// cast with ClassCastException.
		final MQMessage outgoingMessage = (MQMessage) ((m_iopOutgoingMessage != null)?m_iopOutgoingMessage.invoke(hmContext):null);
		final String queueOptions = (String) ((m_iopQueueOptions != null)?m_iopQueueOptions.invoke(hmContext):null);
		final String messageOptions = (String) ((m_iopMessageOptions != null)?m_iopMessageOptions.invoke(hmContext):null);

		return TrigoMQ.getResponseToMsg(queueMgr,outgoingMessage,queueOptions,messageOptions);
	}
}
