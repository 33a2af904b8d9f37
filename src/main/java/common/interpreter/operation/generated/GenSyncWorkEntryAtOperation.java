/*
 * Calls sync on an IWorkEntryList with an index computed by script and returns null. _init takes
 * the list and index child operations by position, and _invoke evaluates both against the context
 * map first.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IWorkEntryList;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSyncWorkEntryAtOperation extends COperation {
	protected IOperation m_iopWorkList = null;
	protected IOperation m_iopIndex = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopWorkList = (IOperation)al.get(0);
		m_iopIndex = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		IWorkEntryList workList = null;
		Integer index = null;

		// Evaluate the parameters
		workList = (m_iopWorkList != null) ? (IWorkEntryList) m_iopWorkList.invoke(hmContext) : null;
		// The index is cast to Integer, so a script value of another type throws
		// ClassCastException here.
		index = (m_iopIndex != null) ? (Integer) m_iopIndex.invoke(hmContext) : null;

		// Business logic
		workList.sync(index);

		return null;
	}
}
