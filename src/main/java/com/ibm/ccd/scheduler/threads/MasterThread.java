package com.ibm.ccd.scheduler.threads;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.enum_.gen.ScheduleStatusEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.error.AustinException;
import common.gendb.GenSchSccCompletedschedulesTable;
import common.gendb.GenSchSchSchedule;
import common.gendb.GenSchSchScheduleTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.FuzaoThread;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/*
 * Polls for runnable schedules and starts each one on a thread
 * taken from the scheduler thread pool.
 */
public class MasterThread extends FuzaoThread {
  public static final String copyright = "Licensed Material - Property of Northwind Labs , 5724-I68. (C) Copyright Northwind Labs 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
  private static Logger logger = Logger.getLogger(MasterThread.class.getName());
  private static long sleepingTime = 5000;
  private static final int MAX_TOLERATED_SQL_ERRORS = 20;
  private int m_sqlErrorCount = 0;

  private SchedulerThreadPool MasterPool;
  private static final double NATURAL_LOG_10 = Math.log(10); //2.30258509299405
  private static long m_logScaleFactor = 10000; //ms value of logarithmic scale that the nap increases when a thread above 1  is running

  private boolean m_done = false;
  private boolean m_keepRunning = true;

  /**
   * Called by cleanup to ask the thread to stop after its current pass.
   */
  public void pleaseStop() {
    synchronized (this) {
      m_keepRunning = false;
    }
  }

  private String m_status = "";

  public String getStatus() {
    return m_status;
  }

  void setStatus(String status) {
    m_status = status;
    logger.info(status);
  }

  // lies if it is not started yet
  public boolean isRunning() {
    return !m_done;
  }

  public MasterThread(SchedulerThreadPool pool, long sleepTime, long logScaleFactor) {
    super("sch_master", "system",true);
    MasterPool = pool;
    sleepingTime = sleepTime;
    m_logScaleFactor = logScaleFactor;
  }

  /**
   * polling time
   * @param afterRunningAJob determines if the thread is sleeping due to having run a job
   * in this case the sleep time should be extra large in proportion 
   * to the number of jobs currently running
   */
  private void napTime(boolean afterRunningAJob) {
    try {
      long st = sleepingTime;
      if (afterRunningAJob) {
        int busyThread = MasterPool.getNumberOfBusyThreads();
        // Extra nap grows with the base-10 log of busy threads plus one: with factor 10000 and 9
        // busy threads, 10000 * log10(10) = 10000 ms more; with 0 busy threads it adds 0.
        st += Math.round(m_logScaleFactor * (Math.log(busyThread + 1) / NATURAL_LOG_10));
      }
      Thread.sleep(st);
    } catch (InterruptedException ex) {
      setStatus("Poll time disturbed" + ex);
      // don't handle, just go on
    }
  }

  /**
   * Looks for any schedules that need to be run immediately and picks the first
   * one found.  Updates this schedule and commits the changes before returning.
   * If no immediate jobs need to be run, then the first other job that needs
   * to be run is selected.
   * @param ctx
   * @return Schedule a schedule that needs to be run with an updated nextRunning
   *         Time.  Null is returned if no schedule is due or the lookup failed.
   * @throws AustinException
   */
  public Schedule getNextRunnableScheduleAndUpdateNextRunningTime(AustinContext ctx) throws AustinException {

    Schedule scheduleToRun = null;
    GenSchSchSchedule[] schedules = null;
    ctx.getDBContext().useTransaction();
    try {
      //first check if there are any immediate schedules that need to be run
      IQuery query =
        QueryExec.getNextRunnableScheduleImmediateWithLockQ(
          ctx,
          SvcUtils.getCurrentSvcShortName(),
          SvcUtils.getCurrentSvcShortName());
      // Immediate schedules are tried first and only the first row is used; the scheduled query
      // runs only when none is found.
      schedules = (GenSchSchSchedule[]) query.execute(GenSchSchScheduleTable.inst());
      if (schedules != null && schedules.length > 0) {
        scheduleToRun = new Schedule(ctx, schedules[0]);

        logger.debug("getNextRunnableScheduleAndUpdateNextRunningTime" +
                                             ", found immediate: "+scheduleToRun);
      }

      if (scheduleToRun == null) {
        //now check if there are any scheduled jobs that need to be run
        query =
          QueryExec.getNextRunnableScheduleWithLockQ(
            ctx,
            SvcUtils.getCurrentSvcShortName(),
            SvcUtils.getCurrentSvcShortName());
        schedules = (GenSchSchSchedule[]) query.execute(GenSchSchScheduleTable.inst());
        if (schedules != null && schedules.length > 0) {
          scheduleToRun = new Schedule(ctx, schedules[0]);
          logger.debug("getNextRunnableScheduleAndUpdateNextRunningTime" +
                                               ", found other: "+scheduleToRun); 
        }
      }
      //If a job needs to be run at this time period (or before),
      //then alter the nextRunningTime of that job
      if (scheduleToRun != null) {
        // The next running time is updated and committed before the job starts, so later polls do
        // not pick the same occurrence again.
        scheduleToRun.updateNextRunningTime();
        ctx.getDBContext().commit();
        String message =
          ctx.getMessage(
            ResourceList.SCHEDULER_INFO_NEXT_RUNNING_TIME_UPDATED,
            new Object[] { new Integer(scheduleToRun.getScheduleId()), scheduleToRun.getNextRunningTime()});
        setStatus(message);
      }
    } catch (Exception e) {
      ctx.getDBContext().rollback();
      logger.error(
        new java.util.Date() + " - !! could not release the lock or update schedule time!");
      e.printStackTrace();
      // Any failure rolls back the update and reports "nothing due" as null rather than throwing.
      scheduleToRun = null;
    }
    return scheduleToRun;
  }
  
  /**
   * Check to make sure the job of the schedule that is going to be run is not
   * currently running, neither on a busy thread of this pool nor according to
   * the running jobs cache.  If it is, record an error status for the schedule
   * and leave it alone.
   * @param ctx
   * @param scheduleToRun
   * @return false if this job is currently running, true for ok to run
   * @throws AustinException
   */
  private boolean checkJobNotCurrentlyRunningOnAnyJVM(AustinContext ctx, Schedule scheduleToRun) throws AustinException 
  {
		logger.debug("checkJobNotCurrentlyRunningOnAnyJVM scheduleToRun = " + scheduleToRun);
		scheduleToRun.getJob().getJobId();
		int jobId = scheduleToRun.getJob().getJobId();
		SchedulerThread[] bt = null;
		//current logic is to avoid a job that is currently running is running again.  If multiple
		//JVMs are pointed at the same database, between the localTable test and the running (local)
		//JVMs datastructures may not be updated but a record will be made in database within a second of initialization.
		//Hence there may be a tiny window where a double running occurs here
		boolean foundJobRunning = false;
		if (null != MasterPool) {
			bt = MasterPool.GetBusyThreads();
		}
		// First check covers only threads busy in this pool; null slots are skipped.
		if (bt != null && bt.length > 0) {
			for (int i = 0; i < bt.length; i++) {
				if (bt[i] != null) {
					int id = bt[i].getSchedule().getJob().getJobId();
					if (jobId == id) {
						foundJobRunning = true;
						break;
					}
				}
			}
		}
		if (!foundJobRunning) //a second check is to check the sch_running_table cache
		{
			// Cache is refreshed so the second check reflects rows written by other JVMs.
			JobStatus.forceRefresh();
			
			RunningInfo[] currentlyRunning = JobStatus.getRunningByJobId(jobId);
			if (currentlyRunning != null && currentlyRunning.length > 0) {
				try {
					RunningInfo rip = currentlyRunning[0];
					int runningJobId = rip.getJobId();
					String runningJobName = rip.getJobName();
					int runningScheduleId = rip.getScheduleId();

					boolean jobRunOnce =
						ScheduleTypeEnum.IMMEDIATE_ENUM.db.equals(scheduleToRun.getSchType());

					//build a message indicating why it is not running
					String errorMessage = "";
					if (jobRunOnce) {
						errorMessage = ctx.getMessage(
									ResourceList.SCHEDULER_INFO_SCHEDULE_GETTING_CANCELED,
									new Object[] { 
										new Integer(runningScheduleId), 
										new Integer(runningJobId), 
										runningJobName });
					}
					else {
							errorMessage = ctx.getMessage(
									ResourceList.SCHEDULER_INFO_SCHEDULE_GETTING_POSTPONED,
									new Object[] { 
										new Integer(runningScheduleId),
										new Integer(runningJobId),
										runningJobName  }); 
					}
					setStatus(errorMessage);
					//create a scheduleScc record for this status
					ctx.getDBContext().useTransaction();

					// get next sequence for SCCTable
					int scc_i = GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;
					try {
						scc_i = GenSchSccCompletedschedulesTable.getSequence(ctx);
					} catch (Exception e) {
						logger.error("JOB RUNNING: Could not get next sequence number for SchScc");
					}

					// construct a new SchScc object
					ScheduleStatus status =
						new ScheduleStatus(
							ctx,
							scheduleToRun.getScheduleId(),
							scc_i,
							errorMessage,
							ScheduleStatusEnum.ERROR_ENUM,
							new java.util.Date(),
							new java.util.Date(), 
							scheduleToRun.getCompanyId(),
							scheduleToRun.getUserId());						
					status.insertToDb();

					ctx.getDBContext().commit();
					setStatus(errorMessage);
					
				} catch (Exception e) {
					ctx.getDBContext().rollback();
					logger.error(
						"JOB RUNNING: ERROR [ScheduleID : "+scheduleToRun.getScheduleId()+" ]\n" , e);
				} finally {
					ctx.getDBContext().cleanUp();
					// Set in finally, so once the cache reports the job running, the schedule is
					// refused even if writing the error record failed.
					foundJobRunning = true;
				}
			}
		}
		return !foundJobRunning;
	}  

	/**
	 * The master thread waits for an available thread from the pool (blocking if necessary),
	 * polls for the next runnable schedule and starts its job on that thread
	 */
	public void fuzaoRun()
	{
		Schedule scheduleToRun = null;
		AustinContext ctx = new AustinContext();
		while (m_keepRunning) {
			try {
				//lock an available resource
				setStatus(
					ctx
						.getMessage(
							ResourceList.SCHEDULER_INFO_WAITING_FOR_AN_AVAILABLE_THREAD)
						.toString());
				// Blocks until the pool has a free thread; the thread is held while polling for a
				// schedule.
				SchedulerThread availableThread = MasterPool.GetAvailableThread();
				setStatus(
					ctx
						.getMessage(
							ResourceList.SCHEDULER_INFO_ACQUIRED_AVAILABLE_THREAD)
						.toString()
						+ availableThread);

				//Finds the next runnable schedule and calculates when the next time it should be run
				try {
					System.out.println(new java.util.Date() + " - Looking for job..");
					setStatus(
						ctx
							.getMessage(
								ResourceList.SCHEDULER_INFO_QUERYING_FOR_SCHEDULES)
							.toString());

					//need to keep trying till there is a job
					scheduleToRun = null;
					while (m_keepRunning) {
						scheduleToRun = getNextRunnableScheduleAndUpdateNextRunningTime(ctx);
						// Reset only when a lookup call returns without throwing; errors caught
						// inside that method yield null and never count here.
						m_sqlErrorCount = 0;
						if (scheduleToRun != null) {
							break;
						}
						napTime(false);

					}
					if (scheduleToRun == null) {
						MasterPool.ReturnThread(availableThread);
						continue;
					}
				} catch (Exception e) {
					//try to recover nicely from errors
					m_sqlErrorCount++;
					String error =
						ctx
							.getMessage(
								ResourceList.SCHEDULER_INFO_COULD_NOT_GET)
							.toString()
							+ m_sqlErrorCount;
					logger.error(error, e);
					setStatus(error);
					e.printStackTrace();
					MasterPool.ReturnThread(availableThread);
					// The scheduler stops only once more than 20 consecutive lookups have thrown;
					// the thread was already returned above, so continue does not leak it.
					if (m_sqlErrorCount > MAX_TOLERATED_SQL_ERRORS) {
						System.out.println(
							"\n\n>>>> Scheduler is shutting down, "
								+ m_sqlErrorCount
								+ " consecutive database queries to get next runnable schedule have failed");
						MasterPool.getScheduler().stopSystem();
					}
					// Skips the job start below because scheduleToRun may be stale or null after
					// the failure.
					continue;
				}
				
				//check if the job is still running elsewhere
				//if it is, note it in sch_status (the schedule needs to be rescheduled) and return this thread and look again
				//if the job is not running then initialize the job
				boolean jobNotRunningOnAnotherJvm = false;
				try {
					jobNotRunningOnAnotherJvm = checkJobNotCurrentlyRunningOnAnyJVM(ctx,scheduleToRun);
				} catch (Exception e) {
					MasterPool.ReturnThread(availableThread);
					throw e;
				}
				// When refused, the thread goes back to the pool; the schedule's next running time
				// was already moved forward.
				if (jobNotRunningOnAnotherJvm) {
					//a job has been found and the nextRunningTime for that job has been updated in the DB
					try {
						
						// convert job params into the input map passed to the thread, keeping
						// only the first value of each parameter's list; RUN_ON_SVC only pins
						// the job to a scheduler and is not the executable's
						HashMap hm = scheduleToRun.getJob().getParams().getAll(); // arraylist values
						HashMap m_hmP = new HashMap(); // single value
						
						java.util.Iterator itName = hm.keySet().iterator();
						while ( itName.hasNext() ) {
							String sName = (String)itName.next();
							ArrayList al = (ArrayList)hm.get(sName);
							// Parameters with a null or empty value list are left out of the map
							// given to the thread.
							if (al!=null && al.size()>0 && !Job.RUN_ON_SVC_PARAM_NAME.equals(sName)) {
								m_hmP.put(sName, al.get(0) ); // push single name/value into hashmap m_hmP
							}
						}
						//translate the schedule's job into a jre thread to be run on pool						  			
						Job job = scheduleToRun.getJob();
						String sExecName = job.getExecutable(); // just to track execution activity
						availableThread.initThread(
							job.getExecutableEnum().getNonLocalizedString(), m_hmP, scheduleToRun);						
						
						//this thread really needs to be started. 
						//code above only intends to setup the obj for the thread
						availableThread.start();

						String message =
							ctx.getMessage(
								ResourceList.SCHEDULER_INFO_SCHEDULER_JOB_HAS_BEEN_STARTED,
									new Object[] {
										sExecName,
										new java.util.Date(),
										availableThread.getName()
									});
										
						setStatus(message);
						// Longer nap after a start, scaled by how many pool threads are now busy.
						napTime(true);
						// Cleared so the catch below is not reached with a started thread; start
						// failures return it instead.
						availableThread = null;
					} catch (Exception e) {
						e.printStackTrace();
						MasterPool.ReturnThread(availableThread);
						System.err.println(
							new java.util.Date()
								+ " - !! Could not initialize job...");
					}
				} else {
					//a job was found to run, but because it is already running return this thread and find
					//another job which needs to be run.  The postpone record has already been inserted into sch_status
					MasterPool.ReturnThread(availableThread);
				}
			} catch (Exception e) {
				//top level catch off all for unexpected errors at the top level of execution
				//Examples might be a database goes down or network connection failure.  Note this and
				//keep looking till database comes back
				logger.error(
					"Exception caught in at top level MasterThread. "
						+ e,
					e);
				e.printStackTrace();
			} finally {
				// Runs after every pass, including the continue after a lookup error.
				ctx.getDBContext().cleanUp();
			}

		}
		System.out.println(
			new java.util.Date() + " - Signal to STOP has been recieved");
		// Set after the loop ends; an interrupted nap only logs and the loop keeps going.
		m_done = true;
	}

}
