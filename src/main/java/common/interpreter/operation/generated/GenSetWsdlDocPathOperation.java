/*
 * Evaluates a WebService and a path string from two child operations and stores the path through
 * setWsdlDocPath, returning null. _init must have captured both child operations by position
 * before _invoke evaluates them against the context map.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.WebService;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWsdlDocPathOperation extends COperation {
	protected IOperation m_iopWbs = null;
	protected IOperation m_iopWsdlDocPath = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopWbs = (IOperation)al.get(0);
		m_iopWsdlDocPath = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		WebService wbs = null;
		String wsdlDocPath = null;

		// Evaluate the parameters
		wbs = (m_iopWbs != null) ? (WebService) m_iopWbs.invoke(hmContext) : null;
		wsdlDocPath = (m_iopWsdlDocPath != null) ? (String) m_iopWsdlDocPath.invoke(hmContext) : null;
		// The path is passed on unchanged, so a null or empty string is stored as given.
		wbs.setWsdlDocPath(wsdlDocPath);
		
		return null;
	}
}
