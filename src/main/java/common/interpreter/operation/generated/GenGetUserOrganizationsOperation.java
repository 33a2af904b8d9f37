/*
 * Collects a user's organizations as a map. The single argument is evaluated to a GenSecScuUser,
 * and SecurityUtils.getUserOrganizations returns a List for it.
 * StringUtils.convertArrayListToHashMap turns that list into the HashMap handed back to the
 * script.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.security.SecurityUtils;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenGetUserOrganizationsOperation extends COperation 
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
        List list = SecurityUtils.getUserOrganizations(ctx, user,999999999);
        // The cast requires the returned List to be an ArrayList; any other List implementation
        // throws ClassCastException here.
        HashMap hmOrgs = StringUtils.convertArrayListToHashMap((ArrayList)list);
        return hmOrgs;
    }
}
