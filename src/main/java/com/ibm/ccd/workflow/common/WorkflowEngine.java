package com.ibm.ccd.workflow.common;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.Slot;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

import com.ibm.ccd.admin.common.AbstractJobRunnerRemoteSvc;
import com.ibm.ccd.admin.interfaces.IRemoteWorkFlowEngine;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.concurrency.common.ResourceRegistrar;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;
import com.ibm.ccd.workflow.common.events.EnterStepsEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.context.interfaces.IDBContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.db.String1DProcessor;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.WorkflowEventStatusEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenWflWfeWorkflowEvent;
import common.gendb.GenWflWfeWorkflowEventTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.FuzaoThread;

import java.rmi.RemoteException;

/**
* The workflow engine processes workflow events.
* The workflow engine is always running as a service and must be started in order for collaboration to work.
* Requests to the workflow engine are made through asynchronous workflow events.
* Workflow events are stored in the db queue table and processed when the engine gets to them
*/
public class WorkflowEngine extends AbstractJobRunnerRemoteSvc implements IRemoteWorkFlowEngine {

	static final public String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	*   Number of milliseconds that we should wait before checking the db for new workflow events
	*/
	public final static long m_wfeDbEventPollTime = Long.parseLong(Configuration.getValue("wfe_db_event_poll_time", "500"));

	/**
	   The number of threads that will be created in this pool
	 */
	public final static int m_numThreads = Integer.parseInt(Configuration.getValue("wfe_num_threads", "8"));

	/**
	*   Deadline monitoring thread
	*/
	private WorkflowDeadlineThread m_workflowDeadlineThread;

	/**
	 * the thread pool that will be used to run these tasks.
	 */
	private PooledExecutor m_workflowProcessorThreadPool;

	/**
	*  Constructs the workflow engine and internal structures
	*/
	public WorkflowEngine() throws Exception {
		super(SvcUtils.getCurrentRmiPort());
		m_logger = Logger.getLogger(WorkflowEngine.class.getName());
		m_ctx = new AustinContext();
	}

	/**
	 * Creates and starts workflow deadline monitoring thread
	 */
	protected void startWorkflowDeadlineThread() {
		m_logger.info("Starting the Workflow Deadline Thread now.....");
		m_workflowDeadlineThread = new WorkflowDeadlineThread();
		// Maximum priority keeps deadline checks running while all worker threads are busy.
		m_workflowDeadlineThread.setPriority(Thread.MAX_PRIORITY);
		m_workflowDeadlineThread.start();
		m_logger.info(".. DONE");
	}

	/**
	*   A Workflow Engine is started from the command line
	*/
	public static void main(String[] args) {
		try {
			RMIUtils.setSvcTypeAndName(IRemoteWorkFlowEngine.SVC_ENUM);
			WorkflowEngine we = new WorkflowEngine();
			we.run(args);
		} catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
			System.out.println("exiting");
			System.exit(0);
		}
	}

	protected String getRootThreadName() {
		return "wfl_root";
	}

	public int getNumThreads() {
		return m_numThreads;
	}

	/**
	*   retrieves the status of the engine
	*/
	public String getStatusMessage() {
		StringBuffer ret = new StringBuffer();

		try {
			ret.append("<ul>\n");
			
			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NUMBER_OF_THREADS).toString());
			ret.append("<ul>");
			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_TOTAL_THREADS, new Object[]{Integer.toString(getNumThreads())}).toString());
			// This figure is the number of threads the pool has created, which the message labels
			// as busy threads.
			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_BUSY_THREADS, new Object[]{Integer.toString(m_workflowProcessorThreadPool.getPoolSize())}).toString());
			ret.append("</ul>");

			ret.append("</li><br>");
			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_ENGINE).toString());
			ret.append("<ul>\n");
			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_RUNNING_PROCESSOR_SERVICE, new Object[]{new Boolean(m_workflowEventProcessorServiceRunning).toString()}).toString());
			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_DB_POLL_TIME, new Object[]{Long.toString(m_wfeDbEventPollTime)}).toString());
			ret.append("</ul>\n");
			ret.append("</li><br>\n");


			ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_DEADLINE_THREAD).toString());
			ret.append("<ul>\n");

			if(null != m_workflowDeadlineThread) {
				ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_ALIVE_THREAD, new Object[]{new Boolean(m_workflowDeadlineThread.isAlive()).toString()}).toString());
					
				ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_RUNNING_THREAD, new Object[]{new Boolean(m_workflowDeadlineThread.isRunning()).toString()}).toString());
			} else {
				ret.append(m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NOT_ALIVE).toString());
			}

			ret.append("</ul>\n");
			ret.append("</li><br>\n");

			ret.append("</ul>\n");
		} catch(Exception e) {
			e.printStackTrace();
			ret.append("<pre>Error retrieving status " + e + "</pre>");
		}

		// The shared context status is appended even when building the engine status fails, so the
		// caller always gets that part.
		return ret.toString() + AustinContext.getStatus();
	}

	/**
	*   method that causes the system to shutdown
	*/
	public void stopSystem() {
		// the run loop checks this flag before polling for the next event
		m_workflowEventProcessorServiceRunning = false;
	}

	/**
	* Stops this immediately
	*/
	public String _kill(int num) {
		m_workflowDeadlineThread.interrupt();

		m_workflowProcessorThreadPool.interruptAll();

		return "Workflow Engine stopped.";
	}

	/**
	* Sets threads to stop safely
	*/
	final protected void shutdownThreads() {
		// stop the deadline thread
		m_workflowDeadlineThread.pleaseStop();
		// Workers finish the events they already hold; no new events are claimed because the run
		// loop has exited.
		m_workflowProcessorThreadPool.shutdownAfterProcessingCurrentlyQueuedTasks();
		System.out.println("WorkflowEngine: Shutting down when events finish processing");
	}

	/**
	*  the runner
	*/
	protected void run(String[] args) {
		// Register Thread
		FuzaoThread.registerThreadWithPool(getRootThreadName(), "system", true);

		registerJVM(m_sRmiName);

		scheduleHeartBeat();

		scheduleInactiveJVMMaintenance();

		startWorkflowDeadlineThread();

		Slot slotChannel = new Slot();

		// create the thread pool object.
		m_logger.debug("WorkflowEngine.run creating PooledExecutor");

		// The Slot channel holds at most one task, and waitWhenBlocked makes execute block until a
		// worker takes it. So the poll loop never claims an event from the db faster than the pool
		// can start it, and at most one claimed event waits outside a worker.
		m_workflowProcessorThreadPool = new PooledExecutor(slotChannel, m_numThreads);

		ThreadFactory threadFactory = new ThreadFactory() {
			public Thread newThread(Runnable command) {
				if (m_logger.isDebugEnabled()) {
					m_logger.debug("WorkflowEngine.newThread");
				}
				// Every pool worker is a WorkflowProcessorThread rather than a plain Thread.
				return new WorkflowProcessorThread(command);
			}
		};


		// set up a thread factory
		m_workflowProcessorThreadPool.setThreadFactory(threadFactory);

		// wait when the pool is blocked.
		m_workflowProcessorThreadPool.waitWhenBlocked();

		// The flag is only re-read between iterations. After stopSystem, the engine stops after
		// the current poll, or after the blocking execute hands off its event.
		while (m_workflowEventProcessorServiceRunning) {

			// getNextWorkflowEventAndMarkEventHandled marks the workflow event as processing in the db.
			AbstractWorkflowEvent wfe = getNextWorkflowEventAndMarkEventHandled(); // does our poll

			if (wfe != null) {
				Runnable workflowRunnable = new WorkflowRunnable(wfe);

				try {
					if (m_logger.isDebugEnabled()) {
						m_logger.debug("Putting event in slot.");
					}

					m_workflowProcessorThreadPool.execute(workflowRunnable);

					if (m_logger.isDebugEnabled()) {
						m_logger.debug("Done putting event in slot.");
					}
				} catch (InterruptedException e) {
					m_logger.error("Could not put message in slot",e);
				}
			} else {
				try {
					// The loop only sleeps when no event was found. While events are queued, the
					// db is polled back to back, limited only by the blocking handoff to the pool.
					Thread.sleep(m_wfeDbEventPollTime);
				} catch (InterruptedException e) {
					m_logger.error("Interrupted while sleeping before polling the DB again",e);
				}
			}
		}

		// stop the system safely
		shutdownThreads();

		timer.cancel();

		try {
			// Deregister JVM
			ResourceRegistrar.deregisterJVM(m_ctx, m_jvmId);
		} catch (Exception e) {
			m_logger.error("Error encountered while attempting to deregister Scheduler JVM", e);
		}

		System.out.println("Unbinding");
		RMIUtils.unbindSvc(this);
		System.out.println(getClass().getName()+ " is now exiting safely");
		// run ends the JVM here, so it never returns to main normally.
		System.exit(0);
	}



	/**
	* Fetches the next new workflow event from the db, marks it as processing and returns it,
	* or returns null if there is none or an error occurs.
	*/
	public AbstractWorkflowEvent getNextWorkflowEventAndMarkEventHandled() {
		AbstractWorkflowEvent workflowEvent = null;

		// use transaction
		IDBContext dbContext = m_ctx.getDBContext();
		dbContext.useTransaction();
		try {
			IQuery query = QueryExec.getNextWorkflowEventQ(m_ctx, WorkflowEventStatusEnum.NEW_ENUM.db,WorkflowEventStatusEnum.NEW_ENUM.db);
			// We are only pulling one at a time to store in the context.
			GenWflWfeWorkflowEvent[] genWorkflowEvents = (GenWflWfeWorkflowEvent[]) query.execute(GenWflWfeWorkflowEventTable.inst());

			// Only a result of exactly one row is handled. An empty or larger result leaves
			// workflowEvent null, and the caller then sleeps before polling again.
			if (genWorkflowEvents != null && genWorkflowEvents.length == 1) {
				// if there is only one then we pull the first one off the array.
				GenWflWfeWorkflowEvent genWorkflowEvent = genWorkflowEvents[0];

				// create a lock on that workflow event. this helps us prevent any other thread from touching it.
				int eventId = genWorkflowEvent.getId();
				// The master lock on the event id is taken before the status change and released
				// before commit. Other lock holders are kept off the row while it moves from NEW
				// to PROCESSING within this transaction.
				m_ctx.getLockMgr().acquireMasterLock(LockObjectEnum.WORKFLOW_EVENT_ENUM,eventId,true);

				int companyId = genWorkflowEvent.getCmpId();
				int userId = genWorkflowEvent.getUserId();

				// push the company/user of the event onto the security context
				m_ctx.getSecurityContext().setEffCmpId(companyId);
				m_ctx.getSecurityContext().setUserId(userId);
				// A user id of -1 means there is no user, so the name lookup is skipped. Otherwise
				// the query is expected to return at least one name, because results[0] is read
				// without a length check.
				if(userId != -1) {
					IQuery q = QueryExec.getUserNameForIdQ(m_ctx, userId);
					String[] results = (String[])q.execute(String1DProcessor.inst());
					m_ctx.getSecurityContext().setUsername(results[0]);
				}
				// A company id of -1 skips the company code lookup. An id with no company row
				// leaves the previous effective code on the context.
				if(companyId != -1) {
					// set the effective company code for processors that read it from the context;
					// the company id may be "-1" in some instances
					GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(m_ctx, companyId);
					if (cmp != null) {
						m_ctx.getSecurityContext().setEffCmpCode(cmp.getCompanyCode());
					}
				}

				IQuery q = QueryExec.getWorkflowEventEntryQ(m_ctx,eventId);
				int[] eventEntries = (int[])q.execute(Int1DProcessor.inst());

				// do the translation / creation.
				workflowEvent = WorkflowEventPersistenceManager.createWorkflowEventFromDb(genWorkflowEvent, eventEntries, m_ctx);

				// update our genWorkflowEvent object and flush it to the WFW table.
				genWorkflowEvent.setEventStatus(WorkflowEventStatusEnum.PROCESSING_ENUM.db);
				// The query only selects NEW events, so this update in the same transaction is
				// what stops the next poll from claiming the same event again.
				GenWflWfeWorkflowEventTable.updateEventStatus(m_ctx,genWorkflowEvent);

				m_ctx.getLockMgr().releaseMasterLockForThread(LockObjectEnum.WORKFLOW_EVENT_ENUM, eventId);

				// commit the transaction
				dbContext.commit();
				if (m_logger.isDebugEnabled()) {
					m_logger.debug("getNextWorkflowEventAndMarkEventHandled, found event: " + workflowEvent);
					m_logger.debug("Workflow event status updated to to PROCESSING [workflow event id: " + genWorkflowEvent.getId() + " ]");
					m_logger.debug("Found " + eventEntries.length + " entries for the event");
				}

			}
		} catch (Exception e) {
			// rollback the transaction in case of error.
			dbContext.rollback();

			m_logger.error("Error in getting next workflow event",e);
			workflowEvent = null;
		}

		return workflowEvent;
	}



	/**
	 * Returns true if the event is a LEAVE_STEP event whose source step is an AND approval step.
	 *
	 * @param wfe the WorkflowEvent.
	 * @return true if this is a LEAVE_STEP event from an AND approval step.
	 */
	public static boolean isLeaveStepAndApproval(IWorkflowEvent wfe) {
		ColAreaEventTypeEnum eventType = wfe.getEventType();
		IStepAtPath step = wfe.getSourceStepAtPath();
		// An event with no source step is never treated as an AND approval leave, and the step
		// type is not read.
		if (step == null) {
			return false;
		}
		IWorkflowStep wfStep = step.getStep();
		WorkflowStepTypeEnum stepType = wfStep.getStepType();
		// Both conditions must hold: the event type is LEAVESTEP and the source step type is
		// AND_APPROVAL.
		boolean result = (eventType == ColAreaEventTypeEnum.LEAVESTEP_ENUM &&
				stepType == WorkflowStepTypeEnum.AND_APPROVAL_ENUM);
		return result;
	}

	public String getSvcFullName() throws RemoteException {
		return m_sRmiName;
	}

	/**
	 * Moves the entries to the initial step of the collaboration area's workflow.
	 *
	 * @param ca            the Collaboration area.
	 * @param caEntries     the entries.
	 * @param synchronously true to process the event synchronously.
	 * @throws common.error.AustinException
	 */
	public static void postEventOnMoveEntriesToStep(ICollaborationArea ca, FastIntArrayList caEntries, boolean synchronously) throws AustinException {
		// The destination is the step named by Workflow.DEFAULT_INITIAL_STEP_NAME in the
		// collaboration area's workflow, resolved with the area's own context.
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(ca.getContext(), ca.getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);
		postEventOnMoveEntriesToStep(ca, caEntries, stepAtPath, synchronously);
	}

	/**
	 * Moves the entries to the initial step of the collaboration area's workflow.
	 * The context argument is not used; the collaboration area's context is used instead.
	 *
	 * @param ctx        the AustinContext.
	 * @param ca         the Collaboration area.
	 * @param caEntries  the entries.
	 * @param synchronously {@literal true} to execute synchronously (should usually be {@literal false}).
	 */
	public static void postEventOnMoveEntriesToStep(AustinContext ctx, ICollaborationArea ca, FastIntArrayList caEntries, boolean synchronously) throws AustinException {
		// The ctx argument is ignored; the lookup and the posting use ca.getContext().
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(ca.getContext(), ca.getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);
		postEventOnMoveEntriesToStep(ca, caEntries, stepAtPath, synchronously);
	}


	/**
	 * Posts an enter-steps event that moves the entries to the given step. Does nothing if there are no entries.
	 *
	 * @param ca            the Collaboration area.
	 * @param caEntries     the entries.
	 * @param stepAtPath    the destination step.
	 * @param synchronously true to process the event synchronously.
	 * @throws common.error.AustinException
	 */
	public static void postEventOnMoveEntriesToStep(ICollaborationArea ca,FastIntArrayList caEntries, IStepAtPath stepAtPath, boolean synchronously) throws AustinException {
		// An empty entry list posts no event and does not run one synchronously.
		if(caEntries.size()>0) {

			// Make the entry ids array for the event
			int[] entryIds = caEntries.toNativeArray();

			// Make the step at path array for the event
			IStepAtPath[] destinationStep = { stepAtPath };

			// Make the enter-steps event
			EnterStepsEvent evt = new EnterStepsEvent(
				ca,
				entryIds,
				"",
				null,
				destinationStep,
				false,
				null);

			// Get the Context
			AustinContext context = ca.getContext();

			// Fire the event
			if (synchronously) {
				// When synchronous, the event runs on the caller's thread with the area's context.
				// Otherwise it is handed to the workflow manager and picked up later by the
				// engine's poll.
				evt.processSynchronously(context);
			}
			else {
				context.getWorkflowMgr().postEvent(evt);
			}

		}
	}
}
