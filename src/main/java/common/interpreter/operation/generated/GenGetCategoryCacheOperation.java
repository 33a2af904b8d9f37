/*
 * Evaluates three operands in turn (a category tree, an Integer size and a Boolean flag) and
 * returns the tree's getCategoryCache result for that size and flag. _init fills the fields, and
 * each _invoke evaluates them against the context map.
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

public class GenGetCategoryCacheOperation extends COperation 
{
	protected IOperation m_iopCtr = null;
	protected IOperation m_iopSize = null;
	protected IOperation m_iopGet_all_categories = null;

	/**
	 * All three operands are taken by position, so the list must hold at least three.
	 * ArrayList.get throws IndexOutOfBoundsException otherwise.
	 */
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCtr = (IOperation) al.get(0);
		m_iopSize = (IOperation)al.get(1);
		m_iopGet_all_categories = (IOperation) al.get(2);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke( hmContext ) : null;
		Integer size = m_iopSize != null ? 
			(Integer) m_iopSize.invoke( hmContext ) : null;
		Boolean get_all_categories = m_iopGet_all_categories != null ? (Boolean) m_iopGet_all_categories.invoke( hmContext ) : null;
		
		return ctr.getCategoryCache(size,get_all_categories);
	}
}
