/*
 * Script operation that escapes a string for inclusion in JavaScript. _init keeps the single
 * argument operation, and _invoke evaluates it against the context map and hands the result to
 * StringUtils.escapeForJS.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Encode a string to be included in javascript
 */
public class GenEscapeForJSOperation extends COperation {

    /**
     * String to be escaped
     */
    protected IOperation m_iopS = null;


    protected void _init(ArrayList al) throws AustinException {

	m_iopS = (IOperation)al.get(0); 

    }

    
    protected Object _invoke(HashMap hmContext) 
	throws AustinException {
    
	// A null argument operation gives a null string, which is passed straight to escapeForJS.
	String s = ( m_iopS != null ? (String)m_iopS.invoke(hmContext) : null);
	   
	return StringUtils.escapeForJS(s);
    }
    
    
}
