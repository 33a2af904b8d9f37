/*
 * Returns the description text of a role object passed as the single script argument, evaluated
 * each call and cast to GenSecRolRole.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetRoleDescriptionOperation extends COperation
{
	protected IOperation m_iopRole = null;

	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopRole = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		// A value that is not a role fails this cast with ClassCastException before the
		// description is read.
		GenSecRolRole role = m_iopRole != null ? ( GenSecRolRole ) m_iopRole.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		return role.getRoleDesc();
		// END CUSTOM LOGIC
	}
}
