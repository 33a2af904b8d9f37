/*
 * Script operation that escapes only HTML entities in a string, with begin and end integers passed
 * through to StringUtils.escapeWithHTMLEntities. _init binds three argument operations in a fixed
 * order: string, begin, end. _invoke evaluates each of them against the context map before the
 * call.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Escape content by only replacing HTML entities and leaving the rest unchanged
 */
public class GenEscapeWithHTMLEntitiesOperation extends COperation {


    /**
     * String to be escaped
     */
    protected IOperation m_iopS = null;

    /**
     * A tags begin
     */
    protected IOperation m_iopBeg = null;

    /**
     * A tags end
     */
    protected IOperation m_iopEnd = null;


    /**
     * Positions 0, 1 and 2 are read unconditionally, so an argument list shorter than three fails
     * here with an IndexOutOfBoundsException.
     */
    protected void _init(ArrayList al) throws AustinException {

	m_iopS = (IOperation)al.get(0); 

	m_iopBeg = (IOperation)al.get(1);

	m_iopEnd = (IOperation)al.get(2); 

    }

    
    protected Object _invoke(HashMap hmContext) 
	throws AustinException {
      

	String s = ( m_iopS != null ? (String)m_iopS.invoke(hmContext) : null);
          
	// The results are cast, so begin and end must evaluate to Integer or null; any other type
	// throws ClassCastException.
	Integer beg = (m_iopBeg != null ? (Integer)m_iopBeg.invoke(hmContext) : null);

	Integer end = (m_iopEnd != null ? (Integer)m_iopEnd.invoke(hmContext) : null);

	return StringUtils.escapeWithHTMLEntities(s, beg, end);
    }
    
    
}
