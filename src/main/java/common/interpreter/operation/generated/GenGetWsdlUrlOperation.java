/*
 * Returns the WSDL URL of a web service: _init stores the argument operation, and _invoke
 * evaluates it against the context map and reads the URL from the WebService it yields.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @file     GenGetWsdlUrlOperation.java
 * 
 * This class is the auto-generated implementation of the getWsdlUrl operation.
 *
 * $G-START
 */
public class GenGetWsdlUrlOperation extends COperation
{
    protected IOperation m_iopWbs = null;
    
    protected void _init(ArrayList /*<IOperation>*/ al) throws AustinException
    {
        // Only the first argument is used; an empty list throws IndexOutOfBoundsException.
        m_iopWbs = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A result that is not a WebService makes this cast throw ClassCastException.
        WebService wbs = (m_iopWbs != null ? (WebService) m_iopWbs.invoke(hmContext) : null);
        return wbs.getWsdlUrl();
    }
}
/**
 * $G-END
 */
