/*
 * Bridges a script call that sends an IBM MQ reply carrying a status to
 * TrigoMQ.sendMQReplyWithStatus. _init binds six argument operations by position and _invoke
 * evaluates them against the shared context map in order, passing the cast results straight to the
 * helper and returning whatever it returns. A null argument slot becomes a null argument.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated class GenMqSendReplyWithStatusOperation extends COperation.
 *
 * This header is global for all operations
 * 
 * (USE: Send IBM MQ reply with Status)
 * 		arg0 (m_iopQueueMgr)
 * 		arg1 (m_iopReceivedMsg)
 * 		arg2 (m_iopMsgText)
 * 		arg3 (m_iopStatus)
 * 		arg4 (m_iopPassedInQueueOpenOptions)
 * 		arg5 (m_iopPassedInMessagePutOptions)
 */
public class GenMqSendReplyWithStatusOperation extends COperation
{
	protected IOperation m_iopQueueMgr = null;
	protected IOperation m_iopReceivedMsg = null;
	protected IOperation m_iopMsgText = null;
	/**
	 * Status is argument 3, placed between the message text and the options, which pushes the
	 * queue-open and message-put options to positions 4 and 5.
	 */
	protected IOperation m_iopStatus = null;
	protected IOperation m_iopPassedInQueueOpenOptions = null;
	protected IOperation m_iopPassedInMessagePutOptions = null;

	/**
	 * Needs at least six entries; with five, al.get(5) throws IndexOutOfBoundsException even
	 * though the other fields were already assigned.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopQueueMgr = (IOperation) al.get(0);
		m_iopReceivedMsg = (IOperation) al.get(1);
		m_iopMsgText = (IOperation) al.get(2);
		m_iopStatus = (IOperation) al.get(3);
		m_iopPassedInQueueOpenOptions = (IOperation) al.get(4);
		m_iopPassedInMessagePutOptions = (IOperation) al.get(5);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
// Arguments are evaluated left to right from 0 to 5, so any side effects of the argument
// operations happen in that order.
com.ibm.mq.MQQueueManager queueMgr = m_iopQueueMgr != null ? (com.ibm.mq.MQQueueManager) m_iopQueueMgr.invoke(hmContext) : null;
com.ibm.mq.MQMessage receivedMsg = m_iopReceivedMsg != null ? (com.ibm.mq.MQMessage) m_iopReceivedMsg.invoke(hmContext) : null;
java.lang.String msgText = m_iopMsgText != null ? (String) m_iopMsgText.invoke(hmContext) : null;
java.lang.String status = m_iopStatus != null ? (String) m_iopStatus.invoke(hmContext) : null;
java.lang.String passedInQueueOpenOptions = m_iopPassedInQueueOpenOptions != null ? (String) m_iopPassedInQueueOpenOptions.invoke(hmContext) : null;
java.lang.String passedInMessagePutOptions = m_iopPassedInMessagePutOptions != null ? (String) m_iopPassedInMessagePutOptions.invoke(hmContext) : null;

		return com.ibm.ccd.connectivity.mq.TrigoMQ.sendMQReplyWithStatus(queueMgr,
	receivedMsg,
	msgText,
	status,
	passedInQueueOpenOptions,
	passedInMessagePutOptions);
	}
	
}
