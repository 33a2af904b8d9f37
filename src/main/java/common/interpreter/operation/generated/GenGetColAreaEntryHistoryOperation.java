/*
 * Script operation that looks up the history of one entry in a collaboration area. Its three
 * arguments, evaluated in order, give the collaboration area name, the workflow name and the
 * primary key. ColAreaHistory receives these together with the script context.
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

public class GenGetColAreaEntryHistoryOperation extends COperation {
    protected IOperation m_iopColAreaName = null;
    protected IOperation m_iopWflName = null;
    protected IOperation m_iopPrimaryKey = null;
    
    /**
     * All three positions are required; a list shorter than three makes get throw
     * IndexOutOfBoundsException during init.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopColAreaName = (IOperation) al.get(0);
        m_iopWflName = (IOperation) al.get(1);
        m_iopPrimaryKey = (IOperation) al.get(2);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
    	AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
    	
        String colAreaName = (m_iopColAreaName!=null) ? (String) m_iopColAreaName.invoke(hmContext) : null;
        String wflName = (m_iopWflName!=null) ? (String) m_iopWflName.invoke(hmContext) : null;
        String primaryKey = (m_iopPrimaryKey!=null) ? (String) m_iopPrimaryKey.invoke(hmContext) : null;
        // Null argument results are passed through unchanged; this operation adds no checks of its
        // own before the history lookup.
        return ColAreaHistory.getColAreaEntryHistory(ctx, colAreaName, wflName, primaryKey);
    }
}
