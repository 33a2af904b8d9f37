/*
 * Holds one node-attribute row as mutable fields with getters and setters, starting at -1 for
 * numbers and the empty string for text. The full constructor passes name and value through
 * StringUtils.checkString with an empty-string fallback and then through
 * StringUtils.checkStringLength with limits of 100 and 887; the setters apply only the length
 * check. toString prints every field on its own line, and clone copies each field.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgNoaNodeAttributes implements Cloneable {

    /**
     * Shared zero-length array of this type.
     */
    public static final GenCtgNoaNodeAttributes[] EMPTY_ARRAY = new GenCtgNoaNodeAttributes[0];

    /**
     * -1 and the empty string are the values of fields that neither the constructor nor a setter
     * has assigned.
     */
    protected int m_companyId = -1;
    protected int m_specId = -1;
    protected int m_nodeId = -1;
    protected String m_name = "";
    protected String m_value = "";
    protected int m_order = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCtgNoaNodeAttributes() {}

    public GenCtgNoaNodeAttributes(int companyId,
                                   int specId,
                                   int nodeId,
                                   String name,
                                   String value,
                                   int order,
                                   int versionId,
                                   int nextVersionId) {
        m_companyId = companyId;
        m_specId = specId;
        m_nodeId = nodeId;
        // Name is limited to 100 and value to 887 by checkStringLength, after checkString supplies
        // "" as the fallback.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 887);
        m_order = order;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getCompanyId() {

        return m_companyId;
    }

    public void setCompanyId(int companyId) {

        m_companyId = companyId;
    }

    public int getSpecId() {

        return m_specId;
    }

    public void setSpecId(int specId) {

        m_specId = specId;
    }

    public int getNodeId() {

        return m_nodeId;
    }

    public void setNodeId(int nodeId) {

        m_nodeId = nodeId;
    }

    public String getName() {

        return m_name;
    }

    /**
     * Unlike the constructor, passes the name straight to the length check without the checkString
     * fallback; setValue does the same with the 887 limit.
     */
    public void setName(String name) {

        m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getValue() {

        return m_value;
    }

    public void setValue(String value) {

        m_value = StringUtils.checkStringLength(value, 887);
    }

    public int getOrder() {

        return m_order;
    }

    public void setOrder(int order) {

        m_order = order;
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

    public String toString() {
        return new StringBuffer()
              .append("<== object 'GenCtgNoaNodeAttributes'\n")
              .append("    m_companyId = '").append(m_companyId).append("'\n")
              .append("    m_specId = '").append(m_specId).append("'\n")
              .append("    m_nodeId = '").append(m_nodeId).append("'\n")
              .append("    m_name = '").append(m_name).append("'\n")
              .append("    m_value = '").append(m_value).append("'\n")
              .append("    m_order = '").append(m_order).append("'\n")
              .append("    m_versionId = '").append(m_versionId).append("'\n")
              .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
              .append("==>\n").toString();
    }

    /**
     * super.clone copies each field, and the fields are ints and immutable Strings, so the copy
     * shares no mutable state with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
