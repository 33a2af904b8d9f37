/*
 * Holds one link from a category in a source category tree to a category in a destination category
 * tree, together with a company id, a version id and a next version id. It is a plain mutable
 * bean. All seven fields are ints that default to -1. They are set together by the full
 * constructor or one at a time by the setters, and they are never checked or derived. toString
 * dumps every field for logging, and clone returns a field-by-field copy.
 */
package common.gendb;

/**
 * Value object mapping a source category to a destination category.
 */
public class GenCtgCcmCategoryCategoryMap
    implements Cloneable
{
    /**
     * Shared empty array.
     */
    public static final GenCtgCcmCategoryCategoryMap[] EMPTY_ARRAY = new GenCtgCcmCategoryCategoryMap[0];

    /**
     * Every field is an int defaulting to -1, and the no-arg constructor leaves those defaults in
     * place.
     */
    protected int m_companyId = -1;

    protected int m_srcCatTreeId = -1;

    protected int m_srcCategoryId = -1;

    protected int m_dstCatTreeId = -1;

    protected int m_dstCategoryId = -1;

    /**
     * versionId and nextVersionId are stored side by side with no check on their order or on how
     * they relate.
     */
    protected int m_versionId = -1;

    protected int m_nextVersionId = -1;


    /**
     * No-arg constructor. Sets all members to default values.
     */
    public GenCtgCcmCategoryCategoryMap()
    {
        // Only Object's constructor runs; the field initializers have already set every field to
        // -1.
        super();
    }

    /**
     * Sets all members.
     */
    public GenCtgCcmCategoryCategoryMap(int companyId,
                                        int srcCatTreeId,
                                        int srcCategoryId,
                                        int dstCatTreeId,
                                        int dstCategoryId,
                                        int versionId,
                                        int nextVersionId)
    {
        // Arguments are copied as given; with no string fields there is nothing to normalize or
        // cut to length.
        m_companyId = companyId;
        m_srcCatTreeId = srcCatTreeId;
        m_srcCategoryId = srcCategoryId;
        m_dstCatTreeId = dstCatTreeId;
        m_dstCategoryId = dstCategoryId;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    /**
     * Returns companyId.
     */
    public int getCompanyId()
    {
        return m_companyId;
    }
    /**
     * Sets companyId.
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * Returns srcCatTreeId.
     */
    public int getSrcCatTreeId()
    {
        return m_srcCatTreeId;
    }
    /**
     * Sets srcCatTreeId.
     */
    public void setSrcCatTreeId(int srcCatTreeId)
    {
        m_srcCatTreeId = srcCatTreeId;
    }

    /**
     * Returns srcCategoryId.
     */
    public int getSrcCategoryId()
    {
        return m_srcCategoryId;
    }
    /**
     * Sets srcCategoryId.
     */
    public void setSrcCategoryId(int srcCategoryId)
    {
        m_srcCategoryId = srcCategoryId;
    }

    /**
     * Returns dstCatTreeId.
     */
    public int getDstCatTreeId()
    {
        return m_dstCatTreeId;
    }
    /**
     * Sets dstCatTreeId.
     */
    public void setDstCatTreeId(int dstCatTreeId)
    {
        m_dstCatTreeId = dstCatTreeId;
    }

    /**
     * Returns dstCategoryId.
     */
    public int getDstCategoryId()
    {
        return m_dstCategoryId;
    }
    /**
     * Sets dstCategoryId.
     */
    public void setDstCategoryId(int dstCategoryId)
    {
        m_dstCategoryId = dstCategoryId;
    }

    /**
     * Returns versionId.
     */
    public int getVersionId()
    {
        return m_versionId;
    }
    /**
     * Sets versionId.
     */
    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    /**
     * Returns nextVersionId.
     */
    public int getNextVersionId()
    {
        return m_nextVersionId;
    }
    /**
     * Sets nextVersionId.
     */
    public void setNextVersionId(int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }

    /**
     * Returns a string representation of this object. All member values are dumped
     * in a human readable way.
     */
    public String toString()
    {
        // Builds a header line, one line per field in declaration order with the value in single
        // quotes, and a closing "==>" line; a default object prints m_versionId = '-1' and so on
        // for every field.
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenCtgCcmCategoryCategoryMap'\n");
        sb.append("    m_companyId = '").append(m_companyId).append("'\n");
        sb.append("    m_srcCatTreeId = '").append(m_srcCatTreeId).append("'\n");
        sb.append("    m_srcCategoryId = '").append(m_srcCategoryId).append("'\n");
        sb.append("    m_dstCatTreeId = '").append(m_dstCatTreeId).append("'\n");
        sb.append("    m_dstCategoryId = '").append(m_dstCategoryId).append("'\n");
        sb.append("    m_versionId = '").append(m_versionId).append("'\n");
        sb.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");
        sb.append("==>\n");

        return sb.toString();
    }

    /**
     * Tries to clone this object.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // All fields are primitive ints, so the copy Object.clone makes shares nothing with the
        // original, and implementing Cloneable keeps the call from throwing.
        return super.clone();
    }

}
