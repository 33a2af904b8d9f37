/*
 * Extends a spec's locale list with locales passed from a script and accepts only locales the
 * company has. _invoke copies the spec's current locales, appends new ones in key order "0", "1"
 * and onward, and then sets the list on the spec.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GenAddToSpecLocalesOperation extends COperation 
{
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopArgLocales = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopSpec = (IOperation)args.get(0);
		m_iopArgLocales = (IOperation)args.get(1);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		IMutableSpec spec = m_iopSpec != null ? (IMutableSpec)m_iopSpec.invoke( hmContext ): null;
		HashMap argLocales = m_iopArgLocales != null ? (HashMap)m_iopArgLocales.invoke( hmContext ): null;
		
		Set companyLocales = LocaleUtils.getCompanyLocales(ctx);
		ArrayList currentLocales = new ArrayList(spec.getLocales(ctx));
		
		int size = argLocales.size();
		for(int i=0; i<size; i++)
		{
			Object loc = argLocales.get("" + i);
			
			// A locale outside the company set throws at once, before setLocales runs, so the spec
			// keeps its old list. Accepted locales that are already on the list are skipped, so
			// none appears twice.
			if(!companyLocales.contains(loc) ){
				throw new AustinException("Locale " + loc + " is not part of the company locales.");
			} else if(loc != null && companyLocales.contains(loc) && !currentLocales.contains(loc))
				currentLocales.add(loc);
		}			
		
		spec.setLocales(currentLocales);
		return null;
	}
}
