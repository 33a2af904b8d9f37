/*
 * Script operation that answers whether the current security context holds the hierarchy-list
 * action on a category tree. _init stores the tree operand. _invoke evaluates it and passes the
 * tree's object group id to the security context taken from CTX_ENUM, returning Boolean.TRUE or
 * Boolean.FALSE.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GenHasCtrListPermissionOperation checks if a user has Hierarchy.__list permission for the
 * category tree passed.
 */

public class GenHasCtrListPermissionOperation extends COperation {

	protected IOperation m_iopCtr;
	
	public GenHasCtrListPermissionOperation() {
		super();
		m_iopCtr = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	m_iopCtr = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        ICategoryTree ctr =
          (ICategoryTree) (m_iopCtr != null ? m_iopCtr.invoke(hmContext) : null);
        
		// Defaults to FALSE, which covers both a null tree and refused access.
		Boolean returnVal = Boolean.FALSE;
		// The && short-circuits, so the security lookup runs only when the tree is non-null.
		if (ctr != null && ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list,
		  ctr.getObjectGroupId()))
			returnVal = Boolean.TRUE;
        
		return returnVal;
    }
}
