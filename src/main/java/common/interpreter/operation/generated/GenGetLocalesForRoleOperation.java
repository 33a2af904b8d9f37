/*
 * Script operation that returns the locales of a role as one comma-separated string. It evaluates
 * the role argument, asks LocaleUtils for that role's locales using the role id and a catalog
 * argument of -1, and formats the result with LocaleUtils.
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

public class GenGetLocalesForRoleOperation extends COperation
{


	protected IOperation m_iopRole = null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopRole = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		GenSecRolRole role = (m_iopRole != null) ? (GenSecRolRole)m_iopRole.invoke(hmContext) : null;
		// A missing role gives null rather than an empty string. The -1 is passed in place of a
		// specific catalog id.
		if(	null != role)
			return LocaleUtils.getCSVLocaleStringForLocales(LocaleUtils.getRoleLocalesForCatalog(ctx, role.getRoleId(), -1 ));
		else
			return null;
	}

}
