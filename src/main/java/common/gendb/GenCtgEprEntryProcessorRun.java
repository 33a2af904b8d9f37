/*
 * Holds one run record: ids for the run, company, user and container, a type, an entry count,
 * start and completion times, a digest and a one-character status. The instance initializer first
 * sets every field to a default: -1 for ints, empty strings, null dates and '\0' for status. The
 * full constructor then overwrites all of them. String values pass through StringUtils length
 * checks, with a limit of 128 for type and container type and 3000 for digest. Instances are
 * Cloneable and list all fields in toString.
 */
package common.gendb;

import common.util.StringUtils;

import java.util.Date;

public class GenCtgEprEntryProcessorRun implements Cloneable 
{
    // Constant definitions
    public static final GenCtgEprEntryProcessorRun[] EMPTY_ARRAY = new GenCtgEprEntryProcessorRun[0];
    // Field definitions
	protected int m_runId;
	protected int m_companyId;
	protected int m_userId;
	protected String m_type;
	protected int m_entryCnt;
	protected Date m_startTime;
	protected Date m_completionTime;
	protected String m_digest;
	protected char m_status;
	protected String m_containerType;
	protected int m_containerId;
    // Field initialization
	{
		// Runs before either constructor body, so the no-argument constructor leaves these
		// defaults in place.
		m_runId = -1;
		m_companyId = -1;
		m_userId = -1;
		m_type = "";
		m_entryCnt = -1;
		m_startTime = null;
		m_completionTime = null;
		m_digest = "";
		m_status = '\0';
		m_containerType = "";
		m_containerId = -1;
	}

    // Constructor definition
    public GenCtgEprEntryProcessorRun ()
	{
	}

    // Parameterized constructor definition
    public GenCtgEprEntryProcessorRun (int runId, 
		int companyId, 
		int userId, 
		String type, 
		int entryCnt, 
		Date startTime, 
		Date completionTime, 
		String digest, 
		char status, 
		String containerType, 
		int containerId)
	{
		m_runId = runId;
		m_companyId = companyId;
		m_userId = userId;
		// checkString first falls back to an empty string for null, then checkStringLength applies
		// the 128 limit; digest and containerType below follow the same two steps.
		m_type = StringUtils.checkStringLength(StringUtils.checkString(type,""),128);
		m_entryCnt = entryCnt;
		m_startTime = startTime;
		m_completionTime = completionTime;
		m_digest = StringUtils.checkStringLength(StringUtils.checkString(digest,""),3000);
		m_status = status;
		m_containerType = StringUtils.checkStringLength(StringUtils.checkString(containerType,""),128);
		m_containerId = containerId;
		
	}

    // Methods
    public int 		getRunId()	{
		return m_runId;
	}
    public void 		setRunId(int runId) {
		 m_runId = runId; 
	}

    public int 		getCompanyId()	{
		return m_companyId;
	}
    public void 		setCompanyId(int companyId) {
		 m_companyId = companyId; 
	}

    public int 		getUserId()	{
		return m_userId;
	}
    public void 		setUserId(int userId) {
		 m_userId = userId; 
	}

    public String 		getType()	{
		return m_type;
	}
    public void 		setType(String type) {
		 // Applies only the length check, without the checkString null fallback the constructor
		 // uses, so what a null type yields depends on checkStringLength alone; setDigest and
		 // setContainerType work the same way.
		 m_type = StringUtils.checkStringLength(type,128); 
	}

    public int 		getEntryCnt()	{
		return m_entryCnt;
	}
    public void 		setEntryCnt(int entryCnt) {
		 m_entryCnt = entryCnt; 
	}

    public Date 		getStartTime()	{
		return m_startTime;
	}
    public void 		setStartTime(Date startTime) {
		 m_startTime = startTime; 
	}

    public Date 		getCompletionTime()	{
		return m_completionTime;
	}
    public void 		setCompletionTime(Date completionTime) {
		 m_completionTime = completionTime; 
	}

    public String 		getDigest()	{
		return m_digest;
	}
    public void 		setDigest(String digest) {
		 m_digest = StringUtils.checkStringLength(digest,3000); 
	}

    public char 		getStatus()	{
		return m_status;
	}
    public void 		setStatus(char status) {
		 m_status = status; 
	}

    public String 		getContainerType()	{
		return m_containerType;
	}
    public void 		setContainerType(String containerType) {
		 m_containerType = StringUtils.checkStringLength(containerType,128); 
	}

    public int 		getContainerId()	{
		return m_containerId;
	}
    public void 		setContainerId(int containerId) {
		 m_containerId = containerId; 
	}


    // Override methods
    public String toString()
    {
        // Builds a multi-line dump with each value in quotes; null dates print as null, and a '\0'
        // status is appended as that character.
        return (new StringBuffer()).append("<== object 'GenCtgEprEntryProcessorRun'\n")
			.append("    m_runId = '").append(m_runId).append("'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_userId = '").append(m_userId).append("'\n")
			.append("    m_type = '").append(m_type).append("'\n")
			.append("    m_entryCnt = '").append(m_entryCnt).append("'\n")
			.append("    m_startTime = '").append(m_startTime).append("'\n")
			.append("    m_completionTime = '").append(m_completionTime).append("'\n")
			.append("    m_digest = '").append(m_digest).append("'\n")
			.append("    m_status = '").append(m_status).append("'\n")
			.append("    m_containerType = '").append(m_containerType).append("'\n")
			.append("    m_containerId = '").append(m_containerId).append("'\n")
			.append("==>\n").toString();     
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone gives a shallow copy, so the copy shares the same mutable Date objects for
        // start and completion time; the strings are immutable and need no copy.
        return super.clone();
    }
}
