/*
 * Fills an entry's master node from a map of paths to values. _init takes the entry and map
 * operations in that order. _invoke evaluates both, fetches the entry's master node, and passes
 * the context, the node itself and the map to populateFromPathValueMap. It returns null to the
 * script in every case that does not throw.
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

/**
 * Entry Node populate operation .
 */
public class GenPopulateFromPathValueMapOperation extends COperation {
	
	protected IOperation m_iopEntry 				= null;
	protected IOperation m_iopPathValueHashMap		= null;	

	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException{
		m_iopEntry 				= (IOperation)al.get(0);
		m_iopPathValueHashMap	= (IOperation)al.get(1);
	}
	
	/* (non-Javadoc)
	 * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {	

			AustinContext ctx	= (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);			
			IEntry entry		= (m_iopEntry!=null)	        ? (IEntry)m_iopEntry.invoke(hmContext)			: null;
			HashMap pathValueHashMap	= (m_iopPathValueHashMap!=null)   ? (HashMap)m_iopPathValueHashMap.invoke(hmContext)	: null;

			// The entry must evaluate to a non-null object, and an entry without a master node is
			// left unchanged without any signal.
			EntryNode en = entry.getMasterNode();
			if(en != null)
				en.populateFromPathValueMap(ctx, en, pathValueHashMap);

			// No success flag is returned, and an AustinException from populating is not caught
			// here, so it reaches the caller.
			return null;

	}
	
}
