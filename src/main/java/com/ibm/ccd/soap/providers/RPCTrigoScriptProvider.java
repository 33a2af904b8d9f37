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
import common.util.FuzaoThread;
import common.util.StringUtils;

import java.io.Reader;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.RPCHeaderParam;
import org.apache.axis.message.RPCParam;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;
import org.apache.axis.utils.Messages;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * RPC provider that answers SOAP calls by running Trigo scripts
 */
public class RPCTrigoScriptProvider extends AbstractTrigoScriptProvider {

    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /** The path for storing incoming messages */
    public static String PATH_TO_STORE_INCOMING = "/scripts/soap/messages/incoming/";

    /** The path for storing outgoing messages */
    public static String PATH_TO_STORE_OUTGOING = "/scripts/soap/messages/outgoing/";


    private static Logger logger = Logger.getLogger(RPCTrigoScriptProvider.class.getName());

    /**
     * Created on first use and then shared by every request and every instance, so all SOAP calls
     * run as the one company and user read from configuration.
     */
    private static AustinContext _storedContext = null;


    /**
     * Init the ServiceDesc for the service
     * 
     * We will not worry about this as of now
     */
    public void initServiceDesc(SOAPService service, MessageContext msgContext) throws AxisFault {
        log.debug("initServiceDesc()");
    }

    /**
     * generate the WSDL for the service from the document stored in the docstore
     */
    public void generateWSDL(MessageContext msgContext) throws AxisFault {

        // The service name from the message context must match a web service defined in the
        // docstore; the WSDL document path is taken from that definition.
        AustinContext ctx = _getContextForSOAP();

        WebService ws = WebService.getWebServiceByName(ctx, msgContext.getService().getName());

        // read the docstore into the reader
        try {
            String scriptPath = ws.getWsdlDocPath();
            IDoc docScript = ctx.getDocStoreMgr().get(scriptPath);
            Reader docReader = docScript.getContentReader();

            // create the DOM parser to parse the XML file
            DOMParser parser = new DOMParser();
            // do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Together with the external-general-entities feature, this keeps parsing to the
            // stored document's own content, so no outside resource is fetched while building the
            // WSDL.
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.parse(new InputSource(docReader));
            // create the document object from the file
            Document doc = parser.getDocument();
            // The parsed DOM is handed back under the "WSDL" property rather than returned.
            msgContext.setProperty("WSDL", doc);

        } catch (Exception e) {
            entLog.info(Messages.getMessage("toAxisFault00"), e);
            // Any failure, whether a missing document, a bad path or unparsable XML, reaches the
            // caller as an AxisFault.
            throw AxisFault.makeFault(e);
        }
    }


    // keeps the unique thread id for Trigo
    private static int threadCounter = 0;

    /**
     * Invoke the trigo script 
     * 
     * This is the core method where the processing for the SOAP
     * successful request takes place
     */
    public void invoke(MessageContext msgContext) throws AxisFault {
        try {
            log.debug("Entering 'invoke' method");
            
            /*
             * get the service affected. This is the web service we are invoking
             */
            SOAPService service = msgContext.getService();
            
            /*
             * Register this thread
             */
            FuzaoThread.registerThreadWithPool(service.getName() + "_" + getThreadCounter(), "default", false);
            
            /*
             * Make sure that the operation is not null
             */
            OperationDesc operation = msgContext.getOperation();
            // A blank descriptor lets the later parameter and return-name lookups go ahead without
            // null checks; the return name then falls back to operationName + "Return".
            if (operation == null) {
                operation = new OperationDesc();
            }
            
            RPCElement body = null;
            Message msg = msgContext.getRequestMessage();
            SOAPEnvelope env = msg.getSOAPEnvelope();

            // Only the first usable element becomes the call; any later body elements are ignored.
            Vector bodies = env.getBodyElements();
            // use the first body element that can be taken as the RPC call
            for (int i = 0; i < bodies.size(); i++) {
                /*
                 * check if it is a RPC element or SOAPBodyElement
                 */
                Object o = bodies.get(i);
                if (o instanceof RPCElement) {
                    /*
                     * If it is an RPC element then use it as in the case of RPCProvider
                     */
                    body = (RPCElement) o;
                    break;
                } else {
                    SOAPBodyElement sbe = (SOAPBodyElement) o;
                    // A plain body element counts only if it is a root without an id, and only if
                    // the operation declares a parameter at the same position i; its value is then
                    // wrapped as the single argument of an RPC call.
                    if (sbe.isRoot() && sbe.getID() == null) {
                        ParameterDesc p = operation.getParameter(i);
                        if (p != null) {
                            Object val = sbe.getValueAsType(p.getTypeQName());
                            body = new RPCElement("", operation.getName(), new Object[]{val});
                            break;
                        }
                    }
                }
            }

            // Get the method name.
            String operationName = body.getMethodName();

            /*
             * Get the parameters from the RPC element, put them in a map and call the script
             */
            Vector args = body.getParams();
            // Arguments are keyed by their zero-based position as a string ("0", "1", ...), not by
            // parameter name, so scripts read them by position.
            int numArgs = args.size();
            HashMap<String, Object> argValues = new HashMap<String, Object>();
            log.debug("Found " + numArgs + " parameters");
            for (int i = 0; i < numArgs; i++) {
                RPCParam param = (RPCParam) args.get(i);
                log.debug("Name of this parameter is " + param.getName());
                Object value = param.getValue();

                /*
                 * Type convert the object appropriately to the type of the parameter
                 */
                ParameterDesc paramDesc = param.getParamDesc();
                if (paramDesc != null && paramDesc.getJavaType() != null) {
                    Class sigType = paramDesc.getJavaType();
                    // Conversion happens only when a Java type is declared; otherwise the
                    // deserialized value goes to the script unchanged.
                    value = JavaUtils.convert(value, sigType);
                    param.setObjectValue(value);
                }

                /*
                 * Dump into the map for future retrieval 
                 */
                log.debug("Parameter " + (i + 1) + " is '" + value + "'");
                // The same string keys are read back in _callTrigoScript when the incoming message
                // is stored.
                argValues.put(i + "", value);
            }

            // The response element reuses the request's prefix and namespace so the reply sits in
            // the same namespace as the call.
            RPCElement resBody = new RPCElement(operationName + "Response");
            resBody.setPrefix(body.getPrefix());
            String namespace = body.getNamespaceURI();
            resBody.setNamespaceURI(namespace);

            resBody.setEncodingStyle(msgContext.getEncodingStyle());

            /*
             * Call the script
             */
            Object result = _callTrigoScript(service.getName(), operationName, argValues, namespace);

            /*
             * Set up the response message for returning it at the end of the function call
             */
            Message resMsg = msgContext.getResponseMessage();
            SOAPEnvelope resEnv;

            // An existing response message is reused so that anything another handler already put
            // there is kept.
            if (resMsg == null) {
                resEnv = new SOAPEnvelope(msgContext.getSOAPConstants());
                resMsg = new Message(resEnv);
                msgContext.setResponseMessage(resMsg);
            } else {
                resEnv = resMsg.getSOAPEnvelope();
            }

            // Return value... might be a header (if header="true" is specified).
            QName returnQName = null;
            if (operation != null) {
                returnQName = operation.getReturnQName();
            }

            if (returnQName == null) {
                returnQName = new QName("", operationName + "Return");
            }

            // Under SOAP 1.2 the return always uses the standard RPC result name, whatever the
            // operation declares.
            if (msgContext.getSOAPConstants() == SOAPConstants.SOAP12_CONSTANTS) {
                returnQName = Constants.QNAME_RPC_RESULT;
            }

            RPCParam returnValue = new RPCParam(returnQName, result);
            if (operation != null) {
                returnValue.setParamDesc(operation.getReturnParamDesc());
            }

            // A return marked as a header goes into the envelope header, yet the response body
            // element is still added, empty.
            if ((operation == null) || (operation.isReturnHeader())) {
                resEnv.addHeader(new RPCHeaderParam(returnValue));
            } else {
                /*
                 * Use the regular method for writing the return value
                 */
                resBody.addParam(returnValue);
            }
            resEnv.addBodyElement(resBody);
        } catch (Exception e) {
            entLog.debug(Messages.getMessage("toAxisFault00"), e);
            e.printStackTrace();
            // Every failure, including a fault raised by the script, is passed on to Axis as an
            // AxisFault.
            throw AxisFault.makeFault(e);
        } finally {
            /*
             * Unregister this thread
             */
            FuzaoThread.unregisterThread();
        }
    }

    /**
     * Gets the thread counter
     * 
     * @return an incremented thread counter
     */
    private synchronized static int getThreadCounter() {
        // Synchronized so concurrent requests get distinct numbers for their thread names.
        return threadCounter++;
    }

    /**
     * Call the Trigo script with the parameters
     * 
     * @param serviceName     name of the service to invoke
     * @param operationName   name of operation - Not needed but can be useful for instrumentation
     * @param argValues       map of arguments passed to the script
     * @param namespace       namespace to put the exceptions in
     * 
     * @return the output written by the script
     */
    protected Object _callTrigoScript(String serviceName, String operationName,
                                      HashMap<String, Object> argValues, String namespace) throws Exception {

        /*
         * Get the context
         */
        AustinContext ctx = _getContextForSOAP();

        /*
         * Time processed for storing
         */
        long timeProcessed = System.currentTimeMillis();

        /*
         * Call the script that corresponds to this web service
         */
        WebService ws = WebService.getWebServiceByName(ctx, serviceName);
        // A service known to Axis but with no matching definition in the system ends the call
        // here, before any script runs.
        if (ws == null) {
            throw new AxisFault("No Trigo Web Service defined with name " + serviceName);
        }

        Script script = ws.getImplScript();

        /*
         * Set up for calling the script
         */
        HashMap<String, Object> hmContext = new HashMap<String, Object>();
        // The script sees the arguments, its output writer and the two fault writers under these
        // context keys; it reports a result by writing to the output and a fault by writing a code
        // or message.
        hmContext.put(ScriptContextEnum.SOAP_PARAMS_ENUM.db, argValues);
        StringWriter outWriter = new StringWriter();
        StringWriter faultCodeWriter = new StringWriter();
        StringWriter faultMessageWriter = new StringWriter();
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, outWriter);
        hmContext.put(ScriptContextEnum.SOAP_FAULT_CODE_ENUM.db, faultCodeWriter);
        hmContext.put(ScriptContextEnum.SOAP_FAULT_MSG_ENUM.db, faultMessageWriter);

        /*
         * Actually call the script
         */
        ctx.getDBContext().useTransaction();
        script.run(ctx, "soap invoked script", hmContext);
        // The script's own work is committed before the result is examined, so it stays committed
        // even if the script then reports a fault.
        ctx.getDBContext().commit();

        /*
         * For now assuming strings, think of how to fix for complex types?
         */
        String faultCode = StringUtils.removeTrailingReturns(faultCodeWriter.toString());
        String faultMessage = StringUtils.removeTrailingReturns(faultMessageWriter.toString());
        // Trailing line breaks are stripped so the "" checks below and the returned string are not
        // thrown off by a final newline from the script.
        String retValue = StringUtils.removeTrailingReturns(outWriter.toString());

        String outgoingMsg = null;

        /*
         * Get the incoming message
         */
        String incomingPath = null;
        String outgoingPath = null;
        if (ws.getStoreIncoming()) {
            // The current time in milliseconds is the document name, so two calls in the same
            // millisecond map to the same path.
            incomingPath = PATH_TO_STORE_INCOMING + timeProcessed;

            String _docContent = "";
            // Arguments are written in positional order, one line each, e.g. "Parameter 1 =
            // 'abc'".
            for (int i = 0; i < argValues.size(); i++) {
                _docContent = _docContent + "Parameter " + (i + 1) + " = '" + argValues.get(i + "") + "'\n";
            }

            // store file
            _storeMessage(_docContent, incomingPath, ctx);
        }

        /*
         * Get the outgoing message
         */
        if (ws.getStoreOutgoing()) {
            // Only the path is fixed here; the content is written once the result or fault is
            // known.
            outgoingPath = PATH_TO_STORE_OUTGOING + timeProcessed;
            log.debug("Storing outgoing msg in " + outgoingPath);
        }

        /*
         * Store the request/response from this script call
         */
        log.debug("Trying to store the transaction");
        // Recorded for every call, faulted or not; the paths are null when storing is off for that
        // direction.
        GenWbsWtrTransaction wtrDb = new GenWbsWtrTransaction(-1, ws.getId(), ctx.getCompanyId(), incomingPath,
                                                              outgoingPath, new Date());
        ctx.getDBContext().useTransaction();
        log.debug("Trying to insert " + wtrDb);
        GenWbsWtrTransactionTable.insert(ctx, wtrDb);
        ctx.getDBContext().commit();

        /*
         * Figure out if there was a SOAP fault or not
         */
        if ("".equals(faultCode) && "".equals(faultMessage)) {
            // No fault is assumed only when both fault writers stayed empty; text in either one
            // turns the call into a fault.
            if (ws.getStoreOutgoing()) {
                // storing outgoing message
                _storeMessage(retValue, outgoingPath, ctx);
            }
            return retValue;
        } else {
            // the script reported a fault
            AxisFault af = new AxisFault(new QName(namespace, faultCode), faultMessage, null, null);

            if (ws.getStoreOutgoing()) {
                // storing outgoing message
                _storeMessage(af.toString(), outgoingPath, ctx);
            }

            // The fault text is stored before the fault is thrown, so the stored outgoing message
            // matches what the caller receives.
            throw af;
        }
    }

    /**
     * This function stores a message in the DocStore
     */
    private void _storeMessage(String message, String docStorePath, AustinContext ctx) {
        IDoc doc = null;
        try {
            // Creating a document at a path that already exists fails; the message is then dropped
            // with a warning and nothing is overwritten.
            doc = ctx.getDocStoreMgr().create(docStorePath);
        } catch (AustinException e) {
            log.warn("Doc already exists -- cannot store at location " + docStorePath);
            return;
        }

        doc.setContent(message);
    }

    /**
     * get context for running scripts
     */
    protected AustinContext _getContextForSOAP() throws AxisFault {
        if (_storedContext == null) {
            try {
                /*
                 * Get the values of the company and user from austin properties
                 */
                String companyCode = Configuration.getValue("soap_company");
                String userName = Configuration.getValue("soap_user");

                // Only a successful setup is kept, so a failed one is tried again on the next
                // call.
                _storedContext = AustinContext.getInitializedContext(companyCode,
                                                                     userName);
            } catch (AustinException e) {
                logger.error("soap_user and soap_company are not specified correctly in austin.properties", e);
                throw new AxisFault("Trigo SOAP needs to be configured with a valid company and username");
            }
        }

        return _storedContext;
    }
}
