package common.util.lru;

import java.util.LinkedHashMap;

/**
 * Base of the bounded caches: a java.util.LinkedHashMap whose subclasses drop the eldest entry
 * in removeEldestEntry. With access order, the eldest entry is the least recently used one.
 */
public class LinkedHashMapLRU extends LinkedHashMap {

  /**
   * Keeps insertion order, so the eldest entry is the oldest insert, not the least used one.
   */
  public LinkedHashMapLRU() {
    super();
  }

  /**
   * With accessOrder true, get and put move an entry to the end, so the eldest is the least
   * recently used.
   */
  public LinkedHashMapLRU(int initialCapacity, float loadFactor, boolean accessOrder) {
    super(initialCapacity, loadFactor, accessOrder);
  }
}
