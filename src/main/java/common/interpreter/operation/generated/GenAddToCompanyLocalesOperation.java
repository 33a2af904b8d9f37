/*
 * Adds locales from a script map to the company's locale set, then makes sure the localization
 * table covers the combined set. The map is read under the string keys "0", "1" and so on, up to
 * its size.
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

public class GenAddToCompanyLocalesOperation extends COperation 
{
	protected IOperation m_iopCompanyLocales = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopCompanyLocales = (IOperation)args.get(0);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		HashMap companyLocales = m_iopCompanyLocales != null ? (HashMap)m_iopCompanyLocales.invoke( hmContext ): null;
		
		int size = companyLocales.size();				
		
		Set companyLocalesSet = ctx.getSecurityContext().getCompanyLocales();

		for(int i=0; i<size; i++)
		{
			// For a map {"0": en_US, "1": fr_FR} the size is 2 and both keys are read. An entry
			// under any other key counts toward the size but is never read, and null values are
			// skipped.
			Object loc = companyLocales.get("" + i);
			
			if(loc != null)
				companyLocalesSet.add(loc);
		}			
		
		String allCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(companyLocalesSet);
	
		//insure existence of localization db table or emit exception
		LocaleUtils.handleLocalizationTable( ctx, allCompanyLocales );

		return null;
	}
}
