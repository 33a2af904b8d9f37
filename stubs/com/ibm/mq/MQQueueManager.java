// Stand-in for the message-queue client library's com.ibm.mq.MQQueueManager. No queue-manager
// protocol is part of this build, so a connection never succeeds: the constructor checks that
// the host in MQEnvironment answers on its port and then fails with MQException, which the
// callers report as an unreachable queue manager.
package com.ibm.mq;

import java.net.InetSocketAddress;
import java.net.Socket;

public class MQQueueManager {

  public String name;

  public MQQueueManager(String queueManagerName) throws MQException {
    this.name = queueManagerName;
    if (null == MQEnvironment.hostname) {
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_Q_MGR_NOT_AVAILABLE,
          "no host set for queue manager " + queueManagerName);
    }
    Socket socket = new Socket();
    try {
      socket.connect(new InetSocketAddress(MQEnvironment.hostname, MQEnvironment.port), 5000);
    } catch (Exception e) {
      throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_Q_MGR_NOT_AVAILABLE,
          MQEnvironment.hostname + ":" + MQEnvironment.port + ": " + e);
    } finally {
      try {
        socket.close();
      } catch (Exception e) {
      }
    }
    throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_Q_MGR_NOT_AVAILABLE,
        "no queue-manager client in this build for " + queueManagerName);
  }

  public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName,
      String dynamicQueueName, String alternateUserId) throws MQException {
    throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_CONNECTION_BROKEN, queueName);
  }

  public void disconnect() throws MQException {
  }
}
