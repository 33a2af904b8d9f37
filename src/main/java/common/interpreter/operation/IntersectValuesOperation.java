/*
 * Intersects the values returned by all child operations and hands them back as a map indexed by
 * position. Each child must produce a HashMap, whose keys are ignored and whose values are
 * gathered into a set. The first child seeds the running intersection, and each later child
 * narrows it. The survivors are renumbered under string keys "0", "1", and so on. With no children
 * the result is an empty map.
 */
package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class IntersectValuesOperation extends COperation {
	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/IntersectValuesOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	protected Object _invoke(HashMap hmContext) throws AustinException {
		HashMap hmIntersect = new HashMap();
		HashSet hsIntersect = new HashSet();
		// For example, children yielding {a:1,b:2,c:3} and {x:2,y:3,z:4} leave {2,3}.
		for (int i = 0; i < m_alChildren.size(); i++) {
			HashSet hs = new HashSet();
			/**
			 * Load the values to the set
			 */
			HashMap hm = (HashMap) ((IOperation) m_alChildren.get(i)).invoke(hmContext);
			Iterator hmKeysIterator = hm.keySet().iterator();
			while (hmKeysIterator.hasNext())
				hs.add(hm.get(hmKeysIterator.next()));

			/**
			 * Intersect the values
			 */
			HashSet hsNewIntersect = new HashSet();
			for (Iterator hsIterator = hs.iterator(); hsIterator.hasNext();) {
				Object o =  hsIterator.next();
				// On the first pass (i == 0) every value is kept; afterwards only values already
				// in the running set survive, so one empty child map empties the result.
				if ( 0!=i && !hsIntersect.contains(o) )
					continue;
				hsNewIntersect.add(o);
			}
			hsIntersect = hsNewIntersect;
		}
/**
 * You return the result as a HashMap
 */
		int i = 0;
		// Keys follow HashSet iteration order, so which value lands under "0" is not fixed.
		for (Iterator hsIntersectIterator = hsIntersect.iterator(); hsIntersectIterator.hasNext();) {
			hmIntersect.put(i + "", hsIntersectIterator.next());
			i++;
		}
		return hmIntersect;
	}
}
