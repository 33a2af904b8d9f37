/*
 * Keeps a set of distinct int values in a java.util.HashSet of Integer boxes, boxing each value on
 * add and contains. Iteration goes through a FastIntIterator built on this instance.
 */
package common.fastcollections;

import java.util.HashSet;

public class FastIntHashSet
{
  public static final String copyright = "Licensed Material - Property of Acme Works , 5724-I68. (C) Copyright Acme Works 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Works";

  private HashSet set;

  /**
   * Package-private, and it returns the live backing set itself, so changes made through it show
   * up in this object.
   */
  HashSet getSet()
  {
    return set;
  }

  public FastIntHashSet()
  {
    set = new HashSet();
  }

  public FastIntHashSet(int n)
  {
    set = new HashSet(n);
  }

  /**
   * Adding a value already present leaves the set and its size unchanged.
   */
  public void add(int value)
  {
    set.add(new Integer(value));
  }

  public boolean contains(int key)
  {
    return set.contains(new Integer(key));
  }

  public int size()
  {
    return set.size();
  }

  public FastIntIterator iterator()
  {
    return new FastIntIterator(this);
  }
}
