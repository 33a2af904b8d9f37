/*
 * Holds the six column values of one catalog-attribute row as a mutable, cloneable object. Its int
 * fields start at -1 and its string fields at "" unless the full constructor supplies values.
 * Strings pass through StringUtils length checks when set, and toString renders every field for
 * logging.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Represents data associated to single row of <code>tctg_caa_catalog_attributes</code> DB table.
 */

public class GenCtgCaaCatalogAttributes implements Cloneable {
    /**
     * Shared zero-length array that callers can pass to List.toArray to get a typed array without
     * allocating a new empty one each time.
     */
    public static final GenCtgCaaCatalogAttributes[] EMPTY_ARRAY = new GenCtgCaaCatalogAttributes[0];

    protected int m_companyId;
    protected int m_catalogId;
    protected String m_name;
    protected String m_value;
    protected int m_versionId;
    protected int m_nextVersionId;

    /**
     * Uses -1 and "" as "no value" placeholders, the same ones GenCtgAtgAttrGroupTable substitutes
     * for SQL NULL columns.
     */
    public GenCtgCaaCatalogAttributes() {
        m_companyId = -1;
        m_catalogId = -1;
        m_name = "";
        m_value = "";
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    /**
     * Creates new <code>GenCtgCaaCatalogAttributes</code> object.
     */
    public GenCtgCaaCatalogAttributes(
        int companyId,
        int catalogId,
        String name,
        String value,
        int versionId,
        int nextVersionId
    ) {
        m_companyId = companyId;
        m_catalogId = catalogId;
        // Name is limited to 100 and value to 800 through checkStringLength. Only the constructor
        // first runs checkString with a "" fallback; the setters at 583 and 591 call
        // checkStringLength alone.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 800);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getCompanyId() {
        return m_companyId;
    }
    
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getCatalogId() {
        return m_catalogId;
    }
    
    public void setCatalogId(int catalogId) {
        m_catalogId = catalogId;
    }

    public String getName() {
        return m_name;
    }
    
    public void setName(String name) {
        m_name = StringUtils.checkStringLength(name,100);
    }

    public String getValue() {
        return m_value;
    }
    
    public void setValue(String value) {
        m_value = StringUtils.checkStringLength(value,800);
    }

    public int getVersionId() {
        return m_versionId;
    }
    
    public void setVersionId(int versionId) {
        m_versionId = versionId;
    }

    public int getNextVersionId() {
        return m_nextVersionId;
    }
    
    public void setNextVersionId(int nextVersionId) {
        m_nextVersionId = nextVersionId;
    }

    /**
     * Prints one field per line, each value in single quotes, between "<==" and "==>" markers.
     */
    public String toString() {
        return new StringBuffer()
            .append("<== object 'GenCtgCaaCatalogAttributes'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_catalogId = '").append(m_catalogId).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_value = '").append(m_value).append("'\n")
            .append("    m_versionId = '").append(m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
            .append("==>\n")
            .toString();
    }
    
    /**
     * Return a copy of the object, a shallow copy.
     * Sub-classed have to implement the Cloneable interface to ensure that
     * they work with the clone and super.clone() methods.
     *
     * @return    clone object.
     * @exception    java.lang.CloneNotSupportedException        thrown when somewhere in the
     *                    cloning process the implementation of
     *                    clone throws a CloneNotSupportedException.
     * @see    java.lang.Exception
     * @see    java.lang.Cloneable
     */
    public Object clone()
        throws CloneNotSupportedException {

        // Object.clone copies every field, so the ints are independent, and the copy shares the
        // String references, which cannot be modified.
        return super.clone();
    }
}
