/*
 * Holds one company attribute row: a company id paired with a named string value. The full
 * constructor replaces null strings with empty ones, then passes the name and value through
 * StringUtils.checkStringLength with limits of 100 and 3000. toString prints every field for
 * logging, and clone copies the fields one by one.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSecCotCompanyAttrib implements Cloneable
{
    /**
     * Shared zero-length array, usable with toArray to obtain a typed result.
     */
    public static final GenSecCotCompanyAttrib[] EMPTY_ARRAY = new GenSecCotCompanyAttrib[0];

    protected long m_companyId = -1;

    protected String m_attribName = "";

    protected String m_attribValue = "";

    public GenSecCotCompanyAttrib()
    {
    }

    public GenSecCotCompanyAttrib(long companyId, String attribName, String attribValue)
    {
        m_companyId = companyId;
        m_attribName = StringUtils.checkStringLength(StringUtils.checkString(attribName, ""), 100);
        m_attribValue = StringUtils.checkStringLength(StringUtils.checkString(attribValue, ""), 3000);
    }

    public long getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(long companyId)
    {
        m_companyId = companyId;
    }

    public String getAttribName()
    {
        return m_attribName;
    }

    public void setAttribName(String attribName)
    {
        // Unlike the constructor, this setter skips checkString, so a null reaches
        // checkStringLength unchanged; the same holds for setAttribValue.
        m_attribName = StringUtils.checkStringLength(attribName, 100);
    }

    public String getAttribValue()
    {
        return m_attribValue;
    }

    public void setAttribValue(String attribValue)
    {
        m_attribValue = StringUtils.checkStringLength(attribValue, 3000);
    }

    public String toString()
    {
        return new StringBuffer()
            .append("<== object 'GenSecCotCompanyAttrib'\n")
            .append("    m_companyId = '")
            .append(m_companyId)
            .append("'\n")
            .append("    m_attribName = '")
            .append(m_attribName)
            .append("'\n")
            .append("    m_attribValue = '")
            .append(m_attribValue)
            .append("'\n")
            .append("==>\n")
            .toString();
    }

    /**
     * Object.clone copies a long and two immutable Strings, so the copy shares nothing mutable
     * with the source.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
