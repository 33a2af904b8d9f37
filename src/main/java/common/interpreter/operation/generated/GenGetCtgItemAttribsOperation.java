/*
 * Script operation that builds a map from each attribute path of an item to that attribute's
 * value, walking the paths in the item's order. Paths whose value list is null or empty are left
 * out of the map rather than mapped to null.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttribsOperation extends COperation {
	protected IOperation m_iopItem = null;
	
	public GenGetCtgItemAttribsOperation() {
	}
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopItem = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItem item = (IItem) ((m_iopItem != null) ? m_iopItem.invoke(hmContext) : null);

		// A plain HashMap, so the item's path order is not kept in the result.
		HashMap hmItemAttribs = new HashMap();
		ArrayList al = item.getOrderedAttributePathList();
		for (int i = 0; i < al.size(); i++) {
			String sPath = (String) al.get(i);
			// only the first value of a multi-valued attribute is kept
			ArrayList aValue = item.getAttributeValuesUsingPath(sPath);
			// A path with no values adds no key, so scripts must test for presence rather than for
			// a null value.
			if (null != aValue && aValue.size()>0) {
				AttrValue attrValue = (AttrValue)aValue.get(0);
				hmItemAttribs.put(sPath, attrValue.getValue());
			}
		}
		return hmItemAttribs;
	}
}
