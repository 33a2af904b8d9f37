package common.context.common;

import com.ibm.ccd.element.common.MonitoredCacheLRU;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;

import common.context.AustinContext;
import common.context.interfaces.ISessionContext;
import common.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Manages the session context
 *
 */
public class SessionContext implements ISessionContext, ISessionCacheMgr
{
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
	private AustinContext m_ctx;
	/**
	 * Session entries are kept in an LRU cache of size 40, so older entries can be evicted;
	 * getFromSession can return null even for a name that was saved earlier.
	 */
	protected Map m_hm = new MonitoredCacheLRU(this, 40);
	private HashMap m_hmShortTermCache = new HashMap();

	public void initContext(AustinContext ctx)
		{ m_ctx = ctx; }

	/**
	 * Get the unique cache key value
	 */
	public String getSessionCacheKey()
	{
		String username = "Unknown";

		// With no security context the key uses "Unknown"; with a security context but no username
		// it uses "None Available".
		if (m_ctx.getSecurityContext() != null)
			username = StringUtils.checkString(m_ctx.getSecurityContext().getUsername(), "None Available");

		// The identity hash separates two sessions of the same user, for example "SessionContext:
		// bob[12345]".
		int hCode = hashCode();

		return "SessionContext: " + username + "[" + hCode + "]";
	}

	/**
	 * retrieves an object from the session
	 * @param sName Object identifier
	 * @return Object retrieved, null, if not found
	 **/
	public Object getFromSession(String sName) {
        return m_hm.get(sName);
	}

	/**
	 * saves an object into the session
	 * @param sName  Object identifier
	 * @param o  Object to save
	 **/
	public void saveIntoSession(String sName, Object o) {
		// Usage is recorded before the put, so it is recorded even if the put throws.
		m_ctx.recordSessionUsage(sName);
		m_hm.put(sName, o);
	}

	/**
	 * Cleans up the session resources
	 */
	public void cleanUpSession() { m_hm.clear(); }

	public void flushSessionCacheByType(String type)
	{
		// Entries are removed through the iterator, which is the only way to delete from the key
		// set during iteration without a ConcurrentModificationException. Every key is assumed to
		// be a String.
		Iterator i = m_hm.keySet().iterator();

		while (i.hasNext())
		{
			String key = (String)i.next();

			// This is a prefix match, so type "Item" also removes "ItemList..." keys; an empty
			// type removes every key.
			if (key.startsWith(type))
				i.remove();
		}
	}

	/**
	 * Get an object from the short term cache
	 * @param key  Object identifier
	 * @return Object  retrieved object
	 */
	public Object getFromShortTermCache(Object key)
		{ return m_hmShortTermCache.get(key); }

	/**
	 * Put an object in the short term cache
	 * @param key  Object identifier
	 * @param value  Object to store
	 */
	public void putInShortTermCache(Object key, Object value)
		{ m_hmShortTermCache.put(key, value); }

	/**
	 * Flush the short term cache
	 */
	public void flushShortTermCache()
		{ m_hmShortTermCache = new HashMap(); }

	/**
	 * Flush object from the short term cache
	 * @param key  Object identifier
	 */
	public void flushShortTermCacheByKey(String key)
		{ m_hmShortTermCache.remove(key); }

	/**
	 * Flush objects of a certain type from the short term cache
	 * @param type  key prefix of the objects to flush
	 */
	public void flushShortTermCacheByType(String type)
	{
		Iterator i = m_hmShortTermCache.keySet().iterator();

		while (i.hasNext())
		{
			String key = (String)i.next();

			// Prefix match, same as flushSessionCacheByType; keys that are not Strings throw
			// ClassCastException here.
			if (key.startsWith(type))
				i.remove();
		}
	}

	/**
	 * Do any session context clean up that is required
	 */
	public void cleanUp()
	{
		cleanUpSession();
		flushShortTermCache();
	}
}
