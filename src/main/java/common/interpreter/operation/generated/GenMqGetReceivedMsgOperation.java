/*
 * Receives a message from a named queue through TrigoMQ.getReceivedMsg. It takes a queue manager,
 * a queue name, and queue open and message get options as Strings, read in that order, and returns
 * the helper's result to the script as is.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQQueueManager;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetReceivedMsgOperation extends COperation {
	protected IOperation m_iopQueueMgr=null;

	protected IOperation m_iopQueueName=null;

	protected IOperation m_iopQueueOpenOptions=null;

	protected IOperation m_iopMessageGetOptions=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopQueueMgr= (IOperation) al.get(0);

		m_iopQueueName= (IOperation) al.get(1);

		m_iopQueueOpenOptions= (IOperation) al.get(2);

		m_iopMessageGetOptions= (IOperation) al.get(3);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final AustinContext ctx= (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		final MQQueueManager queueMgr = (MQQueueManager) ((m_iopQueueMgr != null)?m_iopQueueMgr.invoke(hmContext):null);
		final String queueName = (String) ((m_iopQueueName != null)?m_iopQueueName.invoke(hmContext):null);
		final String queueOpenOptions = (String) ((m_iopQueueOpenOptions != null)?m_iopQueueOpenOptions.invoke(hmContext):null);
		// The options are neither parsed nor defaulted here. A missing argument operation leaves
		// its value null, and that null reaches TrigoMQ.
		final String messageGetOptions = (String) ((m_iopMessageGetOptions != null)?m_iopMessageGetOptions.invoke(hmContext):null);

		return TrigoMQ.getReceivedMsg(queueMgr,	 queueName,  queueOpenOptions,  messageGetOptions);
	}
}
