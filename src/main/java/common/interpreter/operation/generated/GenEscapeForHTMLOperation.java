/*
 * Script operation that HTML-escapes a string. _init stores the argument operations from the parse
 * list, and _invoke evaluates them against the context map before calling
 * StringUtils.escapeForHTML.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Escapes HTML special characters
 */
public class GenEscapeForHTMLOperation extends COperation {

    /**
     * String to be escaped
     */
    protected IOperation m_iopS = null;

    /**
     * Determines if the string is ASCII
     */
    protected IOperation m_iopIsAscii = null;


    protected void _init(ArrayList al) throws AustinException {

	m_iopS = (IOperation)al.get(0); 

	// The ASCII flag is optional; with a single argument m_iopIsAscii stays null.
	if (al.size()>1) {
	    m_iopIsAscii = (IOperation)al.get(1); 
	}

    }

    
    protected Object _invoke(HashMap hmContext) 
	throws AustinException {
      
	String s = ( m_iopS != null ? (String)m_iopS.invoke(hmContext) : null);
	   
	Boolean isAscii = ( m_iopIsAscii != null ? (Boolean)m_iopIsAscii.invoke(hmContext) : null);
	
	// A missing flag operation, or one that evaluates to null, is passed as true, so
	// escapeForHTML(s, true) is the default.
	return StringUtils.escapeForHTML(s, (null == isAscii) ? true : isAscii.booleanValue());
    }
    
    
}
