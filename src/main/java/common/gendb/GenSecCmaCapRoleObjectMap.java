/*
 * Holds one row's five values, four ints and an object-type string, as a mutable, cloneable value
 * object. The no-arg constructor fills -1 for each int and "" for the type. Both the full
 * constructor and the setter run the type through a StringUtils length check with a limit of 100.
 * toString prints every field on its own line.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecCmaCapRoleObjectMap implements Cloneable {

  /**
   * Shared zero-length array, usable as a toArray prototype for typed results.
   */
  public static final GenSecCmaCapRoleObjectMap[] EMPTY_ARRAY = new GenSecCmaCapRoleObjectMap[0];
  protected int m_companyId;
  protected int m_roleId;
  protected int m_objectId;
  protected String m_objectType;
  protected int m_capId;

  public GenSecCmaCapRoleObjectMap () {
    m_companyId = -1;
    m_roleId = -1;
    m_objectId = -1;
    m_objectType = "";
    m_capId = -1;
  }

  public GenSecCmaCapRoleObjectMap(
      int companyId
    , int roleId
    , int objectId
    , String objectType
    , int capId  ) {
    m_companyId = companyId;
    m_roleId = roleId;
    m_objectId = objectId;
    // The type first goes through checkString with "" as its second argument, then through the
    // length check; setObjectType makes only the second call.
    m_objectType = StringUtils.checkStringLength(StringUtils.checkString(objectType, ""), 100);
    m_capId = capId;
  }

  public int getCompanyId() {
    return m_companyId;
  }

  public void setCompanyId(int companyId) {
    m_companyId = companyId;
  }

  public int getRoleId() {
    return m_roleId;
  }

  public void setRoleId(int roleId) {
    m_roleId = roleId;
  }

  public int getObjectId() {
    return m_objectId;
  }

  public void setObjectId(int objectId) {
    m_objectId = objectId;
  }

  public String getObjectType() {
    return m_objectType;
  }

  public void setObjectType(String objectType) {
    m_objectType = StringUtils.checkStringLength(objectType, 100);
  }

  public int getCapId() {
    return m_capId;
  }

  public void setCapId(int capId) {
    m_capId = capId;
  }

  public String toString() {
    return new StringBuffer()
        .append("<== object 'GenSecCmaCapRoleObjectMap'\n")
        .append("    m_companyId = '").append(m_companyId).append("'\n")
        .append("    m_roleId = '").append(m_roleId).append("'\n")
        .append("    m_objectId = '").append(m_objectId).append("'\n")
        .append("    m_objectType = '").append(m_objectType).append("'\n")
        .append("    m_capId = '").append(m_capId).append("'\n")
                
        .append("==>\n").toString();
  }
  
  /**
   * Object.clone copies the five fields, and both copies share the same String reference; a later
   * setObjectType on one copy replaces its reference only.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
