/*
 * Holds one job parameter: a job id and company id, both -1 by default, and a name and value, both
 * "" by default. The full constructor passes both strings through StringUtils.checkString with an
 * empty-string fallback, then through checkStringLength with limits of 100 for the name and 1000
 * for the value. The setters apply only the length check, and clone gives a field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenSchScpParams implements Cloneable {

    /**
     * Shared zero-length array, used as a typed template or empty result.
     */
    public static final GenSchScpParams EMPTY_ARRAY[] = new GenSchScpParams[0];

    protected int m_jobId = -1;
    protected int m_companyId = -1;
    protected String m_paramName = "";
    protected String m_paramValue = "";

    public GenSchScpParams() {
    }

    public GenSchScpParams(
        int jobId,
        int companyId,
        String paramName,
        String paramValue
    ) {
        m_jobId = jobId;
        m_companyId = companyId;
        m_paramName = StringUtils.checkStringLength(StringUtils.checkString(paramName,""), 100);
        m_paramValue = StringUtils.checkStringLength(StringUtils.checkString(paramValue,""), 1000);
    }

    public int getJobId() {
        return m_jobId;
    }

    public void setJobId(int jobId) {
        m_jobId = jobId;
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public String getParamName() {
        return m_paramName;
    }

    public void setParamName(String paramName) {
        // Unlike the constructor, this skips checkString, so the given value reaches
        // checkStringLength with no empty-string fallback.
        m_paramName = StringUtils.checkStringLength(paramName, 100);
    }

    public String getParamValue() {
        return m_paramValue;
    }

    public void setParamValue(String paramValue) {
        m_paramValue = StringUtils.checkStringLength(paramValue, 1000);
    }

    public String toString() {
        // Builds a multi-line debug dump with each field quoted on its own line.
        return new StringBuffer()
            .append("<== object 'GenSchScpParams'\n")
            .append("    m_jobId = '").append(m_jobId).append("'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_paramName = '").append(m_paramName).append("'\n")
            .append("    m_paramValue = '").append(m_paramValue).append("'\n")
            .append("==>\n")
            .toString();
    }


    public Object clone() throws
        CloneNotSupportedException {
        // Object.clone copies each field; the two Strings are immutable, so sharing them between
        // copies is harmless.
        return super.clone();
    }

}
