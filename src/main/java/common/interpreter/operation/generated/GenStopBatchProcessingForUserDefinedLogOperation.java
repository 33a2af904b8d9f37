/*
 * Writes out and clears the batched queue of a user defined log during an import or mass update.
 * It reads the queue map that the start operation stored in the context map, calls toDB(null) on
 * the queue under the log's id, then sets that entry to null.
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

public class GenStopBatchProcessingForUserDefinedLogOperation extends COperation {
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
		UserDefinedLogEntryToDBQueue udle;
		
		// Evaluate the parameters
		udl = (m_iopUdl != null) ? (UserDefinedLog) m_iopUdl.invoke(hmContext) : null;
		
		if(null == mergeSet) throw new AustinException("Cannot use this operation outside of an import or mass update");
	
		// With no earlier start operation the map is absent and nothing is written; with a map but
		// no entry for this id, udle is null and toDB throws NullPointerException.
		if(null != udls_batched) {
			udle = (UserDefinedLogEntryToDBQueue) udls_batched.get(udl.getId()+"");
			udle.toDB(null);
			// The key stays in the map with a null value instead of being removed.
			udls_batched.put(udl.getId()+"", null);
		}
		
		return null;
	}
}
