/*
 * Applies a compiled Jakarta Regexp RE to a string and returns the result of its subst call. Three
 * child operations supply, in order, the pattern object, the input string and the replacement
 * string.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.regexp.RE;

public class GenSubstituteOperation extends COperation {
	protected IOperation m_iopRe = null;
	protected IOperation m_iopSubIn = null;
	protected IOperation m_iopSub = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopRe = (IOperation)al.get(0);
		m_iopSubIn = (IOperation)al.get(1);
		m_iopSub = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		RE re = null;
		String subIn = null;
		String sub = null;

		// Evaluate the parameters
		re = (m_iopRe != null) ? (RE) m_iopRe.invoke(hmContext) : null;
		subIn = (m_iopSubIn != null) ? (String) m_iopSubIn.invoke(hmContext) : null;
		sub = (m_iopSub != null) ? (String) m_iopSub.invoke(hmContext) : null;
	 
		// The two-argument subst replaces every match in subIn with sub, so pattern "a" on
		// "banana" with "o" gives "bonono".
		return re.subst(subIn, sub);
	}
}
