/*
 * Holds one file attribute as a mutable name/value pair keyed by file id and company id. The
 * attribute name and value each pass through StringUtils.checkStringLength with a limit of 4000.
 * It has the same shape as GenCtgFi2File: a no-argument constructor that keeps the field defaults,
 * a full constructor, getters and setters, a field dump in toString and a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

/**
 * <code>GenCtgFiaFileAttribute</code> is a generated class
 * which is a wrapper for information contained in and operations on
 * a file attribute database table
 */
public class GenCtgFiaFileAttribute implements Cloneable
{

    /**
     * Shared zero-length array usable as the type argument to toArray when collecting query
     * results into GenCtgFiaFileAttribute[].
     */
    public static final GenCtgFiaFileAttribute EMPTY_ARRAY[] = new GenCtgFiaFileAttribute[0];

    // data
    protected int m_fileId = -1;

    /**
     * -1 stands for an unset company id, as with m_fileId.
     */
    protected int m_companyId = -1;

    protected String m_attributeName = "";

    protected String m_attributeValue = "";

    // construction
    public GenCtgFiaFileAttribute ()
    {
    }

    public GenCtgFiaFileAttribute ( int fileId,
                                    int companyId,
                                    String attributeName,
                                    String attributeValue )
    {
        m_fileId = fileId;
        m_companyId = companyId;
        // Both strings go through checkString with an empty-string fallback, then
        // checkStringLength with limit 4000. The setters apply only the length step, so a value
        // passed to a setter does not go through checkString.
        m_attributeName = StringUtils.checkStringLength (StringUtils.checkString ((attributeName),
                                                                               ""),
                                                         4000);
        m_attributeValue = StringUtils.checkStringLength (StringUtils.checkString ((attributeValue),
                                                                               ""),
                                                          4000);
    }

    // property accessors
    public int getFileId()
    {
        return m_fileId;
    }

    public void setFileId (int fileId)
    {
        m_fileId = fileId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId (int companyId)
    {
        m_companyId = companyId;
    }

    public String getAttributeName()
    {
        return m_attributeName;
    }

    public void setAttributeName (String attributeName)
    {
        m_attributeName = StringUtils.checkStringLength ((attributeName), 4000);
    }

    public String getAttributeValue()
    {
        return m_attributeValue;
    }

    public void setAttributeValue (String attributeValue)
    {
        m_attributeValue = StringUtils.checkStringLength ((attributeValue), 4000);
    }

    // Object overrides
    public String toString()
    {
        return new StringBuffer().append ("<== object 'GenCtgFiaFileAttribute'\n")
        .append ("    m_fileId = '")
            .append (m_fileId)
            .append ("'\n")
        .append("    m_companyId = '")
            .append (m_companyId)
            .append ("'\n")
        .append("    m_attributeName = '")
            .append (m_attributeName)
            .append ("'\n")
        .append("    m_attributeValue = '")
            .append (m_attributeValue)
            .append ("'\n")
        .append ("==>\n")
        .toString();
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Only the field values are copied, and both String fields are immutable, so the clone
        // needs no further copying.
        GenCtgFiaFileAttribute obj = (GenCtgFiaFileAttribute) super.clone();
        return obj;
    }

}
