/*
 * Holds one attribute row as a mutable bean: identifying ints, a value kept as a number, a string,
 * a search string or a date, version and ordering ints, and modification details. Every int field
 * starts at -1, strings at an empty string and dates at null, and the object is filled either by
 * the eleven-argument constructor or field by field through setters. No method reads another field
 * or depends on call order. Only two string inputs pass through StringUtils on the way in: the
 * constructor's value string and the search-string setter. toString dumps every field, and clone
 * returns a shallow copy.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenCtgItaItemAttributes implements Cloneable
{
   /**
    * One shared zero-length array, usable wherever an empty array of this type is needed without
    * allocating a new one; having no elements, nothing can be stored in it through any reference.
    */
   public static final GenCtgItaItemAttributes[] EMPTY_ARRAY = new GenCtgItaItemAttributes[0];

   protected int    m_companyId        = -1;
   protected int    m_catalogId        = -1;
   protected int    m_itemId           = -1;
   protected int    m_nodeId           = -1;
   /**
    * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most negative one,
    * so an unset numeric value is a tiny positive number rather than zero or a negative.
    */
   protected double m_valueNumeric     = Double.MIN_VALUE;
   protected String m_valueString      = "";
   protected String m_valueStringSearch = "";
   protected Date   m_valueDate        = null;
   protected int    m_versionId        = -1;
   protected int    m_nextVersionId    = -1;
   protected int    m_order            = -1;
   protected int    m_parentOrder      = -1;
   protected int    m_rowOrder         = -1;
   protected int    m_modUserId        = -1;
   protected Date   m_modDate          = null;

   public GenCtgItaItemAttributes()
   {
   }

   /**
    * Sets eleven fields only; m_valueStringSearch, m_rowOrder, m_modUserId and m_modDate are not
    * parameters and keep "", -1, -1 and null until their setters run. The Date argument is stored
    * by reference, so later changes to the caller's Date show here.
    */
   public GenCtgItaItemAttributes(int companyId, int catalogId, int itemId, int nodeId, double valueNumeric, String valueString, Date valueDate, int versionId, int nextVersionId, int order, int parentOrder)
   {
      m_companyId = companyId;
      m_catalogId = catalogId;
      m_itemId = itemId;
      m_nodeId = nodeId;
      m_valueNumeric = valueNumeric;
      // Only the constructor routes the value string through StringUtils.checkString with an
      // empty-string fallback; setValueString stores its argument unchanged.
      m_valueString = StringUtils.checkString(valueString, "");
      m_valueDate = valueDate;
      m_versionId = versionId;
      m_nextVersionId = nextVersionId;
      m_order = order;
      m_parentOrder = parentOrder;
   }

   public int getCompanyId()
   {
      return m_companyId;
   }

   public void setCompanyId(int companyId)
   {
      m_companyId = companyId;
   }

   public int getCatalogId()
   {
      return m_catalogId;
   }

   public void setCatalogId(int catalogId)
   {
      m_catalogId = catalogId;
   }

   public int getItemId()
   {
      return m_itemId;
   }

   public void setItemId(int itemId)
   {
      m_itemId = itemId;
   }

   public int getNodeId()
   {
      return m_nodeId;
   }

   public void setNodeId(int nodeId)
   {
      m_nodeId = nodeId;
   }

   public double getValueNumeric()
   {
      return m_valueNumeric;
   }

   public void setValueNumeric(double valueNumeric)
   {
      m_valueNumeric = valueNumeric;
   }

   public String getValueString()
   {
      return m_valueString;
   }

   public void setValueString(String valueString)
   {
      m_valueString = valueString;
   }

   public String getValueStringSearch()
   {
      return m_valueStringSearch;
   }

   public void setValueStringSearch(String valueStringSearch)
   {
      // Passes the text to StringUtils.checkStringLength with 750 as the limit, so whatever that
      // helper does to longer input applies here, while the constructor never touches this field.
      m_valueStringSearch = StringUtils.checkStringLength(valueStringSearch, 750);
   }

   public Date getValueDate()
   {
      return m_valueDate;
   }

   public void setValueDate(Date valueDate)
   {
      // Stores the caller's Date reference itself, so mutating that Date afterwards also changes
      // this object's value.
      m_valueDate = valueDate;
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

   public int getOrder()
   {
      return m_order;
   }

   public void setOrder(int order)
   {
      m_order = order;
   }

   public int getParentOrder()
   {
      return m_parentOrder;
   }

   public void setParentOrder(int parentOrder)
   {
      m_parentOrder = parentOrder;
   }

   public int getRowOrder()
   {
      return m_rowOrder;
   }

   public void setRowOrder(int rowOrder)
   {
      m_rowOrder = rowOrder;
   }

   public int getModUserId()
   {
      return m_modUserId;
   }

   public void setModUserId(int modUserId)
   {
      m_modUserId = modUserId;
   }

   public Date getModDate()
   {
      return m_modDate;
   }

   public void setModDate(Date modDate)
   {
      // Same by-reference storage as the value date.
      m_modDate = modDate;
   }

   public String toString()
   {
      // Builds a multi-line dump with one quoted name = value line per field between the '<==
      // object' and '==>' markers; null dates print as null.
      return new StringBuffer()
         .append("<== object 'GenCtgItaItemAttributes'\n")
         .append("    m_companyId = '").append(m_companyId).append("'\n")
         .append("    m_catalogId = '").append(m_catalogId).append("'\n")
         .append("    m_itemId = '").append(m_itemId).append("'\n")
         .append("    m_nodeId = '").append(m_nodeId).append("'\n")
         .append("    m_valueNumeric = '").append(m_valueNumeric).append("'\n")
         .append("    m_valueString = '").append(m_valueString).append("'\n")
         .append("    m_valueStringSearch = '").append(m_valueStringSearch).append("'\n")
         .append("    m_valueDate = '").append(m_valueDate).append("'\n")
         .append("    m_versionId = '").append(m_versionId).append("'\n")
         .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
         .append("    m_order = '").append(m_order).append("'\n")
         .append("    m_parentOrder = '").append(m_parentOrder).append("'\n")
         .append("    m_rowOrder = '").append(m_rowOrder).append("'\n")
         .append("    m_modUserId = '").append(m_modUserId).append("'\n")
         .append("    m_modDate = '").append(m_modDate).append("'\n")
         .append("==>\n")
         .toString();
   }

   /**
    * Object.clone copies fields shallowly, so the copy and the original share the same Date
    * instances, and mutating a date through one shows in the other. Since the class implements
    * Cloneable, the declared exception does not arise here.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
}
