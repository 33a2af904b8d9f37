/*
 * Holds one row of tctg_cta_categ_tree_attribute as a mutable value: company id, category tree id
 * and name form the key part, and the value plus version and next-version ids form the data part.
 * Ints start at -1 and strings at "". The full constructor passes name and value through
 * StringUtils.checkString with a fallback of "", then checkStringLength with limits of 100 and
 * 880. toString lists every field, and clone makes a field copy.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Class which define table tctg_cta_categ_tree_attribute.
 *
 */

public class GenCtgCtaCategTreeAttribute implements Cloneable
{
    /**
     * Shared zero-length array, for use as a typed toArray argument or as an empty result.
     */
    public static final GenCtgCtaCategTreeAttribute[] EMPTY_ARRAY = new GenCtgCtaCategTreeAttribute[0];

    // Primary key part :

    protected int m_companyId = -1;
    protected int m_catTreeId = -1;
    protected String m_name = "";

    // Data part :

    protected String m_value = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCtgCtaCategTreeAttribute()
    {
    }

    public GenCtgCtaCategTreeAttribute(int companyId, int catTreeId, String name, String value, int versionId, int nextVersionId)
    {
        m_companyId = companyId;
        m_catTreeId = catTreeId;
        // The name uses the limit 100 and the value the limit 880, in both the constructor and the
        // setters.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 880);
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

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        // Unlike the constructor, the setter applies no checkString fallback before the length
        // check.
        m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        m_value = StringUtils.checkStringLength(value, 880);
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
        return new StringBuffer()
            .append("<== object 'GenCtgCtaCategTreeAttribute'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_value = '").append(m_value).append("'\n")
            .append("    m_versionId = '").append(m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
            .append("==>\n").toString();
    }

    // Clone Method

    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies the fields. All of them are ints or immutable Strings, so the copy
        // shares no mutable state with the original.
        return super.clone();
    }
}
