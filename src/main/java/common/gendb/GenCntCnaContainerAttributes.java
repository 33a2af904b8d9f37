/*
 * Holds one row of container attributes as a mutable, cloneable bean: a company id, a container
 * id, a name/value pair, and a version id paired with a next version id. The table class in this
 * package builds instances from result-set rows through the six-argument constructor and reads
 * them back through the getters when inserting. Int fields default to -1 and strings to empty,
 * which matches that class's defaults for SQL NULL.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCntCnaContainerAttributes
  implements Cloneable
{
  public static final GenCntCnaContainerAttributes[] EMPTY_ARRAY = new GenCntCnaContainerAttributes[0];

  protected int m_companyId = -1;
  protected int m_containerId = -1;
  protected String m_name = "";
  protected String m_value = "";
  protected int m_versionId = -1;
  protected int m_nextVersionId = -1;

  public GenCntCnaContainerAttributes() {
  }

  /**
   * Name and value pass first through checkString with an empty fallback and then through
   * checkStringLength with 100 and 800, the lengths of the cna_name and cna_value varchar columns.
   */
  public GenCntCnaContainerAttributes(int companyId, int containerId, String name, String value, int versionId, int nextVersionId)
  {
    this.m_companyId = companyId;
    this.m_containerId = containerId;
    this.m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
    this.m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 800);
    this.m_versionId = versionId;
    this.m_nextVersionId = nextVersionId;
  }

  public int getCompanyId()
  {
    return this.m_companyId; } 
  public void setCompanyId(int companyId) { this.m_companyId = companyId;
  }

  public int getContainerId()
  {
    return this.m_containerId; } 
  public void setContainerId(int containerId) { this.m_containerId = containerId;
  }

  public String getName()
  {
    return this.m_name; } 
  /**
   * Unlike the constructor, this setter calls only checkStringLength and skips the checkString
   * step.
   */
  public void setName(String name) { this.m_name = StringUtils.checkStringLength(name, 100);
  }

  public String getValue()
  {
    return this.m_value; } 
  public void setValue(String value) { this.m_value = StringUtils.checkStringLength(value, 800);
  }

  public int getVersionId()
  {
    return this.m_versionId; } 
  public void setVersionId(int versionId) { this.m_versionId = versionId;
  }

  public int getNextVersionId()
  {
    return this.m_nextVersionId; } 
  public void setNextVersionId(int nextVersionId) { this.m_nextVersionId = nextVersionId;
  }

  public String toString() {
    return new StringBuffer().append("<== object 'GenCntCnaContainerAttributes'\n").append("    m_companyId = '")
      .append(this.m_companyId).append("'\n").append("    m_containerId = '")
      .append(this.m_containerId).append("'\n").append("    m_name = '")
      .append(this.m_name).append("'\n").append("    m_value = '")
      .append(this.m_value).append("'\n").append("    m_versionId = '")
      .append(this.m_versionId).append("'\n").append("    m_nextVersionId = '")
      .append(this.m_nextVersionId).append("'\n").append("==>\n").toString();
  }

  /**
   * Object.clone copies each field, and the fields are ints and immutable strings, so the copy
   * shares no mutable state. Because the class implements Cloneable, the declared exception is not
   * raised here.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
