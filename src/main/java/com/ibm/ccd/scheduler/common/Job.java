package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.element.interfaces.ITrigoObject;

import common.context.AustinContext;
import common.enum_.gen.ExecutableEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSchSchSchedule;
import common.gendb.GenSchSchScheduleTable;
import common.gendb.GenSchScjJob;
import common.gendb.GenSchScjJobTable;
import common.gendb.GenSchScpParams;
import common.gendb.GenSchScpParamsTable;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Scheduler Job class This will just sit on top of the GenSchScjJob entity. I will also be caching necessary params and schedules as needed by the code
 */

public class Job extends GenSchScjJob implements ITrigoObject {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String RUN_ON_SVC_PARAM_NAME = "RUN_ON_SVC";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/scheduler/common/Job.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	protected AustinContext m_ctx;

	// Cached parameters and schedules of a job
	protected IAttributes jobParams;
	protected boolean m_paramsCached = false;

	protected ArrayList jobSchedules;
	protected boolean m_schedulesCached = false;

	// Field is Recurring
	public static final char RECURRING = 'R';
	public static final char NON_RECURRING = 'N';

	public Job(AustinContext ctx) {
		m_ctx = ctx;
	}

	/**
	 * Passing -1 as the job id leaves the job invalid, so insertToDb takes a new id from the
	 * sequence instead of deleting a stored row.
	 */
	public Job(AustinContext ctx, ExecutableEnum executable, String description, int userId, int companyId, IAttributes params, char recurring) {
		super(-1, description, userId, executable.db, companyId, recurring);
		m_ctx = ctx;
		// A null params argument leaves the parameters uncached, so the first getParams reads them
		// from the database.
		if (params != null) {
			setParams(params);
		}
	}

	public Job(AustinContext ctx, ExecutableEnum executable, String desc, int userId, int companyId) {
		this(ctx, executable, desc, userId, companyId, null, Job.RECURRING);
	}

	public Job(AustinContext ctx, ExecutableEnum executable, String desc, int userId, int companyId, char recurring) {
		this(ctx, executable, desc, userId, companyId, null, recurring);
	}

	public Job(AustinContext ctx, GenSchScjJob scj) {
		// The id from the stored row is not passed here; callers set it afterwards with setJobId.
		this(ctx, ExecutableEnum.getEnumFromDbName(scj.getExecutable()), scj.getDescription(), scj.getUserId(), scj.getCompanyId(), scj.getRecurring());
	}

	public String getType() {
		return "TDB";
	}

	public String getName() {
		return Integer.toString(getId());
	}

	public int getId() {
		return getJobId();
	}

	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.CURRENT_JOB_ENUM;
	}

	public String getRunOnSvc() {
		return getParams().getValue(RUN_ON_SVC_PARAM_NAME);
	}

	public void setRunOnSvc(String sRunOnSvc) {
		// A value that checkString maps to null removes the parameter entirely rather than storing
		// an empty value.
		if (null == StringUtils.checkString(sRunOnSvc, null)) {
			getParams().deleteAttribute(RUN_ON_SVC_PARAM_NAME);
		}
		else {
			setParam(RUN_ON_SVC_PARAM_NAME, sRunOnSvc);
		}
	}

	/**
	 * Taken from the context, not from the company id stored on the job row, so inserted parameter
	 * rows get the context's company.
	 */
	public int getCompanyId() {
		return getContext().getCompanyId();
	}

	public AustinContext getContext() {
		return m_ctx;
	}

	// Jobs carry no script attributes
	public String getAttributeValue(String attr_name) throws AustinException {
		return "";
	}

	public void setAttributeValue(String attr_name, String value) throws AustinException {

	}

	public ExecutableEnum getExecutableEnum() {
		return ExecutableEnum.getEnumFromDbName(super.getExecutable());
	}

	public void setExecutable(String executable) {

	}

	public void setExecutable(ExecutableEnum exe) {
		super.setExecutable(exe.db);
	}

	/**
	 * Gets Job Parameters from the database or from memory
	 */
	public IAttributes getParams() throws AustinException {
		if (m_paramsCached) {
			return jobParams;
		}
		else {
			return _getParams();
		}
	}

	/**
	 * Replaces the cached parameters with a fresh set before loading, so calling it twice does not
	 * double the multi-valued entries. Jobs with no id yet (not above 0) end up with an empty set.
	 */
	public IAttributes _getParams() throws AustinException {

		//Reset existing parameters, to avoid adding duplicate ones.
		setParams(new Attributes());

		if (m_jobId > 0) {
			GenSchScpParams[] scp = GenSchScpParamsTable.getByJobId(m_ctx, m_jobId);
			for (int spi = 0; spi < scp.length; spi++)
				jobParams.addToValues(scp[spi].getParamName(), scp[spi].getParamValue());
		}

		// Parameters are now marked as cached, so this returns the freshly filled set and does not
		// recurse.
		return getParams();
	}

	public IAttributes setParams(IAttributes hm) {
		jobParams = hm;
		m_paramsCached = true;
		return hm;
	}

	/**
	 * Set a paramater to a certain value
	 */
	public void setParam(String name, String value) throws AustinException {
		getParams().setValue(name, value);
	}

	/**
	 * Add a parameter
	 */
	public void addParam(String name, String value) throws AustinException {
		getParams().addToValues(name, value);
	}

	/**
	 * Gets Job Schedules from the database or from memory
	 */
	public Schedule[] getSchedules() throws AustinException {
		if (m_schedulesCached) {
			return (Schedule[]) jobSchedules.toArray(Schedule.EMPTY_ARRAY);
		}
		else {
			return _getSchedules();
		}
	}

	/**
	 * Always reloads from the database and discards any schedules added in memory but not yet
	 * inserted.
	 */
	public Schedule[] _getSchedules() throws AustinException {
		jobSchedules = new ArrayList();
		m_schedulesCached = true;
		if (getJobId() > 0) {
			GenSchSchSchedule[] sch = GenSchSchScheduleTable.getByJobId(m_ctx, m_jobId);
			for (int sci = 0; sci < sch.length; sci++)
				jobSchedules.add(new Schedule(m_ctx, sch[sci]));
		}
		return (Schedule[]) jobSchedules.toArray(Schedule.EMPTY_ARRAY);
	}

	/**
	 * This function adds a new schedule an Job Checks if the job is currently running. In this case, no schedules can be added. This function does NOT alter the
	 * database, it just adds stuff to the in-memory cache. After this call, if using multiple schedules, you must change the next_run time if this is not and immediate schedule
	 */
	public void addSchedule(Schedule toAdd) throws AustinException {
		// getSchedules never returns null because it always builds a list, so this branch does not
		// run in practice; the call also loads the schedules.
		if (getSchedules() == null) {
			jobSchedules = new ArrayList();
			m_schedulesCached = true;
		}
		else if ((getSchedules().length > 0) && (getRecurring() == NON_RECURRING)) {
			throw new AustinException(m_ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_SCHEDULE_NONRECURRING_JOB, null));
		}
		// checking if job is currently running
		RunningInfo[] currentlyRunning = JobStatus.getRunningByJobId(getJobId());
		// Schedules cannot be added while any run of this job is active.
		if (currentlyRunning != null && currentlyRunning.length > 0) {
			throw new AustinException(m_ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_ADD_IMMEDIATE_TO_CURRENTLY_RUNNING, null));
		}
		// checking if there is already an enabled immediate schedule
		Schedule[] schedules = getSchedules();
		for (int i = 0; i < schedules.length; i++) {
			// Only one enabled immediate schedule may exist per job.
			if ('E' == schedules[i].getEnabled() && ScheduleTypeEnum.IMMEDIATE_ENUM == schedules[i].getSchTypeEnum()) {
				throw new AustinException(m_ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_ADD_IMMEDIATE_TO_ALREADY_READY, null));
			}
		}

		toAdd.setJobId(getJobId());
		jobSchedules.add(toAdd);
	}

	/**
	 * Disables all schedules of the given job
	 */
	public static int stopAllSchedules(AustinContext ctx, int job_id) throws AustinException {
		GenSchSchSchedule sch = new GenSchSchSchedule();
		sch.setEnabled('D');
		sch.setJobId(job_id);
		return GenSchSchScheduleTable.updEnabledDisabledByJobId(ctx, sch);
	}

	private void mergeArrays(String[] to, String[] from) {
		// Arrays of different lengths are ignored silently, so a schedule whose activity array is
		// not 32 long adds nothing.
		if ((to == null) || (from == null) || (from.length != to.length))
			return;

		for (int i = 0; i < from.length; i++) {
			if (to[i] == null)
				to[i] = "";
			// Concatenates per day; for example, "A" in to and "B" in from at the same index give
			// "AB".
			to[i] = to[i] + from[i];
		}

		return;
	}

	/**
	 * Returns per-day activity descriptions of the job's schedules for the given month and year
	 */
	public String[] getScheduledActivityString(int month, int year) throws AustinException {
		// 32 slots so that days 1 to 31 can be used as indexes directly; slot 0 is left over.
		String[] activities = new String[32]; //31 days
		for (int ns = 0; ns < activities.length; ns++)
			activities[ns] = "";

		Schedule[] schedules = getSchedules();
		if (schedules != null) {
			for (int ns = 0; ns < schedules.length; ns++) {
				String[] tmp = schedules[ns].getActivityString(month, year);
				mergeArrays(activities, tmp);
			}
		}
		return activities;
	}

	/**
	 * Delete the job with the given ID and all related schedules and parameters
	 */
	public static void delById(AustinContext ctx, int job_id) throws AustinException {
		if (Checks.isJobIdValid(job_id)) {
			Job j = getById(ctx, job_id);
			if (j != null) {
				// Schedules are removed before the job row and its parameters.
				Schedule[] schedules = j.getSchedules();
				for (int i = 0; i < schedules.length; i++)
					schedules[i].delete();

				int resUpd = GenSchScjJobTable.delById(ctx, job_id);
				resUpd += GenSchScpParamsTable.delByJobId(ctx, job_id);

				// Fails only when neither the job row nor any parameter row was deleted; the sum
				// hides which one failed.
				if (resUpd == 0)
					throw new AustinException(ctx.getMessage(ResourceList.SCHEDULER_ERROR_FAILED_JOB_DELETE, new Object[] { "" + job_id }));
			}
		}
	}

	/**
	 * Inserts the current Job, it's parameters and schedules to database
	 *  
	 */
	public void insertToDb() throws AustinException {
		// If we have a valid job id, we need to delete the old one and re-insert
		int resUpd = 0;
		if (!Checks.isJobIdValid(this.getJobId()))
		{
			int job_id = GenSchScjJobTable.getSequence(m_ctx);
			this.setJobId(job_id);
		}
		else {
			// For an existing id the job is saved by deleting the stored row and inserting it
			// again.
			resUpd = GenSchScjJobTable.delById(m_ctx, this.getJobId());
			if (resUpd == 0)
				throw new AustinException("Failed to delete job from scheduler.");

			// MAYBE DELETE JOB PARAMETERS HAS TO BE MOVED TO THE getParams() function AND REMOVED HERE
			getParams();
			// A job may have no stored parameter rows, so deleting none is not a failure.
			GenSchScpParamsTable.delByJobId(m_ctx, this.getJobId());
		}

		resUpd = GenSchScjJobTable.insertAll(m_ctx, this);

		if (resUpd == 0)
			throw new AustinException("Failed to insert job into scheduler.");

		// Insert all job parameters into database
		HashMap hmAttribs = getParams().getAll();

		Iterator itName = hmAttribs.keySet().iterator();
		while (itName.hasNext()) {
			String name = (String) itName.next();
			ArrayList al = (ArrayList) hmAttribs.get(name);
			for (int x = 0; x < al.size(); x++) {
				GenSchScpParams scp = new GenSchScpParams(getJobId(), getCompanyId(), name, (String) al.get(x));
				resUpd = GenSchScpParamsTable.insert(m_ctx, scp);
				if (resUpd == 0)
					throw new AustinException("Failed to insert job parameters into scheduler.");
			}
		}

		Schedule[] sch = getSchedules();
		for (int i = 0; i < sch.length; i++) {
			// The id is set again because a new job only receives its id from the sequence above,
			// after its schedules were added.
			sch[i].setJobId(this.getJobId());
			sch[i].insertToDb();
		}
	}

	/**
	 * Get the Job with the given id from the database.
	 *  
	 */
	public static Job getById(AustinContext ctx, int job_id) throws AustinException {
		try {
			GenSchScjJob scj = GenSchScjJobTable.getById(ctx, job_id);
			if (null == scj) {
				throw new AustinException(ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_RETRIEVE_JOB, null));
			}
			Job job = new Job(ctx, scj);
			job.setJobId(scj.getJobId());
			return job;
		}
		catch (AustinException ae) {
			throw new AustinException(ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_RETRIEVE_JOB, null));
		}
	}

	/**
	 * Gets all scheduled jobs for the given user and company. Returns an array of Job objects.
	 *  
	 */
	public static Job[] getJobsByUserCmpId(AustinContext ctx, int uid, int cmp_id) throws AustinException {
		try {
			GenSchScjJob[] scj = GenSchScjJobTable.getByUserCmpId(ctx, uid, cmp_id);

			Job jobs[] = new Job[scj.length];
			for (int i = 0; i < scj.length; i++) {
				jobs[i] = new Job(ctx, scj[i]);
				jobs[i].setJobId(scj[i].getJobId());
			}
			return jobs;
		}
		catch (AustinException ae) {
			throw new AustinException(ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_RETRIEVE_JOB, null));
		}
	}

	/**
	 * Gets all jobs from the database for the given company. Returns an array of Job objects.
	 *  
	 */
	public static Job[] getJobsByCmpId(AustinContext ctx, int cmp_id) throws AustinException {
		try {
			GenSchScjJob[] scj = GenSchScjJobTable.getByCmpId(ctx, cmp_id);

			Job jobs[] = new Job[scj.length];
			for (int i = 0; i < scj.length; i++) {
				jobs[i] = new Job(ctx, scj[i]);
				jobs[i].setJobId(scj[i].getJobId());
			}
			return jobs;
		}
		catch (AustinException ae) {
			throw new AustinException("Unable to retrieve jobs for company [" + cmp_id + "].");
		}
	}
}
