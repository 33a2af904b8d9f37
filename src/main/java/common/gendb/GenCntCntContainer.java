/*
 * Holds one container row as a mutable, cloneable bean: company id, id, name, type, an
 * object-group id and a container type. Ints default to -1 and strings to empty. The six-argument
 * constructor sets every field at once, while the setters change them one at a time.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCntCntContainer
  implements Cloneable
{
  public static final GenCntCntContainer[] EMPTY_ARRAY = new GenCntCntContainer[0];

  protected int m_companyId = -1;
  protected int m_id = -1;
  protected String m_name = "";
  protected String m_type = "";
  protected int m_objectGroupId = -1;
  protected String m_containerType = "";

  public GenCntCntContainer() {
  }

  /**
   * Each string passes through checkString with an empty fallback and then through
   * checkStringLength, with 100 for name and type and 128 for container type.
   */
  public GenCntCntContainer(int companyId, int id, String name, String type, int objectGroupId, String containerType) {
    this.m_companyId = companyId;
    this.m_id = id;
    this.m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
    this.m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
    this.m_objectGroupId = objectGroupId;
    this.m_containerType = StringUtils.checkStringLength(StringUtils.checkString(containerType, ""), 128);
  }

  public int getCompanyId()
  {
    return this.m_companyId; } 
  public void setCompanyId(int companyId) { this.m_companyId = companyId;
  }

  public int getId()
  {
    return this.m_id; } 
  public void setId(int id) { this.m_id = id;
  }

  public String getName()
  {
    return this.m_name; } 
  /**
   * The string setters call only checkStringLength, not the checkString step the constructor uses.
   */
  public void setName(String name) { this.m_name = StringUtils.checkStringLength(name, 100);
  }

  public String getType()
  {
    return this.m_type; } 
  public void setType(String type) { this.m_type = StringUtils.checkStringLength(type, 100);
  }

  public int getObjectGroupId()
  {
    return this.m_objectGroupId; } 
  public void setObjectGroupId(int objectGroupId) { this.m_objectGroupId = objectGroupId;
  }

  public String getContainerType()
  {
    return this.m_containerType; } 
  public void setContainerType(String containerType) { this.m_containerType = StringUtils.checkStringLength(containerType, 128);
  }

  /**
   * Produces a header line, one line per field in the form name = 'value', and a closing ==> line.
   */
  public String toString() {
    return new StringBuffer().append("<== object 'GenCntCntContainer'\n").append("    m_companyId = '")
      .append(this.m_companyId).append("'\n").append("    m_id = '")
      .append(this.m_id).append("'\n").append("    m_name = '")
      .append(this.m_name).append("'\n").append("    m_type = '")
      .append(this.m_type).append("'\n").append("    m_objectGroupId = '")
      .append(this.m_objectGroupId).append("'\n").append("    m_containerType = '")
      .append(this.m_containerType).append("'\n").append("==>\n").toString();
  }

  /**
   * The shallow copy from Object.clone is enough, because every field is an int or an immutable
   * String.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
