/*
 * Drives services through their lifecycle: it starts the RMI registry and the admin from the shell
 * scripts under TOP, then launches services through RootAdmin in child JVMs and checks both the
 * result lines RootAdmin prints and the registry bindings. rootAdmin runs a command and captures
 * its output, waitBound polls the registry by service name, and stop waits for the service's
 * process to exit. Several tests also read the database over JDBC for queue messages, job runs,
 * connection counts and login rows. Every service name carries SUFFIX, which lets the class
 * cleanup abort leftovers by name.
 */
package com.ibm.ccd.admin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import common.context.AustinContext;
import common.enum_.gen.ExecutableEnum;
import common.enum_.gen.MsgQueueProtocolEnum;
import common.enum_.gen.MsgStatusEnum;
import common.enum_.gen.ScheduleStatusEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.gendb.GenQueMsgMessage;
import common.gendb.GenQueMsgMessageTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts each type of service as the program does (the registry and the admin from their scripts,
 * then RootAdmin -cmd=start in its own JVM, through the admin and the service's start script),
 * sees it bound and answering status, and stops it. Runs after package (the scripts use target/).
 */
public class ServicesIT
{
    /**
     * The install root, passed as a system property; every script, log and classpath path is built
     * from it.
     */
    private static final String TOP = System.getProperty("TOP");
    /**
     * A per-run suffix from the clock's low digits, e.g. a time ending in 1234567 gives _it34567,
     * keeps this run's service names apart from earlier runs.
     */
    private static final String SUFFIX = "_it" + (System.currentTimeMillis() % 100000);
    /** The names (before SUFFIX) of the services the tests start */
    private static final String[] NAMES = { "scheduler", "eventprocessor", "queuemanager", "workflowengine", "appsvr", "abort", "live", "live2", "idle", "pinned", "queue", "restart" };

    @BeforeClass
    public static void startRegistryAndAdmin() throws Exception
    {
        // The loop below polls list() on the configured port and waits 500 ms after each failure,
        // so the admin is only started once the registry answers.
        run(TOP + "/bin/go/start/start_rmiregistry.sh");
        int port = Integer.parseInt(common.util.Configuration.getValue("rmi_port"));
        for (int i = 0; ; i++)
        {
            // The assertion fails the setup on the 61st failed attempt, about 30 s in.
            try { LocateRegistry.getRegistry("localhost", port).list(); break; }
            catch (Exception e) { assertTrue("no registry on " + port, i < 60); Thread.sleep(500); }
        }
        run(TOP + "/bin/go/start/start_admin.sh");
        // The admin is looked up by its short name on localhost; waitBound gives it up to about 60
        // s.
        assertTrue("admin not bound", waitBound(RMIUtils.getAdminShortNameOnHost("localhost"), true));
    }

    @AfterClass
    public static void stopAdminAndRegistry() throws Exception
    {
        // Any service of this run still bound after a test failed midway is aborted by script
        // before the admin is stopped.
        for (int i = 0; i < NAMES.length; i++)
        {
            // a service left over by a failed test
            if (null != RMIUtils.findSvcFullName(NAMES[i] + SUFFIX))
                run(TOP + "/bin/go/abort/abort_svc.sh", "--svc_name=" + NAMES[i] + SUFFIX);
        }
        String admin = RMIUtils.getAdminShortNameOnHost("localhost");
        rootAdmin("-cmd=stop", "-svc=" + admin);
        // The result is ignored so cleanup goes on to the registry even if the admin stays bound.
        waitBound(admin, false);
        // The registry's pid is the first line of its pid file; kill sends the default signal,
        // then kill -0 is polled for up to about 30 s until the process is gone.
        String registry = read(TOP + "/logs/rmiregistry/svc.pid");
        run("kill", registry);
        for (int i = 0; 0 == run("kill", "-0", registry) && i < 60; i++)
            Thread.sleep(500);
    }

    /**
     * Each of the five type tests runs the same start, status and stop sequence through
     * startStatusStop.
     */
    @Test
    public void scheduler() throws Exception { startStatusStop("scheduler"); }

    @Test
    public void eventprocessor() throws Exception { startStatusStop("eventprocessor"); }

    @Test
    public void queuemanager() throws Exception { startStatusStop("queuemanager"); }

    @Test
    public void workflowengine() throws Exception { startStatusStop("workflowengine"); }

    @Test
    public void appsvr() throws Exception { startStatusStop("appsvr"); }

    /** The admin starts only the other types: the type admin gets the admin's message. */
    @Test
    public void wrongType() throws Exception
    {
        // Only the printed failure line and the absence of a binding are checked; no cleanup is
        // needed, as nothing was bound.
        String out = rootAdmin("-cmd=start", "-host=localhost", "-svc=admin" + SUFFIX, "-type=admin");
        assertTrue(out, out.contains("[failed] start 'admin" + SUFFIX + "'"));
        assertNull(RMIUtils.findSvcFullName("admin" + SUFFIX));
    }

    /** abort ends the service's JVM through the admin; its name stays bound until unbind. */
    @Test
    public void abortAndUnbind() throws Exception
    {
        String name = "abort" + SUFFIX;
        // The start output is not checked here; the binding alone shows the service came up.
        rootAdmin("-cmd=start", "-host=localhost", "-svc=" + name, "-type=eventprocessor");
        assertTrue(name + " not bound", waitBound(name, true));

        String out = rootAdmin("-cmd=abort", "-svc=" + name);
        assertTrue(out, out.contains("[success] abort '" + name + "'"));
        out = rootAdmin("-cmd=check", "-svc=" + name);
        assertTrue(out, out.contains("[failed] check on '" + name + "'"));
        out = rootAdmin("-cmd=unbind", "-svc=" + name);
        assertTrue(out, out.contains("[success] unbind local service '" + name + "'"));
        assertNull(RMIUtils.findSvcFullName(name));
    }

    /** A service that starts clears the JVMs that stopped beating, not those of running services. */
    @Test
    public void runningServicesStayRegistered() throws Exception
    {
        String first = "live" + SUFFIX, second = "live2" + SUFFIX;
        rootAdmin("-cmd=start", "-host=localhost", "-svc=" + first, "-type=scheduler");
        assertTrue(first + " not bound", waitBound(first, true));
        rootAdmin("-cmd=start", "-host=localhost", "-svc=" + second, "-type=workflowengine");
        assertTrue(second + " not bound", waitBound(second, true));
        // The check runs 3 s after the second service is bound; its output is asserted only after
        // both services are stopped, so a failed check leaves neither running.
        Thread.sleep(3000);
        String out = rootAdmin("-cmd=check", "-svc=" + first);
        rootAdmin("-cmd=stop", "-svc=" + first);
        rootAdmin("-cmd=stop", "-svc=" + second);
        assertTrue(out, out.contains("[success] check on '" + first + "'"));
        assertTrue(waitBound(first, false) && waitBound(second, false));
    }

    /** A processable message in a wrong status is reported and set aside; the good one beside it is processed. */
    @Test
    public void queuemanagerGoesOnPastAMessageInAWrongStatus() throws Exception
    {
        // Setup runs in this JVM: a sync script that copies each message's document, a message
        // document, a queue using that script, and two outbound messages on it.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String dir = "/test/ServicesIT/" + SUFFIX + "/";
        ctx.getDocStoreMgr().create(dir + "sync.txt").setContent("copyDoc(getMsgDoc(message), \"" + dir + "seen.txt\");");
        ctx.getDocStoreMgr().create(dir + "msg.xml").setContent("<order/>");
        IMsgQueue queue = ctx.getQueueMgr().createMsgQueue("queue" + SUFFIX, "test queue", MsgQueueProtocolEnum.HTTP_ENUM, dir + "sync.txt");
        // Both messages are queued and the first is forced to the picked-up status inside one
        // transaction, committed before the queue manager starts, so it finds both at once.
        ctx.getDBContext().useTransaction();
        IMessage bad = ctx.getQueueMgr().queueOutboundMessage(queue.getQueueId(), dir + "msg.xml");
        IMessage good = ctx.getQueueMgr().queueOutboundMessage(queue.getQueueId(), dir + "msg.xml");
        GenQueMsgMessage msg = GenQueMsgMessageTable.getByCompanyAndId(ctx, ctx.getCompanyId(), bad.getMsgId());
        msg.setStatus(MsgStatusEnum.MSG_PICKED_UP_FOR_SEND_ENUM.db);
        GenQueMsgMessageTable.updateProcessed(ctx, msg);
        ctx.getDBContext().commit();

        String name = "queue" + SUFFIX;
        rootAdmin("-cmd=start", "-host=localhost", "-svc=" + name, "-type=queuemanager");
        assertTrue(name + " not bound", waitBound(name, true));
        // Polls up to about 30 s until the good message reaches the sync-processing-done status.
        for (int i = 0; !MsgStatusEnum.MSG_SYNC_PROCESSING_DONE_ENUM.db.equals(
                GenQueMsgMessageTable.getByCompanyAndId(ctx, ctx.getCompanyId(), good.getMsgId()).getStatus()); i++)
        {
            assertTrue("the good message was not processed", i < 60);
            Thread.sleep(500);
        }
        // The bad message still exists and is marked with the string FALSE as not processable.
        assertEquals("FALSE", GenQueMsgMessageTable.getByCompanyAndId(ctx, ctx.getCompanyId(), bad.getMsgId()).getProcessable());
        rootAdmin("-cmd=stop", "-svc=" + name);
        assertTrue(waitBound(name, false));
    }

    /** A job pinned with RUN_ON_SVC runs on its scheduler as an unpinned one does; one pinned elsewhere waits. */
    @Test
    public void pinnedJobRunsOnItsScheduler() throws Exception
    {
        String name = "pinned" + SUFFIX, dir = "/test/" + name;
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDocStoreMgr().create(dir + "/src.txt").setContent("pinned");
        // Both jobs are queued before the scheduler starts; one is pinned to a scheduler name no
        // test starts, so only the other may run.
        int elsewhere = queueCopy(ctx, dir, "other" + SUFFIX);
        int here = queueCopy(ctx, dir, name);
        rootAdmin("-cmd=start", "-host=localhost", "-svc=" + name, "-type=scheduler");
        try
        {
            assertTrue(name + " not bound", waitBound(name, true));
            ScheduleStatus status = null;
            // Waits up to about 60 s (120 polls at 500 ms) for a run record of the job pinned
            // here.
            for (int i = 0; i < 120 && null == (status = ScheduleStatus.getLastRunByJobId(ctx, here)); i++)
                Thread.sleep(500);
            assertEquals(ScheduleStatusEnum.COMPLETED_ENUM, status.getStatusEnum());
            // The destination path is named after the scheduler, so this reads the output of the
            // job pinned here.
            assertEquals("pinned", ctx.getDocStoreMgr().get(dir + "/" + name + ".txt").getContent());
            assertNull(ScheduleStatus.getLastRunByJobId(ctx, elsewhere));
        }
        finally
        {
            rootAdmin("-cmd=stop", "-svc=" + name);
            waitBound(name, false);
            // Only the job pinned elsewhere is deleted here; stop and context cleanup run even
            // when an assertion failed.
            Job.delById(ctx, elsewhere);
            ctx.cleanUp();
        }
    }

    /** Queues for an immediate run a DOCSTORECOPY job of dir/src.txt to dir/svc.txt, pinned to the scheduler svc. */
    private static int queueCopy(AustinContext ctx, String dir, String svc) throws Exception
    {
        // Params and the pin are set before insertToDb so the stored job carries them; the
        // IMMEDIATE schedule is inserted afterwards because it takes the job's new id.
        Job job = new Job(ctx, ExecutableEnum.DOCSTORECOPY_ENUM, svc, ctx.getSecurityContext().getUserId(), ctx.getCompanyId());
        job.setParam("source_path", dir + "/src.txt");
        job.setParam("destination_path", dir + "/" + svc + ".txt");
        job.setRunOnSvc(svc);
        job.insertToDb();
        new Schedule(ctx, job.getJobId(), svc, ScheduleTypeEnum.IMMEDIATE_ENUM).insertToDb();
        return job.getJobId();
    }

    /** An idle workflow engine polls on the connections it has: the database's count does not grow. */
    @Test
    public void idleWorkflowEngineKeepsItsConnections() throws Exception
    {
        String name = "idle" + SUFFIX;
        rootAdmin("-cmd=start", "-host=localhost", "-svc=" + name, "-type=workflowengine");
        assertTrue(name + " not bound", waitBound(name, true));
        // A JDBC connection from this JVM, opened after the engine is bound, counts the server's
        // connections to the same schema.
        Connection conn = DriverManager.getConnection(common.util.Configuration.getValue("db_url"),
            common.util.Configuration.getValue("db_userName"), common.util.Configuration.getValue("db_password"));
        try
        {
            // 10 s pass before the baseline, then 30 s before the second count; one extra
            // connection is allowed, e.g. 8 before passes with 9 after but fails at 10.
            Thread.sleep(10000);
            int before = connections(conn);
            // six polls of the engine's deadline thread
            Thread.sleep(30000);
            int after = connections(conn);
            assertTrue(before + " connections, then " + after, after <= before + 1);
        }
        finally
        {
            conn.close();
            rootAdmin("-cmd=stop", "-svc=" + name);
            waitBound(name, false);
        }
    }

    /** A login's row names the appsvr it came through; started again, the appsvr clears the rows of the sessions it cut. */
    @Test
    public void appsvrRestartClearsItsLoginRows() throws Exception
    {
        String name = "restart" + SUFFIX;
        startAppsvr(name);
        // Posts the login form to the web application; a 200 reply and then exactly one row under
        // this service's name show the login was recorded there.
        HttpURLConnection c = (HttpURLConnection) new URL(common.util.Configuration.getValue("trigo_web_url") + "/login.jsp").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("username=Admin&password=admin&company_code=trigo".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        assertEquals(1, loginRows(name));
        stop(name);
        startAppsvr(name);
        // After the restart, polls up to about 10 s (20 tries at 500 ms) for the row count to
        // reach 0.
        for (int i = 0; 0 != loginRows(name); i++)
        {
            assertTrue("login row kept", i < 20);
            Thread.sleep(500);
        }
        stop(name);
    }

    /** Starts an appsvr through the admin and waits until its web application answers. */
    private static void startAppsvr(String name) throws Exception
    {
        rootAdmin("-cmd=start", "-host=localhost", "-svc=" + name, "-type=appsvr");
        assertTrue(name + " not bound", waitBound(name, true));
        for (int i = 0; ; i++)
        {
            try
            {
                // Any exception, such as a refused connection while the server starts, counts as
                // not answering; up to 120 tries at 500 ms, about 60 s.
                if (200 == ((HttpURLConnection) new URL(common.util.Configuration.getValue("trigo_web_url") + "/login.jsp").openConnection()).getResponseCode())
                    break;
            }
            catch (Exception e) { }
            assertTrue("web application not answering", i < 120);
            Thread.sleep(500);
        }
    }

    /** The login rows recorded under the service's name */
    private static int loginRows(String name) throws Exception
    {
        Connection conn = DriverManager.getConnection(common.util.Configuration.getValue("db_url"),
            common.util.Configuration.getValue("db_userName"), common.util.Configuration.getValue("db_password"));
        try
        {
            PreparedStatement ps = conn.prepareStatement("select count(*) from tsec_lot_login_times where lot_service_name like ?");
            // The stored service name is matched on its last path part, so restart_it34567 matches
            // any value ending in /restart_it34567.
            ps.setString(1, "%/" + name);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
        finally { conn.close(); }
    }

    /** The connections the server has open to the configured database */
    private static int connections(Connection conn) throws Exception
    {
        ResultSet rs = conn.createStatement().executeQuery(
            "select count(*) from information_schema.processlist where db = database()");
        rs.next();
        return rs.getInt(1);
    }

    @Test
    public void unknownService() throws Exception
    {
        String out = rootAdmin("-cmd=stop", "-svc=nosuch" + SUFFIX);
        // Stopping a name that was never started must print a failure line naming it.
        assertTrue(out, out.contains("[failed] stop service 'nosuch" + SUFFIX + "'"));
    }

    private static void startStatusStop(String type) throws Exception
    {
        String name = type + SUFFIX;
        // Start must print success, and the full registry name must end with /type/name, i.e. the
        // service is registered under its type.
        String out = rootAdmin("-cmd=start", "-host=localhost", "-svc=" + name, "-type=" + type);
        assertTrue(out, out.contains("[success] start '" + name + "'"));
        assertTrue(name + " not bound", waitBound(name, true));
        assertTrue(RMIUtils.findSvcFullName(name).endsWith("/" + type + "/" + name));

        out = rootAdmin("-cmd=status", "-svc=" + name);
        assertTrue(out, out.contains("[success] status on '" + name + "'"));

        stop(name);
    }

    /** Stops the service through the admin and waits until its JVM has exited. */
    private static void stop(String name) throws Exception
    {
        String out = rootAdmin("-cmd=stop", "-svc=" + name);
        assertTrue(out, out.contains("[success] stop service '" + name + "'"));
        assertTrue(name + " still bound", waitBound(name, false));
        // The pid file is read after the service unbinds; kill -0 sends no signal and exits 0
        // while the process exists, so the loop waits up to about 30 s for the exit.
        String pid = read(TOP + "/logs/" + name + "/svc.pid");
        for (int i = 0; 0 == run("kill", "-0", pid); i++)
        {
            assertTrue(name + " did not exit", i < 60);
            Thread.sleep(500);
        }
    }

    /** Waits (at most 60 s) until the service is bound, or unbound. */
    private static boolean waitBound(String name, boolean bound) throws Exception
    {
        // 120 polls at 500 ms; it returns false instead of failing, so each caller decides whether
        // to assert.
        for (int i = 0; i < 120; i++)
        {
            if (bound == (null != RMIUtils.findSvcFullName(name)))
                return true;
            Thread.sleep(500);
        }
        return false;
    }

    /** Runs RootAdmin in its own JVM, as an operator does, and returns what it printed. */
    private static String rootAdmin(String... args) throws Exception
    {
        // The child gets this JVM's java executable, the same TOP, and a classpath of
        // target/classes plus the wildcard entry that takes every jar in target/lib.
        String[] cmd = new String[5 + args.length];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-DTOP=" + TOP;
        cmd[2] = "-cp";
        cmd[3] = TOP + "/target/classes" + File.pathSeparator + TOP + "/target/lib/*";
        cmd[4] = RootAdmin.class.getName();
        System.arraycopy(args, 0, cmd, 5, args.length);
        // stderr is merged into stdout and read to the end before waitFor, so the child does not
        // block on a full pipe and all its output is in the returned text.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; null != (line = r.readLine()); )
            sb.append(line).append('\n');
        p.waitFor();
        return sb.toString();
    }

    private static int run(String... cmd) throws Exception
    {
        // Every script's output is appended to one log under TOP/logs, created first; the exit
        // code is returned, and the kill -0 loops use it to test whether a process exists.
        new File(TOP + "/logs").mkdirs();
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(TOP + "/logs/ServicesIT.out"))).start().waitFor();
    }

    private static String read(String file) throws Exception
    {
        BufferedReader r = new BufferedReader(new FileReader(file));
        // Only the first line of the file, trimmed of whitespace, is returned.
        try { return r.readLine().trim(); } finally { r.close(); }
    }
}
