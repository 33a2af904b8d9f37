/*
 * Takes an entry, fetches its master node and asks that node to populate all its non-persisted
 * values. It reports the outcome to the script as a Boolean: true when the call completes, false
 * when it throws an AustinException.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenPopulateAllNonPersistedOperation extends COperation {

	protected IOperation m_iopEntry = null;

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
		m_iopEntry = (IOperation)al.get(0);
	}

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IEntry entry = m_iopEntry!=null ? (IEntry)m_iopEntry.invoke(hmContext)  : null;

		try{
			EntryNode en = entry.getMasterNode();
			// An entry without a master node is skipped and still reports true.
			if(en != null)
				en.populateAllNonPersisted();
			return new Boolean(true);
		}catch(AustinException ae){
			return new Boolean(false);
		}
	}
}
