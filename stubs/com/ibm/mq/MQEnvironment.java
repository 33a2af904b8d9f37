// Stand-in for the message-queue client library's com.ibm.mq.MQEnvironment: the connection
// settings a new MQQueueManager uses, the host and port of the ActiveMQ broker it connects to
// (the channel and properties have no counterpart on the broker).
package com.ibm.mq;

import java.util.Hashtable;

public class MQEnvironment {

  public static String hostname = null;

  public static int port = 1414;

  public static String channel = null;

  public static Hashtable properties = new Hashtable();
}
