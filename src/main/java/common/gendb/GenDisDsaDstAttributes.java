package common.gendb;

import common.util.StringUtils;

/**
 * Represents a row of a table in the database.
 */
public class GenDisDsaDstAttributes implements Cloneable {

    public static final GenDisDsaDstAttributes[] EMPTY_ARRAY = new GenDisDsaDstAttributes[0];

    /**
     * The -1 ids and empty value mark a row whose fields have not been set. They match the NULL
     * defaults used by the table readers.
     */
    protected int m_companyId = -1;
    protected int m_distributionId = -1;
    protected int m_nodeId = -1;
    protected String m_value = "";

    /** Constructs a new GenDisDsaDstAttributes instance. */
    public GenDisDsaDstAttributes() {
    }

    /** Constructs a new GenDisDsaDstAttributes instance. */
    public GenDisDsaDstAttributes(int companyId, int distributionId, int nodeId, String value) {
        m_companyId = companyId;
        m_distributionId = distributionId;
        m_nodeId = nodeId;
        // A null value is stored as the empty string, then the value is passed through
        // checkStringLength with a limit of 3000. This keeps the field within the column size.
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 3000);
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getDistributionId() {
        return m_distributionId;
    }

    public void setDistributionId(int distributionId) {
        m_distributionId = distributionId;
    }

    public int getNodeId() {
        return m_nodeId;
    }

    public void setNodeId(int nodeId) {
        m_nodeId = nodeId;
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        // Unlike the constructor, a null argument is not first replaced by the empty string. The
        // result depends on how checkStringLength handles null.
        m_value = StringUtils.checkStringLength(value, 3000);
    }

    /** Gets a string representation of the object properties. */
    public String toString() {
        return new StringBuffer().append("<== object 'GenDisDsaDstAttributes'\n")
        .append("    m_companyId = '").append(m_companyId).append("'\n")
        .append("    m_distributionId = '").append(m_distributionId).append("'\n")
        .append("    m_nodeId = '").append(m_nodeId).append("'\n")
        .append("    m_value = '").append(m_value).append("'\n")
        .append("==>\n")
        .toString();
    }

    /**
     * Creates and returns a shallow copy of this instance.
     * @return The newly created clone of this object.
     */
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy. The String field is shared between the copies but cannot be changed in
        // place.
        return super.clone();
    }

}
