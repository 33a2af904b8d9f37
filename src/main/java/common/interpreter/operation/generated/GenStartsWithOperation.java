/*
 * Returns a Boolean telling whether the first string begins with the second, using
 * String.startsWith on values evaluated from two child operations.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStartsWithOperation extends COperation {
	protected IOperation m_iopS = null;
	protected IOperation m_iopSMatch = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopS = (IOperation)al.get(0);
		m_iopSMatch = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		String s = null;
		String sMatch = null;

		// Evaluate the parameters
		s = (m_iopS != null) ? (String) m_iopS.invoke(hmContext) : null;
		sMatch = (m_iopSMatch != null) ? (String) m_iopSMatch.invoke(hmContext) : null;

		// An empty match string always gives true, so "abc" with "" is true, while a null string
		// on either side throws NullPointerException.
		return new Boolean(s.startsWith(sMatch));
	}
}
