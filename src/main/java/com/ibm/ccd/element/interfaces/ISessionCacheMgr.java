/*
 * Exposes a single session cache key string.
 */
package com.ibm.ccd.element.interfaces;

public interface ISessionCacheMgr {

	public String getSessionCacheKey();
}
