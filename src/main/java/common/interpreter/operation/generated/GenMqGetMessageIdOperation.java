/*
 * Evaluates one argument as an MQMessage and returns its message id in the hexadecimal form built
 * by TrigoMQ.getMessageIdAsHex. A result of another type fails the cast with ClassCastException.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQMessage;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetMessageIdOperation extends COperation {
	protected IOperation m_iopMessage=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopMessage= (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final MQMessage message = (MQMessage) ((m_iopMessage != null)?m_iopMessage.invoke(hmContext):null);

		return TrigoMQ.getMessageIdAsHex(message);
	}
}
