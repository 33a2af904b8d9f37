/*
 * Builds a report in the seed company from a script in the report scripts directory plus a
 * staging-area distribution, runs ReportExe directly with the report's id, then polls the staging
 * area's doc-store directory for the delivered file. The script prints 6 * 7, so that file must
 * read report 42.
 */
package com.ibm.ccd.report.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.connectivity.staging.StagingArea;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;
import common.locale.ResourceList;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.junit.Test;

/**
 * The REPORTEXE job as SchedulerThread runs it: the report's script writes report.out, which is
 * handed to the report's distribution (a staging area).
 */
public class ReportExeTest
{
    @Test
    public void reportIsGeneratedAndDistributed() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "Rpt" + System.nanoTime();
        ctx.getDBContext().useTransaction();
        ctx.getDocStoreMgr().create(DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + s).setContent("out.writeln(\"report \" + (6 * 7));\n");
        StagingArea sa = new StagingArea(ctx, s);
        // The commit creates the distribution named s plus the staging-area suffix that the report
        // script looks up.
        sa.commit();
        HashMap hm = new HashMap();
        hm.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
        Script.getScript(ctx, new StringReader("new Report(\"" + s + "\", \"" + s + "\", getDistributionByName(\"" + s
            + ctx.getMessage(ResourceList.DATASOURCE_INFO_STAGING_AREA) + "\"));\n"), false).run(ctx, hm);
        // Committed so the report exists when it is looked up by name and run.
        ctx.getDBContext().commit();

        HashMap params = new HashMap();
        params.put("report_id", "" + ((Report) ctx.getReportMgr().getReportByName(s)).getId());
        ReportExe job = new ReportExe();
        assertTrue(job.execute(ctx, params));
        assertEquals(ctx.getMessage(ResourceList.REPORT_INFO_SUCCESS_GEN).toString(), job.getReturnValue());

        // the queue manager's distributor threads copy the file into the staging area
        String[] files = new String[0];
        // The update step sleeps 500 ms; the loop stops at the first file or after 60 tries, about
        // 30 seconds.
        for (int i = 0; i < 60 && 0 == files.length; i++, Thread.sleep(500))
            files = ctx.getDocStoreMgr().getFilesInDir(sa.getDocStorePath());
        assertEquals(1, files.length);
        assertTrue(files[0], files[0].endsWith(" - report.out"));
        assertEquals("report 42\n", ctx.getDocStoreMgr().get(files[0]).getContent());
        ctx.cleanUp();
    }
}
