package common.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import common.context.AustinContext;
import common.gendb.GenDisDgpDistributionGroup;
import common.gendb.GenDisDgpDistributionGroupTable;

import org.junit.Test;

/** DistCleaner, run from its main without -company_code, deletes the distribution data of no company. */
public class DistCleanerTest
{
    @Test
    public void mainWithoutCompanyCodeDeletesNothing() throws Exception
    {
        String name = "dgp" + System.nanoTime();
        AustinContext ctx = new AustinContext();
        // The group belongs to company 1 and is committed so the child sees it.
        GenDisDgpDistributionGroupTable.insert(ctx, new GenDisDgpDistributionGroup(1, -1, name));
        ctx.getDBContext().commit();

        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-DTOP=" + System.getProperty("TOP"),
                "-cp", System.getProperty("java.class.path"), DistCleaner.class.getName(), "-company=trigo").inheritIO().start();
        assertEquals(0, p.waitFor());
        ctx = new AustinContext();
        GenDisDgpDistributionGroup dgp = GenDisDgpDistributionGroupTable.getByName(ctx, 1, name);
        assertNotNull(dgp);
        // The group is deleted afterwards so it does not remain after the test.
        GenDisDgpDistributionGroupTable.delById(ctx, 1, dgp.getDistributionGroupId());
        ctx.getDBContext().commit();
    }
}
