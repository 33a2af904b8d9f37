/*
 * Script operation that evaluates its argument to a name and returns the collaboration area the
 * workflow manager finds under that name.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaByNameOperation extends COperation {
    protected IOperation m_iopColAreaName = null;
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopColAreaName = (IOperation) al.get(0);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
    	AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
    	
        // The name is passed on as evaluated, including null when no argument operation is set;
        // this operation does no empty-string check.
        String colAreaName = (m_iopColAreaName!=null) ? (String) m_iopColAreaName.invoke(hmContext) : null;
        return ctx.getWorkflowMgr().getCollaborationAreaByName(colAreaName);
    }
}
