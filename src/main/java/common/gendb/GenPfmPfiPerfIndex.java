package common.gendb;

import common.util.StringUtils;

/**
 * Austin Class: GenPfmPfiPerfIndex
 * 
 * Wrapper for DB table tpfm_pfi_perf_index.
 */
public class GenPfmPfiPerfIndex implements Cloneable
{

  // Define storage for related empty array.
  public static final GenPfmPfiPerfIndex[] EMPTY_ARRAY = new GenPfmPfiPerfIndex[0];

  // Define all values with default constant values.
  protected int m_index = -1;
  protected String m_info = "";

  public GenPfmPfiPerfIndex()
  {
  }

  public GenPfmPfiPerfIndex(int index, String info)
  {
    this.m_index = index;
    // Null info becomes the empty string, and the value is then limited to 100, the varchar length
    // of pfi_info.
    this.m_info = StringUtils.checkStringLength(StringUtils.checkString((info), ""), 100);
  }

  public int getIndex()
  {
    return (m_index);
  }

  public void setIndex(int index)
  {
    this.m_index = index;
  }

  public String getInfo()
  {
    return (m_info);
  }

  public void setInfo(String info)
  {
    // Unlike the constructor, this setter does not replace null with the empty string.
    this.m_info = StringUtils.checkStringLength((info), 100);
  }

  public String toString()
  {
    return new StringBuffer("<== object 'GenPfmPfiPerfIndex'").append("\n")
        .append("    m_index = '").append(m_index).append("'\n")
        .append("    m_info = '").append(m_info).append("'\n").append("==>\n").toString();
  }

  /**
   * Returns a clone of this object.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

}
