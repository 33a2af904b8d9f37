/*
 * Every test starts from four schedule rows of job 987100, which setUp inserts after tearDown has
 * cleared that job's rows, so rows left by an earlier run cannot change the result. Only 987101
 * and 987104 are enabled and past due; 987103 is enabled but far in the future, and 987102 is
 * disabled. The monthly test builds its Schedule in memory only.
 */
package com.ibm.ccd.scheduler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import common.context.AustinContext;
import common.enum_.gen.ScheduleTypeEnum;
import common.db.QueryExec;
import common.gendb.GenSchSchSchedule;
import common.gendb.GenSchSchScheduleTable;

import java.sql.Timestamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The scheduler's choice of the next schedule to run (GET_NEXT_RUNNABLE_SCHEDULE and its locking
 * form): only enabled schedules whose next running time has passed, the earliest first.
 */
public class NextRunnableScheduleTest
{
    private AustinContext ctx;

    private void insert(int id, String nextRun, char enabled) throws Exception
    {
        Timestamp at = Timestamp.valueOf(nextRun);
        // The same timestamp serves both time columns; enabled takes E for on and D for off, as
        // the rows in setUp use it.
        GenSchSchScheduleTable.insertAll(ctx, new GenSchSchSchedule(id, at, "test", "D", 987100, at, 1, 1, enabled));
    }

    @Before
    public void setUp() throws Exception
    {
        ctx = new AustinContext();
        tearDown();
        insert(987103, "2999-01-01 00:00:00", 'E'); // not due yet
        insert(987102, "2000-01-01 00:00:00", 'D'); // due but disabled
        insert(987101, "2001-01-01 00:00:00", 'E'); // due
        insert(987104, "2002-01-01 00:00:00", 'E'); // due, later
    }

    @After
    public void tearDown() throws Exception
    {
        ctx.getDBContext().executeUpdate("DELETE FROM tsch_sch_schedule WHERE sch_job_id = 987100");
    }

    @Test
    public void picksEarliestDueEnabledSchedule() throws Exception
    {
        Schedule sch = Schedule.getNextRunnableSchedule(ctx);
        assertNotNull(sch);
        assertEquals(987101, sch.getScheduleId());

        // The locking form returns every enabled due row, here two, with the earliest first.
        GenSchSchSchedule[] locked = (GenSchSchSchedule[]) QueryExec.getNextRunnableScheduleWithLockQ(ctx, "scheduler", "scheduler")
                .execute(GenSchSchScheduleTable.inst());
        assertEquals(2, locked.length);
        assertEquals(987101, locked[0].getScheduleId());
    }

    @Test
    public void monthlyRunForDay31FallsOnLastDayOfShorterMonth() throws Exception
    {
        // A monthly schedule anchored on day 31 at 10:00, asked from day 10 of a 30-day month,
        // must run on day 30 of that month at 10:00.
        Schedule sch = new Schedule(ctx, new GenSchSchSchedule(987105, null, "test", ScheduleTypeEnum.MONTHLY_ENUM.db, 987100,
            Timestamp.valueOf("2001-01-31 10:00:00"), 1, 1, 'E'));
        assertEquals(Timestamp.valueOf("2001-04-30 10:00:00").getTime(),
            sch.nextRunningTime(Timestamp.valueOf("2001-04-10 00:00:00")).getTime());
    }
}
