/*
 * Holds one step-job record for a collaboration area as plain fields with getters and setters,
 * plus toString and clone. Ids start at -1, the two strings at "", and the job date at null. The
 * full constructor runs jobName and jobType through StringUtils.checkString with an "" fallback
 * and then a 200-character checkStringLength. The setters apply only the length check. clone is
 * shallow, so copies share the same Date instance.
 */
package common.gendb;

import common.util.StringUtils;

public class GenWflCsjCollAreaStepJob implements Cloneable
{
    /**
     * A shared zero-length array for typed empty results.
     */
    public static final GenWflCsjCollAreaStepJob[] EMPTY_ARRAY = new GenWflCsjCollAreaStepJob[0];

    protected int m_cmpId = -1;

    protected int m_caId = -1;

    protected int m_entryId = -1;

    protected int m_stepPathId = -1;

    protected int m_jobId = -1;

    protected String m_jobName = "";

    protected String m_jobType = "";

    /**
     * Null until a date is supplied. The reference is stored as given, not copied.
     */
    protected java.util.Date m_jobDate = null;

    protected int m_scheduleId = -1;

    public GenWflCsjCollAreaStepJob()
    {
    }

    /**
     * Parameters follow the field order. The ints and the Date are stored unchanged, and only the
     * two strings are normalized.
     */
    public GenWflCsjCollAreaStepJob(

        int cmpId,
        int caId,
        int entryId,
        int stepPathId,
        int jobId,
        String jobName,
        String jobType,
        java.util.Date jobDate,
        int scheduleId
    )
    {

        m_cmpId = cmpId;
        m_caId = caId;
        m_entryId = entryId;
        m_stepPathId = stepPathId;
        m_jobId = jobId;

        m_jobName = StringUtils.checkStringLength( StringUtils.checkString(jobName,""), 200);
        m_jobType = StringUtils.checkStringLength( StringUtils.checkString(jobType,""), 200);

        m_jobDate = jobDate;

        m_scheduleId = scheduleId;

    }

    public int getCmpId()
    {
        return m_cmpId;
    }

    public void setCmpId(int cmpId)
    {
        m_cmpId = cmpId;
    }

    public int getCaId()
    {
        return m_caId;
    }

    public void setCaId(int caId)
    {
        m_caId = caId;
    }

    public int getEntryId()
    {
        return m_entryId;
    }

    public void setEntryId(int entryId)
    {
        m_entryId = entryId;
    }

    public int getStepPathId()
    {
        return m_stepPathId;
    }

    public void setStepPathId(int stepPathId)
    {
        m_stepPathId = stepPathId;
    }

    public int getJobId()
    {
        return m_jobId;
    }

    public void setJobId(int jobId)
    {
        m_jobId = jobId;
    }

    public String getJobName()
    {
        return m_jobName;
    }

    /**
     * This skips the checkString call that the constructor applies, so null is passed straight to
     * checkStringLength.
     */
    public void setJobName(String jobName)
    {
        m_jobName= StringUtils.checkStringLength(jobName, 200);
    }

    public String getJobType()
    {
        return m_jobType;
    }

    public void setJobType(String jobType)
    {
        m_jobType= StringUtils.checkStringLength(jobType, 200);
    }

    public java.util.Date getJobDate()
    {
        return m_jobDate;
    }

    public void setJobDate(java.util.Date jobDate)
    {
        m_jobDate = jobDate;
    }

    public int getScheduleId()
    {
        return m_scheduleId;
    }

    public void setScheduleId(int scheduleId)
    {
        m_scheduleId = scheduleId;
    }

    /**
     * Builds a multi-line dump with one 'name = value' line per field.
     */
    public String toString()
    {
        return 
            new StringBuffer("<== object 'GenWflCsjCollAreaStepJob'\n")
            .append("    m_cmpId = '").append(m_cmpId).append("'\n")
            .append("    m_caId = '").append(m_caId).append("'\n")
            .append("    m_entryId = '").append(m_entryId).append("'\n")
            .append("    m_stepPathId = '").append(m_stepPathId).append("'\n")
            .append("    m_jobId = '").append(m_jobId).append("'\n")
            .append("    m_jobName = '").append(m_jobName).append("'\n")
            .append("    m_jobType = '").append(m_jobType).append("'\n")
            .append("    m_jobDate = '").append(m_jobDate).append("'\n")
            .append("    m_scheduleId = '").append(m_scheduleId).append("'\n")
            .append("==>\n")
            .toString();
    }    

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
}
