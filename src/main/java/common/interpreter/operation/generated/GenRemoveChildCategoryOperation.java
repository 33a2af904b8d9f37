/*
 * Unlinks a named child category from a parent and returns whether it did. The child path is built
 * from the parent's path plus the name, joined with the same separator string that the lookup
 * uses.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategory;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveChildCategoryOperation extends COperation
{
	protected IOperation m_iopParentCat = null;
	protected IOperation m_iopName = null;
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopParentCat = (IOperation)args.get(0);
		m_iopName = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICategory parentCat = null;
		parentCat = (m_iopParentCat != null) ? (ICategory)m_iopParentCat.invoke(hmContext) : null;
		String name = null;
		name = (m_iopName != null) ? (String)m_iopName.invoke(hmContext) : null;
		
		try 
		{
			// Only the first of the parent's full paths is used to build the child path.
			String childPath = parentCat.getFullPaths( "\uf8ff", true).get(0) + "\uf8ff" + name;
			ICategory childCat = parentCat.getCategoryTree().getCategoryByPath(childPath, "\uf8ff");
			
			//Don't allow removal if it not multiply linked
			if ( childCat == null || childCat.getParentIds().size() <= 1)
			{
		       // A missing child, or one with only one parent, is left in place and false is
		       // returned. So this never removes a category's last parent link.
		       return Boolean.FALSE;
			}
			
			parentCat.removeChild(childCat);
			return Boolean.TRUE;
		}
		catch (AustinException e)
		{
		}
		// An AustinException from the path lookup or the removal is swallowed and also reported as
		// false.
		return Boolean.FALSE;
	}
}
