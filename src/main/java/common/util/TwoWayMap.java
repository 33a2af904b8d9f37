package common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * HashMap object built on top of java.util.HashMap but also maintaining the reverse mapping.
 * The reverse map is not maintained on-line: it is recomputed from the HashMap
 * when needed after a modification.
 *
 */
public class TwoWayMap extends HashMap
{
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/TwoWayMap.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    /** Reverse map, from values to keys */
    private Map reverseMap;

    /** Flag set to mark the reverse map as not being synchronized */
    private boolean isReverseMapValid = true;


    public TwoWayMap()
    {
        super();
        // Starts invalid, so the first reverse lookup builds the reverse map, which is null until
        // then.
        isReverseMapValid = false;
    }

    public TwoWayMap(Map t)
    {
        super(t);
        isReverseMapValid = false;
    }

    /**
     *
     * @param key   Value whose key(s) is wanted
     * @return  Keys whose mapped value is the specified value or null if no key maps to that value
     */
    public Object[] reverseGet(Object key)
    {
        if (! isReverseMapValid)
        {
            recomputeReverseMap();
        }
        // The array returned is the one stored in the reverse map, so changing it alters later
        // lookups until the next rebuild.
        return (Object[])reverseMap.get(key);
    }

    /**
     *
     * @return All values that are mapped to by a key
     */
    public Set reverseKeySet()
    {
        if (! isReverseMapValid)
        {
            recomputeReverseMap();
        }

        // The set is a view of the current reverse map and is replaced, not updated, by the next
        // rebuild.
        return reverseMap.keySet();
    }

    public void	clear()
    {
        // Clearing leaves the flag as it was; an empty map matches an empty reverse map, and a
        // stale flag rebuilds it anyway.
        super.clear();
        if (reverseMap != null)
        {
            reverseMap.clear();
        }
    }

    public Object put(Object key, Object value)
    {
        // Any change marks the reverse map stale instead of updating it, so a write costs nothing
        // and the next lookup rebuilds.
        isReverseMapValid = false;
        return super.put(key, value);
    }

    public void putAll(Map t)
    {
        isReverseMapValid = false;
        super.putAll(t);
    }

    public Object remove(Object key)
    {
        isReverseMapValid = false;
        return super.remove(key);
    }

    /**
     * Set up reverseMap as the values of the HashMap
     */
    private void recomputeReverseMap()
    {
        reverseMap = new HashMap();
        Iterator it = this.keySet().iterator();
        while (it.hasNext())
        {
            Object key = it.next();
            Object value = this.get(key);
            // Values map to keys, so a null value becomes a null key in the reverse map.
            Object[] hs = (Object[]) reverseMap.get(value);
            if (null == hs)
            {
                hs = new Object[1];
                hs[0] = key;
                reverseMap.put(value, hs);
            }
            else
            {
                int newLength = hs.length + 1;
                // Grows by one per duplicate, so a value shared by n keys costs O(n²) copying on
                // rebuild.
                hs = growArray(hs, newLength);
                hs[newLength - 1] = key;
                reverseMap.put(value, hs);
            }
        }
        isReverseMapValid = true;
    }

    // Copies the array into a new array of the given size
    private static Object[] growArray(Object[] array, int size)
    {
        Object[] newArray = new Object[size];
        System.arraycopy(array, 0, newArray, 0, array.length);
        return newArray;
    }

    public static class UnitTest01
    {
        public static void main (String argv[])
        {
            TwoWayMap hm = new TwoWayMap();
            hm.put("1", "a");
            hm.put("2", "b");
            hm.put("3", "c");
            // "a" is mapped by two keys, so reverseGet("a") gives both "1" and "4" in hash order.
            hm.put("4", "a");
            System.out.println("hm is ["+hm+"]");

            Iterator it = hm.reverseKeySet().iterator();
            System.out.print("hmRev is [");
            while (it.hasNext())
            {

                Object key = it.next();
                System.out.print(key+"=>");
                Object[] values = hm.reverseGet(key);
                System.out.print("{");
                for (int i = 0; i < values.length; i++)
                {
                    System.out.print((i==0?"":",")+values[i]);
                }
                System.out.print("}");
                System.out.print(",");
            }
            System.err.println("]");
        }
    }
}
