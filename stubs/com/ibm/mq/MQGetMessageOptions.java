// Stand-in for the message-queue client library's com.ibm.mq.MQGetMessageOptions.
package com.ibm.mq;

public class MQGetMessageOptions {

  /** get options; 0 = no wait */
  public int options = 0;

  /** which message ids to match: 1 message id, 2 correlation id; both by default */
  public int matchOptions = 3;
}
