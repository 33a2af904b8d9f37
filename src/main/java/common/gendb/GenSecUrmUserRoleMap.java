/*
 * Holds one user-to-role assignment: company id, user id and role id (each defaulting to -1) plus
 * a request flag defaulting to "". The constructor runs the flag through checkString with an empty
 * fallback and then a one-character checkStringLength. The setter applies only the length check.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecUrmUserRoleMap implements Cloneable {
    public static final GenSecUrmUserRoleMap[] EMPTY_ARRAY = new GenSecUrmUserRoleMap[0];
    protected int m_companyId = -1;
    protected int m_userId = -1;
    protected int m_roleId = -1;
    protected String m_roleRequestFlag = "";

    public GenSecUrmUserRoleMap() {
    }

    public GenSecUrmUserRoleMap(int companyId, int userId, int roleId, String roleRequestFlag) {
        this.m_companyId = companyId;
        this.m_userId = userId;
        this.m_roleId = roleId;
        // The one-character limit keeps the flag to a single code.
        this.m_roleRequestFlag = StringUtils.checkStringLength(StringUtils.checkString(roleRequestFlag, ""), 1);
    }

    public int getCompanyId() {
        return this.m_companyId;
    }

    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }

    public int getUserId() {
        return this.m_userId;
    }

    public void setUserId(int userId) {
        this.m_userId = userId;
    }

    public int getRoleId() {
        return this.m_roleId;
    }

    public void setRoleId(int roleId) {
        this.m_roleId = roleId;
    }

    public String getRoleRequestFlag() {
        return this.m_roleRequestFlag;
    }

    public void setRoleRequestFlag(String roleRequestFlag) {
        // No checkString step here, unlike the constructor.
        this.m_roleRequestFlag = StringUtils.checkStringLength(roleRequestFlag, 1);
    }

    public String toString() {
        return (new StringBuffer()).append("<== object \'GenSecUrmUserRoleMap\'\n    m_companyId = \'").append(this.m_companyId).append("\'\n").append("    m_userId = \'").append(this.m_userId).append("\'\n").append("    m_roleId = \'").append(this.m_roleId).append("\'\n").append("    m_roleRequestFlag = \'").append(this.m_roleRequestFlag).append("\'\n").append("==>\n").toString();
    }

    public Object clone() throws CloneNotSupportedException {
        // A shallow field copy, which is enough because all fields are ints or a String.
        return super.clone();
    }
}
