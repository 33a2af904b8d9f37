/*
 * Script operation that returns the position of one string inside another, using String.indexOf.
 * _init stores the source and search operands, and _invoke evaluates both and boxes the index into
 * an Integer.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenIndexOfOperation extends COperation {
	
	protected IOperation m_iopS;
	protected IOperation m_iopSMatch;
	
	public GenIndexOfOperation() {
		super();
		m_iopS = null;
		m_iopSMatch = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	m_iopS = (IOperation) al.get(0);
    	m_iopSMatch = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
    	String s = m_iopS != null? (String) m_iopS.invoke( hmContext ) : null;
    	String sMatch = m_iopSMatch != null? (String) m_iopSMatch.invoke( hmContext ) : null;
    	// The result is zero-based and is -1 when there is no match. For example, "abcabc"
    	// searched for "ca" gives 2.
    	return new Integer(s.indexOf(sMatch));
    }
}
