/*
 * Evaluates the single script argument as a message and returns the document that its
 * getAppResponseDoc method gives.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.interfaces.IMessage;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMsgAppResponseOperation extends COperation {

	protected IOperation m_iopMsg =null;
	
    protected void _init(ArrayList al) throws AustinException {          
        // The message argument is required; an empty argument list makes get(0) throw
        // IndexOutOfBoundsException.
        m_iopMsg = (IOperation)al.get(0);                    
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext,
            ScriptContextEnum.CTX_ENUM.db);
        
        // A null message from the argument reaches the getAppResponseDoc call and throws
        // NullPointerException.
        IMessage msg = 
            (m_iopMsg != null) ?
                (IMessage)m_iopMsg.invoke(hmContext) :
                    null;

        //Set up output value
        return msg.getAppResponseDoc();
    }

}
