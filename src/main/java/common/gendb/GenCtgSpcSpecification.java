/*
 * Holds one specification record as a mutable bean with a company id, an id, a name and an XML
 * text body. Numeric fields start at -1 and strings start empty until set. The all-fields
 * constructor and the setters apply a length limit of 100 to the name and 3000 to the XML.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * Java Bean representation of a specification record
 */
public class GenCtgSpcSpecification implements Cloneable {
    
    /**
     * Shared zero-length array of this type, usable as the toArray argument to get a typed result
     * array, as GenCtgSpaSpecAttributesTable does for its own record type.
     */
    public static final GenCtgSpcSpecification EMPTY_ARRAY[] = {};
    
    protected int m_companyId = -1;
    protected int m_id = -1;
    protected String m_name = "";
    protected String m_xml = "";
    
    /**
     * Empty record constructor.
     */
    public GenCtgSpcSpecification() {
    }
    
    
    /**
     * All fields constructor.
     */
    public GenCtgSpcSpecification(int companyId , int id, String name, String xml) {
        m_companyId = companyId;
        m_id = id;
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name , ""), 100);
        // The constructor passes xml through checkString with an empty fallback before applying
        // the 3000 limit, while setXml applies only the limit, so the two paths can treat the same
        // input differently.
        m_xml = StringUtils.checkStringLength(StringUtils.checkString(xml , ""), 3000);
    }

    
    public int getCompanyId() {
        return m_companyId;
    }


    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }

    
    public int getId() {
        return m_id;
    }


    public void setId(int id) {
        this.m_id = id;
    }

    
    public String getName() {
        return m_name;
    }


    public void setName(String name) {
        this.m_name = StringUtils.checkStringLength(name, 100);
    }

    
    public String getXml() {
        return m_xml;
    }


    public void setXml(String xml) {
        this.m_xml = StringUtils.checkStringLength(xml, 3000);
    }

    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return (new StringBuffer())
            .append("<== object 'GenCtgSpcSpecification'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_id = '").append(m_id).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_xml = '").append(m_xml).append("'\n")
            .append("==>\n")
            .toString();
    }
    
    /**
     * Use default clone implementation.
     * @return object's clone
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy; all four fields are ints or Strings, so calling
        // setters on the copy leaves the original unchanged.
        return super.clone();
    }
}
