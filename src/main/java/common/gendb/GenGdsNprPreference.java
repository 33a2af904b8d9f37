package common.gendb;

import common.util.StringUtils;

public class GenGdsNprPreference implements Cloneable {
    public static final GenGdsNprPreference[] EMPTY_ARRAY = new GenGdsNprPreference[0];

    protected int m_companyId;
    protected int m_rcpId;
    protected String m_ntfMode;
    protected char m_alertRequired;

    /** 
     * Default constructor with initialization to default values. 
     */
    public GenGdsNprPreference()
    {
        m_companyId = -1;
        m_rcpId = -1;
        m_ntfMode = "";
        m_alertRequired = '\u0000';
    }

    /** 
     * Constructor accepting values as parameters. 
     */
    public GenGdsNprPreference(int companyId, int rcpId, String ntfMode, char alertRequired )        
    {
        m_companyId = companyId;
        m_rcpId = rcpId;
        m_ntfMode = StringUtils.checkStringLength(StringUtils.checkString(ntfMode, ""), 20);
        m_alertRequired = alertRequired;
    }

    /**
     * Returns the value of attribute companyId
     * <p>
     * Matching database column is 'npr_company_id'.
     * Column type code is 'BIGINT'.
     */
    public int getCompanyId() { 
        return m_companyId; 
    }

    /**
     * Set the value of attribute companyId (no checks)
     */
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    /**
     * Returns the value of attribute rcpId
     * <p>
     * Matching database column is 'npr_rcp_id'.
     * Column type code is 'BIGINT'.
     */
    public int getRcpId() { 
        return m_rcpId; 
    }

    /**
     * Set the value of attribute rcpId (no checks)
     */
    public void setRcpId(int rcpId) {
        m_rcpId = rcpId;
    }

    /**
     * Returns the value of attribute ntfMode
     * <p>
     * Matching database column is 'npr_ntf_mode'.
     * Column type code is 'VARCHAR'.
     */
    public String getNtfMode() { 
        return m_ntfMode; 
    }

    /**
     * Set the value of attribute ntfMode (length checked against 20)
     */
    public void setNtfMode(String ntfMode) {
        m_ntfMode = StringUtils.checkStringLength(ntfMode, 20);
    }

    /**
     * Returns the value of attribute alertRequired
     * <p>
     * Matching database column is 'npr_alert_required'.
     * Column type code is 'CHAR'.
     */
    public char getAlertRequired() { 
        return m_alertRequired; 
    }

    /**
     * Set the value of attribute alertRequired (no checks)
     */
    public void setAlertRequired(char alertRequired) {
        m_alertRequired = alertRequired;
    }

    /**
     * Returns the string representation of this object.
     * Useful in debugging.
     */
    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append("<== object 'GenGdsNprPreference'\n");
        ret.append("    m_companyId = '").append(m_companyId).append("'\n");
        ret.append("    m_rcpId = '").append(m_rcpId).append("'\n");
        ret.append("    m_ntfMode = '").append(m_ntfMode).append("'\n");
        ret.append("    m_alertRequired = '").append(m_alertRequired).append("'\n");
        ret.append("==>\n");

        return ret.toString();
    }

    /** 
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
