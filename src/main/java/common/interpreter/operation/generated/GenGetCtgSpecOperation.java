/*
 * Returns the spec of a catalog: either the catalog's own spec, or a mutable spec fetched by spec
 * id through the context's catalog manager. An optional boolean argument picks which one; when
 * that argument is absent or yields null, the configuration value get_immutable_specs decides.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Configuration;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgSpecOperation extends COperation
{
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopBoolGetImmutableSpec = null;
		
	public GenGetCtgSpecOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg = (IOperation)al.get(0);
		if (al.size() > 1)
		{
			m_iopBoolGetImmutableSpec = (IOperation)al.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = (m_iopCtg != null) ? (ICatalog) m_iopCtg.invoke(hmContext) : null;
		Boolean boolGetImmutableSpec = (m_iopBoolGetImmutableSpec != null) ? (Boolean) m_iopBoolGetImmutableSpec.invoke(hmContext) : null;

		int specId = ctg.getSpecId();

		ISpec spec = null;
		// The default is on only when checkString returns exactly "true"; "false" is passed as its
		// fallback argument.
		boolean bDefaultValue = StringUtils.checkString(Configuration.getValue("get_immutable_specs"), "false").equals("true");
		// An explicit argument overrides the configuration: for example, an argument of false
		// fetches the mutable spec even when get_immutable_specs is "true".
		boolean bGetImmutableSpec = (boolGetImmutableSpec == null) ? bDefaultValue : boolGetImmutableSpec.booleanValue();
		
		
		if (bGetImmutableSpec)
		{
			spec = ctg.getSpec();
		}
		else
		{
			spec = (ISpec) ctx.getCatalogMgr().getMutableSpecById(specId);
		}

		return spec;
	}
	
}
