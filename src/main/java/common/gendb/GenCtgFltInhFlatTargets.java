/*
 * Holds one record of thirteen int fields: company, rule, source and destination ids, attribute
 * group, order, depth, parent order and version ids. Every field starts at -1 unless given by the
 * full constructor or a setter, so -1 serves as the unset value. Copies are made with clone, and
 * toString prints every field on its own line.
 */
package common.gendb;

public class GenCtgFltInhFlatTargets
    implements Cloneable
{
    /**
     * Shared zero-length array, usable as the type argument to toArray so that the result has this
     * element type.
     */
    public static final GenCtgFltInhFlatTargets EMPTY_ARRAY[] = new GenCtgFltInhFlatTargets[0];
    /**
     * Leaves every field at -1.
     */
    public GenCtgFltInhFlatTargets()
    {
        m_companyId = -1;
        m_ruleId = -1;
        m_srcCtgId = -1;
        m_srcCtrId = -1;
        m_attrGroupId = -1;
        m_dstCtgId = -1;
        m_dstCtrId = -1;
        m_dstCtrCtgId = -1;
        m_order = -1;
        m_depth = -1;
        m_parentOrder = -1;
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    /**
     * Each field is first set to -1 and then overwritten by its argument, so after construction
     * every field holds exactly what was passed; arguments are positional and all int, so swapping
     * two of them compiles without error.
     */
    public GenCtgFltInhFlatTargets(int companyId, int ruleId, int srcCtgId, int srcCtrId, int attrGroupId, int dstCtgId, int dstCtrId, int dstCtrCtgId, 
            int order, int depth, int parentOrder, int versionId, int nextVersionId)
    {
        m_companyId = -1;
        m_ruleId = -1;
        m_srcCtgId = -1;
        m_srcCtrId = -1;
        m_attrGroupId = -1;
        m_dstCtgId = -1;
        m_dstCtrId = -1;
        m_dstCtrCtgId = -1;
        m_order = -1;
        m_depth = -1;
        m_parentOrder = -1;
        m_versionId = -1;
        m_nextVersionId = -1;
        m_companyId = companyId;
        m_ruleId = ruleId;
        m_srcCtgId = srcCtgId;
        m_srcCtrId = srcCtrId;
        m_attrGroupId = attrGroupId;
        m_dstCtgId = dstCtgId;
        m_dstCtrId = dstCtrId;
        m_dstCtrCtgId = dstCtrCtgId;
        m_order = order;
        m_depth = depth;
        m_parentOrder = parentOrder;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getRuleId()
    {
        return m_ruleId;
    }

    public void setRuleId(int ruleId)
    {
        m_ruleId = ruleId;
    }

    public int getSrcCtgId()
    {
        return m_srcCtgId;
    }

    public void setSrcCtgId(int srcCtgId)
    {
        m_srcCtgId = srcCtgId;
    }

    public int getSrcCtrId()
    {
        return m_srcCtrId;
    }

    public void setSrcCtrId(int srcCtrId)
    {
        m_srcCtrId = srcCtrId;
    }

    public int getAttrGroupId()
    {
        return m_attrGroupId;
    }

    public void setAttrGroupId(int attrGroupId)
    {
        m_attrGroupId = attrGroupId;
    }

    public int getDstCtgId()
    {
        return m_dstCtgId;
    }

    public void setDstCtgId(int dstCtgId)
    {
        m_dstCtgId = dstCtgId;
    }

    public int getDstCtrId()
    {
        return m_dstCtrId;
    }

    public void setDstCtrId(int dstCtrId)
    {
        m_dstCtrId = dstCtrId;
    }

    public int getDstCtrCtgId()
    {
        return m_dstCtrCtgId;
    }

    public void setDstCtrCtgId(int dstCtrCtgId)
    {
        m_dstCtrCtgId = dstCtrCtgId;
    }

    public int getOrder()
    {
        return m_order;
    }

    public void setOrder(int order)
    {
        m_order = order;
    }

    public int getDepth()
    {
        return m_depth;
    }

    public void setDepth(int depth)
    {
        m_depth = depth;
    }

    public int getParentOrder()
    {
        return m_parentOrder;
    }

    public void setParentOrder(int parentOrder)
    {
        m_parentOrder = parentOrder;
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }

    /**
     * Builds one block starting with "<== object" and ending with "==>", each field as name =
     * 'value' on its own line; a field still at -1 prints as '-1'.
     */
    public String toString()
    {
        return (new StringBuffer("<== object 'GenCtgFltInhFlatTargets'\n    m_companyId = '")).append(m_companyId).append("'\n").append("    m_ruleId = '").append(m_ruleId).append("'\n").append("    m_srcCtgId = '").append(m_srcCtgId).append("'\n").append("    m_srcCtrId = '").append(m_srcCtrId).append("'\n").append("    m_attrGroupId = '").append(m_attrGroupId).append("'\n").append("    m_dstCtgId = '").append(m_dstCtgId).append("'\n").append("    m_dstCtrId = '").append(m_dstCtrId).append("'\n").append("    m_dstCtrCtgId = '").append(m_dstCtrCtgId).append("'\n").append("    m_order = '").append(m_order).append("'\n").append("    m_depth = '").append(m_depth).append("'\n").append("    m_parentOrder = '").append(m_parentOrder).append("'\n").append("    m_versionId = '").append(m_versionId).append("'\n").append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n").append("==>\n").toString();
    }

    /**
     * Since the class implements Cloneable, super.clone does not throw here, and because every
     * field is a primitive int, the copy shares no state with the original.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * The fields are protected, so subclasses and classes in this package can read and write them
     * without the setters.
     */
    protected int m_companyId;
    protected int m_ruleId;
    protected int m_srcCtgId;
    protected int m_srcCtrId;
    protected int m_attrGroupId;
    protected int m_dstCtgId;
    protected int m_dstCtrId;
    protected int m_dstCtrCtgId;
    protected int m_order;
    protected int m_depth;
    protected int m_parentOrder;
    protected int m_versionId;
    protected int m_nextVersionId;
}
