/*
 * Maps int keys to int values through a java.util.HashMap of Integer boxes. Writes go in through
 * put; reads come back through get, containsKey, containsValue or a callback walk in forEachEntry.
 */
package common.fastcollections;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FastIntIntHashMap
{
  public static final String copyright = "Licensed Material - Property of Acme Works , 5724-I68. (C) Copyright Acme Works 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Works";

  /**
   * Package-private, so other classes in this package can reach the map directly; it holds Integer
   * keys and Integer values only.
   */
  HashMap map;


  public FastIntIntHashMap()
  {
    map = new HashMap();
  }

  public FastIntIntHashMap(int n)
  {
    map = new HashMap(n);
  }

/**
 * A second put with the same key replaces the earlier value.
 */
public void put(int key,int value)
{
  map.put(new Integer(key), new Integer(value));
}

/**
 * Returns 0 when the key is absent.
**/
public int get(int key)
{
  // Because a stored 0 and a missing key both return 0, callers that need to tell them apart must
  // check containsKey first.
  Integer v = null;
  return (v = (Integer)map.get(new Integer(key))) == null ? 0 : v.intValue();
}

public boolean containsKey(int key)
{
  return map.containsKey(new Integer(key));
}

public boolean containsValue(int value)
{
  // HashMap scans every value for this, so the cost grows with the size of the map.
  return map.containsValue(new Integer(value));
}

public void compact()
{
}

/**
 * Calls proc for each entry until it returns false.
**/
public void forEachEntry(FastIntIntProcedure proc)
{
  // Entries come in HashMap iteration order, not in the order they were added.
  Iterator itor = map.entrySet().iterator();
  while (itor.hasNext())
  {
    Map.Entry entry = (Map.Entry)itor.next();
    int key = ((Integer)entry.getKey()).intValue();
    int value = ((Integer)entry.getValue()).intValue();
    if (!proc.execute(key,value))
      break;
  }
}

public void clear()
{
  map.clear();
}

public int size()
{
  return map.size();
}

}
