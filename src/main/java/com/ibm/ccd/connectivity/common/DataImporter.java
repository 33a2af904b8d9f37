/*
 * Runs an import script over a data document from the document store to load a catalog and/or
 * category tree, and returns an HTML summary of the outcome. importCatalog drives the whole flow.
 * It commits rollback tags in a first transaction, then opens a second transaction and switches
 * off unique validation. It compiles the script, builds its variable map with buildScriptContext,
 * runs it, closes the item merge set and, for category feeds, saves the tree before it commits or
 * rolls back. Its finally block saves error and warning files, which also sets m_sDirPath for the
 * outcome messages, inserts new versions when the script ran, and confirms the rollback tags. The
 * importer puts itself into the script map as progress listener, so progress reported during the
 * run flows through setPercentCompleted.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.perf.common.AustinTimer;

import common.context.AustinContext;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptFileTools;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.IProgress;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Class that imports catalog into database (data from doc store, script from doc store)
 *
 */
public class DataImporter implements IProgress {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(DataImporter.class.getName());
    /**
     * Used both as the argument to useTransaction and as the cascade flag passed to toDB when a
     * category tree is saved.
     */
    static final boolean B_AFTER = true;

    //***********************************************************************************
    //--- Fields
    /** aggregation context */
    AustinContext m_ctx = null;
    /** directory that contains uploaded file and script */
    String m_sDirPath = null;
    /** category delimiter */
    String m_sCatDelimiter;
    /** default category delimiter, used when none is given */
    public static final String DEFAULT_CATEGORY_DELIMITER = "----";
    

    /**
     * Reset to false at the start of every importCatalog call and set true only once the script
     * has returned without throwing; the finally block inserts new versions only when it is true.
     */
    private boolean _areWeInTwinkleTerritory = false;
    /**
     * Overall progress, 0 to 100, as computed by setPercentCompleted from the percentage of the
     * current phase.
     */
    private int _progress = 0;
    /**
     * Chooses which half of the progress range setPercentCompleted maps into; set true after a
     * script run and not cleared anywhere in this class.
     */
    private boolean _ranScript = false;
    
    /**
     * Replaced in buildScriptContext whenever a catalog is given; importCatalog closes it after a
     * successful script run, or releases it in its finally block if it is still open.
     */
    private ItemMergeSet m_mergeSet;
    private boolean _hasCatalogScript = false;
    //***********************************************************************************
    //--- Methods
    /**
     * Constructor
     * @param ctx aggregation context
     * @throws AustinException
     */
    public DataImporter(AustinContext ctx) throws AustinException {
	m_ctx = ctx;
    }

	/**
	 * Builds the variable map the import script runs with. The catalog-related entries, the merge
	 * set included, are added only when a catalog is given. The tree and delimiter entries are
	 * added for every feed type except binary and item feeds. The data document is exposed both as
	 * a line reader, which the caller must close, and as a parsed XML root when parsing yields a
	 * document.
	 */
	protected HashMap buildScriptContext(IDoc docScript, String sParamsPath,
				String sDataPath, ICatalog ctg, ICategoryTree ctr, ISpecMap specMap, int nDatabaseAction,
				FeedTypeEnum feed_type, String sStepPath
				) throws AustinException {
	    // set basic context 
		HashMap hmContext = new HashMap();
		// Parameters are read in first, so any later put with the same key replaces a parameter
		// value.
		ScriptUtils.readParamsDoc(m_ctx, sParamsPath, hmContext);
		List errs = new ArrayList();
		// The importer itself is the progress listener, so progress updates made through this
		// entry land in setPercentCompleted.
		hmContext.put(ScriptContextEnum.PROGRESS_ENUM.db, this);

	    // set database action
	    hmContext.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(nDatabaseAction));
	    // add error and warning file to HTML context
		ScriptLog.addErrAndWrn(m_ctx, hmContext);

		// These writers are looked up after ScriptLog.addErrAndWrn above, so that call must come
		// first; the merge set below receives them for its own error output.
		Writer errLinesWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);
		Writer errWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_ENUM.db);
		// One stats object is shared by the script and the merge set; importCatalog reads this
		// same instance back after the run to build the outcome text.
		ScriptStats stats = new ScriptStats();
		hmContext.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db, stats);

		//each aggregation intializes its own item merge set
		if (ctg != null){
			// A fresh merge set per import, given the same stats and writers as the script, so its
			// counts and errors end up in the same summary.
			m_mergeSet = new ItemMergeSet(m_ctx,ctg,sStepPath, nDatabaseAction,this,stats,errWriter,errLinesWriter);
			hmContext.put(ScriptContextEnum.ITEM_MERGE_SET_ENUM.db,m_mergeSet);
		}

		if (null != ctg) {
		    hmContext.put(ScriptContextEnum.CTG_ENUM.db, ctg);
		    if(specMap!=null)
		    {
				// The spec map is added whenever present, but its summary script is compiled and
				// added only when the summary text is non-empty.
				String sSummaryScriptText = specMap.getSummaryScript().toString();
				hmContext.put(ScriptContextEnum.SPECMAP_ENUM.db, specMap);
				if (!StringUtils.isEmpty(sSummaryScriptText))
				{
				    // add summary script to context
				    hmContext.put(ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db,
							      Script.getScript(m_ctx, new StringReader(sSummaryScriptText)));
				}
		    }
		    
		}

		// special processing of category tree feeds:
		if ((FeedTypeEnum.BINARY_FEED_ENUM != feed_type) &&(FeedTypeEnum.ITEM_FEED_ENUM != feed_type)) {
		    // importCatalog stores the caller's delimiter before calling this method; a null or
		    // empty one falls back to DEFAULT_CATEGORY_DELIMITER.
		    if (m_sCatDelimiter == null || "".equals(m_sCatDelimiter)) {
			m_sCatDelimiter = DEFAULT_CATEGORY_DELIMITER;
		    }
		    // The tree is put in even when ctr is null; importCatalog later reads this entry back
		    // to save the tree for category tree and item-to-category-map feeds.
		    hmContext.put(ScriptContextEnum.CTR_ENUM.db, ctr);
		    hmContext.put(ScriptContextEnum.CAT_DELIMITER_ENUM.db,
				  m_sCatDelimiter);
		}

		// set data input
		try {
		    // The data document is fetched once but read through two separate readers: one for the
		    // script and one for XML parsing.
		    IDoc docCatalog = m_ctx.getDocStoreMgr().get(sDataPath);

		    BufferedReader readerCatalog = 
				new BufferedReader(docCatalog.getContentReader());
		    // This reader is left open on return; importCatalog closes it at the end of its
		    // finally block.
		    hmContext.put(ScriptContextEnum.IN_ENUM.db, readerCatalog);
		    hmContext.put(ScriptContextEnum.IN_SIZE_ENUM.db,
					      new Long(docCatalog.getContentSize()));
		    hmContext.put(ScriptContextEnum.IN_READ_ENUM.db, new Long(0));
		    hmContext.put(ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, new Integer(0));
		    hmContext.put(ScriptContextEnum.DOC_ENUM.db, docCatalog);

		    // data as XML
		    BufferedReader readerCatalogforXML = null;
		    try {
				// The XML reader is independent of the script reader and is closed in the finally
				// below, so parsing does not consume the script's input.
				readerCatalogforXML = new BufferedReader(docCatalog.getContentReader(false));
				// When read returns null, no XML root entry is added, so a script must allow for
				// its absence.
				Document doc = XMLUtils.read(readerCatalogforXML, false, true);
				if(doc != null) {
				    AustinNode root = new AustinNode(doc.getDocumentElement());
				    hmContext.put(ScriptContextEnum.XML_ROOT_ENUM.db, root);
				}
		    }
			finally {
				if(readerCatalogforXML != null)
				    readerCatalogforXML.close();
		    }
		}
		catch (Exception e) {
		    // Any failure fetching or reading the data document is wrapped in AustinException;
		    // importCatalog then rolls back, and because its map is still null, no error files are
		    // saved for that run.
		    e.printStackTrace();
		    throw new AustinException(e);
		}

		// set output (debugging!)
		hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out));
		return hmContext;
    }
    
    /** Does actual import, given sScriptPath -- path to script doc, 
     * sParamsPath -- path to parameters doc and sDataPath -- path to data doc.
     * Throws exception if error occurs. Return message describing the outcome.
     */
    public String importCatalog(String sFeedName, String sScriptPath,
				String sParamsPath,	String sDataPath, ICatalog ctg, ICategoryTree ctr, ISpecMap specMap,
				int nDatabaseAction, String sCatDelimiter,
				FeedTypeEnum feed_type, String sStepPath
				) throws AustinException {
		HashMap hmContext = null;
		ScriptStats stats = null;
		GenCtgVerVersion version = null;
		// shouldCommit becomes false only when saving the category tree reports errors;
		// importSuccessful becomes true only when the final commit runs.
		boolean shouldCommit = true;
		boolean importSuccessful = false;
		
	// Reset on every call, so a run that fails in the script does not inherit the flag from an
	// earlier import on the same instance.
	_areWeInTwinkleTerritory = false;
		
		
		m_ctx.getPerfLog().begin("DataImporter::importCatalog");
		m_ctx.getPerfLog().begin("DataImporter::importCatalog-before-script");
	AustinTimer total_time = new AustinTimer();
	total_time.start();

		// The object group id comes from the catalog when one is given, otherwise from the tree,
		// and is used when saving error files; with both null this throws NullPointerException
		// before any transaction starts.
		int obgId;
		if (ctg == null)
			obgId = ctr.getObjectGroupId();
		else
			obgId = ctg.getObjectGroupId();
			
		// Tells the finally block whether closeSet was already called, so release is used only for
		// a merge set left open by an exception.
		boolean bIsMergeSetClosed = false;
		GenCtgVerVersion initialCtgVersion = null;
		GenCtgVerVersion initialCtrVersion = null;
		
		try {
			// The rollback tags are committed in their own transaction before any import work, so
			// they survive a rollback of the import itself.
			m_ctx.getDBContext().useTransaction(B_AFTER);
			// Roll back log in case that the import fails
			if (null != ctg) {
			    initialCtgVersion = m_ctx.getCatalogMgr().insertNewRollbackTag(ctg,CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db,m_ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG, null));
			}
			if(null != ctr){
				initialCtrVersion = m_ctx.getCatalogMgr().insertNewRollbackTag(ctr,CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db,m_ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG, null));
			}
			m_ctx.getDBContext().commit();
			// A second transaction holds all changes made by the import; the end of the try block
			// commits it or rolls it back.
			m_ctx.getDBContext().useTransaction(B_AFTER);
								
			// Turn off Unique Validation
			if (null != ctg){
				//save current validation level
				ProcessingOptions currentValidationLevel = ctg.getValidateOptions();
				//turn off unique validation
				ctg.setValidateOptions(currentValidationLevel.remove(ProcessingOptions.UNIQUE_VALIDATION));
			}
			if (null != ctr){
				//save current validation level
				ProcessingOptions currentValidationLevel = ctr.getValidateOptions();
				//turn off unique validation
				ctr.setValidateOptions(currentValidationLevel.remove(ProcessingOptions.UNIQUE_VALIDATION));
			}

			// The script is parsed in JSP-like mode only when the document attribute is exactly
			// the string "true"; any other value, or none, gives the plain mode.
			IDoc docScript = m_ctx.getDocStoreMgr().get(sScriptPath);

			// build script
			boolean bMode = "true".equals(docScript.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
			Script script = Script.getScript(m_ctx, docScript.getContentReader(), bMode);
			// The delimiter must be stored before buildScriptContext runs, because that method
			// reads it and substitutes the default.
			this.m_sCatDelimiter = sCatDelimiter;
	
			// build context
			hmContext =
				buildScriptContext(docScript, sParamsPath, sDataPath, ctg, ctr, specMap, nDatabaseAction,
								   feed_type,
					   			   sStepPath
					   			   );
			m_ctx.getPerfLog().end("DataImporter::importCatalog-before-script");

			// run script
		logger.info("Starting Script\n");
		AustinTimer m_timer = new AustinTimer();
		m_timer.start();
		// The script reads input and saves data through the map; if it throws, the flags below
		// stay unset and no new version is inserted.
		script.run(m_ctx, sScriptPath, hmContext);
		m_timer.stop();
			
		// From here on, setPercentCompleted maps progress into the upper half of the range, and
		// the finally block will insert new versions.
		_ranScript = true;
		_areWeInTwinkleTerritory = true;
		
			// if we have an item merge set, lets clean it up now
			if (m_mergeSet != null){
				m_ctx.getPerfLog().begin("DataImporter::importCatalog-close-merge-set");
				// The flag is set before closeSet, so if closeSet throws, the finally block does
				// not call release as well.
				bIsMergeSetClosed = true;
				if (logger.isDebugEnabled())
					logger.debug("DataImporter import() finished closing the merge set", new Throwable());
				m_mergeSet.closeSet();
				m_ctx.getPerfLog().end("DataImporter::importCatalog-close-merge-set");
			}

			m_ctx.getPerfLog().begin("DataImporter::importCatalog-after-close-merge-set");

			// Assume success, now get the statistics
			stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
            // With _ranScript set, 100 maps to 50 + 50 * 100 / 100 = 100 overall.
            setPercentCompleted(100);
			
			// Only category tree and item-to-category-map feeds save the tree here, using the tree
			// as the script map holds it after the run. Save errors do not throw: they are written
			// to the error log and turn the commit into a rollback.
			if ((FeedTypeEnum.CATEGORY_TREE_FEED_ENUM == feed_type) || (FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM == feed_type)) {
				m_ctx.getPerfLog().begin("DataImporter::importCatalog-saving-categories");
				// If this is a category tree feed --- persist its state
				ICategoryTree ctr_in_script = (ICategoryTree) hmContext.get(ScriptContextEnum.CTR_ENUM.db);
				
				List errs = new ArrayList();
				ctr_in_script.toDB(DatabaseActionEnum.UPDATE, errs,
								   null, // N.B. progress listener
								   B_AFTER, // N.B. cascade 
								   SaveEventTypeEnum.IMPORT_ENUM);
				if (errs.size() > 0) 
					shouldCommit = false;
				Writer errWriter = (Writer) hmContext.get(ScriptContextEnum.ERR_ENUM.db);
				
				for (Iterator it = errs.iterator(); it.hasNext(); ) { 
				    Object err = it.next();
				    ScriptLog.writeError(stats,errWriter, "", err.toString());
				}
				m_ctx.getPerfLog().end("DataImporter::importCatalog-saving-categories");
			}
			
	    total_time.stop();
        // Throughput is items processed times 1000 divided by elapsed milliseconds, in integer
        // arithmetic; for example, 5000 items in 2000 ms logs 2500 items/sec.
        logger.info("Done aggregation in " + total_time.getDiff() + " ms @" + 1000 * stats.getItemsProcessedCnt() / total_time.getDiff() + " items/sec");
			m_ctx.getPerfLog().end("DataImporter::importCatalog-after-close-merge-set");

			// Commit 
			if (shouldCommit){
				m_ctx.getDBContext().commit();
				importSuccessful = true;
			}
			else
				m_ctx.getDBContext().rollback();
  
		} catch (Exception e) {

			// Any failure from the steps above rolls back the import transaction, while the
			// rollback tags committed earlier remain. AustinException and runtime exceptions are
			// rethrown unchanged; anything else is wrapped.
			logger.error("Rolling back the transaction due to error",e);
			m_ctx.getDBContext().rollback();
			if (e instanceof AustinException)
				throw (AustinException)e;
			if (e instanceof RuntimeException)
				throw (RuntimeException) e;
			throw new AustinException(e);
			
		} finally {
			
			// in most cases we already closed the mergeSet; if an exception was thrown
			// it still needs to be released
			if (m_mergeSet != null && !bIsMergeSetClosed){
				// Errors from release are logged and swallowed so that the remaining cleanup still
				// runs.
				try {m_mergeSet.release();} catch (Throwable t){logger.warn("Error releaseing mergeSet",t);}
			}
			
			// everything else
			if (hmContext != null){
				m_ctx.getPerfLog().begin("DataImporter::importCatalog-saving-err-and-wrn");
				saveErrorsAndWarnings(sFeedName, hmContext, obgId);
				m_ctx.getPerfLog().end("DataImporter::importCatalog-saving-err-and-wrn");
			}

			// Run cleanup
			m_ctx.getDBContext().cleanUp();
			m_ctx.getPerfLog().end("DataImporter::importCatalog");

			// New versions are inserted only when the script ran; if both objects are given,
			// version ends up holding the catalog's version, which the outcome text below uses.
			if(_areWeInTwinkleTerritory){
			
				// Insert a new version and give it a description
				if(null != ctr) {
				    version = m_ctx.getCatalogMgr().insertNewVersion(ctr,CtgVersionEnum.CATALOG_UPLOAD_ENUM.db,m_ctx.getMessage(ResourceList.AGGREGATION_INFO_CATALOG_UPLOAD_TO_DB_FROM_FILE, null));
				}
				
				if(null != ctg){
				    version = m_ctx.getCatalogMgr().insertNewVersion(ctg,CtgVersionEnum.CATALOG_UPLOAD_ENUM.db,m_ctx.getMessage(ResourceList.AGGREGATION_INFO_CATALOG_UPLOAD_TO_DB_FROM_FILE, null));
				}
			}

			// Remove the rollback tag
			if(null != ctr)
				m_ctx.getCatalogMgr().confirmRollbackTag(ctr,initialCtrVersion);
			// Both rollback tags are confirmed whether the import committed or rolled back.
			if(null != ctg)
				m_ctx.getCatalogMgr().confirmRollbackTag(ctg,initialCtgVersion);			
			
			 // close input stream
			if (hmContext != null && hmContext.get(ScriptContextEnum.IN_ENUM.db) != null)
			{
				// Closes the script's input reader opened in buildScriptContext; errors on close
				// are ignored.
				try {((BufferedReader)hmContext.get(ScriptContextEnum.IN_ENUM.db)).close();}
				catch (Exception e) {}
			}
		}			
		
		// A catalog with stats and a version gets the item summary; failing that, a tree gets the
		// tree summary. For example, a tree save with errors rolls back but still reaches here
		// with a version, so it yields the failed heading. Any other case returns the generic
		// success message.
		String res = "";
		if (null != ctg && null != stats && null != version) {
		    res = constructOutcomeString(stats, ctg, nDatabaseAction, version.getId());

		} else if (null != ctr && null != stats && null != version) {
		    res = constructOutcomeString(stats, ctr,importSuccessful);
			
		}else{
		    res= m_ctx.getMessage(ResourceList.AGGREGATION_INFO_IMPORT_SUCCESSFUL,null);
		}
		
		return res;
    }
    /** getter of directory path */
    public String getDirPath() { return m_sDirPath; }    
   
    
    /**
     * Builds the category tree summary as an HTML list. It starts with a complete or failed
     * heading chosen by importSuccessful, then the script-result header and the lines-processed
     * count, with the localized "no" text passed as the alternative. Warning, error and error-line
     * messages for m_sDirPath follow. Any exception while building returns the plain success
     * message instead.
     */
    private String constructOutcomeString(ScriptStats stats,
										  ICategoryTree ctr,
										  boolean importSuccessful) throws AustinException {
	try {
		logger.info(stats.toString());
		StringBuffer sbMessage = new StringBuffer("");

			if (importSuccessful)
			    sbMessage.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_COMPLETE, new Object[]{ctr.getName()}).toString());
			else
			    sbMessage.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_FAILED, new Object[]{ctr.getName()}).toString());

		sbMessage.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_SCRIPT_RESULT).toString());

		return new StringBuffer().append("<ul>")
			.append(sbMessage.toString())
			.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_OF_LINES_PROCESSED, 
					new Object[]{StringUtils.someOrNone(stats.getLinesProcessedCnt(), m_ctx.getMessage(ResourceList.SCHEDULER_INFO_NO).toString())}).toString())
			.append(stats.getWarningMsg(m_ctx, m_sDirPath))
			.append(stats.getErrorMsg(m_ctx, m_sDirPath)).append(stats.getErrorLineMsg(m_ctx, m_sDirPath))
			.append("</ul>").toString();
	} catch (Exception e) {
		e.printStackTrace();
	    return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_SUCCESS).toString();
	}
    }

    /** Builds an HTML summary of a catalog import from the script statistics. */
    private String constructOutcomeString(ScriptStats stats,
										  ICatalog ctg,
										  int nDatabaseAction, int iVersionForAlert) throws AustinException 
    {
		// Every counter below adds one list entry: a "none" message when it is zero, otherwise a
		// message with the count in bold. For example, 3 added items gives the added message with
		// <b>3</b>.
		logger.info(stats.toString());
	try {
		// Collaboration areas report deleted items where ordinary catalogs report checked-out
		// items.
		boolean isCollabArea = ctg.isCollaborationArea();
	    StringBuffer sbMessage = new StringBuffer();

		Object[] args;

		args = new Object[] {ctg.getName()};
		sbMessage.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_FILE_UPLOADED_INTO_CATALOG, args));
		sbMessage.append("<p>");

		// Items not found get a line only when the count is nonzero; the count is passed as a
		// string argument.
		if (stats.getItemsNotFoundCnt() != 0) {
			args = new Object[] {"" + stats.getItemsNotFoundCnt()};
		    sbMessage.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_ITEMS_NOT_FOUND_IN_DATABASE, args));
		}

		// script result messages
		sbMessage.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_SCRIPT_RESULT).toString());

		if (stats.getLinesProcessedCnt() == 0) {
		    sbMessage.append("<li>")
			.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_LINE_WAS_PROCESSED))
			.append("</li>");
		} else {
		    sbMessage.append("<li>")
				.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_LINES_PROCESSED, new Object[]{
			    new StringBuffer().append("<b>").append(String.valueOf(stats.getLinesProcessedCnt())).append("</b>").toString()}))
			.append("</li>");
		}

		if (stats.getItemsProcessedCnt() == 0) {
		    sbMessage.append("<li>")
			.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_SAVE_WAS_ATTEMPTED))
			.append("</li>");
		} else {
		    sbMessage.append("<li>")
			.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEM_SAVES_ATTEMPTED, new Object[]{
			    new StringBuffer().append("<b>").append(String.valueOf(stats.getItemsProcessedCnt())).append("</b>").toString()}))
			.append("</li>");
		}
		
		if (stats.getItemsAddedCnt() == 0) {
		    sbMessage.append("<li>")
			.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_NEW_ITEM_WAS_ADDED))
			.append("</li>");
		} else {
		    sbMessage.append("<li>")
			.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_ADDED, new Object[]{
			    new StringBuffer().append("<b>").append(String.valueOf(stats.getItemsAddedCnt())).append("</b>").toString()}))
			.append("</li>");
		}
		
		if(isCollabArea) {
			if (stats.getItemsDeletedCnt() == 0) {
		    sbMessage.append("<li>")
						.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_WAS_DELETED))
			.append("</li>");
			} else {
			    sbMessage.append("<li>")
				.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_DELETED, new Object[]{
				    new StringBuffer().append("<b>").append(String.valueOf(stats.getItemsDeletedCnt())).append("</b>").toString()}))
				.append("</li>");
			}
		} else {
		    if (stats.getItemsCheckedOut() == 0) {
				sbMessage.append("<li>")
				    .append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_WAS_CHECKED_OUT))
				    .append("</li>");
		    } else {
				sbMessage.append("<li>")
				    .append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_CHECKED_OUT, new Object[]{
					new StringBuffer().append("<b>").append(String.valueOf(stats.getItemsCheckedOut())).append("</b>").toString()}))
				    .append("</li>");
		    }
		}
		
		if (stats.getItemsModifiedCnt() == 0) {
		    sbMessage.append("<li>")
			.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_WAS_MODIFIED))
			.append("</li>");
		} else {
		    sbMessage.append("<li>")
			.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_MODIFIED, new Object[]{
			    new StringBuffer().append("<b>").append(String.valueOf(stats.getItemsModifiedCnt())).append("</b>").toString()}))
			.append("</li>");
		}
		
		if (stats.getFailedValidationCnt() == 0) {
		    sbMessage.append("<li>")
			.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_FAILED_VALIDATION))
			.append("</li>");
		} else {
		    sbMessage.append("<li>")
			.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_FAILED_VALIDATION, new Object[]{
			    new StringBuffer().append("<b>").append(String.valueOf(stats.getFailedValidationCnt())).append("</b>").toString()}))
			.append("</li>");
		}
		
		if (stats.getIcmsAddedCnt() == 0) {
		    sbMessage.append("<li>")
				.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_MAPPING_WAS_ADDED))
				.append("</li>");
		} else {
		    sbMessage.append("<li>")
				.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_MAPPING_ADDED, new Object[]{
					new StringBuffer().append("<b>").append(String.valueOf(stats.getIcmsAddedCnt())).append("</b>").toString()}))
				.append("</li>");
		}
		
		if (stats.getDupItemsFoundCnt() == 0) {
		    sbMessage.append("<li>")
				.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_DUPLICATE_ITEM_WAS_FOUND))
				.append("</li>");
		} else {
		    sbMessage.append("<li>")
				.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_DUPLICATE_ITEMS_FOUND, new Object[]{
					new StringBuffer().append("<b>").append(String.valueOf(stats.getDupItemsFoundCnt())).append("</b>").toString()}))
				.append("</li>");
		}
		
		return new StringBuffer().append("<ul>")
				.append(sbMessage.toString())
				.append(stats.getWarningMsg(m_ctx, m_sDirPath))
				.append(stats.getErrorMsg(m_ctx, m_sDirPath)).append(stats.getErrorLineMsg(m_ctx, m_sDirPath))
				.append("</ul>").toString();

	} catch (Exception e) {
		e.printStackTrace();
	    return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_SUCCESS).toString();
	}
    }

	/**
	 * True once the script of the current import has returned; reset at the start of each
	 * importCatalog call.
	 */
	public boolean areWeInTwinkleTerritory(){
		return _areWeInTwinkleTerritory;
	}

	public int getPercentCompleted() {
		return _progress;
	}

	/** Progress before the script has run fills the first half, progress after it the second half. */
	public void setPercentCompleted(int n) {
		// For example, 40 before the script gives 50 * 40 / 100 = 20, and 40 after it gives 50 +
		// 20 = 70; integer division makes 1 before the script give 0.
		if(!_ranScript)
			_progress =  50 * n / 100;
		else
			_progress =  50 + 50 * n / 100;
        // The schedule perf log is optional; progress is forwarded only when one exists.
        if (null != m_ctx.getPerfLog().getSchedulePerfLog()) {
            m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(_progress);
        }
	}

    /** For testing purposes only */
    public static void main(String[] argv)
    {
		// With no arguments or --help, usage is printed and the JVM exits with status 0.
		if (argv.length < 1 || "--help".equals(argv[0]))
			printUsage(0);
		HashMap hmParameters = TestUtils.parseInputParameters(argv);

		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		ctx.getDBContext().useTransaction();
		try {
		    String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo");
		    String sCtgName = (String)hmParameters.get("catalog_name");
		    String sCtrName = (String)hmParameters.get("category_tree_name");
		    String sSpecMapName = (String)hmParameters.get("spec_map_name");
		    String sScriptPath = (String)hmParameters.get("script_path");
		    String sDataPath = (String)hmParameters.get("data_path");
		    // The feed type is upper-cased before lookup; if it is missing, this throws
		    // NullPointerException, which the catch below handles with a rollback.
		    FeedTypeEnum sFeedType = FeedTypeEnum.getEnumFromDbName(((String)hmParameters.get("feed_type")).toUpperCase());

		// printUsage exits the JVM, so execution never continues with a null script or data path.
		if (null == sScriptPath
		    || null == sDataPath)
		    printUsage(0);

	    boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
	    if (!bSucc) {
		System.err.println("--- Unknown company code <" + sCompanyCode + ">");
	    } else {
			DataImporter importer = new DataImporter(ctx);

			// Catalog, tree and spec map are looked up only when named; at least one of the
			// catalog or the tree must be named for importCatalog to get an object group id.
			ICatalog ctg = (null != sCtgName)?ctx.getCatalogMgr().getCatalogByName(sCtgName):null;
			ICategoryTree ctr = (null != sCtrName)?ctx.getCatalogMgr().getCategoryTreeByName(sCtrName):null;
			ISpecMap specMap = (null != sSpecMapName)?ctx.getCatalogMgr().getSpecMapByName(sSpecMapName):null;
			// Runs with the feed name "Test", an empty params path, the default delimiter and no
			// step path, printing the outcome text.
			System.out.println(importer.importCatalog("Test", sScriptPath, "", sDataPath, ctg, ctr, specMap, DatabaseActionEnum.FEED_UPDATE,
								  "----", sFeedType, null));

	    }

	    ctx.getDBContext().commit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	    ctx.getDBContext().rollback();
	}
	finally {
	    ctx.getDBContext().cleanUp();
	    // The JVM exits with status 0 in every case, including after a failure.
	    System.exit(0);	    
	}
    }

    /**
     * Builds a per-run directory under the uploaded-catalog directory from the feed name and the
     * current date-time with seconds, such as <uploaded dir>Test/<date-time>/. It stores the path
     * in m_sDirPath for the outcome messages, then saves the error and warning logs and the
     * script's files there under the given object group.
     */
    private void saveErrorsAndWarnings(String sFeedName, HashMap hmContext, int object_group_id) throws AustinException {
		String this_function = "DataImporter::saveErrorsAndWarnings(...)";
		m_ctx.getPerfLog().beginIteration(this_function);

		m_sDirPath = new StringBuffer().
		    append(DirectoriesEnum.CTG_UPLOADED_DIR_ENUM.str).
		    append(sFeedName).append("/").
		    append(m_ctx.getDateContext().getCurrentDateTimeWithSeconds()).
		    append("/").toString();

		ScriptLog.saveErrAndWrn(m_ctx, hmContext, m_sDirPath, object_group_id);
		ScriptFileTools.saveFilesToDocStore(m_ctx, hmContext, m_sDirPath, object_group_id);

		m_ctx.getPerfLog().endIteration(this_function);
    }

    /*** print usage */
    public static void printUsage(int nReturnCode){
		// Prints the accepted parameters, then exits the JVM with the given code, so this method
		// never returns to its caller.
		System.out.println(
		    	"Usage:\n-company_code=zzz\n-catalog_name=aaa\n"+
		    	"-category_tree_name=bbb\n-spec_map_name=ccc\n" +
				"-script_path=ccc -data_path=ddd\n" +
				"-feed_type=[itm|icm|ctr|img]\n" +
				"--help");
		System.exit(nReturnCode);
    }

}
