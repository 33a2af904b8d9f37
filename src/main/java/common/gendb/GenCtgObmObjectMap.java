/*
 * Holds one object-map record: company id, id, name, type, source and destination object ids,
 * version id and next version id. Int fields start at -1 and strings at "" until set. The full
 * constructor passes each string through checkString with "" as the fallback and then
 * checkStringLength, while the setters apply only checkStringLength. toString produces a
 * multi-line dump and clone makes a field-by-field copy.
 */
package common.gendb;

import common.util.StringUtils;

public class GenCtgObmObjectMap implements Cloneable
{
    /**
     * A single zero-length array that every caller shares. It has no elements, so sharing it
     * cannot expose any data.
     */
    public final static GenCtgObmObjectMap[] EMPTY_ARRAY = new GenCtgObmObjectMap[0];

    // constructors
    public GenCtgObmObjectMap()
    {
    }
    /**
     * The name is limited with 256 and the type with 100, the same limits the setters use.
     */
    public GenCtgObmObjectMap(int argCompanyId, int argId, String argName, String argType, int argSrcObjectId, int argDstObjectId, int argVersionId, int argNextVersionId)
    {
        this.m_companyId = argCompanyId;
        this.m_id = argId;
        this.m_name = StringUtils.checkStringLength(StringUtils.checkString(argName, ""), 256);
        this.m_type = StringUtils.checkStringLength(StringUtils.checkString(argType, ""), 100);
        this.m_srcObjectId = argSrcObjectId;
        this.m_dstObjectId = argDstObjectId;
        this.m_versionId = argVersionId;
        this.m_nextVersionId = argNextVersionId;
    }

    // getters
    public int getCompanyId() { return m_companyId; }
    public int getId() { return m_id; }
    public String getName() { return m_name; }
    public String getType() { return m_type; }
    public int getSrcObjectId() { return m_srcObjectId; }
    public int getDstObjectId() { return m_dstObjectId; }
    public int getVersionId() { return m_versionId; }
    public int getNextVersionId() { return m_nextVersionId; }

    // setters
    public void setCompanyId(int argVal) { this.m_companyId = argVal; }
    public void setId(int argVal) { this.m_id = argVal; }
    /**
     * Unlike the constructor, these setters skip checkString, so what a null argument leads to
     * depends only on checkStringLength.
     */
    public void setName(String argVal) { this.m_name = StringUtils.checkStringLength(argVal, 256); }
    public void setType(String argVal) { this.m_type = StringUtils.checkStringLength(argVal, 100); }
    public void setSrcObjectId(int argVal) { this.m_srcObjectId = argVal; }
    public void setDstObjectId(int argVal) { this.m_dstObjectId = argVal; }
    public void setVersionId(int argVal) { this.m_versionId = argVal; }
    public void setNextVersionId(int argVal) { this.m_nextVersionId = argVal; }

    // members
    protected int m_companyId = -1;
    protected int m_id = -1;
    protected String m_name = "";
    protected String m_type = "";
    protected int m_srcObjectId = -1;
    protected int m_dstObjectId = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    // stringify
    public String toString()
    {
        // Prints each field as name = 'value' on its own indented line, between the markers <==
        // object 'GenCtgObmObjectMap' and ==>.
        return new StringBuffer()
               .append("<== object 'GenCtgObmObjectMap'\n    ")
               .append("m_companyId = '")
               .append(m_companyId)
               .append("'\n").append("    ")
               .append("m_id = '")
               .append(m_id)
               .append("'\n").append("    ")
               .append("m_name = '")
               .append(m_name)
               .append("'\n").append("    ")
               .append("m_type = '")
               .append(m_type)
               .append("'\n").append("    ")
               .append("m_srcObjectId = '")
               .append(m_srcObjectId)
               .append("'\n").append("    ")
               .append("m_dstObjectId = '")
               .append(m_dstObjectId)
               .append("'\n").append("    ")
               .append("m_versionId = '")
               .append(m_versionId)
               .append("'\n").append("    ")
               .append("m_nextVersionId = '")
               .append(m_nextVersionId)
               .append("'\n").append("==>\n")
               .toString();
    }
    // clone
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies every field. The copy shares the same String references, which is
        // harmless because Strings are immutable.
        return super.clone();
    }
} // GenCtgObmObjectMap
