/*
 * Holds one document attribute as a company id, document id, name and value, defaulting to -1 for
 * the ids and empty strings for the text when built without arguments.
 */
package common.gendb;

import common.util.StringUtils;

public class GenDocDoaDocAttributes implements Cloneable {
    /**
     * Shared zero-length array, usable as a typed toArray argument.
     */
    public final static GenDocDoaDocAttributes[] EMPTY_ARRAY = new GenDocDoaDocAttributes[0];
    protected int m_cmpId = -1;
    protected int m_docId = -1;
    protected String m_name = "";
    protected String m_value = "";
    public GenDocDoaDocAttributes() {

    }

    /**
     * Each string goes through StringUtils.checkString with an empty default and then
     * checkStringLength, with a limit of 128 for the name and 3000 for the value; the setters
     * apply only the length check.
     */
    public GenDocDoaDocAttributes(int cmpId, int docId, String name, String value) {
        m_cmpId = cmpId;
        m_docId = docId;
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 128);
        m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 3000);
    }
    public int getCmpId() { return m_cmpId; }
    public void setCmpId(int cmpId) { m_cmpId = cmpId; }

    public int getDocId() { return m_docId; }
    public void setDocId(int docId) { m_docId = docId; }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = StringUtils.checkStringLength(name, 128); }

    public String getValue() { return m_value; }
    public void setValue(String value) { m_value = StringUtils.checkStringLength(value, 3000); }

    /**
     * Multi-line dump of all four fields, each wrapped in single quotes.
     */
    public String toString() {
        return new StringBuffer()
            .append("<== object 'GenDocDoaDocAttributes'\n")
            .append("    m_cmpId = '").append(m_cmpId).append("'\n")
            .append("    m_docId = '").append(m_docId).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_value = '").append(m_value).append("'\n")
            .append("==>\n")
        .toString();
    }

    /**
     * Object.clone makes a shallow field-by-field copy, and implementing Cloneable keeps it from
     * throwing.
     */
    public Object clone() throws java.lang.CloneNotSupportedException {
        return super.clone();
    }

}
