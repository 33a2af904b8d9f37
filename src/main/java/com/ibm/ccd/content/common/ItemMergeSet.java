package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidator;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.fastcollections.FastObjectIntHashMap;
import common.gendb.GenCtgItmItemTable;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.logger.Logger;
import common.util.Checks;
import common.util.IProgress;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemMergeSet
{
	public static final String copyright = "Licensed Material - Property of Acme Systems "
											+ ", 5724-I68. " +
											"(C) Copyright Acme Systems Corp. 2000, 2004 - All Rights Reserved. " +
											"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems Corp.";

	private int MAX_QUEUE_SIZE=100;
	private HashSet m_queue; //Set of all PKeys queued up until now
	private HashMap m_merge_queue; //PKey to map of non null item
	private HashMap m_non_merge_queue; //PKey to map of non null item
	private HashMap m_queue_lines; //holds the PKey to line in import file
	private ItemToDbQueue m_dbQueue;

	private ICatalog m_ctg;
	private AustinContext m_ctx;

	private ScriptStats m_stats;
	private Writer m_err;
	private Writer m_errLines;
	private DatabaseActionEnum m_nDatabaseActionEnum;
	private static Logger logger = Logger.getLogger(ItemMergeSet.class.getName());

	private EntryPopulator entryPopulator;
	private EntryValidator entryValidator;

	public ItemMergeSet(AustinContext ctx, ICatalog ctg, String sStepPath, int nDatabaseAction, IProgress progress, ScriptStats stats, Writer errWriter, Writer lineWriter) throws AustinException
	{
		m_ctx=ctx;
		m_ctg=ctg;
		m_nDatabaseActionEnum = DatabaseActionEnum.getEnumFromIntValue(nDatabaseAction);
		m_queue = new HashSet();
		m_merge_queue = new HashMap();
		m_non_merge_queue = new HashMap();
		m_queue_lines = new HashMap();
		m_dbQueue = new ItemToDbQueue(m_ctx, m_ctg, DatabaseActionEnum.getEnumFromIntValue(nDatabaseAction), progress, sStepPath);
		m_stats=stats;
		m_errLines=lineWriter;
		m_err=errWriter;
		this.entryPopulator = m_ctg.getEntryPopulator();
		this.entryValidator = m_ctg.getEntryValidator();
	}

	public ICatalog getCatalog() throws AustinException
	{
		return m_ctg;
	}

	public void addItem(Item itm, String original_line) throws AustinException
	{
		String this_function = "ItemMergeSet::addItem";
		m_ctx.getPerfLog().beginIteration(this_function);
		try
		{
			// The line is stored per key for error reporting, so null is turned into an empty
			// string before it is kept.
			if (null == original_line)
				original_line = "";

			String pk = null;
			try {
				// The primary key is derived from the item's values first. If that fails, the line
				// is rejected before any locking or queueing takes place.
				getEntryPopulator().populatePrimaryKey(itm);
				pk = itm.getPrimaryKey();
			} catch (AustinException e) {
				ScriptLog.writeError(m_stats,m_err,"","primary key empty for item");
				ScriptLog.writeErrorLine(m_stats,m_errLines,original_line);
				return;
			}

			// A key already queued in this batch has been counted, locked and given an id by its
			// first occurrence. The new item is merged over the queued one so that the later line
			// wins while keeping the earlier values.
			if (m_queue.contains(pk))
			{
				Item queue_item = (Item)m_merge_queue.get(pk);
				//itm may speak in terms of attributes (using SET import key)
				//whereas queue_item speaks in terms of entry nodes using entry attribute
				//so the itm item needs full merging, the item can be merged as is
				if (null != queue_item)
				{
					itm.setOldEntry(queue_item);
					itm.mergeWithExistingItem(m_nDatabaseActionEnum);
				}
				// This needs to be added for Feed Updates
				Item queue_non_item = (Item)m_non_merge_queue.get(pk);
				if (null != queue_non_item)
				{
					itm.setOldEntry(queue_non_item);
					itm.mergeWithExistingItem(m_nDatabaseActionEnum);
				}
			}
			else//we don't see it in the queue
			{
				m_stats.incrItemsProcessedCnt();
				//Not in Queue, see if its an db item insert vs db item update
				//If the script was run in context of a workflow then the pk
				//has to correspond to an exisiting item because you can't
				//create items in a workflow.  Conceivably there could be a situation
				//when an item already exists in main level but is ready for insert
				//in the work area - to handle this case we'll say that if the collaboration
				//area does not know about the item then we'll assume its an insert
//				we need to grab only the items which are thought to exist in the catalog

				boolean itemFound = false;
				DbEntry genDbItem = null;

				boolean bProcessLocking = getCatalog().bProcessLocking();
				if (bProcessLocking)
				{

					//try to grab an item lock
					m_ctx.getPerfLog().beginIteration(new StringBuffer().append(this_function).append("::lockItem call").toString());
					int lck_res = m_dbQueue.lockItem(itm);
					m_ctx.getPerfLog().endIteration(new StringBuffer().append(this_function).append("::lockItem call").toString());
					// Results 1 and 2 both mean the lock was obtained, and 2 also means the key
					// already exists. Any other result rejects the line before it is queued.
					boolean gotItemLock = lck_res == 1 || lck_res == 2;
					itemFound = lck_res == 2;

					if (!gotItemLock) {
						ScriptLog.writeError(m_stats, m_err, pk, "Lock could not be acquired for item");
						ScriptLog.writeErrorLine(m_stats, m_errLines, original_line);
						return;
					}
				}

				// With locking off, the database is always queried. With locking on, it is queried
				// only when the lock reported an existing item, since that lookup supplies the id
				// to reuse.
				if (!bProcessLocking || (bProcessLocking && itemFound)) {
					//with locking on, the lock result already told us the item exists
					m_ctx.getPerfLog().beginIteration(new StringBuffer().append(this_function).append("::get old db item").toString());
					genDbItem = GenCtgItmItemTable.getByPrimaryKeyVersion(m_ctx, m_ctx.getCompanyId(), itm.getContainer().getId(), pk, 999999999,999999999);
					m_ctx.getPerfLog().endIteration(new StringBuffer().append(this_function).append("::get old db item").toString());

					itemFound = null != genDbItem;
					if (itemFound) {
						itm.setId(genDbItem.getId());
					}

					// On a corruption report the line is logged as an error, but the item still
					// gets a new sequence id below and stays queued.
					if (bProcessLocking && !itemFound)
					{
						//that would mean that the primary key is not found in the
						//database and that would mean a data corruption since
						//the lock reported the key as being in the db
						ScriptLog.writeError(m_stats, m_err, pk, "Data corruption - primary key should be in the database but is not");
						ScriptLog.writeErrorLine(m_stats, m_errLines, original_line);
					}
				}

				// A key not found in the database gets a fresh id from the item sequence, so every
				// queued item carries an id before the batch is written.
				if (!itemFound)
				{
					m_ctx.getPerfLog().beginIteration(new StringBuffer().append(this_function).append("::Item getSequence call").toString());
					itm.setId(GenCtgItmItemTable.getSequence(m_ctx));
					m_ctx.getPerfLog().endIteration(new StringBuffer().append(this_function).append("::Item getSequence call").toString());
				}

			}

			m_queue.add(pk); //Add the pkey to the queue


			// Only a feed update whose item already has a database id and an original entry goes
			// to the non-merge queue; such items skip the database merge in queueBatchToDb and are
			// processed with no db item.
			if ((DatabaseActionEnum.FEED_UPDATE_ENUM == m_nDatabaseActionEnum) && Checks.isItemIdValid(itm.getId()) && itm.hasOriginalEntry())	{
				//Adding to non merge queue since we already have an original entry for the record and merging has been effectively done.
				m_non_merge_queue.put(pk, itm); //Add item to the non merge queue queue
			} else {
				m_merge_queue.put(pk, itm); //Add item to the merge queue, pk is used here becuase pkeys could be transformed
			}


			m_queue_lines.put(pk, original_line); //holds the PKey to line number in import for each item for err reporting
			// Once 100 distinct primary keys are queued the batch is flushed. A key seen again
			// within a batch is merged into the queued item instead of growing the queue, so a
			// repeated key only counts once.
			if (m_queue.size()>=MAX_QUEUE_SIZE )
			{
				// A failing flush is passed on to the caller, and the four queues are cleared either
				// way, so the items of a failed batch are not retried with the next batch.
				try {
					queueBatchToDb(); //queue the items
				} finally {
					m_queue.clear();
					m_merge_queue.clear();
					m_non_merge_queue.clear();
					m_queue_lines.clear();
				}
			}
		} finally {
			m_ctx.getPerfLog().endIteration(this_function);
		}
	}

	/**
	 * In a collaboration area, the queued keys that exist in the source container are checked out
	 * before the batch is merged. Keys that cannot be used are removed from the merge queue and
	 * logged. Only the merge queue is examined here.
	 */
	private void queueBatchToDbCheckoutFromMainCatalog() throws AustinException
	{
		String this_function = "ItemMergeSet::queueBatchToDbCheckoutFromMainCatalog";
		m_ctx.getPerfLog().beginIteration(this_function);
		AustinContext collaborationContext = m_dbQueue.getLocalContext();
		ICollaborationArea ca = collaborationContext.getWorkflowMgr().getCollaborationAreaByContainer(m_ctg);
//		we have to determine which items aren't in the collaboration area so we can put them in there

		ArrayList primaryKeys = new ArrayList<String>(m_merge_queue.keySet());
		FastObjectIntHashMap pkToIdMap = AbstractEntrySet.getIdsForPrimaryKeys(m_ctx, ca.getSrcContainer(), primaryKeys);
		int[] entryIds = pkToIdMap.getValues();

		Map pkToCheckoutStatus = new HashMap();
		// The checkout event runs only when at least one queued key already exists in the source
		// container. Otherwise every status stays null.
		if (entryIds != null && entryIds.length > 0)
		{
			String perfFunction = "ItemMergeSet::CheckoutEvent";
			m_ctx.getPerfLog().beginIteration(perfFunction);
			IStepAtPath stepAtPath = m_dbQueue.getStepAtPath();
			CheckoutEvent evt = new CheckoutEvent(ca, entryIds, stepAtPath, false);
			pkToCheckoutStatus = evt.processSynchronouslyAndReturnStatusByPk(collaborationContext, true);
			m_ctx.getPerfLog().endIteration(perfFunction);

		}
//		report if anything fails
//		we have to remove it from the set so it doesn't get inserted in the collaboration area
//		we're going to see if the pkey path is editable and if not, produce an error

		String pkeyPath = m_ctg.getSpec().getPrimaryKeyNode().getPath();
		for (int z=0; z<primaryKeys.size(); z++) {
			String pk = (String) primaryKeys.get(z);
			WorkEntryStateEnum status = (WorkEntryStateEnum) pkToCheckoutStatus.get(pk);
			Item mitm = (Item) m_merge_queue.get(pk);
			// A null status means no checkout took place for this key, so it would be created in
			// the area. That is refused when the primary key node cannot be changed there.
			if (status == null && mitm.getMasterNode() != null)
			{
				EntryNode en = mitm.getMasterNode().getEntryNode(pkeyPath);
				boolean changeable = mitm.isEntryNodeChangeable(en);
				if (!changeable) {
					m_merge_queue.remove(pk);
					ScriptLog.writeError(m_stats,m_err,pk,"Primary Key is not editable in the workflow!");
					ScriptLog.writeErrorLine(m_stats,m_errLines,(String)m_queue_lines.get(pk));
				}
			}
			// Locked and failed checkouts drop the item from this batch. Successful and
			// already-checked-out items stay queued and only update the counters.
			if (WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM == status) {
				m_merge_queue.remove(pk); //Remove this item from the list
				//publish message that it can't be inserted
				ScriptLog.writeError(m_stats, m_err, pk, "Item is already checkout in another collaboration area");
				ScriptLog.writeErrorLine(m_stats,m_errLines, (String)m_queue_lines.get(pk));
			} else if (WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM == status) {
				m_stats.incrItemsCheckedOut();
			} else if (WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM == status) {
				m_stats.incrItemsAlreadyCheckedOut();
			} else if (WorkEntryStateEnum.CHECKOUT_FAILED_ENUM == status) {
				m_merge_queue.remove(pk); //Remove this item from the list
				//publish message that it can't be inserted
				ScriptLog.writeError(m_stats, m_err, pk, "Failed to check out into collaboration area");
				ScriptLog.writeErrorLine(m_stats,m_errLines, (String)m_queue_lines.get(pk));
			}
		}
		m_ctx.getPerfLog().endIteration(this_function);
	}

	/**
	 * Returns true only when the item passed population and validation and was handed to the
	 * database queue. Any throwable is counted as a validation failure and an error, and false is
	 * returned.
	 */
	private boolean processItem(String pk, Item item, Item dbItem) throws AustinException {
		boolean bSuccess = false;
		String this_function = "ItemMergeSet::processItem";
		m_ctx.getPerfLog().beginIteration(this_function);
		try {
			// The database copy is attached only when the item has no original entry yet. Items
			// merged earlier in addItem are not merged a second time.
			if ((null != dbItem) && !item.hasOriginalEntry()) {
				item.setOldEntry(dbItem);
				item.setId(dbItem.getId());
				if (getCatalog().bMergeWithOldVersion())
				{
					//first process the attributes
					item.mergeWithExistingItem(m_nDatabaseActionEnum);
				}
			}

			m_ctx.getPerfLog().beginIteration(new StringBuffer().append(this_function).append("::populate entry").toString());
			//now reset the raw values for good measure
			List invalidAttributes = new ArrayList();
			getEntryPopulator().populateEntry(item, invalidAttributes);
			m_ctx.getPerfLog().endIteration(new StringBuffer().append(this_function).append("::populate entry").toString());

			HashSet hsChangedEntryNodes = item.getChangedEntryNodes();
			EntryValidator validator = getEntryValidator();
			validator.setChangedEntryNodesForEntry(item.getId(), hsChangedEntryNodes);
			// Validation runs only when population reported no invalid attributes. Population
			// errors are logged but the validator is not called.
			boolean valid = (invalidAttributes.size() == 0) && validator.validate(item, invalidAttributes);
			// Items that fail validation here are kept out of the queue and logged. They are not
			// added to the database failure count.
			if (valid) {
				//If the items fail validation they're kept out of the queue but
				//that set is not counted in the total failures count, only the
				//ones that fail at db load are counted
				m_dbQueue.addItem(item, hsChangedEntryNodes, SaveEventTypeEnum.OTHER_ENUM); //Set add item if we're valid
				bSuccess = true;
			}				
			else if(invalidAttributes.size() != 0) { //Log validation errors
					
				logValidationError(m_stats, item, invalidAttributes);
			}
		} catch (Throwable e) {
			m_stats.incrFailedValidationCnt();
			m_stats.incrErrorCnt();
			logError(m_stats,null == item?pk:item.getPrimaryKey(),"Error occured while validating this item's attributes' values. Item has been left unmodified.");
			logger.error("Error occured while validating this item's attributes' values.",e);
			return bSuccess;
		} finally {
			m_ctx.getPerfLog().endIteration(this_function);
		}
		return bSuccess;
	}

/*
	Pkeys of the items queued up until now
	1. Go and query db for the actual data.  Then try lookup the pkey for an item and merge it
		with the current item by setting the ID
	2. process each item that matches pkey by:
		populating entry and checking the merge flag on the catalog and if true merging with ID
		if its set
	3. If we are using db Locking and if the items are not there in the database already...Acquire the lock
		on the pk...this will enable us to insert items in the db queue.
	4. if the items were found in the loop above remove it from that queue so
	   it doesnt get added to it again
	5. Process the rest.
*/

	public void queueBatchToDb() throws AustinException
	{
		String this_function = "ItemMergeSet::queueBatchToDb()";
		m_ctx.getPerfLog().beginIteration(this_function);

		try
		{
			if (m_ctg.isCollaborationArea()) {
				queueBatchToDbCheckoutFromMainCatalog();
			}
			m_ctx.getPerfLog().beginIteration(new StringBuffer().append(this_function).append("::ItemSet for merge").toString());
			// This set is built from the merge queue's keys and holds only the entries found in
			// the database. Each one is merged with its queued item and then removed, so what
			// remains afterwards are the new items.
			ItemSet dbMergeItems = new ItemSet(m_ctx, m_ctg, m_merge_queue, true);
			m_ctx.getPerfLog().endIteration(new StringBuffer().append(this_function).append("::ItemSet for merge").toString());

			//One by one process items, some may not be in database and some may be
			Iterator itmIterator = dbMergeItems.getIterator();
			while (itmIterator.hasNext())
			{
				Item dbItem = (Item)itmIterator.next();
				String pk = dbItem.getPrimaryKey();
				Item newItem = (Item)m_merge_queue.get(pk);
				processItem(pk, newItem, dbItem);
				m_merge_queue.remove(pk); //Remove this since it is processed
			}

			//Queue is one that had records were all the data was not in the DB

			//At this point you are ready for inserts note because if db has item and it can be merged
			//it is removed from the queue for merges so it don't get merged again.
			if (getCatalog().bProcessLocking() && DatabaseActionEnum.AGGREGATE_UPDATE_ENUM != m_nDatabaseActionEnum)
			{
				String[] failedPks = m_dbQueue.getLocksForNewItems(m_merge_queue.values());
				//Iterate over the keys and publish failures
				for (int i=0; i<failedPks.length; i++)
				{
					String pk = failedPks[i];
					m_merge_queue.remove(pk); //Remove this from the merge queue so its not processed
					logError(m_stats,pk,"Couldn't obtain lock to insert item.");
				}
			}

			//At this point merge queue should have all non existing items;
			//add the items of the non merge queue, which already carry their
			//original entry, and make them all ready for insertion into the ItemToDbQueue
			m_merge_queue.putAll(m_non_merge_queue);


			itmIterator = m_merge_queue.values().iterator();
			while (itmIterator.hasNext()) {
				Item newItem = (Item)itmIterator.next();
				if (null != newItem)
					processItem(newItem.getPrimaryKey(), newItem, null);
			}
		} finally {
			m_ctx.getPerfLog().endIteration(this_function);
		}
	}

	/**
	 * The batch still pending is flushed before the database queue is written. Without that flush,
	 * up to 99 trailing items would be lost. Batch uniqueness failures and duplicates are both
	 * added to the error count.
	 */
	public ItemToDbQueue.Results closeSet() throws AustinException
	{
		queueBatchToDb();
		m_dbQueue.toDB(m_err);
		ItemToDbQueue.Results queueRes=m_dbQueue.results();
		if (m_stats!=null)
		{
			m_stats.setItemsAddedCnt( queueRes.getItemsAddedCnt());
			m_stats.incrErrorCnt( queueRes.getBatchUniquenessFailureCnt());
			m_stats.incrErrorCnt( queueRes.getDupsCnt());
			int delCnt=queueRes.getItemsDeletedCnt();
			// The deleted count is only set when it is positive, so any earlier value is kept when
			// nothing was deleted.
			if (delCnt>0)
				m_stats.setItemsDeletedCnt( delCnt);
			m_stats.setItemsModifiedCnt(queueRes.getItemsModifiedCnt());
			m_stats.setIcmsAddedCnt(queueRes.getIcmsAddedCnt());
			m_stats.setDupItemsFoundCnt(queueRes.getDupsCnt());
		}
		return queueRes;
	}
	public void setupForUdl(UserDefinedLog udl) throws AustinException
	{
	}
	public ScriptStats getStats()
	{
		return m_stats;
	}
	public void release() throws AustinException
	{
		if (m_dbQueue!=null)
			m_dbQueue.release();
	}
	public ItemToDbQueue getDbQueue()
		throws AustinException
	{
		return m_dbQueue;
	}

	/**
	 * Log an item with validation errors
	 */
	private void logValidationError(ScriptStats stats, IItem item, List invalidAttrIds) throws AustinException
	{
		StringBuffer sb = new StringBuffer(100);
		sb.append("(Attributes failing validation: ");
		for(Iterator it = invalidAttrIds.iterator(); it.hasNext(); ) {
			ValidationError err = (ValidationError) it.next();
			sb.append(err.toString());
		}
		sb.append(")");
		ScriptLog.writeError(stats, m_err,StringUtils.escapeForHTML(item.getPrimaryKey()), "Validation of this item's attributes' values failed. Item has been left unmodified. "+sb.toString());
		ScriptLog.writeErrorLine(stats,m_errLines, (String)m_queue_lines.get(item.getPrimaryKey()));
	}

	/**
	 * The validate options are recalculated from the catalog on every call, so each item is
	 * populated with the catalog's current options.
	 */
	private EntryPopulator getEntryPopulator()
	{
		if (null != entryPopulator) {
			entryPopulator.recalculateValidateOptions( m_ctg );
			return entryPopulator;
		}

		return entryPopulator;
	}

	/**
	 * As with the populator, the validator's options are refreshed from the catalog on each call
	 * before it is used.
	 */
	private EntryValidator getEntryValidator()
	{
		if (null != entryValidator) {
			entryValidator.recalculateValidateOptions( m_ctg );
			return entryValidator;
		}

		return entryValidator;
	}

	private void logError(ScriptStats stats, String primary_key, String sMsg) throws AustinException
	{
		ScriptLog.writeError(stats,m_err,primary_key, sMsg);
		// The stored line for the key is looked up, and it may be null if the key was never queued
		// in this batch.
		ScriptLog.writeErrorLine(stats,m_errLines, (String)m_queue_lines.get(primary_key));
	}

}
