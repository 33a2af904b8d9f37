/*
 * Holds one distribution group row: the owning company id, the group id, and a group name limited
 * to 100 characters. The no-argument constructor marks both ids as -1 and the name as empty. The
 * full constructor and the name setter pass the name through StringUtils checks. Copies are made
 * with a shallow clone.
 */
package common.gendb;

import common.util.StringUtils;

/** Distribution Group */
public class GenDisDgpDistributionGroup implements Cloneable
{
    public static final GenDisDgpDistributionGroup[] EMPTY_ARRAY = new GenDisDgpDistributionGroup[0];
    
    protected int m_companyId;
    protected int m_distributionGroupId;
    protected String m_distributionGroupName;
    
    public GenDisDgpDistributionGroup()
    {
        m_companyId=-1;
        m_distributionGroupId=-1;
        m_distributionGroupName="";
    }
    
    public GenDisDgpDistributionGroup(int companyId,int distributionGroupId,String distributionGroupName)
    {
        m_companyId=companyId;
        m_distributionGroupId=distributionGroupId;
        // A null name is first replaced with "", then passed to checkStringLength with a limit of
        // 100.
        m_distributionGroupName=StringUtils.checkStringLength(StringUtils.checkString(distributionGroupName,""),100);
    }
    
    public int getCompanyId()
    {
        return m_companyId;
    }
    
    public void setCompanyId(int companyId)
    {
        m_companyId=companyId; 
    }
    
    public int getDistributionGroupId()
    {
        return m_distributionGroupId;
    }
    
    public void setDistributionGroupId(int distributionGroupId)
    {
        m_distributionGroupId=distributionGroupId; 
    }
    
    public String getDistributionGroupName()
    {
        return m_distributionGroupName;
    }
    
    public void setDistributionGroupName(String distributionGroupName)
    {
        // Unlike the constructor, this skips checkString, so a null name goes straight to
        // checkStringLength.
        m_distributionGroupName=StringUtils.checkStringLength(distributionGroupName,100); 
    }

    public String toString()
    {
        return new StringBuffer()
            .append("<== object 'GenDisDgpDistributionGroup'\n")                                                            
            .append("    m_companyId = '").append(m_companyId).append("'\n")                                      
            .append("    m_distributionGroupId = '").append(m_distributionGroupId).append("'\n")                                      
            .append("    m_distributionGroupName = '").append(m_distributionGroupName).append("'\n")                                      
            .append("==>\n")
            .toString();
    }
    
    public Object clone() throws CloneNotSupportedException    {
        // A field-by-field copy. The name String is shared, which is harmless because Strings
        // cannot change.
        return super.clone();    }
}
