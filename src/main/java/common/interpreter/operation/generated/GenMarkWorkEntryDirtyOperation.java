/*
 * Evaluates one argument to a work entry, marks it dirty through markEntryDirty and returns null
 * to the script. A null argument operation or result makes the call throw NullPointerException.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IWorkEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMarkWorkEntryDirtyOperation extends COperation {
	protected IOperation m_iopWorkEntry=null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopWorkEntry= (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final IWorkEntry workEntry = (IWorkEntry) ((m_iopWorkEntry != null)?m_iopWorkEntry.invoke(hmContext):null);

		workEntry.markEntryDirty();

		return null;
	}
}
