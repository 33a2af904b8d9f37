/*
 * Holds one ordering row in memory: company id, id, name, catalog id and catalog tree id, with the
 * ints defaulting to -1 and the name to an empty string. Getters and setters give plain field
 * access, the name passing through a StringUtils length check capped at 256, while toString and
 * clone support logging and copying.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgOrdOrdering implements Cloneable
{
    public static final GenCtgOrdOrdering[] EMPTY_ARRAY = new GenCtgOrdOrdering[0];

    /* Initialize fields with the default values. */
    protected int m_companyId = -1;
    protected int m_id = -1;
    protected String m_name = "";
    protected int m_catalogId = -1;
    protected int m_catTreeId = -1;

    public GenCtgOrdOrdering()
    {
    }

    public GenCtgOrdOrdering(int companyId,
                             int id,
                             String name,
                             int catalogId,
                             int catTreeId)
    {
        m_companyId = companyId;
        m_id = id;
        // The name goes through checkString with a default of "" before the 256-character length
        // check.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 256);
        m_catalogId = catalogId;
        m_catTreeId = catTreeId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getId()
    {
        return m_id;
    }

    public void setId(int id)
    {
        m_id = id;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        // Unlike the constructor, this applies no checkString default before the length check.
        m_name = StringUtils.checkStringLength(name, 256);
    }

    public int getCatalogId()
    {
        return m_catalogId;
    }

    public void setCatalogId(int catalogId)
    {
        m_catalogId = catalogId;
    }

    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    public void setCatTreeId(int catTreeId)
    {
        m_catTreeId = catTreeId;
    }

    public String toString()
    {
        return new StringBuffer()
            .append("<== object 'GenCtgOrdOrdering'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_id = '").append(m_id).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_catalogId = '").append(m_catalogId).append("'\n")
            .append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
            .append("==>\n").toString();
    }

    /**
     * Object.clone copies each field; all are ints or a String reference, so the copy shares only
     * the immutable name string.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
