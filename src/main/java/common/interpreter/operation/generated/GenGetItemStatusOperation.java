/*
 * Script operation that evaluates its one argument to an item and returns whatever getStatus
 * reports for it, unchanged.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemStatusOperation extends COperation
{

	protected IOperation m_iopItem = null;


	protected void _init(ArrayList al) throws AustinException
	{
		m_iopItem = (IOperation)al.get(0);
	}	
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IItem item = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmContext) : null;
		return item.getStatus();
	}
	
}
