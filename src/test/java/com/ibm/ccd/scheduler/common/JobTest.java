package com.ibm.ccd.scheduler.common;

import static org.junit.Assert.assertEquals;

import common.context.AustinContext;
import common.enum_.gen.ExecutableEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.util.common.Attributes;

import org.junit.Test;

/**
 * Saving a job again, as a run-now does after adding a schedule, replaces its stored rows.
 */
public class JobTest
{
    @Test
    public void jobWithoutParametersSavesAgain() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "h7_job" + System.nanoTime();
        Job job = new Job(ctx, ExecutableEnum.CATALOG_DELETE_ENUM, s, ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), new Attributes(), 'N');
        job.insertToDb();

        Job again = Job.getById(ctx, job.getJobId());
        // a one-time schedule far ahead, so that no scheduler runs it
        again.addSchedule(new Schedule(ctx, -1, s, ScheduleTypeEnum.ONE_TIME_ENUM, 2999, 0, 1, 0, 0));
        again.insertToDb();

        Job stored = Job.getById(ctx, job.getJobId());
        assertEquals(s, stored.getDescription());
        assertEquals(1, stored.getSchedules().length);
        Job.delById(ctx, job.getJobId());
        ctx.cleanUp();
    }
}
