/*
 * Holds one subscription row: a company id, a txd id and three strings. The full constructor
 * passes each string through StringUtils.checkString with "" and then checkStringLength with a
 * limit of 100, 200 or 200, while the setters apply only checkStringLength. The no-arg constructor
 * leaves the ids at -1 and the strings at "".
 */
package common.gendb;

import common.util.StringUtils;

public class GenTrxdmdTxsSubscription implements Cloneable {

    /**
     * A shared zero-length array, suited for use as a typed toArray template or as an empty
     * result.
     */
    public static final GenTrxdmdTxsSubscription[] EMPTY_ARRAY = new GenTrxdmdTxsSubscription[0];
    
    protected int m_companyId = -1;
    protected int m_txdId = -1;
    protected String m_subscriptionId = "";
    protected String m_subscriptionName = "";
    protected String m_subscriptionType = "";

    public GenTrxdmdTxsSubscription() {
        
    }

    public GenTrxdmdTxsSubscription(int companyId,
                              int txdId,
                              String subscriptionId,
                              String subscriptionName,
                              String subscriptionType) {
        this.m_companyId = companyId;
        this.m_txdId = txdId;
        // The length limits match the limits the setters use, so a value goes through the same
        // length check whether it arrives through this constructor or a setter.
        this.m_subscriptionId = StringUtils.checkStringLength(StringUtils.checkString(subscriptionId, ""), 100);
        this.m_subscriptionName = StringUtils.checkStringLength(StringUtils.checkString(subscriptionName, ""), 200);
        this.m_subscriptionType = StringUtils.checkStringLength(StringUtils.checkString(subscriptionType, ""), 200);
    }
    public int getCompanyId() {
        return m_companyId;
    }
    
    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }
    
    public int getTxdId() {
        return m_txdId;
    }
    
    public void setTxdId(int txdId) {
        this.m_txdId = txdId;
    }
    
    public String getSubscriptionId() {
        return m_subscriptionId;
    }
    
    public void setSubscriptionId(String subscriptionId) {
        // Only the length check runs here, without the checkString step the constructor applies.
        this.m_subscriptionId = StringUtils.checkStringLength(subscriptionId, 100);
    }
    
    public String getSubscriptionName() {
        return m_subscriptionName;
    }
    
    public void setSubscriptionName(String subscriptionName) {
        this.m_subscriptionName = StringUtils.checkStringLength(subscriptionName, 200);
    }
    
    public String getSubscriptionType() {
        return m_subscriptionType;
    }
    
    public void setSubscriptionType(String subscriptionType) {
        this.m_subscriptionType = StringUtils.checkStringLength(subscriptionType, 200);
    }

    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append("<== object 'GenTrxdmdTxsSubscription'\n");
        str.append("    m_companyId = '").append(m_companyId).append("'\n");
        str.append("    m_txdId = '").append(m_txdId).append("'\n");
        str.append("    m_subscriptionId = '").append(m_subscriptionId).append("'\n");
        str.append("    m_subscriptionName = '").append(m_subscriptionName).append("'\n");
        str.append("    m_subscriptionType = '").append(m_subscriptionType).append("'\n");
        str.append("==>\n");
        return str.toString();
    }

    /**
     * Object.clone copies field values, so the copy shares the same String instances, which are
     * immutable.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
