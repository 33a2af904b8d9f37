package common.gendb;

import common.util.StringUtils;

public class GenSchScjJob implements Cloneable
{
    /** empty array */
    public static final GenSchScjJob[] EMPTY_ARRAY = new GenSchScjJob[0];
    
    // database fields

    /** member variable - m_jobId */
    protected int m_jobId  = -1;

    /** member variable - m_description */
    protected String m_description  =  "";

    /** member variable - m_userId */
    protected int m_userId  = -1;

    /** member variable - m_executable */
    protected String m_executable  =  "";

    /** member variable - m_companyId */
    protected int m_companyId  = -1;

    /** member variable - m_recurring */
    protected char m_recurring  = '\0';

    /**
     * Constructor with default initialization
     */
    public GenSchScjJob()
    {
    }

    /**
     * Constructor with all fields
     * @param jobId
     * @param description
     * @param userId
     * @param executable
     * @param companyId
     * @param recurring
     */
    public GenSchScjJob(int jobId,
	   String description,
	   int userId,
	   String executable,
	   int companyId,
	   char recurring)
    {
		// Null text fields become empty strings and are cut to the column sizes, 1000 for
		// description and 100 for executable, so an object built here always fits its columns.
		m_jobId = jobId;
		m_description = StringUtils.checkStringLength(StringUtils.checkString(description,""),1000);
		m_userId = userId;
		m_executable = StringUtils.checkStringLength(StringUtils.checkString(executable,""),100);
		m_companyId = companyId;
		m_recurring = recurring;
    }

    /**
     * Get the m_jobId field
     * @return int
     */
    public int getJobId()
    {
        return m_jobId;
    }

    /**
     * Set the m_jobId field
     */
    public void setJobId(int jobId)
    {
        m_jobId = jobId;
    }

    /**
     * Get the m_description field
     * @return String
     */
    public String getDescription()
    {
        return m_description;
    }

    /**
     * Set the m_description field, limited to 1000 characters
     */
    public void setDescription(String description)
    {
        m_description = StringUtils.checkStringLength(description, 1000);
    }

    /**
     * Get the m_userId field
     * @return int
     */
    public int getUserId()
    {
        return m_userId;
    }

    /**
     * Set the m_userId field
     */
    public void setUserId(int userId)
    {
        m_userId = userId;
    }

    /**
     * Get the m_executable field
     * @return String
     */
    public String getExecutable()
    {
        return m_executable;
    }

    /**
     * Set the m_executable field, limited to 100 characters
     */
    public void setExecutable(String executable)
    {
        m_executable = StringUtils.checkStringLength(executable, 100);
    }

    /**
     * Get the m_companyId field
     * @return int
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Set the m_companyId field
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * Get the m_recurring field
     * @return char
     */
    public char getRecurring()
    {
        return m_recurring;
    }

    /**
     * Set the m_recurring field
     */
    public void setRecurring(char recurring)
    {
        m_recurring = recurring;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return "<== object 'GenSchScjJob'\n"+
        	"    m_jobId = '"+m_jobId+"'\n"+
        	"    m_description = '"+m_description+"'\n"+
        	"    m_userId = '"+m_userId+"'\n"+
        	"    m_executable = '"+m_executable+"'\n"+
        	"    m_companyId = '"+m_companyId+"'\n"+
        	"    m_recurring = '"+m_recurring+"'\n"+
        	"==>\n";
    }

    /**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
