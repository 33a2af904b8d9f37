// Stand-in for the message-queue client library's com.ibm.mq.MQPutMessageOptions.
package com.ibm.mq;

/**
 * Only options is kept here; the library's class has further fields, such as resolvedQueueName.
 */
public class MQPutMessageOptions {

  /** put options; 0 = none */
  public int options = 0;
}
