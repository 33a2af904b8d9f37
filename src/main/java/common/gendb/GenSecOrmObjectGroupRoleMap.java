/*
 * Holds the values that link a company, an object group and a role, together with an access string
 * and an access order. The int fields start at -1 and the access string starts empty, and plain
 * getters and setters read and write them. The full constructor and setAccess pass the access text
 * through StringUtils checks with a 4000 limit. toString prints each field on its own line, and
 * clone returns a field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecOrmObjectGroupRoleMap implements Cloneable {

    public static final GenSecOrmObjectGroupRoleMap[] EMPTY_ARRAY = new GenSecOrmObjectGroupRoleMap[0];

    /**
     * -1 marks an id or order that has not been set, and the no-argument constructor keeps these
     * values.
     */
    protected int m_companyId = -1;
    protected int m_objectGroupId = -1;
    protected int m_roleId = -1;
    protected String m_access = "";
    protected int m_accessOrder = -1;

    public GenSecOrmObjectGroupRoleMap() {
        super();
    }

    public GenSecOrmObjectGroupRoleMap(int companyId, int objectGroupId, int roleId, String access, int accessOrder) {
        m_companyId = companyId;
        m_objectGroupId = objectGroupId;
        m_roleId = roleId;
        // access first goes through checkString with an empty-string fallback argument, then
        // through checkStringLength with a limit of 4000.
        m_access = StringUtils.checkStringLength(StringUtils.checkString(access, ""),4000);
        m_accessOrder = accessOrder;
    }

    public int getCompanyId() {
        return m_companyId;
    }
        
    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }

    public int getObjectGroupId() {
        return m_objectGroupId;
    }
        
    public void setObjectGroupId(int objectGroupId) {
        this.m_objectGroupId = objectGroupId;
    }

    public int getRoleId() {
        return m_roleId;
    }
        
    public void setRoleId(int roleId) {
        this.m_roleId = roleId;
    }

    public String getAccess() {
        return m_access;
    }
        
    public void setAccess(String access) {
        // Unlike the constructor, this applies only checkStringLength, without the checkString
        // step.
        this.m_access = StringUtils.checkStringLength(access,4000);
    }

    public int getAccessOrder() {
        return m_accessOrder;
    }
        
    public void setAccessOrder(int accessOrder) {
        this.m_accessOrder = accessOrder;
    }

    public String toString() {
        return new StringBuffer()
                .append("<== object 'GenSecOrmObjectGroupRoleMap'\n")
                .append("    m_companyId = '").append(m_companyId).append("'\n")
                .append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n")
                .append("    m_roleId = '").append(m_roleId).append("'\n")
                .append("    m_access = '").append(m_access).append("'\n")
                .append("    m_accessOrder = '").append(m_accessOrder).append("'\n")
                .append("==>\n")
                .toString();
    }

    /**
     * Object.clone copies each field. The access String is shared between the copies, and Java
     * Strings cannot be changed.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
