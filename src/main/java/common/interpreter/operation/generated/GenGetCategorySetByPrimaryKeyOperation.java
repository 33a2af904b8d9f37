/*
 * Returns the category set a category tree gives for a primary key string, with an optional
 * read-only flag that defaults to false. The tree and key operands are required by position.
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

public class GenGetCategorySetByPrimaryKeyOperation extends COperation 
{
	protected IOperation m_iopCtr = null;
	protected IOperation m_iopPrimaryKey = null;
	protected IOperation m_iopBReadOnly = null;

	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCtr = (IOperation) al.get(0);
		m_iopPrimaryKey = (IOperation) al.get(1);
		if( al.size() > 2 )
			m_iopBReadOnly = (IOperation)al.get(2);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke( hmContext ) : null;
		// The key operand must yield a String or null. Any other type fails the cast with
		// ClassCastException.
		String primaryKey = m_iopPrimaryKey != null ? (String) m_iopPrimaryKey.invoke( hmContext ) : null;
		Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean) m_iopBReadOnly.invoke( hmContext ) : null;
		
		boolean bRO = false;
		if( bReadOnly != null )
			bRO = bReadOnly.booleanValue();
		
		// The tree operand must yield a non-null tree, since the lookup is called on it directly.
		return ctr.getCategorySetByPrimaryKey(primaryKey, bRO);
	}
}
