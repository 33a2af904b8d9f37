package common.gendb;

import common.util.StringUtils;

/**
 * Record of an alert description.
 */
public class GenEvtAldAlertDescription implements java.lang.Cloneable {
    /**
     * A shared zero-length array gives callers a typed empty result without allocating a new
     * array.
     */
    public static final GenEvtAldAlertDescription[] EMPTY_ARRAY = new GenEvtAldAlertDescription[0];

    /**
     * The value for the arlDescId field.
     */
    protected int m_arlDescId = -1;

    /**
     * The value for the enabled field.
     */
    protected String m_enabled = "";

    /**
     * The value for the userId field.
     */
    protected int m_userId = -1;

    /**
     * The value for the cmpId field.
     */
    protected int m_cmpId = -1;

    /**
     * The value for the eventName field.
     */
    protected String m_eventName = "";

    /**
     * The value for the condition field.
     */
    protected String m_condition = "";

    /**
     * The value for the alertDescription field.
     */
    protected String m_alertDescription = "";

    /**
     * Empty constructor.
     */
    public GenEvtAldAlertDescription() { }

    /**
     * Constructor with field values.
     */
    public GenEvtAldAlertDescription(
        int arlDescId,
        String enabled,
        int userId,
        int cmpId,
        String eventName,
        String condition,
        String alertDescription
    ) {
        // Null strings are first turned into "" and then limited to their column length. For
        // example, enabled keeps at most 1 character, and eventName keeps at most 100.
        m_arlDescId = arlDescId;
        m_enabled = StringUtils.checkStringLength(StringUtils.checkString(enabled, ""), 1);
        m_userId = userId;
        m_cmpId = cmpId;
        m_eventName = StringUtils.checkStringLength(StringUtils.checkString(eventName, ""), 100);
        m_condition = StringUtils.checkStringLength(StringUtils.checkString(condition, ""), 1000);
        m_alertDescription = StringUtils.checkStringLength(StringUtils.checkString(alertDescription, ""), 1000);
    }

    /**
     * set/get Arl Desc Id.
     */
    public int getArlDescId() { return m_arlDescId; }
    public void setArlDescId(int arlDescId) { m_arlDescId = arlDescId; }

    /**
     * set/get Enabled.
     */
    public String getEnabled() { return m_enabled; }
    /**
     * Unlike the constructor, the setters apply only the length limit and do not replace null with
     * "".
     */
    public void setEnabled(String enabled) { m_enabled = StringUtils.checkStringLength(enabled, 1); }

    /**
     * set/get User Id.
     */
    public int getUserId() { return m_userId; }
    public void setUserId(int userId) { m_userId = userId; }

    /**
     * set/get Cmp Id.
     */
    public int getCmpId() { return m_cmpId; }
    public void setCmpId(int cmpId) { m_cmpId = cmpId; }

    /**
     * set/get Event Name.
     */
    public String getEventName() { return m_eventName; }
    /**
     * The limit here is 100, matching the constructor.
     */
    public void setEventName(String eventName) { m_eventName = StringUtils.checkStringLength(eventName, 100); }

    /**
     * set/get Condition.
     */
    public String getCondition() { return m_condition; }
    /**
     * condition and alertDescription both share the 1000 limit used in the constructor.
     */
    public void setCondition(String condition) { m_condition = StringUtils.checkStringLength(condition, 1000); }

    /**
     * set/get Alert Description.
     */
    public String getAlertDescription() { return m_alertDescription; }
    public void setAlertDescription(String alertDescription) { m_alertDescription = StringUtils.checkStringLength(alertDescription, 1000); }

    /**
     * Every field is printed, one per line, between "<==" and "==>" markers.
     */
    public String toString() {
        return new StringBuffer()
            .append("<== object 'GenEvtAldAlertDescription'\n")
            .append("    m_arlDescId = '").append(m_arlDescId).append("'\n")
            .append("    m_enabled = '").append(m_enabled).append("'\n")
            .append("    m_userId = '").append(m_userId).append("'\n")
            .append("    m_cmpId = '").append(m_cmpId).append("'\n")
            .append("    m_eventName = '").append(m_eventName).append("'\n")
            .append("    m_condition = '").append(m_condition).append("'\n")
            .append("    m_alertDescription = '").append(m_alertDescription).append("'\n")
            .append("==>\n")
        .toString();
    }

    /**
     * super.clone() makes a field-by-field copy. The fields are ints and Strings, and Strings are
     * immutable, so the copy can be changed through its setters without touching the original.
     */
    public Object clone() throws java.lang.CloneNotSupportedException {
        return super.clone();
    }

}
