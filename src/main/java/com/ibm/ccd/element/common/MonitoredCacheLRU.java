/*
 * A size-bounded map that reports every value inserted, removed or cleared to MemoryMonitor under
 * its ISessionCacheMgr, so memory use can be tracked per cache owner. Each mutating method first
 * calls a record helper and then delegates to LinkedHashMapLRU. Eviction goes through
 * removeEldestEntry, which reports the evicted entry before allowing its removal. Monitoring
 * failures are logged and swallowed, so cache operations go on even when MemoryMonitor throws.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.ISessionCacheMgr;
import com.ibm.ccd.perf.common.MemoryMonitor;

import common.logger.Logger;
import common.util.Debug;
import common.util.lru.LinkedHashMapLRU;

import java.util.Iterator;
import java.util.Map;

public class MonitoredCacheLRU extends LinkedHashMapLRU {
	public static final String copyright = "Licensed Material - "
			+ "Property of Examplesoft , 5724-I68. (C) "+"Copyright Examplesoft 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	
	private static Logger m_logger =Logger.getLogger(MonitoredCacheLRU.class.getName());
	/**
	 * Capacity limit checked by both removeEldestEntry overloads; an entry is evicted once size
	 * goes above this.
	 */
	private int m_lruCacheSize;
	/**
	 * Owner identity passed to every MemoryMonitor call, so all usage from this map is booked
	 * under it.
	 */
	private ISessionCacheMgr m_sessionCacheMgr;
	
	protected MonitoredCacheLRU() {
		
	}
	public MonitoredCacheLRU(ISessionCacheMgr sessionCacheMgr,int lruCacheSize) {
		super(lruCacheSize,(float)0.75,true);
		m_lruCacheSize=lruCacheSize;
		m_sessionCacheMgr = sessionCacheMgr;
	}
	
	public Object put(Object key, Object value) {
		recordInsert(value);
		return super.put(key, value);
	}
	
	/**
	 * Reports each incoming value before delegating, so for a map of 4 entries MemoryMonitor sees
	 * 4 inserts.
	 */
	public void putAll(Map t) {
		Iterator i = t.entrySet().iterator();
		while (i.hasNext()){
			Map.Entry e = (Map.Entry)i.next();
			recordInsert(e.getValue());
		}
		super.putAll(t);
	}
	
	public Object remove(Object key) {
		// Fetches the value first because MemoryMonitor is given values, not keys; a missing key
		// or a null value reports nothing.
		Object o = this.get(key);
		if (o!=null)
			recordRemove(o);
		return super.remove(key);
	}
	
	public void clear() {
		recordClear();
		super.clear();
	}
	
	/**
	 * Unregisters the owner from MemoryMonitor when this map is garbage-collected; any failure is
	 * only logged, never thrown.
	 */
	public void finalize() {
		try {
			MemoryMonitor.removeCacheMgr(m_sessionCacheMgr);
		} catch (Throwable e) {
			m_logger.fatal("Could not record the removal of "+ m_sessionCacheMgr);
		}
	}

	protected boolean removeEldestEntry(Map.Entry eldest) {
		// With capacity 3, the fourth insert makes size 4 > 3, so the eldest value is reported and
		// true allows its eviction.
		if (size() > m_lruCacheSize){
			Object o = eldest.getValue();
			recordRemove(o);
			return true;
		}
		return false;
	}
	
	protected boolean removeEldestEntry(Object eldestKey) {
		if (size() > m_lruCacheSize){
			// This overload reports the key it is given rather than a value.
			recordRemove(eldestKey);
			return true;
		}
		return false;

	}
	
	private void recordClear(){
		try {
			// Catching Throwable keeps a monitoring failure from aborting clear().
			MemoryMonitor.recordCacheClear(m_sessionCacheMgr);
		} catch (Throwable e) {
			m_logger.error("Could not record insert", e);
		}		
	}
	
	private void recordInsert(Object o){
		try {
			MemoryMonitor.recordCacheInsert(m_sessionCacheMgr, o);
		} catch (Throwable e) {
			m_logger.error("Could not record insert", e);
		}
	}
	
	private void recordRemove(Object o){
		try {
			MemoryMonitor.recordCacheRemove(m_sessionCacheMgr,o);
		} catch (Throwable e) {
			m_logger.error("Could not record insert", e);
		}		
	}
	
	/**
	 * Demo: two caches of capacity 3 are filled and usage printed, then c1 overflows by three
	 * entries, has one removed and is cleared; c2 is dropped and GC is requested repeatedly so
	 * finalize may unregister it before usage is printed again.
	 */
	public static void main(String[] args) throws Exception{
		Map c1 = new MonitoredCacheLRU(new ISessionCacheMgr(){
			public String getSessionCacheKey() {
				return "LkpMgr";
			}}, 3);
		Map c2  = new MonitoredCacheLRU(new ISessionCacheMgr(){
			public String getSessionCacheKey() {
				return "CtgViewMgr";
			}}, 3);
		c1.put("1","One");
		c1.put("2","Two");
		c1.put("3","Three");
		c2.put("1","e");
		c2.put("2","f");
		c2.put("3","g");
		System.out.println( " 1 [MonitoredCacheLRU.java] MemoryMonitor.getCacheUsageForLogs() -> " + Debug.toStr(MemoryMonitor.getCacheUsageForLogs()) );
		c1.put("11","One1");
		c1.put("21","Two1");	
		c1.put("31","Three1");
		c1.remove("11");
		c1.clear();
		c2.put("11","e1");
		c2.put("21","f1");	
		c2.put("31","g1");
		c2.remove("31");
		c2=null;
		System.gc();
		System.gc();
		System.gc();
		System.gc();
		System.gc();
		System.gc();
		System.gc();
		System.gc();
		System.out.println( " 1 [MonitoredCacheLRU.java] MemoryMonitor.getCacheUsageForLogs() -> " + Debug.toStr(MemoryMonitor.getCacheUsageForLogs()) );
		System.exit(1);
	}
}
