/*
 * Sets an entry's status from a script: _init keeps the entry and status argument operations by
 * position, and _invoke evaluates them against the context map and passes the String to setStatus,
 * returning null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetEntryStatusOperation extends COperation
{
    public GenSetEntryStatusOperation()
    {
        super();
    }
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopStatus = null;
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry =  (IOperation) al.get(0);
        m_iopStatus =  (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // An absent argument operation gives null here instead of an evaluated value.
        IEntry entry = m_iopEntry!=null?(IEntry) m_iopEntry.invoke(hmContext):null;
        String status = m_iopStatus!=null?(String) m_iopStatus.invoke(hmContext):null;
        entry.setStatus(status);
        return null;
    }
}

// arguments
// entry=
//(IEntry)
//status=(String)
