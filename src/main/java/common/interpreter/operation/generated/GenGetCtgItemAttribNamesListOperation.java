/*
 * Script operation that returns an item's attribute node names, in order, as a script map. When
 * the optional flag is absent or true the node list comes from the item itself; when it is false
 * the list comes from the spec of the item's container. Names are copied into an array in list
 * order before conversion.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.INode;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemAttribNamesListOperation extends COperation {
	protected IOperation m_iopItem = null;
	protected IOperation m_iopCsa = null;
	
	public GenGetCtgItemAttribNamesListOperation() {
	}
	
	/**
	 * The item argument is required; the flag at index 1 is optional.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopItem = (IOperation) al.get(0);
		if (al.size() > 1) {
			m_iopCsa = (IOperation) al.get(1);
		}
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItem item = (IItem) ((m_iopItem != null) ? m_iopItem.invoke(hmContext) : null);
		Boolean csa = (Boolean) ((m_iopCsa != null) ? m_iopCsa.invoke(hmContext) : null);

      ArrayList<INode> nodes;
		if (null == csa || csa.booleanValue()) {
      		nodes = item.getOrderedAttributeNodeList();
      	} else {
      		nodes = item.getContainer().getSpec().getOrderedAttributeNodeList();
      	}
      	// Example: nodes [sku, price] give the array ["sku", "price"]; an empty node list gives an
      	// empty array.
      	String[] nameArray = new String[nodes.size()];
      	for (int x = 0; x < nameArray.length; x++) {
       	 	nameArray[x] = nodes.get(x).getName();
      	}
      	return ScriptUtils.buildHashMapFromArray(nameArray);
    }
}
