/*
 * Script operation that returns the items of one category within a catalog as an item set. _init
 * takes the category operation first and the catalog operation second, plus an optional flag
 * operation. _invoke evaluates all three against the script context and passes them to the catalog
 * manager of the AustinContext found under the db key.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemSetForCategoryOperation extends COperation
{

	protected IOperation m_iopCat = null;
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopB = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCat = (IOperation)al.get(0);
		m_iopCtg = (IOperation)al.get(1);
		// The third argument is optional; with only two, m_iopB stays null and the flag later
		// falls back to false.
		if( al.size() > 2 )
			m_iopB = (IOperation)al.get(2);
	}	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		ICategory cat = (m_iopCat != null) ? (ICategory)m_iopCat.invoke(hmContext) : null;
		ICatalog ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(hmContext) : null;
		Boolean b = (m_iopB != null) ? (Boolean)m_iopB.invoke(hmContext) : null;

		// The catalog goes first here although the category was read first; a missing flag becomes
		// false, and the last argument is always false.
		return ctx.getCatalogMgr().getItemSet(ctg, cat, (null == b)?false:b.booleanValue(), false);	
	}
	
}
