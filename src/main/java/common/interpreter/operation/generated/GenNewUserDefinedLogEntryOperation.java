/*
 * Builds a user log entry record from a date, a container, an entry and a log text. _init takes
 * the four argument operations in that order. _invoke evaluates them, reads the type code and id
 * of both the container and the entry, and packs them with the date and text into a
 * GenCtgUleUserLogEntry. The log id slot is filled with the user log's default id value rather
 * than an id taken from the arguments.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenNewUserDefinedLogEntryOperation extends COperation {
	
	protected IOperation m_iopDate = null;
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopLog = null;
	
	protected void _init(ArrayList al) throws AustinException{
		m_iopDate		= (IOperation)al.get(0);
		m_iopContainer	= (IOperation)al.get(1);
		m_iopEntry		= (IOperation)al.get(2);
		m_iopLog		= (IOperation)al.get(3);
	}
	
	
	protected Object _invoke( HashMap hmContext ) throws AustinException{
		
		AustinContext ctx	= (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		Date date 			= (m_iopDate!=null)		? (Date)m_iopDate.invoke(hmContext)			: null;
		IContainer container= (m_iopContainer!=null)? (IContainer)m_iopContainer.invoke(hmContext)	: null;
		IEntry entry 		= (m_iopEntry!=null)	? (IEntry)m_iopEntry.invoke(hmContext)		: null;
		String log 			= (m_iopLog!=null)		? (String)m_iopLog.invoke(hmContext)		: null;
		
		// gen db
		int logId = UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE;
		
		// container		
		String containerType = container.getContainerType().db;
		// Container and entry must both evaluate to non-null objects, because each is dereferenced
		// for its type's db string code and its id, which go into the record as separate values.
		int containerId = container.getId();
		
		// entry		
		String entryType = entry.getEntryType().db;
		int entryId = entry.getId();
		
		// gen db
		GenCtgUleUserLogEntry gen = new GenCtgUleUserLogEntry(logId, date, containerType, containerId, entryType, entryId, log);
		// The record is handed to the script as built; date and log text are passed through even
		// when they evaluated to null.
		return gen;
		
	}
}
