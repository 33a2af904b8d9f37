/*
 * Returns the protocol of a web service object passed as the single script argument. The argument
 * is evaluated each call and cast to WebService.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetProtocolOperation extends COperation
{
	protected IOperation m_iopWbs = null;

	protected void _init(ArrayList al) throws AustinException
	{
		int iIndex = 0;
		m_iopWbs = (IOperation) al.get( iIndex ); iIndex++;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// A value of another type fails this cast with ClassCastException.
		WebService wbs = m_iopWbs != null ? ( WebService ) m_iopWbs.invoke( hmContext ) : null;
		// BEGIN CUSTOM LOGIC
		return wbs.getProtocol();
		// END CUSTOM LOGIC
	}
}
