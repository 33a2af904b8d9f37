/*
 * Script operation that returns how many entries a collaboration area holds. _init keeps the
 * single argument operation, and _invoke evaluates it against the script context map, casts the
 * result to ICollaborationArea and returns getAllEntriesCount.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to get a count of entries within Collaboration Area
 */
public class GenGetCountOfEntriesInColAreaOperation extends COperation {
    protected IOperation m_iopColArea = null;

    //
    // Abstract Method Implementations
    //
    protected void _init(ArrayList al) throws AustinException {
        m_iopColArea = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;

        // The int count is boxed as an Integer because _invoke returns Object.
        return new Integer(colArea.getAllEntriesCount());
    }
}
