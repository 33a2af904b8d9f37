/*
 * Script operation that looks up the catalog access privilege record for one container and a role
 * name. The first argument yields the container and the optional second yields the role name; both
 * are evaluated afresh on each invoke against the shared context map. The candidate roles come
 * from the whole company when the security context is an admin, otherwise from the current user's
 * own roles. The chosen role id is then passed to CtgAccessPrv.getByCtgRole.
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

public class GenGetCtgAccessPrvByRoleOperation extends COperation {
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopSRoleName = null;
	
	public GenGetCtgAccessPrvByRoleOperation() {
	}
	
	/**
	 * The argument list must hold at least one element; without a second element the role-name
	 * operation stays null, so the role name evaluates to null.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopContainer = (IOperation) al.get(0);
		if (al.size() > 1) {
			m_iopSRoleName = (IOperation) al.get(1);
		}
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IContainer container = (IContainer) ((m_iopContainer != null) ? m_iopContainer.invoke(hmContext) : null);
		String sRoleName = (String) ((m_iopSRoleName != null) ? m_iopSRoleName.invoke(hmContext) : null);

		ICtgAccessPrv cap = null;
		GenSecRolRole roles[] = null;
		if (ctx.getSecurityContext().isAdmin()) {
			roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
		} else {
			roles = ctx.getSecurityContext().getRolesForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId());
		}
		// When no role array comes back, no lookup happens and null is returned.
		if (roles != null) {
			// Integer.MIN_VALUE marks "no matching role" and is passed on unchanged when no name
			// matches; the name "All Roles" maps to -1 instead.
			int iRoleId = Integer.MIN_VALUE;
			if ("All Roles".equals(sRoleName)) {
				iRoleId = -1;
			} else {
				// The loop does not break, so with duplicate role names the last non-admin match
				// wins; roles the security context reports as admin roles are never chosen.
				for (int x = 0; x < roles.length; x++) {
					if (roles[x].getRoleName().equals(sRoleName) && !ctx.getSecurityContext().isAdminRole(roles[x].getRoleId())) {
						iRoleId = roles[x].getRoleId();
					}
				}
      }
			cap = CtgAccessPrv.getByCtgRole(ctx, container, iRoleId);
		}

		return cap;
	}
}
