/*
 * Evaluates its single argument to an item and returns that item's ordered category-specific
 * attribute paths, converted by ScriptUtils into the map form that scripts use for arrays.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemCatSpecificAttribsListOperation extends COperation
{
	protected IOperation m_iopItem = null;

	public GenGetCtgItemCatSpecificAttribsListOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                m_iopItem = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(hmContext) : null;

		// buildHashMapFromArray receives the paths in the order the item reports them.
		return ScriptUtils.buildHashMapFromArray(item.getOrderedCategorySpecificAttributePathList());
	}
}
