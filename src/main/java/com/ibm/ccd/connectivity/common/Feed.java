/*
 * Holds one import feed in memory, loads it from the feed table by name or id, and writes new
 * feeds back together with the jobs that fetch and load their data. The static query methods
 * return raw rows of the feeds a company can see, optionally narrowed to one catalog or category
 * tree; non-admin callers are limited to the object groups they pass in. insert checks that the
 * name is free, then calls saveFetchJobInfo and saveLoadJobInfo so the job ids exist before the
 * feed row is written. deleteById removes the feed's jobs, any spec generated for it, the feed row
 * and its fetched-file records. The data source, the extra attributes and the two job fields are
 * the state these methods share.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.docstore.common.FetchDocStore;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.scheduler.common.Job;

import common.austinBeans.DataSourceBean;
import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.DataSourceTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ExecutableEnum;
import common.enum_.gen.ExtraAttribsEnum;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.SpecMapType;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;
import common.gendb.GenCtgFtfFetchedFiles;
import common.gendb.GenCtgFtfFetchedFilesTable;
import common.gendb.GenCtgObmObjectMapTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;

public class Feed
{
	public static final String copyright = "Licensed Material - " +
        "Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 " +
        "- All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/Feed.java#1 $";
	private static final String cvsTagName = "$Name$";

	/**
	 * Filled on first use by the logger initializer below through classForName, so the class is
	 * looked up by name only once.
	 */
	static Class feedClass;

	/**
	 * The conditional assigns feedClass when it is still null, so the logger is named after the
	 * fully qualified class name.
	 */
	private static Logger logger = Logger.getLogger((feedClass == null ? (feedClass = classForName("com.ibm.ccd.connectivity.common.Feed")) : feedClass).getName());

	int feed_id;
	String feed_name;
	String feed_type;
    	String feed_semantics;
	/**
	 * Loaded by id in the constructor and replaced through setDataSource by getByName and getById;
	 * its source type decides which fetch job, if any, saveFetchJobInfo creates.
	 */
	DataSourceBean dsource;

	int file_spec_id;

	String doc_store_path;

	int ctg_id;  // catalog id
	int spec_map_id;  // spec map id
	int ctr_id;  // category tree id

	int user_id;
	/**
	 * Stays null unless saveFetchJobInfo finds a doc store or pull FTP source; ljob is set by
	 * every saveLoadJobInfo call.
	 */
	public Job fjob;	// fetch job
	public Job ljob;	// load job
	// used for Script feed
	String script_path;
	int request_id;
    	String sCharsetName;

	/**
	 * May be null: insert then stores null, and saveLoadJobInfo skips the zip and params_doc_path
	 * entries; it must not be null when a workflow step path is given, because the constructor
	 * writes into it.
	 */
	IAttributes m_extraAttribs;
	int object_group_id;
	String m_sWflStepPath;
   
	/**
	 * Feed table row kept only by getByName through setGenFeed; getLoadJobId reads from it, so
	 * that call needs a feed built by getByName or given a row explicitly.
	 */
	private GenCtgFeeFeed genFee;
  
	/**
	 * Delegates with a null workflow step path, so nothing is added to the extra attributes.
	 */
	public  Feed(AustinContext ctx, int feed_id, String feed_name, 
			String feed_type, String feed_semantics, int ds_id,
			int file_spec_id, String doc_store_path, int ctg_id, int spec_map_id, 
			int ctr_id, int user_id, String script_path, int request_id, String sCharsetName, IAttributes extraAttribs, int obgId) 
		throws AustinException
	{
		this(ctx, feed_id, feed_name, feed_type, feed_semantics, ds_id, file_spec_id, doc_store_path, ctg_id, spec_map_id, 
				ctr_id,  user_id, script_path, request_id, sCharsetName, extraAttribs, obgId, null);
	}
  
	public  Feed(AustinContext ctx, int feed_id, String feed_name, 
			String feed_type, String feed_semantics, int ds_id,
			int file_spec_id, String doc_store_path, int ctg_id, int spec_map_id, 
			int ctr_id, int user_id, String script_path, int request_id, String sCharsetName, IAttributes extraAttribs, 
			int obgId, String wflStepPath) 
		throws AustinException
	{
		this.feed_id = feed_id;
		this.feed_name = feed_name;
		this.feed_type = feed_type;
        	this.feed_semantics = feed_semantics;
		// The data source is loaded for the effective company of the security context; ds_id
		// selects the row through getById.
		this.dsource = new DataSourceBean(ctx, ctx.getSecurityContext().getEffCmpId());
		this.dsource.getById(ds_id);
		this.file_spec_id = file_spec_id;
		this.doc_store_path = doc_store_path;
		this.ctg_id = ctg_id;
		this.spec_map_id = spec_map_id;
		this.ctr_id = ctr_id;
		this.user_id = user_id;
		this.script_path = script_path;
		this.request_id = request_id;
		this.sCharsetName = sCharsetName;
		this.m_extraAttribs = extraAttribs;

		// A non-empty step path is kept and also written into the extra attributes under the
		// workflow step path key, so insert persists it when it flattens them; null and empty
		// string both leave the attributes unchanged.
		if(null != wflStepPath && !wflStepPath.equals(""))
		{        	
			m_sWflStepPath = wflStepPath;
			m_extraAttribs.setValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db, m_sWflStepPath);			
		}
		this.object_group_id = obgId;
		// Both jobs start empty; only saveFetchJobInfo and saveLoadJobInfo create them.
		fjob = null;
		ljob = null;
	}

	/**
	 * Returns one row per feed with 18 string columns in the select order below. Admins get every
	 * feed of company_id; other callers get only feeds whose object group id appears in
	 * delimObgIds, a comma-separated list inlined into an IN clause, so it must hold at least one
	 * id for the SQL to be valid. Either way the result is unioned with the lookup-table feeds, so
	 * a feed loading a LOOKUP_TABLE catalog is returned whatever its object group.
	 */
	public static String[][] getFeedsAccessible(AustinContext ctx, int company_id, String delimObgIds, boolean isAdmin) throws AustinException
	{
		// Joins feeds to catalogs to pick the feeds whose catalog has type LOOKUP_TABLE; the
		// leading newline separates it from the preceding UNION keyword.
		String GET_FEEDS_LKP = "\n"
			+ "SELECT DISTINCT\n"
			+ "       fee_company_id,\n"
			+ "       fee_feed_id,\n"
			+ "       fee_name,\n"
			+ "       fee_feed_type,\n"
			+ "       fee_feed_semantics,\n"
			+ "       fee_data_source_id,\n"
			+ "       fee_file_spec_id,\n"
			+ "       fee_script_path,\n"
			+ "       fee_ctg_id,\n"
			+ "       fee_spec_map_id,\n"
			+ "       fee_ctr_id,\n"
			+ "       fee_doc_store_path,\n"
			+ "       fee_fetch_job_id,\n"
			+ "       fee_load_job_id,\n"
			+ "       fee_request_id,\n"
			+ "       fee_charset_name,\n"
			+ "       fee_extra_attribs,\n"
			+ "       fee_object_group_id\n"
			+ "  FROM tctg_fee_feed,\n"
			+ "       tctg_ctg_catalog\n"
			+ " WHERE fee_company_id = " + company_id
			+ "\n   AND ("
			+ "\n       fee_ctg_id = ctg_id"
			+ "\n       AND ctg_type = 'LOOKUP_TABLE'"
			+ "\n       )";
		
		// UNION rather than UNION ALL, so a lookup-table feed that is also in an allowed object
		// group appears once.
		String GET_FEEDS_ACCESSIBLE_NON_ADMIN =
			"SELECT DISTINCT\n"
			+ "       fee_company_id,\n"
			+ "       fee_feed_id,\n"
			+ "       fee_name,\n"
			+ "       fee_feed_type,\n"
			+ "       fee_feed_semantics,\n"
			+ "       fee_data_source_id,\n"
			+ "       fee_file_spec_id,\n"
			+ "       fee_script_path,\n"
			+ "       fee_ctg_id,\n"
			+ "       fee_spec_map_id,\n"
			+ "       fee_ctr_id,\n"
			+ "       fee_doc_store_path,\n"
			+ "       fee_fetch_job_id,\n"
			+ "       fee_load_job_id,\n"
			+ "       fee_request_id,\n"
			+ "       fee_charset_name,\n"
			+ "       fee_extra_attribs,\n"
			+ "       fee_object_group_id\n"
			+ "  FROM tctg_fee_feed\n"
			+ " WHERE fee_company_id = " + company_id
			+ "\n   AND fee_object_group_id in (" + delimObgIds + ")"
			+ "\nUNION"
			+ GET_FEEDS_LKP;

		String GET_FEEDS_ACCESSIBLE_ADMIN =
			  "\n" 
			+ "SELECT DISTINCT\n"
			+ "       fee_company_id,\n"
			+ "       fee_feed_id,\n"
			+ "       fee_name,\n"
			+ "       fee_feed_type,\n"
			+ "       fee_feed_semantics,\n"
			+ "       fee_data_source_id,\n"
			+ "       fee_file_spec_id,\n"
			+ "       fee_script_path,\n"
			+ "       fee_ctg_id,\n"
			+ "       fee_spec_map_id,\n"
			+ "       fee_ctr_id,\n"
			+ "       fee_doc_store_path,\n"
			+ "       fee_fetch_job_id,\n"
			+ "       fee_load_job_id,\n"
			+ "       fee_request_id,\n"
			+ "       fee_charset_name,\n"
			+ "       fee_extra_attribs,\n"
			+ "       fee_object_group_id\n"
			+ "  FROM tctg_fee_feed\n"
			+ " WHERE fee_company_id = " + company_id
			+ "\nUNION"
			+ GET_FEEDS_LKP;
		
		// Only the first half of the union differs between the two cases; the lookup-table half is
		// identical.
		String GET_FEEDS_ACCESSIBLE = isAdmin ? GET_FEEDS_ACCESSIBLE_ADMIN : GET_FEEDS_ACCESSIBLE_NON_ADMIN;

		String[][] res = null;

		logger.debug("Executing query for getFeedsAccessible: " +	GET_FEEDS_ACCESSIBLE);

		res = ctx.getDBContext().executeQuery(GET_FEEDS_ACCESSIBLE);

		return(res);
	}
  
	/**
	 * Same columns and access rule as getFeedsAccessible, restricted to feeds whose catalog id is
	 * chosenCtg. The lookup-table half is restricted too, so it adds rows only when chosenCtg is
	 * itself a lookup table; for example a non-admin with no matching object group still sees the
	 * feeds of chosenCtg when that catalog has type LOOKUP_TABLE, and none otherwise.
	 */
	public static String[][] getFeedsAccessibleCtgId(AustinContext ctx, int company_id, int chosenCtg, String delimObgIds, boolean isAdmin) throws AustinException
	{
		String GET_FEEDS_LKP = "\n"
			+ "SELECT DISTINCT\n"
			+ "       fee_company_id,\n"
			+ "       fee_feed_id,\n"
			+ "       fee_name,\n"
			+ "       fee_feed_type,\n"
			+ "       fee_feed_semantics,\n"
			+ "       fee_data_source_id,\n"
			+ "       fee_file_spec_id,\n"
			+ "       fee_script_path,\n"
			+ "       fee_ctg_id,\n"
			+ "       fee_spec_map_id,\n"
			+ "       fee_ctr_id,\n"
			+ "       fee_doc_store_path,\n"
			+ "       fee_fetch_job_id,\n"
			+ "       fee_load_job_id,\n"
			+ "       fee_request_id,\n"
			+ "       fee_charset_name,\n"
			+ "       fee_extra_attribs,\n"
			+ "       fee_object_group_id\n"
			+ "  FROM tctg_fee_feed,\n"
			+ "       tctg_ctg_catalog\n"
			+ " WHERE fee_company_id = " + company_id
			+ "\n   AND fee_ctg_id = " + chosenCtg
			+ "\n   AND ("
			+ "\n       fee_ctg_id = ctg_id"
			+ "\n       AND ctg_type = 'LOOKUP_TABLE'"
			+ "\n       )";
			
		String GET_FEEDS_ACCESSIBLE_CTG_ID_NON_ADMIN = "\n"
			+ "SELECT DISTINCT\n"
			+ "       fee_company_id,\n"
			+ "       fee_feed_id,\n"
			+ "       fee_name,\n"
			+ "       fee_feed_type,\n"
			+ "       fee_feed_semantics,\n"
			+ "       fee_data_source_id,\n"
			+ "       fee_file_spec_id,\n"
			+ "       fee_script_path,\n"
			+ "       fee_ctg_id,\n"
			+ "       fee_spec_map_id,\n"
			+ "       fee_ctr_id,\n"
			+ "       fee_doc_store_path,\n"
			+ "       fee_fetch_job_id,\n"
			+ "       fee_load_job_id,\n"
			+ "       fee_request_id,\n"
			+ "       fee_charset_name,\n"
			+ "       fee_extra_attribs,\n"
			+ "       fee_object_group_id\n"
			+ "  FROM tctg_fee_feed\n"
			+ " WHERE fee_company_id = " + company_id
			+ "\n   AND fee_ctg_id = " + chosenCtg
			+ "\n   AND fee_object_group_id in (" + delimObgIds + ")"
			+ "\n"
			+ "\nUNION"
			+ GET_FEEDS_LKP;

		String GET_FEEDS_ACCESSIBLE_CTG_ID_ADMIN =  "\n"
			+ "SELECT DISTINCT\n"
			+ "       fee_company_id,\n"
			+ "       fee_feed_id,\n"
			+ "       fee_name,\n"
			+ "       fee_feed_type,\n"
			+ "       fee_feed_semantics,\n"
			+ "       fee_data_source_id,\n"
			+ "       fee_file_spec_id,\n"
			+ "       fee_script_path,\n"
			+ "       fee_ctg_id,\n"
			+ "       fee_spec_map_id,\n"
			+ "       fee_ctr_id,\n"
			+ "       fee_doc_store_path,\n"
			+ "       fee_fetch_job_id,\n"
			+ "       fee_load_job_id,\n"
			+ "       fee_request_id,\n"
			+ "       fee_charset_name,\n"
			+ "       fee_extra_attribs,\n"
			+ "       fee_object_group_id\n"
			+ "  FROM tctg_fee_feed\n"
			+ " WHERE fee_company_id = " + company_id
			+ "\n   AND fee_ctg_id = " + chosenCtg
			+ "\nUNION"
			+ GET_FEEDS_LKP;

		String GET_FEEDS_ACCESSIBLE_CTG_ID = isAdmin ? GET_FEEDS_ACCESSIBLE_CTG_ID_ADMIN : GET_FEEDS_ACCESSIBLE_CTG_ID_NON_ADMIN;
		
		logger.debug("Executing query for getFeedsAccessibleCtgId: " +
				GET_FEEDS_ACCESSIBLE_CTG_ID );
		
		String[][] res = ctx.getDBContext().executeQuery(GET_FEEDS_ACCESSIBLE_CTG_ID);

		return(res);
	}
	
	/**
	 * Restricts feeds to category tree chosenCtr; unlike the other two listing methods there is no
	 * lookup-table union, so non-admin callers see only feeds in their object groups.
	 */
	public static String[][] getFeedsAccessibleCtrId(AustinContext ctx, int company_id, int chosenCtr, String delimObgIds, boolean isAdmin) throws AustinException
	{
		String GET_FEEDS_ACCESSIBLE_CTR_ID_NON_ADMIN = "\n"
			+ "SELECT DISTINCT\n"
			+ "       fee_company_id,\n"
			+ "       fee_feed_id,\n"
			+ "       fee_name,\n"
			+ "       fee_feed_type,\n"
			+ "       fee_feed_semantics,\n"
			+ "       fee_data_source_id,\n"
			+ "       fee_file_spec_id,\n"
			+ "       fee_script_path,\n"
			+ "       fee_ctg_id,\n"
			+ "       fee_spec_map_id,\n"
			+ "       fee_ctr_id,\n"
			+ "       fee_doc_store_path,\n"
			+ "       fee_fetch_job_id,\n"
			+ "       fee_load_job_id,\n"
			+ "       fee_request_id,\n"
			+ "       fee_charset_name,\n"
			+ "       fee_extra_attribs,\n"
			+ "       fee_object_group_id\n"
			+ "  FROM tctg_fee_feed\n"
			+ " WHERE fee_company_id = " + company_id
			+ "\n   AND fee_ctr_id = " + chosenCtr
			+ "\n   AND fee_object_group_id in (" + delimObgIds + ")";

		String GET_FEEDS_ACCESSIBLE_CTR_ID_ADMIN = "\n"
			+ "SELECT DISTINCT\n"
			+ "       fee_company_id,\n"
			+ "       fee_feed_id,\n"
			+ "       fee_name,\n"
			+ "       fee_feed_type,\n"
			+ "       fee_feed_semantics,\n"
			+ "       fee_data_source_id,\n"
			+ "       fee_file_spec_id,\n"
			+ "       fee_script_path,\n"
			+ "       fee_ctg_id,\n"
			+ "       fee_spec_map_id,\n"
			+ "       fee_ctr_id,\n"
			+ "       fee_doc_store_path,\n"
			+ "       fee_fetch_job_id,\n"
			+ "       fee_load_job_id,\n"
			+ "       fee_request_id,\n"
			+ "       fee_charset_name,\n"
			+ "       fee_extra_attribs,\n"
			+ "       fee_object_group_id\n"
			+ "  FROM tctg_fee_feed\n"
			+ " WHERE fee_company_id = " + company_id
			+ "\n   AND fee_ctr_id = " + chosenCtr;
						
		String GET_FEEDS_ACCESSIBLE_CTR_ID = isAdmin ? GET_FEEDS_ACCESSIBLE_CTR_ID_ADMIN : GET_FEEDS_ACCESSIBLE_CTR_ID_NON_ADMIN;
		
		logger.debug("Executing query for getFeedsAccessibleCtrId: " +
				GET_FEEDS_ACCESSIBLE_CTR_ID);

		String[][] res = ctx.getDBContext().executeQuery(GET_FEEDS_ACCESSIBLE_CTR_ID);

		return(res);
	}		

	/**
	 * Looks the name up within ctx.getCompanyId() and returns null when no row matches, so callers
	 * must check the result.
	 */
	public static Feed getByName(AustinContext ctx, String sFeedName) 
		throws AustinException
	{
		// first, try to fetch with that name
		GenCtgFeeFeed feed = 
			GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), sFeedName);
    
		// if no feed with that name found, return null
		if (feed == null) {
			return null;
		}

		// The constructor loads the same data source id again; setDataSource below replaces that
		// copy with this one.
		DataSourceBean ds = new DataSourceBean(ctx, ctx.getSecurityContext().getEffCmpId());
		ds.getById(feed.getDataSourceId());  

		// Extra attributes are stored flattened in one column; the workflow step path is read back
		// out of them and passed to the constructor, which writes it into the same attributes
		// again.
		IAttributes extraAttribs = Attributes.unflatten(feed.getExtraAttribs()); 
		String wflStepPath = extraAttribs.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db);
    	        	    
		// The user id comes from the current security context, not from the stored row, so the
		// jobs this feed later creates run for the caller.
		Feed new_feed = new Feed(ctx,
				feed.getFeedId(),
				feed.getName(),
				feed.getFeedType(),
				feed.getFeedSemantics(),
				feed.getDataSourceId(),
				feed.getFileSpecId(),
				feed.getDocStorePath(),
				feed.getCtgId(),
				feed.getSpecMapId(),
				feed.getCtrId(),
				ctx.getSecurityContext().getUserId(),
				feed.getScriptPath(),
				feed.getRequestId(),
				feed.getCharsetName(),
				extraAttribs,
				feed.getObjectGroupId(),
				wflStepPath);
		new_feed.setDataSource(ds);
		// Keeping the row lets getLoadJobId answer without another query.
		new_feed.setGenFeed(feed);
      
      
		return new_feed;
	}
  
	/**
	 * Unlike getByName there is no null check on the lookup, and the row is not kept through
	 * setGenFeed.
	 */
	public static Feed getById(AustinContext ctx, int feedId) 
	    throws AustinException
    {
		GenCtgFeeFeed feed = GenCtgFeeFeedTable.getById(ctx, feedId);
		DataSourceBean ds = new DataSourceBean(ctx, ctx.getSecurityContext().getEffCmpId());
		ds.getById(feed.getDataSourceId());

		IAttributes extraAttribs = Attributes.unflatten(feed.getExtraAttribs()); 
		String wflStepPath = extraAttribs.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db);
       
		Feed new_feed = new Feed(ctx,
				feed.getFeedId(),
				feed.getName(),
				feed.getFeedType(),
				feed.getFeedSemantics(),
				feed.getDataSourceId(),
				feed.getFileSpecId(),
				feed.getDocStorePath(),
				feed.getCtgId(),
				feed.getSpecMapId(),
				feed.getCtrId(),
				ctx.getSecurityContext().getUserId(),
				feed.getScriptPath(),
				feed.getRequestId(),
				feed.getCharsetName(),
				extraAttribs,
				feed.getObjectGroupId(), 
				wflStepPath);
		new_feed.setDataSource(ds);
       
		return(new_feed);
	}

	public void setDataSource(DataSourceBean ds)
	{
		dsource = ds;
	}

	// inserts a new feed - insertion done with supplied feed id
	public void insert(AustinContext ctx) throws AustinException
	{
		// Name uniqueness is checked in ctx.getCompanyId(), while the row is written with the
		// effective company id of the security context.
		GenCtgFeeFeed current_feed = null;
    
		//Check if feed with the same name already exists.
		current_feed = GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), feed_name);
		if (current_feed != null) {
			throw new AustinException("Import with given name already exists.");
		}

		current_feed = new GenCtgFeeFeed();

		// Jobs are created first because their generated ids go into the feed row; fetch job id
		// stays unset when the data source needs no fetch job.
		saveFetchJobInfo(ctx);
		if (fjob != null) current_feed.setFetchJobId(fjob.getJobId());
    
		saveLoadJobInfo(ctx);
		if (ljob != null) current_feed.setLoadJobId(ljob.getJobId());

		current_feed.setFeedId(feed_id);
		current_feed.setCompanyId(ctx.getSecurityContext().getEffCmpId());
		current_feed.setName(feed_name);
		current_feed.setFeedType(feed_type);
		current_feed.setFeedSemantics(feed_semantics);
		current_feed.setDataSourceId(dsource.sourceId);
		current_feed.setFileSpecId(file_spec_id);
		current_feed.setScriptPath(script_path);
		current_feed.setDocStorePath(doc_store_path);
		current_feed.setCtgId(ctg_id);
		current_feed.setSpecMapId(spec_map_id);
		current_feed.setCtrId(ctr_id);
		current_feed.setRequestId(request_id);
		current_feed.setCharsetName(sCharsetName);
		// Null attributes are written as null rather than flattened.
		current_feed.setExtraAttribs((null == m_extraAttribs)?(null):(m_extraAttribs.flatten()));
	    	current_feed.setObjectGroupId(object_group_id);
		GenCtgFeeFeedTable.insertAll(ctx, current_feed);
		// Announces the new feed with a localized message that embeds its name.
		Enqueue.enQueueFeedAdded(
	    	ctx,
	    	ctx.getMessage(
				ResourceList.DISTRIBUTION_INFO_FEED_ADDED,
				new Object[] { current_feed.getName() }),
	    	current_feed.getName());
		System.out.println("feed " + current_feed.getName() + " inserted.");
	}

	public static void deleteById(
		AustinContext ctx,
		int feed_id) 
		throws AustinException
	{
		// Deletion requires the Import__delete action on the feed's object group; without it an
		// exception is thrown before anything is removed.
		int object_action_id = ObjectActionInfo.Import__delete;
		// get the feed obj
		GenCtgFeeFeed current_feed = GenCtgFeeFeedTable.getById(ctx,feed_id);    
		boolean canDelete = ctx.getSecurityContext().hasAccess(
			object_action_id,
			current_feed.getObjectGroupId());
		if(!canDelete)
		{
			throw new AustinException(ctx.getMessage(ResourceList.FEEDS_ERROR_NOT_AUTHORIZED_TO_DELETE,null));
		}

		// Job deletion failures are logged at debug level only, so the feed is still removed when
		// its jobs are already gone.
		try
		{
			Job.delById(ctx,current_feed.getLoadJobId());
			Job.delById(ctx,current_feed.getFetchJobId());
		}
		catch (Exception e)
		{
			// if the jobs can't be deleted, just log it
			logger.debug("Unable to delete job for the feed:["+current_feed.getName()+"]",e);
		}

		// if the file spec was generated during the feed, remove its spec map entries and write the spec back
		GenCtgFeeFeed feed = GenCtgFeeFeedTable.getById(ctx,feed_id);
		IMutableSpec spec = ctx.getCatalogMgr().getMutableSpecById(feed.getFileSpecId());
		if (spec != null && spec.getName().endsWith(" (generated during feed)"))
		{
	    	// Removes this spec's file-spec-to-catalog-spec map entries for the company before
	    	// deleting the spec itself.
	    	GenCtgObmObjectMapTable.delBySrcType(
				ctx,
				ctx.getCompanyId(),
				spec.getId(),
				SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db);
	  	spec.toDB(DatabaseActionEnum.DELETE);
		}

		// delete feed
		GenCtgFeeFeedTable.delById(ctx,feed_id);
		// delete fetched file records corresponding to this feed
		GenCtgFtfFetchedFilesTable.delByFeedId(ctx,ctx.getCompanyId(),feed_id);
    
		// The name for the message comes from the row read before deletion, since the row no
		// longer exists here.
		Enqueue.enQueueFeedDeleted(
	    	ctx,
	    	ctx.getMessage(
				ResourceList.DISTRIBUTION_INFO_FEED_DELETED,
	    			new Object[] { current_feed.getName() }),
	    	current_feed.getName());
	}

	// creates and saves the fetch job, if the data source needs one
	public int saveFetchJobInfo(AustinContext ctx) throws AustinException
	{
		String job_desc = "";
		String source_type = "";

		if (dsource != null) 
		{
	        	source_type = dsource.get(DataSourceEnum.SOURCE_TYPE_ENUM.db);
		}

		if (source_type == null) 
		{
			throw new AustinException(
				ctx.getMessage(
					ResourceList.DISTRIBUTION_ERROR_MISSING_SOURCE_TYPE,
					null));
		}

		ExecutableEnum exe = null;
		IAttributes at = new Attributes();

		// For a doc store source the destination path is derived from the source path and the feed
		// name and used only in the job description; the job attributes carry just feed_id.
		if (source_type.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db)) 
		{
			String fromDocStorePath = dsource.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db);
			String toDocStorePath = FetchDocStore.getDocStoreDstPath(fromDocStorePath,getName());
			// set executable enum
			exe = ExecutableEnum.FETCHDOCSTORE_ENUM;
			at.addToValues("feed_id", feed_id);

			job_desc = ctx.getMessage(
	        		ResourceList.DISTRIBUTION_INFO_DOCSTORE_FETCH_SUMMARY,
	        		new Object[] { fromDocStorePath, toDocStorePath, feed_name });
		}
		//ToDo: consider if the following check should be "else" only		
		else if (source_type.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db)) 
		{
			String fromFileName = dsource.get(DataSourceEnum.FILENAME_ENUM.db);
			exe = ExecutableEnum.FETCHFTPFILE_ENUM;
			at.addToValues("feed_id", feed_id);

			job_desc = ctx.getMessage(
		    			ResourceList.DISTRIBUTION_INFO_FTP_FETCH_SUMMARY,
		    			new Object[] { 	dsource.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db),
		    					StringUtils.checkString(
		    						dsource.get(DataSourceEnum.DIRECTORY_ENUM.db), ""),
	        					fromFileName,
	        					feed_name });
		}

		// Any other source type leaves exe null, so no job is created for it.
		if (exe != null) 
		{
			// create a job
			fjob = new Job(ctx, exe, job_desc,
	               			 user_id, ctx.getSecurityContext().getEffCmpId(),
	               			 at,
	               			 'R');
			// insert it to db
			fjob.insertToDb();   
			return (fjob.getJobId());
		}
		return (-1);
	}
	// creates and saves the load job
	public int saveLoadJobInfo(AustinContext ctx) throws AustinException
	{

		ExecutableEnum exe = null;
		IAttributes at = new Attributes();
		// Binary feeds use the IMGTOFS executable and carry the three zip settings from the extra
		// attributes; all other feed types use CTGTODB.
		if (getFeedType().equals(FeedTypeEnum.BINARY_FEED_ENUM.db)) 
		{
			exe = ExecutableEnum.IMGTOFS_ENUM;
			if(null != m_extraAttribs)
			{
				at.addToValues("zip_keep_path", m_extraAttribs.getValue(ExtraAttribsEnum.ZIP_KEEP_PATH_ENUM.db));
	    			at.addToValues("zip_docstore_path", m_extraAttribs.getValue(ExtraAttribsEnum.ZIP_DOCSTORE_PATH_ENUM.db));
	    			at.addToValues("zip_file_action", m_extraAttribs.getValue(ExtraAttribsEnum.ZIP_FILE_ACTION_ENUM.db));
			}
		} 
		else 
		{
			exe = ExecutableEnum.CTGTODB_ENUM;
		}		
	  	if(null != m_extraAttribs)
	  	{
	  		// Copied for every feed type when extra attributes exist, possibly as a null value if
	  		// the key is absent.
	  		at.addToValues("params_doc_path", m_extraAttribs.getValue("params_doc_path")); 
	  	}
	
	  	at.addToValues("feed_id", feed_id);
	  	at.addToValues("feed_type", getFeedType());
	  	// The job gets this fixed marker instead of the feed's own doc_store_path.
	  	at.addToValues("doc_store_path", "_GET_LATEST_FTF");
	
	  	String job_desc = "";
	  
	  	// The description names only the feed for binary feeds, the category tree from ctr_id for
	  	// category tree feeds, and the catalog from ctg_id for every other type.
	  	if(FeedTypeEnum.BINARY_FEED_ENUM.db.equals(getFeedType()))
	  	{
	  		job_desc = ctx.getMessage(
	        	  		ResourceList.DISTRIBUTION_INFO_LOAD_LATEST_FEED,
	        	  		new Object[] { feed_name });
	  	}
	  	else if(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db.equals(getFeedType()))
	  	{
	  		job_desc = ctx.getMessage(
	        	  			ResourceList.DISTRIBUTION_INFO_LOAD_LATEST_FEED_INTO_CATALOG,
	        	  			new Object[] { feed_name ,ctx.getCatalogMgr().getCategoryTreeNameById(ctr_id)});
	  	}
	  	else
	  	{
	  		job_desc = ctx.getMessage(
	        	  			ResourceList.DISTRIBUTION_INFO_LOAD_LATEST_FEED_INTO_CATALOG,
	        	  			new Object[] { feed_name, ctx.getCatalogMgr().getCatalogNameById(ctg_id) });

	  	}
	  	// create a job
	  	ljob = new Job(ctx, exe, job_desc, user_id, ctx.getSecurityContext().getEffCmpId(), at, 'R');
	
	  	// insert it to db
	  	ljob.insertToDb();
	  
	  	return (ljob.getJobId());
      }

      public int getFeedId() 
      {
        	return(feed_id);
      }
    
      public String getFeedType() 
      {
        	return(feed_type);
      }
      
      /**
       * Reads the row by feedId alone; the companyId argument takes no part in the lookup.
       */
      public static String getFeedTypeById(AustinContext ctx, int companyId, int feedId) 
      throws AustinException
        {
        GenCtgFeeFeed feed = 
        	GenCtgFeeFeedTable.getById(ctx, feedId);
          
      	return (feed.getFeedType());
      }
      
     public String getFeedSemantics() 
     {
        	return(feed_semantics);
     }

      public DataSourceBean getDsource() 
      {
        	return(dsource);
      }
    
      public int getFileSpecId() 
      {
        	return(file_spec_id);
      }    

      public String  getScriptPath() 
      {
        	return(script_path);
      }

      public String getDocStorePath() {
        	return(doc_store_path);
      }		    
		
      public int getRequestId() 
      {
        	return(request_id);
      }    		

      public int getCtgId() 
      {
        	return(ctg_id);
      }    
		
      public int getCtrId() 
      {
        	return(ctr_id);
      }		    
    
      public IAttributes getAttributes() 
      {
        	return(m_extraAttribs);
      }
      
      public int getSpecMapId() 
      {
        	return(spec_map_id);
      }
		

      
      public String getCharsetName() 
      {
        	return(sCharsetName);
      }
			
		
      public String getName() {
        	return(feed_name);
      }
		
      public int getObjectGroupId()
      {
        	return object_group_id;
      }
		
      public void setObjectGroupId(int obgId)
      {
        	object_group_id = obgId;
      }
    
      public void setGenFeed(GenCtgFeeFeed feed) {
        	genFee = feed;
      }
    
      /**
       * Reads the load job id from the row set by setGenFeed, not from ljob.
       */
      public int getLoadJobId() {
        	return genFee.getLoadJobId();
      }

      /**
       * Returns a map from feed id, as a decimal string, to a list of that feed's fetched-file
       * rows, newest first because of the ORDER BY. Ids are queried in batches of 100 to keep each
       * IN list short.
       */
      public static HashMap bulkGetFetchedFiles(AustinContext ctx, ArrayList ids)
      {
    
        	int NUMBER_OF_ENTRIES_IN_IN_CLAUSE = 100;
        	String csv;
        	HashMap map = new HashMap();
        
        	try 
        	{
          	// Integer division runs first: 250 ids give 250/100 + 1 = 3 batches, covering windows
          	// 0 to 99, 100 to 199 and 200 to 299; 200 ids also give 3, and the third window is
          	// empty.
          	int count = Math.round((ids.size() / NUMBER_OF_ENTRIES_IN_IN_CLAUSE) + 1);
          	for (int inqc = 0; inqc < count; inqc++) 
          	{
            		int start = inqc * NUMBER_OF_ENTRIES_IN_IN_CLAUSE;
            		int stop = inqc * NUMBER_OF_ENTRIES_IN_IN_CLAUSE + (NUMBER_OF_ENTRIES_IN_IN_CLAUSE - 1);
            		csv = DelimitedStringTools.arrayListToDelim(ids, ",", start, stop);   
    
           		 // An empty window produces an empty string and is skipped, so no query runs with
           		 // an empty IN list.
           		 if (csv.length() > 0) 
           		 {
            			String query = "\n"
    		+ "select * \n"
    						+ "from tctg_ftf_fetched_files \n"
    						+ " where ftf_company_id = " + ctx.getCompanyId() 
    						+ "\n"
    						+ "   AND " + DelimitedStringTools.fixInStatementMaxExpression(
    								"ftf_feed_id in", csv , false)
    						+ "\n"
    						+ "   ORDER BY ftf_feed_id, ftf_date_fetched DESC";
            			
            			IQuery q = new Query(ctx, query, null);
    
            			GenCtgFtfFetchedFiles[] ftfs = (GenCtgFtfFetchedFiles[])q.execute(
            					GenCtgFtfFetchedFilesTable.inst());
    
            			
              		if (ftfs != null) 
              		{
                			for (int i = 0; i < ftfs.length; i++) 
                			{
                  			GenCtgFtfFetchedFiles ftf = ftfs[i];
                  			// String keys keep the map keyed the same way across batches; a feed's
                  			// list is created on its first row and appended to afterwards.
                  			ArrayList al = (ArrayList)map.get(ftf.getFeedId() + "");
                  			if (al == null) 
                  			{
                      			al = new ArrayList();
                      			map.put(ftf.getFeedId() + "", al);
                  			}
                  			al.add(ftf);
                		}
              		}
            	 }
          	}
        }
        catch(AustinException e)
        	{
        		// A query failure is logged and the map is returned holding whatever groups were
        		// added before it.
        		logger.error("Error getting file list ", e); 
        	}
        return map;
      }
      
      /**
      *  Auto-generated code for class support
      */
      static Class classForName(String className) { 
         // A missing class is rethrown as NoClassDefFoundError, an Error, so the logger field's
         // initializer does not need to handle a checked exception.
         try { return Class.forName(className); }
         catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } 

      }

}
