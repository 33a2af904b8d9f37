/*
 * Holds one row's values: company id, id, name, container id and type, description, running log
 * and table name. The full constructor passes each string through StringUtils.checkString with an
 * empty default and then checkStringLength with a per-field limit. The setters apply only the
 * length limit. toString gives a multi-line dump of every field, and clone makes a field-by-field
 * copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgUdlUserDefinedLogs implements Cloneable{
    /**
     * Shared zero-length array, usable as the type argument to toArray when building typed result
     * arrays.
     */
    public static final GenCtgUdlUserDefinedLogs[] EMPTY_ARRAY = new GenCtgUdlUserDefinedLogs[0];
    /**
     * The no-arg constructor leaves these defaults: -1 for the ints and "" for the strings.
     */
    protected int m_companyId=-1;
    protected int m_id=-1;
    protected String m_name="";
    protected int m_containerId=-1;
    protected String m_containerType="";
    protected String m_description="";
    protected String m_runningLog="";
    protected String m_tableName="";
    
    // Constructor
    public GenCtgUdlUserDefinedLogs()
    {
    }
    
    public GenCtgUdlUserDefinedLogs(int companyId, int id, String name, int containerId, String containerType, String description, String runningLog, String tableName)
    {
        this.m_companyId = companyId;
        this.m_id = id;
        // The limits are 3000 for name and description, 128 for container type and table name, and
        // 1 for the running log.
        this.m_name = StringUtils.checkStringLength(StringUtils.checkString(name,""), 3000);
        this.m_containerId = containerId;
        this.m_containerType = StringUtils.checkStringLength(StringUtils.checkString(containerType,""), 128);
        this.m_description = StringUtils.checkStringLength(StringUtils.checkString(description,""), 3000);
        this.m_runningLog = StringUtils.checkStringLength(StringUtils.checkString(runningLog,""), 1);
        this.m_tableName = StringUtils.checkStringLength(StringUtils.checkString(tableName,""), 128);
    }                                                                                                                                                                                 

    // Setters/Getters
    public int getCompanyId()
    {
        return(m_companyId);
    }
    
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }
    
    public int getId()
    {
        return(m_id);
    }
    
    public void setId(int id)
    {
        m_id = id;
    }
    
    public String getName()
    {
        return(m_name);
    }
    
    public void setName(String name)
    {
        // Unlike the constructor, the setters skip checkString, so whatever checkStringLength
        // makes of a null argument is stored.
        m_name = StringUtils.checkStringLength(name, 3000);
    }
    
    public int getContainerId()
    {
        return(m_containerId);
    }
    
    public void setContainerId(int containerId)
    {
        m_containerId = containerId;
    }
    
    public String getContainerType()
    {
        return(m_containerType);
    }
    
    public void setContainerType(String containerType)
    {
        m_containerType = StringUtils.checkStringLength(containerType, 128);
    }
    
    public String getDescription()
    {
        return(m_description);
    }
    
    public void setDescription(String description)
    {
        m_description = StringUtils.checkStringLength(description, 3000);
    }
    
    public String getRunningLog()
    {
        return(m_runningLog);
    }
    
    public void setRunningLog(String runningLog)
    {
        // Keeps the same 1-character limit as the constructor.
        m_runningLog = StringUtils.checkStringLength(runningLog, 1);
    }
    
    public String getTableName()
    {
        return(m_tableName);
    }
    
    public void setTableName(String tableName)
    {
        m_tableName = StringUtils.checkStringLength(tableName, 128);
    }
    
    public String toString()
    {
        // Wraps each value in single quotes on its own line, and long name and description text
        // appears in full.
        return new StringBuffer()
        .append("<== object 'GenCtgUdlUserDefinedLogs'\n")
        .append("    m_companyId = '").append(m_companyId).append("'\n")
        .append("    m_id = '").append(m_id).append("'\n")
        .append("    m_name = '").append(m_name).append("'\n")
        .append("    m_containerId = '").append(m_containerId).append("'\n")
        .append("    m_containerType = '").append(m_containerType).append("'\n")
        .append("    m_description = '").append(m_description).append("'\n")
        .append("    m_runningLog = '").append(m_runningLog).append("'\n")
        .append("    m_tableName = '").append(m_tableName).append("'\n")
        .append("==>\n")
        .toString();
    }
    
    /**
     * Object.clone copies the fields one by one. Because the fields are ints and Strings, later
     * setter calls on either object do not affect the other. Implementing Cloneable keeps
     * super.clone from throwing.
     */
    public Object clone() throws CloneNotSupportedException
    {
       return super.clone();
    }
    
}
