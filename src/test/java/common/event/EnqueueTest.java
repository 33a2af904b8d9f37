/*
 * Each test stores a new company with a random id, makes it current and posts an event through
 * Enqueue. It then takes events off the queue until it reaches its own, identified by message, and
 * deletes that event. Next it instantiates by reflection the auditor that EventXML.eventAuditor
 * names and runs it with a fixed timestamp. The first test checks for one audit log row; the
 * second audits two syndications in two companies and checks each company's usage report value for
 * the same day.
 */
package common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import common.context.AustinContext;
import common.event.interfaces.IAuditor;
import common.event.queue.DeQueue;
import common.gendb.GenAudAloAuditLogTable;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenUsrUsrUsageReportTable;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * An event posted through Enqueue is taken from the queue and audited by the auditor that
 * EventXML names for it, as EventProcessor.performAudit does.
 */
public class EnqueueTest {

    @Test
    public void postedEventIsAuditedByItsAuditor() throws Exception {
        // Range 1000 to 100999 for a non-negative clock, e.g. a nanoTime ending in 45678 gives
        // 46678.
        int cmpId = 1000 + (int) (System.nanoTime() % 100000);
        String code = "evt" + cmpId;
        AustinContext ctx = new AustinContext();
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().setEffCmpUsingCode(code);
        ctx.getSecurityContext().setCompanyId(cmpId);
        ctx.getDBContext().commit();

        Enqueue.enQueueItemAdded(ctx, "item added to " + code, "ctg" + code);

        // The queue may hold events from other runs; those ahead of this test's event are deleted,
        // and running out of events leaves evt null so that assertNotNull fails.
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
        // Built from the package and the table entry, here common.event.common.SkuAddedAuditor;
        // newInstance needs a public no-argument constructor.
        IAuditor auditor = (IAuditor) Class.forName("common.event.common." + EventXML.eventAuditor[evt.id]).newInstance();
        auditor.audit(ctx, evt);
        ctx.getDBContext().commit();

        // Exactly one log row must match the company, the event name, the fixed timestamp and the
        // event's user.
        assertEquals(1, GenAudAloAuditLogTable.getByEventNameTimestamp(ctx, cmpId, "ITEM_ADDED", evt.timeStamp, evt.userId).length);
    }

    /** Two companies' syndications on one day are counted in each company's own usage report row. */
    @Test
    public void syndicatedItemsAreCountedPerCompany() throws Exception {
        // Each call makes its own company, so the values 30 and 7 must land in separate rows for
        // the same day.
        int cmpA = auditDbToMkt("30");
        int cmpB = auditDbToMkt("7");
        AustinContext ctx = new AustinContext();
        // The same day that auditDbToMkt stamps its events with (10:00 on 2 June 2020); the lookup
        // is by date.
        Date day = new GregorianCalendar(2020, Calendar.JUNE, 2).getTime();
        assertEquals(30, GenUsrUsrUsageReportTable.getByDateType(ctx, cmpA, day, "CATALOG_ITEMS").getValue());
        assertEquals(7, GenUsrUsrUsageReportTable.getByDateType(ctx, cmpB, day, "CATALOG_ITEMS").getValue());
    }

    private static int auditDbToMkt(String numItems) throws Exception {
        int cmpId = 1000 + (int) (System.nanoTime() % 100000);
        String code = "syn" + cmpId;
        AustinContext ctx = new AustinContext();
        GenSecCmpCompanyTable.insert(ctx, new GenSecCmpCompany(cmpId, code, code, "", code, ""));
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().setEffCmpUsingCode(code);
        ctx.getSecurityContext().setCompanyId(cmpId);
        ctx.getDBContext().commit();

        // numItems is passed as a string and becomes the CATALOG_ITEMS value that the test reads
        // back.
        Enqueue.enQueueDbToMkt(ctx, "syndicated " + code, "1", "" + cmpId, "ctg" + code, numItems);
        Event evt = DeQueue.getTop(ctx);
        while (evt != null && !("syndicated " + code).equals(evt.message)) {
            DeQueue.deleteById(ctx, evt);
            evt = DeQueue.getTop(ctx);
        }
        assertNotNull(evt);
        DeQueue.deleteById(ctx, evt);
        evt.timeStamp = new GregorianCalendar(2020, Calendar.JUNE, 2, 10, 0).getTime();
        ((IAuditor) Class.forName("common.event.common." + EventXML.eventAuditor[evt.id]).newInstance()).audit(ctx, evt);
        ctx.getDBContext().commit();
        return cmpId;
    }
}
