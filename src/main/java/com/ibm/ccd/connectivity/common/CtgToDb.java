package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.content.common.ItemToDbQueue;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ExtraAttribsEnum;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.ItmFeedSemanticsEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;
import common.interpreter.generation.GenerateImportScript;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.IExecutable;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 
 * Task that imports a feed's document from the document store into its catalog and/or hierarchy
 */
public class CtgToDb implements IExecutable{

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static Logger logger = Logger.getLogger( CtgToDb.class.getName() );
	
	protected IProgress m_progress = null;
	/**
	 * Progress is read under the progress object's own monitor, so a poll never races the importer
	 * updating it; before an import starts there is no tracker and the answer is 0.
	 */
	public int getProgress()
	{
		if (m_progress == null) return 0;
		synchronized (m_progress)
		{
			return m_progress.getPercentCompleted();
		}
	}
	
	/**
	 * This task cannot be stopped once running; a kill request is always refused.
	 */
	public boolean _kill()
	{
		return false;
	}
	
	public String[] getRequiredParams()
	{
		return new String[] {
				"feed_id",
				"feed_type",
				"doc_store_path" };
	}
	
	public String[] getAddedParams()
	{
		return new String[] {
				"params_doc_path",
				"doc_store_path_one_time_temp" };
	}
	
	public String getDescription(AustinContext ctx)
	{
		return ctx.getMessage( ResourceList.HIERARCHY_INFO_UPLOAD_ITEMS_CATEGORIES ).toString();
	}
	
	// return value of running this task
	protected String returnValue;
	private AustinContext ctx; 
	
	/**
	 * @see common.util.IExecutable#execute(AustinContext, HashMap)
	 */
	public boolean execute( AustinContext ctx, HashMap parameters ) throws AustinException
	{
		this.ctx = ctx;
		returnValue = ctx.getMessage( ResourceList.SCHEDULER_INFO_PROCESSING ).toString();
		
		// Only the number of entries is checked, not their names, so extra optional keys can make
		// up for a missing required one.
		if( parameters.size() < getRequiredParams().length )
		{
			throw new AustinException( "Not enough parameters" );
		}
		
		//-- Begin perfomance log wrapper
		String sIteration = "CtgToDb::execute-before-calling-DataImporter::importCatalog";
		ctx.getPerfLog().begin( sIteration );
		
		//-- Common initialization
		int company_id = ctx.getCompanyId();
		int user_id = ctx.getSecurityContext().getUserId();;
		int feed_id = Checks.checkFeedId( (String)parameters.get("feed_id"));
		//-- This is the original location in the document store
		String doc_store_path = (String)parameters.get("doc_store_path");
		//-- This is the mapping parameters document store location 
		String sParamsPath = (String)parameters.get("params_doc_path");
		//-- Loading the feed definition
		GenCtgFeeFeed feed = GenCtgFeeFeedTable.getById( ctx, feed_id );
		
		//-- Check to see if there is a one-time temp path
		if( parameters.containsKey( "doc_store_path_one_time_temp" ) )
		{
			// The temporary path is used only once: the job's stored parameters drop it and are
			// saved again in their own transaction, so the next scheduled run falls back to the
			// normal path.
			boolean bSuccess = true;
			try 
			{
				ctx.getDBContext().useTransaction();
				doc_store_path = (String)parameters.get( "doc_store_path_one_time_temp" );
				
				//-- Remove this parameter, as it is already being uploaded
				Job job = Job.getById( ctx, feed.getLoadJobId() );
				IAttributes jobAttrs = job.getParams();
				jobAttrs.deleteAttribute( "doc_store_path_one_time_temp" );
				job.setParams( jobAttrs );
				job.insertToDb();
				
				ctx.getDBContext().commit();
				bSuccess = true;
			}
			catch (Exception e)
			{
				ctx.getDBContext().rollback();
				logger.error( "Error in retrieving the job parameters", e );
				bSuccess = false;
			}
			finally
			{
				ctx.getDBContext().cleanUp();
			}
			
			//-- If the calculation of success failed, the return a message and mark the execution as failure
			if( !bSuccess )
			{
				returnValue = ctx.getMessage( ResourceList.FILE_INFO_ERROR_RETRIEVING_PARAMETERS ).toString();
				ctx.getPerfLog().end( sIteration );
				// A failure to read or update the job parameters returns true, so the run is
				// treated as done, with the error text carried only in the return value.
				return true;
			}
		}
		
		//-- Check for "special doc_store_path" value
		if( "_GET_LATEST_FTF".equals( doc_store_path ) )
		{
			doc_store_path = Aggregation.getLatestFileForFeed( ctx, feed_id );
			
			//-- There is no doc to import, so return this special message as the return message
			if( null == doc_store_path )
			{
				returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_NO_FILES_FOUND_FOR_FEED ).toString();
				ctx.getPerfLog().end( sIteration );
				// When no fetched file exists, the run ends as a failure and nothing is imported.
				return false;
			}
			
			//-- Determine the status of the fetch for this feed
			ScheduleStatus schStatus = ScheduleStatus.getLastRunByJobId( ctx, feed.getFetchJobId() );
			if( null != schStatus )
			{
				String sRetValue = StringUtils.checkString( schStatus.getReturnValue(), "" );
				
				//-- Look for the telltale string of no updates
				if( sRetValue.indexOf( "NO_DISPLAY_REQUIRED No copying required." ) >= 0 )
				{
					returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_NO_UPDATED_FILE_FETCHED ).toString();
					ctx.getPerfLog().end( sIteration );
					return true;
				}
			}
		}
		
		//-- Stores the catalog name, to report if there are any errors.
		String ctgName = "Catalog Unavailable";

		//-- The imported flag determines whether the return value is an error or not.
		//-- Set to false at the outset.  The return variable is rather important and global in nature
		//-- so set it only at the end
		boolean imported = false;
		
		// Every lock taken below is released in the finally block of this try, including on the
		// early returns.
		try {
			ICatalog ctg = null;
			ICategoryTree ctr = null;
			ISpecMap specMap = null;
			if( feed == null )
			{
				// A null feed is only detected here; the one-time temp branch above calls the feed
				// before this check, so a bad feed id fails there first.
				throw new AustinException("Could not get feed");
			}

			String feedName = feed.getName();
			int ctg_id = feed.getCtgId();
			int ctr_id = feed.getCtrId();
			int sFileSpecId = feed.getFileSpecId(); 
			int specMapId = feed.getSpecMapId();
			ISpec fileSpec = ctx.getCatalogMgr().getSpecById( sFileSpecId );

		//-- Category Delimiter at the attribute level
		String sCatDelimiter = getCatDelimiterFromFileSpec( fileSpec );
		FeedTypeEnum feedType = FeedTypeEnum.getEnumFromDbName( feed.getFeedType() );
		ItmFeedSemanticsEnum feedSemantics = ItmFeedSemanticsEnum.getEnumFromDbName( feed.getFeedSemantics() );
		// Item and item-to-category feeds lock the catalog: a replace feed needs the master lock
		// so nothing else can change the catalog, and other semantics take a slave lock, which
		// still blocks replace-type work.
		if( (FeedTypeEnum.ITEM_FEED_ENUM.num == feedType.num) || (FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.num == feedType.num) ) 
		{
			//-- For ITEM_REPLACE_FEED, we lock the catalog in EXCLUSIVE mode, this prevents someone else from manipulating the DB for this catalog
			if( ItmFeedSemanticsEnum.FEED_REPLACE_ENUM.num == feedSemantics.num )
			{
					if( !ctx.getLockMgr().acquireMasterLock( LockObjectEnum.CATALOG_ENUM, ctg_id ) ) 
					{
						returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_EXCLUSIVE_LOCK_ON_CATALOG ).toString();
						ctx.getPerfLog().end( sIteration );
						//-- Add to the message queue
						reportCatalogLocked( ctx, feed_id, feedName, ctx.getCatalogMgr().getCatalogNameById( ctg_id ) );
						return false;
					}
			}
			else
			{
				//-- Acquire a slave lock, this blocks out any CATALOG_REPLACE-type feeds, including manual replace catalog
				if( !ctx.getLockMgr().acquireSlaveLock( LockObjectEnum.CATALOG_ENUM, ctg_id ) )
				{
					returnValue = ctx.getMessage( ResourceList.SCHEDULER_INFO_CATALOG_IN_USE ).toString();
					ctx.getPerfLog().end( sIteration );
					//-- Add to the message queue
					reportCatalogLocked( ctx, feed_id, feedName, ctx.getCatalogMgr().getCatalogNameById( ctg_id ));
					return false;
				}
			}
		}
		// Item-to-category and hierarchy feeds also hold a slave lock on the hierarchy. This keeps
		// categories from disappearing during the import, which would cause foreign key errors,
		// and stops two uploads to the same hierarchy.
		if( (FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.num == feedType.num) || (FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.num == feedType.num) ) 
		{
			//-- Acquire a SLAVE lock on the hierachy.  This is necessary because if the hierarchy changes during the course
			//-- of this import, it is likely certain categories that exist when this feed started will not exist when the
			//-- import finishes and the code will not know this on features writing.  This will result in foreign key errors.
			//-- Also, this prevents two uploads for CTR and itemtocat to the same hierarchy is disallowed by this lock as well.
			if( !ctx.getLockMgr().acquireSlaveLock( LockObjectEnum.CATEGORY_TREE_ENUM, ctr_id) )
			{
				returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_EXCLUSIVE_LOCK_ON_HIERARCHY ).toString();
				ctx.getPerfLog().end( sIteration );
				//-- Add to the message queue
				reportCatTreeLocked( ctx, feed_id, feedName, ctx.getCatalogMgr().getCategoryTreeNameById(ctr_id) );
				return false;
			}
		}

		//-- Setting up the catalog and spec map for item feeds
		if( (feedType.db.equals( FeedTypeEnum.ITEM_FEED_ENUM.db )) ||
		   (feedType.db.equals( FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db )) ) 
		{
			ctg = ctx.getCatalogMgr().getCatalogById(ctg_id);
			if (null == ctg)
			{
				throw new AustinException("Could not get catalog");
			}
			//-- PERMISSIONS CHECK
			int obgId = feed.getObjectGroupId();
			int oac_id = ObjectActionInfo.Import__perform_import;
			//-- Check for the import privilege
			if( !ctx.getSecurityContext().hasAccess(oac_id,obgId) )
			{
				returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_NO_PRIVILEGE_TO_RUN_CATALOG_IMPORT ).toString();

				logger.info( returnValue );

				return false;
			}
			
			ctgName = ctg.getName();
			specMap = ctx.getCatalogMgr().getSpecMapById( feed.getSpecMapId() );
		}
		if( (feedType.db.equals( FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db )) ||
		   (feedType.db.equals( FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db )) ) 
		{
			ctr = ctx.getCatalogMgr().getCategoryTreeById(ctr_id);
			if( ctr == null ) 
			{
				throw new AustinException("Could not get hierarchy");
			}
		}
		
		//-- If there is no script, then cook one up
		String sScriptPath = StringUtils.checkString( feed.getScriptPath(), "-1" );
		String sScriptName = StringUtils.getNameFromPath( sScriptPath );
		if( "".equals( sScriptName ) || "-1".equals( sScriptName ) )
		{
			boolean bSuccess = true;
			try
			{
				ctx.getDBContext().useTransaction();
				sScriptPath = getDefaultScriptPath( ctx, feed.getFileSpecId(), feed.getSpecMapId() );
				ctx.getDBContext().commit();
				bSuccess = true;
			}
			catch (Exception e)
			{
				ctx.getDBContext().rollback();
				logger.error("could not generate default scripts for catalog import", e);
				bSuccess = false;
			}
			finally
			{
				ctx.getDBContext().cleanUp();
			}
				
			//-- Set the return value now, and just return true
			if( !bSuccess )
			{
				returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_ERROR_GENERATING_DEFAULT_SCRIPT ).toString();
				// A failure while generating the script returns true with an error message, the
				// same as a parameter read failure.
				return true;
			}
		}
		
		int nDatabaseAction = getDatabaseAction( feedType.db, feedSemantics );
			
		DataImporter dimp = new DataImporter(ctx);
		// Progress is read from the importer from this point on.
		m_progress = dimp;
		try 
		{
			IAttributes attrs = Attributes.unflatten( feed.getExtraAttribs() );
			String sStepPath = StringUtils.checkString( attrs.getValue( ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db ), null );
			// The timing log stops before the import itself, so it measures only the setup work.
			ctx.getPerfLog().end( sIteration );
			returnValue = dimp.importCatalog(feed.getName(),sScriptPath, sParamsPath , doc_store_path, ctg, ctr, specMap, nDatabaseAction, sCatDelimiter, FeedTypeEnum.getEnumFromDbName( feed.getFeedType() ), sStepPath );
			Enqueue.enQueueCtgFileToDbUploaded(ctx, returnValue, Integer.toString(feed_id),Integer.toString(company_id),ctgName);
			imported = true;
		}
		catch (AustinException e) {
			logger.error(e);
			Object[] args = {ctgName,feedName};
			String uploadFailMsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_FAILCTGFILETODBUPLOADED,args);
			Enqueue.enQueueFailCtgFileToDbUploaded(ctx, uploadFailMsg, Integer.toString(feed_id),Integer.toString(company_id),ctgName);
			
			// Once the importer has started writing, the message also lists the catalog and
			// hierarchy to roll back, plus the underlying cause.
			if (dimp.areWeInTwinkleTerritory())
			{
				StringBuffer sb = new StringBuffer(ctx.getMessage( ResourceList.CATALOG_INFO_ERROR_DURING_IMPORT ).toString()).append("\n");
				if (ctg != null)
				{
					sb.append(
							ctx.getMessage( ResourceList.CATALOG_INFO_ROLLBACK_CATALOG_TO_VERSION).toString(new String[]{ctg.getName()}));
				}
				if (ctr != null)
				{
					sb.append(
							ctx.getMessage( ResourceList.HIERARCHY_INFO_ROLLBACK_CATEGORY_TREE_TO_VERSION).toString(new String[]{ctr.getName()}));
				}
				Throwable t = e.getSourceThrowable();
				String errorMessage = t != null ? t.getMessage() : "";
				sb.append(ctx.getMessage( ResourceList.CATALOG_INFO_ERROR_MESSAGE2).toString( new String[] { e.getMessage(), errorMessage } ));
				returnValue = sb.toString();
				return false;
			}
			else
			{
				returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_ERROR_RUNNING_FEED,new Object[]{e.getMessage()}).toString();
				return false;
			}
		}
		
		} 
		catch( AustinException e )
		{
			logger.error( e );

			returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_ERROR_RUNNING_FEED1 ).toString();
			
			return false;
		}
		finally 
		{
			//-- Clean up locks
			ctx.getLockMgr().releaseLocksForThread();
		}

		// This is reached only after a successful import, so it is true here.
		return imported;
	}
	
	public String getReturnValue()
	{
		// Before execute runs, ctx is null, so this branch must not be reached until a context is
		// set.
		if( returnValue == null )
		{
			return ctx.getMessage( ResourceList.CATALOG_INFO_PROCESSING ).toString();
		}
		else
		{
			return returnValue;
		}
	}
	
	/**
	 *  Run through all attributes, looking for any node that's attribute type is 'Category'.
	 *  There can only be one category node and it will return the value.
	 */
	protected String getCatDelimiterFromFileSpec( ISpec fileSpec ) throws AustinException
	{
		// A missing file spec means no category delimiter.
		if( null == fileSpec ) return "";
		
		ArrayList fileSpecNodes = fileSpec.getOrderedAttributeList();
		String sCatDelimiter = "";
		// If several nodes are of type Category, the last one in attribute order wins.
		for (int i = 0; i < fileSpecNodes.size(); i++) 
		{
			//-- Check the attribute type
			int sNodeId = Checks.checkNodeId((String) fileSpecNodes.get(i));
			if ( BasicTypeEnum.CATEGORY_ENUM == fileSpec.getINode(sNodeId).getAttrType() )  
			{
				sCatDelimiter = fileSpec.getINode(sNodeId).getAttributeValue( SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db );
			}
		}
		// A category node without the delimiter facet also yields "".
		if( null == sCatDelimiter ) sCatDelimiter = "";
		return sCatDelimiter;
	}
	
	protected String getDefaultScriptPath(AustinContext ctx, int sFileSpecId, int specMapId ) throws AustinException
	{
		//-- Get the file spec	
		ISpec spec = ctx.getCatalogMgr().getSpecById(sFileSpecId);
		
		//-- Generate the script
		GenerateImportScript gen = new GenerateImportScript( ctx, spec, specMapId );
		return gen.generateDefault();
	}
	
	/**
	 * Get the database action from the feed type
	 */
	protected int getDatabaseAction( String sFeedType, ItmFeedSemanticsEnum feedSemantics )
	{
		int nDatabaseAction;
		if( sFeedType.equals( FeedTypeEnum.ITEM_FEED_ENUM.db ))
		{
			//-- Map the item feed semantics number to a database action code
			switch (feedSemantics.num) {
			case ItmFeedSemanticsEnum.FEED_UPDATE:
				nDatabaseAction = DatabaseActionEnum.FEED_UPDATE;
				break;
			case ItmFeedSemanticsEnum.FEED_REPLACE:
				nDatabaseAction = DatabaseActionEnum.FEED_REPLACE;
				break;
			case ItmFeedSemanticsEnum.FEED_DELETE:
				nDatabaseAction = DatabaseActionEnum.FEED_DELETE;
				break;
			default:
				nDatabaseAction = DatabaseActionEnum.FEED_UNKNOWN;
				break;
			}
		}
		else if( sFeedType.equals( FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db ))
		{
			nDatabaseAction = DatabaseActionEnum.FEED_UPDATE;
		}
		else if( sFeedType.equals( FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db ))
		{
			nDatabaseAction = DatabaseActionEnum.FEED_UPDATE; 
		}
		else if( sFeedType.equals( FeedTypeEnum.BINARY_FEED_ENUM.db ))
		{
			nDatabaseAction = DatabaseActionEnum.FEED_UPDATE; 
		}
		else
		{
			logger.warn( "Invalid feed type specified, using FEED_UPDATE" );
			nDatabaseAction = DatabaseActionEnum.FEED_UPDATE;
		}
		return nDatabaseAction;
	}
	
	/**
	 * Failures here are only logged so that reporting a lock never hides the locked-catalog
	 * result.
	 */
	private static void reportCatalogLocked( AustinContext ctx, int feedId, String feedName, String ctgName )
	{
		try {
			ctx.getDBContext().useTransaction();
			Enqueue.enQueueFailImportCtgLocked(ctx, new StringBuffer("Catalog is currently locked: ").append(ctgName).append(". Please check and restart feed ").append(feedName).toString(), Integer.toString(feedId) , Integer.toString(ctx.getCompanyId()), ctgName );
			ctx.getDBContext().commit();
		}
		catch (Exception e)
		{
			logger.fatal( "COULD NOT REPORT LOCKED CATALOG", e );
		}
	}
	
	/**
	 * Failures here are only logged, the same as for the locked catalog report.
	 */
	private static void reportCatTreeLocked( AustinContext ctx, int feedId, String feedName, String ctrName )
	{
		try {
			ctx.getDBContext().useTransaction();
			Enqueue.enQueueFailImportCtrLocked(ctx, new StringBuffer("Hierarchy is currently locked: ").append(ctrName).append(". Please check and restart feed ").append(feedName).toString(), Integer.toString(feedId) , Integer.toString(ctx.getCompanyId()), ctrName );
			ctx.getDBContext().commit();
		}
		catch (Exception e)
		{
			logger.fatal("COULD NOT REPORT LOCKED HIERARCHY", e );
		}
	}

	public static void main( String[] argv ) throws AustinException
	{
		Map params = TestUtils.parseInputParameters( argv );
		String sCompanyCode = (String)params.get( "company_code" );
		String sUserName = StringUtils.checkString( (String)params.get( "user" ), "Admin" );
		String sFeedName = (String)params.get( "feed_name" );
		String sPath = (String)params.get( "doc_store_path" );
		
		// sUserName is never null here, because it defaults to "Admin".
		if ( null == sCompanyCode || null == sUserName || null == sFeedName || null == sPath ) 
		{
			System.err.println( "Usage: CtgToDb -company_code=XXX -user=YYY -feed_name=ZZZ -doc_store_path=///" );
			System.exit( 1 );
		}
		
		// Temp tables are dropped synchronously, because the process exits right after execute
		// returns.
		ItemToDbQueue.setAsyncDropTempTablesFlag( false );
		
		try
		{
			CtgToDb exe = new CtgToDb();
			String[] requiredParams = exe.getRequiredParams();
			HashMap paramsMap = new HashMap( requiredParams.length );
			AustinContext ctx = AustinContext.getInitializedContext( sCompanyCode, sUserName );
			GenCtgFeeFeed fee = GenCtgFeeFeedTable.getByName( ctx, ctx.getCompanyId(), sFeedName );
			
			// The values are listed in the same order as getRequiredParams, so each one is paired
			// with its key by index.
			argv = new String[] {
					fee.getFeedId() + "",
					fee.getFeedType(),
					sPath
			};
			
			for( int i=0; i<requiredParams.length; i++ ) paramsMap.put( requiredParams[i], argv[i] );
			exe.execute( ctx, paramsMap );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			System.err.println( "Caught exception: " + e );
			System.exit( 1 );
		}
		System.exit( 0 );
	}
}
