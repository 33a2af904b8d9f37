/*
 * Declares two stores kept for a session: values saved and read by String name, and a short-term
 * cache keyed by any Object. Both can be flushed by type, and the cache also as a whole or by key.
 * The cache takes Object keys on put but a String key when flushing one.
 */
package common.context.interfaces;

import common.context.AustinContext;

/**
 * The Session context part of an AustinContext, as SessionContext implements it.
 */
public interface ISessionContext
{
    public void initContext(AustinContext ctx);
    public Object getFromSession(String sName);
    public void saveIntoSession(String sName, Object o);
    public void cleanUpSession();
    public void flushSessionCacheByType(String type);
    public Object getFromShortTermCache(Object key);
    public void putInShortTermCache(Object key, Object value);
    public void flushShortTermCache();
    public void flushShortTermCacheByKey(String key);
    public void flushShortTermCacheByType(String type);
    public void cleanUp();
}
