/*
 * Removes one mapping from a category tree map by rewriting the whole destination list of the
 * first category. It reads that category's current destination ids and keeps every destination
 * except the second category. Each kept id is looked up in the destination tree, and the reduced
 * list is stored with setMappings.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveCategoryTreeMappingOperation extends COperation
{
	/**
	 * Removes an existing mapping of the first category to the second one
	 * First parameter (Variable Category tree mapping)
	 * Second Parameter (Variable Category)
	 * Third Parameter (Variable Category)
	 */
	protected IOperation m_iopCm = null;
	protected IOperation m_iopCateg1 = null;
	protected IOperation m_iopCateg2 = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopCm = (IOperation)args.get(0);
		m_iopCateg1 = (IOperation)args.get(1);
		m_iopCateg2 = (IOperation)args.get(2);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICategoryTreeMap cm = null;
		cm = (m_iopCm != null) ? (ICategoryTreeMap)m_iopCm.invoke(hmContext) : null;
		ICategory categ1 = null;
		categ1 = (m_iopCateg1 != null) ? (ICategory)m_iopCateg1.invoke(hmContext) : null;
		ICategory categ2 = null;
		categ2 = (m_iopCateg2 != null) ? (ICategory)m_iopCateg2.invoke(hmContext) : null;
		MultiTypeList alDstCatIds = cm.getDstCategoryIdList(categ1.getId());
		ArrayList alDstCats = new ArrayList();
		// If category 5 maps to 7, 9 and 12 and the second category is 9, the list becomes 7 and
		// 12. If the second category is not mapped, the same list is written back.
		for(int j=0;j<alDstCatIds.size();j++)
		{
			if (categ2.getId()!=alDstCatIds.getInt(j))
			{
				alDstCats.add(cm.getDst().getCategory(alDstCatIds.getInt(j)));
			}
		}
		// setMappings receives category objects, not ids, which is why each kept id is resolved
		// through getDst().getCategory.
		cm.setMappings(categ1,alDstCats);
		return null;
	}
}
