/*
 * Runs a scheduled mass update script over the items of one catalog selection and reports the
 * outcome as HTML. execute validates the job parameters, loads the catalog and checks access, then
 * records a rollback tag in its own committed transaction. It takes a slave lock on the catalog,
 * loads the script from the doc store, and hands the selection's items to updateCatalog.
 * updateCatalog runs the script once per item, queuing saves in an ItemMergeSet, then flushes the
 * queue, stores error and warning files and builds the report. Shared fields carry state between
 * these steps: the context, catalog, selection, start time, progress, rollback tag, and a flag
 * marking whether failures now come from saving. On any failure execute rolls back and deletes the
 * rollback tag; _kill deletes it as well.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.ProcessingOptions;

import common.context.AustinContext;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.gendb.GenCtgVerVersionTable;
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
import common.util.IExecutable;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Runs a mass update script on the items of a catalog selection.
 */
public class AggregateUpdateItems implements IExecutable, IProgress
{
	
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software";
	
	//parameters
	public static final String PARAM_CATALOG_ID = "catalog_id";
	
	private static Logger logger = Logger.getLogger(AggregateUpdateItems.class.getName());
	/**
	 * Value given to _areWeInTwinkleTerritory once every script run has finished and the queued
	 * saves start being written.
	 */
	protected static final boolean B_AFTER = true;

	//r e s u l t  s t r i n g
	protected String m_sReturnValue = null; //html string about the results
	protected int updatedRows = 0;
	/**
	 * Set in execute from System.currentTimeMillis(). constructOutcomeString appends it to both
	 * the catPreviewForm function name and the cat_preview_form name, so the generated function
	 * finds its own form.
	 */
	protected long startTime;     // we need this to give unique names to FORM
	protected int eff_comp_id;
	protected int catalog_id;
	protected ICatalog ctg;
	protected int sel_id;
	protected ISelection sel;
	protected int user_id;
	/**
	 * Set first thing in execute. setPercentCompleted and getReturnValue dereference it, so
	 * execute must be called before either of them.
	 */
	private AustinContext m_ctx = null;
	/**
	 * Raised to at most 30 while items run, then set to 100 once updateCatalog returns.
	 */
	private int _progress;
	protected String result = "";
	/**
	 * False while scripts run and true once closeSet begins. execute's catch reads it to choose
	 * between the save-error message and the script-invalid message.
	 */
	private boolean _areWeInTwinkleTerritory = false;
	/**
	 * Rollback tag row inserted before the update. It has already been committed, so a database
	 * rollback does not remove it; the failure path in execute and _kill delete it explicitly.
	 */
	private GenCtgVerVersion m_initialVersion = null;	
	
	 
	//====================  IProgress  Implementation
	/**
	 * @see common.util.IProgress#getPercentCompleted()
	 */
	public int getPercentCompleted()
	{
		return _progress;
	}
	
	/**
	 * Stores the value and forwards it to the schedule performance log when one exists. This needs
	 * m_ctx, so it only works after execute has started.
	 */
	public void setPercentCompleted(int n)
	{
		_progress = n;		
		if (null != m_ctx.getPerfLog().getSchedulePerfLog())
		{
			m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(_progress);
		}		
	}
	
	public int getProgress()	{	return getPercentCompleted(); }
	
	//==================== IExecutable  Implementation
	/**
	 * @see common.util.IExecutable#getRequiredParams()
	 */
	public String[] getRequiredParams()
	{
		// execute compares only the number of entries in the parameter map with this array's
		// length. It does not look up these names, and the Checks helpers validate the values.
		String[] req = {
			"eff_comp_id"
			,PARAM_CATALOG_ID
			,"sel_id"
			,"scriptPath"
			,"user_id"
		};
		return req;
	}

	/**
	 * @see common.util.IExecutable#getAddedParams()
	 */
	public String[] getAddedParams()
	{
		String[] added = {
			
		};
		return added;
	}	

	/**
	 * @see common.util.IExecutable#getDescription(common.context.AustinContext)
	 */
	public String getDescription(AustinContext ctx)
	{		
		return ctx.getMessage(ResourceList.CONSOLE_INFO_MASS_UPDATE).toString();
	}

	/**
	 * @see common.util.IExecutable#_kill()
	 */
	public boolean _kill()
	{
		// Deletes the rollback tag if execute got far enough to create it, and returns false in
		// every case.
		if (m_initialVersion != null)	
			GenCtgVerVersionTable.deleteById(
				m_ctx,
				m_initialVersion.getCompanyId(),
				m_initialVersion.getId(),
				m_initialVersion.getObjectId(),
				m_initialVersion.getName());
		return false;
	}

	//-(1)--------------------------------- e X e C U T e ---------------------	
	/**
	 * @see common.util.IExecutable#execute(common.context.AustinContext, java.util.HashMap)
	 */
	public boolean execute(
		AustinContext ctx,
		HashMap parameters)
		throws AustinException
	{	
		m_ctx = ctx;
		boolean returnValue = true;
		// Only the map size is checked here. params_path is read below but is not counted as
		// required.
		if (parameters.size() <  getRequiredParams().length)
		{
			throw new AustinException("Not enough parameters");
		}

		startTime = System.currentTimeMillis();
		// Integer.parseInt throws NumberFormatException if the value is missing or non-numeric,
		// before the try block is entered.
		eff_comp_id = Integer.parseInt((String)parameters.get("eff_comp_id"));
		catalog_id = Checks.checkCatalogId((String)parameters.get("catalog_id"));
		sel_id = Checks.checkSelectionId((String)parameters.get("sel_id"));
		String scriptPath = StringUtils.checkString((String)parameters.get("scriptPath"));
		user_id = Checks.checkUserId((String)parameters.get("user_id"));
		String paramsPath = StringUtils.checkString((String)parameters.get("params_path"));

		logger.info("eff_comp_id = "+eff_comp_id  );
		logger.info("catalog_id = "+catalog_id  );
		logger.info("scriptPath = "+scriptPath  );
		logger.info("sel_id = "+sel_id  );
		logger.info("user_id = "+user_id  );
		logger.info("params_path = "+paramsPath  );
		// Scopes the security context to the effective company before the catalog lookup and the
		// access check.
		ctx.getSecurityContext().setCompanyId(eff_comp_id);
		// Read by the outer finally to decide between commit and rollback. Every early return
		// inside the try leaves it false, so those paths roll back too.
		boolean transactionSucceded = false;
		try
		{	
			try
			{
				ctg = ctx.getCatalogMgr().getCatalogById(catalog_id);
				
				// if we could not get the correct catalog
				if (null == ctg)
				{
					m_sReturnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MASS_UPDATE_FAILED).toString();
					logger.info(m_sReturnValue);
					returnValue = false;
					return returnValue;
				}
				int obgId = ctg.getObjectGroupId();
				int oac_id = ObjectActionInfo.Catalog__modify_items ;
				// Access is refused only when the user lacks modify-items permission on the
				// catalog's object group and the catalog is also not a collaboration area.
				if (!ctx.getSecurityContext().hasAccess(
					oac_id, 
					obgId) && !ctg.isCollaborationArea())
				{
					m_sReturnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_PRIVILEGE_MASS_UPDATE).toString();
					logger.info(m_sReturnValue);
					returnValue = false;
					return returnValue;
				}

				// The rollback tag gets its own transaction and is committed at once, so the row
				// exists apart from the update work. A fresh transaction is then opened for the
				// lock and the update.
				ctx.getDBContext().useTransaction();
				m_initialVersion = m_ctx.getCatalogMgr().insertNewRollbackTag(ctg, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db,
						m_ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG, null));	
				ctx.getDBContext().commit();	
				ctx.getDBContext().useTransaction();
				// If the lock is not acquired, false is returned after the tag was already
				// committed. The outer finally then rolls back and deletes the tag.
				if (!ctx.getLockMgr().acquireSlaveLock(LockObjectEnum.CATALOG_ENUM,  ctg.getId()))
				{
					// we did not aquire the lock.
					
					m_sReturnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_CATALOG_IN_USE).toString();
					return false;
				}
				
				Script script = null;
				try 
				{		
					IDoc document = ctx.getDocStoreMgr().get(scriptPath, true); 
					
					if(document != null)
					{
						// The appended call runs after the loaded script content, so each run ends
						// by saving the item that updateCatalog puts in the context under "item".
						// If the document is absent, script stays null.
						script = Script.getScript(ctx, new StringReader(document.getContent()+"item.saveCtgItem();"));
					}
				}
				catch(Exception e)
				{
					// Because the flag is still false, execute's catch reports this as an invalid
					// script.
					throw new AustinException("Failed to get the Mass Update Script for path: " + scriptPath , e);
				}	
				
				sel = ctx.getCatalogMgr().getSelection(ctx,ctg,sel_id);
				IItemSet items = sel.getItemSet(false);
				
				logger.info("Calling .updateCatalog() with: "+ paramsPath );

				//run the script on each item of the selection
				m_sReturnValue = updateCatalog(paramsPath,  items,  ctg,  script);

				logger.info("...DONE with .updateCatalog()");

				// Assigned directly rather than through setPercentCompleted, so the schedule
				// performance log does not receive this final value.
				_progress = 100;  // done

				//add new catalog version
				ctx.getCatalogMgr().insertNewVersion(ctg, 
					CtgVersionEnum.AGGREGATE_UPDATE_ENUM.db, 
					m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MASS_UPDATE_USING_SCRIPT).toString());
					
				// Confirms the tag only after the new aggregate-update version has been inserted.
				// Only after that is the transaction marked as successful.
				m_ctx.getCatalogMgr().confirmRollbackTag(ctg, m_initialVersion);				
				transactionSucceded = true;				
			}
			catch(Exception e)
			{
				transactionSucceded = false;			   
				// Anything thrown before closeSet begins, including selection lookup errors, gets
				// the script-invalid message. Only failures from closeSet onward get the error
				// message naming the catalog.
				if (_areWeInTwinkleTerritory)	// saving the items failed
				{
					m_sReturnValue = "" + m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MASS_UPDATE_ERROR,  new Object[]{ctg.getName()}).toString() + "";
				}
				else	// script code invalid
				{
					m_sReturnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MASS_UPDATE_SCRIPT_INVALID).toString();
				}
				
				logger.error("The mass update failed. " + e );				
				returnValue = false;
				return returnValue;
			}			
		}
		finally
		{
			try
			{
				// The rollback does not undo the committed rollback tag, so the failure branch
				// deletes that row as well.
				if(transactionSucceded)
					ctx.getDBContext().commit();
				else
				{
					ctx.getDBContext().rollback();
					if (m_initialVersion != null)	
						GenCtgVerVersionTable.deleteById(
							m_ctx,
							m_initialVersion.getCompanyId(),
							m_initialVersion.getId(),
							m_initialVersion.getObjectId(),
							m_initialVersion.getName());
				}
			}
			catch(Exception e)
			{
				logger.error("The mass update could not be completed. " + e);
				// Overwrites the message only when the commit itself failed after success. A
				// failure path keeps the message it already set.
				if (transactionSucceded)
				{
					m_sReturnValue = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MASS_UPDATE_FAILED).toString();
				}
				returnValue = false;
			}
			finally
			{
				// Always runs, whether commit or rollback succeeded or threw.
				ctx.getDBContext().cleanUp();
			}
		}

		return returnValue;
	} // end execute()
	
	//-(4)------------------------------------ r e t u r n  V a l u e  ---s t r i n g --------------
	/**
	 * @see common.util.IExecutable#getReturnValue()
	 */
	public String getReturnValue()
	{
		// Falls back to the localized processing message while no result has been set. Like
		// setPercentCompleted, this needs m_ctx.
		return (null == m_sReturnValue)? m_ctx.getMessage(ResourceList.SCHEDULER_INFO_PROCESSING).toString() : m_sReturnValue;
	}
	

	/**
	 * save files related to errors and warnings in DocStore (from mass update process)
	 * @param hmContext
	 * @throws AustinException 
	 */
	private String saveErrorsAndWarnings(HashMap hmContext) throws AustinException
	{
		// Folder path built from the uploaded-catalog directory, "catalog-update/", and the
		// current date-time with seconds. It ends with "/" so the file names can be appended to
		// it.
		String basePath = DirectoriesEnum.CTG_UPLOADED_DIR_ENUM.str + "catalog-update/" + 
			m_ctx.getDateContext().getCurrentDateTimeWithSeconds() + "/";
		
		// store errors and warnings
		int obgId = ctg.getObjectGroupId();
		// Writes the error and warning writers from the context under basePath, passing the
		// catalog's object group id. Files created by the script are then saved under the same
		// folder.
		ScriptLog.saveErrAndWrn(m_ctx, hmContext, basePath, obgId);
		// add any files created during the script
		ScriptFileTools.saveFilesToDocStore(m_ctx, hmContext, basePath);
		return basePath;	
	}
	
	/**
	 * Builds three list items: processed, modified and failed-validation counts. Each one uses a
	 * "none" message when its count is zero and a message with the bolded count otherwise. For
	 * example, with 12 processed and 0 modified, the output has "<b>12</b>" in the first item and
	 * the no-item-modified text in the second. Warning and error text that refers to basePath
	 * follows before "</ul>".
	 */
	private String getResultStr(ScriptStats stats, String basePath) throws UnsupportedEncodingException
	{
		StringBuffer sbMessage = new StringBuffer("<ul>");
		// results of items processing
		if (stats.getItemsProcessedCnt() == 0)
		{
			sbMessage.append("<li>")				
				.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_WAS_PROCESSED))
				.append("</li>");
		}
		else
		{
			sbMessage.append("<li>")
				.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_WERE_PROCESSED, new Object[]{"<b>" + String.valueOf(stats.getItemsProcessedCnt()) + "</b>"}))
				.append("</li>");
		}

		// results of items modifications
		if (stats.getItemsModifiedCnt() == 0)
		{
			sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_WAS_MODIFIED)).append("</li>");
		}
		else
		{
			sbMessage.append("<li>")
				.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_MODIFIED, new Object[]{"<b>" + String.valueOf(stats.getItemsModifiedCnt()) + "</b>"}))
				.append("</li>");
		}

		// results of failed validations
		if (stats.getFailedValidationCnt() == 0)
		{
			sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_FAILED_VALIDATION)).append("</li>");
		}
		else
		{
			sbMessage.append("<li>")
				.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_FAILED_VALIDATION, new Object[]{"<b>" + String.valueOf(stats.getFailedValidationCnt()) + "</b>"}))
				.append("</li>");
		}

		//tell them about warnings and errors
		return "" + sbMessage.toString() + stats.getWarningMsg(m_ctx, basePath) + stats.getErrorMsg(m_ctx, basePath)
			+ "</ul>";
	}


	/**
	 * prepare the context for the script
	 */

	private HashMap buildCatalogScriptContext(
		String paramsPath,
		ScriptStats stats) 
		throws AustinException
	{
		// The params document is read into the map first, so the fixed keys put afterwards replace
		// any same-named entries it supplied.
		HashMap hmContext = new HashMap();
		ScriptUtils.readParamsDoc(m_ctx, paramsPath, hmContext);
		
		// Passes this object so the script can report progress through the IProgress methods.
		hmContext.put(ScriptContextEnum.PROGRESS_ENUM.db, this);
		hmContext.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db, stats);
		hmContext.put(ScriptContextEnum.CTG_ENUM.db, ctg);							
		hmContext.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(6));
		
		// create a writers for the errors and warnings & add them to the context
		ScriptLog.addErrAndWrn(m_ctx, hmContext);
	
		// Script output goes to standard output through an auto-flushing writer.
		hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out, true));
		
		return hmContext;
	}

	/**
	 * @param paramsPath
	 * @param items
	 * @param ctg
	 * @param script
	 * @throws AustinException
	 */

	private String updateCatalog(
		String paramsPath,
		IItemSet items,
		ICatalog ctg,
		Script script)
		throws AustinException
	{
			
		// Reset so a failure while preparing or running scripts counts as a script problem, not a
		// save problem.
		_areWeInTwinkleTerritory = false;
		
		// Decides in the finally whether this method commits or rolls back the shared database
		// context.
		boolean transactionSucceded = false;
		try 
		{				
			String basePath = "";
			ScriptStats stats = new ScriptStats();
			ItemMergeSet m_mergeSet = null;
			try
			{
				// prepare the context
				HashMap context = buildCatalogScriptContext(paramsPath, stats);
				// Error writer registered by ScriptLog.addErrAndWrn. It is shared with the merge
				// set so save errors land in the same log as script errors.
				java.io.Writer errWriter = (java.io.Writer) context.get(ScriptContextEnum.ERR_ENUM.db);
				
				// Collects the items saved by each script run. closeSet flushes the queue and
				// returns the results that supply the modified count.
				m_mergeSet = new ItemMergeSet(m_ctx, ctg, null,
					DatabaseActionEnum.AGGREGATE_UPDATE_ENUM.num, 
					this, stats, errWriter,	new PrintWriter(System.out, true));	

				context.put(ScriptContextEnum.ITEM_MERGE_SET_ENUM.db, m_mergeSet);

				// turn off unique constraint validation option
				if (null != ctg)
				{
					// Removes unique-constraint validation from the catalog's current processing
					// options before any item is run.
					ProcessingOptions currentValidationLevel = ctg.getValidateOptions();
					ctg.setValidateOptions(currentValidationLevel.remove(ProcessingOptions.UNIQUE_VALIDATION));
				}					
				
				int i = 0;
				int perc;
				// The c > 0 guard below keeps the percentage division from dividing by zero.
				int c =  items.getSize() ;
				System.err.println("will run mass update on : " +  c  + " items!!!!!!!!!!!");
				Iterator it = items.getIterator();
				
				while( it.hasNext() )
				{
					if (c > 0 )
					{
						// Maps the loop onto 0–30 percent. With c = 200 and i = 100, perc = 3000 /
						// 200 = 15. Zero is never reported, and the value never reaches 30 because
						// i stays below c.
						perc = ( 30 * i )/ c ;	               // calculate percent complete
						if (perc > 0  && perc <= 100)			// if it moved percentages
						setPercentCompleted(perc);			// then tell the world
					}					
					IItem item = (IItem) it.next();
					context.put("item", item);
						
					//run custom AggregateUpdate script
					try
					{
						// A failing item does not stop the loop. AustinException messages are
						// logged against the item's primary key, and any other exception gets a
						// fixed fatal-error text.
						script.run(m_ctx, "AggregateUpdate", context);
					}

					//record script failures in the error log
					catch(AustinException e)
					{
						Writer err = (Writer) COperation.getVariable(context,
								ScriptContextEnum.ERR_ENUM.db);
						ScriptLog.writeError(stats, err, item.getPrimaryKey(),
							"Update Failed " + e.getMessage());						
					}
					
					//log UNEXPECTED Exceptions
					catch(Exception e)
					{
						Writer err = (Writer) COperation.getVariable(context,
							ScriptContextEnum.ERR_ENUM.db);
						ScriptLog.writeError(stats, err, item.getPrimaryKey(),
							"Update Failed: FATAL ERROR");
					}
					
					logger.info("...DONE running script.");	
					i++;
				}
				// from here on, failures come from saving the items
				_areWeInTwinkleTerritory = B_AFTER;  
				// all items were done, finally flush and close the queue
				ItemToDbQueue.Results queueRes = m_mergeSet.closeSet();
				stats.setItemsModifiedCnt(queueRes.getItemsModifiedCnt());
				basePath = saveErrorsAndWarnings(context);				
			}
			catch(AustinException e)
			{
				logger.error(e);
				throw e;
			}
			finally 
			{
				// Releases the merge set whether the loop succeeded or threw.
				if (m_mergeSet != null)
					m_mergeSet.release();					
			}			
			// Set before the report is built. If constructOutcomeString throws, the outer catch
			// clears it, and the finally rolls back instead of committing.
			transactionSucceded = true;	
			return constructOutcomeString(m_ctx, stats, basePath);			
		}
		catch(Exception e)
		{
			transactionSucceded = false;	
			logger.error(e);				
			// Wrapped so execute's catch receives it and reports it according to
			// _areWeInTwinkleTerritory.
			throw new AustinException(e);
		}
		finally
		{
			if(transactionSucceded)
				m_ctx.getDBContext().commit();
			else
				m_ctx.getDBContext().rollback();
		}
	}

	private String constructOutcomeString(AustinContext ctx, ScriptStats stats, String basePath) 
	throws AustinException, UnsupportedEncodingException
	{

		//preview result button
		UtilBean.getSubmitButtonJS(
			ctx,
			ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON),
			new StringBuffer()
				.append("onclick=\"catPreviewForm")
				.append(startTime )
				.append("('")
				.append(sel.getId())
				.append("'); return false;\"")
				.toString(),
			true,
			null);

		// When the selection id passes Checks.isSelectionIdValid, both the preview function and
		// its form are emitted. The function submits the form named with the same startTime
		// suffix.
		int selection_id = sel.getId() ;

		StringBuffer sbMessage = new StringBuffer();
		//brag about what happened
		sbMessage.append("<table border=0><tr><td>");
		sbMessage.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MASS_RESULTS).toString());
		sbMessage.append(getResultStr(stats, basePath));
		sbMessage.append("</td></tr></table>");

		//is there a selection id to preview?
		StringBuffer sbJS = new StringBuffer("");
		sbJS.append("<script language=\"JavaScript\">\n");
		if( Checks.isSelectionIdValid(selection_id  ))
		{
			sbJS.append("function catPreviewForm" + startTime + "(selectionId)\n {\n");
			sbJS.append("   var formObj = document.cat_preview_form" + startTime + ";\n");
			sbJS.append("   formObj.selection_id.value = selectionId;\n");
			sbJS.append("   formObj.submit();\n");
			sbJS.append("   return true;\n");
			sbJS.append("}\n");
		}
		sbJS.append("\n");
		sbJS.append("\n");
		sbJS.append("</script>\n\n");

		//put form all together
		sbMessage.append(sbJS);
		sbMessage.append("\n");

		if(Checks.isSelectionIdValid(selection_id))
		{
			// Posts the selection id to the catalog preview page through a hidden field.
			sbMessage.append("<form method=\"post\" action=\"" + Tools.getURL(ctx,ResourceList.PAGE_OBJ_CAT_PREVIEW_SELECT) + "\" name=cat_preview_form" + startTime + " >\n");
			sbMessage.append("<input type=hidden name=selection_id value=\"" + sel.getId() + "\">\n");
			sbMessage.append("</form>\n");
		}
		sbMessage.append("\n");

		return sbMessage.toString();
	}

	/**
	 * Prints usage and exits when there are no arguments or the first is --help. Otherwise it
	 * parses the arguments and creates a context, but does not call execute.
	 */
	public static void main( String argv[])
	{
		if(argv.length < 1 || "--help".equals(argv[0])){
			printUsage(0);
		}

		TestUtils.parseInputParameters(argv);
		
		new AustinContext();
	
	}

	//for testing from the command line
	public static void printUsage( int nReturnCode){
		// Ends the JVM with the given exit code after printing the usage text.
		System.out.println("Usage:\n-username=xxx -password=yyy -company_code=zzz\n"
			+ "-catalog_id=aaa  -script_path=ccc\n--help");
		System.exit(nReturnCode);
	}
}
