package com.ibm.ccd.soap.test;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;

/**
 * this class provides a test harness for use against a stock quote
 * sample Web Service provider.
 * It exercises that service along with a number of input request variations
 * and reports the results. The service is directly invoked using
 * static methods.
 */
public class StockQuoteTest {
	
  /**
   * this constant represents a stock quote request for a ticker value
   * of 'IBM'
   */  
  public static final String REQUEST = 
    "<ibm:getStockQuote xmlns:ibm=\"http://vendor.example/wpc/test/stockQuote\">\n" +
    "  <ibm:ticker>IBM</ibm:ticker>\n" +
    "</ibm:getStockQuote>";
    
  /**
   * this constant represents a stock quote request for a ticker value
   * of something other than 'IBM'.
   */  
  public static final String REQUEST_FOR_NON_IBM = 
    "<ibm:getStockQuote xmlns:ibm=\"http://vendor.example/wpc/test/stockQuote\">\n" +
    "  <ibm:ticker>SNM</ibm:ticker>\n" +
    "</ibm:getStockQuote>";

  /**
   * this constant represents a stock quote request for a ticker value of
   * 'IBM'. The request message name space key has been altered to 'ns1'.
   */
  public static final String REQUEST_USING_DIFFERENT_PREFIX =
    "<ns1:getStockQuote xmlns:ns1=\"http://vendor.example/wpc/test/stockQuote\">\n" +
    "<ns1:ticker>IBM</ns1:ticker>\n" +
    "</ns1:getStockQuote>";

  /**
   * this constant represents a stock quote request for a ticker value of
   * 'ibm:IBM'.
   */
    public static final String REQUEST_WITH_NAMESPACE_IN_MESSAGE =
    "<ibm:getStockQuote xmlns:ibm=\"http://vendor.example/wpc/test/stockQuote\">\n" +
    "  <ibm:ticker>ibm:IBM</ibm:ticker>\n" +
    "</ibm:getStockQuote>";

  /**
   * this constant represents a stock quote request for a ticker value of
   * 'IBM'. There is a name space declared on the ticker tag as well.
   */
  public static final String REQUEST_WITH_NAMESPACES_IN_ALL_TAGS =
    "<ibm:getStockQuote xmlns:ibm=\"http://vendor.example/wpc/test/stockQuote\">\n" +
    "  <ibm:ticker xmlns:ibm=\"http://vendor.example/wpc/test/stockQuote\">IBM</ibm:ticker>\n" +
    "</ibm:getStockQuote>";
    
  /**
   * this constant represents a stock quote request for an incorrect value
   * of 'ticker', as opposed to 'ibm:ticker'. The namespace key points at
   * the correct resource, but the tag itself is incorrect.
   */  
  public static final String BAD_REQUEST = 
    "<ibm:getStockQuote xmlns:ibm=\"http://vendor.example/wpc/test/stockQuote\">\n" +
    "  <ticker>IBM</ticker>\n" +
    "</ibm:getStockQuote>";
  
  /**
   * this constant array contains a list of Soap request messages which
   * this test harness supports. An index into this array locates one of
   * the above request strings.
   */
  public static final String[] REQUEST_ENUM =
  {
    REQUEST,
    REQUEST_FOR_NON_IBM,
    REQUEST_USING_DIFFERENT_PREFIX,
    REQUEST_WITH_NAMESPACE_IN_MESSAGE,
    REQUEST_WITH_NAMESPACES_IN_ALL_TAGS,
    BAD_REQUEST
  };
  
  /**
   * Method invokeSoap is a utility method which allows a single invocation of
   * the Stock Quote SOAP request. 
   * 
   * @param url the url which points to the endpoint for the service
   * to invoke.
   * @param requestMsg an index into the <code>REQUEST_ENUM</code> array, which
   * represents the request message to use when invoking the service.
   * @return <code>String</code> a string containing the serialized result of 
   * executing the SOAP request.
   * @throws Exception if the call fails for any reason.
   */
  public static Object invokeSoap(String url, int requestMsg) throws Exception {
    // Each call builds its own Service and Call, so no endpoint or message state is shared between
    // invocations.
    Service service = new Service();
    Call call  = (Call) service.createCall();

    call.setTargetEndpointAddress( new URL(url) );

    return invoke(call, requestMsg);
  }

  /**
   * Wraps the selected request in a SOAP envelope, sends it on the given Call and returns the
   * response body elements joined into one String, or null when no response message came back.
   */
  public static Object invoke(Call call, int requestMsg) throws Exception {
    // The envelope takes its SOAP constants and schema version from the call's message context, so
    // the request matches the SOAP version the call is set up for.
    SOAPEnvelope env = new SOAPEnvelope(call.getMessageContext().getSOAPConstants(),
                                        call.getMessageContext().getSchemaVersion());

    String message = getMessageFromEnum(requestMsg);
    // getBytes() uses the platform default charset; the request strings here are plain ASCII, so
    // any charset gives the same bytes.
    byte[] strMsgBytes = message.getBytes();              
    // The body element is parsed from the raw XML, so the prefix and namespace of each request
    // constant reach the wire unchanged, which is what the request variants rely on.
    SOAPBodyElement elmt = new SOAPBodyElement(new ByteArrayInputStream(strMsgBytes));

    env.addBodyElement( elmt );
    Message msg = new Message(env);

    call.setRequestMessage(msg);
    // A SOAP fault from the service comes out of invoke() as an AxisFault rather than as a
    // response message.
    call.invoke();

    // A null response, as for a one-way exchange, is passed back as null rather than treated as an
    // error.
    msg = call.getMessageContext().getResponseMessage();
    if ( msg == null ) {
      return null;
    }

    env = msg.getSOAPEnvelope();

    Vector v = env.getBodyElements();

    StringBuffer buff = new StringBuffer();
    // Every body element is appended in order with no separator, so two elements show as one run
    // of XML.
    for ( int i = 0; i < v.size(); i++ ) {
      buff.append( ((SOAPBodyElement) v.get( i )).toString() );
    }

    return buff.toString();
  }

  /**
   * returns a fixed request message (as a String). The String this message 
   * represents what is associated with the index provided by the 'enum'
   * parm. Indexes past the end give <code>REQUEST</code>, negative ones
   * give <code>BAD_REQUEST</code>.
   * @param req an integer corresponding to the index of a value in the
   * <code>REQUEST_ENUM</code> array.
   * @return the request message (<code>String</code>) selected by the input
   * parm.
   */  
  public static String getMessageFromEnum(int req) {
    // Out-of-range indexes never throw: an index at or past the array length falls back to
    // REQUEST, and a negative one to BAD_REQUEST; with six entries, 6 gives REQUEST and -1 gives
    // BAD_REQUEST.
    if ( req >= REQUEST_ENUM.length ) {
      return REQUEST;  
    }
    
    if ( req < 0 ) {
      return BAD_REQUEST;
    }
  
    return REQUEST_ENUM[ req ];
  }
  
  /**
   * Method main runs a complete test against the web service, invoking the
   * SOAP service and reporting the result or fault.
   * 
   * @param args The element at args[ 0 ] holds url listing the 
   * location of the SOAP service to invoke. args[ 1 ] should be 
   * a digit corresponding to an index into the enum of the requests which
   * this test harness supports.
   */
  public static void main(String[] args) {
    // Needs two arguments; fewer throw ArrayIndexOutOfBoundsException, and a non-numeric second
    // argument throws NumberFormatException, both before the try block.
    String url = args[ 0 ];
    int requestMsg = Integer.parseInt( args[ 1 ] );
    String ret;
    
    try {
      System.out.println( "Called SOAP service at URL    '" + url + "'" );
      System.out.println( "Request was       '" + getMessageFromEnum( requestMsg ) + "'");
      // The cast holds because invoke returns either a String or null, and a null result prints as
      // 'null'.
      ret = (String) invokeSoap( url, requestMsg );

      System.out.println( "SOAP call was successful." );
      System.out.println( "Result was                    '" + ret + "'");
    }
    catch ( AxisFault af ) {
      System.out.println( "SOAP call was UNSUCCESSFUL." );
      // The fault code and actor may be null, so each is printed only when present.
      QName faultCode = af.getFaultCode();
      if ( faultCode != null ) {
        System.out.println( "Fault code namespace was      '" + faultCode.getNamespaceURI() + "'"  );
        System.out.println( "Fault code name was           '" +  faultCode.getLocalPart() + "'" );
      }

      System.out.println( "Fault string was              '" + af.getFaultString() + "'"  );

      String actor = af.getFaultActor();
      if ( actor != null ) {
        System.out.println( "Fault actor is                '" + af.getFaultActor() + "'"  );
      }
    }
    catch ( Exception e ) {
      // Any non-fault exception, such as a malformed URL, is reported with its stack trace instead
      // of ending main.
      System.out.print( "Unexpected exception: " );
      e.printStackTrace();
    }    
  }
}
