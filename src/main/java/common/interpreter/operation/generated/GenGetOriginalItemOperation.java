/*
 * Evaluates one child operation to an IItem and returns that item's getOriginalEntry result to the
 * script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

public class GenGetOriginalItemOperation extends COperation
{
	protected IOperation m_iopItm=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		// The only argument is evaluated again on each invoke.
		m_iopItm = (IOperation)al.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		IItem itm =  ((m_iopItm!=null)?(IItem)m_iopItm.invoke(hmContext):null) ;
		return  itm.getOriginalEntry();
	}
}
