package com.ibm.ccd.element.interfaces;

import java.util.List;

/**
 * Told by an entry about the steps of its processing.
 */
public interface IEntryStateListener {

	public void onEntrySaved(boolean success);
	public void onEntryEnteredStep();
	public void onEntryDoneProcessing();
	/**
	 * Receives the id of the checkout event that was set on the entry.
	 */
	public void onLastEventIdSet(int checkoutEventId);
	public void onEntryFailedLeaveStep();
	public void onEntryValidated(List errs);
}
