/*
 * Script operation that returns the date of one collaboration entry history record. _init keeps
 * the single argument operation, and _invoke evaluates it against the context map, casts the
 * result to GenWflCehCollEntryHistory and returns that record's getDate value.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.gendb.GenWflCehCollEntryHistory;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaHistoryDateOperation extends COperation {
    protected IOperation m_iopGenCeh = null;

    //
    // Abstract Method Implementations
    //
    protected void _init(ArrayList al) throws AustinException {
        m_iopGenCeh = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        GenWflCehCollEntryHistory genCeh = m_iopGenCeh != null ? (GenWflCehCollEntryHistory)m_iopGenCeh.invoke(hmContext) : null;
        return genCeh.getDate();
    }
}
