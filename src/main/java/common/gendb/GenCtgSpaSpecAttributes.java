/*
 * Holds one row of the tctg_spa_spec_attributes table as a mutable record: company id, spec id, a
 * name/value pair, an order and a version/next-version id pair. GenCtgSpaSpecAttributesTable
 * builds instances through the all-fields constructor when reading result set columns 1 to 7, and
 * reads the getters to bind insert parameters. The string length limits here match the varchar
 * sizes that class declares. Unset numbers stay -1 and strings stay empty, the same defaults
 * processRecord substitutes for NULL columns.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Java Bean representation of `tctg_spa_spec_attributes` table (record)
 */
public class GenCtgSpaSpecAttributes implements Cloneable {
    
    /**
     * Shared zero-length array that the table class passes to toArray so query results come back
     * typed as GenCtgSpaSpecAttributes[]; being empty, one instance serves every call.
     */
    public static final GenCtgSpaSpecAttributes EMPTY_ARRAY[] = {};
    
    /**
     * -1 means not set; processRecord also maps a NULL column to -1, so an unset field and a NULL
     * read from the database look alike.
     */
    protected int m_companyId = -1;
    protected int m_specId = -1;
    protected String m_name = "";
    protected String m_value = "";
    protected int m_order = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;
    
    /**
     * Empty record constructor.
     */
    public GenCtgSpaSpecAttributes() {
    }
    
    
    /**
     * All fields constructor.
     */
    public GenCtgSpaSpecAttributes(int companyId , int specId, String name, String value, int order, int versionId, int nextVersionId) {
        m_companyId = companyId;
        m_specId = specId;
        // The limit 100 matches spa_name varchar(100). The constructor first routes the argument
        // through checkString with an empty fallback, which setName does not do.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name , ""), 100);
        // The limit 887 matches spa_value varchar(887); setValue applies the same limit but skips
        // checkString.
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value , ""), 887);
        m_order = order;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    
    public int getCompanyId() {
        return m_companyId;
    }


    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }

    
    public int getSpecId() {
        return m_specId;
    }


    public void setSpecId(int specId) {
        this.m_specId = specId;
    }

    
    public String getName() {
        return m_name;
    }


    public void setName(String name) {
        this.m_name = StringUtils.checkStringLength(name, 100);
    }

    
    public String getValue() {
        return m_value;
    }


    public void setValue(String value) {
        this.m_value = StringUtils.checkStringLength(value, 887);
    }

    
    public int getOrder() {
        return m_order;
    }


    public void setOrder(int order) {
        this.m_order = order;
    }

    
    public int getVersionId() {
        return m_versionId;
    }


    public void setVersionId(int versionId) {
        this.m_versionId = versionId;
    }

    
    public int getNextVersionId() {
        return m_nextVersionId;
    }


    public void setNextVersionId(int nextVersionId) {
        this.m_nextVersionId = nextVersionId;
    }

    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return (new StringBuffer())
            .append("<== object 'GenCtgSpaSpecAttributes'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_specId = '").append(m_specId).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_value = '").append(m_value).append("'\n")
            .append("    m_order = '").append(m_order).append("'\n")
            .append("    m_versionId = '").append(m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
            .append("==>\n")
            .toString();
    }
    
    /**
     * Use default clone implementation.
     * @return object's clone
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy; every field is an int or a String, so calling setters
        // on the copy leaves the original unchanged.
        return super.clone();
    }
}
