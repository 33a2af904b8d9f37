/*
 * Wraps a java.util.ArrayList so callers can store and read plain int values while the list holds
 * Integer boxes. Every method converts at the boundary: add methods box on the way in, while get,
 * remove and toNativeArray cast each element back to Integer and unbox it. Order is insertion
 * order until sort rearranges it in place.
 */
package common.fastcollections;

import java.util.ArrayList;
import java.util.Collections;

public class FastIntArrayList
{
  public static final String copyright = "Licensed Material - Property of Acme Works , 5724-I68. (C) Copyright Acme Works 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Works";

  /**
   * Holds only Integer objects, because every add boxes its int; the casts in get, remove and
   * toNativeArray rely on that.
   */
  private ArrayList list;

  public FastIntArrayList()
  {
    list = new ArrayList();
  }

  public FastIntArrayList(int n)
  {
    list = new ArrayList(n);
  }

  /**
   * Capacity is sized to the array length so copying in the whole array does not make the list
   * grow.
   */
  public FastIntArrayList(int[] aInts)
  {
    list = new ArrayList(aInts.length);
    add(aInts);
  }


  public void add(int[] aInts)
  {
    for(int i = 0; i < aInts.length; i++)
    {
      list.add(new Integer(aInts[i]));
    }
  }


  public void add(int value)
  {
    list.add(new Integer(value));
  }


  /**
   * Integer.equals compares by value, so a freshly boxed Integer finds a matching element.
   */
  public boolean contains(int i)
  {
    return list.contains(new Integer(i));
  }



  public int get(int index)
  {
    return ((Integer)list.get(index)).intValue();
  }



  public int[] toNativeArray()
  {
    int size = list.size();
    int[] aInts = new int[size];

    for(int i = 0; i < size; i++)
    {
      aInts[i] = ((Integer)list.get(i)).intValue();
    }

    return aInts;
  }

  /**
   * Uses Integer natural ordering, ascending: [3, 1, 2] becomes [1, 2, 3], and indexes used before
   * the sort no longer point to the same values.
   */
  public void sort()
  {
    Collections.sort(list);
  }

  public int indexOf(int value)
  {
    return list.indexOf(new Integer(value));
  }

  public int size()
  {
    return list.size();
  }

  /**
   * Removes by position, not by value, and shifts every later element down one index.
   */
  public int remove(int index)
  {
    return ((Integer)list.remove(index)).intValue();
  }
}
