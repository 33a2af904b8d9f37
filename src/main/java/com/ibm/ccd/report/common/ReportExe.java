/*
 * Runs report generation as a scheduled executable. The job's report_id parameter selects the
 * report, which is generated inside a database transaction and then handed to the outbound queue
 * for its destination. execute() creates a fresh SynchProgress that getProgress() polls under that
 * object's lock. It also stores a status message that getReturnValue() reports afterwards.
 * execute() must run before getReturnValue(), which reads the context that execute() saves.
 */
package com.ibm.ccd.report.common;

import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.report.interfaces.IReport;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.IExecutable;
import common.util.IProgress;
import common.util.SynchProgress;

import java.util.HashMap;

public class ReportExe implements IExecutable
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. " +
		"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/report/common/ReportExe.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * Null until execute finishes or generation fails; getReturnValue then falls back to a
	 * processing message.
	 */
	protected String m_sReturnValue = null;
	protected IProgress m_progress = null;
    /**
     * Captured from the first execute call only and kept for later messages.
     */
    private AustinContext m_ctx = null;

    public ReportExe(){}

	/**
	 * Reads the completion percentage while holding the lock of the
	 * progress object that execute() assigns.
	 */
    public int getProgress()
	{
		if ( null == m_progress )
			return 0;
		else
			synchronized ( m_progress )
			{
				return m_progress.getPercentCompleted();
			}
    }

	/**
	 * Always returns false without stopping anything.
	 */
	public boolean _kill()
	{
		return false;
	}

	public String[] getRequiredParams()
	{
		return new String [] { "report_id" };
	}

	public String[] getAddedParams()
	{
		return new String []{};
	}

	/**
	 * Uses the argument, which shadows the field of the same name.
	 */
	public String getDescription( AustinContext m_ctx )
	{
		return m_ctx.getMessage( ResourceList.REPORT_INFO_REPORT_GENERATION ).toString();
	}
    
	public boolean execute( AustinContext ctx, HashMap parameters ) throws AustinException
	{
		boolean bRet;
		// Any count other than exactly one is rejected, matching the single name in
		// getRequiredParams.
		if ( parameters.size() != 1 )
			throw new AustinException( "Not enough parameters" );
		if (m_ctx == null) {
			m_ctx = ctx;
		}

		m_progress = new SynchProgress( ctx );

		// The id arrives as a string and goes through Checks.checkReportInstanceId before the
		// lookup.
		int nReportId = Checks.checkReportInstanceId( (String)parameters.get( "report_id" ) );
		ctx.getDBContext().useTransaction();
		try
		{
			IReport report = ctx.getReportMgr().getReportById( nReportId );
			if ( null == report )
                throw new AustinException( "Invalid report id:" + nReportId );
			
			IDoc [] aDocs;
			try
			{
				aDocs = report.generate( m_progress );
			}
			catch( AustinException ae )
			{
				m_sReturnValue = m_ctx.getMessage( ResourceList.REPORTS_ERROR_REPORT_GEN ).toString();
				// A generation failure is not thrown: it is recorded, rolled back and reported as
				// false, and the finally block runs cleanUp again.
				ctx.getDBContext().rollback();
				ctx.getDBContext().cleanUp();
				return false;
			}
			// The commit comes before queueing, so when a queue failure below triggers a rollback,
			// only work done after this point is undone.
			ctx.getDBContext().commit();
			
            // Only queue the document(s) when there are some
            if ( null != aDocs )
            {
				// add the generated documents to the report queue.
				bRet = QueueManager.handleOutBound( ctx, aDocs, Integer.toString(report.getDestinationId()), null, "Report" );

				if ( !bRet )
					throw new AustinException( "Failed to queue the generated document" );
            }

			// We went OK!
			m_sReturnValue = m_ctx.getMessage( ResourceList.REPORT_INFO_SUCCESS_GEN ).toString();
		}
		catch( AustinException e )
		{
			// Other failures, such as an unknown id or a queue failure, roll back and propagate to
			// the caller.
			ctx.getDBContext().rollback();
			throw e;
		}
		finally
		{
			ctx.getDBContext().cleanUp();
		}
		
		return true;
	}
	
	public String getReturnValue()
	{
		return null == m_sReturnValue ? m_ctx.getMessage( ResourceList.SCHEDULER_INFO_PROCESSING ).toString() : m_sReturnValue;
	}
}
