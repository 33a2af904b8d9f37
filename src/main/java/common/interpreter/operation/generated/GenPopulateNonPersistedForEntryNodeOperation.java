/*
 * Takes an entry node directly and asks it to populate its non-persisted values. It returns true
 * when that completes and false when the populate call throws an AustinException.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.EntryNode;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Entry Node populate .
 */
public class GenPopulateNonPersistedForEntryNodeOperation extends COperation {

	protected IOperation m_iopEn	= null;

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
		m_iopEn = (IOperation)al.get(0);
	}

	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		EntryNode en = m_iopEn!=null ? (EntryNode)m_iopEn.invoke(hmContext)  : null;

		try{
			// A null node, whether from an absent argument or a null value, is skipped and still
			// reports true.
			if(en != null)
				en.populateNonPersistedForEntryNode();
			return new Boolean(true);
		}catch(AustinException ae){
			// Only AustinException becomes false; exceptions of other types are not caught and
			// reach the caller.
			return new Boolean(false);
		}
	}
}
