/*
 * Holds one row of four integer values, company id, tab id, attribute group id and order, with
 * getters, setters, a multi-line text form and a shallow clone.
 */
package common.gendb;

public class GenCtgTpaTabbedPaneAttr
    implements Cloneable
{
    
    /**
     * Shared zero-length array; having no elements, it can be reused wherever an empty result of
     * this type is needed.
     */
    public static final GenCtgTpaTabbedPaneAttr[] EMPTY_ARRAY = new GenCtgTpaTabbedPaneAttr[0];
    
    /**
     * Every field starts at -1 when the default constructor is used.
     */
    protected int m_companyId = -1;
    protected int m_tabId = -1;
    protected int m_attrGroupId = -1;
    protected int m_order = -1;
    
    /**
     * Default constructor.
     */
	public GenCtgTpaTabbedPaneAttr()
	{}
	
    /**
     * Constructor. Takes attr values.
     */
    public GenCtgTpaTabbedPaneAttr(int companyId, int tabId, int attrGroupId, int order)
    {
        m_companyId = companyId;
        m_tabId = tabId;
        m_attrGroupId = attrGroupId;
        m_order = order;
    }
    
    //<<< attribute acessors. 
    
    public int getCompanyId()
    {
        return m_companyId;
    }
    
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }
    
    public int getTabId()
    {
        return m_tabId;
    }
    
    public void setTabId(int tabId)
    {
        m_tabId = tabId;
    }
    
    public int getAttrGroupId()
    {
        return m_attrGroupId;
    }
    
    public void setAttrGroupId(int attrGroupId)
    {
        m_attrGroupId = attrGroupId;
    }
    
    public int getOrder()
    {
        return m_order;
    }
    
    public void setOrder(int order)
    {
        m_order = order;
    }
    
    /**
     * ToString() implementation.
     */
    public String toString()
    {
        // Prints one field per line between "<== object" and "==>" markers.
        StringBuffer str = new StringBuffer();
        str.append("<== object 'GenCtgTpaTabbedPaneAttr'\n");
        str.append("    " + "m_companyId = '" + m_companyId + "'\n");
        str.append("    " + "m_tabId = '" + m_tabId + "'\n");
        str.append("    " + "m_attrGroupId = '" + m_attrGroupId + "'\n");
        str.append("    " + "m_order = '" + m_order + "'\n");
        str.append("" + "==>\n");
        return str.toString();
    }
/**
     * clone() implementation. Shallow copy via Object.clone().
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // The shallow copy is enough here: all four fields are ints, so the clone shares no state
        // with the object it came from.
        return super.clone();
    }

}
