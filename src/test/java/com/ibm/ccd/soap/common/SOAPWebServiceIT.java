/*
 * Starts an RMI registry and then the appsvr under a per-run service name, polling each until it
 * answers, and stops both afterwards through their pid files. The test creates an RPC web service
 * from a docstore WSDL and script, calls it over SOAP, checks that one transaction row was stored,
 * deletes the service and expects a later call to fault. Every external command goes through run,
 * which waits for the command to exit and appends its output to a single log file.
 */
package com.ibm.ccd.soap.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.connectivity.common.WebService;
import com.ibm.ccd.soap.test.SOAPClient;

import common.context.AustinContext;
import common.enum_.gen.WebServiceProtocolEnum;
import common.enum_.gen.WebServiceStyleEnum;
import common.gendb.GenWbsWtrTransactionTable;
import common.util.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.axis.AxisFault;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A web service deployed to the appsvr's web application (started by its script, on appsvr_port
 * of this machine) and called over HTTP. Runs after package (the script uses target/).
 */
public class SOAPWebServiceIT
{
    /**
     * Install root that the scripts, the logs directory and the pid files are all resolved from;
     * if the property is unset, those paths begin with "null".
     */
    private static final String TOP = System.getProperty("TOP");
    /**
     * The last five digits of the clock, e.g. 1700000012345 % 100000 = 12345 gives "_it12345",
     * shared by the appsvr name and the RPC service name so that runs at different times use
     * different names.
     */
    private static final String SUFFIX = "_it" + (System.currentTimeMillis() % 100000);
    /**
     * Passed to start_appsvr.sh as --svc_name and used again by stopAppsvr to find
     * logs/<SVC>/svc.pid.
     */
    private static final String SVC = "soap" + SUFFIX;

    /**
     * The registry must answer list() before the appsvr is started; each wait retries every 500 ms
     * and fails the class through assertTrue once its limit is reached.
     */
    @BeforeClass
    public static void startAppsvr() throws Exception
    {
        run(TOP + "/bin/go/start/start_rmiregistry.sh");
        // Fails on the 61st failed lookup, so after about 30 seconds.
        for (int i = 0; ; i++)
        {
            try { java.rmi.registry.LocateRegistry.getRegistry(Integer.parseInt(Configuration.getValue("rmi_port"))).list(); break; }
            catch (Exception e) { assertTrue("no registry", i < 60); Thread.sleep(500); }
        }
        run(TOP + "/bin/go/start/start_appsvr.sh", "--svc_name=" + SVC);
        // Any exception or any status other than 200 counts as not ready; it gives up after about
        // 60 seconds (i reaching 120).
        for (int i = 0; ; i++)
        {
            try
            {
                HttpURLConnection c = (HttpURLConnection) new URL(SOAPWebService.getSoapBaseUrl()).openConnection();
                if (200 == c.getResponseCode())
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
        // The appsvr is killed first, then the registry; only the registry's exit is awaited.
        BufferedReader r = new BufferedReader(new FileReader(TOP + "/logs/" + SVC + "/svc.pid"));
        try { run("kill", r.readLine().trim()); } finally { r.close(); }
        r = new BufferedReader(new FileReader(TOP + "/logs/rmiregistry/svc.pid"));
        String registry;
        try { registry = r.readLine().trim(); } finally { r.close(); }
        run("kill", registry);
        // kill -0 sends no signal and exits 0 while the process still exists, so the loop ends
        // when the registry is gone or after 60 tries, without failing the test.
        for (int i = 0; 0 == run("kill", "-0", registry) && i < 60; i++)
            Thread.sleep(500);
    }

    @Test
    public void rpcServiceDeployedCalledAndUndeployed() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext(Configuration.getValue("soap_company"),
                                                                Configuration.getValue("soap_user"));
        String name = "rpc" + SUFFIX, dir = "/test/SOAPWebServiceIT/" + name + "/";
        // The script joins positional parameters "0" and "1" with "/", so calling it with "a", "b"
        // must return "a/b".
        ctx.getDocStoreMgr().create(dir + "wsdl.xml").setContent("<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\"/>");
        ctx.getDocStoreMgr().create(dir + "impl.txt").setContent("out.writeln(soap_params[\"0\"] + \"/\" + soap_params[\"1\"]);");
        WebService.createWebService(ctx, name, "it", dir + "wsdl.xml", WebServiceProtocolEnum.SOAP_HTTP_ENUM.db,
            WebServiceStyleEnum.SOAP_STYLE_RPC_ENCODED_ENUM.db, dir + "impl.txt", false, false, true).save();
        // Reread by name; the assertion checks that save() left the service deployed.
        WebService ws = WebService.getWebServiceByName(ctx, name);
        assertTrue(ws.isDeployed());

        assertEquals("a/b", SOAPClient.invokeSoap(ws.getUrl(), "urn:it", "echo", new Object[] { "a", "b" }));
        assertEquals(1, GenWbsWtrTransactionTable.getTransactionByWbsId(ctx, ws.getId()).length);

        // After delete, the same URL must raise AxisFault; any other exception propagates and
        // fails the test.
        ws.delete();
        try
        {
            SOAPClient.invokeSoap(ws.getUrl(), "urn:it", "echo", new Object[] { "a", "b" });
            fail("undeployed service answered");
        }
        catch (AxisFault expected) { }
    }

    /**
     * The logs directory is created first because appendTo needs the file's parent to exist;
     * stderr is merged into stdout, and the return value is the command's exit code.
     */
    private static int run(String... cmd) throws Exception
    {
        new File(TOP + "/logs").mkdirs();
        return new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(TOP + "/logs/SOAPWebServiceIT.out"))).start().waitFor();
    }
}
