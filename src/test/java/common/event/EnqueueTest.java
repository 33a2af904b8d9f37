package common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import common.context.AustinContext;
import common.event.interfaces.IAuditor;
import common.event.queue.DeQueue;
import common.gendb.GenAudAloAuditLogTable;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * An event posted through Enqueue is taken from the queue and audited by the auditor that
 * EventXML names for it, as EventProcessor.performAudit does.
 */
public class EnqueueTest {

    @Test
    public void postedEventIsAuditedByItsAuditor() throws Exception {
        int cmpId = 1000 + (int) (System.nanoTime() % 100000);
        String code = "evt" + cmpId;
        AustinContext ctx = new AustinContext();
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().setEffCmpUsingCode(code);
        ctx.getSecurityContext().setCompanyId(cmpId);
        ctx.getDBContext().commit();

        Enqueue.enQueueItemAdded(ctx, "item added to " + code, "ctg" + code);

        Event evt = DeQueue.getTop(ctx);
        while (evt != null && !("item added to " + code).equals(evt.message)) {
            DeQueue.deleteById(ctx, evt);
            evt = DeQueue.getTop(ctx);
        }
        assertNotNull(evt);
        DeQueue.deleteById(ctx, evt);
        assertEquals(EventXML.ITEM_ADDED, evt.id);
        assertEquals("ctg" + code, evt.getParamValue("CatalogName"));
        assertEquals("SkuAddedAuditor", EventXML.eventAuditor[evt.id]);

        // The auditors key the usage report by DateUtils.years, which ends at 2020.
        evt.timeStamp = new GregorianCalendar(2020, Calendar.JUNE, 1).getTime();
        IAuditor auditor = (IAuditor) Class.forName("common.event.common." + EventXML.eventAuditor[evt.id]).newInstance();
        auditor.audit(ctx, evt);
        ctx.getDBContext().commit();

        assertEquals(1, GenAudAloAuditLogTable.getByEventNameTimestamp(ctx, cmpId, "ITEM_ADDED", evt.timeStamp, evt.userId).length);
    }
}
