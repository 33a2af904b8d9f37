/*
 * Handles one document/literal SOAP call: the first element of the request body is checked against
 * the XML Schema held in the WSDL Document stored under the "WSDL" property of the message
 * context. A WPCResponseType element in that body picks between two paths. The synchronous path
 * runs the script for the named operation. The asynchronous path draws a transaction number from a
 * database sequence, hands the work to a handler thread and replies at once with that number.
 * Whichever string comes back is checked against the same schema and added to the response body.
 * All calls share one static context and one static counter that names threads.
 */
package com.ibm.ccd.soap.providers;

import com.ibm.ccd.soap.threads.AsynchronousWebServicesHandler;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.Configuration;
import common.util.DBConst;
import common.util.FuzaoThread;
import common.util.StringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class DocumentTrigoScriptProvider extends AbstractTrigoScriptProvider{


  private static final String NAMESPACE_EMPTY = null;
  /**
   * Shared by every call and thread. Only getThreadCounter increments it, under the class lock, so
   * no two reads through that method get the same value.
   */
  private static int threadCounter = 0;
  /**
   * Built once, when the class loads, by the static block below. The asynchronous path uses it to
   * run the sequence query, so every asynchronous call uses these configured company and user
   * values.
   */
  private static AustinContext mStoredContext = null;
  
	static {
		try {
			String companyCode;
			String userName;
			
			// get company code and user name, if these are not 
			// correctly set give an exception.
			companyCode = Configuration.getValue("soap_company");
			userName = Configuration.getValue("soap_user");
			// A static initializer may not throw a checked exception, so AustinException must be
			// unchecked. If this throws, loading the class fails and no call can reach invoke.
			mStoredContext = AustinContext.getInitializedContext(companyCode, userName);
			
		} catch (AustinException ae) {
			// Replaces the original exception with one that names the two settings to check; the
			// original message is not kept.
			throw new AustinException("soap_user and soap_company are not specified correctly in austin.properties");
		}

	}



	/* 
	 * invoke service for Document style service.
	 * XSD, WSDL based, parameters are treated as literal (non-encoded).
	 * This method registers the thread with the "default" pool under a name made of
	 * the SOAP service name, "_" and a thread counter.
	 */
	public void invoke(MessageContext msgContext) throws AxisFault {

		// Runs before the request is read, because validateRequest and validateAgainstWSDL both
		// read the "WSDL" property and call methods on it without a null check.
		generateWSDL(msgContext);
		SOAPService service = msgContext.getService();

		// register the thread under the SOAP service name, "_" and a thread counter.
		FuzaoThread.registerThreadWithPool(
			new StringBuffer().append(service.getName())
				.append("_")
				.append(getThreadCounter())
				.toString(),
			"default", false);

		Message resMsg = msgContext.getResponseMessage();
		SOAPEnvelope resEnv;
		// Axis may not have built a response yet; a fresh envelope is created with the request's
		// SOAP version and schema version so the reply matches the request.
		if (resMsg == null) {
			resEnv = new SOAPEnvelope(msgContext.getSOAPConstants(), msgContext.getSchemaVersion());
			resMsg = new Message(resEnv);
			msgContext.setResponseMessage(resMsg);
		} else {
			resEnv = resMsg.getSOAPEnvelope();
		}

		Message reqMsg = msgContext.getRequestMessage();
		reqMsg.getSOAPEnvelope();
		String resultDoc;
		// A null result leaves the response body empty; any fault thrown inside propagates to Axis
		// as the SOAP fault.
		resultDoc = processRequest(reqMsg, resMsg, msgContext, service);
		if (resultDoc != null) {
		   // The asynchronous reply is a getTransactionIDResponse element, so the schema must
		   // declare it too or this check rejects every asynchronous call.
		   if (! validateAgainstWSDL(resultDoc, msgContext)) {
			   throw new AxisFault("Outgoing response is invalid!");
		   }
		   // The result string is parsed back into a DOM and only its root element is wrapped, so
		   // the string must hold exactly one well-formed root element.
		   SOAPBodyElement sbe = new SOAPBodyElement(stringToDocument(resultDoc).getDocumentElement());
		   resEnv.addBodyElement(sbe);
		}
		
        // unregister the thread.
		FuzaoThread.unregisterThread();
	}

	/*
	 * get request message from Request string 
	 * and set the response string in Response message. 
	 */
	protected String processRequest(Message reqMsg, Message respMsg, MessageContext msgContext, SOAPService service) throws AxisFault {
		// Validation comes first, so an invalid body faults before the operation name or response
		// type is read.
		String requestBodyStr = validateRequest(getRequestString(reqMsg), msgContext);
		String namespace = getNamespace(reqMsg);
		// take out the operation name, consumer pass the operation name, call it with input doc.
		String operationName = getOperationName(reqMsg);
		
		// The body is parsed a second time here just to find WPCResponseType; an absent or empty
		// element yields "".
		String responseType = getResponseType(requestBodyStr);
    /* read the attachments sent with the request and pass them on
     * to the synchronous or asynchronous processing.
     */		
    int soapAttacmentsSize = reqMsg.countAttachments();
    // The Vector stays empty when there are no attachments, so both paths always get a non-null
    // collection.
    Vector incomingAttachments = new Vector();
    if(soapAttacmentsSize != 0) {
      Iterator attIterator = reqMsg.getAttachments();        
      int attchCounter = 0;
      while(attIterator.hasNext()) {
        AttachmentPart attachmentPart = (AttachmentPart) attIterator.next();
        incomingAttachments.add((Object) attachmentPart);
      }
    }
    
    // Case is ignored, so "synchronous" and "Asynchronous" both match, and a missing type counts
    // as synchronous. Any other value, such as "SYNC", faults.
    if(responseType.equals("") || responseType.equalsIgnoreCase("SYNCHRONOUS")) {
			Object result =  processResponseForSync(respMsg, service.getName(), operationName, requestBodyStr, namespace, incomingAttachments);
			return (String) result;
		}
		else if(responseType.equalsIgnoreCase("ASYNCHRONOUS")) {
			Object result =  processResponseForASync(respMsg, service.getName(), operationName,requestBodyStr, namespace, incomingAttachments);
			return (String) result;
		}
		else {
			throw new AxisFault("Could not validate against WSDL. Response Type [" + responseType + "");
		}
	}
  
  /*
   * set response for synchronous request
   */
  protected Object  processResponseForSync(Message respMsg, String serviceName, String opName, String reqBodyStr, String nameSpace, Vector attachments) throws AxisFault {
    // Runs the script on the calling thread; the returned object is cast to String by
    // processRequest, so the script result must be a String or null.
    Object response = _callTrigoScript(respMsg, serviceName, opName, reqBodyStr, nameSpace, attachments);
    return response;
  }
      
	/*
	 * set reponse for asynchronous request
	 */
	protected Object processResponseForASync(Message respMsg, String serviceName, String opName, String reqBodyStr, String nameSpace, Vector attachments) throws AxisFault {
		// The sequence expression comes from DBConst for the configured database, wrapped in
		// "select ... from dual".
		String sequenceSQL = new StringBuffer("select ").append(DBConst.getSequenceNextvalStr("wbs_txn_id")).append(" from dual").toString();
		// Only row 0, column 0 of the query result is read and parsed as an int; a non-numeric
		// value throws NumberFormatException, not AxisFault.
		int seq = Integer.parseInt(mStoredContext.getDBContext().executeQuery(sequenceSQL)[0][0]);
		
		// The handler gets the same response message, request body, namespace prefix and
		// attachments as the synchronous path, plus the sequence value as its transaction ID
		// string.
		AsynchronousWebServicesHandler asynWSHandler = new AsynchronousWebServicesHandler("Asynchronous " + serviceName + "_" + threadCounter, "default", false);
		asynWSHandler.init(respMsg, serviceName, opName, reqBodyStr, nameSpace, new StringBuffer("").append(seq).toString(), attachments);
		asynWSHandler.start();

		logger.debug(new StringBuffer("Asynchronous ")
			.append(serviceName)
			.append("_")
			.append(getThreadCounter())
			.append(" thread started ").toString());

		// Returns as soon as the thread has started, without waiting for it. For a sequence value
		// of 42 the reply body is a getTransactionIDResponse holding
		// <wpc:transactionID>42</wpc:transactionID>.
		String resp = this.getResponseWithTransactionID(new StringBuffer("").append(seq).toString());
		logger.debug("Parent thread ends ");
		return resp;
	}
	
	
/**
 * Validate the passed-in XML against the passed-in WSDL.
 * @param message
 *            XML message to be validated
 * @param msgContext
 *            MessageContext for the active SOAP request
 * @return A boolean noting whether or not the XML is valid.
 */
protected boolean validateAgainstWSDL(String message, MessageContext msgContext)
        throws AxisFault {
	
    Document doc = (Document) msgContext.getProperty("WSDL");
    // Only the first xsd:schema element in the WSDL is serialized and used; types declared in any
    // later schema element play no part in validation.
    Node schemaNode = doc.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "schema").item(0);
    StringWriter schemaWriter = new StringWriter();

    try {
        TransformerFactory.newInstance().newTransformer().transform(
                                  new DOMSource(schemaNode),
                                  new StreamResult(schemaWriter));
    } catch (TransformerConfigurationException e) {
        throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    } catch (TransformerException e) {
        throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    } catch (TransformerFactoryConfigurationError e) {
        throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    }
    String schema = schemaWriter.toString();
    SAXParserFactory spf = SAXParserFactory.newInstance();
    spf.setNamespaceAware(true);
    // With namespace awareness and validation on, plus the two JAXP properties below, the parser
    // validates against the supplied XML Schema text rather than a DTD.
    spf.setValidating(true);
    try {
        SAXParser parser = spf.newSAXParser();
        parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
        parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaSource", new InputSource(new StringReader(schema)));
        ExceptionErrorHandler handler = new ExceptionErrorHandler();
        // Any problem, even a warning, makes the handler throw, and that becomes an AxisFault. So
        // this method either returns true or throws; it never returns false.
        parser.parse(new InputSource(new StringReader(message)), handler);
    } catch (ParserConfigurationException e) {
		throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    } catch (SAXException e) {
		throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    } catch (IOException e) {
		throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    }
    logger.debug("parsing a valid message was successful");
    return true;
}

/**
 * Turns each parser callback, warnings included, into a thrown exception, so one finding stops the
 * parse at the first issue.
 */
public static class ExceptionErrorHandler extends DefaultHandler {
    public void warning(SAXParseException spe) throws SAXException {
        throw spe;
    }
    public void error(SAXParseException spe) throws SAXException {
        throw spe;
    }
    public void fatalError(SAXParseException spe) throws SAXException {
        throw spe;
    }
}

/**
 * Validate the passed-in Request Message as an XML message against the schema provided in  
 * the passed-in WSDL. Returns message if message is valid, throws an AxisFault otherwise
 * @param message
 *            XML message to be validated
 * @param msgContext
 *            MessageContext for the active SOAP request
 */
private String validateRequest(String message, MessageContext msgContext)
        throws AxisFault {
    String retVal = null;
    Document doc = (Document) msgContext.getProperty("WSDL");
    Node schemaNode = doc.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "schema").item(0);
    StringWriter schemaWriter = new StringWriter();

    try {
        TransformerFactory.newInstance().newTransformer().transform(
                                  new DOMSource(schemaNode),
                                  new StreamResult(schemaWriter));
    } catch (TransformerConfigurationException e) {
        throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    } catch (TransformerException e) {
        throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    } catch (TransformerFactoryConfigurationError e) {
        throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    }

    String schema = schemaWriter.toString();

    SAXParserFactory spf = SAXParserFactory.newInstance();
    spf.setNamespaceAware(true);
    spf.setValidating(true);
    try {
        SAXParser parser = spf.newSAXParser();
        parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
        parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaSource", new InputSource(new StringReader(
          schema)));
        // any warning or error aborts the parse with an exception
        ExceptionErrorHandler handler = new ExceptionErrorHandler();
        parser.parse(new InputSource(new StringReader(message)), handler);
        // retVal is set only after a parse with no findings, so a returned value is always the
        // message exactly as it was passed in.
        retVal = message;
        logger.debug("Message is :" + retVal);

    } catch (ParserConfigurationException e) {
		throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    } catch (SAXException e) {
		throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    } catch (IOException e) {
		throw new AxisFault("Could not validate against WSDL:" + e.getMessage());
    }
    logger.debug("parsing a valid request was successful");

    return retVal;
}

/** 
 * Utility to get Message (from Axis) as Document
 */
private Document messageToDocument(Message reqMsg) throws AxisFault {
    try {
        // An AxisFault is rethrown unchanged; any other exception is wrapped, keeping only its
        // message.
        return reqMsg.getSOAPEnvelope().getAsDocument();
    } catch (AxisFault e) {
		throw e;
    } catch (Exception e) {
		throw new AxisFault(e.getMessage());
    }
}

/** 
 * Utility to get String as Document
 */
private Document stringToDocument(String str) throws AxisFault {

	try {
		// Each of the three parse failures becomes an AxisFault carrying only the original
		// message, without the cause.
		return XMLUtils.newDocument(new InputSource(new StringReader(str)));
	} catch (ParserConfigurationException e) {
		throw new AxisFault(e.getMessage());
	} catch (SAXException e) {
		throw new AxisFault(e.getMessage());
	} catch (IOException e) {
		throw new AxisFault(e.getMessage());
	}
}

/**
 * Utility to get Node as String
 */
private String nodeToString(Node node) throws AxisFault {
	String retVal = null;

	try {
		StringWriter schemaWriter = new StringWriter();
		// An identity transform writes the node and its subtree as XML text to the writer.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(node), new StreamResult(schemaWriter));

		retVal = schemaWriter.toString();
	} catch (TransformerConfigurationException e) {
		logger.error("Problem",e);
		throw new AxisFault("Could not execute service");
	} catch (TransformerException e) {
		logger.error("Problem",e);
		throw new AxisFault("Could not execute service");
	} catch (TransformerFactoryConfigurationError e) {
		logger.error("Problem",e);
		throw new AxisFault("Could not execute service");
	}
	return retVal;
}

/**
 * Utility to get the first body element of the request Message as String
 */
private String getRequestString(Message request) throws AxisFault {
        try {
            SOAPBody body = request.getSOAPEnvelope().getBody();
           
            // Takes the first child the body's iterator yields and relies on its toString giving
            // the element's XML, since that text is then parsed and validated. A body with no
            // children makes next() throw.
            Object requestNode = body.getChildElements().next();
            return requestNode.toString();
        } catch(SOAPException exc) {
            logger.error("Problem getting SOAPBody as String", exc);
            throw new AxisFault("Invalid request");
        }
}

/**
 * Utility to get the request node (first element in the SOAP Body) from the request Message
 */
private Node getRequestNode(Message request) throws AxisFault {
	try {
		// The envelope is rebuilt as a DOM document, and the first Body element in the SOAP 1.1
		// envelope namespace is located.
		Node node = request.getSOAPEnvelope().getAsDocument().getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0).getFirstChild();
		// Skips leading whitespace text and comment nodes to reach the first element. The result
		// is null when the Body has no element child.
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return node;
       
	} catch (AxisFault e) {
		throw e;
	} catch (Exception e) {
		throw new AxisFault(e.getMessage());
	}
}

/**
 * Utility to get operationName from the request Message
 */
private String getOperationName(Message reqMsg) throws AxisFault {
	// The operation name is the local name of the first body element; for <ns:placeOrder> it is
	// "placeOrder".
	return getRequestNode(reqMsg).getLocalName();
}

/**
 * Utility to get namespace from the request Message
 */
private String getNamespace(Message request) throws AxisFault {
	return getNamespace(getRequestNode(request));
}

/**
 * Utility to get namespace from the input Node
 */
private String getNamespace(Node node) throws AxisFault {
	try {
		// Returns the element's prefix, not its namespace URI; for <ns:placeOrder> this is "ns",
		// and it is null when the element has no prefix.
		return node.getPrefix();
	} catch (Exception e) {
		throw new AxisFault(e.getMessage());
	}
}

private String getResponseType(String regMsg) throws AxisFault {
	String responseType = null;
	Document doc = stringToDocument(regMsg);
	// Matches the element in the given namespace anywhere in the body, at any depth; only the
	// first match counts.
	NodeList responseTypeNodeList = doc.getElementsByTagNameNS("http://ibm.com/wpc/", "WPCResponseType");

	if(responseTypeNodeList != null && responseTypeNodeList.getLength() != 0) {
		// Only the element's first child is read, so
		// <WPCResponseType>ASYNCHRONOUS</WPCResponseType> yields "ASYNCHRONOUS". An empty element
		// has no child and counts as "".
		Node responseTypeValue = responseTypeNodeList.item(0).getFirstChild();
		if (responseTypeValue != null) {
			responseType = StringUtils.checkString(responseTypeValue.getNodeValue(),"");
		}
	}
	logger.debug(new StringBuffer("Response Type is ").append(responseType).toString());
	return StringUtils.checkString(responseType,"");		
}

private static synchronized int getThreadCounter() {
	// Post-increment returns the value before the increment: the first call gives 0, the next 1.
	// After Integer.MAX_VALUE the int wraps to negative numbers, which only changes thread names.
	return threadCounter++;
}

private String getResponseWithTransactionID(String sequence) {
	// The sequence string goes into the XML unescaped, which is fine here because it is always
	// built from an int.
	String resp = new StringBuffer()
		.append("<wpc:getTransactionIDResponse xmlns:wpc=\"http://ibm.com/wpc/\"> \n")
		.append("<wpc:transactionID>")
		.append(sequence)
		.append("</wpc:transactionID> \n")
		.append("</wpc:getTransactionIDResponse>").toString();
		return resp;
}


}
