/*
 * Removes from a user defined log the log entries recorded for a given entry. The operation
 * evaluates the log and entry operands and passes the entry's type db value and id to
 * deleteLogEntryByEntryTypeEntryId. It returns nothing to the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogDeleteEntriesForOperation extends COperation
{
    protected IOperation m_iopUdl               = null;
    protected IOperation m_iopEntry             = null;

    
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopUdl         = (IOperation)al.get(0);
        // Operand 0 is the log and operand 1 is the entry whose log entries are removed.
        m_iopEntry       = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        UserDefinedLog              udl = null;
        IEntry                      entry = null;
        
        udl = (m_iopUdl == null) ? null : (UserDefinedLog)m_iopUdl.invoke(hmContext);
        // Both operands must yield non-null objects. Rows are matched by the entry type's db value
        // and the entry id, not by the entry object itself.
        entry = (m_iopEntry == null) ? null : (IEntry)m_iopEntry.invoke(hmContext);

        // Delete the entries of the user defined log that belong to the given entry
        udl.deleteLogEntryByEntryTypeEntryId(entry.getEntryType().db,entry.getId());
        
        return null;
    }
}
