/*
 * Mutable holder for one item-to-organization mapping row: company, item, catalog, organization
 * and organization tree ids as ints, with getters, setters, a text dump and a shallow clone.
 */
package common.gendb;

public class GenOrgIomItemOrganizationMap implements Cloneable {

    /**
     * Shared zero-length array, usable as a toArray template or an empty result.
     */
    public final static GenOrgIomItemOrganizationMap[] EMPTY_ARRAY = new GenOrgIomItemOrganizationMap[0];
    
    protected int m_companyId;
    protected int m_itemId;
    protected int m_catalogId;
    protected int m_organizationId;
    protected int m_organizationTreeId;
    
    /**
     * Every id starts at -1, the same value the table class stores for SQL NULL columns.
     */
    public GenOrgIomItemOrganizationMap() {
        m_companyId = -1;
        m_itemId = -1;
        m_catalogId = -1;
        m_organizationId = -1;
        m_organizationTreeId = -1;
    }
    
    /**
     * Arguments follow the field order, and none of them is checked.
     */
    public GenOrgIomItemOrganizationMap(int companyId, int itemId, int catalogId, int organizationId, int organizationTreeId) {
        m_companyId = companyId;
        m_itemId = itemId;
        m_catalogId = catalogId;
        m_organizationId = organizationId;
        m_organizationTreeId = organizationTreeId;
    }
    
    public int getCompanyId() {
        return m_companyId;
    }
    
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }
    
    public int getItemId() {
        return m_itemId;
    }
    
    public void setItemId(int itemId) {
        m_itemId = itemId;
    }
    
    public int getCatalogId() {
        return m_catalogId;
    }
    
    public void setCatalogId(int catalogId) {
        m_catalogId = catalogId;
    }
    
    public int getOrganizationId() {
        return m_organizationId;
    }
    
    public void setOrganizationId(int organizationId) {
        m_organizationId = organizationId;
    }
    
    public int getOrganizationTreeId() {
        return m_organizationTreeId;
    }
    
    public void setOrganizationTreeId(int organizationTreeId) {
        m_organizationTreeId = organizationTreeId;
    }
    
    /**
     * Builds a multi-line dump that puts each field's value in single quotes between header and
     * footer markers.
     */
    public String toString() {
        return new StringBuffer()
            .append("<== object 'GenOrgIomItemOrganizationMap'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_itemId = '").append(m_itemId).append("'\n")
            .append("    m_catalogId = '").append(m_catalogId).append("'\n")
            .append("    m_organizationId = '").append(m_organizationId).append("'\n")
            .append("    m_organizationTreeId = '").append(m_organizationTreeId).append("'\n")
            .append("==>\n")
            .toString();
    }
    
    /**
     * Object.clone copies each field, and all fields are primitives, so the copy shares no state
     * with the source.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
}
