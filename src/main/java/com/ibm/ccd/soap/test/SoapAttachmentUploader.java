/*
 * Sends a SOAP request, using Apache Axis, whose body is parsed from one XML string and which
 * carries a second XML string as a text/xml attachment. main supplies a fixed upload request and
 * person document, and invokeSoap binds a new Call to the URL from args[0]. invoke builds and
 * sends the message, prints the response SOAP part, and returns the response body elements joined
 * into one string. Faults are printed by main.
 */
package com.ibm.ccd.soap.test;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.AttachmentPart;

import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;

public class SoapAttachmentUploader {
	
	public static Object invokeSoap(String url, String requestMsg, String attchPart)
	throws Exception {
		Service service = new Service();
		Call call = (Call) service.createCall();
		call.setTargetEndpointAddress(new URL(url));		
		return invoke(call, requestMsg, attchPart);
	}
	
	public static Object invoke(Call call, String requestMsg, String attchPart) throws Exception {

		SOAPEnvelope env = new SOAPEnvelope(
				call.getMessageContext().getSOAPConstants(),
				call.getMessageContext().getSchemaVersion());

		// The request XML is converted with the platform default charset and parsed into the
		// single body element.
		byte[] strMsgBytes = requestMsg.getBytes();
		SOAPBodyElement elmt = new SOAPBodyElement(new ByteArrayInputStream(strMsgBytes));
		env.addBodyElement(elmt);

		Message msg = new Message(env);
		// createAttachmentPart only creates the part; addAttachmentPart is what puts it on the
		// message, so both calls are needed.
		AttachmentPart inAttchPart = msg.createAttachmentPart();
		inAttchPart.setContent(attchPart, "text/xml");
		msg.addAttachmentPart(inAttchPart);

		call.setRequestMessage(msg);

		// invoke() without arguments sends the message set by setRequestMessage.
		call.invoke();		
		msg = call.getMessageContext().getResponseMessage();
		
		// With no response message the method returns null before printing anything, and main then
		// reports a null result.
		if (msg == null) { 
			return null; 
		}

		System.out.println("Soap Message is \n"+msg.getSOAPPartAsString());
		
		env = msg.getSOAPEnvelope();
		Vector v = env.getBodyElements();
		StringBuffer buff = new StringBuffer();
		System.out.println("Buff is "+buff);
		// Body elements are joined in order without separators, so an empty body gives an empty
		// string.
		for (int i = 0; i < v.size(); i++) {
			buff.append(((SOAPBodyElement) v.get(i)).toString());
		}

		return buff.toString();
	}
	
	public static void main(String[] args) {
		String url = args[0];
		String reqMsg = "<ibm:getUploadFileRequest xmlns:ibm=\"http://ibm.com/wpc/\">\n" +			                 		
						"  <ibm:user>Jane Q Sample</ibm:user>\n" +	
						"</ibm:getUploadFileRequest>";
		
		String attchMsg = "<Person> \n<Name>Jane Q Sample</Name>\n</Person>";
		try {
			System.out.println("Called SOAP service at URL    '" + url + "'");
			System.out.println("Request was       '" + reqMsg + "'");			
		
			String ret = (String) invokeSoap(url, reqMsg, attchMsg);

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
