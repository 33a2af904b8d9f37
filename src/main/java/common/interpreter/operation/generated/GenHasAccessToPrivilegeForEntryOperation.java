/*
 * Script operation that reports whether a given privilege applies to an entry. _init stores the
 * entry operand and the privilege-name operand. _invoke evaluates both operands, returns FALSE
 * straight away for a null entry, and otherwise maps the name to an object-action id. The entry
 * itself then decides access for that id after its selection access-control groups are applied.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <code>GenHasAccessToPrivilegeForEntryOperation</code> provides a concrete implementation for
 * <code>COperation</code> that tests whether the user has the specified privilege for the entry.
 */
public class GenHasAccessToPrivilegeForEntryOperation extends COperation {
    /**
     * Operand that yields the IEntry being checked.
     */
    protected IOperation m_iopEntry;

    /**
     * Operand that yields the privilege name as a String.
     */
    protected IOperation m_iopPriv_name;

    public GenHasAccessToPrivilegeForEntryOperation() {
        m_iopEntry = null;
        m_iopPriv_name = null;
    }

    protected void _init(ArrayList al) throws AustinException {
        // Both positions are read unconditionally, so the argument list needs at least two
        // entries.
        m_iopEntry = (IOperation) al.get(0);
        m_iopPriv_name = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry
                .invoke(hmContext) : null;
        String priv_name = m_iopPriv_name != null ? (String) m_iopPriv_name
                .invoke(hmContext) : null;

        // A null entry answers FALSE without resolving the privilege name.
        if (null == entry) {
            return Boolean.FALSE;
        }

        // ObjectActionInfo translates the textual privilege name into the numeric id that the
        // entry check expects.
        int oac_id = ObjectActionInfo.getObjectActionId(priv_name);
        return new Boolean(entry.isAccessibleAfterFilteredWithSelectionACGs(oac_id));
    }
}
