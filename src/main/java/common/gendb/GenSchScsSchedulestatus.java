/*
 * Holds one schedule-status row: the schedule, user and company ids, a percent-done figure, and
 * start and update times. GenSchScsSchedulestatusTable builds instances from query rows and reads
 * the getters for inserts and updates. Ints start at -1 and dates at null, the same values the
 * table class substitutes for SQL NULL.
 */
package common.gendb;

import java.util.Date;

public class GenSchScsSchedulestatus implements Cloneable{
	/**
	 * Shared zero-length array, used as the type token when a result list becomes a typed array.
	 */
	public static final GenSchScsSchedulestatus[] EMPTY_ARRAY = new GenSchScsSchedulestatus[0];

    protected int m_scheduleId = -1;
    protected int m_percentDone = -1;
    protected int m_userId = -1;
    protected int m_companyId = -1;
    /**
     * Dates are stored and returned as the same objects, so a caller that changes one changes this
     * record.
     */
    protected Date m_startTime = null;
    protected Date m_updateTime = null;

	public GenSchScsSchedulestatus()
	{
	}

	public GenSchScsSchedulestatus(
		int scheduleId,
		int percentDone,
		int userId,
		int companyId,
		Date startTime,
		Date updateTime)
	{
			this.m_scheduleId = scheduleId;
			this.m_percentDone = percentDone;
			this.m_userId = userId;
			this.m_companyId = companyId;
			this.m_startTime = startTime;
			this.m_updateTime = updateTime;
	}

	public int getScheduleId()
	{
		return(m_scheduleId);
	}

	public void setScheduleId(int scheduleId)
	{
		m_scheduleId = scheduleId;
	}

	public int getPercentDone()
	{
		return(m_percentDone);
	}

	public void setPercentDone(int percentDone)
	{
		m_percentDone = percentDone;
	}

	public int getUserId()
	{
		return(m_userId);
	}

	public void setUserId(int userId)
	{
		m_userId = userId;
	}

	public int getCompanyId()
	{
		return(m_companyId);
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public Date getStartTime()
	{
		return(m_startTime);
	}

	public void setStartTime(Date startTime)
	{
		m_startTime = startTime;
	}

	public Date getUpdateTime()
	{
		return(m_updateTime);
	}

	public void setUpdateTime(Date updateTime)
	{
		m_updateTime = updateTime;
	}

	/**
	 * Multi-line debug text listing every field; null dates print as "null".
	 */
	public String toString(){
	    return new StringBuffer()
	    	         .append("<== object 'GenSchScsSchedulestatus'\n")
	.append("    m_scheduleId = '")
	.append(m_scheduleId)
	.append("'\n")
	.append("    m_percentDone = '")
	.append(m_percentDone)
	.append("'\n")
	.append("    m_userId = '")
	.append(m_userId)
	.append("'\n")
	.append("    m_companyId = '")
	.append(m_companyId)
	.append("'\n")
	.append("    m_startTime = '")
	.append(m_startTime)
	.append("'\n")
	.append("    m_updateTime = '")
	.append(m_updateTime)
	.append("'\n")
		
		    	     .append("==>")
	 .append("\n")
	 .toString();
	}

	/**
	 * Shallow copy: the clone shares the Date objects with the original; being public lets callers
	 * outside the package clone.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
