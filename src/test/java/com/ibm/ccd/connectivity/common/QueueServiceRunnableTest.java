/*
 * Tests one queued message through processing. The test creates a company whose id is derived from
 * the clock, adds an active user to it, and signs in a second context as that user. It stores a
 * sync script and a message document, creates an HTTP queue using that script, and queues the
 * message. It then claims the message the way the first stage of QueueService.pollForMessages
 * does, and calls QueueServiceRunnable's fuzaoRun on the claimed row. Afterwards the row must be
 * marked sync-done and not processable, and the copy made by the sync script must exist.
 */
package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;

import common.context.AustinContext;
import common.enum_.gen.MsgQueueProtocolEnum;
import common.enum_.gen.MsgStatusEnum;
import common.gendb.GenQueMsgMessage;
import common.gendb.GenQueMsgMessageTable;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;

import java.util.Date;

import org.junit.Test;

/**
 * The queue manager's job: an arrived message is claimed as QueueService.pollForMessages claims
 * it, then QueueServiceRunnable processes it and runs the queue's sync script.
 */
public class QueueServiceRunnableTest {

    @Test
    public void arrivedMessageIsProcessedAndItsSyncScriptRun() throws Exception {
        // The id falls between 200000 and 299999; for example, a millisecond clock ending in 12345
        // gives 212345.
        int cmpId = 200000 + (int) (System.currentTimeMillis() % 100000);
        String code = "qsvc" + cmpId;
        AustinContext admin = new AustinContext();
        GenSecCmpCompanyTable.insert(admin, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        // Acts as company 1, then switches the effective company to the new code; the assert
        // requires the switch to succeed.
        admin.getSecurityContext().setCompanyId(1);
        assertTrue(admin.getSecurityContext().setEffCmpUsingCode(code));
        // Creates the user, sets its password, activates it and commits, so validate in the next
        // context can sign in with it.
        int userId = admin.getSecurityContext().addUser("qadmin", "Queue", "Admin", -1, -1);
        admin.getSecurityContext().resetPasswordForUser(userId, "secret1");
        admin.getSecurityContext().setActiveForUser(userId, "Y");
        admin.getDBContext().commit();
        AustinContext ctx = new AustinContext();
        // Signing in binds ctx to the new company, whose id cmpId is used in the lookup at the
        // end.
        assertTrue(ctx.getSecurityContext().validate("qadmin", "secret1", code));

        String dir = "/test/QueueServiceRunnableTest/" + code + "/";
        // The sync script copies the document of the message it is given to seen.txt, so that file
        // exists only if the script ran with the message bound.
        ctx.getDocStoreMgr().create(dir + "sync.txt").setContent(
                "copyDoc(getMsgDoc(message), \"" + dir + "seen.txt\");");
        ctx.getDocStoreMgr().create(dir + "msg.xml").setContent("<order id=\"7\"/>");
        IMsgQueue queue = ctx.getQueueMgr().createMsgQueue(code, "test queue",
                MsgQueueProtocolEnum.HTTP_ENUM, dir + "sync.txt");
        // The message is queued inside a committed transaction, so getProcessable can read it.
        ctx.getDBContext().useTransaction();
        IMessage msg = ctx.getQueueMgr().queueOutboundMessage(queue.getQueueId(), dir + "msg.xml");
        ctx.getDBContext().commit();

        // stage one of QueueService.pollForMessages
        GenQueMsgMessage claimed = null;
        // getProcessable may also return rows of other queues and runs, so the loop keeps only the
        // row with this message's id.
        GenQueMsgMessage[] msgs = GenQueMsgMessageTable.getProcessable(ctx, "TRUE");
        for (int i = 0; i < msgs.length; i++) {
            if (msgs[i].getMsgId() == msg.getMsgId()) {
                claimed = msgs[i];
            }
        }
        assertNotNull(claimed);
        assertEquals(MsgStatusEnum.MSG_ARRIVED_ENUM.db, claimed.getStatus());
        // Marking the row not processable, picked up for send and timestamped mirrors the claim
        // made by the poll. The update is committed before the runnable reads the row.
        ctx.getDBContext().useTransaction();
        claimed.setProcessable("FALSE");
        claimed.setStatus(MsgStatusEnum.MSG_PICKED_UP_FOR_SEND_ENUM.db);
        claimed.setSendPickupTime(new Date());
        GenQueMsgMessageTable.updateProcessed(ctx, claimed);
        ctx.getDBContext().commit();

        // fuzaoRun is called directly on the test thread with the claimed row.
        new QueueServiceRunnable(claimed).fuzaoRun();

        // Reads the row again by company and id to check the state the runnable left.
        GenQueMsgMessage done = GenQueMsgMessageTable.getByCompanyAndId(ctx, cmpId, msg.getMsgId());
        assertEquals(MsgStatusEnum.MSG_SYNC_PROCESSING_DONE_ENUM.db, done.getStatus());
        assertEquals("FALSE", done.getProcessable());
        assertEquals("<order id=\"7\"/>", ctx.getDocStoreMgr().get(dir + "seen.txt").getContent());
    }
}
