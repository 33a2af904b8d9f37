/*
 * Fetches one message from a named queue by counting back from the end of that queue's message
 * array. The queue name is resolved to a queue id through the context's queue manager.
 * QueueManager.getMessagesFromQueue then loads the messages for that id, and the chosen one is
 * wrapped in a new Message.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.Message;
import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.connectivity.interfaces.IQueueMgr;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenQueMsgMessage;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMessageFromQueueOperation extends COperation {

    protected IOperation m_iopQueueName =null;
    protected IOperation m_iopIndex =null;

    protected void _init(ArrayList al) throws AustinException {
    
        m_iopQueueName = (IOperation)al.get(0);
    
        m_iopIndex = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext,
            ScriptContextEnum.CTX_ENUM.db);
        
        String queueName = 
            (m_iopQueueName != null) ?
                (String)m_iopQueueName.invoke(hmContext) :
                    null;
        
        Integer index = 
            (m_iopIndex != null) ?
                (Integer)m_iopIndex.invoke(hmContext) :
                    null;

        //Set up output value
        int queueId = 0;
        
		// Any failure while resolving the queue, including the not-found case, is printed and then
		// rethrown as an AustinException that carries only the original message text.
		try {
		    IQueueMgr queueMgr = ctx.getQueueMgr();
		    IMsgQueue msgQueue = queueMgr.getMsgQueueByName(queueName);
		    
		    if (msgQueue == null) {
		        throw new AustinException("Queue " + queueName + " not  found.");
		    }
		    
		    queueId = msgQueue.getQueueId();
        } catch (Exception e) {
        	e.printStackTrace();
            throw new AustinException(e.getMessage());
        }
        
        // The queue id is passed as its decimal string.
        GenQueMsgMessage[] messages =  QueueManager.getMessagesFromQueue(ctx, queueId + "", null, null);
        try {
        	// The index counts from the end: with 5 messages, index 1 gives messages[4] and index
        	// 5 gives messages[0]. An index of 0, a negative index or one above 5 falls outside
        	// the array and returns null instead of failing.
        	return new Message(ctx, messages[messages.length - index.intValue()]);
        } catch (ArrayIndexOutOfBoundsException E) {
        	return null;
		}
    }

}
