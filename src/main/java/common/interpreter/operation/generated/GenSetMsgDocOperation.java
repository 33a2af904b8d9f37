package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <b>Description: </b> Operation GenSetMsgDoc
 *
 */
public class GenSetMsgDocOperation extends COperation
{

    /**
     * Stores message operation
     */
    protected IOperation m_iopMsg;

    /**
     * Stores doc operation
     */
    protected IOperation m_iopDoc;

    /**
     * Default constructer
     */
    public GenSetMsgDocOperation()
    {
        m_iopMsg = null;
        m_iopDoc = null;
    }

    /**
     * Initialize the operation from an OperationQueue
     * Set the operation parameters, which are stored in the infix operation queue
     *
     * @param al Operation objects
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // Operand 0 is the message, operand 1 the document.
        m_iopMsg = (IOperation) al.get(0);
        m_iopDoc = (IOperation) al.get(1);
    }

    /**
     * Invoke IOperation Interface
     * This method sets the doc object for the spcified message
     *
     * @param hmContext     The HashMap containing variables for the current environment
     * @return null
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IMessage      msg = (m_iopMsg != null ? (IMessage) m_iopMsg.invoke(hmContext) : null);
        IDoc doc = (m_iopDoc != null ? (IDoc) m_iopDoc.invoke(hmContext) : null);

        //-- Set doc object
        msg.setDocPath(doc.getPath());
        msg.setDoc(doc);

        return null;
    }
}
