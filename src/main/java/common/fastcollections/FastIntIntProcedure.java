package common.fastcollections;

/**
 * Called by FastIntIntHashMap.forEachEntry for each entry; returning false stops the walk.
 */
public interface FastIntIntProcedure {

  /**
   * Return true to keep walking; false stops forEachEntry before the next entry.
   */
  public boolean execute(int key, int value);
}
