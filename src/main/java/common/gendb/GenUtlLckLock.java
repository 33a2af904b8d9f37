/*
 * Holds one lock row: the locked object's id and type, a one-character lock type, a read counter,
 * a thread id and a JVM id. It is plain data with getters, setters, a multi-line debug string and
 * a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenUtlLckLock
    implements Cloneable
{
    public static final GenUtlLckLock[]
         EMPTY_ARRAY = new GenUtlLckLock[0];

    protected int m_objectId;
    protected String m_objectType;
    protected String m_type;
    protected int m_readCounter;
    protected String m_threadId;
    protected String m_jvmId;

    public GenUtlLckLock()
    {
        // With no arguments, the int fields default to -1 and the strings to empty.
        m_objectId = -1;
        m_objectType = "";
        m_type = "";
        m_readCounter = -1;
        m_threadId = "";
        m_jvmId = "";
    }

    public GenUtlLckLock(int pAObjectId, String pAObjectType, String pAType, int pAReadCounter, String pAThreadId
                         , String pAJvmId)
    {
        m_objectId = pAObjectId;
        m_objectType = StringUtils.checkStringLength(StringUtils.checkString(pAObjectType, ""), 50);
        // Length limits are 50 for the object type, 1 for the type, and 200 for the thread and JVM
        // ids. The JVM id limit matches jhb_jvm_id in the heartbeat table.
        m_type = StringUtils.checkStringLength(StringUtils.checkString(pAType, ""), 1);
        m_readCounter = pAReadCounter;
        m_threadId = StringUtils.checkStringLength(StringUtils.checkString(pAThreadId, ""), 200);
        m_jvmId = StringUtils.checkStringLength(StringUtils.checkString(pAJvmId, ""), 200);
    }

    public int getObjectId() 
    { 
        return m_objectId; 
    }
    public void setObjectId(int objectId) 
    { 
        m_objectId = objectId;
    }

    public String getObjectType() 
    { 
        return m_objectType; 
    }
    public void setObjectType(String objectType) 
    { 
        // The setters apply only the length check and skip the checkString step the constructor
        // uses.
        m_objectType = StringUtils.checkStringLength(objectType, 50);
    }

    public String getType() 
    { 
        return m_type; 
    }
    public void setType(String type) 
    { 
        m_type = StringUtils.checkStringLength(type, 1);
    }

    public int getReadCounter() 
    { 
        return m_readCounter; 
    }
    public void setReadCounter(int readCounter) 
    { 
        m_readCounter = readCounter;
    }

    public String getThreadId() 
    { 
        return m_threadId; 
    }
    public void setThreadId(String threadId) 
    { 
        m_threadId = StringUtils.checkStringLength(threadId, 200);
    }

    public String getJvmId() 
    { 
        return m_jvmId; 
    }
    public void setJvmId(String jvmId) 
    { 
        m_jvmId = StringUtils.checkStringLength(jvmId, 200);
    }

    public  String toString()
    {
        // Lists every field between '<==' and '==>' markers, one field per line.
        return ("<== object 'GenUtlLckLock'\n") + 
               ("    m_objectId = '")+m_objectId+("'\n") +
               ("    m_objectType = '")+m_objectType+("'\n") +
               ("    m_type = '")+m_type+("'\n") +
               ("    m_readCounter = '")+m_readCounter+("'\n") +
               ("    m_threadId = '")+m_threadId+("'\n") +
               ("    m_jvmId = '")+m_jvmId+("'\n") +
               ("==>\n");
    }

    public  Object clone()
        throws CloneNotSupportedException
    {
        // Object.clone copies field by field. All fields are ints or Strings, so the copy shares
        // no mutable state.
        return super.clone();
    }
}
