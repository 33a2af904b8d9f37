/*
 * Looks up a category set in a tree by attribute name and value, with an optional read-only flag.
 * The value operand may yield any object, and it is turned into a string before the lookup.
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

public class GenGetCategorySetByAttributeValueOperation extends COperation 
{
	protected IOperation m_iopCtr = null;
	protected IOperation m_iopName = null;
	protected IOperation m_iopValue = null;
	protected IOperation m_iopBReadOnly = null;

	/**
	 * The tree, name and value operands are required by position. The read-only operand at index 3
	 * is optional, and its flag defaults to false.
	 */
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCtr = (IOperation) al.get(0);
		m_iopName = (IOperation) al.get(1);
		m_iopValue = (IOperation) al.get(2);
		if( al.size() > 3 )
			m_iopBReadOnly = (IOperation)al.get(3);
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke( hmContext ) : null;
		String name = m_iopName != null ? (String) m_iopName.invoke( hmContext ) : null;
		Object value = m_iopValue != null ? m_iopValue.invoke( hmContext ) : null;
		Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean) m_iopBReadOnly.invoke( hmContext ) : null;
		
		boolean bRO = false;
		if( bReadOnly != null )
			bRO = bReadOnly.booleanValue();

		// Converting with toString lets scripts pass numbers or other objects. For example, an
		// Integer 42 becomes "42", while null stays null instead of becoming "null".
		String strValue = value == null ? null : value.toString();
		
		return ctr.getCategorySetByAttributeValue( name, strValue, bRO );
	}
}
