/*
 * Returns the attachments of the message that the single script argument evaluates to.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.Message;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMsgAttachmentsOperation extends COperation {

	protected IOperation m_iopMessage =null;
	
    protected void _init(ArrayList al) throws AustinException {
        
        m_iopMessage = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The cast is to the concrete Message class, so an argument that yields another IMessage
        // implementation fails with ClassCastException. A null result fails at getAttachments.
        Message message = 
            (m_iopMessage != null) ?
                (Message)m_iopMessage.invoke(hmContext) :
                    null;

        //Set up output value
        return message.getAttachments();
    }

}
