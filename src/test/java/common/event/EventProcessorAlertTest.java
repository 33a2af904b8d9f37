package common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.connectivity.common.Distribution;

import common.context.AustinContext;
import common.enum_.gen.AlertEnum;
import common.event.common.Oper;
import common.event.queue.DeQueue;
import common.gendb.GenEvtAdsAlertSubscription;
import common.gendb.GenEvtAdsAlertSubscriptionTable;
import common.gendb.GenEvtAldAlertDescription;
import common.gendb.GenEvtAldAlertDescriptionTable;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

/**
 * The event processor's alert path: queued events taken as EventProcessor's loop takes them
 * (DeQueue.getTop, delete, audit and usage, then processEvent for an alertable event). An enabled alert
 * description whose condition holds is fired by GenericAlertHandler to its subscribers and its
 * distribution; one whose condition fails is not. The usage step fills the usage report.
 */
public class EventProcessorAlertTest {

    @Test
    public void alertFiresOnlyWhenItsConditionHolds() throws Exception {
        // Context for company "trigo" and user "Admin".
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // A per-run name for the distribution, the matching export and the alert's condition
        // value.
        String s = "alert" + System.nanoTime();
        // The distribution, alert and subscription are committed together below.
        ctx.getDBContext().useTransaction();
        HashMap params = new HashMap();
        params.put("distribution_name", s);
        params.put("type", "F");
        params.put("hostname", "localhost");
        params.put("path", "/out");
        int distId = Distribution.createDistribution(ctx, params).getDistributionId();
        int userId = ctx.getSecurityContext().getUserId();
        // The same id keys the subscription and finds the actionables afterwards.
        int aldId = GenEvtAldAlertDescriptionTable.getSequence(ctx);
        // as AlertsExporterImporter builds an alert: condition "param|operator|value"
        GenEvtAldAlertDescriptionTable.insertAll(ctx, new GenEvtAldAlertDescription(aldId, AlertEnum.ENABLED_ENUM.db,
                userId, ctx.getCompanyId(), "EXPORT_FAILED", "ExportName|" + Oper.STR_EQUALS + "|" + s, "export " + s));
        // User and distribution lists end in "|", e.g. "42|".
        GenEvtAdsAlertSubscriptionTable.insert(ctx, new GenEvtAdsAlertSubscription(aldId, userId + "|",
                ctx.getCompanyId(), "", distId + "|"));
        ctx.getDBContext().commit();

        // The export name s + "-other" fails the STR_EQUALS condition, so this event must leave no
        // actionable.
        Enqueue.enQueueExportFailed(ctx, "other " + s, "-1", "ctg", s + "-other");
        Enqueue.enQueueExportFailed(ctx, "failed " + s, "-1", "ctg", s);
        processQueue(ctx);

        Connection conn = ctx.getDBContext().getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement("SELECT act_user_role_id, act_text FROM tevt_act_actionables"
                    + " WHERE act_desc_sub_id = ? ORDER BY act_id");
            ps.setInt(1, aldId);
            ResultSet rs = ps.executeQuery();
            // one for the subscribed user, one for the alert's owner; none for the other export
            assertTrue(rs.next());
            assertEquals("failed " + s, rs.getString(2));
            assertTrue(rs.next());
            assertEquals("failed " + s, rs.getString(2));
            // Only the second row's user is checked to be the alert owner.
            assertEquals(userId, rs.getInt(1));
            assertFalse(rs.next());
            ps.close();
        } finally {
            ctx.getDBContext().releaseNewConnection(conn);
        }
    }

    /** Items added today in a company other than the system's are counted in the usage report. */
    @Test
    public void itemAddedTodayIsAuditedIntoTheUsageReport() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // The queue is drained through a separate plain context. Events left from earlier are then
        // not counted in "before".
        AustinContext evp = new AustinContext();
        processQueue(evp);
        int before = itemsAddedToday(ctx);
        // Company 2, not the system company 1.
        ctx.getSecurityContext().setEffCmpId(2);
        Enqueue.enQueueItemAdded(ctx, "item added", "ctg");
        Enqueue.enQueueItemAdded(ctx, "item added", "ctg");
        processQueue(evp);
        assertEquals(before + 2, itemsAddedToday(ctx));
    }

    private static int itemsAddedToday(AustinContext ctx) throws Exception {
        Connection conn = ctx.getDBContext().getConnection();
        try {
            ResultSet rs = conn.prepareStatement("SELECT coalesce(sum(usr_value), 0) FROM tusr_usr_usage_report"
                    + " WHERE usr_data_type = 'ITEM_ADDED' AND date(usr_date) = current_date").executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            ctx.getDBContext().releaseNewConnection(conn);
        }
    }

    /**
     * The usage report: items added in the system company (company 1, whose events the usage is
     * kept for) are counted in the month's ITEMS usage by the loop's usage step.
     */
    @Test
    public void usageReportCountsItemsAdded() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        processQueue(ctx);
        int before = itemsUsageThisMonth(ctx);
        Enqueue.enQueueItemAdded(ctx, "item added", "ctg");
        Enqueue.enQueueItemAdded(ctx, "item added", "ctg");
        processQueue(ctx);
        assertEquals(before + 2, itemsUsageThisMonth(ctx));
    }

    private static int itemsUsageThisMonth(AustinContext ctx) throws Exception {
        Connection conn = ctx.getDBContext().getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement("SELECT MAX(ucp_usage_count) FROM tucp_ucp_usage_detail"
                    + " WHERE ucp_company_id = ? AND ucp_usage_name = ? AND ucp_usage_time >= ?");
            ps.setInt(1, ctx.getCompanyId());
            ps.setString(2, "ITEMS");
            // The first of the current month as "yyyy-MM-01". MAX takes the highest count recorded
            // since then; with no rows getInt gives 0.
            ps.setString(3, new SimpleDateFormat("yyyy-MM-01").format(new Date()));
            ResultSet rs = ps.executeQuery();
            rs.next();
            int n = rs.getInt(1);
            ps.close();
            return n;
        } finally {
            ctx.getDBContext().releaseNewConnection(conn);
        }
    }

    /** The body of EventProcessor.run, until the queue is empty. */
    private static void processQueue(AustinContext ctx) throws Exception {
        // Private static methods, invoked reflectively with a null receiver.
        Method audit = EventProcessor.class.getDeclaredMethod("performAudit", AustinContext.class, Event.class);
        Method usage = EventProcessor.class.getDeclaredMethod("performUsage", AustinContext.class, Event.class);
        Method process = EventProcessor.class.getDeclaredMethod("processEvent", AustinContext.class, Event.class);
        audit.setAccessible(true);
        usage.setAccessible(true);
        process.setAccessible(true);
        // At most 1000 events per call, so a queue that keeps refilling can't loop forever.
        for (int n = 0; n < 1000; n++) {
            ctx.getDBContext().useTransaction();
            Event evt = DeQueue.getTop(ctx);
            // On an empty queue the open transaction is rolled back and the drain stops.
            if (evt == null) {
                ctx.getDBContext().rollback();
                return;
            }
            // The delete is committed on its own, so an event whose audit fails is still off the
            // queue.
            DeQueue.deleteById(ctx, evt);
            ctx.getDBContext().commit();
            try {
                ctx.getDBContext().useTransaction();
                audit.invoke(null, ctx, evt);
                usage.invoke(null, ctx, evt);
                ctx.getDBContext().commit();
                // Only events EventXML marks alertable go to processEvent, each in its own
                // transaction.
                if (EventXML.eventAlertable[evt.id]) {
                    ctx.getDBContext().useTransaction();
                    process.invoke(null, ctx, evt);
                    ctx.getDBContext().commit();
                }
            } catch (Exception e) {
                // the loop logs a failed event and goes on
                ctx.getDBContext().rollback();
            }
        }
    }
}
