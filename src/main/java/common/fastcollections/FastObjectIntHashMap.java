/*
 * Maps object keys to int values through a java.util.HashMap that boxes each value as an Integer.
 * Reads unbox the values again, and getValues copies all of them into a plain int array.
 */
package common.fastcollections;

import java.util.HashMap;

public class FastObjectIntHashMap
{
  public static final String copyright = "Licensed Material - Property of Acme Works , 5724-I68. (C) Copyright Acme Works 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Works";

  private HashMap map;


  public FastObjectIntHashMap(int n)
  {
    map = new HashMap(n);
  }



  /**
   * Lookup relies on the key's equals and hashCode.
   */
  public void put(Object key, int value)
  {
    map.put(key,new Integer(value));
  }



  /**
   * Returns 0 when the key is absent.
  **/
  public int getInt(Object key)
  {
    // A missing key returns the same 0 as a key stored with 0.
    Integer v = null;
    return (v = (Integer)map.get(key)) == null ? 0 : v.intValue();
  }



  public boolean containsValue(int value)
  {
    return map.containsValue(new Integer(value));
  }


  public int[] getValues()
  {
    // Passing a typed Integer[0] makes toArray return an Integer[] array, which the cast needs; an
    // Object[] here would make the cast fail.
    Integer[] aIntegers = (Integer[]) map.values().toArray(new Integer[0]); 
    int[] aInts = new int[aIntegers.length];

    for(int i = 0; i < aIntegers.length; i++)
    {
      aInts[i] = aIntegers[i].intValue();
    }

    return aInts;
  }


  public void compact()
  {
  }
}
