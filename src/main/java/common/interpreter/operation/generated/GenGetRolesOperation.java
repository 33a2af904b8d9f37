/*
 * Lists the roles of the current security context's effective company. It returns them as a map
 * built by ScriptUtils.buildHashMapFromArray.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetRolesOperation extends COperation
{
	/**
	 * The operation takes no arguments, so nothing is stored here.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		// BEGIN CUSTOM LOGIC
		int company_id = ctx.getSecurityContext().getEffCmpId();
		GenSecRolRole[] urms = GenSecRolRoleTable.getByCompany(ctx,company_id);
		return ScriptUtils.buildHashMapFromArray(urms);
		// END CUSTOM LOGIC
	}
}
