/*
 * Script operation that returns the item set of one catalog. _init keeps the single argument
 * operation, and _invoke evaluates it against the script context. It then asks the catalog manager
 * of the AustinContext stored under the db key for that catalog's item set.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemSetForCatalogOperation extends COperation
{

	protected IOperation m_iopCtg = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg = (IOperation)al.get(0);
	}	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		// An absent argument operation gives a null catalog; the manager call below is made
		// anyway.
		ICatalog ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(hmContext) : null;
		return ctx.getCatalogMgr().getItemSet(ctg, false);
	}
	
}
