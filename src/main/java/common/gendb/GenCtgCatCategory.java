/*
 * Holds one category record as mutable fields with getters and setters; the ints start at -1 and
 * the strings at "". The eight-argument constructor sets every field, applying the same length
 * checks as the setters plus a checkString step, and clone returns a field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgCatCategory
    implements Cloneable {
    
    public static final GenCtgCatCategory[] EMPTY_ARRAY = new GenCtgCatCategory[0];
    
       protected int m_companyId = -1;
      public    int getCompanyId() {
              return m_companyId;
      }
      public    void setCompanyId(int companyId) {
              m_companyId = companyId;
      }
   
       protected int m_id = -1;
      public    int getId() {
              return m_id;
      }
      public    void setId(int id) {
              m_id = id;
      }
   
       protected int m_containerId = -1;
      public    int getContainerId() {
              return m_containerId;
      }
      public    void setContainerId(int containerId) {
              m_containerId = containerId;
      }
   
       protected String m_primaryKey = "";
      public    String getPrimaryKey() {
              return m_primaryKey;
      }
      /**
       * The setters for primaryKey, status and collabInfo pass values through
       * StringUtils.checkStringLength with 300, 300 and 3000 respectively, but not through
       * checkString as the constructor does.
       */
      public    void setPrimaryKey(String primaryKey) {
              m_primaryKey = StringUtils.checkStringLength(primaryKey, 300);
      }
   
       protected int m_versionId = -1;
      public    int getVersionId() {
              return m_versionId;
      }
      public    void setVersionId(int versionId) {
              m_versionId = versionId;
      }
   
       protected int m_nextVersionId = -1;
      public    int getNextVersionId() {
              return m_nextVersionId;
      }
      public    void setNextVersionId(int nextVersionId) {
              m_nextVersionId = nextVersionId;
      }
   
       protected String m_status = "";
      public    String getStatus() {
              return m_status;
      }
      public    void setStatus(String status) {
              m_status = StringUtils.checkStringLength(status, 300);
      }
   
       protected String m_collabInfo = "";
      public    String getCollabInfo() {
              return m_collabInfo;
      }
      public    void setCollabInfo(String collabInfo) {
              m_collabInfo = StringUtils.checkStringLength(collabInfo, 3000);
      }
   
    
    public GenCtgCatCategory() {
    }
    
    /**
     * Each string goes first through checkString with "" and then through checkStringLength with
     * the same bound its setter uses: 300 for primaryKey and status, and 3000 for collabInfo.
     */
    public GenCtgCatCategory(int companyId,int id,int containerId,String primaryKey,int versionId,int nextVersionId,String status,String collabInfo) {
                        this.m_companyId = companyId;
                    this.m_id = id;
                    this.m_containerId = containerId;
                        this.m_primaryKey = StringUtils.checkStringLength(StringUtils.checkString(primaryKey, ""), 300);
                            this.m_versionId = versionId;
                    this.m_nextVersionId = nextVersionId;
                        this.m_status = StringUtils.checkStringLength(StringUtils.checkString(status, ""), 300);
                        this.m_collabInfo = StringUtils.checkStringLength(StringUtils.checkString(collabInfo, ""), 3000);
                        }

        public String toString() {
        return new StringBuffer()
            .append("<== object 'GenCtgCatCategory'" +
            "\n    m_companyId = '" + m_companyId + "'\n" +
            "    m_id = '" + m_id + "'\n" +
            "    m_containerId = '" + m_containerId + "'\n" +
            "    m_primaryKey = '" + m_primaryKey + "'\n" +
            "    m_versionId = '" + m_versionId + "'\n" +
            "    m_nextVersionId = '" + m_nextVersionId + "'\n" +
            "    m_status = '" + m_status + "'\n" +
            "    m_collabInfo = '" + m_collabInfo + "'\n" +
           "==>\n").toString();
    }
    
    /**
     * Every field is an int or a String, and Strings are immutable, so this shallow copy can be
     * changed through its setters without affecting the original.
     */
    public Object clone() 
        throws CloneNotSupportedException {
        return super.clone();
    }
}
