/*
 * Starts an in-memory ActiveMQ broker once for the class on a loopback port the system chooses,
 * and runs scripts whose jms* and mq* calls send and receive text on queues there. Each test
 * compares the full out text of its script, which depends on the queue handing messages back in
 * the order they were sent.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The jms* and mq* script operations against an ActiveMQ broker started here on loopback (a free
 * port): through JNDI with a message property, and through the queue-manager client stand-in.
 */
public class MessagingScriptTest {

	private static BrokerService s_broker;

	private static int s_iPort;

	@BeforeClass
	public static void startBroker() throws Exception {
		s_broker = new BrokerService();
		// No persistence and no JMX, so the broker keeps its queues in memory and registers no
		// management beans.
		s_broker.setPersistent(false);
		s_broker.setUseJmx(false);
		// Port 0 lets the system pick a free port; the real port is read from the connector's
		// socket before start so the scripts can be given it.
		s_iPort = s_broker.addConnector("tcp://127.0.0.1:0").getServer().getSocketAddress().getPort();
		s_broker.start();
	}

	@AfterClass
	public static void stopBroker() throws Exception {
		s_broker.stop();
	}

	/**
	 * Runs the script without a transaction and returns what it wrote; cleanUp runs even when the
	 * script throws.
	 */
	private String run(String sScript) throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		try {
			Script sc = Script.getScript(ctx, new StringReader(sScript), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			sc.run(ctx, hmContext);
			((PrintWriter) hmContext.get(ScriptContextEnum.OUT_ENUM.db)).flush();
			return out.toString();
		} finally {
			ctx.getDBContext().cleanUp();
		}
	}

	@Test
	public void jmsSendAndReceiveThroughJndi() throws Exception {
		// The first message carries property shop=north and is received first, giving one north;
		// the second, sent with an empty property array, gives two. Each receive waits up to 5000
		// ms.
		assertEquals("one north\ntwo\n", run(
			"var jndi = jmsGetContext(\"tcp://127.0.0.1:" + s_iPort + "\", \"org.apache.activemq.jndi.ActiveMQInitialContextFactory\");\n"
			+ "var qcon = jmsGetQueueConnection(jmsGetConnectionFactory(jndi, \"QueueConnectionFactory\"));\n"
			+ "var qs = jmsGetQueueSession(qcon);\n"
			+ "var props = [];\n"
			+ "props[\"shop\"] = \"north\";\n"
			+ "jmsSendMsg(qs, jmsCreateTextMsg(qs, \"one\"), \"JmsTest\", props);\n"
			+ "jmsSendMsg(qs, jmsCreateTextMsg(qs, \"two\"), \"JmsTest\", []);\n"
			+ "var m = jmsReceiveMsg(qs, \"JmsTest\", 5000);\n"
			+ "out.writeln(jmsGetTextFromMsg(m) + \" \" + jmsGetMessageProperties(m)[\"shop\"]);\n"
			+ "out.writeln(jmsGetTextFromMsg(jmsReceiveMsg(qs, \"JmsTest\", 5000)));\n"
			+ "jmsDisconnect(qs, qcon);\n"));
	}

	@Test
	public void mqPutGetAndReply() throws Exception {
		// first and second are read back in send order; the reply to m2 is then fetched as the
		// response to the message returned when second was sent.
		assertEquals("first second\nanswer\n", run(
			"var qm = mqGetQueueMgr(\"127.0.0.1\", \"" + s_iPort + "\", \"SVRCONN\", \"QM1\");\n"
			+ "mqSendTextMsg(qm, \"first\", \"MqTest\", \"\", \"\");\n"
			+ "var sent = mqSendTextMsgWithReply(qm, \"second\", \"MqTest\", \"MqTestReply\", \"\", \"\");\n"
			+ "var m1 = mqGetReceivedMsg(qm, \"MqTest\", \"\", \"\");\n"
			+ "var m2 = mqGetReceivedMsg(qm, \"MqTest\", \"\", \"\");\n"
			+ "out.writeln(mqGetTextFromMsg(m1) + \" \" + mqGetTextFromMsg(m2));\n"
			+ "mqSendReply(qm, m2, \"answer\", \"\", \"\");\n"
			+ "out.writeln(mqGetTextFromMsg(mqGetResponseToMsg(qm, sent, \"\", \"\")));\n"
			+ "mqDisconnect(qm);\n"));
	}
}
