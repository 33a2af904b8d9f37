/*
 * Records an exit value for an entry in the current step. _invoke evaluates the entry and the exit
 * value, then takes the map of entry id to exit value that the script context holds under the
 * exit-values key. It stores the String under the entry's id. The map is expected to be present in
 * the context already, and the operation returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetExitValueOperation extends COperation
{
    public GenSetExitValueOperation()
    {
        super();
    }
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopExitValue = null;
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry =  (IOperation) al.get(0);
        m_iopExitValue =  (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IEntry entry = m_iopEntry!=null?(IEntry) m_iopEntry.invoke(hmContext):null;
        String exitValue = m_iopExitValue!=null?(String) m_iopExitValue.invoke(hmContext):null;
        String stepPath = (String)hmContext.get(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db);
        FastIntObjectHashMap hmEntryIdToExitValue = (FastIntObjectHashMap)hmContext.get(ScriptContextEnum.EXIT_VALUES_ENUM.db); //eId,ExitValue for the step

        // Entries are keyed by their int id, not by the entry object.
        hmEntryIdToExitValue.put(entry.getId(), exitValue);
        return null;
    }
}

// arguments
// entry=
//(IEntry)
//exitValue=(String)
