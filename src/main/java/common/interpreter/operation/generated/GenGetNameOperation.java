/*
 * Evaluates one child operation to get a WebService and returns that service's name to the calling
 * script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

public class GenGetNameOperation extends COperation
{
	protected IOperation m_iopWbs=null;

	protected void _init(java.util.ArrayList al) throws AustinException
	{
		// The only argument is the operation that yields the WebService, and it is evaluated again
		// on every invoke.
		m_iopWbs = (IOperation)al.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext) throws AustinException
	{
		WebService wbs =  ((m_iopWbs!=null)?(WebService)m_iopWbs.invoke(hmContext):null) ;
		return  wbs.getName();
	}
}
