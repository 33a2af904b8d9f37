package com.ibm.ccd.soap.providers;

import com.ibm.ccd.connectivity.common.WebService;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenWbsWtrTransaction;
import common.gendb.GenWbsWtrTransactionTable;
import common.interpreter.engine.Script;
import common.logger.Logger;
import common.util.Configuration;
import common.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.namespace.QName;
import javax.xml.soap.AttachmentPart;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.BasicProvider;
import org.apache.axis.utils.Messages;
import org.apache.xerces.parsers.DOMParser;
import org.xml.sax.InputSource;

/**
 * Axis provider that answers a SOAP call by running the implementation script of the Trigo web
 * service of the same name. It holds what the RPC and the document provider share: the context the
 * scripts run in, the WSDL taken from the docstore, and the run of the script for a request body
 * with the storing of the messages and of the transaction.
 */
public abstract class AbstractTrigoScriptProvider extends BasicProvider {

    /** The path for storing incoming messages */
    public static String PATH_TO_STORE_INCOMING = "/scripts/soap/messages/incoming/";

    /** The path for storing outgoing messages */
    public static String PATH_TO_STORE_OUTGOING = "/scripts/soap/messages/outgoing/";

    /** The path for storing the attachments of incoming messages */
    public static String PATH_TO_STORE_INCOMING_SOAP_ATTACHMENTS = "scripts/soap/messages/incoming-attachments/";

    protected static Logger logger = Logger.getLogger(AbstractTrigoScriptProvider.class.getName());

    /** Built on first use from soap_company and soap_user and shared by every request */
    private static AustinContext s_storedContext = null;

    /**
     * The services have no Java class to describe; their operations come from the WSDL.
     */
    public void initServiceDesc(SOAPService service, MessageContext msgContext) throws AxisFault {
        log.debug("initServiceDesc()");
    }

    /**
     * Puts the WSDL of the service, parsed from its docstore document, into the message context
     * under the property "WSDL".
     */
    public void generateWSDL(MessageContext msgContext) throws AxisFault {
        // Taken outside the try, so a configuration AxisFault is thrown as it is rather than
        // rewrapped.
        AustinContext ctx = _getContextForSOAP();
        try {
            // If no service has this name, ws is null, and the NullPointerException on the next
            // line ends as an AxisFault from the catch.
            WebService ws = WebService.getWebServiceByName(ctx, msgContext.getService().getName());
            IDoc docWsdl = ctx.getDocStoreMgr().get(ws.getWsdlDocPath());
            Reader docReader = docWsdl.getContentReader();

            DOMParser parser = new DOMParser();
            // do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.parse(new InputSource(docReader));
            // The message context gets the parsed DOM Document under "WSDL", not the text.
            msgContext.setProperty("WSDL", parser.getDocument());
        } catch (Exception e) {
            entLog.info(Messages.getMessage("toAxisFault00"), e);
            throw AxisFault.makeFault(e);
        }
    }

    /**
     * Runs the implementation script of the service for one request body.
     *
     * The script finds the request body under soap_message, the operation under
     * soap_operation_name, the docstore paths of the stored incoming attachments under
     * soap_incoming_attachments and fills soap_outgoing_attachments with the docstore paths of
     * the documents to attach to the response. It writes the response body to out, or a fault to
     * the fault code and fault message writers.
     *
     * @param respMsg      the response message, which gets the outgoing attachments
     * @param serviceName  name of the service to invoke
     * @param opName       name of the operation called
     * @param reqBodyStr   the request body
     * @param nameSpace    namespace to put the fault code in
     * @param attachments  the AttachmentParts of the request
     * @return the response body written by the script
     */
    protected Object _callTrigoScript(Message respMsg, String serviceName, String opName, String reqBodyStr,
                                      String nameSpace, Vector attachments) throws AxisFault {
        // Every request shares one context, built from soap_company and soap_user.
        AustinContext ctx = _getContextForSOAP();
        // One millisecond timestamp names every document of this call: attachments are stored as
        // <timestamp>_0, <timestamp>_1 and so on, and the messages under <timestamp>. Two calls in
        // the same millisecond get the same paths.
        long timeProcessed = System.currentTimeMillis();

        WebService ws = WebService.getWebServiceByName(ctx, serviceName);
        // Checked before the try so the client gets this message rather than a wrapped exception.
        if (ws == null) {
            throw new AxisFault("No Trigo Web Service defined with name " + serviceName);
        }

        try {
            Script script = ws.getImplScript();

            HashMap hmContext = new HashMap();
            hmContext.put(ScriptContextEnum.SOAP_MESSAGE_ENUM.db, reqBodyStr);
            hmContext.put(ScriptContextEnum.SOAP_OPERATION_NAME_ENUM.db, opName);

            HashMap hmIncomingAttachmentDocStorePaths = new HashMap();
            // attachments must not be null. Its elements are cast to AttachmentPart.
            for (int i = 0; i < attachments.size(); i++) {
                AttachmentPart attachmentPart = (AttachmentPart) attachments.get(i);
                String path = PATH_TO_STORE_INCOMING_SOAP_ATTACHMENTS + timeProcessed + "_" + i;
                IDoc doc = ctx.getDocStoreMgr().create(path);
                doc.setContent(attachmentPart.getDataHandler().getInputStream());
                doc.setAttribute("ContentType", attachmentPart.getContentType());
                // The map keys are the Integer positions 0..n-1, in the request's attachment
                // order.
                hmIncomingAttachmentDocStorePaths.put(new Integer(i), path);
            }
            hmContext.put(ScriptContextEnum.SOAP_INCOMING_ATTACHMENTS_ENUM.db, hmIncomingAttachmentDocStorePaths);
            HashMap hmOutgoingAttachmentDocStorePaths = new HashMap();
            // The script fills this map, and its values are read only after the script has run.
            hmContext.put(ScriptContextEnum.SOAP_OUTGOING_ATTACHMENTS_ENUM.db, hmOutgoingAttachmentDocStorePaths);

            StringWriter outWriter = new StringWriter();
            StringWriter faultCodeWriter = new StringWriter();
            StringWriter faultMessageWriter = new StringWriter();
            hmContext.put(ScriptContextEnum.OUT_ENUM.db, outWriter);
            hmContext.put(ScriptContextEnum.SOAP_FAULT_CODE_ENUM.db, faultCodeWriter);
            hmContext.put(ScriptContextEnum.SOAP_FAULT_MSG_ENUM.db, faultMessageWriter);

            // The script runs in its own transaction: it is committed on success, or rolled back
            // and the exception rethrown.
            ctx.getDBContext().useTransaction();
            try {
                script.run(ctx, "soap invoked script", hmContext);
                ctx.getDBContext().commit();
            } catch (Exception ae) {
                ctx.getDBContext().rollback();
                // The rethrown exception reaches the outer catch, which turns it into an AxisFault
                // unless it already is one.
                throw ae;
            }

            // Trailing returns are removed, so a writer holding only line breaks counts as empty
            // and raises no fault.
            String faultCode = StringUtils.removeTrailingReturns(faultCodeWriter.toString());
            String faultMessage = StringUtils.removeTrailingReturns(faultMessageWriter.toString());
            String retValue = StringUtils.removeTrailingReturns(outWriter.toString());

            String incomingPath = null;
            String outgoingPath = null;
            // Messages are stored only after the script succeeds; if the script throws, no message
            // and no transaction row are written.
            if (ws.getStoreIncoming()) {
                incomingPath = PATH_TO_STORE_INCOMING + timeProcessed;
                _storeMessage(reqBodyStr, incomingPath, ctx);
            }
            if (ws.getStoreOutgoing()) {
                // The path is fixed here; what is stored later is either the fault or the
                // response.
                outgoingPath = PATH_TO_STORE_OUTGOING + timeProcessed;
            }

            // The transaction row is written before the fault check, so it is recorded even when
            // the script reports a fault.
            GenWbsWtrTransaction wtrDb = new GenWbsWtrTransaction(-1, ws.getId(), ctx.getCompanyId(), incomingPath,
                                                                  outgoingPath, new Date());
            // This is a separate transaction from the script's: if this insert fails, the script's
            // committed work stays.
            ctx.getDBContext().useTransaction();
            logger.debug("Trying to insert " + wtrDb);
            GenWbsWtrTransactionTable.insert(ctx, wtrDb);
            ctx.getDBContext().commit();

            // A fault code or a fault message alone is enough to fault. An empty code gives a
            // QName with an empty local part.
            if (!"".equals(faultCode) || !"".equals(faultMessage)) {
                AxisFault af = new AxisFault(new QName(nameSpace, faultCode), faultMessage, null, null);
                if (outgoingPath != null) {
                    _storeMessage(af.toString(), outgoingPath, ctx);
                }
                // On a fault no outgoing attachments are added. The AxisFault passes through the
                // catch below unchanged.
                throw af;
            }
            if (outgoingPath != null) {
                _storeMessage(retValue, outgoingPath, ctx);
            }

            // Only the values, which are docstore paths, are used. Attachment order follows
            // HashMap iteration, not the script's keys.
            Iterator it = hmOutgoingAttachmentDocStorePaths.values().iterator();
            while (it.hasNext()) {
                // String.valueOf lets the script put non-String values in the map.
                IDoc doc = ctx.getDocStoreMgr().get(String.valueOf(it.next()));
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                doc.getContent(content);
                String contentType = doc.getAttribute("ContentType");
                AttachmentPart part = respMsg.createAttachmentPart(new DataHandler(new ByteArrayDataSource(
                    content.toByteArray(), StringUtils.isEmpty(contentType) ? "application/octet-stream" : contentType)));
                respMsg.addAttachmentPart(part);
            }
            return retValue;
        } catch (AxisFault af) {
            // Keeps script faults intact, so the client sees the script's own code and message.
            throw af;
        } catch (Exception e) {
            // Logged at debug, where generateWSDL logs the same conversion at info.
            entLog.debug(Messages.getMessage("toAxisFault00"), e);
            throw AxisFault.makeFault(e);
        }
    }

    /**
     * Stores a message in the docstore; a document already at the path is left as it is.
     */
    private void _storeMessage(String message, String docStorePath, AustinContext ctx) {
        IDoc doc = null;
        try {
            // Any AustinException from create skips the store with a warning, so an existing
            // document keeps its content.
            doc = ctx.getDocStoreMgr().create(docStorePath);
        } catch (AustinException e) {
            logger.warn("Doc already exists -- cannot store at location " + docStorePath);
            return;
        }
        doc.setContent(message);
    }

    /**
     * get context for running scripts, as the company and user of soap_company and soap_user
     */
    protected AustinContext _getContextForSOAP() throws AxisFault {
        // Built once. A failed build leaves the field null, so the next request tries again; once
        // built, later changes to soap_company or soap_user are not picked up.
        if (s_storedContext == null) {
            try {
                s_storedContext = AustinContext.getInitializedContext(Configuration.getValue("soap_company"),
                                                                      Configuration.getValue("soap_user"));
            } catch (AustinException e) {
                logger.error("soap_user and soap_company are not specified correctly in common.properties", e);
                // The client gets a configuration message rather than the underlying cause, which
                // is only logged.
                throw new AxisFault("Trigo SOAP needs to be configured with a valid company and username");
            }
        }
        return s_storedContext;
    }
}
