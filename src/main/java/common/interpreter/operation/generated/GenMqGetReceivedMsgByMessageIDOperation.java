/*
 * Reads one message, chosen by its message id, from a named queue on a given queue manager. Five
 * arguments are read in order: queue manager, queue name, message id, queue open options and
 * message get options, the last four as Strings. All are handed to
 * TrigoMQ.getReceivedMsgByMessageID, whose result is returned unchanged.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQQueueManager;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetReceivedMsgByMessageIDOperation extends COperation {
	protected IOperation m_iopQueueMgr=null;

	protected IOperation m_iopQueueName=null;

	protected IOperation m_iopMessageId=null;

	protected IOperation m_iopPassedInQueueOpenOptions=null;

	protected IOperation m_iopPassedInMessageGetOptions=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopQueueMgr= (IOperation) al.get(0);

		m_iopQueueName= (IOperation) al.get(1);

		m_iopMessageId= (IOperation) al.get(2);

		m_iopPassedInQueueOpenOptions= (IOperation) al.get(3);

		m_iopPassedInMessageGetOptions= (IOperation) al.get(4);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final MQQueueManager queueMgr = (MQQueueManager) ((m_iopQueueMgr != null)?m_iopQueueMgr.invoke(hmContext):null);
		final String queueName = (String) ((m_iopQueueName != null)?m_iopQueueName.invoke(hmContext):null);
		// The id is passed as a String, so it has to be in the text form the helper expects. The
		// option values are likewise passed as text and are not parsed here.
		final String messageId = (String) ((m_iopMessageId != null)?m_iopMessageId.invoke(hmContext):null);
		final String passedInQueueOpenOptions = (String) ((m_iopPassedInQueueOpenOptions != null)?m_iopPassedInQueueOpenOptions.invoke(hmContext):null);
		final String passedInMessageGetOptions = (String) ((m_iopPassedInMessageGetOptions != null)?m_iopPassedInMessageGetOptions.invoke(hmContext):null);

		return TrigoMQ.getReceivedMsgByMessageID(queueMgr,queueName,messageId,passedInQueueOpenOptions,passedInMessageGetOptions);
	}
}
