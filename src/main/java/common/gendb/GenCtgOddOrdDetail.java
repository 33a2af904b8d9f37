/*
 * Holds one row of order detail data as a mutable value, with a getter and setter per field, a
 * debug toString and a shallow clone. The no-argument constructor leaves every int field at -1 and
 * type at the empty string. The full constructor sets all ten fields and passes type through
 * StringUtils on the way in.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgOddOrdDetail implements Cloneable {

   /**
    * Shared zero-length array, usable as the type argument to toArray or as an empty result
    * without allocating.
    */
   public final static GenCtgOddOrdDetail[]  EMPTY_ARRAY = new GenCtgOddOrdDetail[0];

   // companyId: <type 'int'>
   protected int   m_companyId = -1;                                        
   // ordId: <type 'int'>
   protected int   m_ordId = -1;                                        
   // catalogId: <type 'int'>
   protected int   m_catalogId = -1;                                        
   // catTreeId: <type 'int'>
   protected int   m_catTreeId = -1;                                        
   // parentId: <type 'int'>
   protected int   m_parentId = -1;                                        
   // childId: <type 'int'>
   protected int   m_childId = -1;                                        
   // type: <type 'str'>
   protected String   m_type = "";                                        
   // order: <type 'int'>
   protected int   m_order = -1;                                        
   // versionId: <type 'int'>
   protected int   m_versionId = -1;                                        
   // nextVersionId: <type 'int'>
   protected int   m_nextVersionId = -1;                                        

   /**
    * Leaves every field at its declared default: -1 for the ints and "" for type.
    */
   public GenCtgOddOrdDetail() {
   }

   public GenCtgOddOrdDetail(
      int companyId,                                        
      int ordId,                                        
      int catalogId,                                        
      int catTreeId,                                        
      int parentId,                                        
      int childId,                                        
      String type,                                        
      int order,                                        
      int versionId,                                        
      int nextVersionId      
   ) {
      m_companyId = companyId;                    
      m_ordId = ordId;                    
      m_catalogId = catalogId;                    
      m_catTreeId = catTreeId;                    
      m_parentId = parentId;                    
      m_childId = childId;                    
      // checkString with "" is applied before checkStringLength, so a null type is dealt with
      // before the 100 limit is applied.
      m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
      m_order = order;                    
      m_versionId = versionId;                    
      m_nextVersionId = nextVersionId;                    
   }

   //
   // companyId accessors
   // 
   public int getCompanyId()
   {
      return m_companyId;
   }

   public void setCompanyId(int companyId)
   {
      m_companyId = companyId;
   }


   //
   // ordId accessors
   // 
   public int getOrdId()
   {
      return m_ordId;
   }

   public void setOrdId(int ordId)
   {
      m_ordId = ordId;
   }


   //
   // catalogId accessors
   // 
   public int getCatalogId()
   {
      return m_catalogId;
   }

   public void setCatalogId(int catalogId)
   {
      m_catalogId = catalogId;
   }


   //
   // catTreeId accessors
   // 
   public int getCatTreeId()
   {
      return m_catTreeId;
   }

   public void setCatTreeId(int catTreeId)
   {
      m_catTreeId = catTreeId;
   }


   //
   // parentId accessors
   // 
   public int getParentId()
   {
      return m_parentId;
   }

   public void setParentId(int parentId)
   {
      m_parentId = parentId;
   }


   //
   // childId accessors
   // 
   public int getChildId()
   {
      return m_childId;
   }

   public void setChildId(int childId)
   {
      m_childId = childId;
   }


   //
   // type accessors
   // 
   public String getType()
   {
      return m_type;
   }

   public void setType(String type)
   {
      // Only checkStringLength is applied here, not checkString, so a null skips the empty-string
      // step that the constructor uses.
      m_type = StringUtils.checkStringLength(type, 100);
   }


   //
   // order accessors
   // 
   public int getOrder()
   {
      return m_order;
   }

   public void setOrder(int order)
   {
      m_order = order;
   }


   //
   // versionId accessors
   // 
   public int getVersionId()
   {
      return m_versionId;
   }

   public void setVersionId(int versionId)
   {
      m_versionId = versionId;
   }


   //
   // nextVersionId accessors
   // 
   public int getNextVersionId()
   {
      return m_nextVersionId;
   }

   public void setNextVersionId(int nextVersionId)
   {
      m_nextVersionId = nextVersionId;
   }


   /**
    * Writes every field on its own line between <== and ==>, with each value in single quotes, so
    * an empty type shows as ''.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();

      sb.append("<== ")
        .append("object 'GenCtgOddOrdDetail'").append("\n")
      .append("    m_companyId = '").append(m_companyId).append("'").append("\n")
      .append("    m_ordId = '").append(m_ordId).append("'").append("\n")
      .append("    m_catalogId = '").append(m_catalogId).append("'").append("\n")
      .append("    m_catTreeId = '").append(m_catTreeId).append("'").append("\n")
      .append("    m_parentId = '").append(m_parentId).append("'").append("\n")
      .append("    m_childId = '").append(m_childId).append("'").append("\n")
      .append("    m_type = '").append(m_type).append("'").append("\n")
      .append("    m_order = '").append(m_order).append("'").append("\n")
      .append("    m_versionId = '").append(m_versionId).append("'").append("\n")
      .append("    m_nextVersionId = '").append(m_nextVersionId).append("'").append("\n")
      .append("==>\n");
      return sb.toString();
   }

   /**
    * Implementing Cloneable lets Object.clone copy the fields without throwing. Every field is an
    * int or a String, so the shallow copy shares no mutable state with the original.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
}
