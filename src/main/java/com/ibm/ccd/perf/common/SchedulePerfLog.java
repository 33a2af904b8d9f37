package com.ibm.ccd.perf.common;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.gendb.GenPfmPsdScheduleDetail;
import common.gendb.GenPfmPsdScheduleDetailTable;
import common.gendb.GenPfmPsiProfileScheduleInfo;
import common.gendb.GenPfmPsiProfileScheduleInfoTable;
import common.util.StringUtils;

import java.util.Arrays;

/**
 * Records, for each percent from 0 to 100, the milliseconds since construction at which that
 * percent was logged, plus an optional text log.
 */
public class SchedulePerfLog implements ISchedulePerfLog 
{
	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. (C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
	
	private static final int DEFAULT_ELAPSED_TIME = 0;
	
	protected int[] m_aiPercentCompleteTracker;
	protected long m_lStartTime;
	protected StringBuffer m_sbDebugLog;
	
	private int m_iLastPercentCompleteLogged = -1;
	
	/**
	 * Ctor, allocates the tracker array and fills it with the default elapsed time 
	 *
	 */
	public SchedulePerfLog()
	{
		// 101 slots cover 0 through 100 inclusive. Percents never logged keep
		// DEFAULT_ELAPSED_TIME.
		m_aiPercentCompleteTracker = new int[101];
		
		Arrays.fill(m_aiPercentCompleteTracker, DEFAULT_ELAPSED_TIME);
		
		m_lStartTime = System.currentTimeMillis();
		
		m_sbDebugLog = new StringBuffer();
	}

	/**
	 * Return tracker array
	 * @return int[] tracker array
	 */
	public int[] getPercentCompleteTracker() 
	{
		return m_aiPercentCompleteTracker;
	}
	
	/**
	 * Log that the argument has been reached at the current system time
	 * @param iPercentComplete measurement to take the elapsed time for
	 */
	public void logPercentComplete(int iPercentComplete)
	{
		try{
			// A percent outside 0..100 throws here and is only printed, and the last logged
			// percent is left unchanged. Logging the same percent again overwrites the earlier
			// time.
			m_aiPercentCompleteTracker[iPercentComplete] = (int) (System.currentTimeMillis() - m_lStartTime);
			m_iLastPercentCompleteLogged = iPercentComplete;
		}
		catch(Exception e)
		{
			// Catching general exception for now, this is a low level structure, 
			// should be used with extreme caution
			e.printStackTrace();
		}
	}

	/**
	 * Return debug log as a string
	 * @return String debug log
	 */
	public String getDebugLog()
	{
		return m_sbDebugLog.toString();
	}
	
	/**
	 * Log debug statement with preceding percentage, only when full level profiling is enabled
	 * @param sDebugStatement String debug statement
	 */
	public void logDebug(String sDebugStatement) 
	{
		// When this interface flag is false, debug statements are dropped and the stored log stays
		// empty.
		if(PROFILE_SCHEDULED_JOBS_AT_FULL_LEVEL)
		{
			try
			{
				// Before any percent is logged, the prefix reads "-1%==>".
				m_sbDebugLog.append(m_iLastPercentCompleteLogged + "%==>");
				m_sbDebugLog.append(sDebugStatement);
				
				m_sbDebugLog.append("\n");
			}
			catch(Exception e)
			{
				// Catching general exception for now, this is a low level structure, 
				// should be used with extreme caution
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the debug log to the docstore and the elapsed time info into the database
	 * @param ctx AustinContext context
	 * @param iProfileId int profile id
	 * @param iSchIndex int schedule index
	 * @param jobDescription String job description
	 * @param scheduleName String Schedule name
	 */
	public void dump(AustinContext ctx, int iProfileId, int iSchIndex, String jobDescription, String scheduleName)
	{
		// Any failure stops the remaining writes and is only printed, so the caller gets no sign
		// that the dump failed.
		try
		{
			if( jobDescription != null ) 
			{
				jobDescription = StringUtils.removeHTML( jobDescription );
				// The limit is applied after HTML is stripped, so the 250 characters count the
				// stripped text.
				if( jobDescription.length() > 250 )
				{
					jobDescription = jobDescription.substring( 0, 250);
				}
			}
			if( scheduleName != null ) 
			{
				scheduleName = StringUtils.removeHTML( scheduleName );
				if( scheduleName.length() > 250 )
				{
					scheduleName = scheduleName.substring( 0, 250);
				}
			}
			
			// Build up path in docstore
			String sDebugDocPath = DirectoriesEnum.SCHEDULE_LOGS_DIR_ENUM.str +
			( jobDescription != null ? jobDescription + "/" : "") +
			( scheduleName != null ? scheduleName + "/" : "");
			// Null description or schedule name parts are left out of the path. When either part
			// is present, the path ends with "/".
			IDoc debugDoc = ctx.getDocStoreMgr().create(sDebugDocPath, false);
			// Write debug log to docstore
			debugDoc.setContent(this.getDebugLog());
		
			// Insert row for profile schedule info, which has a pointer to the debug log file in the docstore
			GenPfmPsiProfileScheduleInfo genPsiRow = new GenPfmPsiProfileScheduleInfo(
				ctx.getCompanyId(),	
				iProfileId,
				iSchIndex,
				sDebugDocPath);
			GenPfmPsiProfileScheduleInfoTable.insert(ctx, genPsiRow);

			// Insert a row for each bucket of detailed time elapsed for each %age completed
			for(int i = 0; i < m_aiPercentCompleteTracker.length; i++)
			{
				GenPfmPsdScheduleDetail genPsdRow = new GenPfmPsdScheduleDetail(
					ctx.getCompanyId(), 
					iSchIndex, 
					i, 
					m_aiPercentCompleteTracker[i]);
				GenPfmPsdScheduleDetailTable.insert(ctx, genPsdRow);
			}
		}
		catch(Exception e)
		{
			// Catching general exception for now, this is a low level structure, 
			// should be used with extreme caution
			e.printStackTrace();
		}
	}
}
