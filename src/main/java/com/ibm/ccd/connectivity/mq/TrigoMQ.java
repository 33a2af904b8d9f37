package com.ibm.ccd.connectivity.mq;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import common.error.AustinException;
import common.logger.Logger;
import common.util.Configuration;
import common.util.StringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Assumes the queue manager and queues have been created.
 *
 * e.g. - define a queue with:
 *    define qlocal('TestToPeg')
 *
 */
public class TrigoMQ {

  public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" +
      " with IBM Corp.";


  /**
   * Logger
   */
  private static Logger logger = Logger.getLogger(TrigoMQ.class.getName());

  /**
   * Feedback codes for MQ message
   */
  public static final Object[] FEEDBACK_CODES = new Object[]{
    "SUCCESS", new Integer(65536),
    "FAIL", new Integer(65537),
    "VALCHANGE", new Integer(65538),
    "VALDUPES", new Integer(65539),
    "MULTIPLE_HITS", new Integer(65540),
    "FAIL_RETRIEVE_BY_CONTENT", new Integer(65541),
    "BO_DOES_NOT_EXIST", new Integer(65542),
    "UNABLE_TO_LOGIN", new Integer(65543),
    "APP_RESPONSE_TIMEOUT", new Integer(65544),
    "NONE", new Integer(0)
  };

  /**
   * Stores status values mapped to feedback codes
   */
  private static Map s_feedbackCodeMap = new HashMap();

  static {
    // The array holds name/value pairs, so its length must stay even. Each status string at index
    // i maps to the Integer at index i + 1. For example, "FAIL" at index 2 maps to 65537 at index
    // 3.
    for (int i = 0; i < FEEDBACK_CODES.length; i += 2) {
      s_feedbackCodeMap.put(FEEDBACK_CODES[i], FEEDBACK_CODES[i + 1]);
    }
  }

  /**
   * Get a MQ Queue Manager connection.
   *
   * @param hostname
   * @param port
   * @param channel
   * @param queueMgrName
   * @return MQQueueManager if successful.
   */
  public static synchronized MQQueueManager mqGetQueueMgr(
      String hostname, String port, String channel, String queueMgrName) {
    MQQueueManager queueMgr = null;
    try {
      // MQEnvironment fields are static and shared by the whole JVM. The method is synchronized so
      // that setting them and building the manager happen as one step among callers of this
      // method.
      MQEnvironment.hostname = hostname;
      // A non-numeric port throws NumberFormatException. The catch below turns that into a logged
      // error and a null return.
      MQEnvironment.port = Integer.parseInt(port);
      MQEnvironment.channel = channel;
      MQEnvironment.properties.put("transport", "MQSeries");
      queueMgr = new MQQueueManager(queueMgrName);
    } catch (Exception e) {
      // Every failure, including a bad port or an unreachable host, ends here. Callers must check
      // for null rather than expect an exception.
      logger.error("Could not get MQ Queue Manager with following arguments: \n" +
          " Hostname           = " + hostname + "\n" +
          " Port               = " + port + "\n" +
          " Channel            = " + channel + "\n" +
          " Queue Manager Name = " + queueMgrName);
      return null;
    }
    return queueMgr;
  }

  /**
   * Disconnect the Queue Manager.
   *
   * @param queueMgr
   */
  public static synchronized void mqDisconnect(MQQueueManager queueMgr) {
    try {
      // A null queueMgr raises NullPointerException here, which the catch below only logs.
      queueMgr.disconnect();
    } catch (Exception e) {
      logger.error("Could disconnect from MQ Queue Manager queueMgr");
    }
  }

  /**
   * Checks if the MQ Queue is empty
   *
   * @param queue The MQQueue to check.
   * @return Result of check, true if empty.
   */
  public static boolean isEmpty(MQQueue queue) {

    try {
      // A depth of zero means empty. MQException is wrapped in the unchecked AustinException, so
      // callers see no checked exception.
      return queue.getCurrentDepth() == 0;
    } catch (MQException e) {
      throw new AustinException(e);
    }
  }

  /**
   * Send a text message to a queue. No response queue is specified.
   *
   * @param queueMgr             The MQQueueManager to use.
   * @param msgText              The message text.
   * @param outboundQueue        Destination queue for the message
   * @param passedInQueueOpeOptions
   * @param passedInMessagePutOptions
   * @return Returns an instance of the MQMessage if successful or null
   */
  public static MQMessage sendTextMsg(MQQueueManager queueMgr, String msgText,
                                      String outboundQueue, String passedInQueueOpeOptions,
                                      String passedInMessagePutOptions) {

    // Passing null as the reply queue means the message carries no reply-to queue name.
    return sendTextMsg(queueMgr, msgText, outboundQueue, null, passedInQueueOpeOptions,
        passedInMessagePutOptions);
  }

  /**
   * Send a text message to a queue. Reponse queue is given.
   *
   * @param queueMgr             The MQQueueManager to use.
   * @param msgText              The message text.
   * @param outboundQueue        Destination queue for the message.
   * @param replyQueueName       Response queue for the message.
   * @param passedInQueueOpenOptions
   * @param passedInMessagePutOptions
   * @return Returns an instance of the MQMessage if successful or null
   */
  public static MQMessage sendTextMsg(MQQueueManager queueMgr, String msgText,
                                      String outboundQueue, String replyQueueName,
                                      String passedInQueueOpenOptions,
                                      String passedInMessagePutOptions) {
    MQMessage mqMessage = new MQMessage();
    mqMessage.replyToQueueName = replyQueueName;
    // The reply-to manager is always the sending manager. Replies are expected on the same manager
    // the message was put through.
    mqMessage.replyToQueueManagerName = queueMgr.name;
    return sendMQMessage(queueMgr, mqMessage, msgText, outboundQueue, passedInQueueOpenOptions,
        passedInMessagePutOptions);
  }

  /**
   * @param queueMgr
   * @param mqMessage
   * @param msgText
   * @param outboundQueue
   * @param passedInQueueOpenOptions
   * @param passedInMessagePutOptions
   * @return MQMessage
   */
  public static MQMessage sendMQMessage(MQQueueManager queueMgr, MQMessage mqMessage,
                                        String msgText, String outboundQueue,
                                        String passedInQueueOpenOptions, String passedInMessagePutOptions) {

    // A null outboundQueue throws NullPointerException here, before the try. It therefore escapes
    // unwrapped, not as AustinException.
    outboundQueue = outboundQueue.trim(); // Make sure queue name is clean

    logger.info("Sending message to queue '" + outboundQueue + "'");

    boolean queueInit = false;
    MQQueue mqQueue = null;
    try {

      //
      // If none are passed in, try to get them from the config file.
      //
      int queueOpenOptions = 16; // MQOO_OUTPUT

      // Options are chosen in this order: the passed-in string, then "mq_queue_put_open_options"
      // from config, then 16. An empty string counts as not passed. A non-numeric value throws and
      // is reported as AustinException.
      if (null != passedInQueueOpenOptions && !"".equals(passedInQueueOpenOptions)) {
        queueOpenOptions = Integer.parseInt(passedInQueueOpenOptions);
      } else {
        String configQueueOpenOptions = Configuration.getValue(
            "mq_queue_put_open_options", null);
        if (null != configQueueOpenOptions && !"".equals(configQueueOpenOptions)) {
          queueOpenOptions = Integer.parseInt(configQueueOpenOptions);
        }
      }

      logger.info("about to get queue");
      try {
        // An access failure is logged and gives null. It is not thrown like the other failures in
        // this method.
        mqQueue = queueMgr.accessQueue(outboundQueue, queueOpenOptions, null, null, null);
      } catch (Exception e) {
        logger.error("Exception in accessing queue:  '" + outboundQueue + "'");
        return null;
      }

      logger.info("got queue");

      if (null == mqQueue) {
        throw new AustinException("ERROR: Queue could not be accessed");
      }

      // This is set only after the queue is open. The catch block then closes only a queue that
      // was actually opened.
      queueInit = true;

      // Default message fields have been initialized

      mqMessage.format = "MQSTR   ";  // MQFMT_STRING, already space padded
      // The "mq_charset" setting decides how the text is written. With no setting, the default
      // character set and writeString are used. 1208 is handled separately because it may use
      // writeUTF.
      String mqCharSet = Configuration.getValue("mq_charset", null);
      if (null == mqCharSet) {
        mqMessage.writeString(msgText);
      } else if (mqCharSet.equals("1208")) {
        mqMessage.characterSet = 1208;

        String useUTF = Configuration.getValue("mq_use_utf", "false");
        if ("true".equals(useUTF)) {
          // writeUTF output can only be read back by readUTF. getTextFromMsg picks readUTF from
          // the same "mq_use_utf" key, so sender and receiver must share that setting.
          mqMessage.writeUTF(msgText);
        } else {
          mqMessage.writeString(msgText);
         
        }
      } else if(null != mqCharSet) {
        // Any other numeric charset is set on the message before the write, so writeString encodes
        // with it. A non-numeric value throws and becomes AustinException.
        mqMessage.characterSet = Integer.parseInt(mqCharSet);
        mqMessage.writeString(msgText);
      }

      //
      // Specify the message options
      //

      MQPutMessageOptions messagePutOptions = new MQPutMessageOptions();

      // Put options follow the same order as open options: passed in, then
      // "mq_message_put_options", else the MQPutMessageOptions default.
      if (null != passedInMessagePutOptions && !"".equals(passedInMessagePutOptions)) {
        messagePutOptions.options = Integer.parseInt(passedInMessagePutOptions);
      } else {
        String configMessagePutOptions = Configuration.getValue(
            "mq_message_put_options", null);
        if (null != configMessagePutOptions && !"".equals(configMessagePutOptions)) {
          messagePutOptions.options = Integer.parseInt(configMessagePutOptions);
        }
      }

      // Put the message on the queue
      mqQueue.put(mqMessage, messagePutOptions);

      // The queue is closed on the success path too. No handle is kept open between calls.
      mqQueue.close();
    } catch (Exception e) {
      // If an exception is thrown close the queue.
      try {
        if (queueInit) {
          mqQueue.close();
        }
      } catch (Exception e1) {
        // A failure while closing replaces the original error in what the caller sees.
        throw new AustinException("sendTextMsg::Exception closing queue");
      }
      // Any failure after the queue was accessed, such as a put error or a bad option string,
      // reaches the caller as AustinException.
      throw new AustinException("sendTextMsg::Exception: ");
    }

    // After a successful put the same object is returned. Callers such as getResponseToMsg read
    // its messageId and replyToQueueName.
    return mqMessage;
  }

  /**
   * Retrieve a message from the indicated queue.
   *
   * @param queueMgr                The MQQueueManager to use.
   * @param inboundQueue            Queue to retrieve the message from.
   * @param passedInQueueOpenOptions
   * @param passedInMessageGetOptions
   * @return Returns an instance of the MQMessage if successful or null
   */
  public static MQMessage getReceivedMsg(MQQueueManager queueMgr, String inboundQueue,
                                         String passedInQueueOpenOptions,
                                         String passedInMessageGetOptions) {
    return getReceivedMsg(queueMgr, inboundQueue, new MQMessage(),
        passedInQueueOpenOptions, passedInMessageGetOptions);
  }

  /**
   * Retrieve a message from the indicated queue.
   *
   * @param queueMgr                The MQQueueManager to use.
   * @param outgoingMessage         MQMessage to use.
   * @param passedInQueueOpenOptions
   * @param passedInMessageGetOptions
   * @return Returns an instance of the MQMessage if successful or null
   */
  public static MQMessage getResponseToMsg(MQQueueManager queueMgr,
                                           MQMessage outgoingMessage,
                                           String passedInQueueOpenOptions,
                                           String passedInMessageGetOptions) {
    // The reply is matched on correlation ID equal to the outgoing message ID. This is the pairing
    // sendMQReply creates by copying messageId into correlationId. A null replyToQueueName throws
    // NullPointerException.
    return getReceivedMsgByCorrelID(queueMgr, outgoingMessage.replyToQueueName.trim(),
        outgoingMessage.messageId, passedInQueueOpenOptions, passedInMessageGetOptions);
  }

  /**
   * Retrieve a message given the messageID hex string
   *
   * @param queueMgr
   * @param inboundQueue
   * @param messageId                  String
   * @param passedInQueueOpenOptions
   * @param passedInMessageGetOptions
   * @return Returns an instance of the MQMessage if successful or null
   */
  public static MQMessage getReceivedMsgByMessageID(MQQueueManager queueMgr,
                                                    String inboundQueue,
                                                    String messageId,
                                                    String passedInQueueOpenOptions,
                                                    String passedInMessageGetOptions) {

    return getReceivedMsgByMessageID(queueMgr, inboundQueue, StringUtils.stringToByteArray(messageId),
        passedInQueueOpenOptions, passedInMessageGetOptions);
  }

  /**
   * Retrieve a message given the messageID bytes
   *
   * @param queueMgr                   MQQueueManager
   * @param inboundQueue               String
   * @param myMessageId                byte[]
   * @param passedInQueueOpenOptions
   * @param passedInMessageGetOptions
   * @return Returns an instance of the MQMessage if successful or null
   */
  public static MQMessage getReceivedMsgByMessageID(MQQueueManager queueMgr,
                                                    String inboundQueue,
                                                    byte[] myMessageId,
                                                    String passedInQueueOpenOptions,
                                                    String passedInMessageGetOptions) {
    MQMessage mqMessage = new MQMessage();
    // The ID is copied, so later changes to the caller's array do not affect the match.
    mqMessage.messageId = new byte[myMessageId.length];
    System.arraycopy(myMessageId, 0, mqMessage.messageId, 0, myMessageId.length);
    // Match option 1 selects by message ID only.
    return getReceivedMsg(queueMgr, inboundQueue, mqMessage, passedInQueueOpenOptions,
        passedInMessageGetOptions, 1 /* MQMO_MATCH_MSG_ID */);
  }

  /**
   * Retrieve a message given the given correlation ID
   *
   * @param queueMgr                   MQQueueManager
   * @param inboundQueue               String
   * @param correlID                   byte[]
   * @param passedInQueueOpenOptions
   * @param passedInMessageGetOptions
   * @return Returns an instance of the MQMessage if successful or null
   */
  public static MQMessage getReceivedMsgByCorrelID(MQQueueManager queueMgr,
                                                   String inboundQueue,
                                                   byte[] correlID,
                                                   String passedInQueueOpenOptions,
                                                   String passedInMessageGetOptions) {

    logger.info("Looking for message with correlation ID " +
        StringUtils.byteArrayToString(correlID) + " on queue '" + inboundQueue + "'");

    MQMessage mqMessage = new MQMessage();
    mqMessage.correlationId = new byte[correlID.length];
    System.arraycopy(correlID, 0, mqMessage.correlationId, 0, correlID.length);
    // Match option 2 selects by correlation ID only.
    return getReceivedMsg(queueMgr, inboundQueue, mqMessage, passedInQueueOpenOptions,
        passedInMessageGetOptions, 2 /* MQMO_MATCH_CORREL_ID */);
  }

  /**
   * Retrieve a message from the indicated queue.
   *
   * @param queueMgr                The MQQueueManager to use.
   * @param inboundQueue            Queue to retrieve the message from.
   * @param mqMessage               The MQMessage to receive the message data.
   * @param passedInQueueOpenOptions
   * @param passedInMessageGetOptions
   * @return Returns an instance of the MQMessage if successful or null
   */
  public static MQMessage getReceivedMsg(MQQueueManager queueMgr, String inboundQueue,
                                         MQMessage mqMessage,
                                         String passedInQueueOpenOptions,
                                         String passedInMessageGetOptions) {
    // Match option 0 applies no ID matching.
    return getReceivedMsg(queueMgr, inboundQueue, mqMessage, passedInQueueOpenOptions,
        passedInMessageGetOptions, 0);
  }

  /**
   * @param queueMgr
   * @param inboundQueue
   * @param mqMessage
   * @param passedInQueueOpenOptions
   * @param passedInMessageGetOptions
   * @param passedInMessageMatchOptions
   * @return Returns an instance of the MQMessage if successful or null
   */
  public static MQMessage getReceivedMsg(MQQueueManager queueMgr, String inboundQueue,
                                         MQMessage mqMessage,
                                         String passedInQueueOpenOptions,
                                         String passedInMessageGetOptions,
                                         int passedInMessageMatchOptions) {

    logger.info("Looking for a message on queue '" + inboundQueue +
        "' with correlation ID " + StringUtils.byteArrayToString(mqMessage.correlationId));

    boolean queueInit = false;
    MQQueue mqQueue = null;
    try {

      //
      // If none are passed in, try to get them from the config file.
      //
      int queueOpenOptions = 1; // MQOO_INPUT_AS_Q_DEF

      // Open options are chosen from the passed-in string, then "mq_queue_get_open_options", else
      // 1.
      if (null != passedInQueueOpenOptions && !"".equals(passedInQueueOpenOptions)) {
        queueOpenOptions = Integer.parseInt(passedInQueueOpenOptions);
      } else {
        String configQueueOpenOptions = Configuration.getValue(
            "mq_queue_get_open_options", null);
        if (null != configQueueOpenOptions && !"".equals(configQueueOpenOptions)) {
          queueOpenOptions = Integer.parseInt(configQueueOpenOptions);
        }
      }
      try {
        mqQueue = queueMgr.accessQueue(inboundQueue, queueOpenOptions, null, null, null);
      } catch (Exception e) {
        logger.error("Exception accessing queue " + inboundQueue);
        // An access failure returns null without throwing.
        return null;
      }

      if (null == mqQueue) {
        throw new AustinException("Queue " + inboundQueue + " could not be accessed");
      }

      queueInit = true;

      //
      // Specify the message options
      //
      MQGetMessageOptions messageGetOptions = new MQGetMessageOptions();

      if (null != passedInMessageGetOptions && !"".equals(passedInMessageGetOptions)) {
        messageGetOptions.options = Integer.parseInt(passedInMessageGetOptions);
        // Match options are applied only when get options are passed in. On the config path the
        // MQGetMessageOptions default match options stay in effect, and
        // passedInMessageMatchOptions is ignored.
        messageGetOptions.matchOptions = passedInMessageMatchOptions;
      } else {
        String configMessageGetOptions = Configuration.getValue(
            "mq_message_get_options", null);
        if (null != configMessageGetOptions && !"".equals(configMessageGetOptions)) {
          messageGetOptions.options = Integer.parseInt(configMessageGetOptions);
        }
      }

      // Get the message from the queue
      mqQueue.get(mqMessage, messageGetOptions);

      mqQueue.close();
    } catch (Exception e) {
      // If an exception is thrown close the queue.
      try {
        if (queueInit) {
          mqQueue.close();
        }
      } catch (Exception e1) {
        logger.error("receiveTextMsg::Exception closing queue: " + inboundQueue);
      }
      logger.error("receiveTextMsg::Exception getting message from queue: " + inboundQueue);
      return null;
    }

    // If there's no message to recieve, return null.
    if (getTextFromMsg(mqMessage) == null) {
      return null;
    }
    return mqMessage;
  }

  /**
   * Get message text from a MQMessage
   *
   * @param mqMessage The MQMessage to get text from.
   * @return The String containing the text of the message.
   */
  public static String getTextFromMsg(MQMessage mqMessage) {


    if (mqMessage == null) {
      return null;
    }

    String msgText = null;

    // Rewind the message in order to read the data
    try {
      // Writing or reading moves the message cursor. Without seeking to 0, the text would be read
      // from the wrong position.
      mqMessage.seek(0);
    } catch (IOException e) {
      logger.error("Unable to read text from message");
      return null;
    }

    try {

      // This must agree with the "mq_use_utf" setting the sender used in sendMQMessage.
      String useUTF = Configuration.getValue("mq_use_utf", "false");
      if ("true".equals(useUTF)) {
        msgText = mqMessage.readUTF();
      } else {
        int len = mqMessage.getMessageLength();
        logger.info("About to read message with length: "+len);
        if(mqMessage.characterSet == 1208){
          // For 1208 the raw bytes are read and decoded as UTF-8 here, rather than through
          // readString.
          byte[] messages = new byte[len];
          mqMessage.readFully(messages);
          msgText = new String(messages,"UTF-8");
        }else {
        msgText = mqMessage.readString(len);
        }
      }

    } catch (Exception e) {
      // Any read error gives null. getReceivedMsg treats that the same as no message.
      logger.error("Error receiving message.");
      return null;
    }
    return msgText;
  }

  /**
   * @param mqMessageText
   * @return the XML content of the message.
   */
  public static String getXMLMessageContent(String mqMessageText) {
    SAXParser parser = new SAXParser();
    try {
      // External entities and DTD loading are turned off, so parsing message text never fetches
      // outside resources.
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (SAXException e) {
      throw new AustinException("SAXException configuring parser: ", e);
    }
    // Each '<' is tried in turn as the start of the document, and the first suffix that parses is
    // returned. For "ab<x/>", index 2 parses, so 2 characters are discarded. With no parsable
    // suffix, null is returned.
    int index = -1;
    boolean parseException = false;
    String message = null;
    // Failed attempts are expected, and Xerces may print errors for them.
    System.err.println("Using Xerces to parse XML:  ignore parser error messages.");
    do {
      parseException = false;
      // Starting at index + 1 means each pass moves past the last '<' tried, so the loop always
      // ends.
      index = mqMessageText.indexOf("<", index + 1);
      if (index < 0) {
        return null;
      }
      try {
        message = mqMessageText.substring(index);
        parser.parse(new InputSource(new StringReader(message)));
      } catch (SAXException e) {
        parseException = true;
      } catch (IOException e) {
        throw new AustinException("IOException in parse: ", e);
      }
    } while (parseException);
    logger.info("Discarded " + index + " characters at start of message");
    return message;
  }

  /**
   * sendMQReply on a com.ibm.mq.MQMessage given the message text.
   * The original message is also required: the reply is put on its
   * reply-to queue and the correlation ID is set to the original messageID.
   * The QueueManager connection is also required.
   *
   * @param queueMgr             The queue manager to use.
   * @param receivedMsg          The received message to which this is the reply.
   * @param msgText              The message text
   * @param passedInQueueOpenOptions
   * @param passedInMessagePutOptions Options used in putting the reply
   * @return The outgoing MQMessage
   */
  public static MQMessage sendMQReply(MQQueueManager queueMgr, MQMessage receivedMsg,
                                      String msgText, String passedInQueueOpenOptions,
                                      String passedInMessagePutOptions) {

    // Feedback 0 matches "NONE" in FEEDBACK_CODES.
    return sendMQReply(queueMgr, receivedMsg, msgText, 0 /* Default: no feedback */,
        passedInQueueOpenOptions, passedInMessagePutOptions);
  }

  /**
   * Version of sendMQReply that uses a status string to pick the feedback code
   *
   * @param queueMgr
   * @param receivedMsg
   * @param msgText
   * @param status
   * @param passedInQueueOpenOptions
   * @param passedInMessagePutOptions
   * @return The outgoing MQMessage
   */
  public static MQMessage sendMQReplyWithStatus(MQQueueManager queueMgr, MQMessage receivedMsg,
                                                String msgText, String status, String passedInQueueOpenOptions,
                                                String passedInMessagePutOptions) {

    // Upper-casing makes the status match case-insensitive against the upper-case keys. A null
    // status throws NullPointerException. An unknown status throws AustinException from
    // getFeedbackCode.
    return sendMQReply(queueMgr, receivedMsg, msgText, getFeedbackCode(status.toUpperCase()),
        passedInQueueOpenOptions, passedInMessagePutOptions);
  }

  /**
   * Version of sendMQReply that sends the given feedback code.
   *
   * @param queueMgr
   * @param receivedMsg                            com.ibm.mq.MQMessage
   * @param msgText                                String
   * @param mqFeedback                             feedback code
   * @param passedInQueueOpenOptions               String
   * @param passedInMessagePutOptions             String
   * @return The outgoing MQMessage
   */
  public static MQMessage sendMQReply(MQQueueManager queueMgr, MQMessage receivedMsg,
                                      String msgText, int mqFeedback, String passedInQueueOpenOptions,
                                      String passedInMessagePutOptions) {

    // A missing or blank reply-to queue means nothing is sent, and null is returned.
    String replyToQueue = receivedMsg.replyToQueueName == null ? null : receivedMsg.replyToQueueName.trim();
    if (replyToQueue == null || replyToQueue.length() == 0) {
      logger.info("No reply-to queue given: will not reply.");
      return null;
    }

    MQMessage mqMessage = new MQMessage();
    // Message type 2 marks this message as a reply.
    mqMessage.messageType = 2; // MQMT_REPLY
    mqMessage.correlationId = new byte[receivedMsg.messageId.length];
    // The original message ID becomes the correlation ID. getReceivedMsgByCorrelID and
    // getResponseToMsg match on this.
    System.arraycopy(receivedMsg.messageId, 0, mqMessage.correlationId, 0, receivedMsg.messageId.length);
    mqMessage.feedback = mqFeedback;

    // The untrimmed name is passed here. sendMQMessage trims it again.
    return sendMQMessage(queueMgr, mqMessage, msgText, receivedMsg.replyToQueueName,
        passedInQueueOpenOptions, passedInMessagePutOptions);
  }

  /**
   * Get the messageID in hex string format
   *
   * @param message The MQMessage to get a messageID from.
   * @return The messageID as a hex string
   */
  public static String getMessageIdAsHex(MQMessage message) {

    return StringUtils.byteArrayToString(message.messageId);
  }

  /**
   * Get a description of a MQMessage
   *
   * @param message
   * @return The message description.
   */
  public static String getMessageDiagnostics(MQMessage message) {
    if (message == null) {
      return "Message is NULL";
    }
    StringBuffer sb = new StringBuffer();
    sb.append("Message ID                  = ");
    // new String uses the platform default charset. The hex line below shows the bytes exactly.
    sb.append(new String(message.messageId));
    sb.append("\nMessage ID (hex)            = ");
    sb.append(StringUtils.byteArrayToString(message.messageId));
    sb.append("\nCorrelation ID              = ");
    sb.append(new String(message.correlationId));
    sb.append("\nCorrelation ID (hex)        = ");
    sb.append(StringUtils.byteArrayToString(message.correlationId));
    sb.append("\nReply-To Queue Name         = ");
    sb.append(message.replyToQueueName);
    sb.append("\nReply-To Queue Manager Name = ");
    sb.append(message.replyToQueueManagerName);
    sb.append("\nMessage Length (bytes)      = ");
    sb.append(message.getTotalMessageLength());
    sb.append("\n");
    return sb.toString();
  }

  /**
   * Returns the feedback code that maps to a given status string
   *
   * @param status
   * @return int
   */
  public static int getFeedbackCode(String status) {
    // Keys are the upper-case names from FEEDBACK_CODES, and lookup is case-sensitive.
    Integer feedbackCode = (Integer) s_feedbackCodeMap.get(status);
    if (feedbackCode == null) {
      throw new AustinException("No feedback code found for status " + status);
    }
    return feedbackCode.intValue();
  }

  public static void oldmain(String args[]) {
    if (args[0].equals("SEND")) {
      String result = "";
      if (result.substring(0, 7).equals("SUCCESS")) {
        logger.info("Message sent successfully: " + args[1]);
      } else {
        logger.error("Could not send message: " + args[1] + ". Result: " +
            result);
      }
    } else if (args[0].equals("RECV")) {
      String res = "";
      if (null != res) {
        logger.info("Message received successfully: " + res);
      } else {
        logger.error("Could not receive message");
      }
    } else {
      logger.error("TrigoMQ: Could not initialize");
    }
    System.exit(0);
  }

  /**
   * @param args
   */
  public static void main(String args[]) {
    String strings[] = {
      "046789234abcdefedcbefefefea364343728942343f5f6f738233232",
      "",
      "000000000000000000000000000000000000000000000",
      "046789234abcdefedcbefefefea364343728942343f5f6f73823323",
      "1",
      "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF",
      "the quick brown fox",
      "         "
  };
    for (int i = 0; i < strings.length; i++) {
      System.out.println("Input is             \n" + strings[i]);
      // Each input is converted with stringToByteArray and back with byteArrayToString, so the
      // conversion can be compared with its input.
      System.out.println("Processed result is  \n" + StringUtils.byteArrayToString(StringUtils.stringToByteArray(strings[i])));
      System.out.println();
    }

    // System.exit ends the JVM here, so the statements after this line do not run.
    System.exit(0);


    String newstrings[] = {
        "asdjkfl;asdjfklas;df<xml>garbage</xml>",
        "<xml>garbage</xml>",
        "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<hello><goodbye>this</goodbye></hello>",
        "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<hello><goodbye>this</goodbye></hello>  ",
        "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<hello><goodbye>this</goodbye></hello>as",
    };
    for (int i = 0; i < strings.length; i++) {
      System.out.println("Input is \n" + strings[i]);
      System.out.println("Message is \n" +
          getXMLMessageContent(strings[i]));
      System.out.println();
    }
  }

}
