// Stand-in for the message-queue client library's com.ibm.mq.jms.MQQueueConnectionFactory: a
// javax.jms QueueConnectionFactory holding the client connection settings. No queue-manager
// protocol is part of this build, so creating a connection fails with a JMSException.
package com.ibm.mq.jms;

import javax.jms.Connection;
import javax.jms.JMSContext;
import javax.jms.JMSException;
import javax.jms.JMSRuntimeException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;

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

  private String describe() {
    return "queue manager '" + m_sQueueManager + "' at " + m_sHostName + ":" + m_iPort + " (channel '"
        + m_sChannel + "', transport " + m_iTransportType + ")";
  }

  public QueueConnection createQueueConnection() throws JMSException {
    throw new JMSException("Cannot reach " + describe() + ": no queue-manager client in this build");
  }

  public QueueConnection createQueueConnection(String sUser, String sPassword) throws JMSException {
    return createQueueConnection();
  }

  public Connection createConnection() throws JMSException {
    return createQueueConnection();
  }

  public Connection createConnection(String sUser, String sPassword) throws JMSException {
    return createQueueConnection();
  }

  public JMSContext createContext() {
    throw new JMSRuntimeException("Cannot reach " + describe() + ": no queue-manager client in this build");
  }

  public JMSContext createContext(String sUser, String sPassword) {
    return createContext();
  }

  public JMSContext createContext(String sUser, String sPassword, int iSessionMode) {
    return createContext();
  }

  public JMSContext createContext(int iSessionMode) {
    return createContext();
  }
}
