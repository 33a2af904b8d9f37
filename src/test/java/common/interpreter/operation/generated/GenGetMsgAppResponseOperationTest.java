/*
 * Tests that getMsgAppResponse returns a message's app response document without changing the
 * stored message. The setup puts two documents in the document store and creates a queue. It then
 * queues an outbound message for the first document, points the message's app response path at the
 * second, and stores the message as not processable. A script then looks the message up by id,
 * fetches its app response and writes that document's content. The test checks both the written
 * text and the stored processable flag, all inside a transaction rolled back in finally.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.Message;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;

import common.context.AustinContext;
import common.enum_.gen.MsgQueueProtocolEnum;
import common.enum_.gen.ScriptContextEnum;
import common.gendb.GenQueMsgMessageTable;
import common.interpreter.engine.Script;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * getMsgAppResponse returns the app response document of a message and leaves the message as it
 * is stored.
 */
public class GenGetMsgAppResponseOperationTest {

	@Test
	public void returnsTheAppResponseAndLeavesTheMessageUnchanged() throws Exception {
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		String s = "AppRsp" + System.nanoTime();
		String dir = "/test/GenGetMsgAppResponseOperationTest/" + s + "/";
		try {
			ctx.getDBContext().useTransaction();
			ctx.getDocStoreMgr().create(dir + "msg.xml").setContent("<order/>");
			ctx.getDocStoreMgr().create(dir + "rsp.xml").setContent("<ok/>");
			IMsgQueue queue = ctx.getQueueMgr().createMsgQueue(s, "test queue",
				MsgQueueProtocolEnum.HTTP_ENUM, "");
			IMessage msg = ctx.getQueueMgr().queueOutboundMessage(queue.getQueueId(), dir + "msg.xml");
			((Message) msg).setAppRspPath(dir + "rsp.xml");
			msg.setProcessable(false);
			// Persists the processable flag, so the final check compares against a stored value
			// that the script's read could overwrite.
			GenQueMsgMessageTable.updateProcessed(ctx, msg.getDBObject());

			Script sc = Script.getScript(ctx, new StringReader(
				"out.write(getDocContentAsString(getMsgAppResponse(getMsgByMsgId(\""
				+ msg.getMsgId() + "\"))));\n"), false);
			StringWriter out = new StringWriter();
			HashMap hmContext = new HashMap();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(out));
			sc.run(ctx, hmContext);
			((PrintWriter) hmContext.get(ScriptContextEnum.OUT_ENUM.db)).flush();
			assertEquals("<ok/>", out.toString());
			// The stored flag is the string "FALSE"; if reading the response had updated the
			// message, this would differ.
			assertEquals("FALSE", GenQueMsgMessageTable.getByCompanyAndId(ctx, ctx.getCompanyId(),
				msg.getMsgId()).getProcessable());
		} finally {
			ctx.getDBContext().rollback();
			ctx.getDBContext().cleanUp();
		}
	}
}
