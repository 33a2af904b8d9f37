/*
 * Evaluates a category tree operand and an optional read-only flag and returns the tree's
 * getCategorySetWithoutRootAndDuplicates result. It reads no variable from the context map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategorySetOperation extends COperation 
{
	protected IOperation m_iopCtr = null;
	protected IOperation m_iopBReadOnly = null;

	/**
	 * The tree operand at position 0 is required and must yield a non-null tree.
	 */
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCtr = (IOperation) al.get(0);
		if( al.size() > 1 )
			m_iopBReadOnly = (IOperation)al.get(1);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		ICategoryTree ctr = m_iopCtr != null ?  (ICategoryTree) m_iopCtr.invoke( hmContext ) : null;
		Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean) m_iopBReadOnly.invoke( hmContext ) : null;
		
		// A missing or null flag operand means false is passed.
		boolean bRO = false;
		if( bReadOnly != null )
			bRO = bReadOnly.booleanValue();
		
		return ctr.getCategorySetWithoutRootAndDuplicates(bRO);
	}
}
