/*
 * Evaluates its operand to a user defined log entry and returns that entry's log message text.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.gendb.GenCtgUleUserLogEntry;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogEntryGetValueOperation extends COperation
{
    protected IOperation m_iopUdle              = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopUdle          = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The operand must yield a non-null entry, since getLog is called on it directly.
        GenCtgUleUserLogEntry udle = (m_iopUdle == null) ? null : (GenCtgUleUserLogEntry)m_iopUdle.invoke(hmContext);

        return udle.getLog();
    }
}
