package common.util.interfaces;

/**
 * Counts live objects by type name.
 */
public interface IAustinCounter {

  public void increment(String sType);

  /**
   * Undoes one increment of the same type name.
   */
  public void decrement(String sType);

  public int[] getCounts();
}
