/*
 * Script operation that reads one attribute value of an item by path. A null item returns null
 * rather than throwing, and so does a path with no value; otherwise the AttrValue's value object
 * is returned, not its string form.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttribOperation extends COperation {
	protected IOperation m_iopItem = null;
	protected IOperation m_iopSItemAttribPath = null;
	
	public GenGetCtgItemAttribOperation() {
	}
	
	/**
	 * Both arguments are required.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopItem = (IOperation) al.get(0);
		m_iopSItemAttribPath = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItem item = (IItem) ((m_iopItem != null) ? m_iopItem.invoke(hmContext) : null);
		String sItemAttribPath = (String) ((m_iopSItemAttribPath != null) ? m_iopSItemAttribPath.invoke(hmContext) : null);

		if (null == item) {
			return null;
		} else {
			AttrValue attr = item.getAttributeValueUsingPath(sItemAttribPath);
			return attr == null ? null : attr.getValue();
		}
	}
}
