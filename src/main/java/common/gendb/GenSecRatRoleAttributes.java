/*
 * Holds one role attribute record: company id, role id, attribute name and value, plus a row order
 * that no constructor sets. The four-argument constructor replaces null strings with the empty
 * string and passes the name through checkStringLength with a limit of 100. The setters apply at
 * most that length check. clone is Object's field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecRatRoleAttributes
   implements Cloneable
{

   public GenSecRatRoleAttributes()
   {
   }

   public GenSecRatRoleAttributes(int companyId, int roleId, String name, String attrValue)
   {
      m_companyId = companyId;
      m_roleId = roleId;
      // The null default runs before the length check, so a null name becomes the empty string
      // first.
      m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
      m_attrValue = StringUtils.checkString(attrValue, "");
   }

   public int getCompanyId()
   {
      return m_companyId;
   }

   public void setCompanyId(int companyId)
   {
      m_companyId = companyId;
   }

   public int getRoleId()
   {
      return m_roleId;
   }

   public void setRoleId(int roleId)
   {
      m_roleId = roleId;
   }

   public String getName()
   {
      return m_name;
   }

   public void setName(String name)
   {
      // Unlike the constructor, this applies no null default, only the 100 length check.
      m_name = StringUtils.checkStringLength(name, 100);
   }

   public String getAttrValue()
   {
      return m_attrValue;
   }

   public void setAttrValue(String attrValue)
   {
      m_attrValue = attrValue;
   }

   public int getRowOrder()
   {
      return m_rowOrder;
   }

   public void setRowOrder(int rowOrder)
   {
      m_rowOrder = rowOrder;
   }

   public String toString()
   {
      return (new StringBuffer()).append("<== object 'GenSecRatRoleAttributes'\n    m_companyId = '").append(m_companyId).append("'\n").append("    m_roleId = '").append(m_roleId).append("'\n").append("    m_name = '").append(m_name).append("'\n").append("    m_attrValue = '").append(m_attrValue).append("'\n").append("    m_rowOrder = '").append(m_rowOrder).append("'\n").append("==>\n").toString();
   }

   public Object clone()
      throws CloneNotSupportedException
   {
      return super.clone();
   }

   /**
    * Fields start at -1 or the empty string, so the no-argument constructor yields these values.
    */
   protected int m_companyId = -1;
   protected int m_roleId = -1;
   protected String m_name = "";
   protected String m_attrValue = "";
   protected int m_rowOrder = -1;
   /**
    * A shared zero-length array for calls that need this element type.
    */
   public static final GenSecRatRoleAttributes EMPTY_ARRAY[] = new GenSecRatRoleAttributes[0];

}
