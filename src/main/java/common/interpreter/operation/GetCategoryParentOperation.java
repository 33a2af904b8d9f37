/*
 * Returns one parent of a category for script use. _init takes the category operation and an
 * optional category cache operation. _invoke fetches the parents, going through the cache only
 * when the cache belongs to the same category tree as the category. It returns one of those
 * parents, or null when there are none.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCategoryParentOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader	= "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/GetCategoryParentOperation.java#1 $";
	private static final String cvsTagName	= "$Name$";

	IOperation 		m_iopCategoryObj = null;
	IOperation		m_iopCategoryCacheObj = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCategoryObj = (IOperation)al.get(0);

		if (al.size() > 1)
		{
			m_iopCategoryCacheObj = (IOperation)al.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
        ICategory category = (ICategory)m_iopCategoryObj.invoke( hmContext );

        ICategoryCache cat_cache = null;
        if (null != m_iopCategoryCacheObj)
        {
        	cat_cache = (ICategoryCache)m_iopCategoryCacheObj.invoke( hmContext );
		}

		HashMap hmParents;

		// A cache for a different tree is ignored, and the parents are then fetched without it.
		if (null != cat_cache && cat_cache.getCategoryTree().getId() == category.getCategoryTreeId())
		{
			hmParents = category.getParents(cat_cache);
		}
		else
		{
			hmParents = category.getParents();
		}

		ICategory parentCategory = null;

		if (hmParents != null && hmParents.size() > 0)
		{
			// Only the first entry from the parents map's key iterator is returned; with several
			// parents, which one that is depends on the map's iteration order.
			parentCategory = (ICategory)hmParents.get(hmParents.keySet().iterator().next());
		}

		return parentCategory;
	}
}
