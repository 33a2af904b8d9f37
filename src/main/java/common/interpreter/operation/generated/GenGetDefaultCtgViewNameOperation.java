/*
 * Script operation that returns the name of the default view stored for a catalog given as its one
 * argument. The catalog's type enum and id are passed to the view manager's getDefaultDbView. When
 * no stored view comes back, the localized system-default label is returned instead.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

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

public class GenGetDefaultCtgViewNameOperation extends COperation {     

/////////////////////////////////////////////////////////////////////////////////////
// Data
/////////////////////////////////////////////////////////////////////////////////////    
    
    protected IOperation m_iopCtg = null;

    
/////////////////////////////////////////////////////////////////////////////////////    
//  Override Methods
////////////////////////////////////////////////////////////////////////////////////    
    
    protected void _init(ArrayList al) throws AustinException {
        // Only the first argument is used, and it must evaluate to an ICatalog.
        m_iopCtg = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICatalog ctg = m_iopCtg != null ? (ICatalog)m_iopCtg.invoke(hmContext) : null;
        
        ctx.getCompanyId();
        ctx.getSecurityContext().getUserId();
        int iCtgId = ctg.getId();
        SessionBeanEnum iCtgType = ctg.getTypeEnum();
        // The stored default is found by the pair of catalog type and catalog id, not by the
        // catalog object itself.
        GenSecCviCtgView dbView = ctx.getCtgViewMgr().getDefaultDbView(iCtgType, iCtgId);
        // The fallback text comes from ctx.getMessage, so it follows the context's message
        // resources rather than being a fixed string.
        return (null == dbView)? ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString() : dbView.getViewName();
    }
}
