/*
 * Holds one web service record: two int ids that default to -1 and eleven strings that default to
 * "". The full constructor sends each string through StringUtils.checkString with "" as fallback
 * and then checkStringLength with a per-field limit (100, 2000, 50 or 1). The setters apply only
 * the length check. toString dumps every field, and clone makes a field-by-field copy through
 * Object.clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenWbsWbsWebservice implements Cloneable {

    /**
     * A shared zero-length array, suitable as a toArray argument for typed results.
     */
    public static final GenWbsWbsWebservice[] EMPTY_ARRAY = new GenWbsWbsWebservice[0];
    /**
     * The no-arg constructor leaves the ids at -1 and the strings at "", so an unset id reads as
     * -1 rather than 0.
     */
    protected int m_id = -1;
    protected int m_cmpId = -1;
    protected String m_name = "";
    protected String m_desc = "";
    protected String m_url = "";
    protected String m_wsdlUrl = "";
    protected String m_wsdlDocPath = "";
    protected String m_protocol = "";
    protected String m_style = "";
    protected String m_implScriptPath = "";
    protected String m_storeIncoming = "";
    protected String m_storeOutgoing = "";
    protected String m_deployed = "";

    public GenWbsWbsWebservice() {
    }

    /**
     * Parameters come in the same order as the fields. Each string gets its null fallback first
     * and its length check second, so the length check never sees a null from this constructor.
     */
    public GenWbsWbsWebservice(int id, int cmpId, String name, String desc, String url, String wsdlUrl, String wsdlDocPath, String protocol, String style, String implScriptPath, String storeIncoming, String storeOutgoing, String deployed) {

        m_id = id;
        m_cmpId = cmpId;
        // For example, a null name becomes "" and is then checked against the limit of 100.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);

        m_desc = StringUtils.checkStringLength(StringUtils.checkString(desc, ""), 2000);

        m_url = StringUtils.checkStringLength(StringUtils.checkString(url, ""), 2000);

        m_wsdlUrl = StringUtils.checkStringLength(StringUtils.checkString(wsdlUrl, ""), 2000);

        m_wsdlDocPath = StringUtils.checkStringLength(StringUtils.checkString(wsdlDocPath, ""), 100);

        m_protocol = StringUtils.checkStringLength(StringUtils.checkString(protocol, ""), 50);

        m_style = StringUtils.checkStringLength(StringUtils.checkString(style, ""), 50);

        m_implScriptPath = StringUtils.checkStringLength(StringUtils.checkString(implScriptPath, ""), 2000);

        // The three store and deploy fields all have a length limit of 1.
        m_storeIncoming = StringUtils.checkStringLength(StringUtils.checkString(storeIncoming, ""), 1);

        m_storeOutgoing = StringUtils.checkStringLength(StringUtils.checkString(storeOutgoing, ""), 1);

        m_deployed = StringUtils.checkStringLength(StringUtils.checkString(deployed, ""), 1);

    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        m_id = id;
    }

    public int getCmpId() {
        return m_cmpId;
    }

    public void setCmpId(int cmpId) {
        m_cmpId = cmpId;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Unlike the constructor, setters skip checkString, so a null argument reaches
     * checkStringLength directly.
     */
    public void setName(String name) {
        m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getDesc() {
        return m_desc;
    }

    public void setDesc(String desc) {
        m_desc = StringUtils.checkStringLength(desc, 2000);
    }

    public String getUrl() {
        return m_url;
    }

    public void setUrl(String url) {
        m_url = StringUtils.checkStringLength(url, 2000);
    }

    public String getWsdlUrl() {
        return m_wsdlUrl;
    }

    public void setWsdlUrl(String wsdlUrl) {
        m_wsdlUrl = StringUtils.checkStringLength(wsdlUrl, 2000);
    }

    public String getWsdlDocPath() {
        return m_wsdlDocPath;
    }

    public void setWsdlDocPath(String wsdlDocPath) {
        m_wsdlDocPath = StringUtils.checkStringLength(wsdlDocPath, 100);
    }

    public String getProtocol() {
        return m_protocol;
    }

    public void setProtocol(String protocol) {
        m_protocol = StringUtils.checkStringLength(protocol, 50);
    }

    public String getStyle() {
        return m_style;
    }

    public void setStyle(String style) {
        m_style = StringUtils.checkStringLength(style, 50);
    }

    public String getImplScriptPath() {
        return m_implScriptPath;
    }

    public void setImplScriptPath(String implScriptPath) {
        m_implScriptPath = StringUtils.checkStringLength(implScriptPath, 2000);
    }

    public String getStoreIncoming() {
        return m_storeIncoming;
    }

    public void setStoreIncoming(String storeIncoming) {
        m_storeIncoming = StringUtils.checkStringLength(storeIncoming, 1);
    }

    public String getStoreOutgoing() {
        return m_storeOutgoing;
    }

    public void setStoreOutgoing(String storeOutgoing) {
        m_storeOutgoing = StringUtils.checkStringLength(storeOutgoing, 1);
    }

    public String getDeployed() {
        return m_deployed;
    }

    public void setDeployed(String deployed) {
        m_deployed = StringUtils.checkStringLength(deployed, 1);
    }

    /**
     * Prints each field as name = 'value' on its own line, between "<== object" and "==>" markers.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();

        buff = buff.append("<== object 'GenWbsWbsWebservice'\n");
        buff = buff.append("    m_id = '").append(m_id).append("'\n");
        buff = buff.append("    m_cmpId = '").append(m_cmpId).append("'\n");
        buff = buff.append("    m_name = '").append(m_name).append("'\n");
        buff = buff.append("    m_desc = '").append(m_desc).append("'\n");
        buff = buff.append("    m_url = '").append(m_url).append("'\n");
        buff = buff.append("    m_wsdlUrl = '").append(m_wsdlUrl).append("'\n");
        buff = buff.append("    m_wsdlDocPath = '").append(m_wsdlDocPath).append("'\n");
        buff = buff.append("    m_protocol = '").append(m_protocol).append("'\n");
        buff = buff.append("    m_style = '").append(m_style).append("'\n");
        buff = buff.append("    m_implScriptPath = '").append(m_implScriptPath).append("'\n");
        buff = buff.append("    m_storeIncoming = '").append(m_storeIncoming).append("'\n");
        buff = buff.append("    m_storeOutgoing = '").append(m_storeOutgoing).append("'\n");
        buff = buff.append("    m_deployed = '").append(m_deployed).append("'\n");
        buff = buff.append("==>\n");
        return buff.toString();
    }

    /**
     * super.clone copies the fields one by one, so the copy shares the same String references, and
     * the ints are copied by value.
     */
    public Object clone() throws CloneNotSupportedException {
        Object newObj = null;

        newObj = super.clone();

        return newObj;
    }

}
