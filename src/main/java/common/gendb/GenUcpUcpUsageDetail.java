/*
 * Holds one row of the UCP usage detail table as a mutable value object: company id, usage name,
 * usage time and usage count. Unset fields start at -1, the empty string or null, the same values
 * the table class uses for SQL NULL.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenUcpUcpUsageDetail implements Cloneable {

    public static final GenUcpUcpUsageDetail[] EMPTY_ARRAY = new GenUcpUcpUsageDetail[0];
    //table columns
    protected int m_companyId = -1;
    protected String m_usageName = "";
    protected Date m_usageTime = null;
    protected int m_usageCount = -1;

    //construct empty value object
    public GenUcpUcpUsageDetail() {
    }

    //construct object with given parameters
    public GenUcpUcpUsageDetail(int companyId, String usageName, Date usageTime, int usageCount) {
        m_companyId = companyId;
        // The name is passed through checkString with "" and then through checkStringLength with
        // 100, the same length as the ucp_usage_name varchar(100) column.
        m_usageName = StringUtils.checkStringLength(StringUtils.checkString(usageName, ""), 100);
        m_usageTime = usageTime;
        m_usageCount = usageCount;

    }

    //getters and setters of the class properties
    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public String getUsageName() {
        return m_usageName;
    }

    public void setUsageName(String usageName) {
        // Only the length check is applied here; the checkString step the constructor uses is not.
        m_usageName = StringUtils.checkStringLength(usageName, 100);
    }

    public Date getUsageTime() {
        return m_usageTime;
    }

    public void setUsageTime(Date usageTime) {
        m_usageTime = usageTime;
    }

    public int getUsageCount() {
        return m_usageCount;
    }

    public void setUsageCount(int usageCount) {
        m_usageCount = usageCount;
    }

    public String toString() {
        return new StringBuffer().append("<== object 'GenUcpUcpUsageDetail'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append("    m_usageName = '").append(m_usageName).append("'\n").append("    m_usageTime = '").append(m_usageTime).append("'\n").append("    m_usageCount = '").append(m_usageCount).append("'\n").append("==>\n")
           .toString();
    }
    /**
     * super.clone() makes a shallow copy, so the copy and the original share the same mutable Date
     * object for m_usageTime.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
