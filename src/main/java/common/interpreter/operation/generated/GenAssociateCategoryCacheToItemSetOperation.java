/*
 * Associates a category cache with an item set, both produced by the script's argument operations,
 * in one call that returns null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.IItemSet;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenAssociateCategoryCacheToItemSetOperation extends COperation 
{
	protected IOperation m_iopItem_set = null;
	protected IOperation m_iopCat_cache = null;
	
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopItem_set = (IOperation)args.get(0);
		m_iopCat_cache = (IOperation)args.get(1);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		IItemSet item_set = m_iopItem_set != null ? (IItemSet)m_iopItem_set.invoke( hmContext ): null;
		ICategoryCache cat_cache = m_iopCat_cache != null ? (ICategoryCache)m_iopCat_cache.invoke( hmContext ): null;
		
		
	// The association is made on the item set, and the cache is only passed in. Both operations
	// are evaluated against the same script context first.
	item_set.associateCategoryCache(cat_cache);
		
		return null;
	}
}
