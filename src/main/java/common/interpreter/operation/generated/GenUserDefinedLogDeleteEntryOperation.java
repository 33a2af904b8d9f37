/*
 * Removes a single entry from a user defined log. The operation evaluates the log and the
 * log-entry operands and deletes by the entry's log entry id.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.UserDefinedLog;

import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogDeleteEntryOperation extends COperation
{
    protected IOperation m_iopUdl               = null;
    protected IOperation m_iopUdle              = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopUdl          = (IOperation)al.get(0);
        // Operand 0 is the log and operand 1 is the log entry object to remove.
        m_iopUdle         = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        UserDefinedLog              udl = null;
        GenCtgUleUserLogEntry       udle = null;
        
        udl = (m_iopUdl == null) ? null : (UserDefinedLog)m_iopUdl.invoke(hmContext);
        // Both operands must be non-null. Only getLogEntryId of the entry object is used, so the
        // row is found by that id within the log given as operand 0.
        udle = (m_iopUdle == null) ? null : (GenCtgUleUserLogEntry)m_iopUdle.invoke(hmContext);

        // Delete the entry supplied as input to the operator from the user defined log
        udl.deleteLogEntryById(udle.getLogEntryId());
        
        return null;
    }
}
