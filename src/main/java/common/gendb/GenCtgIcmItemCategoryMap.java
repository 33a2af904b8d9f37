/*
 * Value holder for seven int ids, each starting at -1 until it is set through the full constructor
 * or a setter. Beyond get and set it offers only a multi-line toString and clone.
 */
package common.gendb;

public class GenCtgIcmItemCategoryMap implements Cloneable
{
    /**
     * Shared zero-length array, usable as the type argument to toArray so a list becomes a typed
     * array.
     */
    public static final GenCtgIcmItemCategoryMap[] EMPTY_ARRAY = new GenCtgIcmItemCategoryMap[0];
    /**
     * -1 marks an id not yet set; the no-argument constructor leaves all seven ids at -1.
     */
    protected int m_companyId = -1;
    protected int m_catalogId = -1;
    protected int m_itemId = -1;
    protected int m_catTreeId = -1;
    protected int m_categoryId = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCtgIcmItemCategoryMap()
    {
    }

    public GenCtgIcmItemCategoryMap(int companyId, int catalogId, int itemId, int catTreeId, int categoryId, int versionId, int nextVersionId)
    {
        this.m_companyId = companyId;
        this.m_catalogId = catalogId;
        this.m_itemId = itemId;
        this.m_catTreeId = catTreeId;
        this.m_categoryId = categoryId;
        this.m_versionId = versionId;
        this.m_nextVersionId = nextVersionId;
    }

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { m_companyId = companyId; }
    public int getCatalogId() { return m_catalogId; }
    public void setCatalogId(int catalogId) { m_catalogId = catalogId; }
    public int getItemId() { return m_itemId; }
    public void setItemId(int itemId) { m_itemId = itemId; }
    public int getCatTreeId() { return m_catTreeId; }
    public void setCatTreeId(int catTreeId) { m_catTreeId = catTreeId; }
    public int getCategoryId() { return m_categoryId; }
    public void setCategoryId(int categoryId) { m_categoryId = categoryId; }
    public int getVersionId() { return m_versionId; }
    public void setVersionId(int versionId) { m_versionId = versionId; }
    public int getNextVersionId() { return m_nextVersionId; }
    public void setNextVersionId(int nextVersionId) { m_nextVersionId = nextVersionId; }

    /**
     * Prints each field on its own line, quoted, between an opening "<== object" line and a
     * closing "==>" line.
     */
    public String toString()
    {
        return new StringBuffer()
            .append("<== object 'GenCtgIcmItemCategoryMap'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_catalogId = '").append(m_catalogId).append("'\n")
            .append("    m_itemId = '").append(m_itemId).append("'\n")
            .append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
            .append("    m_categoryId = '").append(m_categoryId).append("'\n")
            .append("    m_versionId = '").append(m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
            .append("==>\n").toString();
    }

    /**
     * Object.clone copies all seven int fields, so the copy shares no state with the original.
     * Because the class implements Cloneable, the declared exception is not thrown here.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
