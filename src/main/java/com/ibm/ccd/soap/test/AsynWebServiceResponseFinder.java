/*
 * Command-line client that asks a SOAP endpoint, through Apache Axis, for the response document
 * tied to a numeric transaction ID. main parses the URL and ID. invokeSoap binds a new Call to the
 * URL. invoke wraps the XML from getMessageFromEnum in a hand-built envelope, sends it, saves the
 * raw response, logs its attachments, and returns the body elements as one string. Faults
 * propagate out of invoke and are printed by main.
 */
package com.ibm.ccd.soap.test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.AttachmentPart;

import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;

public class AsynWebServiceResponseFinder {
	
	public static Object invokeSoap(String url, int requestMsg)
	throws Exception {
		Service service = new Service();
		Call call = (Call) service.createCall();
		call.setTargetEndpointAddress(new URL(url));		
		return invoke(call, requestMsg);
	}
	
	public static Object invoke(Call call, int requestMsg) throws Exception {

		// The envelope takes its SOAP constants and schema version from the call's message
		// context, so the request matches the SOAP version the call will send.
		SOAPEnvelope env = new SOAPEnvelope(
				call.getMessageContext().getSOAPConstants(),
				call.getMessageContext().getSchemaVersion());

		String message = AsynWebServiceResponseFinder.getMessageFromEnum(requestMsg);

		String strMsg = new String(message);
		byte[] strMsgBytes = strMsg.getBytes();
		// The XML text is turned into bytes in the platform default charset and parsed into a
		// single body element.
		SOAPBodyElement elmt = new SOAPBodyElement(new ByteArrayInputStream(strMsgBytes));
		env.addBodyElement(elmt);

		Message msg = new Message(env);

		call.setRequestMessage(msg);

		// invoke() with no arguments sends the request message set above instead of building one
		// from parameters.
		call.invoke();		
		msg = call.getMessageContext().getResponseMessage();
		// The response is written to Message.txt in the working directory, replacing whatever an
		// earlier run left there.
		FileOutputStream fos = new FileOutputStream(new File("Message.txt"));
		msg.writeTo(fos);
		fos.close();	

		System.out.println("Soap Message is \n"+msg.getSOAPPartAsString());
		
		System.out.println("Found "+msg.countAttachments()+" attachments");
		
		Iterator it = call.getMessageContext().getMessage().getAttachments();
		int attchCounter = 0;
		for (; it.hasNext();)
		{
			AttachmentPart attachmentPart = (AttachmentPart)it.next();
			System.out.println("Attachment ["+attchCounter+"] Content Type is "+attachmentPart.getContentType());			
			attchCounter++;
		}		
		
		if (msg == null) { 
			return null; 
		} 
		
		env = msg.getSOAPEnvelope();
		Vector v = env.getBodyElements();
		StringBuffer buff = new StringBuffer();
		// Body elements are joined in order with no separator, so a response with an empty body
		// gives an empty string.
		for (int i = 0; i < v.size(); i++) {
			buff.append(((SOAPBodyElement) v.get(i)).toString());
		}

		return buff.toString();
	}
	
	public static String getMessageFromEnum(int txnID) {
		// For a transaction ID of 42 this yields an ibm:transactionID element containing 42,
		// wrapped in getResponseDocumentByTxnID.
		String request = 				
		"<ibm:getResponseDocumentByTxnID xmlns:ibm=\"http://ibm.com/wpc/\">\n" +			                 		
		"  <ibm:transactionID>" + txnID + "</ibm:transactionID>\n" +	
		"</ibm:getResponseDocumentByTxnID>";		

		return request;
	}	
	
	public static void main(String[] args) {
		String url = args[0];
		// args[1] is parsed before the try block, so a missing or non-numeric ID ends the program
		// with an uncaught exception rather than the fault report below.
		int requestMsg = Integer.parseInt(args[1]);	
		try {
			System.out.println("Called SOAP service at URL    '" + url + "'");
			System.out.println("Request was       '" + AsynWebServiceResponseFinder.getMessageFromEnum(requestMsg) + "'");			
		
			String ret = (String) invokeSoap(url, requestMsg);

			System.out.println("SOAP call was successful.");
			System.out.println("Result was                    '" + ret + "'");
		} catch (org.apache.axis.AxisFault af) {
			System.out.println("SOAP call was UNSUCCESSFUL.");
			QName faultCode = af.getFaultCode();
			if (faultCode != null) {
				System.out.println("Fault code namespace was      '" 
						+ faultCode.getNamespaceURI() + "'");
				System.out.println("Fault code name was           '" 
						+ faultCode.getLocalPart() + "'");
			}
			System.out.println("Fault string was              '" 
					+ af.getFaultString() + "'");
			String actor = af.getFaultActor();
			if (actor != null) {
				System.out.println("Fault actor is                '" 
						+ af.getFaultActor() + "'");
			}
		} catch (Exception e) {
			System.out.print("Unexpected exception: ");
			e.printStackTrace();
		}

	}

}
