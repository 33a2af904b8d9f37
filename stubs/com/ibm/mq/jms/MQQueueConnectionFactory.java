// Stand-in for the message-queue client library's com.ibm.mq.jms.MQQueueConnectionFactory: a
// javax.jms QueueConnectionFactory holding the client connection settings, handing on to an
// ActiveMQ connection factory (activemq-client) for the broker at the host and port set. The
// queue-manager name, channel and transport type are kept as given; they have no counterpart on
// the broker.
package com.ibm.mq.jms;

import javax.jms.Connection;
import javax.jms.JMSContext;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;

import org.apache.activemq.ActiveMQConnectionFactory;

public class MQQueueConnectionFactory implements QueueConnectionFactory {

  private int m_iTransportType = 0;
  private String m_sQueueManager = "";
  private String m_sHostName = "localhost";
  private String m_sChannel = "";
  private int m_iPort = 1414;

  public MQQueueConnectionFactory() {
  }

  /** 0 = bindings (same machine), 1 = client over TCP/IP */
  public void setTransportType(int iTransportType) throws JMSException {
    // This setting is stored only. Bindings mode still connects to the broker over TCP, where the
    // library would attach locally.
    m_iTransportType = iTransportType;
  }

  public void setQueueManager(String sQueueManager) throws JMSException {
    m_sQueueManager = sQueueManager;
  }

  public void setHostName(String sHostName) {
    m_sHostName = sHostName;
  }

  public void setChannel(String sChannel) throws JMSException {
    m_sChannel = sChannel;
  }

  public void setPort(int iPort) throws JMSException {
    m_iPort = iPort;
  }

  /** the broker's factory for the settings as they are now */
  private ActiveMQConnectionFactory broker() {
    ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory("tcp://" + m_sHostName + ":" + m_iPort);
    // No prefetch: a receiver takes from the broker only the message it returns, as with the
    // queue-manager client (MQQueueManager).
    factory.getPrefetchPolicy().setQueuePrefetch(0);
    return factory;
  }

  public QueueConnection createQueueConnection() throws JMSException {
    return broker().createQueueConnection();
  }

  public QueueConnection createQueueConnection(String sUser, String sPassword) throws JMSException {
    return broker().createQueueConnection(sUser, sPassword);
  }

  public Connection createConnection() throws JMSException {
    return broker().createConnection();
  }

  public Connection createConnection(String sUser, String sPassword) throws JMSException {
    return broker().createConnection(sUser, sPassword);
  }

  public JMSContext createContext() {
    return broker().createContext();
  }

  public JMSContext createContext(String sUser, String sPassword) {
    return broker().createContext(sUser, sPassword);
  }

  public JMSContext createContext(String sUser, String sPassword, int iSessionMode) {
    return broker().createContext(sUser, sPassword, iSessionMode);
  }

  public JMSContext createContext(int iSessionMode) {
    return broker().createContext(iSessionMode);
  }
}
