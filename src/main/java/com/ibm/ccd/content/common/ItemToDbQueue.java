/*
 * Stages item saves for one catalog in per-queue temporary tables and batched JDBC statements,
 * then moves them into the item, attribute and category-map tables in a single commit pass. A
 * caller constructs the queue, which creates the temp tables, their first indexes and the prepared
 * statements, then adds items through addItem or addEntry, may take creation locks with
 * getLocksForNewItems, and calls toDB once; release must run on any path that does not reach toDB.
 * Attribute rows go straight to TCTG_ITA_ITEM_ATTRIBUTES through batches, while item and
 * category-map rows wait in temp tables tagged with a batch sequence id. commitQueue then dedupes
 * those rows and copies each sequence under its own transaction, and the counts gathered on the
 * way end up in a Results object.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryQueue;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.workflow.common.events.EnterStepsEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.context.interfaces.IDBContext;
import common.db.AbstractRsProcessor;
import common.db.IQuery;
import common.db.Int2DProcessor;
import common.db.QueryExec;
import common.db.SqlTable;
import common.db.String1DProcessor;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.LockObjectEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.gendb.GenWflCemCollEntryMapping;
import common.gendb.GenWflCemCollEntryMappingTable;
import common.interpreter.util.ScriptLog;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AdminAPIWrapper;
import common.util.CallDebrisMethods;
import common.util.Configuration;
import common.util.Const;
import common.util.DBConst;
import common.util.IProgress;
import common.util.SQLCommonConst;
import common.util.SQLConstJava;
import common.util.StringUtils;

import java.io.Writer;
import java.math.BigDecimal;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ItemToDbQueue extends AbstractToDbQueue implements IEntryQueue {
	/**
	 * Stays true until queueToDB sees an item that has an original entry. While it is true,
	 * commitUpdate stops right after adding the unassigned category rows and skips the
	 * unchanged-item, unchanged-mapping, moved-mapping and ITM update steps, since no existing
	 * item can be affected.
	 */
	private boolean _areAllItemsNew = true;
        
        /**
         * Incremented at the start of every flushBatches call, whether the call came from a
         * threshold in addItem or from toDB; commitQueue logs it as the number of flush runs.
         */
        private int iFlushBatchIterations			= 0;
        private java.util.ArrayList flushBatchTimes = new java.util.ArrayList();
    
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Corp.";

	public static final int QUEUEING_RATIO = 50;
	public static final int QUEUE_TO_DB_RATIO = 100 - QUEUEING_RATIO;
	/**
	 * Read once per class load from the db_tablespaces setting, true when absent; it is passed to
	 * SQLConstJava when the tablespace and logging suffixes shared by every temp table and index
	 * statement are built.
	 */
	private static boolean db_tablespaces = "true".equalsIgnoreCase(Configuration.getValue("db_tablespaces", "true"));

	// Internal errors used when checking batch uniqueness issues
	private static final int BATCH_UNIQUENESS_FAILURE = 9;
	/**
	 * Tablespace names for the temp tables and their indexes, read from configuration with fixed
	 * defaults; they only feed the static DDL suffixes below, so a changed setting takes effect at
	 * the next class load.
	 */
	private static final String USER_TABLESPACE_NAME = Configuration.getValue("user_tablespace_name", " USERS ");
	private static final String INDEX_TABLESPACE_NAME = Configuration.getValue("index_tablespace_name", " INDX ");

	/**
	 * Limits on pending JDBC batches and on rows per batch sequence id. A missing or non-numeric
	 * setting falls back to the second argument given to StringUtils.checkInt, 10000 and 20000
	 * here.
	 */
	private static final int BATCH_SIZE;
	private static final int QUEUE_SIZE;
	static {		
		BATCH_SIZE = StringUtils.checkInt(Configuration.getValue("aggregation_batch_size"), 10000);
		QUEUE_SIZE = StringUtils.checkInt(Configuration.getValue("aggregation_queue_size"), 20000);	
	}
	private static Logger logger = Logger.getLogger(ItemToDbQueue.class.getName());
	private long _totalTimePreparingBatches = 0;
	private long _totalTimeFlushingDataToDb = 0;
        
	private List _pseudoQueueIds = new ArrayList();
	private int m_itemsDeleted = 0;

	private String _itemTableName, _icmTableName, _npkTableName;

	/**
	 * Suffix appended to each CREATE TABLE text for the temp tables and the replace table, built
	 * once from the tablespace flag and names above.
	 */
	private static final String _tablespaceAndLogging = SQLConstJava.gettablespaceAndLogging(db_tablespaces, ItemToDbQueue.USER_TABLESPACE_NAME, ItemToDbQueue.INDEX_TABLESPACE_NAME);
	private SqlTable _tempTables[];
	private SqlTable _itemTable, _icmTable, _dupTable, _du2Table;
	/**
	 * Version stamped on every row this queue inserts; rows it ends get _current_version - 1.
	 * buildStmts embeds the value as a literal in the attribute statements at construction time,
	 * so setCurrentVersion afterwards only changes what toDB passes to commitQueue, not the
	 * attribute rows.
	 */
	private int _current_version;
	/**
	 * Created with all zeros at the end of the constructor; queueToDB increments its added and
	 * modified counts, cleanUp1 reads the modified count, and toDB replaces it with the final
	 * Results.
	 */
	Results _stats;

	private static final String _indexTablespace = SQLConstJava.indexTablespace(db_tablespaces, ItemToDbQueue.INDEX_TABLESPACE_NAME);
	/**
	 * Each CREATE statement text comes from SQLConstJava with the shared suffix appended; being
	 * static final, they are built once per class load and reused by every queue.
	 */
	private static final String _itemTableStr = new StringBuffer().append(SQLConstJava.itemTableStr()).append(_tablespaceAndLogging).toString();
	private static final String _icmTableStr = new StringBuffer().append(SQLConstJava.icmTableStr()).append(_tablespaceAndLogging).toString();
	private static final String _dupTableStr = new StringBuffer().append(SQLConstJava.dupTableStr()).append(_tablespaceAndLogging).toString();
	private static final String _du2TableStr = new StringBuffer().append(SQLConstJava.du2TableStr()).append(_tablespaceAndLogging).toString();
	private static final String _micTableStr = new StringBuffer().append(SQLConstJava.micTableStr()).append(_tablespaceAndLogging).toString();
	private static final String _npkTableStr = new StringBuffer().append(SQLConstJava.npkTableStr()).append(_tablespaceAndLogging).toString();

	/**
	 * Values of NPK_FAILURE in the npk temp table: 0 means the key got its creation lock, 1 means
	 * an ITM lock row already existed for the key or every lock attempt failed, 2 means the key is
	 * already a current item of the catalog. getLocksForNewItems returns every key not left at 0.
	 */
	private static final int NPK_FAILURE_NO_FAILURE = 0;
	private static final int NPK_FAILURE_LOCK_FAILURE = 1;
	private static final int NPK_FAILURE_RACE_FAILURE = 2;
	/**
	 * Built in the constructor once the npk table name is known; its two placeholders are the
	 * primary key and the item id, and the failure column is fixed at NPK_FAILURE_NO_FAILURE.
	 */
	private String _populateNpkQueryStr;
	private PreparedStatement _insertTempItemStmt, _insertRealAttrStmt, _insertTempIcmStmt;
	private PreparedStatement _updateNewTempItemStmt, _updateRealAttrStmt, _deleteRealAttrStmt;

	/**
	 * Rows added to each JDBC batch since the last flushBatches; flushBatches resets each one
	 * after executing its statement, and addItem flushes all batches when any of them reaches
	 * BATCH_SIZE.
	 */
	private int _insertTempItemStmtSize = 0, _insertRealAttrStmtSize = 0, _insertTempIcmStmtSize = 0,
	_updateNewTempItemStmtSize = 0, _updateRealAttrStmtSize = 0, _deleteRealAttrStmtSize = 0;

	/**
	 * Rows added per statement since the current batch sequence id was opened. Only addItem resets
	 * them, when any reaches QUEUE_SIZE and a new id is generated; flushing leaves them untouched.
	 */
	private int q_insertTempItemStmtSize = 0, q_insertRealAttrStmtSize = 0, q_insertTempIcmStmtSize = 0,
	q_updateNewTempItemStmtSize = 0, q_updateRealAttrStmtSize = 0, q_deleteRealAttrStmtSize = 0;

	/**
	 * Target workflow step resolved from the path given to the constructor, null when the path is
	 * null or empty. commitQueue compares collaboration-area entries against its id and posts
	 * enter-step events naming it.
	 */
	private IStepAtPath m_stepAtPath;
	private ICatalog _ctg;
	private DatabaseActionEnum _databaseAction;

	/**
	 * Prefix and postfix wrapped around a table name to form the statement that refreshes table
	 * statistics; used by analyzeData, commitUpdate and commitQueue.
	 */
	static final String _updateTableStatisticsPreFix = SQLConstJava.updateTableStatisticsPreFix();
	static final String _updateTableStatisticsPostFix = SQLConstJava.updateTableStatisticsPostFix();

	/**
	 * Copied from the catalog in the constructor and used in the lock and cleanup queries that
	 * filter on ITM_CONTAINER_ID.
	 */
	private int _catalogId = -1;
	// Primary keys already written to the npk table
	private HashSet _npkKeys = new HashSet();

	/**
	 * Sets up the temp tables and prepared statements needed for copying data from the temp tables to the catalog tables.
	 * Multiple batches of items to be processed can be added to this queue.
	 *
	 * This object should not be used again once toDB() has been called for it. It should be explicitly released...
	 * do	NOT wait for finalizers to do this.
	 */

	public ItemToDbQueue(AustinContext mainTransactionCtx,
				ICatalog ctg,
				DatabaseActionEnum databaseAction,
				IProgress progress,
				String sStepPath) throws AustinException {
		setMainTransactionContext(mainTransactionCtx);
		// Null arguments are rejected before any table or statement exists, so there is nothing to
		// clean up on these paths.
		if (null == ctg) throw new IllegalArgumentException("ctg was null for ItemToDbQueue constructor");
		if (null == databaseAction) throw new IllegalArgumentException("databaseAction was null for ItemToDbQueue constructor");

		_catalogId = ctg.getId();
		String this_function = "ItemToDbQueue::ItemToDbQueue";
		getPerfLog().beginIteration(this_function);

		try {
			getLocalContext().getSecurityContext().setEffCmpId(_mainTransactionCtx.getCompanyId());
			_ctg = ctg;
			// The first pseudo queue id doubles as the master id: it names every temp table, index
			// and the replace table of this queue, and it is also the first batch sequence id rows
			// get tagged with.
			_masterQueueId = genPseudoQueueId();

			_pseudoQueueIds.add(new Integer(_masterQueueId));
			// Starting version for all rows written by this queue; it must be read before
			// buildStmts, which embeds it.
			_current_version = _mainTransactionCtx.getCatalogMgr().getCurrentVersion();

			try {
				// This plain statement is closed by cleanUp2 together with the prepared
				// statements.
				_tempStmt = getConnectionForPreparedStatements().createStatement();
			} catch (java.sql.SQLException e) {
				throw new AustinException("error creating temp statement for updating temp tables", e);
			}
			_databaseAction = databaseAction;
			_progress = progress;
			// Table names carry the master queue id, so queues holding different ids never share
			// temp tables.
			_itemTableName = new StringBuffer().append("TCTG_ITT_TEMP_").append(_masterQueueId).toString();
			_icmTableName = new StringBuffer().append("TCTG_IMT_ICM_TEMP_").append(_masterQueueId).toString();
			_npkTableName = new StringBuffer().append("TCTG_NPK_TEMP_").append(_masterQueueId).toString();
			_populateNpkQueryStr = new StringBuffer().append("INSERT INTO ").append(_npkTableName).append(" VALUES(?, ").append(NPK_FAILURE_NO_FAILURE).append(", ?)").toString();

			// Six temp tables in this order: items, category maps, moved-item list, DUP, DU2 and
			// npk. prepareQueue creates them all and dropTempTables drops them all through the
			// same array.
			_tempTables = new SqlTable[] {
				new SqlTable(getLocalContext(),
					_itemTableName,
					_itemTableStr),
				new SqlTable(getLocalContext(),
					_icmTableName,
					_icmTableStr),
				new SqlTable(getLocalContext(),
					new StringBuffer().append("TCTG_MIC_").append(_masterQueueId).toString(),
					_micTableStr),
				new SqlTable(getLocalContext(),
					new StringBuffer().append("TCTG_DUP_").append(_masterQueueId).toString(),
					_dupTableStr),
				new SqlTable(getLocalContext(),
					new StringBuffer().append("TCTG_DU2_").append(_masterQueueId).toString(),
					_du2TableStr),
				new SqlTable(getLocalContext(),
					_npkTableName,
					_npkTableStr),
			};

			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuffer().append("ItemToDbQueue, sStepAtPath = ").append(sStepPath).toString());
			}

			// A null or empty step path leaves m_stepAtPath null; a non-empty path that does not
			// resolve aborts construction.
			if ((sStepPath != null) && (sStepPath.length() > 0)) {
				m_stepAtPath = StepAtPath.getByIdPath(getLocalContext(), sStepPath);
				if (null == m_stepAtPath) throw new AustinException(new StringBuffer().append("Invalid step at path: ").append(sStepPath).toString());
			}

			// buildStmts needs the table names, catalog id and _current_version set above, since
			// it splices them into the statement text as literals.
			buildStmts();
			prepareQueue();
			// ICTG_ITT_0 covers primary key lookups and ICTG_ITT_1 leads with ITT_ITEM_ID, the
			// column that _updateNewTempItemStmt and the duplicate, delete and commit queries
			// match on; the IMT and NPK indexes are only built later by preloadIndexes.
			String query = new StringBuffer()
				.append("\n CREATE INDEX ICTG_ITT_0_").append(_masterQueueId).append(" ON ").append(_itemTableName).append("\n")
				.append(" (").append("\n").append("   ITT_PRIMARY_KEY, ").append("\n").append("   ITT_DELETED ").append("\n")
				.append(" )").append("\n").append(_indexTablespace).toString();
			executeAndReportUpdate(query, this_function, new StringBuffer().append("Created Index ICTG_ITT_0_").append(_masterQueueId).append(" ON ").append(_itemTableName).toString(), true);
			query = new StringBuffer()
				.append("\n CREATE INDEX ICTG_ITT_1_").append(_masterQueueId).append(" ON ").append(_itemTableName).append("\n")
				.append(" ( ").append("\n")
				.append("   ITT_ITEM_ID, ").append("\n")
				.append("   ITT_DELETED, ").append("\n")
				.append("   ITT_TYPE, ").append("\n")
				.append("   ITT_SEQ, ").append("\n")
				.append("   ITT_MOVE_ICM ").append("\n")
				.append(" ) ").append("\n").append(_indexTablespace).toString();
			executeAndReportUpdate(query, this_function, new StringBuffer().append("Created Index ICTG_ITT_1_").append(_masterQueueId).append(" ON ").append(_itemTableName).toString(), true);

			_stats = new Results(0, 0, 0, 0, 0, 0);
		} catch (RuntimeException e) {
			// Runtime failures during construction close whatever statements exist and drop the
			// temp tables before the exception is rethrown.
			cleanUp2();
			// already a runtime Exception, throw back up
			throw e;
		} finally {
			getPerfLog().endIteration(this_function);
		}
	}

	/**
	 * Only affects the version handed to commitQueue by toDB; the attribute statements keep the
	 * version read at construction.
	 */
	public void setCurrentVersion(int verId) {
		_current_version = verId;
	}

	/**
	 * Casts to Item, so any other IEntry implementation fails here with a ClassCastException
	 * before anything is queued.
	 */
	public void addEntry(IEntry entry, SaveEventTypeEnum saveEvent) throws AustinException {
		addItem((Item)entry, saveEvent);
	}

	/**
	 * @param item
	 * @param saveEvent
	 * @throws AustinException
	 */
	public void addItem(Item item, SaveEventTypeEnum saveEvent) throws AustinException {
		addItem(item, null, saveEvent);
	}

	/**
	 * Rejected once toDB has run or resources are released. After queueing the item, any batch at
	 * BATCH_SIZE makes all six batches execute and commit, and any q_ counter at QUEUE_SIZE starts
	 * a new batch sequence id for the items that follow.
	 */
	public void addItem(Item item, HashSet hsChangedEntryNodes, SaveEventTypeEnum saveEvent) throws AustinException {
		if (_toDbInvoked || _didCleanup) throw new AustinException(new StringBuffer().append("invalid state: ")
				.append("can't call addItem after ItemToDbQueue has been invoked, or resources have been released:")
				.append(getConnectionForPreparedStatements()).toString());

		int initialCount = queuedCnt;
		// queuedCnt grows by the number of attribute nodes queued for this item, not by one per
		// item; an item with five changed attributes adds 5.
		queuedCnt += queueToDB(item, hsChangedEntryNodes, saveEvent);

		// Example with BATCH_SIZE 10000: an item whose attributes push the attribute insert batch
		// from 9990 to 10020 triggers one flush of every statement, including those holding only a
		// few rows.
		if (_insertTempItemStmtSize >= BATCH_SIZE
			||  _insertRealAttrStmtSize >= BATCH_SIZE
			||  _insertTempIcmStmtSize >= BATCH_SIZE
			||  _updateNewTempItemStmtSize >= BATCH_SIZE
			||  _updateRealAttrStmtSize >= BATCH_SIZE
			||  _deleteRealAttrStmtSize >= BATCH_SIZE) {
			try {
				flushBatches();
			} catch (java.sql.SQLException e) {
				throw new AustinException("Failed to execute batch", e);
			}
		}

		// Example with QUEUE_SIZE 20000: the item that brings q_insertRealAttrStmtSize to 20000
		// still carries the old id, because queueToDB picked the id before this check; only later
		// items get the new one.
		if (q_insertTempItemStmtSize >= QUEUE_SIZE
			||  q_insertRealAttrStmtSize >= QUEUE_SIZE
			||  q_insertTempIcmStmtSize >= QUEUE_SIZE
			||  q_updateNewTempItemStmtSize >= QUEUE_SIZE
			||  q_updateRealAttrStmtSize >= QUEUE_SIZE
			||  q_deleteRealAttrStmtSize >= QUEUE_SIZE) {
			// Each new id comes from the database through genPseudoQueueId and is appended, so the
			// last list entry is always the sequence new rows join.
			_pseudoQueueIds.add(new Integer(genPseudoQueueId()));
			q_insertTempItemStmtSize = 0;
			q_insertRealAttrStmtSize = 0;
			q_insertTempIcmStmtSize = 0;
			q_updateNewTempItemStmtSize = 0;
			q_updateRealAttrStmtSize = 0;
			q_deleteRealAttrStmtSize = 0;
		}
	}

	/**
	 * @param err
	 * @throws AustinException
	 */
	public void toDB(Writer err) throws AustinException {
		if (logger.isDebugEnabled()) logger.debug("toDB called for ItemToDbQueue", new Throwable());

		String this_function = "ItemToDbQueue::toDb";
		getPerfLog().beginIteration(this_function);

		if (_toDbInvoked || _didCleanup) throw new AustinException(new StringBuffer().append("invalid state: ")
						.append("can't call toDb twice on a ItemToDbQueue, or resources have been released:")
						.append(getConnectionForPreparedStatements()).toString());
		// Set before any work, so a failure partway through still blocks later addItem calls and a
		// second toDB.
		_toDbInvoked = true;

		try {
			// Rows still sitting in the JDBC batches must reach the temp tables first, because
			// commitQueue works on those tables through SQL.
			flushBatches();
		} catch (java.sql.SQLException e) {
			getPerfLog().endIteration(this_function);
			throw new AustinException("Failed to execute batch", e);
		}

		int current_version = _current_version;
		// commitQueue receives every sequence id in creation order and the action number, which
		// selects the update, replace or delete path.
		commitQueue(_masterQueueId, _pseudoQueueIds, _databaseAction.num, _ctg.getId(), current_version);
		if (_ctg.isLkp()) {
			MutableLookupTable.updateLkpTimestamp(_mainTransactionCtx, _ctg.getId());
		}
		// commitQueue has already filled m_itemsDeleted through commitDelete or commitReplace; it
		// is read here before cleanup.
		int itemsDeleted = m_itemsDeleted;
		// cleanUp1 counts and reports rows while the temp tables still exist; cleanUp2 then closes
		// the statements and drops the tables, so this order cannot be swapped.
		int[] results = cleanUp1(err);
		cleanUp2();
                getPerfLog().endIteration(this_function);        
                logMessage(new StringBuffer().append("ItemToDbQueue::Total time flushing data to the database :").append(_totalTimeFlushingDataToDb).append(" ms ").toString());
                logMessage(new StringBuffer().append("ItemToDbQueue::Total time preparing batches :").append(_totalTimePreparingBatches).append(" ms ").toString());
		Results res;
		// For deletes only the ended ITM row count is reported. Otherwise the slots are new items,
		// deleted items, modified items from queueToDB's running count, real category-map rows,
		// DU2 uniqueness failures and batch uniqueness failures.
		if (_databaseAction == DatabaseActionEnum.FEED_DELETE_ENUM) {
			res = new Results(0, itemsDeleted, 0, 0, 0, 0);
		} else {
			res = new Results(results[0], itemsDeleted, results[2], results[3], results[4], results[5]);
		}
		_stats = res;
	}

	/**
	 * Takes creation locks for the primary keys of the given new items.
	 * Returns the primary keys whose lock could not be taken.
	 */
	public String[] getLocksForNewItems(Collection newItems) throws AustinException {
            String this_function = "ItemToDbQueue::getLocksForNewItems";
            getPerfLog().beginIteration(this_function);
            // A null or empty collection returns an empty array without opening a connection or
            // touching the npk table.
            if (newItems == null || newItems.size() <= 0) {
                getPerfLog().endIteration(this_function);              
                return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
            }

            final int companyId = getLocalContext().getCompanyId();
            IDBContext dbCtx = getLocalContext().getDBContext();
            Connection conn = null;
            try {
                // The npk rows are written on a fresh connection in autocommit mode, so each
                // executed batch is committed on its own, apart from the transaction dbCtx handles
                // below.
                conn = dbCtx.getNewConnection();
                conn.setAutoCommit(true);

                // Populate the npk table
                final PreparedStatement populateNpkStmt = conn.prepareStatement(_populateNpkQueryStr);
                boolean toExecuteBatch = false;
                Iterator it = newItems.iterator();
                while (it.hasNext()) {
                    final IItem item = (IItem) it.next();
                    String pk = item.getPrimaryKey();
                    int item_id = item.getId();
                    // Skip primary keys that have already been queued
                    if (!_npkKeys.contains(pk)) {
                        toExecuteBatch = true;
                        _npkKeys.add(pk);
                        populateNpkStmt.setString(1, pk);
                        populateNpkStmt.setInt(2, item_id);
                        populateNpkStmt.addBatch();
                    }
                }
                // executeBatch runs only when at least one new key was added in this call.
                if (toExecuteBatch) {
                    populateNpkStmt.executeBatch();
                }
                populateNpkStmt.close();

                // Insert records into ITM
                final String lockPksQueryStr = new StringBuffer()
                .append("\n INSERT INTO TCTG_ITM_ITEM \n   ( SELECT DISTINCT \n            ").append(companyId)
                .append(",").append("\n").append("            NPK_ITEM_ID, ").append("\n")
                .append("            ").append(_catalogId).append(",").append("\n")
                .append("            NPK_PRIMARY_KEY, ").append("\n")
                .append("            ").append(-2).append(", ").append("\n")
                .append("            ").append(-2).append(", ").append("\n")
                .append("            '', ").append("\n")
                .append("            '' ").append("\n")
                .append("       FROM ").append(_npkTableName).append("\n")
                .append("      WHERE NPK_FAILURE = ").append(NPK_FAILURE_NO_FAILURE).append(" )").toString();

                // Update newNpk table in order to reflect the failure
                final String updateFailedNpkQueryStr = new StringBuffer().append("\n UPDATE ").append(_npkTableName).append("\n")
                .append("    SET NPK_FAILURE = ").append(NPK_FAILURE_LOCK_FAILURE).append("\n")
                .append("  WHERE EXISTS ( SELECT 1 ").append("\n")
                .append("                   FROM TCTG_ITM_ITEM ").append("\n")
                .append("                  WHERE ITM_NEXT_VERSION_ID = ").append(-2).append("\n")
                .append("                    AND ITM_PRIMARY_KEY = NPK_PRIMARY_KEY ").append("\n")
                .append("                    AND ITM_CONTAINER_ID = ").append(_catalogId).append(" )").toString();                

                // Up to three attempts; each failure logs, rolls back, marks the conflicting keys
                // and retries with the rest. Example: if key A already has a lock row, attempt 1
                // fails, A gets NPK_FAILURE 1 and attempt 2 inserts the remaining keys. If all
                // three fail, lockSucceded stays false.
                int MAX_ATTEMPS_TO_LOCK_PKS = 3;
                boolean lockSucceded = false;
                int i = 0;
                while (i < MAX_ATTEMPS_TO_LOCK_PKS) {
                    dbCtx.useTransaction();
                    try {
                        dbCtx.executeUpdate(lockPksQueryStr);
                        lockSucceded = true;
                        dbCtx.commit();
                    } catch (Exception e) {
                        logger.warn(e.getMessage(), e);
                        dbCtx.rollback();
                        dbCtx.executeUpdate(updateFailedNpkQueryStr);
                        i++;
                        continue;
                    }
                    break;
                }
                // Leaves transaction mode before the follow-up updates, which then run outside the
                // retry transaction.
                dbCtx.useTransaction(false, false);
                if (lockSucceded) {
                    // Mark the primary keys that already exist as current items of this catalog
                    String fixRaceConditionQueryStr = new StringBuffer()
                    .append("\n UPDATE ").append(_npkTableName).append("\n")
                    .append(" SET NPK_FAILURE = ").append(NPK_FAILURE_RACE_FAILURE).append("\n")
                    .append(" WHERE EXISTS (SELECT 1 ").append("\n")
                    .append("               FROM TCTG_ITM_ITEM ").append("\n")
                    .append("               WHERE ITM_NEXT_VERSION_ID = ").append(999999999).append(" ").append("\n")
                    .append("                 AND ITM_PRIMARY_KEY = NPK_PRIMARY_KEY ").append("\n")
                    .append("                 AND ITM_CONTAINER_ID = ").append(_catalogId).append(")").toString();
                    // Keys that already exist as current items of this catalog get NPK_FAILURE 2,
                    // so they are returned as failed and their fresh -2 rows are removed in the
                    // finally block even though the insert succeeded.
                    dbCtx.executeUpdate(fixRaceConditionQueryStr);

                    // Fill ITT with the ids of the items whose primary keys were locked
                    final String insertIntoIttQueryStr = new StringBuffer().append("\n").append(SQLConstJava.stmtPrefix()).append(_itemTableName)
                    .append("\n")
                    .append("        (ITT_PRIMARY_KEY, ITT_ITEM_ID, ITT_DELETED, ITT_MOVE_ICM, ITT_SEQ, ITT_TYPE)").append("\n")
                    .append(" ( SELECT NPK_PRIMARY_KEY, ").append("\n")
                    .append("          NPK_ITEM_ID, ").append("\n")
                    .append("          0, ").append("\n")
                    .append("          -1, ").append("\n")
                    .append("          -1, ").append("\n")
                    .append("          1 ").append("\n")
                    .append("     FROM ").append(_npkTableName).append("\n")
                    .append("    WHERE NPK_FAILURE = ").append(NPK_FAILURE_NO_FAILURE).append(" ) ").toString();
                    // Only keys still at 0 enter the item temp table, as new items (ITT_TYPE 1)
                    // with ITT_MOVE_ICM and ITT_SEQ at -1. With process locking, queueToDB later
                    // sets those two columns by item id; rows left at ITT_SEQ -1 match none of the
                    // per-sequence commit queries.
                    dbCtx.executeUpdate(insertIntoIttQueryStr);
                } else {
                    // All lock attempts failed: mark every primary key as failed
                    final String updateFailedAllNpkQueryStr = new StringBuffer().append("UPDATE ").append(_npkTableName).append(" SET NPK_FAILURE = ")
                    .append(NPK_FAILURE_LOCK_FAILURE).toString();
                    // With every attempt failed, all keys in the table, including those marked
                    // earlier, are reported as failures.
                    dbCtx.executeUpdate(updateFailedAllNpkQueryStr);
                }

                final String selectFailedNpkQueryStr = new StringBuffer().append("\n SELECT NPK_PRIMARY_KEY FROM ").append(_npkTableName).append("\n")
                .append("  WHERE NPK_FAILURE != ").append(NPK_FAILURE_NO_FAILURE).toString();
                final IQuery q = dbCtx.newQuery(selectFailedNpkQueryStr);
                // String1DProcessor turns the single selected column into the array of failed
                // keys, empty when every key was locked.
                final String[] failedPks = (String[])q.execute(String1DProcessor.inst());
                getPerfLog().endIteration(this_function);              
                return failedPks;
            } catch (java.sql.SQLException e) {
                // SQL errors from the npk batch or connection setup are wrapped; the finally block
                // still removes stale locks and clears the npk table.
                throw new AustinException(e);
            } finally {
                // Runs whenever a connection was obtained, even after an error: it deletes the -2
                // rows of failed keys in this catalog and empties the npk table, so that table
                // only holds rows during one call.
                if (conn != null) {
                    // Delete all the failed locks
                    final String deleteStaleItmLocksQuery =
                        new StringBuffer().append("\n DELETE FROM TCTG_ITM_ITEM").append("\n")
                        .append(" WHERE ITM_PRIMARY_KEY IN ( SELECT NPK_PRIMARY_KEY \n")
                        .append("                              FROM ").append(_npkTableName).append("\n")
                        .append("                             WHERE NPK_FAILURE != ").append(NPK_FAILURE_NO_FAILURE).append(") ").append("\n")
                        .append("   AND ITM_CONTAINER_ID = ").append(_catalogId).append("\n")
                        .append("   AND ITM_NEXT_VERSION_ID = ").append(-2).toString();
                    
                    dbCtx.executeUpdate(deleteStaleItmLocksQuery);
                    final String clrNpkQueryStr = new StringBuffer().append("DELETE FROM ").append(_npkTableName).toString();
                    dbCtx.executeUpdate(clrNpkQueryStr);
                    try {
                        // Autocommit is reset before releaseNewConnection; a failure here is only
                        // logged so the connection is still released.
                        conn.setAutoCommit(true); // Just in case...
                    } catch (java.sql.SQLException e2) {
                        logger.error(e2);
                    }
                    dbCtx.releaseNewConnection(conn);
                }
            }
	}

	/**
	 * Before toDB this returns the running Results that queueToDB increments; after toDB it
	 * returns the final counts.
	 */
	public IEntryQueue.Stats stats() {
		return _stats;
	}

	public Results results() {
		return _stats;
	}

	/**
	 * Delegates to cleanUp2, which returns at once when cleanup already happened, so calling
	 * release after toDB is harmless.
	 */
	public void release() throws AustinException {
		cleanUp2();
	}

	public int lockItem(IItem item) throws AustinException {
		return getLocalContext().getLockMgr().acquireMasterLockForItemWorker(item);
	}

        /**
	 * Generates a pseudo Queue Id to be used in a batch
	 * @return
	 * @throws AustinException
	 */
	private int genPseudoQueueId() throws AustinException {
		// Parses the first cell of the aggregation queue id query; each call runs that query, so
		// ids come from the database rather than a local counter.
		return Integer.parseInt(QueryExec.getAggregationQueueId(getLocalContext())[0][0]);
	}

        /**
	 * Creates the temp tables
	 * @throws AustinException
	 */
	private void prepareQueue() throws AustinException {
            String this_function = "ItemToDbQueue::prepareQueue";
            getPerfLog().beginIteration(this_function);
		logMessage(new StringBuffer().append("Master Queue ID is : ").append(_masterQueueId).toString());
		logMessage("Creating temp tables");
		_timer.start();
		// Every temp table is created with single-thread access; a failure here propagates to the
		// constructor.
		for (int i = 0; i < _tempTables.length; i++) _tempTables[i].create(true, SqlTable.TEMP_SINGLE_THREAD_ACCESS);
		_timer.stop();
		logMessage(new StringBuffer().append("Done creating tables in ").append(_timer.getDiff()).append(" ms").toString());
		getPerfLog().endIteration(this_function);
	}
	
	/**
	 * Build Statements
	 * @throws AustinException
	 */
	private void buildStmts() throws AustinException {
            String prefix = SQLConstJava.stmtPrefix();
            // All statements are prepared on the connection that flushBatches commits. Per-queue
            // values such as company, catalog, current version, user and the construction
            // timestamp are spliced in as literals, so every attribute row of this queue carries
            // the same modification time.
            try {
                // Placeholders are primary key, item id, move flag, sequence id and type;
                // ITT_DELETED always starts at 0 and is changed only by the duplicate, unchanged
                // and batch-failure updates.
                _insertTempItemStmt = getConnectionForPreparedStatements().prepareStatement( new StringBuffer()
                    .append(prefix).append(_itemTableName).append(" (ITT_PRIMARY_KEY, ITT_ITEM_ID, ITT_DELETED, ITT_MOVE_ICM, ITT_SEQ, ITT_TYPE) VALUES ( ?, ?, 0, ?, ?, ? ) ").toString());

                // Sets the icm flag and batch sequence of an item row already in the temp table
                _updateNewTempItemStmt = getConnectionForPreparedStatements().prepareStatement( new StringBuffer().append("UPDATE ").append(_itemTableName).append(" SET ITT_MOVE_ICM = ?, ITT_SEQ = ? where ITT_ITEM_ID = ? ").toString());
                // Inserts the attribute values of an item
                _insertRealAttrStmt = getConnectionForPreparedStatements().prepareStatement( new StringBuffer()
                    .append("INSERT INTO TCTG_ITA_ITEM_ATTRIBUTES ")
                    .append(" (    ITA_COMPANY_ID,")
                    .append("    ITA_CATALOG_ID,")
                    .append("    ITA_ITEM_ID,")
                    .append("    ITA_NODE_ID,")
                    .append("    ITA_VALUE_NUMERIC,")
                    .append("    ITA_VALUE_STRING,")
                    .append("    ITA_VALUE_STRING_SEARCH,")
                    .append("    ITA_VALUE_DATE,")
                    .append("    ITA_VERSION_ID,")
                    .append("    ITA_NEXT_VERSION_ID,")
                    .append("    ITA_ORDER,")
                    .append("    ITA_PARENT_ORDER,")
                    .append("    ITA_ROW_ORDER,")
                    .append("    ITA_MOD_USER_ID,")
                    .append("    ITA_MOD_DATE")
                    .append("  )")
                    .append("  VALUES ")
                    .append(" (     ").append(getLocalContext().getCompanyId()).append(", ")
                    .append("    ").append(_ctg.getId()).append(", ")
                    .append("    ?, ")
                    .append("    ?, ")
                    .append("    ?, ")
                    .append("    ?, ")
                    .append("    ?, ")
                    .append("    ?, ")
                    .append("    ").append(_current_version).append(", ")
                    .append("    ").append(999999999).append(", ")
                    .append("    ?, ")
                    .append("    ?, ")
                    .append("    ?, ")
                    .append("    ").append(getLocalContext().getSecurityContext().getUserId()).append(",")
                    .append("    ").append(DBConst.getTimestampBindStr(getLocalContext().getDateContext().formatJava4DBDateTime(new Date()))).append(" ) ").toString());
            
                // Ends the current version of an attribute value written in an earlier version
                _updateRealAttrStmt = getConnectionForPreparedStatements().prepareStatement( new StringBuffer()
                    .append("   UPDATE TCTG_ITA_ITEM_ATTRIBUTES ")
                    .append("      SET ita_next_version_id = ").append(_current_version - 1).append(" ")
                    .append("   WHERE ita_item_id = ? ")
                    .append("      AND ita_node_id = ? ")
                    .append("      AND ita_order = ? ")
                    .append("      AND ita_catalog_id =  ").append(_ctg.getId()).append(" ")
                    .append("     AND ita_version_id <  ").append(_current_version).append(" ")
                    .append("     AND ita_next_version_id = ").append(999999999).toString());
            
                // Deletes an attribute value already written in the current version
                _deleteRealAttrStmt = getConnectionForPreparedStatements().prepareStatement( new StringBuffer()
                    .append("   DELETE FROM TCTG_ITA_ITEM_ATTRIBUTES ")
                    .append("    WHERE ita_item_id = ? ")
                    .append("      AND ita_node_id = ? ")
                    .append("      AND ita_order = ? ")
                    .append("      AND ita_catalog_id =  ").append(_ctg.getId())
                    .append("      AND ita_version_id >=  ").append(_current_version)
                    .append("      AND ita_next_version_id = ").append(999999999).toString());
		
                // Placeholders are primary key, item id, hierarchy id, category id, sequence id
                // and type; IMT_DELETED starts at 0 like the item rows.
                _insertTempIcmStmt = getConnectionForPreparedStatements().prepareStatement( new StringBuffer()
                    .append(prefix).append(_icmTableName)
                    .append(" (IMT_PRIMARY_KEY, IMT_ITEM_ID, IMT_CAT_TREE_ID, IMT_CATEGORY_ID, IMT_DELETED, IMT_SEQ, IMT_TYPE) ")
                    .append(" VALUES ( ?, ?, ?, ?, 0, ?, ? ) ").toString());
		} catch (java.sql.SQLException e) {
                    throw new AustinException(e);
		}
	}

	/**
 	 * Executes the queued batches of all prepared statements
	 * @throws SQLException
	 */
	private void flushBatches() throws java.sql.SQLException
	{
            String this_function = "ItemToDbQueue::flushBatches";
            // Counted before anything runs, so a flush that throws is still included in the count
            // logged by commitQueue.
            iFlushBatchIterations++;
		
			AustinTimer	mt = new AustinTimer();
			mt.start();
            getPerfLog().beginIteration(this_function);
            
            getPerfLog().beginIteration("ItemToDbQueue::flushBatches::_insertTempItemStmt");
            _insertTempItemStmt.executeBatch();
            _insertTempItemStmt.clearBatch();
            _insertTempItemStmtSize = 0;
            getPerfLog().endIteration("ItemToDbQueue::flushBatches::_insertTempItemStmt");
            
            getPerfLog().beginIteration("ItemToDbQueue::flushBatches::_updateNewTempItemStmt");
            _updateNewTempItemStmt.executeBatch();
            _updateNewTempItemStmt.clearBatch();
            _updateNewTempItemStmtSize = 0;
            getPerfLog().endIteration("ItemToDbQueue::flushBatches::_updateNewTempItemStmt");
            
            // Deletes and ends of existing attribute rows must run before the inserts: a fresh row
            // for the same item, node and order is written with the current version and next
            // version 999999999, which matches _deleteRealAttrStmt's filter and would be removed
            // if the delete ran afterwards.
            try {
	            getPerfLog().beginIteration("ItemToDbQueue::flushBatches::_deleteRealAttrStmt");
                _deleteRealAttrStmt.executeBatch();
                _deleteRealAttrStmt.clearBatch();
                _deleteRealAttrStmtSize = 0;
                getPerfLog().endIteration("ItemToDbQueue::flushBatches::_deleteRealAttrStmt");
            }
            catch (BatchUpdateException be) {
                // Deleting rows that do not exist may raise a BatchUpdateException; it is only logged.
                logger.info(new StringBuffer().append("There was no row deleted :: The exception thrown is :: ").append(be.getMessage()).toString());
            }

            getPerfLog().beginIteration("ItemToDbQueue::flushBatches::_updateRealAttrStmt");
            _updateRealAttrStmt.executeBatch();
            _updateRealAttrStmt.clearBatch();
            _updateRealAttrStmtSize = 0;
            getPerfLog().endIteration("ItemToDbQueue::flushBatches::_updateRealAttrStmt");
            
            getPerfLog().beginIteration("ItemToDbQueue::flushBatches::_insertRealAttrStmt");
            _insertRealAttrStmt.executeBatch();
            _insertRealAttrStmt.clearBatch();
            _insertRealAttrStmtSize = 0;
            getPerfLog().endIteration("ItemToDbQueue::flushBatches::_insertRealAttrStmt");
            
            getPerfLog().beginIteration("ItemToDbQueue::flushBatches::_insertTempIcmStmt");
            _insertTempIcmStmt.executeBatch();
            _insertTempIcmStmt.clearBatch();
            _insertTempIcmStmtSize = 0;
            getPerfLog().endIteration("ItemToDbQueue::flushBatches::_insertTempIcmStmt");
            
            // One commit covers all six batches; since this also runs on every threshold flush
            // from addItem, attribute rows of earlier items are committed well before toDB.
            getConnectionForPreparedStatements().commit();
            getPerfLog().endIteration(this_function);
			mt.stop();
            // Adds this flush's elapsed time to the total that toDB logs.
            _totalTimeFlushingDataToDb += mt.getDiff();
		
	}

        /**
         * Counts the results and reports uniqueness failures to err
	 * @throws AustinException
	 */
	private int[] cleanUp1(Writer err) throws AustinException {
            // Slots: 0 new items, 2 modified items, 3 real category-map rows, 4 DU2 uniqueness
            // failures, 5 batch uniqueness failures. Slot 1 stays 0 because toDB takes deletions
            // from m_itemsDeleted instead.
            int[] results = {0,0,0,0,0,0};
            String this_function = "ItemToDbQueue::cleanUp1";
            getPerfLog().beginIteration(this_function);
            String query = null;
            String[][] res = null;
            // Counts new-item rows still live; duplicates and unchanged items (ITT_DELETED 1) and
            // failed batches (9) are left out.
            query = new StringBuffer().append("\n SELECT COUNT(1) \n ")
            .append("  FROM ").append(_itemTableName).append("\n")
            .append("  WHERE ITT_DELETED = 0 ").append("\n")
            .append("    AND ITT_TYPE = 1 ").toString();
            res = getLocalContext().getDBContext().executeQuery(query);
            if (res != null && res.length > 0) {
                results[0] = Integer.parseInt(res[0][0]);
            }
            if (null != _stats) {
                // The modified count cannot be read from the temp tables, so it comes from the
                // running _stats that queueToDB increments.
                results[2] = ((Results)stats()).getItemsModifiedCnt();
            }

            query = new StringBuffer().append("\n SELECT COUNT(1) \n ")
            .append("  FROM ").append(_icmTableName).append("\n")
            .append("  WHERE IMT_DELETED = 0 ").append("\n")
            .append("    AND IMT_CATEGORY_ID != ").append(-3).toString();
            res = getLocalContext().getDBContext().executeQuery(query);
            if (res != null && res.length > 0) {
                results[3] = Integer.parseInt(res[0][0]);
            }

            // Every primary key in the DU2 table is written to err as a uniqueness failure and
            // counted in slot 4.
            query = new StringBuffer().append("\n SELECT DU2_PRIMARY_KEY \n ")
            .append("  FROM TCTG_DU2_").append(_masterQueueId).toString();
            IQuery q = getLocalContext().getDBContext().newQuery(query);
            q.execute(new AbstractRsProcessor() {
                public Object processRecord(AustinContext ctx, ResultSet rs)
                        throws AustinException, SQLException {
                    ScriptLog.writeError(null, err, rs.getString(1), "Uniqueness Failure");
                    results[4]++;
                    return null;
                }
            });

            // The batch uniqueness query runs only with a writer, so with a null err slot 5 stays
            // 0 even when batches failed.
            if (err != null) {
                query = new StringBuffer().append("\n  SELECT ITT_PRIMARY_KEY \n  ")
                .append("FROM ").append(_itemTableName).append("\n")
                .append("  WHERE ITT_DELETED = ").append(BATCH_UNIQUENESS_FAILURE).toString();

                q = getLocalContext().getDBContext().newQuery(query);
                q.execute(new AbstractRsProcessor() {
                    public Object processRecord(AustinContext ctx, ResultSet rs)
                            throws AustinException, SQLException {
                        ScriptLog.writeError(null, err, rs.getString(1), "Batch Uniqueness Failure");
                        results[5]++;
                        return null;
                    }
                });
            }
            getPerfLog().endIteration(this_function);
            return results;
	}

        /**
         * Static, so the setting applies to every queue in the JVM; when false, dropTempTables
         * waits for the drop thread to finish.
         */
        private static boolean _asyncDropTempTables = true;
        public static void setAsyncDropTempTablesFlag(boolean value) {
            _asyncDropTempTables = value;
        }
        /**
         * The drop runs on a DropTableThread named after the master queue id; an interrupt while
         * joining just ends the wait.
         */
        private void dropTempTables() {
            Thread th = new DropTableThread(new StringBuffer().append(_masterQueueId).append("").toString(), _tempTables);
            th.start();
            if (!_asyncDropTempTables) {
                try {
                    th.join();
                } catch (InterruptedException e) {}
            }
        }
        /**
         * Final Cleanup, closes prepared statements, drops previously
         * created temp tables
         * This method MUST BE called in all circumstances
         * @throws AustinException
         */
	private void cleanUp2() throws AustinException {
		// Second and later calls return at once, so toDB followed by release, or a constructor
		// failure followed by release, closes and drops things only once.
		if (_didCleanup) return;
		/*
		 * we set it regardless
		 * since we may have failed to clean up once
		 * and thus leave prepared statements open
		 * multiple releases could lead to trouble
		 */
		try {
			// Each statement is checked for null because this also runs from the constructor,
			// which may fail before buildStmts has prepared them all.
			if (_insertTempItemStmt != null) _insertTempItemStmt.close();
			if (_updateNewTempItemStmt != null) _updateNewTempItemStmt.close();
			if (_insertTempIcmStmt != null) _insertTempIcmStmt.close();
			if (_deleteRealAttrStmt != null) _deleteRealAttrStmt.close();
			if (_updateRealAttrStmt != null) _updateRealAttrStmt.close();
			if (_insertRealAttrStmt!= null) _insertRealAttrStmt.close();
			if (_tempStmt != null) {
				_tempStmt.close();
			}
                        // Drop the temp tables
                        dropTempTables();
		} catch (java.sql.SQLException e) {
			throw new AustinException(e);
		} finally {
			// The base release and the done flag happen even when closing a statement throws.
			super.release();
			_didCleanup = true;
		}
	}

	/**
	 * Queues this item's information into the temp tables
	 * less indexes exist against these
	 * @param item
	 * @throws AustinException
	 */
	private int queueToDB(Item item, HashSet hsChangedEntryNodes, SaveEventTypeEnum saveEvent) throws AustinException {
		// Counts attribute nodes queued, not rows: a string split into four chunks adds four
		// insert rows but only 1 here. The value goes back to addItem's queuedCnt.
		int addedAttrCount = 0;
		// Parameter positions in the attribute insert statement
		int iValueIntPosInParams = 3;
		int iValueStringPosInParams = 4;
		int iValueSearchStrPosInParams = 5;
		int iValueDatePosInParams = 6;
		int iRowOrderPosInParams = 9;
                
                String this_function = "ItemToDbQueue::queueToDB";
                getPerfLog().beginIteration(this_function);
		// Rows of this item carry the newest sequence id, which is why addItem's rollover only
		// takes effect from the next item.
		int queueId = ((Integer)_pseudoQueueIds.get(_pseudoQueueIds.size() - 1)).intValue();
		try {
			String primary_key = item.getPrimaryKey();
			// An item without an original entry is treated as new: it gets ITT_TYPE 1, no delete
			// or update of existing attribute rows, and counts as added.
			boolean isNew = !(item.hasOriginalEntry());

			if (DatabaseActionEnum.FEED_DELETE_ENUM == _databaseAction) {
				item.setStatus("DELETED");
			} else {
				if (isNew) {
					item.setStatus("ADDED");
				} else {
					item.setStatus("MODIFIED");
				}
			}
			// The status is set before the post-save script runs, and the changed nodes are only
			// read after it.
			item.runPostSaveScript(saveEvent);
			HashSet changedEntryNodes;
			// A caller-supplied set of changed nodes replaces the item's own list.
			if (hsChangedEntryNodes != null) {
				changedEntryNodes = hsChangedEntryNodes;
			} else {
				changedEntryNodes = item.getChangedEntryNodes();
			}

			if (!isNew) _areAllItemsNew = false;
			int n = 1;
			
			getPerfLog().beginIteration(new StringBuffer().append(this_function).append("::queueing item data").toString());
			// New items in a catalog with process locking are updated in place by item id,
			// matching the row getLocksForNewItems inserts for locked keys; if no such row exists
			// the update changes nothing and the item gets no ITT row. All other items get a fresh
			// row.
			if (isNew && _ctg.bProcessLocking()) {
				n=1;
				// ITT_MOVE_ICM is 1 unless the item's merge flag is set; queueToDB sets that flag
				// at the end, so an item queued a second time gets 0.
				_updateNewTempItemStmt.setInt(n++, (item.getMergeDbIcmFlag() ? 0 : 1)); // flag allowing icm processing
				_updateNewTempItemStmt.setInt(n++, queueId);
				_updateNewTempItemStmt.setInt(n++, item.getId());
				_updateNewTempItemStmt.addBatch();
				_updateNewTempItemStmtSize++;
				q_updateNewTempItemStmtSize++;
			} else {
				n=1;
				_insertTempItemStmt.setString(n++, primary_key);
				_insertTempItemStmt.setInt(n++, item.getId());
				_insertTempItemStmt.setInt(n++, (item.getMergeDbIcmFlag() ? 0 : 1)); // flag allowing icm processing
				_insertTempItemStmt.setInt(n++, queueId);
				// ITT_TYPE is 1 for new and 0 for existing items; later queries use it to tell
				// creation locks and replace candidates apart.
				_insertTempItemStmt.setInt(n++, (isNew ? 1 : 0));
				_insertTempItemStmt.addBatch();
				_insertTempItemStmtSize++;
				q_insertTempIcmStmtSize++;
			}
			getPerfLog().endIteration(new StringBuffer().append(this_function).append("::queueing item data").toString());
			
			// Rebuild the save ordering of the item's entry nodes
			getPerfLog().beginIteration(new StringBuffer().append(this_function).append("::rebuild ordering").toString());
			// Orders and parent orders read below are only valid after the save ordering has been
			// rebuilt.
			item.rebuildSaveOrdering();
			getPerfLog().endIteration(new StringBuffer().append(this_function).append("::rebuild ordering").toString());
			
			getPerfLog().beginIteration(new StringBuffer().append(this_function).append("::queueing ita data").toString());
			AustinTimer	mt = new AustinTimer();
			mt.start();
            
            // Data that goes into all the prepared statements
            _deleteRealAttrStmt.setInt(1, item.getId());
            // The item id in position 1 is bound once per item and stays bound while each node
            // below adds its rows.
            _updateRealAttrStmt.setInt(1, item.getId());
            _insertRealAttrStmt.setInt(1, item.getId());
            
            // An existing item with at least one changed node counts as modified even if every
            // node is then skipped below.
            if ((! isNew) && changedEntryNodes.size() > 0 && _stats != null) {
                _stats._itemsModifiedCnt++;
            }

            Iterator i = changedEntryNodes.iterator();
            while (i.hasNext()) {
                EntryNode itemNode = (EntryNode)i.next();
                INode node = itemNode.getNode();
                // Nodes without a definition, or ones the container does not process, add nothing.
                if ( node == null || (! item.getContainer().isAttributeToBeProcessed(node)) ) { continue; }
                AttrValue attr = itemNode.getLocalizedValue();
                // A leaf with no value, or a null value without the really-null flag, is skipped
                // with a warning; the flag lets an explicit null through so it reaches the insert.
                if ((node.isLeaf()) &&
                        ((null == attr) || ((attr.isNull()) && (! attr.isReallyNullHackSet())))) {
                    logger.warn(new StringBuffer().append("got unexpected null value for changed attribute [node: ").append(node).append("]").toString());
                    continue;
                }
                // Don't process root of data model or parents or non-persisted nodes.
                if ( (itemNode.getParentOrder() == -1) || itemNode.isValueInherited() || itemNode.getNode().isNonPersisted() ) { continue; }

                // More data for prepared statements
                if (! isNew) {
                    // For existing items the delete and the end update are keyed on item, node and
                    // order, matching the insert of the same node.
                    _deleteRealAttrStmt.setInt(2, node.getId());
                    _deleteRealAttrStmt.setInt(3, itemNode.getOrder());
                    _updateRealAttrStmt.setInt(2, node.getId());
                    _updateRealAttrStmt.setInt(3, itemNode.getOrder());
                }
                // Insert placeholders: 1 item id, 2 node id, 3 numeric, 4 string, 5 search string,
                // 6 date, 7 order, 8 parent order, 9 row order. Position 1 is set per item, 2, 7
                // and 8 per node, and the rest per type below.
                _insertRealAttrStmt.setInt(2, node.getId());
                _insertRealAttrStmt.setInt(7, itemNode.getOrder());
                _insertRealAttrStmt.setInt(8, itemNode.getParentOrder());
            
                // Each branch fills the value columns of its own type, sets the others to null and
                // adds the insert; an unknown type throws, and the catch wraps it as a batch
                // failure for this item.
                switch (attr.getDbType().num) {
                    case DbTypeEnum.NUMBER: // decimal value
                        if (attr.isNull()) {
                            _insertRealAttrStmt.setNull(3, java.sql.Types.DECIMAL);
                        } else {
                            // new BigDecimal(double) keeps the exact binary value of the double,
                            // so 0.1 becomes 0.1000000000000000055511151231257827...; setObject
                            // passes it with scale 12.
                            BigDecimal bd1 = new BigDecimal(attr.getValueDouble());
                            _insertRealAttrStmt.setObject(3, bd1, java.sql.Types.DECIMAL, 12);
                        }
                        _insertRealAttrStmt.setString(4, null);
                        _insertRealAttrStmt.setString(5, null);
                        _insertRealAttrStmt = CallDebrisMethods.setNullDate(_insertRealAttrStmt, 6);
                        // Row order -1 marks a value stored in a single row; only split strings
                        // use 0, 1, 2 and so on.
                        _insertRealAttrStmt.setInt(9, Integer.valueOf(-1).intValue());
                        _insertRealAttrStmt.addBatch();
                        _insertRealAttrStmtSize++;
                        q_insertRealAttrStmtSize++;
                        break;
                    case DbTypeEnum.INTEGER: // integer value
                        if (attr.isNull()) {
                            _insertRealAttrStmt.setNull(3, java.sql.Types.DECIMAL);
                        } else {
                            // The long is converted through a double, so values beyond 2^53 lose
                            // precision: 9007199254740993 is stored as 9007199254740992.
                            Long valuedouble = Long.valueOf(attr.getValueLong());
                            BigDecimal bd2 = new BigDecimal(valuedouble.doubleValue());
                            _insertRealAttrStmt.setObject(3, bd2, java.sql.Types.DECIMAL, 12);
                        }
                        _insertRealAttrStmt.setString(4, null);
                        _insertRealAttrStmt.setString(5, null);
                        _insertRealAttrStmt = CallDebrisMethods.setNullDate(_insertRealAttrStmt, 6);
                        _insertRealAttrStmt.setInt(9, Integer.valueOf(-1).intValue());
                        _insertRealAttrStmt.addBatch();
                        _insertRealAttrStmtSize++;
                        q_insertRealAttrStmtSize++;
                        break;
                    case DbTypeEnum.VARCHAR2: // string value
                        _insertRealAttrStmt.setNull(3, java.sql.Types.DECIMAL);
                        ArrayList arrStringValue = getSplittedAttrValues(attr.getValueString());		
                        int iSplittedAttrSize = arrStringValue.size();
                        // The search string is derived from the whole value once, before
                        // splitting; only the first chunk row keeps it.
                        _insertRealAttrStmt.setString(5, SQLCommonConst.getItaValueStringSearchForInsertion(attr.getValueString()));
                        _insertRealAttrStmt = CallDebrisMethods.setNullDate(_insertRealAttrStmt, 6);

                        // Values up to 1000 characters, and a null value, which yields an empty
                        // list, give one row with row order -1. Example: a 2500-character value
                        // splits into 0..1000, 744..1744, 1488..2488 and 2232..2500, giving four
                        // rows with row orders 0 to 3.
                        if (iSplittedAttrSize <= 1) {
                            // Add the attribute value as it is
                            _insertRealAttrStmt.setString(4, attr.getValueString());
                            _insertRealAttrStmt.setInt(9, Integer.valueOf(-1).intValue());
                            _insertRealAttrStmt.addBatch();
                            _insertRealAttrStmtSize++;
                            q_insertRealAttrStmtSize++;

                        } else { // attribute value needs to be split, it is greater than 1000
							
                            for (int iAttr=0;iAttr<iSplittedAttrSize;iAttr++) {
                                _insertRealAttrStmt.setString(4, (String)arrStringValue.get(iAttr));
                                _insertRealAttrStmt.setInt(9, iAttr);
                                _insertRealAttrStmt.addBatch();
                                _insertRealAttrStmtSize++;
                                q_insertRealAttrStmtSize++;
                                // only the first row carries the search string
                                _insertRealAttrStmt.setString(5, "");
                            }
							
                        }
                        break;
                    case DbTypeEnum.DATE: // date value
                        _insertRealAttrStmt.setNull(3, java.sql.Types.DECIMAL);
                        _insertRealAttrStmt.setString(4, null);
                        _insertRealAttrStmt.setString(5, null);
                        // A missing date is bound as a null date, so a date attribute always adds
                        // exactly one row.
                        if (null == attr.getValueDate()) {
                            _insertRealAttrStmt = CallDebrisMethods.setNullDate(_insertRealAttrStmt, 6);
                        } else {
                            _insertRealAttrStmt = CallDebrisMethods.setStmtDate(_insertRealAttrStmt, 6, attr.getValueDate().getTime());
                        }
                        _insertRealAttrStmt.setInt(9, Integer.valueOf(-1).intValue());
                        _insertRealAttrStmt.addBatch();
                        _insertRealAttrStmtSize++;
                        q_insertRealAttrStmtSize++;
                        break;
                    default:
                        throw new AustinException(new StringBuffer().append("Invalid type of attribute specified [").append(attr.getDbType().db).append("]").toString());
                }
                // For existing items one delete and one end-version update are queued per node;
                // flushBatches runs them before the inserts.
                if (! isNew) {
                    _deleteRealAttrStmt.addBatch();
                    _deleteRealAttrStmtSize++;
                    q_deleteRealAttrStmtSize++;
                    _updateRealAttrStmt.addBatch();
                    _updateRealAttrStmtSize++;
                    q_updateRealAttrStmtSize++;
                }
                addedAttrCount++;
            }
            mt.stop();
            _totalTimePreparingBatches += mt.getDiff();
			getPerfLog().endIteration(new StringBuffer().append(this_function).append("::queueing ita data").toString());
			getPerfLog().beginIteration(new StringBuffer().append(this_function).append("::queueing temp icm data").toString());
            // One temp mapping row per category mapping of the item; new items are tagged with
            // type 1 so the unassigned placeholders in commitUpdate include them.
            ArrayList itemCategories = item.getEntryToEntryMaps();
            for (int i1 = 0; i1 < itemCategories.size(); i1++) {
                DbEntryToEntryMap genIcm = (DbEntryToEntryMap)itemCategories.get(i1);
                n=1; 
                _insertTempIcmStmt.setString(n++, primary_key);
                _insertTempIcmStmt.setInt(n++, item.getId());
                _insertTempIcmStmt.setInt(n++, genIcm.getDstContainerId());
                _insertTempIcmStmt.setInt(n++, genIcm.getDstEntryId());
                _insertTempIcmStmt.setInt(n++, queueId);
                _insertTempIcmStmt.setInt(n++, (isNew ? 1 : 0));
                _insertTempIcmStmt.addBatch();
                _insertTempIcmStmtSize++;
                q_insertTempIcmStmtSize++;
            }
            getPerfLog().endIteration(new StringBuffer().append(this_function).append("::queueing temp icm data").toString());
            // Marks the item's mappings as merged, so a later queueing of the same item sets
            // ITT_MOVE_ICM to 0.
            item.setMergeDbIcmFlag(true);
                        
            if (isNew && (_stats != null)) {
                _stats._itemsAddedCnt++;
            }
		} catch (Exception e) {
			// Any failure, including an unsupported attribute type, is reported as a failure to
			// add to the batch.
			throw new AustinException("Unable to add to batch.", e);
		}finally {
			getPerfLog().endIteration(this_function);
		}
		return addedAttrCount;		
	}

        /**
	 * commit add of changes
	 * @param queueId
	 * @param currentVersion
	 * @param catalogId
	 * @throws AustinException
	 */
	private void commitUpdate(int queueId, int currentVersion, int catalogId) throws AustinException {
		String this_function = "ItemToDbQueue::commitUpdate";
		getPerfLog().beginIteration(this_function);
	
		int companyId = getLocalContext().getCompanyId();

		// For each live new item, or existing item with move flag 1, in this sequence, adds a row
		// with category -3 for every hierarchy id in the catalog's current CATEGORY_TREE_ID
		// attributes in which the item has no real mapping. Example: hierarchies 5 and 8 with one
		// mapping in 5 add one placeholder for 8.
		String query = new StringBuffer()
			// add entries in icm for unassigned item attributes
    		.append("\n INSERT INTO ").append(_icmTableName)
			.append(" (IMT_PRIMARY_KEY, IMT_ITEM_ID, IMT_CAT_TREE_ID, IMT_CATEGORY_ID, IMT_DELETED, IMT_SEQ, IMT_TYPE) ")
			.append("\n").append(" SELECT ").append("\n")
            .append("        ITT_PRIMARY_KEY,  ").append("\n")
            .append("        ITT_ITEM_ID,  ").append("\n")
            .append("        ").append(SQLConstJava.formatIntegerCast("CAA_VALUE")).append(",  ").append("\n")
            .append("        ").append(-3).append(",  ").append("\n")
            .append("        ").append(0).append(",  ").append("\n")
            .append("        ").append(queueId).append(", ").append("\n")
            .append("        ITT_TYPE ").append("\n")
            .append("   FROM TCTG_CAA_CATALOG_ATTRIBUTES, ").append("\n")
            .append("        ").append(_itemTableName).append("\n")
            .append("  WHERE ITT_SEQ = ").append(queueId).append("\n")
			.append("    AND ITT_DELETED = 0 ").append("\n")
            .append("    AND (    ITT_TYPE = 1 ").append("\n")//ADDED
            .append("          OR ITT_MOVE_ICM = 1 ) ").append("\n")//MODIFIED
            .append("    AND ITT_DELETED = 0 ").append("\n")
            .append("    AND CAA_COMPANY_ID = ").append(companyId).append("\n")
            .append("    AND CAA_CATALOG_ID = ").append(catalogId).append("\n")
            .append("    AND CAA_NAME = '").append(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db).append("' ").append("\n")
            .append("    AND CAA_NEXT_VERSION_ID = ").append(999999999).append("\n")
            .append("    AND NOT EXISTS (SELECT 1 ").append("\n")
            .append("                      FROM ").append(_icmTableName).append("\n")
            .append("                     WHERE IMT_ITEM_ID = ITT_ITEM_ID  ").append("\n")
            .append("                       AND IMT_CATEGORY_ID != ").append(-3).append("\n")
            .append("                       AND IMT_CAT_TREE_ID = ").append(SQLConstJava.formatIntegerCast("CAA_VALUE")).append(") ").toString();
		int resUpd = executeAndReportUpdate(query, this_function, "inserted unassigned rows per item per hierarchy", true);

		// With only new items there are no existing rows to compare or end, so the rest is
		// skipped.
		if (_areAllItemsNew) {
			getPerfLog().endIteration(this_function);
			return;
		}

		// mark unchanged items deleted in temp_items
		query = new StringBuffer().append("\n UPDATE ").append(_itemTableName).append("\n")
			.append("    SET ITT_DELETED = 1").append("\n")
			.append("  WHERE ITT_SEQ = ").append(queueId).append("\n")
			.append("    AND EXISTS ( SELECT (1)").append("\n")
			.append("                   FROM TCTG_ITM_ITEM").append("\n")
			.append("                  WHERE ITM_ID = ITT_ITEM_ID").append("\n")
			.append("                    AND ITM_CONTAINER_ID = ").append(catalogId).append("\n")
			.append("                    AND ITM_NEXT_VERSION_ID = ").append(999999999).append(")").toString();
		// Items of this sequence that already have a current ITM row get ITT_DELETED 1, so
		// insertDataToCommit does not insert a second ITM row for them.
		resUpd = executeAndReportUpdate(query, this_function, "Unchanged item", true);

		// mark unchanged icms deleted in temp_icms
		query = new StringBuffer().append("\n UPDATE ").append(_icmTableName).append("\n")
			.append("    SET IMT_DELETED = 1 ").append("\n")
			.append("  WHERE EXISTS ( SELECT 1 ").append("\n")
			.append("                   FROM TCTG_ICM_ITEM_CATEGORY_MAP ").append("\n")
			.append("                  WHERE IMT_ITEM_ID = ICM_ITEM_ID ").append("\n")
			.append("                    AND IMT_CATEGORY_ID = ICM_CATEGORY_ID ").append("\n")
			.append("                    AND ICM_CATALOG_ID = ").append(catalogId).append("\n")
			.append("                    AND ICM_NEXT_VERSION_ID = ").append(999999999).append("\n")
			.append("                    AND IMT_SEQ = ").append(queueId).append(" )").toString();
		// Temp mappings that already exist as current ICM rows get IMT_DELETED 1 and are not
		// inserted again.
		resUpd = executeAndReportUpdate(query, this_function, "Unchanged icm", true);

		// populate MIC with the items whose icms are moved
		query = new StringBuffer().append("\n INSERT INTO TCTG_MIC_").append(_masterQueueId).append("\n")
			.append(" SELECT ITT_ITEM_ID,").append("\n")
			.append("        ITT_SEQ ").append("\n")
			.append("   FROM ").append(_itemTableName).append(", ").append("\n")
			.append("        TCTG_ICM_ITEM_CATEGORY_MAP ").append("\n")
			.append("  WHERE ITT_ITEM_ID = ICM_ITEM_ID ").append("\n")
			.append("    AND ITT_MOVE_ICM = 1 ").append("\n")
			.append("    AND ITT_SEQ= ").append(queueId).append("\n")
			.append("    AND ICM_CATALOG_ID = ").append(catalogId).append("\n")
			.append("    AND ICM_NEXT_VERSION_ID = ").append(999999999).toString();
		 // MIC receives each item with move flag 1 once per current mapping it has; items with
		 // flag 0 never enter MIC, so their mappings are left as they are.
		 resUpd = executeAndReportUpdate(query, this_function, new StringBuffer().append("Populated TCTG_MIC_").append(_masterQueueId).toString(), true);

		// Statistics are refreshed only when MIC received rows.
		if (0 < resUpd) {
			query = new StringBuffer().append(_updateTableStatisticsPreFix).append(SQLConstJava.getTableNameForAnalyze(new StringBuffer().append("TCTG_MIC_").append(_masterQueueId).toString())).append(_updateTableStatisticsPostFix).toString();
			resUpd = executeAnalyzeAndReportUpdate(query, this_function, new StringBuffer().append("Analyzed TCTG_MIC_").append(_masterQueueId).toString(), true);
		}

		// end old links for item mappings that have moved or been deleted
		query = new StringBuffer().append("\n UPDATE TCTG_ICM_ITEM_CATEGORY_MAP \n")
			.append("    SET ICM_NEXT_VERSION_ID = ").append(currentVersion - 1).append("\n")
			.append("  WHERE NOT EXISTS ( SELECT 1 ").append("\n")
			.append("                       FROM ").append(_icmTableName).append("\n")
			.append("                      WHERE IMT_ITEM_ID = ICM_ITEM_ID ").append("\n")
			.append("                        AND IMT_CATEGORY_ID = ICM_CATEGORY_ID ").append("\n")
			.append("                        AND IMT_SEQ= ").append(queueId).append(" ) ").append("\n")
			.append("    AND ICM_ITEM_ID IN ( SELECT MIC_ITEM_ID ").append("\n")
			.append("                           FROM TCTG_MIC_").append(_masterQueueId).append(" ").append("\n")
			.append("                          WHERE MIC_SEQ = ").append(queueId).append(" ) ").append("\n")
			.append("    AND ICM_CATALOG_ID = ").append(catalogId).append("\n")
			.append("    AND ICM_NEXT_VERSION_ID = ").append(999999999).toString();
		// Current mappings of MIC items that this sequence's temp mappings no longer list are
		// ended at currentVersion - 1, removing items from categories they left.
		resUpd = executeAndReportUpdate(query, this_function, "Ended removed icms");
                
		// delete useless rows in icm table
		query = SQLConstJava.getAggregationQueryDeleteUselessIcmRows(_icmTableName, queueId, -3, currentVersion-1, catalogId, 999999999);
		resUpd = executeAndReportUpdate(query, this_function, "Deleted useless unassigned icm rows from the ICM table");

		// Action AGGREGATE_UPDATE also updates ITM rows, through getAggregationQueryUpdateItmForModifiedPKs.
		if (_databaseAction.num == DatabaseActionEnum.AGGREGATE_UPDATE) {
			query = SQLConstJava.getAggregationQueryUpdateItmForModifiedPKs(_itemTableName, queueId, currentVersion-1, catalogId, 999999999);
			resUpd = executeAndReportUpdate(query, this_function, "Updated itm");
		}
		getPerfLog().endIteration(this_function);
	}

        /**
         * Refreshes statistics on the item and mapping temp tables; any failure is only logged, so
         * the commit continues without fresh statistics.
         */
        private void analyzeData() {
            String this_function = "ItemToDbQueue::analyzeData";
            try {
                getPerfLog().beginIteration(this_function);
                String query = new StringBuffer().append(_updateTableStatisticsPreFix).append(SQLConstJava.getTableNameForAnalyze(_itemTableName)).append(_updateTableStatisticsPostFix).toString();
                executeAnalyzeAndReportUpdate(query, this_function, new StringBuffer().append("Analyzed ").append(_itemTableName).toString(), true);
                query = new StringBuffer().append(_updateTableStatisticsPreFix).append(SQLConstJava.getTableNameForAnalyze(_icmTableName)).append(_updateTableStatisticsPostFix).toString();
                executeAnalyzeAndReportUpdate(query, this_function, new StringBuffer().append("Analyzed ").append(_icmTableName).toString(), true);
                getPerfLog().endIteration(this_function);
            } catch (Exception e) {
                logger.warn(e.getMessage(), e);
            }
        }

        /**
         * Called by commitQueue after toDB's final flush, so statistics and the IMT and NPK
         * indexes are built over the complete temp data.
         */
        private void preloadIndexes(int masterQueueId) throws AustinException {
		String this_function = "ItemToDbQueue::preloadIndexes";
		getPerfLog().beginIteration(this_function);
        analyzeData();
        
	String query = new StringBuffer()
		.append("\n CREATE INDEX ICTG_IMT_0_").append(masterQueueId).append(" ON ").append(_icmTableName).append("\n")
		.append(" (").append("\n").append("   IMT_ITEM_ID, ").append("\n").append("   IMT_CATEGORY_ID, ").append("\n").append("   IMT_CAT_TREE_ID, ").append("\n").append("   IMT_SEQ ").append("\n")
		.append(" )").append("\n").append(_indexTablespace).toString();
	executeAndReportUpdate(query, this_function, "Created index on imt", true);

	query = new StringBuffer()
		.append("\n CREATE INDEX ICTG_NPK_0_").append(masterQueueId).append(" ON ").append(_npkTableName).append("\n")
		.append(" (").append("\n").append("   NPK_PRIMARY_KEY, ").append("\n").append("   NPK_FAILURE").append("\n")
		.append(" )").append("\n").append(_indexTablespace).toString();
	executeAndReportUpdate(query, this_function, "Created index on npk", true);

	getPerfLog().endIteration(this_function);
	}

	/**
	 * @param masterQueueId
	 * @throws AustinException
	 */
	private void preCommitIndexes(int masterQueueId) throws AustinException {
            // Builds the MIC_SEQ index before commitUpdate fills MIC and filters on MIC_SEQ while
            // ending moved mappings.
            String this_function = "ItemToDbQueue::preCommitIndexes";
            getPerfLog().beginIteration(this_function);

        String query = new StringBuffer()
            .append("\n CREATE INDEX ICTG_MIC_1_").append(_masterQueueId).append(" ON TCTG_MIC_").append(_masterQueueId).append("\n")
            .append(" (").append("\n").append("   MIC_SEQ ").append("\n")
            .append(" )").append("\n").append(_indexTablespace).toString();
        executeAndReportUpdate(query, this_function, "Built index on MIC", true);

        getPerfLog().endIteration(this_function);
	}

	/**
	 * @return
	 * @throws AustinException
	 */
	private StringBuffer getUniqueNodes() throws AustinException {
            // The list always starts with -1, so with no qualifying nodes the result is "-1"; each
            // unique node other than the primary key whose type maps to a db type is appended, as
            // in "-1, 12, 15".
            StringBuffer node_list = new StringBuffer();
                
            node_list.append(-1);
            ArrayList unique_nodes = _ctg.getSpec().getUniqueNodes();

            for (int i = 0; i < unique_nodes.size(); i++) {
                INode node = (INode)unique_nodes.get(i);
                if ((null != node) && (node.getId() != _ctg.getSpec().getPrimaryKeyAttribute())){
                    BasicTypeEnum type = node.getAttrType();
                    if (null != type) {
                        DbTypeEnum db = AttrValue.getDbTypeFor(type);
                        if (null != db) {
                            node_list.append(new StringBuffer().append(", ").append(node.getId()).toString());
                        }
                    }
                }
            }
            return node_list;
	}
	/**
	 * @throws AustinException
	 */
	private void deleteNewItemCreationLocks() throws AustinException {
		// Delete the creation locks of the new items.
		String this_function = "ItemToDbQueue::deleteNewItemCreationLocks";
		// Deletes the -2 lock rows of every new item in the item temp table across all sequences,
		// including duplicates and failed batches, limited to this catalog.
		String deleteNewItemCreationLocksQuery = new StringBuffer()
			.append("\n DELETE FROM TCTG_ITM_ITEM").append("\n")
			.append("  WHERE ITM_ID IN ( SELECT ITT_ITEM_ID \n")
			.append("                      FROM ").append(_itemTableName).append("\n")
			.append("                     WHERE ITT_TYPE = ").append(1).append(" ").append("\n")
			.append("                           ) ").append("\n")
			.append("    AND ITM_CONTAINER_ID = ").append(_catalogId).append("\n")
			.append("    AND ITM_NEXT_VERSION_ID = ").append(-2).toString();

		// commitQueue calls this once after all sequences are committed, for every database
		// action.
		executeAndReportUpdate(deleteNewItemCreationLocksQuery, this_function, "", true );

		// Delete all the locks on all the unsuccessfully new items (primary keys conflict).
		String deleteNewItemCreationLocksForFailedItemsQuery = new StringBuffer()
			.append("\n DELETE FROM TCTG_ITM_ITEM").append("\n")
			.append("  WHERE ITM_ID IN ( SELECT ITT_ITEM_ID \n")
			.append("                      FROM ").append(_itemTableName).append("\n")
			.append("                     WHERE ITT_ITEM_ID < 0 ").append("\n")
			.append("                       AND ITT_SEQ = -1 ").append("\n")
			.append("                  ) ").append("\n")
			.append("   AND ITM_CONTAINER_ID = ").append(_catalogId).append("\n")
			.append("   AND ITM_NEXT_VERSION_ID = ").append(-2).toString();

		executeAndReportUpdate(deleteNewItemCreationLocksForFailedItemsQuery, this_function, "", true );
	}

	/**
	 * @throws AustinException
	 */
	protected void markDuplicateAttrsAndMappings() throws AustinException {
            String this_function = "ItemToDbQueue::markDuplicateAttrsAndMappings";
            getPerfLog().beginIteration(this_function);

            markDuplicateItems();
            markDuplicateMappings();

            getPerfLog().endIteration(this_function);
	}

	/**
	 * @throws AustinException
	 */
	protected void markDuplicateItems() throws AustinException { 
		String this_function = "ItemToDbQueue::markDuplicateItems";
		getPerfLog().beginIteration(this_function);
		// mark duplicate items in itt table as deleted
		String query = new StringBuffer()
			.append("\n UPDATE ").append(_itemTableName).append("\n")
			.append("    SET ITT_DELETED = 1 ").append("\n")
		    .append("  WHERE ").append("ROWIDENTIFIER").append(" IN ( SELECT A.").append("ROWIDENTIFIER").append("\n")
		    .append("                     FROM ").append(_itemTableName).append(" a, ").append("\n")
			.append("                          ").append(_itemTableName).append(" b ").append("\n")
		    .append("                    WHERE a.ITT_ITEM_ID = b.ITT_ITEM_ID ").append("\n")
			.append("                      AND a.").append("ROWIDENTIFIER").append(" < b.").append("ROWIDENTIFIER").append(" ) ").toString();
		executeAndReportUpdate(query, this_function, "Marked duplicate items in temp table", true);

		getPerfLog().endIteration(this_function);
	}

	/**
	 * @throws AustinException
	 */
	protected void markDuplicateMappings() throws AustinException {
            String this_function = "ItemToDbQueue::markDuplicateMappings";
            getPerfLog().beginIteration(this_function);
		
            // mark duplicate icms in the imt table as deleted
            String query = new StringBuffer()
                .append("\n UPDATE ").append(_icmTableName).append("\n")
                .append("    SET IMT_DELETED = 1 ").append("\n")
                .append("  WHERE ").append("ROWIDENTIFIER").append(" IN ( SELECT A.").append("ROWIDENTIFIER").append("\n")
                .append("                     FROM ").append(_icmTableName).append(" a, ").append("\n")
                .append("                          ").append(_icmTableName).append(" b ").append("\n")
                .append("                    WHERE a.IMT_ITEM_ID = b.IMT_ITEM_ID ").append("\n")
                .append("                      AND a.IMT_CATEGORY_ID = b.IMT_CATEGORY_ID ").append("\n")
                .append("                      AND a.IMT_CAT_TREE_ID = b.IMT_CAT_TREE_ID ").append("\n")
                .append("                      AND a.").append("ROWIDENTIFIER").append(" < b.").append("ROWIDENTIFIER").append(" ) ").toString();
		executeAndReportUpdate(query, this_function, "Marked duplicate icms in temp table", true);

		getPerfLog().endIteration(this_function);
	}
        
        private void insertDataToCommit(int queueId, int currentVersion, int catalogId) throws AustinException {
            String this_function = "ItemToDbQueue::insertDataToCommit";
            getPerfLog().beginIteration(this_function);
        
            // insert items from tctg_itt_temp_ that are not deleted
            int companyId = getLocalContext().getCompanyId();

            logMessage(new StringBuffer().append("================= INSERT Batch ").append(queueId).append(" ============================").toString());

            // Copies this sequence's live item rows into ITM as current rows at currentVersion;
            // rows marked 1 (duplicates, already current) or 9 (failed batch) are left out.
            String query = new StringBuffer().append("\n INSERT INTO TCTG_ITM_ITEM")
                .append("\n")
                .append(" SELECT ").append(companyId).append(",").append("\n")
                .append("        ITT_ITEM_ID,").append("\n")
                .append("        ").append(catalogId).append(", ").append("\n")
                .append("        ITT_PRIMARY_KEY,").append("\n")
                .append("        ").append(currentVersion).append(",").append("\n")
                .append("        ").append(999999999).append(", ").append("\n")
                .append("        '', ").append("\n")
                .append("        '' ").append("\n")
                .append("   FROM ").append(_itemTableName).append("\n")
                .append("  WHERE ITT_DELETED = 0").append("\n")
                .append("    AND ITT_SEQ = ").append(queueId).toString();
            executeAndReportUpdate(query, this_function, "Insert ITM query ", false);

            // insert new icm rows not deleted
            query = new StringBuffer()
                .append("\n INSERT INTO TCTG_ICM_ITEM_CATEGORY_MAP").append("\n")
                .append("      (").append("\n")
                .append("        ICM_COMPANY_ID,").append("\n")
                .append("        ICM_CATALOG_ID,").append("\n")
                .append("        ICM_ITEM_ID,").append("\n")
                .append("        ICM_CAT_TREE_ID,").append("\n")
                .append("        ICM_CATEGORY_ID,").append("\n")
                .append("        ICM_VERSION_ID,").append("\n")
                .append("        ICM_NEXT_VERSION_ID").append("\n")
                .append("      )").append("\n")
                .append(" SELECT ").append(companyId).append(",").append("\n")
                .append("        ").append(catalogId).append(",").append("\n")
                .append("        IMT_ITEM_ID,").append("\n")
                .append("        IMT_CAT_TREE_ID,").append("\n")
                .append("        IMT_CATEGORY_ID,").append("\n")
                .append("        ").append(currentVersion).append(",").append("\n")
                .append("        ").append(999999999).append("\n")
		        .append("   FROM ").append(_icmTableName).append("\n")
				.append("  WHERE IMT_DELETED = 0").append("\n")
				.append("    AND IMT_SEQ= ").append(queueId).toString();
            // Copies the live mapping rows of the sequence, placeholders included, into ICM as
            // current rows at currentVersion.
            executeAndReportUpdate(query, this_function, "Insert ICM query ", false);
            getPerfLog().endIteration(this_function);
	}
	
	/**
	 * @param queueId
	 * @param currentVersion
	 * @param catalogId
	 * @throws AustinException
	 */
	private void commitDelete(int queueId, int currentVersion, int catalogId)
			throws AustinException {
		String this_function = "ItemToDbQueue::commitDelete";
		getPerfLog().beginIteration(this_function);
		int companyId = getLocalContext().getCompanyId();
		
		// Update entries in the itm table that need deleting
		String query = new StringBuffer().append("\n UPDATE TCTG_ITM_ITEM").append("\n")
			.append("    SET ITM_NEXT_VERSION_ID = ").append(currentVersion-1).append("\n")
			.append("  WHERE ITM_COMPANY_ID = ").append(companyId).append("\n")
			.append("    AND ITM_NEXT_VERSION_ID = ").append(999999999).append("\n")
			.append("    AND ITM_CONTAINER_ID = ").append(catalogId).append("\n")
			.append("    AND ITM_VERSION_ID < ").append(currentVersion).append("\n")
			.append("    AND EXISTS ").append("\n")
			.append("         ( SELECT 1 ").append("\n")
			.append("             FROM ").append(_itemTableName).append("\n")
			.append("            WHERE ITM_ID = ITT_ITEM_ID").append("\n")
			.append("              AND ITT_DELETED = 0 ").append("\n")
			.append("              AND ITT_SEQ = ").append(queueId).append(")").toString();
		// Ends the current ITM rows of the items listed live in this sequence at currentVersion -
		// 1; the ended count is added to m_itemsDeleted, which toDB reports.
		int resUpd = executeAndReportUpdate(query, this_function, "Marked existing ITEM rows as deleted");
		m_itemsDeleted += resUpd;
		
		// Update entries in the ita table
		query = new StringBuffer().append("\n UPDATE TCTG_ITA_ITEM_ATTRIBUTES ").append("\n")
			.append("    SET ITA_NEXT_VERSION_ID = ").append(currentVersion-1).append("\n")
			.append("  WHERE ITA_COMPANY_ID = ").append(companyId).append("\n")
			.append("    AND ITA_NEXT_VERSION_ID = ").append(999999999).append("\n")
			.append("    AND ITA_VERSION_ID < ").append(currentVersion).append("\n")
			.append("    AND EXISTS ").append("\n")
			.append("      ( SELECT 1 ").append("\n")
			.append("          FROM ").append(_itemTableName).append("\n")
			.append("         WHERE ITT_ITEM_ID = ITA_ITEM_ID ").append("\n")
			.append("           AND ITT_DELETED = 0 ").append("\n")
			.append("           AND ITT_SEQ = ").append(queueId).append("\n")
			.append("      ) ").toString();
		// Ends the current attribute rows of the same items, using the same version rule.
		resUpd = executeAndReportUpdate(query, this_function, "Marked existing ATTRIBUTE rows as deleted");
		
		// Update entries in the icm table
		query = new StringBuffer().append("\n UPDATE TCTG_ICM_ITEM_CATEGORY_MAP").append("\n")
			.append("    SET ICM_NEXT_VERSION_ID = ").append(currentVersion-1).append("\n")
			.append("  WHERE ICM_CATALOG_ID = ").append(catalogId).append("\n")
			.append("    AND ICM_COMPANY_ID = ").append(companyId).append("\n")
			.append("    AND ICM_NEXT_VERSION_ID = ").append(999999999).append("\n")
			.append("    AND ICM_VERSION_ID < ").append(currentVersion).append("\n")
			.append("    AND EXISTS ").append("\n")
			.append("     ( SELECT 1 ").append("\n")
			.append("         FROM ").append(_itemTableName).append("\n")
			.append("        WHERE ITT_ITEM_ID = ICM_ITEM_ID ").append("\n")
			.append("          AND ITT_DELETED = 0 ").append("\n")
			.append("          AND ITT_SEQ = ").append(queueId).append("\n")
			.append("          AND ITT_TYPE = 0 ").append("\n")
			.append("     )").toString();
		// Only existing items (ITT_TYPE 0) have their current mappings ended.
		resUpd = executeAndReportUpdate(query, this_function, "Marked existing ITEM TO CATEGORY MAPPING rows as deleted");
		
		getPerfLog().endIteration(this_function);
	} 

	/**
	 * @param currentVersion
	 * @param catalogId
	 * @throws AustinException
	 */
	private void commitReplace(int currentVersion, int catalogId)
	throws AustinException {
		String this_function = "ItemToDbQueue::commitReplace";
		getPerfLog().beginIteration(this_function);
		
		// constants
		int companyId = getLocalContext().getCompanyId();
		// Pending work is committed and a new transaction opened before the DDL below, and again
		// after it, so each phase commits on its own.
		getLocalContext().getDBContext().commit();
		getLocalContext().getDBContext().useTransaction();
		String ritTableName = new StringBuffer().append("TCTG_RIT_REPLACE_").append(_masterQueueId).toString();
		String ritSequenceName = new StringBuffer().append("QCTG_RIT_").append(_masterQueueId).toString();

		// create sequence QCTG_RIT_
		String query = new StringBuffer().append(" CREATE SEQUENCE ").append(ritSequenceName)
		.append(" START WITH 1 INCREMENT BY 1 NOCACHE ").toString();
		int resUpd = executeAndReportUpdate(query, this_function, new StringBuffer().append("Created sequence ").append(ritSequenceName).toString(), true);

		// create table TCTG_RIT_REPLACE_
		query = new StringBuffer().append(SQLConstJava.ritTableStr(ritTableName)).append(_tablespaceAndLogging).toString();
		resUpd = executeAndReportUpdate(query, this_function, new StringBuffer().append("Created ").append(ritTableName).toString(), true);
		getLocalContext().getDBContext().commit();
		getLocalContext().getDBContext().useTransaction();
		
			// populate TCTG_RIT_REPLACE_
			query = new StringBuffer()
				.append("\n INSERT INTO ").append(ritTableName).append("\n")
				.append(" SELECT ITM_ID").append("\n")
				.append("   FROM TCTG_ITM_ITEM ").append("\n")
				.append("  WHERE ITM_CONTAINER_ID = ").append(catalogId).append("\n")
				.append("    AND ITM_NEXT_VERSION_ID = ").append(999999999).append("\n")
				.append("    AND ITM_COMPANY_ID = ").append(companyId).append("\n")
				.append("    AND NOT EXISTS ").append("\n")
				.append("          ( SELECT 1 ").append("\n")
				.append("              FROM ").append(_itemTableName).append("\n")
				.append("             WHERE ITT_ITEM_ID = ITM_ID ").append("\n")
				.append("             AND ITT_TYPE = 0 ").append("\n")
				.append("          )").toString();
			
			// RIT receives every current item of the catalog that has no existing-item row in the
			// temp table. New items inserted by insertDataToCommit also land in RIT, but the
			// updates below skip them because they require a version id below currentVersion.
			resUpd = executeAndReportUpdate(query, this_function, new StringBuffer().append("Populated ").append(ritTableName).toString(), true);
		getLocalContext().getDBContext().commit();
		getLocalContext().getDBContext().useTransaction();		
		// Update entries in the itm table that need deleting
		query = new StringBuffer().append("\n UPDATE TCTG_ITM_ITEM").append("\n")
			.append("    SET ITM_NEXT_VERSION_ID = ").append(currentVersion-1).append("\n")
			.append("  WHERE ITM_CONTAINER_ID = ").append(catalogId).append("\n")
			.append("   AND ITM_COMPANY_ID = ").append(companyId).append("\n")
			.append("   AND ITM_NEXT_VERSION_ID = ").append(999999999).append("\n")
			.append("   AND ITM_VERSION_ID < ").append(currentVersion).append("\n")
			.append("   AND ITM_ID IN ( SELECT RIT_ITEM_ID FROM TCTG_RIT_REPLACE_").append(_masterQueueId).append(" ) ").toString();
		resUpd = executeAndReportUpdate(query, this_function, "Marked existing ITEM rows as deleted");
		// Overwritten rather than added to, so the deleted count is the number of items ended by
		// the replace.
		m_itemsDeleted = resUpd;
		
		// Update entries in the ita table
		resUpd = executeAndReportUpdate(query, this_function, "Marked existing ATTRIBUTE rows as deleted");
		query = new StringBuffer().append("\n UPDATE TCTG_ITA_ITEM_ATTRIBUTES").append("\n")
			.append("    SET ITA_NEXT_VERSION_ID = ").append(currentVersion-1).append("\n")
			.append("  WHERE ITA_CATALOG_ID = ").append(catalogId).append("\n")
			.append("    AND ITA_COMPANY_ID = ").append(companyId).append("\n")
			.append("    AND ITA_NEXT_VERSION_ID = ").append(999999999).append("\n")
			.append("    AND ITA_VERSION_ID < ").append(currentVersion).append("\n")
			.append("    AND ITA_ITEM_ID IN ( SELECT RIT_ITEM_ID FROM TCTG_RIT_REPLACE_").append(_masterQueueId).append(" ) ").toString();
		// Ends the current attribute rows of the RIT items in this catalog at currentVersion - 1.
		resUpd = executeAndReportUpdate(query, this_function, "Marked existing ATTRIBUTE rows as deleted");
		
		// Update entries in the icm table
		query = new StringBuffer().append("\n UPDATE TCTG_ICM_ITEM_CATEGORY_MAP").append("\n")
			.append("    SET ICM_NEXT_VERSION_ID = ").append(currentVersion-1).append("\n")
			.append("  WHERE ICM_CATALOG_ID = ").append(catalogId).append("\n")
			.append("    AND ICM_COMPANY_ID = ").append(companyId).append("\n")
			.append("    AND ICM_NEXT_VERSION_ID = ").append(999999999).append("\n")
			.append("    AND ICM_VERSION_ID < ").append(currentVersion).append("\n")
			.append("    AND ICM_ITEM_ID IN ( SELECT RIT_ITEM_ID FROM TCTG_RIT_REPLACE_").append(_masterQueueId).append(" ) ").toString();
		// Ends their current mappings the same way, after which the replace table and its sequence
		// are dropped.
		resUpd = executeAndReportUpdate(query, this_function, "Marked existing ITEM TO CATEGORY MAPPING rows as deleted");

		// drop table TCTG_RIT_REPLACE_
		query = DBConst.getDropTableStr(ritTableName);
		resUpd = executeAndReportUpdate(query, this_function, new StringBuffer().append("Dropped ").append(ritTableName).toString(), true);
		// drop sequence QCTG_RIT_
		query = new StringBuffer().append("DROP SEQUENCE ").append(ritSequenceName).append(SQLConstJava.getDropSequenceSuffix()).toString();
		resUpd = executeAndReportUpdate(query, this_function, new StringBuffer().append("Dropped ").append(ritSequenceName).toString(), true);

		getPerfLog().endIteration(this_function);
	}
	
	private int[] commitQueue(int masterQueueId, java.util.List alQueueList, int databaseAction, int catalogId, int currentVersion) throws AustinException {
		
		if (logger.isDebugEnabled()) logger.debug("commitQueue", new Throwable());
		String this_function = "ItemToDbQueue::commitQueue";
		getPerfLog().beginIteration(this_function);
		int[] result = new int[3];
		
		logMessage(new StringBuffer().append("List of batch sequences is ").append(alQueueList).toString());
		
		AustinTimer m_timer = new AustinTimer();
		int batchCount = alQueueList.size();

		logMessage("Loading item ids");
		m_timer.start();
        // Statistics, indexes and duplicate marking run once over all sequences before any
        // per-sequence commit.
        preloadIndexes(masterQueueId);
        markDuplicateAttrsAndMappings();
        m_timer.stop();
        logMessage(new StringBuffer().append("Done inserting ").append(m_timer.getDiff()).append(" ms").toString());
        preCommitIndexes(masterQueueId);

		logMessage("Purging useless data in datatables");

		// Database Transaction is handled in the individual functions
		IDBContext localDbContext = getLocalContext().getDBContext();
		
		FastIntArrayList entryIdsForEnterStep = null;
		ICollaborationArea ca = null;

		// Actions FEED_REPLACE, FEED_UPDATE, AGGREGATE_UPDATE and CATALOG_TO_CATALOG_EXPORT go through
		// update and insert. Action FEED_DELETE only ends existing rows, and anything else is rejected.
		switch (databaseAction) {
			// Four actions share the update, insert and lock path; FEED_REPLACE additionally ends
			// items missing from the feed, FEED_DELETE only ends rows, and any other action
			// throws.
			case DatabaseActionEnum.FEED_REPLACE:
			case DatabaseActionEnum.FEED_UPDATE:
			case DatabaseActionEnum.AGGREGATE_UPDATE:
			case DatabaseActionEnum.CATALOG_TO_CATALOG_EXPORT:
				
		        // Ensure transaction from function is committed
				localDbContext.commit();
				// Phase one, progress 50 to 59: each sequence gets commitUpdate in its own
				// transaction. Example: with 4 sequences progress goes 50, 52, 55, 57.
				for(int i = 0; i < batchCount; i++) {
					final float relativeProgress = (float)i/batchCount; // value from 0.0 to 1.0
					final int progress = (int)(50.0f + 10.0f * relativeProgress);
					setProgress(progress); 
					localDbContext.useTransaction();
					final int queueId = ((Integer)alQueueList.get(i)).intValue();
					commitUpdate(queueId, currentVersion, catalogId);
					localDbContext.commit();
				}
				String query = new StringBuffer().append(_updateTableStatisticsPreFix).append(SQLConstJava.getTableNameForAnalyze(_icmTableName)).append(" ").append(_updateTableStatisticsPostFix).toString();
				executeAnalyzeAndReportUpdate(query, this_function, new StringBuffer().append("Analyzed ").append(_icmTableName).toString(), true);
				markDuplicateMappings();
				logMessage("Inserting data into tables");
		        	boolean commitedData;
		        	ICatalog ctg;
				// Phase two, progress 60 to 99: each sequence's rows are inserted, its new items
				// locked and committed. Example: with 4 sequences progress goes 60, 70, 80, 90.
				for (int i = 0; i < batchCount; i++) {
					final float relativeProgress = (float)i/batchCount; // value from 0.0 to 1.0
					final int progress = (int)(60.0f + 40.0f * relativeProgress);
					setProgress(progress);
					localDbContext.useTransaction();
					int batchId = ((Integer)alQueueList.get(i)).intValue();
					insertDataToCommit(batchId, currentVersion, catalogId);

					// Create locks for new items
					// With several unique nodes the catalog lock is taken, and the try..finally block releases it on exceptions
					if (_ctg.getSpec().getUniqueNodes().size() > 1) {
						try {
							if (!getLocalContext().getLockMgr().acquireMasterLock(LockObjectEnum.CATALOG_ENUM, _catalogId)) {
								throw new AustinException("Couldn't acquire lock for catalog.");
							}
							createLocksForNewItems(getLocalContext(), batchId);
							localDbContext.commit();
							commitedData = true;
						} finally {
							getLocalContext().getLockMgr().releaseMasterLockForThread(LockObjectEnum.CATALOG_ENUM, _catalogId);
						}				
					} else {
						createLocksForNewItems(getLocalContext(), batchId);
						localDbContext.commit();
						commitedData = true;
					}
					
					// Collaboration-area catalogs also record entries and post step events for
					// each sequence.
					ctg = getLocalContext().getCatalogMgr().getCatalogById(catalogId);
					if ((ctg != null) && ctg.isCollaborationArea()) {
						ca = getLocalContext().getWorkflowMgr().getCollaborationAreaByContainer(ctg);
						
						query = SQLConstJava.getCollabAreaImportItemsNotInCorrectStepQuery(_itemTableName, batchId);

						IQuery theQuery = localDbContext.newQuery(query);
						// Each result row holds entry id, step path id and deleted flag, read in
						// that order below.
						int[][] res = (int[][])theQuery.execute(Int2DProcessor.inst());

						entryIdsForEnterStep = new FastIntArrayList(res.length);

						GenWflCemCollEntryMapping cemObj = new GenWflCemCollEntryMapping(
								getLocalContext().getCompanyId(),
								ca.getId(),
								-1,
								ca.getSrcContainer().getId(),
								-1);
						int caEntryId, isDeleted, stepPathId;
					
						localDbContext.useBatch();

						for (int idx = 0; idx < res.length; idx++) {
							caEntryId = res[idx][0];
							stepPathId = res[idx][1];
							isDeleted = res[idx][2];

							if (logger.isDebugEnabled()) {
								logger.debug(new StringBuffer().append("stepPathId = ").append(stepPathId).append(", caEntryId = ").append(caEntryId).append(", isDeleted = ").append(isDeleted).toString());
							}

							// Entries already at the target step need neither a mapping row nor an
							// event.
							if (stepPathId == m_stepAtPath.getId()) 
								// means the entry is already in the correct step
								continue;

							entryIdsForEnterStep.add(caEntryId);

							// Step path -1 on a live entry means it has no mapping row, so one is
							// inserted into the batch before the event is posted.
							if ((stepPathId == -1) && (isDeleted == 0)) { // means the entry is NOT in the CEM table

								cemObj.setCaEntryId(caEntryId);
								GenWflCemCollEntryMappingTable.insert(getLocalContext(), cemObj);
							}
						}
						localDbContext.commitBatch();
						if (logger.isDebugEnabled()) logger.debug("Just committed batch of CEM records for inserts");
					}
					if (!commitedData) {
						localDbContext.rollback();
						localDbContext.useTransaction(false, false);
						purgeDataToCommit(i);
					}
					// Posts one enter-step event per sequence for the entries collected in it.
					if (entryIdsForEnterStep != null) {							
						processsNewEventBatch(ca, entryIdsForEnterStep);
					}
				}
				// Runs after every sequence is inserted, so the items this feed kept are already
				// current when the others are ended.
				if (databaseAction == DatabaseActionEnum.FEED_REPLACE) {
					localDbContext.useTransaction();
					// Give 75% at this point, replace takes the remaining part.
					setProgress(75);
					commitReplace(currentVersion, catalogId);
                    setProgress(90);
					localDbContext.commit();
				}
				break;
				
			// Deletes run sequence by sequence without the transaction calls of the update path.
			case DatabaseActionEnum.FEED_DELETE:
				for (int i = 0; i < alQueueList.size(); i++)
				{
					int queueId = ((Integer)alQueueList.get(i)).intValue();
					commitDelete(queueId, currentVersion, catalogId);
				}
				break;
				
			default:
				throw new AustinException(new StringBuffer().append("Invalid database action: ").append(databaseAction).toString());
		}
		// Runs for both handled actions once their commit work is done, clearing the creation
		// locks of new items.
		deleteNewItemCreationLocks();

		logMessage(localDbContext.stateView());
		logMessage("Done committing");

                // Any failure while summarising flush timings is only logged, so it cannot fail
                // the commit.
                try{
                Long curval = null;
                long totalval = 0;
                int noItems = flushBatchTimes.size();
		for (int iIndex = 0; iIndex < noItems; iIndex++) {
                    curval = (Long)flushBatchTimes.get(iIndex);
                    totalval += curval;
		}
            logMessage(new StringBuffer().append("Flush batches number of runs [ ").append(iFlushBatchIterations).append(" ] ").toString());
              logMessage(new StringBuffer().append("Flush batches average time [ ").append(Long.toString(totalval/Long.parseLong(new StringBuffer().append("").append(iFlushBatchIterations).toString())))
                  .append(" ]").toString());
        }catch (Exception e){
        	e.printStackTrace();
			logger.error("Error encountered while calculating average times");
		}
            getPerfLog().endIteration(this_function);
            return result;


	}

	/**
	 * Posts one event moving all collected entries to m_stepAtPath, labelled Aggregation.
	 */
	private void processsNewEventBatch(ICollaborationArea ca, FastIntArrayList entryIdBatch) {

		EnterStepsEvent evt = new EnterStepsEvent(
				ca,
				entryIdBatch.toNativeArray(),
				"Aggregation",
				null,
				new IStepAtPath[] {m_stepAtPath},
				null);
		if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("Posting enter steps events, using context: ").append(getLocalContext()).toString());
		getLocalContext().getWorkflowMgr().postEvent(evt);
	}
	/**
	 * @throws AustinException
	 */
	private void createLocksForNewItems(AustinContext ctx, int queueId) throws AustinException {
		// Create all the master locks for the items being persisted
		String createMasterLocksForNewItems =
			new StringBuffer().append("\n INSERT INTO TUTL_LCK_LOCK ")
			.append("\n")
			.append("                            ( SELECT ITT_ITEM_ID, \n")
			.append("                                     '").append(LockObjectEnum.ITEM_ENUM.db).append("', ").append("\n")
			.append("                                     'M', ").append("\n")
			.append("                                     ").append(0).append(", ").append("\n")
			.append("                                     '").append("-1").append("', ").append("\n")
			.append("                                     '").append("-1").append("'").append("\n")
			.append("                                FROM ").append(_itemTableName).append("\n")
			.append("                               WHERE ITT_TYPE = ").append(1).append(" ").append("\n")
			.append("                                 AND ITT_SEQ = ").append(queueId).append("\n")
			.append("                                 AND ITT_DELETED = 0 )").toString();		
		// Inserts an item master lock row into TUTL_LCK_LOCK for every live new item of the
		// sequence, then commits at once.
		ctx.getDBContext().executeUpdate(createMasterLocksForNewItems);
		// Commit each one to avoid deadlocks (lock objects)
		ctx.getDBContext().commit();			
	}
	/**
	 * Marks the sequence's live item and mapping rows with BATCH_UNIQUENESS_FAILURE (9); the
	 * insert queries skip them and cleanUp1 reports their primary keys.
	 */
	private void purgeDataToCommit(int queueId) throws AustinException {
		String this_function = "ItemToDbQueue::purgeDataToCommit";
		getPerfLog().beginIteration(this_function);
	
		logMessage(new StringBuffer().append("================= INSERT Batch ").append(queueId).append(" ============================").toString());
		
		String query = new StringBuffer().append("\n  UPDATE ").append(_itemTableName).append("\n")
			.append("  SET   ITT_DELETED = ").append(BATCH_UNIQUENESS_FAILURE).append("\n")
			.append("  WHERE ITT_DELETED = 0").append("\n")
			.append("    AND ITT_SEQ = ").append(queueId).toString();
		executeAndReportUpdate(query, this_function, new StringBuffer().append("Batch uniqueness failure for [").append(queueId).append("]. Updating [").append(_itemTableName).append("]").toString(), false);
			
		query = new StringBuffer().append("\n UPDATE ").append(_icmTableName).append("\n") 
			.append("    SET IMT_DELETED = ").append(BATCH_UNIQUENESS_FAILURE).append("\n")
			.append("  WHERE IMT_DELETED = 0").append("\n")
			.append("    AND IMT_SEQ= ").append(queueId).toString();
		executeAndReportUpdate(query, this_function, new StringBuffer().append("Batch uniqueness failure for [").append(queueId).append("]. Updating [").append(_icmTableName).append("]").toString(), false);
		
		getPerfLog().endIteration(this_function);
	}

	// Updates the table statistics in the way of the configured database type.
	private int executeAnalyzeAndReportUpdate(String query, String function_name, String message, boolean useTempConnection)
	throws AustinException {
		return executeAnalyzeAndReportUpdate(query, function_name, message, useTempConnection, false);
	}
	
	// Updates the table statistics in the way of the configured database type.
	private int executeAnalyzeAndReportUpdate(String query, String function_name, String message, boolean useTempConnection, boolean logQuery)
	throws AustinException {
		if ("db2".equalsIgnoreCase("oracle")) {
			return executeAndReportUpdate(query, function_name, message, useTempConnection, logQuery);
		} else if ("db2".equalsIgnoreCase("db2")) {
			if (logQuery) {
				logMessage(new StringBuffer().append("\n").append(query).append("\n").toString());
			}
			String perf_log_message = new StringBuffer().append(function_name).append(" - ").append(message).toString();
			int resUpd = -1;
			_timer.start();
			getLocalContext().getPerfLog().beginIteration(perf_log_message);
	
			// The statement runs through AdminAPIWrapper, and its output is logged in the finally
			// even when runSQL throws.
			AdminAPIWrapper apiWrp = new AdminAPIWrapper(query);
			try{
				resUpd = apiWrp.runSQL();
			}catch (AustinException e){
				throw e;
			}finally{
				logMessage(apiWrp.getOutputString());
			}
	
			_timer.stop();
	
			// Logs the message with the affected row count and elapsed time, using the scheduler
			// debug resource text.
			logMessage( new StringBuffer().append(message).append(_ctx.getMessage(
					ResourceList.SCHEDULER_INFO_DEBUG_LOG_DETAILS,
					new Object[] {new StringBuffer().append("").append(resUpd).toString(), new Long(_timer.getDiff())}).toString()).toString() );
	
			getLocalContext().getPerfLog().endIteration(perf_log_message);
	
			return resUpd;	
		} else {
			return -1;
		}
	}

        /**
	 * Will report progress for this operation only
	 * @return
	 */
	private void setProgress(final int progress) {
		// Progress is reported only when a progress object was given to the constructor.
		if (_progress != null) {
			_progress.setPercentCompleted(progress);
		}
	}

    /**
     * Null when the constructor received no step path.
     */
    public IStepAtPath getStepAtPath() {
		return m_stepAtPath;
	}

    /**
     * Splits the value into chunks of 1000 characters; each chunk starts
     * 256 characters before the end of the previous one.
	 * @param value_string
	 * @return Arraylist con todos los valores separados en el largo indicado.
	 */
    private java.util.ArrayList getSplittedAttrValues(String value_string){

		// valor a pasar, desde 1 a x elementos
		java.util.ArrayList alAttrValue = new java.util.ArrayList();
		
		// A null value yields an empty list, which queueToDB handles like a short value.
		if (value_string != null) {
			boolean done = false;
			int i = 0;
			int stringLength = value_string.length();
			while(!done){
				// constantes para llevar la cuenta del substring
				int start = i*1000 - i*256;
				int end = start + 1000;
				
				// Check if we are done and adjust end
				if (end >= stringLength) {					
					end = stringLength;
					done = true;
				}
				
				//split 
				alAttrValue.add(value_string.substring(start,end));
				i++;

				/*Paso 1
				 * Selecionando substring desde 0...1000
				 * start=0*1000-0*256 =0
				 * end=0+1000
				 * */
				/*Paso 2
				 * Selecionando substring desde 744...1744
				 * start=1*1000-1*256 =744
				 * end=744+1000 1744			 
				 * */
				/*Paso 3
				 * Selecionando substring desde 1488...2488
				 * start=2*1000-2*256 =1488
				 * end=1488+1000 2488
				 */
				}
		 }
		
		return alAttrValue;
    }

    /**
     * Counts reported by toDB; queueToDB also increments the added and modified counts directly on
     * the running instance before toDB replaces it.
     */
    public static class Results implements IEntryQueue.Stats {

        private int _itemsDeletedCnt, _itemsAddedCnt, _itemsModifiedCnt, _icmsAddedCnt, _dupsCnt, _batchUniquenessFailureCnt;

        /**
         * Argument order is added, deleted, modified, mappings added, duplicates, batch failures,
         * matching the order of cleanUp1's result slots.
         */
        public Results(int addedCnt, int deletedCnt, int modifiedCnt, int icmAddedCnt, 
				int dupsCnt, int batchUniquenessFailureCnt) {
            _itemsAddedCnt = addedCnt;
            _itemsDeletedCnt = deletedCnt;
            _itemsModifiedCnt = modifiedCnt;
            _icmsAddedCnt = icmAddedCnt;
            _dupsCnt = dupsCnt;
            _batchUniquenessFailureCnt = batchUniquenessFailureCnt;
        }

        public int getItemsAddedCnt() {
            return _itemsAddedCnt;
        }
        public int getItemsDeletedCnt() {
            return _itemsDeletedCnt;
        }
        public int getItemsModifiedCnt() {
            return _itemsModifiedCnt;
        }
        public int getIcmsAddedCnt() {
            return _icmsAddedCnt;
        }
        public int getDupsCnt() {
            return _dupsCnt;
        }
        public int getBatchUniquenessFailureCnt() {
            return _batchUniquenessFailureCnt;
        }
        /**
         * The short names serve IEntryQueue.Stats and return the same fields as the getters above.
         */
        public int added() {
            return  _itemsAddedCnt;
        }
        public int deleted() {
            return _itemsDeletedCnt;
        }
        public int modified() {
            return _itemsModifiedCnt;
        }
        /**
         * One labelled line per counter, each ending with a newline.
         */
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append(new StringBuffer().append("Items Added:   ").append(_itemsAddedCnt).append("\n").toString());
            buf.append(new StringBuffer().append("Items Deleted: ").append(_itemsDeletedCnt).append("\n").toString());
            buf.append(new StringBuffer().append("Items Modified:").append(_itemsModifiedCnt).append("\n").toString());
            buf.append(new StringBuffer().append("Icms Added:    ").append(_icmsAddedCnt).append("\n").toString());
            buf.append(new StringBuffer().append("Dups Cnt:      ").append(_dupsCnt).append("\n").toString());
            buf.append(new StringBuffer().append("Batch Uniqueness Failure Cnt:      ").append(_batchUniquenessFailureCnt).append("\n").toString());
            return buf.toString();
        }    
    }
}
