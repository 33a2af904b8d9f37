/*
 * Logs one actionable message with an entry identifier and queue id set, then loads it by the id
 * assigned at logging and checks that both values come back.
 */
package common.event.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.connectivity.common.Message;

import common.context.AustinContext;
import common.enum_.gen.ActionableStatusEnum;
import common.enum_.gen.RecipientTypeEnum;
import common.gendb.GenQueMsgMessage;

import java.util.Date;

import org.junit.Test;

/**
 * An actionable message logged once keeps what was set on it: loaded again by its id, it gives
 * back the same attribute.
 */
public class ActionableMessageTest {

    @Test
    public void attributeSetBeforeLogIsReadBackById() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // The identifier is unique per run, so the lookup cannot match a message logged earlier.
        String s = "h7_entry" + System.nanoTime();
        // The message wraps an empty GenQueMsgMessage row; the ActionableMessage fields under test
        // come from the setters below.
        ActionableMessage am = new ActionableMessage(ctx, new Message(ctx, new GenQueMsgMessage()), "ADD", "NEW",
                "TEST", RecipientTypeEnum.ALL_ENUM, ActionableStatusEnum.UNREAD_ENUM, new Date(), s);
        // Both values are set before log, so they are part of the single saved row.
        am.setEntryIdentifier(s);
        am.setQueueId(7);
        // log reports success as true, and the id it assigns is read back next.
        assertTrue(am.log());

        ActionableMessage read = ActionableMessage.getById(ctx, am.getId());
        assertEquals(s, read.getEntryIdentifier());
        assertEquals(7, read.getQueueId());
        ctx.cleanUp();
    }
}
