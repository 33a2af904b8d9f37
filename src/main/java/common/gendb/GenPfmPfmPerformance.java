/*
 * Holds one row of six integer values, each starting at -1 until the full constructor or a setter
 * assigns it. toString prints every field on its own line, and clone copies all fields through
 * Object.clone, which works because the class implements Cloneable.
 */
package common.gendb;

/**
 * Austin Class: GenPfmPfmPerformance
 * 
 * Wrapper for DB table tpfm_pfm_performance.
 */
public class GenPfmPfmPerformance implements Cloneable
{

  // Define storage for related empty array.
  public static final GenPfmPfmPerformance[] EMPTY_ARRAY = new GenPfmPfmPerformance[0];

  // Define all values with default constant values.
  protected int m_index = -1;
  /**
   * A stored -1 looks the same as a value that was never assigned.
   */
  protected int m_nref = -1;
  protected int m_max = -1;
  protected int m_min = -1;
  protected int m_count = -1;
  protected int m_total = -1;

  public GenPfmPfmPerformance()
  {
  }

  /**
   * Stores each argument as given, with no range or order check, so a max below min is accepted.
   */
  public GenPfmPfmPerformance(int index, int nref, int max, int min, int count, int total)
  {
    this.m_index = index;
    this.m_nref = nref;
    this.m_max = max;
    this.m_min = min;
    this.m_count = count;
    this.m_total = total;
  }

  public int getIndex()
  {
    return (m_index);
  }

  public void setIndex(int index)
  {
    this.m_index = index;
  }

  public int getNref()
  {
    return (m_nref);
  }

  public void setNref(int nref)
  {
    this.m_nref = nref;
  }

  public int getMax()
  {
    return (m_max);
  }

  public void setMax(int max)
  {
    this.m_max = max;
  }

  public int getMin()
  {
    return (m_min);
  }

  public void setMin(int min)
  {
    this.m_min = min;
  }

  public int getCount()
  {
    return (m_count);
  }

  public void setCount(int count)
  {
    this.m_count = count;
  }

  public int getTotal()
  {
    return (m_total);
  }

  public void setTotal(int total)
  {
    this.m_total = total;
  }

  public String toString()
  {
    // For example, an index of 3 gives the line "    m_index = '3'".
    return new StringBuffer("<== object 'GenPfmPfmPerformance'").append("\n")
        .append("    m_index = '").append(m_index).append("'\n")
        .append("    m_nref = '").append(m_nref).append("'\n")
        .append("    m_max = '").append(m_max).append("'\n")
        .append("    m_min = '").append(m_min).append("'\n")
        .append("    m_count = '").append(m_count).append("'\n")
        .append("    m_total = '").append(m_total).append("'\n").append("==>\n").toString();
  }

  /**
   * Returns a clone of this object.
   */
  public Object clone() throws CloneNotSupportedException
  {
    // Every field is a primitive int, so the copy shares no state with the original.
    return super.clone();
  }

}
