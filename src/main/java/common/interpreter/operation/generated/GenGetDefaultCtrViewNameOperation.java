/*
 * Script operation that returns the name of the default view stored for a category tree given as
 * its one argument. The tree's type enum and id go to the same getDefaultDbView lookup used for
 * catalogs. When no stored view comes back, the localized system-default label is returned
 * instead.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenSecCviCtgView;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.locale.ResourceList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultCtrViewNameOperation extends COperation {     

/////////////////////////////////////////////////////////////////////////////////////
// Data
/////////////////////////////////////////////////////////////////////////////////////    
    
    protected IOperation m_iopCtr = null;

    
/////////////////////////////////////////////////////////////////////////////////////    
//  Override Methods
////////////////////////////////////////////////////////////////////////////////////    
    
    protected void _init(ArrayList al) throws AustinException {
        // Only the first argument is read, and it must evaluate to an ICategoryTree.
        m_iopCtr = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree)m_iopCtr.invoke(hmContext) : null;
        
        ctx.getCompanyId();
        ctx.getSecurityContext().getUserId();
        int iCtrId = ctr.getId();
        SessionBeanEnum iCtrType = ctr.getTypeEnum();
        // Trees and catalogs share this lookup and its GenSecCviCtgView record type; the type enum
        // passed here keeps the two kinds apart.
        GenSecCviCtgView dbView = ctx.getCtgViewMgr().getDefaultDbView(iCtrType, iCtrId);
        // A missing stored view yields the same system-default message text as for catalogs, taken
        // from the context's message resources.
        return (null == dbView)? ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString() : dbView.getViewName();
    }
}
