/*
 * Evaluates one child operation to an IEntry and returns that entry's getOriginalEntry result to
 * the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IEntry;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

public class GenGetOriginalEntryOperation extends COperation
{
	protected IOperation m_iopEntry=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		// The only argument is evaluated again on each invoke.
		m_iopEntry = (IOperation)al.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		IEntry entry =  ((m_iopEntry!=null)?(IEntry)m_iopEntry.invoke(hmContext):null) ;
		return  entry.getOriginalEntry();
	}
}
