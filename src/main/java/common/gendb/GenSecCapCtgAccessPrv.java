package common.gendb;

/**
 * Generated Object 'GenSecCapCtgAccessPrv'.
 */
public class GenSecCapCtgAccessPrv
  implements Cloneable
{
  
    
    /**
     * Typed empty array kept for toArray conversions, like the other generated rows.
     */
    public static final GenSecCapCtgAccessPrv[] EMPTY_ARRAY = new GenSecCapCtgAccessPrv[0];
  
    protected int m_companyId;
    
    protected int m_capId;
    
    protected int m_attrGroupId;
    
    protected char m_viewable;
    
    /**
     * constructor with No arguments.
     * 
     */
    public GenSecCapCtgAccessPrv()
    {
      
        // Minus one marks ids that have not been set.
        m_companyId = -1;
        m_capId = -1;
        m_attrGroupId = -1;
        // Zero is the NUL character, which is neither a flag letter nor a printable value.
        m_viewable = 0;
      
    }

    /**
     * constructor with All members.
     * 
     */
    public GenSecCapCtgAccessPrv
        (
            int companyId,
            int capId,
            int attrGroupId,
            char viewable
            
        )
    {
        m_companyId = companyId;
        m_capId = capId;
        m_attrGroupId = attrGroupId;
        // Values are stored as given with no check on the viewable character.
        m_viewable = viewable;
    }

    
    /**
     * @return the companyId
     */
    public int getCompanyId()
    {
        return m_companyId;

    }
    /**
     * @param companyId the companyId to set
     */
    public void setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }
    
    
    /**
     * @return the capId
     */
    public int getCapId()
    {
        return m_capId;

    }
    /**
     * @param capId the capId to set
     */
    public void setCapId( int capId )
    {
        m_capId = capId;
    }
    
    
    /**
     * @return the attrGroupId
     */
    public int getAttrGroupId()
    {
        return m_attrGroupId;

    }
    /**
     * @param attrGroupId the attrGroupId to set
     */
    public void setAttrGroupId( int attrGroupId )
    {
        m_attrGroupId = attrGroupId;
    }
    
    
    /**
     * @return the viewable
     */
    public char getViewable()
    {
        return m_viewable;

    }
    /**
     * @param viewable the viewable to set
     */
    public void setViewable( char viewable )
    {
        m_viewable = viewable;
    }
    
    
    /**
     * @return string representation of this object.
     */
    public String toString()
    {
        // A NUL viewable prints as an invisible character between the quotes.
        return 
            new StringBuffer()
                .append("<== object 'GenSecCapCtgAccessPrv'")
                .append("\n")
//- start print attributes
                .append( "    m_companyId = '" ).append( m_companyId ).append("'\n")
                .append( "    m_capId = '" ).append( m_capId ).append("'\n")
                .append( "    m_attrGroupId = '" ).append( m_attrGroupId ).append("'\n")
                .append( "    m_viewable = '" ).append( m_viewable ).append("'\n")
//- end print attributes
                .append("==>\n")
                .toString();
    }
        
    /**
     * Implements cloning of this object
     * 
     * @see java.lang.Cloneable
     * 
     * @return cloned object.
     * 
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy; every field is primitive, so the clone is fully independent.
        return super.clone();
    }
      
} // end Object 'GenSecCapCtgAccessPrv'
