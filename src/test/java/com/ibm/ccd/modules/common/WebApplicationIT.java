/*
 * Integration test against a live appsvr. startAppsvr launches the RMI registry and the appsvr
 * with scripts under TOP/bin and polls until each answers; stopAppsvr kills both through the pids
 * in their svc.pid files. The tests reach the web application only over HTTP through post, which
 * passes the session cookie from one call to the next. The doc-store files and queues they need
 * are made directly through an AustinContext. Names carry SUFFIX so runs do not collide with one
 * another's leftovers.
 */
package com.ibm.ccd.modules.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.context.AustinContext;
import common.enum_.gen.MsgQueueProtocolEnum;
import common.util.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The pages of the appsvr's web application (started by its script, on appsvr_port of this
 * machine), called over HTTP: login.jsp, then the doc store explorer; invoke_queue.jsp; the spell servlet. Runs after
 * package (the script uses target/).
 */
public class WebApplicationIT
{
    private static final String TOP = System.getProperty("TOP");
    /**
     * The last five digits of the clock in milliseconds; a time ending in 1234567 gives _it34567.
     */
    private static final String SUFFIX = "_it" + (System.currentTimeMillis() % 100000);
    /**
     * Names the appsvr service and so its log directory, where stopAppsvr reads the svc.pid file.
     */
    private static final String SVC = "web" + SUFFIX;
    private static final String WEB = Configuration.getValue("trigo_web_url");

    @BeforeClass
    public static void startAppsvr() throws Exception
    {
        run(TOP + "/bin/go/start/start_rmiregistry.sh");
        // Retries every 500 ms until list() on the registry at rmi_port succeeds; the assertion
        // fails once 60 tries have failed, about 30 seconds.
        for (int i = 0; ; i++)
        {
            try { java.rmi.registry.LocateRegistry.getRegistry(Integer.parseInt(Configuration.getValue("rmi_port"))).list(); break; }
            catch (Exception e) { assertTrue("no registry", i < 60); Thread.sleep(500); }
        }
        run(TOP + "/bin/go/start/start_appsvr.sh", "--svc_name=" + SVC);
        // A 200 from login.jsp marks the web application as ready; connection errors while it
        // starts are ignored, and after 120 failed tries, about 60 seconds, the assertion fails.
        for (int i = 0; ; i++)
        {
            try
            {
                if (200 == ((HttpURLConnection) new URL(WEB + "/login.jsp").openConnection()).getResponseCode())
                    break;
            }
            catch (Exception e) { }
            assertTrue("web application not answering", i < 120);
            Thread.sleep(500);
        }
    }

    @AfterClass
    public static void stopAppsvr() throws Exception
    {
        BufferedReader r = new BufferedReader(new FileReader(TOP + "/logs/" + SVC + "/svc.pid"));
        String pid;
        try { pid = r.readLine().trim(); } finally { r.close(); }
        // kill -0 only tests whether the process exists; the loop waits, at most 60 times 500 ms,
        // until it exits with non-zero, meaning the process is gone.
        run("kill", pid);
        for (int i = 0; 0 == run("kill", "-0", pid) && i < 60; i++)
            Thread.sleep(500);
        r = new BufferedReader(new FileReader(TOP + "/logs/rmiregistry/svc.pid"));
        String registry;
        try { registry = r.readLine().trim(); } finally { r.close(); }
        run("kill", registry);
        for (int i = 0; 0 == run("kill", "-0", registry) && i < 60; i++)
            Thread.sleep(500);
    }

    @Test
    public void loginThenDocStoreListed() throws Exception
    {
        // Each run lists its own directory, so a.txt can only be this run's file.
        String dir = "/test/WebApplicationIT/" + SVC + "/";
        AustinContext.getInitializedContext("trigo", "Admin").getDocStoreMgr().create(dir + "a.txt").setContent("a");
        String list = "/servlet/DocStoreExplorer?method=LIST&path=" + dir;

        // A wrong password must answer with the invalid-user text, and listing with whatever
        // cookie that answer set must not show a.txt.
        String[] wrong = post("/login.jsp", null, "username=Admin&password=wrong&company_code=trigo", null);
        assertTrue(wrong[0], wrong[0].contains("Invalid user: Admin"));
        assertFalse(post(list, null, "", wrong[1])[0].contains("a.txt"));

        // Only the cookie from a correct login lets the explorer list the file as an f entry.
        String cookie = post("/login.jsp", null, "username=Admin&password=admin&company_code=trigo", null)[1];
        String[] listed = post(list, null, "", cookie);
        assertTrue(listed[0], listed[0].contains("<entry type=\"f\" name=\"a.txt\">"));
    }

    @Test
    public void messagePostedToInvokeQueueRunsSyncScript() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        String name = "q" + SUFFIX, dir = "/test/WebApplicationIT/" + name + "/";
        ctx.getDocStoreMgr().create(dir + "sync.txt").setContent(
            "out.writeln(getMsgQueueName(getMsgQueue(message)) + \": \" + getDocContentAsString(getMsgDoc(message)));");
        // An HTTP queue whose script prints the queue's name and the content of the posted
        // document.
        ctx.getQueueMgr().createMsgQueue(name, "it", MsgQueueProtocolEnum.HTTP_ENUM, dir + "sync.txt");

        String b = "----it" + SUFFIX;
        // Two multipart parts: the queue's name and an order.xml file; the final boundary ends
        // with two dashes.
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"queue\"\r\n\r\n" + name + "\r\n"
            + "--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"order.xml\"\r\n"
            + "Content-Type: text/xml\r\n\r\n<order id=\"7\"/>\r\n--" + b + "--\r\n";
        // The response body is the queue script's output.
        assertEquals(name + ": <order id=\"7\"/>",
            post("/invoke_queue.jsp", "multipart/form-data; boundary=" + b, body, null)[0].trim());
        // The same body naming a queue that does not exist gets ERROR.
        assertEquals("ERROR", post("/invoke_queue.jsp", "multipart/form-data; boundary=" + b,
            body.replace(name, "nosuch" + name), null)[0].trim());
    }

    /** With the shipped settings (spell checking off, no vendor), the spell servlet answers its form and its actions, empty. */
    @Test
    public void spellServletAnswersWithoutAVendor() throws Exception
    {
        assertEquals("", post("/servlet/SpellService", null, "", null)[0]);
        assertEquals("", post("/servlet/SpellService", null, "action=get_options", null)[0]);
    }

    /** POSTs the body to the page (with the session cookie if one is given); the answer and the session cookie. */
    private static String[] post(String page, String contentType, String body, String cookie) throws Exception
    {
        // setDoOutput turns the request into a POST. Writing the body and then reading the input
        // stream sends it; HttpURLConnection throws an IOException from getInputStream on an error
        // status.
        HttpURLConnection c = (HttpURLConnection) new URL(WEB + page).openConnection();
        c.setDoOutput(true);
        if (null != contentType)
            c.setRequestProperty("Content-Type", contentType);
        if (null != cookie)
            c.setRequestProperty("Cookie", cookie);
        OutputStream os = c.getOutputStream();
        try { os.write(body.getBytes("UTF-8")); } finally { os.close(); }
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
        try
        {
            for (String line; null != (line = r.readLine()); )
                sb.append(line).append('\n');
        }
        finally { r.close(); }
        String setCookie = c.getHeaderField("Set-Cookie");
        // Only the name=value part before the first semicolon of Set-Cookie is kept; without a
        // Set-Cookie header, the incoming cookie is returned so callers can chain calls.
        return new String[] { sb.toString(), null == setCookie ? cookie : setCookie.split(";")[0] };
    }

    /**
     * Runs a command, appends its merged output to logs/WebApplicationIT.out and returns its exit
     * code; the logs directory is created first so the file can be opened.
     */
    private static int run(String... cmd) throws Exception
    {
        new File(TOP + "/logs").mkdirs();
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(TOP + "/logs/WebApplicationIT.out"))).start().waitFor();
    }
}
