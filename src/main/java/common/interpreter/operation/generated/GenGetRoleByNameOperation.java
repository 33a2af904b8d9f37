/*
 * Looks up a role by name within the effective company of the current security context. The role
 * name comes from the single script argument. The table lookup's result is returned as it is.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetRoleByNameOperation extends COperation
{
	protected IOperation m_iopSRoleName = null;

	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopSRoleName = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		String sRoleName = m_iopSRoleName != null ? ( String ) m_iopSRoleName.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		int cmp_id = ctx.getSecurityContext().getEffCmpId();
		GenSecRolRole role = new GenSecRolRole();
		// The lookup result replaces the object created on the line above, so this value is what
		// the script receives.
		role = GenSecRolRoleTable.getByRoleName(ctx,sRoleName,cmp_id);
		return role;
		// END CUSTOM LOGIC
	}
}
