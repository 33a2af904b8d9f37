package common.gendb;

import common.util.StringUtils;

import java.util.Date;

// **********************************************************************************************************************
// Object of this class represents generated database object, covering one table,
// where Java represents just a data container for data
// retrieved from db table
// structure - fields
// ***********************************************************************************************************************
public class GenCntEtaEntryAttributes implements Cloneable
   {

  // **********************************************************************************************************************
  // Empty array definition
  // **********************************************************************************************************************

     public static final GenCntEtaEntryAttributes[] EMPTY_ARRAY = new GenCntEtaEntryAttributes[0];

  // **********************************************************************************************************************
  // attribute definitions - according to the table description from db (more or less same data standard)
  // **********************************************************************************************************************

     protected int m_companyId = -1;
     /**
      * Integer ids default to -1 until a value is assigned.
      */
     protected int m_containerId = -1;
     protected int m_entryId = -1;
     protected int m_nodeId = -1;
     /**
      * Double.MIN_VALUE is the smallest positive double, not a negative number. An unset numeric
      * value is therefore just above zero.
      */
     protected double m_valueNumeric = Double.MIN_VALUE;
     /**
      * The string fields start as "" rather than null.
      */
     protected String m_valueString = "";
     protected String m_valueStringSearch = "";
     /**
      * The date fields start as null and have no substitute default.
      */
     protected Date m_valueDate = null;
     protected int m_versionId = -1;
     protected int m_nextVersionId = -1;
     protected int m_order = -1;
     protected int m_parentOrder = -1;
     protected int m_rowOrder = -1;
     protected int m_modUserId = -1;
     protected Date m_modDate = null;

  // **********************************************************************************************************************
  // Constructors
  // **********************************************************************************************************************

  /**
   * Constructor allowing to instantiate the object with specific state.
   *
   * @param companyId     The value for property 'companyId'
   * @param containerId   The value for property 'containerId'
   * @param entryId       The value for property 'entryId'
   * @param nodeId        The value for property 'nodeId'
   * @param valueNumeric  The value for property 'valueNumeric'
   * @param valueString   The value for property 'valueString'      
   * @param valueDate     The value for property 'valueDate'
   * @param versionId     The value for property 'versionId'
   * @param nextVersionId The value for property 'nextVersionId'
   * @param order         The value for property 'order'
   * @param parentOrder   The value for property 'parentOrder'
   */
     public GenCntEtaEntryAttributes(int companyId,
                                     int containerId,
                                     int entryId,
                                     int nodeId,
                                     double valueNumeric,
                                     String valueString,
                                     Date valueDate,
                                     int versionId,
                                     int nextVersionId,
                                     int order,
                                     int parentOrder)
      {
        // The full-state constructor does not set valueStringSearch, rowOrder, modUserId or
        // modDate, so those keep their field defaults ("", -1, -1 and null).
        m_companyId = companyId;
        m_containerId = containerId;
        m_entryId = entryId;
        m_nodeId = nodeId;
        m_valueNumeric = valueNumeric;
        // A null valueString is passed through checkString with "" as its fallback, whereas
        // setValueString stores its argument unchanged.
        m_valueString = StringUtils.checkString(valueString, "");
        m_valueDate = valueDate;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
        m_order = order;
        m_parentOrder = parentOrder;
      }

     /**
     * Default constructor.
     */        
     public GenCntEtaEntryAttributes()
      {
      }

  // **********************************************************************************************************************
  // Getters and setters for attributes
  // **********************************************************************************************************************

  /**
   * Returns value of the <code>companyId</code> property.
   *
   * @return the value of the <code>companyId</code> property
   */
     public int getCompanyId()
      { return m_companyId; }

  /**
   * Sets the value of the <code>companyId</code> property.
   *
   * @param companyId the new value of the <code>companyId</code> property
   */
     public void setCompanyId(int companyId)
      { m_companyId = companyId; }

  /**
   * Returns value of the <code>containerId</code> property.
   *
   * @return the value of the <code>containerId</code> property
   */
     public int getContainerId()
      { return m_containerId; }

  /**
   * Sets the value of the <code>containerId</code> property.
   *
   * @param containerId the new value of the <code>containerId</code> property
   */
     public void setContainerId(int containerId)
      { m_containerId = containerId; }

  /**
   * Returns value of the <code>entryId</code> property.
   *
   * @return the value of the <code>entryId</code> property
   */
     public int getEntryId()
      { return m_entryId; }

  /**
   * Sets the value of the <code>entryId</code> property.
   *
   * @param entryId the new value of the <code>entryId</code> property
   */
     public void setEntryId(int entryId)
      { m_entryId = entryId; }

  /**
   * Returns value of the <code>nodeId</code> property.
   *
   * @return the value of the <code>nodeId</code> property
   */
     public int getNodeId()
      { return m_nodeId; }

  /**
   * Sets the value of the <code>nodeId</code> property.
   *
   * @param nodeId the new value of the <code>nodeId</code> property
   */
     public void setNodeId(int nodeId)
      { m_nodeId = nodeId; }

  /**
   * Returns value of the <code>valueNumeric</code> property.
   *
   * @return the value of the <code>valueNumeric</code> property
   */
     public double getValueNumeric()
      { return m_valueNumeric; }

  /**
   * Sets the value of the <code>valueNumeric</code> property.
   *
   * @param valueNumeric the new value of the <code>valueNumeric</code> property
   */
     public void setValueNumeric(double valueNumeric)
      { m_valueNumeric = valueNumeric; }

  /**
   * Returns value of the <code>valueString</code> property.
   *
   * @return the value of the <code>valueString</code> property
   */
     public String getValueString()
      { return m_valueString; }

  /**
   * Sets the value of the <code>valueString</code> property.
   *
   * @param valueString the new value of the <code>valueString</code> property
   */
     public void setValueString(String valueString)
      { m_valueString = valueString; }

     /**
      * Starts as "" unless setValueStringSearch has been called. The constructor never sets it.
      */
     public String getValueStringSearch()
      { return m_valueStringSearch; }

     // stored value is limited to 750 characters
     public void setValueStringSearch(String valueStringSearch)
      { m_valueStringSearch = StringUtils.checkStringLength(valueStringSearch, 750); }

  /**
   * Returns value of the <code>valueDate</code> property.
   *
   * @return the value of the <code>valueDate</code> property
   */
     public Date getValueDate()
      { return m_valueDate; }

  /**
   * Sets the value of the <code>valueDate</code> property.
   *
   * @param valueDate the new value of the <code>valueDate</code> property
   */
     public void setValueDate(Date valueDate)
      { m_valueDate = valueDate; }

  /**
   * Returns value of the <code>versionId</code> property.
   *
   * @return the value of the <code>versionId</code> property
   */
     public int getVersionId()
      { return m_versionId; }

  /**
   * Sets the value of the <code>versionId</code> property.
   *
   * @param versionId the new value of the <code>versionId</code> property
   */
     public void setVersionId(int versionId)
      { m_versionId = versionId; }

  /**
   * Returns value of the <code>nextVersionId</code> property.
   *
   * @return the value of the <code>nextVersionId</code> property
   */
     public int getNextVersionId()
      { return m_nextVersionId; }

  /**
   * Sets the value of the <code>nextVersionId</code> property.
   *
   * @param nextVersionId the new value of the <code>nextVersionId</code> property
   */
     public void setNextVersionId(int nextVersionId)
      { m_nextVersionId = nextVersionId; }

  /**
   * Returns value of the <code>order</code> property.
   *
   * @return the value of the <code>order</code> property
   */
     public int getOrder()
      { return m_order; }

  /**
   * Sets the value of the <code>order</code> property.
   *
   * @param order the new value of the <code>order</code> property
   */
     public void setOrder(int order)
      { m_order = order; }

  /**
   * Returns value of the <code>parentOrder</code> property.
   *
   * @return the value of the <code>parentOrder</code> property
   */
     public int getParentOrder()
      { return m_parentOrder; }

  /**
   * Sets the value of the <code>parentOrder</code> property.
   *
   * @param parentOrder the new value of the <code>parentOrder</code> property
   */
     public void setParentOrder(int parentOrder)
      { m_parentOrder = parentOrder; }

  /**
   * Returns value of the <code>rowOrder</code> property.
   *
   * @return the value of the <code>rowOrder</code> property
   */   
     public int getRowOrder()
      { return m_rowOrder; }

  /**
   * Sets the value of the <code>rowOrder</code> property.
   *
   * @param rowOrder the new value of the <code>rowOrder</code> property
   */     
     public void setRowOrder(int rowOrder)
      { m_rowOrder = rowOrder; }

  /**
   * Returns value of the <code>modUserId</code> property.
   *
   * @return the value of the <code>modUserId</code> property
   */
     public int getModUserId()
      { return m_modUserId; }

  /**
   * Sets the value of the <code>modUserId</code> property.
   *
   * @param modUserId the new value of the <code>modUserId</code> property
   */
     public void setModUserId(int modUserId)
      { m_modUserId = modUserId; }

  /**
   * Returns value of the <code>modDate</code> property.
   *
   * @return the value of the <code>modDate</code> property
   */
     public Date getModDate()
      { return m_modDate; }

  /**
   * Sets the value of the <code>modDate</code> property.
   *
   * @param modDate the new value of the <code>modDate</code> property
   */
     public void setModDate(Date modDate)
      { m_modDate = modDate; }

  /**
   * Returns a string representation of the object.
   *
   * @return a string representation of the object.
   */
     public String toString()
      {
        // Lists every field, including the ones the constructor leaves at their defaults. Each
        // value is quoted so empty strings stay visible.
        return new StringBuffer().append("<== object 'GenCntEtaEntryAttributes'\n")
        .append("    m_companyId = '").append(m_companyId).append("'").append("\n")
        .append("    m_containerId = '").append(m_containerId).append("'").append("\n")
        .append("    m_entryId = '").append(m_entryId).append("'").append("\n")
        .append("    m_nodeId = '").append(m_nodeId).append("'").append("\n")
        .append("    m_valueNumeric = '").append(m_valueNumeric).append("'").append("\n")
        .append("    m_valueString = '").append(m_valueString).append("'").append("\n")
        .append("    m_valueStringSearch = '").append(m_valueStringSearch).append("'").append("\n")
        .append("    m_valueDate = '").append(m_valueDate).append("'").append("\n")
        .append("    m_versionId = '").append(m_versionId).append("'").append("\n")
        .append("    m_nextVersionId = '").append(m_nextVersionId).append("'").append("\n")
        .append("    m_order = '").append(m_order).append("'").append("\n")
        .append("    m_parentOrder = '").append(m_parentOrder).append("'").append("\n")
        .append("    m_rowOrder = '").append(m_rowOrder).append("'").append("\n")
        .append("    m_modUserId = '").append(m_modUserId).append("'").append("\n")
        .append("    m_modDate = '").append(m_modDate).append("'").append("\n")
        .append("==>\n")
        .toString();
      }

  /**
   * Returns copy of this object.
   *
   * @return a copy of this object.
   * @throws CloneNotSupportedException if the object cannot be cloned
   * @see java.lang.Cloneable
   */
     public Object clone() throws CloneNotSupportedException
      { return super.clone(); }

  }
