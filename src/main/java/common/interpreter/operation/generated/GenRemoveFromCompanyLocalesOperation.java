/*
 * Removes given locales from the company locale set that the security context returns. It then
 * builds a comma-separated string of the locales left in that set and passes it to
 * LocaleUtils.handleLocalizationTable.
 */
package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GenRemoveFromCompanyLocalesOperation extends COperation
{
	protected IOperation m_iopCompanyLocales = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopCompanyLocales = (IOperation)args.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		HashMap companyLocales = null;
		companyLocales = (m_iopCompanyLocales != null) ? (HashMap)m_iopCompanyLocales.invoke(hmContext) : null;
		int size = companyLocales.size();
		Set companyLocalesSet = ctx.getSecurityContext().getCompanyLocales();
		// The argument map is read under the string keys "0", "1" and so on, up to its size, so a
		// map of size 2 is read at keys "0" and "1". Each value is turned into a string before it
		// is parsed as a locale.
		for(int i=0; i<size;i++)
		{
			companyLocalesSet.remove(LocaleUtils.getLocaleFromLocaleString("" + companyLocales.get(""+i)));
		}
		// The string is built from the set after the removals.
		String allCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(companyLocalesSet);
		LocaleUtils.handleLocalizationTable(ctx, allCompanyLocales);
		return null;
	}
}
