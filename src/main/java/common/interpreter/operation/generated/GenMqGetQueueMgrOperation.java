/*
 * Opens or looks up an MQ queue manager from connection details supplied by a script. The four
 * arguments are read in order as host name, port, channel and queue manager name, all as Strings.
 * They are passed unchanged to TrigoMQ.mqGetQueueMgr, whose result is returned.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.mq.TrigoMQ;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMqGetQueueMgrOperation extends COperation {
	protected IOperation m_iopHostname=null;

	protected IOperation m_iopPort=null;

	protected IOperation m_iopChannel=null;

	protected IOperation m_iopQueueMgrName=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopHostname= (IOperation) al.get(0);

		m_iopPort= (IOperation) al.get(1);

		m_iopChannel= (IOperation) al.get(2);

		m_iopQueueMgrName= (IOperation) al.get(3);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final String hostname = (String) ((m_iopHostname != null)?m_iopHostname.invoke(hmContext):null);
		// The port is cast to String, so a script that passes it as a number gets a
		// ClassCastException here rather than a conversion.
		final String port = (String) ((m_iopPort != null)?m_iopPort.invoke(hmContext):null);
		final String channel = (String) ((m_iopChannel != null)?m_iopChannel.invoke(hmContext):null);
		final String queueMgrName = (String) ((m_iopQueueMgrName != null)?m_iopQueueMgrName.invoke(hmContext):null);

		return TrigoMQ.mqGetQueueMgr(hostname,  port , channel,  queueMgrName );
	}
}
