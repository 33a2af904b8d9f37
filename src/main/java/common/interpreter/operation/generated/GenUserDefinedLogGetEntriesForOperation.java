/*
 * Looks up the log entries recorded in a user defined log for a given entry. The operation
 * evaluates the log and entry operands and queries by the entry type's num value and the entry id.
 * It returns the matches to the script as a HashMap.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogGetEntriesForOperation extends COperation
{
    protected IOperation m_iopUdl               = null;
    protected IOperation m_iopEntry             = null;


    protected void _init(ArrayList al) throws AustinException
    {
        m_iopUdl         = (IOperation)al.get(0);
        // Operand 0 is the log and operand 1 is the entry whose log entries are wanted.
        m_iopEntry       = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        UserDefinedLog              udl = null;
        IEntry                      entry = null;
    	GenCtgUleUserLogEntry[]     entries = null;

        udl = (m_iopUdl == null) ? null : (UserDefinedLog)m_iopUdl.invoke(hmContext);
        entry = (m_iopEntry == null) ? null : (IEntry)m_iopEntry.invoke(hmContext);

    	// Both operands must be non-null. The lookup passes the entry type's num value together
    	// with the entry id.
    	entries = udl.getLogEntryByEntryTypeEntryId(entry.getEntryType().num,entry.getId());
		// The entry array is converted by ScriptUtils.buildHashMapFromArray, so the script
		// receives a map rather than a Java array.
		return ScriptUtils.buildHashMapFromArray(entries);
    }
}
