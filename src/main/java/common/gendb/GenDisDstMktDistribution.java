/*
 * A mutable value object for one distribution record, with two int ids that default to -1 and
 * twelve strings that default to "". The full constructor passes each string through
 * StringUtils.checkString with "" as the second argument, then through
 * StringUtils.checkStringLength with that field's limit. Each setter applies only the length call,
 * with the same limit the constructor uses. toString dumps every field, and clone makes a
 * field-by-field copy through Object.clone.
 */
package common.gendb;

import common.util.StringUtils;

public class GenDisDstMktDistribution implements Cloneable
{
    /**
     * One shared zero-length array; it has no elements to change, so a single instance can serve
     * all callers.
     */
    public static final GenDisDstMktDistribution[] EMPTY_ARRAY = new GenDisDstMktDistribution[0];
    
    /**
     * Leaves the field initializers in force: ids at -1 and every string at "".
     */
    public GenDisDstMktDistribution()
    {
        // empty ctor
    }
    
    /**
     * The ints are stored as given. The length limits are 1 for destination and type, 500 for path
     * and localpath, and 100 for every other string.
     */
    public GenDisDstMktDistribution(int companyId, int distributionId, String distributionName, String destination, String type, String email, String hostname, String userid, String password, String path, String from, String to, String sub, String localpath)
    {
        m_companyId = companyId; 
        m_distributionId = distributionId; 
        m_distributionName = StringUtils.checkStringLength(StringUtils.checkString(distributionName, ""), 100); 
        m_destination = StringUtils.checkStringLength(StringUtils.checkString(destination, ""), 1); 
        m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 1); 
        m_email = StringUtils.checkStringLength(StringUtils.checkString(email, ""), 100); 
        m_hostname = StringUtils.checkStringLength(StringUtils.checkString(hostname, ""), 100); 
        m_userid = StringUtils.checkStringLength(StringUtils.checkString(userid, ""), 100); 
        m_password = StringUtils.checkStringLength(StringUtils.checkString(password, ""), 100); 
        m_path = StringUtils.checkStringLength(StringUtils.checkString(path, ""), 500); 
        m_from = StringUtils.checkStringLength(StringUtils.checkString(from, ""), 100); 
        m_to = StringUtils.checkStringLength(StringUtils.checkString(to, ""), 100); 
        m_sub = StringUtils.checkStringLength(StringUtils.checkString(sub, ""), 100); 
        m_localpath = StringUtils.checkStringLength(StringUtils.checkString(localpath, ""), 500); 
    
    }
    
    public int getCompanyId()
    {
        return m_companyId;
    }
    
    public void setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }
    
    public int getDistributionId()
    {
        return m_distributionId;
    }
    
    public void setDistributionId( int distributionId )
    {
        m_distributionId = distributionId;
    }
    
    public String getDistributionName()
    {
        return m_distributionName;
    }
    
    /**
     * Unlike the constructor, this setter skips checkString, so what a null argument becomes
     * depends on checkStringLength alone; the other string setters follow the same pattern.
     */
    public void setDistributionName( String distributionName )
    {
        m_distributionName = StringUtils.checkStringLength(distributionName, 100);
    }
    
    public String getDestination()
    {
        return m_destination;
    }
    
    /**
     * Same 1-character limit the constructor applies to destination.
     */
    public void setDestination( String destination )
    {
        m_destination = StringUtils.checkStringLength(destination, 1);
    }
    
    public String getType()
    {
        return m_type;
    }
    
    public void setType( String type )
    {
        m_type = StringUtils.checkStringLength(type, 1);
    }
    
    public String getEmail()
    {
        return m_email;
    }
    
    public void setEmail( String email )
    {
        m_email = StringUtils.checkStringLength(email, 100);
    }
    
    public String getHostname()
    {
        return m_hostname;
    }
    
    public void setHostname( String hostname )
    {
        m_hostname = StringUtils.checkStringLength(hostname, 100);
    }
    
    public String getUserid()
    {
        return m_userid;
    }
    
    public void setUserid( String userid )
    {
        m_userid = StringUtils.checkStringLength(userid, 100);
    }
    
    public String getPassword()
    {
        return m_password;
    }
    
    public void setPassword( String password )
    {
        m_password = StringUtils.checkStringLength(password, 100);
    }
    
    public String getPath()
    {
        return m_path;
    }
    
    /**
     * Same 500 limit the constructor applies to path.
     */
    public void setPath( String path )
    {
        m_path = StringUtils.checkStringLength(path, 500);
    }
    
    public String getFrom()
    {
        return m_from;
    }
    
    public void setFrom( String from )
    {
        m_from = StringUtils.checkStringLength(from, 100);
    }
    
    public String getTo()
    {
        return m_to;
    }
    
    public void setTo( String to )
    {
        m_to = StringUtils.checkStringLength(to, 100);
    }
    
    public String getSub()
    {
        return m_sub;
    }
    
    public void setSub( String sub )
    {
        m_sub = StringUtils.checkStringLength(sub, 100);
    }
    
    public String getLocalpath()
    {
        return m_localpath;
    }
    
    public void setLocalpath( String localpath )
    {
        m_localpath = StringUtils.checkStringLength(localpath, 500);
    }
    
    /**
     * Builds one line per field, in declaration order, with each value wrapped in single quotes
     * between the opening and closing marker lines.
     */
    public String toString()
    {
        return new StringBuffer()
        .append("<== object 'GenDisDstMktDistribution'\n")
        .append("    m_companyId = '").append(m_companyId).append("'\n")
        .append("    m_distributionId = '").append(m_distributionId).append("'\n")
        .append("    m_distributionName = '").append(m_distributionName).append("'\n")
        .append("    m_destination = '").append(m_destination).append("'\n")
        .append("    m_type = '").append(m_type).append("'\n")
        .append("    m_email = '").append(m_email).append("'\n")
        .append("    m_hostname = '").append(m_hostname).append("'\n")
        .append("    m_userid = '").append(m_userid).append("'\n")
        .append("    m_password = '").append(m_password).append("'\n")
        .append("    m_path = '").append(m_path).append("'\n")
        .append("    m_from = '").append(m_from).append("'\n")
        .append("    m_to = '").append(m_to).append("'\n")
        .append("    m_sub = '").append(m_sub).append("'\n")
        .append("    m_localpath = '").append(m_localpath).append("'\n")
        .append("==>\n").toString();
    }
    
    /**
     * Object.clone copies the fields one by one. The copy shares the String references, but
     * Strings are immutable, so changing one object never alters the other. The class implements
     * Cloneable, so Object.clone does not throw the declared exception here.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
    /**
     * These fields are protected, so subclasses and same-package code can assign them directly and
     * bypass the length limits the setters apply.
     */
    protected int m_companyId = -1;
    protected int m_distributionId = -1;
    protected String m_distributionName = "";
    protected String m_destination = "";
    protected String m_type = "";
    protected String m_email = "";
    protected String m_hostname = "";
    protected String m_userid = "";
    protected String m_password = "";
    protected String m_path = "";
    protected String m_from = "";
    protected String m_to = "";
    protected String m_sub = "";
    protected String m_localpath = "";
}
