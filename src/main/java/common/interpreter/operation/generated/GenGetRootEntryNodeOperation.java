/*
 * Returns the master node of an entry supplied by a script argument. _init keeps the first parsed
 * argument, an operation, and _invoke evaluates it against the per-call context map, so the entry
 * is resolved afresh on each call.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * script: GetRootEntryNode
 */
public class GenGetRootEntryNodeOperation extends COperation {

    protected IOperation m_iopEntry = null;

    protected void _init(ArrayList al) throws AustinException {

        // Only index 0 is read; an empty list makes get throw IndexOutOfBoundsException.
        m_iopEntry = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        //get variables as defined by the script parameters
        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;

        return entry.getMasterNode();
    }
}
