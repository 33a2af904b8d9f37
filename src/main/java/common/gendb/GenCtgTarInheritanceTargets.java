package common.gendb;

/**
 * Row object for inheritance targets. All fields are ints with -1 as the unset default.
 */
public class GenCtgTarInheritanceTargets implements Cloneable
{
    /** Represents empty array of this class.  */
    public static final GenCtgTarInheritanceTargets[] EMPTY_ARRAY = new GenCtgTarInheritanceTargets[0];

    /** Fields corresponding to DB columns */
    protected int m_companyId = -1;
    protected int m_ruleId = -1;
    protected int m_dstCtgId = -1;
    protected int m_dstCtrId = -1;
    protected int m_order = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    /** Creates new empty instance.  */
    public GenCtgTarInheritanceTargets()
    {}

    /**
     * Creates new instance with specified arguments.
     */
    public GenCtgTarInheritanceTargets(
        int companyId,   // company_id
        int ruleId,   // rule_id
        int dstCtgId,   // destination_catalog_id
        int dstCtrId,   // destination_context_id
        int order,   // order
        int versionId,   // version_id
        int nextVersionId   // next_version_id
    ) 
    {
        // Plain assignment with no range checks. A -1 passed in cannot be told apart from an unset
        // field.
        m_companyId = companyId;
        m_ruleId = ruleId;
        m_dstCtgId = dstCtgId;
        m_dstCtrId = dstCtrId;
        m_order = order;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    /**
     * Returns value of 'company_id' column.
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Sets new value of 'company_id' column.
     */
    public void setCompanyId(int companyId)
    {
        this.m_companyId = companyId;
    }

    /**
     * Returns value of 'rule_id' column.
     */
    public int getRuleId()
    {
        return m_ruleId;
    }

    /**
     * Sets new value of 'rule_id' column.
     */
    public void setRuleId(int ruleId)
    {
        this.m_ruleId = ruleId;
    }

    /**
     * Returns value of 'destination_catalog_id' column.
     */
    public int getDstCtgId()
    {
        return m_dstCtgId;
    }

    /**
     * Sets new value of 'destination_catalog_id' column.
     */
    public void setDstCtgId(int dstCtgId)
    {
        this.m_dstCtgId = dstCtgId;
    }

    /**
     * Returns value of 'destination_context_id' column.
     */
    public int getDstCtrId()
    {
        return m_dstCtrId;
    }

    /**
     * Sets new value of 'destination_context_id' column.
     */
    public void setDstCtrId(int dstCtrId)
    {
        this.m_dstCtrId = dstCtrId;
    }

    /**
     * Returns value of 'order' column.
     */
    public int getOrder()
    {
        return m_order;
    }

    /**
     * Sets new value of 'order' column.
     */
    public void setOrder(int order)
    {
        this.m_order = order;
    }

    /**
     * Returns value of 'version_id' column.
     */
    public int getVersionId()
    {
        return m_versionId;
    }

    /**
     * Sets new value of 'version_id' column.
     */
    public void setVersionId(int versionId)
    {
        this.m_versionId = versionId;
    }

    /**
     * Returns value of 'next_version_id' column.
     */
    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    /**
     * Sets new value of 'next_version_id' column.
     */
    public void setNextVersionId(int nextVersionId)
    {
        this.m_nextVersionId = nextVersionId;
    }

    /**
     * Returns string representation of this object.
     */
    public String toString()
    {
        // Same <== / ==> layout as the other generated row classes.
        return (new StringBuffer().append( "<== object 'GenCtgTarInheritanceTargets'\n")
                .append( "    m_companyId = '").append(m_companyId).append("'\n")
                .append( "    m_ruleId = '").append(m_ruleId).append("'\n")
                .append( "    m_dstCtgId = '").append(m_dstCtgId).append("'\n")
                .append( "    m_dstCtrId = '").append(m_dstCtrId).append("'\n")
                .append( "    m_order = '").append(m_order).append("'\n")
                .append( "    m_versionId = '").append(m_versionId).append("'\n")
                .append( "    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
                .append( "==>\n").toString());
    }

    /** Creates and return shallow copy of class instance.  */
    public Object clone() throws CloneNotSupportedException
    {
        // This shallow copy is independent of the source because every field is a primitive int.
        return super.clone();
    }
} // end of class.
