/*
 * Holds the values of one row as a mutable bean: ints start at -1, the strings at "" and the date
 * at null. The twelve-argument constructor sets every field except m_rowOrder, which only
 * setRowOrder changes. toString lists every field with its value in quotes, and clone copies the
 * object shallowly.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenCtgTmtTestMultiRow implements Cloneable {
  //
  // data
  //

  protected int m_companyId = -1;
  protected int m_catalogId = -1;
  protected int m_itemId = -1;
  protected int m_nodeId = -1;
  // limited to 100 characters
  protected String m_type = "";
  protected double m_valueNumeric = -1;
  protected String m_valueString = "";
  protected Date m_valueDate = null;
  protected int m_versionId = -1;
  protected int m_nextVersionId = -1;
  protected int m_order = -1;
  protected int m_parentOrder = -1;
  /**
   * Not a constructor argument, so it stays -1 until setRowOrder is called.
   */
  protected int m_rowOrder = -1;

  // empty array
  public static final GenCtgTmtTestMultiRow[] EMPTY_ARRAY = new GenCtgTmtTestMultiRow[0];

  //
  // constructors
  //
  public GenCtgTmtTestMultiRow() {
  }

  public GenCtgTmtTestMultiRow(int companyId,
      int catalogId,
      int itemId,
      int nodeId,
      String type,
      double valueNumeric,
      String valueString,
      Date valueDate,
      int versionId,
      int nextVersionId,
      int order,
      int parentOrder) {
    // store data in instance variables
    m_companyId = companyId;
    m_catalogId = catalogId;
    m_itemId = itemId;
    m_nodeId = nodeId;
    // type goes through checkString with "" as the fallback and then through checkStringLength
    // with 100, the same limit given for the field; valueString gets only checkString.
    m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
    m_valueNumeric = valueNumeric;
    m_valueString = StringUtils.checkString(valueString, "");
    m_valueDate = valueDate;
    m_versionId = versionId;
    m_nextVersionId = nextVersionId;
    m_order = order;
    m_parentOrder = parentOrder;
  }

  //
  // getters
  //
  public int getCompanyId() {
    return m_companyId;
  }
  public int getCatalogId() {
    return m_catalogId;
  }
  public int getItemId() {
    return m_itemId;
  }
  public int getNodeId() {
    return m_nodeId;
  }
  public String getType() {
    return m_type;
  }
  public double getValueNumeric() {
    return m_valueNumeric;
  }
  public String getValueString() {
    return m_valueString;
  }
  public Date getValueDate() {
    return m_valueDate;
  }
  public int getVersionId() {
    return m_versionId;
  }
  public int getNextVersionId() {
    return m_nextVersionId;
  }
  public int getOrder() {
    return m_order;
  }
  public int getParentOrder() {
    return m_parentOrder;
  }
  public int getRowOrder() {
    return m_rowOrder;
  }

  //
  // setters
  //
  public void setCompanyId(int companyId) {
    m_companyId = companyId;
  }
  public void setCatalogId(int catalogId) {
    m_catalogId = catalogId;
  }
  public void setItemId(int itemId) {
    m_itemId = itemId;
  }
  public void setNodeId(int nodeId) {
    m_nodeId = nodeId;
  }
  public void setType(String type) {
    // Unlike the constructor, this applies only the length check and no checkString fallback.
    m_type = StringUtils.checkStringLength(type, 100);
  }
  public void setValueNumeric(double valueNumeric) {
    m_valueNumeric = valueNumeric;
  }
  public void setValueString(String valueString) {
    // No checkString or length check here, so the value is stored exactly as passed, which the
    // constructor would not do.
    m_valueString = valueString;
  }
  public void setValueDate(Date valueDate) {
    m_valueDate = valueDate;
  }
  public void setVersionId(int versionId) {
    m_versionId = versionId;
  }
  public void setNextVersionId(int nextVersionId) {
    m_nextVersionId = nextVersionId;
  }
  public void setOrder(int order) {
    m_order = order;
  }
  public void setParentOrder(int parentOrder) {
    m_parentOrder = parentOrder;
  }
  public void setRowOrder(int rowOrder) {
    m_rowOrder = rowOrder;
  }

  //
  // data methods
  //
  public String toString() {
    // Prints every field, m_rowOrder included, one per line with the value in quotes; a null
    // m_valueDate prints as null.
    return (
      new StringBuffer().append("<== object 'GenCtgTmtTestMultiRow'\n")
        .append("    m_companyId = '")
        .append(m_companyId)
        .append("'\n")
        .append("    m_catalogId = '")
        .append(m_catalogId)
        .append("'\n")
        .append("    m_itemId = '")
        .append(m_itemId)
        .append("'\n")
        .append("    m_nodeId = '")
        .append(m_nodeId)
        .append("'\n")
        .append("    m_type = '")
        .append(m_type)
        .append("'\n")
        .append("    m_valueNumeric = '")
        .append(m_valueNumeric)
        .append("'\n")
        .append("    m_valueString = '")
        .append(m_valueString)
        .append("'\n")
        .append("    m_valueDate = '")
        .append(m_valueDate)
        .append("'\n")
        .append("    m_versionId = '")
        .append(m_versionId)
        .append("'\n")
        .append("    m_nextVersionId = '")
        .append(m_nextVersionId)
        .append("'\n")
        .append("    m_order = '")
        .append(m_order)
        .append("'\n")
        .append("    m_parentOrder = '")
        .append(m_parentOrder)
        .append("'\n")
        .append("    m_rowOrder = '")
        .append(m_rowOrder)
        .append("'\n")
        .append("==>\n")
        .toString()
    );
  }

  // cloneable
  public Object clone() throws CloneNotSupportedException {
    // Object.clone copies the fields one by one, so the clone shares the same Date instance as
    // m_valueDate; changing that Date in place affects both objects.
    return (super.clone());
  }
}
