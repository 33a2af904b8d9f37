/*
 * Holds one item row as a mutable bean: company, id, container, a primary key, version ints, a
 * status and collaboration text. Every int starts at -1 and every string at an empty string. The
 * eight-argument constructor and the three string setters each pass their text through
 * StringUtils.checkStringLength, with limits of 300, 300 and 3000. Only the constructor first
 * applies StringUtils.checkString with an empty-string fallback. toString dumps all fields, and
 * clone returns a shallow copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgItmItem implements Cloneable
{
   /**
    * Shared zero-length array, returned or passed where an empty array of items is needed without
    * a new allocation.
    */
   public static final GenCtgItmItem[] EMPTY_ARRAY = new GenCtgItmItem[0];

   protected int    m_companyId        = -1;
   protected int    m_id               = -1;
   protected int    m_containerId      = -1;
   protected String m_primaryKey       = "";
   protected int    m_versionId        = -1;
   protected int    m_nextVersionId    = -1;
   protected String m_status           = "";
   protected String m_collabInfo       = "";

   public GenCtgItmItem()
   {
   }

   /**
    * Each string is wrapped as checkStringLength(checkString(s, ""), limit), so the fallback is
    * applied before the length limit; the ints are stored as given.
    */
   public GenCtgItmItem(int companyId, int id, int containerId, String primaryKey, int versionId, int nextVersionId, String status, String collabInfo)
   {
      m_companyId = companyId;
      m_id = id;
      m_containerId = containerId;
      m_primaryKey = StringUtils.checkStringLength(StringUtils.checkString(primaryKey, ""), 300);
      m_versionId = versionId;
      m_nextVersionId = nextVersionId;
      m_status = StringUtils.checkStringLength(StringUtils.checkString(status, ""), 300);
      m_collabInfo = StringUtils.checkStringLength(StringUtils.checkString(collabInfo, ""), 3000);
   }

   public int getCompanyId()
   {
      return m_companyId;
   }

   public void setCompanyId(int companyId)
   {
      m_companyId = companyId;
   }

   public int getId()
   {
      return m_id;
   }

   public void setId(int id)
   {
      m_id = id;
   }

   public int getContainerId()
   {
      return m_containerId;
   }

   public void setContainerId(int containerId)
   {
      m_containerId = containerId;
   }

   public String getPrimaryKey()
   {
      return m_primaryKey;
   }

   public void setPrimaryKey(String primaryKey)
   {
      // Unlike the constructor, skips checkString and hands the argument straight to
      // checkStringLength with the same 300 limit.
      m_primaryKey = StringUtils.checkStringLength(primaryKey, 300);
   }

   public int getVersionId()
   {
      return m_versionId;
   }

   public void setVersionId(int versionId)
   {
      m_versionId = versionId;
   }

   public int getNextVersionId()
   {
      return m_nextVersionId;
   }

   public void setNextVersionId(int nextVersionId)
   {
      m_nextVersionId = nextVersionId;
   }

   public String getStatus()
   {
      return m_status;
   }

   public void setStatus(String status)
   {
      m_status = StringUtils.checkStringLength(status, 300);
   }

   public String getCollabInfo()
   {
      return m_collabInfo;
   }

   public void setCollabInfo(String collabInfo)
   {
      // Uses a limit of 3000, ten times the limit for primary key and status.
      m_collabInfo = StringUtils.checkStringLength(collabInfo, 3000);
   }

   public String toString()
   {
      // Multi-line dump with one quoted name = value line per field between the '<== object' and
      // '==>' markers.
      return new StringBuffer()
         .append("<== object 'GenCtgItmItem'\n")
         .append("    m_companyId = '").append(m_companyId).append("'\n")
         .append("    m_id = '").append(m_id).append("'\n")
         .append("    m_containerId = '").append(m_containerId).append("'\n")
         .append("    m_primaryKey = '").append(m_primaryKey).append("'\n")
         .append("    m_versionId = '").append(m_versionId).append("'\n")
         .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
         .append("    m_status = '").append(m_status).append("'\n")
         .append("    m_collabInfo = '").append(m_collabInfo).append("'\n")
         .append("==>\n")
         .toString();
   }

   /**
    * Every field is an int or a String, and Strings are immutable, so the shallow copy from
    * Object.clone shares no mutable state with the original.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
}
