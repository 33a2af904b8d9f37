/*
 * Script operation that returns the locales of a spec as a script map. It evaluates the spec
 * argument and asks the spec for its locales using the AustinContext under the db key.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLocalesOperation extends COperation
{
	
	protected IOperation m_iopSpec = null;
		
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSpec = (IOperation)al.get(0);
	}	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ISpec spec = (m_iopSpec != null) ? (ISpec)m_iopSpec.invoke(hmContext) : null;

		// The spec's locale collection is turned into an array first, because
		// buildHashMapFromArray is fed arrays here and in GenGetLkpKeysOperation.
		return ScriptUtils.buildHashMapFromArray( spec.getLocales(ctx).toArray() );
	}
	
}
