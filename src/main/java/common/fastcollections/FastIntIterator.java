/*
 * Walks the ints of a FastIntHashSet by iterating the set that getSet() returns and unboxing each
 * Integer in next().
 */
package common.fastcollections;

import java.util.Iterator;

/**
 * Iterator over the ints of a FastIntHashSet.
 */
public class FastIntIterator {

  private final Iterator m_iterator;

  public FastIntIterator(FastIntHashSet set) {
    m_iterator = set.getSet().iterator();
  }

  public boolean hasNext() {
    return m_iterator.hasNext();
  }

  public int next() {
    return ((Integer) m_iterator.next()).intValue();
  }
}
