/*
 * Returns the category paths of an item identified by catalog and primary key rather than by an
 * item object. _init takes three required argument operations and two optional ones. _invoke
 * evaluates them against the context map, reads the AustinContext stored under the CTX_ENUM key,
 * fills in defaults for the optional root flag and category tree, and hands the catalog id, tree
 * id and delimiter to the static Item.getCategoryPathsForPrimaryKey. The resulting list is
 * returned as a script map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemCategoryPathsForPrimaryKeyOperation extends COperation
{
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopPrimaryKey = null;
	protected IOperation m_iopDelim = null;
	protected IOperation m_iopBWithRoot = null;
    protected IOperation m_iopCtr = null;

	public GenGetCtgItemCategoryPathsForPrimaryKeyOperation() 
	{
	}

	/**
	 * Index 0 is the catalog, 1 the primary key and 2 the delimiter; a fourth entry supplies the
	 * root flag and a fifth the category tree, so a list of size 4 sets only the flag.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
                m_iopCtg = (IOperation)al.get(0);
                m_iopPrimaryKey = (IOperation)al.get(1);
                m_iopDelim = (IOperation)al.get(2);
                if (al.size() > 3)
                {
                	m_iopBWithRoot = (IOperation)al.get(3);
                }
                if (al.size() > 4)
                {
                	m_iopCtr = (IOperation)al.get(4);
                }
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
                // The context comes from the shared variables map rather than from an argument, so
                // the caller must have stored it there before invocation.
                AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog ctg = (m_iopCtg != null) ? (ICatalog) m_iopCtg.invoke(hmContext) : null;
		String primaryKey = (m_iopPrimaryKey != null) ? (String) m_iopPrimaryKey.invoke(hmContext) : null;
		String delim = (m_iopDelim != null) ? (String) m_iopDelim.invoke(hmContext) : null;
                Boolean bWithRoot = (m_iopBWithRoot != null) ? (Boolean) m_iopBWithRoot.invoke(hmContext) : null;
		ICategoryTree ctr = (m_iopCtr != null) ? (ICategoryTree) m_iopCtr.invoke(hmContext) : null;

		// An omitted flag operation, or one that yields null, leaves withRoot false.
		boolean withRoot = false;
		if(bWithRoot != null) {
			withRoot = bWithRoot.booleanValue();
		}
		// Without a category tree argument the tree id stays at
		// Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, and that is the value Item receives.
		int ctr_id = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
		if(ctr != null) {
			ctr_id = ctr.getId();
		}
		ArrayList alCategoryPaths = Item.getCategoryPathsForPrimaryKey(ctx, primaryKey, ctg.getId(), ctr_id, delim, withRoot);
                
		return ScriptUtils.buildHashMapFromArray(alCategoryPaths);
	}
}
