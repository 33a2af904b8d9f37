package common.gendb;

import common.util.StringUtils;

import java.util.Date;

/**
 *  Component entity class.
 */
public class GenDocDadDocstoreAudit implements Cloneable
{
    // Empty array
    public static final GenDocDadDocstoreAudit[] EMPTY_ARRAY = new GenDocDadDocstoreAudit[0];

    // Components data definition
    protected int    m_cmpId = -1;
    /**
     * Fields start at -1 and "" for ints and strings, while the date starts as null.
     */
    protected int    m_userId = -1;
    protected String m_docPath = "";/* Column length is varchar(1000) */;
    protected String m_type = "";/* Column length is varchar(128) */;
    protected Date  m_date = null;

    public GenDocDadDocstoreAudit() {}

    /**
     *  Constructor; null strings become empty and string lengths are checked.
     */
    public GenDocDadDocstoreAudit(int cmpId,int userId,String docPath,String type,Date date)
    {
        m_cmpId = cmpId;
        m_userId = userId;
        // Null strings become "" and are then limited to the column lengths, 1000 and 128.
        m_docPath = StringUtils.checkStringLength(StringUtils.checkString(docPath,""),1000);
        m_type = StringUtils.checkStringLength(StringUtils.checkString(type,""),128);
        m_date = date;
    }

    /**
     *  Getter for cmpId.
     */
    public int getCmpId()
    {
        return m_cmpId;
    }
    /**
     *  Setter for cmpId.
     */
    public void setCmpId(int cmpId)
    {
        m_cmpId = cmpId;
    }
    /**
     *  Getter for userId.
     */
    public int getUserId()
    {
        return m_userId;
    }
    /**
     *  Setter for userId.
     */
    public void setUserId(int userId)
    {
        m_userId = userId;
    }
    /**
     *  Getter for docPath.
     */
    public String getDocPath()
    {
        return m_docPath;
    }
    /**
     *  Setter for docPath.
     */
    public void setDocPath(String docPath)
    {
        // Unlike the constructor, the setter does not replace null with an empty string and only
        // checks the length.
        m_docPath = StringUtils.checkStringLength(docPath,1000);
    }
    /**
     *  Getter for type.
     */
    public String getType()
    {
        return m_type;
    }
    /**
     *  Setter for type.
     */
    public void setType(String type)
    {
        // Same as setDocPath: the length is limited to 128, but null is not replaced.
        m_type = StringUtils.checkStringLength(type,128);
    }
    /**
     *  Getter for date.
     */
    public Date getDate()
    {
        return m_date;
    }
    /**
     *  Setter for date.
     */
    public void setDate(Date date)
    {
        m_date = date;
    }
    public String toString()
    {
        return new StringBuffer()
        .append("<== object 'GenDocDadDocstoreAudit'\n    m_cmpId = '").append(m_cmpId).append("'\n")
        .append("    m_userId = '").append(m_userId).append("'\n")
        .append("    m_docPath = '").append(m_docPath).append("'\n")
        .append("    m_type = '").append(m_type).append("'\n")
        .append("    m_date = '").append(m_date).append("'\n")
        .append("==>\n")
        .toString();
    }
    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy: the clone shares the same Date object, so changing it through one object
        // also changes it in the other.
        return super.clone();
    }
}
