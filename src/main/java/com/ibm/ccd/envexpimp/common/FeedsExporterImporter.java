/*
 * Moves feed definitions between the database and an XML document in both directions. On export,
 * _export picks each named feed, or every feed of the company when the names include "*", and
 * writeToXML writes one entity per feed that refers to its spec, catalog, category tree, spec map,
 * access group, data source and approver by name rather than by id. On import, _import walks the
 * entity nodes, and buildFeedsFromXML checks that each referenced object exists before it deletes
 * any feed of the same name and rebuilds it through FeedCreator. Feeds that fail on the first pass
 * are recorded in m_envPendingObjects; importPendingObjects later fills alPendingObjList and
 * rereads the source file, so _import retries only those names. Every entry point sets
 * expimpLogger before any helper logs through it.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.ExtraAttribsEnum;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecFileTypeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.gendb.GenAppReqRequest;
import common.gendb.GenAppReqRequestTable;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgDsoDataSource;
import common.gendb.GenCtgDsoDataSourceTable;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;
import common.gendb.GenCtgFtfFetchedFiles;
import common.gendb.GenCtgFtfFetchedFilesTable;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.interpreter.generation.GenerateImportScript;
import common.logger.Logger;
import common.setup.FeedCreator;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Checks;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FeedsExporterImporter extends AbstractExporterImporter {
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	private static Logger logger = Logger.getLogger(FeedsExporterImporter.class.getName());

	/**
	 * XML_TYPES is the group name returned to the base class, and XML_TYPE is the tag of each feed
	 * entity inside that group.
	 */
	private static final String XML_TYPES = "Feeds"; //$NON-NLS-1$
	private static final String XML_TYPE = ExportTypeEnum.FEEDS_ENUM.db;
	// attributes
	private static final String XML_NAME = "Name"; //$NON-NLS-1$
	/**
	 * These attribute names are shared by writeToXML and buildFeedsFromXML, so changing one
	 * changes both the file format and what import can read from files written earlier.
	 */
	private static final String XML_CHARSET = "CharSet"; //$NON-NLS-1$
	private static final String XML_FEEDSEMANTIC = "FeedSemantic"; //$NON-NLS-1$
	private static final String XML_FEEDTYPE = "FeedType"; //$NON-NLS-1$
	private static final String XML_SPECNAME = "SpecName"; //$NON-NLS-1$
	private static final String XML_SPECMAP = "SpecMap"; //$NON-NLS-1$
	private static final String XML_CTGNAME = "CatalogName"; //$NON-NLS-1$
	private static final String XML_CTRTREE = "CatTreeName"; //$NON-NLS-1$		
	private static final String XML_SYMANTIC = "Semantic"; //$NON-NLS-1$
	private static final String XML_DOCSTOREPATH = "DocStorePath"; //$NON-NLS-1$
	private static final String XML_DATASOURCE = "DataSource"; //$NON-NLS-1$
	private static final String XML_ACG = "AccessControl"; //$NON-NLS-1$
	private static final String XML_SCRIPTPATH = "ScriptPath"; //$NON-NLS-1$
	private static final String XML_WORKFLOWSTEPPATH = "WorkFlowStepPath"; //$NON-NLS-1$
	private static final String XML_COLLABAREA = "CollabArea"; //$NON-NLS-1$
	private static final String XML_USERNAME = "ApprovalUserName"; //$NON-NLS-1$

	private static final String XML_SCRIPTNAME = "ScriptName"; //$NON-NLS-1$

	private static final String XML_FEEDFILEPATH = "FeedFilePath"; //$NON-NLS-1$ 
	private static final String XML_FEEDFILENAME = "FeedFileName"; //$NON-NLS-1$

	/**
	 * The three ZIP attributes are written and read only as a group, and presence of ZIPFileAction
	 * is the switch in both directions.
	 */
	private static final String XML_ZIPKEEPPATH = "ZIPKeepPathFeed"; //$NON-NLS-1$  
	private static final String XML_ZIPDOCSTOREPATH = "ZIPDocStorePath"; //$NON-NLS-1$ 
	private static final String XML_ZIPFILEACTION = "ZIPFileAction"; //$NON-NLS-1$

	/**
	 * Holds the total used in export progress messages; each _export call resets it, either to the
	 * company's feed count or to the number of requested names.
	 */
	private int iTotalCount = 0;
	private ExportImportLogger expimpLogger;
	/**
	 * Null during a first-pass import; importPendingObjects sets it to the feed names to retry,
	 * which puts _import into retry mode. Once set it stays set on this instance, so later _import
	 * calls on the same object also filter by it.
	 */
	private ArrayList alPendingObjList = null;

	protected String getExportImportType() {
		return XML_TYPES;
	}

	protected String getEntityType() {
		return XML_TYPE;
	}

	/**
	 * Runs buildFeedsFromXML for each feed node, keeping the pending list in step with the results
	 * and timing each feed in the perf log.
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot,
			ExportImportLogger impLogger) throws AustinException {
		try {
			expimpLogger = impLogger;
			AustinNode[] aan = anRoot.getNodes(XML_TYPE);

			String sFeedName = null;
			int nCurrCount = 1;
			int nTotalCount = 0;

			// In retry mode the progress total is the number of pending names, not the number of
			// nodes: 10 nodes with 3 pending gives messages counted out of 3.
			if (alPendingObjList != null)
				nTotalCount = alPendingObjList.size();
			else
				nTotalCount = aan.length;

			for (int i = 0; i < aan.length; i++) {
				sFeedName = aan[i].getValue("Name");
				// In retry mode, nodes whose Name is not in the pending list are skipped without
				// timing or logging.
				if (alPendingObjList != null) {
					boolean doesContain = alPendingObjList.contains(sFeedName);
					if (!doesContain)
						continue;
				}
				ctx.getPerfLog().beginIteration(
						"Feeds Import: [" + sFeedName + "]");
				// On success in retry mode the feed leaves the pending list. On failure only the
				// first pass adds it, with the current file name, so a failed retry leaves its
				// existing entry in place.
				if (buildFeedsFromXML(aan[i], ctx)) {
					if (alPendingObjList != null)
						m_envPendingObjects.removeObjectFromList(
								ExportTypeEnum.FEEDS_ENUM.db,
								new PendingImportObjInfo("filename is not important",
										sFeedName));
					// nCurrCount advances only on success, so the progress figure counts imported
					// feeds rather than nodes visited.
					expimpLogger.logMessage(ctx,
							"imported [" + sFeedName + "]", nCurrCount++,
							nTotalCount);
				} else {
					if (alPendingObjList == null)
						m_envPendingObjects.addObject(
								ExportTypeEnum.FEEDS_ENUM.db,
								new PendingImportObjInfo(m_sFileName, sFeedName));
				}
				ctx.getPerfLog().endIteration(
						"Feeds Import: [" + sFeedName + "]");
			}
		} catch (Exception e) {
			// Any exception stops the loop, so the remaining nodes are not processed; it is
			// reported as a failed end action instead of being passed to the caller.
			e.printStackTrace(System.err);
			expimpLogger.logFailedEndAction(ctx,
					"Error Occured while importing Feeds");
		}
	}

	/**
	 * 
	 * <code>buildFeedsFromXML</code>
	 * 
	 * 
	 * @param an
	 *            a <code>AustinNode</code> object
	 * @param ctx
	 *            an <code>AustinContext</code> object
	 * @return a <code>boolean</code> value
	 */
	private boolean buildFeedsFromXML(AustinNode an, AustinContext ctx) {
		// Resolves every name the entity refers to and returns false on the first one that is
		// missing, which makes the caller queue the feed for a retry. It returns true only after
		// the feed has been created.
		String sImportName = an.getValue(XML_NAME, false);
		Feed existingfeed = null;
		try {
			try {
				// The existing feed is looked up first but is deleted only near the end, after
				// every check has passed.
				existingfeed = Feed.getByName(ctx, sImportName);
			} catch (AustinException e) {
				e.printStackTrace();
				return false;
			}
			String sCharsetName = an.getValue(XML_CHARSET, false);
			Boolean bIsCollaborationArea = new Boolean(false);
			String sWflStepPath = an.getValue(XML_WORKFLOWSTEPPATH, false);

			String sParamsDocPath = an.getValue(XML_DOCSTOREPATH, false);
			String sCatalogName = an.getValue(XML_CTGNAME, false);
			String sCategoryTreeName = an.getValue(XML_CTRTREE, false);
			String sFileSpecName = an.getValue(XML_SPECNAME, false);
			String sImportSemantic = an.getValue(XML_SYMANTIC, false);

			String sZipFileAction = an.getValue(XML_ZIPFILEACTION, false);
			String sZipDocStorePath = an.getValue(XML_ZIPDOCSTOREPATH, false);
			String sZipKeepPath = an.getValue(XML_ZIPKEEPPATH, false);

			String sImportType = an.getValue(XML_FEEDTYPE);

			// Boolean.valueOf of a missing value yields false, so a node without CollabArea is
			// never treated as a collaboration-area feed.
			bIsCollaborationArea = Boolean.valueOf(an.getValue(
					XML_COLLABAREA, false));
			String sApproverUserName = an.getValue(XML_USERNAME, false);

			boolean isColArea = false;

			IAttributes extraAttribs = new Attributes();
			// params_doc_path is always set, even when the node has no DocStorePath.
			extraAttribs.setValue("params_doc_path", sParamsDocPath);

			// ZIP entries are set only if "ZIPFileAction" is present
			if (sZipFileAction != null) {
				extraAttribs.setValue(ExtraAttribsEnum.ZIP_KEEP_PATH_ENUM.db,
						sZipKeepPath);
				extraAttribs.setValue(ExtraAttribsEnum.ZIP_DOCSTORE_PATH_ENUM.db,
						sZipDocStorePath);
				extraAttribs.setValue(ExtraAttribsEnum.ZIP_FILE_ACTION_ENUM.db,
						sZipFileAction);
			}

			if (null != bIsCollaborationArea) {
				isColArea = bIsCollaborationArea.booleanValue();
			}
			// The collaboration area takes its name from the catalog for item feeds and from the
			// category tree for category tree feeds; any other feed type looks up an empty name.
			if (isColArea && null != sWflStepPath) {
				String colAreaName = "";
				if (sImportType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db))
					colAreaName = sCatalogName;
				else if (sImportType
						.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db))
					colAreaName = sCategoryTreeName;
				GenWflCoaCollaborationArea coa = GenWflCoaCollaborationAreaTable
						.getByName(ctx, ctx.getCompanyId(), colAreaName);
				int wflId = coa.getWflId();
				// The step path read from the file is resolved against the workflow of that
				// collaboration area, and the path from getPath replaces it before it reaches
				// FeedCreator; writeToXML does the opposite conversion with getByIdPath and
				// getPathAsText.
				StepAtPath stepAtPath = new StepAtPath(ctx, sWflStepPath, wflId);
				sWflStepPath = stepAtPath.getPath();
			}
			// if a script path is given, no import script is generated
			String sScriptName = an.getValue(XML_SCRIPTPATH, false);
			// With no ScriptPath but a file spec, a default import script is generated from that
			// spec and its value is passed on as the script name.
			if (sScriptName == null && sFileSpecName != null) {
				ISpec spec = ctx.getCatalogMgr().getSpecByName(sFileSpecName,
						ctx.getCompanyId());
				GenerateImportScript gen = new GenerateImportScript(ctx, spec);
				String sValue = gen.generateDefault();
				sScriptName = sValue;
			}
			
			String sSourceName = an.getValue(XML_DATASOURCE, false);
			String sSpecMapName = an.getValue(XML_SPECMAP, false);
			String sACGName = an.getValue(XML_ACG, false);
			ISpec spec = null;
			
			if (sFileSpecName != null) {
				// A spec whose name contains " (generated during feed)" is created when it does
				// not exist: a file spec of the generated-during-feed file type, with a root node
				// and a dummy child under it, inserted directly into the database.
				if (sFileSpecName.indexOf(" (generated during feed)") != -1) {
					IMutableSpec genFileSpec = ctx.getCatalogMgr()
							.getMutableSpecByName(sFileSpecName,
									ctx.getCompanyId());
					if (null == genFileSpec) {
						genFileSpec = ctx.getCatalogMgr().newSpec();
						genFileSpec.setName(sFileSpecName);
						genFileSpec.setType(SpecTypeEnum.FILE_SPEC_ENUM.db);
						genFileSpec.setCompanyId(ctx.getCompanyId());
						genFileSpec
								.setAttributeValue(
										SpecAttributeEnum.FILE_TYPE_ENUM.db,
										SpecFileTypeEnum.GENERATED_DURING_FEED_ENUM.db);
						IMutableNode root = genFileSpec.newNode(sFileSpecName);
						root.setNodeType(NodeTypeEnum.TYPE_ENUM);
						root.setOrder(0);
						IMutableNode dummy = genFileSpec
								.newNode(sFileSpecName + "/dummy");
						dummy.setNodeType(NodeTypeEnum.TYPE_ENUM);
						genFileSpec.toDB(DatabaseActionEnum.INSERT);
						spec = genFileSpec;
					}
				} else {
					spec = ctx.getCatalogMgr().getSpecByName(sFileSpecName,
							ctx.getCompanyId());
					if (null == spec) {
						expimpLogger.logError(ctx, "importing [" + sImportName
								+ "]. Spec [" + sFileSpecName
								+ "] does not exist.");
						return false;
					}
				}
			}
			ISpecMap specMap = null;
			if (sSpecMapName != null) {
				// Generated spec maps are not looked up; their name goes to FeedCreator unchecked.
				if (sSpecMapName.indexOf(" (generated during feed)") != -1) {
					specMap = null;
				} else {
					specMap = ctx.getCatalogMgr()
							.getSpecMapByName(sSpecMapName);
					if (null == specMap) {
						expimpLogger.logError(ctx, "importing [" + sImportName
								+ "]. SpecMap [" + sSpecMapName
								+ "] does not exist.");
						return false;
					}
				}
			}
			// The access group is required, unlike the catalog, category tree and approver, which
			// are checked only when the node names them.
			GenSecObgObjectGroup genAcgs = GenSecObgObjectGroupTable.getByName(
					ctx, sACGName, ctx.getCompanyId());
			if (null == genAcgs) {
				expimpLogger.logError(ctx, "importing [" + sImportName
						+ "]. ACG [" + sACGName + "] does not exist.");
				return false;
			}
			if (sCategoryTreeName != null) {
				DbContainer genCtr = GenCtgCtrCategoryTreeTable.getByName(ctx,
						ctx.getCompanyId(), sCategoryTreeName);
				if (null == genCtr) {
					expimpLogger.logError(ctx, "importing [" + sImportName
							+ "]. Category Tree [" + sCategoryTreeName
							+ "] does not exist.");
					return false;
				}
			}
			if (sCatalogName != null) {
				if (ctx.getCatalogMgr().getCatalogByName(sCatalogName) == null) {
					expimpLogger.logError(ctx, "importing [" + sImportName
							+ "]. Catalog [" + sCatalogName
							+ "] does not exist.");
					return false;
				}
			}
			if (sApproverUserName != null) {
				GenSecScuUser genApprover = GenSecScuUserTable.getByUserCompany(
						ctx, sApproverUserName, ctx.getCompanyId());
				if (genApprover == null) {
					expimpLogger.logError(ctx, "importing [" + sImportName
							+ "]. Approver [" + sApproverUserName
							+ "] does not exist.");
					return false;
				}
			}
			GenCtgDsoDataSource dss[] = GenCtgDsoDataSourceTable.getByName(ctx,
					ctx.getCompanyId(), sSourceName);
			// A data source counts as missing both when the lookup returns null and when it
			// returns an empty array.
			if (null == dss || dss.length < 1) {
				expimpLogger.logError(ctx, "importing [" + sImportName
						+ "]. DataSource [" + sSourceName
						+ "] does not exist.");
				return false;
			}
			String alt = null;
			// Because deletion waits until every lookup above has succeeded, a missing reference
			// leaves any existing feed of that name untouched.
			if (existingfeed != null) {
				Feed.deleteById(ctx, existingfeed.getFeedId());
			}
			// The feed is created as a side effect of the constructor; the FeedCreator instance
			// itself is not kept.
			new FeedCreator(ctx, sImportName,
					sImportType, sImportSemantic, sSourceName, sFileSpecName,
					sCatalogName, sSpecMapName, sCategoryTreeName,
					sScriptName, sApproverUserName, sCharsetName, alt,
					extraAttribs, sACGName, sWflStepPath);


			// When the file names a fetched feed file, the new feed is looked up again to get its
			// id, and the file is recorded with the name part of FeedFileName and the stored
			// FeedFilePath.
			if (an.getValue(XML_FEEDFILENAME, false) != null) {
				Feed newfeed = Feed.getByName(ctx, sImportName);
				Aggregation.storeFtfForFeed(ctx, newfeed.getFeedId(), 
						StringUtils.getNameFromPath(an.getValue(XML_FEEDFILENAME)),
						an.getValue(XML_FEEDFILEPATH));
			}
			return true;
		} catch (Exception e) {
			// Any other failure is logged and turned into false, so on the first pass the feed is
			// queued for a retry instead of stopping the whole import.
			e.printStackTrace();
			expimpLogger.logError(ctx, "Error while importing" + e);
			return false;
		}
	}

	/**
	 * @param ctx
	 * @param pendingObjects
	 * @param impLogger
	 * @throws AustinException
	 */
	public void importPendingObjects(AustinContext ctx,
			EnvObjectContainer pendingObjects, ExportImportLogger impLogger)
			throws AustinException {
		// Collects the pending feed names, then re-imports from the file of the first pending
		// entry; only that one file is read, and every listed name is searched for in it.
		try {
			expimpLogger = impLogger;
			Iterator i = pendingObjects
					.getObjIterator(ExportTypeEnum.FEEDS_ENUM.db);
			// With nothing pending for feeds the method returns before alPendingObjList is set, so
			// later calls stay in first-pass mode.
			if (i == null)
				return;

			alPendingObjList = new ArrayList();
			int nCount = 0;
			String sFileName = null;
			while (i.hasNext()) {
				PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo) i
						.next();
				alPendingObjList.add(pendingImportObjInfo.sObjName);
				if (nCount++ == 0)
					sFileName = pendingImportObjInfo.sFilePath;
			}
			AustinReader reader = new AustinReader(sFileName);
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false)
					.getDocumentElement());
			_import(ctx, anRoot, impLogger);
		} catch (IOException ioe) {
			expimpLogger.logError(ctx, " An IO Error has occured ");
		}
	}

	/**
	 * Writes the requested feeds and logs a progress message for each one exported.
	 */
	protected void _export(AustinContext ctx, Writer writer,
			Collection objectNames, ExportImportLogger expLogger) throws AustinException {
		expimpLogger = expLogger;
		int nCurrentCount = 1;
		try {

			// A single "*" anywhere in the names selects every feed of the company, and the other
			// names are ignored.
			boolean bExportAll = objectNames.contains("*");
			// abortXML starts as true and is cleared by the first feed written successfully, so it
			// stays true only when nothing was exported.
			this.abortXML = true;
			if (bExportAll) {
				GenCtgFeeFeed[] genFeeds = GenCtgFeeFeedTable.getByCompany(ctx, ctx.getCompanyId());
				if ((genFeeds == null) || (genFeeds.length == 0)) {
					expimpLogger.logInfo(ctx,"No Feeds defined");
					
				} else {
					iTotalCount = genFeeds.length;
					for (int i = 0; i < genFeeds.length; i++) {
						// Each row only supplies a name; the full Feed is loaded again by that
						// name before it is written.
						Feed feed = Feed.getByName(ctx, genFeeds[i].getName());
						if (writeToXML(ctx, writer, feed)) {
							this.abortXML = false;
							expimpLogger.logMessage(ctx, "exported [" + feed.getName() + "]", nCurrentCount++, iTotalCount);
						}
					}
				}
			} else {
				iTotalCount = objectNames.size();
				
				// The named path casts the collection to a List and reads it by index, so the
				// caller must pass a List; any other collection raises an exception that the catch
				// below logs as a failed export.
				List lSource = (List)objectNames;
				for (int i = 0; i < iTotalCount; i++) {
					String sFeedName = (String)lSource.get(i);
					GenCtgFeeFeed genFeeds = GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), sFeedName);
					// Unknown names are logged and skipped without advancing nCurrentCount.
					if (genFeeds == null) {
						expimpLogger.logError(ctx, "Invalid Feed name [" + sFeedName + "]");
					} else {
						Feed feed = Feed.getByName(ctx, sFeedName);
						if (writeToXML(ctx, writer, feed)) {
							this.abortXML = false;
							expimpLogger.logMessage(ctx, "exported [" + feed.getName() + "]",nCurrentCount++, iTotalCount);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			expimpLogger.logFailedEndAction(ctx, "Error Occured while exporting Feeds");
		}
	}

	/**
	 * 
	 * <code>writeToXML</code>
	 * 
	 * 
	 * @param ctx
	 *            an <code>AustinContext</code> object
	 * @param writer
	 *            a <code>Writer</code> object
	 * @param feed
	 *            a <code>Feed</code> object
	 * @return a <code>boolean</code> value
	 */
	private boolean writeToXML(AustinContext ctx, Writer writer, Feed feed) {
		// Writes one feed entity: its header, the attributes, and a footer. It returns false,
		// logging the cause, when the approver cannot be resolved or any lookup throws.
		try {
			// starting the root node
			writeGroupHeader(writer, XML_TYPE);

			IAttributes extraAttribs = feed.getAttributes();
			// A request id of -1 means the feed has no approval request; otherwise the approver's
			// user name is exported so that import can resolve it in the target company.
			if (feed.getRequestId() != -1) {
				GenAppReqRequest wflReq = null;
				GenSecScuUser genApprover = null;
				try {
					wflReq = GenAppReqRequestTable.getById(ctx, ctx.getCompanyId(), feed.getRequestId());

					int nApproverId = wflReq.getApproverId();
					genApprover = GenSecScuUserTable.getById(ctx, nApproverId);
				} catch (Throwable e) {
					// A lookup failure becomes a logged false return when it left the request or
					// the approver unresolved; otherwise it is thrown on.
					if ((wflReq == null) || (genApprover == null)) {
						expimpLogger.logError(ctx, "Could not find Approver name");
						return false;
					}
					throw e;
				}
				// A lookup that returns null also skips the feed, so an unresolvable approver
				// means the feed is not exported.
				if ((wflReq == null) || (genApprover == null)) {
					expimpLogger.logError(ctx, "Could not find Approver name");
					return false;
				}
				writeEntityAttribute(writer, XML_USERNAME, genApprover.getUsername());
			}

			String paramsDocPath = extraAttribs
					.getValue("params_doc_path");

			String sZip_keep_path = extraAttribs
					.getValue(ExtraAttribsEnum.ZIP_KEEP_PATH_ENUM.db);
			String sZip_docstore_path = extraAttribs
					.getValue(ExtraAttribsEnum.ZIP_DOCSTORE_PATH_ENUM.db);
			String sZip_file_action = extraAttribs
					.getValue(ExtraAttribsEnum.ZIP_FILE_ACTION_ENUM.db);
			String wflStepPath = extraAttribs
					.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db);

			// Mirrors the import rule: the ZIP attributes are written only when a ZIP file action
			// is stored.
			if (sZip_file_action != null) {
				writeEntityAttribute(writer, XML_ZIPKEEPPATH, sZip_keep_path);
				writeEntityAttribute(writer, XML_ZIPDOCSTOREPATH,
						sZip_docstore_path);
				writeEntityAttribute(writer, XML_ZIPFILEACTION, sZip_file_action);
			}
			if (!StringUtils.isEmpty(paramsDocPath)) {
				writeEntityAttribute(writer, XML_DOCSTOREPATH, paramsDocPath);
			}
			// Ids are turned into names only when the Checks helpers accept them, and names that
			// stay empty are left out further down, which import reads as "not referenced".
			int spcId = feed.getFileSpecId();
			String spcName = null;
			if (Checks.isSpecIdValid(spcId))
				spcName = ctx.getCatalogMgr().getSpecById(spcId).getName();
			int ctgId = feed.getCtgId();
			String ctgName = null;
			if (Checks.isCatalogIdValid(ctgId))
				ctgName = ctx.getCatalogMgr().getCatalogById(ctgId).getName();
			int ctrId = feed.getCtrId();
			String ctrName = null;
			if (Checks.isCategoryTreeIdValid(ctrId))
				ctrName = ctx.getCatalogMgr().getCategoryTreeById(ctrId)
						.getName();
			int spmId = feed.getSpecMapId();
			// The spec map is looked up without a validity check; a null result simply leaves
			// SpecMap out.
			ISpecMap spm = ctx.getCatalogMgr().getSpecMapById(spmId);
			String spmName = null;
			if (null != spm)
				spmName = spm.getName();

			wflStepPath = extraAttribs
					.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db);
			// CollabArea is written as true only when the stored step path resolves to a step,
			// because import converts the path back only when both attributes are present.
			if (!StringUtils.isEmpty(wflStepPath)) {
				IStepAtPath step = StepAtPath.getByIdPath(ctx, wflStepPath);
				if (step != null) {
					wflStepPath = step.getPathAsText();
					writeEntityAttribute(writer, XML_COLLABAREA, "true");
					writeEntityAttribute(writer, XML_WORKFLOWSTEPPATH,
							wflStepPath);
				}
			}

			writeEntityAttribute(writer, XML_NAME, feed.getName());
			if (!StringUtils.isEmpty(spcName))
				writeEntityAttribute(writer, XML_SPECNAME, spcName);
			
			if (!StringUtils.isEmpty(ctgName))
				writeEntityAttribute(writer, XML_CTGNAME, ctgName);
			
			if (!StringUtils.isEmpty(ctrName))
				writeEntityAttribute(writer, XML_CTRTREE, ctrName);
			
			if (!StringUtils.isEmpty(spmName))
				writeEntityAttribute(writer, XML_SPECMAP, spmName);
			
			
			// Type, semantic and charset are always written; import reads FeedType without a
			// default and uses it to pick the collaboration area.
			writeEntityAttribute(writer, XML_FEEDTYPE, feed.getFeedType());
			writeEntityAttribute(writer, XML_SYMANTIC, feed.getFeedSemantics());
			writeEntityAttribute(writer, XML_CHARSET, feed.getCharsetName());
			String sScriptPath = feed.getScriptPath();
			if (!StringUtils.isEmpty(sScriptPath))
				writeEntityAttribute(writer, XML_SCRIPTPATH, sScriptPath);
			// The access group and data source are always written, matching the two references
			// that import requires.
			writeEntityAttribute(writer, XML_ACG, GenSecObgObjectGroupTable
					.getById(ctx, feed.getObjectGroupId()).getName());
			writeEntityAttribute(writer, XML_DATASOURCE, feed.getDsource()
					.get(DataSourceEnum.SOURCE_NAME_ENUM.db));
			
			
			
			// Each fetched-file row writes a FeedFileName from getLatestFileForFeed, so every row
			// gets the same latest file name, together with that row's own DocStorePath.
			GenCtgFtfFetchedFiles[] fetchfile = GenCtgFtfFetchedFilesTable.getByFeedId(ctx, ctx.getCompanyId(), feed.getFeedId());
			for (int i=0; i < fetchfile.length; i++) {
				writeEntityAttribute(writer, XML_FEEDFILENAME, Aggregation.getLatestFileForFeed(ctx,feed.getFeedId()));
				writeEntityAttribute(writer, XML_FEEDFILEPATH, fetchfile[i].getDocStorePath());
			}

			writeEntityFooter(writer);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			expimpLogger.logError(ctx, e + "");
			return false;
		}
	}

	/**
	 * Command-line harness: with function=export it writes every feed of the given company to
	 * ./feeds.xml, and with function=import it reads that same file back.
	 */
	public static void main(String[] args) throws AustinException {
		Writer writer = null;
		AustinNode anRoot = null;
		ArrayList alObjects;
		HashMap hmParameters = TestUtils.parseInputParameters(args);
		String companyCode = StringUtils.checkString(
				(String)hmParameters.get("company_code")) ;
		String function = StringUtils.checkString((String)hmParameters.get("function"));
		// export;import

		AustinContext ctx = AustinContext.getInitializedContext(companyCode, "Admin");

		FeedsExporterImporter source = new FeedsExporterImporter();
		ExportImportLogger expLogger = new ExportImportLogger();
		try {
			if (function.equals("export")) {
				writer = new BufferedWriter(new FileWriter("./feeds.xml"));
				alObjects = new ArrayList();
				alObjects.add("*");
				System.out.println(" ...........Export Started");
				source._export(ctx, writer, alObjects, expLogger);
				writer.close();
			}
			if (function.equals("import")) {
				AustinReader reader = new AustinReader("./feeds.xml");
				anRoot = new AustinNode(XMLUtils.read(reader, false)
						.getDocumentElement());
				System.out.println(" ...........Import Started");
				source._import(ctx, anRoot, expLogger);
			}
		} catch (Exception e) {
			System.out.println("" + "the error was generated and caught: " + e);
			e.printStackTrace();
		}
		// The process exits with status 1 whether or not the run succeeded.
		System.exit(1);
	}
}
