package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import common.enum_.gen.WorkEntryStateEnum;
import common.logger.Logger;
import common.util.Checks;

import java.util.List;

public class WorkEntry implements IWorkEntry {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static Logger logger = Logger.getLogger(WorkEntry.class.getName());
	
	public final static int ENTRY_INVALID_ID = -1;	
	
	/**
	 * Field _state
	 */
	protected WorkEntryStateEnum _state = WorkEntryStateEnum.DB_SYNC_ENUM;
	
	/**
	 * Field id
	 */
	protected int m_id =-1;
	
	/**
	 * Field entry
	 */
	protected IEntry m_entry;
	
	/**
	 * Field marked, dirty indication
	 */
	protected boolean m_bMarked = false;
	
	/**
	 * Field marked_new
	 */
	protected boolean m_bMarkedNew = false;
	
	/**
	 * Field reserved
	 */
	protected boolean m_bReserved = false;
	
	/**
	 * Field new entry
	 */
	protected boolean m_bNewEntry = false;
	
	/**
	 * Class that stores all the node errors of an entry
	 */
	protected EntryNodeValidationErrors _validationErrors;
	
	/**
	 * Field _errs Validation errors
	 */
	protected List _errs; // Note: this is only set in onEntryValidated()
	
	/**
	 * Last Event Id
	 */
	private int m_lastEventId = ENTRY_INVALID_ID;



	public WorkEntry() {
		this(ENTRY_INVALID_ID);
	}
	
	public WorkEntry(int id) {
		m_id = id;
	}

	/**
	 * Constructor WorkEntry.
	 * @param entry
	 */
	public WorkEntry(IEntry entry) {
		this(entry, false);
	}

	/**
	 * Constructor WorkEntry.
	 * @param entry
	 * @param markAsNew
	 */
	public WorkEntry(IEntry entry, boolean markAsNew) {
		this(entry, markAsNew, false);
	}
	
	/**
	 * Constructor WorkEntry.
	 * @param entry
	 * @param markAsNew
	 * @param newEntry
	 */
	public WorkEntry(IEntry entry, boolean markAsNew, boolean newEntry) {
		// Registering as a state listener lets the entry call back the on* methods below.
		setEntry(entry);

		// A new entry starts dirty so it is saved; otherwise it begins in DB_SYNC.
		if (markAsNew) {
            setState(WorkEntryStateEnum.NEW_ENUM);
            m_bMarked = true;
            m_bMarkedNew = true;
		} 
		m_bNewEntry = newEntry;
	}

		
	/**
	 * Gets the entry
	 * @return Returns a IEntry
	 */
	public IEntry getEntry() {
		return m_entry;
	}
	
	/**
	 * Sets the entry
	 * @param entry
	 */
	public void setEntry(IEntry entry) {
		m_entry = entry;
		if (null != entry) {
			m_id = entry.getId();
			entry.addStateListener(this);
		}
	}
	
	/**
	 * Gets the id
	 * @return Returns a int
	 */
	public int getId() {
		return m_id;
	}
	
	/**
	 * Sets the id
	 * @param id
	 */
	public void setId(int id) {
		this.m_id = id;
	}
	
	/**
	 * Returns the marked.
	 * @return boolean
	 */
	public boolean isMarked() {
        return m_bMarked;
	}
	
	/**
	 * Returns marked_new.
	 * @return boolean
	 */
	public boolean isMarkedNew() {
		return m_bMarkedNew;
	}	
	
	/**
	 * Sets the marked.
	 * @param m_bMarked The marked to set
	 */
	public void setMarked(boolean m_bMarked) {
		this.m_bMarked = m_bMarked;
	}
	
	/**
	 * Returns marked_reserve.
	 * @return boolean
	 */
	public boolean isReserved() {
		return m_bReserved;
	}	
	
	/**
	 * Sets the marked_reserve.
	 * @param m_bReserved
	 */
	public void setReserved(boolean m_bReserved) {
		this.m_bReserved = m_bReserved;
	}
	
	public String toString() {
		return new StringBuffer().append("[[id=")
				.append(m_id).append("][marked=")
				.append(m_bMarked).append("][")
				.append(m_entry).append("]]")
				.toString();
	}
	
	/**
	 * Gets the _state
	 * @return Returns a WorkEntryStateEnum
	 */
	public WorkEntryStateEnum getState() {
		return _state;
	}

	/* ************************************************
	 * Callback methods notifying the entry
	 * of events affecting it
	 **************************************************/

	/**
	 * onEntryQueued 
	 */
	public void onEntryQueued() {
		setState(WorkEntryStateEnum.PROCESSING_ENUM);
	}

	/**
	 * A new entry stays NEW after processing so it is still inserted rather than updated.
	 */
	public void onEntryDoneProcessing() {
		if (!isMarkedNew()) {
			setState(WorkEntryStateEnum.DIRTY_ENUM);			
		} else {
			setState(WorkEntryStateEnum.NEW_ENUM);			
		}
		setMarked(true);
	}
	
	/**
	 * Gets the _errs
	 * @return Returns a List
	 */
	public List getValidationErrs() {
		return _errs;
	}

	/**
	 * onEntryValidated
	 * @param errs
	 */
	public void onEntryValidated(List errs) {
		// A null or empty list changes nothing, so earlier errors and the failed state stay until
		// something else sets the state.
		if (!Checks.isEmpty(errs)) {
			setState(WorkEntryStateEnum.VALIDATION_FAILED_ENUM);
			_errs = errs;
			_validationErrors = new EntryNodeValidationErrors(errs);
		}
	}

	/**
	 * onEntryCheckedOut 
	 * @param status
	 */
	public void onEntryCheckedOut(boolean status) {
		m_bMarked = true;

		if (status) {
			setState(WorkEntryStateEnum.DB_SYNC_ENUM);
		} else {
			setState(WorkEntryStateEnum.CHECKOUT_FAILED_ENUM);
		}
	}

	/**
	 * A successful reservation clears the dirty and new marks; a failed one marks the entry.
	 */
	public void setEntryReserved(boolean status) {

			if (status) {
				m_bMarkedNew = false;
				m_bMarked = false; 
				m_bReserved = true;
			} else {
				m_bMarked = true;
			}
	}

	public void onEntryReserved(int lastEventId) {
		setLastEventId(lastEventId);
	}

	/**
	 * onEntryReleased
	 * @param status
	 */
	public void onEntryReleased(boolean status) {
		// The entry is marked first so a failed release still shows.
		m_bMarked = true;

		if (status) {
			setState(WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM);
			m_bMarkedNew = false;
			m_bMarked = false;
			m_bReserved = false;
		} else {
			setState(WorkEntryStateEnum.RELEASE_FAILED_ENUM);
		}
	}
	
	/**
	 * returns nodes that are invalid
	 */
	public EntryNodeValidationErrors getValidationErrors() {
		// Errors are only reported while the entry is in the failed state; after any other state
		// change this returns null even though the errors are kept.
		if (_state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM) 
			return _validationErrors;
		else
			return null;
	}

	/**
	 * Resets the state to DB_SYNC after the entry was reverted
	 */
	public void onEntryReverted() {
			setState(WorkEntryStateEnum.DB_SYNC_ENUM);		
	}

	/**
	 * onEntrySaved
	 * @param status
	 */
	public void onEntrySaved(boolean status) {
		m_bMarked = true;
		/**
		 * Keep the validation failed state so its reason is not lost
		 */
		if (_state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM)
			return;
		
		if (status) {			
			setState(WorkEntryStateEnum.DB_SYNC_ENUM);
			m_bMarkedNew = false;
			m_bMarked = false;
			m_bNewEntry = false;
			if( m_entry != null ) {
				// A saved new entry may have a different id from before, so it is read back.
				m_id = m_entry.getId(); // this is the id of the new entry
			} // else id is already set
		} else {
			setState(WorkEntryStateEnum.SAVE_FAILED_ENUM);
		}
	}
	
	/**
	 * onEntryIsLocked
	 * @param bIsLocked
	 */
	public void onEntryIsLocked(boolean bIsLocked) {
		if (bIsLocked) {
			setState(WorkEntryStateEnum.ENTRY_LOCKED_ENUM);
		} else {
			WorkEntryStateEnum currentState = getState();
			// Leaves the state alone unless it is ENTRY_LOCKED.
			if (currentState != null && currentState.num == WorkEntryStateEnum.ENTRY_LOCKED)
				setState(WorkEntryStateEnum.DB_SYNC_ENUM);
		}
	}
	
	public void onLastEventIdSet(int evtId) {
		setLastEventId(evtId);
	}
	/**
	 * Called when the entry failed to move out of the step
	 * 
	 */
	public void onEntryFailedLeaveStep() {
		setMarked(false);
		setState(WorkEntryStateEnum.MOVEOUT_FAILED_ENUM);
	}
	
	/**
	 * Called when the entry has successfully entered the step
	 * 
	 */
	public void onEntryEnteredStep() {
		setMarked(false);
		setState(WorkEntryStateEnum.DB_SYNC_ENUM);
	}
	
	/**
	 * Delayed setting the dirty bit
	 * 
	 */
	public void markEntryDirty() {
		/**
		 * Entries being processed are not marked as dirty
		 */
		if (!isMarkedNew() && _state != WorkEntryStateEnum.PROCESSING_ENUM){
			setState(WorkEntryStateEnum.DIRTY_ENUM);	
			// Passing null changes nothing, since onEntryValidated ignores an empty list.
			onEntryValidated(null);
		}
	}
	

	void setState(WorkEntryStateEnum _state) {
		this._state = _state;
	}

	/**
	 * Gets the new entry flag
	 * @return Returns a boolean
	 */
	public boolean isNewEntry() {
		return m_bNewEntry;
	}

	/**
	 * Gets the lastEventId
	 * @return Returns a int
	 */
	public int getLastEventId() {
		return m_lastEventId;
	}

	/**
	 * Sets the lastEventId
	 * @param lastEventId The lastEventId to set
	 */
	public void setLastEventId(int lastEventId) {
		m_lastEventId = lastEventId;
	}	

}
