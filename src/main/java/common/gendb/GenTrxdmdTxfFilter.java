package common.gendb;

import common.util.StringUtils;

public class GenTrxdmdTxfFilter implements Cloneable {

    /** Empty Object Array */
    public static final GenTrxdmdTxfFilter[] EMPTY_ARRAY = new GenTrxdmdTxfFilter[0];

    /** 'companyId' member field */
    protected int m_companyId = -1;
    /** 'txdId' member field */
    protected int m_txdId = -1;
    /** 'filterName' member field */
    protected String m_filterName = "";

    /**
     * Creates new 'GenTrxdmdTxfFilter' object with default field values.
     */
    public GenTrxdmdTxfFilter() {
    }

    /**
     * Creates new 'GenTrxdmdTxfFilter' object with initialized fields.
     *
     * @param companyId  initialize 'companyId' with value
     * @param txdId  initialize 'txdId' with value
     * @param filterName  initialize 'filterName' with value
     */
    public GenTrxdmdTxfFilter(int companyId, int txdId, String filterName
    ) {
        m_companyId = companyId;
        m_txdId = txdId;
        // A null name becomes the empty string, and then the length is checked against 100, the
        // width of the varchar(100) gln-style column.
        m_filterName = StringUtils.checkStringLength(StringUtils.checkString(filterName, ""), 100);
    }

    /**
     * Gets 'companyId' of 'GenTrxdmdTxfFilter' object.
     *
     * @return 'm_companyId' of 'GenTrxdmdTxfFilter' object.
     */
    public int getCompanyId() {
        return m_companyId;
    }

    /**
     * Sets 'companyId' of 'GenTrxdmdTxfFilter' object.
     *
     * @param companyId  new value for 'companyId'.
     */
    public void setCompanyId(int companyId) {
        m_companyId =  companyId;
    }

    /**
     * Gets 'txdId' of 'GenTrxdmdTxfFilter' object.
     *
     * @return 'm_txdId' of 'GenTrxdmdTxfFilter' object.
     */
    public int getTxdId() {
        return m_txdId;
    }

    /**
     * Sets 'txdId' of 'GenTrxdmdTxfFilter' object.
     *
     * @param txdId  new value for 'txdId'.
     */
    public void setTxdId(int txdId) {
        m_txdId =  txdId;
    }

    /**
     * Gets 'filterName' of 'GenTrxdmdTxfFilter' object.
     *
     * @return 'm_filterName' of 'GenTrxdmdTxfFilter' object.
     */
    public String getFilterName() {
        return m_filterName;
    }

    /**
     * Sets 'filterName' of 'GenTrxdmdTxfFilter' object.
     *
     * @param filterName  new value for 'filterName'.
     */
    public void setFilterName(String filterName) {
        // Unlike the constructor, the setter does not first replace null with the empty string, so
        // a null may reach checkStringLength.
        m_filterName = StringUtils.checkStringLength(filterName, 100);
    }

    /**
     * Returns string representation of this 'GenTrxdmdTxfFilter'.
     *
     * @return String with all field names and values of this 'GenTrxdmdTxfFilter'.
     */
    public String toString() {
        return new StringBuffer().append("<== object 'GenTrxdmdTxfFilter'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append("    m_txdId = '").append(m_txdId).append("'\n").append("    m_filterName = '").append(m_filterName).append("'\n").append("==>\n").toString();
    }

    /**
     * Return new 'GenTrxdmdTxfFilter' object field-by-field cloned copy
     *
     * @return 'GenTrxdmdTxfFilter' object field-by-field cloned copy
     */
    public Object clone() throws CloneNotSupportedException {
        // The clone is shallow. That is enough here because the fields are ints and an immutable
        // String.
        return super.clone();
    }

}
