/*
 * Builds a catalog access privilege for a container and one role, as a script operation. _init
 * stores the two argument operations, and _invoke evaluates them against the script context map.
 * It then picks the roles to search by the caller's security context: every role of the company
 * for an admin, otherwise only the current user's roles in that company. The requested name is
 * matched against those roles, or "All Roles" is mapped to id -1. A CtgAccessPrv is returned only
 * when a role id was settled and both the role list and the container are non-null; otherwise the
 * result is null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.CtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCtgAccessPrvOperation extends COperation {

    protected IOperation m_iopContainer = null;

    protected IOperation m_iopSRoleName = null;

    /**
     * Needs at least two entries, the container operation first and the role name operation
     * second; a shorter list fails in ArrayList.get.
     */
    protected void _init(ArrayList al) throws AustinException {

        m_iopContainer = (IOperation) al.get(0);

        m_iopSRoleName = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        final IContainer container =
            (IContainer) ((m_iopContainer != null) ? (m_iopContainer.invoke(hmContext)) : null);
        final String sRoleName =
            (String) ((m_iopSRoleName != null) ? (m_iopSRoleName.invoke(hmContext)) : null);

        ICtgAccessPrv cap = null;
        GenSecRolRole[] roles = null;
        if (ctx.getSecurityContext().isAdmin()) {
            roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
        } else {
            roles = ctx.getSecurityContext().getRolesForUser(ctx.getSecurityContext().getUserId(),
                ctx.getCompanyId());
        }

        if ((roles != null) && (container != null)) {

            // Integer.MIN_VALUE means "no role chosen yet", so the check further down can tell a
            // found id from no match.
            int iRoleId = Integer.MIN_VALUE;

            // The exact, case-sensitive string "All Roles" skips the role search and yields id -1.
            if ("All Roles".equals(sRoleName)) {
                iRoleId = -1;
            } else {
                // The loop never breaks, so the last match wins: with roles [A id 3, A id 7],
                // iRoleId ends as 7. A null sRoleName matches nothing, and the result is null.
                for (int x = 0; x < roles.length; x++) {
                    // Admin roles are skipped even when their name matches, so asking for an admin
                    // role's name returns null.
                    if ((roles[x].getRoleName().equals(sRoleName))
                        && (!(ctx.getSecurityContext().isAdminRole(roles[x].getRoleId())))) {
                        iRoleId = roles[x].getRoleId();
                    }
                }
            }
            if (iRoleId != Integer.MIN_VALUE) {
                cap = new CtgAccessPrv(ctx, container, iRoleId, new HashMap(), true);
            }
        }

        return cap;
    }
}
