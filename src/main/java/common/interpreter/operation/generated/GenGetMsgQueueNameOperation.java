/*
 * Returns the name of the message queue that the single script argument evaluates to.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.interfaces.IMsgQueue;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMsgQueueNameOperation extends COperation {

	protected IOperation m_iopMqu =null;
	
    protected void _init(ArrayList al) throws AustinException {        
        m_iopMqu = (IOperation)al.get(0);                    
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // A null queue from the argument throws NullPointerException at getName, and a
        // non-IMsgQueue value fails the cast.
        IMsgQueue mqu = 
            (m_iopMqu != null) ?
                (IMsgQueue)m_iopMqu.invoke(hmContext) :
                    null;

        //Set up output value
        return mqu.getName();
    }

}
