/*
 * Script operation that switches a user's LDAP flag on or off. _init keeps two operand operations
 * by position, and _invoke evaluates both against the script context map and writes "Y" or "N" on
 * the user, returning null.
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

public class GenSetUserLdapEnabledOperation extends COperation {
    protected IOperation m_iopUser = null;
    protected IOperation m_iopBToEnable = null;

    /**
     * Operands are taken by position: index 0 yields the user and index 1 the Boolean; a list with
     * fewer than two entries makes ArrayList.get throw.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopUser = (IOperation) al.get(0);
        m_iopBToEnable = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        GenSecScuUser user = (m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext) : null);
        Boolean bToEnable = (m_iopBToEnable != null ? (Boolean) m_iopBToEnable.invoke(hmContext) : null);

        // true maps to "Y" and false to "N"; both operands must evaluate to non-null values, since
        // the user and the Boolean are used here without a check.
        user.setLdapFlag(bToEnable.booleanValue() ? "Y" : "N");

        return(null);
    }
}
