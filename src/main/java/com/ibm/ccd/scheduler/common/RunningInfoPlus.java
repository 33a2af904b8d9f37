package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.perf.interfaces.IPerfLog;

import common.util.StringUtils;

import java.io.Serializable;

// -----------------------------------------------------------------------------
/** This class has all the run time information for a job
 */
public class RunningInfoPlus implements Serializable
{

	/**
	 * 	This is the copyright statement for this source file.
	 */
	public final static String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. " + "(C) Copyright IBM Corp. 2000, 2004 - All Rights"
		+ " Reserved. US Government Users Restricted Rights " + "- Use, duplication or disclosure restricted"
		+ " by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/scheduler/common/RunningInfoPlus.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	protected int m_iJobId;
	protected int m_iSchId;
	protected int[] m_aiSchDetail;
	protected String m_sDebugLog;
	protected String[][] m_sPerfInfo;

	public RunningInfoPlus(int iJobId, int iSchId, IPerfLog pl)
	{
		m_iJobId = iJobId;
		m_iSchId = iSchId;
		
		// Without a schedule perf log, the schedule detail and the debug log both stay null, so
		// callers of getSchDetail and getDebugLog must accept null. pl itself must be non-null.
		if (null!=pl.getSchedulePerfLog())
		{
		    m_aiSchDetail = pl.getSchedulePerfLog().getPercentCompleteTracker();
		    // format the debuglog string returned here with a <br> instead of
		    // \n ( for HTML display purposes )
		    m_sDebugLog = StringUtils.replaceString(pl.getSchedulePerfLog().getDebugLog(),"\n","<br>\n");
		}
		// Perf info is read regardless of whether a schedule perf log exists.
		m_sPerfInfo = pl.dumpInProgress();
	}


	/**
	 * Gets <CODE>JobId</CODE> for this running job
	 *
	 * @return	jobId for this running job
	 */
	public int getJobId()
	{
		return m_iJobId;
	}

	/**
	 * Gets <CODE>ScheduleId</CODE> for this running job
	 *
	 * @return	scheduleId for this running job
	 */
	public int getScheduleId()
	{
		return m_iSchId;
	}

	/**
	 * Gets the detailed schedule information
	 *
	 * @return	Schedule Detail as an integer array
	 */
	public int[] getSchDetail()
	{
		return m_aiSchDetail;
	}

	/**
	 * Gets the debug log information for this running job
	 *
	 * @return	Get the Debug Log information for this running job
	 */
	public String getDebugLog()
	{
		return m_sDebugLog;
	}

	/**
	 * Gets the performance information for this running job
	 *
	 * @return	Get the perf info for the running job
	 */
	public String[][] getPerfInfo()
	{
		return m_sPerfInfo;
	}

}
