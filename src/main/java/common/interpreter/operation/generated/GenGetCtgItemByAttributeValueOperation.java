/*
 * Script operation that finds the items of a catalog whose attribute at a path has a given value.
 * Both the path and value arguments may be any object and are turned into strings by concatenation
 * before the search.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemByAttributeValueOperation extends COperation {
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopONodePath = null;
	protected IOperation m_iopOValue = null;
	
	public GenGetCtgItemByAttributeValueOperation() {
	}

	protected void _init(ArrayList al) throws AustinException {
		m_iopCtg = (IOperation) al.get(0);
		m_iopONodePath = (IOperation) al.get(1);
		m_iopOValue = (IOperation) al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		ICatalog ctg = (ICatalog) ((m_iopCtg != null) ? m_iopCtg.invoke(hmContext) : null);
		Object oNodePath = (m_iopONodePath != null) ? m_iopONodePath.invoke(hmContext) : null;
		Object oValue = (m_iopOValue != null) ? m_iopOValue.invoke(hmContext) : null;
		
		IItemSet itemSet = null;

		// Concatenation turns null into "null", e.g. a null value searches for the string "null".
		String sNodePath = "" + oNodePath;
		String sValue = "" + oValue;

		// An AustinException from the search is swallowed, and null is returned in its place.
		try {
			itemSet = ctg.getItemSetByAttributeValue ( sNodePath, sValue, false);
		} catch (AustinException e) {}			
		return itemSet;
	}
}
