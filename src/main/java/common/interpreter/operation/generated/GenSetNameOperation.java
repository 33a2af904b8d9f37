package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <b>Description: </b> Operation GenSetName
 *
 */
public class GenSetNameOperation extends COperation
{
    /**
     * Stores web service operation
     */
    protected IOperation m_iopWbs;

    /**
     * Stores Name operation
     */
    protected IOperation m_iopName;

    /**
     * Default constructer
     */
    public GenSetNameOperation()
    {
        m_iopWbs = null;
        m_iopName = null;
    }

    /**
     * Initialize the operation from an OperationQueue
     * Set the operation parameters, which are stored in the infix operation queue
     *
     * @param al Operation objects
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // Operand 0 is the web service, operand 1 the name.
        m_iopWbs = (IOperation) al.get(0);
        m_iopName = (IOperation) al.get(1);
    }

    /**
     * Invoke IOperation Interface
     * This method sets a name into the WBS script
     *
     * @param hmContext     The HashMap containing variables for the current environment
     * @return null
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A null web service makes the setter below throw NullPointerException; a null name is
        // passed through.
        WebService      wbs = (m_iopWbs != null ? (WebService) m_iopWbs.invoke(hmContext) : null);
        String czname = (m_iopName != null ? (String) m_iopName.invoke(hmContext) : null);

        //-- Get the WebService object from the value passed in and
        //-- set its name to the naem passed in
        wbs.setName(czname);

        return null;
    }
}
