/*
 * Returns the last name of the GenSecScuUser produced by evaluating the single argument operation
 * against hmContext.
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

public class GenGetUserLastNameOperation extends COperation 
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

        // The stored last name is returned as is; a null user fails at this call.
        return user.getLastName();
    }
}
