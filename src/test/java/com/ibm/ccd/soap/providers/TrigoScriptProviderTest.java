/*
 * Stores a web service in the docstore and database, then drives an in-process Axis server whose
 * single service is deployed from a WSDD string under a Trigo provider name, sending a request
 * built from ENVELOPE. The RPC test checks the response and the stored transaction's incoming and
 * outgoing documents. The fault test checks that a code and message written by the script come
 * back as an AxisFault. The document test checks the answer and the rejection of a body that the
 * WSDL schema does not allow. call is given only the service name, so it depends on create having
 * committed the service under that same name.
 */
package com.ibm.ccd.soap.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.connectivity.common.WebService;

import common.context.AustinContext;
import common.enum_.gen.WebServiceProtocolEnum;
import common.enum_.gen.WebServiceStyleEnum;
import common.gendb.GenWbsWtrTransaction;
import common.gendb.GenWbsWtrTransactionTable;
import common.util.Configuration;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.server.AxisServer;
import org.junit.Test;

/**
 * A SOAP call as the Axis engine of the web application hands it on: the service is deployed under
 * the provider name that SOAPWebService gives it (registered through META-INF/services), and the
 * provider runs the service's implementation script and stores the transaction.
 */
public class TrigoScriptProviderTest {

    /**
     * Schema in namespace urn:t with echo and echoResponse elements, each holding one string
     * element text; the document test's valid request fits it, while a body with t:other does not.
     */
    private static final String WSDL = "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
        + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:t\"><types>"
        + "<xsd:schema targetNamespace=\"urn:t\" elementFormDefault=\"qualified\">"
        + "<xsd:element name=\"echo\"><xsd:complexType><xsd:sequence><xsd:element name=\"text\" type=\"xsd:string\"/>"
        + "</xsd:sequence></xsd:complexType></xsd:element>"
        + "<xsd:element name=\"echoResponse\"><xsd:complexType><xsd:sequence><xsd:element name=\"text\" type=\"xsd:string\"/>"
        + "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema></types></definitions>";

    /**
     * The %s is filled with the body by String.format; the xsi and xsd prefixes declared here are
     * what the RPC bodies' xsi:type attributes use.
     */
    private static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
        + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
        + "<soapenv:Body>%s</soapenv:Body></soapenv:Envelope>";

    /**
     * JUnit makes a new instance per test, so each test gets its own context for the configured
     * company and user.
     */
    private final AustinContext ctx = AustinContext.getInitializedContext(Configuration.getValue("soap_company"),
                                                                          Configuration.getValue("soap_user"));

    /** Creates the web service with its WSDL and implementation script in the docstore */
    private WebService create(String name, String style, String script) {
        String dir = "/test/TrigoScriptProviderTest/" + name + "/";
        ctx.getDocStoreMgr().create(dir + "wsdl.xml").setContent(WSDL);
        ctx.getDocStoreMgr().create(dir + "impl.txt").setContent(script);
        // The service is inserted and committed in an explicit transaction, then reread by name so
        // that the returned object carries the stored id that the transaction lookups use.
        WebService ws = WebService.createWebService(ctx, name, "test", dir + "wsdl.xml",
            WebServiceProtocolEnum.SOAP_HTTP_ENUM.db, style, dir + "impl.txt", true, true, false);
        ctx.getDBContext().useTransaction();
        ws.dbInsert();
        ctx.getDBContext().commit();
        return WebService.getWebServiceByName(ctx, name);
    }

    /** Calls the service through an Axis engine where it is deployed under the given provider */
    private static MessageContext call(String name, String provider, String style, String body) throws Exception {
        // One-service WSDD: the given name, provider "java:" plus the provider name, the style,
        // and every method allowed.
        AxisServer engine = new AxisServer(new XMLStringProvider(
            "<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\" xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\">"
            + "<service name=\"" + name + "\" provider=\"java:" + provider + "\" style=\"" + style + "\">"
            + "<parameter name=\"allowedMethods\" value=\"*\"/></service></deployment>"));
        // The target service is set directly, so no routing from the request is needed; invoke
        // runs synchronously, and a fault escapes this method as AxisFault.
        MessageContext mc = new MessageContext(engine);
        mc.setTargetService(name);
        mc.setRequestMessage(new Message(String.format(ENVELOPE, body)));
        engine.invoke(mc);
        return mc;
    }

    private static String name(String prefix) {
        // e.g. a clock ending in 1234567 gives "rpc1234567"; the number is the millisecond clock
        // modulo 10,000,000.
        return prefix + System.currentTimeMillis() % 10000000;
    }

    @Test
    public void rpcCallRunsTheScriptWithItsParametersAndStoresTheTransaction() throws Exception {
        String name = name("rpc");
        WebService ws = create(name, WebServiceStyleEnum.SOAP_STYLE_RPC_ENCODED_ENUM.db,
            "out.writeln(soap_params[\"0\"] + \"/\" + soap_params[\"1\"]);");
        // The script reads parameters by position "0" and "1", so the element names a and b play
        // no part; the expected return element is echoReturn.
        MessageContext mc = call(name, "TrigoRPC", "rpc",
            "<t:echo xmlns:t=\"urn:t\"><a xsi:type=\"xsd:string\">x</a><b xsi:type=\"xsd:string\">y</b></t:echo>");

        String response = mc.getResponseMessage().getSOAPPartAsString();
        assertTrue(response, response.contains(">x/y</echoReturn>"));
        GenWbsWtrTransaction[] txns = GenWbsWtrTransactionTable.getTransactionByWbsId(ctx, ws.getId());
        assertEquals(1, txns.length);
        // The incoming document lists the parameters numbered from 1, while the script indexes
        // them from "0"; the outgoing document is expected to hold "x/y" without a trailing
        // newline, although the script used writeln.
        assertEquals("Parameter 1 = 'x'\nParameter 2 = 'y'\n", ctx.getDocStoreMgr().get(txns[0].getIncomingPath()).getContent());
        assertEquals("x/y", ctx.getDocStoreMgr().get(txns[0].getOutgoingPath()).getContent());
    }

    @Test
    public void scriptFaultIsReturnedAsSoapFault() throws Exception {
        String name = name("flt");
        // The script writes a fault code and a message instead of output; the message takes the
        // first parameter, so "x" gives "no such item x".
        create(name, WebServiceStyleEnum.SOAP_STYLE_RPC_ENCODED_ENUM.db,
            "soap_fault_code.writeln(\"Client\"); soap_fault_msg.writeln(\"no such item \" + soap_params[\"0\"]);");
        try {
            call(name, "TrigoRPC", "rpc", "<t:echo xmlns:t=\"urn:t\"><a xsi:type=\"xsd:string\">x</a></t:echo>");
            fail("no fault");
        } catch (AxisFault af) {
            // The fault code is expected in the WSDL's target namespace urn:t, with local part
            // "Client" as the script wrote it.
            assertEquals("urn:t", af.getFaultCode().getNamespaceURI());
            assertEquals("Client", af.getFaultCode().getLocalPart());
            assertEquals("no such item x", af.getFaultString());
        }
    }

    @Test
    public void documentCallIsValidatedAgainstTheWsdlAndAnsweredByTheScript() throws Exception {
        String name = name("doc");
        // soap_operation_name holds the request element's local name, so a request using echo
        // produces <t:text>echo</t:text>.
        create(name, WebServiceStyleEnum.SOAP_STYLE_DOCUMENT_LITERAL_ENUM.db,
            "out.writeln(\"<t:echoResponse xmlns:t=\\\"urn:t\\\"><t:text>\" + soap_operation_name + \"</t:text></t:echoResponse>\");");
        MessageContext mc = call(name, "TrigoDocument", "document", "<t:echo xmlns:t=\"urn:t\"><t:text>hi</t:text></t:echo>");
        String response = mc.getResponseMessage().getSOAPPartAsString();
        assertTrue(response, response.contains("<t:echoResponse xmlns:t=\"urn:t\"><t:text>echo</t:text></t:echoResponse>"));

        try {
            // t:other is not in the echo element's schema, so the provider must refuse the call
            // with a fault instead of running the script.
            call(name, "TrigoDocument", "document", "<t:echo xmlns:t=\"urn:t\"><t:other>hi</t:other></t:echo>");
            fail("invalid request answered");
        } catch (AxisFault af) {
            assertTrue(af.getFaultString(), af.getFaultString().startsWith("Could not validate against WSDL"));
        }
    }
}
