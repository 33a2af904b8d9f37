/*
 * Starts one scheduler service for the whole class. startScheduler waits for the RMI port to be
 * free, starts the registry and the admin through bin scripts, then has RootAdmin in its own JVM
 * start a scheduler named SVC, waiting until each is bound; stopScheduler stops them in reverse
 * order. Tests commit their setup and release the connection before the scheduler's process takes
 * the work, then check ScheduleStatus. java runs a main from the build and returns its output; run
 * runs a command, logs to logs/RunJobIT.out and returns its exit code.
 */
package com.ibm.ccd.scheduler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.docstore.common.FetchDocStore;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ExecutableEnum;
import common.enum_.gen.ScheduleStatusEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.gendb.GenCtgItmItemTable;
import common.interpreter.engine.Script;
import common.util.common.Attributes;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs run by a scheduler service started through RootAdmin (MasterThread, SchedulerThread,
 * CompletionThread): RunJob in its own JVM queues an import by name for an immediate run, records
 * it and exits with 0; a CATALOG_DELETE job deletes. Runs after package, like ServicesIT.
 */
public class RunJobIT
{
    private static final String TOP = System.getProperty("TOP");
    private static final String SVC = "runjob_it" + (System.currentTimeMillis() % 100000);

    @Test
    public void importRunsOnScheduler() throws Exception
    {
        // an IMG import whose zip has been fetched into the feed
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "RunJob" + System.nanoTime();
        // A one-entry zip built in memory: s.txt holding run, which the import is expected to
        // place in the public catalog directory.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(s + ".txt"));
        zip.write("run".getBytes("UTF-8"));
        zip.close();
        ctx.getDBContext().useTransaction();
        ctx.getDocStoreMgr().create("/" + s + "/in.zip").setContent(new ByteArrayInputStream(bytes.toByteArray()));
        HashMap hm = new HashMap();
        hm.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
        // A DOC_STORE data source pointing at the zip, and an IMG import named s that reads from
        // it.
        Script.getScript(ctx, new StringReader("var ds = [];\n"
            + "ds[\"DOC_STORE_PATH\"] = \"/" + s + "/in.zip\";\n"
            + "createDataSource(\"" + s + "\", \"DOC_STORE\", ds);\n"
            + "createImport(\"" + s + "\", \"IMG\", \"" + s + "\", \"-1\", \"-1\", null, null, \"\", null, []);\n"), false).run(ctx, hm);
        // Committed and released before the fetch, so FetchDocStore and the scheduler's JVM see
        // the new feed.
        ctx.getDBContext().commit();
        ctx.getDBContext().cleanUp();
        Feed feed = Feed.getByName(ctx, s);
        HashMap params = new HashMap();
        params.put("feed_id", "" + feed.getFeedId());
        // FetchDocStore, given the feed's id, pulls the zip into the feed before the import runs.
        assertTrue(new FetchDocStore().execute(ctx, params));

        // RunJob runs in its own JVM, queues the import named s for an immediate run, and must
        // print output that ends with 0.
        String out = java(RunJob.class.getName(), "--job_name=" + s, "--job_type=import");
        assertTrue(out, out.trim().endsWith("0"));
        // The last status of the feed's load job must be COMPLETED.
        ScheduleStatus status = ScheduleStatus.getLastRunByJobId(ctx, feed.getLoadJobId());
        assertEquals(ScheduleStatusEnum.COMPLETED_ENUM, status.getStatusEnum());
        assertEquals("run", ctx.getDocStoreMgr().get(DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str
            + DirectoriesEnum.CATALOG_DIR_ENUM.str + "/" + s + ".txt").getContent());
        ctx.cleanUp();
    }

    /** A CATALOG_DELETE job run by the scheduler (target/lib) removes the catalog and its item. */
    @Test
    public void catalogDeleteRunsOnScheduler() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String s = "CtgDel" + System.nanoTime();
        ctx.getDBContext().useTransaction();
        HashMap hm = new HashMap();
        StringWriter ids = new StringWriter();
        hm.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(ids));
        Script.getScript(ctx, new StringReader("var sp = buildSpec(\"" + s + "\", \"PRIMARY_SPEC\");\n"
            + "buildSpecNode(sp, \"" + s + "/id\", 1);\n"
            + "setAttribute(sp, \"PRIMARY_KEY\", \"" + s + "/id\");\n"
            + "saveSpec(sp);\n"
            + "var ctg = new Catalog(sp, \"" + s + "\", new CategoryTree(sp, \"" + s + "\", []), []);\n"
            + "var it = new CtgItem(ctg);\n"
            + "it.setCtgItemAttrib(\"" + s + "/id\", \"1\");\n"
            + "it.saveCtgItem();\n"
            + "out.write(ctg.getCatalogId());\n"), false).run(ctx, hm);
        ((PrintWriter) hm.get(ScriptContextEnum.OUT_ENUM.db)).flush();
        // The script wrote the catalog id to ids; it is flushed first so the text is complete
        // before it is parsed.
        int ctgId = Integer.parseInt(ids.toString().trim());
        Attributes at = new Attributes();
        at.addToValues("catalog_id", "" + ctgId);
        // catalog_id tells the CATALOG_DELETE job which catalog to remove; the IMMEDIATE schedule
        // hands it to the scheduler as soon as it is stored.
        Job job = new Job(ctx, ExecutableEnum.CATALOG_DELETE_ENUM, s, ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), at, 'N');
        job.addSchedule(new Schedule(ctx, -1, s, ScheduleTypeEnum.IMMEDIATE_ENUM));
        job.insertToDb();
        // Commit and release so the scheduler, in another process, can read the job.
        ctx.getDBContext().commit();
        ctx.getDBContext().cleanUp();
        // Polls every 500 ms until a run status is recorded, failing after 120 tries, about 60
        // seconds.
        for (int i = 0; null == ScheduleStatus.getLastRunByJobId(ctx, job.getId()); i++)
        {
            assertTrue("not run", i < 120);
            Thread.sleep(500);
        }
        assertNull(ctx.getCatalogMgr().getCatalogByName(s));
        // No item rows may remain for the catalog's id.
        assertEquals(0, GenCtgItmItemTable.getByCatalogVersion(ctx, ctx.getCompanyId(), ctgId, 999999999, 0).length);
        ctx.cleanUp();
    }

    @BeforeClass
    public static void startScheduler() throws Exception
    {
        int port = Integer.parseInt(common.util.Configuration.getValue("rmi_port"));
        // a registry killed just before (by ServicesIT) may still hold the port
        for (int i = 0; ; i++)
        {
            // Binding a ServerSocket succeeds only once the port is free, so this waits out a
            // registry still shutting down, for at most 60 tries.
            try { new ServerSocket(port).close(); break; }
            catch (Exception e) { assertTrue("port " + port + " in use", i < 60); Thread.sleep(500); }
        }
        run(TOP + "/bin/go/start/start_rmiregistry.sh");
        for (int i = 0; ; i++)
        {
            try { LocateRegistry.getRegistry("localhost", port).list(); break; }
            catch (Exception e) { assertTrue("no registry", i < 60); Thread.sleep(500); }
        }
        run(TOP + "/bin/go/start/start_admin.sh");
        // Each start is followed by waitBound, because the next step needs the previous service
        // registered.
        assertTrue("admin not bound", waitBound(RMIUtils.getAdminShortNameOnHost("localhost"), true));
        java("com.ibm.ccd.admin.common.RootAdmin",
            "-cmd=start", "-host=localhost", "-svc=" + SVC, "-type=scheduler");
        assertTrue(SVC + " not bound", waitBound(SVC, true));
    }

    @AfterClass
    public static void stopScheduler() throws Exception
    {
        // The scheduler, then the admin, then the registry: the reverse of the start order.
        java("com.ibm.ccd.admin.common.RootAdmin", "-cmd=stop", "-svc=" + SVC);
        waitBound(SVC, false);
        String admin = RMIUtils.getAdminShortNameOnHost("localhost");
        java("com.ibm.ccd.admin.common.RootAdmin", "-cmd=stop", "-svc=" + admin);
        waitBound(admin, false);
        BufferedReader r = new BufferedReader(new java.io.FileReader(TOP + "/logs/rmiregistry/svc.pid"));
        String registry = r.readLine().trim();
        r.close();
        run("kill", registry);
        for (int i = 0; 0 == run("kill", "-0", registry) && i < 60; i++)
            Thread.sleep(500);
    }

    /** Waits (at most 60 s) until the service is bound, or unbound. */
    private static boolean waitBound(String name, boolean bound) throws Exception
    {
        for (int i = 0; i < 120; i++)
        {
            // findSvcFullName returns non-null exactly when the name is registered, so one loop
            // waits for either state.
            if (bound == (null != RMIUtils.findSvcFullName(name)))
                return true;
            Thread.sleep(500);
        }
        return false;
    }

    /** Runs a main of the build in its own JVM and returns what it printed. */
    private static String java(String main, String... args) throws Exception
    {
        // Layout: the java launcher, the TOP property, -cp and its class path, the main class,
        // then the arguments from index 5.
        String[] cmd = new String[5 + args.length];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-DTOP=" + TOP;
        cmd[2] = "-cp";
        cmd[3] = TOP + "/target/classes" + File.pathSeparator + TOP + "/target/lib/*";
        cmd[4] = main;
        System.arraycopy(args, 0, cmd, 5, args.length);
        // Output and errors are merged and read to the end before waitFor, so the child cannot
        // block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; null != (line = r.readLine()); )
            sb.append(line).append('\n');
        p.waitFor();
        return sb.toString();
    }

    /**
     * Runs a command, appends its merged output to logs/RunJobIT.out and returns its exit code;
     * the logs directory is created first so the file can be opened.
     */
    private static int run(String... cmd) throws Exception
    {
        new File(TOP + "/logs").mkdirs();
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(TOP + "/logs/RunJobIT.out"))).start().waitFor();
    }
}
