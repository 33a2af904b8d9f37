/*
 * Returns an item's category paths, joined with a caller-given delimiter, as a script map. The
 * item and delimiter are required arguments, while the root flag and a category tree are optional.
 * Whether a tree is given decides whether IItem.getCategoryPaths or
 * getCategoryPathsForCategoryTreeId produces the list.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemCategoryPathsOperation extends COperation
{
	protected IOperation m_iopItem = null;
	protected IOperation m_iopDelim = null;	
        protected IOperation m_iopBWithRoot = null;
        protected IOperation m_iopCtr = null;
        
	public GenGetCtgItemCategoryPathsOperation() 
	{
	}

	/**
	 * Arguments are positional: item, delimiter, then an optional root flag and an optional
	 * category tree. A tree can only be given together with the flag, since it sits at index 3.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
                m_iopItem = (IOperation)al.get(0);
                m_iopDelim = (IOperation)al.get(1);
                if (al.size() > 2)
                {
                	m_iopBWithRoot = (IOperation)al.get(2);
                }
                if (al.size() > 3)
                {
                	m_iopCtr = (IOperation)al.get(3);
                }        
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(hmContext) : null;
		String delim = (m_iopDelim != null) ? (String) m_iopDelim.invoke(hmContext) : null;
		Boolean bWithRoot = (m_iopBWithRoot != null) ? (Boolean) m_iopBWithRoot.invoke(hmContext) : null;
		ICategoryTree ctr = (m_iopCtr != null) ? (ICategoryTree) m_iopCtr.invoke(hmContext) : null;

        // A missing flag operation, or a null result from it, defaults to false.
        boolean withRoot = false;
        if(bWithRoot != null) {
            withRoot = bWithRoot.booleanValue();
        }
        
        ArrayList lCategoryPaths = null;
        
        // With no tree argument the item-wide getCategoryPaths is used; otherwise the tree's id
        // narrows the lookup through getCategoryPathsForCategoryTreeId.
        if(ctr == null) {
        	lCategoryPaths = item.getCategoryPaths(delim, withRoot);
        } else {
        	lCategoryPaths = item.getCategoryPathsForCategoryTreeId(ctr.getId(), delim, withRoot);
        }
        
		return ScriptUtils.buildHashMapFromArray(lCategoryPaths);
	}
}
