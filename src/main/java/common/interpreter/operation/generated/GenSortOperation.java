/*
 * Sorts the contents of a script HashMap and returns a new HashMap. ScriptUtils turns the map into
 * an array, Arrays.sort orders that array, and ScriptUtils builds the result map from the sorted
 * array.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GenSortOperation extends COperation {
	protected IOperation m_iopHm = null;

	protected void _init(ArrayList al) throws AustinException {
		// Retrieve the parameters
		m_iopHm = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Main type declaration
		HashMap hm = null;

		// Evaluate the parameters
		hm = (m_iopHm != null) ? (HashMap) m_iopHm.invoke(hmContext) : null;
		Object[] aObjects = ScriptUtils.buildArrayFromHashMap(hm);
		// Arrays.sort uses natural ordering, so every element must be Comparable with every other
		// one, or a ClassCastException is thrown.
		Arrays.sort(aObjects);
		return ScriptUtils.buildHashMapFromArray(aObjects);
	}
}
