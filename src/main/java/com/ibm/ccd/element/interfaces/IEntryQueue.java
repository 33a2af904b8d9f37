package com.ibm.ccd.element.interfaces;

/**
 * A queue that collects entries of a set and writes them to the database in batches.
 */
public interface IEntryQueue {

	/**
	 * Counts of what a queue has written.
	 */
	public interface Stats {
	}
}
