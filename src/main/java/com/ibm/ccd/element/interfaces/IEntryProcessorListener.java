package com.ibm.ccd.element.interfaces;

/**
 * Told by an entry processor about each entry it failed to process.
 */
public interface IEntryProcessorListener {

	/**
	 * Receives the entry itself, so a listener can collect the failed ones.
	 */
	public void onEntryProcessingFailed(IEntry entry);
}
