/*
 * Returns the name of a user's company. It goes from the user given by the single argument through
 * SecurityUtils.getUserCompany, using the database context taken from hmContext.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserCompanyNameOperation extends COperation 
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

        // This is the same lookup as the company-code operation; only the property read from the
        // returned company differs.
        return SecurityUtils.getUserCompany(ctx, user).getCompanyName();
    }
}
