/*
 * Finds a user by name within a company through SecurityUtils.getUserByName. It uses the database
 * context from hmContext together with two script arguments, both evaluated on each call.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserByUsernameOperation extends COperation 
{
    protected IOperation m_iopSUserName = null;
    protected IOperation m_iopSCmpCode = null;
    protected void _init ( ArrayList al ) throws AustinException
    {
        // Argument order is user name first, company code second.
        m_iopSUserName = ( IOperation )al.get(0);
        m_iopSCmpCode = ( IOperation )al.get(1);
    }
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = ( AustinContext )getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
        String sUserName = ( m_iopSUserName != null ) ? ( String )m_iopSUserName.invoke( hmContext ) : null;
        String sCmpCode = ( m_iopSCmpCode != null ) ? ( String )m_iopSCmpCode.invoke( hmContext ) : null;

        // SecurityUtils takes the company code before the user name, the reverse of the script
        // argument order. Swapping these would look up the wrong pair.
        return SecurityUtils.getUserByName(ctx, sCmpCode, sUserName);
    }
}
