/*
 * Reports whether an int array holds duplicates and collects each repeated value into a
 * caller-supplied Set; a null array counts as unique and leaves the Set untouched.
 */
package common.util;

import java.util.Arrays;
import java.util.Set;

public class CheckUtils {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/CheckUtils.java#1 $";
    private static final String cvsTagName = "$Name$";

    public static boolean checkUnique(int valuesToCheck[], Set nonUniqueValues) {
        boolean uniqueness = true;
        if (valuesToCheck != null) {
            int[] newBuf = new int[valuesToCheck.length];
            // Sorts a copy so the caller's array keeps its order; sorting puts equal values next
            // to each other.
            System.arraycopy(valuesToCheck, 0, newBuf, 0, valuesToCheck.length);

            Arrays.sort(newBuf);

            int lastValue = 0;
            int len = newBuf.length;

            for (int i = 0; i < len; i++) {
                int value = newBuf[i];
                // The i != 0 test keeps the initial lastValue of 0 from matching a leading 0. For
                // {3,1,3,3}, sorted to {1,3,3,3}, 3 is added twice, the Set keeps it once, and
                // false is returned.
                if (i != 0 && value == lastValue) {
                    nonUniqueValues.add(new Integer(value));
                    uniqueness = false;
                }
                lastValue = value;
            }
        }
        return uniqueness;
    }
}
