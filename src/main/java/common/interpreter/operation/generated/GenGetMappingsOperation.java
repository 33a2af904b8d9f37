/*
 * Converts a spec map's attribute mappings into a HashMap from destination attribute path to
 * source attribute path. Every key and value of the TwoWayMap is a pipe-separated pair of
 * integers. The second integer of a key is a node id in the destination spec, and the second
 * integer of a value is a node id in the source spec. The paths of those two nodes form one entry
 * in the result.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.interfaces.ISpecMap;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.TwoWayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class GenGetMappingsOperation extends COperation {

	protected IOperation m_iopSpecMap = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSpecMap = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Get Inputs
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		ISpecMap specMap = (m_iopSpecMap != null) ? (ISpecMap) m_iopSpecMap
				.invoke(hmContext) : null;

		// Invoke Operations
		TwoWayMap map = new TwoWayMap();
		HashMap hmMap = new HashMap();
		String srcName = "";
		String dstName = "";
		map = specMap.getAttributeMap();// Relationships
		// Now I have to get the name of the key and value as Strings
		Iterator it = map.keySet().iterator();
		Object key = null;
		Object value = null;
		// These arrays are reused on every iteration, and each key or value must split into at
		// most two tokens.
		int[] resKey = new int[2];
		int[] resValue = new int[2];
		while (it.hasNext()) {
			key = it.next();
			value = map.get(key);
			StringTokenizer stk = new StringTokenizer((String) key, "|");
			StringTokenizer stv = new StringTokenizer((String) value, "|");
			int j = 0;
			while (stk.hasMoreTokens()) {
				// For example, key "3|17" fills resKey with {3, 17}, so node 17 of the destination
				// spec supplies dstName; tokens are trimmed before parsing.
				resKey[j++] = Integer.parseInt(stk.nextToken().trim());
			}
			j = 0;
			while (stv.hasMoreTokens()) {
				resValue[j++] = Integer.parseInt(stv.nextToken().trim());
			}

			dstName = specMap.getDstObject().getSpec().getINode(resKey[1])
					.getPath();
			srcName = specMap.getSrcObject().getSpec().getINode(resValue[1])
					.getPath();

			// When two keys resolve to the same destination path, only the source path seen last
			// in iteration order is kept.
			hmMap.put(dstName, srcName);
		}

		// Set Up Output Values

		return hmMap;
	}

}
