// Stand-in for the message-queue client library's com.ibm.mq.MQQueue. Queues are only handed
// out by a connected MQQueueManager, which this build never has, so every call fails with
// MQException.
package com.ibm.mq;

public class MQQueue {

  private final String m_sName;

  MQQueue(String sName) {
    m_sName = sName;
  }

  public int getCurrentDepth() throws MQException {
    throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_CONNECTION_BROKEN, m_sName);
  }

  public void put(MQMessage message, MQPutMessageOptions options) throws MQException {
    throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_CONNECTION_BROKEN, m_sName);
  }

  public void get(MQMessage message, MQGetMessageOptions options) throws MQException {
    throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_CONNECTION_BROKEN, m_sName);
  }

  public void close() throws MQException {
  }
}
