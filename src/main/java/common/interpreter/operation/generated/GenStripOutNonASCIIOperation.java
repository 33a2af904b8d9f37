/*
 * Passes the string from its single child operation through StringUtils.stripOutNonAscii and
 * returns that result.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStripOutNonASCIIOperation extends COperation {
	protected IOperation m_iopS = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopS = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		String s = null;

		// Evaluate the parameters
		s = (m_iopS != null) ? (String) m_iopS.invoke(hmContext) : null;

		// A missing child operation makes s null, and that null is handed to stripOutNonAscii
		// unchanged.
		return StringUtils.stripOutNonAscii(s);
	}
}
