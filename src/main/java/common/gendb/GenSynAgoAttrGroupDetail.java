/*
 * Holds one row of tsyn_ago_attr_group_detail as four int ids, with getters, setters and a debug
 * string; GenSynAgoAttrGroupDetailTable builds these from result sets and reads them when
 * inserting.
 */
package common.gendb;

public class GenSynAgoAttrGroupDetail implements Cloneable
{
  /**
   * Shared zero-length array, passed to toArray so that result lists come back with this element
   * type.
   */
  public final static GenSynAgoAttrGroupDetail[] EMPTY_ARRAY = new GenSynAgoAttrGroupDetail[0];

  /**
   * With the no-arg constructor, every id starts at -1, the same value the table class uses for
   * SQL NULL.
   */
  protected int m_attrGroupId = -1;
  protected int m_cmpId = -1;
  protected int m_specId = -1;
  protected int m_nodeId = -1;

  public GenSynAgoAttrGroupDetail()
  {
  }

  public GenSynAgoAttrGroupDetail(
      int attrGroupId,
      int cmpId,
      int specId,
      int nodeId
      )
  {
    this.m_attrGroupId = attrGroupId;
    this.m_cmpId = cmpId;
    this.m_specId = specId;
    this.m_nodeId = nodeId;
  }

  public int getAttrGroupId()
  {
    return m_attrGroupId;
  }
  public void setAttrGroupId(int attrGroupId)
  {
    this.m_attrGroupId = attrGroupId;
  }
  public int getCmpId()
  {
    return m_cmpId;
  }
  public void setCmpId(int cmpId)
  {
    this.m_cmpId = cmpId;
  }
  public int getSpecId()
  {
    return m_specId;
  }
  public void setSpecId(int specId)
  {
    this.m_specId = specId;
  }
  public int getNodeId()
  {
    return m_nodeId;
  }
  public void setNodeId(int nodeId)
  {
    this.m_nodeId = nodeId;
  }

  public String toString()
  {
    return new StringBuffer()
    .append("<== object 'GenSynAgoAttrGroupDetail'\n")
    .append("    m_attrGroupId = '").append(m_attrGroupId).append("'\n")
    .append("    m_cmpId = '").append(m_cmpId).append("'\n")
    .append("    m_specId = '").append(m_specId).append("'\n")
    .append("    m_nodeId = '").append(m_nodeId).append("'\n")
    .append("==>\n")
    .toString();
  }

  /**
   * Field-by-field copy via Object.clone; all fields are ints, so the copy shares nothing with the
   * original.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
