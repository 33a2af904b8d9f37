/*
 * Script operation that evaluates its one argument to a web service object and calls delete on it,
 * returning null to the script.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteWebServiceOperation extends COperation
{
	protected IOperation	m_iopWbs	= null;


	protected void _init(ArrayList al) throws AustinException
	{
		// Only the argument operation is stored; it is evaluated afresh on each invoke, not at
		// init time.
		m_iopWbs = (IOperation)al.get(0);
	}


	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		WebService oWbs = (m_iopWbs != null) ? (WebService)m_iopWbs.invoke(hmContext) : null;
		oWbs.delete();
		return null;
	}
}
