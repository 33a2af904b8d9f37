/*
 * Walks the entries of a FastIntObjectHashMap one at a time, using an iterator over that map's
 * live entry set. The caller calls advance to move to the next entry, then reads it with key and
 * value or replaces its value with setValue.
 */
package common.fastcollections;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FastIntObjectIterator
{
  public static final String copyright = "Licensed Material - Property of Acme Works , 5724-I68. (C) Copyright Acme Works 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Works";

  /**
   * Created once in the constructor; HashMap iterators are fail-fast, so adding a new key to the
   * map afterwards makes the next advance throw ConcurrentModificationException.
   */
  private final Iterator m_iterator;
  /**
   * Stays null until the first advance, so key, value or setValue called before that throws
   * NullPointerException.
   */
  private Map.Entry m_next;

  public FastIntObjectIterator(FastIntObjectHashMap map)
  {
    Set entries = map.entrySet();
    m_iterator = entries.iterator();
  }

  /**
   * Calling this after the last entry throws NoSuchElementException, so callers bound the loop,
   * for example by the map's size().
   */
  public void advance()
  {
    m_next = (Map.Entry) m_iterator.next();
  }

  public int key()
  {
    return ((Integer) m_next.getKey()).intValue();
  }

  public Object value()
  {
    return m_next.getValue();
  }

  /**
   * Writes through to the backing map and returns the value that was replaced.
   */
  public Object setValue(Object val)
  {
    Object old = m_next.getValue();
    m_next.setValue(val);
    return old;
  }
}
