/*
 * Bridges a script call that sends an IBM MQ reply to the static helper TrigoMQ.sendMQReply. _init
 * binds five argument operations by position, and _invoke evaluates each one against the same
 * context map, casts the results and hands them to the helper in that order. The helper's return
 * value becomes the operation's result unchanged. An argument slot holding null is passed on as a
 * null argument rather than raising an error here.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated class GenMqSendReplyOperation extends COperation.
 *
 * This header is global for all operations
 * 
 * (USE: Send IBM MQ reply)
 * 		arg0 (m_iopQueueMgr)
 * 		arg1 (m_iopReceivedMsg)
 * 		arg2 (m_iopMsgText)
 * 		arg3 (m_iopPassedInQueueOpenOptions)
 * 		arg4 (m_iopPassedInMessagePutOptions)
 */
public class GenMqSendReplyOperation extends COperation
{
	/**
	 * Evaluates to the MQQueueManager the reply goes through; the following four fields match
	 * argument positions 1 to 4 in the same order.
	 */
	protected IOperation m_iopQueueMgr = null;
	protected IOperation m_iopReceivedMsg = null;
	protected IOperation m_iopMsgText = null;
	protected IOperation m_iopPassedInQueueOpenOptions = null;
	protected IOperation m_iopPassedInMessagePutOptions = null;

	/**
	 * Needs at least five entries in al; a shorter list makes al.get throw
	 * IndexOutOfBoundsException, and a non-IOperation entry fails the cast.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopQueueMgr = (IOperation) al.get(0);
		m_iopReceivedMsg = (IOperation) al.get(1);
		m_iopMsgText = (IOperation) al.get(2);
		m_iopPassedInQueueOpenOptions = (IOperation) al.get(3);
		m_iopPassedInMessagePutOptions = (IOperation) al.get(4);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
// Each result is cast to the type the helper expects, so an argument operation that evaluates to
// another type throws ClassCastException here, before any MQ call is made.
com.ibm.mq.MQQueueManager queueMgr = m_iopQueueMgr != null ? (com.ibm.mq.MQQueueManager) m_iopQueueMgr.invoke(hmContext) : null;
com.ibm.mq.MQMessage receivedMsg = m_iopReceivedMsg != null ? (com.ibm.mq.MQMessage) m_iopReceivedMsg.invoke(hmContext) : null;
java.lang.String msgText = m_iopMsgText != null ? (String) m_iopMsgText.invoke(hmContext) : null;
java.lang.String passedInQueueOpenOptions = m_iopPassedInQueueOpenOptions != null ? (String) m_iopPassedInQueueOpenOptions.invoke(hmContext) : null;
java.lang.String passedInMessagePutOptions = m_iopPassedInMessagePutOptions != null ? (String) m_iopPassedInMessagePutOptions.invoke(hmContext) : null;

		return com.ibm.ccd.connectivity.mq.TrigoMQ.sendMQReply(queueMgr,
	receivedMsg,
	msgText,
	passedInQueueOpenOptions,
	passedInMessagePutOptions);
	}
	
}
