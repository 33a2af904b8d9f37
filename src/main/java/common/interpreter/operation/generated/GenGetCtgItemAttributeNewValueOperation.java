/*
 * Script operation that returns the current string form of an item attribute at a path. A missing
 * value gives the empty string rather than null, the same convention as the old-value operation.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttributeNewValueOperation extends COperation {
	protected IOperation m_iopItem = null;
	protected IOperation m_iopNodePath = null;
	
	public GenGetCtgItemAttributeNewValueOperation() {
	}
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopItem = (IOperation) al.get(0);
		m_iopNodePath = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItem item = (IItem) ((m_iopItem != null) ? m_iopItem.invoke(hmContext) : null);
		String nodePath = (String) ((m_iopNodePath != null) ? m_iopNodePath.invoke(hmContext) : null);

		// Requires a non-null item; the path is handed to the item unchanged.
		AttrValue val = item.getAttributeValueUsingPath(nodePath);
		return val == null ? "" : val.toString();
	}
}
