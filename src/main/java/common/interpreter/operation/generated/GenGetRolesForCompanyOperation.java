/*
 * Lists the roles of a company named by its code. The code argument resolves to a company record,
 * whose numeric id selects that company's roles. The array is then converted by
 * ScriptUtils.buildHashMapFromArray into a map the script can use.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetRolesForCompanyOperation extends COperation
{
	protected IOperation m_iopCompany_code = null;

	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopCompany_code = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		String company_code = m_iopCompany_code != null ? ( String ) m_iopCompany_code.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx,company_code);
		// Roles are stored by company id, not code, so the code must first be resolved to this id.
		int company_id = cmp.getCompanyId(); 
		GenSecRolRole[] urms = GenSecRolRoleTable.getByCompany(ctx,company_id);
		// The role array is handed to the script as a HashMap built by ScriptUtils.
		return ScriptUtils.buildHashMapFromArray(urms);
		// END CUSTOM LOGIC
	}
}
