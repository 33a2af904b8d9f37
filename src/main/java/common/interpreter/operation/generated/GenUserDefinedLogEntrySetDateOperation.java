/*
 * Sets the date of a user defined log entry. The operation evaluates the entry operand and a Date
 * operand and stores the date on the entry object.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenUserDefinedLogEntrySetDateOperation extends COperation
{
    protected IOperation m_iopUdle              = null;
    protected IOperation m_iopLog_date          = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopUdle          = (IOperation)al.get(0);
        // Operand 0 is the log entry and operand 1 is the new Date.
        m_iopLog_date          = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        GenCtgUleUserLogEntry udle = null;
    	Date log_date = null;

    	udle = (m_iopUdle == null) ? null : (GenCtgUleUserLogEntry)m_iopUdle.invoke(hmContext);
        // A missing date operand or a null result is stored as null on the entry. This operation
        // itself makes no database call.
        log_date = (m_iopLog_date == null) ? null : (Date)m_iopLog_date.invoke(hmContext);

        udle.setDate(log_date);
        return null;
    }
}
