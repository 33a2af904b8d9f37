/*
 * Stores a usage count dated in December of the year before and checks that asking for January's
 * carry value returns that stored count.
 */
package common.event;

import static org.junit.Assert.assertEquals;

import common.context.AustinContext;
import common.gendb.GenUcpUcpUsageDetail;
import common.gendb.GenUcpUcpUsageDetailTable;

import java.util.GregorianCalendar;

import org.junit.Test;

/** The month-to-date figures of a month start from the count stored for the month before. */
public class DisplayCmpEventsTest {

    @Test
    public void januaryCarriesDecemberOfThePreviousYear() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // A name unique to each run keeps older rows from adding to the count.
            String usage = "carryUsage" + System.nanoTime() % 1000000;
            // GregorianCalendar months are zero-based, so 11 is December of the year before the
            // January asked for below.
            GenUcpUcpUsageDetailTable.insert(ctx, new GenUcpUcpUsageDetail(ctx.getCompanyId(), usage,
                new GregorianCalendar(2025, 11, 20).getTime(), 7));
            assertEquals(7, new DisplayCmpEvents(ctx).getCarryVal(ctx.getCompanyId(), usage, "JAN", "2026"));
        } finally {
            // Cleans up the context whether or not the assertion passes.
            ctx.getDBContext().cleanUp();
        }
    }
}
