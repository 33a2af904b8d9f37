/*
 * An element that knows its own version id, the current version, and whether it is the latest.
 */
package com.ibm.ccd.element.interfaces;

import common.error.AustinException;

public interface IVersioned {

	public int getVersionId();
	public int getCurrentVersion() throws AustinException;
	public boolean isLatest();
}
