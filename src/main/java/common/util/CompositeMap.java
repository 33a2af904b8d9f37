package common.util;

import java.util.HashMap;

/**
 * Composite map utility.
 * 
 * The problem to solve: given HashMaps M1, M2, and M3, returns a new HashMap M, such that if M contains k/v then
 * M1 contains k/v1 such that M2 contains v1/v2 such that M3 contains v2/v
 */
public class CompositeMap {
    public static final String copyright = "Licensed Material - Property of Example Vendor "
        + ", 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004"
        + " - All Rights Reserved."
        + " US Government Users Restricted Rights - Use, duplication or disclosure"
        + " restricted by GSA ADP Schedule Contract with Example Vendor Inc." ;

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/CompositeMap.java#1 $" ;
    private static final String cvsTagName = "$Name:  $" ;

    /** 
     * Follows each key of the first map through the following maps;
     * keys whose chain breaks are left out of the result.
     */
    public static HashMap build (HashMap aHms []) {
        HashMap hm = new HashMap();
        Object[] keys = aHms[0].keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            Object value = aHms[0].get(keys[i]);
            int j = 1;
            // The walk stops at the first null, so a chain that breaks, or a map that holds null,
            // leaves that key out of the result.
            while (j < aHms.length && null != value) {
                value = aHms[j].get(value);
                j++;
            }
            if (null != value) {
                hm.put(keys[i], value);
            }
        }
        return hm;
    }

    public static void main(String []argv) {
        HashMap hm1 = new HashMap();
        hm1.put("1", "a");
        hm1.put("2", "b");
        hm1.put("3", "c");
        HashMap hm2 = new HashMap();
        hm2.put("a", "A");
        hm2.put("b", "B");
        HashMap hm3 = new HashMap();
        hm3.put("A", "x");
        hm3.put("B", "y");
        HashMap hm = CompositeMap.build(new HashMap[] {hm1, hm2, hm3});
        System.out.println("hm1 is [" + hm1 + "]");
        System.out.println("hm2 is [" + hm2 + "]");
        System.out.println("hm3 is [" + hm3 + "]");
        System.out.println("hm  is [" + hm + "]");
    }
}
