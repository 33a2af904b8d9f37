/*
 * Calls sortItemIds on an IItemSet evaluated from its single child operation and returns null, so
 * any effect can be seen only through that item set.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.IItemSet;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSortItemSetOperation extends COperation {
	protected IOperation m_iopItemSet = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopItemSet = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		IItemSet itemSet = null;

		// Evaluate the parameters
		itemSet = (m_iopItemSet != null) ? (IItemSet) m_iopItemSet.invoke(hmContext) : null;
		// A null item set, as when no child operation was given, throws NullPointerException here.
		itemSet.sortItemIds();
		
		return null;
	}
}
