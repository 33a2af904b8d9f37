/*
 * Registers a user defined log for batched database writes during an import or mass update, keyed
 * by log id in a queue map kept in the context map.
 * GenStopBatchProcessingForUserDefinedLogOperation later reads that same map to flush and clear
 * the entry.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.common.UserDefinedLogEntryToDBQueue;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStartBatchProcessingForUserDefinedLogOperation extends COperation {
	protected IOperation m_iopUdl = null;
	
	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopUdl = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		UserDefinedLog udl = null;
		ItemMergeSet mergeSet = (ItemMergeSet) getVariable(hmContext, ScriptContextEnum.ITEM_MERGE_SET_ENUM.db);
		HashMap udls_batched = (HashMap) getVariable(hmContext, ScriptContextEnum.UDL_DB_QUEUES_ENUM.db);
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		// Evaluate the parameters
		udl = (m_iopUdl != null) ? (UserDefinedLog) m_iopUdl.invoke(hmContext) : null;
		
		if(null == mergeSet) throw new AustinException("Cannot use this operation outside of an import or mass update");
	
		if(null == udls_batched) {
			udls_batched = new HashMap(); 
			// Storing the new map in hmContext lets later calls, the stop operation included, find
			// the same map under this key.
			hmContext.put(ScriptContextEnum.UDL_DB_QUEUES_ENUM.db, udls_batched);
		}
		
		// The key is the id as a String, so id 42 becomes "42"; starting the same log twice
		// replaces its earlier queue.
		udls_batched.put(udl.getId()+"", new UserDefinedLogEntryToDBQueue(ctx, udl));
		
		return null;
	}
}
