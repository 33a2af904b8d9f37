/*
 * Closes an MQ queue manager connection from a script. It evaluates the single argument and hands
 * it to TrigoMQ.mqDisconnect, then returns null, so nothing from the disconnect comes back to the
 * script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQQueueManager;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqDisconnectOperation extends COperation {
	protected IOperation m_iopQueueMgr=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopQueueMgr= (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final MQQueueManager queueMgr = (MQQueueManager) ((m_iopQueueMgr != null)?m_iopQueueMgr.invoke(hmContext):null);

		TrigoMQ.mqDisconnect(queueMgr);

		return null;
	}
}
