/*
 * Script operation that evaluates its one argument to a spec map and returns the destination
 * object that the map reports.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISpecMap;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Operation to service the function GetSpecMapDstObject
 *
 */
public class GenGetSpecMapDstObjectOperation extends COperation {

	// members
	protected IOperation m_iopSpecmap = null;

	protected void _init(ArrayList al) throws AustinException {
			    // Keeps the first argument expression unevaluated, so each _invoke call evaluates
			    // it again against that call's context map.
			    m_iopSpecmap = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		ISpecMap specmap = m_iopSpecmap != null ? (ISpecMap) m_iopSpecmap.invoke(hmContext) : null;
		return specmap.getDstObject();

	}/* _invoke */

}
