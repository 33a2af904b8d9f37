package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.ISessionCacheMgr;

import common.logger.Logger;
import common.util.Configuration;

/**
 * A {@link MonitoredCacheLRU} for catalog views whose maximum size is read
 * from the configuration.
 */
public class CtgViewCacheLinkedHashMap extends MonitoredCacheLRU {

	/** IBM Copyright notice. */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/** The default maximum number of CtgViews that will be stored in the cache */
	private static final int DEFAULT_MAX_CACHE_SIZE = 5;
	
	/** The key to retrieve the property that specifies the maximum number of CtgViews 
	 *  that will stored in the map. */
	private static final String CTGVIEW_CACHE_SIZE_PROPERTY = "max_ctgviews_in_cache";
	
	/** The maximum number of CtgViews that will be stored in the cache */
	private static final int m_ctgviewCacheSize;
	
	/** Static logger instance for this class. */
	private static Logger m_logger = Logger.getLogger(CtgViewCacheLinkedHashMap.class.getName());
	
	static {
		/*********************************************************************
		 * This sets the maximum capacity of this map.  If a cache value is
		 * not present in the configuration file, a default value will be
		 * configured.  Also, if the value in the configuration file is not
		 * a valid integer, the default will be set.
		 *********************************************************************/
		String sMaxCtgViewsInCache = Configuration.getValue(CTGVIEW_CACHE_SIZE_PROPERTY, Integer.toString(DEFAULT_MAX_CACHE_SIZE));
		// Starting from the default means a non-numeric property value falls back to it; a numeric
		// but zero or negative value is passed through unchecked.
		int cacheSize = DEFAULT_MAX_CACHE_SIZE;
		try {
			cacheSize = Integer.parseInt(sMaxCtgViewsInCache);
		} catch(NumberFormatException nfe) {
			m_logger.error("Illegal value for "+ CTGVIEW_CACHE_SIZE_PROPERTY +
						   ": " + sMaxCtgViewsInCache + ". Setting " +
						   CTGVIEW_CACHE_SIZE_PROPERTY + " to default value of " +
						   DEFAULT_MAX_CACHE_SIZE, nfe);
		} finally {
			// Assigning in finally guarantees the final static field is set exactly once on both
			// the parse and error paths.
			m_ctgviewCacheSize = cacheSize;
		}
	}		


	/************************************************************************************
	 * Creates the cache with the configured maximum size.
	 */
	public CtgViewCacheLinkedHashMap(ISessionCacheMgr cacheMgr) 
	{
		// Every instance shares the one size read when the class loaded; later configuration
		// changes need a restart.
		super(cacheMgr, m_ctgviewCacheSize);
	}

}
