/*
 * Holds one category attribute record as plain mutable fields with getters and setters. Until set,
 * each field keeps its starting value of -1, "", null or Double.MIN_VALUE. The eleven-argument
 * constructor fills most fields; the search string, row order, modifying user and modification
 * date can only be set afterwards through their setters. toString prints every field, and clone
 * gives a shallow copy.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenCtgCabCategoryAttributes
    implements Cloneable {
    
    /**
     * A zero-length array has no elements to change, so this one instance can be shared by every
     * caller that needs an empty array of this type.
     */
    public static final GenCtgCabCategoryAttributes[] EMPTY_ARRAY = new GenCtgCabCategoryAttributes[0];
    
       protected int m_companyId = -1;
      public    int getCompanyId() {
              return m_companyId;
      }
      public    void setCompanyId(int companyId) {
              m_companyId = companyId;
      }
   
       protected int m_catTreeId = -1;
      public    int getCatTreeId() {
              return m_catTreeId;
      }
      public    void setCatTreeId(int catTreeId) {
              m_catTreeId = catTreeId;
      }
   
       protected int m_categoryId = -1;
      public    int getCategoryId() {
              return m_categoryId;
      }
      public    void setCategoryId(int categoryId) {
              m_categoryId = categoryId;
      }
   
       protected int m_nodeId = -1;
      public    int getNodeId() {
              return m_nodeId;
      }
      public    void setNodeId(int nodeId) {
              m_nodeId = nodeId;
      }
   
       /**
        * Double.MIN_VALUE is the smallest positive double, not the most negative one, so an unset
        * value reads as a tiny positive number rather than -1 like the int fields.
        */
       protected double m_valueNumeric = Double.MIN_VALUE;
      public    double getValueNumeric() {
              return m_valueNumeric;
      }
      public    void setValueNumeric(double valueNumeric) {
              m_valueNumeric = valueNumeric;
      }
   
       protected String m_valueString = "";
      public    String getValueString() {
              return m_valueString;
      }
      /**
       * Stores the argument as given, null included, whereas the constructor passes valueString
       * through StringUtils.checkString.
       */
      public    void setValueString(String valueString) {
                      m_valueString = valueString;
      }
   
       protected String m_valueStringSearch = "";
      public    String getValueStringSearch() {
              return m_valueStringSearch;
      }
      public    void setValueStringSearch(String valueStringSearch) {
                      // Passed through StringUtils.checkStringLength with 750 before it is stored,
                      // which setValueString does not do.
                      m_valueStringSearch = StringUtils.checkStringLength(valueStringSearch, 750);
      }
   
       protected Date m_valueDate = null;
      public    Date getValueDate() {
              return m_valueDate;
      }
      public    void setValueDate(Date valueDate) {
              m_valueDate = valueDate;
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
   
       protected int m_order = -1;
      public    int getOrder() {
              return m_order;
      }
      public    void setOrder(int order) {
              m_order = order;
      }
   
       protected int m_parentOrder = -1;
      public    int getParentOrder() {
              return m_parentOrder;
      }
      public    void setParentOrder(int parentOrder) {
              m_parentOrder = parentOrder;
      }
   
       protected int m_rowOrder = -1;
      public    int getRowOrder() {
              return m_rowOrder;
      }
      public    void setRowOrder(int rowOrder) {
              m_rowOrder = rowOrder;
      }
      
       protected int m_modUserId = -1;
      public    int getModUserId() {
              return m_modUserId;
      }
      public    void setModUserId(int modUserId) {
              m_modUserId = modUserId;
      }
   
       protected Date m_modDate = null;
      public    Date getModDate() {
              return m_modDate;
      }
      public    void setModDate(Date modDate) {
              m_modDate = modDate;
      }
   
    
    public GenCtgCabCategoryAttributes() {
    }
    
    /**
     * Takes valueString through StringUtils.checkString with "" as its second argument.
     * valueStringSearch, rowOrder, modUserId and modDate are not parameters, so they keep their
     * defaults of "", -1, -1 and null.
     */
    public GenCtgCabCategoryAttributes(int companyId,int catTreeId,int categoryId,int nodeId,double valueNumeric,String valueString,Date valueDate,int versionId,int nextVersionId,int order,int parentOrder) {
                        this.m_companyId = companyId;
                    this.m_catTreeId = catTreeId;
                    this.m_categoryId = categoryId;
                    this.m_nodeId = nodeId;
                    this.m_valueNumeric = valueNumeric;
                        this.m_valueString = StringUtils.checkString(valueString, "");
                                    this.m_valueDate = valueDate;
                    this.m_versionId = versionId;
                    this.m_nextVersionId = nextVersionId;
                    this.m_order = order;
                    this.m_parentOrder = parentOrder;
                }

        public String toString() {
        return new StringBuffer()
            .append("<== object 'GenCtgCabCategoryAttributes'" +
            "\n    m_companyId = '" + m_companyId + "'\n" +
            "    m_catTreeId = '" + m_catTreeId + "'\n" +
            "    m_categoryId = '" + m_categoryId + "'\n" +
            "    m_nodeId = '" + m_nodeId + "'\n" +
            "    m_valueNumeric = '" + m_valueNumeric + "'\n" +
            "    m_valueString = '" + m_valueString + "'\n" +
            "    m_valueStringSearch = '" + m_valueStringSearch + "'\n" +
            "    m_valueDate = '" + m_valueDate + "'\n" +
            "    m_versionId = '" + m_versionId + "'\n" +
            "    m_nextVersionId = '" + m_nextVersionId + "'\n" +
            "    m_order = '" + m_order + "'\n" +
            "    m_parentOrder = '" + m_parentOrder + "'\n" +
            "    m_rowOrder = '" + m_rowOrder + "'\n" +
            "    m_modUserId = '" + m_modUserId + "'\n" +
            "    m_modDate = '" + m_modDate + "'\n" +
           "==>\n").toString();
    }
    
    /**
     * Object.clone copies fields one by one, so the copy shares the same Date objects for
     * valueDate and modDate. Mutating either Date through one object shows in the other, while
     * replacing it through a setter does not.
     */
    public Object clone() 
        throws CloneNotSupportedException {
        return super.clone();
    }
}
