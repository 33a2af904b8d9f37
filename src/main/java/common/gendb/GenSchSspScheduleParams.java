package common.gendb;

import common.util.StringUtils;

/**
 * Generated Object 'GenSchSspScheduleParams'.
 */
public class GenSchSspScheduleParams
  implements Cloneable
{
  
    
    /**
     * Type token handed to toArray by GenSchSspScheduleParamsTable.process.
     */
    public static final GenSchSspScheduleParams[] EMPTY_ARRAY = new GenSchSspScheduleParams[0];
  
    protected int m_scheduleId;
    
    protected int m_companyId;
    
    protected String m_paramName;
    
    protected String m_paramValue;
    
    /**
     * constructor with No arguments.
     * 
     */
    public GenSchSspScheduleParams()
    {
      
        // Minus one marks an id that has not been set; the table reader maps NULL ids to the same
        // value.
        m_scheduleId = -1;
        m_companyId = -1;
        m_paramName = "";
        m_paramValue = "";
      
    }

    /**
     * constructor with All members.
     * 
     */
    public GenSchSspScheduleParams
        (
            int scheduleId,
            int companyId,
            String paramName,
            String paramValue
            
        )
    {
        // Ids are stored as given; no validation is done.
        m_scheduleId = scheduleId;
        m_companyId = companyId;
        // For string cut it if needed else some String
        m_paramName = StringUtils.checkStringLength(StringUtils.checkString(paramName, ""), 100);
        // For string cut it if needed else some String
        m_paramValue = StringUtils.checkStringLength(StringUtils.checkString(paramValue, ""), 1000);
    }

    
    /**
     * @return the scheduleId
     */
    public int getScheduleId()
    {
        return m_scheduleId;

    }
    /**
     * @param scheduleId the scheduleId to set
     */
    public void setScheduleId( int scheduleId )
    {
        m_scheduleId = scheduleId;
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
     * @return the paramName
     */
    public String getParamName()
    {
        return m_paramName;

    }
    /**
     * @param paramName the paramName to set
     */
    public void setParamName( String paramName )
    {
        // For string cut it if needed
        m_paramName = StringUtils.checkStringLength(paramName, 100);
    }
    
    
    /**
     * @return the paramValue
     */
    public String getParamValue()
    {
        return m_paramValue;

    }
    /**
     * @param paramValue the paramValue to set
     */
    public void setParamValue( String paramValue )
    {
        // For string cut it if needed
        m_paramValue = StringUtils.checkStringLength(paramValue, 1000);
    }
    
    
    /**
     * @return string representation of this object.
     */
    public String toString()
    {
        return 
            new StringBuffer()
                .append("<== object 'GenSchSspScheduleParams'")
                .append("\n")
//- start print attributes
                .append( "    m_scheduleId = '" ).append( m_scheduleId ).append("'\n")
                .append( "    m_companyId = '" ).append( m_companyId ).append("'\n")
                .append( "    m_paramName = '" ).append( m_paramName ).append("'\n")
                .append( "    m_paramValue = '" ).append( m_paramValue ).append("'\n")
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
        // Shallow copy; all fields are primitives or immutable Strings.
        return super.clone();
    }
      
} // end Object 'GenSchSspScheduleParams'
