/*
 * Sends one of six canned getStockQuote requests to a SOAP endpoint through Apache Axis and prints
 * the result or the fault. main reads the URL and a request index, and getMessageFromEnum maps
 * that index to a string from REQUEST_ENUM. invoke wraps the string in a hand-built envelope,
 * sends it, and returns the response body elements joined into one string. The requests differ in
 * ticker, response-type element, prefix and namespace placement, so each index exercises a
 * different way of writing the same operation.
 */
package com.ibm.ccd.soap.test;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;

public class StockQuoteAsynTest {

	/**
	 * Request messages, selectable by index through REQUEST_ENUM.
	 */
	public static final String REQUEST = 					
		"<ibm:getStockQuote xmlns:ibm=\"http://ibm.com/wpc/\">\n" +
                 		"  <ibm:ticker>IBM</ibm:ticker>\n" +	
                 		"  <ibm:WPCResponseType>asynchronous</ibm:WPCResponseType>\n" +		
                 		"</ibm:getStockQuote>";
	
	/**
	 * Uses ticker SNM and a responseType element set to synchronous, where REQUEST uses a
	 * WPCResponseType element set to asynchronous.
	 */
	public static final String REQUEST_FOR_NON_IBM = 					
		"<ibm:getStockQuote xmlns:ibm=\"http://ibm.com/wpc/\">\n" +
                 		"  <ibm:ticker>SNM</ibm:ticker>\n" +	
                 		"  <ibm:responseType>synchronous</ibm:responseType>\n" +		
                 		"</ibm:getStockQuote>";
	
	/**
	 * Binds the operation namespace to the prefix ns1 instead of ibm for the root and ticker
	 * elements.
	 */
	public static final String REQUEST_USING_DIFFERENT_PREFIX = 					
		"<ns1:getStockQuote xmlns:ns1=\"http://ibm.com/wpc/\">\n" +
                 		"<ns1:ticker>IBM</ns1:ticker>\n" +	
                 		"  <ibm:responseType>synchronous</ibm:responseType>\n" +		
                 		"</ns1:getStockQuote>";
	
	/**
	 * The ticker value itself carries a prefix, ibm:IBM, as text content.
	 */
	public static final String REQUEST_WITH_NAMESPACE_IN_MESSAGE = 					
		"<ibm:getStockQuote xmlns:ibm=\"http://ibm.com/wpc/\">\n" +
                 		"  <ibm:ticker>ibm:IBM</ibm:ticker>\n" +	
                 		"  <ibm:responseType>synchronous</ibm:responseType>\n" +		
                 		"</ibm:getStockQuote>";
	
	/**
	 * The ticker element redeclares ibm with a different namespace URI, so only that element lies
	 * in the stockQuote test namespace.
	 */
	public static final String REQUEST_WITH_NAMESPACES_IN_ALL_TAGS = 					
		"<ibm:getStockQuote xmlns:ibm=\"http://ibm.com/wpc/\">\n" +
                 		"  <ibm:ticker xmlns:ibm=\"http://ibm.com/wpc/test/stockQuote\">IBM</ibm:ticker>\n" +	
                 		"  <ibm:responseType>synchronous</ibm:responseType>\n" +		
                 		"</ibm:getStockQuote>";
	
	/**
	 * The ticker element has no prefix and no default namespace is declared, so it sits in no
	 * namespace.
	 */
	public static final String BAD_REQUEST = 					
		"<ibm:getStockQuote xmlns:ibm=\"http://ibm.com/wpc/\">\n" +
                 		"  <ticker>IBM</ticker>\n" +	
                 		"  <ibm:responseType>synchronous</ibm:responseType>\n" +		
                 		"</ibm:getStockQuote>";	
	
	/**
	 * The order here is the numbering accepted on the command line: index 0 is REQUEST and index 5
	 * is BAD_REQUEST.
	 */
	public static final String[] 
	                             REQUEST_ENUM = { REQUEST, 
			                                      REQUEST_FOR_NON_IBM,
			                                      REQUEST_USING_DIFFERENT_PREFIX, 
			                                      REQUEST_WITH_NAMESPACE_IN_MESSAGE,
			                                      REQUEST_WITH_NAMESPACES_IN_ALL_TAGS,
			                                      BAD_REQUEST
			                                    }; 
	
	public static Object invokeSoap(String url, int requestMsg)
	throws Exception {
		Service service = new Service();
		Call call = (Call) service.createCall();
		call.setTargetEndpointAddress(new URL(url));		
		return invoke(call, requestMsg);
	}
	
	public static Object invoke(Call call, int requestMsg) throws Exception {

		// The SOAP constants and schema version come from the call's message context, so the
		// envelope matches the SOAP version the call will use.
		SOAPEnvelope env = new SOAPEnvelope(
				call.getMessageContext().getSOAPConstants(),
				call.getMessageContext().getSchemaVersion());

		String message = StockQuoteAsynTest.getMessageFromEnum(requestMsg);

		String strMsg = new String(message);
		byte[] strMsgBytes = strMsg.getBytes();
		SOAPBodyElement elmt = new SOAPBodyElement(new ByteArrayInputStream(strMsgBytes));
		env.addBodyElement(elmt);

		Message msg = new Message(env);

		call.setRequestMessage(msg);

		call.invoke();		
		msg = call.getMessageContext().getResponseMessage();
		// A missing response gives null, which main prints as the result.
		if (msg == null) { 
			return null; 
		} 
		
		env = msg.getSOAPEnvelope();
		Vector v = env.getBodyElements();
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < v.size(); i++) {
			buff.append(((SOAPBodyElement) v.get(i)).toString());
		}

		return buff.toString();
	}
	
	public static String getMessageFromEnum(int req) {
		// Out-of-range indexes never reach the array. With six entries, 6 or 9 return REQUEST, -1
		// returns BAD_REQUEST, and 2 returns REQUEST_USING_DIFFERENT_PREFIX.
		if ( req >= REQUEST_ENUM.length)
	    	return REQUEST;
	    
		if ( req < 0)
	    	return BAD_REQUEST;
	    
		return REQUEST_ENUM[req];
	}	
	
	public static void main(String[] args) {
		String url = args[0];
		// The index is parsed outside the try block, so a non-numeric value ends the program with
		// an uncaught exception instead of the fault report.
		int requestMsg = Integer.parseInt(args[1]);	
		try {
			System.out.println("Called SOAP service at URL    '" + url + "'");
			System.out.println("Request was       '" + StockQuoteAsynTest.getMessageFromEnum(requestMsg) + "'");			
				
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
