/*
 * Holds one row of three int identifiers for company, distribution group and distribution, with
 * getters, setters, a multi-line toString for debugging and a shallow clone.
 */
package common.gendb;

public class GenDisDglDistributionList implements Cloneable
{
    /**
     * A shared zero-length array, usable as a typed target for toArray or as an empty result.
     */
    public static final GenDisDglDistributionList[] EMPTY_ARRAY = new GenDisDglDistributionList[0];
    /**
     * Each id starts at -1 when the no-argument constructor is used.
     */
    protected int m_companyId = -1;
    protected int m_distributionGroupId = -1;
    protected int m_distributionId = -1;
public GenDisDglDistributionList() {}

public GenDisDglDistributionList(
     int companyId
     , int distributionGroupId
     , int distributionId)
{
    m_companyId = companyId;
    m_distributionGroupId = distributionGroupId;
    m_distributionId = distributionId;
}

public int getCompanyId()
{
    return m_companyId;
}

public void setCompanyId(int companyId)
{
    m_companyId = companyId;
}

public int getDistributionGroupId()
{
    return m_distributionGroupId;
}

public void setDistributionGroupId(int distributionGroupId)
{
    m_distributionGroupId = distributionGroupId;
}

public int getDistributionId()
{
    return m_distributionId;
}

public void setDistributionId(int distributionId)
{
    m_distributionId = distributionId;
}

public String toString()
{
StringBuffer sb = new StringBuffer();
sb.append("<== object 'GenDisDglDistributionList'\n");
sb.append("    m_companyId = '").append(m_companyId).append("'\n");
sb.append("    m_distributionGroupId = '").append(m_distributionGroupId).append("'\n");
sb.append("    m_distributionId = '").append(m_distributionId).append("'\n");
sb.append("==>\n");
return sb.toString();
}
    /**
     * super.clone copies the three int fields, so the copy shares no state with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
