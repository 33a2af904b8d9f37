/*
 * Script operation that fetches the history of one step in a collaboration area, identified by
 * area name, workflow name and step path. _init stores the three argument operations, and _invoke
 * evaluates each one that is set to a String, with an unset one giving null. It then passes them
 * with the database context from the script context map to ColAreaHistory.getColAreaStepHistory
 * and returns that result.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.common.ColAreaHistory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operation to get history for the name, workflow and step path of a Collaboration area step
 */
public class GenGetColAreaStepHistoryOperation extends COperation {
    protected IOperation m_iopColAreaName = null;
    protected IOperation m_iopWflName = null;
    protected IOperation m_iopStepPath = null;


    //
    // Abstract Method Implementations
    //
    protected void _init(ArrayList al) throws AustinException {
        // Argument order is fixed: index 0 is the area name, 1 the workflow name and 2 the step
        // path, all expected to evaluate to Strings.
        m_iopColAreaName = (IOperation)al.get(0);
        m_iopWflName = (IOperation)al.get(1);
        m_iopStepPath = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String colAreaName = m_iopColAreaName != null ? (String)m_iopColAreaName.invoke(hmContext) : null;
        String wflName = m_iopWflName != null ? (String)m_iopWflName.invoke(hmContext) : null;
        String stepPath = m_iopStepPath != null ? (String)m_iopStepPath.invoke(hmContext) : null;

        return ColAreaHistory.getColAreaStepHistory(ctx, colAreaName, wflName, stepPath);
    }
}
