/*
 * Evaluates one operand as a category set and returns its size as a boxed Integer.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICategorySet;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCategorySetSizeOperation extends COperation 
{
	protected IOperation m_iopCategorySet = null;

	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopCategorySet = (IOperation) al.get(0);
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		ICategorySet categorySet = m_iopCategorySet != null ? (ICategorySet) m_iopCategorySet.invoke( hmContext ) : null;
		
		// The operand must yield a non-null category set. The primitive size is wrapped so the
		// result can be returned as an Object.
		return new Integer( categorySet.getSize() );
	}
}
