package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;

public class GenInvokeSoapServerForDocLitOperation extends COperation {
	
	protected IOperation m_iopSURL;
	protected IOperation m_iopXmlRequestMsg;
	
	public GenInvokeSoapServerForDocLitOperation() {
		super();
		m_iopSURL = null;
		m_iopXmlRequestMsg = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	m_iopSURL = (IOperation) al.get(0);
    	m_iopXmlRequestMsg = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
    	
    	String sURL = m_iopSURL != null? (String) m_iopSURL.invoke( hmContext ) : null;
    	String xmlRequestMsg = m_iopXmlRequestMsg != null? (String) m_iopXmlRequestMsg.invoke( hmContext ) : null;
    	
    	try{
			Service service = new Service();
			Call call = (Call) service.createCall();
			
			// A null or malformed URL throws here and ends in the catch below.
			call.setTargetEndpointAddress( new URL(sURL) );
			// create an Axis SOAPEnvelope
			SOAPEnvelope env = new SOAPEnvelope(call.getMessageContext().getSOAPConstants(), call.getMessageContext().getSchemaVersion());
			// create an element to hold the content
			String strMsg = new String(xmlRequestMsg);
			// Uses the platform default charset to turn the request text into bytes.
			byte[] strMsgBytes = strMsg.getBytes();
			SOAPBodyElement elmt = new SOAPBodyElement(new ByteArrayInputStream(strMsgBytes));
			// set the SOAP content to the request SOAPEnvelope
			env.addBodyElement(elmt);

			// create the SOAPMessage
			Message msg = new Message(env);
			call.setRequestMessage(msg);

			call.invoke();
			msg = call.getMessageContext().getResponseMessage();
			// A call with no response message returns null.
			if (msg == null) {
				return null;
			}

			env = msg.getSOAPEnvelope();
			Vector v = env.getBodyElements();
			StringBuffer buff = new StringBuffer();

			// All body elements are joined with no separator in their order.
			for(int i = 0; i< v.size(); i++){
				buff.append(((SOAPBodyElement)v.get(i)).toString());
			}
			return buff.toString();
		} catch (Exception e) {
				// A failed call reaches the script as an AustinException wrapping the cause.
				throw new AustinException(e);
    	}
    }
 
}
