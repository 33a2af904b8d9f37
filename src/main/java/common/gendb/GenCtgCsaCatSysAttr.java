/*
 * Holds one record of company, category tree, category, name, value and two version ids as a
 * mutable bean. The no-argument constructor sets every int to -1 and every string to empty. The
 * full constructor and the name and value setters cap the string lengths at 100 and 850 through
 * StringUtils. Instances can be copied with clone and dumped as text with toString.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgCsaCatSysAttr implements Cloneable
{

    /**
     * Shared zero-length array, usable as the typed argument to toArray.
     */
    public static final GenCtgCsaCatSysAttr[] EMPTY_ARRAY = { };

    protected int m_companyId;
    protected int m_catTreeId;
    protected int m_categoryId;
    protected String m_name;
    protected String m_value;
    protected int m_versionId;
    protected int m_nextVersionId;

    public GenCtgCsaCatSysAttr()
    {
        m_companyId = -1;
        m_catTreeId = -1;
        m_categoryId = -1;
        m_name = "";
        m_value = "";
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    public GenCtgCsaCatSysAttr(int companyId, int catTreeId, int categoryId, String name, String value, int versionId, int nextVersionId)
    {
        m_companyId = -1;
        m_catTreeId = -1;
        m_categoryId = -1;
        m_name = "";
        m_value = "";
        m_versionId = -1;
        m_nextVersionId = -1;
        m_companyId = companyId;
        m_catTreeId = catTreeId;
        m_categoryId = categoryId;
        // The constructor runs checkString with an empty-string fallback before the length check;
        // setName and setValue apply only the length check.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 850);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    public void setCatTreeId(int catTreeId)
    {
        m_catTreeId = catTreeId;
    }

    public int getCategoryId()
    {
        return m_categoryId;
    }

    public void setCategoryId(int categoryId)
    {
        m_categoryId = categoryId;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        m_value = StringUtils.checkStringLength(value, 850);
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }

    public String toString()
    {
        // Prints one quoted name = value line per field between '<==' and '==>' marker lines.
        return (new StringBuffer()).append("<== object 'GenCtgCsaCatSysAttr'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append("    m_catTreeId = '").append(m_catTreeId).append("'\n").append("    m_categoryId = '").append(m_categoryId).append("'\n").append("    m_name = '").append(m_name).append("'\n").append("    m_value = '").append(m_value).append("'\n").append("    m_versionId = '").append(m_versionId).append("'\n").append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n").append("==>\n").toString();
    }

    /**
     * super.clone copies every field; the fields are ints and immutable Strings, so the copy
     * shares no mutable state with the original.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
