/*
 * Mutable holder for one entry hierarchy row: company, container and container type, parent and
 * child ids, and a version and next-version pair. The no-arg constructor sets every int to -1 and
 * the type to "". The full constructor passes the type through StringUtils.checkString with "" and
 * then checkStringLength with 100. toString prints every field for logging, and clone gives a
 * field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCntEhiEntryHierarchy
  implements Cloneable
{ 
  /**
   * This is a zero-length shared array that can serve as a toArray template.
   */
  public static final GenCntEhiEntryHierarchy[] EMPTY_ARRAY = new GenCntEhiEntryHierarchy[0];
  protected int m_companyId;
  protected int m_containerId;
  protected String m_containerType;
  protected int m_parentId;
  protected int m_childId;
  protected int m_versionId;
  protected int m_nextVersionId;

  public GenCntEhiEntryHierarchy()
  {
    m_companyId =  -1;
    m_containerId =  -1;
    m_containerType = "";
    m_parentId =  -1;
    m_childId =  -1;
    m_versionId =  -1;
    m_nextVersionId =  -1;
  }

  public GenCntEhiEntryHierarchy( int companyId,
    int containerId,
    String containerType,
    int parentId,
    int childId,
    int versionId,
    int nextVersionId
)
  {
    m_companyId = companyId;
    m_containerId = containerId;
    // Here checkString runs before the length check. The setter below applies only
    // checkStringLength, so it does not go through the "" substitution.
    m_containerType = StringUtils.checkStringLength(
     StringUtils.checkString(containerType, ""),
      100
    );
    m_parentId = parentId;
    m_childId = childId;
    m_versionId = versionId;
    m_nextVersionId = nextVersionId;
  }

  public int getCompanyId() { return m_companyId; }
  public void setCompanyId(int companyId) { m_companyId = companyId; }
  public int getContainerId() { return m_containerId; }
  public void setContainerId(int containerId) { m_containerId = containerId; }
  public String getContainerType() { return m_containerType; }
  public void setContainerType(String containerType) { 
    m_containerType = StringUtils.checkStringLength(containerType, 100); 
  }
  public int getParentId() { return m_parentId; }
  public void setParentId(int parentId) { m_parentId = parentId; }
  public int getChildId() { return m_childId; }
  public void setChildId(int childId) { m_childId = childId; }
  public int getVersionId() { return m_versionId; }
  public void setVersionId(int versionId) { m_versionId = versionId; }
  public int getNextVersionId() { return m_nextVersionId; }
  public void setNextVersionId(int nextVersionId) { m_nextVersionId = nextVersionId; }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append( "<== object 'GenCntEhiEntryHierarchy'\n")
    .append( "    m_companyId = '").append(m_companyId).append("'\n")
    .append( "    m_containerId = '").append(m_containerId).append("'\n")
    .append( "    m_containerType = '").append(m_containerType).append("'\n")
    .append( "    m_parentId = '").append(m_parentId).append("'\n")
    .append( "    m_childId = '").append(m_childId).append("'\n")
    .append( "    m_versionId = '").append(m_versionId).append("'\n")
    .append( "    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
    .append( "==>\n");
    return sb.toString();
  }

/**
 * Implementing Cloneable is what lets Object.clone succeed; the copy shares the same containerType
 * String.
 */
public Object clone() throws CloneNotSupportedException 
{
	return super.clone();

}

}
