// Stand-in for the message-queue client library's com.ibm.mq.MQQueue: a queue opened by an
// MQQueueManager, put to and got from through the manager's ActiveMQ session. A message in the
// string format goes to the broker as a JMS TextMessage (when its body is text in its character
// set), any other as a BytesMessage; a get takes either. The message descriptor travels in JMS
// properties: the reply-to queue as JMSReplyTo; message id, correlation id, reply-to queue
// manager, character set, message type and feedback as MQ* properties.
package com.ibm.mq;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.TextMessage;

public class MQQueue {

  private static final SecureRandom s_random = new SecureRandom();

  private final MQQueueManager m_queueMgr;

  private final Queue m_queue;

  private final String m_sName;

  MQQueue(MQQueueManager queueMgr, Queue queue, String sName) {
    m_queueMgr = queueMgr;
    m_queue = queue;
    m_sName = sName;
  }

  private MQException failed(int iReason, Exception e) {
    return new MQException(MQException.MQCC_FAILED, iReason, m_sName + (null == e ? "" : ": " + e));
  }

  private static boolean isNone(byte[] id) {
    for (int i = 0; i < id.length; i++) {
      if (id[i] != 0) {
        return false;
      }
    }
    return true;
  }

  private static String hex(byte[] id) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < id.length; i++) {
      sb.append(Character.forDigit((id[i] >> 4) & 0xf, 16)).append(Character.forDigit(id[i] & 0xf, 16));
    }
    return sb.toString();
  }

  private static byte[] unhex(String s) {
    byte[] id = new byte[s.length() / 2];
    for (int i = 0; i < id.length; i++) {
      id[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    }
    return id;
  }

  /** number of messages on the queue */
  public int getCurrentDepth() throws MQException {
    try {
      QueueBrowser browser = m_queueMgr.m_session.createBrowser(m_queue);
      int iDepth = 0;
      for (Enumeration e = browser.getEnumeration(); e.hasMoreElements(); e.nextElement()) {
        iDepth++;
      }
      browser.close();
      return iDepth;
    } catch (JMSException e) {
      throw failed(MQException.MQRC_CONNECTION_BROKEN, e);
    }
  }

  /** puts the message; a message without a message id gets a new one, written back into it */
  public void put(MQMessage message, MQPutMessageOptions options) throws MQException {
    // The put options are ignored, syncpoint and new message id included, which the library
    // applies.
    try {
      if (isNone(message.messageId)) {
        s_random.nextBytes(message.messageId);
      }
      String sCharset = message.getCharsetName();
      String sText = new String(message.m_data, sCharset);
      Message msg;
      if ("MQSTR   ".equals(message.format) && Arrays.equals(sText.getBytes(sCharset), message.m_data)) {
        msg = m_queueMgr.m_session.createTextMessage(sText);
      } else {
        BytesMessage bytesMsg = m_queueMgr.m_session.createBytesMessage();
        bytesMsg.writeBytes(message.m_data);
        msg = bytesMsg;
      }
      msg.setStringProperty("MQMessageId", hex(message.messageId));
      msg.setStringProperty("MQCorrelationId", hex(message.correlationId));
      if (null != message.replyToQueueName && message.replyToQueueName.trim().length() > 0) {
        msg.setJMSReplyTo(m_queueMgr.m_session.createQueue(message.replyToQueueName.trim()));
      }
      msg.setStringProperty("MQReplyToQueueManager", message.replyToQueueManagerName);
      msg.setIntProperty("MQCharacterSet", message.characterSet);
      msg.setIntProperty("MQMessageType", message.messageType);
      msg.setIntProperty("MQFeedback", message.feedback);
      MessageProducer producer = m_queueMgr.m_session.createProducer(m_queue);
      try {
        producer.send(msg);
      } finally {
        producer.close();
      }
    } catch (Exception e) {
      throw failed(MQException.MQRC_CONNECTION_BROKEN, e);
    }
  }

  /**
   * gets the next message into the given one. Match options 1 and 2 select by the given message
   * id and correlation id (an id of zeros matches any); get option 1 waits up to waitInterval
   * milliseconds for a message, otherwise a get does not wait.
   */
  public void get(MQMessage message, MQGetMessageOptions options) throws MQException {
    String sSelector = null;
    if (0 != (options.matchOptions & 1) && !isNone(message.messageId)) {
      sSelector = "MQMessageId = '" + hex(message.messageId) + "'";
    }
    if (0 != (options.matchOptions & 2) && !isNone(message.correlationId)) {
      sSelector = (null == sSelector ? "" : sSelector + " AND ")
          + "MQCorrelationId = '" + hex(message.correlationId) + "'";
    }
    Message msg;
    try {
      MessageConsumer consumer = m_queueMgr.m_session.createConsumer(m_queue, sSelector);
      try {
        // Only get option 1 is read. A wait interval of -1 does not wait here, where the library
        // waits without limit.
        if (0 != (options.options & 1) && options.waitInterval > 0) {
          msg = consumer.receive(options.waitInterval);
        } else {
          msg = consumer.receiveNoWait();
        }
      } finally {
        consumer.close();
      }
      if (null == msg) {
        throw failed(MQException.MQRC_NO_MSG_AVAILABLE, null);
      }
      // Only the fields below are filled. The library's get fills the whole descriptor, format and
      // put date-time included.
      if (msg.propertyExists("MQCharacterSet")) {
        message.characterSet = msg.getIntProperty("MQCharacterSet");
      }
      byte[] data;
      if (msg instanceof TextMessage) {
        data = ((TextMessage) msg).getText().getBytes(message.getCharsetName());
      } else {
        BytesMessage bytesMsg = (BytesMessage) msg;
        data = new byte[(int) bytesMsg.getBodyLength()];
        bytesMsg.readBytes(data);
      }
      message.m_data = data;
      message.seek(0);
      if (msg.propertyExists("MQMessageId")) {
        message.messageId = unhex(msg.getStringProperty("MQMessageId"));
      }
      if (msg.propertyExists("MQCorrelationId")) {
        message.correlationId = unhex(msg.getStringProperty("MQCorrelationId"));
      }
      message.replyToQueueName = null == msg.getJMSReplyTo() ? "" : ((Queue) msg.getJMSReplyTo()).getQueueName();
      if (msg.propertyExists("MQReplyToQueueManager")) {
        message.replyToQueueManagerName = msg.getStringProperty("MQReplyToQueueManager");
      }
      if (msg.propertyExists("MQMessageType")) {
        message.messageType = msg.getIntProperty("MQMessageType");
      }
      if (msg.propertyExists("MQFeedback")) {
        message.feedback = msg.getIntProperty("MQFeedback");
      }
    } catch (MQException e) {
      throw e;
    } catch (Exception e) {
      throw failed(MQException.MQRC_CONNECTION_BROKEN, e);
    }
  }

  /** the queue holds no broker resources between calls: nothing to release */
  public void close() throws MQException {
  }
}
