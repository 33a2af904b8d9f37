/*
 * Script operation that evaluates its argument to a spec and returns the value of that spec's
 * getType.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.ISpec;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Operation to service the function GetSpecType
 *
 */
public class GenGetSpecTypeOperation extends COperation {

	// members
	protected IOperation m_iopSpec = null;

	protected void _init(ArrayList al) throws AustinException {
			    // Keeps the first argument unevaluated, so it is evaluated afresh on each _invoke
			    // with that call's context map.
			    m_iopSpec = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ISpec spec = m_iopSpec != null ? (ISpec) m_iopSpec.invoke(hmContext) : null;
		return spec.getType();

	}/* _invoke */

}
