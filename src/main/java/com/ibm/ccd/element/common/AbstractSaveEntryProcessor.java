package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.error.AustinException;
import common.gendb.GenCtgEprEntryProcessorRun;
import common.locale.ResourceList;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base for entry processors that save each marked work entry in turn, serializing saves of the
 * same entry across threads through a lock keyed by getUniqueIdForLock.
 */
abstract public class AbstractSaveEntryProcessor extends AbstractEntryProcessor {
    public static final String copyright = "Licensed Material - Property of Example Vendor" +
            " , 5724-I68" + "" + ". (C) Copyright Example Vendor Inc. 2000, 2004"
            + " - All Rights Reserved. " + "US Government Users Restricted"
            + " Rights - Use, duplication or disclosure " + "restricted by GSA"
            + " ADP Schedule Contract with Example Vendor Inc.";

    /*****************************************************************************************************************************************************************************************************************************************************************
     * Logging from this class
     ****************************************************************************************************************************************************************************************************************************************************************/
    private static Logger logger = Logger.getLogger(AbstractEntryProcessor.class.getName());

    /**
     * Shared by every instance and thread: maps a unique id to the object its save synchronizes
     * on, so two saves of the same id run one at a time.
     */
    private static Map m_hmLocks = Collections.synchronizedMap(new HashMap());

    /*
     * Comment supplied in creating this entry processor.
     */
    protected String m_comment = null;

    protected ICollaborationArea m_collaborationArea;

    protected IStepAtPath m_wflStepAtPath;

    protected IWorkflowStep m_wflStep;

    /*
     * Get comment - if any was supplied when entry processor was constructed.
     */
    public String getComment() {
        return m_comment;
    }

    /*
     * Set comment for this entry processor.
     */
    public void setComment(String s) {
        m_comment = s;
    }

    /*
     * Constructor for entry processors where collaboration area and workflow step are needed.
     */
    public AbstractSaveEntryProcessor(AustinContext ctx, IWorkEntryList workList, int nStart, int nEnd, DatabaseActionEnum dbAction, ICollaborationArea collaborationArea,
                    IStepAtPath wflStepAtPath, String comment) throws AustinException {

        /* defer most construction to AbstractEntryProcessor */
        super(ctx, workList, nStart, nEnd, dbAction);

        m_collaborationArea = collaborationArea;

        m_wflStepAtPath = wflStepAtPath;
        // A null step-at-path leaves m_wflStep null, which turns off the reservation check in
        // processEntries.
        m_wflStep = (null != m_wflStepAtPath) ? m_wflStepAtPath.getStep() : null;
        m_comment = comment;
    }

    /**
     * 
     * Saves the marked work entries to the database. Each entry is saved while holding a lock on its unique id.
     * <p>
     * Call to saveEntry.
     */
    public boolean processEntries(EntryProcessingLogger epl, GenCtgEprEntryProcessorRun runEntry, boolean useTransaction) {
        // Stays true only if every processed entry saved; any failure or exception makes it false.
        boolean result = true;
        try {
            // Set run max before running
            if (runEntry != null) {
                _ctx.getEntryProcessorStatusMgr().setTotalEntries(runEntry.getRunId(), countMarked());
            }
            // Keep track of which work entries were saved (to mark them
            // again if another entry fails)
            ArrayList wasMarked = new ArrayList(_end - _start);
            // Keep track of current run entry count
            int currentEntry = 0;
            // Run for each entry
            boolean oneFailed = false;
            // Built once and reused for every entry that is reported as failed only because some
            // other entry failed.
            ValidationError validationErrorInAnotherEntry = new ValidationError(_ctx, _ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ERROR_IN_ANOTHER_ENT).toString());
            for (int i = _start; i < _end; i++) {
                IWorkEntry workEntry = (_workEntryList.shallowGet(i));
                if (workEntry.isMarked()) {
                    // Get the entry
                    IEntry entry = _workEntryList.get(i).getEntry();
                    // Without a transaction, the first failure stops further saves: later marked
                    // entries are only validated and reported unsaved, and are not counted in
                    // _processed.
                    if (oneFailed && !useTransaction) {
                        entry.notifySaved(false);
                        ArrayList invalidAttributes = new ArrayList();
                        boolean validated = entry.validate(invalidAttributes);
                        // An entry that passes its own validation still gets an error, so the user
                        // can see why it was not saved.
                        if (validated) {
                            invalidAttributes.add(validationErrorInAnotherEntry);
                        }
                        entry.notifyValidated(invalidAttributes);
                    }
                    else {

                        // Update current run entry
                        if (runEntry != null) {
                            _ctx.getEntryProcessorStatusMgr().setCurrentEntry(runEntry.getRunId(), currentEntry);
                        }
                        boolean bSuccess = true;
                        // Errors for current entry
                        List invalidAttributes = new ArrayList();

                        /*
                         * If this step says to reserve all entries that are processed by it, then make sure this entry has been reserved by current user. (unless its
                         * a new entry)
                         */
                        if ((null != m_wflStep) && (m_wflStep.getReserveEntriesFlag()) && (!workEntry.isMarkedNew())) {
                            // Only entries that already exist need the reservation; new entries
                            // skip this check.
                            if (!m_collaborationArea.isEntryReserved(entry.getId(), m_wflStepAtPath, _ctx.getSecurityContext().getUserId())) {
                                bSuccess = false;

                                /*
                                 * Add error to list for this entry
                                 */
                                invalidAttributes.add(new ValidationError(_ctx, _ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ENTRY_MUST_BE_RESERV).toString()));
                            }
                        }

                        if (bSuccess) {
                            bSuccess = saveEntry(entry, invalidAttributes, useTransaction);
                        }
                        // With a transaction each save commits or rolls back on its own, so a
                        // failure does not stop the remaining entries.
                        if (!useTransaction && !bSuccess) {
                            oneFailed = true;
                        }
                        entry.notifySaved(bSuccess);
                        if (!bSuccess) {
                            // An empty error list, such as after a caught AustinException in
                            // saveEntry, still counts as a failure but no attributes are reported.
                            if (invalidAttributes.size() > 0) {
                                if (epl != null) {
                                    epl.log(entry, invalidAttributes);
                                }
                                entry.notifyValidated(invalidAttributes);
                            }

                            // Failed check on attribute values
                            _failedValidation++;
                            result = false;
                        }
                        else {
                            // Kept so that, if a later entry fails, this already saved entry can
                            // be marked again and reported.
                            wasMarked.add(workEntry);
                        }

                        // Track the number of runs
                        currentEntry++;
                        _processed++;
                    }
                }
            }
            // Entries saved before the first failure are marked again and reported as unsaved with
            // the shared error, so the batch looks all-or-nothing to the user.
            if (oneFailed) {
                ArrayList invalidMessage = new ArrayList();
                invalidMessage.add(validationErrorInAnotherEntry);
                Iterator wasMarkedWorkEntryIterator = wasMarked.iterator();
                while (wasMarkedWorkEntryIterator.hasNext()) {
                    IWorkEntry we = (IWorkEntry) wasMarkedWorkEntryIterator.next();
                    IEntry e = we.getEntry();
                    we.setMarked(true);
                    e.notifySaved(false);
                    e.notifyValidated(invalidMessage);
                }
            }
            // Remove the status (if started) from manager after run
            if (runEntry != null) {
                // Only reached when no exception is thrown; after an exception the status stays in
                // the manager.
                _ctx.getEntryProcessorStatusMgr().removeStatus(runEntry.getRunId());
            }
        }
        catch (Exception e) {
            // Set that run did not complete
            _lastRunSuccessful = false;
            logger.error("Error occured in entryprocessor run", e);
            // Notify all work entries as not saved
            notifySaved(_workEntryList, _start, _end, false);
            result = false;
        }
        finally {
            if (epl != null) {
                epl.close();
            }

        }
        return result;
    }

	/**
	 * Returns true only if _saveEntry added no errors and threw no AustinException; any other
	 * exception is passed up to the caller.
	 */
	public boolean saveEntry(IEntry entry, List invalidAttributes, boolean useTransaction) throws AustinException {
		boolean bSuccess = true;
		String pk = getUniqueIdForLock(entry);
		Object lock = getLock(pk);
		// Saves with the same unique id wait here for each other; saves with different ids run in
		// parallel.
		synchronized (lock) {
			// Begin transaction if necessary
			if (useTransaction) {
				_ctx.getDBContext().useTransaction();
			}
			try {
				_saveEntry(entry, invalidAttributes);
                // Commits even when validation errors were added, since only a thrown
                // AustinException rolls back.
                bSuccess = (invalidAttributes.size() == 0);
                // Commit if necessary
                if (useTransaction) {
					_ctx.getDBContext().commit();
				}
			}
			catch (AustinException ae) {
				if (useTransaction) {
					_ctx.getDBContext().rollback();
				}
				bSuccess = false;
				entryProcessingFailed(entry);
			}
		}
		// Runs outside the synchronized block and is skipped if a non-AustinException escapes,
		// which leaves the entry in m_hmLocks.
		dropLock(pk);
		return bSuccess;
	}

	/**
     * Saves the entry to the database.
     * 
     * @param entry
     *            The entry to be saved to the database.
     * @param invalidAttributes
     *            List of validation problems encountered trying to save the entry.
     * @throws AustinException
     */
    protected abstract void _saveEntry(IEntry entry, List invalidAttributes) throws AustinException;

	/**
	 * The key used to serialize saves; entries returning equal strings share one lock.
	 */
	protected abstract String getUniqueIdForLock(IEntry entry);

    /**
     * The check and the insert are done under the map's own monitor so two threads cannot create
     * different lock objects for the same id.
     */
    private static Object getLock(String pk) {
		Object po;
		synchronized (m_hmLocks) {
			po = m_hmLocks.get(pk);
			if (null == po) {
				// A counter of the callers holding this id becomes the lock object, and later
				// callers reuse it while it stays in the map.
				po = new int[1];
				m_hmLocks.put(pk, po);
			}
			((int[]) po)[0]++;
		}
		return po;
	}

	private static void dropLock(String pk) {
		synchronized (m_hmLocks) {
			int[] count = (int[]) m_hmLocks.get(pk);
			if (null != count && --count[0] == 0) {
				m_hmLocks.remove(pk);
			}
		}
	}

}
