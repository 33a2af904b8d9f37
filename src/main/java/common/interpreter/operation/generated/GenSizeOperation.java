/*
 * Returns the number of entries in a HashMap evaluated from its single child operation, boxed as
 * an Integer.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSizeOperation extends COperation {
	protected IOperation m_iopHm = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopHm = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		HashMap hm = null;

		// Evaluate the parameters
		hm = (m_iopHm != null) ? (HashMap) m_iopHm.invoke(hmContext) : null;

		// An empty map yields 0, while a null map, as from a missing child operation, throws
		// NullPointerException here.
		return new Integer(hm.size());
	}
}
