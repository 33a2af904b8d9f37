package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *Send a QUE Msg to the passed in queue.
 *
 */
public class GenSendMsgOperation extends COperation
{
  /**
   * Arguments are the queue at index 0 and the message document at index 1.
   */
  protected IOperation m_iopMqu = null;
  protected IOperation m_iopMsgDoc = null;
    /**
      *Initialize itself based on an ArrayList of arguments as IOperation's
      *@param ArrayList al:  list of arguments
      *@throws AustinException if initialization failed
      */
    protected void _init(ArrayList al) throws AustinException
    {
      m_iopMqu = (IOperation)al.get(0);
      m_iopMsgDoc = (IOperation)al.get(1);
    }

    /**
      * Invokes itself with a HashMap of context variables and return an Object
      * @param  HashMap hmContext:  	key-value pairs of parameters
      *@return Object
      *@throws AustinException  if processing failed at any time
      */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
			AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			IMsgQueue mqu = null;
			if (m_iopMqu != null)
			{
				mqu = (IMsgQueue) m_iopMqu.invoke(hmContext);
			}

			IDoc msgDoc = null;
			if (m_iopMsgDoc != null)
			{
				msgDoc = (IDoc) m_iopMsgDoc.invoke(hmContext);
			}

			// Only the queue id and the document path are passed. A null mqu or msgDoc throws a
			// NullPointerException here.
			return ctx.getQueueMgr().queueOutboundMessage(mqu.getQueueId(),
					msgDoc.getPath());
		}	// _invoke

}
