/*
 * Sends an IBM MQ text message that names a reply queue, by evaluating six argument operations and
 * passing them to the six-argument TrigoMQ.sendTextMsg overload. _init binds the operations by
 * position; _invoke evaluates them in that order against hmContext and returns the helper's result
 * unchanged.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generated class GenMqSendTextMsgWithReplyOperation extends COperation.
 *
 * This header is global for all operations
 * 
 * (USE: Send IBM MQ text message)
 * 		arg0 (m_iopQueueMgr)
 * 		arg1 (m_iopMsgText)
 * 		arg2 (m_iopQueueName)
 * 		arg3 (m_iopReplyQueueName)
 * 		arg4 (m_iopQueueOpenOptions)
 * 		arg5 (m_iopMessagePutOptions)
 */
public class GenMqSendTextMsgWithReplyOperation extends COperation
{
	protected IOperation m_iopQueueMgr = null;
	protected IOperation m_iopMsgText = null;
	protected IOperation m_iopQueueName = null;
	/**
	 * Argument 3 holds the reply queue name; inserting it here moves the two option arguments to
	 * positions 4 and 5.
	 */
	protected IOperation m_iopReplyQueueName = null;
	protected IOperation m_iopQueueOpenOptions = null;
	protected IOperation m_iopMessagePutOptions = null;

	/**
	 * Needs at least six entries; a list shaped for the five-argument send operation fails on
	 * al.get(5) and would also misread its options.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopQueueMgr = (IOperation) al.get(0);
		m_iopMsgText = (IOperation) al.get(1);
		m_iopQueueName = (IOperation) al.get(2);
		m_iopReplyQueueName = (IOperation) al.get(3);
		m_iopQueueOpenOptions = (IOperation) al.get(4);
		m_iopMessagePutOptions = (IOperation) al.get(5);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

com.ibm.mq.MQQueueManager queueMgr = m_iopQueueMgr != null ? (com.ibm.mq.MQQueueManager) m_iopQueueMgr.invoke(hmContext) : null;
java.lang.String msgText = m_iopMsgText != null ? (String) m_iopMsgText.invoke(hmContext) : null;
java.lang.String queueName = m_iopQueueName != null ? (String) m_iopQueueName.invoke(hmContext) : null;
// Placed between the destination queue name and the open options; the helper receives it in that
// position.
java.lang.String replyQueueName = m_iopReplyQueueName != null ? (String) m_iopReplyQueueName.invoke(hmContext) : null;
java.lang.String queueOpenOptions = m_iopQueueOpenOptions != null ? (String) m_iopQueueOpenOptions.invoke(hmContext) : null;
java.lang.String messagePutOptions = m_iopMessagePutOptions != null ? (String) m_iopMessagePutOptions.invoke(hmContext) : null;

		// The argument count selects the overload that takes the reply queue name, as opposed to
		// the five-argument send.
		return com.ibm.ccd.connectivity.mq.TrigoMQ.sendTextMsg(queueMgr,
	msgText,
	queueName,
	replyQueueName,
	queueOpenOptions,
	messagePutOptions);
	}
	
}
