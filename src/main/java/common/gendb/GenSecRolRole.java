/*
 * A plain role record holding company id, role id, name and description, with -1 and empty-string
 * defaults. The constructor passes each string through StringUtils.checkString with an empty
 * default and then limits it to 100 or 200 characters with checkStringLength; the setters apply
 * only the length limit.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Role POJO.
 */
public class GenSecRolRole implements Cloneable
{
    /**
     * Shared zero-length array, for example as a typed argument to toArray.
     */
    public final static GenSecRolRole[]	EMPTY_ARRAY = new GenSecRolRole[0];
    
        
    protected int m_companyId = -1;
    protected int m_roleId = -1;
    protected String m_roleName = "";
    protected String m_roleDesc = "";
    
    /**
     * Default constructor.
     */
    public GenSecRolRole()
    {
    }
        
    public GenSecRolRole(int companyId, int roleId, String roleName, String roleDesc)
    {
        m_companyId = companyId;
        m_roleId = roleId;
        m_roleName = StringUtils.checkStringLength(StringUtils.checkString(roleName, ""), 100);
        m_roleDesc = StringUtils.checkStringLength(StringUtils.checkString(roleDesc, ""), 200);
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
    
    public String getRoleName()
    {
        return m_roleName;
    }
    public void setRoleName(String roleName)
    {
        m_roleName = StringUtils.checkStringLength(roleName, 100);
    }
    
    public String getRoleDesc()
    {
        return m_roleDesc;
    }
    public void setRoleDesc(String roleDesc)
    {
        m_roleDesc = StringUtils.checkStringLength(roleDesc, 200);
    }
    
    public String toString()
    {
        return "<== object 'GenSecRolRole'\n"
        + "    m_companyId = '" + m_companyId + "'\n"
        + "    m_roleId = '" + m_roleId + "'\n"
        + "    m_roleName = '" + m_roleName + "'\n"
        + "    m_roleDesc = '" + m_roleDesc + "'\n"
        + "==>\n";
    }

    /**
     * Object.clone copies the fields shallowly. Here they are ints and Strings, which are
     * immutable, so the copy can be changed without affecting the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
