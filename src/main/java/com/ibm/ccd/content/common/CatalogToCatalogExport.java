/*
 * Defines a catalog-to-catalog export, which is a stored definition row tied to a scheduler job,
 * and the executable the scheduler runs to copy items from a source catalog into a destination
 * catalog through a script. The static lookups, insert and deleteById manage the definition row
 * and its job together, and they enqueue add or delete events named after the two catalogs. At run
 * time execute reads the export_id parameter, reloads the definition, makes sure a script exists,
 * checks modify-items access, locks the destination and calls updateCatalog, which runs the script
 * over an item merge set inside a transaction. The item counts and the location of saved errors
 * and warnings end up in an HTML summary that getReturnValue hands back. Progress is held in one
 * int field that both IProgress getters report.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

import common.context.AustinContext;
import common.enum_.gen.CatalogCatalogExportTypeEnum;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ExecutableEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.ScheduleTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCtgCceCtlgCtlgExport;
import common.gendb.GenCtgCceCtlgCtlgExportTable;
import common.interpreter.engine.Script;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptFileTools;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.interpreter.util.ScriptUtils;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.Const;
import common.util.IExecutable;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.HashMap;

/**
 * Serves as the wrapper around one stored export definition and its job, and also as the
 * IExecutable that the scheduler creates with the no-argument constructor; the run-time fields
 * further down are filled only by execute.
 */
public class CatalogToCatalogExport implements IProgress, IExecutable
{
    static public final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
    private static Logger logger = Logger.getLogger(CatalogToCatalogExport.class.getName());
    
    /**
     * The persisted definition row; its id, job id, catalog ids, script and params paths, and
     * selection and spec map ids drive every method here.
     */
    private GenCtgCceCtlgCtlgExport m_genExport;
    /**
     * Null after the two-argument constructor and after getByName; getById, insert or setJob must
     * attach a job before runNow dereferences it.
     */
    private Job                     m_job;
    
    /**
     * Set only at the start of execute; setPercentCompleted, getReturnValue and the private
     * helpers read it, so they depend on execute having run first.
     */
    private AustinContext	m_ctx;
    
    public GenCtgCceCtlgCtlgExport getGenExport()
    {
        return m_genExport;
    }

    public Job getJob()
    {
        return m_job;
    }

    public void setJob(Job job)
    {
        m_job = job;
    }

    public CatalogToCatalogExport()
    {
    }

    public CatalogToCatalogExport(AustinContext ctx, GenCtgCceCtlgCtlgExport genExport)
    {
        m_genExport = genExport;
        m_job = null;
    }

    /**
     * Loads the row for the context's company, then the job its job id points to, so the returned
     * object is ready for runNow.
     */
    public static CatalogToCatalogExport getById(AustinContext ctx, int exportId) throws AustinException
    {
        CatalogToCatalogExport export = new CatalogToCatalogExport(ctx, GenCtgCceCtlgCtlgExportTable.getById(ctx, ctx.getCompanyId(), exportId));
        export.setJob(Job.getById(ctx, export.getGenExport().getJobId()));

        return export;
    }

    /**
     * Returns null when no row has this name for the company; unlike getById it leaves the job
     * unattached.
     */
    public static CatalogToCatalogExport getByName(AustinContext ctx, String sExportName) throws AustinException
    {
        GenCtgCceCtlgCtlgExport export = GenCtgCceCtlgCtlgExportTable.getByName(ctx, ctx.getCompanyId(), sExportName);
        if (export == null)
        {
            return null;
        }
        CatalogToCatalogExport new_export = new CatalogToCatalogExport(ctx, export);
        return new_export;
    }

    public static void deleteById(AustinContext ctx, int exportId) throws AustinException
    {
		// The row is read before anything is deleted, so its job id and catalog ids are still
		// available to the steps below.
		GenCtgCceCtlgCtlgExport genExport = GenCtgCceCtlgCtlgExportTable.getById(ctx, ctx.getCompanyId(), exportId);
		Job.delById(ctx, genExport.getJobId());
        GenCtgCceCtlgCtlgExportTable.delById(ctx, ctx.getCompanyId(), exportId);
		// Catalog names are looked up only for the event text; a catalog that no longer resolves
		// is named by the localized not-available message, and the text joins both names as
		// "source - destination".
		ICatalog sourceCtg = ctx.getCatalogMgr().getCatalogById(genExport.getSrcCatalogId());
		String sourceCtgName = sourceCtg != null ? sourceCtg.getName() : ctx.getMessage(ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
		ICatalog destCtg = ctx.getCatalogMgr().getCatalogById(genExport.getDestCatalogId());
		String destCtgName = destCtg != null ? destCtg.getName() : ctx.getMessage(ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
		Enqueue.enQueueCatalogToCatalogExportDeleted(ctx, ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SYNDICATION_DELETED, new Object[] {sourceCtgName + " - " + destCtgName}), sourceCtgName, destCtgName);
    }

    public void insert(AustinContext ctx) throws AustinException
    {
        insert(ctx, true);
    }
    
    /**
     * Passing false keeps the id the caller already set on the definition; setupJob reads that id,
     * so it must be valid before this call.
     */
    public void insert(AustinContext ctx, boolean bGetNextSequence) throws AustinException
    {
        if (bGetNextSequence)
        {
            m_genExport.setId(GenCtgCceCtlgCtlgExportTable.getSequence(ctx));
        }

        // The id step above must come first because setupJob stores the export's id as the job
        // parameter export_id.
        m_job = setupJob(ctx);
        // Writing the job first gives it the job id that the row records below before insertAll
        // stores it.
        m_job.insertToDb();

        // set the job_id
        m_genExport.setJobId(m_job.getJobId());
        GenCtgCceCtlgCtlgExportTable.insertAll(ctx, m_genExport);
		ICatalog sourceCtg = ctx.getCatalogMgr().getCatalogById(m_genExport.getSrcCatalogId());
		String sourceCtgName = sourceCtg != null ? sourceCtg.getName() : ctx.getMessage(ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
		ICatalog destCtg = ctx.getCatalogMgr().getCatalogById(m_genExport.getDestCatalogId());
		String destCtgName = destCtg != null ? destCtg.getName() : ctx.getMessage(ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
		// Catalog names fall back to the not-available message as in deleteById, and the same
		// "source - destination" text is enqueued as an added event.
		Enqueue.enQueueCatalogToCatalogExportAdded(ctx, ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SYNDICATION_ADDED, new Object[] {sourceCtgName + " - " + destCtgName}), sourceCtgName, destCtgName);
    }

    /**
     * Builds, without saving, a job whose only parameter is export_id, the key that
     * getRequiredParams lists and execute reads back; the description combines the export name
     * with the source and destination catalog names.
     */
    public Job setupJob(AustinContext ctx) throws AustinException
    {
        //setup parameters
        IAttributes at = new Attributes();
        at.addToValues("export_id", m_genExport.getId());
        
		String job_desc = ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SYNDICATION_SUMMARY,
				new Object[] {m_genExport.getName(), ctx.getCatalogMgr().getCatalogById(m_genExport.getSrcCatalogId()).getName(),
						ctx.getCatalogMgr().getCatalogById(m_genExport.getDestCatalogId()).getName()});

        // The job runs the CATALOGTOCATALOGEXPORT_ENUM executable as the current user for the
        // current company.
        Job job = new Job(ctx, ExecutableEnum.CATALOGTOCATALOGEXPORT_ENUM, job_desc, ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), at, 'R');

        return job;
    }

    /**
     * Returns the id of the new immediate schedule after the job is saved with it; m_job must
     * already be attached.
     */
    public int runNow(AustinContext ctx) throws AustinException
    {
        // set the schedule now and save it
        Schedule s = new Schedule(ctx, -1, ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CATALOG_SYNDICATION, null), ScheduleTypeEnum.IMMEDIATE_ENUM);
        m_job.addSchedule(s);
        m_job.insertToDb();
        return s.getScheduleId();
    }

    // Map an export type to the script type it runs.
    public static ScriptTypeEnum mapExportTypeToScriptType(CatalogCatalogExportTypeEnum enExportType)
    {
        // Only export type CONTENT_ALL has a script type; any other type maps to null.
        switch (enExportType.num)
        {
        case CatalogCatalogExportTypeEnum.CONTENT_ALL:
            return ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM;

        default:
                return null;
        }
    }
    
	/**
	 * return percent complete
	 * 
	 **/
	public int getPercentCompleted() {
		return _progress;
	}

	/**
	 * sets percent complete parameter
	 * 
	 **/
	public void setPercentCompleted(int percent) {
		_progress = percent;

		// Forwarding happens only when a schedule performance log exists; m_ctx is read here, so
		// this needs execute to have set it.
		if (null != m_ctx.getPerfLog().getSchedulePerfLog()) {
			m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(
					_progress);
		}
	}
 
	/**
	 * returns current progress
	 * 
	 * <br>
	 * Note: Inheriting classes can keep track of the current progress on a
	 * scale of 0-100 (inclusive), by calling {@link
		 * #setPercentCompleted(int)}.
		 * 
		 **/
	
	public int getProgress() {
		// Reports the same field as getPercentCompleted, so both IProgress views always agree.
		return getPercentCompleted();
	}
	  
	/**
	 * execute compares only the length of this array with the size of the parameter map.
	 */
	public String [] getRequiredParams() {
		String [] result = {"export_id"};
		return result;
    }
    
	/**
	 * Returns false on every call and changes no state, so a kill request has no effect on a
	 * running execute.
	 */
	public boolean _kill() {
		return false;
	}
	
	public String [] getAddedParams() {
		String [] result = {};
		return result;
	}
	
	/** return description of the task */
	public String getDescription(AustinContext m_ctx) {
		// The parameter hides the field of the same name, so this works before execute has set
		// m_ctx.
		return m_ctx.getMessage(ResourceList.CONSOLE_INFO_MASS_UPDATE).toString();
	}
	
	/**
	 * Used only as !B_AFTER, that is false, when the default script is parsed and its document is
	 * created.
	 */
	protected static final boolean B_AFTER = true;	
	
    /**
     * The definition reloaded by execute from export_id; it is separate from this instance's own
     * m_genExport, which stays unset when the scheduler uses the no-argument constructor.
     */
    protected CatalogToCatalogExport m_export = null;
    
    /**
     * Either catalog may be null when its id no longer resolves; execute tests both only after the
     * default-script step.
     */
    protected ICatalog srcCtg;
    protected ICatalog dstCtg;
    protected ISpecMap specMap;
    /**
     * Either the stored selection or the whole source catalog; its item set becomes the script's
     * input, and its id goes into the preview form of the summary.
     */
    protected ISelection sel;
    /**
     * Stays null until execute records a summary or a failure message; getReturnValue shows a
     * processing message while it is null.
     */
    protected String m_sReturnValue = null;
    protected String result = "";
    protected int updatedRows = 0;
    /**
     * Appended to the preview function and form names, so the JavaScript and the form in one
     * summary share the same suffix.
     */
    protected long startTime;
    
    /**
     * Kept on a scale of 0 to 100; execute sets it to 100 directly, which bypasses the performance
     * log.
     */
    private int _progress;

    public boolean execute(AustinContext ctx, HashMap parameters) throws AustinException
    {
		m_ctx = ctx;
		boolean returnValue = true;
		
		// Only the number of entries is compared here, not their keys.
		if (parameters.size() < getRequiredParams().length) {
			throw new AustinException("Not enough parameters");
		}
		    	
    	startTime = System.currentTimeMillis();
    	
    	int exportId = StringUtils.checkInt((String)parameters.get("export_id"), Checks.checkSyndicationId(null));
    	
    	// Goes through getById, so the job is loaded as well as the definition.
    	m_export = getById(m_ctx, exportId);
        srcCtg = m_ctx.getCatalogMgr().getCatalogById(m_export.getGenExport().getSrcCatalogId());
        dstCtg = m_ctx.getCatalogMgr().getCatalogById(m_export.getGenExport().getDestCatalogId());
		
		logger.info(
			"Catalog to Catalog export parameters are " + m_export.getGenExport());

		// load the default script or script given by the user.
        // The default script is only used when the export names no script.
		String scriptPath = StringUtils.checkString(m_export.getGenExport().getScriptPath());
		// When the stored path yields an empty name or the text "-1", the export names no script
		// and the default route below is taken.
		String sScriptName = StringUtils.getNameFromPath(scriptPath);
		if ("".equals(sScriptName) || "-1".equals(sScriptName))
		{
		    boolean bSuccess = true;
		    // check if default scripts exist,
		    // if not create them
		    try
		    {
                // The default script is created in its own transaction, which is committed or
                // rolled back before the main transaction starts.
                ctx.getDBContext().useTransaction();
		        
		        // create the default mass update script
		        sScriptName = new StringBuffer().append(srcCtg.getName()).append(" to ").append(dstCtg.getName()).toString();
		        // A document is generated only when nothing is stored at the current path; the
		        // path is then rebuilt from the export scripts directory and this name.
		        if (m_ctx.getDocStoreMgr().get(scriptPath, false) == null)
		        {
		            scriptPath = new StringBuffer().append(DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.toString(ctx)).append(sScriptName).toString();
		            // For each non-null source item, the generated script builds an item in the
		            // destination catalog, copies the mapped attributes, places it in the same
		            // categories and saves it.
		            String s = "destination_catalog = getDestinationCatalog();" +
		            		  "forEachCtgItem(srcItem)" +
		            		  "{" +
		            		  "    if (null != srcItem)" +
		            		  "    {" +
		            		  "        destItem = buildCtgItem(destination_catalog.getCtgName());" +
		            		  "        destItem.setCtgItemMappedAttribs(srcItem);" +
		            		  "        destItem.moveCtgItemToCategories(srcItem.getCtgItemAllCategories());" +
		            		  "        destItem.saveCtgItem();" +
		            		  "    }" +
		            		  "}";
		            // get the script interpreter object
		            Script.getScript(m_ctx, new StringReader(s.toString()), !B_AFTER);
		            // save the default mass update script into the docstore
		            IDoc docScript = m_ctx.getDocStoreMgr().create(scriptPath, !B_AFTER);
		            // The source id is written under two attributes, once as the export source and
		            // once as the plain catalog id; the destination id is written under one.
		            docScript.setAttribute(DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM.db, Integer.toString(srcCtg.getId()));                    
		            docScript.setAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db, Integer.toString(srcCtg.getId()));                    
		            docScript.setAttribute(DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM.db, Integer.toString(dstCtg.getId()));
		            docScript.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
		            docScript.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
		            docScript.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "yes");
		            docScript.setContent(s);            
		        }
		        ctx.getDBContext().commit();
                bSuccess = true;
		    }
		    catch (Exception e)
		    {
		        e.printStackTrace();
                ctx.getDBContext().rollback();
                logger.error("could not generate default scripts for catalog to catalog export", e);
                bSuccess = false;
		    }
		    finally
		    {
                // Runs whether the commit succeeded or the rollback ran.
                ctx.getDBContext().cleanUp();
		    }
	        if (bSuccess == false)
	        {
	            m_sReturnValue = ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED).toString();
	            // The run still returns true, but getReturnValue shows the failed message, and the
	            // main transaction is never started.
	            return true;
	        }
		}
		
		String paramsPath = StringUtils.checkString(m_export.getGenExport().getParamsDocPath());
		
        // The definition's company is placed on the security context before the access check and
        // the lookups that follow.
        m_ctx.getSecurityContext().setCompanyId(m_export.getGenExport().getCompanyId());
    	
    	/**
    	 * each request is wrapped in a transaction
		 * Make sure we can modify items of the destination catalog for the group that holds it
    	 */
    	boolean transactionSucceded = false;    	
    	try {
    		// A return inside this try still passes through the finally below, which rolls back
    		// and cleans up.
    		if (null == srcCtg || null == dstCtg) {
                m_sReturnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MASS_UPDATE_FAILED).toString();
                logger.info(m_sReturnValue);
    		    returnValue = false;
    		    return returnValue;
    		}
		
    		// Only check that we can modify items.
    		int obgId = dstCtg.getObjectGroupId();					
    		// Access is tested on the destination catalog's object group for the modify-items
    		// action.
    		int oac_id = ObjectActionInfo.Catalog__modify_items;
    		
    		if (!m_ctx.getSecurityContext().hasAccess(oac_id, obgId)){
                m_sReturnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_PRIVILEGE_MASS_UPDATE).toString();
    			logger.info(m_sReturnValue);
    		    returnValue = false;
                return returnValue;
    		}

	    	specMap = m_ctx.getCatalogMgr().getSpecMapById(m_export.getGenExport().getSpecMapId());
    		
    		// Everything after this point runs in one transaction; updateCatalog commits or rolls
    		// back on its own, and the finally here does so again.
    		m_ctx.getDBContext().useTransaction();
    		// lock the destination catalog
    		if (!ctx.getLockMgr().acquireSlaveLock(LockObjectEnum.CATALOG_ENUM, dstCtg.getId()))
    		{
    			// the destination catalog is in use
                m_sReturnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_CATALOG_IN_USE).toString();
    			transactionSucceded = false;				
    			return false;
    		}

    		// This version and the AGGREGATE_UPDATE version written after the update mark the
    		// start and end of the change on the destination.
    		m_ctx.getCatalogMgr().insertNewVersion(dstCtg, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, m_ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG, null));

		    // Get a new script for each catalog update
    		Script script = null;
    		try {
		        // When no document exists at the path, script stays null.
		        IDoc document = m_ctx.getDocStoreMgr().get(scriptPath, true);
		        if (document != null)
		        {
		            script = Script.getScript(m_ctx, new StringReader(document.getContent()));
		        }
    		}
    		catch (Exception e)
    		{
    			// Any failure to load or parse the script is wrapped here; the outer catch turns
    			// it into the script-invalid message and a false result.
    			throw new AustinException("Failed to get the Mass Update Script for path: " + scriptPath, e);
    		}
    		

    		// A valid stored selection id limits the export to that selection; otherwise every
    		// item in the source catalog is used.
    		if (Checks.isSelectionIdValid(m_export.getGenExport().getSrcSelectionId()))
    		{
    			sel = m_ctx.getCatalogMgr().getSelection( m_ctx, srcCtg, m_export.getGenExport().getSrcSelectionId());
    		}
    		else
    		{
    			sel = new EntireCatalogSelection(m_ctx, srcCtg);
    		}

    		logger.info("Calling .updateCatalog() with: " + paramsPath);
    		// The HTML summary from updateCatalog becomes the value that getReturnValue reports.
    		m_sReturnValue = updateCatalog(paramsPath, script);
    		logger.info("...DONE with .updateCatalog()");

    		_progress = 100;
    		m_ctx.getCatalogMgr().insertNewVersion(dstCtg, CtgVersionEnum.AGGREGATE_UPDATE_ENUM.db, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MASS_UPDATE_USING_SCRIPT).toString());
    		transactionSucceded = true;
            return returnValue;
    	} catch (Exception e){
            e.printStackTrace();
    		transactionSucceded = false;
            m_sReturnValue = ctx.getMessage(ResourceList.SCHEDULER_INFO_MASS_UPDATE_SCRIPT_INVALID).toString();
    		logger.info("The mass update failed. " + e);
    		returnValue = false;
            return returnValue;
    	}
    	finally
    	{
            // An exception from commit or rollback is ignored, and the inner finally still calls
            // cleanUp.
            try
            {
                if(transactionSucceded)
                    m_ctx.getDBContext().commit();
                else
                    m_ctx.getDBContext().rollback();
            } 
            catch (Exception ignore) 
            {
            }
            finally
            {
                m_ctx.getDBContext().cleanUp();
            }
    	}

    }
	
    /**
     * Return the result
     */
    public String getReturnValue()
    {
		// Falls back to the localized processing message while no result has been recorded.
		return (null == m_sReturnValue)?m_ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString():m_sReturnValue;
    }

    /**
	 * Save the warnings and errors.
	 */
    private String saveErrorsAndWarnings(HashMap hmContext) throws AustinException
    {
        //----------------------------------------------------------------------------
        // save warnings and errors if any
        //----------------------------------------------------------------------------
    	String basePath = new StringBuffer().append(DirectoriesEnum.CTG_UPLOADED_DIR_ENUM.str).append("catalog-update/")
        	.append(m_ctx.getDateContext().getCurrentDateTimeWithSeconds()).append("/").toString();
        int obgId = dstCtg.getObjectGroupId();
        ScriptLog.saveErrAndWrn(m_ctx, hmContext, basePath, obgId);
        ScriptFileTools.saveFilesToDocStore(m_ctx, hmContext, basePath);
        return basePath;
	}
											
	/**
	 * Update Catalog with script and return result string to display.
	 */
	private String updateCatalog(String paramsPath, Script script) throws AustinException
	{
    	// wrapped the update in a transaction
		boolean transactionSucceded = false;
		try {
			String basePath = "";
			ScriptStats stats = new ScriptStats();
			// The merge set writes into the destination catalog, reports progress back to this
			// object and collects counts in stats.
			ItemMergeSet m_mergeSet = new ItemMergeSet(m_ctx, dstCtg, null, DatabaseActionEnum.CATALOG_TO_CATALOG_EXPORT_ENUM.num, this, stats, new PrintWriter(System.out, true), new PrintWriter(System.out, true));
			try
			{
			    // The error and warning writers are registered before the script runs, so logs can
			    // still be saved if a later step throws.
			    HashMap context  = buildCatalogScriptContext(m_mergeSet, paramsPath, stats);
                // in case an exception is thrown later warnings and errors will still be written
                // in the docstore
                ScriptLog.addErrAndWrn(m_ctx, context);
				// all exception from running the script will be logged and the
				// reading will continue
				try
				{
				    // Exceptions from the script are written to the context's error writer instead
				    // of propagating, so closeSet and log saving still run.
				    script.run(m_ctx, "CatalogToCatalogExport", context);
				}
				catch (AustinException e)
				{
				    Writer err = (Writer)COperation.getVariable(context, ScriptContextEnum.ERR_ENUM.db);
				    // An AustinException records its message after "Update Failed"; any other
				    // exception records only a fixed fatal-error text.
				    ScriptLog.writeError(stats, err, "", new StringBuffer().append("Update Failed ").append(e.getMessage()).toString());
				}
				catch (Exception e)
				{
				    Writer err = (Writer)COperation.getVariable(context, ScriptContextEnum.ERR_ENUM.db);
				    ScriptLog.writeError(stats, err, "", new StringBuffer().append("Update Failed: FATAL ERROR").toString());
				}
				
				logger.info("...DONE running script.");
				// The modified count comes from the queue results of closeSet, not from the
				// script.
				ItemToDbQueue.Results queueRes = m_mergeSet.closeSet();
				stats.setItemsModifiedCnt(queueRes.getItemsModifiedCnt());				
				basePath = saveErrorsAndWarnings(context);
	    	}
			catch (AustinException e)
			{
			    throw e;
			}
			finally
			{
				// The merge set is released even when closeSet or saving the logs throws.
				m_mergeSet.release();										
			}
	    	transactionSucceded = true;
			return constructOutcomeString(m_ctx, stats, basePath);
		}
	    catch (Exception e)
	    {
			transactionSucceded = false;	    	
	    	// Every exception, including a rethrown AustinException, is wrapped in a new
	    	// AustinException.
	    	throw new AustinException(e);
	    }
    	finally
    	{
			if (transactionSucceded)
			    m_ctx.getDBContext().commit();
			else
			    m_ctx.getDBContext().rollback();
    	}		
	}

	/**
     * Build the HTML summary of the update results, with a preview form for the selection
     * @throws AustinException
     * @throws UnsupportedEncodingException
     */
	private String constructOutcomeString(AustinContext ctx,
											ScriptStats stats, String basePath)
			throws AustinException, UnsupportedEncodingException {
		
		UtilBean
				.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON), new StringBuffer(
						"onclick=\"catPreviewForm").append(startTime).append("('").append(sel.getId()).append(
						"'); return false;\"").toString(), true, null);
		int selection_id = sel.getId();
		
		StringBuffer sbMessage = new StringBuffer();
		sbMessage.append("<table border=0><tr><td>");
		sbMessage.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MASS_RESULTS).toString());
		sbMessage.append(getResultStr(stats, basePath));
		sbMessage.append("</td></tr></table>");
		StringBuffer sbJS = new StringBuffer("");
		sbJS.append("<script language=\"JavaScript\">\n"); 

        // With startTime 1000 the function is catPreviewForm1000, and it submits the form named
        // cat_preview_form1000 that is built below.
        if (Checks.isSelectionIdValid(selection_id))
        {
			sbJS.append(new StringBuffer("function catPreviewForm").append(startTime).append(
				"(selectionId)\n {\n").toString()); 
			sbJS.append(new StringBuffer("   var formObj = document.cat_preview_form").append(startTime).append(";\n")
				.toString()); 
			sbJS.append("   formObj.selection_id.value = selectionId;\n"); 
			sbJS.append("   formObj.submit();\n"); 
			sbJS.append("   return true;\n"); 
			sbJS.append("}\n"); 
        }
		sbJS.append("\n"); 
		sbJS.append("\n"); 
		sbJS.append("</script>\n\n"); 
		sbMessage.append(sbJS);
		sbMessage.append("\n");

		// The form is emitted under the same condition as the function above, so the function
		// never refers to a missing form.
		if (Checks.isSelectionIdValid(selection_id))
		{
			// Construct Form
			sbMessage
					.append(
					new StringBuffer("<form method=\"post\" action=\"")
						.append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_PREVIEW_SELECT))
							.append("\" name=cat_preview_form").append(startTime).append(" >\n").toString());

			sbMessage.append(
				new StringBuffer("<input type=hidden name=selection_id value=\"").append(sel.getId()).append("\">\n")
					.toString());
			//Construct End Form
			sbMessage.append("</form>\n");
		}

		sbMessage.append("\n");

		return sbMessage.toString();
	}
	
    /**
     * Build the context of variables and initialize all variables to be used by the script
     */
    private HashMap buildCatalogScriptContext(ItemMergeSet mergeSet, String paramsPath, ScriptStats stats) throws AustinException
    {
        HashMap hmContext = new HashMap();
        ScriptUtils.readParamsDoc(m_ctx, paramsPath, hmContext);
        hmContext.put(ScriptContextEnum.PROGRESS_ENUM.db, this);
        hmContext.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db, stats);
        hmContext.put(ScriptContextEnum.ITEM_MERGE_SET_ENUM.db, mergeSet);
        
        // setup the source and destination catalogs
        hmContext.put(ScriptContextEnum.CTG_ENUM.db, srcCtg);
        // The source catalog is stored under both CTG_ENUM and SOURCE_CATALOG_ENUM.
        hmContext.put(ScriptContextEnum.SOURCE_CATALOG_ENUM.db, srcCtg);
        hmContext.put(ScriptContextEnum.DESTINATION_CATALOG_ENUM.db, dstCtg);
        hmContext.put(ScriptContextEnum.SPECMAP_ENUM.db, specMap);
        // The items are passed as an array holding one item set, the selection's.
        hmContext.put(ScriptContextEnum.ITEMS_ENUM.db, new IItemSet[]{sel.getItemSet(true)});
        hmContext.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(6));

        // logger to store errors and warnings
        ScriptLog.addErrAndWrn(m_ctx, hmContext);
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out, true));
        return hmContext;
    }
    
    /**
	 * Get the message for number of records updated
	 * 
	 * 
	 */
	private String getResultStr(ScriptStats stats, String basePath)
			throws UnsupportedEncodingException {
		StringBuffer sbMessage = new StringBuffer("<ul>");
	
		if (stats.getItemsProcessedCnt() == 0)
		{
			sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_WAS_PROCESSED)).append("</li>");
		}
		else
		{
			sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_WERE_PROCESSED, new Object[]{new StringBuffer().append("<b>").append(String.valueOf(stats.getItemsProcessedCnt())).append("</b>").toString()})).append("</li>");
		}
		
		if (stats.getItemsModifiedCnt() == 0)
		{
			sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_WAS_MODIFIED)).append("</li>");
		}
		else
		{
			sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_MODIFIED, new Object[]{new StringBuffer().append("<b>").append(String.valueOf(stats.getItemsModifiedCnt())).append("</b>").toString()})).append("</li>");
		}
		
		if (stats.getFailedValidationCnt() == 0)
		{
			sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_FAILED_VALIDATION)).append("</li>");
		}
		else
		{
			sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_FAILED_VALIDATION, new Object[]{new StringBuffer().append("<b>").append(String.valueOf(stats.getFailedValidationCnt())).append("</b>").toString()})).append("</li>");			
		}
		return new StringBuffer().append("").append(sbMessage.toString()).append(stats.getWarningMsg(m_ctx, basePath)).append(stats.getErrorMsg(m_ctx, basePath)).append("</ul>").toString();
	}      

	
	public static void main(String[] argv)
	{
		// With no arguments or --help, printUsage exits with code 0 before anything else runs.
		if (argv.length < 1 || "--help".equals(argv[0]))
		{
			printUsage(0);
		}
		// After the arguments are parsed, only a context is created; no export is run.
		TestUtils.parseInputParameters(argv);
		
		new AustinContext();		
	}

	public static void printUsage(int nReturnCode)
	{
		System.out.println("Usage:\n-username=xxx -password=yyy -company_code=zzz\n-catalog_id=aaa "
						   + " -script_path=ccc\n--help");
		// Ends the JVM with the code it is given.
		System.exit(nReturnCode);
	}

}
