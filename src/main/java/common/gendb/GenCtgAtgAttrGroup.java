/*
 * Holds one attribute group record with id, company id, name, type and description; ids default to
 * -1 and strings to "". The full constructor passes each string through StringUtils.checkString
 * with "" and then through checkStringLength, with limits 140, 100 and 3000. The setters apply
 * only checkStringLength, with the same limits. toString prints every field, and clone copies
 * through Object.clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgAtgAttrGroup implements Cloneable {
    /**
     * Shared zero-length array, so callers can return an empty result without allocating.
     */
    public static final GenCtgAtgAttrGroup[] EMPTY_ARRAY = new GenCtgAtgAttrGroup[0];

    protected int m_id = -1;
    protected int m_companyId = -1;
    protected String m_name = "";
    protected String m_type = "";
    protected String m_description = "";

    // ---------- Constructors begin ----------
    public GenCtgAtgAttrGroup() {
    }

    public GenCtgAtgAttrGroup(int id, int companyId, String name, String type, String description) {
        m_id = id;
        m_companyId = companyId;
        // Unlike setName, the constructor applies checkString with "" before checkStringLength.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 140);
        m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
        m_description = StringUtils.checkStringLength(StringUtils.checkString(description, ""), 3000);
    }

    // ---------- Constructors end ----------
    // ---------- Getter and setter methods begin ----------
    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        this.m_id = id;
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        // Skips the checkString step that the constructor applies.
        this.m_name = StringUtils.checkStringLength(name, 140);
    }

    public String getType() {
        return m_type;
    }

    public void setType(String type) {
        this.m_type = StringUtils.checkStringLength(type, 100);
    }

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        this.m_description = StringUtils.checkStringLength(description, 3000);
    }

    // ---------- Getter and setter methods end ----------
    // ---------- Clone and toString begin ----------
    public String toString() {
        return new StringBuffer().append("<== object 'GenCtgAtgAttrGroup'\n").append(
                "    m_id = '").append(m_id).append("'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append(
                "    m_name = '").append(m_name).append("'\n")
                .append("    m_type = '").append(m_type).append("'\n")
                .append("    m_description = '").append(m_description).append("'\n")
                .append("==>\n").toString();
    }

    /**
     * Object.clone copies the fields one by one. The String fields are shared with the original,
     * which is harmless because String is immutable.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // ---------- Clone and toString end ----------
}
