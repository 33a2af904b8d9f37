/*
 * Script operation that returns the ordered list of an item's attribute paths, converted to a
 * script map by ScriptUtils; the single item argument must evaluate to a non-null item.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttribsListOperation extends COperation {
	protected IOperation m_iopItem = null;
	
	public GenGetCtgItemAttribsListOperation() {
	}
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopItem = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItem item = (IItem) ((m_iopItem != null) ? m_iopItem.invoke(hmContext) : null);

		return ScriptUtils.buildHashMapFromArray(item.getOrderedAttributePathList());
	}
}
