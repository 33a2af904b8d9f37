/*
 * Holds five int values, companyId, ruleId, attrGroupId, versionId and nextVersionId, each with a
 * getter and setter, plus a readable text dump and a copy.
 */
package common.gendb;

public class GenCtgRgmRulGroupMap implements Cloneable
{

    /**
     * A shared zero-length array that can serve as the typed argument to toArray, so results come
     * back as GenCtgRgmRulGroupMap[].
     */
    public static final GenCtgRgmRulGroupMap[] EMPTY_ARRAY = new GenCtgRgmRulGroupMap[0];

    public GenCtgRgmRulGroupMap()
    {

    }

    public GenCtgRgmRulGroupMap(int companyId, int ruleId, int attrGroupId, int versionId, int nextVersionId)
    {
        m_companyId = companyId;

        m_ruleId = ruleId;

        m_attrGroupId = attrGroupId;

        m_versionId = versionId;

        m_nextVersionId = nextVersionId;

    }

    /**
     * -1 is the start value for every field, so an object built with the no-argument constructor
     * reports -1 for all five until setters run.
     */
    protected int m_companyId = -1;

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        this.m_companyId = companyId;
    }

    protected int m_ruleId = -1;

    public int getRuleId()
    {
        return m_ruleId;
    }

    public void setRuleId(int ruleId)
    {
        this.m_ruleId = ruleId;
    }

    protected int m_attrGroupId = -1;

    public int getAttrGroupId()
    {
        return m_attrGroupId;
    }

    public void setAttrGroupId(int attrGroupId)
    {
        this.m_attrGroupId = attrGroupId;
    }

    protected int m_versionId = -1;

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int versionId)
    {
        this.m_versionId = versionId;
    }

    protected int m_nextVersionId = -1;

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int nextVersionId)
    {
        this.m_nextVersionId = nextVersionId;
    }

    /**
     * Lists each field name with its value in quotes, one per line, framed by <== and ==> lines.
     */
    public String toString()
    {
        return "<== object 'GenCtgRgmRulGroupMap'\n" + "    m_companyId = '" + m_companyId + "'\n"
                + "    m_ruleId = '" + m_ruleId + "'\n" + "    m_attrGroupId = '" + m_attrGroupId
                + "'\n" + "    m_versionId = '" + m_versionId + "'\n" + "    m_nextVersionId = '"
                + m_nextVersionId + "'\n" + "==>\n";
    }

    /**
     * Object.clone copies field by field; all five fields are ints, so the copy shares nothing
     * with the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
