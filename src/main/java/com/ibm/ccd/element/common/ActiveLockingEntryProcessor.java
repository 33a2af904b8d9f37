/*
 * Reserves or releases active locks on a set of entries in a collaboration area, as one workflow
 * event inside one transaction. processEntries reads every id from the entry set and picks a
 * reserve or release event by matching the action string against the ActiveLockingTypeEnum db
 * values. It posts that event through the workflow manager, gives each entry the posted event id,
 * records the set size as processed, and commits. On any exception it logs, clears
 * _lastRunSuccessful and rolls back.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import common.context.AustinContext;
import common.enum_.gen.ActiveLockingTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgEprEntryProcessorRun;
import common.logger.Logger;

import java.util.Iterator;

public class ActiveLockingEntryProcessor extends AbstractEntryProcessor {
	public static final String copyright = "Licensed Material - Property of Example Vendor"
			+ " , 5724-I68"
			+ ""
			+ ". (C) Copyright Example Vendor Inc. 2000, 2004"
			+ " - All Rights Reserved. "
			+ "US Government Users Restricted"
			+ " Rights - Use, duplication or disclosure "
			+ "restricted by GSA"
			+ " ADP Schedule Contract with Example Vendor Inc.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/common/ActiveLockingEntryProcessor.java#1 $";

	private static final String cvsTagName = "$Name:  $";

	/**
	 * this holds the logger
	 */
	private static Logger logger = Logger
			.getLogger(MoveToNxStepEntryProcessor.class
					.getName());

	private IEntrySet _entrySet;

	private IStepAtPath _stepAtPath;

	private ICollaborationArea _colArea;

	private String _actionString;

	private String _comment;

	public ActiveLockingEntryProcessor(AustinContext ctx,
			ICollaborationArea colArea, IStepAtPath stepAtPath,
			IEntrySet entrySet, IWorkEntryList workEntryList, int start,
			int end, String actionString, String comment) throws AustinException {

		// Passes a null database action. The start/end range goes to the superclass, but
		// processEntries works from _entrySet, not from the work entry list.
		super(ctx, workEntryList, start, end, null);

		_colArea = colArea;
		_actionString = actionString;
		_stepAtPath = stepAtPath;
		_comment = comment;
		_entrySet = entrySet;
	}

	/**
	 * Returns a name built from the collaboration area name and the current
	 * time.
	 * 
	 * @return String.
	 */
	public String getRunnableName() {
		// Appending the current time makes repeated calls differ, e.g.
		// "ActiveLockingEntryProcessor for [Area] @ 1700".
		return new StringBuffer().append("ActiveLockingEntryProcessor for [")
				.append(_colArea.getName()).append("] @ ").append(
						System.currentTimeMillis()).toString();
	}

	/**
	 * Get the type of this entry processor.
	 * 
	 * @return "ACTIVE_LOCKING"
	 */
	public String getType() {
		return "ACTIVE_LOCKING";
	}

	/**
	 * The transaction opens before the event is posted, and commit comes only after every entry is
	 * notified. An exception at any step goes to the rollback branch.
	 */
	public boolean processEntries(EntryProcessingLogger epl,
			GenCtgEprEntryProcessorRun runEntry, boolean useTransaction) {
		try {
			// Start the transaction. Commit on run success.
			_ctx.getDBContext().useTransaction();

			// Get the entries
			int[] entryIds = _entrySet.getIdSource().getIds();

			/*
			 * Create the reserve or release event for the entries
			 */
			IWorkflowEvent evt = null;
			// The match is against the enum's db string. An action matching neither value leaves
			// evt null for postEvent. A null action string throws here and ends in the rollback
			// branch.
			if (_actionString.equals(ActiveLockingTypeEnum.RESERVE_ENUM.db)) {
				evt = new ReserveActiveLockEvent(_colArea, entryIds, _comment,
						_stepAtPath);
			} else if (_actionString.equals(ActiveLockingTypeEnum.RELEASE_ENUM.db)) {
				evt = new ReleaseActiveLockEvent(_colArea, entryIds, _comment,
						_stepAtPath);
			}
			// Post the event
			int postedEventId = _ctx.getWorkflowMgr().postEvent(evt);

			// Notify the entries
			Iterator itr = _entrySet.getIterator();
			// Every entry in the set gets the same posted event id.
			while (itr.hasNext()) {
				IEntry entry = (IEntry) itr.next();
				entry.notifyEventSubmitted(postedEventId);
			}

			// Records the whole set size at once, since the single event covers all entries.
			_processed = _entrySet.getSize();
			// Commit the transaction
			_ctx.getDBContext().commit();
		} catch (Exception e) {
			// Set only on failure. The method returns this field, so after a successful run the
			// result is whatever value the superclass holds.
			_lastRunSuccessful = false;
			logger.error("Error occured in entryprocessor run", e);
			// Rollback the transaction
			_ctx.getDBContext().rollback();
		} finally {
			if (epl != null) {
				epl.close();
			}

		}
		return _lastRunSuccessful;
	}
}
