package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IMutableNode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <b>Description: </b> Operation GenSetNodeEditable
 *
 */
public class GenSetNodeEditableOperation extends COperation
{

    /**
     * Stores Node operation
     */
    protected IOperation m_iopNode;

    /**
     * Stores editable flag operation
     */
    protected IOperation m_iopBooleanEditable;

    /**
     * Default constructer
     */
    public GenSetNodeEditableOperation()
    {
        m_iopNode = null;
        m_iopBooleanEditable = null;
    }

    /**
     * Initialize the operation from an OperationQueue
     * Set the operation parameters, which are stored in the infix operation queue
     *
     * @param al Operation objects
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // Operand 0 is the node, operand 1 the editable flag.
        m_iopNode = (IOperation) al.get(0);
        m_iopBooleanEditable = (IOperation) al.get(1);
    }

    /**
     * Invoke IOperation Interface
     * This method lets the node be editable or not.
     *
     * @param hmContext     The HashMap containing variables for the current environment
     * @return null
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IMutableNode      node = (m_iopNode != null ? (IMutableNode) m_iopNode.invoke(hmContext) : null);
        Boolean booleanEditable = (m_iopBooleanEditable != null ? (Boolean) m_iopBooleanEditable.invoke(hmContext) : null);

        //-- Set the node editable to booleanEditable    
        node.setEditable(booleanEditable);

        return null;
    }
}
