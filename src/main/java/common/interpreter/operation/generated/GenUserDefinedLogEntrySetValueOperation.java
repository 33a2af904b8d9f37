/*
 * Sets the message text of a user defined log entry. The operation evaluates the entry operand and
 * a string operand and stores the string on the entry object.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogEntrySetValueOperation extends COperation
{
    protected IOperation m_iopUdle              = null;
    protected IOperation m_iopLog_message       = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopUdle               = (IOperation)al.get(0);
        // Operand 0 is the log entry and operand 1 is the new message.
        m_iopLog_message        = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        GenCtgUleUserLogEntry               udle = null;
        String                              log_message = null;

        udle = (m_iopUdle == null) ? null : (GenCtgUleUserLogEntry)m_iopUdle.invoke(hmContext);
        // A missing message operand or a null result is stored as null. The entry must be
        // non-null, and this operation makes no database call itself.
        log_message = (m_iopLog_message == null) ? null : (String)m_iopLog_message.invoke(hmContext);

        udle.setLog(log_message);
        return null;
    }
}
