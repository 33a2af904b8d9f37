/*
 * Script operation that evaluates its one argument to an item set and returns the number of items
 * it holds.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItemSet;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemSetSizeOperation extends COperation
{

	protected IOperation m_iopItemSet = null;

	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopItemSet = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IItemSet itemSet = (m_iopItemSet != null) ? (IItemSet)m_iopItemSet.invoke(hmContext) : null;
		// The size is boxed as an Integer because _invoke must return an Object to the
		// interpreter.
		return new Integer(itemSet.getSize());
	}
	
}
