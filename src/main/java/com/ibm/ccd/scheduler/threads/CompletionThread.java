package com.ibm.ccd.scheduler.threads;

import com.ibm.ccd.scheduler.common.ScheduleStatus;

import common.context.AustinContext;
import common.logger.Logger;
import common.util.FuzaoThread;

/**
 * The threads that signal they are done ( in the done Queue )
 * will be inserted into the schSCC table along with necessary information
 * and then freed 
 * 
 */
public class CompletionThread extends FuzaoThread {
	public static final String copyright = "Licensed Material - Property of Northwind Labs , 5724-I68. (C) Copyright Northwind Labs 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	private static Logger logger = Logger.getLogger(CompletionThread.class.getName());
	private boolean m_done = false;
	private boolean m_keepRunning = true;
	private SchedulerThreadPool m_pool; //access to pool
	private Object m_monitor; // access to monitor used to signal

	/**
	 * called by the cleanup in scheduler to make sure the thread signals
	 * a completion
	 */
	public void pleaseStop() {
		synchronized (this) {
			m_keepRunning = false;
		}
	}
	/**
	 * true if it is still running
	 */
	public boolean isRunning() {
		return !m_done;
	}

	public CompletionThread(SchedulerThreadPool pool) {
		super("sch_completion", "system",true);
		m_pool = pool;
		m_monitor = pool.m_monitor;
	}

	/**
	 * Take a done thread and move it to the completed table and release it 
	 * back into the thread pool
	 * @param doneThread
	 */
	private static synchronized void moveToCompleted(AustinContext ctx,SchedulerThread doneThread)
	{
		logger.info("   Result = "+doneThread.getReturnValue());
		logger.info("   Success = "+doneThread.getStatus().toString(ctx));

		try{
			ctx.getDBContext().useTransaction();
			ScheduleStatus status = new ScheduleStatus(
				ctx,
				doneThread.getSchedule().getScheduleId(),
				doneThread.getScheduleIndex(),
				doneThread.getReturnValue(),
				doneThread.getStatus(),
				doneThread.getStartTime(),
				doneThread.getCompletionTime(),
				doneThread.getSchedule().getCompanyId(),	
				doneThread.getSchedule().getUserId());				
			status.insertToDb();
			ctx.getDBContext().commit();
		}
		catch(Exception e)
		{
			ctx.getDBContext().rollback();
			logger.error("Update status failed."+e);
			e.printStackTrace();
			// On failure the status row is dropped; the finally below still runs cleanUp before
			// returning.
			return;
		}
		finally{
			ctx.getDBContext().cleanUp();
		}					
	}
	
	public void fuzaoRun()
	{
		SchedulerThread threadDone = null;
		AustinContext m_ctx = new AustinContext();

		// m_keepRunning is written under the instance lock but read here without it, so a stop
		// request may be seen late.
		while (m_keepRunning || threadDone != null) {

			// get all done threads before sleeping
			while (threadDone != null || (threadDone = m_pool.GetDoneThread()) != null) {
				try {
					// A failed insert is logged and swallowed inside moveToCompleted, and the
					// finally still returns the thread to the pool, so one bad status row never
					// strands a pool thread.
					moveToCompleted(m_ctx,threadDone);
				} finally {
					m_pool.ReturnThread(threadDone);
					threadDone = null;
				}
			}
			// all done threads are clear, let's nap
			try {
				synchronized (m_monitor) {
					// Sleeps until another thread notifies the pool monitor; pleaseStop alone does
					// not wake it, so shutdown takes effect only after the next notify or
					// interrupt.
					threadDone = m_pool.GetDoneThread();
					if (threadDone == null)
						m_monitor.wait();
				}
			} catch (InterruptedException ex) {
				logger.error(
					"Wait disturbed for Completion Thread " + ex);
			}
		}
		// Set only after the loop exits, so isRunning stays true until the last drain and wait
		// have finished.
		m_done = true;
		logger.info("OK OK, Completion Thread reporting SHUTDOWN complete");

	}

}
