package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.enum_.gen.DatabaseActionEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <b>Description: </b> Operation GenSetOrdered
 *
 */
public class GenSetOrderedOperation extends COperation
{
    /**
     * Stores Parent operation
     */
    protected IOperation m_iopParent;

    /**
     * Stores order flag operation
     */
    protected IOperation m_iopBOrder;

    /**
     * Default constructer
     */
    public GenSetOrderedOperation()
    {
        m_iopParent = null;
        m_iopBOrder = null;
    }

    /**
     * Initialize the operation from an OperationQueue
     * Set the operation parameters, which are stored in the infix operation queue
     *
     * @param al Operation objects
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // Operand 0 is the catalog, operand 1 the ordered flag.
        m_iopParent = (IOperation) al.get(0);
        m_iopBOrder = (IOperation) al.get(1);
    }

    /**
     * Invoke IOperation Interface
     * This method sets the ordered flag of a catalog and saves it
     *
     * @param hmContext     The HashMap containing variables for the current environment
     * @return Boolean.TRUE if successful, Boolean.FALSE otherwise
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        ICatalog parent = (m_iopParent != null ? (ICatalog) m_iopParent.invoke(hmContext) : null);
        Boolean bOrder = (m_iopBOrder != null ? (Boolean) m_iopBOrder.invoke(hmContext) : null);

        // A missing catalog or flag reports FALSE rather than throwing.
        if (bOrder == null || parent == null)
        {
            return Boolean.FALSE;
        }

        try
        {
            parent.setOrdered(bOrder.booleanValue());
            // Saves right after the change; if the save fails, FALSE is returned, but the
            // in-memory flag stays changed.
            parent.toDB(DatabaseActionEnum.UPDATE);
        }
        catch (AustinException e)
        {
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }
}
