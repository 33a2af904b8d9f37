package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <b>Description: </b> Operation GenSetImplScriptPath
 *
 */
public class GenSetImplScriptPathOperation extends COperation
{

    /**
     * Stores web service operation
     */
    protected IOperation m_iopWbs;

    /**
     * Stores implementation script path operation
     */
    protected IOperation m_iopImplScriptPath;

    /**
     * Default constructer
     */
    public GenSetImplScriptPathOperation()
    {
        m_iopWbs = null;
        m_iopImplScriptPath = null;
    }

    /**
     * Initialize the operation from an OperationQueue
     * Set the operation parameters, which are stored in the infix operation queue
     *
     * @param al Operation objects
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // Operand order is fixed: index 0 is the web service expression, index 1 the script path
        // expression; fewer than two operands makes get throw IndexOutOfBoundsException.
        m_iopWbs = (IOperation) al.get(0);
        m_iopImplScriptPath = (IOperation) al.get(1);
    }

    /**
     * Invoke IOperation Interface
     * This method sets a Implemantation script path into the WBS script
     *
     * @param hmContext     The HashMap containing variables for the current environment
     * @return null
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // Both operands are optional; an absent operand yields null, and a null WebService makes
        // the setter call below throw NullPointerException rather than AustinException.
        WebService      wbs = (m_iopWbs != null ? (WebService) m_iopWbs.invoke(hmContext) : null);
        String implScriptPath = (m_iopImplScriptPath != null ? (String) m_iopImplScriptPath.invoke(hmContext) : null);

        //-- Get the WebService object from the value passed in and
        //-- set its implementation script to the implementation
        //-- file passed in.
        wbs.setImplScriptPath(implScriptPath);

        // Always null, so the result of this operation carries no value to the script.
        return null;
    }
}
