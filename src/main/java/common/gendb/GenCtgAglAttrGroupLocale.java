/*
 * Holds one attribute group locale record: four int fields that default to -1 and a locale string
 * that defaults to empty. The constructor and setters store values as given, except the locale,
 * which goes through StringUtils.checkStringLength with a limit of 100. toString puts every field
 * on its own quoted line, and clone makes a shallow copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgAglAttrGroupLocale implements Cloneable
{
    /**
     * A shared zero-length array that can serve as the typed argument to toArray.
     */
    public static final GenCtgAglAttrGroupLocale[] EMPTY_ARRAY = new GenCtgAglAttrGroupLocale[0];
    protected int m_attrGroupId = -1;
    protected int m_companyId = -1;
    protected String m_locale = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCtgAglAttrGroupLocale()
    {
    }
    public GenCtgAglAttrGroupLocale(int attrGroupId, int companyId, String locale, int versionId, int nextVersionId)
    {
        m_attrGroupId = attrGroupId;
        m_companyId = companyId;
        // The constructor first passes the locale through checkString with an empty-string default
        // and then applies the length check.
        m_locale = StringUtils.checkStringLength(StringUtils.checkString(locale, ""), 100);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }
    public int getAttrGroupId()
    {
        return m_attrGroupId;
    }
    public void setAttrGroupId(int attrGroupId)
    {
        m_attrGroupId = attrGroupId;
    }
    public int getCompanyId()
    {
        return m_companyId;
    }
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }
    public String getLocale()
    {
        return m_locale;
    }
    public void setLocale(String locale)
    {
        // Only the length check is applied here, not the checkString step that the constructor
        // uses.
        m_locale = StringUtils.checkStringLength(locale, 100);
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
        return new StringBuffer().append("<== object 'GenCtgAglAttrGroupLocale'\n")
    .append("    m_attrGroupId = '").append(m_attrGroupId).append("'\n")
    .append("    m_companyId = '").append(m_companyId).append("'\n")
    .append("    m_locale = '").append(m_locale).append("'\n")
    .append("    m_versionId = '").append(m_versionId).append("'\n")
    .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
    .append("==>\n").toString();

    }
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies the fields as they are, so the locale string reference is shared
        // between the copies.
        return super.clone();
    }
}
