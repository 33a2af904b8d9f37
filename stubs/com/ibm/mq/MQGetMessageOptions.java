// Stand-in for the message-queue client library's com.ibm.mq.MQGetMessageOptions.
package com.ibm.mq;

public class MQGetMessageOptions {

  /** get options; 0 = no wait, 1 = wait up to waitInterval for a message */
  public int options = 0;

  /** milliseconds a get with the wait option waits for a message */
  public int waitInterval = 0;

  /** which message ids to match: 1 message id, 2 correlation id; both by default */
  public int matchOptions = 3;
}
