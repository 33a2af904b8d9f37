/*
 * Flattens the maps produced by every child operation into one map of their distinct values.
 * _invoke evaluates each child in order against the same context and adds each returned map's
 * values to a HashSet, throwing away the keys. It then numbers the values that remain "0", "1",
 * ... in the order the set yields them.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class MergeValuesOperation extends COperation {
	
	public static final String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/MergeValuesOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	
    // Collects the distinct values of all child maps and re-keys them by their index as a string.
	protected Object _invoke(HashMap context) throws AustinException {
		HashMap mergedMap = new HashMap();
		HashSet mergedValues = new HashSet();
		IOperation iop;
		for (int i=0; i<m_alChildren.size(); i++) {
			iop = (IOperation)m_alChildren.get(i);
			// Every child must return a HashMap. Any other result fails the cast, and a null
			// result fails at keySet().
			HashMap hm = (HashMap)iop.invoke(context);
			Iterator iterKeys = hm.keySet().iterator();
			while (iterKeys.hasNext()) {
				Object tKey = iterKeys.next();
				Object tObj = hm.get(tKey);
				// Duplicates collapse by equals/hashCode, so two children that both map something
				// to "x" contribute one entry.
				mergedValues.add(tObj);
			} 
		}
		// The numbering follows HashSet iteration order, which is unrelated to child order; three
		// distinct values get keys "0", "1" and "2" in whatever order the set yields them. With no
		// children the result is an empty map.
		int mi = 0;
		Iterator iterValues = mergedValues.iterator();
		while (iterValues.hasNext()) {
			Object o = iterValues.next();
			String tKey = ""+mi;
			mergedMap.put(tKey,o);
			mi++;
		}
		return (mergedMap);
	}

}
