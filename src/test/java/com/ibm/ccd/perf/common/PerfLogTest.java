package com.ibm.ccd.perf.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ibm.ccd.perf.interfaces.IPerfLog;

import common.context.AustinContext;
import common.enum_.gen.PerfLogEnum;

import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeSet;

import org.junit.Test;

/**
 * A perf log times a job and the passes of a loop inside it: each pass of the loop is one
 * iteration of a single entry one level below the job, as the dump shows it.
 */
public class PerfLogTest
{
    static {
        // profiling is off unless a depth is set; PerfLog reads it when the class is loaded
        System.setProperty("profiling_info_collection_depth", "5");
    }

    @Test
    public void countsTheIterationsItTimes() throws Exception
    {
        IPerfLog log = new PerfLog();
        log.begin("job");
        for (int i = 0; i < 3; i++) {
            log.beginIteration("row");
            log.endIteration("row");
        }
        log.end("job");

        StringWriter out = new StringWriter();
        log.dump(out);
        // start,depth,name,elapsed,avg,min,max,count
        String[] lines = out.toString().split("\n");
        assertEquals(2, lines.length);
        String[] job = lines[0].split(",");
        String[] row = lines[1].split(",");
        assertEquals("0,job,1", job[1] + "," + job[2] + "," + job[7]);
        assertEquals("1,row,3", row[1] + "," + row[2] + "," + row[7]);
    }

    @Test
    public void sortsRowsOfEqualTotalTheSameWayBothTimes() throws Exception
    {
        // the performance pages sort their rows into a TreeSet by the chosen column
        DBData a = new DBData();
        a.name = "a";
        a.total = 5;
        DBData b = new DBData();
        b.name = "b";
        b.total = 5;
        ComparePerf byTotal = new ComparePerf(1, 1);
        assertEquals(-Integer.signum(byTotal.compare(b, a)), Integer.signum(byTotal.compare(a, b)));
        TreeSet rows = new TreeSet(byTotal);
        rows.add(a);
        rows.add(b);
        assertEquals(2, rows.size());
    }

    @Test
    public void statisticsKeepToTheDatesGiven() throws Exception
    {
        // a page timed and dumped now, as the pages do
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "h7_page" + System.nanoTime();
        PerfLog log = new PerfLog(ctx);
        log.begin("Page::/" + s);
        log.end("Page::/" + s);
        log.dump();

        long now = System.currentTimeMillis();
        Date from = new Date(now - 3600000);
        Date to = new Date(now + 3600000);
        HashMap hm = PerfLogAnalyzer.getStatistics(ctx, s, null, null, from, to);
        assertNotNull(hm);
        assertEquals("1", hm.get(PerfLogEnum.COUNT_ENUM.db));
        // one interval from 0 to 1000 ms holds the page's run
        assertEquals(1, PerfLogAnalyzer.getFrequencies(ctx, s, null, null, from, to, 0, 1000, 1, -1)[0]);
        assertNull(PerfLogAnalyzer.getStatistics(ctx, s, null, null, new Date(now - 7200000), new Date(now - 3600000)));
        ctx.cleanUp();
    }
}
