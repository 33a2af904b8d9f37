package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.fastcollections.FastObjectIntHashMap;
import common.gendb.GenCtgVerVersion;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Const;
import common.util.Progress;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 
 * The <code>ContentImporter</code> class provides the ability to import
 * catalog, category tree and collaboration area content from flat files.
 * 
 * </p>
 */
public class ContentImporter implements IEnvImporter {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The Logger for this class.
     */
    private static Logger logger = Logger.getLogger(ContentImporter.class
	    .getName());

    private ExportImportLogger expimpLogger;

    /**
     * Content control file path.
     */
    private String m_sControlFilePath = null;

    /**
     * Container for Pending Objects
     */
    private EnvObjectContainer m_envPendingObjects = null;

    /**
     * String that identiofies type of import.
     */
    private String m_sCurrentImportType = null;

    /**
     * Boolean to pass into tag() to indicate whether to tag before or after a
     * step
     */
    private static final boolean B_AFTER = true;

    /**
     * ArrayList to hold objects in case pending obj list is not null.
     */
    private ArrayList m_alPendingObj = null;

    /*
     * Main import method of the IEnvImporter interface.
     */
	public void importEnv(
			AustinContext ctx,
			ArrayList alFileList /* content control */,
			EnvObjectContainer pendingObjects,
			ExportImportLogger impLogger)
			throws AustinException {
		//alFileList is null when the pending objects are imported.
		String sImportType = null;
		expimpLogger = impLogger;
		// need to know what type is from Enum to re-check for it.
		m_envPendingObjects = pendingObjects;
		m_sCurrentImportType = pendingObjects.getCurrentType();

		sImportType = "import of " + pendingObjects.getCurrentType();
		try {
			// With no file list, the containers recorded as pending are re-read from their own
			// control files. Otherwise the first entry of the file list is the control file.
			if (m_envPendingObjects != null && alFileList == null) {// second
				// step
				// import
				// of
				// pending
				// objects

				// A copy is walked, since an imported container is removed from the shared list.
				ArrayList alPendingObj = new ArrayList(pendingObjects
						.getObjList(m_sCurrentImportType));

				m_alPendingObj = new ArrayList();
				sImportType = "Import of pending " + m_sCurrentImportType;
				expimpLogger.logStartAction(ctx, sImportType);

				int nCurrCount = 1;
				// The progress total is the number of pending entries, and the counter goes up
				// once per container whose name matches a pending entry.
				int totalCount = alPendingObj.size();
				for (int i = 0; i < alPendingObj.size(); i++) {

					PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo) alPendingObj
							.get(i);

					// Read control file
					AustinNode root = null;

					
						m_sControlFilePath = StringUtils
								.checkString(pendingObjInfo.sFilePath, "");

						logger.debug("FilePath is " + m_sControlFilePath);

						// An empty path is logged but not treated as fatal. The read below then
						// fails, and the IOException handler reports it.
						if (StringUtils.isEmpty(m_sControlFilePath)) {
							expimpLogger.logError(ctx,
									"control file path not specified");
						}

						BufferedReader reader = new BufferedReader(
								new AustinReader(m_sControlFilePath,
										Const.CHARSET_VALUE));
						root = new AustinNode(XMLUtils.read(reader, false)
								.getDocumentElement());

						AustinNode[] anContainers = root.getNodes(
								"Container", false);

						for (int c = 0; anContainers != null
								&& c < anContainers.length; c++) {
							if (!pendingObjInfo.sObjName.equals(anContainers[c]
									.getValue("ContainerName"))) {
								continue;
							}
							// A container that imports is removed from the pending list and one
							// that fails is added back, so the list ends up holding only the
							// failures of this pass.
							if (importContents(ctx, anContainers[c],
									nCurrCount++, totalCount)) {
								logger.debug("Removing Pending"
										+ anContainers[c]
												.getValue("ContainerName"));
								m_envPendingObjects
										.removeObjectFromList(
												m_sCurrentImportType,
												new PendingImportObjInfo(
														m_sControlFilePath,
														anContainers[c]
																.getValue("ContainerName")));
							} else {
								logger.debug("Adding Pending "
										+ anContainers[c]
												.getValue("ContainerName"));
								m_envPendingObjects
										.addObject(
												m_sCurrentImportType,
												new PendingImportObjInfo(
														m_sControlFilePath,
														anContainers[c]
																.getValue("ContainerName")));
							}
						}
				
				// end of for containers
				}
				// end of for items in container


				expimpLogger.logSuccessEndAction(ctx, "Import of pending "
						+ m_sCurrentImportType);
			} else { // first step import of pending objects
				expimpLogger.logStartAction(ctx, sImportType);

				// Read control file
				m_sControlFilePath = StringUtils.checkString((String) alFileList
						.get(0), "");

				if (StringUtils.isEmpty(m_sControlFilePath)) {
					expimpLogger.logError(ctx,
							"control file path not specified");
				}

				BufferedReader reader = new BufferedReader(new AustinReader(
						m_sControlFilePath, Const.CHARSET_VALUE));
				AustinNode root = new AustinNode(XMLUtils.read(reader, false)
						.getDocumentElement());

				int nCurrCount = 1;

				AustinNode[] anContainers = root.getNodes(
						"Container", false);
				if (null != anContainers) {
					for (int i = 0; i < anContainers.length; i++) {
						if (importContents(ctx, anContainers[i], nCurrCount++,
								anContainers.length)) {
							logger.debug("Removing Actual"
									+ anContainers[i]
											.getValue("ContainerName"));
							m_envPendingObjects.removeObjectFromList(
									m_sCurrentImportType,
									new PendingImportObjInfo(
											m_sControlFilePath,
											anContainers[i]
													.getValue("ContainerName")));
						} else {
							logger.debug("Adding original "
									+ anContainers[i]
											.getValue("ContainerName"));
							m_envPendingObjects.addObject(
									m_sCurrentImportType,
									new PendingImportObjInfo(
											m_sControlFilePath,
											anContainers[i]
													.getValue("ContainerName")));
						}
					}
				}// end if not null

				expimpLogger.logSuccessEndAction(ctx, sImportType);
			} // end if first step import of pending objects
		} catch (AustinException ae) {

			expimpLogger.logFailedEndAction(ctx, sImportType);
			logger.error("FAILED [" + sImportType + "]", ae);
		} catch (IOException ie) {

			expimpLogger
					.logError(ctx, "reading content control file ["
							+ m_sControlFilePath + "]");
			logger.error("ERROR reading content control file ["
					+ m_sControlFilePath + "]", ie);
		}
	}

    /**
     * Import the contents of an catalog or category tree from the docstore.
     * 
     * @param ctx
     *                the context to use for this action
     * @param containers
     *                the xml node describing the container and its data file.
     * @param nCurrCount
     *                the position of this container, for logging
     * @param nTotalCount
     *                the total number of containers, for logging
     * @return true if it succeeded
     */
    private boolean importContents(AustinContext ctx,
	    AustinNode containers, int nCurrCount, int nTotalCount) {

	IContainer container = null;
	String sDocstorePath = null;
	String sStepPath = null;
	String sCheckedOutEntries = null;
	String sName = containers.getValue("ContainerName");
	boolean bDataImported = false;

	try {
	    // Read control file
	    String sType = containers.getValue("ContainerType");

	    // Upload content from the filesystem
	    String sEncoding = containers
		    .getValue("Encoding");

	    ICollaborationArea colArea = null;
	    // retrieve the catalog/category tree that corresponds to this import
	    // file.
	    // note, the name of the catalog/category tree will be set at export
	    // time.
	    if ((m_sCurrentImportType
		    .equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db))) {// to
		// differentiate
		// which
		// import
		// we
		// running.
		ctx.getDBContext().useTransaction(); // start the transactions.
		HashMap hmEntries = null;

		colArea = ctx.getWorkflowMgr().getCollaborationAreaByName(sName);

		if (colArea == null) {
		    // The pending-object list is set up only when pending objects are being re-imported.
		    // So a missing collaboration area is queued as pending only on the first pass and is
		    // not queued a second time from inside the re-import.
		    if (m_alPendingObj == null) {// first time only
			m_envPendingObjects.addObject(m_sCurrentImportType,
				new PendingImportObjInfo(m_sControlFilePath,
					sName));
		    }

		    // The collaboration area may not exist yet, because other objects in the import can
		    // create it. Returning false lets the caller keep this container in the pending list
		    // for a later pass.
		    return false;
		}

		container = colArea.getSrcContainer();

		// get the list of entries that were checked out at export time.
		sStepPath = containers
			.getValue("StepPath");
		sCheckedOutEntries = containers
			.getValue("CheckedOutEntries");

		// retrieve step that was saved at export.
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea
			.getWorkflow().getId(), sStepPath);

		ArrayList alPrimarKeys = new ArrayList();

		System.out.println("stepath " + sStepPath);

		// put all priamry keys into array
		String[] asEntries = StringUtils.getFields(sCheckedOutEntries, ",");

		// Only non-null fields become primary keys. If the list of checked-out entries is empty,
		// nothing is checked out and the entries are still saved.
		for (int i = 0; i < asEntries.length; i++) {

		    System.out.println("entry " + asEntries[i]);

		    if (asEntries[i] != null) {
			alPrimarKeys.add(asEntries[i]);
		    }
		}

		if (alPrimarKeys.size() > 0) { // check out entries if there are
		    // any to check out.
		    
		    //checkout will fail if entries DNE - set bDataImported
		    //and rollback iff error.
		    try{

		    // retrieve system ids for entries based on priamry keys
			if (stepAtPath != null) {
			    FastObjectIntHashMap pkToIdMap = AbstractEntrySet
				    .getIdsForPrimaryKeys(ctx, container,
					    alPrimarKeys);
			    int[] entryIds = pkToIdMap.getValues();

			    CheckoutEvent evt = new CheckoutEvent(colArea,
				    entryIds, stepAtPath, true);
			    // lock entries.
			    ctx.getWorkflowMgr().postEvent(evt);
			    // Success is recorded and the checkout is committed right away, so the locked
			    // entries are kept even if the save that follows fails. A failure while resolving
			    // keys or posting the event rolls back and reports the container as not imported.
			    bDataImported = true;
			    //lets go ahead and commit this now - and not wait
			    //till finish....
			    ctx.getDBContext().commit();
		    }} catch (AustinException e) {
		    	bDataImported = false;
		    	ctx.getDBContext().rollback();
		    	return false;
		    } catch (Exception e){
		    	bDataImported = false;
		    	ctx.getDBContext().rollback();
		    	return false;
		    }
		}

		// Save the entries of the collaboration area's source container.
		bDataImported = saveCollabAreaEntries(ctx, container, sStepPath);

	    } else {
		// Get file path
		String sFilePath = containers
			.getValue("EntryDataFilePath");

		// The data file is looked up next to the control file by its name only, so the export's
		// directory part of EntryDataFilePath is ignored.
		String sLocalFilePath = StringUtils.getParentPath(
			m_sControlFilePath);
		sLocalFilePath = StringUtils.concatPath(
			sLocalFilePath, StringUtils
				.getNameFromPath(sFilePath));

		// The data file is uploaded under the aggregated-files directory using only its file name.
		// So two containers whose data files share a name use the same docstore path.
		sDocstorePath = DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str
			+ StringUtils.getNameFromPath(sFilePath);

		IDoc doc = ctx.getDocStoreMgr().upload(sLocalFilePath,
			sDocstorePath, sEncoding);

		// Set content encoding as a docstore attribute
		HashMap hmAttribs = new HashMap();
		hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
		doc.setAttributes(hmAttribs);

		container = ctx.getCatalogMgr().getContainerByNameType(
			sName, ContainerTypeEnum.getEnumFromDbName(sType));
	    }

	    // This check covers a catalog or category tree name and type that did not resolve, and a
	    // collaboration area with no source container.
	    if (container == null) {

		expimpLogger.logError(ctx, " Invalid [" + sType + "] ["
			+ sName + "]");
		return false;
	    }

	    // Collaboration area content was already written by saveCollabAreaEntries, so only
	    // catalogs and category trees go through the feed import here.
	    if (!m_sCurrentImportType
		    .equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {// becuase
		// imported
		// by
		// save
		// already

		// Import catalog contents
		if (ContainerTypeEnum.CATALOG_ENUM == container
			.getContainerType()) {
		    bDataImported = importCatalog(ctx, (ICatalog) container,
			    sDocstorePath, sEncoding, sStepPath);
		}

		// Import Category tree contents
		if (ContainerTypeEnum.CATEGORY_TREE_ENUM == container
			.getContainerType()) {
		    bDataImported = importCategoryTree(ctx,
			    (ICategoryTree) container, sDocstorePath, sEncoding,
			    sStepPath);
		}
	    }

	    if (bDataImported) {
		// Log message
		expimpLogger.logMessage(ctx, "imported ["
			+ container.getName() + "]", nCurrCount, nTotalCount);
	    }

	    // Delete it from the temporary location
	    if (!m_sCurrentImportType
		    .equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {//becuase imported by save already
		// The uploaded temporary file is deleted even when the feed import returned false. An
		// exception thrown earlier skips this delete.
		ctx.getDocStoreMgr().delete(sDocstorePath);
	    }
	} catch (AustinException ae) {

	    expimpLogger.logError(ctx, " import of " + m_sCurrentImportType
		    + " [" + sName + "]");
	    ae.printStackTrace();
	    logger.error("ERROR import of " + m_sCurrentImportType + " ["
		    + sName + "]", ae);

	} catch (Exception e) {

	    expimpLogger.logError(ctx, " import of " + m_sCurrentImportType
		    + " [" + sName + "]");
	    e.printStackTrace();
	    logger.error("ERROR import of " + m_sCurrentImportType + " ["
		    + sName + "]", e);

	}

	// False is returned when the import failed, when the type matched neither a catalog nor a
	// category tree, or when an exception was caught and logged.
	return bDataImported;
    } // end action

    /**
     * Import catalog contents from the provided file path.
     * 
     * @param ctx
     *                the context to use for this action
     * @param ctg
     *                the catalog to import contents into.
     * @param docstorePath
     *                the path in DocStore to import from
     * @param encoding
     *                the encoding of the data file being imported
     * @return true if successful
     */
    private boolean importCatalog(AustinContext ctx, ICatalog ctg,
	    String docstorePath, String encoding, String sStepPath) {
	try {
	    ctx.getPerfLog().beginIteration(
		    m_sCurrentImportType + " Import: [" + ctg.getName() + "]");
	    DataImporter dimp = new DataImporter(ctx);
	    dimp
		    .importCatalog(
			    "CONTENT_IMPORT",
			    DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str
				    + "environment_catalog_content_import.script",
			    null, docstorePath, ctg, ctg
				    .getPrimaryCategoryTree(), null,
			    DatabaseActionEnum.FEED_UPDATE,
			    "~~~~~", FeedTypeEnum.ITEM_FEED_ENUM, sStepPath);
	    ctx.getPerfLog().endIteration(
		    m_sCurrentImportType + " Import: [" + ctg.getName() + "]");
	    // Success means only that the importer did not throw.
	    return true;

	} catch (Exception e) {

	    expimpLogger
		    .logError(ctx, "FAILED to import into "
			    + (ctg.isLkp() ? "lookup table" : "catalog") + " ["
			    + ctg.getName() + "]");
	    logger.error("FAILED to import into "
		    + (ctg.isLkp() ? "lookup table" : "catalog") + " ["
		    + ctg.getName() + "]", e);
	}
	return false;
    }

    /**
     * Import category tree contents from the provided file path.
     * 
     * @param ctx
     *                the context to use for this action
     * @param ctr
     *                the category tree to import contents into.
     * @param docstorePath
     *                the path in DocStore to import from
     * @param encoding
     *                the encoding of the data file being imported
     * @return true if successful
     */
    private boolean importCategoryTree(AustinContext ctx, ICategoryTree ctr,
	    String docstorePath, String encoding, String sStepPath) {
	try {
	    ctx.getPerfLog().beginIteration(
		    m_sCurrentImportType + " Import: [" + ctr.getName() + "]");

	    DataImporter dimp = new DataImporter(ctx);
	    dimp
		    .importCatalog(
			    "CONTENT_IMPORT",
			    DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str
				    + "environment_category_tree_content_import.script",
			    null, docstorePath, null, ctr, null,
			    DatabaseActionEnum.FEED_UPDATE,
			    "~~~~~", FeedTypeEnum.CATEGORY_TREE_FEED_ENUM, sStepPath);
	    ctx.getPerfLog().endIteration(
		    m_sCurrentImportType + " Import: [" + ctr.getName() + "]");
	    return true;

	} catch (Exception e) {

	    expimpLogger.logError(ctx,
		    "FAILED to import into category tree [" + ctr.getName()
			    + "]");
	    logger.error("FAILED to import into category tree ["
		    + ctr.getName() + "]", e);
	}

	return false;
    }

    /**
     * Saves the entries of a collaboration area's source container, tagging
     * the container with a new version before and after the save.
     * 
     * @param ctx
     *                the context to use for this action
     * @param container
     *                the source container of the collaboration area
     * @param sStepPath
     *                the step path saved at export time
     * @return true if the entries were saved
     */
    private boolean saveCollabAreaEntries(AustinContext ctx,
	    IContainer container, String sStepPath) {

	boolean bDataImported = false;
	GenCtgVerVersion newVersion = null;
	ICategoryTree ctr = null;
	ICatalog ctg = null;
	ItemMergeSet mergeSet = null;
	boolean bIsMergeSetClosed = false;
	List alErrs = new ArrayList();

	try {
	    // the container is tagged with a new version before the entries
	    // are saved.

	    if (container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM)
		ctg = (ICatalog) container;
	    else
		ctr = (ICategoryTree) container;

	    ctx.getDBContext().useTransaction(true);

	    if (null != ctg) {

		ctg.getObjectGroupId();

		// The container is tagged as manual modifications before anything is saved. The after-save
		// tag in the finally block then marks the upload, so each import leaves a pair of
		// versions.
		tag(ctg, !B_AFTER, ctx); // keep versioning

		// set validate setting to ignore unique constraint for import.
		ProcessingOptions currentValidationLevel = ctg
			.getValidateOptions();
		// Unique validation is removed from the container's validation options so imported entries
		// are not rejected by the unique constraint check. This step only sets the reduced options
		// on the container.
		ctg.setValidateOptions(currentValidationLevel
			.remove(ProcessingOptions.UNIQUE_VALIDATION));

		HashMap hmContext = new HashMap();
		// errors to write to log - and wrn are the file writers we need
		// to pass in
		ScriptLog.addErrAndWrn(ctx, hmContext);

		Writer lineWriter = (Writer) hmContext
			.get(ScriptContextEnum.ERR_LINES_ENUM.db);
		Writer errWriter = (Writer) hmContext
			.get(ScriptContextEnum.ERR_ENUM.db);

		ScriptStats stats = new ScriptStats();

		mergeSet = new ItemMergeSet(ctx, ctg, sStepPath,
			6, new Progress(),
			stats, errWriter, lineWriter);

		// The flag is set before closeSet() is called, so the finally block never calls release()
		// on this merge set, and it still tags the catalog afterwards even if closeSet() throws.
		bIsMergeSetClosed = true;

		mergeSet.closeSet();

		// Reaching this line counts as success, because the merge set reports row errors through
		// the error writers and not through exceptions.
		bDataImported = true;// no fail - assume good.

	    } else {// tag the category tree first - must
		// create a new version with manual changes.

		ctr.getObjectGroupId();

		tag(ctr, !B_AFTER, ctx); // keep versioning

		// set validate setting to ignore unique constraint for import.
		ProcessingOptions currentValidationLevel = ctr
			.getValidateOptions();
		ctr.setValidateOptions(currentValidationLevel
			.remove(ProcessingOptions.UNIQUE_VALIDATION));

		// The container is cast again here, which leaves ctr unchanged.
		ctr = (ICategoryTree) container;

		// save the entries to the database.
		ctr.toDB(DatabaseActionEnum.UPDATE, alErrs, null,
			true, SaveEventTypeEnum.IMPORT_EXPORT_TOOL_ENUM);

		// commit only if the save reported no errors.
		if (alErrs.size() == 0) {
		    // The category tree save is committed only when toDB reported no errors. Otherwise the
		    // whole transaction is rolled back.
		    ctx.getDBContext().commit();
		    bDataImported = true;
		} else
		    ctx.getDBContext().rollback();
	    }

	} catch (Exception e) {
	    logger.error("Error Occurred while saving CA entries", e);
	} finally {
	    if (mergeSet != null && !bIsMergeSetClosed) {
		try {
		    mergeSet.release();
		} catch (Throwable t) {
		    logger.warn("Error releasing mergeSet", t);
		}
	    }
	    ctx.getDBContext().cleanUp();
	    // tag the container again after the save.
	    if (alErrs.size() == 0 || bIsMergeSetClosed) {
		if (null != ctr)
		    newVersion = tag(ctr, B_AFTER, ctx);
		if (null != ctg)
		    newVersion = tag(ctg, B_AFTER, ctx);
	    }
	}
	return bDataImported;
    }

    /**
     * Creates a new version of the object.
     * 
     * @param object
     *                The IUnique object to version.
     * @param bAfter
     *                Boolean for before or after tag.
     * 
     * @return GenCtgVerVersion
     */
    private GenCtgVerVersion tag(IUnique object, boolean bAfter,
	    AustinContext ctx) throws AustinException {

	// Tag
	GenCtgVerVersion version = ctx.getCatalogMgr().insertNewVersion(
		object,
		(!bAfter) ? CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db
			: CtgVersionEnum.CATALOG_UPLOAD_ENUM.db,
		(!bAfter) ? ctx
			.getMessage(
				ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG,
				null) : ctx.getMessage(
			ResourceList.AGGREGATION_INFO_CATALOG_UPLOAD_TO_DB_FROM_FILE,
			null));

	return version;
    }

    /*
     * Imports the pending objects of the current import type.
     */
    public void importPendingObjects(AustinContext ctx,
	    EnvObjectContainer pendingObjects) throws AustinException {

		m_envPendingObjects = pendingObjects;
		// need to know what type is from Enum to re-check for it.
		m_sCurrentImportType = pendingObjects.getCurrentType();
		try {
		    ArrayList alPendingObj = (ArrayList) pendingObjects
			    .getObjList(m_sCurrentImportType);
		    m_alPendingObj = new ArrayList();
		    expimpLogger.logStartAction(ctx, "Import of pending "
			    + m_sCurrentImportType);
	
		    int nCurrCount = 1;
		    // the control file is read once, for the first pending object
		    AustinNode root = null;
		    for (int i = 0; i < alPendingObj.size(); i++) {
	
				PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo) alPendingObj
					.get(i);
	
				// Read control file
				if (i == 0) {
					m_sControlFilePath = StringUtils.checkString(
							pendingObjInfo.sFilePath, "");
	
					if (StringUtils.isEmpty(m_sControlFilePath)) {
					expimpLogger.logError(ctx,
						"control file path not specified");
					}
	
					BufferedReader reader = new BufferedReader(
						new AustinReader(m_sControlFilePath,
								Const.CHARSET_VALUE));
					root = new AustinNode(XMLUtils.read(reader, false)
						.getDocumentElement());
				}
	
				AustinNode[] anContainers = root.getNodes(
					"Container", false);
				for (int c = 0; anContainers != null && c < anContainers.length; c++) {
					// Only containers whose name matches the pending entry are imported. The
					// result is not used, so this method leaves the pending list unchanged.
					if (pendingObjInfo.sObjName.equals(anContainers[c]
							.getValue("ContainerName"))) {
						importContents(ctx, anContainers[c], nCurrCount++,
							alPendingObj.size());
					}
				}
	
		    // end of for containers
	
		    } // end of for items in container
	
		    expimpLogger.logSuccessEndAction(ctx, "Import of pending "
			    + m_sCurrentImportType);
	
		} catch (AustinException ae) {
	
		    expimpLogger.logFailedEndAction(ctx, m_sCurrentImportType);
		    logger.error("FAILED [" + m_sCurrentImportType + "]", ae);
		} catch (IOException ie) {
	
		    expimpLogger
			    .logError(ctx, "reading content control file ["
				    + m_sControlFilePath + "]");
		    logger.error("ERROR reading content control file ["
			    + m_sControlFilePath + "]", ie);
		}
	}

}
