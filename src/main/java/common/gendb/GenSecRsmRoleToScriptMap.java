/*
 * Holds one role-to-script mapping row: company id, role id and a script name, with -1, -1 and ""
 * as defaults. The argument constructor and setter pass the name through StringUtils with a 500
 * limit, and clone gives a shallow copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecRsmRoleToScriptMap implements Cloneable {

  public static final GenSecRsmRoleToScriptMap[] EMPTY_ARRAY = new GenSecRsmRoleToScriptMap[0];

  protected int m_companyId = -1;
  protected int m_roleId = -1;
  protected String m_scriptName = "";


  public GenSecRsmRoleToScriptMap() {
  }
  
  
  public GenSecRsmRoleToScriptMap(int companyId,int roleId,String scriptName) {
      super();
        m_companyId = companyId;
        m_roleId = roleId;
        // Applies checkString with a "" fallback, then checkStringLength with 500.
        m_scriptName = StringUtils.checkStringLength(StringUtils.checkString(scriptName,""),500);
  }

  public int getCompanyId() {
      return this.m_companyId;
  }

  public void setCompanyId(int companyId) {
      this.m_companyId = companyId;
  }

  public int getRoleId() {
      return this.m_roleId;
  }

  public void setRoleId(int roleId) {
      this.m_roleId = roleId;
  }

  public String getScriptName() {
      return this.m_scriptName;
  }

  public void setScriptName(String scriptName) {
      // Unlike the constructor, applies only checkStringLength, without the checkString step.
      this.m_scriptName = StringUtils.checkStringLength(scriptName,500);
  }
  public String toString() {
  return new StringBuffer()
    .append("<== object 'GenSecRsmRoleToScriptMap'")
    .append("\n    ")
    .append("m_companyId")
    .append(" = '")
    .append(m_companyId)
    .append("'\n")
    .append("    ")
    .append("m_roleId")
    .append(" = '")
    .append(m_roleId)
    .append("'\n")
    .append("    ")
    .append("m_scriptName")
    .append(" = '")
    .append(m_scriptName)
    .append("'\n")
    .append("==>\n")
    .toString();
  }

  public Object clone() throws CloneNotSupportedException {
    // Object.clone copies fields directly; the fields are two ints and a String.
    return super.clone();
  }



}
