/*
 * Links a category tree to a catalog and saves the catalog. _init stores the catalog and tree
 * operations in argument order, and _invoke evaluates both before writing the change back.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAddSecondaryCategoryTreeOperation extends COperation 
{
	protected IOperation m_iopCatalog = null;
	protected IOperation m_iopCategoryTree = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopCatalog = (IOperation)args.get(0);
		m_iopCategoryTree = (IOperation)args.get(1);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		ICatalog catalog = m_iopCatalog != null ? (ICatalog)m_iopCatalog.invoke( hmContext ): null;
		ICategoryTree categoryTree = m_iopCategoryTree != null ? (ICategoryTree)m_iopCategoryTree.invoke( hmContext ): null;
		
		
		// The tree joins the catalog's list in memory first. The UPDATE that follows then writes
		// the catalog after its tree list has already changed, so the two calls must stay in this
		// order.
		catalog.addToCategoryTreeList(categoryTree);
		catalog.toDB(DatabaseActionEnum.UPDATE);
		
		
		
		return null;
	}
}
