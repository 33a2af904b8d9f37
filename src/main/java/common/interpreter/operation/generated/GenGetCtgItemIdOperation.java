/*
 * Returns the numeric id of the item produced by its single argument operation, boxed as an
 * Integer so the interpreter can hold it as an Object.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemIdOperation extends COperation
{
	protected IOperation m_iopItem = null;	

	public GenGetCtgItemIdOperation() 
	{
	}

	protected void _init(ArrayList al) throws AustinException
	{
                // Only the first list entry is read; any further arguments are ignored.
                m_iopItem = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(hmContext) : null;
        
		return new Integer(item.getId());
	}
}
