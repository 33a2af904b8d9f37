/*
 * Holds one row of the JVM heartbeat table, a JVM id string and the time of its last heartbeat,
 * which GenUtlJhbJvmHeartbeatTable builds from result sets and writes back.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenUtlJhbJvmHeartbeat
    implements Cloneable
{
    public static final GenUtlJhbJvmHeartbeat[]
         EMPTY_ARRAY = new GenUtlJhbJvmHeartbeat[0];

    protected String m_jvmId;
    protected Date m_heartbeat;

    public GenUtlJhbJvmHeartbeat()
    {
        // The no-argument defaults match the table's column defaults: an empty id and a null
        // heartbeat.
        m_jvmId = "";
        m_heartbeat = null;
    }

    public GenUtlJhbJvmHeartbeat(String pAJvmId, Date pAHeartbeat)
    {
        // The 200 limit matches the varchar(200) jhb_jvm_id column.
        m_jvmId = StringUtils.checkStringLength(StringUtils.checkString(pAJvmId, ""), 200);
        m_heartbeat = pAHeartbeat;
    }

    public String getJvmId() 
    { 
        return m_jvmId; 
    }
    public void setJvmId(String jvmId) 
    { 
        // Unlike the constructor, the setter applies only the length check and skips the
        // checkString step with its empty default.
        m_jvmId = StringUtils.checkStringLength(jvmId, 200);
    }

    public Date getHeartbeat() 
    { 
        return m_heartbeat; 
    }
    public void setHeartbeat(Date heartbeat) 
    { 
        m_heartbeat = heartbeat;
    }

    public  String toString()
    {
        return ("<== object 'GenUtlJhbJvmHeartbeat'\n") + 
               ("    m_jvmId = '")+m_jvmId+("'\n") +
               ("    m_heartbeat = '")+m_heartbeat+("'\n") +
               ("==>\n");
    }

    public  Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
