/*
 * Holds one row of seven int fields, which link a parent node id to a child node id with an order
 * value, under company, spec and version ids. Every field starts at -1 until a constructor or
 * setter assigns it.
 */
package common.gendb;

public class GenCtgNohNodeHierarchy implements Cloneable
{
	/**
	 * Shared zero-length array, usable as a toArray type template or an empty result.
	 */
	public static final GenCtgNohNodeHierarchy[] EMPTY_ARRAY = new GenCtgNohNodeHierarchy[0];

    /**
     * -1 marks a field that has not been set when the no-argument constructor is used.
     */
    protected int m_companyId = -1;
    protected int m_specId = -1;
    protected int m_parentNodeId = -1;
    protected int m_childNodeId = -1;
    protected int m_order = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

	public GenCtgNohNodeHierarchy()
	{
	}
    /**
     * Parameters are assigned in the same order as the field declarations.
     */
    public GenCtgNohNodeHierarchy(
    	int companyId, 
	    int specId, 
	    int parentNodeId, 
	    int childNodeId, 
	    int order, 
	    int versionId, 
	    int nextVersionId
	)
    {
        m_companyId = companyId;
        m_specId = specId;
        m_parentNodeId = parentNodeId;
        m_childNodeId = childNodeId;
        m_order = order;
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
    
        
    public int getSpecId()
    {
        return m_specId;
    }
    public void setSpecId(int specId)
    {
        m_specId = specId;
    }
    
        
    public int getParentNodeId()
    {
        return m_parentNodeId;
    }
    public void setParentNodeId(int parentNodeId)
    {
        m_parentNodeId = parentNodeId;
    }
    
        
    public int getChildNodeId()
    {
        return m_childNodeId;
    }
    public void setChildNodeId(int childNodeId)
    {
        m_childNodeId = childNodeId;
    }
    
        
    public int getOrder()
    {
        return m_order;
    }
    public void setOrder(int order)
    {
        m_order = order;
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
	 * Multi-line dump of every field, each value quoted, for logging.
	 */
	public String toString()
	{
		return "<== object 'GenCtgNohNodeHierarchy'\n" + 
		    "    m_companyId = '" + m_companyId + "'\n" + 
		    "    m_specId = '" + m_specId + "'\n" + 
		    "    m_parentNodeId = '" + m_parentNodeId + "'\n" + 
		    "    m_childNodeId = '" + m_childNodeId + "'\n" + 
		    "    m_order = '" + m_order + "'\n" + 
		    "    m_versionId = '" + m_versionId + "'\n" + 
		    "    m_nextVersionId = '" + m_nextVersionId + "'\n" + 
			"==>\n";
	}
	
    /**
     * Uses Object.clone, and because every field is a primitive int, the copy shares no state with
     * the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
