/*
 * Yields ids as int arrays, either all of them or for a start and end range, and reports a size.
 */
package com.ibm.ccd.element.interfaces;

import common.error.AustinException;

public interface IIdSource {

	public int[] getIds() throws AustinException;
	public int[] getIds(int start, int end) throws AustinException;
	public int size() throws AustinException;
}
