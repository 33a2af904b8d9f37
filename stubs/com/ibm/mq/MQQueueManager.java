// Stand-in for the message-queue client library's com.ibm.mq.MQQueueManager: a connection to a
// queue manager, here an ActiveMQ broker (activemq-client) at the host and port set in
// MQEnvironment. The queue-manager name is kept as given (senders put it as the reply-to queue
// manager); the channel has no counterpart on the broker. A broker that cannot be reached fails
// the constructor with MQException, as an unreachable queue manager does.
package com.ibm.mq;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

public class MQQueueManager {

  public String name;

  private final Connection m_connection;

  /** one session of the connection, which every queue of this manager uses */
  final Session m_session;

  public MQQueueManager(String queueManagerName) throws MQException {
    this.name = queueManagerName;
    ActiveMQConnectionFactory factory =
        new ActiveMQConnectionFactory("tcp://" + MQEnvironment.hostname + ":" + MQEnvironment.port);
    // No prefetch: a get takes from the broker only the message it returns, the rest stay queued.
    factory.getPrefetchPolicy().setQueuePrefetch(0);
    Connection connection = null;
    try {
      connection = factory.createConnection();
      connection.start();
      m_session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
    } catch (JMSException e) {
      try {
        if (null != connection) {
          connection.close();
        }
      } catch (JMSException e1) {
      }
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_Q_MGR_NOT_AVAILABLE,
          queueManagerName + " at " + MQEnvironment.hostname + ":" + MQEnvironment.port + ": " + e);
    }
    m_connection = connection;
  }

  /** opens the named queue of the broker; the open options are not checked on put or get */
  public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName,
      String dynamicQueueName, String alternateUserId) throws MQException {
    try {
      // The queue-manager, dynamic-name and alternate-user arguments are ignored here, while the
      // library honours them.
      return new MQQueue(this, m_session.createQueue(queueName), queueName);
    } catch (JMSException e) {
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_CONNECTION_BROKEN, queueName + ": " + e);
    }
  }

  public void disconnect() throws MQException {
    try {
      m_connection.close();
    } catch (JMSException e) {
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_CONNECTION_BROKEN, name + ": " + e);
    }
  }
}
