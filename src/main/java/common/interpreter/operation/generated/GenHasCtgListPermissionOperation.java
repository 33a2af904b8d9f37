/*
 * Script operation that answers whether the current security context holds the catalog-list action
 * on a catalog. _init stores the catalog operand. _invoke evaluates it and checks access against
 * the catalog's object group id through the context stored under CTX_ENUM, returning Boolean.TRUE
 * or Boolean.FALSE.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GenHasCtgListPermissionOperation checks if a user has Catalog.__list permission for the
 * catalog passed.
 */

public class GenHasCtgListPermissionOperation extends COperation {

	protected IOperation m_iopCatalog;
	
	public GenHasCtgListPermissionOperation() {
		super();
		m_iopCatalog = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	m_iopCatalog = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        ICatalog catalog =
          (ICatalog) (m_iopCatalog != null ? m_iopCatalog.invoke(hmContext) : null);
        
		// Starts as FALSE, so a null catalog or a denied check both return FALSE.
		Boolean returnVal = Boolean.FALSE;
		// The null test comes first, so getObjectGroupId is reached only for a real catalog.
		if (catalog != null && ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__list,
		  catalog.getObjectGroupId()))
			returnVal = Boolean.TRUE;
        
		return returnVal;
    }
}
