/*
 * A mutable value object for one object-map detail row, holding eight int fields that all start at
 * -1. The full constructor sets every field at once, and each field also has its own getter and
 * setter. toString prints every field on its own line, and clone makes a field-by-field copy.
 */
package common.gendb;

public class GenCtgOmdObjectMapDetail implements Cloneable
{

  /**
   * Shared zero-length array, usable as a toArray type template. It has no elements, so sharing it
   * across callers cannot expose any data.
   */
  public static final GenCtgOmdObjectMapDetail[] EMPTY_ARRAY = new GenCtgOmdObjectMapDetail[] {};
  protected int m_companyId = -1;
  protected int m_objectMapId = -1;
  protected int m_srcObjectId = -1;
  protected int m_srcNodeId = -1;
  protected int m_dstObjectId = -1;
  protected int m_dstNodeId = -1;
  protected int m_versionId = -1;
  protected int m_nextVersionId = -1;

  /**
   * Leaves every field at its default of -1.
   */
  public GenCtgOmdObjectMapDetail() {}

  public GenCtgOmdObjectMapDetail(
			                                int c_companyId,
			                                int c_objectMapId,
			                                int c_srcObjectId,
			                                int c_srcNodeId,
			                                int c_dstObjectId,
			                                int c_dstNodeId,
			                                int c_versionId,
			                                int c_nextVersionId )
  {
    m_companyId = c_companyId;
    m_objectMapId = c_objectMapId;
    m_srcObjectId = c_srcObjectId;
    m_srcNodeId = c_srcNodeId;
    m_dstObjectId = c_dstObjectId;
    m_dstNodeId = c_dstNodeId;
    m_versionId = c_versionId;
    m_nextVersionId = c_nextVersionId;
  }

  public int getCompanyId() { return m_companyId; }
  public void setCompanyId( int c_companyId )
  {
    m_companyId = c_companyId;
  }

  public int getObjectMapId() { return m_objectMapId; }
  public void setObjectMapId( int c_objectMapId )
  {
    m_objectMapId = c_objectMapId;
  }

  public int getSrcObjectId() { return m_srcObjectId; }
  public void setSrcObjectId( int c_srcObjectId )
  {
    m_srcObjectId = c_srcObjectId;
  }

  public int getSrcNodeId() { return m_srcNodeId; }
  public void setSrcNodeId( int c_srcNodeId )
  {
    m_srcNodeId = c_srcNodeId;
  }

  public int getDstObjectId() { return m_dstObjectId; }
  public void setDstObjectId( int c_dstObjectId )
  {
    m_dstObjectId = c_dstObjectId;
  }

  public int getDstNodeId() { return m_dstNodeId; }
  public void setDstNodeId( int c_dstNodeId )
  {
    m_dstNodeId = c_dstNodeId;
  }

  public int getVersionId() { return m_versionId; }
  public void setVersionId( int c_versionId )
  {
    m_versionId = c_versionId;
  }

  public int getNextVersionId() { return m_nextVersionId; }
  public void setNextVersionId( int c_nextVersionId )
  {
    m_nextVersionId = c_nextVersionId;
  }

  /**
   * Prints one line per field with the value in single quotes, for example "    m_companyId =
   * '-1'" for an object built with the no-argument constructor. The output is framed by opening
   * and closing marker lines.
   */
  public String toString()
  {
    return new StringBuffer()
		.append("<== object 'GenCtgOmdObjectMapDetail'\n")
		.append("    m_companyId = '").append(m_companyId).append("'\n")
		.append("    m_objectMapId = '").append(m_objectMapId).append("'\n")
		.append("    m_srcObjectId = '").append(m_srcObjectId).append("'\n")
		.append("    m_srcNodeId = '").append(m_srcNodeId).append("'\n")
		.append("    m_dstObjectId = '").append(m_dstObjectId).append("'\n")
		.append("    m_dstNodeId = '").append(m_dstNodeId).append("'\n")
		.append("    m_versionId = '").append(m_versionId).append("'\n")
		.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
		.append("==>\n").toString();
  }

  /**
   * Object.clone copies each field. All fields are int, so the copy shares no state with the
   * original, and setters on one do not affect the other.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
