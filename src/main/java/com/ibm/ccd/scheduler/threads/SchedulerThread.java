package com.ibm.ccd.scheduler.threads;

import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.RunningInfoPlus;
import com.ibm.ccd.scheduler.common.Schedule;

import common.context.AustinContext;
import common.context.ThreadResource;
import common.enum_.gen.ScheduleStatusEnum;
import common.gendb.GenSchSccCompletedschedulesTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.FuzaoThread;
import common.util.IExecutable;
import common.util.IProgress;

import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.NDC;

/**
 * Thread for running a scheduled job
 * @depend - - - SchedulerThreadPool
 */
public class SchedulerThread extends FuzaoThread {

    public static final String copyright = 
        "Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private static Logger logger = Logger.getLogger(SchedulerThread.class.getName());
    private ScheduleStatusEnum m_status;
    private Schedule m_schedule;
    private Date m_completionTime;
    private Date m_startTime;
    private String m_sSvcShortName;
    private int m_iScheduleIndex;
    private String m_returnValue;
    private String m_classname;
    private HashMap m_params;

    /**
     * Keeps track of job progress.
     * @UnusedField
     */
    private IProgress m_progress;
    private String m_sInitialName = "unknown";

    /**
     * context used by the thread
     */
    private AustinContext m_ctx;
   
    /**
     * performance information
     */
    private IPerfLog m_perflog = null;

    private int threadIndex;
    /**
     * One lifecycle field rather than separate flags; the constructor leaves it AVAILABLE,
     * initThread sets BUSY and _cleanUp sets DONE, after which the pool recycles the slot.
     */
    private int Available = 1;
    private static final int DONE = 0;
    private static final int AVAILABLE = 1;
    private static final int BUSY = 2;
    private static final String[] STATUSES = new String[] { "Done", "Available", "Busy" };
    private IExecutable iexec = null;
    private Object m_monitor;

    /**
     * SchedulerThread constructor comment.
     * 
     * @param sSvcShortName String
     * @param threadIndex int
     * @param monitor Object
     */
    public SchedulerThread(String sSvcShortName, int threadIndex, Object monitor) {
        // The name is unique per pool slot, so slot 3 is "sch_worker_3"; _finalCleanUp relies on
        // getName() to free per-thread resources.
        super("sch_worker_" + threadIndex, "default", true);
        m_monitor = monitor;

        this.threadIndex = threadIndex;
        m_sSvcShortName = sSvcShortName;
        // Captured once so log lines and getInitialName() keep the slot name even if the thread is
        // renamed while a job runs.
        m_sInitialName = getName();
    }

    /**
     * Returns the status message
     * 
     * @return String
     */
    public String getStatusMessage() {
        // The Available field holds DONE, AVAILABLE or BUSY (0, 1 or 2), which index STATUSES
        // directly, so a new state needs a matching entry in STATUSES.
        return STATUSES[Available];
    }

    /**
     * Returns the thread index
     * 
     * @return int
     */
    public int getIndex() {
        return threadIndex;
    }

    /**
     * Initialize the thread.
     * 
     * @param classname java.lang.String
     * @param params java.util.HashMap
     * @param schedule Schedule
     */
    public synchronized void initThread(String classname, HashMap params, Schedule schedule) {
        Available = BUSY;
        m_classname = classname;
        m_params = params;
        m_schedule = schedule;
        m_status = ScheduleStatusEnum.RUNNING_ENUM;
    }

    /**
     * Kill the thread.
     * 
     * Called to stop the thread.
     * 
     * @return boolean Tells whether or not the job was successfully killed.
     */
    public boolean _kill() {
        // Only requests interruption; the job is expected to notice it through the context, and
        // true is returned whether or not it stops.
        interrupt();

        return true;
    }

    /**
     * Gets the progress of the IExecutable.
     * 
     * @return int progress of the job (0-100)
     */
    public int getProgress() {
        if (iexec == null) {
            return 0;
        } else {
            // Locks on the executable so a progress read does not interleave with other code
            // synchronized on the same instance.
            synchronized(iexec) {
                return iexec.getProgress();
            }
        }
    }
    
    /**
     * Gets the start time of the thread.
     * 
     * @return Date
     */
    public Date getStartTime() {
        return m_startTime;
    }
    
    /**
     * Gets the completion time of the thread.
     * Note: this is undefined if the thread is still running.
     * 
     * @return Date
     */
    public Date getCompletionTime() {
        return m_completionTime;
    }

    /**
     * Gets the index in the SccSch table for the scheduled job just completed.
     * @return the index in the SccSch table for the scheduled job just completed.
     */
    public int getScheduleIndex() {
        return m_iScheduleIndex;
    }
    
    /**
     * Set the available flag of the thread.
     */
    public void setAvailable() {
        Available = AVAILABLE;
    }

    /**
     * Sets the busy flag on
     */
    public void setBusy() {
        Available = BUSY;
    }

    /**
     * Returns the available flag true or false
     * 
     * @return boolean
     */
    public boolean isAvailable() {
        return (Available == AVAILABLE ? true : false);
    }

    /**
     * Returns the done flag true or false
     * 
     * @return boolean
     */
    public boolean isDone() {
        return (Available == DONE ? true : false);
    }

    /**
     * Returns the busy flag true or false
     * 
     * @return boolean
     */
    public boolean isBusy() {
        return ((Available == BUSY) ? true : false);
    }

    /**
     * Accessor to return the job's return value
     * If an exception was caught, return value contains the exception message.
     * @return the job return value, or the exception message, or an "interrupted" message
     */
    public String getReturnValue() {
        return m_returnValue;
    }

    /**
     * getStatus method comment.
     * 
     * @return ScheduleStatusEnum
     */
    public ScheduleStatusEnum getStatus() {
        return m_status;
    }

    /**
     * Returns schedule
     * 
     * @return Schedule
     */
    public Schedule getSchedule() {
        return m_schedule;
    }

    /**
     * Gets the company id this schedule belongs to
     * 
     * @return int
     */
    public int getCompanyId() {
        // Before fuzaoRun builds the context, and after _cleanUp clears it, this reports -1.
        return (null == m_ctx ? -1 : m_ctx.getCompanyId());
    }

    /**
     * Gets the user id this schedule belongs to
     * 
     * @return int
     */
    public int getUserId() {
        return (null == m_ctx ? -1 : m_ctx.getSecurityContext().getUserId());
    }

    /**
     * Gets the initial name given to this worker thread
     * 
     * @return String
     */
    public String getInitialName() {
        return m_sInitialName;
    }

    /**
     * Runs the job and sets the status as a result of running it.
     */
    public void fuzaoRun() {
        m_startTime = new Date();
        // getSchedule() must already be set by initThread, otherwise this line throws before any
        // status is recorded.
        System.err.println(new Date() + " - worker thread '" + getInitialName() + "' started (ScheduleId: " + getSchedule().getScheduleId() + ")");
        
        try {
            m_ctx = new AustinContext();
            // Every failure path below still calls _cleanUp, because the pool waits on the monitor
            // for DONE; returning early without it would leave the slot busy forever.
            m_ctx.getSecurityContext().getUserData(m_schedule.getUserId(), m_schedule.getCompanyId());
        } catch (Exception e) {
            logger.fatal("Could not get context for job"); 
            m_status = ScheduleStatusEnum.SYSTEM_ENUM;
            m_returnValue = "Initialization of Context Failed: " + e;
            m_completionTime = new Date();
            e.printStackTrace();
            _cleanUp();
            return;
        }
        
        try {
            // The executable class must have a public no-argument constructor; any load or cast
            // failure is reported as a system status rather than a job error.
            Class c = Class.forName(m_classname);
            iexec = (IExecutable)c.newInstance();
        }
        catch(Exception e) {
            logger.fatal("Could not initialize IExecutable Class " + m_classname + "\n");
            m_status = ScheduleStatusEnum.SYSTEM_ENUM;
            m_returnValue = "Initialization of IExecutable Failed: " + e;
            m_completionTime = new Date();
            e.printStackTrace();
            _cleanUp();
            return;
        }

        try {
            // The pushed NDC entry is not popped in this method, so it stays on this thread's
            // diagnostic stack.
            m_status = ScheduleStatusEnum.RUNNING_ENUM;

            m_ctx.getPerfLog().reset();
            m_ctx.getPerfLog().begin("Executable::" + m_classname);
            m_ctx.getPerfLog().initSchedulePerfLogging();
            m_perflog = m_ctx.getPerfLog();
            NDC.push("JOB_ID:"+getSchedule().getJobId()); 
            boolean successfulRun = iexec.execute(m_ctx, m_params);
            // Interruption is checked before the success flag, so a stopped job is reported as
            // stopped even if execute returned true.
            if (m_ctx.isInterrupted()) {
                m_returnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_STOPPED).toString();
                m_status = ScheduleStatusEnum.ERROR_ENUM;
            } else if (!successfulRun){
                m_returnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_NOT_COMPLETE).toString() + iexec.getReturnValue();
                m_status = ScheduleStatusEnum.ERROR_ENUM;
            } else {
                m_status = ScheduleStatusEnum.COMPLETED_ENUM;
                m_returnValue = iexec.getReturnValue();
            }
            
            m_completionTime = new Date();
        } catch (Throwable t) {
            logger.fatal("IExecutable did not complete running", t);
            m_status = ScheduleStatusEnum.ERROR_ENUM;
            if (m_ctx.isInterrupted()) {
                m_returnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_STOPPED).toString();
            } else if (t.getMessage() != null && !"".equals(t.getMessage())) {
                m_returnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ERROR_RUNNING_JOB).toString() + t.getMessage();
            } else {
                m_returnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ERROR_RUNNING_JOB).toString();               
            }
            m_completionTime = new Date();
        } finally {
        	// Database work done by the job is released before the sequence lookup and the perf
        	// dump reuse the same context.
        	m_ctx.getDBContext().cleanUp();
            // Keeps a default index when getSequence fails, so the perf dump and getScheduleIndex
            // still have a value.
            m_iScheduleIndex = GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;
            try {
                m_iScheduleIndex = GenSchSccCompletedschedulesTable.getSequence(m_ctx);
            } catch (Exception e2) {
                logger.error("Could not get next sequence number for SchScc");
            } finally {
            	try {
            		m_ctx.getDBContext().cleanUp();
            		m_ctx.getPerfLog().end("Executable::" + m_classname);
                    // The perf dump runs in its own transaction, committed on success and rolled
                    // back on any Throwable, so a failed dump never changes the job's status or
                    // return value.
                    m_ctx.getDBContext().useTransaction();
                    String jobDescription = m_schedule.getJob().getDescription();
                    m_ctx.getPerfLog().dumpScheduleInfo(m_iScheduleIndex, jobDescription, m_schedule.getName());
                    m_ctx.getDBContext().commit();
            	} catch (Throwable e3) {
                    m_ctx.getDBContext().rollback();
                    e3.printStackTrace();
                    logger.error("Performance: rollback", e3);
            	} finally {
            		m_ctx.getDBContext().cleanUp();
            	}
            }
        } 

        // Reached only after the finally chain, so the monitor is notified once the completion
        // data and schedule index are set.
        _cleanUp();
    }

    /**
     * Clean up after the job
     */
    public void _cleanUp() {
        if (null != m_ctx)
        	m_ctx.cleanUp();
        m_ctx = null;
        // DONE is set before notifying so a waiter woken on the monitor finds this thread through
        // GetDoneThread.
        Available = DONE;
        // m_monitor must still be non-null here; _finalCleanUp nulls it, so it must not run before
        // this method.
        synchronized (m_monitor) {
            m_monitor.notifyAll();
        }
        logger.debug("_cleanUp notifying on object " + m_monitor);
    }

    /**
     * Clean up the schedule information after it has been checked into the 
     * scheduled completed jobs table.
     */
    public void _finalCleanUp() {
        // Releases job references after the result has been recorded; getters return null
        // afterwards and getRunningInfoPlus would throw.
        m_perflog = null;
        m_schedule = null;
        m_monitor = null;
        m_returnValue = null;
        m_classname = null;
        m_params = null;
        m_progress = null;
        iexec = null;
        ThreadResource.cleanUpResourcesForThread(getName());
    }

    /**
     * Gets the public information for the job
     * 
     * @return RunningInfo
     */
    public RunningInfo getRunningInfo() {
        int iJobId = -1;
        int iSchId = -1;
        String sJobName = "<unknown>";

        Schedule sch = getSchedule();
        if (null != sch) {
            iSchId = sch.getScheduleId();
            iJobId = sch.getJobId();
        }

        if (null != iexec) {
            sJobName = iexec.getClass().getName();
        }

        return new RunningInfo(m_sSvcShortName, getIndex(), iSchId, iJobId, sJobName, getProgress(), getStartTime(), getUserId(), getCompanyId());
    }
    
    /**
     * Gets additional info for the job
     * 
     * @return RunningInfoPlus
     */
    public RunningInfoPlus getRunningInfoPlus() {
        // Throws NullPointerException once _finalCleanUp has cleared the schedule.
        return new RunningInfoPlus(getSchedule().getJobId(), getSchedule().getScheduleId(), m_perflog);
    }
}
