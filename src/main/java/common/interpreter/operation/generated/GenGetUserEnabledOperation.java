/*
 * Reports whether a user is active. The single argument is evaluated to a GenSecScuUser, and its
 * active flag is compared with "Y".
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserEnabledOperation extends COperation 
{
    protected IOperation m_iopUser = null;
    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopUser = ( IOperation )al.get(0);
    }
    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = ( AustinContext )getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
        GenSecScuUser user = ( m_iopUser != null ) ? ( GenSecScuUser )m_iopUser.invoke( hmContext ) : null;
        
        // Only an exact, case-sensitive "Y" gives true; "y", "N" or an empty string all give
        // false.
        return new Boolean(user.getActive().equals("Y"));
    }
}
