// Stand-in for the message-queue client library's com.ibm.mq.MQException: a failed call of the
// stand-ins that hand on to an ActiveMQ broker (see MQQueueManager).
package com.ibm.mq;

/**
 * A failed queue-manager call, with its completion and reason codes.
 */
public class MQException extends Exception {

  /** completion code: failed */
  public static final int MQCC_FAILED = 2;

  /** reason: the queue manager is not available */
  public static final int MQRC_Q_MGR_NOT_AVAILABLE = 2059;

  /** reason: the connection to the queue manager is broken or was never made */
  public static final int MQRC_CONNECTION_BROKEN = 2009;

  /** reason: no message on the queue matches the get */
  public static final int MQRC_NO_MSG_AVAILABLE = 2033;

  public int completionCode;

  public int reasonCode;

  public MQException(int completionCode, int reasonCode, Object source) {
    super("MQ call failed: completion code " + completionCode + ", reason " + reasonCode
        + (null == source ? "" : " (" + source + ")"));
    this.completionCode = completionCode;
    this.reasonCode = reasonCode;
  }
}
