/*
 * Sends an IBM MQ text message to a named queue by evaluating five argument operations and handing
 * them to TrigoMQ.sendTextMsg, whose result is returned unchanged. _init binds the operations by
 * position and _invoke evaluates them in the same order against hmContext before the single helper
 * call.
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
 * Generated class GenMqSendTextMsgOperation extends COperation.
 *
 * This header is global for all operations
 * 
 * (USE: Send IBM MQ text message)
 * 		arg0 (m_iopQueueMgr)
 * 		arg1 (m_iopMsgText)
 * 		arg2 (m_iopQueueName)
 * 		arg3 (m_iopQueueOpenOptions)
 * 		arg4 (m_iopMessagePutOptions)
 */
public class GenMqSendTextMsgOperation extends COperation
{
	protected IOperation m_iopQueueMgr = null;
	protected IOperation m_iopMsgText = null;
	protected IOperation m_iopQueueName = null;
	protected IOperation m_iopQueueOpenOptions = null;
	protected IOperation m_iopMessagePutOptions = null;

	/**
	 * Needs at least five entries; positions fix meaning: queue manager, text, queue name, open
	 * options, put options.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopQueueMgr = (IOperation) al.get(0);
		m_iopMsgText = (IOperation) al.get(1);
		m_iopQueueName = (IOperation) al.get(2);
		m_iopQueueOpenOptions = (IOperation) al.get(3);
		m_iopMessagePutOptions = (IOperation) al.get(4);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		
AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

com.ibm.mq.MQQueueManager queueMgr = m_iopQueueMgr != null ? (com.ibm.mq.MQQueueManager) m_iopQueueMgr.invoke(hmContext) : null;
java.lang.String msgText = m_iopMsgText != null ? (String) m_iopMsgText.invoke(hmContext) : null;
// Names the destination queue; null when no argument operation was bound.
java.lang.String queueName = m_iopQueueName != null ? (String) m_iopQueueName.invoke(hmContext) : null;
java.lang.String queueOpenOptions = m_iopQueueOpenOptions != null ? (String) m_iopQueueOpenOptions.invoke(hmContext) : null;
java.lang.String messagePutOptions = m_iopMessagePutOptions != null ? (String) m_iopMessagePutOptions.invoke(hmContext) : null;

		// This five-argument call is a different overload from the six-argument sendTextMsg, which
		// also takes a reply queue name.
		return com.ibm.ccd.connectivity.mq.TrigoMQ.sendTextMsg(queueMgr,
	msgText,
	queueName,
	queueOpenOptions,
	messagePutOptions);
	}
	
}
