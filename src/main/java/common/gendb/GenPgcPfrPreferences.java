/*
 * Holds one row of the preferences table as five integers (company, instance, page, module and
 * order), with getters, setters, a multi-line debug string and a shallow clone.
 */
package common.gendb;

public class GenPgcPfrPreferences implements Cloneable
{
   /**
    * Shared zero-length array; the table class passes it to toArray so query results come back
    * typed as GenPgcPfrPreferences[].
    */
   public static final GenPgcPfrPreferences[] EMPTY_ARRAY = new GenPgcPfrPreferences[0];

   /**
    * Every field starts at -1, the same value the table class substitutes for SQL NULL, so a row
    * of NULLs and a default-constructed object hold the same values.
    */
   protected int m_companyId = -1;
   protected int m_instanceId = -1;
   protected int m_pageId = -1;
   protected int m_moduleId = -1;
   protected int m_order = -1;


   public GenPgcPfrPreferences()
   {
   }

   public GenPgcPfrPreferences(int companyId, int instanceId, int pageId, int moduleId, int order)
   {
         m_companyId = companyId;
         m_instanceId = instanceId;
         m_pageId = pageId;
         m_moduleId = moduleId;
         m_order = order;
   }

   public int getCompanyId()
   {
      return m_companyId;
   }

   public void setCompanyId(int companyId)
   {
      m_companyId = companyId;
   }

   public int getInstanceId()
   {
      return m_instanceId;
   }

   public void setInstanceId(int instanceId)
   {
      m_instanceId = instanceId;
   }

   public int getPageId()
   {
      return m_pageId;
   }

   public void setPageId(int pageId)
   {
      m_pageId = pageId;
   }

   public int getModuleId()
   {
      return m_moduleId;
   }

   public void setModuleId(int moduleId)
   {
      m_moduleId = moduleId;
   }

   public int getOrder()
   {
      return m_order;
   }

   public void setOrder(int order)
   {
      m_order = order;
   }




   public String toString()
   {
      return new StringBuffer()
      .append("<== object 'GenPgcPfrPreferences'\n")
         .append("    m_companyId = '").append(m_companyId).append("'\n")
         .append("    m_instanceId = '").append(m_instanceId).append("'\n")
         .append("    m_pageId = '").append(m_pageId).append("'\n")
         .append("    m_moduleId = '").append(m_moduleId).append("'\n")
         .append("    m_order = '").append(m_order).append("'\n")
      .append("==>\n").toString();
   }

   /**
    * Object.clone copies each int field, so the copy shares no mutable state with the original.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
}
