/*
 * Holds one row of the TCTG_FI2_FILE table as a mutable value object: a file id, a company id, a
 * creation timestamp and a type string. GenCtgFi2FileTable builds instances from result-set rows
 * through the four-argument constructor and reads them back through the getters when inserting.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

/**
 * <code>GenCtgFi2File</code> is a generated class
 * which is a wrapper for information contained in and operations on
 * the 'TCTG_FI2_FILE' database table
 */
public class GenCtgFi2File implements Cloneable
{

    /**
     * GenCtgFi2FileTable passes this zero-length array to ArrayList.toArray so query results come
     * back typed as GenCtgFi2File[]; being empty, one shared instance serves every call.
     */
    public static final GenCtgFi2File EMPTY_ARRAY[] = new GenCtgFi2File[0];

    // data
    protected int m_fileId = -1;

    /**
     * -1 marks an unset id, the same value GenCtgFi2FileTable substitutes when the column is SQL
     * NULL.
     */
    protected int m_companyId = -1;

    protected Date m_dateCreated = null;

    protected String m_type = "";

    // construction
    public GenCtgFi2File ()
    {
    }

    public GenCtgFi2File ( int fileId,
                           int companyId,
                           Date dateCreated,
                           String type )
    {
        m_fileId = fileId;
        m_companyId = companyId;
        m_dateCreated = dateCreated;
        // The constructor runs type through checkString with an empty-string fallback before
        // checkStringLength with limit 1, while setType applies only the length step.
        m_type = StringUtils.checkStringLength (StringUtils.checkString ((type),
                                                                       ""),
                                                1);
    }

    // property accessors
    public int getFileId()
    {
        return m_fileId;
    }

    public void setFileId (int fileId)
    {
        m_fileId = fileId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId (int companyId)
    {
        m_companyId = companyId;
    }

    public Date getDateCreated()
    {
        return m_dateCreated;
    }

    public void setDateCreated (Date dateCreated)
    {
        m_dateCreated = dateCreated;
    }

    public String getType()
    {
        return m_type;
    }

    public void setType (String type)
    {
        m_type = StringUtils.checkStringLength ((type), 1);
    }

    // Object overrides
    public String toString()
    {
        return new StringBuffer().append ("<== object 'GenCtgFi2File'\n")
        .append ("    m_fileId = '")
            .append (m_fileId)
            .append ("'\n")
        .append("    m_companyId = '")
            .append (m_companyId)
            .append ("'\n")
        .append("    m_dateCreated = '")
            .append (m_dateCreated)
            .append ("'\n")
        .append("    m_type = '")
            .append (m_type)
            .append ("'\n")
        .append ("==>\n")
        .toString();
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies fields shallowly, so the clone and the original share the same Date
        // instance for m_dateCreated.
        GenCtgFi2File obj = (GenCtgFi2File) super.clone();
        return obj;
    }

}
