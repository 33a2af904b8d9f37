/*
 * Holds one notification record as plain fields (company and source-user numbers, a one-character
 * type, message and action text, object identifiers, a generation time and several short text
 * codes) with a getter and setter for each. A record is filled either through the full
 * constructor, which runs every string through StringUtils before storing it, or through the
 * no-arg constructor followed by setters. Instances share no state with each other, apart from the
 * shared empty array, and copies come from a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenGdsNtfNotification implements Cloneable
{
	/**
	 * A zero-length array has no elements to change, so this one instance can be shared wherever
	 * an empty result of this type is needed, instead of allocating a new one each time.
	 */
	public final static GenGdsNtfNotification[] EMPTY_ARRAY = new GenGdsNtfNotification[0];
    /**
     * Before any constructor argument or setter is applied, int fields start at -1, the type at
     * '\0', every string at "" and the time at null.
     */
    protected int m_companyId = -1;
    protected int m_id = -1;
    protected char m_type = '\0';
    protected String m_msg = "";
    protected String m_action = "";
    protected String m_boId = "";
    protected String m_messageItem = "";
    protected String m_boType = "";
    protected int m_sourceUserId = -1;
    protected Date m_genTime = null;
    protected String m_actionCause = "";
    protected String m_transactionId = "";
    protected String m_groupId = "";
    protected String m_status = "";
    
    /**
     * Leaves every field at its declared default, so a record built this way shows -1, '\0', ""
     * and null until setters are called.
     */
    public GenGdsNtfNotification()
    {
    }
    
    /**
     * Each string argument first goes through StringUtils.checkString with "" as the default and
     * then through checkStringLength. The limit is 1000 for msg and action and 100 for every other
     * string. The ints, the char and the Date are stored as given.
     */
    public GenGdsNtfNotification(int companyId, int id, char type, String msg, String action, String boId, String messageItem, String boType, int sourceUserId, Date genTime, String actionCause, String transactionId, String groupId, String status)
    {
        this.m_companyId = companyId;
        this.m_id = id;
        this.m_type = type;
        this.m_msg = StringUtils.checkStringLength(StringUtils.checkString(msg, ""), 1000);
        this.m_action = StringUtils.checkStringLength(StringUtils.checkString(action, ""), 1000);
        this.m_boId = StringUtils.checkStringLength(StringUtils.checkString(boId, ""), 100);
        this.m_messageItem = StringUtils.checkStringLength(StringUtils.checkString(messageItem, ""), 100);
        this.m_boType = StringUtils.checkStringLength(StringUtils.checkString(boType, ""), 100);
        this.m_sourceUserId = sourceUserId;
        this.m_genTime = genTime;
        this.m_actionCause = StringUtils.checkStringLength(StringUtils.checkString(actionCause, ""), 100);
        this.m_transactionId = StringUtils.checkStringLength(StringUtils.checkString(transactionId, ""), 100);
        this.m_groupId = StringUtils.checkStringLength(StringUtils.checkString(groupId, ""), 100);
        this.m_status = StringUtils.checkStringLength(StringUtils.checkString(status, ""), 100);
    }
    
    public int getCompanyId()
    {
        return m_companyId;
    }
    
    public void setCompanyId(int companyId)
    {
        this.m_companyId = companyId;
    }
    
    public int getId()
    {
        return m_id;
    }
    
    public void setId(int id)
    {
        this.m_id = id;
    }
    
    public char getType()
    {
        return m_type;
    }
    
    public void setType(char type)
    {
        this.m_type = type;
    }
    
    public String getMsg()
    {
        return m_msg;
    }
    
    /**
     * The string setters call only checkStringLength, with the same 1000 or 100 limit the
     * constructor uses for that field. They skip the checkString step, so a value set here does
     * not go through the constructor's "" default handling.
     */
    public void setMsg(String msg)
    {
        this.m_msg = StringUtils.checkStringLength(msg, 1000);
    }
    
    public String getAction()
    {
        return m_action;
    }
    
    public void setAction(String action)
    {
        this.m_action = StringUtils.checkStringLength(action, 1000);
    }
    
    public String getBoId()
    {
        return m_boId;
    }
    
    public void setBoId(String boId)
    {
        this.m_boId = StringUtils.checkStringLength(boId, 100);
    }
    
    public String getMessageItem()
    {
        return m_messageItem;
    }
    
    public void setMessageItem(String messageItem)
    {
        this.m_messageItem = StringUtils.checkStringLength(messageItem, 100);
    }
    
    public String getBoType()
    {
        return m_boType;
    }
    
    public void setBoType(String boType)
    {
        this.m_boType = StringUtils.checkStringLength(boType, 100);
    }
    
    public int getSourceUserId()
    {
        return m_sourceUserId;
    }
    
    public void setSourceUserId(int sourceUserId)
    {
        this.m_sourceUserId = sourceUserId;
    }
    
    /**
     * Returns the stored Date object itself rather than a copy, so changing it through this
     * reference also changes this record.
     */
    public Date getGenTime()
    {
        return m_genTime;
    }
    
    public void setGenTime(Date genTime)
    {
        // Stores the caller's Date reference as is, so later changes the caller makes to that Date
        // show up in this record.
        this.m_genTime = genTime;
    }
    
    public String getActionCause()
    {
        return m_actionCause;
    }
    
    public void setActionCause(String actionCause)
    {
        this.m_actionCause = StringUtils.checkStringLength(actionCause, 100);
    }
    
    public String getTransactionId()
    {
        return m_transactionId;
    }
    
    public void setTransactionId(String transactionId)
    {
        this.m_transactionId = StringUtils.checkStringLength(transactionId, 100);
    }
    
    public String getGroupId()
    {
        return m_groupId;
    }
    
    public void setGroupId(String groupId)
    {
        this.m_groupId = StringUtils.checkStringLength(groupId, 100);
    }
    
    public String getStatus()
    {
        return m_status;
    }
    
    public void setStatus(String status)
    {
        this.m_status = StringUtils.checkStringLength(status, 100);
    }
    
    public String toString()
    {
        // Writes one quoted line per field between the opening and closing markers; a null
        // m_genTime is appended as the text null.
        StringBuffer buf = new StringBuffer();
        
        buf.append("<== object 'GenGdsNtfNotification'\n");
        buf.append("    m_companyId = '").append(m_companyId).append("'\n");
        buf.append("    m_id = '").append(m_id).append("'\n");
        buf.append("    m_type = '").append(m_type).append("'\n");
        buf.append("    m_msg = '").append(m_msg).append("'\n");
        buf.append("    m_action = '").append(m_action).append("'\n");
        buf.append("    m_boId = '").append(m_boId).append("'\n");
        buf.append("    m_messageItem = '").append(m_messageItem).append("'\n");
        buf.append("    m_boType = '").append(m_boType).append("'\n");
        buf.append("    m_sourceUserId = '").append(m_sourceUserId).append("'\n");
        buf.append("    m_genTime = '").append(m_genTime).append("'\n");
        buf.append("    m_actionCause = '").append(m_actionCause).append("'\n");
        buf.append("    m_transactionId = '").append(m_transactionId).append("'\n");
        buf.append("    m_groupId = '").append(m_groupId).append("'\n");
        buf.append("    m_status = '").append(m_status).append("'\n");
        buf.append("==>\n");
        return buf.toString();
    }
    
    /**
     * Object.clone copies the fields one by one, so the copy and the original share the same Date
     * instance in m_genTime, while the Strings they share cannot be modified anyway.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
