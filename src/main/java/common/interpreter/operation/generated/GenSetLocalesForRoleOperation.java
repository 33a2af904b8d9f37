/*
 * Assigns a comma-separated list of locales to a security role through LocaleUtils, keyed by the
 * role's id and using the database context taken from the script environment. The operation
 * returns null.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetLocalesForRoleOperation extends COperation
{
    protected IOperation m_iopRole = null;
    protected IOperation m_iopLocalesCSVString = null;

    public GenSetLocalesForRoleOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopRole = (IOperation)al.get(0);
    	m_iopLocalesCSVString = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        GenSecRolRole role = (m_iopRole != null ? (GenSecRolRole)m_iopRole.invoke(hmContext) : null);
        String localesCSVString = (m_iopLocalesCSVString != null ? (String)m_iopLocalesCSVString.invoke(hmContext) : null); 

        // A null role or a null string makes the call do nothing rather than fail; an empty string
        // is still passed on.
        if(null != role && null != localesCSVString)
        {
            // The string is handed over without parsing; splitting it into locales is left to
            // LocaleUtils.
            LocaleUtils.setRoleLocales(ctx, role.getRoleId(), localesCSVString);
        }
        
        return null;
    }
}
