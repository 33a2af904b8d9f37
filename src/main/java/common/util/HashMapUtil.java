package common.util;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Manipulates data in an HashMap data structure 
 *
 */
public class HashMapUtil {

    /** Standard copyright message */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";

    /**
     * CVS header id
     */
    private static final String cvsHeader = 
	"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/HashMapUtil.java#1 $";
	
    /**
     * CVS tag name
     */
    private static final String cvsTagName = 
	"$Name:  $";
	

    HashMap hm;

    String[] keys;
    String[] vals;

    /**
     * Create an instance of this class
     * @param hm the input hashmap
     */
    public HashMapUtil(HashMap hm){
	// The arrays are taken once here; later changes to the map are not reflected.
	this.hm = hm;
	keys = new String[hm.size()];
	vals = new String[hm.size()];

	int index = 0;

	for (Iterator i = hm.keySet().iterator(); i.hasNext(); ) {
	    Object key = i.next();
	    // Keys and values must be Strings or this throws ClassCastException; keys[i] and vals[i]
	    // always belong to the same entry.
	    vals[index] = (String) hm.get(key);
	    keys[index] = (String) key;
	    index++;
	} // end for
    }

    /**
     * Gets the keys in the hashmap in an array of Strings
     * @return a String[] of the keys
     */
    public String[] getKeysArray(){
	// The internal array is returned, so changes by the caller are seen by later callers.
	return keys;
    }

    /**
     * Gets the values in the hashmap in an array of Strings
     * @return a String[] of the values
     */
    public String[] getValuesArray(){
	return vals;
    }
}
