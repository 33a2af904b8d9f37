package com.ibm.ccd.element.common;

import common.util.lru.LinkedHashMapLRU;

import java.util.Map;

/**
 * Extension to class common.util.lru.LinkedHashMapLRU which limits
 * the number of entries to the cache size given at construction.
 */
public class CacheLinkedHashMap extends LinkedHashMapLRU {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// maximum number of entries in the cache
	private final int m_cacheSize;

	public int getCacheSize() {
		return m_cacheSize;
	}

	/**
	 * Creates a new instance of the CacheLinkedHashMap class.
	 * @param size the maximum number of entries in the cache.
	 */
	public CacheLinkedHashMap(int size) {
		// Access order true makes reads move an entry to the newest end, so eviction drops the
		// least recently used.
		super(size, 0.75F, true);
		m_cacheSize = size;
	}

	/**
	 * Returns true, so that the eldest entry is removed, if the size of
	 * the map is larger than the stored cacheSize.
	 * @param eldest Entry to be evaluated
	 * @return TRUE if the map is over its cache size
	 */
	protected boolean removeEldestEntry(Map.Entry eldest) {
		// Checked after each insert; one entry over the limit evicts the eldest, so size never
		// exceeds m_cacheSize.
		return (size() > m_cacheSize);
	}
	
	/**
	 * Returns true, so that the eldest entry is removed, if the size of
	 * the map is larger than the stored cacheSize.
	 * @param eldestKey key to be evaluated
	 * @return TRUE if the map is over its cache size
	 */
	protected boolean removeEldestEntry(Object eldestKey) {
		// Same limit for the key-only callback form of the parent class.
		return (size() > m_cacheSize);
	}
}
