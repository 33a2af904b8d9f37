/*
 * A work entry wraps one IEntry and listens to its state changes. It carries an id, a
 * WorkEntryStateEnum state, the last event id and validation errors. Its marked and marked-new
 * flags are what the list's marked-range operations act on.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.element.common.EntryNodeValidationErrors;
import common.enum_.gen.WorkEntryStateEnum;
import java.util.List;

public interface IWorkEntry extends IEntryStateListener {

	public IEntry getEntry();
	public int getId();
	public int getLastEventId();
	public WorkEntryStateEnum getState();
	public EntryNodeValidationErrors getValidationErrors();
	public List getValidationErrs();
	public boolean isMarked();
	public boolean isMarkedNew();
	public boolean isNewEntry();
	public void markEntryDirty();
	public void onEntryIsLocked(boolean bIsLocked);
	public void onEntryQueued();
	public void setEntry(IEntry entry);
	public void setId(int id);
	public void setMarked(boolean m_bMarked);
}
