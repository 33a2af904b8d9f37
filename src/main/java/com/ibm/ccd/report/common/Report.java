/*
 * Wraps one stored report instance row and ties it to a report script document, a parameters
 * document and a scheduler job. The constructor builds both document paths from the row's type and
 * name and from the script's spec attributes. It marks the object valid only when the script
 * document exists. insert() allocates the id, creates the job and the params document, then stores
 * the row. scheduleNow() attaches an immediate schedule to that job, and generate() runs the
 * script against the params and saves the files it writes.
 */
package com.ibm.ccd.report.common;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.report.interfaces.IReport;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ExecutableEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenRptRpiReportInstance;
import common.gendb.GenRptRpiReportInstanceTable;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptFileTools;
import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Const;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.HashMap;

public class Report implements IReport
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. " +
		"(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/report/common/Report.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
    private static Logger m_logger = Logger.getLogger( Report.class.getName() );
	protected AustinContext m_ctx;
	protected GenRptRpiReportInstance m_genRpi;
	protected String m_sReportScriptPath;
	protected String m_sReportParamsPath;
	protected String m_sDestinationName;
	protected int m_nReportSpecId;
	/**
	 * Set to true only after the script document was found and both paths were built; ReportMgr
	 * reads it to discard reports whose script is missing or whose lookup threw.
	 */
	protected boolean m_bValid = false;

	public Report( AustinContext ctx, GenRptRpiReportInstance genRpi, String sDestinationName )
	{
		try
		{
			m_ctx = ctx;
			m_genRpi = genRpi;
			{
				m_sDestinationName = sDestinationName;
				// The script is looked up by report type, so every instance of one type shares a
				// script, while the params path below is per instance.
				m_sReportScriptPath = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + genRpi.getType();
				IDoc docScript = ctx.getDocStoreMgr().get( m_sReportScriptPath, false );
				if ( null != docScript )
				{
                    // StringUtils.checkInt is given Checks.SPEC_ID_DEFAULT_VALUE as its fallback
                    // for the spec id attribute read from the script document.
                    m_nReportSpecId = StringUtils.checkInt( docScript.getAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db ), Checks.SPEC_ID_DEFAULT_VALUE );
					String sSpecName = docScript.getAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db );
					// For spec name S and report name weekly this gives INPUT_PARAMS_DIR_ENUM.str
					// followed by S/weekly.
					m_sReportParamsPath = DirectoriesEnum.INPUT_PARAMS_DIR_ENUM.str + sSpecName + "/" + genRpi.getName();
					m_bValid = true;
				}
			}
		}
		catch ( AustinException e )
		{
			// A failed lookup leaves the object invalid instead of throwing, so callers learn of
			// it only through m_bValid.
			m_bValid = false;
		}
	}

	public String getScriptPath() { return m_sReportScriptPath; }
	public String getParamsPath() { return m_sReportParamsPath; }
	public String getType() { return m_genRpi.getType(); }
	public String getName() { return m_genRpi.getName(); }
	public int getJobId() { return m_genRpi.getJobId(); }
	public int getDestinationId() { return m_genRpi.getDestinationId(); }
	public String getDestinationName() { return m_sDestinationName; }
	public int getSpecId() { return m_nReportSpecId; }
	public int getId() { return m_genRpi.getReportInstanceId(); }

	/**
	 * Removes the job, the params document and the row in that order; if one step throws, the
	 * later ones are not run.
	 */
	public void delete( ) throws AustinException
	{
		Job.delById( m_ctx, getJobId() );
		m_ctx.getDocStoreMgr().delete( getParamsPath() );
		GenRptRpiReportInstanceTable.delById( m_ctx, m_ctx.getCompanyId(), getId() );
	}

	public void insert( ) throws AustinException
	{
		// The id must be set first because createJob stores it in the job's report_id attribute.
		m_genRpi.setReportInstanceId( GenRptRpiReportInstanceTable.getSequence( m_ctx ) );
		// The job id is stored on the row before insertAll so the saved row refers to its job.
		m_genRpi.setJobId( createJob() );
		IDoc document = m_ctx.getDocStoreMgr().create( getParamsPath(), false );
		if ( null == document.getAttribute( DocAttrsEnum.CHARSET_ENUM.db ) )
			document.setAttribute( DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE );
		
		// Written as decimal text, so spec id 12 is stored as "12".
		document.setAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, ""+getSpecId() );
		document.setContent( "" );

		GenRptRpiReportInstanceTable.insertAll( m_ctx, m_genRpi );
	}

	protected int createJob( ) throws AustinException
	{
		IAttributes at = new Attributes();
		// report_id is the one parameter that ReportExe.getRequiredParams names and that execute
		// reads when the job runs.
		at.addToValues( "report_id", m_genRpi.getReportInstanceId() );
		String sDesc = m_ctx.getMessage( ResourceList.REPORT_INFO_JOB_DESCRIPTION, new Object [] {getName()} );
		Job job = new Job( m_ctx, ExecutableEnum.REPORTEXE_ENUM, sDesc, m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(), at, 'R' );
		job.insertToDb();
		return job.getJobId();
	}

	/**
	 * Loads the job made by insert, adds an immediate schedule and saves the job again; the value
	 * returned is the new schedule's id.
	 */
	public int scheduleNow( ) throws AustinException
	{
		Job job = Job.getById( m_ctx, getJobId() );
		Schedule sch = new Schedule( m_ctx, -1, m_ctx.getMessage( ResourceList.REPORT_INFO_SCHEDULE_MESSAGE, null ), ScheduleTypeEnum.IMMEDIATE_ENUM );
		job.addSchedule( sch );
		job.insertToDb();
		return sch.getScheduleId();
	}

	public IDoc [] generate( IProgress progress )
	{
		try
		{
			Script script = ScriptUtils.getScript( m_ctx, getScriptPath() );
			// The script context holds the params read from the params document, an output file
			// named report.out, the progress sink and the context, each under its
			// ScriptContextEnum key.
			HashMap hmContext = new HashMap();
			ScriptUtils.readParamsDoc( m_ctx, getParamsPath(), hmContext );
			ScriptFileTools.newScriptFile( hmContext, ScriptContextEnum.OUT_ENUM.db, "report.out" );
			hmContext.put( ScriptContextEnum.PROGRESS_ENUM.db, progress );
			hmContext.put( ScriptContextEnum.CTX_ENUM.db, m_ctx );

			script.run( m_ctx, this.getScriptPath(), hmContext );

			// Files the script wrote into the context are saved only after run returns normally.
			return saveGeneratedFiles( hmContext );
		}
		catch( AustinException ae )
		{
			// An AustinException is printed and rethrown; any other exception is printed and
			// yields null, which ReportExe treats as nothing to queue.
			ae.printStackTrace();
            throw ae;
		}
        catch( Exception e )
        {
            e.printStackTrace();
            return null;
        }
	}
	
	protected IDoc [] saveGeneratedFiles( HashMap hmContext ) throws AustinException
	{
		try
		{
			// Each run saves under a folder named by the current date and time to the second,
			// inside REPORTS_DIR_ENUM.str.
			String sDirPath = DirectoriesEnum.REPORTS_DIR_ENUM.str + m_ctx.getDateContext().getCurrentDateTimeWithSeconds() + "/";
			return ScriptFileTools.saveFilesToDocStore( m_ctx, hmContext, sDirPath );		
		}
		catch( Exception e )
		{
			e.printStackTrace();
			// Every exception from the save, including an AustinException, is wrapped in a new
			// AustinException.
			throw new AustinException( e );
		}
	}
}
