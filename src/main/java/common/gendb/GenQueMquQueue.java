/*
 * Value object for one queue row: a queue id, a company id and four strings. The full constructor
 * turns null strings into "" and then applies a length check, while the setters apply only the
 * length check. toString lists every field, and clone returns a shallow field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Row value for the queue table.
 */
public class GenQueMquQueue implements Cloneable
{
    /**
     * Shared zero-length array, usable as the toArray type argument.
     */
    public final static GenQueMquQueue[] EMPTY_ARRAY = new GenQueMquQueue[0];
    

    /**
     * The no-argument constructor keeps these defaults: -1 for both ids and "" for each string.
     */
    protected int m_queueId = -1; 
    protected int m_cmpId = -1;
    protected String m_name = ""; 
    protected String m_desc = ""; 
    protected String m_protocol = ""; 
    protected String m_syncScriptPath = ""; 
    

    public GenQueMquQueue()
    {
    }

    
    public GenQueMquQueue ( int QueueId, int CMPId, String Name, String Desc, String Protocol, String SyncScriptPath )
    { 
        m_queueId = QueueId;
        m_cmpId = CMPId;
        // The length limits are 100 for name, 2000 for desc, 50 for protocol and 2000 for the sync
        // script path; the setters use the same limits.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(Name, ""), 100 );
        m_desc = StringUtils.checkStringLength(StringUtils.checkString(Desc,   ""), 2000 );
        m_protocol = StringUtils.checkStringLength(StringUtils.checkString(Protocol,   ""), 50 );
        m_syncScriptPath = StringUtils.checkStringLength(StringUtils.checkString(SyncScriptPath,   ""), 2000 );
    }  
    

    public int getQueueId() { return m_queueId; }
    public void setQueueId(int queueid) { m_queueId = queueid; }
    

    public int getCmpId() { return m_cmpId; }
    public void setCmpId(int cmpid) { m_cmpId = cmpid; }
    

    public String getName() { return m_name; }
    /**
     * Unlike the constructor, this setter does not apply checkString, so null is not replaced with
     * "" at this step.
     */
    public void setName(String name) { m_name = StringUtils.checkStringLength(name, 100); }
    

    public String getDesc() { return m_desc; }
    public void setDesc(String desc) { m_desc = StringUtils.checkStringLength(desc, 2000); }
    

    public String getProtocol() { return m_protocol; }
    public void setProtocol(String protocol) { m_protocol = StringUtils.checkStringLength(protocol, 50); }
    

    public String getSyncScriptPath() { return m_syncScriptPath; }
    public void setSyncScriptPath(String syncScriptPath) { m_syncScriptPath = StringUtils.checkStringLength(syncScriptPath, 2000); }
    
    
    public String toString()
    {
        return ( new StringBuffer()                   
                    .append("<== object 'GenQueMquQueue'\n" )
                    .append("    m_queueId = '" ).append(m_queueId).append("'\n")
                    .append("    m_cmpId = '" ).append(m_cmpId).append("'\n")
                    .append("    m_name = '" ).append(m_name).append("'\n")
                    .append("    m_desc = '" ).append(m_desc).append("'\n")
                    .append("    m_protocol = '" ).append(m_protocol).append("'\n")
                    .append("    m_syncScriptPath = '" ).append(m_syncScriptPath).append("'\n")
                    .append("==>\n")    
                    .toString() );
    }
    
    
    /**
     * Works because the class implements Cloneable; Object.clone copies the field values, so the
     * copy shares the same String instances.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
}
