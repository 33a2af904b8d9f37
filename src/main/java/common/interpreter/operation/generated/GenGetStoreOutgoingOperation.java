/*
 * Script operation that evaluates its argument to a WebService and returns that service's
 * store-outgoing setting as a Boolean object.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Operation to service the function GetStoreOutgoing
 *
 */
public class GenGetStoreOutgoingOperation extends COperation {

	// members
	protected IOperation m_iopWbs = null;

	protected void _init(ArrayList al) throws AustinException {
			    // Keeps the first argument unevaluated, so each _invoke call resolves the web
			    // service from that call's context map.
			    m_iopWbs = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		WebService wbs = m_iopWbs != null ? (WebService) m_iopWbs.invoke(hmContext) : null;
		return new Boolean(wbs.getStoreOutgoing());

	}/* _invoke */

}
