/*
 * Builds an encrypted full login string from a URL, an expiration date and an optional user name.
 * Each value comes from a script argument that is evaluated on every invoke. The database context
 * supplies the security context, which decides whose user name is used.
 * EncryptionUtil.getFullLoginString then produces the result.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.EncryptionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenGetLoginStringOperation extends COperation {

    protected IOperation m_iopSUrl =null;
    protected IOperation m_iopDExpirationDate =null;
    protected IOperation m_iopSUserName =null;
    
    protected void _init(ArrayList al) throws AustinException {   
        m_iopSUrl = (IOperation)al.get(0);
    
        // The URL and the date are required positions; only the user name may be left out.
        m_iopDExpirationDate = (IOperation)al.get(1);
    
        // With exactly two arguments m_iopSUserName stays null, which later selects the current
        // user's name.
        if (al.size() > 2) {
            m_iopSUserName = (IOperation)al.get(2);
        }
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext,
            ScriptContextEnum.CTX_ENUM.db);

            String sUrl = 
            (m_iopSUrl != null) ?
                (String)m_iopSUrl.invoke(hmContext) :
                    null;
            
            Date dExpirationDate = 
            (m_iopDExpirationDate != null) ?
                (Date)m_iopDExpirationDate.invoke(hmContext) :
                    null;
            
            // All three arguments are evaluated before the date check below, so their side effects
            // happen even when the call returns null.
            String sUserName = 
            (m_iopSUserName != null) ?
                (String)m_iopSUserName.invoke(hmContext) :
                    null;
        
        //without an expiration date there is no login string;
        //non-admins and calls without a user name use the current user name
        if (null == dExpirationDate)
            return null;
        
        if ((!ctx.getSecurityContext().isAdmin()) || (null == sUserName)) {
            sUserName = ctx.getSecurityContext().getUsername();            
        }
        
        // The URL is passed on exactly as evaluated; nothing here checks it for null.
        return EncryptionUtil.getFullLoginString(ctx, sUrl, dExpirationDate, sUserName);
    }

}
