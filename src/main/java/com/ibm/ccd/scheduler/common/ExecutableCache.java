/*
 * Caches a description and the required parameter names for each executable, keyed by its db
 * value. On a miss, it loads the class named by the executable's non-localized string and creates
 * an instance. It then reads both values from that instance as an IExecutable and stores them in
 * the shared static map under a lock on the map. Cache reads themselves take no lock. If any step
 * fails, it returns a fallback entry with no parameters.
 */
package com.ibm.ccd.scheduler.common;

import common.context.AustinContext;
import common.enum_.gen.ExecutableEnum;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.IExecutable;

import java.util.HashMap;

/**
 * Implements a user registered cache for Executable descriptions and form fields
 */

public class ExecutableCache {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/scheduler/common/ExecutableCache.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private static Logger logger = Logger.getLogger(ExecutableCache.class.getName());


	/**
	 * This HashMap is used to cache information about executables
	 */
	protected static HashMap m_cache = new HashMap(); /* of String, CacheData */

	/**
	 * Holds one cached entry: the executable's description and its required parameter names.
	 */
	static class CacheData{
		private String description;
		private String[] params;

		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String[] getParams() {
			return params;
		}
		public void setParams(String[] params) {
			this.params = params;
		}
		
		public CacheData(String description, String[] params){
			this.description = description;
			this.params = params;
		}
	}

	/*
	 * Retrieves the description for the given executable
	 */
	public static String getDescription(ExecutableEnum executable){
		return getCached(executable).getDescription(); 
	}

	public static String getDescription(ExecutableEnum executable, AustinContext ctx){
		return getCached(executable, ctx).getDescription(); 
	}
	
	public static String[] getParams(ExecutableEnum executable){
		return getCached(executable).getParams();
	}
	
	private static CacheData getCached(ExecutableEnum executable, AustinContext ctx){
		// A hit returns the stored entry; a miss builds one in _getCached, which also stores it in
		// the map.
		CacheData data = (CacheData)m_cache.get(executable.db);
		if(data==null)
			data = _getCached(executable, ctx);		
		return (data);		
	}
	
	private static CacheData getCached(ExecutableEnum executable){
		CacheData data = (CacheData)m_cache.get(executable.db);
		// Passing a null context means the description is requested without one, and a failed
		// build is then not stored.
		if(data==null)
			data = _getCached(executable, null);		
		return (data);		
	}
	
	private static CacheData _getCached(ExecutableEnum executable, AustinContext ctx){
		IExecutable iexec = null;
		CacheData data = null;
		try{
			// Any failure here drops into the catch block, such as an unknown class name or a
			// class that is not an IExecutable.
			Class cls = Class.forName(executable.getNonLocalizedString());
			iexec = (IExecutable) cls.newInstance();
			data =  new CacheData(iexec.getDescription(ctx), iexec.getRequiredParams());
			
			synchronized (m_cache) {
				m_cache.put(executable.db, data);				
			}
		}catch(Exception e){
			e.printStackTrace();
			// With a context the fallback description is a localized message; without one it is an
			// empty string.
			if(ctx!=null)
			   data =  new CacheData(ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_DATE).toString(), new String[0]);
			else
				 data =  new CacheData("", new String[0]);				
			// Because only context-bearing failures are cached, context-less calls retry the
			// reflective load every time.
			if(ctx!=null) {
				synchronized (m_cache) {
					m_cache.put(executable.db, data);
				}
			}
			logger.warn("Error in caching executable data. This should NEVER NEVER BE HAPPENING", e);
		}
		return data;
	}
}
