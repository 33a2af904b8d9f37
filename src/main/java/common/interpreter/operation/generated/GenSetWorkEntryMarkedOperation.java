package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IWorkEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Class definition for set work entry marked operation (can have 2 parameters)</p>
 */
public class GenSetWorkEntryMarkedOperation extends COperation {
	protected IOperation m_iopWorkEntry = null;
	protected IOperation m_iopMark = null;
	
	/**
	 * Both the work entry and the mark value are required parameters.
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopWorkEntry = (IOperation)al.get(0);
		m_iopMark = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		IWorkEntry workEntry = null;
		Boolean mark = null;
		
		// Evaluate the parameters
		workEntry = (m_iopWorkEntry != null) ? (IWorkEntry) m_iopWorkEntry.invoke(hmContext) : null;
		mark = (m_iopMark != null) ? (Boolean) m_iopMark.invoke(hmContext) : null;

		// Business logic
		workEntry.setMarked(mark);

		return null;
	}
}
