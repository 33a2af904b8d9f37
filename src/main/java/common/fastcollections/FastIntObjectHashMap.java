/*
 * Maps int keys to arbitrary objects through a java.util.HashMap keyed by boxed Integers. Besides
 * lookups, it hands out the keys and values as arrays, and it exposes its entry set so
 * FastIntObjectIterator can walk the entries and overwrite their values in place.
 */
package common.fastcollections;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FastIntObjectHashMap
{
  public static final String copyright = "Licensed Material - Property of Acme Works , 5724-I68. (C) Copyright Acme Works 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Works";

  /**
   * Package-private and typed as Map; every key is an Integer, which keys() and
   * FastIntObjectIterator cast back.
   */
  Map m_map;

  public FastIntObjectHashMap()
  {
    m_map = new HashMap();
  }

  public FastIntObjectHashMap(int n)
  {
    m_map = new HashMap(n);
  }

  /**
   * HashMap accepts null values, so null can be stored under a key.
   */
  public void put(int key, Object value)
  {
    m_map.put(new Integer(key), value);
  }


  public boolean containsKey(int key)
  {
    return m_map.containsKey(new Integer(key));
  }


  /**
   * Returns null both for a missing key and for a key stored with null; containsKey separates the
   * two.
   */
  public Object get(int key)
  {
    return m_map.get(new Integer(key));
  }


  /**
   * The array is a fresh copy, so changing it does not change the map.
   */
  public Object[] getValues()
  {
    return m_map.values().toArray();
  }


  /**
   * The array is sized from the key count first and filled in key-set iteration order, with i
   * counting the next free slot.
   */
  public int[] keys()
  {
    Collection keys = m_map.keySet();
    int[] aInts = new int[keys.size()];

    int i = 0;
    for (Iterator iter = keys.iterator(); iter.hasNext(); ) 
    {
      Integer key = (Integer) iter.next();
      aInts[i] = key.intValue();
      i++;
    }

    return aInts;
  }


  public int size()
  {
    return m_map.size();
  }

  public void clear()
  {
    m_map.clear();
  } 

  public void compact()
  {
  }

  /**
   * Returns the map's live entry view, so setValue on an entry writes straight into this map.
   */
  public Set entrySet()
  {
    return m_map.entrySet();
  }
}
