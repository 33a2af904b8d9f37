package com.ibm.ccd.scheduler.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A class used to export the status of schedulers.
 */
public class RunningInfo implements Serializable
{
    /**
     * 	This is the copyright statement for this source file.
     */
    public final static String copyright = "Licensed Material - Property of IBM "
        + ", 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights"
        + " Reserved. US Government Users Restricted Rights " + "- Use, duplication or disclosure restricted"
        + " by GSA ADP Schedule Contract with IBM Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/scheduler/common/RunningInfo.java#1 $";
    private final static String cvsTagName = "$Name$";

    /**
     * An empty running info array that can be used for speed and consistency
     */
    public static final RunningInfo[] EMPTY_ARRAY =
        new RunningInfo[0];

    /** the index of the thread <i>(this is just an index in the array of 
     * threads and not anything related to a thread's name or id.)</i> */
    protected int threadIndex = 0;

    /** the schedule id <i>(ScheduleId)</i> for the schedule that is currently
     * running.  */
    protected int scheduleId = -1;

    /** the jobId of the job that is currently running. */
    protected int jobId = -1;

    /** the job name for the job that is currently running. */
    protected String m_sJobName = "<unknown>";

    /** the percentage completeness of the running job <i>(-1 if we 
     * can't calculate it or it's not applicable)</i>. */
    protected int percentDone = 0;

    /** the time the running job was started. */
    protected Date startTime = null;

    /** the userId of the user that started the currently running job <br/>
     *  (-1 if the user's id cannot be determined).
     */
    protected int userId = -1;

    /** the companyId of the running job <br/>
     * (-1 if the company id cannot be determined).
     */
    protected int companyId = -1;

    /* The name of the service for this running job */
    protected String m_sSvcShortName = null;

    /**
     * Argument order differs from field order. The service short name comes first and the
     * percentage sixth, so positional callers must match this exact sequence.
     */
    public RunningInfo(String sSvcShortName, int index, int sid, int jid, String sJobName, int pdone, Date stime, int uid, int cmpid)
    {
        threadIndex = index;
        scheduleId = sid;
        jobId = jid;
        // A null name is stored as given. The "<unknown>" default applies only to subclasses that
        // never call this constructor.
        m_sJobName = sJobName;
        m_sSvcShortName = sSvcShortName;
        percentDone = pdone;
        startTime = stime;
        userId = uid;
        companyId = cmpid;
    }

    /**
     * A quick way to determine if this object is valid without looking at every field
     */
    boolean isValid()
    {
        // -1 is the "unknown" marker for all four ids. JobStatus discards any entry failing this
        // check, so a run whose user or company cannot be determined never appears in status
        // lists. threadIndex, percentDone and startTime are not checked.
        return (
            ( ( userId != -1 )
                && ( companyId != -1 )
                && ( jobId != -1 )
                && ( scheduleId != -1 ) ) );
    }

    /**
     * The short name of the scheduler that is running this job
     */
    public String getSvcShortName()
    {
        return m_sSvcShortName;
    }

    /**
     * the index of the thread <i>(this is just an index in the array of 
     * threads and not anything related to a thread's name or id.)</i>
     */
    public int getThreadIndex()
    {
        return threadIndex;
    }

    /**
     * The Id of the currently running schedule
     */
    public int getScheduleId()
    {
        return scheduleId;
    }

    /**
     * The Id of the currently running job
     */
    public int getJobId()
    {
        return jobId;
    }

    /**
     * The name of the currently running job
     */
    public String getJobName()
    {
        return m_sJobName;
    }

    /**
     * The percentage completeness of the running job <i>(-1 if we
     * can't calculate it or it's not applicable)</i>.
     */
    public int getPercentDone()
    {
        return percentDone;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    /** 
     * The userId of the user that started the currently running job <br/>
     *  (-1 if the user's id cannot be determined).
     */
    public int getUserId()
    {
        return userId;
    }

    /** the companyId of the running job <br/>
     * (-1 if the company id cannot be determined).
     */
    public int getCompanyId()
    {
        return companyId;
    }

    public String toString()
    {
        // The super.toString prefix includes the identity hash, so two equal-looking entries can
        // still be told apart in logs. The job name and service name print as "null" when unset.
        return new String(
            "("
                + super.toString()
                + ") ["
                + "  threadIndex: "
                + threadIndex
                + "\n"
                + "  scheduleId: "
                + scheduleId
                + "\n"
                + "  jobId: "
                + jobId
                + "\n"
                + "  percentDone: "
                + percentDone
                + "\n"
                + "  startTime: "
                + startTime
                + "\n"
                + "  userId: "
                + userId
                + "\n"
                + "  companyId: "
                + companyId
                + "\n"
                + "  jobname: "
                + m_sJobName
                + "\n"
                + "  SvcShortName: "
                + m_sSvcShortName
                + "\n"
                + "]\n");
    }
}
