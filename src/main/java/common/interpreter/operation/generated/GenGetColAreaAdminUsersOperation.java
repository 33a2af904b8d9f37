/*
 * Script operation that evaluates its argument to a collaboration area and returns the names of
 * its admin users as a script hash map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaAdminUsersOperation extends COperation {
    protected IOperation m_iopColArea = null;
    
    protected void _init(ArrayList al) throws AustinException {
        m_iopColArea = (IOperation) al.get(0);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
    	AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
    	
        ICollaborationArea colArea = (m_iopColArea!=null) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
        // Each element of the admin user list is cast to WorkflowPerformer and only its name is
        // kept, in list order; a three-user list, for example, yields a three-element name array.
        ArrayList alAdminUsers = colArea.getAdminUsers();
        if (alAdminUsers != null) {
            String [] userNames = new String[alAdminUsers.size()];
            for (int i=0; i< alAdminUsers.size();i++) {
            	userNames[i] = ((WorkflowPerformer)alAdminUsers.get(i)).getName();
            }
            return ScriptUtils.buildHashMapFromArray(userNames);
        }
        // When the area reports no user list, null is returned instead of an empty map, so callers
        // must handle both outcomes.
        return null;
    }
}
