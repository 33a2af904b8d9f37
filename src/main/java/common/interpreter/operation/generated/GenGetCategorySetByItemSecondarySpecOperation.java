/*
 * Resolves a spec name to a spec id through the context's catalog manager, scoped to the context's
 * company. It then returns the tree's categories that have that spec as an item secondary spec.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategorySetByItemSecondarySpecOperation extends COperation 
{
	protected IOperation m_iopCtr = null;
	protected IOperation m_iopSpecName = null;

	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCtr = (IOperation) al.get(0);
		m_iopSpecName = (IOperation) al.get(1);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke( hmContext ) : null;
		String specName = m_iopSpecName != null ? (String) m_iopSpecName.invoke( hmContext ) : null;
		
		// The tree, the context and the spec found by name must all be non-null, since each is
		// dereferenced in this one chained expression.
		return ctr.getCategoriesHavingItemSecondarySpec( ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId()).getId() ); 
	}
}
